/*
 * Shows a tab bar of radio buttons over a ViewPager holding four child pages. Tapping a tab or
 * swiping selects a page and colours its label red (249, 68, 90) while the other three turn grey
 * (128, 128, 128). Taps on the second and third tabs also call reLoad on that page, but swipes do
 * not. The buttons tv_item_one_b and tv_item_two_b get listeners but no action, while
 * tv_item_three_b is shown, labelled and drives the fourth page.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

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

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.adapter.OpenAdapter;
import servicecenter.rxkj.com.servicecentercon.view.open.BsFragment;
import servicecenter.rxkj.com.servicecentercon.view.open.DisclosureFragment;
import servicecenter.rxkj.com.servicecentercon.view.open.GuideFragment;
import servicecenter.rxkj.com.servicecentercon.view.open.ImportantFragment;

public class OpenFragment extends Fragment implements View.OnClickListener {
    RadioGroup radio;
    ViewPager viewpager;
    RadioButton tv_item_one;
    RadioButton tv_item_one_b;
    RadioButton tv_item_two;
    RadioButton tv_item_two_b;
    RadioButton tv_item_three;
    RadioButton tv_item_three_b;
    private OpenAdapter adapter;
    /**
     * Order in this list is the ViewPager page index: 0 guide, 1 important, 2 disclosure, 3 bs.
     * The switch cases below hard-code these indexes.
     */
    private List<Fragment> list;
    //各分页
    GuideFragment guideFragment;
    ImportantFragment importantFragment;
    DisclosureFragment disclosureFragment;
    BsFragment bsFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_fragment, container, false);
        radio = view.findViewById(R.id.radio);
        viewpager = view.findViewById(R.id.viewpager);
        tv_item_one = view.findViewById(R.id.tv_item_one);
        tv_item_one_b = view.findViewById(R.id.tv_item_one_b);
        tv_item_two = view.findViewById(R.id.tv_item_two);
        tv_item_two_b = view.findViewById(R.id.tv_item_two_b);
        tv_item_three = view.findViewById(R.id.tv_item_three);
        tv_item_three_b = view.findViewById(R.id.tv_item_three_b);
        tv_item_one.setOnClickListener(this);
        tv_item_one_b.setOnClickListener(this);
        tv_item_two.setOnClickListener(this);
        tv_item_two_b.setOnClickListener(this);
        tv_item_three.setOnClickListener(this);
        tv_item_three_b.setOnClickListener(this);
        // The fourth tab is made visible and labelled in code, so it appears whatever the layout
        // sets.
        tv_item_three_b.setVisibility(View.VISIBLE);
        tv_item_three_b.setText("常见问题解答");
        guideFragment = new GuideFragment();
        importantFragment = new ImportantFragment();
        disclosureFragment = new DisclosureFragment();
        bsFragment = new BsFragment();
        list = new ArrayList<>();
        list.add(guideFragment);
        list.add(importantFragment);
        list.add(disclosureFragment);
        list.add(bsFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment rather
        // than in the activity.
        adapter = new OpenAdapter(getChildFragmentManager(), list);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // A limit of 4 covers the other three pages from any position, so all four pages stay
        // alive and keep their state while tabs are switched.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        return view;
    }

    /**
     * Keeps the tab colours in step when the user swipes; scroll progress and scroll state are
     * ignored.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    viewpager.setCurrentItem(0);
                    tv_item_one.setTextColor(Color.rgb(249, 68, 90));
                    tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_three.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_three_b.setTextColor(Color.rgb(128, 128, 128));
                    break;
                case 1:
                    viewpager.setCurrentItem(1);
                    tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_two.setTextColor(Color.rgb(249, 68, 90));
                    tv_item_three.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_three_b.setTextColor(Color.rgb(128, 128, 128));
                    break;
                case 2:
                    viewpager.setCurrentItem(2);
                    tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_three.setTextColor(Color.rgb(249, 68, 90));
                    tv_item_three_b.setTextColor(Color.rgb(128, 128, 128));
                    break;
                case 3:
                    viewpager.setCurrentItem(3);
                    tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_three.setTextColor(Color.rgb(128, 128, 128));
                    tv_item_three_b.setTextColor(Color.rgb(249, 68, 90));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * A tap moves the pager, which also fires onPageSelected with the same colours. Only the
     * second and third tabs additionally call reLoad, so those pages refresh only on a tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item_one:
                viewpager.setCurrentItem(0);
                tv_item_one.setTextColor(Color.rgb(249, 68, 90));
                tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                tv_item_three.setTextColor(Color.rgb(128, 128, 128));
                tv_item_three_b.setTextColor(Color.rgb(128, 128, 128));
                break;
            // Clicks on this button and on tv_item_two_b are received but do nothing.
            case R.id.tv_item_one_b:
                break;
            case R.id.tv_item_two:
                viewpager.setCurrentItem(1);
                tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                tv_item_two.setTextColor(Color.rgb(249, 68, 90));
                tv_item_three.setTextColor(Color.rgb(128, 128, 128));
                tv_item_three_b.setTextColor(Color.rgb(128, 128, 128));
                importantFragment.reLoad();
                break;
            case R.id.tv_item_two_b:
                break;
            case R.id.tv_item_three:
                viewpager.setCurrentItem(2);
                tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                // Same colours as onPageSelected case 2, set in a different order; only the final
                // state matters.
                tv_item_three_b.setTextColor(Color.rgb(128, 128, 128));
                tv_item_three.setTextColor(Color.rgb(249, 68, 90));
                disclosureFragment.reLoad();
                break;
            case R.id.tv_item_three_b:
                viewpager.setCurrentItem(3);
                tv_item_one.setTextColor(Color.rgb(128, 128, 128));
                tv_item_two.setTextColor(Color.rgb(128, 128, 128));
                tv_item_three.setTextColor(Color.rgb(128, 128, 128));
                tv_item_three_b.setTextColor(Color.rgb(249, 68, 90));
                break;
        }
    }
}
