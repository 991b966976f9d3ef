/*
 * Static helpers that open the app's screens. Most build an explicit Intent for one Activity
 * class, put values under literal string keys, and call either startActivity or
 * startActivityForResult with a request code. Short overloads fill in defaults such as 0, false or
 * null and pass everything to one full method, so the extras are written in one place. Product
 * types 11, 12 and 15 are routed to three different release editors. A few methods instead pass a
 * URL to the router, the event bus, a system VIEW intent or the video recorder SDK. No method
 * keeps state between calls.
 */
package com.dordator.spaceagent.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.datamodel.STSResult;
import com.dordator.core.utils.ActivityStack;
import com.dordator.housing.common.operation.activity.ImagesBrowseActivity;
import com.dordator.housing.common.operation.pojo.ImageBrowseBean;
import com.dordator.housing.common.router.KjjBRouter;
import com.dordator.housing.common.ui.DownloadActivity;
import com.dordator.housing.common.utils.VideoPlayerLauncher;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.HandleInsertEntrustParam;
import com.dordator.spaceagent.operation.client.activity.AddClientActivity;
import com.dordator.spaceagent.operation.client.activity.AuctionDetailActivity;
import com.dordator.spaceagent.operation.client.activity.BrokerDetailActivity;
import com.dordator.spaceagent.operation.client.activity.CitySelectActivity;
import com.dordator.spaceagent.operation.client.activity.ClaimDetailActivity;
import com.dordator.spaceagent.operation.client.activity.ClientDetailActivity;
import com.dordator.spaceagent.operation.client.activity.MyClientListActivity;
import com.dordator.spaceagent.operation.function.activity.FloorBookActivity;
import com.dordator.spaceagent.operation.function.activity.SelectHousingActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;
import com.dordator.spaceagent.operation.me.activity.SpaceMoneyActivity;
import com.dordator.spaceagent.operation.news.activity.AfficheRefactoreActivity;
import com.dordator.spaceagent.operation.news.activity.NewsDetailActivity;
import com.dordator.spaceagent.operation.space.activity.ArroundMapActivity;
import com.dordator.spaceagent.operation.space.activity.BusinessFormatSelectActivity;
import com.dordator.spaceagent.operation.space.activity.DraftsListActivity;
import com.dordator.spaceagent.operation.space.activity.MapActivity;
import com.dordator.spaceagent.operation.space.activity.MapInMarkActivity;
import com.dordator.spaceagent.operation.space.activity.MyClaimSpaceListActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseIndustryActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseStoreActivity;
import com.dordator.spaceagent.operation.space.activity.SearchActivity;
import com.dordator.spaceagent.operation.space.activity.SearchFilterActivity;
import com.dordator.spaceagent.operation.space.activity.SelectIndustryActivity;
import com.dordator.spaceagent.operation.space.activity.SelectProjectActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.dordator.spaceagent.operation.space.pojo.FindHousingInfo;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;

import java.io.Serializable;
import java.util.List;

/**
 * Extends VideoPlayerLauncher, so static helpers declared there can also be called through
 * ActivityLauncher. Every method here is static and uses only its arguments.
 */
public class ActivityLauncher extends VideoPlayerLauncher {

    //草稿箱
    public static void openDraftsList(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DraftsListActivity.class);
        activity.startActivity(intent);
    }

    //公告列表
    public static void openAffiche(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AfficheRefactoreActivity.class);
        activity.startActivity(intent);
    }

    public static void openMyClientList(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyClientListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The id is stored as an int under "id". openNewsDetail uses the same key for a String. Intent
     * extras are typed, so a reader that asks for a different type under this key does not get
     * this value.
     */
    public static void openClientDetail(final Activity activity, int id) {
        Intent intent = new Intent();
        intent.setClass(activity, ClientDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * The request code is fixed at 20004, so the caller's onActivityResult must match that number.
     * openCitySelectWithFlag uses the same code, so results from both arrive looking alike.
     */
    public static void openCitySelect(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CitySelectActivity.class);
        activity.startActivityForResult(intent, 20004);
    }

    /**
     * Accepts any Context but adds no FLAG_ACTIVITY_NEW_TASK. Callers should pass an
     * Activity-backed context, because starting an activity from a non-activity context without
     * that flag is rejected by Android.
     */
    public static void openNewsDetail(final Context activity, String id) {
        Intent intent = new Intent();
        intent.setClass(activity, NewsDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Same launch as openCitySelect, including request code 20004, plus the String extra "1" under
     * the key "0x0001".
     */
    public static void openCitySelectWithFlag(final Activity activity, boolean isShowAll) {
        Intent intent = new Intent();
        intent.setClass(activity, CitySelectActivity.class);
        intent.putExtra("0x0001", "1");
        activity.startActivityForResult(intent, 20004);
    }

    // product type: 11 space, 12 industry, 15 store
    public static void openReleaseByTypeAndStatus(final Context activity, boolean isFromDraft, int productType, int id, int plantId, int auditStatus, int clinch) {
        // Only 11, 12 and 15 match a case. Any other productType falls through and nothing is
        // launched. plantId reaches only the industry editor. For example, productType 12, id 7,
        // plantId 3 opens ReleaseIndustryActivity with plantid 7 and industrialParkId 3.
        switch (productType) {
            case 11:
                openReleaseSpaceEditor(activity, isFromDraft, id, auditStatus, clinch);
                break;
            case 12:
                openReleaseIndustryEditor(activity, isFromDraft, id, plantId, auditStatus, clinch);
                break;
            case 15:
                openReleaseStoreEditor(activity, isFromDraft, id, auditStatus, clinch);
                break;
        }
    }

    public static void openReleaseByType(final Context activity, int type) {
        // Uses the same 11/12/15 mapping as openReleaseByTypeAndStatus, but always opens a blank
        // editor. An unknown type opens nothing.
        switch (type) {
            case 11:
                openReleaseSpace(activity);
                break;
            case 12:
                openReleaseIndustry(activity);
                break;
            case 15:
                openReleaseStore(activity);
                break;
        }
    }

    public static void openReleaseSpace(final Context activity) {
        // Opens a new editor: the draft flag is false, and spaceId, auditStatus and clinch are all
        // 0.
        openReleaseSpaceEditor(activity, false, 0, 0, 0);
    }

    public static void openReleaseStore(final Context activity) {
        openReleaseStoreEditor(activity, false, 0, 0, 0);
    }

    public static void openReleaseIndustry(final Context activity) {
        openReleaseIndustryEditor(activity, false, 0, 0, 0, 0);
    }

    /**
     * The three editor launchers share the keys auditStatus, is_from_draft and clinch. Each stores
     * the record id under its own key: spaceId here, tradeid for stores, plantid for industry.
     */
    public static void openReleaseSpaceEditor(final Context activity, boolean isFromDraft, int spaceId, int auditStatus, int clinch) {
        Intent intent = new Intent();
        intent.setClass(activity, ReleaseSpaceActivity.class);
        intent.putExtra("spaceId", spaceId);
        intent.putExtra("auditStatus", auditStatus);
        intent.putExtra("is_from_draft", isFromDraft);
        intent.putExtra("clinch", clinch);
        activity.startActivity(intent);
    }

    public static void openReleaseStoreEditor(final Context activity, boolean isFromDraft, int spaceId, int auditStatus, int clinch) {
        Intent intent = new Intent();
        intent.setClass(activity, ReleaseStoreActivity.class);
        // The parameter named spaceId is written under "tradeid", the key used for this editor.
        intent.putExtra("tradeid", spaceId);
        intent.putExtra("auditStatus", auditStatus);
        intent.putExtra("is_from_draft", isFromDraft);
        intent.putExtra("clinch", clinch);
        activity.startActivity(intent);
    }

    public static void openReleaseIndustryEditor(final Context activity, boolean isFromDraft, int spaceId, int plantId, int auditStatus, int clinch) {
        Intent intent = new Intent();
        intent.setClass(activity, ReleaseIndustryActivity.class);
        // spaceId goes under "plantid" and the plantId parameter goes under "industrialParkId".
        // The names cross over, so keep the argument order when you change callers.
        intent.putExtra("plantid", spaceId);
        intent.putExtra("industrialParkId", plantId);
        intent.putExtra("auditStatus", auditStatus);
        intent.putExtra("is_from_draft", isFromDraft);
        intent.putExtra("clinch", clinch);
        activity.startActivity(intent);
    }

    public static void openSelectProject(final Activity activity, int requestCode) {
        // Keeps the caller's requestCode and sets type and viewId to 0.
        openSelectProjectForResult(activity, requestCode, 0, 0);
    }

    public static void openSelectProjectForResult(final Activity activity, int requestCode, int type, int viewId) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectProjectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("viewId", viewId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSelectHousing(final Activity activity, int requestCode, int houseType, int viewId) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectHousingActivity.class);
        intent.putExtra("viewId", viewId);
        // houseType is stored under "id", not "type".
        intent.putExtra("id", houseType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSelectIndustry(final Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectIndustryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSearchForResult(final Activity activity, int searchHousingType, String searchHousingInfo, int tabType, int requestCode) {
        // Starts SearchActivity for a result under requestCode. Only the activity class is set on
        // the intent.
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSearch(final Activity activity, int searchHousingType, String searchHousingInfo) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    //查房人信息传递
    public static void openSearchWithHousing(final Activity activity, FindHousingInfo findHousingInfo) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // The matching putExtra overload is chosen at compile time, so FindHousingInfo must be
        // Serializable or Parcelable for this line to compile.
        intent.putExtra("FindHousingInfo", findHousingInfo);
        activity.startActivity(intent);
    }


    public static void openSpaceDetail(final Context activity, int spaceId, int tabType) {
        Intent intent = new Intent();
        intent.setClass(activity, SpaceDetailActivity.class);
        intent.putExtra("spaceId", spaceId);
        // tabType travels under the key "type".
        intent.putExtra("type", tabType);
        activity.startActivity(intent);
    }

    public static void openProjectDetailById(final Context activity, int projectId) {
        // Calls openProjectDetailWithBlock with a null block, which then passes yixiang 1. For
        // example, openProjectDetailById(ctx, 42) starts ProjectDetailActivity with projectId 42,
        // blockname null and yixiang 1.
        openProjectDetailWithBlock(activity, projectId, null);
    }

    public static void openProjectDetailWithBlock(final Context activity, int projectId, String block) {
        openProjectDetail(activity, projectId, block, 1);
    }

    public static void openProjectDetailWithYixiang(final Context activity, int projectId, int yixiang) {
        // Sends the caller's yixiang with a null block. The other two shortcuts always send
        // yixiang 1.
        openProjectDetail(activity, projectId, null, yixiang);
    }

    public static void openProjectDetail(final Context activity, int projectId, String block, int yixiang) {
        Intent intent = new Intent();
        intent.setClass(activity, ProjectDetailActivity.class);
        intent.putExtra("projectId", projectId);
        // A null block is still stored. The "blockname" key exists in the extras with a null
        // value.
        intent.putExtra("blockname", block);
        intent.putExtra("yixiang", yixiang);
        activity.startActivity(intent);
    }

    public static void openRouterUrl(final Context activity, String url) {
        // URL-based navigation is handed to KjjBRouter.open; this class adds nothing to the URL.
        KjjBRouter.open(activity, url);
    }

    public static void openRouterHome(final Context activity) {
        openRouterUrl(activity, "");
    }

    public static void openMainAfterSticky(final Activity activity, String url) {
        //通知跳转
        OkBus.getInstance().onStickyEvent(230, url);
        // An authenticated user goes to home through the router, and every activity tracked by
        // ActivityStack is finished. Otherwise MainActivity is started only if none is already in
        // the stack, which avoids stacking a second main screen.
        if (UserInfoUtils.isAuthenticated()) {
            KjjBRouter.openHome(activity);
            ActivityStack.getInstance().finishAll();
        } else if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        // Runs on every path, so the calling activity always closes after the hand-off.
        activity.finish();
    }

    public static void openArroundMap(final Activity activity, double lat, double lng, String name) {
        Intent intent = new Intent();
        intent.setClass(activity, ArroundMapActivity.class);
        // Coordinates are passed as double extras, and the name goes under "title".
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("title", name);
        activity.startActivity(intent);
    }

    public static void openMap(final Activity activity, double lat, double lng, int houseType, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, MapActivity.class);
        // Unlike openArroundMap, coordinates are sent as Strings. For example, 31.23 becomes
        // "31.23" under listLat. houseType goes under "source" and type goes under "typeId".
        intent.putExtra("listLat", String.valueOf(lat));
        intent.putExtra("listLng", String.valueOf(lng));
        intent.putExtra("source", houseType);
        intent.putExtra("typeId", type);
        activity.startActivity(intent);
    }

    public static void openAddClient(final Activity activity, int houseType, HandleInsertEntrustParam param) {
        // All four add-client shortcuts end in openAddClientFull. Where a shortcut takes no
        // clientId or requestCode, 0 is used. A request code of 0 still starts for a result, so
        // the result comes back with code 0.
        openAddClientFull(activity, houseType, 0, 0, param);
    }

    public static void openAddClientDefault(final Activity activity, int houseType) {
        openAddClientFull(activity, houseType, 0, 0, null);
    }

    public static void openAddClientForRequest(final Activity activity, int houseType, int requestCode) {
        openAddClientFull(activity, houseType, 0, requestCode, null);
    }

    public static void openAddClientForResult(final Activity activity, int houseType, int clientId, int requestCode) {
        openAddClientFull(activity, houseType, clientId, requestCode, null);
    }

    /**
     * param is nullable, and null is stored as a null extra. clientId goes under "id" and
     * houseType under "type".
     */
    public static void openAddClientFull(final Activity activity, int houseType, int clientId, int requestCode, @Nullable HandleInsertEntrustParam param) {
        Intent intent = new Intent();
        intent.setClass(activity, AddClientActivity.class);
        intent.putExtra("id", clientId);
        intent.putExtra("type", houseType);
        intent.putExtra("handleInsertEntrustParam", param);
        activity.startActivityForResult(intent, requestCode);
    }

    //选择商业业态
    public static void openBusinessFormatSelect(final Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BusinessFormatSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    //选择楼盘
    public static void openMapInMark(final Activity activity, int requestCode) {
        // Calls openMapInMarkWithView with viewId 0, which passes a null parameter to
        // openMapInMarkFull.
        openMapInMarkWithView(activity, requestCode, 0);
    }

    public static void openMapInMarkWithView(final Activity activity, int requestCode, int viewId) {
        openMapInMarkFull(activity, requestCode, viewId, null);
    }

    public static void openMapInMarkFull(final Activity activity, int requestCode, int viewId, MarkInMarkParameter parameter) {
        Intent intent = new Intent();
        // Extras are added before setClass. setClass only sets the target component, so this order
        // has no effect on what is sent.
        intent.putExtra("viewId", viewId);
        intent.putExtra("bean", parameter);
        intent.setClass(activity, MapInMarkActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSearchFilter(final Activity activity, int requestCode,
    int tabType, boolean showPrice, boolean showCancel, int item_limit, boolean isSingleSelect, ExpandTabLevelInfo region, ExpandTabLevelInfo subWay, ConditionKeyValue price, ConditionKeyValue area) {
        // Subway data is stored under "nearby", item_limit under "limit_count" and isSingleSelect
        // under "single_select". The result returns under the caller's requestCode.
        Intent intent = new Intent();
        intent.putExtra("region", region);
        intent.putExtra("nearby", subWay);
        intent.putExtra("limit_count", item_limit);
        intent.putExtra("single_select", isSingleSelect);
        intent.setClass(activity, SearchFilterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSearchFilterWithList(final Activity activity, int requestCode, int cityId, int item_limit, boolean isSingleSelect, ExpandTabLevelInfo region, ExpandTabLevelInfo subWay, List<ExpandTabLevelInfo> subWayList) {
        Intent intent = new Intent();
        intent.putExtra("region", region);
        intent.putExtra("nearby", subWay);
        // The cast selects the Serializable overload. A List implementation that is not
        // Serializable throws ClassCastException here, before anything starts.
        intent.putExtra("region_list", (Serializable) subWayList);
        // Also sends cityId, which openSearchFilter does not put on its intent.
        intent.putExtra("cityId", cityId);
        intent.putExtra("limit_count", item_limit);
        intent.putExtra("single_select", isSingleSelect);
        intent.setClass(activity, SearchFilterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openMyClaimSpaceList(final Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyClaimSpaceListActivity.class);
        activity.startActivity(intent);
    }

    public static void openWebView(final Context activity, String url) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void openFloorBook(final Activity activity, int requestCode) {
        // Uses id 0 and keeps the caller's request code.
        openFloorBookForResult(activity, 0, requestCode);
    }

    public static void openFloorBookForResult(final Activity activity, int id, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, FloorBookActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openBrokerDetail(final Context activity, int bid) {
        Intent intent = new Intent();
        intent.setClass(activity, BrokerDetailActivity.class);
        // bid is an int extra. The auction and claim launchers below pass their wtid as a String.
        intent.putExtra("bid", bid);
        activity.startActivity(intent);
    }

    public static void openAuctionDetail(final Context activity, String wtid) {
        Intent intent = new Intent();
        intent.setClass(activity, AuctionDetailActivity.class);
        intent.putExtra("wtid", wtid);
        activity.startActivity(intent);
    }

    public static void openClaimDetail(final Context activity, String wtid) {
        Intent intent = new Intent();
        intent.setClass(activity, ClaimDetailActivity.class);
        intent.putExtra("wtid", wtid);
        activity.startActivity(intent);
    }

    public static void openSpaceMoney(final Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SpaceMoneyActivity.class);
        activity.startActivity(intent);
    }

    public static void openDownloadForResult(final Activity activity, int type, String action, int request) {
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("type", type);
        // The action argument is stored as "download_url", and type is stored as an int.
        intent.putExtra("download_url", action);
        activity.startActivityForResult(intent, request);
    }

    public static void openDownloadFromFragment(final Fragment fragment, int type, String action, int request) {
        // The fragment must be attached. A detached fragment returns a null activity, and creating
        // an Intent from a null context fails. Starting through the fragment delivers the result
        // to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), DownloadActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("download_url", action);
        fragment.startActivityForResult(intent, request);
    }

    public static void openUri(final Context activity, String action) {
        Intent intent = new Intent();
        // An implicit VIEW intent. The system picks the handler from the URI scheme, and
        // startActivity throws ActivityNotFoundException if no installed app can handle it.
        intent.setAction("android.intent.action.VIEW");
        // Uri.parse does not validate, so a malformed string is only caught when the intent is
        // resolved.
        Uri content_url = Uri.parse(action);
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    public static void openVideoRecorder(Activity activity, int requestCode) {
        // Recording is limited to 30 * 1000 = 30000 ms at most and 1000 ms at least. The back
        // camera is used with the flash off, beauty disabled, clipping enabled, HD quality,
        // bitrate 2500 and GOP 5.
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder().setResulutionMode(3)//分辨率
                .setRatioMode(2)//比例
                .setRecordMode(2)//录制模式
                .setBeautyLevel(80)//磨皮
                .setBeautyStatus(false)//美颜
                .setCameraType(CameraType.BACK)//摄像头
                .setFlashType(FlashType.OFF)//闪关灯
                .setNeedClip(true)//视频裁剪
                .setMaxDuration(30 * 1000)//最大录制时长
                .setMinDuration(1000)//最小录制时长
                .setVideQuality(VideoQuality.HD)//录制质量
                .setGop(5)//关键帧间隔
                .setVideoBitrate(2500)//比特率
                .build();
        // The recorder SDK starts the capture screen, and the result returns to the activity under
        // requestCode.
        AliyunVideoRecorder.startRecordForResult(activity, requestCode, recordParam);
    }

    //图片浏览
    public static void openImagesBrowse(Activity activity, ImageBrowseBean browseBean, STSResult stsResult) {
        Intent intent = new Intent(activity, ImagesBrowseActivity.class);
        // stsResult may be null, as openImagesBrowseSimple passes. It is then stored as a null
        // extra under "sts_result".
        intent.putExtra("sts_result", stsResult);
        intent.putExtra("image_browse", browseBean);
        activity.startActivity(intent);
    }

    public static void openImagesBrowseSimple(Activity activity, ImageBrowseBean browseBean) {
        // Opens the browser without STS credentials.
        openImagesBrowse(activity, browseBean, null);
    }
}
