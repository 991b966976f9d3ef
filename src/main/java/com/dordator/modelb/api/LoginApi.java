package com.dordator.modelb.api;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.UserInfo;

import rx.Subscription;

/**
 * Description: 个人中心相关api
 */
public class LoginApi {

    /**
     * 登录
     */
    public static Subscription getUserInfo(int pageNo, int pageSize, String phone, String loginPasswd, ApiSubscriber<BaseData<UserInfo>> subscriber) {
        // login the user, return the userInfo
        return MineApi2.loginWithCode(pageNo, pageSize, phone, loginPasswd, "", subscriber);
    }
}
