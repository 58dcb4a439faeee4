/* Stand-in for the RecyclerView adapter library (com.zhy.adapter.recyclerview): the holder of one
 * row. Written for this project from how the app calls it; not the real library. */
package com.zhy.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = (TextView) itemView.findViewById(viewId);
        view.setText(text);
        return this;
    }
}
