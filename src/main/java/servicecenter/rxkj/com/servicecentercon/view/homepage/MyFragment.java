/*
 * Shows the user's personal page: a header with name, masked username and gender icon, and a grid
 * of entries that open web pages or the settings screen. Login state comes from the object stored
 * under "Data" by SharedPrefrenceUtils and from the "LoginBool" flag in the "data" preferences
 * file. The field flag ties the grid list to the click mapping: 1 is the six-entry grid, 2 the
 * five-entry grid without the case entry, and 3 is logged out, where entries only prompt for
 * login. The header is refreshed in onCreateView, onResume and on the first entering animation. A
 * settings result of 456 switches the page to the logged-out state.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.utils.MessageEvent;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;
import servicecenter.rxkj.com.servicecentercon.view.login.LoginActivity;
import servicecenter.rxkj.com.servicecentercon.view.morejcy.MsgActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;
import servicecenter.rxkj.com.servicecentercon.view.xtsz.XtszActivity;

public class MyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Grid mode read by onItemClick: 0 until decided, 1 six entries, 2 five entries, 3 logged out.
     * It must match the list bound to the adapter, or positions open the wrong pages.
     */
    int flag = 0;
    TextView get_login;
    ImageView touxiang;
    TextView name;
    TextView phone;
    /**
     * Map keys in each grid row, paired by index with the view ids in to, so "img" fills R.id.img
     * and "text" fills R.id.text.
     */
    String[] from = {"img", "text"};
    int[] to = {R.id.img, R.id.text};
    private SimpleAdapter adapter;
    private GridView gridView;
    /**
     * Six-entry grid rows built by initData, also used for the logged-out grid.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Five-entry grid rows built by initDat.
     */
    private List<Map<String, Object>> list;
    ImageView man;
    ImageView msgImg;
    ImageView woman;
    TextView no_login;
    LoginBean.ResultBean loginBean;
    /**
     * Assigned only in onCreateView, so onResume and onCreateAnimation rely on the view having
     * been created first.
     */
    SharedPreferences sp;
    /**
     * True after an entering animation has refreshed the header, and reset on the next exit, so
     * each entry refreshes once.
     */
    private boolean isGetData = false;
    HomeActivity homeActivity;

    /**
     * Stores the host activity, but onCreateView replaces it with getActivity().
     */
    public MyFragment(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /** Used when the system re-creates this fragment; the host is then taken in onCreateView. */
    public MyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_copy, container, false);
        // Requires the host to be a HomeActivity, or the cast throws ClassCastException; getMsg
        // forwards events to this reference.
        homeActivity = (HomeActivity) getActivity();
        get_login = view.findViewById(R.id.get_login);
        touxiang = view.findViewById(R.id.touxiang);
        name = view.findViewById(R.id.name);
        phone = view.findViewById(R.id.phone);
        man = view.findViewById(R.id.man);
        msgImg = view.findViewById(R.id.tixing);
        woman = view.findViewById(R.id.woman);
        no_login = view.findViewById(R.id.no_login);
        gridView = view.findViewById(R.id.gridview);
        man.setOnClickListener(this);
        woman.setOnClickListener(this);
        initData();
        initDat();
        // Binds the six-entry grid before login state is known; this binding stays if the login
        // branch below leaves flag at 0.
        adapter = new SimpleAdapter(getActivity(), dataList, R.layout.gridview_item, from, to);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // A null result means no user is stored, and the page takes the logged-out branch.
        loginBean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(getContext(), "Data");
        // Hidden by default and shown only when a stored user exists.
        msgImg.setVisibility(View.GONE);
        if (loginBean != null) {
            msgImg.setVisibility(View.VISIBLE);
            msgImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MsgActivity.class));
                }
            });
            // A "案管用户" entry anywhere in getUserType() makes the flag 1; otherwise it is 2. An
            // empty list leaves flag at its previous value, which is 0 on first creation, so
            // neither branch below rebinds the grid.
            for (int i = 0; i < loginBean.getUserType().size(); i++) {
                if (loginBean.getUserType().get(i).equals("案管用户")) {
                    flag = 1;
                    break;
                } else {
                    flag = 2;
                }
            }
            if (flag == 1) {
                adapter = new SimpleAdapter(getActivity(), dataList, R.layout.gridview_item, from, to);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
            }
            if (flag == 2) {
                adapter = new SimpleAdapter(getActivity(), list, R.layout.gridview_item, from, to);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
            }
        } else if (loginBean == null) {
            msgImg.setVisibility(View.INVISIBLE);
            flag = 3;
            adapter = new SimpleAdapter(getActivity(), dataList, R.layout.gridview_item, from, to);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }


        // Either a true "LoginBool" or a stored user counts as logged in, both here and in
        // onResume and onCreateAnimation.
        sp = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        if (sp.getBoolean("LoginBool", false) || loginBean != null) {
            msgImg.setVisibility(View.VISIBLE);
            get_login.setVisibility(View.GONE);
            no_login.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            name.setText(loginBean.getRealName());
            // Masks the middle of the username. For "ABCDEFGHIJK", substring(0, 3) gives "ABC" and
            // substring(7) gives "HIJK", shown as "ABC****HIJK". The username needs at least 7
            // characters, or substring throws StringIndexOutOfBoundsException.
            String phone_three = loginBean.getUsername().substring(0, 3);
            String phone_four = loginBean.getUsername().substring(7);
            phone.setText(phone_three + "****" + phone_four);
            //性别
            if (loginBean.getGender().equals("1")) {
                man.setVisibility(View.VISIBLE);
                touxiang.setVisibility(View.INVISIBLE);
            } else if (loginBean.getGender().equals("2")) {
                woman.setVisibility(View.VISIBLE);
                touxiang.setVisibility(View.INVISIBLE);
            } else {
                touxiang.setVisibility(View.VISIBLE);
            }
        } else {
            get_login.setVisibility(View.VISIBLE);
            no_login.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            touxiang.setVisibility(View.VISIBLE);
            msgImg.setVisibility(View.INVISIBLE);
        }
        touxiang.setOnClickListener(this);
        get_login.setOnClickListener(this);
        return view;
    }

    /**
     * Entry order here fixes the positions used by the flag 1 and flag 3 cases in onItemClick: 0
     * petitions through 5 system settings. icno and name must stay the same length and order.
     */
    void initData() {
        int[] icno = {R.drawable.wdxf, R.drawable.wdyy, R.drawable.wdjd, R.drawable.wdaj, R.drawable.wdzx, R.drawable.xtsz};
        String[] name = {"我的信访", "我的预约", "我的监督", "我的案件", "我的咨询", "系统设置"};
        dataList = new ArrayList<>();
        for (int i = 0; i < icno.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", icno[i]);
            map.put("text", name[i]);
            dataList.add(map);
        }

    }

    /**
     * EventBus delivers MessageEvent here on the main thread. It drops the cached user and passes
     * the event on to the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MessageEvent messageEvent) {
        loginBean = null;
        homeActivity.getMsg(messageEvent);
    }

    /**
     * Same rows as initData without "我的案件", so from position 3 on each entry sits one place
     * earlier; the flag 2 cases in onItemClick follow this order.
     */
    void initDat() {
        int[] icno = {R.drawable.wdxf, R.drawable.wdyy, R.drawable.wdjd, R.drawable.wdzx, R.drawable.xtsz};
        String[] name = {"我的信访", "我的预约", "我的监督", "我的咨询", "系统设置"};
        list = new ArrayList<>();
        for (int i = 0; i < icno.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", icno[i]);
            map.put("text", name[i]);
            list.add(map);
        }
    }

    /**
     * Reloads the stored user on every resume, so returning from the login screen updates the
     * header without recreating the view. The grid and flag are not changed here.
     */
    @Override
    public void onResume() {
        loginBean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(getContext(), "Data");
        if (sp.getBoolean("LoginBool", false) || loginBean != null) {
            get_login.setVisibility(View.GONE);
            no_login.setVisibility(View.GONE);
            name.setVisibility(View.VISIBLE);
            msgImg.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            name.setText(loginBean.getRealName());
            String phone_three = loginBean.getUsername().substring(0, 3);
            String phone_four = loginBean.getUsername().substring(7);
            phone.setText(phone_three + "****" + phone_four);
            //性别
            if (loginBean.getGender().equals("1")) {
                man.setVisibility(View.VISIBLE);
                touxiang.setVisibility(View.INVISIBLE);
            } else if (loginBean.getGender().equals("2")) {
                woman.setVisibility(View.VISIBLE);
                touxiang.setVisibility(View.INVISIBLE);
            } else {
                touxiang.setVisibility(View.VISIBLE);
            }
        } else {
            get_login.setVisibility(View.VISIBLE);
            msgImg.setVisibility(View.INVISIBLE);
            no_login.setVisibility(View.VISIBLE);
            name.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            touxiang.setVisibility(View.VISIBLE);
            // Unlike the logged-out branch in onCreateView, this also hides both gender icons,
            // which a previous logged-in pass may have shown.
            man.setVisibility(View.INVISIBLE);
            woman.setVisibility(View.INVISIBLE);
        }
        super.onResume();
    }

    /**
     * Refreshes the header from the cached loginBean when the fragment animates in, without
     * reading storage again.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only the first entering transition refreshes. An exiting call (enter false) resets
        // isGetData so the next entry refreshes again.
        if (enter && !isGetData) {
            isGetData = true;
            if (sp.getBoolean("LoginBool", false) || loginBean != null) {
                get_login.setVisibility(View.GONE);
                no_login.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);
                phone.setVisibility(View.VISIBLE);
                name.setText(loginBean.getRealName());
                String phone_three = loginBean.getUsername().substring(0, 3);
                String phone_four = loginBean.getUsername().substring(7);
                phone.setText(phone_three + "****" + phone_four);
                //性别
                if (loginBean.getGender().equals("1")) {
                    man.setVisibility(View.VISIBLE);
                    touxiang.setVisibility(View.INVISIBLE);
                } else if (loginBean.getGender().equals("2")) {
                    woman.setVisibility(View.VISIBLE);
                    touxiang.setVisibility(View.INVISIBLE);
                } else {
                    touxiang.setVisibility(View.VISIBLE);
                }
            }
        } else {
            isGetData = false;
        }
        // Returns the default animation, so this override only adds the header refresh.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Tapping either gender icon opens the personal settings page in AppealActivity; the login
     * label opens LoginActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_login:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.man:
                Intent mintent = new Intent(getActivity(), AppealActivity.class);
                mintent.putExtra("title", "个人设置");
                mintent.putExtra("url", Const.GRZX);
                startActivity(mintent);
                break;
            case R.id.woman:
                Intent wintent = new Intent(getActivity(), AppealActivity.class);
                wintent.putExtra("title", "个人设置");
                wintent.putExtra("url", Const.GRZX);
                startActivity(wintent);
                break;
        }
    }

    /**
     * The position meaning depends on flag. For flag 1, position 3 is the case page and 5 is
     * settings. For flag 2, position 3 is consultations and 4 is settings. For flag 3, only
     * position 5 opens settings and the others show a login prompt. For flag 0 nothing happens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (flag == 1) {
            switch (position) {
                case 0:
                    Intent mintent = new Intent(getActivity(), AppealActivity.class);
                    mintent.putExtra("title", "我的信访");
                    mintent.putExtra("url", Const.WDXF);
                    startActivity(mintent);
                    break;
                case 1:
                    Intent intent = new Intent(getActivity(), AppealActivity.class);
                    intent.putExtra("title", "我的预约");
                    intent.putExtra("url", Const.WDYY);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent_one = new Intent(getActivity(), AppealActivity.class);
                    intent_one.putExtra("title", "我的监督");
                    intent_one.putExtra("url", Const.WDJD);
                    startActivity(intent_one);
                    break;
                case 3:
                    Intent intent_two = new Intent(getActivity(), AppealActivity.class);
                    intent_two.putExtra("title", "我的案件");
                    intent_two.putExtra("url", Const.WDAJ);
                    startActivity(intent_two);
                    break;
                case 4:
                    Intent intent_four = new Intent(getActivity(), AppealActivity.class);
                    intent_four.putExtra("title", "我的咨询");
                    intent_four.putExtra("url", Const.WDZX);
                    startActivity(intent_four);
                    break;
                case 5:
                    Intent intent_three = new Intent(getActivity(), XtszActivity.class);
                    // Request code 123 is the code onActivityResult checks to detect a logout from
                    // settings.
                    startActivityForResult(intent_three, 123);
                    break;
            }
        }
        // Checked separately rather than with else-if; only one branch can match because flag is
        // not changed inside these switches.
        if (flag == 2) {
            switch (position) {
                case 0:
                    Intent mintent = new Intent(getActivity(), AppealActivity.class);
                    mintent.putExtra("title", "我的信访");
                    mintent.putExtra("url", Const.WDXF);
                    startActivity(mintent);
                    break;
                case 1:
                    Intent intent = new Intent(getActivity(), AppealActivity.class);
                    intent.putExtra("title", "我的预约");
                    intent.putExtra("url", Const.WDYY);
                    startActivity(intent);
                    break;
                case 2:
                    Intent intent_one = new Intent(getActivity(), AppealActivity.class);
                    intent_one.putExtra("title", "我的监督");
                    intent_one.putExtra("url", Const.WDJD);
                    startActivity(intent_one);
                    break;
                case 3:
                    Intent intent_two = new Intent(getActivity(), AppealActivity.class);
                    intent_two.putExtra("title", "我的咨询");
                    intent_two.putExtra("url", Const.WDZX);
                    startActivity(intent_two);
                    break;
                case 4:
                    Intent intent_three = new Intent(getActivity(), XtszActivity.class);
                    startActivityForResult(intent_three, 123);
                    break;

            }
        }
        if (flag == 3) {
            switch (position) {
                case 0:
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                    break;
                case 1:
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                    break;
                case 2:
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                    break;
                case 3:
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                    break;
                case 4:
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                    break;
                case 5:
                    Intent intent_three = new Intent(getActivity(), XtszActivity.class);
                    startActivityForResult(intent_three, 123);
                    break;
            }
        }
    }

    /**
     * A settings result of 123/456 is treated as logout. It clears the cached user, sets flag to 3
     * and rebinds the six-entry grid so entries prompt for login. The stored "Data" object and
     * "LoginBool" are not changed here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == 456) {
            loginBean = null;
            flag = 3;
            // Always true right after the assignment above, so the logged-out UI is applied
            // unconditionally for this result.
            if (flag == 3) {
                ToastUtil.showShort(getActivity(), "请先登录").show();
                get_login.setVisibility(View.VISIBLE);
                no_login.setVisibility(View.VISIBLE);
                name.setVisibility(View.GONE);
                phone.setVisibility(View.GONE);
                touxiang.setVisibility(View.VISIBLE);
                man.setVisibility(View.INVISIBLE);
                woman.setVisibility(View.INVISIBLE);
                adapter = new SimpleAdapter(getActivity(), dataList, R.layout.gridview_item, from, to);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(this);
            }
        }
    }
}
