/*
 * Main screen that shows four fragments in a ViewPagerSlide behind four bottom RadioButtons, plus
 * a flzx button that opens AppealActivity with the Const.FLZX url only when a saved login exists.
 * initview starts an update check and asks for notification permission, and initData builds the
 * pager and reads the saved login. Tab clicks, Click and MyPageChangeListener each rewrite the
 * checked state and text colour of all four tabs, so they must stay in step with the page order in
 * list. onNewIntent reloads through ActionActivity when an exit or login flag arrives.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.xuexiang.xupdate.XUpdate;

import java.util.ArrayList;
import java.util.List;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.base.IMvpBaseView;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.utils.MessageEvent;
import servicecenter.rxkj.com.servicecentercon.utils.NotifyUtils;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ViewPagerSlide;
import servicecenter.rxkj.com.servicecentercon.view.action.ActionActivity;
import servicecenter.rxkj.com.servicecentercon.view.dialog.TextDialog;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;

public class HomeActivity extends BaseActivity implements View.OnClickListener, IMvpBaseView,HomePageFragment.CallBackListener {

    private RadioGroup tabs_rg;

    private MyAdapter myAdapter;
    /**
     * Pages in tab order: 0 home, 1 open, 2 supervision, 3 my. MyAdapter serves this list
     * directly, so its order must match the indices used in onClick, Click and onPageSelected.
     */
    private List<Fragment> list =new ArrayList<>();

    RadioButton today_tab;
    RadioButton record_tab;
    RadioButton contact_tab;
    RadioButton settings_tab;
    private ViewPagerSlide fragment_vp;
    ImageView bs;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always only shows the toast.
     */
    private long mPressedTime = 0;
    ImageView bsh;
    ImageView flzx;
    /**
     * Login read in initData. A null value means not logged in and makes flzx show a login prompt
     * instead of opening AppealActivity.
     */
    LoginBean.ResultBean loginbean;

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();//获取当前按键时间
        // A press at 10000 ms shows the toast and stores 10000. A second press at 11500 ms gives a
        // gap of 1500, which is not over 2000, so the screen finishes and the process exits. A
        // second press at 12500 ms instead shows the toast again and restarts the window.
        if((mNowTime - mPressedTime) > 2000){//比较两次按键时间差
            Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        }
        else{//退出程序
            this.finish();
            System.exit(0);
        }
    }

    /**
     * Forgets the login and re-attaches the flzx listener, so later taps show the login prompt. In
     * this class loginbean is filled again only by initData.
     */
    public void getMsg(MessageEvent messageEvent) {
        loginbean=null;
        flzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean==null){
                    new TextDialog(HomeActivity.this,"请先登录").show();
                }else {
                    Intent i=new Intent(HomeActivity.this,AppealActivity.class);
                    i.putExtra("url",Const.FLZX);
                    i.putExtra("title","法律咨询");
                    startActivity(i);
                }

            }
        });
    }

    @Override
    protected void initview() {
        //网络请求获取版本信息
        XUpdate.newBuild(this)
                .updateUrl(NetConstant.BaseUrl+"/sppWeb/api/version.json")
                .promptThemeColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))//提示框主题色
                .promptTopResId(R.mipmap.bg_update_top)//提示框顶部的背景图
                .promptWidthRatio(0.7f)//提示框相对屏幕的宽度比
                .update();

        //判断通知是否打开
        boolean open = NotifyUtils.isNotifyPermissionOpen(this);
        // The dialog cannot be cancelled by back or outside taps. 是 opens the notification
        // settings through NotifyUtils and 否 only closes it; nothing here checks again afterwards.
        if (!open) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage("通知权限未打开，是否前去打开？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotifyUtils.openNotifyPermissionSetting(HomeActivity.this);
                        }
                    })
                    .setNegativeButton("否", null)
                    .show();
        }
    }

    @Override
    protected boolean network() {
        return false;
    }

    /**
     * 页面布局
     *
     * @return
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        translucentStatusBar(this);
    }

    /**
     * 标题栏
     *
     * @return
     */
    @Override
    protected Boolean status() {
        return true;
    }

    /**
     * 创建p层对象
     *
     * @return
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }




    /**
     * 页面数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        restoreActionBar();
        fragment_vp = (ViewPagerSlide) findViewById(R.id.fragment_vp);
        fragment_vp.setSlide(false);
         // The object saved under the key Data. A null result leaves flzx in its login-prompt
         // mode.
         loginbean= (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(this, "Data");

        tabs_rg = (RadioGroup) findViewById(R.id.tabs_rg);//底部tab组
        today_tab = (RadioButton) findViewById(R.id.today_tab);
        today_tab.setOnClickListener(this);
        record_tab = (RadioButton) findViewById(R.id.record_tab);
        record_tab.setOnClickListener(this);
        contact_tab = (RadioButton) findViewById(R.id.contact_tab);
        contact_tab.setOnClickListener(this);
        settings_tab = (RadioButton) findViewById(R.id.settings_tab);
        settings_tab.setOnClickListener(this);
        //法律咨询
        flzx=findViewById(R.id.flzx);
        // The listener reads loginbean at tap time, so a later change to the field takes effect
        // without registering it again.
        flzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean==null){
                    new TextDialog(HomeActivity.this,"请先登录").show();
                }else {
                    Intent i=new Intent(HomeActivity.this,AppealActivity.class);
                    i.putExtra("url",Const.FLZX);
                    i.putExtra("title","法律咨询");
                    startActivity(i);
                }

            }
        });
        HomePageFragment homePageFragment =new HomePageFragment();
        OpenFragment openFragment =new OpenFragment();
        SupervisionFragment supervisionFragment =new SupervisionFragment(this);
        MyFragment myFragment =new MyFragment(this);
        // Cleared first so that a repeated initData does not add a second set of pages after the
        // first four.
        list.clear();
        list.add(homePageFragment);
        list.add(openFragment);
        list.add(supervisionFragment);
        list.add(myFragment);
        myAdapter = new MyAdapter(getSupportFragmentManager());
        fragment_vp.setAdapter(myAdapter);
        // With four pages, a limit of 3 keeps all of them attached whichever one is shown. For
        // example, from page 0 the pages 1 to 3 are all within 3 positions.
        fragment_vp.setOffscreenPageLimit(3);
        // Added before Click may run, so the jump to page 2 also reaches onPageSelected, which
        // hides flzx; Click itself does not touch flzx.
        fragment_vp.addOnPageChangeListener(new MyPageChangeListener());
        // An "id" extra of 1 selects contact_tab and its page, as Click does. Any other value,
        // including the default 0 when the extra is missing, leaves the tabs as the layout
        // defines them.
        int id = getIntent().getIntExtra("id", 0);
        if (id == 1) {
            Click();
        }
    }
    /**
     * 点击方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each branch checks one tab and unchecks the rest, shows its page, and colours it
        // rgb(0,56,92) while the others get rgb(127,140,146). flzx is visible only for today_tab.
        // When the page actually changes, setCurrentItem also fires onPageSelected, which applies
        // the same tab state again.
        switch (v.getId()){
            case R.id.today_tab:
                today_tab.setChecked(true);
                record_tab.setChecked(false);
                contact_tab.setChecked(false);
                settings_tab.setChecked(false);
                fragment_vp.setCurrentItem(0);
                flzx.setVisibility(View.VISIBLE);
                today_tab.setTextColor(Color.rgb(0, 56, 92));
                record_tab.setTextColor(Color.rgb(127, 140, 146));
                contact_tab.setTextColor(Color.rgb(127, 140, 146));
                settings_tab.setTextColor(Color.rgb(127, 140, 146));
                break;
            case R.id.record_tab:
                today_tab.setChecked(false);
                record_tab.setChecked(true);
                contact_tab.setChecked(false);
                settings_tab.setChecked(false);
                fragment_vp.setCurrentItem(1);
                flzx.setVisibility(View.GONE);
                today_tab.setTextColor(Color.rgb(127, 140, 146));
                record_tab.setTextColor(Color.rgb(0, 56, 92));
                contact_tab.setTextColor(Color.rgb(127, 140, 146));
                settings_tab.setTextColor(Color.rgb(127, 140, 146));
                break;
            case R.id.contact_tab:
                contact_tab.setChecked(true);
                settings_tab.setChecked(false);
                today_tab.setChecked(false);
                record_tab.setChecked(false);
                fragment_vp.setCurrentItem(2);
                flzx.setVisibility(View.GONE);
                today_tab.setTextColor(Color.rgb(127, 140, 146));
                record_tab.setTextColor(Color.rgb(127, 140, 146));
                contact_tab.setTextColor(Color.rgb(0, 56, 92));
                settings_tab.setTextColor(Color.rgb(127, 140, 146));
                break;
            case R.id.settings_tab:
                settings_tab.setChecked(true);
                today_tab.setChecked(false);
                record_tab.setChecked(false);
                contact_tab.setChecked(false);
                fragment_vp.setCurrentItem(3);
                flzx.setVisibility(View.GONE);
                today_tab.setTextColor(Color.rgb(127, 140, 146));
                record_tab.setTextColor(Color.rgb(127, 140, 146));
                contact_tab.setTextColor(Color.rgb(127, 140, 146));
                settings_tab.setTextColor(Color.rgb(0, 56, 92));
                break;
            default:
                break;
        }
    }

    @Override
    public void Click() {
        // Gives the same tab state as the contact_tab branch of onClick, but leaves flzx to
        // onPageSelected. It is the CallBackListener method and is also called from initData when
        // the id extra is 1.
        contact_tab.setChecked(true);
        settings_tab.setChecked(false);
        today_tab.setChecked(false);
        record_tab.setChecked(false);

        fragment_vp.setCurrentItem(2);


        today_tab.setTextColor(Color.rgb(127, 140, 146));
        record_tab.setTextColor(Color.rgb(127, 140, 146));
        contact_tab.setTextColor(Color.rgb(0, 56, 92));
        settings_tab.setTextColor(Color.rgb(127, 140, 146));
    }

    /**
     * Mirrors the selected page onto the tabs whenever the page changes, including changes made by
     * setCurrentItem. Scroll progress and scroll state are ignored.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Cases 1 to 3 hide flzx, but case 0 leaves its visibility unchanged. Only the
            // today_tab branch of onClick shows flzx again.
            switch (position){
                case 0:
                    today_tab.setChecked(true);
                    record_tab.setChecked(false);
                    contact_tab.setChecked(false);
                    settings_tab.setChecked(false);
                    today_tab.setTextColor(Color.rgb(0, 56, 92));
                    record_tab.setTextColor(Color.rgb(127, 140, 146));
                    contact_tab.setTextColor(Color.rgb(127, 140, 146));
                    settings_tab.setTextColor(Color.rgb(127, 140, 146));
                    break;
                case 1:
                    today_tab.setChecked(false);
                    record_tab.setChecked(true);
                    contact_tab.setChecked(false);
                    settings_tab.setChecked(false);
                    flzx.setVisibility(View.GONE);
                    today_tab.setTextColor(Color.rgb(127, 140, 146));
                    record_tab.setTextColor(Color.rgb(0, 56, 92));
                    contact_tab.setTextColor(Color.rgb(127, 140, 146));
                    settings_tab.setTextColor(Color.rgb(127, 140, 146));
                    break;
                case 2:
                    contact_tab.setChecked(true);
                    settings_tab.setChecked(false);
                    today_tab.setChecked(false);
                    record_tab.setChecked(false);
                    flzx.setVisibility(View.GONE);
                    today_tab.setTextColor(Color.rgb(127, 140, 146));
                    record_tab.setTextColor(Color.rgb(127, 140, 146));
                    contact_tab.setTextColor(Color.rgb(0, 56, 92));
                    settings_tab.setTextColor(Color.rgb(127, 140, 146));
                    break;
                case 3:
                    settings_tab.setChecked(true);
                    today_tab.setChecked(false);
                    record_tab.setChecked(false);
                    contact_tab.setChecked(false);
                    flzx.setVisibility(View.GONE);
                    today_tab.setTextColor(Color.rgb(127, 140, 146));
                    record_tab.setTextColor(Color.rgb(127, 140, 146));
                    contact_tab.setTextColor(Color.rgb(127, 140, 146));
                    settings_tab.setTextColor(Color.rgb(0, 56, 92));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    protected void toPage3() {
    }




    /**
     * Returns entries of list by position, and getCount follows the list's size, so no pages exist
     * until initData fills the list.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    //界面销毁时清空fragment列表
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops this activity's references to the four fragment
        // instances.
        list.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent !=null){
            boolean isExit = intent.getBooleanExtra("exit", false);
            boolean isLogin = intent.getBooleanExtra("login", false);
            if (isExit) {
                Intent i=new Intent(HomeActivity.this, ActionActivity.class);
                i.putExtra("isrelod", true);
                startActivity(i);
                finish();
            }
            if (isLogin){
                Intent i=new Intent(HomeActivity.this, ActionActivity.class);
                i.putExtra("isrelod", true);
                startActivity(i);
                finish();
            }
        }
    }
}
