/*
 * Supplies what every request carries: a fixed version header and query value, plus form fields
 * for source, client type, app version, the user id under four names, and the token when the user
 * is logged in. These fields and the request's own params are signed together.
 */
package com.dordator.modelb.api.net;

import com.dordator.core.net.ParamsInterceptor;
import com.dordator.core.utils.SignUtil;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelb.dao.HousingDbManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 公共参数
 */
public class CommonParams extends ParamsInterceptor {

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("v", "1.0");
        return map;
    }

    @Override
    public Map<String, String> getQueryParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("v", "1.0");
        return map;
    }

    /**
     * The returned map holds only the common fields and sign; map is used just for signing. sign
     * is added after merging, so it is not part of the signed set.
     */
    @Override
    public Map<String, String> getExtraParams(Map<String, String> map) {
        HashMap<String, String> params = new HashMap<>();

        String uid = UserInfoUtils.getUserId();
        params.put("source", HousingDbManager.getInstance().getSource());
        params.put("clienttype", HousingDbManager.getInstance().getClientType());
        params.put("version", HousingDbManager.getInstance().getVersion());
        params.put("user_id", uid);
        params.put("userId", uid);
        params.put("uid", uid);
        params.put("bid", uid);
        if (UserInfoUtils.isLoggedIn()) {
            params.put("token", UserInfoUtils.getToken());
        }
        HashMap<String, String> mapParams = mergeMaps(params, map);
        params.put("sign", SignUtil.signParams(mapParams, "SIGN_KEY_PLACEHOLDER"));
        return params;
    }

    /**
     * On equal keys, map2 overrides map1, so a request param with a common field's name is signed
     * with the request's value. A null map is skipped.
     */
    private HashMap<String, String> mergeMaps(Map<String, String> map1, Map<String, String> map2) {
        HashMap<String, String> ret = new HashMap<>();
        if (map1 != null) {
            ret.putAll(map1);
        }
        if (map2 != null) {
            ret.putAll(map2);
        }
        return ret;
    }
}
