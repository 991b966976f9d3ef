/*
 * Builds or edits a brochure made of a header row, house rows and trip rows shown in one
 * RecyclerView, then sends it to the server. initData seeds the row list, and when an id comes in
 * the intent, loadBrochure splices the saved houses and trips into it and fills the header fields.
 * initListener lets the user add or remove rows and switch trips on or off. onActivityResult
 * writes picker results into the row whose itemId matches the returned "viewId". On save or
 * submit, collectParams walks the adapter rows into InfoParam, PropertiesParam and TripParam
 * objects, onLocationFailed checks them, and createBrochure or updateBrochure posts them as JSON.
 */
package com.dordator.spaceagent.operation.function.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.BeanUtil;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;
import com.dordator.modelb.api.function.BrochureRequest;
import com.dordator.modelb.api.function.pojo.BrochureAddInfo;
import com.dordator.modelb.api.function.pojo.BrochureSeditInfo;
import com.dordator.modelb.api.function.pojo.InfoParam;
import com.dordator.modelb.api.function.pojo.PropertiesParam;
import com.dordator.modelb.api.function.pojo.TripParam;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.function.BrochureEditItem;
import com.dordator.spaceagent.operation.function.adapter.FloorBookEditAdapter;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;

import java.util.ArrayList;
import java.util.List;

public class FloorBookActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    /**
     * Intent extra holding the brochure id; a missing extra reads as 0, which opens the screen in
     * create mode instead of edit mode.
     */
    public static final String KEY_ID = "id";

    @BindView(R.id.toolbar)
    Toolbar saToolbar;
    @BindView(R.id.recycler_floor_book) RecyclerView recyclerFloorBook;

    private FloorBookEditAdapter adapter;
    /**
     * Lets anonymous listeners and request callbacks pass the activity as a Context without
     * writing FloorBookActivity.this.
     */
    private final FloorBookActivity activity = this;
    private ArrayList<UniversalItemInfo> universalItems = new ArrayList<>();
    // 行类型：0 楼书信息，1 房源，4 行程，5 行程底部
    private ArrayList<BrochureEditItem> rows = new ArrayList<>();

    private TripParam tripParam; // 提交行程数据 参数类
    private List<PropertiesParam> propertiesList = new ArrayList<>(); // 提交楼书房源数据 参数类 列表
    private List<TripParam> tripList = new ArrayList<>(); // 提交行程数据 ，参数类 列表

    private InfoParam infoParam; // 提交楼书数据， 参数类

    /**
     * 1 for submit-and-preview, 2 for plain save; it is sent with the request, and when it is 1
     * the success handler also opens the preview page.
     */
    private int submitType;

    /**
     * Last house id returned by the house picker; it is also written into the matching row's item.
     */
    private String propertyId;
    /**
     * 0 means a new brochure; any other value selects the edit request and makes initData call
     * loadBrochure.
     */
    private int brochureId;
    /**
     * Server copy of the brochure being edited, set when loadBrochure succeeds.
     */
    private BrochureSeditInfo brochureInfo;

    /**
     * Mirrors the trip switch; when false, collectParams skips every type 4 row, so no trips are
     * sent.
     */
    private boolean travelEnabled = true;
    /**
     * Date of the most recent trip row that had its own date item; trip rows without one reuse it,
     * so rows with dates [A, none, B, none] are collected as A, A, B, B.
     */
    private String lastCheckingDate;

    private PropertiesParam propertiesParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_floor_book1);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        adapter = new FloorBookEditAdapter(this);
        recyclerFloorBook.setLayoutManager(new LinearLayoutManager(this));
        recyclerFloorBook.setAdapter(adapter);

        // The load-state helper covers flContainer; initData hides it at once for a new brochure,
        // and loadBrochure hides it when its request ends.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        brochureId = getIntent().getIntExtra(KEY_ID, 0);

        setToolbar(saToolbar);
        if (brochureId == 0) {
            setTitle("制作楼书", true);
        } else {
            setTitle("编辑楼书", true);
        }

        // Create mode starts as types [0, 1, 2, 3, 4, 5]; edit mode starts as [0, 2, 3, 5], and
        // loadBrochure inserts the saved house and trip rows before rows 2 and 5.
        rows.add(new BrochureEditItem(0));
        if (brochureId == 0) {
            // 新建楼书时有这一行
            rows.add(new BrochureEditItem(1, true));
        }
        rows.add(new BrochureEditItem(2));
        rows.add(new BrochureEditItem(3));
        if (brochureId == 0) {
            rows.add(new BrochureEditItem(4, true));
        }
        rows.add(new BrochureEditItem(5));
        adapter.setDatas(rows);

        if (brochureId != 0) {
            loadBrochure();
        } else {
            loadingDialog.hideContent();
        }

    }

    @Override
    protected void initListener() {
        // Every click inside a row arrives here with the row's adapter position, which indexes
        // rows directly, so each branch edits rows and then redraws.
        adapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View childView, final int position) {
                if (childView.getId() == R.id.tv_continue_add) {
                    // Inserting at the clicked button's own position puts the new house row above
                    // the button row, which shifts down by one.
                    rows.add(position, new BrochureEditItem(1));
                    adapter.notifyDataSetChanged();
                } else if (childView.getId() == R.id.iv_minus) {
                    // Removes the house row whose minus icon was clicked.
                    rows.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (childView.getId() == R.id.switch_travel_content) {
                    final Switch mSwitch = (Switch)childView;
                        if(((Switch) childView).isChecked()){
                            adapter.setTravelEnabled(true);
                            // Both inserts use position + 1, so the second pushes the first down:
                            // the result is the switch row, then a trip row flagged true, then the
                            // trip footer of type 5.
                            rows.add(position + 1, new BrochureEditItem(5));
                            rows.add(position + 1, new BrochureEditItem(4, true));
                            adapter.notifyDataSetChanged();
                        }else {
                    // Trips are marked disabled before the user confirms. If the user cancels, the
                    // switch is set back to checked and trips are enabled again.
                    adapter.setTravelEnabled(false);

                    // Only the dialog is shown here; rows stay intact until the user answers it.
                    DialogUtils.createTextAlertDialog(FloorBookActivity.this.activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    mSwitch.setChecked(true);
                                    adapter.setTravelEnabled(true);
                                    travelEnabled = true;
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    mSwitch.setChecked(false);
                                    // Confirming drops every row after the switch row, which means
                                    // all trip rows and the footer; a switch at index 4 in a 7-row
                                    // list removes rows 5 and 6.
                                    while (position + 1 < rows.size()) {
                                        rows.remove(position + 1);
                                    }
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }, "此操作将清掉所有行程，是否确认", "确定", "取消");

                        }
                    // Runs right after the dialog is shown, so unchecking records false before the
                    // user answers; the cancel branch later sets it back to true.
                    travelEnabled=((Switch) childView).isChecked();
                } else if (childView.getId() == R.id.tv_add_more_trip) {
                    // +添加行程
                    rows.add(position, new BrochureEditItem(4));
                    adapter.notifyDataSetChanged();
                } else if (childView.getId() == R.id.ll_travel_content_delete) {
                    // Removes the trip row whose delete control was clicked.
                    rows.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Both buttons run the same pipeline and differ only in submitType: collect the form, validate
     * it, then create when brochureId is 0 or update otherwise.
     */
    @OnClick({R.id.tv_save, R.id.tv_submitted_and_preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // 保存
                submitType = 2;
                // Must run before validation, because validation reads infoParam and the two lists
                // that this call rebuilds.
                collectParams();
                // A false result means a toast has already been shown, and nothing is sent.
                if (onLocationFailed()) {
                    if (brochureId == 0) {
                        createBrochure();
                    } else {
                        updateBrochure();
                    }
                }
                break;
            case R.id.tv_submitted_and_preview:
                // 提交预览
                submitType = 1;
                collectParams();
                if (onLocationFailed()) {
                    if (brochureId == 0) {
                        createBrochure();
                    } else {
                        updateBrochure();
                    }
                }
                break;
        }
    }

    /**
     * Checks the collected parameters in a fixed order, stops at the first failure with a toast
     * and returns false, and returns true only when every check passes. The main title is required
     * at 5 to 12 characters. A subtitle, if given, must be 5 to 12, and the agent note at most 20.
     * Every house needs a project id and a kjid, with a reason of at most 40. Every trip needs a
     * date, time and address, with content of 2 to 15 when given.
     */
    private boolean onLocationFailed() {
        if (TextUtils.isEmpty(infoParam.getTitle()) || infoParam.getTitle().length() < 5 || infoParam.getTitle().length() > 12) {
            DialogUtils.showToast(activity, "主标题请输入5~12个字");
            return false;
        }
        // The subtitle is optional: an empty one passes, while a 4-character one fails.
        if (!TextUtils.isEmpty(infoParam.getSubtitle()) && infoParam.getSubtitle().length() > 0
                && (infoParam.getSubtitle().length() < 5 || infoParam.getSubtitle().length() > 12)) {
            DialogUtils.showToast(activity, "副标题请输入5~12个字");
            return false;
        }
        if (!TextUtils.isEmpty(infoParam.getContent()) && infoParam.getContent().length() > 0
                && infoParam.getContent().length() > 20) {
            DialogUtils.showToast(activity, "经纪人寄语最多20字");
            return false;
        }
        // Each rule is checked over all houses before the next rule, so the message shown is for
        // the earliest rule broken, not the earliest row.
        if (propertiesList.size() > 0) {
            for (PropertiesParam propertiesParam : propertiesList) {
                if (TextUtils.isEmpty(propertiesParam.getProjectid())) {
                    DialogUtils.showToast(activity, "请选择楼盘");
                    return false;
                }
            }
        }
        if (propertiesList.size() > 0) {
            for (PropertiesParam propertiesParam : propertiesList) {
                if (TextUtils.isEmpty(propertiesParam.getKjid())) {
                    DialogUtils.showToast(activity, "请选择房源");
                    return false;
                }
            }
        }
        if (propertiesList.size() > 0) {
            for (PropertiesParam propertiesParam : propertiesList) {
                if (propertiesParam.getReason() != null && propertiesParam.getReason().length() > 0
                        && propertiesParam.getReason().length() > 40) {
                    DialogUtils.showToast(activity, "推荐理由最多40字");
                    return false;
                }
            }
        }
        // With trips switched off tripList is empty, so all trip checks pass.
        if (tripList.size() > 0) {
            for (TripParam tripParam : tripList) {
                if (TextUtils.isEmpty(tripParam.getDate())) {
                    DialogUtils.showToast(activity, "请选择看房日期");
                    return false;
                }
            }
        }
        if (tripList.size() > 0) {
            for (TripParam tripParam : tripList) {
                if (TextUtils.isEmpty(tripParam.getTime())) {
                    DialogUtils.showToast(activity, "请选择时间");
                    return false;
                }
            }
        }
        if (tripList.size() > 0) {
            for (TripParam tripParam : tripList) {
                if (TextUtils.isEmpty(tripParam.getAddress())) {
                    DialogUtils.showToast(activity, "请选择地点");
                    return false;
                }
            }
        }
        if (tripList.size() > 0) {
            for (TripParam tripParam : tripList) {
                if (tripParam.getContent() != null && tripParam.getContent().length() > 0
                        && (tripParam.getContent().length() > 15 || tripParam.getContent().length() < 2)) {
                    DialogUtils.showToast(activity, "行程内容请输入2~15个字");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds the request parameters on every call: both lists are cleared and refilled in row
     * order, and infoParam is replaced from the type 0 row. Rows of types 2, 3 and 5 carry nothing
     * to send and fall through the switch.
     */
    private void collectParams() {
        propertiesList.clear();
        tripList.clear();
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            // Each row keeps its form fields as a list of UniversalItemInfo, which are looked up
            // by their display title.
            ArrayList<UniversalItemInfo> items = ((BrochureEditItem) adapter.getDatas().get(i)).items;
            switch (((BrochureEditItem) adapter.getDatas().get(i)).type) {
                case 0:
                    // 楼书数据
                    infoParam = new InfoParam();// 制作楼书参数Bean
                    infoParam.setCusname(findItemByTitle(R.string.sa_customer, items).value.getValue());
                    infoParam.setTitle(findItemByTitle(R.string.sa_main_title, items).value.getValue());
                    infoParam.setSubtitle(findItemByTitle(R.string.sa_subtitle, items).value.getValue());
                    infoParam.setContent(findItemByTitle(R.string.sa_agent_remarks, items).value.getValue());
                    break;
                case 1:
                    // 房源数据 ，添加到列表中
                    propertiesParam = new PropertiesParam();
                    propertiesParam.setProjectid(findItemByTitle(R.string.sa_select_building, items).value.getValue());
                    propertiesParam.setKjid(findItemByTitle(R.string.sa_select_properties, items).value.getValue());
                    propertiesParam.setReason(findItemByTitle(R.string.sa_recommended_reasons, items).value.getValue());
                    propertiesList.add(propertiesParam);
                    break;
                case 4:
                    // Trip rows still on screen while the switch is off are skipped.
                    if (travelEnabled) {
                        tripParam = new TripParam();
                        if (findItemByTitle(R.string.sa_checking_date, items) != null) {
                            tripParam.setDate(findItemByTitle(R.string.sa_checking_date, items).value.getValue());
                            lastCheckingDate = tripParam.getDate();
                        } else {
                            tripParam.setDate(lastCheckingDate);
                        }

                        tripParam.setTime(findItemByTitle(R.string.sa_time, items).value.getValue());
                        tripParam.setContent(findItemByTitle(R.string.sa_travel_content, items).value.getValue());
                        // The place item's data object decides where the address comes from:
                        // MarkInMarkParameter is what onActivityResult stores after a location
                        // pick, and BrochureSeditInfo.BrochureTripItem is also handled. With no
                        // data, the address, coordinates and ids are left unset.
                        if (findItemByTitle(R.string.sa_place, items).getData() != null) {
                            if (findItemByTitle(R.string.sa_place, items).getData() instanceof MarkInMarkParameter) {
                                tripParam.setAddress(((MarkInMarkParameter) findItemByTitle(R.string.sa_place, items).getData()).getAddress());
                                tripParam.setLat(((MarkInMarkParameter) findItemByTitle(R.string.sa_place, items).getData()).getLat());
                                tripParam.setLng(((MarkInMarkParameter) findItemByTitle(R.string.sa_place, items).getData()).getLng());
                                tripParam.setCityname(((MarkInMarkParameter) findItemByTitle(R.string.sa_place, items).getData()).getCityName());
                                // The space id comes from getPlace3 in this branch and from
                                // getCityid in the BrochureTripItem branch.
                                tripParam.setSpaceid(String.valueOf(((MarkInMarkParameter) findItemByTitle(R.string.sa_place, items).getData()).getPlace3()));
                            } else if (findItemByTitle(R.string.sa_place, items).getData() instanceof BrochureSeditInfo.BrochureTripItem) {
                                tripParam.setAddress(((BrochureSeditInfo.BrochureTripItem)findItemByTitle(R.string.sa_place, items).getData()).getAddress());
                                tripParam.setLat(((BrochureSeditInfo.BrochureTripItem)findItemByTitle(R.string.sa_place, items).getData()).getLat());
                                tripParam.setLng(((BrochureSeditInfo.BrochureTripItem)findItemByTitle(R.string.sa_place, items).getData()).getLng());
                                tripParam.setCityname(((BrochureSeditInfo.BrochureTripItem)findItemByTitle(R.string.sa_place, items).getData()).getCityname());
                                tripParam.setSpaceid(String.valueOf(((BrochureSeditInfo.BrochureTripItem) findItemByTitle(R.string.sa_place, items).getData()).getCityid()));

                            }
                        }
                        tripList.add(tripParam);
                    }
                    break;

            }
        }
    }

    /**
     * Resolves the string resource to text through the application and scans the whole list; with
     * duplicate titles the last match wins, and null is returned when none match.
     */
    public UniversalItemInfo findItemByTitle(int titleResId, List<UniversalItemInfo> list) {
        String title = BaseApplication.getInstance().getText(titleResId).toString(); // 标题
        UniversalItemInfo uniItem = null;
        for (UniversalItemInfo info : list) {
            if (info.title.equals(title)) {
                uniItem = info;
            }
        }
        return uniItem;
    }

    /**
     * 从服务器加载楼书数据
     */
    private void loadBrochure() {
        // The response handler rebuilds rows from the server data and then fills the header
        // fields.
        BrochureRequest.loadBrochureForEdit(getUniqueId(), brochureId,
                new ApiSubscriber<BaseData<BrochureSeditInfo>>() {
                    @Override
                    public void postStickyData(BaseData<BrochureSeditInfo> dataBaseData) {
                        super.postStickyData(dataBaseData);
                        // Hides the load state before checking success, so it goes away on both
                        // outcomes.
                        loadingDialog.hideContent();
                        if (dataBaseData.isSuccess()) {
                            brochureInfo = dataBaseData.getData();

                            for (int i=0; i<dataBaseData.getData().getProperties().size(); i++) {
                                boolean currentIsFirst = (i == 0);
                                // At this point rows ends with types 2, 3 and 5, so size - 3 is
                                // just before type 2, and houses keep server order: [0,2,3,5]
                                // becomes [0,H1,2,3,5], then [0,H1,H2,2,3,5]. Only the first house
                                // gets currentIsFirst as true.
                                rows.add(rows.size() - 3, new BrochureEditItem(1,
                                        currentIsFirst, dataBaseData.getData().getProperties().get(i)));
                            }
                            if (dataBaseData.getData().getTrip()==null || dataBaseData.getData().getTrip().size()<=0){
                                // With no saved trips, the last row, which is the trip footer, is
                                // dropped and the adapter is told trips are off.
                                rows.remove(rows.size() - 1);
                                adapter.setTravelEnabled(false);
                            }
                            if (dataBaseData.getData().getTrip()!=null){
                                for (int i=0; i<dataBaseData.getData().getTrip().size(); i++) {
                                    boolean currentIsFirst = (i == 0);
                                    // size - 1 is just before the footer, so trips stay in server
                                    // order ahead of it, and only the first is flagged as first.
                                    rows.add(rows.size() - 1, new BrochureEditItem(4,
                                            currentIsFirst, dataBaseData.getData().getTrip().get(i)));
                                }
                            }
                            adapter.setDatas(rows);

                            // Runs after setDatas because it reads the rows back through
                            // adapter.getDatas(); only the header row is filled here, while house
                            // and trip rows got their data through their constructors.
                            fillFormFields(dataBaseData.getData());
                        } else {
                            DialogUtils.showToast(activity, dataBaseData.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // On a network failure the error is logged and the load state is hidden;
                        // rows stay as seeded by initData.
                        Logger.error(e);
                        loadingDialog.hideContent();
                    }
                });
    }

    /**
     * Copies the loaded brochure's customer, titles and agent note into the type 0 row's items,
     * matched by title.
     */
    private void fillFormFields(BrochureSeditInfo info) {
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            ArrayList<UniversalItemInfo> items = ((BrochureEditItem) adapter.getDatas().get(i)).items;
            switch (((BrochureEditItem) adapter.getDatas().get(i)).type) {
                case 0:
                    findItemByTitle(R.string.sa_customer, items).value.setValue(info.getCusname());
                    findItemByTitle(R.string.sa_main_title, items).value.setValue(info.getTitle());
                    findItemByTitle(R.string.sa_subtitle, items).value.setValue(info.getSubtitle());
                    findItemByTitle(R.string.sa_agent_remarks, items).value.setValue(info.getContent());

                    break;
            }
        }
    }

    /**
     * Sends the header, houses and trips as JSON to the edit request; trips are sent as the list's
     * JSON even when the list is empty. A loading dialog covers the request and is dismissed on
     * both success and failure.
     */
    private void updateBrochure() {
        DialogUtils.showLoading(activity);
        BrochureRequest.editBrochure(getUniqueId(), brochureId, BeanUtil.toJson(infoParam),
                new BeanUtil().listToJson(propertiesList),
                new BeanUtil().listToJson(tripList), submitType,
                new ApiSubscriber<BaseData<BrochureAddInfo>>() {
                    @Override
                    public void postStickyData(BaseData<BrochureAddInfo> dataBaseData) {
                        super.postStickyData(dataBaseData);
                        DialogUtils.dismissLoading();
                        if (dataBaseData.isSuccess()) {
                            // Only submit-and-preview opens the preview: the server base URL plus
                            // the returned id goes through FolderNameFormatter into a web view,
                            // and in both modes the screen then finishes with RESULT_OK.
                            if (submitType == 1) {
                                String url=HousingDbManager.getInstance().getServerUrl() +dataBaseData.getData().getId();
                                ActivityLauncher.openWebView(activity,FolderNameFormatter.format(url));
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A server rejection keeps the screen open with its message, so the
                            // user can change the form and retry.
                            DialogUtils.showToast(activity, dataBaseData.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.error(e);
                        DialogUtils.dismissLoading();
                    }
                });
    }

    /**
     * Same flow as updateBrochure but creates a new brochure for the current user, whose id string
     * is parsed with parseIntSafe; an empty trip list is sent as null instead of JSON.
     */
    private void createBrochure() {
        DialogUtils.showLoading(activity);
        BrochureRequest.addBrochure(getUniqueId(), NumberUtils.parseIntSafe(UserInfoUtils.getUserId()),
                BeanUtil.toJson(infoParam),
                new BeanUtil().listToJson(propertiesList),
                tripList.size() >0?new BeanUtil().listToJson(tripList):null, submitType,
                new ApiSubscriber<BaseData<BrochureAddInfo>>() {
                    @Override
                    public void postStickyData(BaseData<BrochureAddInfo> dataBaseData) {
                        super.postStickyData(dataBaseData);
                        DialogUtils.dismissLoading();
                        if (dataBaseData.isSuccess()) {
                            if (submitType == 1) {
                                String url=HousingDbManager.getInstance().getServerUrl() +dataBaseData.getData().getId();
                                ActivityLauncher.openWebView(activity,FolderNameFormatter.format(url));
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            DialogUtils.showToast(activity, dataBaseData.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.error(e);
                        DialogUtils.dismissLoading();
                    }
                });
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Each branch finds the row by the "viewId" extra
        // matched against BrochureEditItem.itemId and updates the named item in that row.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20009) {
                // Request 20009 returns a ConditionKeyValue under "select_condition", which fills
                // both the shown text and the value of the building item.
                ConditionKeyValue projNodeBean = (ConditionKeyValue) data.getSerializableExtra("select_condition");
                int viewId = data.getIntExtra("viewId", 0);
                UniversalItemInfo select = findItemByRowId(viewId, R.string.sa_select_building);
                select.value.setShow(projNodeBean.getShow());
                select.value.setValue(projNodeBean.getValue());
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20010) {
                int viewId = data.getIntExtra("viewId", 0);
                // Request 20010 returns a "kjid" string, which becomes both the stored value and
                // the shown text of the house item.
                propertyId = data.getStringExtra("kjid");
                UniversalItemInfo select = findItemByRowId(viewId, R.string.sa_select_properties);
                select.value.setValue(propertyId);
                select.value.setShow(propertyId);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20011) {
                // For request 20011 the picked MarkInMarkParameter becomes the place item's data,
                // which collectParams reads for the address, coordinates, city and space id; the
                // shown value is replaced by a ConditionKeyValue built from the address.
                MarkInMarkParameter cityInfo = (MarkInMarkParameter) data.getSerializableExtra("Mark_In_Mark_Parameter");
                ConditionKeyValue options = new ConditionKeyValue("", cityInfo.getAddress());
                int viewId = data.getIntExtra("viewId", 0);
                UniversalItemInfo select = findItemByRowId(viewId, R.string.sa_place);
                select.setData(cityInfo);
                select.value = options;
                adapter.notifyDataSetChanged();
            }
        }
        // Called after handling, for every result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans the adapter rows in order and returns the titled item of the first row whose itemId
     * equals viewId, or null when no row matches.
     */
    private UniversalItemInfo findItemByRowId(int viewId, int titleResId) {
        for (int i=0; i<adapter.getDatas().size(); i++) {
            if (viewId == ((BrochureEditItem) adapter.getDatas().get(i)).itemId) {
                return findItemByTitle(titleResId, ((BrochureEditItem) adapter.getDatas().get(i)).items);
            }
        }
        return null;
    }
}
