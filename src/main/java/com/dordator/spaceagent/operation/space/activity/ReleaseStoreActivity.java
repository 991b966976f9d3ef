/*
 * Runs the form for creating or editing a store listing: it builds a list of form items, fills
 * them from the server when editing, reads them back into a StoreParameter, checks it, and sends
 * it once the image and video uploads report back. tradeId, read from the intent in initView and
 * used by initItems, decides the path: above 0 means load the listing and submit it as an edit,
 * otherwise build default options and submit it as a new listing. submit stores storeParameter and
 * draft, and the upload callbacks then fill in images and video before confirmExit picks
 * filterValidImages or createTrade. The result toast and whether the screen closes depend on
 * isEditMode, draft and the request outcome.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.dordator.modelb.api.space.pojo.StoreInitResult;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;
import com.dordator.spaceagent.operation.space.pojo.StoreParameter;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.WheelView.WheelOptions;

import java.util.Map;
import java.util.Vector;

public class ReleaseStoreActivity extends ReleaseBaseActivity {
    /**
     * 物件编号
     */
    public static final String EXTRA_TRADE_ID = "tradeid";
    /**
     * 0 means a new listing, anything above 0 is the id of the listing being edited; initItems,
     * onItemActionClick, confirmExit and onReload all branch on it.
     */
    int tradeId;
    /**
     * Stays null until the edit-mode load succeeds, so in create mode onLocationFailed always sees
     * null.
     */
    StoreInitResult storeInitResult;

    /**
     * Built in submit and kept as a field because the video id and image JSON are only added
     * later, inside the upload callbacks.
     */
    StoreParameter storeParameter;
    /**
     * Null until onFlagsChosenCover delivers the processed images; confirmExit waits for it to be
     * non-null.
     */
    Vector<ImageFlag> imageFlags;
    /**
     * Remembers whether the last submit was a draft, so showSubmitResult can pick the matching
     * toast after the asynchronous request returns.
     */
    boolean draft = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        super.initView();
        // A missing extra yields 0, which the check below treats as create mode.
        tradeId = getIntent().getIntExtra(EXTRA_TRADE_ID, 0);
        setToolbar(toolbar);
        if (tradeId > 0) {
            isEditMode = true;
            setTitle("编辑商铺", true);
        } else {
            isEditMode = false;
            setTitle("发布商铺", true);
        }
    }

    @Override
    protected void initItems() {
        super.initItems();
        /******************************************** item start */
        items.clear();
        // Each entry's title resource is also its lookup key: onItemActionClick, validateParameter
        // and the load callback all find items with findItemByTitle, so a changed title here must
        // be changed there too.
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_room_number, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(10)
                .setHintResId(R.string.sa_input_space_room_number)
                .setHeight(60)
                .build());

        items.add(new UniversalItemInfo.Builder(R.string.sa_store_place, 1, 203)
                .setRequireValueVisible(View.VISIBLE)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_yi_xiang, 1, 105)
                .setRequireValueVisible(View.VISIBLE)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_store_ptyt, 1, 301)
                .setRequireValueVisible(View.VISIBLE)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_title, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(25)
                .setHintResId(R.string.sa_input_space_title)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_area, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(11)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(2)
                .setHintResId(R.string.sa_input_space_area)
                .setUnitResId(R.string.sa_unit_space_area)
                .setHeight(60)
                .build());
        // The unit starts as the rent unit; the edit-mode load switches it to the sell unit when
        // the loaded intent is not 1.
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_price, 0, 108)
                .setRequireValueVisible(View.VISIBLE).setMaxLength(11)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(2)
                .setHintResId(R.string.sa_input_space_price)
                .setUnitResId(R.string.sa_unit_space_price_rent)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_is_zhuche, 1, 107)
                .setRequireValueVisible(View.VISIBLE)
                .setHeight(60)
                .build());
        UniversalItemInfo<Vector<VideoEntity>> info_video = new UniversalItemInfo.Builder<Vector<VideoEntity>>(R.string.sa_space_upload_video, 11, 115)
                .setRequireValueVisible(View.GONE)
                .setTitle_desc(getText(R.string.sa_space_upload_video_desc).toString())
                .setData(new Vector<VideoEntity>())
                .build();
        // The first entry is a VideoEntity(1) placeholder; the edit-mode load rebuilds the list
        // with the same placeholder first and the real video after it.
        info_video.getData().add(new VideoEntity(1));
        items.add(info_video);
        UniversalItemInfo<Vector<ImageEntity>> info_kjimg = new UniversalItemInfo.Builder<Vector<ImageEntity>>(R.string.sa_space_kj_img, 3, 113)
                .setRequireValueVisible(View.VISIBLE)
                .setTitle_desc("房源图片")
                .setData(new Vector<ImageEntity>())
                .build();
        // An ImageEntity(1) placeholder sits at index 0, which is why validateParameter treats a
        // list of size 1 as "no photos": [placeholder] fails, [placeholder, photo] passes.
        info_kjimg.getData().add(new ImageEntity(1));
        items.add(info_kjimg);
        // Multi-choice options whose selected values are summed into showtel; validation demands a
        // non-zero sum and a mobile number when the sum is 2 or more.
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_showtel, 4, 108)
                .setRequireValueVisible(View.VISIBLE)
                .setTypeList(SpaceOptions.getContactOptions())
                .build());

        items.add(new UniversalItemInfo.Builder(R.string.sa_space_link_man, 0, 108)
                .setRequireValueVisible(View.GONE)
                .setHintResId(R.string.sa_input_space_link_man)
                .setHeight(60)
                .build());
        // Optional at first; the edit-mode load turns its required marker on when the loaded
        // showtel sum is 2 or more.
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_mobile, 0, 108)
                .setRequireValueVisible(View.GONE).setMaxLength(11)
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setHintResId(R.string.sa_input_space_mobile)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_content, 6, 108)
                .setRequireValueVisible(View.GONE)//数据可以为空
                .setHintResId(R.string.sa_input_space_content)
                .build());

        // A header row with no value, separating the required fields above from the optional "more
        // info" fields below.
        items.add(new UniversalItemInfo.Builder(R.string.sa_space_more_info, 5).build());
        //更多信息
        items.add(new UniversalItemInfo.Builder(R.string.sa_store_assignment_fee, 0, 108)
                .setRequireValueVisible(View.GONE)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(2)
                .setHintResId(R.string.sa_input_store_assignment_fee)
                .setUnitResId(R.string.sa_unit_store_assignment_fee)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_store_zrtj, 4)
                .setTypeList(SpaceOptions.getTransferOptions())
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_store_iskongzhi, 2, 108)
                .setRequireValueVisible(View.GONE)
                .setSwitchOn(false)
                .setHeight(60)
                .build());
        items.add(new UniversalItemInfo.Builder(R.string.sa_store_spts, 4)
                .setTypeList(SpaceOptions.getStoreTypeOptions())
                .build());
        /******************************************** item end */
        adapter.setDatas(items);
        wheelPicker = new WheelOptions();
        //initOptions
        if (tradeId > 0) {//编辑商铺时发起初始化请求
            indexAfterActionType(tradeId);
        } else {
            // Create mode uses the default option lists right away, since there is nothing to
            // load.
            directionOptions = SpaceOptions.getRentSellOptions(this);
            decorationOptions = SpaceOptions.getDecorationOptions(this);
            registerOptions = SpaceOptions.getYesNoOptions(this);
            groundOptions = SpaceOptions.getFloorOptions(this);
            vacancyTimeOptions = SpaceOptions.getVacancyOptions();
        }
    }

    /**
     * Builds a fresh StoreParameter from the current item values, using the shared currentItem
     * field as scratch. Choices left empty are stored as -1 so validateParameter can spot them.
     */
    public StoreParameter onItemActionClick() {
        StoreParameter param = new StoreParameter();
        if (tradeId > 0) {
            // Only an edit carries the listing id; a new listing leaves it unset.
            param.setTradeid(tradeId);
        }
        currentItem = findItemByTitle(R.string.sa_space_room_number);
        param.setRoomnumber(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_space_yi_xiang);
        // A parsed value of 0 or less is stored as -1, for example "2" gives 2 but "0" gives -1,
        // which validation reports as "请选择意向".
        int type = NumberUtils.parseIntSafe(currentItem.value.getValue());
        if (type > 0) {
            param.setYixiang(type);
        } else {
            param.setYixiang(-1);
        }
        currentItem = findItemByTitle(R.string.sa_store_ptyt);
        param.setPtyt(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_space_title);
        param.setTitle(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_space_area);
        param.setArea(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_space_price);
        param.setPrice(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_space_is_zhuche);
        // Only an empty value becomes -1; any non-empty value, including "0", is kept as parsed
        // and passes the check.
        if (TextUtils.isEmpty(currentItem.value.getValue())) {
            param.setIszhuche(-1);
        } else {
            param.setIszhuche(NumberUtils.parseIntSafe(currentItem.value.getValue()));
        }
        currentItem = findItemByTitle(R.string.sa_space_link_man);
        param.setLinkman(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_space_mobile);
        param.setMobile(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_space_showtel);
        // Several selected contact options are folded into one integer sum, while zrtj and spts
        // below are sent as joined strings of the selected values.
        param.setShowtel(SpaceOptions.sumSelectedValues(currentItem.typeList));
        currentItem = findItemByTitle(R.string.sa_space_content);
        param.setContent(currentItem.value.getValue());
        currentItem = findItemByTitle(R.string.sa_store_assignment_fee);
        param.setAssignment_fee(NumberUtils.parseFloatSafe(currentItem.value.getValue()));
        currentItem = findItemByTitle(R.string.sa_store_zrtj);
        param.setZrtj(SpaceOptions.joinSelectedValues(currentItem.typeList));
        currentItem = findItemByTitle(R.string.sa_store_iskongzhi);
        // The switch state is sent as 1 for on and 0 for off.
        param.setIskongzhi((currentItem.value.isChecked() ? 1 : 0));
        currentItem = findItemByTitle(R.string.sa_store_spts);
        param.setSpts(SpaceOptions.joinSelectedValues(currentItem.typeList));

        // The place item keeps its location details as a MarkInMarkParameter in its data, set by
        // the edit-mode load; when the data is null, none of the place fields are copied.
        MarkInMarkParameter wrap = (MarkInMarkParameter) findItemByTitle(R.string.sa_store_place).getData();
        if (wrap != null) {
            param.setPlace1(wrap.getPlace1());
            param.setPlace2(wrap.getPlace2());
            param.setPlace3(wrap.getPlace3());
            param.setAddress(wrap.getAddress());
            param.setLat(wrap.getLat());
            param.setLng(wrap.getLng());
            param.setLocations(wrap.getLocations());
        }

        return param;
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first failure only, and returns
     * false; drafts skip this method entirely.
     */
    public boolean validateParameter(StoreParameter param) {
        boolean isValid;

        if (TextUtils.isEmpty(param.getRoomnumber())) {
            DialogUtils.showToast(this, "请输入门牌号");
            isValid = false;
        } else if (param.getPlace1() == 0) {
            DialogUtils.showToast(this, "请选择所在位置");
            isValid = false;
        } else if (param.getYixiang() == -1) {
            DialogUtils.showToast(this, "请选择意向");
            isValid = false;
        } else if (TextUtils.isEmpty(param.getPtyt())) {
            DialogUtils.showToast(this, "请选择经营业态");
            isValid = false;
        } else if (TextUtils.isEmpty(param.getTitle())) {
            DialogUtils.showToast(this, "请输入标题");
            isValid = false;
        } else if (param.getTitle().length() < 8) {
            DialogUtils.showToast(this, "标题请输入8~25个字");
            isValid = false;
        } else if (NumberUtils.parseFloatSafe(param.getArea()) == 0) {
            DialogUtils.showToast(this, "请输入面积");
            isValid = false;
        } else if (NumberUtils.parseFloatSafe(param.getPrice()) == 0) {
            DialogUtils.showToast(this, "请输入价格");
            isValid = false;
        } else if (param.getIszhuche() == -1) {
            DialogUtils.showToast(this, "请选择可否注册");
            isValid = false;
        } else if (findItemByTitle(R.string.sa_space_kj_img).getData() == null
                || ((Vector) findItemByTitle(R.string.sa_space_kj_img).getData()).size() == 1) {
            DialogUtils.showToast(this, "请选择上传图片");
            isValid = false;
        } else if (param.getShowtel() == 0) {
            DialogUtils.showToast(this, "请选择咨询电话");
            isValid = false;
        }
        else if (param.getShowtel() >= 2 && TextUtils.isEmpty(param.getMobile())) {
            DialogUtils.showToast(this, "请输入业主电话");
            isValid = false;
        }
        else {
            isValid = true;
        }
        return isValid;
    }

    /***
     * 加载待编辑商铺的数据并填充表单
     *
     * @param tradeid
     */
    public void indexAfterActionType(int tradeid) {
        // Fetches the listing by id and, on success, writes each field back into the matching item
        // before a single notifyDataSetChanged redraws the form.
        SpaceRequests.getStoreInitResult(getUniqueId(), tradeid, new ApiSubscriber<BaseData<StoreInitResult>>() {
            @Override
            public void postStickyData(BaseData<StoreInitResult> t) {
                super.postStickyData(t);
                if (t.isSuccess()) {
                    // The loading state is hidden only on success; otherwise the error state stays
                    // up until onReload calls this method again.
                    loadingDialog.hideContent();
                    storeInitResult = t.getData();
                    currentItem = findItemByTitle(R.string.sa_space_room_number);
                    currentItem.value.setValue(storeInitResult.getRoomnumber());
                    currentItem = findItemByTitle(R.string.sa_store_ptyt);
                    StoreInitResult.SelectedyetaiBean selectedyetai = storeInitResult.getSelectedyetai();
                    if (selectedyetai != null) {
                        // Replaces the value object instead of setting its value, so the item
                        // carries both the id key and the display name; with no selection the old
                        // value is kept.
                        currentItem.value = new ConditionKeyValue(String.valueOf(selectedyetai.getId()), selectedyetai.getName());
                    }
                    UniversalItemInfo placeItem = findItemByTitle(R.string.sa_store_place);
                    MarkInMarkParameter wrap = new MarkInMarkParameter();
                    wrap.setPlace1(storeInitResult.getPlace1());
                    wrap.setPlace2(storeInitResult.getPlace2());
                    wrap.setPlace3(storeInitResult.getPlace3());
                    wrap.setAddress(storeInitResult.getAddress());
                    wrap.setLat(storeInitResult.getLat());
                    wrap.setLng(storeInitResult.getLng());
                    wrap.setLocations(storeInitResult.getLocations());
                    // The item shows the address with an empty key, while the full wrap is stored
                    // as data so onItemActionClick can copy every place field back unchanged.
                    placeItem.value = new ConditionKeyValue("", wrap.getAddress());
                    placeItem.setData(wrap);
                    currentItem = findItemByTitle(R.string.sa_space_title);
                    currentItem.value.setValue(storeInitResult.getTitle());
                    currentItem = findItemByTitle(R.string.sa_space_area);
                    currentItem.value.setValue(storeInitResult.getArea());
                    currentItem = findItemByTitle(R.string.sa_space_price);
                    currentItem.value.setValue(storeInitResult.getPrice());
                    currentItem = findItemByTitle(R.string.sa_space_kj_img);
                    // The image list is replaced only when the server returns images, rebuilt with
                    // the placeholder first so the size-1 check in validation still holds. Loaded
                    // images are flagged FLAG_EDIT.
                    if (storeInitResult.getKjimg() != null && storeInitResult.getKjimg().size() > 0) {
                        Vector<ImageEntity> mediaBeen = new Vector<ImageEntity>();
                        mediaBeen.add(new ImageEntity(1));
                        for (StoreInitResult.KjimgBean bean : storeInitResult.getKjimg()) {
                            mediaBeen.add(new ImageEntity(bean.getId(), bean.getUrl(), ImageFlag.FLAG_EDIT));
                        }

                        currentItem.setData(mediaBeen);
                    }

                    currentItem = findItemByTitle(R.string.sa_space_link_man);
                    currentItem.value.setValue(storeInitResult.getLinkman());
                    currentItem = findItemByTitle(R.string.sa_space_mobile);
                    currentItem.value.setValue(storeInitResult.getMobile());

                    currentItem = findItemByTitle(R.string.sa_space_content);
                    currentItem.value.setValue(storeInitResult.getContent());

                    currentItem = findItemByTitle(R.string.sa_store_assignment_fee);
                    int assignmentFee = storeInitResult.getAssignment_fee();
                    // A fee of 0 or less shows as an empty field rather than "0".
                    currentItem.value.setValue(assignmentFee > 0 ? String.valueOf(assignmentFee) : "");

                    directionOptions = SpaceOptions.toStoreIntentOptions(storeInitResult.getYixiang());
                    UniversalItemInfo intentItem = findItemByTitle(R.string.sa_space_yi_xiang);
                    intentItem.value = SpaceOptions.findSelected(directionOptions);
                    int type = NumberUtils.parseIntSafe(intentItem.value.getValue());
                    UniversalItemInfo priceItem = findItemByTitle(R.string.sa_space_price);
                    // The price unit follows the loaded intent: type 1 uses the rent unit, and
                    // every other value, including an unparsable one, uses the sell unit.
                    if (type == 1) {//出租
                        priceItem.unitResId = R.string.sa_unit_space_price_rent;
                    } else {//出售
                        priceItem.unitResId = R.string.sa_unit_space_price_sell;
                    }

                    UniversalItemInfo registerItem = findItemByTitle(R.string.sa_space_is_zhuche);
                    registerOptions = SpaceOptions.toStoreRegisteredOptions(storeInitResult.getIszhuche());
                    registerItem.value = SpaceOptions.findSelected(registerOptions);

                    // The same list is set as the item's typeList, so onItemActionClick sums
                    // exactly the loaded selection unless the user changes it.
                    stateOptions = SpaceOptions.toStorePhoneOptions(storeInitResult.getShowtel());
                    UniversalItemInfo showtelItem = findItemByTitle(R.string.sa_space_showtel);
                    showtelItem.typeList = stateOptions;
                    showtelItem.value = SpaceOptions.findSelected(stateOptions);

                    int sumSelectedValues = SpaceOptions.sumSelectedValues(stateOptions);
                    UniversalItemInfo mobileItem = findItemByTitle(R.string.sa_space_mobile);
                    // The required marker follows the rule in validateParameter, where a sum of 2
                    // or more needs a mobile number.
                    if (sumSelectedValues >= 2) {
                        mobileItem.requireValueVisible = View.VISIBLE;
                    } else {
                        mobileItem.requireValueVisible = View.GONE;
                    }

                    // The zrtj options are kept in the priceOptions field, and the spts options
                    // below in areaOptions.
                    priceOptions = SpaceOptions.toStoreRecommendOptions(storeInitResult.getZrtj());
                    UniversalItemInfo zrtjItem = findItemByTitle(R.string.sa_store_zrtj);
                    zrtjItem.typeList = priceOptions;
                    zrtjItem.value = SpaceOptions.findSelected(priceOptions);

                    areaOptions = SpaceOptions.toStoreFacilityOptions(storeInitResult.getSpts());
                    UniversalItemInfo sptsItem = findItemByTitle(R.string.sa_store_spts);
                    sptsItem.typeList = areaOptions;
                    sptsItem.value = SpaceOptions.findSelected(areaOptions);
                    findItemByTitle(R.string.sa_store_iskongzhi).value
                            .setChecked(SpaceOptions.isStoreControlled(storeInitResult.getIskongzhi()));
                    // The video list is rebuilt only when a video id exists: cleared, then
                    // refilled with the placeholder and the existing video, and pendingCoverPath
                    // is preset to that id.
                    if (!TextUtils.isEmpty(storeInitResult.getVideoid())) {
                        UniversalItemInfo videoItem = findItemByTitle(R.string.sa_space_upload_video);
                        ((Vector) videoItem.getData()).clear();//清空數據
                        ((Vector) videoItem.getData()).add(new VideoEntity(1));
                        ((Vector) videoItem.getData()).add(new VideoEntity(0, storeInitResult.getVideoid(), storeInitResult.getVideoPath()));
                        pendingCoverPath = storeInitResult.getVideoid();//设置pending
                        mediaBean.setUrl(storeInitResult.getVideoPath());
                        mediaBean.setVideoId(storeInitResult.getVideoid());
                        mediaBean.setMediaType(1);
                        mediaBean.setType("vidsts");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The server's own message is shown in the loading view's error state.
                    loadingDialog.showStateMessage(t.getMessage(), R.mipmap.sa_state_empty_error);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Logger.error(e);
                // A network or parse failure shows a fixed message; onReload retries with the same
                // tradeId.
                loadingDialog.showStateMessage("初始化数据失败！", R.mipmap.sa_state_empty_error);
            }
        });
    }

    @Override
    public boolean onLocationFailed() {
        // True only for a loaded listing whose status is 1; in create mode, or before the load
        // finishes, it is false.
        return storeInitResult != null && storeInitResult.getStatus() == 1;
    }

    @OnClick({R.id.ll_save_draft, R.id.ll_channge_state, R.id.ll_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_save_draft:
                submit(true);
                break;
            case R.id.ll_channge_state:
                showStatusPicker(tradeId);
                break;
            case R.id.ll_submit:
                submit(false);
                break;
        }
    }

    /**
     * Always rebuilds the parameter first so the draft flag is set on current values. Drafts skip
     * validateParameter but still need isVideoUploadValid to pass. The loading dialog only appears
     * when the checks pass, and it is dismissed in the request callbacks. Then pickImages
     * processes the image list, which leads to onFlagsChosenCover.
     */
    public void submit(boolean asDraft) {
        this.draft = asDraft;
        storeParameter = onItemActionClick();
        storeParameter.setIsdraft(asDraft ? 1 : 0);
        if (isVideoUploadValid() && (asDraft || validateParameter(storeParameter))) {
            DialogUtils.showLoading(this);
            Vector inputImages = (Vector) findItemByTitle(R.string.sa_space_kj_img).getData();
            pickImages(inputImages);
        }
    }

    /**
     * 图片验证及上传PENDING完成
     */
    @Override
    public void onFlagsChosenCover(Vector<ImageFlag> outputImages) {
        // Saves the processed images, then lets confirmExit decide whether the video side has
        // finished too.
        imageFlags = outputImages;
        confirmExit();
    }

    @Override
    public void onUploadFileDone(String pendingCoverPath) {
        super.onUploadFileDone(pendingCoverPath);
        // The path from the upload replaces any id preset by the edit-mode load, and confirmExit
        // sends it as the video id.
        this.pendingCoverPath = pendingCoverPath;
        isUploadIdle = true;
        confirmExit();
    }

    // 图片与视频都处理完后才提交
    private void confirmExit() {
        // Submission waits for both callbacks: image flags come from onFlagsChosenCover and
        // isUploadIdle from onUploadFileDone, in either order. Whichever arrives second triggers the
        // request; the first only records its part.
        if (imageFlags != null && isUploadIdle) {
            // Whatever pendingCoverPath holds at this point, even null, becomes the video id;
            // tradeId then chooses the edit request or the create request.
            storeParameter.setVideoid(pendingCoverPath);
            if (tradeId > 0) {
                filterValidImages(imageFlags);
            } else {
                createTrade(imageFlags);
            }
        }
    }

    /**
     * 编辑物件
     */
    private void filterValidImages(Vector<ImageFlag> imageFlags) {
        Logger.debug((Object) "editTrade");
        // The image flags are sent as one JSON string in kjimg.
        String kjimg1 = DataMapUtils.toJson(imageFlags);
        Logger.log(Log.VERBOSE, kjimg1);
        storeParameter.setKjimg(kjimg1);
        // Only non-empty fields go into the map, so an empty video id is put back explicitly as ""
        // in the edit request.
        Map<String, String> params = BeanUtil.getNonEmptyFieldMap(storeParameter);
        if (TextUtils.isEmpty(storeParameter.getVideoid())) {
            params.put("videoid", "");
        }
        if (params != null) {
            Logger.debug(params);
        }
        // Success shows the result and closes the screen. A rejection from the server only shows
        // its message, so the form stays open. A transport failure shows the failure toast.
        SpaceRequests.submitSpaceReview(getUniqueId(), params, new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> resultSet) {
                DialogUtils.dismissLoading();//关闭对话框
                if (resultSet.isSuccess()) {
                    showSubmitResult(true);
                } else {
                    DialogUtils.showToast(ReleaseStoreActivity.this, resultSet.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.printError(e);
                showSubmitResult(false);
                DialogUtils.dismissLoading();
            }
        });
    }

    /**
     * 发布物件
     */
    private void createTrade(Vector<ImageFlag> imageFlags) {
        Logger.debug((Object) "addTrade");
        // Same as the edit path, but the map is sent as built, without adding an empty videoid.
        String kjimg = DataMapUtils.toJson(imageFlags);
        storeParameter.setKjimg(kjimg);
        Map<String, String> params = BeanUtil.getNonEmptyFieldMap(storeParameter);
        if (params != null) {
            Logger.debug(params);
        }
        SpaceRequests.submitSpaceForm(getUniqueId(), params, new ApiSubscriber<BaseData<String>>() {
            @Override
            public void postStickyData(BaseData<String> resultSet) {
                DialogUtils.dismissLoading();//关闭对话框
                if (resultSet.isSuccess()) {
                    showSubmitResult(true);
                } else {
                    DialogUtils.showToast(ReleaseStoreActivity.this, resultSet.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.printError(e);
                showSubmitResult(false);
                DialogUtils.dismissLoading();
            }
        });
    }

    /**
     * Chooses one of eight toasts from isEditMode, result and draft; only a success finishes the
     * activity, so after a failure the form stays open for another try.
     */
    private void showSubmitResult(boolean result) {//发布成功之后，关闭
        if (isEditMode) {
            if (result) {
                if (draft) {
                    DialogUtils.showToast(this, "编辑商铺草稿成功");
                } else {
                    DialogUtils.showToast(this, "编辑商铺成功");
                }
            } else {
                if (draft) {
                    DialogUtils.showToast(this, "编辑商铺草稿失败");
                } else {
                    DialogUtils.showToast(this, "编辑商铺成功失败");
                }
            }
        } else {
            if (result) {
                if (draft) {
                    DialogUtils.showToast(this, "发布商铺草稿成功");
                } else {
                    DialogUtils.showToast(this, "发布商铺成功");
                }
            } else {
                if (draft) {
                    DialogUtils.showToast(this, "发布商铺草稿失败");
                } else {
                    DialogUtils.showToast(this, "发布商铺成功失败");
                }
            }
        }
        if (result) {
            finishWithSuccess();
        }
    }

    @Override
    public void onReload() {
        // Repeats the edit-mode load with the same tradeId, for example after a failed initial
        // load.
        super.onReload();
        indexAfterActionType(tradeId);
    }

}
