package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        closeDialogs();
    }

    /** TextDialogs close themselves from a timer: close them all now, not during the next test. */
    public static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    /** Location granted; the device is 334 m from 东城区人民检察院 in places.json. */
    public static void locate() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.925);
        here.setLongitude(116.416);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The text of the TextDialog shown last (ToastUtil.showShort). */
    public static String latestMessage() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    public static View homePage(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOfficesWithin50kmDialsAndGuides() throws Exception {
        server = Support.startBackend();
        Support.consent();
        locate();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = homePage(home).findViewById(R.id.list_item);
        Support.waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(9, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("北京市东城区人民检察院", text(first, R.id.address));
        assertEquals("010-12309002", text(first, R.id.phone_number));
        assertEquals("333.58米", text(first, R.id.distance));
        assertEquals("北京市西城区人民检察院", text(second, R.id.address));
        assertEquals("4.47千米", text(second, R.id.distance));

        first.findViewById(R.id.get_phone).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12309002", dial.getDataString());

        first.findViewById(R.id.go).performClick();
        assertEquals("请先安装百度地图客户端", latestMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(home.getPackageManager()).installPackage(map);
        first.findViewById(R.id.go).performClick();
        assertEquals("baidumap://map/direction?destination=latlng:39.928,116.416|name:北京市东城区人民检察院"
                        + "&mode=driving&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
