// Replacement for the support library's PermissionChecker, which cannot be had here; Dexter calls
// it.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {
    /**
     * PackageManager.PERMISSION_GRANTED when this process holds the permission, else
     * PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Skips the real class's app-op check.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
