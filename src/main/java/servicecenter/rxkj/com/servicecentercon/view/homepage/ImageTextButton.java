/*
 * Compound view inflated from image_text_button with two tappable rows. A tap on tab_top reports
 * onItemAddClick and a tap on tab_bottom reports onItemDelClick to the OnItemClick given to
 * setOnItemClick. The setters fill two icons and two labels, and setText_one also chooses the
 * caption shown in tv_dd from the label.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;

public class ImageTextButton extends LinearLayout {

    private ImageView mImgView = null;
    private Context mContext;
    private ImageView img_one = null;
    private TextView mTextView = null;
    private TextView tv_dd = null;
    private TextView text_one = null;
    private OnItemClick onItemClick;
    private LinearLayout tab_top;
    private LinearLayout tab_bottom;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_text_button, this, true);
        mContext = context;

        mImgView = (ImageView) findViewById(R.id.img);
        mTextView = (TextView) findViewById(R.id.text);
        img_one = (ImageView) findViewById(R.id.img_one);
        text_one = (TextView) findViewById(R.id.text_two);
        tab_top = findViewById(R.id.tab_top);
        tv_dd = findViewById(R.id.tv_dd);
        tab_bottom = findViewById(R.id.tab_bottom);
        // Fixed at 16. setTextSize later changes only mTextView and text_one, so tv_dd keeps this
        // size.
        tv_dd.setTextSize(16);
        // Both listeners call onItemClick without a null check, so setOnItemClick must run before
        // the first tap on either row.
        tab_top.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemAddClick();
            }
        });
        tab_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemDelClick();
            }
        });
    }

    public void setImageResource(int resId) {
        mImgView.setImageResource(resId);
    }

    public void setImage_one(int resId) {
        img_one.setImageResource(resId);
    }

    public void setText(String str) {
        mTextView.setText(str);
    }

    public void setText_one(String str) {
        // Only these two labels get a caption in tv_dd. Any other label, null included, clears
        // tv_dd, so calling this again with a new label always replaces the caption shown before.
        if ("公益诉讼".equals(str)) {
            tv_dd.setText("线索");
        } else if ("检察干警".equals(str)) {
            tv_dd.setText("违法违纪举报");
        } else {
            tv_dd.setText("");
        }
        text_one.setText(str);
    }

    public void setTextSize(float textSize) {
        mTextView.setTextSize(textSize);
        text_one.setTextSize(textSize);

    }

    /**
     * Replaces any earlier listener; a single listener serves both rows.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemAddClick();

        void onItemDelClick();
    }
}
