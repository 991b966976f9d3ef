/*
 * Drives the form for releasing a new industrial plant listing or editing an existing one, built
 * as a list of UniversalItemInfo rows that later code finds again by their title resource.
 * initView reads the plant id into selectedOption and the park id into selectedPosition, and a
 * positive plant id switches the screen to edit mode. initItems builds the rows and, in edit mode,
 * calls updateStatus to fetch the stored plant and copy it into those same row objects. A submit
 * goes from onViewClicked to submitParameter, which collects the rows into industryParameter
 * through onItemActionClick, checks them and starts image handling. onFlagsChosenCover and
 * onUploadFileDone each call confirmExit, and only the call that finds both imageFlags and
 * isUploadIdle set sends the add or edit request.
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
import com.dordator.modelb.api.space.pojo.IndustryInitResult;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.pojo.IndustryParameter;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 发布厂房/编辑厂房
 */
public class ReleaseIndustryActivity extends ReleaseBaseActivity {

    /**
     * Intent extra key for the industrial park id; initView stores it in selectedPosition, and
     * updateStatus treats a positive value as an address inside a project.
     */
    public static final String INDUSTRIAL_PARK_ID_EXTRA = "industrialParkId"; //工业园区id

    /**
     * Intent extra key for the plant id; initView stores it in selectedOption, where a positive
     * value turns on edit mode and is later sent back as plantid.
     */
    public static final String PLANT_ID_EXTRA = "plantid";                         //厂房id

    /**
     * Holds the server data loaded by updateStatus; it stays null for a new plant or before that
     * request succeeds, and onLocationFailed then returns false.
     */
    IndustryInitResult industryInitResult;
    /**
     * Built by submitParameter and read later by confirmExit and the two request methods, so those
     * callbacks depend on submitParameter having run first.
     */
    IndustryParameter industryParameter;

    /**
     * Set by onFlagsChosenCover; a non-null value is one of the two conditions confirmExit waits
     * for before submitting.
     */
    Vector<ImageFlag> imageFlags;
    /**
     * Remembers whether the last submit was a draft, so showSubmitResult can pick the draft or the
     * normal wording for its toast.
     */
    boolean saveAsDraft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to 0, so opening the screen without extras gives a new plant
        // that has no park id.
        selectedOption = getIntent().getIntExtra(PLANT_ID_EXTRA, 0);
        selectedPosition = getIntent().getIntExtra(INDUSTRIAL_PARK_ID_EXTRA, 0);

        setToolbar(toolbar);
        // Any positive plant id means editing; 0 or a negative value means a new release, which
        // also decides the toast wording in showSubmitResult.
        if (selectedOption > 0) {
            isEditMode = true;
            setTitle("编辑厂房", true);
        } else {
            isEditMode = false;
            setTitle("发布厂房", true);
        }
    }

    @Override
    protected void initItems() {
        super.initItems();
        Logger.trace();
        // Clearing first keeps a repeated call from adding duplicate rows. Rows are found later by
        // title resource through findItemByTitle, so a title id changed here must also be changed
        // in onItemActionClick, validateParameter and updateStatus.
        items.clear();
        // This switch row, on by default, chooses between an address given by a project and a
        // standalone address; onItemActionClick and validateParameter both branch on its checked
        // state.
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_industry_project_on_off, 2, 202).setRequireValueVisible(View.VISIBLE).setSwitchOn(true).setHeight(60).build());
        // 项目
        sectionItemShow = new UniversalItemInfo
                .Builder<MarkInMarkParameter>(R.string.sa_industry_project, 1, 201).setRequireValueVisible(View.VISIBLE).setHeight(60).build();
        // Only the project row goes into items here; the standalone address row below is kept in
        // sectionItemHide and is not added to items.
        items.add(sectionItemShow);
        // 厂房地址
        sectionItemHide = new UniversalItemInfo
                .Builder<MarkInMarkParameter>(R.string.sa_store_place, 1, 203).setRequireValueVisible(View.VISIBLE).setHeight(60).build();
        //门牌号
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_room_number, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(10).setHintResId(R.string.sa_input_space_room_number).setHeight(60).build());
        // 层数
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_industry_layers, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(10).setInputType(InputType.TYPE_CLASS_NUMBER).setHintResId(R.string.sa_input_industry_layers).setUnitResId(R.string.sa_unit_industry_layers).setHeight(60).build());
        // 层高
        items.add(new UniversalItemInfo.Builder(R.string.sa_industry_layerheight, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(10).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(1).setHintResId(R.string.sa_input_industry_layerheight).setUnitResId(R.string.sa_unit_industry_layerheight).setHeight(60).build());
        // 出租意向
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_yi_xiang, 1, 105).setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        //标题
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_title, 0, 108).setRequireValueVisible(View.VISIBLE).setMaxLength(25).setHintResId(R.string.sa_input_space_title).setHeight(60).build());
        // 面积 单位
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_area, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(11).setHintResId(R.string.sa_input_space_area).setUnitResId(R.string.sa_unit_space_area).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(2).setHeight(60).build());
        // 价格
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_price, 0)
                .setActionTypeId(108)
                .setRequireValueVisible(View.VISIBLE)
                .setMaxLength(11).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(2).setHintResId(R.string.sa_input_space_price).setUnitResId(R.string.sa_unit_space_price_rent).setHeight(60).build());
        // 选择注册状态
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_is_zhuche, 1)
                .setActionTypeId(107).setRequireValueVisible(View.VISIBLE).setHeight(60).build());
        // 选择空置状态
        defaultItem = new UniversalItemInfo
                .Builder<String>(R.string.sa_space_kongzhi, 1, 112)
                .setRequireValueVisible(View.VISIBLE).setHeight(60).build();
        // The vacancy row is kept in defaultItem as well as in items; updateStatus later replaces
        // its typeList and value.
        items.add(defaultItem);

        // 产权证
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_industry_iscqz, 2, 204).setRequireValueVisible(View.VISIBLE).setSwitchOn(false).setHeight(60).build());
        // 是否有水电
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_industry_isElectricity, 2, 205).setRequireValueVisible(View.VISIBLE).setSwitchOn(true).setHeight(60).build());
        //最大负载
        switchItem = new UniversalItemInfo
                .Builder<String>(R.string.sa_industry_maxPower, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setInputType(InputType.TYPE_CLASS_NUMBER).setDecimalLength(2).setUnitResId(R.string.sa_unit_industry_maxpower).setHeight(60).build();
        // The max power row is kept in switchItem; onItemActionClick reads it only when the
        // electricity switch is on.
        items.add(switchItem);
        // 上传视频
        UniversalItemInfo item = new UniversalItemInfo.Builder<Vector<VideoEntity>>(R.string.sa_space_upload_video, 11, 115)
                .setRequireValueVisible(View.GONE).setTitle_desc(getText(R.string.sa_space_upload_video_desc).toString()).setData(new Vector<VideoEntity>()).build();
        ((Vector) item.getData()).add(new VideoEntity(1));
        // The video vector starts with one placeholder VideoEntity(1); updateStatus rebuilds it
        // with that placeholder first and the stored video second.
        items.add(item);
        // 上传图片（多张）
        UniversalItemInfo item1 = new UniversalItemInfo.Builder<Vector<ImageEntity>>(R.string.sa_space_kj_img, 3, 113)
                .setRequireValueVisible(View.VISIBLE).setTitle_desc("房源图片").setData(new Vector<ImageEntity>()).build();
        ((Vector) item1.getData()).add(new ImageEntity(1));
        // The image vector starts with a placeholder ImageEntity(1), so a size of 1 means no real
        // image yet, which is the test validateParameter uses.
        items.add(item1);
        // 咨询电话
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_showtel, 4, 108).setRequireValueVisible(View.VISIBLE).setTypeList(SpaceOptions.getContactOptions()).build());
        // 业主联系人
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_link_man, 0, 108)
                .setRequireValueVisible(View.GONE).setHintResId(R.string.sa_input_space_link_man).setHeight(60).build());
        // 手机号
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_mobile, 0, 108)
                .setRequireValueVisible(View.GONE).setMaxLength(11).setInputType(InputType.TYPE_CLASS_NUMBER).setHintResId(R.string.sa_input_space_mobile).setHeight(60).build());
        // 房源描述
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_content, 6, 108)
                .setRequireValueVisible(View.GONE).setHintResId(R.string.sa_input_space_content).build());
        // 更多信息
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_more_info, 5)
                .build());
        // 建筑结构
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_industry_cfStructure, 1, 207).setRequireValueVisible(View.GONE).setHeight(60).build());
        // 使用职能
        items.add(new UniversalItemInfo
                .Builder(R.string.sa_space_function, 4).setTypeList(SpaceOptions.getOfficeTypeOptions()).build());

        // The adapter gets these row objects before they are filled; updateStatus changes the same
        // objects in place and then calls notifyDataSetChanged.
        adapter.setDatas(items);
        wheelPicker = new WheelView.WheelOptions();
        // In edit mode the option lists come from the server in updateStatus; for a new plant the
        // default lists from SpaceOptions are used at once.
        if (selectedOption > 0) {
            UniversalItemInfo item_is_edit = findItemByTitle(R.string.sa_industry_project_on_off);
            if (!isFromDraft) {
                // When editing a published plant the project switch is locked; it stays changeable
                // only when the screen was opened from a draft.
                item_is_edit.enable = false;//仅草稿编辑时可切换
            }
            updateStatus(selectedPosition, selectedOption);
        } else {
            directionOptions = SpaceOptions.getRentSellOptions(this);
            registerOptions = SpaceOptions.getYesNoOptions(this);
            vacancyTimeOptions = SpaceOptions.getVacancyOptions();
            structureOptions = SpaceOptions.getStructureOptions();
        }
    }

    /**
     * Copies every row value into a new IndustryParameter without checking it; a selection that is
     * missing is stored as -1 so validateParameter can report it.
     */
    public IndustryParameter onItemActionClick() {
        IndustryParameter parameter = new IndustryParameter();
        if (selectedOption > 0) {
            // plantid is set only in edit mode, so a new plant leaves the parameter's default
            // value in place.
            parameter.setPlantid(selectedOption);//编辑
        }
        if(findItemByTitle(R.string.sa_industry_project_on_off).value.isChecked()){
            // 在项目内-厂房地址
            UniversalItemInfo item = findItemByTitle(R.string.sa_industry_project);
            // The project id is the key of the project row value, which updateStatus sets to the
            // park id as text.
            parameter.setCyyid(NumberUtils.parseIntSafe(item.value.getValue()));
            MarkInMarkParameter markInMarkParameter = (MarkInMarkParameter) item.getData();
            if (markInMarkParameter != null) {
                // The place is the three place ids joined with commas, so ids 11, 12 and 13 become
                // "11,12,13"; if the row has no data the place stays unset.
                parameter.setPlace(markInMarkParameter.getPlace1() + "," + markInMarkParameter.getPlace2() + "," + markInMarkParameter.getPlace3());
                parameter.setAddress(markInMarkParameter.getAddress());
            }

        }else{
            // 不在项目内-厂房地址
            UniversalItemInfo item = findItemByTitle(R.string.sa_store_place);
            MarkInMarkParameter markInMarkParameter = (MarkInMarkParameter) item.getData();
            if (markInMarkParameter != null) {
                parameter.setPlace(markInMarkParameter.getPlace1() + "," + markInMarkParameter.getPlace2() + "," + markInMarkParameter.getPlace3());
                parameter.setAddress(markInMarkParameter.getAddress());
                // 地址LatLng
                parameter.setLat(markInMarkParameter.getLat());
                parameter.setLng(markInMarkParameter.getLng());
                // 地址范围点集
                parameter.setLocations(markInMarkParameter.getLocations());
            }
        }
        parameter.setRoomnumber(findItemByTitle(R.string.sa_space_room_number).value.getValue());//门牌号
        parameter.setLayers(NumberUtils.parseIntSafe(findItemByTitle(R.string.sa_industry_layers).value.getValue()));//层数
        parameter.setLayerheight(findItemByTitle(R.string.sa_industry_layerheight).value.getValue());//层高
        // The intention key is parsed to a number, and any result not above zero is stored as -1,
        // which validateParameter reports as missing.
        int exyiXiang = NumberUtils.parseIntSafe(findItemByTitle(R.string.sa_space_yi_xiang).value.getValue());
        if (exyiXiang > 0) {
            parameter.setYixiang(exyiXiang);
        } else {
            parameter.setYixiang(-1);// 意向
        }
        parameter.setTitle(findItemByTitle(R.string.sa_space_title).value.getValue());//标题
        parameter.setArea(findItemByTitle(R.string.sa_space_area).value.getValue());//面积
        parameter.setPrice(findItemByTitle(R.string.sa_space_price).value.getValue());//单价
        // 注册状态
        UniversalItemInfo item2 = findItemByTitle(R.string.sa_space_is_zhuche);
        // An empty selection becomes -1 so that "not chosen" differs from a chosen value that
        // parses to 0.
        if (TextUtils.isEmpty(item2.value.getValue())) {
            parameter.setIszhuche(-1);
        } else {
            parameter.setIszhuche(NumberUtils.parseIntSafe(item2.value.getValue()));
        }
        // 空置状态
        UniversalItemInfo item3 = findItemByTitle(R.string.sa_space_kongzhi);
        if (TextUtils.isEmpty(item3.value.getValue())) {
            parameter.setTillkong(-1);
        } else {
            parameter.setTillkong(NumberUtils.parseIntSafe(item3.value.getValue()));
        }
        parameter.setLinkman(findItemByTitle(R.string.sa_space_link_man).value.getValue());
        parameter.setMobile(findItemByTitle(R.string.sa_space_mobile).value.getValue());
        // The consult phone value is the sum of the selected option values; validateParameter
        // treats a sum of 0 as nothing chosen and 2 or more as needing the owner mobile.
        parameter.setShowtel(SpaceOptions.sumSelectedValues(findItemByTitle(R.string.sa_space_showtel).typeList));
        parameter.setContent(findItemByTitle(R.string.sa_space_content).value.getValue());
        // 产权证
        UniversalItemInfo itemIScqz = findItemByTitle(R.string.sa_industry_iscqz);
        // The switch is sent as 1 when on and 0 when off; the electricity switch below follows the
        // same rule.
        if (itemIScqz.value.isChecked()) {
            parameter.setIscqz(1);
        } else {
            parameter.setIscqz(0);
        }
        // 水电
        UniversalItemInfo itemIsElectricity = findItemByTitle(R.string.sa_industry_isElectricity);
        if (itemIsElectricity.value.isChecked()) {
            parameter.setIsElectricity(1);
        } else {
            parameter.setIsElectricity(0);
        }
        // Max power is set only with electricity on; otherwise the parameter keeps its default and
        // validateParameter does not check it.
        if (itemIsElectricity.value.isChecked()) {
            parameter.setMaxPower(NumberUtils.parseIntSafe(findItemByTitle(R.string.sa_industry_maxPower).value.getValue()));
        }
        parameter.setCfStructure(NumberUtils.parseIntSafe(findItemByTitle(R.string.sa_industry_cfStructure).value.getValue()));
        // Unlike the consult phone sum, the selected function values are joined into one string.
        parameter.setFunction(SpaceOptions.joinSelectedValues(findItemByTitle(R.string.sa_space_function).typeList));
        return parameter;
    }

    /**
     * Shows a toast and returns false at the first failed rule, so only one message appears per
     * submit; the checks follow the order of the rows on screen.
     */
    public boolean validateParameter(IndustryParameter parameter) {
        boolean isValid = true;

        // Inside a project a project id of 0 counts as not chosen; outside one an empty place
        // string does.
        if(findItemByTitle(R.string.sa_industry_project_on_off).value.isChecked()){
            if(0==parameter.getCyyid()){
                DialogUtils.showToast(this, "请选择项目");
                return false;
            }
        }else{
            if (TextUtils.isEmpty(parameter.getPlace())) {
                DialogUtils.showToast(this, "请选择所在位置");
                return false;
            }
        }
        if (TextUtils.isEmpty(parameter.getRoomnumber())) {
            DialogUtils.showToast(this, "请输入门牌号");
            return false;
        }
        // A layer count of 0 counts as not entered.
        if (0==parameter.getLayers()) {
            DialogUtils.showToast(this, "请输入层数");
            return false;
        }
        if (TextUtils.isEmpty(parameter.getLayerheight())) {
            DialogUtils.showToast(this, "请输入层高");
            return false;
        }
        if (-1 == parameter.getYixiang()) {
            DialogUtils.showToast(this, "请选择意向");
            return false;
        }
        if (TextUtils.isEmpty(parameter.getTitle())) {
            DialogUtils.showToast(this, "请输入标题");
            return false;
        }
        // Titles shorter than 8 characters are rejected here; the upper limit of 25 comes from the
        // title row's max length.
        if(parameter.getTitle().length()<8){
            DialogUtils.showToast(this, "标题请输入8~25个字");
            return false;
        }
        // Area and price are parsed as floats, so an input such as "0.00" also counts as missing.
        if (0 == NumberUtils.parseFloatSafe(parameter.getArea())) {
            DialogUtils.showToast(this, "请输入面积");
            return false;
        }

        if (0 == NumberUtils.parseFloatSafe(parameter.getPrice())) {
            DialogUtils.showToast(this, "请输入价格");
            return false;
        }
        if (-1 == parameter.getIszhuche()) {
            DialogUtils.showToast(this, "请选择可否注册");
            return false;
        }
        if (-1 == parameter.getTillkong()) {
            DialogUtils.showToast(this, "请选择空置状态");
            return false;
        }
        // Max power is required only while the electricity switch is on, matching how
        // onItemActionClick fills it.
        if (findItemByTitle(R.string.sa_industry_isElectricity).value.isChecked()) {
            if (0 == parameter.getMaxPower()) {
                DialogUtils.showToast(this, "请输入最大功率");
                return false;
            }
        }
        UniversalItemInfo item = findItemByTitle(R.string.sa_space_kj_img);
        // A size of 1 means the vector holds only the placeholder added in initItems or
        // updateStatus.
        if (item.getData() == null || ((Vector) item.getData()).size() == 1) {
            DialogUtils.showToast(this, "请选择上传图片");
            return false;
        }
        if (0==parameter.getShowtel()){
            DialogUtils.showToast(this, "请选择咨询电话");
            return false;
        }
        // With a consult phone sum of, for example, 3, the owner mobile must be given; a sum of 1
        // needs no mobile.
        if (parameter.getShowtel() >= 2 && TextUtils.isEmpty(parameter.getMobile())) {
            DialogUtils.showToast(this, "请输入业主电话");
            return false;
        }

        return isValid;
    }

    /**
     * Requests the stored plant for the park id and plant id and, on success, copies each field
     * into its row, rebuilds the option lists and refreshes the adapter. The park id is final
     * because the callback reads it to choose project or standalone mode.
     */
    public void updateStatus(final int industrialParkId,int plantId) {
        Logger.trace();
        SpaceRequests.getIndustryInitResult(getUniqueId(), industrialParkId,plantId, new ApiSubscriber<BaseData<IndustryInitResult>>() {
            @Override
            public void postStickyData(BaseData<IndustryInitResult> stickyData) {
                super.postStickyData(stickyData);
                // On an unsuccessful response the rows stay unfilled and the loading dialog shows
                // the server message instead.
                if (stickyData.isSuccess()) {
                    loadingDialog.hideContent();
                    industryInitResult = stickyData.getData();
                    // 所在项目 空为自定义厂房
                    UniversalItemInfo item1 = findItemByTitle(R.string.sa_industry_project_on_off);
                    // A positive park id means project mode: the switch is turned on and the
                    // project row value is keyed by the park id with the project title as its
                    // label.
                    if(industrialParkId>0){
                        item1.value.setChecked(true);
                        setBackVisible(true);
                        UniversalItemInfo item = findItemByTitle(R.string.sa_industry_project);
                        MarkInMarkParameter markInMarkParameter = new MarkInMarkParameter();
                        List<IndustryInitResult.CyyPlaceBean> cyyPlaceBeans = industryInitResult.getCyyPlace();
                        // The place ids are copied only when the result has at least three place
                        // entries; with fewer, the address row keeps its empty value.
                        if (cyyPlaceBeans != null && cyyPlaceBeans.size() >= 3) {
                            markInMarkParameter.setPlace1(industryInitResult.getCyyPlace().get(0).getSpaceid());
                            markInMarkParameter.setPlace2(industryInitResult.getCyyPlace().get(1).getSpaceid());
                            markInMarkParameter.setPlace3(industryInitResult.getCyyPlace().get(2).getSpaceid());
                            markInMarkParameter.setAddress(industryInitResult.getAddress());

                            item.value = new ConditionKeyValue(String.valueOf(industrialParkId), industryInitResult.getCyyTitle());
                            item.setData(markInMarkParameter);
                        }

                    }else{
                        // In standalone mode the place names, coordinates and range points are
                        // also restored, and the row value has an empty key with the address as
                        // its label.
                        item1.value.setChecked(false);
                        setBackVisible(false);
                        findItemByTitle(R.string.sa_store_place);
                        UniversalItemInfo item = findItemByTitle(R.string.sa_store_place);
                        MarkInMarkParameter markInMarkParameter = new MarkInMarkParameter();
                        List<IndustryInitResult.CyyPlaceBean> cyyPlaceBeans = industryInitResult.getCyyPlace();
                        if (cyyPlaceBeans != null && cyyPlaceBeans.size() >= 3) {
                            markInMarkParameter.setPlace1(industryInitResult.getCyyPlace().get(0).getSpaceid());
                            markInMarkParameter.setPlace2(industryInitResult.getCyyPlace().get(1).getSpaceid());
                            markInMarkParameter.setPlace3(industryInitResult.getCyyPlace().get(2).getSpaceid());

                            markInMarkParameter.setPlace1name(industryInitResult.getCyyPlace().get(0).getSpacename());
                            markInMarkParameter.setPlace2name(industryInitResult.getCyyPlace().get(1).getSpacename());
                            markInMarkParameter.setPlace3name(industryInitResult.getCyyPlace().get(2).getSpacename());

                            markInMarkParameter.setAddress(industryInitResult.getAddress());

                            markInMarkParameter.setLat(industryInitResult.getLat());
                            markInMarkParameter.setLng(industryInitResult.getLng());
                            markInMarkParameter.setLocations(industryInitResult.getLocations());
                            item.value = new ConditionKeyValue("", markInMarkParameter.getAddress());
                            item.setData(markInMarkParameter);
                        }
                    }
                    //门牌号
                    findItemByTitle(R.string.sa_space_room_number).value.setValue(industryInitResult.getRoomnumber());
                    // 层数
                    findItemByTitle(R.string.sa_industry_layers).value.setValue(String.valueOf(industryInitResult.getLayers()));
                    // 层高
                    findItemByTitle(R.string.sa_industry_layerheight).value.setValue(String.valueOf(industryInitResult.getLayerheight()));
                    // 标题
                    findItemByTitle(R.string.sa_space_title).value.setValue(industryInitResult.getTitle());
                    // 面积
                    findItemByTitle(R.string.sa_space_area).value.setValue(industryInitResult.getArea());
                    // 价格
                    findItemByTitle(R.string.sa_space_price).value.setValue(industryInitResult.getPrice());
                    // 是否有产权证
                    findItemByTitle(R.string.sa_industry_iscqz).value.setChecked(SpaceOptions.hasPropertyCert(industryInitResult.getIscqz()));
                    //是否有水电
                    UniversalItemInfo itemelec = findItemByTitle(R.string.sa_industry_isElectricity);
                    itemelec.value.setChecked(SpaceOptions.hasElectricity(industryInitResult.getIsElectricity()));
                    // Max power is restored only when the restored electricity switch is on.
                    if (itemelec.value.isChecked()) {
                        findItemByTitle(R.string.sa_industry_maxPower).value.setValue(String.valueOf(industryInitResult.getMaxPower()));
                    }
                    // 厂房图片
                    UniversalItemInfo item = findItemByTitle(R.string.sa_space_kj_img);
                    // The rebuilt list keeps the placeholder at index 0 and adds each stored image
                    // flagged FLAG_EDIT; with no stored images the row keeps its placeholder-only
                    // vector.
                    if (industryInitResult.getImg() != null && industryInitResult.getImg().size() > 0) {
                        Vector<ImageEntity> entities = new Vector();
                        entities.add(new ImageEntity(1));
                        for (IndustryInitResult.ImgBean bean :
                                industryInitResult.getImg()) {
                            entities.add(new ImageEntity(bean.getId(), bean.getThumb(), ImageFlag.FLAG_EDIT));
                        }
                        item.setData(entities);
                    }
                    // 业主联系人
                    findItemByTitle(R.string.sa_space_link_man).value.setValue(industryInitResult.getLinkman());
                    // 业主手机
                    findItemByTitle(R.string.sa_space_mobile).value.setValue(industryInitResult.getMobile());
                    // 备注
                    findItemByTitle(R.string.sa_space_content).value.setValue(industryInitResult.getContent());

                    // 出租意向
                    directionOptions = SpaceOptions.toIndustryIntentOptions(industryInitResult.getYixiang());
                    // The intention row value is the selected entry of the rebuilt option list,
                    // and its key then chooses the price unit.
                    UniversalItemInfo itemRate = findItemByTitle(R.string.sa_space_yi_xiang);
                    itemRate.value = SpaceOptions.findSelected(directionOptions);
                    int rateValue = NumberUtils.parseIntSafe(itemRate.value.getValue());

                    UniversalItemInfo item_price = findItemByTitle(R.string.sa_space_price);
                    // An intention value of 1 shows the rent price unit; every other value shows
                    // the sell price unit.
                    if (rateValue == 1) {
                        item_price.unitResId = R.string.sa_unit_space_price_rent;
                    } else {
                        item_price.unitResId = R.string.sa_unit_space_price_sell;
                    }

                    // 是否可注册
                    registerOptions = SpaceOptions.toIndustryRegisteredOptions(industryInitResult.getIszhuche());
                    findItemByTitle(R.string.sa_space_is_zhuche).value = SpaceOptions.findSelected(registerOptions);
                    // 咨询电话
                    stateOptions = SpaceOptions.toIndustryPhoneOptions(industryInitResult.getShowtel());
                    UniversalItemInfo item_showtel = findItemByTitle(R.string.sa_space_showtel);
                    item_showtel.typeList = stateOptions;
                    item_showtel.value = SpaceOptions.findSelected(stateOptions);

                    // The mobile row is marked as required when the consult phone sum is 2 or
                    // more, the same rule validateParameter enforces.
                    int state = SpaceOptions.sumSelectedValues(stateOptions);
                    UniversalItemInfo itemMobile = findItemByTitle(R.string.sa_space_mobile);
                    if (state >= 2) {
                        itemMobile.requireValueVisible = View.VISIBLE;
                    } else {
                        itemMobile.requireValueVisible = View.GONE;
                    }
                    // 空置状态/期限
                    vacancyTimeOptions = SpaceOptions.toIndustryEmptyOptions(industryInitResult.getTillkong());
                    UniversalItemInfo item_vacancyTime = findItemByTitle(R.string.sa_space_kongzhi);
                    item_vacancyTime.typeList = vacancyTimeOptions;
                    item_vacancyTime.value = SpaceOptions.findSelected(vacancyTimeOptions);
                    // 建筑结构
                    structureOptions = SpaceOptions.toIndustryStructureOptions(industryInitResult.getCfStructure());

                    UniversalItemInfo item_cfStructure = findItemByTitle(R.string.sa_industry_cfStructure);
                    item_cfStructure.typeList = structureOptions;
                    item_cfStructure.value = SpaceOptions.findSelected(structureOptions);
                    //使用职能
                    ArrayList<ConditionKeyValue> functionOptions = SpaceOptions.toIndustryFunctionOptions(industryInitResult.getFunction());
                    UniversalItemInfo item_funs = findItemByTitle(R.string.sa_space_function);
                    item_funs.typeList = functionOptions;
                    item_funs.value = SpaceOptions.findSelected(functionOptions);
                    // 视频回显
                    if (!TextUtils.isEmpty(industryInitResult.getVideoid())) {
                        // The video vector is rebuilt as the placeholder followed by the stored
                        // video, and pendingCoverPath takes the video id so confirmExit sends it
                        // unless onUploadFileDone replaces it.
                        UniversalItemInfo item_video = findItemByTitle(R.string.sa_space_upload_video);
                        ((Vector) item_video.getData()).clear();
                        ((Vector) item_video.getData()).add(new VideoEntity(1));
                        ((Vector) item_video.getData()).add(new VideoEntity(0, industryInitResult.getVideoid(), industryInitResult.getCoverurl()));

                        pendingCoverPath = industryInitResult.getVideoid();
                        mediaBean.setCoverUrl(industryInitResult.getCoverurl());
                        mediaBean.setVideoId(industryInitResult.getVideoid());
                        mediaBean.setMediaType(1);
                        mediaBean.setMediaType(1);
                        mediaBean.setType("vidsts");
                    }

                    // One refresh after all rows have been changed in place.
                    adapter.notifyDataSetChanged();
                } else {
                    loadingDialog.showStateMessage(stickyData.getMessage(), R.mipmap.sa_state_empty_error);
                }

            }


            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                Logger.error(t);
                loadingDialog.showStateMessage("初始化数据失败！", R.mipmap.sa_state_empty_error);
            }
        });
    }


    /**
     * Returns true only when init data has been loaded and its vstate is 1; for a new plant, or
     * before loading, it returns false.
     */
    @Override
    public boolean onLocationFailed() {
        if (industryInitResult != null && industryInitResult.getVstate() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Saving a draft and submitting both go through submitParameter; changing the state opens the
     * status picker for the plant id in selectedOption.
     */
    @OnClick({R.id.ll_save_draft, R.id.ll_submit, R.id.ll_channge_state})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_save_draft://保存草稿
                submitParameter(true);
                break;
            case R.id.ll_channge_state:
                showStatusPicker(selectedOption);
                break;
            case R.id.ll_submit:
                submitParameter(false);
                break;
        }
    }
    /**
     * Builds the parameter, marks it as draft or not, checks the video upload state, validates
     * only when not a draft, then shows loading and starts image handling; the request is sent
     * later from confirmExit.
     */
    public void submitParameter(boolean isDraft) {
        saveAsDraft = isDraft;
        industryParameter = onItemActionClick();
        // isdraft is 1 for a draft and 0 for a normal submit.
        industryParameter.setIsdraft(isDraft ? 1 : 0);
        if (!isVideoUploadValid()) {
            return;
        }
        // Drafts skip validateParameter so incomplete forms can be saved, but the video check
        // above still applies to them.
        if (!isDraft) {
            if (!validateParameter(industryParameter)) {
                return;
            }
        }
        // 更新图片 提交表单
        DialogUtils.showLoading(this);
        // The loading dialog shown here is dismissed only in the request callbacks, so it stays up
        // until a request response or failure arrives.
        pickImages((Vector) findItemByTitle(R.string.sa_space_kj_img).getData());
    }


    @Override
    public void onFlagsChosenCover(Vector<ImageFlag> flags) {
        // This is one of the two readiness signals; confirmExit only submits once it also sees
        // isUploadIdle.
        this.imageFlags = flags;
        confirmExit();
    }

    /**
     * The uploaded path becomes pendingCoverPath, which confirmExit copies into videoid; setting
     * isUploadIdle first lets this call trigger the submit if image flags are already present.
     */
    @Override
    public void onUploadFileDone(String coverPath) {
        super.onUploadFileDone(coverPath);
        pendingCoverPath = coverPath;
        isUploadIdle = true;
        confirmExit();
    }

    /**
     * 图片与视频都就绪后提交厂房数据（添加/编辑）
     */
    private void confirmExit(){
        // Whichever of the two callbacks arrives second sends the request: edit mode goes to
        // filterValidImages and a new plant goes to addIndustryRequest.
        if (imageFlags!=null&&isUploadIdle) {
            industryParameter.setVideoid(pendingCoverPath);
            if (selectedOption > 0) {
                filterValidImages(imageFlags);
            } else {
                addIndustryRequest(imageFlags);
            }
        }
    }
    /**
     * 提交厂房编辑
     *
     * @param flags 带有状态标志的图片列表(包括原有的)
     */
    private void filterValidImages(Vector<ImageFlag> flags) {
        // The image flags, including the FLAG_EDIT entries for kept images, are serialized to JSON
        // and sent as kjimg.
        String kjimg = DataMapUtils.toJson(flags);
        Logger.debug((Object) "editIndustry");
        Logger.log(2, kjimg);
        industryParameter.setKjimg(kjimg);
        Map<String, String> parameter = BeanUtil.getNonEmptyFieldMap(industryParameter);
        // When there is no video id, the videoid key is put into the map with an empty string, so
        // the edit request still carries that key.
        if (TextUtils.isEmpty(industryParameter.getVideoid())) {
            parameter.put("videoid", "");
        }
        if (parameter != null) {
            Logger.debug(parameter);
        }
        // On success showSubmitResult(true) finishes the screen; on a server rejection only the
        // message is shown and the form stays open; loading is dismissed in both cases.
        SpaceRequests.submitSpaceEdit(getUniqueId(), parameter, new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> stickyData) {
                DialogUtils.dismissLoading();
                if (stickyData.isSuccess()) {
                    showSubmitResult(true);
                } else {
                    DialogUtils.showToast(ReleaseIndustryActivity.this, stickyData.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure shows the failure toast through showSubmitResult(false), which
                // does not finish the screen.
                Logger.log(t);
                showSubmitResult(false);
                DialogUtils.dismissLoading();
            }
        });
    }

    /**
     * Follows the same steps as the edit path, without forcing an empty videoid, and sends the map
     * through submitSpaceCancel.
     */
    private void addIndustryRequest(Vector<ImageFlag> flags) {
        String kjimg = DataMapUtils.toJson(flags);
        Logger.debug((Object) "addIndustry");
        Logger.log(2, kjimg);
        industryParameter.setKjimg(kjimg);
        Map<String, String> parameter = BeanUtil.getNonEmptyFieldMap(industryParameter);
        if (parameter != null) {
            Logger.debug(parameter);
        }
        SpaceRequests.submitSpaceCancel(getUniqueId(), parameter, new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> stickyData) {
                DialogUtils.dismissLoading();
                if (stickyData.isSuccess()) {
                    showSubmitResult(true);
                } else {
                    DialogUtils.showToast(ReleaseIndustryActivity.this, stickyData.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.log(t);
                showSubmitResult(false);
                DialogUtils.dismissLoading();
            }
        });
    }

    /**
     * Chooses the toast from edit mode, result and draft flag, and finishes the screen only when
     * the request succeeded.
     */
    private void showSubmitResult(boolean isSucceed) {
        if (isEditMode) {
            if (isSucceed) {
                if(saveAsDraft){
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "编辑厂房草稿成功");
                }else{
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "编辑厂房成功");
                }

            } else {
                if(saveAsDraft){
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "编辑厂房草稿失败");
                }else{
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "编辑厂房成功失败");
                }

            }
        } else {
            if (isSucceed) {
                if(saveAsDraft){
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "发布厂房草稿成功");
                }else{
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "发布厂房成功");
                }
            } else {
                if(saveAsDraft){
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "发布厂房草稿失败");
                }else{
                    DialogUtils.showToast(ReleaseIndustryActivity.this, "发布厂房成功失败");
                }
            }
        }
        if (isSucceed) {
            finishWithSuccess();
        }
    }

    /**
     * Loads the data again with the same park id and plant id that initView read from the intent.
     */
    @Override
    public void onReload() {
        super.onReload();
        Logger.trace();
        updateStatus(selectedPosition,selectedOption);
    }

}
