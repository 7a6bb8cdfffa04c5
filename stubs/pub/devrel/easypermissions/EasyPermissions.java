// Stand-in for EasyPermissions (pub.devrel.easypermissions): asks Android for runtime permissions and sorts
// the answers into granted and denied lists for the host's PermissionCallbacks.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EasyPermissions {

    /** Implemented by whoever wants the sorted answers (usually the activity itself). */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {
    }

    /** True when every one of perms is granted to the app. */
    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (perms == null) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks Android for those of perms that are not granted yet; the answer comes back through the
     * host's onRequestPermissionsResult, which should hand it to {@link #onRequestPermissionsResult}.
     * When all are granted already, the host (if it is a PermissionCallbacks) is told at once with
     * onPermissionsGranted(requestCode, all perms). The rationale is not shown by this stand-in.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        if (host == null) {
            throw new IllegalArgumentException("host is null");
        }
        String[] asked = perms == null ? new String[0] : perms;
        List<String> missing = new ArrayList<>();
        for (String perm : asked) {
            if (ContextCompat.checkSelfPermission(host, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            if (host instanceof PermissionCallbacks) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(asked)));
            }
            return;
        }
        ActivityCompat.requestPermissions(host, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Sorts one Android answer into granted and denied permissions and tells every receiver that is a
     * PermissionCallbacks: onPermissionsGranted when some were granted, onPermissionsDenied when some
     * were denied (both can be called for one answer).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (permissions != null && grantResults != null) {
            int n = Math.min(permissions.length, grantResults.length);
            for (int i = 0; i < n; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
        }
        if (receivers == null) {
            return;
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, new ArrayList<>(granted));
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, new ArrayList<>(denied));
            }
        }
    }
}
