package app.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;

public abstract class PermissionManager {

    public static int requestCode;
    public static HashMap<PermissionRequest, Runnable> pendingCallbacks = new HashMap<>();

    /**
     * The callback is removed whether or not permission was granted, and runs only if there are
     * results and every one is granted.
     */
    public static void dispatchPermissionResult(final Activity activity, final int requestCode, final String permissions[], final int[] grantResults) {
        PermissionRequest request = new PermissionRequest(activity, requestCode, permissions);
        Runnable callback = pendingCallbacks.remove(request);
        // An empty result array means the request was interrupted: nothing was granted.
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            granted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted && callback != null)
            callback.run();
    }

    /**
     * Returns the code used for this request, then advances it for the next one.
     */
    public static int requestPermissions(final Activity activity, final String permissions[], final Runnable callback) {
        PermissionRequest requestInfo = new PermissionRequest(activity, requestCode, permissions);
        pendingCallbacks.put(requestInfo, callback); //Store object with requestInfo as key and callback as value
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return requestCode++; //increment request code for next request
    }

}
