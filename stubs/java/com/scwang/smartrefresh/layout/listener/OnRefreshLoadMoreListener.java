/* Stand-in for the pull-to-refresh library (com.scwang.smartrefresh.layout): called when a refresh
 * or a load of more items starts. Written for this project from how the app calls it; not the real
 * library. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnRefreshListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
