// Stand-in for the com.dxl.utils library (not served by any registry): PermissionUtils, checks
// runtime permissions and asks for missing ones through the Activity.
package com.dxl.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * True when every permission is granted; otherwise asks for the missing ones (the answer
     * arrives in the Activity's onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean havePermission(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        }
        return false;
    }

    /** The same for one permission, with the arguments in the other order. */
    public static boolean havePermission(Activity activity, String permission, int requestCode) {
        return havePermission(activity, requestCode, permission);
    }

    /** Whether the permission is granted, without asking for it. */
    public static boolean havePermissionNoRequest(Context context, String permission) {
        return isGranted(context, permission);
    }

    private static boolean isGranted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
