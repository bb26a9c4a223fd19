package com.ralreren.glivesports.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet; reports at once when all are.
 */
public class PermissionUtil {
    private static final PermissionUtil INSTANCE = new PermissionUtil();

    public interface CheckPre {
        void checkPermSuccess();
    }

    public static PermissionUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Calls checkPre when every permission is granted; otherwise requests the missing ones with
     * the request code, whose answer comes to the activity's onRequestPermissionsResult.
     */
    public void needCheckPremission(Activity activity, int requestCode, String[] permissions, CheckPre checkPre) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (checkPre != null) {
                checkPre.checkPermSuccess();
            }
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }
}
