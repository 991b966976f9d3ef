package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

/**
 * Profile update. All fields are optional public Strings, including sex, which uses 0 =
 * undisclosed, 1 = male, 2 = female.
 */
public class ChangeInformParam extends BaseParam {
    public String truename;
    public String sex;
    public String IDnumber;
    public String qq;
    public String email;
    public String introduce;
    public String underarea;

//    truename	否	string	真实姓名
//    sex	否	int	性别0=保密，1=男，2=女
//    IDnumber	否	string	身份证号
//    qq	否	string	qq号
//    email	否	string	推荐邮箱
//    introduce	否	string	个人介绍
//    underarea	否	string	负责地区
}
