/*
 * Value key for a pending permission request: activity, request code and permission names.
 * Equality compares the arrays by content, so a request rebuilt from the result callback's
 * arguments finds the stored callback in a HashMap.
 */
package app.ui;

import android.app.Activity;

import java.util.Arrays;
import java.util.Objects;

public class PermissionRequest {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;

    public PermissionRequest(Activity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PermissionRequest.class != o.getClass()) return false;
        PermissionRequest that = (PermissionRequest) o;
        return requestCode == that.requestCode
                && activity.equals(that.activity)
                && Arrays.equals(permissions, that.permissions);
    }

    @Override
    public int hashCode() {
        // Uses the same three parts as equals, with Arrays.hashCode for the contents, so equal
        // keys always hash alike.
        int result = Objects.hash(activity, requestCode);
        result = 31 * result + Arrays.hashCode(permissions);
        return result;
    }
}
