package servicecenter.rxkj.com.servicecentercon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter over the caller's list (the same list object). The caller may clear and refill
 * the list and call notifyDataSetChanged: every page is then rebuilt, and a page's id follows its
 * fragment rather than its position, so each fragment keeps its own tag wherever it lands.
 */
public class TabFragmentPagerAdapter extends OpenAdapter {
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
