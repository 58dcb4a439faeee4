/* Stand-in for the pull-to-refresh library (com.scwang.smartrefresh.layout): the refresh layout as
 * its listeners and DyFragment see it. Written for this project from how the app calls it; not the
 * real library. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void autoRefresh();

    void finishRefresh(boolean success);
}
