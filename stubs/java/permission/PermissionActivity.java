package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;

/**
 * Part of the runtime-permission library's stand-in: the screen that asks the user for the
 * permissions PermissionRequester found missing, then reports to its callback and closes.
 */
public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 4711;

    private PermissionRequester request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = PermissionRequester.pending;
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (request == null || permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        final List<String> denied = request.denied(this);
        if (denied.isEmpty() || request.deniedMessage == null) {
            done(denied);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(request.deniedMessage)
                .setCancelable(false)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        done(denied);
                    }
                })
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                        done(denied);
                    }
                })
                .show();
    }

    private void done(List<String> denied) {
        if (PermissionRequester.pending == request) {
            PermissionRequester.pending = null;
        }
        request.report(denied);
        finish();
    }
}
