/*
 * Requests runtime permissions for an Activity or either Fragment type and reports the outcome
 * through one static callback. Each request stores the callback and a rationale message; on API
 * 23+ with any permission missing it shows a rationale dialog or asks the system directly, and
 * when all are held, or below API 23, onGranted fires at once. The host must forward its
 * onRequestPermissionsResult here, where the shared request code is matched and the callback fires
 * once and is cleared. A new request replaces any stored callback, so only one can be pending.
 */
package com.dordator.housing.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    /**
     * All requests share this code, so results carrying other codes are ignored in
     * onRequestPermissionsResult.
     */
    private static int REQUEST_CODE= 9096;
    private static String rationaleMessage;

    public interface PermissionCallback {

        void onGranted();

        void onDenied();

    }

    public static PermissionCallback callback;

    public static void requestPermissions(Activity activity, @NonNull Object rationaleScope, PermissionCallback mCallback, @NonNull String... permissions) {
        dispatchRequest(activity, rationaleScope, mCallback, permissions);
    }

    public static void requestFragmentPermissions(Fragment fragment, @NonNull Object rationaleScope, PermissionCallback mCallback, @NonNull String... permissions) {
        dispatchRequest(fragment, rationaleScope, mCallback, permissions);
    }

    public static void requestSupportFragmentPermissions(android.support.v4.app.Fragment fragment, @NonNull Object rationaleScope, PermissionCallback mCallback, @NonNull String... permissions) {
        dispatchRequest(fragment, rationaleScope, mCallback, permissions);
    }

    private static void dispatchRequest(Object target, @NonNull Object rationaleScope, PermissionCallback mCallback, @NonNull String... permissions) {
        // Reset whether the settings page was prompted
        settingsPrompted= false;
        // Set rationale message
        if (rationaleScope instanceof String) {
            rationaleMessage= (String) rationaleScope;
        }
        // A positive Integer is read as a string resource id from the target's context; zero, a
        // negative value or another type keeps the message from the previous request, since the
        // field is static.
        if (rationaleScope instanceof Integer && (Integer) rationaleScope > 0) {
            rationaleMessage= getContext(target).getResources().getText((Integer) rationaleScope).toString();
        }
        // Do permissions request
        if (permissions == null || permissions.length == 0) return;
        // Get callback instance
        callback= mCallback;
        // An empty permission list returns before the callback is stored, so it is never called;
        // below API 23 the callback gets onGranted without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions(target, permissions)) {
            showRationaleOrRequest(target, rationaleMessage, REQUEST_CODE, permissions);
        } else if (callback != null) {
            callback.onGranted();
            callback= null;
        }
    }

    /**
     * target must be an Activity or one of the two Fragment types, or the cast fails; a Fragment
     * not attached to an activity yields null.
     */
    private static Context getContext(Object target) {
        Context context;
        if (target instanceof Fragment) {
            context= ((Fragment) target).getActivity();
        } else if (target instanceof android.support.v4.app.Fragment) {
            context= ((android.support.v4.app.Fragment) target).getActivity();
        } else {
            context= (Activity) target;
        }
        return context;
    }

    // Judge if all permissions are granted
    private static boolean hasAllPermissions(Object target, String[] permissions) {
        // If there is one permission not granted, return false;
        for (String perm : permissions) {
            // Example: with two permissions of which the first is denied, false returns without
            // checking the second.
            if (ActivityCompat.checkSelfPermission(getContext(target), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reset by each dispatchRequest, so the settings page opens only when the direct-request
     * branch runs a second time before the next dispatch.
     */
    static boolean settingsPrompted= false;
    private static void showRationaleOrRequest(Object target, String rationaleMessage, int requestCode, String[] permissions) {
        if (anyShouldShowRationale(target, permissions)) {
            // Show dialog with rationale
            new android.support.v7.app.AlertDialog.Builder(getContext(target)).setTitle("提示")
                    .setMessage(rationaleMessage)
                    .setPositiveButton("确定", (dialogInterface, i) -> {
                        // Only the positive button makes the request; if the dialog is dismissed
                        // another way, nothing is requested and the stored callback stays pending.
                        requestPermissionsOn(target, permissions, requestCode);
                    }).show();
        } else {
            // Request permissions directly
            requestPermissionsOn(target, permissions, requestCode);
            // Check and go to settings
            if (settingsPrompted) {
                Intent intent= new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getContext(target).getPackageName()));
                getContext(target).startActivity(intent);
            } else {
                settingsPrompted= true;
            }
        }
    }

    @TargetApi(23)
    private static void requestPermissionsOn(Object target, String[] permissions, int requestCode) {
        // Targets of any other type are passed over without a request.
        if (target instanceof Activity) {
            ((Activity) target).requestPermissions(permissions, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(permissions, requestCode);
        } else if (target instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) target).requestPermissions(permissions, requestCode);
        }
    }

    @TargetApi(23)
    private static boolean shouldShowRationale(Object target, String permission) {
        boolean shouldShowRationale= false;
        if (target instanceof Activity) {
            // Each host type asks the platform through its own method; other types give false.
            shouldShowRationale= ((Activity) target).shouldShowRequestPermissionRationale(permission);
        } else if (target instanceof Fragment) {
            shouldShowRationale= ((Fragment) target).shouldShowRequestPermissionRationale(permission);
        } else if (target instanceof android.support.v4.app.Fragment) {
            shouldShowRationale= ((android.support.v4.app.Fragment) target).shouldShowRequestPermissionRationale(permission);
        }
        return shouldShowRationale;
    }

    private static boolean anyShouldShowRationale(Object target, String[] permissions) {
        boolean anyShouldShowRationale= false;
        for (String permission : permissions) {
            // Stops at the first permission needing a rationale; one such permission is enough to
            // show the dialog.
            if (shouldShowRationale(target, permission)) {
                anyShouldShowRationale= true;
                break;
            }
        }
        return anyShouldShowRationale;
    }

    /**
     * @param requestCode  Request code.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results carrying the shared request code are handled, and any result other than
        // all-granted goes to onDenied.
        if (requestCode == REQUEST_CODE) {
            if (allGranted(grantResults)) {
                if (callback != null) {
                    callback.onGranted();
                    callback= null;
                }
            } else {
                if (callback != null) {
                    callback.onDenied();
                    callback= null;
                }
            }
        }
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty array means nothing was granted; results such as GRANTED followed by DENIED
        // also return false.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showDeniedDialog(Context context) {
        // The negative button only closes the dialog; the positive one opens this app's details
        // page in system settings.
        new android.support.v7.app.AlertDialog.Builder(context).setTitle("提示")
                .setMessage("当前应用缺少部分访问权限，为保证您的正常使用，请打开设置授权必要的访问权限，此项为安全操作")
                .setNegativeButton("取消", null).setPositiveButton("去设置", (dialog, which) -> openAppSettings(context)).show();
    }

    private static void openAppSettings(Context context) {
        Intent intent= new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

}
