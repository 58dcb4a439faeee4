/*
 * Menu screen with two entries that open web forms. Tapping kg or xs starts AppealActivity with a
 * title, a page address from Const and isLawer set to "1", so both entries share one web screen
 * and differ only in title and address. The back view closes the screen. All listeners are wired
 * in initview; initData and init are empty.
 */
package servicecenter.rxkj.com.servicecentercon.view.wjmm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;

public class LszyActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activty_lszy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initview() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.kg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the title 控告 (complaint) and the address Const.KG. isLawer is put as the
                // string "1", not a boolean, so the receiver has to read it with getStringExtra.
                Intent intent = new Intent(LszyActivity.this, AppealActivity.class);
                intent.putExtra("title", "控告");
                intent.putExtra("url", Const.KG);
                intent.putExtra("isLawer", "1");
                startActivity(intent);
            }
        });
        findViewById(R.id.xs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the kg entry, but with the criminal-appeal title and the address
                // Const.XSSS.
                Intent intent = new Intent(LszyActivity.this, AppealActivity.class);
                intent.putExtra("title", "刑事申诉");
                intent.putExtra("url", Const.XSSS);
                intent.putExtra("isLawer", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    protected Boolean status() {
        return false;
    }

    @Override
    protected void init() {

    }
}
