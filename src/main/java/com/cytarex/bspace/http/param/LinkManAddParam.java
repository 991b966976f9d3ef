/*
 * Gathers a new contact's details for one enterprise, keyed to it by qy_id: name, phone and mobile
 * lists, post, department, email and the two card values. Fields are stored as given, with no
 * validation or defaulting beyond Java's, so the ints read 0 and the references null until set.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

import java.util.List;

/**
 * 企业联系人 --- 新增请求参数
 */
public class LinkManAddParam extends BaseParam {
    private String name;
    /**
     * qy_id is an int while post is a String id, so the two ids are passed in different forms.
     */
    private int qy_id; // 企业id
    /**
     * The setter keeps the caller's list object rather than a copy, so adding to that list after
     * setPhone also changes what getPhone returns; the same holds for mobile.
     */
    private List<String> phone;
    private List<String> mobile;
    private String post; // 职务id
    /**
     * An int flag with no bounds check; any value set is kept, and an unset value reads 0.
     */
    private int decision_maker;
    private String department;
    private String email;
    private String card_front; // 名片正面
    private String card_back; // 名片反面

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQy_id() {
        return qy_id;
    }

    public void setQy_id(int qy_id) {
        this.qy_id = qy_id;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public List<String> getMobile() {
        return mobile;
    }

    public void setMobile(List<String> mobile) {
        this.mobile = mobile;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public int getDecision_maker() {
        return decision_maker;
    }

    public void setDecision_maker(int decision_maker) {
        this.decision_maker = decision_maker;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCard_front() {
        return card_front;
    }

    public void setCard_front(String card_front) {
        this.card_front = card_front;
    }

    public String getCard_back() {
        return card_back;
    }

    public void setCard_back(String card_back) {
        this.card_back = card_back;
    }
}
