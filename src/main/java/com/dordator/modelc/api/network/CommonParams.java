/*
 * Supplies the parameters that the ParamsInterceptor base adds to every request. It sets a "v"
 * header and a "v" query parameter of "1.0", plus a body map filled from SessionHolder and
 * UserPrefs. The map also carries a "sign" computed by SignUtil over the caller's extra parameters
 * merged with these common ones. The signature itself is added after signing, so it never signs
 * itself.
 */
package com.dordator.modelc.api.network;

import com.dordator.core.net.ParamsInterceptor;
import com.dordator.core.utils.SignUtil;
import com.dordator.modelc.dao.SessionHolder;
import com.dordator.modelc.storage.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class CommonParams extends ParamsInterceptor {


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("v", "1.0");
        return headers;
    }

    @Override
    public Map<String, String> getQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.put("v", "1.0");
        return params;
    }

    @Override
    public Map<String, String> getExtraParams(Map<String, String> extraParams) {
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("source", SessionHolder.getInstance().getNickname());
        commonParams.put("clienttype", SessionHolder.getInstance().getAvatarUrl());
        commonParams.put("version", SessionHolder.getInstance().getPhone());
        commonParams.put("user_id", UserPrefs.getInstance().getUid());
        commonParams.put("userId", UserPrefs.getInstance().getUid());
        commonParams.put("uid", UserPrefs.getInstance().getUid());
        commonParams.put("bid", UserPrefs.getInstance().getUid());
        // A null token is left out of the map entirely, so it is also absent from the signed set.
        if (UserPrefs.getInstance().getToken() != null) {
            commonParams.put("token", UserPrefs.getInstance().getToken());
        }


        commonParams.put("sign", SignUtil.signParams(mergeParams(commonParams, extraParams),
                "SIGN_KEY_PLACEHOLDER"));

        return commonParams;
    }


    /**
     * Extra parameters go in first and common ones after, so on a key clash the common value is
     * the one signed. Either map may be null.
     */
    private HashMap<String, String> mergeParams(Map<String, String> commonParams, Map<String,
            String> extraParams) {
        HashMap<String, String> allParams = new HashMap<>();

        if (extraParams != null) {
            allParams.putAll(extraParams);
        }
        if (commonParams != null) {
            allParams.putAll(commonParams);
        }
        return allParams;
    }
}
