/*
 * Declares the Retrofit service for the account area: login, registration, password reset and code
 * checks, profile, messages, orders, collections, feedback, payment results and entrust
 * submission. Every method is a form-encoded POST, and its rx.Observable return type needs an
 * RxJava 1 call adapter on the Retrofit instance. Paths that begin with a slash resolve from the
 * root of the base URL's host; the others resolve relative to the base URL. int and double
 * parameters cannot be left out and are sent as text, so a price of 100.0 goes as "100.0". The id
 * list in myMessageStatus is sent as one repeated id field per element.
 */
package com.dordator.modelc.api.mine;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.modelc.api.mine.pojo.CheckSmsInfo;
import com.dordator.modelc.api.mine.pojo.HandleInsertEntrustInfo;
import com.dordator.modelc.api.mine.pojo.MyCollectionsInfo;
import com.dordator.modelc.api.mine.pojo.MyMessageDetailInfo;
import com.dordator.modelc.api.mine.pojo.MymessageInfo;
import com.dordator.modelc.api.mine.pojo.OrderDetailsInfo;
import com.dordator.modelc.api.mine.pojo.OrderListInfo;
import com.dordator.modelc.api.mine.pojo.PayInfo;
import com.dordator.modelc.api.mine.pojo.SEditPersonMessageInfo;
import com.dordator.modelc.api.mine.pojo.SendCodeInfo;
import com.dordator.modelc.api.mine.pojo.UserDetailInfo;
import com.dordator.modelc.api.mine.pojo.UserInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every call returns Observable wrapping BaseData. Form fields with a null value are left out of the
 * request by Retrofit.
 */
public interface MineApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/login")
    Observable<BaseData<UserInfo>> login(@Field("type") int type,
                                              @Field("mobile") String mobile,
                                              @Field("param") String param,
                                              @Field("geId") String geId);

    /**
     * 修改我的密码
     * 接口名称：修改密码
     * 接口参数：
     * user_id 用户id
     * old 原密码
     * new1 新密码
     * new2 确认密码
     */
    @FormUrlEncoded
    @POST("index/Customercenter/changepw")
    Observable<BaseData> changePassword(@Field("user_id") int user_id,
                                               @Field("old") String oldPd,
                                               @Field("new1") String newPd1,
                                               @Field("new2") String newPd2);

    /**
     * 个人中心
     * 接口名称：个人中心
     * 接口说明：用户中心
     * 接口参数：
     * user_id 用户ID
     * mobile 手机号
     */
    @FormUrlEncoded
    @POST("index/Customercenter/index")
    Observable<BaseData<UserDetailInfo>> getUserDetail(@Field("user_id") int userId, @Field("mobile") String mobile);

    /**
     * 获取个人信息编辑数据
     * 接口参数：
     * user_id 用户ID
     */
    @FormUrlEncoded
    @POST("index/Customercenter/seditpersonmessage")
    Observable<BaseData<SEditPersonMessageInfo>> getEditPersonMessage(@Field("user_id") int user_id);

    /**
     * 个人信息
     * 接口名称：个人信息
     * 接口说明：个人信息
     * 接口参数：
     * user_id 委托人用户ID
     * name 用户名
     * sex 性别
     * company 公司
     * hangye 行业
     */
    @FormUrlEncoded
    @POST("index/Customercenter/editpersonmessage")
    Observable<BaseData<String>> editPersonMessage(@Field("user_id") int user_id,
                                                      @Field("name") String name,
                                                      @Field("sex") int sex,
                                                      @Field("company") String company,
                                                      @Field("hangye") int hangye);

    /**
     * 注册
     * 接口名称：注册接口
     * 接口参数：
     * mobile 手机号
     * code 验证码
     * password 密码
     * rpassword 确认密码
     * type 来源终端
     * geId 推送id
     * usertype 用户类型
     */
    @POST(" /index/LoginRegister/Register")
    @FormUrlEncoded
    Observable<BaseData<UserInfo>> register(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST(" /index/LoginRegister/Register")
    Observable<BaseData<UserInfo>> register(@Field("usertype") String usertype,
                                              @Field("mobile") String mobile,
                                              @Field("code") String code,
                                              @Field("password") String password,
                                              @Field("rpassword") String rpassword,
                                              @Field("type") String type,
                                              @Field("geId") String geId);
    /**
     * 微信登陆
     * 接口名称：微信登录接口
     * 接口参数：
     * accesstoken 微信的accesstoken
     * openid openid
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/wechatCheck")
    Observable<BaseData<UserInfo>> wechatCheck(@Field("accesstoken") String accesstoken, @Field("openid") String openid);

    /**
     * 完善微信信息
     * 接口名称：微信信息完善
     * 接口参数：
     * complete 是否完善
     * mobile 手机号
     * wechatid 微信
     * isbinding 是否绑定
     * usertype 用户类型
     * geId 推送Id
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/completeWechat")
    Observable<BaseData<UserInfo>> completeWechat(@Field("complete") String complete,
                                                     @Field("mobile") String mobile,
                                                     @Field("wechatid") String wechatid,
                                                     @Field("isbinding") String isbinding,
                                                     @Field("usertype") String usertype,
                                                     @Field("geId") String geId);

    /**
     *  意见反馈
     * 接口名称：意见反馈
     * 接口参数：
     * domain 域名
     * images 图片，多张以逗号分隔   e.g. img1,img2,img3
     * content 问题内容
     * mobile 手机号
     * user_id 用户ID
     */
    @FormUrlEncoded
    @POST("index/Customercenter/feedback")
    Observable<BaseData<String>> feedback(@Field("user_id") int userid,
                                                     @Field("content") String content,
                                                     @Field("domain") String domain,
                                                     @Field("images") String images ,
                                                     @Field("mobile") String mobile);

    /**
     * 我的消息
     * 接口名称：委托人我的消息
     * 接口参数：
     * id sms表id
     */
    @FormUrlEncoded
    @POST("index/Message/getSmsItem")
    Observable<BaseData<MyMessageDetailInfo>> getSmsItem(@Field("id") String id);

    /**
     * 我的订单
     * 接口名称：委托人我的订单详情
     * 接口参数：
     * orderid 订单id
     */
    @FormUrlEncoded
    @POST("index/Customercenter/orderdetails")
    Observable<BaseData<OrderDetailsInfo>> getOrderDetails(@Field("orderid") String id);

    /**
     * 订单列表
     * 接口名称：委托人我的订单
     * 接口参数：
     * sub_uid 用户id
     * page 页码
     * leixing 类型
     * num 数量
     * status 状态
     */
    @FormUrlEncoded
    @POST("index/Customercenter/myorder")
    Observable<BaseData<List<OrderListInfo>>> getMyOrder(@Field("sub_uid") int sub_uid,
                                                          @Field("page") int page,
                                                          @Field("leixing") String leixing,
                                                          @Field("num") String num,
                                                          @Field("status") String status);

    /**
     * 我的消息
     * 接口名称：委托人我的消息
     * 接口参数：
     * userId 用户id
     * page 页码
     */
    @FormUrlEncoded
    @POST("index/Message/brokerSmsList")
    Observable<BaseData<List<MymessageInfo>>> brokerSmsList(@Field("userId") String userid,@Field("page") String page);


    /****************************************************************************************************************
     * *****************************************************我的收藏********************************************************************
     ****************************************************************************************************************/

    /**
     * 我的收藏
     * 接口名称：我的收藏
     * 接口说明：我的收藏
     */
    @FormUrlEncoded
    @POST("/index/Customercenter/mycollections/")
    Observable<BaseData<List<MyCollectionsInfo>>> getMyCollections(@Field("user_id") int user_id,
                                               @Field("pageSize") int pageSize,
                                               @Field("current") int current);

    /**
     * 我的收藏删除
     * 接口名称：我的收藏删除
     * 接口说明：我的收藏删除
     */
    @FormUrlEncoded
    @POST("/index/Customercenter/mycollectionsDelete/")
    Observable<BaseData> mycollectionsDelete(@Field("id") String id,
                                      @Field("user_id") int user_id,
                                      @Field("type") int type);


    /**
     * 清空我的收藏
     * 接口名称：我的收藏清空
     * 接口说明：我的收藏清空
     */
    @FormUrlEncoded
    @POST("/index/Customercenter/mycollectionsClear/")
    Observable<BaseData> mycollectionsClear(@Field("user_id") int user_id);
    /**
     * 注销
     * 接口名称：注销
     * 接口参数：
     * userid：用户ID
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/logOut")
    Observable<BaseData<String>> logOut(@Field("userId") String userid);

    /**
     * 我的消息标为已读
     */
    @FormUrlEncoded
    @POST("index/Customercenter/mymessagestatus")
    Observable<BaseData<String>> myMessageStatus(@Field("id") List<String> id);

    /**
     * 上传头像
     * 接口名称：上传头像
     * 接口参数：
     * user_id 提交用户ID
     * avatar 头像
     */
    @FormUrlEncoded
    @POST("index/Customercenter/headPortrait")
    Observable<BaseData<String>> headPortrait(@Field("user_id") int user_id,
                                                     @Field("avatar") String avatar);

    /**
     * 发送短信验证码
     * 接口参数：
     * mobile:手机号
     */
    @FormUrlEncoded
    @POST("/index/LoginRegister/sendCode/")
    Observable<BaseData<SendCodeInfo>> sendCode(@Field("mobile") String mobile);

    /**
     * 发送短信验证码(带场景参数)
     * 接口参数：
     * mobile:手机号
     * codeFrom:验证码来源
     */
    @FormUrlEncoded
    @POST("/index/LoginRegister/sendCode/")
    Observable<BaseData<SendCodeInfo>> sendCode(@Field("mobile") String mobile, @Field("codeFrom") int codeFrom);

    /**
     * 支付宝回调
     */
    @FormUrlEncoded
    @POST("/index/UnionWork/aliReturn/")
    Observable<BaseData> aliReturn(@Field("code") String code,
                                          @Field("out_trade_no") String out_trade_no,
                                          @Field("notify_time") String notify_time);

    /**
     * 委托流程：发起委托
     * 接口名称：委托流程
     * 接口参数：
     * typeId:  委托类型
     * cityId:  城市ID
     * spaceId: 委托空间ID
     * projectId: 委托空间所属项目ID
     * realname:   租客真实姓名
     * phone： 租客手机号
     * bid : 经纪人ID
     * requirements：租客租赁需求
     * selectedAreas：委托区域
     */
    @FormUrlEncoded
    @POST("index/Entrust/handleInsertEntrust")
    Observable<BaseData<HandleInsertEntrustInfo>> handleInsertEntrust(@FieldMap Map<String, String> params);

    /**
     * 联合办公支付
     */
    @FormUrlEncoded
    @POST("/index/UnionWork/unionWorkPay/")
    Observable<BaseData<PayInfo>> unionWorkPay(@Field("orderId") String orderId,
                                                      @Field("payType") int payType,
                                                      @Field("price") double price,
                                                      @Field("client") String client);

    /**
     * 添加租客信息
     */
    @FormUrlEncoded
    @POST("/index/HousingCommission/addHousing/")
    Observable<BaseData> addHousing(@Field("name") String name,
                                           @Field("mobile") String mobile,
                                           @Field("projectName") String projectName,
                                           @Field("place1") int place1,
                                           @Field("place2") int place2,
                                           @Field("place3") int place3);

    /**
     * 获取项目行业
     */
    @FormUrlEncoded
    @POST("index/Customercenter/industry")
    Observable<BaseData<List<ExpandTabLevelInfo>>> industry(@Field("user_id") String id);

    /**
     * 绑定cid
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/bindCid")
    Observable<BaseData<String>> bindCid(@Field("userId") String userId,
                                                @Field("geId") String geId,
                                                @Field("cityId") String cityId);

    /**
     * （删除消息）
     * 接口名称：（删除消息）
     * 接口参数：
     * id sms表id
     */
    @FormUrlEncoded
    @POST("index/Message/delMessage")
    Observable<BaseData> delMessage(@Field("id") String id);

    /**
     * 忘记密码操作提交
     * 接口名称：忘记密码操作提交
     * 接口参数：
     * mobile 手机号
     * code 验证码
     * password 密码
     * rpassword 确认密码
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/forgetPassword")
    Observable<BaseData<UserInfo>> forgetPassword(@Field("mobile") String mobile,
                                                @Field("code") String code,
                                                @Field("password") String password,
                                                @Field("rpassword") String rpassword);

    /**
     * 验证码校验（checkSms）
     * 接口名称：验证码校验
     * 接口参数：
     * mobile 手机号
     * code 验证码
     */
    @FormUrlEncoded
    @POST("index/LoginRegister/checkSms")
    Observable<BaseData<CheckSmsInfo>> checkSms(@Field("mobile") String mobile,
                                            @Field("code") String code);

    /**
     * 单个短信标为已读
     * 接口参数：
     * id 短信ID
     */
    @FormUrlEncoded
    @POST("/index/Message/dealIsReadSms/")
    Observable<BaseData> dealIsReadSms(@Field("id") int id);

    /**
     * cancelmyorder ：用户删除和取消订单
     */
    @FormUrlEncoded
    @POST("index/Customercenter/cancelmyorder")
    Observable<BaseData> cancelmyorder(@Field("orderid") String id);

    /**
     * SpaceCoin/aliReturn:支付结果
     */
    @FormUrlEncoded
    @POST("/index/SpaceCoin/aliReturn/")
    Observable<BaseData> spaceCoinAliReturn(@Field("out_trade_no") String out_trade_no,
                                                   @Field("notify_time") String notify_time);

}
