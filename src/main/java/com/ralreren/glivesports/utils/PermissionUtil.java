package com.ralreren.glivesports.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ralreren.glivesports.R;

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

    /**
     * True when any of the permissions is still not granted (after the user answered).
     */
    public boolean isNeedCheckPermission(Activity activity, String[] permissions) {
        if (permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the user that the page needs the permissions and offers the app's settings page.
     */
    public void permissionResultHandle(final Activity activity, String[] permissions) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.core_permission_needed)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.core_permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .show();
    }
}
