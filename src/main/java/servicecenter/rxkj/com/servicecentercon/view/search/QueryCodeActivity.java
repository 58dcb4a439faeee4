/*
 * Shows the list for a barcode query: the code the caller passes in the "query_code" extra is
 * echoed into the address field and handed to a ListAdapter, which a vertical RecyclerView
 * displays. The back icon only closes the screen. All the setup happens in initData; initview and
 * init are empty, and the other hooks return null or false.
 */
package servicecenter.rxkj.com.servicecentercon.view.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.adapter.ListAdapter;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.bean.QueryBean;

/**
 * 查询条码
 */
public class QueryCodeActivity extends BaseActivity {
    EditText text_address;
    ImageView back;
    private RecyclerView list_item;
    private ListAdapter adapter;
    /**
     * Holds this activity; it is assigned in initData before the adapter and layout manager are
     * built from it.
     */
    private Activity context;
    private List<QueryBean.ResBean> dataList;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.query_code;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        // This is null if the caller set no extra. The same value is shown in the field and passed
        // to the adapter once. No listener watches the field, so editing it later does not change
        // the list.
        String query_code = intent.getStringExtra("query_code");
        text_address = (EditText) findViewById(R.id.text_address);
        text_address.setText(query_code);
        //返回
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        context = this;
        list_item = (RecyclerView) findViewById(R.id.list_item);
        adapter = new ListAdapter(context, query_code);
        // With default settings, LinearLayoutManager stacks the adapter's rows vertically, one per
        // row.
        list_item.setLayoutManager(new LinearLayoutManager(context));
        list_item.setAdapter(adapter);

    }

    @Override
    protected void initview() {

    }


    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected void init() {

    }


}
