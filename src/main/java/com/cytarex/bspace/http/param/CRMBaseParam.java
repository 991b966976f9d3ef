/*
 * Marks CRM-related parameter types: isCRM returns true for every subclass that does not override
 * it.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * CRM相关的通用的基类
 *
 */

public abstract class CRMBaseParam extends BaseParam{

    public boolean isCRM() {
        return true;
    }
}
