package com.dordator.modelb.constannts;

import android.text.TextUtils;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.utils.NumberUtils;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.modelc.common.CommonUtils;

/**
 * Static accessors over the stored user session in PreferUserUtils.
 */
public class UserInfoUtils {

    /**
     * An empty or missing uid is returned as "0", so callers always get a non-empty id.
     */
    public static String getUserId() {
        return TextUtils.isEmpty(PreferUserUtils.getInstance().getUid()) ? "0" : PreferUserUtils.getInstance().getUid();
    }

    public static String getToken() {
        return PreferUserUtils.getInstance().getToken();
    }

    public static String getUserAccount(){
        return PreferUserUtils.getInstance().getTelphoneNum();
    }
    /**
     * Logged-in status depends only on a non-empty token. No other stored field is checked.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public static boolean isAuthenticated() {
        return PreferUserUtils.getInstance().isOfficial();
    }

    /**
     * baseInfo and its data must not be null, or this throws. The isofficial string is parsed with
     * parseIntSafe before it is stored as the official flag that isAuthenticated() reads. IsZnry is
     * always reset to 0, and NeedChange to "2".
     */
    public static void saveUserInfo(BaseData<UserInfo> baseInfo) {
        PreferUserUtils.getInstance().setUid(baseInfo.getData().getBid())
                .setName(baseInfo.getData().getTruename())
                .setIsOfficial(NumberUtils.parseIntSafe(baseInfo.getData().getIsofficial()))
                .setIsZnry(0)
                .setDutyId(baseInfo.getData().getDutyid())
                .setToken(baseInfo.getData().getToken())
                .setIsVip(baseInfo.getData().getIsVip())
                .setNeedChange("2")
                .setTelphoneNum(baseInfo.getData().getMobile());
        // modelc's client and screens read the user from modelc's own store (UserPrefs)
        CommonUtils.saveUserInfo(baseInfo);
    }
}
