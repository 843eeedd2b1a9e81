package device;

import android.content.Context;
import android.provider.Settings;

import location.NetworkLocationHelper;

/**
 * The device's identity and the address of a position, as stored with check-ins, locations and
 * responses.
 */
public class DeviceInfo {

    /** The device's Android id, "NA" when it has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? "NA" : id;
    }

    public static String getAddress(Context context, double latitude, double longitude) {
        return NetworkLocationHelper.getAddress(context, latitude, longitude);
    }
}
