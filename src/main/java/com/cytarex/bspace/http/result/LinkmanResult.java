package com.cytarex.bspace.http.result;

/**
 * 联系人一行: 姓名与电话
 */
public class LinkmanResult {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
