/*
 * Response to a location upload; body holds one AreaLocation whose locations field is text.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * @describe 上传位置信息返回
 */
public class LocationResult extends BaseResult {
    public AreaLocation body;

    public static class AreaLocation {
        public String locations;//坐标
    }
}
