package callback;

import java.util.List;

/**
 * Stands in for the runtime-permission library's callback (no registry serves it): told whether
 * the permissions a PermissionRequester checked are granted, or which of them are denied.
 */
public interface PermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
