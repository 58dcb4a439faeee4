package servicecenter.rxkj.com.servicecentercon.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.bean.DialogBean;

/**
 * Rows of the region picker: one region name (full name) a row; a tap reports the row to the
 * listener. Shows the caller's list itself, so the caller refills it and notifies.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {
    private Activity context;
    private MyClickListener listener;
    private List<DialogBean.ResultBean> list;

    /**
     * cropCode is the code the caller has chosen so far; the rows do not use it.
     */
    public DialogAdapter(Activity context, String cropCode, MyClickListener listener, List<DialogBean.ResultBean> list) {
        this.context = context;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getFullName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickListener(list.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface MyClickListener {
        void clickListener(DialogBean.ResultBean bean, int position);
    }
}
