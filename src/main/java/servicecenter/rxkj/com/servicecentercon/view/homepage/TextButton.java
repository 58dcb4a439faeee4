/*
 * Compound view that inflates a layout with two TextViews (ids img and text) into itself, exposes
 * setters for their text, and holds a callback for add and delete clicks.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;

public class TextButton extends LinearLayout {

    private TextView mImgView = null;
    private TextView mTextView = null;
    private OnItemClick onItemClick;
    private Context mContext;

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated children sit inside this LinearLayout, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.text_button, this, true);
        this.mContext = context;
        mImgView = (TextView) findViewById(R.id.img);
        mTextView = (TextView) findViewById(R.id.text);
    }

    /**
     * The string is passed to setText on the img TextView, not loaded as an image.
     */
    public void setImageResource(String resId) {
        mImgView.setText(resId);
    }

    public void setText(String id) {
        mTextView.setText(id);
    }


    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemAddClick();

        void onItemDelClick();
    }
}
