package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * One fix from the GPS provider.
 */
public class GpsLocationHelper {

    public interface GpsLocationListener {
        /** The fix, or null when GPS is off or gives none in time. */
        void onLocation(Location location);
    }

    public void requestLocation(Context context, final GpsLocationListener listener) {
        SingleFix.request(context, LocationManager.GPS_PROVIDER, new SingleFix.Receiver() {
            @Override
            public void onFix(Location location) {
                listener.onLocation(location);
            }
        });
    }
}
