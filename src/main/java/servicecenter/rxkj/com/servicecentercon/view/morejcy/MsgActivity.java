/*
 * Shows the user's pushed messages in a pull-to-refresh list. initData uses views bound in
 * initview, so the base class must call initview first. It reads the stored username, binds the
 * adapter to msgBeans and calls autoRefresh, which runs onRefresh with page reset to 0. onLoadMore
 * raises page before calling getData. getData sends the encoded username, a digest and the paging
 * fields. Its callback replaces or appends rows, closes the refresh or load-more state and rolls
 * page back on failure.
 */
package servicecenter.rxkj.com.servicecentercon.view.morejcy;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.TimeUtils;

public class MsgActivity extends BaseActivity {
    ImageView back;
    RecyclerView recyclerView;
    CommonAdapter<MsgBean.ResBean.RowsBean> commonAdapter;
    String username;
    /**
     * Sent as offset; it is 0 for a refresh, grows by one per load-more, and failures step it back
     * but never below 0.
     */
    int page = 0;
    SmartRefreshLayout refreshLayout;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // When no username is stored the empty default is still encoded, hashed and sent.
        username = getSharedPreferences("data_user", MODE_PRIVATE).getString("username", "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_transparent_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is built over msgBeans itself, so getData edits that list in place and then
        // notifies.
        commonAdapter = new CommonAdapter<MsgBean.ResBean.RowsBean>(this, R.layout.item_msg, msgBeans) {
            @Override
            protected void convert(ViewHolder holder, MsgBean.ResBean.RowsBean messageBean, int pos) {
                holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(messageBean.getTime()));
                holder.setText(R.id.title, messageBean.getTitle());
                holder.setText(R.id.msg, messageBean.getContent());
            }
        };
        recyclerView.setAdapter(commonAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData();
            }
        });
        // The first load goes through onRefresh, so it always asks for page 0.
        refreshLayout.autoRefresh();

    }

    /**
     * Declared below initData but initialised with the instance, so it exists before the adapter
     * is built over it.
     */
    List<MsgBean.ResBean.RowsBean> msgBeans = new ArrayList<>();

    private void getData() {
        // Base64.DEFAULT adds a trailing line break to the encoded username; secretKey is the MD5
        // of the username joined with a fixed salt.
        String base64En = Base64.encodeToString(username.getBytes(), Base64.DEFAULT);
        Map<String, Object> map = new HashMap<>();
        map.put("username", base64En);
        map.put("secretKey", App.getMD5(username + "YOUR_SECRET_SALT"));
        // Asks for 10 rows per call and sends page as the offset unchanged, e.g. the third load
        // sends offset 2 with max 10.
        map.put("max", "10");
        map.put("offset", page + "");
        NetUtils.getInstance(this).get(NetType.base, NetConstant.GETPUSHMESSAGELIST, map, new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                System.out.println("消息" + t);
                MsgBean messageBean = JsonUtils.getInstance().gson.fromJson(t, MsgBean.class);
                // Only code 101 counts as success; any other code is handled like a failed
                // request.
                if (messageBean.getCode()==101) {
                    // A missing res or zero total ends load-more with no further data and leaves
                    // the list as it was, so even on page 0 the old rows stay.
                    if (messageBean.getRes() != null && messageBean.getRes().getTotal() > 0) {
                        if (page == 0) {
                            msgBeans.clear();
                        }
                        msgBeans.addAll(messageBean.getRes().getRows());
                        // A 100 ms delay, success, and noMoreData false, so load-more stays
                        // enabled.
                        refreshLayout.finishLoadMore(100, true, false);
                    }else {
                        refreshLayout.finishLoadMore(100, true, true);
                    }
                    refreshLayout.finishRefresh(true);
                }else {
                    // Undoes the increment from onLoadMore so the same page is asked for next
                    // time; after a refresh page is already 0 and stays there.
                    page = Math.max(page - 1, 0);
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
                commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Same rollback as a non-101 reply, with the list left unchanged and no adapter
                // notification.
                page = Math.max(page - 1, 0);
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @Override
    protected void initview() {
        back = (ImageView) findViewById(R.id.back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_msg;
    }

    @Override
    protected void init() {

    }

    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
