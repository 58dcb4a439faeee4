/*
 * Tests MoreJcyActivity's list of offices near a located position and its region picker dialog.
 * The picker walks from the top level down to county offices and fetches each lower level from the
 * server. setUp supplies a location through Support.locate, starts the activity, waits for the
 * list to fill, then opens the picker and keeps the dialog and its RecyclerView in fields. pick()
 * clicks a view and polls until the picker shows exactly the given names. Confirm replaces the
 * list with the shown level's offices; cancel leaves the list unchanged. Two tests cover location
 * permission granted late and the activity destroyed before a position arrives.
 */
package servicecenter.rxkj.com.servicecentercon.view.morejcy;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreJcyActivityTest {
    @Rule
    public final Support.Running app = new Support.Running();
    private MoreJcyActivity activity;
    private ListView list;
    private Dialog picker;
    private RecyclerView regions;

    @Before
    public void setUp() throws Exception {
        // Called before the activity starts so its first launch can get a position and load nearby
        // offices.
        Support.locate();
        activity = app.start(MoreJcyActivity.class, null);
        list = activity.findViewById(R.id.list_item);
        Support.waitUntil(() -> list.getAdapter().getCount() > 0);
        activity.findViewById(R.id.search).performClick();
        picker = ShadowDialog.getLatestDialog();
        regions = picker.findViewById(R.id.recycler_view);
    }

    /**
     * Reads only the rows laid out as children, so the names are what the dialog currently
     * displays.
     */
    private List<String> regionNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < regions.getChildCount(); i++) {
            names.add(((TextView) regions.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private void pick(View view, String... names) throws Exception {
        view.performClick();
        // Each level arrives asynchronously. Exact list equality also rejects a level that is
        // still stale.
        Support.waitUntil(() -> regionNames().equals(Arrays.asList(names)));
    }

    @Test
    public void listsOfficesWithin100kmAndPicksRegionDownToCounty() throws Exception {
        // Ten offices lie within range of the located position, and the tenth row's address is
        // checked.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("涿州市人民检察院", Support.text(list.getAdapter().getView(9, null, list), R.id.address));

        pick(picker.findViewById(R.id.countries), "最高人民检察院");
        pick(regions.getChildAt(0), "北京市人民检察院", "上海市人民检察院");
        pick(regions.getChildAt(0), "北京市人民检察院第一分院", "北京市人民检察院第二分院");
        pick(regions.getChildAt(0), "北京市东城区人民检察院", "北京市西城区人民检察院");
        // The county level has nothing below it, so clicking a row only shows a message.
        regions.getChildAt(0).performClick();
        assertEquals("没有下级了", Support.latestMessage());

        // Confirm closes the dialog and loads the shown level's offices into the list, which gives
        // two rows here.
        picker.findViewById(R.id.confirm).performClick();
        assertFalse(picker.isShowing());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("北京市西城区人民检察院", Support.text(row, R.id.address));
        assertEquals("010-66000102", Support.text(row, R.id.phone_number));

        activity.findViewById(R.id.search).performClick();
        pick(picker.findViewById(R.id.countries), "最高人民检察院");
        // Cancel must keep the confirmed list even though the picker has moved back to the top
        // level.
        picker.findViewById(R.id.cancel).performClick();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void emptyLowerLevelKeepsTheListAndTabsChangeTheLevel() throws Exception {
        pick(picker.findViewById(R.id.province), "北京市人民检察院", "上海市人民检察院");
        pick(regions.getChildAt(0), "北京市人民检察院第一分院", "北京市人民检察院第二分院");
        // The second branch office has no lower level. Waiting for a dialog other than the picker
        // shows the request was made.
        regions.getChildAt(1).performClick();
        Support.waitUntil(() -> ShadowDialog.getLatestDialog() != picker);
        assertEquals("没有下级了", Support.latestMessage());
        assertEquals(Arrays.asList("北京市人民检察院第一分院", "北京市人民检察院第二分院"), regionNames());
        // The area tab keeps the rgb(0xf9, 0x44, 0x5a) highlight, so the picker stays on that
        // level and its rows.
        assertEquals(Color.rgb(0xf9, 0x44, 0x5a), ((TextView) picker.findViewById(R.id.area)).getCurrentTextColor());

        // Tab clicks move back up the levels. From the province tab, the second province's branch
        // can be reached, and the top-level tab starts the walk again.
        pick(picker.findViewById(R.id.province), "北京市人民检察院", "上海市人民检察院");
        pick(regions.getChildAt(1), "上海市人民检察院第一分院");

        pick(picker.findViewById(R.id.countries), "最高人民检察院");
        pick(regions.getChildAt(0), "北京市人民检察院", "上海市人民检察院");
        pick(regions.getChildAt(0), "北京市人民检察院第一分院", "北京市人民检察院第二分院");
    }

    @Test
    public void lowerLevelReplyWithoutListKeepsTheList() throws Exception {
        pick(picker.findViewById(R.id.province), "北京市人民检察院", "上海市人民检察院");
        pick(regions.getChildAt(0), "北京市人民检察院第一分院", "北京市人民检察院第二分院");
        AtomicBoolean served = new AtomicBoolean();
        // A local HttpServer on a free port answers every path with code "102" and no list.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"102\",\"msg\":\"参数错误\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.set(true);
        });
        refusing.start();
        // BaseUrl is static, so it is pointed at the refusing server for one click and then
        // restored to app.server. The following click, on an empty level, then goes to the usual
        // backend.
        NetConstant.BaseUrl = "http://127.0.0.1:" + refusing.getAddress().getPort();
        regions.getChildAt(0).performClick();
        Support.waitUntil(served::get);
        refusing.stop(0);
        NetConstant.BaseUrl = app.server.url();
        regions.getChildAt(1).performClick();
        Support.waitUntil(() -> "没有下级了".equals(Support.latestMessage()));
        // After both the reply without a list and the empty level, the picker must still show the
        // same two rows.
        assertEquals(Arrays.asList("北京市人民检察院第一分院", "北京市人民检察院第二分院"), regionNames());
    }

    @Test
    public void locationGrantedAfterTheFirstLaunchStillFindsOffices() {
        // With location denied at launch, a fix supplied afterwards plus five seconds of looper
        // time must still fill ten rows.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ListView later = app.start(MoreJcyActivity.class, null).findViewById(R.id.list_item);
        Support.locate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(10, later.getAdapter().getCount());
    }

    @Test
    public void leavingBeforeAFixStopsLocating() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The activity runs through its whole lifecycle to destroy without a location grant. The
        // static currentLatitude is then cleared, so a later fix must not change it.
        Robolectric.buildActivity(MoreJcyActivity.class).setup().pause().stop().destroy();
        MoreJcyActivity.currentLatitude = 0;
        Support.locate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Delta 0 makes this an exact check that no fix was stored after the activity was gone.
        assertEquals(0, MoreJcyActivity.currentLatitude, 0);
    }
}
