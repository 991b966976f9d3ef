/*
 * Builds and submits the form for publishing a new office listing or editing an existing one,
 * relying on ReleaseBaseActivity for the item list, adapter, pickers and upload helpers. initView
 * reads spaceId from the intent to choose edit or add mode, and initItems builds the form rows; in
 * edit mode loadSpaceDetail then fetches the saved listing with its option lists and fills the
 * rows. Save draft and submit both run submit, which gathers the rows into a ReleaseSpaceParameter
 * with collectParameter, checks it with validateParameter unless it is a draft, and then starts
 * both image pickers. The picker and video-upload callbacks each store a result and call
 * submitWhenReady, which sends the request only once both image lists are set and the upload is
 * idle, so those callbacks may arrive in any order.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.datamodel.ImageFlag;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.BeanUtil;
import com.dordator.core.utils.DataMapUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.ReleaseSpaceInitResult;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.pojo.ReleaseSpaceParameter;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.WheelView.WheelOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ReleaseSpaceActivity extends ReleaseBaseActivity {
    /**
     * Intent extra key holding the listing id; a missing extra reads as 0, which selects add mode.
     */
    public static final String SPACE_ID_KEY = "spaceId";
    /**
     * Positive means an existing listing is being edited; it also decides between submitEdit and
     * submitAdd and is passed to loadSpaceDetail on reload.
     */
    private int spaceId;
    /**
     * Detail and option data loaded for edit mode; null until loadSpaceDetail succeeds, so
     * validateParameter rejects an edit submit before then. Add mode uses the inherited initResult
     * instead.
     */
    ReleaseSpaceInitResult initResult2;

    /**
     * Built by submit and completed later in submitWhenReady, once image and video results are in,
     * before it is sent.
     */
    ReleaseSpaceParameter parameter;

    /**
     * Image results from the picker callbacks; null means that callback has not answered for the
     * current submit yet.
     */
    Vector<ImageFlag> roomImages;
    Vector<ImageFlag> officeImages;

    /**
     * Remembers which button started the current submit so showSubmitResult can choose the draft
     * or normal message.
     */
    boolean isDraft = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Read here rather than in onCreate, because initItems and the edit-mode load depend on
        // it.
        spaceId = getIntent().getIntExtra(SPACE_ID_KEY, 0);
        setToolbar(toolbar);
        if (spaceId > 0) {
            isEditMode = true;
            setTitle("编辑写字楼", true);
        } else {
            isEditMode = false;
            setTitle("发布写字楼", true);
        }
    }

    @Override
    protected void initItems() {
        super.initItems();
        // Cleared first so rows prepared by the base class are replaced by this form's own list.
        items.clear();
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_project, 1, 102)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_block_name, 1, 103)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_layer, 1, 104)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_room_number, 0, 108)
                .setRequireValueVisible(View.VISIBLE)
                .setMaxLength(10)
                .setHintResId(R.string.sa_input_space_room_number).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_yi_xiang, 1, 105)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_title, 0, 108)
                .setRequireValueVisible(View.VISIBLE)
                .setMaxLength(25)
                .setHintResId(R.string.sa_input_space_title).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_area, 0, 108)
                .setRequireValueVisible(View.VISIBLE)
                .setMaxLength(11)
                .setHintResId(R.string.sa_input_space_area)
                .setUnitResId(R.string.sa_unit_space_area)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setDecimalLength(2)
                .setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_price, 0, 108)
                .setRequireValueVisible(View.VISIBLE)
                .setMaxLength(11)
                .setHintResId(R.string.sa_input_space_price)
                .setUnitResId(R.string.sa_unit_space_price_rent)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setDecimalLength(2)
                .setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_is_zhuche, 1, 107)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_dec_state, 1, 106)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        // Kept in defaultItem as well as the list so the base class can reach the vacancy row
        // directly.
        defaultItem = new UniversalItemInfo.Builder(R.string.sa_space_kongzhi, 1, 112)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build();
        items.add(defaultItem);

        UniversalItemInfo item;
        // Each media row starts with one placeholder entry; validateParameter treats a list
        // holding only that entry as empty, so the placeholder must stay first.
        item = new UniversalItemInfo.Builder<>(R.string.sa_space_upload_video, 11, 115)
                .setRequireValueVisible(View.GONE)
                .setTitle_desc(getText(R.string.sa_space_upload_video_desc).toString())
                .setData(new Vector<ImageEntity>()).build();
        ((Vector) item.getData()).add(new VideoEntity(1));
        items.add(item);
        // Listing images row; this is the only image row validateParameter requires beyond the
        // placeholder.
        item = new UniversalItemInfo.Builder<>(R.string.sa_space_kj_img, 3, 113)
                .setTitle_desc("房源图片")
                .setRequireValueVisible(View.VISIBLE)
                .setData(new Vector<ImageEntity>()).build();
        ((Vector) item.getData()).add(new ImageEntity(1));
        items.add(item);
        item = new UniversalItemInfo.Builder<>(R.string.sa_space_office_img, 3, 114)
                .setRequireValueVisible(View.GONE)
                .setTitle_desc("户型图")
                .setData(new Vector<ImageEntity>()).build();
        ((Vector) item.getData()).add(new ImageEntity(1));
        items.add(item);

        // Contact display row; its selected options are combined by SpaceOptions.sumSelectedValues
        // into the showtel value that validation checks.
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_showtel, 4, 108)
                .setRequireValueVisible(View.VISIBLE)
                .setTypeList(SpaceOptions.getContactOptions())
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_link_man, 0, 108)
                .setRequireValueVisible(View.GONE)
                .setHintResId(R.string.sa_input_space_link_man).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_mobile, 0, 108)
                .setRequireValueVisible(View.GONE)
                .setMaxLength(11)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setHintResId(R.string.sa_input_space_mobile).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_content, 6, 108)
                .setRequireValueVisible(View.GONE)
                .setHintResId(R.string.sa_input_space_content).build());

        // Row built without a third argument, unlike the input rows; it introduces the optional
        // fields that follow.
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_more_info, 5).build());

        items.add(new UniversalItemInfo.Builder(R.string.sa_space_ground, 1, 109)
                .setRequireValueVisible(View.GONE).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_pay_type, 1, 110)
                .setRequireValueVisible(View.GONE).setHeight(60).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_function, 4).setTypeList(SpaceOptions.getOfficeTypeOptions()).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_kjpt, 4).setTypeList(SpaceOptions.getOfficeFurnitureOptions()).build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_inccosts, 4).setTypeList(SpaceOptions.getFeeOptions()).build());

        // Created after the rows exist and before any option list is filled, so pickers can be
        // built from the option fields set below.
        wheelPicker = new WheelOptions();

        // In edit mode the option lists come from the server inside loadSpaceDetail; add mode uses
        // fixed local lists instead.
        if (spaceId > 0) { //编辑时先查询已有数据
            UniversalItemInfo item2 = findItemByTitle(R.string.sa_space_room_number);
            // The room number cannot be changed when editing a published listing, only when the
            // listing was opened from a draft.
            if (!isFromDraft) {
                item2.enable = false;
            }
            loadSpaceDetail(spaceId);
        } else {
            directionOptions = SpaceOptions.getRentSellOptions(this);
            registerOptions = SpaceOptions.getYesNoOptions(this);
            decorationOptions = SpaceOptions.getDecorationOptions(this);
            groundOptions = SpaceOptions.getFloorOptions(this);
            vacancyTimeOptions = SpaceOptions.getVacancyOptions();
        }

        // Rows are handed to the adapter immediately; in edit mode loadSpaceDetail fills their
        // values later and calls notifyDataSetChanged.
        adapter.setDatas(items);
    }

    //在提交中被调用
    public ReleaseSpaceParameter collectParameter() {
        // Every field is read from its row found by title resource, so a removed or renamed row
        // makes findItemByTitle's result the thing to check first.
        ReleaseSpaceParameter parameter = new ReleaseSpaceParameter();
        if (isEditMode) {
            parameter.setKjid(spaceId);
        }

        //楼盘
        UniversalItemInfo item = findItemByTitle(R.string.sa_space_project);
        // A published listing being edited sends -1 for the project and empty block and layer
        // values, matching validateParameter, which skips those checks in edit mode.
        if (isEditMode && !isFromDraft) {
            parameter.setWuyeid(-1);
        } else {
            parameter.setWuyeid(NumberUtils.parseIntSafe(item.value.getValue()));
        }

        //楼栋
        UniversalItemInfo item1 = findItemByTitle(R.string.sa_space_block_name);
        if (isEditMode && !isFromDraft) {
            parameter.setBlockname("");
        } else {
            parameter.setBlockname(item1.value.getShow());
        }

        //楼层
        UniversalItemInfo item2 = findItemByTitle(R.string.sa_space_layer);
        if (isEditMode && !isFromDraft) {
            parameter.setLayer("");
        } else {
            parameter.setLayer(item2.value.getShow());
        }

        //门牌号
        UniversalItemInfo item3 = findItemByTitle(R.string.sa_space_room_number);
        if (isEditMode) {
            parameter.setRoomnumber(item3.value.getValue());
        } else {
            parameter.setRoomnumber(item3.value.getValue());
        }

        //意向
        int ssd = NumberUtils.parseIntSafe(findItemByTitle(R.string.sa_space_yi_xiang).value.getValue());
        // A missing or unparsable intent is stored as -1, the marker validateParameter rejects.
        if (ssd > 0) {
            parameter.setYixiang(ssd);
        } else {
            parameter.setYixiang(-1);
        }

        //标题
        item = findItemByTitle(R.string.sa_space_title);
        parameter.setTitle(item.value.getValue());

        //面积
        item = findItemByTitle(R.string.sa_space_area);
        parameter.setArea(item.value.getValue());

        //价格
        parameter.setPrice(findItemByTitle(R.string.sa_space_price).value.getValue());

        //可否注册
        UniversalItemInfo item4 = findItemByTitle(R.string.sa_space_is_zhuche);
        // Empty picker values become -1 so validateParameter can report the unselected field; the
        // same pattern is used for decoration and vacancy below.
        if (TextUtils.isEmpty(item4.value.getValue())) {
            parameter.setIszhuche(-1);
        } else {
            parameter.setIszhuche(NumberUtils.parseIntSafe(item4.value.getValue()));
        }

        //装修
        UniversalItemInfo item5 = findItemByTitle(R.string.sa_space_dec_state);
        if (TextUtils.isEmpty(item5.value.getValue())) {
            parameter.setDecState(-1);
        } else {
            parameter.setDecState(NumberUtils.parseIntSafe(item5.value.getValue()));
        }

        //空置情况
        UniversalItemInfo item6 = findItemByTitle(R.string.sa_space_kongzhi);
        if (TextUtils.isEmpty(item6.value.getValue())) {
            parameter.setTillkong(-1);
        } else {
            parameter.setTillkong(NumberUtils.parseIntSafe(item6.value.getValue()));
        }

        //联系人
        item = findItemByTitle(R.string.sa_space_link_man);
        parameter.setLinkman(item.value.getValue());

        //电话
        item = findItemByTitle(R.string.sa_space_mobile);
        parameter.setMobile(item.value.getValue());

        //展示电话
        parameter.setShowtel(SpaceOptions.sumSelectedValues(findItemByTitle(R.string.sa_space_showtel).typeList));

        //内容
        item = findItemByTitle(R.string.sa_space_content);
        parameter.setContent(item.value.getValue());

        //楼层数
        int gs = NumberUtils.parseIntSafe(findItemByTitle(R.string.sa_space_ground).value.getValue());
        // An unselected or zero floor count is sent as -1 rather than 0.
        parameter.setGround(gs == 0 ? -1 : gs);

        //付款方式
        UniversalItemInfo item7 = findItemByTitle(R.string.sa_space_pay_type);
        // The pay-type value has the form "deposit,pay" written by loadSpaceDetail, e.g. "3,1"
        // gives ya=3 and fu=1; any value without exactly two parts leaves ya and fu unset.
        if (!TextUtils.isEmpty(item7.value.getValue())) {
            String ff = item7.value.getValue();
            String[] f = ff.split(",");
            if (f.length == 2) {
                parameter.setYa(NumberUtils.parseIntSafe(f[0]));
                parameter.setFu(NumberUtils.parseIntSafe(f[1]));
            }
        }

        //办公功能
        parameter.setFunction(SpaceOptions.joinSelectedValues(findItemByTitle(R.string.sa_space_function).typeList));

        //办公平台
        parameter.setKjpt(SpaceOptions.joinSelectedValues(findItemByTitle(R.string.sa_space_kjpt).typeList));

        //费用标准
        parameter.setInccosts(SpaceOptions.joinSelectedValues(findItemByTitle(R.string.sa_space_inccosts).typeList));


        // Only logs the fields that would be sent; the returned parameter is the object itself.
        Map<String, String> map = BeanUtil.getNonEmptyFieldMap(parameter);
        if (map != null) {
            Logger.debug(map);
        }

        return parameter;
    }

    /**
     * Checks run in form order and stop at the first failure, showing one toast and returning
     * false; drafts never reach this method.
     */
    public boolean validateParameter(ReleaseSpaceParameter parameter) {
        //楼盘
        if (parameter.getWuyeid() == 0 && !isEditMode) {
            DialogUtils.showToast(this, "请选择楼盘");
            return false;
        }
        // The needed init result depends on mode: initResult2 from loadSpaceDetail when editing,
        // the inherited initResult when adding.
        if (isEditMode) {
            if (initResult2 == null) {
                DialogUtils.showToast(this, "初始化发布信息失败");
                return false;
            }
        } else {
            if (initResult == null) {
                DialogUtils.showToast(this, "初始化项目信息失败");
                return false;
            }
        }

        //楼栋
        if (TextUtils.isEmpty(parameter.getBlockname()) && !isEditMode) {
            DialogUtils.showToast(this, "请选择栋座");
            return false;
        }

        //楼层
        if (TextUtils.isEmpty(parameter.getLayer()) && !isEditMode) {
            DialogUtils.showToast(this, "请选择楼层");
            return false;
        }

        //门牌号
        if (TextUtils.isEmpty(parameter.getRoomnumber()) && !isEditMode) {
            DialogUtils.showToast(this, "请输入门牌号");
            return false;
        }

        //意向
        if (parameter.getYixiang() == -1) {
            DialogUtils.showToast(this, "请选择意向");
            return false;
        }

        //标题
        if (TextUtils.isEmpty(parameter.getTitle())) {
            DialogUtils.showToast(this, "请输入标题");
            return false;
        }
        // Titles must have at least 8 characters; the upper bound of 25 is held by the row's max
        // length.
        if (parameter.getTitle().length() < 8) {
            DialogUtils.showToast(this, "标题请输入8~25个字");
            return false;
        }

        //面积，不能超过楼层剩余面积
        float area = NumberUtils.parseFloatSafe(parameter.getArea());
        // An area of 0 counts as missing.
        if (area == 0) {
            DialogUtils.showToast(this, "请输入面积");
            return false;
        }
        // The layer row's value holds the layer's remaining area, set from getLayerArea in
        // loadSpaceDetail; e.g. an area of 120 with a layer value of 100 is rejected with a
        // message showing 100.0.
        currentItem = findItemByTitle(R.string.sa_space_layer);
        float floorArea = NumberUtils.parseFloatSafe(currentItem.value.getValue());
        if (area > floorArea) {
            DialogUtils.showToast(this, "最大剩余面积" + floorArea + "m²，请重新输入面积");
            return false;
        }


        // 价格
        float price = NumberUtils.parseFloatSafe(parameter.getPrice());
        // A price of 0 counts as missing.
        if (price == 0) {
            DialogUtils.showToast(this, "请输入价格");
            return false;
        }

        //可否注册
        if (parameter.getIszhuche() == -1) {
            DialogUtils.showToast(this, "请选择可否注册");
            return false;
        }

        //装修情况
        if (parameter.getDecState() == -1) {
            DialogUtils.showToast(this, "请选择装修情况");
            return false;
        }

        //空置情况
        if (parameter.getTillkong() == -1) {
            DialogUtils.showToast(this, "请选择空置状态");
            return false;
        }

        //图片，只有添加按钮时视为未选
        UniversalItemInfo item = findItemByTitle(R.string.sa_space_kj_img);
        // Size 1 means only the add placeholder is present, so no real image was chosen.
        if (item.getData() == null || ((Vector) item.getData()).size() == 1) {
            DialogUtils.showToast(this, "请选择上传图片");
            return false;
        }

        //展示电话
        if (parameter.getShowtel() == 0) {
            // A showtel value of 0 means no contact option was selected; any value of 2 or more
            // also requires the owner's mobile number below.
            DialogUtils.showToast(this, "请选择咨询电话");
            return false;
        }

        //展示业主电话时需填写电话
        if ((parameter.getShowtel() >= 2 && TextUtils.isEmpty(parameter.getMobile()))) {
            DialogUtils.showToast(this, "请输入业主电话");
            return false;
        }

        return true;
    }

    /**
     * Rebuilds one image row from the server list: the add placeholder first, then every image
     * whose type equals flag, marked FLAG_EDIT as already uploaded. Called with 1 for listing
     * images and 2 for floor plans.
     */
    private Vector<ImageEntity> buildImageList(List<ReleaseSpaceInitResult.ImgBean> source, int flag) {
        Vector<ImageEntity> l = new Vector<>();
        l.add(new ImageEntity(1));
        for (ReleaseSpaceInitResult.ImgBean bean : source) {
            if (bean.getType() == flag) {
                l.add(new ImageEntity(bean.getId(), bean.getUrl(), ImageFlag.FLAG_EDIT)); // 添加图片
            }
        }
        return l;
    }

    /**
     * Despite its name, actionType receives the listing id from initItems and onReload.
     */
    private void loadSpaceDetail(int actionType) {
        ApiSubscriber<BaseData<ReleaseSpaceInitResult>> apiSubscriber = new ApiSubscriber<BaseData<ReleaseSpaceInitResult>>() {
            @Override
            public void postStickyData(BaseData<ReleaseSpaceInitResult> res) {
                super.postStickyData(res);
                // On success every row is filled from the response, then notifyDataSetChanged
                // redraws the form once at the end.
                if (res.isSuccess()) {
                    loadingDialog.hideContent();
                    initResult2 = res.getData();
                    ConditionKeyValue v;

                    //填写信息
                    //楼盘
                    projectId = initResult2.getProjectId();
                    v = new ConditionKeyValue(String.valueOf(projectId), initResult2.getProjectName());
                    findItemByTitle(R.string.sa_space_project).value = v;

                    //栋座
                    String blockName = initResult2.getBlockName();
                    // The block has no separate id, so its value key is empty and only the display
                    // name is set.
                    v = new ConditionKeyValue("", blockName);
                    findItemByTitle(R.string.sa_space_block_name).value = v;

                    //楼层
                    v = new ConditionKeyValue(String.valueOf(initResult2.getLayerArea()), initResult2.getLayerName());
                    // The layer key holds its area, which validateParameter later compares with
                    // the entered area.
                    findItemByTitle(R.string.sa_space_layer).value = v;

                    // Only a draft lets the user change project, block and layer, so only then are
                    // the block and layer choices loaded for the pickers.
                    if (isFromDraft) {
                        if (projectId > 0) {
                            loadBlocks(projectId);
                        }

                        if (!TextUtils.isEmpty(blockName)) {
                            loadLayers(projectId, blockName);
                        }
                    }


                    //门牌号
                    v = new ConditionKeyValue(initResult2.getRoomNumber(), initResult2.getRoomNumber());
                    // The room number serves as both key and display text, since collectParameter
                    // reads the key.
                    findItemByTitle(R.string.sa_space_room_number).value = v;

                    //标题
                    findItemByTitle(R.string.sa_space_title).value.setValue(initResult2.getTitle());
                    //面积
                    findItemByTitle(R.string.sa_space_area).value.setValue(initResult2.getArea());
                    //价格
                    findItemByTitle(R.string.sa_space_price).value.setValue(initResult2.getPrice());

                    //图片
                    if (initResult2.getImages() != null && initResult2.getImages().size() > 0) {
                        // Both rows are rebuilt only when the server returned images; otherwise
                        // they keep the placeholder from initItems.
                        findItemByTitle(R.string.sa_space_kj_img).setData(buildImageList(initResult2.getImages(), 1));
                        findItemByTitle(R.string.sa_space_office_img).setData(buildImageList(initResult2.getImages(), 2));
                    }

                    //联系人
                    findItemByTitle(R.string.sa_space_link_man).value.setValue(initResult2.getLinkMan());
                    //电话
                    findItemByTitle(R.string.sa_space_mobile).value.setValue(initResult2.getMobile());


                    //内容
                    findItemByTitle(R.string.sa_space_content).value.setValue(initResult2.getContent());


                    UniversalItemInfo item = findItemByTitle(R.string.sa_space_pay_type);
                    // A pay count of 0 is treated as not set, leaving the row empty. For deposit 3
                    // and pay 1 the key is "3,1", which collectParameter splits back into ya and
                    // fu.
                    if (initResult2.getPayMonths() > 0) {
                        int depositMonths = initResult2.getDepositMonths();
                        int payMonths = initResult2.getPayMonths();
                        item.value = new ConditionKeyValue(depositMonths + "," + payMonths, "押" + depositMonths + "付" + payMonths);
                    }


                    //意向--------------------------------------------------------------------------------------------------
                    directionOptions = SpaceOptions.toReleaseIntentOptions(initResult2.getIntentOptions());
                    // The option lists from the server replace the local ones, and each row's
                    // value becomes the option marked as selected.
                    item = findItemByTitle(R.string.sa_space_yi_xiang);
                    item.value = SpaceOptions.findSelected(directionOptions);


                    // The price unit follows the intent: value 1 selects the rent unit, any other
                    // value the sale unit.
                    int isSell = NumberUtils.parseIntSafe(item.value.getValue());
                    UniversalItemInfo itemPrice = findItemByTitle(R.string.sa_space_price);
                    if (isSell == 1) {
                        itemPrice.unitResId = R.string.sa_unit_space_price_rent;
                    } else {
                        itemPrice.unitResId = R.string.sa_unit_space_price_sell;
                    }
                    //可否注册
                    registerOptions = SpaceOptions.toReleaseRegisteredOptions(initResult2.getRegisterOptions());
                    item = findItemByTitle(R.string.sa_space_is_zhuche);
                    item.value = SpaceOptions.findSelected(registerOptions);

                    //装修-------------------------------------------------------------------------------------------------------
                    decorationOptions = SpaceOptions.toDecorationStateOptions(initResult2.getDecorationOptions());
                    item = findItemByTitle(R.string.sa_space_dec_state);
                    item.value = SpaceOptions.findSelected(decorationOptions);

                    //空置时间
                    vacancyTimeOptions = SpaceOptions.toReleaseEmptyOptions(initResult2.getVacancyOptions());
                    item = findItemByTitle(R.string.sa_space_kongzhi);
                    // The vacancy row also keeps the option list itself in typeList, not only the
                    // selected value.
                    item.typeList = vacancyTimeOptions;
                    item.value = SpaceOptions.findSelected(vacancyTimeOptions);

                    //联系电话-------------------------------------------------------------------------------------------------------
                    stateOptions = SpaceOptions.toReleasePhoneOptions(initResult2.getPhoneOptions());
                    item = findItemByTitle(R.string.sa_space_showtel);
                    item.typeList = stateOptions;
                    item.value = SpaceOptions.findSelected(stateOptions);

                    // The owner's mobile row is marked required when the combined contact value is
                    // 2 or more, the same threshold validateParameter uses.
                    int phoneType = SpaceOptions.sumSelectedValues(stateOptions);
                    UniversalItemInfo telItem = findItemByTitle(R.string.sa_space_mobile);
                    if (phoneType >= 2) {
                        telItem.requireValueVisible = View.VISIBLE;
                    } else {
                        telItem.requireValueVisible = View.GONE;
                    }

                    //装修-------------------------------------------------------------------------------------------------------
                    decorationOptions = SpaceOptions.toDecorationStateOptions(initResult2.getDecorationOptions());
                    item = findItemByTitle(R.string.sa_space_dec_state);
                    item.value = SpaceOptions.findSelected(decorationOptions);

                    //楼层数------------------------------------------------------------------------------------
                    groundOptions = SpaceOptions.toGroundOptions(initResult2.getGroundOptions());
                    item = findItemByTitle(R.string.sa_space_ground);
                    item.value = SpaceOptions.findSelected(groundOptions);

                    //办公功能------------------------------------------------------------------------------------
                    ArrayList<ConditionKeyValue> l = SpaceOptions.toReleaseFunctionOptions(initResult2.getFunctionOptions());
                    item = findItemByTitle(R.string.sa_space_function);
                    item.typeList = l;
                    item.value = SpaceOptions.findSelected(l);

                    //办公平台------------------------------------------------------------------------------------
                    l = SpaceOptions.toReleasePlatformOptions(initResult2.getPlatformOptions());
                    item = findItemByTitle(R.string.sa_space_kjpt);
                    item.typeList = l;
                    item.value = SpaceOptions.findSelected(l);

                    //费用标准------------------------------------------------------------------------------------
                    l = SpaceOptions.toReleaseIncludedCostOptions(initResult2.getIncludedCostOptions());
                    item = findItemByTitle(R.string.sa_space_inccosts);
                    item.typeList = l;
                    item.value = SpaceOptions.findSelected(l);

                    // An existing video replaces the row contents with the placeholder plus the
                    // saved video, and is copied into pendingCoverPath and mediaBean so a submit
                    // without a new upload keeps it.
                    if (!TextUtils.isEmpty(initResult2.getVideoId())) {
                        item = findItemByTitle(R.string.sa_space_upload_video);
                        ((Vector) item.getData()).clear();
                        ((Vector) item.getData()).add(new VideoEntity(1));
                        ((Vector) item.getData()).add(new VideoEntity(0, initResult2.getVideoId(), initResult2.getVideoCover()));
                        // pendingCoverPath holds the video id that submitWhenReady sends as
                        // videoid.
                        pendingCoverPath = initResult2.getVideoId();
                        mediaBean.setCoverUrl(initResult2.getVideoCover());
                        mediaBean.setVideoId(initResult2.getVideoId());
                        mediaBean.setMediaType(1);
                        mediaBean.setMediaType(1);
                        mediaBean.setType("vidsts");
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    // A response that is not a success shows its message in the loading view
                    // instead of filling the form.
                    loadingDialog.showStateMessage(res.getMessage(), R.mipmap.sa_state_empty_error);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(e);
                // Network or parse failures show a fixed error state; onReload repeats the
                // request.
                loadingDialog.showStateMessage("初始化数据失败！", R.mipmap.sa_state_empty_error);
            }
        };

        // getUniqueId ties the request to this screen.
        SpaceRequests.getReleaseSpaceOptions(getUniqueId(), actionType, apiSubscriber);
    }

    @Override
    public boolean onLocationFailed() {
        // Returns true only when the loaded listing reports state 1; before loadSpaceDetail
        // succeeds it returns false.
        if (initResult2 != null && initResult2.getState() == 1) {
            return true;
        }
        return false;
    }

    @OnClick({R.id.ll_save_draft, R.id.ll_channge_state, R.id.ll_submit})
    public void onViewClicked(View view) {
        // Draft saves and submits share one path that differs only in the isDraft flag; the status
        // button opens the picker for this listing's id.
        switch (view.getId()) {
            case R.id.ll_save_draft:
                submit(true);
                break;
            case R.id.ll_channge_state:
                showStatusPicker(spaceId);
                break;
            case R.id.ll_submit:
                submit(false);
                break;
        }
    }

    /**
     * The request is not sent here; it goes out from submitWhenReady once the image and video
     * callbacks have all arrived.
     */
    public void submit(boolean isDraft) {
        this.isDraft = isDraft;
        // Clearing both lists stops results from an earlier submit from satisfying
        // submitWhenReady.
        roomImages = null;
        officeImages = null;
        parameter = collectParameter();
        parameter.setIsdraft(isDraft ? 1 : 0);
        // Place and address come from whichever init result is loaded, with the add-mode result
        // checked first.
        if (initResult != null) {
            parameter.setPlace(initResult.getPlace());
            parameter.setAddress(initResult.getAddress());
        } else if (initResult2 != null) {
            parameter.setPlace(initResult2.getPlace());
            parameter.setAddress(initResult2.getAddress());
        }
        // A pending video upload blocks both drafts and submits; only non-drafts are validated.
        if (isVideoUploadValid() && (isDraft ? true : validateParameter(parameter))) {
            DialogUtils.showLoading(this);
            // Both pickers start together with indices 0 and 1, and each answers through one of
            // the callbacks below.
            showImagePicker((Vector) findItemByTitle(R.string.sa_space_kj_img).getData(), 0);
            showImagePicker((Vector) findItemByTitle(R.string.sa_space_office_img).getData(), 1);
        }
    }

    @Override
    public void onFlagsChosenAlbum(Vector<ImageFlag> flags) {
        super.onFlagsChosenAlbum(flags);
        // Stores the listing images, then lets submitWhenReady check whether everything is in.
        roomImages = flags;
        submitWhenReady();
    }

    @Override
    public void onFlagsChosenEdit(Vector<ImageFlag> flags) {
        super.onFlagsChosenEdit(flags);
        // Stores the floor plan images, then lets submitWhenReady check whether everything is in.
        officeImages = flags;
        submitWhenReady();
    }

    @Override
    public void onUploadFileDone(String videoId) {
        super.onUploadFileDone(videoId);
        // The new video id replaces any earlier one and marks the upload idle, which
        // submitWhenReady waits for.
        pendingCoverPath = videoId;
        isUploadIdle = true;
        submitWhenReady();
    }

    /**
     * 图片和视频都上传完成后再提交
     */
    private void submitWhenReady() {
        // Leaves the request unsent until both image lists are non-null and no upload is running;
        // the last callback to arrive triggers the submit.
        if (roomImages == null || officeImages == null || !isUploadIdle) {
            return;
        }
        // Images are sent as JSON strings inside the form fields, together with the video id.
        String roomImageString = DataMapUtils.toJson(roomImages);
        parameter.setKjimg(roomImageString);
        parameter.setVideoid(pendingCoverPath);
        String officeImageString = DataMapUtils.toJson(officeImages);
        parameter.setOfficeimg(officeImageString);
        Logger.log(2, roomImageString);
        Logger.log(2, officeImageString);
        // The choice uses spaceId rather than isEditMode, though both are set from the same check
        // in initView.
        if (spaceId > 0) {
            submitEdit();
        } else {
            submitAdd();
        }
    }

    private void submitEdit() {
        Logger.debug((Object) "editSpace");
        // When the listing has no video, videoid is added explicitly as an empty string so the
        // edit request still carries the key.
        Map<String, String> param = BeanUtil.getNonEmptyFieldMap(parameter);
        if (TextUtils.isEmpty(parameter.getVideoid())) {
            param.put("videoid", "");
        }
        if (param != null) {
            Logger.debug(param);
        }

        ApiSubscriber<BaseData<String>> subscriber = new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> res) {
                DialogUtils.dismissLoading();
                if (res.isSuccess()) {
                    showSubmitResult(true);
                } else {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(e);
                showSubmitResult(false);
                DialogUtils.dismissLoading();
            }
        };
        // Success and failure both close the loading dialog; only success or a thrown failure goes
        // through showSubmitResult, while a server error shows its own message.
        SpaceRequests.submitSpaceUpdate(getUniqueId(), param, subscriber);
    }

    /**
     * 提交
     */
    private void submitAdd() {
        Logger.debug((Object) "addSpace");
        // Sends the non-empty fields as they are, without the empty videoid entry that submitEdit
        // adds.
        Map<String, String> param = BeanUtil.getNonEmptyFieldMap(parameter);
        if (param != null) {
            Logger.debug(param);
        }

        ApiSubscriber<BaseData<String>> subscriber = new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> res) {
                DialogUtils.dismissLoading();
                if (res.isSuccess()) {
                    showSubmitResult(true);
                } else {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, res.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(e);
                showSubmitResult(false);
                DialogUtils.dismissLoading();
            }
        };
        SpaceRequests.submitSpaceDelete(getUniqueId(), param, subscriber);
    }

    /**
     * Picks one of eight toasts from edit mode, draft flag and result, then closes the screen only
     * on success.
     */
    private void showSubmitResult(boolean isSuccess) {
        if (isEditMode) {
            if (isSuccess) {
                if (isDraft) {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "编辑写字楼草稿成功");
                } else {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "编辑写字楼成功");
                }
            } else {
                if (isDraft) {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "编辑写字楼草稿失败");
                } else {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "编辑写字楼成功失败");
                }
            }
        } else {
            if (isSuccess) {
                if (isDraft) {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "发布写字楼草稿成功");
                } else {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "发布写字楼成功");
                }
            } else {
                if (isDraft) {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "发布写字楼草稿失败");
                } else {
                    DialogUtils.showToast(ReleaseSpaceActivity.this, "发布写字楼成功失败");
                }
            }
        }

        // On failure the screen stays open so the user can retry.
        if (isSuccess) {
            finishWithSuccess();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Retries the edit-mode load with the same listing id after the error state from
        // loadSpaceDetail.
        loadSpaceDetail(spaceId);
    }
}
