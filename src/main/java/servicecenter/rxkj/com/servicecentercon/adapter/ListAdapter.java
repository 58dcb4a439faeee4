/*
 * Fetches the petitions for one query code and lists them as rows. The request starts in the
 * constructor, so the list is empty until the answer arrives. NetUtils runs the GET off the main
 * thread and calls back on the main thread. On success the rows are appended and
 * notifyDataSetChanged redraws the list. A missing or empty result shows the server's msg, and a
 * failed request shows a fixed failure text. Each row's six text views are found once per
 * ViewHolder and refilled on every bind.
 */
package servicecenter.rxkj.com.servicecentercon.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.bean.QueryBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;

/**
 * 查询码结果列表: asks petitionSearch for the query code at once and lists the rows it returns.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    private Activity context;
    /**
     * Filled only by the success callback below, so getItemCount returns 0 until the answer has
     * been parsed.
     */
    private List<QueryBean.ResBean> list = new ArrayList<>();

    public ListAdapter(Activity context, String queryCode) {
        this.context = context;
        Map<String, Object> params = new HashMap<>();
        // Sent as the query string, e.g. queryCode=AB12 appended to the CXM path after URL
        // encoding.
        params.put("queryCode", queryCode);
        NetUtils.getInstance(context).get(NetType.base, NetConstant.CXM, params, new NetCallBack() {
            @Override
            public void onSuccess(String json) {
                // Parsing runs on the main thread because NetUtils posts onSuccess there; a body
                // Gson can't parse throws here.
                QueryBean queryBean = JsonUtils.getInstance().gson.fromJson(json, QueryBean.class);
                // Null covers an answer without a "res" key; both null and empty take the msg
                // branch.
                if (queryBean.getRes() != null && !queryBean.getRes().isEmpty()) {
                    list.addAll(queryBean.getRes());
                    // Needed because the list changed after the RecyclerView last asked
                    // getItemCount.
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(ListAdapter.this.context, queryBean.getMsg()).show();
                }
            }

            @Override
            public void onError(Throwable t) {
                // t is not shown to the user; a non-200 status, a timeout or an unreachable server
                // all land here.
                ToastUtil.showShort(ListAdapter.this.context, "查询失败").show();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_query, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position stays within 0 to list.size()-1, since getItemCount reports list.size().
        QueryBean.ResBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // Each field gets its Chinese label as a prefix; a null field is printed as the text
        // "null".
        holder.code.setText("查询码：" + bean.getCode());
        holder.type.setText("类型：" + bean.getType());
        holder.office.setText("办理单位：" + bean.getOffice());
        holder.status.setText("状态：" + bean.getStatus());
        holder.time.setText("提交时间：" + bean.getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, code, type, office, status, time;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            code = itemView.findViewById(R.id.code);
            type = itemView.findViewById(R.id.type);
            office = itemView.findViewById(R.id.office);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
        }
    }
}
