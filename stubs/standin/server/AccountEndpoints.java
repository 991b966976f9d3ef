/*
 * Stand-in API server (not part of the app): accounts, for both halves of the app. One account
 * store serves both: bspace sends the password as typed (the server keeps its md5), spaceagent
 * sends md5(password). SMS codes are "sent" by writing them to the server's log.
 *
 * bspace: Getcode/index, Register/index, Login/index, Login/logout,
 * Myresetpwd/index, Myresetpwd/updatePwdForForget.
 * spaceagent: LoginRegister/sendCode, login, Register, forgetPassword,
 * logOut, bindCid; Customercenter/changepw.
 */
package standin.server;

import com.google.gson.JsonObject;

import standin.server.Registry.Access;
import standin.server.Store.Account;
import standin.server.Store.Purpose;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(Registry r) {
        // ---- bspace ----
        r.bspace(Bspace.API + "/Getcode/index/", Access.PUBLIC, AccountEndpoints::bspaceSendCode);
        r.bspace(Bspace.API + "/Register/index/", Access.PUBLIC, AccountEndpoints::bspaceRegister);
        r.bspace(Bspace.API + "/Login/index/", Access.PUBLIC, AccountEndpoints::bspaceLogin);
        r.bspace(Bspace.API + "/Login/logout/", Access.PUBLIC, AccountEndpoints::logout);
        r.bspace(Bspace.API + "/Myresetpwd/index/", Access.LOGIN, AccountEndpoints::bspaceChangePassword);
        r.bspace(Bspace.API + "/Myresetpwd/updatePwdForForget/", Access.PUBLIC, AccountEndpoints::bspaceResetPassword);
        // ---- spaceagent ----
        r.dordator("/index/LoginRegister/sendCode/", Access.PUBLIC, AccountEndpoints::sendCode);
        r.dordator("index/LoginRegister/login", Access.PUBLIC, AccountEndpoints::login);
        r.dordator(" /index/LoginRegister/Register", Access.PUBLIC, AccountEndpoints::registerAccount);
        r.dordator("index/LoginRegister/forgetPassword", Access.PUBLIC, AccountEndpoints::forgetPassword);
        r.dordator("index/LoginRegister/logOut", Access.PUBLIC, AccountEndpoints::logout);
        r.dordator("index/LoginRegister/bindCid", Access.OPTIONAL, AccountEndpoints::bindCid);
        r.dordator("index/Customercenter/changepw", Access.LOGIN, AccountEndpoints::changePassword);
    }

    // ---- SMS codes ---------------------------------------------------------------------------

    /** Refusal text for a code request, or null when a code may be sent. */
    private static String codeRefusal(Call call, String mobile, Purpose purpose) {
        if (!Store.isMobile(mobile)) {
            return "手机号格式不正确";
        }
        Account a = call.store().accountByMobile(mobile);
        if (purpose == Purpose.REGISTER && a != null) {
            return "该手机号已注册";
        }
        if ((purpose == Purpose.LOGIN || purpose == Purpose.RESET) && a == null) {
            return "该手机号未注册";
        }
        return null;
    }

    private static Store.SmsCode send(Call call, String mobile, Purpose purpose) {
        Store.SmsCode c = call.store().newCode(mobile, purpose);
        call.log().info("SMS to " + mobile + " (" + purpose + "): 验证码 " + c.code
                + "，" + (Store.CODE_LIFETIME_SECONDS / 60) + "分钟内有效");
        return c;
    }

    /** SecCodeParam {mobile, act}: act "single" = log in with a code, "find" = reset, none = register. */
    private static JsonObject bspaceSendCode(Call call) {
        String mobile = call.str("mobile").trim();
        String act = call.str("act");
        Purpose purpose = "single".equals(act) ? Purpose.LOGIN : "find".equals(act) ? Purpose.RESET : Purpose.REGISTER;
        String refusal = codeRefusal(call, mobile, purpose);
        if (refusal != null) {
            return Bspace.fail(refusal);
        }
        Store.SmsCode c = send(call, mobile, purpose);
        return Json.put(Json.put(Bspace.ok("验证码已发送"), "scode", c.scode), "smobile", mobile);
    }

    /** sendCode {mobile, codeFrom}: 1 log in, 2 register, 4 reset (none: any). */
    private static JsonObject sendCode(Call call) {
        String mobile = call.str("mobile").trim();
        int from = call.num("codeFrom", 0);
        Purpose purpose = from == 1 ? Purpose.LOGIN : from == 2 ? Purpose.REGISTER : from == 4 ? Purpose.RESET : Purpose.ANY;
        String refusal = codeRefusal(call, mobile, purpose);
        if (refusal != null) {
            return Dordator.fail(refusal);
        }
        send(call, mobile, purpose);
        return Dordator.ok("验证码已发送", new JsonObject());
    }

    // ---- register ----------------------------------------------------------------------------

    /** RegLoginParam {mobile, pwd, code, scode}. */
    private static JsonObject bspaceRegister(Call call) {
        String mobile = call.str("mobile").trim();
        String pwd = call.str("pwd");
        if (!Store.isMobile(mobile)) {
            return Bspace.fail("手机号格式不正确");
        }
        if (pwd.isEmpty()) {
            return Bspace.fail("请输入密码");
        }
        if (call.store().accountByMobile(mobile) != null) {
            return Bspace.fail("该手机号已注册");
        }
        if (!call.store().useCode(mobile, call.str("code").trim(), call.str("scode"), Purpose.REGISTER)) {
            return Bspace.fail("验证码错误或已过期");
        }
        Account a = call.store().register(mobile, Store.md5(pwd));
        call.log().info("registered " + mobile + " as uid " + a.uid);
        return Json.put(Bspace.ok("注册成功"), "userinfo", Json.object("uid", a.uid, "mobile", a.mobile));
    }

    /** Register {usertype, mobile, code, password, rpassword (md5), type, geId, company, areaids, city}. */
    private static JsonObject registerAccount(Call call) {
        String mobile = call.str("mobile").trim();
        String password = call.str("password");
        if (!Store.isMobile(mobile)) {
            return Dordator.fail("手机号格式不正确");
        }
        if (password.isEmpty()) {
            return Dordator.fail("请输入密码");
        }
        if (!password.equals(call.str("rpassword"))) {
            return Dordator.fail("两次输入的密码不一致");
        }
        if (call.store().accountByMobile(mobile) != null) {
            return Dordator.fail("该手机号已注册");
        }
        if (!call.store().useCode(mobile, call.str("code").trim(), null, Purpose.REGISTER)) {
            return Dordator.fail("验证码错误或已过期");
        }
        Account a = call.store().register(mobile, password);
        a.usertype = call.str("usertype");
        a.geId = call.str("geId");
        a.company = call.str("company");
        a.areaids = call.str("areaids");
        a.city = call.str("city");
        call.log().info("registered " + mobile + " as uid " + a.uid);
        return Dordator.ok("注册成功", userInfo(a, call.store().login(a)));
    }

    // ---- log in / out ------------------------------------------------------------------------

    /**
     * LoginParam {mobile, pwd, geId, code, scode, channelId}: by password when pwd is sent (a
     * server reference scode, when sent, must belong to a live code of that number), else by SMS
     * code.
     */
    private static JsonObject bspaceLogin(Call call) {
        String mobile = call.str("mobile").trim();
        Account a = call.store().accountByMobile(mobile);
        if (a == null) {
            return Bspace.fail("该账号不存在");
        }
        String pwd = call.str("pwd");
        String scode = call.str("scode");
        if (!pwd.isEmpty()) {
            if (!a.passwordIs(Store.md5(pwd))) {
                return Bspace.fail("密码错误");
            }
            if (!scode.isEmpty() && !call.store().isLiveScode(mobile, scode)) {
                return Bspace.fail("验证码错误或已过期");
            }
        } else if (!call.store().useCode(mobile, call.str("code").trim(), scode, Purpose.LOGIN)) {
            return Bspace.fail("验证码错误或已过期");
        }
        if (call.has("geId")) {
            a.geId = call.str("geId");
        }
        Store.Session s = call.store().login(a);
        JsonObject o = Bspace.ok("登录成功");
        Json.put(o, "uid", a.uid);
        Json.put(o, "token", s.token);
        Json.put(o, "isofficial", Integer.parseInt(a.isofficial));
        Json.put(o, "modifypwd", a.modifypwd);
        Json.put(o, "needChange", a.modifypwd == 1 ? "1" : "2");
        Json.put(o, "dutyid", a.dutyid);
        Json.put(o, "isvip", a.isvip);
        Json.put(o, "state", 1);
        Json.put(o, "isZnry", 0);
        Json.put(o, "ifauth", 0);
        Json.put(o, "openposition", "0");
        Json.put(o, "popwindow", "0");
        Json.put(o, "tags", "");
        Json.put(o, "downurl", Json.text(call.data().edition(), "linkurl"));
        return o;
    }

    /** login {type, mobile, param, geId}: type 1 = SMS code, type 2 = md5(password). */
    private static JsonObject login(Call call) {
        String mobile = call.str("mobile").trim();
        int type = call.num("type", 0);
        String param = call.str("param").trim();
        Account a = call.store().accountByMobile(mobile);
        if (a == null) {
            return Dordator.fail("该账号未注册");
        }
        if (type == 1) {
            if (!call.store().useCode(mobile, param, null, Purpose.LOGIN)) {
                return Dordator.fail("验证码错误或已过期");
            }
        } else if (type == 2) {
            if (!a.passwordIs(param)) {
                return Dordator.fail("密码错误");
            }
        } else {
            return Dordator.fail("登录方式错误");
        }
        if (call.has("geId")) {
            a.geId = call.str("geId");
        }
        return Dordator.ok("登录成功", userInfo(a, call.store().login(a)));
    }

    /** Both dialects: the token sent ends (an unknown or dead one changes nothing). */
    private static JsonObject logout(Call call) {
        String token = call.str("token");
        if (!token.isEmpty() && !"0".equals(token)) {
            call.store().logout(token);
        }
        return call.dialect == Registry.Dialect.BSPACE ? Bspace.ok("退出成功") : Dordator.ok("退出成功", Json.parse("\"\""));
    }

    /** bindCid {userId, geId, cityId}: the push client id of the logged-in user. */
    private static JsonObject bindCid(Call call) {
        if (call.account() != null) {
            call.account().geId = call.str("geId");
        }
        return Dordator.ok("绑定成功", Json.parse("\"\""));
    }

    // ---- passwords ---------------------------------------------------------------------------

    /** ModifyPwdParam {oldpwd, pwd} of the logged-in user. */
    private static JsonObject bspaceChangePassword(Call call) {
        String oldpwd = call.str("oldpwd");
        String pwd = call.str("pwd");
        if (!call.account().passwordIs(Store.md5(oldpwd))) {
            return Bspace.fail("原密码错误");
        }
        if (pwd.isEmpty()) {
            return Bspace.fail("请输入新密码");
        }
        call.store().setPassword(call.account(), Store.md5(pwd), call.session().token);
        return Bspace.ok("密码修改成功");
    }

    /** changepw {user_id, old, new1, new2} (md5) of the logged-in user. */
    private static JsonObject changePassword(Call call) {
        if (!call.account().passwordIs(call.str("old"))) {
            return Dordator.fail("原密码错误");
        }
        String new1 = call.str("new1");
        if (new1.isEmpty()) {
            return Dordator.fail("请输入新密码");
        }
        if (!new1.equals(call.str("new2"))) {
            return Dordator.fail("两次输入的密码不一致");
        }
        call.store().setPassword(call.account(), new1, call.session().token);
        return Dordator.ok("密码修改成功", null);
    }

    /** RegLoginParam {mobile, pwd, code, scode}: a new password by SMS code; every session ends. */
    private static JsonObject bspaceResetPassword(Call call) {
        String mobile = call.str("mobile").trim();
        String pwd = call.str("pwd");
        Account a = call.store().accountByMobile(mobile);
        if (a == null) {
            return Bspace.fail("该手机号未注册");
        }
        if (pwd.isEmpty()) {
            return Bspace.fail("请输入新密码");
        }
        if (!call.store().useCode(mobile, call.str("code").trim(), call.str("scode"), Purpose.RESET)) {
            return Bspace.fail("验证码错误或已过期");
        }
        call.store().setPassword(a, Store.md5(pwd), null);
        return Bspace.ok("密码重置成功");
    }

    /** forgetPassword {mobile, code, password, rpassword} (md5): a new password, then logged in. */
    private static JsonObject forgetPassword(Call call) {
        String mobile = call.str("mobile").trim();
        String password = call.str("password");
        Account a = call.store().accountByMobile(mobile);
        if (a == null) {
            return Dordator.fail("该手机号未注册");
        }
        if (password.isEmpty()) {
            return Dordator.fail("请输入新密码");
        }
        if (!password.equals(call.str("rpassword"))) {
            return Dordator.fail("两次输入的密码不一致");
        }
        if (!call.store().useCode(mobile, call.str("code").trim(), null, Purpose.RESET)) {
            return Dordator.fail("验证码错误或已过期");
        }
        call.store().setPassword(a, password, null);
        return Dordator.ok("密码重置成功", userInfo(a, call.store().login(a)));
    }

    /** modelc UserInfo, as UserInfoUtils.saveUserInfo reads it (bid is the uid). */
    static JsonObject userInfo(Account a, Store.Session s) {
        return Json.object("bid", a.uid, "uname", a.mobile, "mobile", a.mobile, "truename", a.truename,
                "company", a.company, "isofficial", a.isofficial, "dutyid", a.dutyid, "is_vip", a.isvip,
                "usertype", a.usertype, "underarea", a.areaids, "place", a.city,
                "createtime", a.createtime, "logintime", a.logintime,
                "token", s.token, "token_expire", s.expires);
    }
}
