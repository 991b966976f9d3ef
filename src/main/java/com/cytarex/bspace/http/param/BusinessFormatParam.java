/*
 * Carries one public pathType string and defines equality by that string alone.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class BusinessFormatParam extends BaseParam {
    /**
     * 1=全景环同步页，2=电商主营业务页，3=增量资料服务页，4=分享创业、第四空间产业链股权加盟页
     * 5=在线商业分析；6=创业学校；7=企服；8=销售培训
     */
    public String pathType;

    /**
     * Same instance gives true, and null or another type gives false. Otherwise pathType decides,
     * so two objects holding "2" are equal whatever their inherited fields contain.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        } else {
            if (o instanceof BusinessFormatParam) {
                BusinessFormatParam other = (BusinessFormatParam) o;
                return this.pathType == null ? other.pathType == null : this.pathType.equals(other.pathType);
            } else {
                return false;
            }
        }
    }
}
