package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 空间豆明细列表
 */
public class MySpaceBeansResult extends BaseResult {
    private String total;
    private ArrayList<MySpaceBeansResultList> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<MySpaceBeansResultList> getList() {
        return list;
    }

    public void setList(ArrayList<MySpaceBeansResultList> list) {
        this.list = list;
    }

    public static class MySpaceBeansResultList implements Serializable {
    }
}
