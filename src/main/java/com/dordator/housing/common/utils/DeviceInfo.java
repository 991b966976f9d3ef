/*
 * Reports whether a permission is granted and builds a small JSON string describing the device.
 * getDeviceInfoJson reads a hardware address from the wireless or wired interface file, asks the
 * telephony service for a device id only when hasPermission confirms READ_PHONE_STATE, and falls
 * back from that id to the address and then to the Android ID. Any failure while building yields
 * null instead of a string.
 */
package com.dordator.housing.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class DeviceInfo {


    /**
     * Checks whether the given permission is granted to the app.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean permission_granted= false;
        // From API 23 the check goes through Context.checkSelfPermission by reflection; any
        // exception there leaves the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck= -1;
            try {
                permissionCheck= (Integer) Context.class.getMethod("checkSelfPermission", String.class).invoke(context, permission);
                permission_granted= (permissionCheck == PackageManager.PERMISSION_GRANTED);
            } catch (Exception ex) {
            }
        } else {
            // Older platforms grant permissions at install time, so the package manager's record
            // for this package decides.
            int permissionCheck= context.getPackageManager().checkPermission(permission, context.getPackageName());
            permission_granted= (permissionCheck == PackageManager.PERMISSION_GRANTED);
        }
        return permission_granted;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceInfoJson(Context context) {
        String infoDetails= null;
        JSONObject deviceJson;
        try {
            deviceJson= new JSONObject();
            TelephonyManager telephonyManager= ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String device_id= null;
            try {
                device_id= hasPermission(context, android.Manifest.permission.READ_PHONE_STATE) ? telephonyManager.getDeviceId() : null;
            } catch (SecurityException e) {
                // Newer platforms refuse the device id even with the permission; the mac or Android ID stands in.
            }
            String mac= null;
            FileReader fstream= null;
            try {
                // The wlan0 file is tried first and eth0 only when it is absent; if neither exists
                // mac stays null.
                fstream= new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                try {
                    fstream= new FileReader("/sys/class/net/eth0/address");
                } catch (FileNotFoundException e1) {
                }
            }

            BufferedReader in= null;
            if (fstream != null) {
                try {
                    in= new BufferedReader(fstream, 1024);
                    // Only the first line of the file is kept as the address.
                    mac= in.readLine();
                } catch (IOException e) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // org.json drops the key when the value is null, so a missing address leaves no mac
            // entry.
            deviceJson.put("mac", mac);
            if (TextUtils.isEmpty(device_id)) {
                device_id= mac;
            }
            // Example: no permission and no interface file give an empty id and an empty mac, so
            // the Android ID from secure settings becomes device_id.
            deviceJson.put("device_id", TextUtils.isEmpty(device_id) ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : device_id);
            infoDetails= deviceJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoDetails;
    }


}
