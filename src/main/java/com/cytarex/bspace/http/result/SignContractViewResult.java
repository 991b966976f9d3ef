/*
 * Mixes five public string fields with one private list, xypic, which alone uses a getter and
 * setter and stays null until set.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class SignContractViewResult extends BaseResult {

    public String popwindow;
    public String legal_stampurl;
    public String legal_stampid;
    public String scale_kj;
    public String scale_ky;

    private List<String> xypic;

    public List<String> getXypic() {
        return xypic;
    }

    public void setXypic(List<String> xypic) {
        this.xypic = xypic;
    }
}
