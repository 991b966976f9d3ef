/*
 * Carries one public string id for a brochure detail query.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class BrochureDetailParam extends BaseParam {
    public String id;//	是	int	宣传册ID
}
