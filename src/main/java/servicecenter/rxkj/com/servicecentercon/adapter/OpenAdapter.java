package servicecenter.rxkj.com.servicecentercon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over the caller's list of page fragments (the same list object, not a copy).
 */
public class OpenAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public OpenAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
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
