/*
 * Lists nearby procuratorates and entries picked from MyDialog, one at a time. initData builds the
 * list and starts the location client. MyBDLocationListener takes the first usable fix, stores it
 * in the static coordinates and runs one nearby POI search. poiSearchListener then appends the
 * hits to dataList and posts to handler, so the adapter is refreshed on the activity's thread. The
 * type field chooses what the adapter shows: POI results (0) or dialog entries (1). Each row
 * offers dialing its number and driving directions in an external map app, and POI rows also show
 * their distance.
 */
package servicecenter.rxkj.com.servicecentercon.view.morejcy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.bean.DialogBean;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;
import servicecenter.rxkj.com.servicecentercon.view.dialog.MyDialog;

//附近检查院
public class MoreJcyActivity extends BaseActivity implements View.OnClickListener {
    ImageView back;
    RelativeLayout search;
    MyDialog dialog;
    private ListView list_item;
    private ListAdapter adapter;

    private LocationClient mLocationClient;
    /**
     * Static, so the last fix outlives this activity instance; both stay 0.0 until the listener
     * accepts a location, and getView measures every POI distance from them.
     */
    public static double currentLongitude = 0.0, currentLatitude = 0.0;
    /**
     * Request code passed with the three location and phone-state permissions asked for in
     * showContacts.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;// 定位权限请求
    private BDLocationListener mBDLocationListener;
    /**
     * Created with the activity and released in onDestroy; its result listener is only attached in
     * getLocation.
     */
    PoiSearch poiSearch = PoiSearch.newInstance();
    /**
     * POI rows for type 0; created in initData, appended to by the search listener, and cleared
     * when a dialog selection switches to type 1.
     */
    private List<PoiInfo> dataList;
    /**
     * 0 shows dataList, 1 shows mlist; it starts at 0, only the dialog callback sets it to 1, and
     * nothing here sets it back.
     */
    private int type;
    private List<DialogBean.ResultBean> mlist = new ArrayList<>();

    /**
     * Uses the thread that created the activity, so the adapter is notified there rather than
     * inside the search callback; what 0 is the only message acted on.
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

    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null result or not-found both end here with a toast and leave the list unchanged;
            // other error codes reach the NO_ERROR check and are dropped without notice.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(MoreJcyActivity.this, "附近没有检察院", Toast.LENGTH_LONG).show();
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    // Appends rather than replaces, so a later search would add to rows already
                    // shown.
                    dataList.addAll(poiResult.getAllPoi());
                    final Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }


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
     * Builds the dialog once and reuses it on later taps; a selection closes it, switches to type
     * 1, drops the POI rows and installs the chosen entries before refreshing.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new MyDialog(MoreJcyActivity.this, R.style.MyDialog);
            dialog.setOnViewClick(new MyDialog.LeaveMyDialogListener() {
                @Override
                public void onClick(List<DialogBean.ResultBean> list) {
                    dialog.dismiss();
                    type = 1;
                    dataList.clear();
                    // Copied into a new ArrayList so later changes to the dialog's own list do not
                    // alter the rows shown.
                    mlist = new ArrayList<>(list);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
        dialog.show();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.morejcy;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收poi
        poiSearch.destroy();
        // Stops updates here too, since the listener only stops the client after it accepts a fix.
        mLocationClient.stop();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected void initview() {


    }

    /**
     * Warns and asks only when any one of the three permissions is missing; the answer is not
     * awaited, so initData goes on to getLocation straight after.
     */
    public void showContacts() {
        if (ActivityCompat.checkSelfPermission(App.mApplication, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(App.mApplication, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(App.mApplication, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(App.mApplication,"没有权限,请手动开启定位权限",Toast.LENGTH_SHORT).show();
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE},
                    BAIDU_READ_PHONE_STATE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the search row is routed here; the back button has its own listener.
            case R.id.search:
                showDialog();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SDKInitializer.initialize(App.mApplication);

        // Must exist before the adapter is created, because getCount reads it while type is 0.
        dataList = new ArrayList<>();
        back = (ImageView) findViewById(R.id.back);

        search = (RelativeLayout) findViewById(R.id.search);
        search.setOnClickListener(this);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list_item = (ListView) findViewById(R.id.list_item);
        adapter = new ListAdapter(0);
        list_item.setAdapter(adapter);
        // Runtime permission checks apply from Android 6.0; earlier versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showContacts();
        }
        // Runs even if the permissions were just requested and not yet granted.
        getLocation();
    }

    /**
     * Configures a high-accuracy client with 5000 ms updates in bd09ll coordinates and starts it,
     * then registers the fix listener and binds the POI result listener; each fix goes to
     * MyBDLocationListener.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();//配置定位参数
        //LocationMode.Hight_Accuracy 高精度 定位准确性高，但是消耗电量
        // LocationMode.Battery_Saving 低功耗 但是精度较低
        // LocationMode.Device_Sensors 仅用设备 使用gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//设置返回值的坐标类型
        //设置发起定位请求的时间间隔为5000ms
        option.setScanSpan(5000);
        //要求返回附加信息，其中包括地址 。如果这里设置为false就只会返回经纬度的信息
        option.setIsNeedAddress(true);
        //使能位置更新，如果为true则设备方向变化会有回调，如果为false就没有回调
        option.setNeedDeviceDirect(true);
        mLocationClient = new LocationClient(App.mApplication);//声明LocationClient类
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);
        // Must be bound before the first accepted fix calls searchNearby, or its results would
        // have no receiver.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView address;
        TextView phone_number;
        TextView distance;
        ImageView get_phone;
        ImageView go;

    }

    /**
     * Reads the outer type field on every call to pick its source, so type and the matching list
     * must be changed together before notifyDataSetChanged.
     */
    class ListAdapter extends BaseAdapter {
        private int checkPosition;

        public ListAdapter(int checkPosition) {
            this.checkPosition = checkPosition;
        }

        public void setCheckposition(int checkPosition) {
            this.checkPosition = checkPosition;
        }

        @Override
        public int getCount() {
            if (type == 0) {
                return dataList.size();
            } else {
                return mlist.size();
            }

        }

        @Override
        public Object getItem(int position) {
            if (type == 0) {
                return dataList.get(position);
            } else {
                return mlist.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when given, then fills it from dataList or mlist by type; the
         * listeners are set again on every call, so a recycled row does not keep handlers for its
         * old position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MoreJcyActivity.this).inflate(R.layout.jcyaddpter, null);
                holder.address = convertView
                        .findViewById(R.id.address);
                holder.phone_number = convertView
                        .findViewById(R.id.phone_number);

                holder.distance = convertView
                        .findViewById(R.id.distance);

                holder.get_phone = convertView
                        .findViewById(R.id.get_phone);

                holder.go = convertView
                        .findViewById(R.id.go);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (type == 0) {
                // Straight-line distance in metres from the last fix to this POI; before any fix
                // arrives the start point is 0.0, 0.0.
                LatLng gp1 = new LatLng(currentLatitude, currentLongitude);
                LatLng gp2 = new LatLng(dataList.get(position).location.latitude,dataList.get(position).location.longitude);
                Double distance = DistanceUtil.getDistance(gp1, gp2);
                BigDecimal bg = new BigDecimal(distance);
                // Rounded half-up to two decimals, e.g. 1234.567 becomes 1234.57.
                Double lenth = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.phone_number.setText(dataList.get(position).phoneNum == null ? "" : dataList.get(position).phoneNum);
                holder.address.setText(dataList.get(position).name + "");
                // From 1000 m on it shows kilometres, rounded again: 1234.57 gives 1.23457, then
                // 1.23 千米; below that the metre value shows as is, e.g. 845.3 米.
                if (lenth >= 1000) {
                    Double lent_km = lenth / 1000;
                    BigDecimal bg_km = new BigDecimal(lent_km);
                    Double lenth_km_str = bg_km.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    holder.distance.setText(lenth_km_str + "千米");
                } else {
                    holder.distance.setText(lenth + "米");
                }
                holder.go.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked on each tap, so installing the map app later takes effect
                        // without reopening the list.
                        boolean bd_installed = isInstalled("com.baidu.BaiduMap");
                        // 打开百度地图客户端
                        if (bd_installed) {
                            Intent intent = new Intent();
                            // Asks for driving directions to this POI's coordinates and name.
                            intent.setData(Uri
                                    .parse("baidumap://map/direction?destination=latlng:" + dataList.get(position).location.latitude + "," + dataList.get(position).location.longitude + "|name:" + dataList.get(position).name + "&mode=driving&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(MoreJcyActivity.this, "请先安装百度地图客户端").show();
                        }
                    }
                });
                // 每一行拨打自己的号码
                final String dialNumber = holder.phone_number.getText() + "";
                // dialNumber is read back from the TextView just filled, so an entry with no
                // number opens the dialer empty; ACTION_DIAL only pre-fills the dialer and places
                // no call.
                holder.get_phone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + dialNumber));
                        startActivity(dialIntent);
                    }
                });
                holder.phone_number.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + dialNumber));
                        startActivity(dialIntent);
                    }
                });

            } else if (type == 1) {
                holder.address.setText(mlist.get(position).getFullName() + "");
                // Dialog entries show no distance, and because type never returns to 0 here,
                // recycled rows never need the view shown again.
                holder.distance.setVisibility(View.GONE);
                holder.phone_number.setText(mlist.get(position).getPhone() == null ? "" : mlist.get(position).getPhone());
                holder.go.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean bd_installed = isInstalled("com.baidu.BaiduMap");
                        // 打开百度地图客户端
                        if (bd_installed) {
                            Intent intent = new Intent();
                            intent.setData(Uri
                                    .parse("baidumap://map/direction?destination=latlng:" + currentLatitude + "," + currentLongitude + "|name:" + mlist.get(position).getFullName() + "&mode=driving&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                            startActivity(intent);
                        } else {
                            ToastUtil.showShort(MoreJcyActivity.this, "请先安装百度地图客户端").show();
                        }
                    }
                });
                // 每一行拨打自己的号码
                final String dialNumber = holder.phone_number.getText() + "";
                holder.get_phone.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + dialNumber));
                        startActivity(dialIntent);
                    }
                });
                holder.phone_number.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + dialNumber));
                        startActivity(dialIntent);
                    }
                });
            }

            return convertView;
        }
    }


    //定位监听
    private class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS, network and offline fixes are accepted; any other type leaves the
            // coordinates unchanged and waits for the next 5000 ms update.
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                currentLatitude = bdLocation.getLatitude();
                currentLongitude = bdLocation.getLongitude();
                String address = bdLocation.getAddrStr();
                Log.i(TAG, "address:" + address + " latitude:" + currentLatitude + " longitude:" + currentLongitude + "—");
                // With the stop below, the first accepted fix is the only one that starts a
                // search, because later callbacks find the client stopped.
                if (mLocationClient.isStarted()) {
                    PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
                    nearbySearchOption.location(new LatLng(currentLatitude, currentLongitude));
                    nearbySearchOption.keyword("检察院");
                    // Radius is in metres, so 100 km; pageNum 0 asks for the first page of results
                    // only.
                    nearbySearchOption.radius(100000);
                    nearbySearchOption.pageNum(0);
                    poiSearch.searchNearby(nearbySearchOption);
                    mLocationClient.stop();
                }
            }
        }
    }

    /**
     * Scans every installed package for an exact name match and returns false when the list is
     * null or has no match.
     */
    private boolean isInstalled(String packageName) {
        //获取PackageManager实例
        PackageManager pm = App.getContext().getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
