/*
 * Builds the supervision screen: a ViewPager of up to three child pages, switched by three radio
 * buttons. Which pages appear, and in what order, depends on the user types in the saved login.
 * onCreateView reads the login, sets the hasType flags, fills the shared page list and hides
 * buttons. onClick, the page-change listener and the EventBus handler then branch on those same
 * flags to map each button or message to a page index and recolour the labels: blue for the
 * selected one, grey for the rest. The fragment registers on the EventBus when its view is built
 * and unregisters in onDestroy.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.adapter.TabFragmentPagerAdapter;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.utils.MessageEvent;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.view.jd.QzjyFragment;
import servicecenter.rxkj.com.servicecentercon.view.jd.RddbFragment;
import servicecenter.rxkj.com.servicecentercon.view.jd.RmjdyFragment;

public class SupervisionFragment extends Fragment implements View.OnClickListener{

    QzjyFragment qzjyFragment;
    RddbFragment rddbFragment;
    RmjdyFragment rmjdyFragment;
    /**
     * Set only by the one-argument constructor; it stays null when the system re-creates the
     * fragment through the no-argument one.
     */
    HomeActivity homeActivity;
    LoginBean.ResultBean loginBean;
    SharedPreferences sp;
    int checkedIndex = 0;
    RadioGroup radio;
    ViewPager viewpager;
    /**
     * Buttons one, two and three open the RddbFragment, RmjdyFragment and QzjyFragment pages;
     * every page list built in onCreateView ends with the QzjyFragment page.
     */
    RadioButton tv_item_one;
    RadioButton tv_item_two;
    RadioButton tv_item_three;
    RadioButton tv_item_one_b;
    RadioButton tv_item_two_b;
    RadioButton tv_item_three_b;

    public SupervisionFragment(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /** Used when the system re-creates this fragment. */
    public SupervisionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.supervision,container,false);
        radio = (RadioGroup) view.findViewById(R.id.radio);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tv_item_one = (RadioButton) view.findViewById(R.id.tv_item_one);
        tv_item_two = (RadioButton) view.findViewById(R.id.tv_item_two);
        tv_item_three = (RadioButton) view.findViewById(R.id.tv_item_three);
        tv_item_one.setOnClickListener(this);
        tv_item_two.setOnClickListener(this);
        tv_item_three.setOnClickListener(this);
        // Reads the login result saved under the key "Data"; null means no saved login.
        loginbean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(getContext(), "Data");
        // All three child pages are created on every view build, whether or not they are added to
        // the list, because onClick and Event refer to them directly.
        qzjyFragment=new QzjyFragment();
        rddbFragment=new RddbFragment();
        rmjdyFragment=new RmjdyFragment();
        list=new ArrayList<>();
        // Without a login only the QzjyFragment page exists, so buttons one and two are hidden and
        // button three is the only tab.
        if (loginbean == null) {
            list.add(qzjyFragment);
            tv_item_one.setVisibility(View.GONE);
            tv_item_two.setVisibility(View.GONE);
        } else {
            // A user may hold several types. The flags are only ever set to true, never cleared:
            // hasType[0] is 人大代表, hasType[1] is 人民监督员, and hasType[2] is 普通用户 or 案管用户.
            for (int i = 0; i < loginbean.getUserType().size(); i++) {
                if (loginbean.getUserType().get(i).equals("人大代表")) {
                    hasType[0] = true;
                } else if (loginbean.getUserType().get(i).equals("普通用户") || loginbean.getUserType().get(i).equals("案管用户")) {
                    hasType[2] = true;
                } else if (loginbean.getUserType().get(i).equals("人民监督员")) {
                    hasType[1] = true;
                }
            }
            // With both hasType[0] and hasType[1] the order is Rddb, Rmjdy, Qzjy. With only one of
            // them it is that page, then Qzjy. With neither, but hasType[2], it is Qzjy alone. If
            // no flag is set, the list stays empty and the buttons keep their layout visibility.
            if (hasType[0] && hasType[1]){
                list.add(rddbFragment);
                list.add(rmjdyFragment);
                list.add(qzjyFragment);
                tv_item_one.setVisibility(View.VISIBLE);
                tv_item_two.setVisibility(View.VISIBLE);
                tv_item_three.setVisibility(View.VISIBLE);
            }else if (hasType[0] && !hasType[1]){
                list.add(rddbFragment);
                list.add(qzjyFragment);
                // Button one maps to page 0 and button three to page 1.
                tv_item_two.setVisibility(View.GONE);
            }else if (!hasType[0] && hasType[1]){
                list.add(rmjdyFragment);
                list.add(qzjyFragment);
                // Button two maps to page 0 and button three to page 1.
                tv_item_one.setVisibility(View.GONE);
            }else if (hasType[2]){
                list.add(qzjyFragment);
                tv_item_one.setVisibility(View.GONE);
                tv_item_two.setVisibility(View.GONE);
            }
        }
        // The child fragment manager is used because the pages are nested in this fragment; the
        // adapter holds the same list object that Event later clears and refills.
        adapter=new TabFragmentPagerAdapter(getChildFragmentManager(), list);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        // Unregistering happens only in onDestroy, so the view can be rebuilt while this fragment
        // is still registered; the check avoids a second register call, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    private TabFragmentPagerAdapter adapter;
    private List<Fragment> list;
    LoginBean.ResultBean loginbean;

    /**
     * Read by every branching method and set only in onCreateView, so the branches follow the
     * login read at the last view build.
     */
    boolean[] hasType=new boolean[]{false,false,false};
    /*接收eventbus通知的事件，跳转切换子视图页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if(!hasType[0] && hasType[1]){
            // "1" refills the list with the same two pages, re-shows buttons two and three, and
            // selects page 0 with button two highlighted. Any other message selects page 1 with
            // button three highlighted.
            if (event.getMessage().equals("1")){
                list.clear();
                list.add(rmjdyFragment);
                list.add(qzjyFragment);
                adapter.notifyDataSetChanged();
                tv_item_one.setVisibility(View.GONE);
                tv_item_two.setVisibility(View.VISIBLE);
                tv_item_three.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(0);
                tv_item_two.setTextColor(Color.rgb(0,56,92));
                tv_item_three.setTextColor(Color.rgb(128,128,128));
            }else {
                viewpager.setCurrentItem(1);
                tv_item_two.setTextColor(Color.rgb(128,128,128));
                tv_item_three.setTextColor(Color.rgb(0,56,92));
            }
        }else if (hasType[0] && hasType[1]){
            if (event.getMessage().equals("1")){
                viewpager.setCurrentItem(1);
            }else if(event.getMessage().equals("0")) {
                viewpager.setCurrentItem(0);
            }else if(event.getMessage().equals("2")) {
                viewpager.setCurrentItem(2);
            }
        }else  if(hasType[0] && !hasType[1]) {
            if (event.getMessage().equals("0")){
                viewpager.setCurrentItem(0);
            }else {
                viewpager.setCurrentItem(1);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only hasType[0] is set: button two is hidden and has no case, and button three is page
        // 1.
        if(hasType[0] && !hasType[1]){
            switch (v.getId()) {
                case R.id.tv_item_one:
                    viewpager.setCurrentItem(0);
                    tv_item_one.setTextColor(Color.rgb(0,56,92));
                    tv_item_two.setTextColor(Color.rgb(128,128,128));
                    tv_item_three.setTextColor(Color.rgb(128,128,128));
                    rddbFragment.ReLoad();
                    break;
                case R.id.tv_item_three:
                    viewpager.setCurrentItem(1);
                    tv_item_one.setTextColor(Color.rgb(128,128,128));
                    tv_item_two.setTextColor(Color.rgb(128,128,128));
                    tv_item_three.setTextColor(Color.rgb(0,56,92));
                    qzjyFragment.ReLoad();
                    break;
            }
        }else if(!hasType[0] && hasType[1]){
            switch (v.getId()) {
                case R.id.tv_item_two:
                    tv_item_one.setTextColor(Color.rgb(128,128,128));
                    tv_item_two.setTextColor(Color.rgb(0,56,92));
                    tv_item_three.setTextColor(Color.rgb(128,128,128));
                    viewpager.setCurrentItem(0);
                    rmjdyFragment.ReLoad();
                    break;
                case R.id.tv_item_three:
                    viewpager.setCurrentItem(1);
                    tv_item_one.setTextColor(Color.rgb(128,128,128));
                    tv_item_two.setTextColor(Color.rgb(128,128,128));
                    tv_item_three.setTextColor(Color.rgb(0,56,92));
                    qzjyFragment.ReLoad();
                    break;
            }
        }else {
            switch (v.getId()) {
                case R.id.tv_item_one:
                    viewpager.setCurrentItem(0);
                    tv_item_one.setTextColor(Color.rgb(0,56,92));
                    tv_item_two.setTextColor(Color.rgb(128,128,128));
                    tv_item_three.setTextColor(Color.rgb(128,128,128));
                    rddbFragment.ReLoad();
                    break;
                case R.id.tv_item_two:
                    viewpager.setCurrentItem(1);
                    tv_item_one.setTextColor(Color.rgb(128,128,128));
                    tv_item_two.setTextColor(Color.rgb(0,56,92));
                    tv_item_three.setTextColor(Color.rgb(128,128,128));
                    rmjdyFragment.ReLoad();
                    break;
                case R.id.tv_item_three:
                    viewpager.setCurrentItem(2);
                    tv_item_one.setTextColor(Color.rgb(128,128,128));
                    tv_item_two.setTextColor(Color.rgb(128,128,128));
                    tv_item_three.setTextColor(Color.rgb(0,56,92));
                    qzjyFragment.ReLoad();
                    break;
            }
        }

    }

    /**
     * Keeps the label colours in step with swipes, using the same flag branches and index mapping
     * as onClick but without calling ReLoad.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Only onPageSelected does work; the two empty callbacks are required by the interface.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if(hasType[0] && !hasType[1]){
                switch (position) {
                    case 0:
                        tv_item_two.setTextColor(Color.rgb(128,128,128));
                        tv_item_one.setTextColor(Color.rgb(0,56,92));
                        tv_item_three.setTextColor(Color.rgb(128,128,128));
                        viewpager.setCurrentItem(0);
                        break;
                    case 1:
                        viewpager.setCurrentItem(1);
                        tv_item_one.setTextColor(Color.rgb(128,128,128));
                        tv_item_two.setTextColor(Color.rgb(128,128,128));
                        tv_item_three.setTextColor(Color.rgb(0,56,92));
                        break;
                }
            }else if(!hasType[0] && hasType[1]) {
                // Button one is hidden in this layout, so position 0 highlights button two.
                switch (position) {
                    case 0:
                        tv_item_one.setTextColor(Color.rgb(128,128,128));
                        tv_item_two.setTextColor(Color.rgb(0,56,92));
                        tv_item_three.setTextColor(Color.rgb(128,128,128));
                        viewpager.setCurrentItem(0);
                        break;
                    case 1:
                        viewpager.setCurrentItem(1);
                        tv_item_one.setTextColor(Color.rgb(128,128,128));
                        tv_item_two.setTextColor(Color.rgb(128,128,128));
                        tv_item_three.setTextColor(Color.rgb(0,56,92));
                        break;
                }
            }else {
                // Covers both flags and the single-page lists; the three positions follow the
                // Rddb, Rmjdy, Qzjy order.
                switch (position) {
                    case 0:
                        viewpager.setCurrentItem(0);
                        tv_item_one.setTextColor(Color.rgb(0,56,92));
                        tv_item_two.setTextColor(Color.rgb(128,128,128));
                        tv_item_three.setTextColor(Color.rgb(128,128,128));
                        break;
                    case 1:
                        viewpager.setCurrentItem(1);
                        tv_item_one.setTextColor(Color.rgb(128,128,128));
                        tv_item_two.setTextColor(Color.rgb(0,56,92));
                        tv_item_three.setTextColor(Color.rgb(128,128,128));
                        break;
                    case 2:
                        viewpager.setCurrentItem(2);
                        tv_item_one.setTextColor(Color.rgb(128,128,128));
                        tv_item_two.setTextColor(Color.rgb(128,128,128));
                        tv_item_three.setTextColor(Color.rgb(0,56,92));
                        break;
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }



}
