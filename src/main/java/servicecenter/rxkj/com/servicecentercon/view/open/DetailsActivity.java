/*
 * Shows one article passed in through the intent extras "title", "date" and "content". The title
 * fills two text views and the date one. The content is rendered from HTML by HtmlFromUtils into a
 * text view that scrolls by itself. All setup happens in initData, and the back image closes the
 * activity.
 */
package servicecenter.rxkj.com.servicecentercon.view.open;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.utils.HtmlFromUtils;

public class DetailsActivity extends BaseActivity {
    TextView details_title,date,content,new_title;
    ImageView back;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_details;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        details_title =findViewById(R.id.details_title);
        date =findViewById(R.id.date);
        content =findViewById(R.id.content);
        new_title =findViewById(R.id.new_title);
        back =findViewById(R.id.back);
        // Appending "" turns a missing extra into the text "null" rather than handing setText a
        // null reference.
        details_title.setText(getIntent().getStringExtra("title")+"");
        new_title.setText(getIntent().getStringExtra("title")+"");
        date.setText(getIntent().getStringExtra("date")+"");

        // The raw content extra is passed unfiltered, so the detail view gets the full HTML. The
        // list rows in DyFragment show the tag-stripped version instead.
        HtmlFromUtils.setTextFromHtml(this,content, getIntent().getStringExtra("content"));
        // A scrolling movement method lets the TextView scroll its own text when the content is
        // taller than the view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.this.finish();
            }
        });
    }

    @Override
    protected void initview() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected Boolean status() {
        return null;
    }
}
