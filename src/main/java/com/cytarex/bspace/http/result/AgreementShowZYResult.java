/*
 * Holds one showzyxx string on top of BaseResult; its setter returns the object for chaining, and
 * the value is null until set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class AgreementShowZYResult extends BaseResult {

    /**
     * showzyxx : 1
     */

    private String showzyxx;

    public String getShowzyxx() {
        return showzyxx;
    }

    public AgreementShowZYResult setShowzyxx(String showzyxx) {
        this.showzyxx = showzyxx;
        return this;
    }
}
