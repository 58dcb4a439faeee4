/*
 * Chooses how to reach HomeActivity when this screen starts. initData reads the "isrelod" extra:
 * when it is true, initData opens HomeActivity and finishes at once. Otherwise it reads the login
 * flag and the stored login object, then posts a delayed task on the handler field that opens
 * HomeActivity and finishes. onDestroy clears that handler, so leaving before the delay ends stops
 * the pending task.
 */
package servicecenter.rxkj.com.servicecentercon.view.action;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;

/**
 * Entry screen that forwards to HomeActivity, either at once or after a delay unless it is left first.
 */
public class ActionActivity extends BaseActivity {


    @Override
    protected void init() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra reads as false, so a plain launch takes the delayed path.
        boolean isreload = getIntent().getBooleanExtra("isrelod", false);
        if (isreload) {
            Intent mintent = new Intent(ActionActivity.this, HomeActivity.class);
            startActivity(mintent);
            finish();

        } else {
            SharedPreferences sp = App.getContext().getSharedPreferences("data", MODE_PRIVATE);
            // Delay in milliseconds before HomeActivity opens; both branches below use it.
            Integer time = 2000;

            // Kept in a field so onDestroy can remove the task posted below.
            handler = new Handler();
            boolean isLogin = sp.getBoolean("LoginBool", false);
            // Loads the object stored under "Data" and casts it. The result is kept in loginBean
            // and is only tested for null here.
            loginBean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(this, "Data");
            // Either branch starts HomeActivity after the same delay and finishes this screen;
            // only the login check separates them.
            if (isLogin && loginBean == null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mintent = new Intent(ActionActivity.this, HomeActivity.class);
                        startActivity(mintent);
                        finish();

                    }
                }, time);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(ActionActivity.this, HomeActivity.class));
                        finish();
                    }
                }, time);
            }
        }
    }

    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_action;
    }

    @Override
    protected void initview() {

    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    LoginBean.ResultBean loginBean;
    Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A Back press during the delay leaves nothing to open HomeActivity later.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
