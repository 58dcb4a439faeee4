/*
 * Fetches one channel's article list, shows each item as a title plus a tag-stripped summary, and
 * opens DetailsActivity with the full item on a tap. The channel id comes from the argument bundle
 * filled by the one-argument constructor. onCreateView reads it and starts an automatic refresh,
 * which calls Refresh to post it to NetConstant.ONLINEPET. On success the JSON is parsed into
 * onlineBean, a new ListAdapter is installed, and a message to handler ends the refresh as
 * successful; on error the refresh ends as failed. Both click paths index onlineBean, so they use
 * the latest loaded result.
 */
package servicecenter.rxkj.com.servicecentercon.view.open;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.bean.OnlineBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.HtmlFromUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;

public class DyFragment extends Fragment implements View.OnClickListener {
    ListView list_item;
    RefreshLayout refreshLayout;
    ListAdapter listAdapter;
    private Dialog mDialog;
    private Dialog mWeiboDialog;
    private OnlineBean onlineBean;
    /**
     * The map is reused across requests; each request overwrites the single channel_id entry
     * before posting.
     */
    Map<String, Object> params = new HashMap<>();
    List<OnlineBean.ResultBean> list = new ArrayList<>();
/**
 * Holds "" until onCreateView copies the id from the arguments.
 */
String id="";

    /**
     * The framework uses this constructor when it recreates the fragment; the id then comes from
     * the restored arguments.
     */
    public DyFragment() {
    }

    /**
     * The id is stored in the arguments bundle rather than a field so that it survives recreation
     * through the no-argument constructor.
     */
    public DyFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        setArguments(bundle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list, container, false);
        // getArguments() is null unless arguments were set, so this fragment must be created
        // through the one-argument constructor.
        id = getArguments().getString("id");
        list_item = view.findViewById(R.id.list_item);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Refresh();
            }
        });
        // autoRefresh fires the listener above, so the first load also goes through Refresh.
        refreshLayout.autoRefresh();

        list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), DetailsActivity.class);
                in.putExtra("title", onlineBean.getResult().get(position).getNewstitle());
                in.putExtra("date", onlineBean.getResult().get(position).getTime());
                in.putExtra("content", onlineBean.getResult().get(position).getContent());
                startActivity(in);
            }
        });
        return view;
    }

    /**
     * Sends the same request as Refresh but with a fixed channel_id, and it signals the handler
     * with what=0 instead of 1; the handler treats both codes alike.
     */
    public void getListItem() {
        params.put("channel_id", "76cbcd43c7464215a63be2606d54ee3d");
        NetUtils.getInstance(getActivity()).post(NetType.banner, NetConstant.ONLINEPET, null, params, new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                // The null check skips updating when the body parses to nothing, which leaves the
                // previous list and adapter in place.
                onlineBean = JsonUtils.getInstance().gson.fromJson(t, OnlineBean.class);
                if (onlineBean != null) {
                    list = onlineBean.getResult();
                    // Each response gets a fresh adapter that wraps the result list directly
                    // rather than copying it.
                    listAdapter = new ListAdapter(list);
                    list_item.setAdapter(listAdapter);
                    // The handler was created with the looper of the thread that constructed this
                    // fragment. The refresh is therefore finished there, not on the thread that
                    // called onSuccess.
                    Message msg =new Message();
                    msg.what=0;
                  handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    public void Refresh() {
        // Overwrites channel_id with this page's own id, so each DyFragment instance requests its
        // own channel.
        params.put("channel_id", id);

        NetUtils.getInstance(getActivity()).post(NetType.banner, NetConstant.ONLINEPET, null, params, new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                onlineBean = JsonUtils.getInstance().gson.fromJson(t, OnlineBean.class);
                if (onlineBean != null) {
                    list = onlineBean.getResult();
                    listAdapter = new ListAdapter(list);
                    list_item.setAdapter(listAdapter);
                    Message msg =new Message();
                    msg.what=1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Passing false ends the refresh animation as a failure; the list keeps whatever
                // it showed before.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Codes 0 and 1 do the same thing: notify the current adapter and end the refresh as
     * successful. Any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    listAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                case 1:
                    listAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(true);
                    break;
                default:
                    break;
            }
        }
    };

    class ListAdapter extends BaseAdapter {
        List<OnlineBean.ResultBean> list = new ArrayList<>();

        public ListAdapter(List<OnlineBean.ResultBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to the item click listener is always 0;
            // clicks rely on position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dy, null);
                mViewHolder.title = convertView.findViewById(R.id.title);
                mViewHolder.content = convertView.findViewById(R.id.content);
                // The holder is stored in the tag so that recycled rows skip the findViewById
                // lookups.
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.title.setText(list.get(position).getSubstitle());
            // Prints the filtered content to standard output each time a row is bound.
            System.out.println("data" + stringFilter(list.get(position).getContent()));
            HtmlFromUtils.setTextFromHtml(getActivity(),mViewHolder.content,stringFilter(list.get(position).getContent()));
            // setOnClickListener makes the content view clickable, so taps on it no longer reach
            // the list's item listener. This listener therefore repeats the same DetailsActivity
            // launch.
            mViewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), DetailsActivity.class);
                    in.putExtra("title", onlineBean.getResult().get(position).getNewstitle());
                    in.putExtra("date", onlineBean.getResult().get(position).getTime());
                    in.putExtra("content", onlineBean.getResult().get(position).getContent());
                    startActivity(in);
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        TextView title,content;
        LinearLayout lin_dj;
    }


    /**
     * Turns HTML into plain text for the row summary; str must not be null, or matcher throws. For
     * example, "<p>Hi&nbsp;there</p>" loses "</p>" in the first pass, loses "<p>" in s1, and has
     * "&nbsp;" removed in s3, giving "Hithere".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "(?!<(p|span|ensp).*?>)<.*?>";
        Pattern p_html = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(str);
        String s= m_html.replaceAll(""); // 过滤html标签
        String s1=s.replaceAll("\\</?[^\\>]+\\>","");
        String s2=s1.replaceAll("/[ ]|[&nbsp;]/g, ''","");
        String s3=s2.replaceAll("&nbsp;","");
        // Only a run of exactly four &ensp; entities is removed; shorter runs stay in the text.
        String s4=s3.replaceAll("&ensp;&ensp;&ensp;&ensp;","");
         return s4.trim();
    }
}
