/*
 * Defines the app's notification payloads as static nested classes of one abstract holder: a
 * sender creates an instance and a receiver reads its fields. Most extend EventTypes, while
 * WxResponseEvent and ChoiceEvent extend Events itself. Many carry nothing and signal by their
 * class alone, and many carry one boolean fixed in the constructor. A few (CityEvent, TextEvent,
 * ObjectEvent, FilterTextEvent, SpaceSelectEvent, MessageEvent) have setters, so their values can
 * change after construction and read as null until set. No event shares state with another, since
 * every field is per instance.
 */
package com.cytarex.bspace.util.event;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Abstract and without members of its own, so it serves only as the outer name for the nested
 * events; it cannot be created directly, but its two direct subclasses here are concrete.
 */
public abstract class Events {
    /**
     * 城市更换通知
     */
    public static class CityEvent extends EventTypes {
        private boolean flag;
        private String cityName;//城市名
        private String cityCode;//城市代码

        /**
         * Only the flag is set here, so a receiver should expect a null name, code, title or
         * message unless the sender called the matching setter afterwards.
         */
        public CityEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }

        public String getCityCode() {
            return cityCode;
        }

        /**
         * The code and name are set by separate calls, so a sender can fill one and leave the
         * other null.
         */
        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Title and message sit in the same event as the city data but are set and read
         * independently of cityName and cityCode.
         */
        private String title;//强制退出的标题
        private String message;//强制退出的说明

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * 网络状态改变通知
     */
    public static class NetworkEvent extends EventTypes {
    }

    /**
     * 登录通知
     */
    public static class LoginEvent extends EventTypes {
    }

    /**
     * 加载照片通知
     */
    public static class PhotoEvent extends EventTypes {
    }

    /**
     * 列表刷新通知
     */
    public static class ListRefreshEvent extends EventTypes {
    }

    /**
     * 页面返回通知
     */
    public static class GoBackEvent extends EventTypes {
    }

    /**
     * 微信回调通知
     */
    public static class WxResponseEvent extends Events {

        /**
         * The open SDK response handed to the constructor; there is no setter, so it stays the
         * object given at creation, null included.
         */
        private BaseResp result;

        public WxResponseEvent(BaseResp result) {
            this.result = result;
        }

        public BaseResp getResult() {
            return result;
        }

    }

    /**
     * 续费成功通知
     */
    public static class PayEvent extends EventTypes {
    }

    /**
     * 发布通知
     */
    public static class ActivityEvent extends EventTypes {
    }

    /**
     * 结束页面通知
     */
    public static class CloseEvent extends EventTypes {
        public void perform() {
        }
    }

    /**
     * 显示通知
     */
    public static class ShowEvent extends EventTypes {
        /**
         * Like most boolean events in this class, the flag is written once by the constructor and
         * has no setter, so the event is read-only after creation.
         */
        private boolean flag;

        public ShowEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 隐藏通知
     */
    public static class HideEvent extends EventTypes {
        private boolean flag;

        public HideEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 退出通知
     */
    public static class ExitEvent extends EventTypes {
    }

    /**
     * 文本通知
     */
    public static class TextEvent extends EventTypes {
        /**
         * TextEvent has only the default constructor, so text is null until setText is called.
         */
        private String text;

        /**
         * 获取text
         *
         * @return text text
         */
        public String getText() {
            return text;
        }

        /**
         * 设置text
         *
         * @param text 值
         */
        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * 刷新通知
     */
    public static class RefreshEvent extends EventTypes {
        private boolean flag;

        public RefreshEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 加载更多通知
     */
    public static class MoreEvent extends EventTypes {
        private boolean flag;

        public MoreEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 加载qq或微信通知
     */
    public static class QQWXEvent extends EventTypes {
        private boolean flag;

        public QQWXEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 忘记密码通知
     */
    public static class ForgetEvent extends EventTypes {
        private boolean flag;

        public ForgetEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 触摸通知
     */
    public static class TouchEvent extends EventTypes {
        private boolean flag;

        public TouchEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 滚动通知
     */
    public static class ScrollEvent extends EventTypes {
        private boolean flag;

        public ScrollEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 点击通知
     */
    public static class ClickEvent extends EventTypes {
        private boolean flag;

        public ClickEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 提交通知
     */
    public static class SubmitEvent extends EventTypes {
        private boolean flag;

        public SubmitEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 单行的index的通知
     */
    public static class IndexEvent extends EventTypes {
        /**
         * Stays 0 when the no-argument constructor is used, so a receiver cannot tell an unset
         * index from row 0.
         */
        private int index;

        public IndexEvent() {
        }

        /**
         * Any int is accepted, negatives included; nothing here checks it against a list size.
         */
        public IndexEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

    }

    /**
     * url跳转通知
     */
    public static class JumpEvent extends EventTypes {
    }

    /**
     * 跳转到页面
     */
    public static class JumpPageEvent extends EventTypes {
    }

    /**
     * 下拉弹框选择通知
     */
    public static class SelectEvent extends EventTypes {
    }

    /**
     * 拨打电话通知
     */
    public static class PhoneEvent extends EventTypes {
    }

    /**
     * 过滤条件改变
     */
    public static class FilterEvent extends EventTypes {
    }

    public static class ObjectEvent extends EventTypes {
        /**
         * Holds any object with no type check; a receiver must cast it to whatever type the sender
         * stored, and it is null until setValue runs.
         */
        private Object value;

        public Object getValue() {
            return value;
        }

        /**
         * Replaces any earlier value, so the event keeps only the latest object.
         */
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * 首页轮播条index
     */
    public static class PositionEvent extends EventTypes {
        private int position = 0;
        private boolean flag = true;

        /**
         * Leaves flag at its default true, so new PositionEvent(3) reads as position 3 with flag
         * true.
         */
        public PositionEvent(int position) {
            this.position = position;
        }

        /**
         * Sets the flag and leaves the position at 0.
         */
        public PositionEvent(boolean flag) {
            this.flag = flag;
        }

        public int getPosition() {
            return position;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 下拉弹框通知
     */
    public static class ChoiceEvent extends Events {
        /**
         * Defaults to true, so only the two-argument constructor can produce false: new
         * ChoiceEvent("a") gives flag true, new ChoiceEvent("a", false) gives false.
         */
        private boolean flag = true;
        /**
         * Stored as given; neither constructor checks it, so null passes through to the receiver.
         */
        private String value;

        public ChoiceEvent(String value) {
            this.value = value;
        }

        public ChoiceEvent(String value, boolean flag) {
            this.flag = flag;
            this.value = value;
        }

        public boolean isFlag() {
            return flag;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 定位城市完毕通知
     */
    public static class LocationEvent extends EventTypes {
    }

    /**
     * 发布页一些功能的check状态
     */
    public static class CheckEvent extends EventTypes {
        private boolean checked;

        public CheckEvent(boolean checked) {
            this.checked = checked;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * 单个共享通知
     */
    public static class ShareEvent extends EventTypes {
    }
    /**
     * 收藏取消通知
     */
    public static class CancelEvent extends EventTypes {
        private boolean flag;

        public CancelEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }
    /**
     * 返回通知
     */
    public static class BackEvent extends EventTypes {
    }
    /**
     * 错误通知
     */
    public static class ErrorEvent extends EventTypes {
    }
    /**
     * 个人身份通知
     */
    public static class IdentityEvent extends EventTypes {
        private String identity;

        public IdentityEvent(String identity) {
            this.identity = identity;
            // Writes the identity value to the Android log at info level under the tag "idcard" on
            // creation; getIdentity logs it again on every read, adding one line per call.
            Log.i("idcard", "ChoiceIdentityEvent set-->" + identity);
        }

        public String getIdentity() {
            Log.i("idcard", "ChoiceIdentityEvent get-->" + identity);
            return identity;
        }
    }
    /**
     * 开启定位通知
     */
    public static class MapEvent extends EventTypes {
        private boolean flag;

        public MapEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }
    /**
     * 打开关闭通知
     */
    public static class EnableEvent extends EventTypes {
        private boolean enabled;

        public EnableEvent(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

    }
    /**
     * 显示浏览历史
     */
    public static class HistoryEvent extends EventTypes {
        private boolean flag;

        public HistoryEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }
    /**
     * 标题通知
     */
    public static class TitleEvent extends EventTypes {
        private String title;

        public TitleEvent(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * 筛选通知
     */
    public static class FilterTextEvent extends EventTypes {
        /**
         * Text and hint have no constructor and are set independently, so either may be null when
         * the event is received.
         */
        private String text;
        private String hint;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }
    /**
     * 显示隐藏
     */
    public static class VisibleEvent extends EventTypes {
        private boolean visible;

        public VisibleEvent(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

    }
    /**
     * 跳转搜索
     */
    public static class SearchEvent extends EventTypes {
        private boolean flag;

        public SearchEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 筛选栏目
     */
    public static class AreaEvent extends EventTypes {
    }

    /**
     * 公共的字符串通知
     */
    public static class StringEvent extends EventTypes {
        private String value;

        public StringEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 页码通知
     */
    public static class PageEvent extends EventTypes {
    }

    /**
     * 添加房源通知
     */
    public static class HouseEvent extends EventTypes {
    }

    /**
     * Carries no data; receivers act on the class alone.
     */
    public static class UpdateEvent extends EventTypes {
    }

    /**
     * 五个开关状态的通知
     */
    public static class FlagsEvent extends EventTypes {
        /**
         * The five flags are positional: the constructor maps its arguments to first through fifth
         * in order, and none can change afterwards.
         */
        private boolean firstFlag;
        private boolean secondFlag;
        private boolean thirdFlag;
        private boolean fourthFlag;
        private boolean fifthFlag;

        public FlagsEvent(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag) {
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
            this.thirdFlag = thirdFlag;
            this.fourthFlag = fourthFlag;
            this.fifthFlag = fifthFlag;
        }

        public boolean isFirstFlag() {
            return firstFlag;
        }

        public boolean isSecondFlag() {
            return secondFlag;
        }

        public boolean isThirdFlag() {
            return thirdFlag;
        }

        public boolean isFourthFlag() {
            return fourthFlag;
        }

        public boolean isFifthFlag() {
            return fifthFlag;
        }
    }

    /**
     * 通话/资料提交成功通知
     */
    public static class CallEvent extends EventTypes {
    }

    /**
     * 首页配置(浮动广告)到达通知
     */
    public static class UserEvent extends EventTypes {
    }

    /**
     * 筛选窗关闭通知; changed 为 true 时接收方重新加载
     */
    public static class DismissEvent extends EventTypes {
        private boolean changed;

        public DismissEvent(boolean changed) {
            this.changed = changed;
        }

        public boolean isChanged() {
            return changed;
        }
    }

    /**
     * 切换通知
     */
    public static class ToggleEvent extends EventTypes {
        private boolean flag;

        public ToggleEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 网页准备完毕通知
     */
    public static class ReadyEvent extends EventTypes {
        private boolean ready;

        public ReadyEvent(boolean ready) {
            this.ready = ready;
        }

        public boolean isReady() {
            return ready;
        }
    }

    /**
     * 积分变化通知
     */
    public static class ScoreEvent extends EventTypes {
        private boolean flag;

        public ScoreEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 关注状态改变通知
     */
    public static class FocusChangeEvent extends EventTypes {
    }

    /**
     * 回到首页通知
     */
    public static class GoHomeEvent extends EventTypes {
        private boolean flag;

        public GoHomeEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 关闭页面通知; shouldFinish 为 true 时接收页面结束
     */
    public static class RefreshEvent2 extends EventTypes {
        private boolean finish;

        /**
         * The value is read through shouldFinish rather than an is-getter, unlike the other
         * boolean events here.
         */
        public RefreshEvent2(boolean finish) {
            this.finish = finish;
        }

        public boolean shouldFinish() {
            return finish;
        }
    }

    /**
     * 任务列表刷新通知
     */
    public static class RefreshEvent3 extends EventTypes {
        private boolean refresh;

        public RefreshEvent3(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    /**
     * 任务状态改变通知
     */
    public static class TaskStatusEvent extends EventTypes {
        private boolean refresh;

        /**
         * Same layout as RefreshEvent3: one refresh flag fixed at construction.
         */
        public TaskStatusEvent(boolean refresh) {
            this.refresh = refresh;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    /**
     * 空间发布完成通知, 带空间id
     */
    public static class SpaceInfoEvent extends EventTypes {
        private String spaceId;

        /**
         * Stores the id string exactly as passed; no validation or trimming happens here.
         */
        public SpaceInfoEvent(String spaceId) {
            this.spaceId = spaceId;
        }

        public String getSpaceId() {
            return spaceId;
        }
    }

    /**
     * 投放区域选择完毕通知, 带逗号分隔的区域id
     */
    public static class SpaceSelectEvent extends EventTypes {
        /**
         * Stays null until setSpaceIds; the class holds the raw string and does no splitting, so a
         * receiver must split it itself, for example "3,7" into "3" and "7".
         */
        private String spaceIds;

        public String getSpaceIds() {
            return spaceIds;
        }

        public void setSpaceIds(String spaceIds) {
            this.spaceIds = spaceIds;
        }
    }

    /**
     * 认领列表刷新通知, 只有同类型的列表刷新
     */
    public static class ClaimRefreshEvent extends EventTypes {
        private int type;

        /**
         * The class does no filtering itself; it only carries the type number for receivers to
         * compare against their own list type.
         */
        public ClaimRefreshEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 关闭详情页通知
     */
    public static class CloseDetailEvent extends EventTypes {
        private boolean flag;

        public CloseDetailEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 合同列表刷新通知
     */
    public static class ContractRefreshEvent extends EventTypes {
        private boolean flag;

        public ContractRefreshEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 登录后关闭旧页面通知
     */
    public static class ExitAppEvent extends EventTypes {
        private boolean flag;

        public ExitAppEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 资料(服务区域)选择完毕通知
     */
    public static class InfoChangeEvent extends EventTypes {
        private String select;
        private String code;

        /**
         * Both values are fixed together and have no setters, so they always arrive as the pair
         * the sender built.
         */
        public InfoChangeEvent(String select, String code) {
            this.select = select;
            this.code = code;
        }

        public String getSelect() {
            return select;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 登录/认证状态改变通知
     */
    public static class LoginStateEvent extends EventTypes {
        private boolean flag;

        public LoginStateEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 推送消息通知
     */
    public static class MessageEvent extends EventTypes {
        private boolean flag;
        private String title;
        private String content;

        /**
         * Only the flag is set here; title and content come from their setters and are null when
         * the sender skips them.
         */
        public MessageEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Title and content can still change after the event is built, unlike its flag.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 通告已读通知
     */
    public static class AnnounceReadEvent extends EventTypes {
    }

    /**
     * 加载结果通知
     */
    public static class LoadResultEvent extends EventTypes {
        private boolean success;

        public LoadResultEvent(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * 任务列表刷新通知(添加任务后)
     */
    public static class MissionRefreshEvent extends EventTypes {
        private boolean flag;

        public MissionRefreshEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

}
