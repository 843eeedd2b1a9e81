package location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.Locale;

/**
 * One fix from the network provider, the address of a position, and the kind of connection the
 * device is on.
 */
public class NetworkLocationHelper {

    public interface NetworkLocationListener {
        /** The fix, or null when the provider is off or gives none in time. */
        void onLocation(Location location);
    }

    public void requestLocation(Context context, final NetworkLocationListener listener) {
        SingleFix.request(context, LocationManager.NETWORK_PROVIDER, new SingleFix.Receiver() {
            @Override
            public void onFix(Location location) {
                listener.onLocation(location);
            }
        });
    }

    /** The address lines of the position joined by spaces, "Not Available" when none is found. */
    public static String getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.ENGLISH).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (text.length() > 0) {
                        text.append(' ');
                    }
                    text.append(address.getAddressLine(i));
                }
                if (text.length() > 0) {
                    return text.toString();
                }
            }
        } catch (Exception e) {
            // no geocoder or no network: no address
        }
        return "Not Available";
    }

    /** The active connection's kind ("WIFI", "MOBILE", ...), "NA" when offline. */
    public static String getInternetSource(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "NA";
    }
}
