/*
 * Two-row compound view whose setters write icons and labels straight into the inflated children.
 * It keeps no state beyond the view references and one OnItemClick listener.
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

/**
 * Compound view inflated from image_text_right_button. A tap on tab_top calls onItemAddClick and a
 * tap on tab_bottom calls onItemDelClick. setText_two writes the view txt.
 */
public class ImageTextRightButton extends LinearLayout {

    private ImageView mImgView = null;
    private Context mContext;
    private ImageView img_one = null;
    private TextView mTextView = null;
    private TextView txt = null;
    private TextView text_two = null;
    /**
     * Called from both row listeners without a null check, so setOnItemClick must run before the
     * first tap.
     */
    private OnItemClick onItemClick;
    private LinearLayout tab_top;
    private LinearLayout tab_bottom;
    private TextView text_four;
    private TextView text_three;

    public ImageTextRightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.image_text_right_button, this, true);
        mContext = context;

        // Each id must exist in image_text_right_button. A missing tab_top or tab_bottom fails at
        // the setOnClickListener calls below. A missing text view fails at its first setter or at
        // setTextSize.
        mImgView = (ImageView) findViewById(R.id.img);
        mTextView = (TextView) findViewById(R.id.text);
        img_one = (ImageView) findViewById(R.id.img_one);
        txt = (TextView) findViewById(R.id.txt);
        text_two = (TextView) findViewById(R.id.text_two);
        tab_top = findViewById(R.id.tab_top);
        tab_bottom = findViewById(R.id.tab_bottom);
        text_four = findViewById(R.id.text_four);
        text_three = findViewById(R.id.text_three);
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

    public void setText_two(String string) {
        txt.setText(string);
    }

    /**
     * Writes text_three, which setTextSize also resizes, as it does text_four.
     */
    public void setText_Three(String string) {
        text_three.setText(string);
    }
    public void setText_four(String string) {
       text_four.setText(string);
    }

    /**
     * Resizes mTextView, txt, text_four and text_three together. text_two keeps its layout size.
     */
    public void setTextSize(float textSize) {
        mTextView.setTextSize(textSize);
        txt.setTextSize(textSize);
        text_four.setTextSize(textSize);
        text_three.setTextSize(textSize);
    }

    /**
     * Replaces any earlier listener; only one is held, and it receives taps from both rows.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemAddClick();

        void onItemDelClick();
    }
}
