/*
 * Robolectric tests of the nearby-office list in HomePageFragment. Each test calls Support.consent
 * and Support.locate before app.home(). The first checks the nine listed offices, their distance
 * format, dialing and map navigation; the second feeds a denied permission result straight into
 * onRequestPermissionsResult, then grants the permission and advances time to see the list fill.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.latestMessage;
import static servicecenter.rxkj.com.servicecentercon.Support.text;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    @Rule
    public final Support.Running app = new Support.Running();

    @Test
    public void listsOfficesWithin50kmDialsAndGuides() throws Exception {
        Support.consent();
        Support.locate();
        HomeActivity home = app.home();
        ListView list = Support.fragment(home, HomePageFragment.class).getView().findViewById(R.id.list_item);
        Support.waitUntil(() -> list.getAdapter().getCount() > 0);
        // Distances under one kilometre show in metres with two decimals, as 333.58米; larger ones
        // in kilometres, as 4.47千米.
        assertEquals(9, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("北京市东城区人民检察院", text(first, R.id.address));
        assertEquals("010-12309002", text(first, R.id.phone_number));
        assertEquals("333.58米", text(first, R.id.distance));
        assertEquals("北京市西城区人民检察院", text(second, R.id.address));
        assertEquals("4.47千米", text(second, R.id.distance));

        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        first.findViewById(R.id.get_phone).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12309002", dial.getDataString());

        // Without Baidu Map installed, the go button shows a message and starts nothing; after the
        // package is registered it starts an Intent whose data is a baidumap direction URI
        // carrying the office's coordinates and name, in Intent.toUri form ending in
        // #Intent;...;end.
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

    @Test
    public void deniedLocationListsNothingAndSaysSo() {
        Support.consent();
        Support.locate();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = app.home();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Three results are delivered, two denied and one granted; the two denials alone are
        // enough for the failure toast.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("获取位置权限失败，请手动开启", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = Support.fragment(home, HomePageFragment.class).getView().findViewById(R.id.list_item);
        assertEquals(0, list.getAdapter().getCount());

        // No new permission result is delivered here: after only the grant, the list must fill
        // within five seconds of looper time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(9, list.getAdapter().getCount());
    }
}
