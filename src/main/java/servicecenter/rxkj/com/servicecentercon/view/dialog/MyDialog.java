/*
 * A bottom sheet for picking an entry from a nested list that is fetched from the server one level
 * at a time. Every level is loaded by posting an ID and its MD5-derived secretKey to GETOFFICE. A
 * "101" reply replaces the contents of list, which DialogAdapter shares, and hierarchy records
 * which level is showing. The first two tabs reload the top two levels, tapping an entry loads the
 * level below it, and confirm hands the current list to the LeaveMyDialogListener. Tab colours
 * mark the level in view.
 */
package servicecenter.rxkj.com.servicecentercon.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.adapter.DialogAdapter;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.bean.DialogBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;

public class MyDialog extends Dialog {
    /**
     * Used without a null check in the confirm handler, so setOnViewClick must be called before
     * confirm can be tapped.
     */
    private LeaveMyDialogListener listener;
    private RecyclerView recycler_view;
    private DialogAdapter dialogAdapter;
    TextView countries, province, area, county;
    TextView cancel, confirm;
    /**
     * Shared with DialogAdapter, which receives this same reference. Each reply clears and refills
     * it in place and then notifies the adapter. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<DialogBean.ResultBean> list = new ArrayList<>();
    private Activity context;
    /**
     * Passed to the adapter once at creation; nothing here changes it after that.
     */
    private String cropCode = "";

    /**
     * Level 0 is the list loaded by the first tab. Handlers change the level only inside
     * successful replies, so a failed request leaves the level and the list matching each other.
     */
    int hierarchy = 0;//1表示省   2.市    3.县

    public MyDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setOnViewClick(LeaveMyDialogListener listener) {
        this.listener = listener;
    }

    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        countries = (TextView) findViewById(R.id.countries);
        countries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this tab in the accent colour and greys the other three. Every
                // handler below uses the same scheme to show the current level.
                countries.setTextColor(Color.rgb(0xf9, 0x44, 0x5a));
                province.setTextColor(Color.rgb(128, 128, 128));
                area.setTextColor(Color.rgb(128, 128, 128));
                county.setTextColor(Color.rgb(128, 128, 128));
                Map<String, Object> mmap = new HashMap<>();
                // The top level is requested with ID 0. secretKey is App.getMD5 of the ID followed
                // by a fixed suffix, the same rule used for every request here.
                mmap.put("ID", 0);
                mmap.put("secretKey", App.getMD5("0SECRET_SALT"));

                NetUtils.getInstance(context).post(NetType.base, NetConstant.GETOFFICE, null, mmap, new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {

                        DialogBean dialogBean = JsonUtils.getInstance().gson.fromJson(response, DialogBean.class);
                        // "101" is the success code. Any other code or a null result leaves the
                        // list as it was.
                        if (dialogBean.getCode().equals("101") && dialogBean.getResult() != null) {
                            // Setting level 0 here makes the next entry tap load the ID 1 list.
                            hierarchy = 0;
                            list.clear();
                            list.addAll(dialogBean.getResult());
                            dialogAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure only shows the error message; list and level stay as they
                        // were.
                        ToastUtil.showShort(context, throwable.getMessage()).show();
                    }
                });

            }
        });
        province = (TextView) findViewById(R.id.province);
        province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countries.setTextColor(Color.rgb(128, 128, 128));
                province.setTextColor(Color.rgb(0xf9, 0x44, 0x5a));
                area.setTextColor(Color.rgb(128, 128, 128));
                county.setTextColor(Color.rgb(128, 128, 128));
                Map<String, Object> mmap = new HashMap<>();
                // This tab always asks for the children of ID 1, whatever is currently selected.
                mmap.put("ID", 1);
                mmap.put("secretKey", App.getMD5("1SECRET_SALT"));

                NetUtils.getInstance(context).post(NetType.base, NetConstant.GETOFFICE, null, mmap, new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {

                        DialogBean dialogBean = JsonUtils.getInstance().gson.fromJson(response, DialogBean.class);
                        if (dialogBean.getCode().equals("101") && dialogBean.getResult() != null) {
                            hierarchy = 1;
                            list.clear();
                            list.addAll(dialogBean.getResult());
                            // The refresh goes through handler, whose handleMessage calls
                            // notifyDataSetChanged on the thread that handler was created on.
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShort(context, throwable.getMessage()).show();
                    }
                });

            }
        });
        area = (TextView) findViewById(R.id.area);
        county = (TextView) findViewById(R.id.county);

        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hands over the list currently shown, whatever its level. The dialog stays open.
                listener.onClick(list);
            }
        });


        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reports each tap with the tapped item and its position in list. The branch
        // taken depends on hierarchy.
        dialogAdapter = new DialogAdapter(context, cropCode, new DialogAdapter.MyClickListener() {
            @Override
            public void clickListener(DialogBean.ResultBean checkBean, int position) {

                countries.setTextColor(Color.rgb(128, 128, 128));
                province.setTextColor(Color.rgb(0xf9, 0x44, 0x5a));

                // At level 0 the tapped entry is not used. Any tap loads the ID 1 list, the same
                // request as the second tab.
                if (hierarchy == 0) {
                    Map<String, Object> mmap = new HashMap<>();
                    mmap.put("ID", 1);
                    mmap.put("secretKey", App.getMD5("1SECRET_SALT"));
                    NetUtils.getInstance(context).post(NetType.base, NetConstant.GETOFFICE, null, mmap, new NetCallBack() {
                        @Override
                        public void onSuccess(String response) {

                            DialogBean dialogBean = JsonUtils.getInstance().gson.fromJson(response, DialogBean.class);
                            if (dialogBean.getCode().equals("101") && dialogBean.getResult() != null) {
                                hierarchy = 1;
                                list.clear();
                                list.addAll(dialogBean.getResult());


                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);

                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.showShort(context, throwable.getMessage()).show();
                        }
                    });
                } else if (hierarchy == 1) {
                    countries.setTextColor(Color.rgb(128, 128, 128));
                    province.setTextColor(Color.rgb(128, 128, 128));
                    // The third tab is highlighted before the reply arrives, even if the request
                    // then fails.
                    area.setTextColor(Color.rgb(0xf9, 0x44, 0x5a));
                    Map<String, Object> mmap = new HashMap<>();
                    // From level 1 on, the tapped entry's id is the request ID. For an entry with
                    // id 37, ID is 37 and secretKey is the MD5 of "37" followed by the suffix.
                    mmap.put("ID", list.get(position).getId());
                    mmap.put("secretKey", App.getMD5(list.get(position).getId() + "SECRET_SALT"));
                    NetUtils.getInstance(context).post(NetType.base, NetConstant.GETOFFICE, null, mmap, new NetCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            DialogBean dialogBean = JsonUtils.getInstance().gson.fromJson(response, DialogBean.class);
                            if (dialogBean.getCode().equals("101") && dialogBean.getResult() != null) {
                                // A level 1 tap moves to level 2 whether or not the reply list is
                                // empty.
                                list.clear();
                                list.addAll(dialogBean.getResult());
                                hierarchy = 2;
                                dialogAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.showShort(context, throwable.getMessage()).show();
                        }
                    });
                } else if (hierarchy == 2) {
                    // No tab colour changes until the reply decides between moving down and
                    // staying.
                    Map<String, Object> mmap = new HashMap<>();
                    mmap.put("ID", list.get(position).getId());
                    mmap.put("secretKey", App.getMD5(list.get(position).getId() + "SECRET_SALT"));
                    NetUtils.getInstance(context).post(NetType.base, NetConstant.GETOFFICE, null, mmap, new NetCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            DialogBean dialogBean = JsonUtils.getInstance().gson.fromJson(response, DialogBean.class);
                            // A non-empty result moves to level 3. An empty one keeps level 2 and
                            // the current list, so the user can try another entry. A null result
                            // changes nothing.
                            if (dialogBean.getCode().equals("101") && dialogBean.getResult() != null && !dialogBean.getResult().isEmpty()) {
                                list.clear();
                                list.addAll(dialogBean.getResult());
                                hierarchy = 3;
                                countries.setTextColor(Color.rgb(128, 128, 128));
                                province.setTextColor(Color.rgb(128, 128, 128));
                                area.setTextColor(Color.rgb(128, 128, 128));
                                county.setTextColor(Color.rgb(0xf9, 0x44, 0x5a));
                                dialogAdapter.notifyDataSetChanged();

                            } else if (dialogBean.getResult() != null && dialogBean.getResult().isEmpty()) {
                                // The third tab stays highlighted because the level did not
                                // change.
                                countries.setTextColor(Color.rgb(128, 128, 128));
                                province.setTextColor(Color.rgb(128, 128, 128));
                                area.setTextColor(Color.rgb(0xf9, 0x44, 0x5a));

                                ToastUtil.showShort(context, "没有下级了").show();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.showShort(context, throwable.getMessage()).show();
                        }
                    });
                } else if (hierarchy == 3) {
                    // Level 3 is the deepest. No request is sent, the fourth tab is highlighted,
                    // and the same toast as an empty reply is shown.
                    countries.setTextColor(Color.rgb(128, 128, 128));
                    province.setTextColor(Color.rgb(128, 128, 128));
                    area.setTextColor(Color.rgb(128, 128, 128));
                    county.setTextColor(Color.rgb(0xf9, 0x44, 0x5a));
                    ToastUtil.showShort(context, "没有下级了").show();
                }
            }
        }, list);
        recycler_view.setAdapter(dialogAdapter);


        // Anchors the dialog to the bottom of the screen at full width, with the height following
        // the content.
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        this.setCancelable(true);
    }

    /**
     * Created when the dialog is constructed, and with no Looper argument it runs on that thread's
     * Looper. Message 0 is the only one handled, and it refreshes the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dialogAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * Receives the whole list on display when confirm is tapped, not a single chosen entry.
     */
    public interface LeaveMyDialogListener {
        void onClick(List<DialogBean.ResultBean> list);
    }
}
