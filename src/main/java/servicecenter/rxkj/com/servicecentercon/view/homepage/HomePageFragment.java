/*
 * Home screen fragment: it asks for consent on first use, then starts location, a nearby-place
 * search and a phone-shield key engine, and wires many entry buttons to web pages or other
 * screens. Accepting consent runs iniData, which builds the engine, requests location permissions
 * and starts location. The first usable position triggers one nearby search; its results fill
 * dataList, and a Handler message refreshes the ListAdapter that reads that same list. The login
 * snapshot loginbean decides which buttons open pages and which show a login or permission prompt.
 * QR login runs through activateMoKey, the scanner opened with request code 123, onActivityResult
 * and, on one error code, resetkeyid.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trust.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.trust.mobile.key.sdk.api.Interface.OnUserLoginResult;
import cn.trust.mobile.key.sdk.api.Interface.OnUserResetResult;
import cn.trust.mobile.key.sdk.api.MoKeyEngine;
import cn.trust.mobile.key.sdk.entity.Configs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.youth.banner.Banner;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.bean.Bannerbean;
import servicecenter.rxkj.com.servicecentercon.bean.DownloadUrlBean;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.bean.resetkeyidBean;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.AppJumpUtil;
import servicecenter.rxkj.com.servicecentercon.utils.DESUtil;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.MessageEvent;
import servicecenter.rxkj.com.servicecentercon.utils.SPUtils;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;
import servicecenter.rxkj.com.servicecentercon.utils.UpdateManager;
import servicecenter.rxkj.com.servicecentercon.view.dialog.PrivateDialog;
import servicecenter.rxkj.com.servicecentercon.view.dialog.TextDialog;
import servicecenter.rxkj.com.servicecentercon.view.login.LoginActivity;
import servicecenter.rxkj.com.servicecentercon.view.morejcy.MoreJcyActivity;
import servicecenter.rxkj.com.servicecentercon.view.morejcy.MsgActivity;
import servicecenter.rxkj.com.servicecentercon.view.search.QueryCodeActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.OperationGuideActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.ReportActivity;
import servicecenter.rxkj.com.servicecentercon.view.wjmm.LszyActivity;

import static android.app.Activity.RESULT_OK;
import static android.content.ContentValues.TAG;

/**
 * The host activity must implement CallBackListener, because onCreate casts it. The
 * representative, supervisor and opinion buttons call Click on it and post a MessageEvent with the
 * string code "0", "1" or "2" on the default EventBus.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener {
    /**
     * Entry icons bound in onCreateView. spjf, ckjf, lsjf and btn_search go through this
     * fragment's own onClick switch. The others get inline listeners.
     */
    ImageView btn_search,
            ckjf,
            lsjf,
            spjf,
            flzx,
            btn_litigation,
            qr_code,
            btn_minors,
            but_xfcx,
            msgImg;
    /**
     * img_check also routes through onClick. There its case-query tap needs both a login and the
     * "案管用户" type.
     */
    FrameLayout fragment1_layout, img_check;
    Banner banner;
    /**
     * Created in iniData. It stays null until the user accepts the consent dialog, and also if its
     * constructor throws. The scan button checks for null before activating.
     */
    private MoKeyEngine moKeyEngine;
    /**
     * Root path handed to the engine's Configs. It is assigned at the top of onCreateView because
     * iniData, which may run in that same call, reads it.
     */
    private String sdk_path;
    private ListView list_item;

    TextView btn_jcy, tv_dd;
    private ImageTextButton
            sue,
            criminal_complaint,
            state_compensation,
            civil_litigation;
    private ImageTextRightButton
            meet_with,
            tgzj,
            sqsj;
    private SingleImaTextButton
            rddb,
            rmjdy,
            gys,
            qzyj;
    /**
     * Contact icon. Unlike the other gated entries, a logged-out tap here opens LoginActivity
     * instead of showing a prompt.
     */
    private ImageView btn_ls;
    /**
     * Banner image URLs. The list is cleared and refilled on each successful banner response, so
     * repeated responses do not pile up duplicates.
     */
    private List<String> images = new ArrayList<>();
    //向服务器发送请求后返回的数据

    List<PoiInfo> dataList = new ArrayList<>();
    List<PoiInfo> locallist = new ArrayList<>(dataList);
    private ListAdapter listAdapter;
    /**
     * 定位相关
     */

    private LocationClient mLocationClient;
    /**
     * Held in a field so the listener registered in iniData stays reachable. It receives positions
     * and starts the one nearby search.
     */
    private BDLocationListener mBDLocationListener;
    /**
     * 设置权限参数
     */

    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * 经纬度
     */
    public static double longitude = 0;
    /**
     * Static, so every instance of this fragment shares it. Both values stay 0 until the first
     * usable position, and each list row measures its distance from this point.
     */
    public static double latitude = 0;
    /**
     * 百度地图检索核心 检索
     */
    PoiSearch poiSearch;
    /**
     * Mirrors the search box through afterTextChanged. btn_search rejects only the exact empty
     * string, so a lone space is passed on as a code.
     */
    String query_code = "";
    /**
     * 用于映射参数，传递参数
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * Deserialised login stored under "Data", read once per onCreateView. Null means logged out.
     * Every gated button tests this snapshot at tap time instead of re-reading the store.
     */
    LoginBean.ResultBean loginbean;
    /**
     * Last parsed reset reply. Each resetkeyid call overwrites it.
     */
    resetkeyidBean resetkeyidbean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity implements CallBackListener.
        // In onCreate the fragment is attached, so getActivity is non-null here.
        callBackListener = (CallBackListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching. The container only supplies layout parameters, and the
        // fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.homepage, container, false);

        /**
         * sdk地址
         */
        sdk_path = "https://login.12309.gov.cn:8443/shield-web-2.3";

        // An empty "Select" preference means consent was never given. In that case the dialog is
        // shown and every SDK setup waits for sureClick; otherwise iniData runs at once.
        if (TextUtils.isEmpty(new SPUtils(getActivity()).getString("Select"))) {
            PrivateDialog.getInstace().message("").sure("同意").cancle("退出应用").setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
                @Override
                public void sureClick() {
                    // App-wide setup runs first, then this fragment's iniData, and only then is
                    // the flag saved. If either setup step throws, the flag is never written and
                    // the dialog returns on the next launch.
                    App.getInstance().iniData();
                    iniData();
                    new SPUtils(getActivity()).putString("Select", "Select");

                }

                @Override
                public void cancleClick() {
                    // Declining finishes the activity and ends the process, so neither location
                    // nor the key engine is ever started.
                    getActivity().finish();
                    System.exit(0);
                }

                @Override
                public void userClick() {
                    // The user and terms links open the same agreement page.
                    // OperationGuideActivity receives both a display name and the page address.
                    Intent intents = new Intent(getActivity(), OperationGuideActivity.class);
                    intents.putExtra("name", "用户及隐私协议");
                    intents.putExtra("uri", NetConstant.BaseUrl + "/12309/c107428/202011/t20201110_8770646.shtml");
                    startActivity(intents);
                }

                @Override
                public void termsClick() {
                    Intent intents = new Intent(getActivity(), OperationGuideActivity.class);
                    intents.putExtra("name", "用户及隐私协议");
                    intents.putExtra("uri", NetConstant.BaseUrl + "/12309/c107428/202011/t20201110_8770646.shtml");
                    startActivity(intents);
                }
            }).create(getActivity());
        } else {
            iniData();
        }


        // Read after the consent branch. iniData does not touch loginbean, so running it first is
        // harmless.
        loginbean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(getContext(), "Data");

        list_item = view.findViewById(R.id.list_item);

        spjf = (ImageView) view.findViewById(R.id.spjf);
        spjf.setOnClickListener(this);

        ckjf = (ImageView) view.findViewById(R.id.ckjf);
        msgImg = (ImageView) view.findViewById(R.id.msgImg);
        ckjf.setOnClickListener(this);
        lsjf = (ImageView) view.findViewById(R.id.lsjf);
        tv_dd = view.findViewById(R.id.tv_dd);
        lsjf.setOnClickListener(this);

        flzx = (ImageView) view.findViewById(R.id.flzx);
        but_xfcx = (ImageView) view.findViewById(R.id.but_xfcx);
        btn_litigation = (ImageView) view.findViewById(R.id.btn_litigation);
        qr_code = (ImageView) view.findViewById(R.id.qr_code);

        /**
         * 联系法律工作者
         */
        btn_ls = (ImageView) view.findViewById(R.id.btn_ls);
        // Fixed size for this label, applied in code rather than taken from the layout.
        tv_dd.setTextSize(16);

        // The message icon shows only for a logged-in snapshot. INVISIBLE keeps its space in the
        // layout, and its listener below opens MsgActivity without a further check.
        if (loginbean == null) {
            msgImg.setVisibility(View.INVISIBLE);
        } else {
            msgImg.setVisibility(View.VISIBLE);
        }

        /**
         * 扫一扫
         */
        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera permission is checked first. Without it, a request goes through the host
                // activity and the user has to tap again after granting.
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {

                    // Activation needs the stored key id, so both a login and a built engine are
                    // required. Each missing piece has its own toast.
                    if (loginbean != null) {
                        if (moKeyEngine != null) {
                            moKeyEngine.activateMoKey(loginbean.getKeyid(), new OnActivateResult() {
                                @Override
                                public void onActivateResult(int errorCode) {
                                    // Code 0 is a fresh activation and the only path that shows a
                                    // success toast before the scanner opens.
                                    if (errorCode == 0) {
                                        Toast.makeText(getActivity(), "手机盾激活成功" + errorCode, Toast.LENGTH_SHORT).show();
                                        /**
                                         * 激活成功后，跳到扫一扫页面
                                         */
                                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                        // 扫码界面配置：底部布局、提示音、震动、相册、闪光灯
                                        ZxingConfig config = new ZxingConfig();
                                        config.setShowbottomLayout(true);
                                        config.setPlayBeep(true);
                                        config.setShake(true);
                                        config.setShowAlbum(true);
                                        config.setShowFlashLight(true);
                                        intent.putExtra("zxingConfig", config);
                                        // Request code 123 is what onActivityResult matches to
                                        // handle the scanned text. The ZxingConfig set just above
                                        // only shapes the scanner screen.
                                        startActivityForResult(intent, 123);
                                    } else if (errorCode == 160106 || errorCode == 811016) {
                                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                        // 扫码界面配置：底部布局、提示音、震动、相册、闪光灯
                                        ZxingConfig config = new ZxingConfig();
                                        config.setShowbottomLayout(true);
                                        config.setPlayBeep(true);
                                        config.setShake(true);
                                        config.setShowAlbum(true);
                                        config.setShowFlashLight(true);
                                        intent.putExtra("zxingConfig", config);
                                        startActivityForResult(intent, 123);
                                    } else {
                                        // Any other code shows the engine's own message for that
                                        // code, and the scanner is not opened.
                                        Toast.makeText(getActivity(), "手机盾激活失败" + moKeyEngine.getErrMsg(errorCode), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), "初始化失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(getActivity(), "扫一扫未有权限", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                }
            }
        });


        flzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The legal advice page needs a login. A logged-out user sees a dialog here rather
                // than the login screen.
                if (loginbean != null) {
                    Intent i = new Intent(getActivity(), AppealActivity.class);
                    i.putExtra("url", Const.FLZX);
                    i.putExtra("title", "法律咨询");
                    startActivity(i);
                } else {
                    TextDialog textDialog = new TextDialog(getActivity(), "请先登录");
                    textDialog.show();
                }

            }
        });
        /**
         * 未成年案件
         */
        btn_minors = (ImageView) view.findViewById(R.id.btn_minors);
        btn_minors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean != null) {
                    // Each special-area button passes its page address and title to the shared
                    // AppealActivity. Only the extras differ between them.
                    Intent i = new Intent(getActivity(), AppealActivity.class);
                    i.putExtra("url", Const.WCNRBHF);
                    i.putExtra("title", "未成年人司法保护专区");
                    startActivity(i);
                } else {
                    TextDialog textDialog = new TextDialog(getActivity(), "请先登录");
                    textDialog.show();
                }

            }
        });

        btn_litigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean != null) {
                    Intent i = new Intent(getActivity(), AppealActivity.class);
                    i.putExtra("url", Const.FGJJSF);
                    i.putExtra("title", "非公经济司法保护专区");
                    startActivity(i);
                } else {
                    TextDialog textDialog = new TextDialog(getActivity(), "请先登录");
                    textDialog.show();
                }
            }
        });
        /**
         * 操作指南
         */
        but_xfcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide opens with only a name extra, unlike the consent links, which also
                // pass a page address.
                Intent intent = new Intent(getActivity(), OperationGuideActivity.class);
                intent.putExtra("name", "操作指南");
                startActivity(intent);
            }
        });

        /**
         *联系法律工作者
         */
        btn_ls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean != null) {
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            break;
                        }
                    }
                    Intent intent = new Intent(getActivity(), LszyActivity.class);
                    startActivity(intent);
                } else {
                    // Logged-out taps here go straight to LoginActivity; logged-in users open
                    // LszyActivity whatever their type.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        /**
         * 检察院
         */
        adapter = new ListAdapter(0, dataList);
        // Bound while dataList is still empty. Rows appear only after the nearby search fills the
        // list and the handler notifies the adapter.
        list_item.setAdapter(adapter);
        EditText search = (EditText) view.findViewById(R.id.search);
        btn_search = (ImageView) view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        /**
         * banner
         */
        banner = (Banner) view.findViewById(R.id.banner);
        // The banner request goes out on every view creation, whether or not consent has been
        // given.
        showBanner();
        /**
         * 获取到输入内容使用
         */

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copied on every edit, so btn_search reads the latest text without holding the
                // EditText.
                query_code = s.toString();
            }
        });
        SpannableString s = new SpannableString("举报查询码");
        // The true flag makes 12 a dip value, so the hint stays small and fixed no matter what
        // size the typed text uses.
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(12, true);
        s.setSpan(textSize, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        search.setHint(s);

        //初始化
        sue = (ImageTextButton) view.findViewById(R.id.sue);
        criminal_complaint = (ImageTextButton) view.findViewById(R.id.criminal_complaint);
        state_compensation = (ImageTextButton) view.findViewById(R.id.state_compensation);
        civil_litigation = (ImageTextButton) view.findViewById(R.id.civil_litigation);
        meet_with = (ImageTextRightButton) view.findViewById(R.id.meet_with);
        tgzj = (ImageTextRightButton) view.findViewById(R.id.tgzj);
        sqsj = (ImageTextRightButton) view.findViewById(R.id.sqsj);
        rddb = (SingleImaTextButton) view.findViewById(R.id.rddb);
        rmjdy = (SingleImaTextButton) view.findViewById(R.id.rmjdy);
        gys = (SingleImaTextButton) view.findViewById(R.id.gys);
        qzyj = (SingleImaTextButton) view.findViewById(R.id.qzyj);

        // The "more" label and the case-query frame both route through onClick below.
        btn_jcy = view.findViewById(R.id.btn_jcy);
        btn_jcy.setOnClickListener(this);
        img_check = view.findViewById(R.id.img_check);
        img_check.setOnClickListener(this);

        msgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
            }
        });
        // initView must run after every custom button above has been looked up, because it
        // dereferences each one.
        initView();
        // Fetches the download address used by the gys button when the companion app is missing.
        // On error nothing happens, so mDownloadUrlBean stays null and that button shows a toast
        // instead.
        NetUtils.getInstance(getActivity()).getFromUrl(NetConstant.BaseUrl + "/sppWeb/api/yxwg.json", new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                mDownloadUrlBean = JsonUtils.getInstance().gson.fromJson(t, DownloadUrlBean.class);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
        return view;
    }

    /**
     * Asks the server to reset the key for the logged-in user. If the reply has success "true",
     * event data and opType "4", its qrData goes with the stored key id to doUserReset, and the
     * result is shown in a toast. It is called from the scan-login path on code 160105 and needs
     * loginbean and moKeyEngine to be set. Any other reply, and network errors, end silently.
     */
    public void resetkeyid() {
        Map<String, Object> httparams = new HashMap<>();
        httparams.put("loginName", loginbean.getUsername());
        NetUtils.getInstance(getActivity()).post(NetType.base, NetConstant.RESETKEYID, null, httparams, new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                resetkeyidbean = JsonUtils.getInstance().gson.fromJson(t, resetkeyidBean.class);
                // Putting the literal first means a missing success or opType value simply fails
                // the check instead of throwing.
                if ("true".equals(resetkeyidbean.getSuccess())) {
                    if (resetkeyidbean.getEventData() != null) {
                        if ("4".equals(resetkeyidbean.getEventData().getOpType())) {
                            moKeyEngine.doUserReset(loginbean.getKeyid(), resetkeyidbean.getEventData().getQrData(), new OnUserResetResult() {
                                @Override
                                public void onUserResetResult(int errorCode) {
                                    Log.e(TAG, "重置\terrorCode：" + errorCode);
                                    if (errorCode == 0) {
                                        ToastUtil.showShort(getActivity(), "重置成功").show();
                                    } else {
                                        ToastUtil.showShort(getActivity(), "重置失败").show();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Handles only the scanner result: request code 123 with RESULT_OK. The scanned text must be a
     * JSON object with an int opType and a string qrData. For example, {"opType":2,"qrData":"…"}
     * reaches doUserLogin, while opType 4 is ignored here. Malformed JSON is printed and dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 处理扫描结果
         */
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // Assumes the result intent carries extras. The scanner stores the text under
                // "codedContent".
                String scanData = data.getExtras().getString("codedContent");
                try {
                    JSONObject jsonObject = new JSONObject(scanData);
                    int opType = jsonObject.getInt("opType");
                    String signEventData = jsonObject.getString("qrData");
                    if (opType == 2) {
                        // Uses the same stored key id that activation used before the scanner
                        // opened.
                        moKeyEngine.doUserLogin(loginbean.getKeyid(), signEventData, new OnUserLoginResult() {
                            @Override
                            public void onUserLoginResult(int errorCode, String accToken) {
                                Log.e(TAG, "扫描PC二维码登录\terrorCode：" + errorCode);
                                if (errorCode == 0) {
                                    ToastUtil.showShort(getActivity(), "登录成功").show();
                                } else if (errorCode == 160105) {
                                    ToastUtil.showShort(getActivity(), "重置密钥").show();
                                    resetkeyid();
                                } else {
                                    ToastUtil.showShort(getActivity(), "登录失败").show();
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * banner数据
     */
    public void showBanner() {
        // Puts its keys into the shared params map, so they remain there for any later use of
        // params. pageRow asks for 4 items.
        params.put("channel_id", "681caaa83020436185d0ad59313a2086");
        params.put("pageRow", 4);
        NetUtils.getInstance(getActivity()).get(NetType.banner, NetConstant.ONLINEPET, params, new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                Bannerbean bannerbean = JsonUtils.getInstance().gson.fromJson(t, Bannerbean.class);
                if (bannerbean != null) {
                    // Cleared before refilling, so a second successful reply replaces the images
                    // instead of appending to them.
                    images.clear();
                    for (int i = 0; i < bannerbean.getResult().size(); i++) {
                        // Each URL is the image base, then "/", then the item's path. For example,
                        // a path "a/b.jpg" gives BaseUrl_Img + "/a/b.jpg". getResult is assumed
                        // non-null once the bean parses.
                        images.add(NetConstant.BaseUrl_Img + "/" + bannerbean.getResult().get(i).getImage());
                    }
                    // Style, loader and images are all set before start, which begins the 2000 ms
                    // rotation configured below.
                    banner.setBannerStyle(6);
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(images);
                    //设置每个图片展示的时间
                    banner.setDelayTime(2000);
                    //启动banner
                    banner.start();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only logged, and the banner keeps whatever it showed before.
                Log.e("banner=", throwable.toString());
            }

        });
    }


    /**
     * 位置定位开启
     *
     * @param view
     */
    public void getLocation(View view) {
        // Configures repeated readings in the bd09ll coordinate system. Readings would continue
        // every 5000 ms, but MyBDLocationListener stops the client after the first usable one.
        LocationClientOption option = new LocationClientOption();
        /**
         * 设置定位模式为高精度
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /**
         * 设置定位结果的坐标系为百度经纬度坐标系 bd09ll
         */
        option.setCoorType("bd09ll");
        /**
         * 设置发起定位请求的间隔时间为5000ms
         */
        option.setScanSpan(5000);
        /**
         * 设置是否返回地址信息
         */
        option.setIsNeedAddress(true);

        //设置是否需要设备方向结果
        option.setNeedDeviceDirect(true);

        // mLocationClient must already exist, which is why this runs only from iniData, after the
        // client has been created.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Routed here because showContacts calls the fragment's own requestPermissions with this
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first entry is checked, which is coarse location in the order
                // showContacts uses. A denial shows a toast, but location was already started and
                // is not stopped here.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(App.mApplication, "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both objects are created in iniData, so they are null if consent was never given. The
        // checks keep teardown from failing in that case.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }


    @Override
    public void onClick(View v) {
        // Shared handler for the icons that registered this fragment as their listener. Each case
        // either opens a page or explains why it cannot.
        switch (v.getId()) {
            case R.id.btn_search:
                // Only the exact empty string is rejected. Any other text, even whitespace, opens
                // QueryCodeActivity with that code.
                if (query_code.equals("")) {
                    ToastUtil.showShort(getActivity(), "请先输入查询码").show();
                } else {
                    Intent intentm = new Intent(getActivity(), QueryCodeActivity.class);
                    intentm.putExtra("query_code", query_code);
                    startActivity(intentm);
                }
                break;
            case R.id.btn_jcy:
                // The "more" list opens with no login requirement.
                Intent intent = new Intent(getActivity(), MoreJcyActivity.class);
                startActivity(intent);
                break;
            case R.id.lsjf:
                if (loginbean == null) {
                    TextDialog textDialog = new TextDialog(getActivity(), "请先登录");
                    textDialog.show();
                } else {
                    // The three appointment types differ only in page address and title. Each
                    // needs a login snapshot first.
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("url", Const.LSJF);
                    intents.putExtra("title", "预约律师接访");
                    startActivity(intents);
                }
                break;
            case R.id.ckjf:
                if (loginbean == null) {
                    TextDialog textDialog = new TextDialog(getActivity(), "请先登录");
                    textDialog.show();
                } else {
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("url", Const.CKJF);
                    intents.putExtra("title", "预约窗口接访");
                    startActivity(intents);
                }
                break;

            case R.id.spjf:
                if (loginbean == null) {
                    TextDialog textDialog = new TextDialog(getActivity(), "请先登录");
                    textDialog.show();
                } else {
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("url", Const.SPYY);
                    intents.putExtra("title", "预约视频接访");
                    startActivity(intents);
                }
                break;
            case R.id.img_check:
                if (loginbean == null) {
                    TextDialog textDialog = new TextDialog(getActivity(), "请先登录");
                    textDialog.show();
                } else {
                    //类型
                    int flag = 0;
                    // A case query needs "案管用户" anywhere in the user's type list, and the loop
                    // stops at the first match. For example, ["普通用户","案管用户"] sets flag to 1 on the
                    // second item.
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 1) {
                        Intent intents = new Intent(getActivity(), AppealActivity.class);
                        intents.putExtra("url", Const.WYCAJ);
                        intents.putExtra("title", "我要查案件");
                        startActivity(intents);
                    } else {
                        // A logged-in user without that type gets a dialog instead of the page.
                        TextDialog textDialog = new TextDialog(getActivity(), "暂无权限");
                        textDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Adapter for nearby results. It and the search listener share dataList, which the listener
     * changes in place so the adapter's reference stays valid.
     */
    ListAdapter adapter;

    /**
     * Row adapter for nearby places. Count, item and row content all read the fragment's dataList,
     * the same object passed in. The listener's clear and addAll therefore change what it shows
     * once it is notified.
     */
    class ListAdapter extends BaseAdapter {
        private int checkPosition;
        List<PoiInfo> datalist = new ArrayList<>();

        public void setCheckposition(int checkPosition) {
            this.checkPosition = checkPosition;
        }

        public ListAdapter(int checkPosition, List<PoiInfo> datalist) {
            this.checkPosition = checkPosition;
            this.datalist = datalist;
        }

        @Override
        public int getCount() {
            // Reads the outer list directly. That list is the same object the constructor stored,
            // so sizes agree.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once and then recycled. The holder kept in the tag avoids
            // repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the row layout's root parameters come from the
                // list when the row is added.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.jcyaddpter, null);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                holder.phone_number = (TextView) convertView.findViewById(R.id.phone_number);
                holder.distance = (TextView) convertView.findViewById(R.id.distance);
                holder.get_phone = (ImageView) convertView.findViewById(R.id.get_phone);
                holder.go = (ImageView) convertView.findViewById(R.id.go);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Measures from the shared last position to the place. Rows exist only after a search,
            // which needs a position first.
            LatLng gp1 = new LatLng(latitude, longitude);
            LatLng gp2 = new LatLng(dataList.get(position).location.latitude, dataList.get(position).location.longitude);

            Double distance = DistanceUtil.getDistance(gp1, gp2);
            BigDecimal bg = new BigDecimal(distance);
            // Rounded half-up to 2 decimals, then shown in kilometres from 1000 up. For example,
            // 1234.567 becomes 1234.57, then 1.23457 rounds to 1.23 and shows "1.23千米". 999.996
            // rounds up to 1000.0 and so shows "1.0千米".
            Double lenth = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // String.valueOf turns a missing phone number into the text "null" rather than
            // failing.
            holder.phone_number.setText(String.valueOf(dataList.get(position).phoneNum));
            holder.address.setText(String.valueOf(dataList.get(position).name));

            if (lenth >= 1000) {
                Double lent_km = lenth / 1000;
                BigDecimal bg_km = new BigDecimal(lent_km);
                Double lenth_km_str = bg_km.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                holder.distance.setText(lenth_km_str + "千米");
            } else {
                // Concatenating a Double always prints at least one decimal, so 850 metres shows
                // as "850.0米".
                holder.distance.setText(lenth + "米");
            }

            // A new listener is set on every bind, so a recycled row always navigates to its
            // current place.
            holder.go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Navigation needs the map app installed. The check scans all installed
                    // packages on every tap.
                    if (!isInstalled("com.baidu.BaiduMap")) {
                        ToastUtil.showShort(getActivity(), "请先安装百度地图客户端").show();
                    } else {
                        Intent intent = new Intent();
                        // A driving-directions URI with the place's latitude,longitude and name as
                        // the destination. The name is inserted as is.
                        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" +
                                        dataList.get(position).location.latitude + "," + dataList.get(position).location.longitude +
                                        "|name:" + dataList.get(position).name + "&mode=driving" +
                                        "&src=appname" +
                                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                        startActivity(intent);
                    }

                }
            });
            // 每一行拨打自己的号码
            final String rowPhone = String.valueOf(holder.phone_number.getText());
            // rowPhone is captured after setText, so each row's listener dials the number of the
            // row it was last bound to.
            holder.get_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ACTION_DIAL only opens the dialer with the number filled in. No call is
                    // placed, so no call permission is needed.
                    Intent Intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + rowPhone));
                    startActivity(Intent);
                }
            });
            holder.phone_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + rowPhone));
                    startActivity(Intent);
                }
            });

            return convertView;
        }

    }

    /**
     * Per-row cache of child views, kept in the row view's tag.
     */
    class ViewHolder {
        TextView address;
        TextView phone_number;
        TextView distance;
        ImageView get_phone;
        ImageView go;
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean isInstalled(String packageName) {
        // Linear scan of getInstalledPackages(0) for an exact package name. A null list counts as
        // not installed.
        PackageManager manager = getContext().getPackageManager();
        List<PackageInfo> pinfo = manager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                // Matching is exact and case-sensitive, and stops at the first hit.
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查定位相关权限
     */

    public void showContacts() {
        // If any of the three permissions is missing, all three are requested through the fragment
        // with BAIDU_READ_PHONE_STATE, so the answer arrives in onRequestPermissionsResult. The
        // request is not awaited: iniData goes on to start location right after.
        if (ActivityCompat.checkSelfPermission(App.mApplication, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(App.mApplication, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(App.mApplication, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(App.mApplication, "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);

        }
    }

    /**
     * 定位监听
     */

    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline readings count. Other types, failures included, are
            // ignored while the client keeps polling every 5000 ms.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                // These statics feed both the nearby search below and every row's distance.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                String address = location.getAddrStr();
                Log.i(TAG, "address:" + address + " latitude:" + latitude + " longitude:" + longitude + "—");

                // isStarted guards the one-shot search. After the first good reading the client is
                // stopped, so a later callback does not search again.
                if (mLocationClient.isStarted()) {
                    /**
                     * 创建POI周边检索请求对象，设置检索参数开始检索
                     */

                    PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
                    nearbySearchOption.location(new LatLng(latitude, longitude));
                    nearbySearchOption.keyword("检察院");
                    // Searches for the keyword within 50000 metres of the reading and takes the
                    // first page only.
                    nearbySearchOption.radius(50000);
                    nearbySearchOption.pageNum(0);
                    poiSearch.searchNearby(nearbySearchOption);
                    /**
                     * 停止定位
                     */
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * 百度检索回馈监听
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        /**
         * 请求结果
         * SearchResult.ERRORNO错误类
         * @param result
         */
        @Override
        public void onGetPoiResult(PoiResult result) {

            // A null result or not-found shows a toast. NO_ERROR with places replaces dataList.
            // Any other error, and a NO_ERROR reply without places, return silently and leave the
            // previous list.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(getActivity(), "附近没有检察院", Toast.LENGTH_LONG).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result == null || result.getAllPoi() == null || result.getAllPoi().size() <= 0) {
                    return;
                }
                dataList.clear();
                // Cleared and refilled in place, because the adapter holds this same list object.
                dataList.addAll(result.getAllPoi());
                // The refresh goes through the handler, so notifyDataSetChanged runs on the
                // handler's looper thread.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                return;
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * Built with the no-arg constructor on the thread that creates the fragment, so messages are
     * handled there. what 0 is the only message sent, and it means the place list changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    CallBackListener callBackListener;

    /**
     * Implemented by the host activity. Click runs together with the EventBus posts from the
     * representative, supervisor and opinion buttons.
     */
    public interface CallBackListener {
        void Click();
    }

    /**
     * Fills in the composite buttons' icons, labels and tap handlers. On each ImageTextButton, the
     * Add handler opens the page titled like its setText label, and the Del handler the page
     * titled like its setText_one label. On each ImageTextRightButton, setText plus setText_two
     * form the first label and setText_Three plus setText_four the second, again Add then Del.
     * Most halves need loginbean, and the case-related ones also need "案管用户".
     */
    public void initView() {
        sue.setImageResource(R.mipmap.sue);
        sue.setImage_one(R.mipmap.administrative_appeal);
        sue.setOnItemClick(new ImageTextButton.OnItemClick() {
            @Override
            public void onItemAddClick() {
                if (loginbean == null) {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                } else {
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("title", "控告");
                    intents.putExtra("url", Const.KG);
                    startActivity(intents);
                }
            }

            @Override
            public void onItemDelClick() {
                if (loginbean == null) {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                } else {
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("title", "行政申诉");
                    intents.putExtra("url", Const.XZSS);
                    startActivity(intents);
                }

            }
        });
        sue.setText_one("行政申诉");
        sue.setText("控告");
        sue.setTextSize(16f);
        criminal_complaint.setImageResource(R.mipmap.criminal_complaint);
        criminal_complaint.setImage_one(R.mipmap.report);
        criminal_complaint.setOnItemClick(new ImageTextButton.OnItemClick() {
            @Override
            public void onItemAddClick() {
                if (loginbean == null) {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                } else {
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("title", "刑事申诉");
                    intents.putExtra("url", Const.XSSS);
                    startActivity(intents);
                }
            }

            @Override
            public void onItemDelClick() {
                // The report half opens ReportActivity with no login check, so reporting works
                // while logged out.
                Intent intents = new Intent(getActivity(), ReportActivity.class);
                intents.putExtra("title", "举报");
                intents.putExtra("url", Const.JB);
                startActivity(intents);
            }
        });
        criminal_complaint.setText_one("举报");
        criminal_complaint.setText("刑事申诉");
        criminal_complaint.setTextSize(16f);
        state_compensation.setImageResource(R.mipmap.state_compensation);
        state_compensation.setImage_one(R.mipmap.ic_jcgj);
        state_compensation.setOnItemClick(new ImageTextButton.OnItemClick() {
            @Override
            public void onItemAddClick() {
                if (loginbean == null) {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                } else {
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("title", "国家赔偿");
                    intents.putExtra("url", Const.GJPC);
                    startActivity(intents);
                }
            }

            @Override
            public void onItemDelClick() {
                if (loginbean == null) {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                } else {
                    // Public-interest clues need a login, yet they open ReportActivity rather than
                    // AppealActivity.
                    Intent intents = new Intent(getActivity(), ReportActivity.class);
                    intents.putExtra("title", "公益诉讼线索");
                    intents.putExtra("url", Const.GYSSXS);
                    startActivity(intents);
                }
            }
        });
        state_compensation.setText_one("公益诉讼");
        state_compensation.setText("国家赔偿");
        state_compensation.setTextSize(16f);
        civil_litigation.setImageResource(R.mipmap.civil_litigation);
        civil_litigation.setImage_one(R.mipmap.check_policeman);
        civil_litigation.setOnItemClick(new ImageTextButton.OnItemClick() {
            @Override
            public void onItemAddClick() {
                if (loginbean == null) {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                } else {
                    Intent intents = new Intent(getActivity(), AppealActivity.class);
                    intents.putExtra("title", "民事申诉");
                    intents.putExtra("url", Const.MSSS);
                    startActivity(intents);
                }
            }
            @Override
            public void onItemDelClick() {
                // Misconduct reports also skip the login check. They open AppealActivity with
                // their own page address.
                Intent i = new Intent(getActivity(), AppealActivity.class);
                i.putExtra("url", Const.JCGJJB);
                i.putExtra("title", "检察干警违法违纪举报");
                startActivity(i);
            }
        });
        civil_litigation.setText_one("检察干警");
        civil_litigation.setText("民事申诉");
        civil_litigation.setTextSize(16f);
        meet_with.setImage_one(R.mipmap.tqyj);
        meet_with.setText("申请阅卷/");
        meet_with.setText_two("会见");
        meet_with.setText_Three("要求听取");
        meet_with.setText_four("意见");
        meet_with.setOnItemClick(new ImageTextRightButton.OnItemClick() {
            @Override
            public void onItemAddClick() {
                if (loginbean != null) {
                    // All six case-related halves of meet_with, tgzj and sqsj share this type scan
                    // and open Const.WYCAJ. Only the title extra differs.
                    int flag = 0;
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 1) {
                        Intent intents = new Intent(getActivity(), AppealActivity.class);
                        intents.putExtra("url", Const.WYCAJ);
                        intents.putExtra("title", "申请阅卷/会见");
                        startActivity(intents);
                    } else {
                        // Logged in without the case-handler type gives a toast here, not the
                        // dialog used by img_check.
                        ToastUtil.showShort(getActivity(), "暂无权限").show();

                    }

                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }
            }

            @Override
            public void onItemDelClick() {
                if (loginbean != null) {
                    int flag = 0;
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 1) {
                        Intent intents = new Intent(getActivity(), AppealActivity.class);
                        intents.putExtra("url", Const.WYCAJ);
                        intents.putExtra("title", "要求听取意见");
                        startActivity(intents);
                    } else {
                        ToastUtil.showShort(getActivity(), "暂无权限").show();

                    }

                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }
            }
        });
        meet_with.setTextSize(13);
        tgzj.setImageResource(R.mipmap.tgzj);
        tgzj.setImage_one(R.mipmap.zxsj);
        tgzj.setText("提供证据      ");
        tgzj.setText_two("材料");
        tgzj.setText_Three("申请自行收集");
        tgzj.setText_four("证据材料");
        tgzj.setOnItemClick(new ImageTextRightButton.OnItemClick() {
            @Override
            public void onItemAddClick() {

                if (loginbean != null) {
                    int flag = 0;
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 1) {
                        Intent intents = new Intent(getActivity(), AppealActivity.class);
                        intents.putExtra("url", Const.WYCAJ);
                        intents.putExtra("title", "提供证据材料");
                        startActivity(intents);
                    } else {
                        ToastUtil.showShort(getActivity(), "暂无权限").show();

                    }

                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }

            }

            @Override
            public void onItemDelClick() {

                if (loginbean != null) {
                    int flag = 0;
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 1) {
                        Intent intents = new Intent(getActivity(), AppealActivity.class);
                        intents.putExtra("url", Const.WYCAJ);
                        intents.putExtra("title", "申请自行收集证据材料");
                        startActivity(intents);
                    } else {
                        ToastUtil.showShort(getActivity(), "暂无权限").show();

                    }

                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }

            }
        });
        tgzj.setTextSize(13);
        sqsj.setImageResource(R.mipmap.sqsj);
        sqsj.setImage_one(R.mipmap.sqbg);
        sqsj.setText("申请收集(调取)");
        sqsj.setText_two("证据材料");
        sqsj.setText_Three("申请变更(解除)");
        sqsj.setText_four("强制措施");
        sqsj.setTextSize(50f);
        sqsj.setOnItemClick(new ImageTextRightButton.OnItemClick() {
            @Override
            public void onItemAddClick() {
                if (loginbean != null) {
                    int flag = 0;
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 1) {
                        Intent intents = new Intent(getActivity(), AppealActivity.class);
                        intents.putExtra("url", Const.WYCAJ);
                        intents.putExtra("title", "申请收集(调取)证据材料");
                        startActivity(intents);
                    } else {
                        ToastUtil.showShort(getActivity(), "暂无权限").show();

                    }

                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }

            }

            @Override
            public void onItemDelClick() {
                if (loginbean != null) {
                    int flag = 0;
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                            break;
                        }
                    }
                    if (flag == 1) {
                        Intent intents = new Intent(getActivity(), AppealActivity.class);
                        intents.putExtra("url", Const.WYCAJ);
                        intents.putExtra("title", "申请变更(解除)强制措施");
                        startActivity(intents);
                    } else {
                        ToastUtil.showShort(getActivity(), "暂无权限").show();

                    }

                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }

            }
        });
        sqsj.setTextSize(12);
        /**
         * 人大代表
         */
        rddb.setImageResource(R.mipmap.rddb);
        rddb.setText("人大代表");
        rddb.setText_two("政协委员联络");
        rddb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean != null) {
                    int flag = 0;
                    // A "人大代表" match sets flag 2 and stops the scan, overriding any earlier 1.
                    // "普通用户" or "案管用户" alone leaves 1. For example, ["普通用户","人大代表"] goes 1 then 2,
                    // so event "0" is posted and Click runs. A list with none of these types
                    // leaves 0, and the tap does nothing.
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("普通用户") || loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                        }
                        if (loginbean.getUserType().get(i).equals("人大代表")) {
                            flag = 2;
                            break;
                        }

                    }
                    if (flag == 2) {
                        EventBus.getDefault().post(new MessageEvent("0"));
                        callBackListener.Click();
                    }
                    if (flag == 1) {
                        // Only flag 1 shows the no-permission toast.
                        ToastUtil.showShort(getActivity(), "暂无权限").show();
                    }
                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }

            }
        });

        rddb.setTextSize(12);
        /**
         * 人民监督员
         */
        rmjdy.setImageResource(R.mipmap.rmjdy);
        rmjdy.setText("人民监督员");
        rmjdy.setText_two("监督服务");
        rmjdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loginbean != null) {
                    int flag = 0;
                    // Same scan, with "人民监督员" as the winning type. Here both 0 and 1 show the
                    // no-permission toast, and success sends event "1".
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("普通用户") || loginbean.getUserType().get(i).equals("案管用户")) {
                            flag = 1;
                        }
                        if (loginbean.getUserType().get(i).equals("人民监督员")) {
                            flag = 2;
                            break;
                        }
                    }
                    if (flag == 2) {
                        callBackListener.Click();
                        EventBus.getDefault().post(new MessageEvent("1"));
                    } else {
                        ToastUtil.showShort(getActivity(), "暂无权限").show();
                    }
                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }
            }
        });
        rmjdy.setTextSize(12);
        /**
         * 益心为公
         */
        gys.setImageResource(R.mipmap.gys);
        gys.setText("益心为公");
        gys.setText_two("检察云平台");
        gys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean == null) {
                    ToastUtil.showShort(getActivity(), "请先登录").show();

                } else {
                    String userName = "";
                    String realName = "";
                    if (loginbean != null) {
                        try {
                            // The username is DES-encrypted and then URL-encoded as UTF-8, while
                            // the real name is passed unchanged. If encoding throws, both remain
                            // empty strings.
                            userName = URLEncoder.encode(DESUtil.encrypt(loginbean.getUsername(), "YOUR_KEY"), "UTF-8");
                            realName = loginbean.getRealName();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the companion app is installed, it opens with these two values. Otherwise
                    // UpdateManager uses the address fetched in onCreateView, and until that fetch
                    // succeeds the user only gets a toast.
                    if (AppJumpUtil.isAppInstalled(getActivity())) {
                        AppJumpUtil.JumpToActivity(getActivity(), userName, realName);
                    } else {
                        if (mDownloadUrlBean != null) {
                            new UpdateManager(getActivity(), mDownloadUrlBean.getDownloadUrl()).checkUpdateInfo();
                        } else {
                            ToastUtil.showShort(getActivity(), "下载地址为空").show();
                        }
                    }
                }
            }
        });
        gys.setTextSize(12);
        /**
         * 群众意见
         */
        qzyj.setImageResource(R.mipmap.qzyj);
        qzyj.setText("群众意见");
        qzyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginbean != null) {
                    // The opinion box needs only a login. Click and event "2" run for any
                    // logged-in user before the type scan.
                    callBackListener.Click();
                    EventBus.getDefault().post(new MessageEvent("2"));
                    for (int i = 0; i < loginbean.getUserType().size(); i++) {
                        if (loginbean.getUserType().get(i).equals("普通用户") || loginbean.getUserType().get(i).equals("案管用户")) {
                            callBackListener.Click();
                            EventBus.getDefault().post(new MessageEvent("2"));
                            break;
                        }
                    }
                } else {
                    ToastUtil.showShort(getActivity(), "请先登录").show();
                }
            }
        });
        qzyj.setText_two("建议箱");
        qzyj.setTextSize(12);


    }

    /**
     * Set by the download-address request in onCreateView. It is null until that request succeeds.
     */
    private DownloadUrlBean mDownloadUrlBean;

    /**
     * Starts every SDK the home screen needs, and only after consent. Order matters: the map SDK
     * is initialised before PoiSearch.newInstance, and the engine reads sdk_path, so that field
     * must already be set. The search listener is registered before getLocation, so the search
     * started by the first reading has a receiver.
     */
    private void iniData() {
        /**
         * 百度定位，sdk使用
         *
         */
        SDKInitializer.initialize(App.mApplication);
        SDKInitializer.setHttpsEnable(true);
        poiSearch = PoiSearch.newInstance();

        /*设置sdk初始化参数*/
        Configs configs = new Configs();
        configs.setRootPath(sdk_path);
        // The certificate text goes to the engine unchanged for its HTTPS connections to the root
        // path.
        configs.setHttpsCert("MIIFUzCCBDugAwIBAgIRAOaqaVpMdPzWDY7w+ioHk2YwDQYJKoZIhvcNAQELBQAw\ngZAxCzAJBgNVBAYTAkdCMRswGQYDVQQIExJHcmVhdGVyIE1hbmNoZXN0ZXIxEDAO\nBgNVBAcTB1NhbGZvcmQxGjAYBgNVBAoTEUNPTU9ETyBDQSBMaW1pdGVkMTYwNAYD\nVQQDEy1DT01PRE8gUlNBIERvbWFpbiBWYWxpZGF0aW9uIFNlY3VyZSBTZXJ2ZXIg\nQ0EwHhcNMTgwMjA5MDAwMDAwWhcNMjEwMjA4MjM1OTU5WjBcMSEwHwYDVQQLExhE\nb21haW4gQ29udHJvbCBWYWxpZGF0ZWQxHjAcBgNVBAsTFUVzc2VudGlhbFNTTCBX\naWxkY2FyZDEXMBUGA1UEAwwOKi4xMjMwOS5nb3YuY24wggEiMA0GCSqGSIb3DQEB\nAQUAA4IBDwAwggEKAoIBAQCLVpaMkTr6k7KFyWQPbcLS/A4hTpRibCfrKLgRGgpF\nrpmfvbPXti5EdpICD0EhGDWnTW5Yu5+edII1eBWgrGG79tgqXEjRnX+kDppZ8Gr5\nnXxNQDyc+WsGLiBh/n8qjTBEmAZF9HIum4oB8/su0mRp9QrOALAwiwJ5QsE43M1f\neskpOGmYN7HYXtXMWiStnun9Tbc7RxUWY/B2qZSwVoU+9lkB5FXXYn4e8fFRtL7b\nvIsoKkf4A38rfHH5KiR/abRWW9vTUi//1gZKubC//i/5iJX3FD5NSdBDe7y9O+Bi\nTRj8X2H8Und0BFSafCuuWVkWWHY757x/1JF35wILkRI5AgMBAAGjggHZMIIB1TAf\nBgNVHSMEGDAWgBSQr2o6lFoL2JDqElZz30O0Oija5zAdBgNVHQ4EFgQUXEPtuuAS\n6aZXQB77cFlqp+iCLZ4wDgYDVR0PAQH/BAQDAgWgMAwGA1UdEwEB/wQCMAAwHQYD\nVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCME8GA1UdIARIMEYwOgYLKwYBBAGy\nMQECAgcwKzApBggrBgEFBQcCARYdaHR0cHM6Ly9zZWN1cmUuY29tb2RvLmNvbS9D\nUFMwCAYGZ4EMAQIBMFQGA1UdHwRNMEswSaBHoEWGQ2h0dHA6Ly9jcmwuY29tb2Rv\nY2EuY29tL0NPTU9ET1JTQURvbWFpblZhbGlkYXRpb25TZWN1cmVTZXJ2ZXJDQS5j\ncmwwgYUGCCsGAQUFBwEBBHkwdzBPBggrBgEFBQcwAoZDaHR0cDovL2NydC5jb21v\nZG9jYS5jb20vQ09NT0RPUlNBRG9tYWluVmFsaWRhdGlvblNlY3VyZVNlcnZlckNB\nLmNydDAkBggrBgEFBQcwAYYYaHR0cDovL29jc3AuY29tb2RvY2EuY29tMCcGA1Ud\nEQQgMB6CDiouMTIzMDkuZ292LmNuggwxMjMwOS5nb3YuY24wDQYJKoZIhvcNAQEL\nBQADggEBAD89qhu3aVKBJQutmp0OwolotWpkkqa9pwcl4AWN1AoXQwisW7i6ITSy\nAhd7hmywPOEHhkzHOwxZOS8l50W7e+vMPfqhgIt5RDY/ivya/xpFHf/XBFnf6EdK\ndX9V/s3MZQJtz7fTmKBZ9HjvTJ0MiPC4un/rptgOUrMzoddQnYitHD3LP9IkMCI2\ne/6O1gDQUKE8TmmlGwn7fWNRmsA2fvNORzjzJ/0Ot1hhI+g8yK9QOTv4a8xorNEk\nfIbbxBMSDNBVP6eSJhBOnMAcisx5ibRPlSIOrax2O2Ps5Dzjy93rPyYlYe+CJ9UR\ndINvz2hBlwIVJFTOeIKqiUhuBPmdo5c=");
        try {
            // A failing constructor shows its message in a toast and leaves moKeyEngine null. The
            // scan button then reports that the setup failed.
            moKeyEngine = new MoKeyEngine(getActivity(), configs);
        } catch (Exception e) {
            System.out.println("初始化" + e.getMessage());
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        /**
         * 允许屏幕截屏
         */
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        /**
         * 确认权限
         */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks apply only from API 23, so older devices go straight to
            // location.
            showContacts();
        }
        /**
         * 百度定位，定位监听初始化
         */
        mLocationClient = new LocationClient(App.mApplication);
        mBDLocationListener = new MyBDLocationListener();
        // The client is built on the application context so it does not hold the activity. The
        // listener must be registered before getLocation starts the client.
        mLocationClient.registerLocationListener(mBDLocationListener);
        /**
         * 百度检索，初始 结果监听
         */

        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        // Starts location. Everything above must already be in place, including the client and the
        // search listener.
        getLocation(null);
    }
}
