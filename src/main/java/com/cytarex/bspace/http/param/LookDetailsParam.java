/*
 * Carries one public id string, assigned directly by the caller.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class LookDetailsParam extends BaseParam {
    /**
     * 看合同列表页的item的id
     */
    public String id ;
}
