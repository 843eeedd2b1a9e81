package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks one provider of Android's LocationManager for one fix and hands it on once, on the main
 * thread: the first update, or after TIMEOUT the provider's last known fix (null when there is
 * none, the provider is off or the permission is missing).
 */
class SingleFix {

    interface Receiver {
        void onFix(Location location);
    }

    static final long TIMEOUT = 30000;

    static void request(Context context, final String provider, final Receiver receiver) {
        final LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        final Handler handler = new Handler(Looper.getMainLooper());
        if (lm == null || !lm.getAllProviders().contains(provider) || !lm.isProviderEnabled(provider)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onFix(null);
                }
            });
            return;
        }
        final boolean[] done = {false};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (!done[0]) {
                    done[0] = true;
                    lm.removeUpdates(this);
                    receiver.onFix(location);
                }
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            done[0] = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onFix(null);
                }
            });
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    lm.removeUpdates(listener);
                    Location last = null;
                    try {
                        last = lm.getLastKnownLocation(provider);
                    } catch (SecurityException e) {
                        // no permission: no fix
                    }
                    receiver.onFix(last);
                }
            }
        }, TIMEOUT);
    }
}
