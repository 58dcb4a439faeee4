/* Stand-in for the map search service (com.baidu.mapapi.search.poi.PoiSearch): written for this project; not the real library.
 * Searches the places of the data file mapsearch/places.json (on the class path): those whose name holds the
 * keyword and that lie within the radius of the point, nearest first, page pageNum of 10. The result goes to
 * the listener on the main looper: NO_ERROR with the places, or RESULT_NOT_FOUND with no list. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final String PLACES = "mapsearch/places.json";
    private static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : loadPlaces()) {
            if (place.name.contains(option.keyword)
                    && DistanceUtil.getDistance(center, place.location) <= option.radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(center, a.location),
                        DistanceUtil.getDistance(center, b.location));
            }
        });
        int from = option.pageNum * PAGE_SIZE;
        final PoiResult result = new PoiResult();
        if (from < found.size()) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.allPoi = new ArrayList<>(found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    /** Ends the search: results still on their way are dropped. */
    public void destroy() {
        listener = null;
    }

    private List<PoiInfo> loadPlaces() {
        List<PoiInfo> places = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(PLACES)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                PoiInfo place = new PoiInfo();
                place.name = item.getString("name");
                place.phoneNum = item.getString("phoneNum");
                place.location = new LatLng(item.getDouble("latitude"), item.getDouble("longitude"));
                places.add(place);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + PLACES, e);
        }
        return places;
    }
}
