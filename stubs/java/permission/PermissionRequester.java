package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lorvotix.crisil.Cleardata;

import java.util.ArrayList;
import java.util.List;

import callback.PermissionCallback;

/**
 * Stands in for the runtime-permission library's requester (no registry serves it):
 * PermissionRequester.create().setPermissionListener(callback).setDeniedMessage(text)
 * .setPermissions(permissions).check(). check() tells the callback at once when every permission
 * is granted; otherwise PermissionActivity asks the user for the missing ones, shows the denied
 * message when some are refused, and reports granted or the denied list.
 */
public class PermissionRequester {

    /** The request PermissionActivity is working on. */
    static PermissionRequester pending;

    PermissionCallback listener;
    String deniedMessage;
    String[] permissions = new String[0];

    public static PermissionRequester create() {
        return new PermissionRequester();
    }

    public PermissionRequester setPermissionListener(PermissionCallback listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequester setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionRequester setPermissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void check() {
        Context context = Cleardata.getInstance();
        List<String> missing = denied(context);
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        pending = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The permissions of this request that are not granted. */
    List<String> denied(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (permission != null && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    void report(List<String> deniedPermissions) {
        if (listener == null) {
            return;
        }
        if (deniedPermissions.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(deniedPermissions);
        }
    }
}
