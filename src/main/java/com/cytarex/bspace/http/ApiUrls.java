/*
 * Keeps the server endpoint addresses the app calls as public static strings. Each one joins a
 * base address from AppConstants (apiBaseUrl, crmBaseUrl or indexUrl) with a controller and action
 * path. The initializers run once, in declaration order, when the class is first initialized, so
 * each field keeps the base value AppConstants held at that moment. initUrls reads the bases again
 * and reassigns the fields, so code that changes a base address has to call initUrls before any
 * request reads these fields. Until then, the addresses still point at the old base.
 */
package com.cytarex.bspace.http;

import com.cytarex.bspace.config.AppConstants;

/**
 * Every member is static and no constructor is declared, so callers reach the addresses through
 * the class name and the whole process shares one table of them. The fields are public and not
 * final, so a value written directly by other code lasts only until initUrls reassigns that field.
 */
public class ApiUrls {
    // 登录
    public static String loginUrl = AppConstants.apiBaseUrl + "/Login/index/";
    // 检测版本更新
    public static String checkEditionUrl = AppConstants.apiBaseUrl + "/Checkedition/index";
    // 客户列表
    public static String contactListUrl = AppConstants.apiBaseUrl + "/Contacts/getContactList/";
    /**
     * Built on apiBaseUrl. The KjsShowRecord controller is used only by this field. The same path
     * is written a second time inside initUrls, and that copy is what the field holds after any
     * rebuild, so an edit made here must be made there too.
     */
    public static String showsRecordListUrl = AppConstants.apiBaseUrl + "/KjsShowRecord/getShowsRecordList/";
    /**
     * Uses the KjsUpdateRecord controller, as do getEditRecordUrl and setEditRecordUrl further
     * down. The set variant calls the setUpdateRecord action, so the three fields differ only in
     * their last action segment.
     */
    public static String updateRecordListUrl = AppConstants.apiBaseUrl + "/KjsUpdateRecord/getUpdateRecordList/";
    // 客户详情
    public static String contactDetailUrl = AppConstants.apiBaseUrl + "/Contacts/getContactDetail/";
    // 我的
    public static String myIndexUrl = AppConstants.apiBaseUrl + "/Myindex/index/";
    // 获得pid
    public static String pidUrl = AppConstants.apiBaseUrl + "/Getpid/index/";
    /**
     * The path ends in a slash and is added with plain concatenation, which inserts no separator.
     * With apiBaseUrl "abc" the result is "abc/Delwrongkj/index/". A base that already ends in "/"
     * gives "abc//Delwrongkj/index/".
     */
    public static String delWrongKjUrl = AppConstants.apiBaseUrl + "/Delwrongkj/index/";
    // 添加轨迹
    public static String guijiAddUrl = AppConstants.crmBaseUrl + "/Guijiadd/index/";
    // 批量添加轨迹
    public static String guijiBatchAddUrl = AppConstants.crmBaseUrl + "/Guijibatchadd/index/";
    // 城市列表
    public static String cityListUrl = AppConstants.apiBaseUrl + "/Citylist/index/";
    /**
     * Uses crmBaseUrl, not apiBaseUrl, as do the job-list fields next to it, the Guiji entries,
     * jobDetailUrl, doJobIndexUrl, getJobListUrl and companyListHostUrl. Changing crmBaseUrl and
     * then calling initUrls moves only those fields and leaves every apiBaseUrl address as it was.
     */
    public static String photoJobUrl = AppConstants.crmBaseUrl + "/Dophotojob/index/";
    /**
     * If crmBaseUrl is null when this expression runs, Java string concatenation writes the text
     * "null" in its place. The field then holds "null/Myselfjoblist/index/"; no exception is
     * thrown, so the problem shows up only when a request is sent.
     */
    public static String myselfJobListUrl = AppConstants.crmBaseUrl + "/Myselfjoblist/index/";
    /**
     * Moving this field to another base means changing both this initializer and its assignment in
     * initUrls. If only one is changed, the field switches between bases depending on whether
     * initUrls has run.
     */
    public static String delJobUrl = AppConstants.crmBaseUrl + "/Deljob/index/";
    public static String myUnderJobListUrl = AppConstants.crmBaseUrl + "/Myunderjoblist/index/";
    // 选择城市和区域
    public static String selectAreaForYxUrl = AppConstants.apiBaseUrl + "/Selectareaforyx/index/";
    // 所有意向列表
    public static String allYxListUrl = AppConstants.apiBaseUrl + "/Allyxlist/index/";
    // 我的楼列表
    public static String myKjListUrl = AppConstants.apiBaseUrl + "/Mykjlist/index/";
    // 我分享的楼盘册
    public static String brochureListUrl = AppConstants.apiBaseUrl + "/Brochure/getList/";
    // 楼盘册分享设置
    public static String brochureShareUrl = AppConstants.apiBaseUrl + "/Brochure/getShare/";
    // 新增楼盘
    public static String kjAddUrl = AppConstants.apiBaseUrl + "/Kjadd/index/";
    // 无效楼盘
    public static String wtyxSetInvalidUrl = AppConstants.apiBaseUrl + "/Wtyx/setInvalid/";
    // 通话记录列表
    public static String callRecordListUrl = AppConstants.apiBaseUrl + "/CallRecord/getCallList/";
    // 获取当前用户的组织架构
    public static String dutyTreeUrl = AppConstants.apiBaseUrl + "/GetDutyTree/index/";
    // 选择项目
    public static String enterpriseListUrl = AppConstants.apiBaseUrl + "/Enterpriselist/index/";
    /**
     * Built on apiBaseUrl. The enterprise/index, enterprise/detail, enterprise/edit and similar
     * fields near the end are built on indexUrl, so fields with enterprise in their names can
     * point at different hosts.
     */
    public static String enterpriseInfoUrl = AppConstants.apiBaseUrl + "/Enterpriseinfo/index/";
    // 门店设置
    public static String storeSetStoreUrl = AppConstants.apiBaseUrl + "/StoreSetting/setStore/";
    // 门店条件
    public static String storeConditionsUrl = AppConstants.apiBaseUrl + "/StoreSetting/getStoreConditions/";
    // 我的--我的信息
    public static String myInfoModifyUrl = AppConstants.apiBaseUrl + "/Myinfomodify/index/";
    // 移出
    public static String wtyxSetTurnOutUrl = AppConstants.apiBaseUrl + "/Wtyx/setTurnOut/";
    // 我的下属经纪人
    public static String myUnderBrokerUrl = AppConstants.apiBaseUrl + "/Myunderbroker/index/";
    // 我的下属认证人
    public static String myUnderAuthUrl = AppConstants.apiBaseUrl + "/Myunderauth/index/";
    // 意见反馈
    public static String feedContentSetUrl = AppConstants.apiBaseUrl + "/FeedBack/setFeedContent/";
    // 修改密码
    public static String myResetPwdUrl = AppConstants.apiBaseUrl + "/Myresetpwd/index/";
    // 退出登录
    public static String logoutUrl = AppConstants.apiBaseUrl + "/Login/logout/";
    // 我的--我的跟进
    public static String followUpListUrl = AppConstants.apiBaseUrl + "/Followuplist/index/";
    // 外单跟进列表
    public static String wtyxFollowUpListUrl = AppConstants.apiBaseUrl + "/WtyxFollowUpList/getFollowUpList/";
    // 搜索关键词查询经纪人
    public static String brokerKeywordsUrl = AppConstants.apiBaseUrl + "/WtyxLinkMan/getBrokerListByKeywords/";
    // 我的--我的团队--状态统计
    public static String myTbStatusUrl = AppConstants.apiBaseUrl + "/Mytbstatus/index/";
    // 发送验证码
    public static String getCodeUrl = AppConstants.apiBaseUrl + "/Getcode/index/";
    // 忘记，修改密码
    public static String updatePwdForgetUrl = AppConstants.apiBaseUrl + "/Myresetpwd/updatePwdForForget/";
    // 注册
    public static String registerUrl = AppConstants.apiBaseUrl + "/Register/index/";
    /**
     * Yxdetail is its own controller. Yxadd, Yxedit, Yxmapchoose and Yxmapedit are likewise
     * separate controllers rather than actions of one controller, so each path carries its own
     * controller segment.
     */
    public static String yxDetailUrl = AppConstants.apiBaseUrl + "/Yxdetail/index/";
    // 城市职位列表
    public static String getJobListUrl = AppConstants.crmBaseUrl + "/Getjoblist/index/";
    // 楼盘详情
    public static String kjDetailUrl = AppConstants.apiBaseUrl + "/Kjdetail/index/";
    // 写字楼详情
    public static String xzlDetailUrl = AppConstants.apiBaseUrl + "/Xzldetail/index/";
    // 写字楼刷新
    public static String xzlRefreshUrl = AppConstants.apiBaseUrl + "/Xzldetail/setRefresh/";
    // 空间的猜你喜欢数据
    public static String recommendNewsUrl = AppConstants.apiBaseUrl + "/Kjdetail/getRecommendNews/";
    // 添加预约
    public static String yuyueAddUrl = AppConstants.apiBaseUrl + "/Yuyueadd/index/";
    // 取消预约
    public static String yuyueDelUrl = AppConstants.apiBaseUrl + "/Yuyuedel/index/";
    // 开始给经纪人打电话
    public static String callTelRecordUrl = AppConstants.apiBaseUrl + "/KjsCallTel/setCallRecord/";
    // 楼盘收藏
    public static String kjCollectUrl = AppConstants.apiBaseUrl + "/Kjcollect/index/";
    // 地区列表
    public static String selectAreaUrl = AppConstants.apiBaseUrl + "/Selectarea/index/";
    // 选择楼盘
    public static String allKjListUrl = AppConstants.apiBaseUrl + "/Allkjlist/index/";
    /**
     * One of several separate Pyinfo controllers (Pyinfo, Pyinfo_underpj, Pyinfo_xzl, PyinfoYsp,
     * Pyinfonew, Pyinfonew1, PyinfoEntpriseList). Editing one of these paths leaves the others as
     * they are.
     */
    public static String pyInfoUrl = AppConstants.apiBaseUrl + "/Pyinfo/index/";
    /**
     * The Wtnew fields each address their own controller (WtnewList, WtnewAdd, WtnewEdit,
     * WtnewCheckTel, WtnewTurntoSelf and others) rather than actions of one shared controller.
     */
    public static String wtNewListUrl = AppConstants.apiBaseUrl + "/WtnewList/index/";
    /**
     * Calls the Wtyx controller, which also serves setInvalid, setTurnOut, getMyEntrustList,
     * getEntrustContent, setEntrustExternal, setEntrustContent and getProvinceList through other
     * fields. Renaming that controller means editing each of those declarations and each of their
     * initUrls assignments.
     */
    public static String upperLimitUrl = AppConstants.apiBaseUrl + "/Wtyx/getUpperLimit/";
    /**
     * The underscore in the controller segment is sent exactly as written; this class does no
     * escaping or normalising of any path.
     */
    public static String pyInfoUnderPjUrl = AppConstants.apiBaseUrl + "/Pyinfo_underpj/index/";
    // 搜索空间竞价空间的列表
    public static String selectSpaceToBidUrl = AppConstants.apiBaseUrl + "/SpaceToBid/selectSpaceToBid/";
    // 我的楼盘
    public static String myKjListAltUrl = AppConstants.apiBaseUrl + "/Mykjlist/index/";
    // 我的意向
    public static String myYxListUrl = AppConstants.apiBaseUrl + "/Myyxlist/index/";
    /**
     * Unlike most list fields, which call an index action, this one names a get action on Wtyx, so
     * the last segment is getMyEntrustList followed by a slash.
     */
    public static String myEntrustListUrl = AppConstants.apiBaseUrl + "/Wtyx/getMyEntrustList/";
    // 楼盘搜索
    public static String kjListUrl = AppConstants.apiBaseUrl + "/Kjlist/index/";
    /**
     * Read counterpart of setEntrustContentUrl. The two paths differ only in the get or set prefix
     * of the action on the Wtyx controller.
     */
    public static String entrustContentUrl = AppConstants.apiBaseUrl + "/Wtyx/getEntrustContent/";
    // 根据kid获取楼盘信息
    public static String kjByIdUrl = AppConstants.apiBaseUrl + "/GetkjById/index/";
    /**
     * The auction fields are spread over separate controllers: AuctionOfmy, AuctionList,
     * AuctionResultList, AuctionDetail, AuctionLiveShow, AuctionSubmit, AuctionResult and
     * AuctionRemind. Mixed casing such as "Ofmy" is part of the path as sent.
     */
    public static String auctionOfMyUrl = AppConstants.apiBaseUrl + "/AuctionOfmy/index/";
    // 合法化空间列表
    public static String legalKjListUrl = AppConstants.apiBaseUrl + "/LegalKjlist/index/";
    // 地图-选择楼盘
    public static String yxMapChooseUrl = AppConstants.apiBaseUrl + "/Yxmapchoose/index/";
    // 地图-发布意向
    public static String yxMapEditUrl = AppConstants.apiBaseUrl + "/Yxmapedit/index/";
    // 一级行业
    public static String industryInfoUrl = AppConstants.apiBaseUrl + "/Industryinfo/index/";
    // 意向评论列表
    public static String pjCommentListUrl = AppConstants.apiBaseUrl + "/Pjcommentlist/index/";
    // 发布意向
    public static String yxAddUrl = AppConstants.apiBaseUrl + "/Yxadd/index/";
    /**
     * Forms a pair with wtNewEditUrl. WtnewAddQuickly and WtnewEditQuickly further down form a
     * second pair, and each of the four is a distinct controller.
     */
    public static String wtNewAddUrl = AppConstants.apiBaseUrl + "/WtnewAdd/index/";
    public static String wtNewEditUrl = AppConstants.apiBaseUrl + "/WtnewEdit/index/";
    // 编辑意向
    public static String yxEditUrl = AppConstants.apiBaseUrl + "/Yxedit/index/";
    // 删除待发布意向中已上传的图片
    public static String delYxPicUrl = AppConstants.apiBaseUrl + "/Delyxpic/index/";
    public static String ifCanCommentUrl = AppConstants.apiBaseUrl + "/Ifcancomment/index/";
    // 我的-团队意向
    public static String myTbYxListUrl = AppConstants.apiBaseUrl + "/Mytbyxlist/index/";
    /**
     * This path has no trailing slash. With base "abc" it reads "abc/MyKjsBeans/getMyBeansList",
     * so if a caller appends another segment it has to supply the slash itself.
     */
    public static String myBeansListUrl = AppConstants.apiBaseUrl + "/MyKjsBeans/getMyBeansList";
    /**
     * Same MyKjsBeans controller and same missing trailing slash as myBeansListUrl. It is a
     * different field from brokerDetailUrl, which calls the Brokerdetail controller.
     */
    public static String brokerDetailBeansUrl = AppConstants.apiBaseUrl + "/MyKjsBeans/getBrokerDetail";
    /**
     * Mytbkjlist, Mytbyxlist and Mytbstatus are three separate controllers, each reached through
     * its own field.
     */
    public static String myTbKjListUrl = AppConstants.apiBaseUrl + "/Mytbkjlist/index/";
    // 我的意向-关闭、恢复意向
    public static String closeMyTbYxUrl = AppConstants.apiBaseUrl + "/Closemytbyx/index/";
    // 经纪圈首页
    public static String myBsListUrl = AppConstants.apiBaseUrl + "/Mybslist/index/";
    /**
     * Calls the SmsSend controller, as do sendMsIntentUrl and sendMsIntentToBidUrl. The three
     * differ only in the action segment.
     */
    public static String sendMsTenderUrl = AppConstants.apiBaseUrl + "/SmsSend/sendMsTender/";
    /**
     * Holds the same string as pidUrl, both here and after initUrls, so the two fields reach the
     * same endpoint. Changing the path in one field does not update the other.
     */
    public static String getPidAltUrl = AppConstants.apiBaseUrl + "/Getpid/index/";
    // 分享经纪圈
    public static String myBsListRwUrl = AppConstants.apiBaseUrl + "/Mybslist_rw/index/";
    // 对我的需求、意向进行评论
    public static String pjCommentAddUrl = AppConstants.apiBaseUrl + "/Pjcommentadd/index/";
    // 添加跟进文字和图片
    public static String setFollowUpUrl = AppConstants.apiBaseUrl + "/FollowUp/setFollowUp/";
    // 编辑楼盘
    public static String kjEditUrl = AppConstants.apiBaseUrl + "/Kjedit/index/";
    // 编辑招商商铺
    public static String editStoreUrl = AppConstants.apiBaseUrl + "/StoreEdit/editStore/";
    /**
     * Not the same endpoint as followUpDetailIndexUrl. This one is an action on WtyxFollowUpList,
     * shared with wtyxFollowUpListUrl, while the other uses the Followupdetail controller.
     */
    public static String followUpDetailUrl = AppConstants.apiBaseUrl + "/WtyxFollowUpList/getFollowUpDetail/";
    public static String sendMsIntentUrl = AppConstants.apiBaseUrl + "/SmsSend/sendMsIntent/";
    public static String sendMsIntentToBidUrl = AppConstants.apiBaseUrl + "/SmsSend/sendMsIntentToBid/";
    // 上传附件
    public static String uploadsImgUrl = AppConstants.apiBaseUrl + "/FollowUp/uploadsImg/";
    /**
     * upYxPicUrl and delYxPicUrl form one up/del pair, and upKjPicUrl and delKjPicUrl another.
     * Each of the four is its own controller under apiBaseUrl.
     */
    public static String upYxPicUrl = AppConstants.apiBaseUrl + "/Upyxpic/index/";
    /**
     * pushDetailUrl uses the same PushList controller with the action segment get_detial, which is
     * sent exactly as written.
     */
    public static String pushListUrl = AppConstants.apiBaseUrl + "/PushList/index/";
    /**
     * One of several Contacts actions on apiBaseUrl: getContactList, getContactDetail,
     * getPostList, updateContact, addContact and getCompanyList.
     */
    public static String postListUrl = AppConstants.apiBaseUrl + "/Contacts/getPostList/";
    public static String updateContactUrl = AppConstants.apiBaseUrl + "/Contacts/updateContact/";
    public static String addContactUrl = AppConstants.apiBaseUrl + "/Contacts/addContact/";
    /**
     * Together with enterpriseSubmitEditUrl, this forms the add and edit pair on EnterpriseSubmit.
     * Both use apiBaseUrl, whereas enterpriseEditUrl is built on indexUrl.
     */
    public static String enterpriseSubmitAddUrl = AppConstants.apiBaseUrl + "/EnterpriseSubmit/add/";
    // 按一级行业id获取所有二级行业信息
    public static String industryInfoAltUrl = AppConstants.apiBaseUrl + "/Industryinfo/index/";
    public static String followUpDetailIndexUrl = AppConstants.apiBaseUrl + "/Followupdetail/index/";
    /**
     * The action sent is setReciveContent, exactly as the string spells it, which differs from the
     * field name. To match this field with a server route, search by the path text rather than the
     * field name.
     */
    public static String setReceiveContentUrl = AppConstants.apiBaseUrl + "/FollowUp/setReciveContent/";
    /**
     * Same Contacts/getCompanyList path as companyListHostUrl, but built on apiBaseUrl instead of
     * crmBaseUrl. With apiBaseUrl "a" and crmBaseUrl "c" the two fields hold
     * "a/Contacts/getCompanyList/" and "c/Contacts/getCompanyList/"; they are equal only when the
     * two bases are equal.
     */
    public static String companyListUrl = AppConstants.apiBaseUrl + "/Contacts/getCompanyList/";
    /**
     * Kjgetpj controller with the index action. addPjUrl calls the addPj action on the same
     * controller and has no trailing slash.
     */
    public static String kjGetPjUrl = AppConstants.apiBaseUrl + "/Kjgetpj/index/";
    /**
     * Holds the same path as kjListUrl, so the two fields reach one endpoint, and each must be
     * edited on its own.
     */
    public static String kjListAltUrl = AppConstants.apiBaseUrl + "/Kjlist/index/";
    /**
     * Xkinfo, Xkinfonew2 and Xkinfonew3 are separate controllers. xkTreeUrl shares Xkinfonew3 with
     * xkInfoNew3Url through the getXkTree action.
     */
    public static String xkInfoUrl = AppConstants.apiBaseUrl + "/Xkinfo/index/";
    // 按二级行业id获取所有三级行业信息
    public static String industryInfoAlt2Url = AppConstants.apiBaseUrl + "/Industryinfo/index/";
    public static String enterpriseSubmitEditUrl = AppConstants.apiBaseUrl + "/EnterpriseSubmit/edit/";
    public static String delMsgUrl = AppConstants.apiBaseUrl + "/Delmsg/index/";
    public static String pushDetailUrl = AppConstants.apiBaseUrl + "/PushList/get_detial/";
    // 处理信息中心已读未读
    public static String myMsgReadUrl = AppConstants.apiBaseUrl + "/Mymsgread/index/";
    // 销售管理
    public static String salesManageUrl = AppConstants.apiBaseUrl + "/Salesmanage/index/";
    // 销售查看详情
    public static String salesManageDetailUrl = AppConstants.apiBaseUrl + "/Salesmanage_detail/index/";
    /**
     * Index action of WtyxCounts. sourceCountUrl, obtainCountUrl and processCountUrl call other
     * actions of the same controller, so renaming it touches all four declarations and all four
     * initUrls lines.
     */
    public static String wtyxCountsUrl = AppConstants.apiBaseUrl + "/WtyxCounts/index/";
    public static String sourceCountUrl = AppConstants.apiBaseUrl + "/WtyxCounts/getSourceCount/";
    public static String obtainCountUrl = AppConstants.apiBaseUrl + "/WtyxCounts/getObtainCount/";
    public static String processCountUrl = AppConstants.apiBaseUrl + "/WtyxCounts/getProcessCount/";
    /**
     * CooperationSetting, CooperationAdd, CooperationCheckTel, CooperationBeFollow and
     * CooperationEdit are separate controllers. myCooperationListUrl and myCooperationProgressUrl
     * use MyCooperation controllers instead.
     */
    public static String cooperationSettingUrl = AppConstants.apiBaseUrl + "/CooperationSetting/index/";
    // 根据输入的关键字展示搜索词
    public static String searchKwUrl = AppConstants.apiBaseUrl + "/SearchKw/index/";
    // 地铁信息
    public static String subwayInfoUrl = AppConstants.apiBaseUrl + "/Subwayinfo/index/";
    public static String nearbyItemUrl = AppConstants.apiBaseUrl + "/NearbyItem/index/";
    /**
     * A controller of its own, separate from Allkjlist. The Recommend suffix belongs to the
     * controller segment and is not a separate action.
     */
    public static String allKjListRecommendUrl = AppConstants.apiBaseUrl + "/AllkjlistRecommend/index/";
    /**
     * Agreement controller. It also serves getAgreementListNew, judgmentSpaceCoinByUid,
     * showprocess, agreementShow, agreementshowzy and subAgreementShow through other fields, with
     * each action's casing sent as written.
     */
    public static String setAgreementDataUrl = AppConstants.apiBaseUrl + "/Agreement/setAgreementData/";
    public static String myCanCreditKjListUrl = AppConstants.apiBaseUrl + "/Mycancreditkjlist/index/";
    public static String myKjCreditUrl = AppConstants.apiBaseUrl + "/Mykjcredit/index/";
    /**
     * AgreementLease controller. The same controller backs the four step fields, brokerByKeyUrl,
     * setLeaseDataAltUrl, setLastArgeementUrl and the preview and submit-protocol fields.
     */
    public static String statementTextUrl = AppConstants.apiBaseUrl + "/AgreementLease/getStatementText/";
    // 合同详情
    public static String agreementDetailUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementDetail/";
    /**
     * AgreementDetail controller. agreementDetailUrl, allDetailUrl and agreementDetailNewUrl call
     * other get actions on it.
     */
    public static String agreementLeaseDetailUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementLeaseDetail/";
    // 删除合同图片
    public static String agreementDelFileUrl = AppConstants.apiBaseUrl + "/AgreementDelFile/index/";
    /**
     * Calls AgreementEdit/setLeaseData, while setLeaseDataAltUrl calls
     * AgreementLease/setLeaseData. The action name is the same on two different controllers, so
     * these two fields reach different endpoints.
     */
    public static String setLeaseDataUrl = AppConstants.apiBaseUrl + "/AgreementEdit/setLeaseData/";
    /**
     * Second AgreementEdit action. It is kept separate from the AgreementDetail read actions even
     * though the action names look alike.
     */
    public static String setAgreementLeaseDetailUrl = AppConstants.apiBaseUrl + "/AgreementEdit/setAgreementLeaseDetail/";
    /**
     * WtyxSetState controller, shared with wtyxSetStateUrl and setCancelPauseUrl, which call its
     * setState and setCancelPause actions.
     */
    public static String wtyxStateConfigUrl = AppConstants.apiBaseUrl + "/WtyxSetState/getStateConfig/";
    // 反馈类型
    public static String feedConfigUrl = AppConstants.apiBaseUrl + "/FeedBack/getFeedConfig";
    public static String wtyxSetStateUrl = AppConstants.apiBaseUrl + "/WtyxSetState/setState/";
    public static String setCancelPauseUrl = AppConstants.apiBaseUrl + "/WtyxSetState/setCancelPause/";
    /**
     * Calls the PushDeal controller, as does pushDealUrl with the index action.
     */
    public static String dealIsReadSmsUrl = AppConstants.apiBaseUrl + "/PushDeal/dealIsReadSms/";
    public static String setSwitchCityUrl = AppConstants.apiBaseUrl + "/SwitchCity/setSwitchCity/";
    public static String myWtCustomerUrl = AppConstants.apiBaseUrl + "/MyWtCustomer/index/";
    /**
     * The step fields are declared in the order 1, 3, 4, 2 and assigned in yet another order in
     * initUrls. Each value depends only on apiBaseUrl and the step number at the end of its action
     * segment, so neither order affects the results.
     */
    public static String setStep1Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep1/";
    public static String setStep3Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep3/";
    // 判断是否需要代签
    public static String dkxyJudgeUrl = AppConstants.apiBaseUrl + "/DkxyJudge/index/";
    public static String setStep4Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep4/";
    /**
     * Sendmsg is its own controller and is separate from the SmsSend fields further up.
     */
    public static String sendMsgUrl = AppConstants.apiBaseUrl + "/Sendmsg/index/";
    public static String setStep2Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep2/";
    public static String allDetailUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementAllDetail/";
    public static String myDkMoneyDetailUrl = AppConstants.apiBaseUrl + "/MyDkmoneyDetail/index/";
    // 轨迹列表
    public static String guijiListUrl = AppConstants.crmBaseUrl + "/Guijilist/index/";
    // 轨迹详情
    public static String guijiDetailUrl = AppConstants.crmBaseUrl + "/Guijidetail/index/";
    /**
     * One of the Guiji fields built on crmBaseUrl. Guijiindex, Guijilist, Guijidetail, Guijiadd
     * and Guijibatchadd are each their own controller.
     */
    public static String guijiIndexUrl = AppConstants.crmBaseUrl + "/Guijiindex/index/";
    /**
     * crmBaseUrl counterpart of companyListUrl; only the base differs.
     */
    public static String companyListHostUrl = AppConstants.crmBaseUrl + "/Contacts/getCompanyList/";
    /**
     * Built on crmBaseUrl like the other job fields, so it follows crmBaseUrl, not apiBaseUrl,
     * when initUrls runs.
     */
    public static String jobDetailUrl = AppConstants.crmBaseUrl + "/Jobdetail/index/";
    // 上传楼盘图片
    public static String upKjPicUrl = AppConstants.apiBaseUrl + "/Upkjpic/index/";
    // 活动管理列表
    public static String activityListUrl = AppConstants.apiBaseUrl + "/Activity/getActivityList/";
    /**
     * Uses the Activity controller with activityListUrl. Its action segment is all lower case
     * (submitactread) and is sent that way.
     */
    public static String submitActReadUrl = AppConstants.apiBaseUrl + "/Activity/submitactread/";
    public static String myNoReadActUrl = AppConstants.apiBaseUrl + "/Mynoreadact/index/";
    // 删除楼盘已上传图片
    public static String delKjPicUrl = AppConstants.apiBaseUrl + "/Delkjpic/index/";
    /**
     * Another crmBaseUrl field. Dojobindex is its own controller, separate from Dophotojob.
     */
    public static String doJobIndexUrl = AppConstants.crmBaseUrl + "/Dojobindex/index/";
    // 查看视频
    public static String videoViewUrl = AppConstants.apiBaseUrl + "/VideoDetails/videoView/";
    /**
     * Yuyuelist, Yuyueadd and Yuyuedel are three controllers rather than three actions on one
     * controller.
     */
    public static String yuyueListUrl = AppConstants.apiBaseUrl + "/Yuyuelist/index/";
    public static String myCoKjListUrl = AppConstants.apiBaseUrl + "/Mycokjlist/index/";
    public static String myDraftListUrl = AppConstants.apiBaseUrl + "/MyDraftList/index/";
    /**
     * Draftkjdel works alongside myDraftListUrl, but the two are separate controllers, so each
     * path is edited on its own.
     */
    public static String draftKjDelUrl = AppConstants.apiBaseUrl + "/Draftkjdel/index/";
    public static String getEditRecordUrl = AppConstants.apiBaseUrl + "/KjsUpdateRecord/getEditRecord/";
    public static String setEditRecordUrl = AppConstants.apiBaseUrl + "/KjsUpdateRecord/setUpdateRecord/";
    public static String setEntrustExternalUrl = AppConstants.apiBaseUrl + "/Wtyx/setEntrustExternal/";
    /**
     * The segment Myfoucsbk is sent as written. The FoucsAdd and FoucsList fields use the same
     * letter order.
     */
    public static String myFocusBrokerUrl = AppConstants.apiBaseUrl + "/Myfoucsbk/index/";
    public static String wtNewCheckTelUrl = AppConstants.apiBaseUrl + "/WtnewCheckTel/index/";
    public static String wtNewTurnToSelfUrl = AppConstants.apiBaseUrl + "/WtnewTurntoSelf/index/";
    public static String pyInfoXzlUrl = AppConstants.apiBaseUrl + "/Pyinfo_xzl/index/";
    public static String setEntrustContentUrl = AppConstants.apiBaseUrl + "/Wtyx/setEntrustContent/";
    public static String provinceListUrl = AppConstants.apiBaseUrl + "/Wtyx/getProvinceList/";
    // 选择项目
    public static String entpriseListUrl = AppConstants.apiBaseUrl + "/PyinfoEntpriseList/getEntpriseList/";
    /**
     * No trailing slash, unlike most Wtnew fields. Its initUrls assignment keeps that form.
     */
    public static String wtNewBeFollowUrl = AppConstants.apiBaseUrl + "/WtnewBeFollow/index";
    // 经纪人详情页
    public static String brokerDetailUrl = AppConstants.apiBaseUrl + "/Brokerdetail/brokerDetail/";
    // 关注
    public static String focusAddUrl = AppConstants.apiBaseUrl + "/FoucsAdd/index";
    /**
     * Brokerdetail controller, shared with brokerDetailUrl, which calls the brokerDetail action.
     */
    public static String evaluateUrl = AppConstants.apiBaseUrl + "/Brokerdetail/getEvaluate/";
    public static String brokerKjListUrl = AppConstants.apiBaseUrl + "/BrokerkjList/getList/";
    // 选择合作人时获得的列表
    public static String wtNewCooperationUrl = AppConstants.apiBaseUrl + "/WtnewCooperation/index/";
    public static String openPositionUrl = AppConstants.apiBaseUrl + "/OpenPosition/index/";
    /**
     * BrochureAdd controller, shared with brochureDelStateUrl. brochureListUrl, brochureShareUrl
     * and brochureDetailUrl use the Brochure controller instead.
     */
    public static String brochureAddSaveUrl = AppConstants.apiBaseUrl + "/BrochureAdd/setAddSave/";
    public static String brochureDetailUrl = AppConstants.apiBaseUrl + "/Brochure/getDetail/";
    public static String brochureDelStateUrl = AppConstants.apiBaseUrl + "/BrochureAdd/setDelState/";
    public static String userTargetShowUrl = AppConstants.apiBaseUrl + "/UserTargetShow/index/";
    public static String mySpaceCoinListUrl = AppConstants.apiBaseUrl + "/MySpaceCoin/getMySpaceCoinList/";
    public static String auctionListUrl = AppConstants.apiBaseUrl + "/AuctionList/index/";
    // 我的认领
    public static String claimListUrl = AppConstants.apiBaseUrl + "/Claim/getClaimList/";
    public static String auctionResultListUrl = AppConstants.apiBaseUrl + "/AuctionResultList/index/";
    /**
     * Myindex controller, shared with myIndexUrl, which calls its index action.
     */
    public static String countDownUrl = AppConstants.apiBaseUrl + "/Myindex/getCountDown/";
    public static String auctionDetailUrl = AppConstants.apiBaseUrl + "/AuctionDetail/index/";
    public static String auctionLiveShowUrl = AppConstants.apiBaseUrl + "/AuctionLiveShow/index/";
    public static String setClaimWtyxStatesUrl = AppConstants.apiBaseUrl + "/Claim/setClaimWtyxStates/";
    public static String auctionSubmitUrl = AppConstants.apiBaseUrl + "/AuctionSubmit/index/";
    public static String auctionResultUrl = AppConstants.apiBaseUrl + "/AuctionResult/index/";
    /**
     * Claim controller, together with claimListUrl and setClaimWtyxStatesUrl.
     */
    public static String claimDetailUrl = AppConstants.apiBaseUrl + "/Claim/getClaimDetail/";
    public static String cooperationAddUrl = AppConstants.apiBaseUrl + "/CooperationAdd/index/";
    public static String cooperationCheckTelUrl = AppConstants.apiBaseUrl + "/CooperationCheckTel/index/";
    public static String cooperationBeFollowUrl = AppConstants.apiBaseUrl + "/CooperationBeFollow/index/";
    /**
     * Payordershow, PayOrderapi and Payorderfinish are separate controllers. PayOrderapi also
     * serves wxReturnForAppUrl, aliReturnForAppUrl and orderQueryUrl.
     */
    public static String payOrderShowUrl = AppConstants.apiBaseUrl + "/Payordershow/index/";
    public static String payOrderApiUrl = AppConstants.apiBaseUrl + "/PayOrderapi/index/";
    public static String payOrderFinishUrl = AppConstants.apiBaseUrl + "/Payorderfinish/index/";
    public static String cooperationEditUrl = AppConstants.apiBaseUrl + "/CooperationEdit/index/";
    /**
     * MycountAdd and MyAccount are different controllers, so this field and myAccountListUrl share
     * no path segment.
     */
    public static String myCountAddUrl = AppConstants.apiBaseUrl + "/MycountAdd/index/";
    public static String myAccountListUrl = AppConstants.apiBaseUrl + "/MyAccount/getMyAccountList/";
    // 银行列表
    public static String bankListUrl = AppConstants.apiBaseUrl + "/Banklist/index/";
    /**
     * Myinfomodify controller, also used by myInfoModifyUrl, myInfoModifyAltUrl and
     * completeInformationUrl. The action segment getAttetionText is sent as written.
     */
    public static String attentionTextUrl = AppConstants.apiBaseUrl + "/Myinfomodify/getAttetionText/";
    // 我的合作
    public static String myCooperationListUrl = AppConstants.apiBaseUrl + "/MyCooperationlist/index/";
    public static String myCooperationProgressUrl = AppConstants.apiBaseUrl + "/MyCooperationProgress/index/";
    // 个人信息
    public static String myInfoModifyAltUrl = AppConstants.apiBaseUrl + "/Myinfomodify/index/";
    /**
     * Common controller, also used by bindCidUrl and androidClickUrl. creditIndexConfigUrl calls
     * an action of the same name, getIndexConfig, on the Creditindex controller.
     */
    public static String indexConfigUrl = AppConstants.apiBaseUrl + "/Common/getIndexConfig/";
    /**
     * AuctionRemind controller, shared with auctionRemindSetUrl; the two differ only in the
     * setInit and setRemind actions.
     */
    public static String auctionRemindInitUrl = AppConstants.apiBaseUrl + "/AuctionRemind/setInit/";
    public static String auctionRemindSetUrl = AppConstants.apiBaseUrl + "/AuctionRemind/setRemind/";
    public static String certificationDetailUrl = AppConstants.apiBaseUrl + "/Certification/getStateDetail/";
    // 产品反馈(发送内容)
    public static String feedContentSetAltUrl = AppConstants.apiBaseUrl + "/FeedBack/setFeedContent/";
    // 产品反馈(反馈列表)
    public static String feedListUrl = AppConstants.apiBaseUrl + "/FeedBack/getFeedList/";
    public static String agreementListNewUrl = AppConstants.apiBaseUrl + "/Agreement/getAgreementListNew/";
    // 我的佣金
    public static String myCommissionListUrl = AppConstants.apiBaseUrl + "/MyCommissionList/index/";
    // 我的佣金详情
    public static String myCommissionDetailUrl = AppConstants.apiBaseUrl + "/MyCommissionDetail/index/";
    public static String judgmentSpaceCoinUrl = AppConstants.apiBaseUrl + "/Agreement/judgmentSpaceCoinByUid/";
    public static String brokerByKeyUrl = AppConstants.apiBaseUrl + "/AgreementLease/getBrokerByKey/";
    /**
     * AuthenManageForSearch, AuthenManageForList and AuthenManageForAct are three separate
     * controllers.
     */
    public static String authenManageSearchUrl = AppConstants.apiBaseUrl + "/AuthenManageForSearch/index/";
    public static String setLeaseDataAltUrl = AppConstants.apiBaseUrl + "/AgreementLease/setLeaseData/";
    public static String setLastArgeementUrl = AppConstants.apiBaseUrl + "/AgreementLease/setLastArgeement/";
    public static String upSignetUrl = AppConstants.apiBaseUrl + "/UpSignet/index/";
    public static String creditIndexConfigUrl = AppConstants.apiBaseUrl + "/Creditindex/getIndexConfig/";
    /**
     * Contract controller, shared with contractListUrl.
     */
    public static String setContractUrl = AppConstants.apiBaseUrl + "/Contract/setContract/";
    // 授权人管理
    public static String authenManageListUrl = AppConstants.apiBaseUrl + "/AuthenManageForList/index/";
    // 授权人处理
    public static String authenManageActUrl = AppConstants.apiBaseUrl + "/AuthenManageForAct/index/";
    public static String creditSubmitProtocolUrl = AppConstants.apiBaseUrl + "/CreditSubmitProtocol/index/";
    public static String agreementUploadFileUrl = AppConstants.apiBaseUrl + "/AgreementUploadFile/uploadFile/";
    public static String creditIntroducePicUrl = AppConstants.apiBaseUrl + "/CreditIntroducePic/index/";
    public static String creditSignetListUrl = AppConstants.apiBaseUrl + "/CreditSignetList/index/";
    public static String contractListUrl = AppConstants.apiBaseUrl + "/Contract/getContractList/";
    /**
     * The controller segment MyProtocolUrl ends in Url. That ending is part of the server path and
     * is not added by this class.
     */
    public static String myProtocolUrl = AppConstants.apiBaseUrl + "/MyProtocolUrl/index/";
    public static String allPjListUrl = AppConstants.apiBaseUrl + "/AllPjlist/index/";
    /**
     * FoucsList controller, shared with myAttentionUrl and attentionBrokerListUrl.
     */
    public static String attentionForMyUrl = AppConstants.apiBaseUrl + "/FoucsList/getAttentionForMy/";
    public static String myAttentionUrl = AppConstants.apiBaseUrl + "/FoucsList/getMyAttention/";
    public static String attentionBrokerListUrl = AppConstants.apiBaseUrl + "/FoucsList/getAttBrokerList/";
    public static String pyInfoYspUrl = AppConstants.apiBaseUrl + "/PyinfoYsp/index/ ";
    // 获取销控详情信息
    public static String xkInfoNew2Url = AppConstants.apiBaseUrl + "/Xkinfonew2/index/";
    public static String yspCallLogUrl = AppConstants.apiBaseUrl + "/YspCallLog/index/";
    public static String newPjDetailUrl = AppConstants.apiBaseUrl + "/NewPjdetail/index/";
    /**
     * Announcement controller with three actions: getList here, and setContent and uploadFile in
     * the next two fields.
     */
    public static String announcementListUrl = AppConstants.apiBaseUrl + "/Announcement/getList/";
    public static String announcementContentUrl = AppConstants.apiBaseUrl + "/Announcement/setContent/";
    public static String announcementUploadFileUrl = AppConstants.apiBaseUrl + "/Announcement/uploadFile/";
    public static String likeClickUrl = AppConstants.apiBaseUrl + "/LikeClick/index/";
    public static String findScrollNewsUrl = AppConstants.apiBaseUrl + "/FindScrollNews/index/";
    // 发现列表页
    public static String findListUrl = AppConstants.apiBaseUrl + "/Findlist/index/";
    public static String pjListForDkUrl = AppConstants.apiBaseUrl + "/PjlistForDk/index/";
    // 发布意向简化新接口
    public static String wtNewAddQuicklyUrl = AppConstants.apiBaseUrl + "/WtnewAddQuickly/index/";
    /**
     * MyDkxyList, MyDkxyDetail, DkxyPreview and DkxyJudge are separate controllers.
     * DkSubmitProtocol serves both dkSubmitProtocolUrl and confirmSignDkxyUrl.
     */
    public static String myDkxyListUrl = AppConstants.apiBaseUrl + "/MyDkxyList/index/";
    // 预览代签协议
    public static String dkxyPreviewUrl = AppConstants.apiBaseUrl + "/DkxyPreview/index/";
    public static String dkSubmitProtocolUrl = AppConstants.apiBaseUrl + "/DkSubmitProtocol/index/";
    public static String myDkxyDetailUrl = AppConstants.apiBaseUrl + "/MyDkxyDetail/index/";
    public static String confirmSignDkxyUrl = AppConstants.apiBaseUrl + "/DkSubmitProtocol/confirmSignDkxy/";
    // 编辑意向简化新接口
    public static String wtNewEditQuicklyUrl = AppConstants.apiBaseUrl + "/WtnewEditQuickly/index/";
    public static String wyRechargeListUrl = AppConstants.apiBaseUrl + "/WyRechargeList/index/";
    public static String wyConsumeListUrl = AppConstants.apiBaseUrl + "/WyConsumeList/index/";
    public static String agreementDetailNewUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementDetailNew/";
    public static String showProcessUrl = AppConstants.apiBaseUrl + "/Agreement/showprocess/";
    public static String agreementShowUrl = AppConstants.apiBaseUrl + "/Agreement/agreementShow/";
    public static String agreementShowZyUrl = AppConstants.apiBaseUrl + "/Agreement/agreementshowzy/";
    /**
     * HaveSignJudge is its own controller, reached through a getList action rather than index.
     */
    public static String haveSignJudgeUrl = AppConstants.apiBaseUrl + "/HaveSignJudge/getList/";
    public static String subAgreementShowUrl = AppConstants.apiBaseUrl + "/Agreement/subAgreementShow/";
    // 缴费信息显示
    public static String payAgreementShowUrl = AppConstants.apiBaseUrl + "/PayAgreementShow/index/";
    /**
     * These AgreementLease actions start with a capital letter (AgreementxyPreview,
     * AgreementSubmitProtocol, AgreementSubmitProtocolAfter), unlike the lower-case actions on the
     * same controller. The case is sent as written.
     */
    public static String agreementPreviewUrl = AppConstants.apiBaseUrl + "/AgreementLease/AgreementxyPreview/";
    public static String agreementSubmitProtocolUrl = AppConstants.apiBaseUrl + "/AgreementLease/AgreementSubmitProtocol/";
    public static String agreementSubmitProtocolAfterUrl = AppConstants.apiBaseUrl + "/AgreementLease/AgreementSubmitProtocolAfter/";
    public static String scoinPrivilegeUrl = AppConstants.apiBaseUrl + "/ScoinPrivlege/index/";
    /**
     * PayAgreementFinish, PayAgreementOffline, PayAgreementOfflineUpimg, PayAgreementSubmit and
     * PayAgreementShow are each a separate controller.
     */
    public static String payAgreementFinishUrl = AppConstants.apiBaseUrl + "/PayAgreementFinish/index/";
    public static String payAgreementOfflineUrl = AppConstants.apiBaseUrl + "/PayAgreementOffline/index/";
    public static String payAgreementOfflineUpimgUrl = AppConstants.apiBaseUrl + "/PayAgreementOfflineUpimg/index/";
    public static String payAgreementSubmitUrl = AppConstants.apiBaseUrl + "/PayAgreementSubmit/index/";
    public static String countPopupUrl = AppConstants.apiBaseUrl + "/MainPopup/countPopup/";
    public static String pushDealUrl = AppConstants.apiBaseUrl + "/PushDeal/index/";
    /**
     * No trailing slash, and the initUrls assignment keeps that form. With base "abc" it reads
     * "abc/Pyinfonew/index".
     */
    public static String pyInfoNewUrl = AppConstants.apiBaseUrl + "/Pyinfonew/index";
    public static String xkInfoNew3Url = AppConstants.apiBaseUrl + "/Xkinfonew3/index/";
    public static String tplTypeUrl = AppConstants.apiBaseUrl + "/GetTplType/index/";
    public static String pyInfoNew1Url = AppConstants.apiBaseUrl + "/Pyinfonew1/index/";
    // 微信APP二次支付获取交易状态
    public static String wxReturnForAppUrl = AppConstants.apiBaseUrl + "/PayOrderapi/wxReturnForApp/";
    // 支付宝APP二次支付获取交易状态
    public static String aliReturnForAppUrl = AppConstants.apiBaseUrl + "/PayOrderapi/aliReturnForApp/";
    public static String orderQueryUrl = AppConstants.apiBaseUrl + "/PayOrderapi/orderQuery/";
    /**
     * Calls the addPj action on Kjgetpj and, unlike kjGetPjUrl, has no trailing slash.
     */
    public static String addPjUrl = AppConstants.apiBaseUrl + "/Kjgetpj/addPj";
    // 判断此空间是否可竞价
    public static String isAuctionUrl = AppConstants.apiBaseUrl + "/IsAuction/index/";
    /**
     * The Bidding fields differ in their trailing slash: GetorderNum, KjDetail and
     * saveSpaceBidding have none, while handleHits has one. Callers that append to them have to
     * allow for both forms.
     */
    public static String getOrderNumUrl = AppConstants.apiBaseUrl + "/Bidding/GetorderNum";
    /**
     * Different from kjDetailUrl, which calls Kjdetail/index. This one calls the KjDetail action
     * on Bidding.
     */
    public static String biddingKjDetailUrl = AppConstants.apiBaseUrl + "/Bidding/KjDetail";
    public static String saveSpaceBiddingUrl = AppConstants.apiBaseUrl + "/Bidding/saveSpaceBidding";
    public static String handleHitsUrl = AppConstants.apiBaseUrl + "/Bidding/handleHits/";
    public static String bindCidUrl = AppConstants.apiBaseUrl + "/Common/bindCid/";
    public static String androidClickUrl = AppConstants.apiBaseUrl + "/Common/androidClick/";
    public static String completeInformationUrl = AppConstants.apiBaseUrl + "/Myinfomodify/completeInformation/";
    // 获取销控树结构
    public static String xkTreeUrl = AppConstants.apiBaseUrl + "/Xkinfonew3/getXkTree/";
    // 获取是否有购买电话费用
    public static String isPriceUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/getIsPrice/";
    // 购买电话
    public static String buyPhoneUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/BuyPhone/";
    // 购买后返回时的交易状态
    public static String buyPhoneWxReturnUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/wxReturnForApp/";
    // 购买后返回时的交易状态
    public static String buyPhoneAliReturnUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/aliReturnForApp/";
    /**
     * First field built on AppConstants.indexUrl, a third base alongside apiBaseUrl and
     * crmBaseUrl. It has no trailing slash and changes only when indexUrl changes and initUrls
     * runs.
     */
    public static String enterpriseIndexUrl = AppConstants.indexUrl + "/enterprise/index";
    public static String enterpriseParamUrl = AppConstants.indexUrl + "/enterpriseParam/param";
    /**
     * The LinkMan fields on indexUrl (look, add, MUpImg, doedit, edit, index, getJobList) end in a
     * slash, except linkManIndexUrl.
     */
    public static String linkManLookUrl = AppConstants.indexUrl + "/LinkMan/look/";
    // 企业详情
    public static String enterpriseDetailUrl = AppConstants.indexUrl + "/enterprise/detail";
    /**
     * Calls the lower-case common controller on indexUrl, which is a different address from the
     * Common controller on apiBaseUrl used by indexConfigUrl.
     */
    public static String checkJinggengUserUrl = AppConstants.indexUrl + "/common/checkJinggengUser";
    public static String enterpriseFollowerAddUrl = AppConstants.indexUrl + "/enterpriseFollower/add";
    // 添加常用联系人
    public static String linkManAddUrl = AppConstants.indexUrl + "/LinkMan/add/";
    // 常用联系人上传图片接口
    public static String linkManUpImgUrl = AppConstants.indexUrl + "/LinkMan/MUpImg/";
    // 常用联系人编辑接口
    public static String linkManDoEditUrl = AppConstants.indexUrl + "/LinkMan/doedit/";
    // 常用联系人获取编辑信息
    public static String linkManEditUrl = AppConstants.indexUrl + "/LinkMan/edit/";
    /**
     * The enterprise edit, log and out fields come last here and are also the last assignments in
     * initUrls.
     */
    public static String enterpriseEditUrl = AppConstants.indexUrl + "/enterprise/edit";
    public static String enterpriseLogUrl = AppConstants.indexUrl + "/enterpriseLog/index";
    public static String enterpriseOutUrl = AppConstants.indexUrl + "/enterprise/out";
    public static String linkManIndexUrl = AppConstants.indexUrl + "/LinkMan/index";
    /**
     * This field is declared last but is the first one reassigned in initUrls.
     */
    public static String linkManJobListUrl = AppConstants.indexUrl + "/LinkMan/getJobList/";

    // 按当前的基础地址重新生成接口地址
    public static void initUrls() {
        // Each assignment reads its base from AppConstants at the moment it runs, so the rebuilt
        // value reflects the base that is current then. A base changed after this call takes
        // effect only when initUrls runs again.
        linkManJobListUrl = AppConstants.indexUrl + "/LinkMan/getJobList/";
        linkManIndexUrl = AppConstants.indexUrl + "/LinkMan/index";
        linkManEditUrl = AppConstants.indexUrl + "/LinkMan/edit/";
        linkManDoEditUrl = AppConstants.indexUrl + "/LinkMan/doedit/";
        linkManUpImgUrl = AppConstants.indexUrl + "/LinkMan/MUpImg/";
        checkJinggengUserUrl = AppConstants.indexUrl + "/common/checkJinggengUser";
        // If AppConstants.indexUrl changes from "x" to "y", this line turns enterpriseIndexUrl
        // from "x/enterprise/index" into "y/enterprise/index". The apiBaseUrl and crmBaseUrl
        // fields are not affected.
        enterpriseIndexUrl = AppConstants.indexUrl + "/enterprise/index";
        enterpriseFollowerAddUrl = AppConstants.indexUrl + "/enterpriseFollower/add";
        enterpriseDetailUrl = AppConstants.indexUrl + "/enterprise/detail";
        enterpriseParamUrl = AppConstants.indexUrl + "/enterpriseParam/param";
        linkManAddUrl = AppConstants.indexUrl + "/LinkMan/add/";
        linkManLookUrl = AppConstants.indexUrl + "/LinkMan/look/";
        // No assignment reads another ApiUrls field; each reads only AppConstants. Reordering the
        // lines in this method therefore changes no resulting value, and calling the method twice
        // with unchanged bases produces equal strings.
        buyPhoneAliReturnUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/aliReturnForApp/";
        // The fields are plain statics written one at a time with no locking. A thread that reads
        // addresses while this method runs can see some values built on the old base and some on
        // the new one.
        buyPhoneWxReturnUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/wxReturnForApp/";
        buyPhoneUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/BuyPhone/";
        isPriceUrl = AppConstants.apiBaseUrl + "/PayBuyPhone/getIsPrice/";
        xkTreeUrl = AppConstants.apiBaseUrl + "/Xkinfonew3/getXkTree/";
        completeInformationUrl = AppConstants.apiBaseUrl + "/Myinfomodify/completeInformation/";
        bindCidUrl = AppConstants.apiBaseUrl + "/Common/bindCid/";
        androidClickUrl = AppConstants.apiBaseUrl + "/Common/androidClick/";
        handleHitsUrl = AppConstants.apiBaseUrl + "/Bidding/handleHits/";
        saveSpaceBiddingUrl = AppConstants.apiBaseUrl + "/Bidding/saveSpaceBidding";
        biddingKjDetailUrl = AppConstants.apiBaseUrl + "/Bidding/KjDetail";
        getOrderNumUrl = AppConstants.apiBaseUrl + "/Bidding/GetorderNum";
        isAuctionUrl = AppConstants.apiBaseUrl + "/IsAuction/index/";
        orderQueryUrl = AppConstants.apiBaseUrl + "/PayOrderapi/orderQuery/";
        wxReturnForAppUrl = AppConstants.apiBaseUrl + "/PayOrderapi/wxReturnForApp/";
        aliReturnForAppUrl = AppConstants.apiBaseUrl + "/PayOrderapi/aliReturnForApp/";
        pushDealUrl = AppConstants.apiBaseUrl + "/PushDeal/index/";
        // Strings already read from these fields before this call keep the old address.
        // Reassigning a field does not change String objects that were taken from it earlier.
        loginUrl = AppConstants.apiBaseUrl + "/Login/index/";
        checkEditionUrl = AppConstants.apiBaseUrl + "/Checkedition/index";
        contactListUrl = AppConstants.apiBaseUrl + "/Contacts/getContactList/";
        showsRecordListUrl = AppConstants.apiBaseUrl + "/KjsShowRecord/getShowsRecordList/";
        updateRecordListUrl = AppConstants.apiBaseUrl + "/KjsUpdateRecord/getUpdateRecordList/";
        contactDetailUrl = AppConstants.apiBaseUrl + "/Contacts/getContactDetail/";
        myIndexUrl = AppConstants.apiBaseUrl + "/Myindex/index/";
        // Placed among the early apiBaseUrl assignments, away from its declaration, but its value
        // depends only on apiBaseUrl, so where it sits has no effect.
        upperLimitUrl = AppConstants.apiBaseUrl + "/Wtyx/getUpperLimit/";
        pidUrl = AppConstants.apiBaseUrl + "/Getpid/index/";
        delWrongKjUrl = AppConstants.apiBaseUrl + "/Delwrongkj/index/";
        // crmBaseUrl assignments are mixed in with apiBaseUrl ones. If crmBaseUrl is null, these
        // lines give strings starting with "null/", and the apiBaseUrl fields are still built
        // normally.
        guijiAddUrl = AppConstants.crmBaseUrl + "/Guijiadd/index/";
        guijiBatchAddUrl = AppConstants.crmBaseUrl + "/Guijibatchadd/index/";
        cityListUrl = AppConstants.apiBaseUrl + "/Citylist/index/";
        photoJobUrl = AppConstants.crmBaseUrl + "/Dophotojob/index/";
        myselfJobListUrl = AppConstants.crmBaseUrl + "/Myselfjoblist/index/";
        delJobUrl = AppConstants.crmBaseUrl + "/Deljob/index/";
        myUnderJobListUrl = AppConstants.crmBaseUrl + "/Myunderjoblist/index/";
        selectAreaForYxUrl = AppConstants.apiBaseUrl + "/Selectareaforyx/index/";
        allYxListUrl = AppConstants.apiBaseUrl + "/Allyxlist/index/";
        myKjListUrl = AppConstants.apiBaseUrl + "/Mykjlist/index/";
        brochureListUrl = AppConstants.apiBaseUrl + "/Brochure/getList/";
        brochureShareUrl = AppConstants.apiBaseUrl + "/Brochure/getShare/";
        kjAddUrl = AppConstants.apiBaseUrl + "/Kjadd/index/";
        wtyxSetInvalidUrl = AppConstants.apiBaseUrl + "/Wtyx/setInvalid/";
        callRecordListUrl = AppConstants.apiBaseUrl + "/CallRecord/getCallList/";
        dutyTreeUrl = AppConstants.apiBaseUrl + "/GetDutyTree/index/";
        enterpriseListUrl = AppConstants.apiBaseUrl + "/Enterpriselist/index/";
        enterpriseInfoUrl = AppConstants.apiBaseUrl + "/Enterpriseinfo/index/";
        storeSetStoreUrl = AppConstants.apiBaseUrl + "/StoreSetting/setStore/";
        storeConditionsUrl = AppConstants.apiBaseUrl + "/StoreSetting/getStoreConditions/";
        myInfoModifyUrl = AppConstants.apiBaseUrl + "/Myinfomodify/index/";
        wtyxSetTurnOutUrl = AppConstants.apiBaseUrl + "/Wtyx/setTurnOut/";
        myUnderBrokerUrl = AppConstants.apiBaseUrl + "/Myunderbroker/index/";
        myUnderAuthUrl = AppConstants.apiBaseUrl + "/Myunderauth/index/";
        feedContentSetUrl = AppConstants.apiBaseUrl + "/FeedBack/setFeedContent/";
        myResetPwdUrl = AppConstants.apiBaseUrl + "/Myresetpwd/index/";
        logoutUrl = AppConstants.apiBaseUrl + "/Login/logout/";
        followUpListUrl = AppConstants.apiBaseUrl + "/Followuplist/index/";
        wtyxFollowUpListUrl = AppConstants.apiBaseUrl + "/WtyxFollowUpList/getFollowUpList/";
        brokerKeywordsUrl = AppConstants.apiBaseUrl + "/WtyxLinkMan/getBrokerListByKeywords/";
        myTbStatusUrl = AppConstants.apiBaseUrl + "/Mytbstatus/index/";
        getCodeUrl = AppConstants.apiBaseUrl + "/Getcode/index/";
        updatePwdForgetUrl = AppConstants.apiBaseUrl + "/Myresetpwd/updatePwdForForget/";
        registerUrl = AppConstants.apiBaseUrl + "/Register/index/";
        yxDetailUrl = AppConstants.apiBaseUrl + "/Yxdetail/index/";
        getJobListUrl = AppConstants.crmBaseUrl + "/Getjoblist/index/";
        kjDetailUrl = AppConstants.apiBaseUrl + "/Kjdetail/index/";
        xzlDetailUrl = AppConstants.apiBaseUrl + "/Xzldetail/index/";
        xzlRefreshUrl = AppConstants.apiBaseUrl + "/Xzldetail/setRefresh/";
        recommendNewsUrl = AppConstants.apiBaseUrl + "/Kjdetail/getRecommendNews/";
        yuyueAddUrl = AppConstants.apiBaseUrl + "/Yuyueadd/index/";
        yuyueDelUrl = AppConstants.apiBaseUrl + "/Yuyuedel/index/";
        callTelRecordUrl = AppConstants.apiBaseUrl + "/KjsCallTel/setCallRecord/";
        kjCollectUrl = AppConstants.apiBaseUrl + "/Kjcollect/index/";
        selectAreaUrl = AppConstants.apiBaseUrl + "/Selectarea/index/";
        allKjListUrl = AppConstants.apiBaseUrl + "/Allkjlist/index/";
        pyInfoUrl = AppConstants.apiBaseUrl + "/Pyinfo/index/";
        wtNewListUrl = AppConstants.apiBaseUrl + "/WtnewList/index/";
        // Keeps the missing trailing slash of the declaration, so the rebuilt value has the same
        // form.
        feedConfigUrl = AppConstants.apiBaseUrl + "/FeedBack/getFeedConfig";
        pyInfoUnderPjUrl = AppConstants.apiBaseUrl + "/Pyinfo_underpj/index/";
        selectSpaceToBidUrl = AppConstants.apiBaseUrl + "/SpaceToBid/selectSpaceToBid/";
        myKjListAltUrl = AppConstants.apiBaseUrl + "/Mykjlist/index/";
        myYxListUrl = AppConstants.apiBaseUrl + "/Myyxlist/index/";
        myEntrustListUrl = AppConstants.apiBaseUrl + "/Wtyx/getMyEntrustList/";
        kjListUrl = AppConstants.apiBaseUrl + "/Kjlist/index/";
        entrustContentUrl = AppConstants.apiBaseUrl + "/Wtyx/getEntrustContent/";
        kjByIdUrl = AppConstants.apiBaseUrl + "/GetkjById/index/";
        yxMapChooseUrl = AppConstants.apiBaseUrl + "/Yxmapchoose/index/";
        yxMapEditUrl = AppConstants.apiBaseUrl + "/Yxmapedit/index/";
        industryInfoUrl = AppConstants.apiBaseUrl + "/Industryinfo/index/";
        pjCommentListUrl = AppConstants.apiBaseUrl + "/Pjcommentlist/index/";
        yxAddUrl = AppConstants.apiBaseUrl + "/Yxadd/index/";
        wtNewAddUrl = AppConstants.apiBaseUrl + "/WtnewAdd/index/";
        wtNewEditUrl = AppConstants.apiBaseUrl + "/WtnewEdit/index/";
        yxEditUrl = AppConstants.apiBaseUrl + "/Yxedit/index/";
        delYxPicUrl = AppConstants.apiBaseUrl + "/Delyxpic/index/";
        ifCanCommentUrl = AppConstants.apiBaseUrl + "/Ifcancomment/index/";
        myTbYxListUrl = AppConstants.apiBaseUrl + "/Mytbyxlist/index/";
        myBeansListUrl = AppConstants.apiBaseUrl + "/MyKjsBeans/getMyBeansList";
        myTbKjListUrl = AppConstants.apiBaseUrl + "/Mytbkjlist/index/";
        closeMyTbYxUrl = AppConstants.apiBaseUrl + "/Closemytbyx/index/";
        myBsListUrl = AppConstants.apiBaseUrl + "/Mybslist/index/";
        sendMsTenderUrl = AppConstants.apiBaseUrl + "/SmsSend/sendMsTender/";
        // Rebuilt from the same path as pidUrl, so the two fields stay equal after each call.
        getPidAltUrl = AppConstants.apiBaseUrl + "/Getpid/index/";
        myBsListRwUrl = AppConstants.apiBaseUrl + "/Mybslist_rw/index/";
        pjCommentAddUrl = AppConstants.apiBaseUrl + "/Pjcommentadd/index/";
        brokerDetailBeansUrl = AppConstants.apiBaseUrl + "/MyKjsBeans/getBrokerDetail";
        setFollowUpUrl = AppConstants.apiBaseUrl + "/FollowUp/setFollowUp/";
        kjEditUrl = AppConstants.apiBaseUrl + "/Kjedit/index/";
        editStoreUrl = AppConstants.apiBaseUrl + "/StoreEdit/editStore/";
        followUpDetailUrl = AppConstants.apiBaseUrl + "/WtyxFollowUpList/getFollowUpDetail/";
        sendMsIntentUrl = AppConstants.apiBaseUrl + "/SmsSend/sendMsIntent/";
        sendMsIntentToBidUrl = AppConstants.apiBaseUrl + "/SmsSend/sendMsIntentToBid/";
        uploadsImgUrl = AppConstants.apiBaseUrl + "/FollowUp/uploadsImg/";
        upYxPicUrl = AppConstants.apiBaseUrl + "/Upyxpic/index/";
        pushListUrl = AppConstants.apiBaseUrl + "/PushList/index/";
        postListUrl = AppConstants.apiBaseUrl + "/Contacts/getPostList/";
        updateContactUrl = AppConstants.apiBaseUrl + "/Contacts/updateContact/";
        addContactUrl = AppConstants.apiBaseUrl + "/Contacts/addContact/";
        enterpriseSubmitAddUrl = AppConstants.apiBaseUrl + "/EnterpriseSubmit/add/";
        // industryInfoAltUrl and industryInfoAlt2Url are rebuilt from the same path as
        // industryInfoUrl, so all three fields hold one address.
        industryInfoAltUrl = AppConstants.apiBaseUrl + "/Industryinfo/index/";
        followUpDetailIndexUrl = AppConstants.apiBaseUrl + "/Followupdetail/index/";
        setReceiveContentUrl = AppConstants.apiBaseUrl + "/FollowUp/setReciveContent/";
        companyListUrl = AppConstants.apiBaseUrl + "/Contacts/getCompanyList/";
        kjGetPjUrl = AppConstants.apiBaseUrl + "/Kjgetpj/index/";
        kjListAltUrl = AppConstants.apiBaseUrl + "/Kjlist/index/";
        xkInfoUrl = AppConstants.apiBaseUrl + "/Xkinfo/index/";
        industryInfoAlt2Url = AppConstants.apiBaseUrl + "/Industryinfo/index/";
        enterpriseSubmitEditUrl = AppConstants.apiBaseUrl + "/EnterpriseSubmit/edit/";
        delMsgUrl = AppConstants.apiBaseUrl + "/Delmsg/index/";
        pushDetailUrl = AppConstants.apiBaseUrl + "/PushList/get_detial/";
        myMsgReadUrl = AppConstants.apiBaseUrl + "/Mymsgread/index/";
        salesManageUrl = AppConstants.apiBaseUrl + "/Salesmanage/index/";
        salesManageDetailUrl = AppConstants.apiBaseUrl + "/Salesmanage_detail/index/";
        auctionListUrl = AppConstants.apiBaseUrl + "/AuctionList/index/";
        claimListUrl = AppConstants.apiBaseUrl + "/Claim/getClaimList/";
        auctionResultListUrl = AppConstants.apiBaseUrl + "/AuctionResultList/index/";
        setClaimWtyxStatesUrl = AppConstants.apiBaseUrl + "/Claim/setClaimWtyxStates/";
        setContractUrl = AppConstants.apiBaseUrl + "/Contract/setContract/";
        cooperationAddUrl = AppConstants.apiBaseUrl + "/CooperationAdd/index/";
        creditIndexConfigUrl = AppConstants.apiBaseUrl + "/Creditindex/getIndexConfig/";
        cooperationCheckTelUrl = AppConstants.apiBaseUrl + "/CooperationCheckTel/index/";
        cooperationBeFollowUrl = AppConstants.apiBaseUrl + "/CooperationBeFollow/index/";
        cooperationEditUrl = AppConstants.apiBaseUrl + "/CooperationEdit/index/";
        wtyxCountsUrl = AppConstants.apiBaseUrl + "/WtyxCounts/index/";
        sourceCountUrl = AppConstants.apiBaseUrl + "/WtyxCounts/getSourceCount/";
        obtainCountUrl = AppConstants.apiBaseUrl + "/WtyxCounts/getObtainCount/";
        processCountUrl = AppConstants.apiBaseUrl + "/WtyxCounts/getProcessCount/";
        cooperationSettingUrl = AppConstants.apiBaseUrl + "/CooperationSetting/index/";
        searchKwUrl = AppConstants.apiBaseUrl + "/SearchKw/index/";
        subwayInfoUrl = AppConstants.apiBaseUrl + "/Subwayinfo/index/";
        nearbyItemUrl = AppConstants.apiBaseUrl + "/NearbyItem/index/";
        allKjListRecommendUrl = AppConstants.apiBaseUrl + "/AllkjlistRecommend/index/";
        myCountAddUrl = AppConstants.apiBaseUrl + "/MycountAdd/index/";
        myAccountListUrl = AppConstants.apiBaseUrl + "/MyAccount/getMyAccountList/";
        bankListUrl = AppConstants.apiBaseUrl + "/Banklist/index/";
        myCooperationListUrl = AppConstants.apiBaseUrl + "/MyCooperationlist/index/";
        myCooperationProgressUrl = AppConstants.apiBaseUrl + "/MyCooperationProgress/index/";
        // Rebuilt from the same path as myInfoModifyUrl, so the two stay equal.
        myInfoModifyAltUrl = AppConstants.apiBaseUrl + "/Myinfomodify/index/";
        myCanCreditKjListUrl = AppConstants.apiBaseUrl + "/Mycancreditkjlist/index/";
        myKjCreditUrl = AppConstants.apiBaseUrl + "/Mykjcredit/index/";
        wtyxStateConfigUrl = AppConstants.apiBaseUrl + "/WtyxSetState/getStateConfig/";
        wtyxSetStateUrl = AppConstants.apiBaseUrl + "/WtyxSetState/setState/";
        setCancelPauseUrl = AppConstants.apiBaseUrl + "/WtyxSetState/setCancelPause/";
        setLastArgeementUrl = AppConstants.apiBaseUrl + "/AgreementLease/setLastArgeement/";
        upSignetUrl = AppConstants.apiBaseUrl + "/UpSignet/index/";
        auctionOfMyUrl = AppConstants.apiBaseUrl + "/AuctionOfmy/index/";
        allPjListUrl = AppConstants.apiBaseUrl + "/AllPjlist/index/";
        dealIsReadSmsUrl = AppConstants.apiBaseUrl + "/PushDeal/dealIsReadSms/";
        setSwitchCityUrl = AppConstants.apiBaseUrl + "/SwitchCity/setSwitchCity/";
        myWtCustomerUrl = AppConstants.apiBaseUrl + "/MyWtCustomer/index/";
        setStep1Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep1/";
        dkxyJudgeUrl = AppConstants.apiBaseUrl + "/DkxyJudge/index/";
        guijiListUrl = AppConstants.crmBaseUrl + "/Guijilist/index/";
        guijiDetailUrl = AppConstants.crmBaseUrl + "/Guijidetail/index/";
        guijiIndexUrl = AppConstants.crmBaseUrl + "/Guijiindex/index/";
        // The crmBaseUrl twin of companyListUrl. Only the base differs between their two
        // assignments.
        companyListHostUrl = AppConstants.crmBaseUrl + "/Contacts/getCompanyList/";
        jobDetailUrl = AppConstants.crmBaseUrl + "/Jobdetail/index/";
        upKjPicUrl = AppConstants.apiBaseUrl + "/Upkjpic/index/";
        activityListUrl = AppConstants.apiBaseUrl + "/Activity/getActivityList/";
        submitActReadUrl = AppConstants.apiBaseUrl + "/Activity/submitactread/";
        myNoReadActUrl = AppConstants.apiBaseUrl + "/Mynoreadact/index/";
        delKjPicUrl = AppConstants.apiBaseUrl + "/Delkjpic/index/";
        doJobIndexUrl = AppConstants.crmBaseUrl + "/Dojobindex/index/";
        videoViewUrl = AppConstants.apiBaseUrl + "/VideoDetails/videoView/";
        yuyueListUrl = AppConstants.apiBaseUrl + "/Yuyuelist/index/";
        myCoKjListUrl = AppConstants.apiBaseUrl + "/Mycokjlist/index/";
        myDraftListUrl = AppConstants.apiBaseUrl + "/MyDraftList/index/";
        draftKjDelUrl = AppConstants.apiBaseUrl + "/Draftkjdel/index/";
        getEditRecordUrl = AppConstants.apiBaseUrl + "/KjsUpdateRecord/getEditRecord/";
        setEditRecordUrl = AppConstants.apiBaseUrl + "/KjsUpdateRecord/setUpdateRecord/";
        setEntrustExternalUrl = AppConstants.apiBaseUrl + "/Wtyx/setEntrustExternal/";
        myFocusBrokerUrl = AppConstants.apiBaseUrl + "/Myfoucsbk/index/";
        wtNewCheckTelUrl = AppConstants.apiBaseUrl + "/WtnewCheckTel/index/";
        wtNewTurnToSelfUrl = AppConstants.apiBaseUrl + "/WtnewTurntoSelf/index/";
        pyInfoXzlUrl = AppConstants.apiBaseUrl + "/Pyinfo_xzl/index/";
        setEntrustContentUrl = AppConstants.apiBaseUrl + "/Wtyx/setEntrustContent/";
        provinceListUrl = AppConstants.apiBaseUrl + "/Wtyx/getProvinceList/";
        entpriseListUrl = AppConstants.apiBaseUrl + "/PyinfoEntpriseList/getEntpriseList/";
        wtNewBeFollowUrl = AppConstants.apiBaseUrl + "/WtnewBeFollow/index";
        brokerDetailUrl = AppConstants.apiBaseUrl + "/Brokerdetail/brokerDetail/";
        focusAddUrl = AppConstants.apiBaseUrl + "/FoucsAdd/index";
        evaluateUrl = AppConstants.apiBaseUrl + "/Brokerdetail/getEvaluate/";
        brokerKjListUrl = AppConstants.apiBaseUrl + "/BrokerkjList/getList/";
        wtNewCooperationUrl = AppConstants.apiBaseUrl + "/WtnewCooperation/index/";
        openPositionUrl = AppConstants.apiBaseUrl + "/OpenPosition/index/";
        brochureAddSaveUrl = AppConstants.apiBaseUrl + "/BrochureAdd/setAddSave/";
        brochureDetailUrl = AppConstants.apiBaseUrl + "/Brochure/getDetail/";
        brochureDelStateUrl = AppConstants.apiBaseUrl + "/BrochureAdd/setDelState/";
        userTargetShowUrl = AppConstants.apiBaseUrl + "/UserTargetShow/index/";
        mySpaceCoinListUrl = AppConstants.apiBaseUrl + "/MySpaceCoin/getMySpaceCoinList/";
        countDownUrl = AppConstants.apiBaseUrl + "/Myindex/getCountDown/";
        auctionDetailUrl = AppConstants.apiBaseUrl + "/AuctionDetail/index/";
        auctionLiveShowUrl = AppConstants.apiBaseUrl + "/AuctionLiveShow/index/";
        auctionSubmitUrl = AppConstants.apiBaseUrl + "/AuctionSubmit/index/";
        auctionResultUrl = AppConstants.apiBaseUrl + "/AuctionResult/index/";
        claimDetailUrl = AppConstants.apiBaseUrl + "/Claim/getClaimDetail/";
        payOrderApiUrl = AppConstants.apiBaseUrl + "/PayOrderapi/index/";
        payOrderFinishUrl = AppConstants.apiBaseUrl + "/Payorderfinish/index/";
        attentionTextUrl = AppConstants.apiBaseUrl + "/Myinfomodify/getAttetionText/";
        payOrderShowUrl = AppConstants.apiBaseUrl + "/Payordershow/index/";
        indexConfigUrl = AppConstants.apiBaseUrl + "/Common/getIndexConfig/";
        auctionRemindInitUrl = AppConstants.apiBaseUrl + "/AuctionRemind/setInit/";
        auctionRemindSetUrl = AppConstants.apiBaseUrl + "/AuctionRemind/setRemind/";
        certificationDetailUrl = AppConstants.apiBaseUrl + "/Certification/getStateDetail/";
        // Rebuilt from the same path as feedContentSetUrl, so both fields reach one endpoint after
        // each rebuild.
        feedContentSetAltUrl = AppConstants.apiBaseUrl + "/FeedBack/setFeedContent/";
        feedListUrl = AppConstants.apiBaseUrl + "/FeedBack/getFeedList/";
        agreementListNewUrl = AppConstants.apiBaseUrl + "/Agreement/getAgreementListNew/";
        myCommissionListUrl = AppConstants.apiBaseUrl + "/MyCommissionList/index/";
        myCommissionDetailUrl = AppConstants.apiBaseUrl + "/MyCommissionDetail/index/";
        brokerByKeyUrl = AppConstants.apiBaseUrl + "/AgreementLease/getBrokerByKey/";
        authenManageSearchUrl = AppConstants.apiBaseUrl + "/AuthenManageForSearch/index/";
        statementTextUrl = AppConstants.apiBaseUrl + "/AgreementLease/getStatementText/";
        judgmentSpaceCoinUrl = AppConstants.apiBaseUrl + "/Agreement/judgmentSpaceCoinByUid/";
        setLeaseDataAltUrl = AppConstants.apiBaseUrl + "/AgreementLease/setLeaseData/";
        creditSubmitProtocolUrl = AppConstants.apiBaseUrl + "/CreditSubmitProtocol/index/";
        authenManageListUrl = AppConstants.apiBaseUrl + "/AuthenManageForList/index/";
        setAgreementDataUrl = AppConstants.apiBaseUrl + "/Agreement/setAgreementData/";
        authenManageActUrl = AppConstants.apiBaseUrl + "/AuthenManageForAct/index/";
        agreementUploadFileUrl = AppConstants.apiBaseUrl + "/AgreementUploadFile/uploadFile/";
        creditIntroducePicUrl = AppConstants.apiBaseUrl + "/CreditIntroducePic/index/";
        creditSignetListUrl = AppConstants.apiBaseUrl + "/CreditSignetList/index/";
        contractListUrl = AppConstants.apiBaseUrl + "/Contract/getContractList/";
        agreementDetailUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementDetail/";
        agreementLeaseDetailUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementLeaseDetail/";
        agreementDelFileUrl = AppConstants.apiBaseUrl + "/AgreementDelFile/index/";
        setLeaseDataUrl = AppConstants.apiBaseUrl + "/AgreementEdit/setLeaseData/";
        setAgreementLeaseDetailUrl = AppConstants.apiBaseUrl + "/AgreementEdit/setAgreementLeaseDetail/";
        myProtocolUrl = AppConstants.apiBaseUrl + "/MyProtocolUrl/index/";
        creditIndexConfigUrl = AppConstants.apiBaseUrl + "/Creditindex/getIndexConfig/";
        upSignetUrl = AppConstants.apiBaseUrl + "/UpSignet/index/";
        setContractUrl = AppConstants.apiBaseUrl + "/Contract/setContract/";
        attentionForMyUrl = AppConstants.apiBaseUrl + "/FoucsList/getAttentionForMy/";
        myAttentionUrl = AppConstants.apiBaseUrl + "/FoucsList/getMyAttention/";
        attentionBrokerListUrl = AppConstants.apiBaseUrl + "/FoucsList/getAttBrokerList/";
        pyInfoYspUrl = AppConstants.apiBaseUrl + "/PyinfoYsp/index/ ";
        xkInfoNew2Url = AppConstants.apiBaseUrl + "/Xkinfonew2/index/";
        yspCallLogUrl = AppConstants.apiBaseUrl + "/YspCallLog/index/";
        newPjDetailUrl = AppConstants.apiBaseUrl + "/NewPjdetail/index/";
        announcementListUrl = AppConstants.apiBaseUrl + "/Announcement/getList/";
        announcementContentUrl = AppConstants.apiBaseUrl + "/Announcement/setContent/";
        announcementUploadFileUrl = AppConstants.apiBaseUrl + "/Announcement/uploadFile/";
        likeClickUrl = AppConstants.apiBaseUrl + "/LikeClick/index/";
        findScrollNewsUrl = AppConstants.apiBaseUrl + "/FindScrollNews/index/";
        findListUrl = AppConstants.apiBaseUrl + "/Findlist/index/";
        pjListForDkUrl = AppConstants.apiBaseUrl + "/PjlistForDk/index/";
        wtNewAddQuicklyUrl = AppConstants.apiBaseUrl + "/WtnewAddQuickly/index/";
        myDkxyListUrl = AppConstants.apiBaseUrl + "/MyDkxyList/index/";
        dkxyPreviewUrl = AppConstants.apiBaseUrl + "/DkxyPreview/index/";
        dkSubmitProtocolUrl = AppConstants.apiBaseUrl + "/DkSubmitProtocol/index/";
        myDkxyDetailUrl = AppConstants.apiBaseUrl + "/MyDkxyDetail/index/";
        confirmSignDkxyUrl = AppConstants.apiBaseUrl + "/DkSubmitProtocol/confirmSignDkxy/";
        wtNewEditQuicklyUrl = AppConstants.apiBaseUrl + "/WtnewEditQuickly/index/";
        wyRechargeListUrl = AppConstants.apiBaseUrl + "/WyRechargeList/index/";
        wyConsumeListUrl = AppConstants.apiBaseUrl + "/WyConsumeList/index/";
        setStep4Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep4/";
        sendMsgUrl = AppConstants.apiBaseUrl + "/Sendmsg/index/";
        agreementDetailNewUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementDetailNew/";
        showProcessUrl = AppConstants.apiBaseUrl + "/Agreement/showprocess/";
        setStep2Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep2/";
        allDetailUrl = AppConstants.apiBaseUrl + "/AgreementDetail/getAgreementAllDetail/";
        myDkMoneyDetailUrl = AppConstants.apiBaseUrl + "/MyDkmoneyDetail/index/";
        haveSignJudgeUrl = AppConstants.apiBaseUrl + "/HaveSignJudge/getList/";
        agreementShowUrl = AppConstants.apiBaseUrl + "/Agreement/agreementShow/";
        agreementShowZyUrl = AppConstants.apiBaseUrl + "/Agreement/agreementshowzy/";
        subAgreementShowUrl = AppConstants.apiBaseUrl + "/Agreement/subAgreementShow/";
        payAgreementShowUrl = AppConstants.apiBaseUrl + "/PayAgreementShow/index/";
        // Reassigned late in the method, far from its declaration. Its value depends only on
        // apiBaseUrl, so the position does not matter.
        legalKjListUrl = AppConstants.apiBaseUrl + "/LegalKjlist/index/";
        agreementPreviewUrl = AppConstants.apiBaseUrl + "/AgreementLease/AgreementxyPreview/";
        agreementSubmitProtocolAfterUrl = AppConstants.apiBaseUrl + "/AgreementLease/AgreementSubmitProtocolAfter/";
        payAgreementFinishUrl = AppConstants.apiBaseUrl + "/PayAgreementFinish/index/";
        payAgreementOfflineUrl = AppConstants.apiBaseUrl + "/PayAgreementOffline/index/";
        payAgreementOfflineUpimgUrl = AppConstants.apiBaseUrl + "/PayAgreementOfflineUpimg/index/";
        scoinPrivilegeUrl = AppConstants.apiBaseUrl + "/ScoinPrivlege/index/";
        agreementSubmitProtocolUrl = AppConstants.apiBaseUrl + "/AgreementLease/AgreementSubmitProtocol/";
        payAgreementSubmitUrl = AppConstants.apiBaseUrl + "/PayAgreementSubmit/index/";
        setStep3Url = AppConstants.apiBaseUrl + "/AgreementLease/setArgeementStep3/";
        countPopupUrl = AppConstants.apiBaseUrl + "/MainPopup/countPopup/";
        pyInfoNewUrl = AppConstants.apiBaseUrl + "/Pyinfonew/index";
        xkInfoNew3Url = AppConstants.apiBaseUrl + "/Xkinfonew3/index/";
        tplTypeUrl = AppConstants.apiBaseUrl + "/GetTplType/index/";
        pyInfoNew1Url = AppConstants.apiBaseUrl + "/Pyinfonew1/index";
        addPjUrl = AppConstants.apiBaseUrl + "/Kjgetpj/addPj";
        // The indexUrl-based enterprise edit, log and out fields are rebuilt last. Their values
        // depend only on indexUrl, so that position has no effect on the results.
        enterpriseEditUrl = AppConstants.indexUrl + "/enterprise/edit";
        enterpriseLogUrl = AppConstants.indexUrl + "/enterpriseLog/index";
        enterpriseOutUrl = AppConstants.indexUrl + "/enterprise/out";
    }
}
