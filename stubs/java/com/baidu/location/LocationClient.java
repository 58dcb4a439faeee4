/* Stand-in for the location SDK's client (com.baidu.location.LocationClient): written for this project; not the real library.
 * The device's position comes from the platform's last known location (android.location.LocationManager,
 * GPS provider first, then NETWORK). After start(), it is handed to the registered listeners later, on the
 * main looper; with a scan span of 1000 ms or more set, this repeats every span while started. When no
 * last known location exists, or the app holds neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION,
 * a failure is delivered instead, as the SDK does: locType TypeCriteriaException at 4.9E-324, 4.9E-324. */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            Location last = lastKnownLocation();
            BDLocation location = last == null
                    ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, BDLocation.TypeCriteriaException)
                    : new BDLocation(last.getLatitude(), last.getLongitude(), LocationManager.GPS_PROVIDER.equals(
                            last.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<String> providers = manager.getAllProviders();
        String[] order = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : order) {
            if (!providers.contains(provider)) {
                continue;
            }
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return null;
    }
}
