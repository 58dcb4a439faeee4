/*
 * Builds a two-page swipeable screen whose pages are two DyFragment lists, each created with its
 * own channel id, and keeps two tab buttons in step with the pager. A tab tap moves the pager in
 * onClick, and a swipe reports back through MyPagerChangeListener.onPageSelected, which recolors
 * the tabs the same way. Either path leaves the selected tab in the red highlight and the other in
 * gray. All views are looked up in onCreateView, so onClick and the listener depend on it having
 * run first.
 */
package servicecenter.rxkj.com.servicecentercon.view.open;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.adapter.OpenAdapter;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;

public class BsFragment extends Fragment implements View.OnClickListener{
    RadioGroup radio;
    ViewPager viewpager;
    RadioButton tv_item_one,tv_item_two,tv_item_three;
    private OpenAdapter adapter;
    Information_fragment  information_fragment;
    Online_petition_Fragment  online_petition_fragment;
    LoginBean.ResultBean loginbean;
    private List<Fragment> list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_to, container, false);
        loginbean= (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(getContext(),"Data");
        radio = view.findViewById(R.id.radio);
        viewpager = view.findViewById(R.id.viewpager);
        tv_item_one = view.findViewById(R.id.tv_item_one);
        tv_item_two = view.findViewById(R.id.tv_item_two);
        // The labels are set in code here; the guide_to layout is shared with GuideFragment, which
        // keeps the layout's own text.
        tv_item_one.setText("业务答疑");
        tv_item_two.setText("技术答疑");
        tv_item_one.setOnClickListener(this);
        tv_item_two.setOnClickListener(this);
        online_petition_fragment = new Online_petition_Fragment();
        information_fragment = new Information_fragment();

        list = new ArrayList<Fragment>();
        // Each page receives its channel id through DyFragment's argument bundle, which DyFragment
        // reads back in its onCreateView. The order fixes the tab mapping: index 0 belongs to
        // tv_item_one and index 1 to tv_item_two.
        list.add(new DyFragment("bc95a39f712d46e189f7c5277d49f435"));
        list.add(new DyFragment("37b4242986fa4354a9eda3e6b27160c3"));
        // The child fragment manager ties the nested page fragments to this fragment's lifecycle
        // rather than the activity's.
        adapter = new OpenAdapter(getChildFragmentManager(), list);
        viewpager.setAdapter(adapter);
        // The pager already starts at 0 and the listener is attached only afterwards, so no
        // selection callback fires here. Until the first tap or swipe, the tab colors are whatever
        // the layout sets.
        viewpager.setCurrentItem(0);
        // With two pages, a limit of one keeps the neighbouring page alive, so both lists stay
        // loaded while switching.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());

        return view;
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to a pager index. The colors set here must match those in
        // onPageSelected, or the tabs would look different depending on whether the user tapped or
        // swiped.
        switch (v.getId()){
            case R.id.tv_item_one:
                viewpager.setCurrentItem(0);
                tv_item_one.setTextColor(Color.rgb(249, 68, 90));
                tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                break;
            case R.id.tv_item_two:
                viewpager.setCurrentItem(1);
                tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                tv_item_two.setTextColor(Color.rgb(249, 68, 90));
                break;
        }

    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Runs after a swipe and also after onClick's setCurrentItem. Positions other than 0
            // and 1 fall through unchanged; that is enough because the adapter holds two pages.
            switch (position){
                case 0:
                    viewpager.setCurrentItem(0);
                    tv_item_one.setTextColor(Color.rgb(249, 68, 90));
                    tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                    break;
                case 1:
                    viewpager.setCurrentItem(1);
                    tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_two.setTextColor(Color.rgb(249, 68, 90));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
