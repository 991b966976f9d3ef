/*
 * Holds small formatting and checking helpers; none keep state except one static flag for the
 * located-city check. Mobile and password checks match fixed patterns, folder paths are cut to
 * their last parts, links get a scheme, and type ids map to string resources. The navigation bar
 * helpers read platform values. The second-name entry points only delegate, so a rule changed in
 * the main method holds for every caller. The flag is static and lasts as long as the process.
 */
package com.dordator.spaceagent.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;

import com.dordator.core.base.BaseApplication;
import com.dordator.spaceagent.R;

import java.util.regex.Pattern;

/**
 * Small static helpers of the spaceagent screens: album folder names, input rules of the account
 * screens (mobile number, password), links, space type names, the navigation bar, and whether the
 * located-city check already ran in this session.
 */
public class FolderNameFormatter {

    /** 11 digits, starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** "6~12位字符，含字母和数字": 6 to 12 letters and digits, with at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,12}$");

    /** Set once the located city was found to differ from the chosen one (the user was asked). */
    private static boolean locatedCityChecked;

    public static boolean isMobileNumber(String mobile) {
        // Null fails. Surrounding spaces are trimmed before matching, so " 13800000000 " passes,
        // but inner spaces or a leading + do not.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isValidPhone(String mobile) {
        return isMobileNumber(mobile);
    }

    public static boolean isMobileValid(String mobile) {
        return isMobileNumber(mobile);
    }

    public static boolean isValidPassword(String password) {
        // Unlike the mobile check, nothing is trimmed, and only ASCII letters and digits are
        // allowed. So "abc123" passes, while "abc 123", "abcdef" and "123456" fail.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPasswordValid(String password) {
        return isValidPassword(password);
    }

    /**
     * The last {@code segments} parts of a folder path ("/storage/DCIM/Camera", 2 gives
     * "DCIM/Camera"); a plain folder name comes back as it is.
     */
    public static String formatFolderName(String folder, int segments) {
        if (TextUtils.isEmpty(folder)) {
            return "";
        }
        // split drops trailing empty strings but keeps a leading one, so "/storage/DCIM/Camera/"
        // gives ["", "storage", "DCIM", "Camera"].
        String[] parts = folder.split("/");
        StringBuilder name = new StringBuilder();
        // Walks from the end and skips empty parts from leading or doubled slashes without
        // counting them. With segments 2 the result grows Camera, then DCIM/Camera, then the loop
        // stops. A segments of 0 or less returns "".
        for (int i = parts.length - 1, taken = 0; i >= 0 && taken < segments; i--) {
            if (parts[i].length() == 0) {
                continue;
            }
            // Each earlier part is put in front, with a slash only when something is already
            // there, so no slash ends up at either end.
            name.insert(0, name.length() > 0 ? parts[i] + "/" : parts[i]);
            taken++;
        }
        return name.toString();
    }

    public static String format(String folder, int segments) {
        return formatFolderName(folder, segments);
    }

    /** A link without a scheme gets "http://". */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://") || trimmed.startsWith("file://")) {
            return trimmed;
        }
        return "http://" + trimmed;
    }

    public static String format(String url) {
        return formatUrl(url);
    }

    /** Name of a space type id of the searches: 1 office, 15 store, 12 industry. */
    public static String getTypeName(int typeId) {
        // Ids other than 1, 15 and 12 give "", so callers can show the result without a null
        // check.
        switch (typeId) {
            case 1:
                return BaseApplication.getInstance().getString(R.string.sa_office);
            case 15:
                return BaseApplication.getInstance().getString(R.string.sa_store);
            case 12:
                return BaseApplication.getInstance().getString(R.string.sa_industrial);
            default:
                return "";
        }
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform dimen by name. It gives the size a bar would have, not whether one
        // is shown; hasNavigationBar tells that. The result is 0 when the resource is absent.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether the screen is taller than the window area, i.e. a bar takes the difference. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize leaves out system decorations while getRealSize covers the whole display. Both
        // axes are compared because in landscape the bar can sit at the side and shorten the
        // width.
        return realSize.y > size.y || realSize.x > size.x;
    }

    /**
     * Whether the located-city check already ran in this session, so that the client tab does
     * not locate and ask again each time it is built.
     */
    public static boolean isReady() {
        return locatedCityChecked;
    }

    public static void onLocatedCityDiffers() {
        // This is the only place the flag is set, and only ever to true. Being static, it outlives
        // activities but not the process.
        locatedCityChecked = true;
    }
}
