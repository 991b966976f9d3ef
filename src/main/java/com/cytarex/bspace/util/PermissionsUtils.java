/*
 * Activity subclass that also offers static helpers to request the phone-call and storage
 * permissions. The helpers ask through whatever activity is passed in. Results therefore arrive at
 * that activity's onRequestPermissionsResult, not this class's, unless the activity is itself a
 * PermissionsUtils. This class's override shows a short toast when the first result for any of
 * five known request codes is not granted. Other codes go to BaseActivity.
 */
package com.cytarex.bspace.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.base.BaseActivity;

public final class PermissionsUtils extends BaseActivity {

    @TargetApi(Build.VERSION_CODES.M)
    public static final void requestCallPhonePermission(
            Activity activity) {

        // Below API 23 nothing is requested. From API 23 on, CALL_PHONE is requested only when it
        // is not yet granted, using callPhoneRequestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                activity.requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE},
                        AppConstants.callPhoneRequestCode);

            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    public static final void requestStoragePermission(
            Activity activity) {
        // Requests every time, even when the permission is already granted. ActivityCompat deals
        // with versions below API 23 itself.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AppConstants.permissionRequestFifth);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.permissionRequestFirst) {
            // An empty grantResults array means the request was interrupted, so no toast is shown.
            // Only the first entry is checked.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PermissionsUtils.this,
                        "拒绝访问",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == AppConstants.permissionRequestSecond) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PermissionsUtils.this,
                        "拒绝访问",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == AppConstants.callPhoneRequestCode) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PermissionsUtils.this,
                        "拒绝访问",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == AppConstants.permissionRequestFourth) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PermissionsUtils.this,
                        "拒绝访问",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == AppConstants.permissionRequestFifth) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(PermissionsUtils.this,
                        "拒绝访问",
                        Toast.LENGTH_SHORT)
                        .show();
            }

        } else {
            // Codes not matched above get BaseActivity's handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
