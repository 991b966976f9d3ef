/*
 * Assorted static helpers: login state and user-data persistence through UserPrefs, duration
 * formatting, RecyclerView scrolling and a category number mapping. None of them hold state.
 */
package com.dordator.modelc.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.modelc.storage.UserPrefs;

public class CommonUtils {

    /**
     * Returns the stored user phone, which saveUserInfo fills from the login mobile.
     */
    public static String getUserId() {
        return UserPrefs.getInstance().getUserPhone();
    }


    /**
     * A null, empty or "0" uid counts as logged out; TextUtils.isEmpty already treats null as
     * empty.
     */
    public static boolean isLoggedIn() {
        String uid = UserPrefs.getInstance().getUid();
        if (!TextUtils.isEmpty(uid) && !"0".equals(uid) && uid != null) {
            return true;
        }
        return false;
    }


    /**
     * Writes the login result into UserPrefs through chained setters, storing the uid from getBid
     * and the mobile twice (as mobile and as userPhone). The getData() result must be non-null.
     */
    public static void saveUserInfo(BaseData<UserInfo> loginSuccessData) {
        UserPrefs.getInstance().setUid(loginSuccessData.getData().getBid())
                .setMobile(loginSuccessData.getData().getMobile())
                .setAvatar(loginSuccessData.getData().getFace())
                .setCompany(loginSuccessData.getData().getCompany())
                .setRealName(loginSuccessData.getData().getTruename())
                .setSex(loginSuccessData.getData().getSex())
                .setUserPhone(loginSuccessData.getData().getMobile())
                .setToken(loginSuccessData.getData().getToken())
                .setTokenExpire(loginSuccessData.getData().getToken_expired());

    }


    /**
     * Turns seconds into days, two-digit hours and two-digit minutes, dropping the seconds. 90061
     * becomes "1天01时01分", exactly 86400 becomes "24时" because the day check is strict, 30 becomes
     * "00分", and anything at or below 0 becomes "0".
     */
    public static String formatDuration(int duration) {
        StringBuilder sb = new StringBuilder();

        if (duration <= 0) {
            sb.append("0");
        } else {
            if (duration > 24 * 60 * 60) {
                int d = duration / (24 * 60 * 60);
                duration -= d * 24 * 60 * 60;
                if (d > 0) sb.append(d).append("天");
            }

            if (duration > 60 * 60) {
                int h = duration / (60 * 60);
                duration -= h * 60 * 60;
                sb.append(padTwoDigits(h)).append("时");
            }

            if (duration >= 60 || sb.length() == 0) {
                int m = duration / 60;
                sb.append(padTwoDigits(m)).append("分");
            }
        }
        return sb.toString();
    }


    /**
     * Pads 0 to 9 with a leading zero, e.g. 7 becomes "07"; negatives and values of 10 or more are
     * returned as they are, e.g. -5 stays "-5".
     */
    public static String padTwoDigits(final int n) {
        return (n >= 0 && n < 10) ? "0" + Integer.toString(n) : "" + n;
    }


    public static String identity(String source) {
        return source;
    }


    /**
     * At or above the first visible item, or beyond the last, this relies on scrollToPosition. A
     * visible item is scrolled by its child view's top so that it reaches the top edge; the child
     * index is n minus the first visible position.
     */
    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int n) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        if (n <= firstVisiblePosition) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastVisiblePosition) {
            int top = recyclerView.getChildAt(n - firstVisiblePosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
        }
    }


    /**
     * Maps 12 to 2 and 15 to itself; every other value becomes 1.
     */
    public static int mapCategory(int targetCategory) {
        switch (targetCategory) {
            case 12:
                return 2;
            case 15:
                return 15;
        }

        return 1;
    }
}
