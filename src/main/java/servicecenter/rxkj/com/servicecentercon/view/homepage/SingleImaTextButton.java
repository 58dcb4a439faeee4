/*
 * A LinearLayout that inflates single_ima_text_button into itself and keeps the image and both
 * text views found there. The setters write directly to those child views.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;

/**
 * Compound view inflated from single_ima_text_button: one picture and two lines of text. The
 * whole view takes the click (setOnClickListener).
 */
public class SingleImaTextButton extends LinearLayout {

    private ImageView mImgView = null;
    private TextView mTextView = null;
    private TextView text_two = null;

    /**
     * The only constructor takes attributes, so the view is meant to be created from XML.
     */
    public SingleImaTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot=true adds the layout's views under this LinearLayout. The three
        // findViewById calls then search those children and must find the ids, or the setters
        // throw.
        LayoutInflater.from(context).inflate(R.layout.single_ima_text_button, this, true);
        mImgView = (ImageView) findViewById(R.id.img);
        mTextView = (TextView) findViewById(R.id.text);
        text_two = (TextView) findViewById(R.id.text_two);
    }

    public void setImageResource(int resId) {
        mImgView.setImageResource(resId);
    }

    public void setText(String str) {
        mTextView.setText(str);
    }

    public void setText_two(String str) {
        text_two.setText(str);
    }

    /**
     * Sets the size of both lines.
     */
    public void setTextSize(float textSize) {
        // The float setTextSize uses sp units; both lines get the same size.
        mTextView.setTextSize(textSize);
        text_two.setTextSize(textSize);
    }
}
