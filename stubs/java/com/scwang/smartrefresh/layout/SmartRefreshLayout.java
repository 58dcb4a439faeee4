/* Stand-in for the pull-to-refresh library (com.scwang.smartrefresh.layout): a layout around one
 * list. autoRefresh() or a pull down while the list is at its top starts a refresh; a pull up while
 * the list is at its bottom loads more, until finishLoadMore(..., true) said there is no more data
 * (a new refresh resets that). Nothing new starts until the finish call of the running one. It has
 * no header or footer animation, so the finish delay is not used. Written for this project from how
 * the app calls it; not the real library. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return;
        }
        refreshing = true;
        noMoreData = false;
        refreshListener.onRefresh(this);
    }

    @Override
    public void finishRefresh(boolean success) {
        refreshing = false;
    }

    public void finishLoadMore(boolean success) {
        loading = false;
    }

    public void finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        loading = false;
        this.noMoreData = noMoreData;
    }

    private void loadMore() {
        if (refreshing || loading || noMoreData || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    /** Whether a drag of dy (down is positive) would pull at an end of the list. */
    private boolean canPull(float dy) {
        View list = getChildAt(0);
        if (dy > 0) {
            return list == null || !list.canScrollVertically(-1);
        }
        return !noMoreData && loadMoreListener != null && (list == null || !list.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                return Math.abs(dy) > touchSlop && canPull(dy);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (!pulled && Math.abs(dy) >= threshold && canPull(dy)) {
                    pulled = true;
                    if (dy > 0) {
                        autoRefresh();
                    } else {
                        loadMore();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
