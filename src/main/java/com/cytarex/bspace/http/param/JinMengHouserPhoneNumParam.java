/*
 * Carries one public wyid string, assigned directly, with no accessors.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * 描述：查看金蒙用户的电话
 */
public class JinMengHouserPhoneNumParam extends BaseParam{
    public String wyid ;
}
