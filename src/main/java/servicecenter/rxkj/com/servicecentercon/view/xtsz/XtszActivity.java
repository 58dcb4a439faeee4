/*
 * Settings screen for showing and clearing the app cache, checking for updates through XUpdate,
 * opening XgmmActivity to change the password, and logging out. initData binds the views, opens
 * the "data" preferences and loads the saved login record, then fills in the cache size and
 * version name. onClick dispatches on the view id, and both the password change and logout need
 * the login record to be present. The static clear method performs logout by resetting stored
 * login state before HomeActivity is started with an exit flag.
 */
package servicecenter.rxkj.com.servicecentercon.view.xtsz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xuexiang.xupdate.XUpdate;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.utils.AppUtils;
import servicecenter.rxkj.com.servicecentercon.utils.DataCleanManager;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;

public class XtszActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_sfz, rl_version, rl_name;
    Context context;
    ImageView back;
    Button btn_unlogin;
    SharedPreferences sp;
    /**
     * Loaded only in initData, so a login made while this screen stays open is not seen here until
     * the activity runs initData again.
     */
    LoginBean.ResultBean loginBean;
    TextView sfz, tv_version;


    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_xtsz;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rl_sfz = (RelativeLayout) this.findViewById(R.id.rl_sfz);
        rl_version = (RelativeLayout) this.findViewById(R.id.rl_version);
        rl_sfz.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        sfz = (TextView) this.findViewById(R.id.sfz);
        tv_version = (TextView) this.findViewById(R.id.tv_version);
        rl_name = (RelativeLayout) this.findViewById(R.id.rl_name);
        rl_name.setOnClickListener(this);

        btn_unlogin = (Button) this.findViewById(R.id.btn_unlogin);
        btn_unlogin.setOnClickListener(this);

        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(this);

        sp = getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);

        loginBean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(this, "Data");
        // Measuring the cache size may throw. On failure the label keeps its layout text and the
        // stack trace is printed.
        try {

            String size = DataCleanManager.getTotalCacheSize(App.mApplication);
            sfz.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adds a prefix to the version name, so "1.2" shows as "v1.2".
        tv_version.setText("v" + AppUtils.getAppVersionName());


    }

    @Override
    protected void initview() {

    }

    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_name:
                if (loginBean != null) {
                    Intent intent = new Intent(XtszActivity.this, XgmmActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(this, "请先登录").show();
                }

                break;
            case R.id.rl_sfz:
                DataCleanManager.clearAllCache(App.mApplication);
                Toast.makeText(XtszActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                // The label is set to a fixed zero value instead of measuring the cache again
                // after clearing.
                sfz.setText("0.0MB");

                break;
            case R.id.rl_version:
                // Update info is fetched from a JSON file under NetConstant.BaseUrl. The prompt
                // uses the dark primary color, a top image and 70% of the width.
                XUpdate.newBuild(this)
                        .updateUrl(NetConstant.BaseUrl + "/sppWeb/api/version.json")
                        .promptThemeColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                        .promptTopResId(R.mipmap.bg_update_top)
                        .promptWidthRatio(0.7F)
                        .update();
                break;
            case R.id.btn_unlogin:
                if (loginBean == null) {
                    ToastUtil.showShort(XtszActivity.this, "未登录").show();
                } else {
                    // A missing flag defaults to true, so a user with a login record but no stored
                    // flag is still logged out.
                    boolean isLogin = sp.getBoolean("LoginBool", true);
                    if (isLogin) {
                        clear(this);
                        Intent i = new Intent(this, HomeActivity.class);
                        // Marks this HomeActivity start as coming from logout.
                        i.putExtra("exit", true);
                        startActivity(i);
                    }
                }

                break;
        }
    }

    /**
     * Writes LoginBool=false to the "data" preferences and commits it, then empties the
     * preferences returned by SharedPrefrenceUtils.getSp and commits those. commit writes
     * synchronously, so both changes are stored before the caller starts HomeActivity.
     */
    public static void clear(Context context) {  //context为上下文
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("LoginBool", false);
        editor.commit();

        SharedPreferences preferences = SharedPrefrenceUtils.getSp(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        editor.clear();
        edit.commit();


    }


}
