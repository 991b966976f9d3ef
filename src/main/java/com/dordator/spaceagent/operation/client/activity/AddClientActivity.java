/*
 * Drives a form screen for creating, completing or editing a client entrust record, chosen by the
 * "type" intent extra. initData builds a list of UniversalItemInfo rows for that mode and hands it
 * to a UniversalAdapter. Clicking a row opens a picker, which writes the choice back into the row
 * and into a matching field. On save, the read methods copy row values into fields through the
 * shared currentItem cursor, the validators check them, and submit copies the fields into a
 * HandleInsertEntrustParam sent by MineApi2.insertEntrust. Edit mode first loads the stored record
 * and writes it into the rows, and region choice runs through two chained activity results.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.conditionfragment.ConditionKeyValueListFragment;
import com.dordator.housing.common.widgets.conditionfragment.OnConditionSelectedListener;
import com.dordator.housing.common.widgets.universalitem.UniversaItemOnItemClickListener;
import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;
import com.dordator.housing.common.widgets.universalitem.adapter.UniversalAdapter;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.CustomerInfoInfo;
import com.dordator.modelb.constannts.PreferUserUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.mine.HandleInsertEntrustParam;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.HandleInsertEntrustInfo;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.fragment.AddClientNextDialogFragtment;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;
import com.dordator.spaceagent.tools.SpaceOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements OnReloadListener so the load-state helper can retry the edit-mode fetch through
 * onReload.
 */
public class AddClientActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    /**
     * Intent extra keys read in initData; ENTRUST_PARAM_EXTRA_KEY is also reused as the argument
     * key when the param is passed on to the follow-up dialog.
     */
    public static final String TYPE_EXTRA_KEY = "type";
    public static final String ID_EXTRA_KEY = "id";
    public static final String ENTRUST_PARAM_EXTRA_KEY = "handleInsertEntrustParam";

    /**
     * Values of the "type" extra; any other value leaves the toolbar title unset and the row list
     * empty.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_COMPLETE = 1;
    public static final int TYPE_EDIT = 2;

    /**
     * Row height passed to every row builder except the requirements row.
     */
    private int itemHeight = 60;

    private int mode;
    private int customerId;
    /**
     * Set as soon as the exit dialog opens and never cleared, so a later successful add finishes
     * the screen with a toast instead of opening the follow-up dialog.
     */
    private boolean exiting;

    /**
     * 基本信息
     */
    private UniversalItemInfo phoneItem;
    private String customerName;
    private String customerPhone;
    private UniversalItemInfo entrustTypeItem;
    private List<ConditionKeyValue> entrustTypeOptions;
    /**
     * Entrust type code; 1 is the default and matches the "1" value preset on the entrust type
     * row. It decides the price unit setup in onLocationFailed and whether the price row is
     * clickable.
     */
    private int entrustType = 1;
    private String entrustTypeName;
    private UniversalItemInfo businessFormItem;
    private int businessFormId;
    private List<ConditionKeyValue> businessFormOptions;
    private String businessFormName;

    /**
     * 详细信息
     */
    private UniversalItemInfo areaItem;
    /**
     * Two slots: index 0 is the minimum area and index 1 the maximum. readDetailFields reads them
     * and fillItems writes them.
     */
    private List<ConditionKeyValue> areaTypeList = new ArrayList<>();
    /**
     * Index 0 holds the typed price and index 1 the price unit; onLocationFailed clears and
     * refills it.
     */
    private List<ConditionKeyValue> priceTypeList = new ArrayList<>();
    private String areaName;
    /**
     * Regions chosen for the client. The list is given to the area row through setData and
     * replaced when the region picker returns or the record loads.
     */
    private List<ExpandTabLevelInfo> selectedAreas = new ArrayList<>();
    private ExpandTabLevelInfo currentRegion;
    /**
     * Scratch cursor: the read and fill methods and onLocationFailed point it at a row with
     * findItemByTitle before using it, and currentValueText reads from it, so each lookup must
     * come before its use.
     */
    private UniversalItemInfo currentItem;

    /**
     * Either taken from the intent extra or created fresh in fillBasicParam; submit always sends
     * this object.
     */
    private HandleInsertEntrustParam entrustParam;

    private ArrayList<UniversalItemInfo> itemList = new ArrayList<>();
    private int selectedIndex;
    private UniversalAdapter adapter;
    /**
     * Boxed so that an empty or non-numeric entry stays null and skips the min/max comparison.
     */
    private Integer minArea;
    private Integer maxArea;
    private String price;
    private int priceUnitId;
    private String priceUnitName;
    private int moveInTime;
    private String moveInTimeName;
    private List<ConditionKeyValue> moveInTimeOptions;
    private int enterpriseTypeId;
    private String enterpriseTypeName;
    private String enterpriseName;
    private String requirements;

    @BindView(R.id.recycler_add_client)
    RecyclerView recyclerAddClient;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_default_toolbar)
    TextView tvDefaultToolbar;

    private AddClientNextDialogFragtment nextDialog;
    private List<ConditionKeyValue> industryOptions;
    private List<ConditionKeyValue> priceUnitOptions;

    private boolean addMode;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_addclient);
        // Binding must happen before recyclerAddClient, toolbar or tvDefaultToolbar are used,
        // since they are null until then.
        ButterKnife.bind(this);


    }

    @Override
    protected void initView() {
        recyclerAddClient.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UniversalAdapter();
        recyclerAddClient.setAdapter(adapter);
        // Load-state helper over the flContainer view, with this activity as its reload listener.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to add mode and customer id 0.
        mode = intent.getIntExtra(TYPE_EXTRA_KEY, TYPE_ADD);
        customerId = intent.getIntExtra(ID_EXTRA_KEY, 0);
        entrustParam = (HandleInsertEntrustParam) intent.getSerializableExtra(ENTRUST_PARAM_EXTRA_KEY);
        businessFormOptions = SpaceOptions.getSpaceTypeOptions(context);
        // A passed param overrides the entrust type and customer id with its own, so completing a
        // just-added client continues on the same record.
        if (entrustParam != null) {
            entrustType = entrustParam.getYxtype();
            customerId = entrustParam.getEntrustId();
        }
        entrustTypeOptions = SpaceOptions.getRequireRentSellOptions(context);
        moveInTimeOptions = SpaceOptions.getMoveInOptions();
        priceUnitOptions = SpaceOptions.getRentUnitOptions();
        // Two blank entries become the minimum and maximum slots of the area row.
        areaTypeList.add(new ConditionKeyValue());
        areaTypeList.add(new ConditionKeyValue());
        // Runs before any row exists, so its lookup of the price row finds nothing and only
        // priceTypeList gets filled.
        onLocationFailed();
        switch (mode) {
            default:
                break;
            case TYPE_ADD:
                tvDefaultToolbar.setText("添加客户");
                addMode = true;
                buildBasicItems();
                // Add and complete modes show the form at once; edit mode keeps the loading state
                // until loadCustomerInfo succeeds and hides it.
                loadingDialog.hideContent();
                break;
            case TYPE_COMPLETE:
                tvDefaultToolbar.setText("完善客户信息");
                buildDetailItems();
                loadingDialog.hideContent();
                break;
            case TYPE_EDIT:
                tvDefaultToolbar.setText("编辑客户");
                editMode = true;
                buildEditItems();
                loadCustomerInfo();
                break;
        }
        adapter.setDatas(itemList);


    }

    /**
     * Rebuilds the price slots for the current entrustType. For type 1, slot 1 starts as the first
     * rent unit option and the price row stays clickable so the unit can be changed. Any other
     * type gets the fixed "6" unit and the row is locked. Example: picking a type whose value
     * parses to 2 clears the list, adds a blank price and the fixed unit, and disables the unit
     * picker.
     */
    private void onLocationFailed() {
        priceTypeList.clear();
        currentItem = findItemByTitle(R.string.sa_client_maxprice_unit);
        if (entrustType == 1) {
            if (currentItem != null) {
                currentItem.clickAble = true;
            }
            priceTypeList.add(new ConditionKeyValue());
            priceTypeList.add(priceUnitOptions.get(0));
        } else {
            if (currentItem != null) {
                currentItem.clickAble = false;
            }
            priceTypeList.add(new ConditionKeyValue());
            priceTypeList.add(new ConditionKeyValue("6", "万元/m²"));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Basic rows come before detail rows, which is also the order validateInput reads and checks
     * them in edit mode.
     */
    private void buildEditItems() {
        buildBasicItems();
        buildDetailItems();
    }


    /**
     * The second builder argument matches the view_type_id values onItemClick filters on, and the
     * third matches the action_type_id values handleItemClick switches on.
     */
    private void buildBasicItems() {
        itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_name, 0, 401).setHintResId(R.string.sa_client_hint_name).setRequireValueVisible(View.GONE).setHeight(itemHeight).setMaxLength(10).build());
        // Phone is locked in edit mode, so an existing client's number can't be changed here; at
        // most 11 digits.
        phoneItem = new UniversalItemInfo.Builder<List<ConditionKeyValue>>(R.string.sa_client_phone, 0, 402).setHintResId(R.string.sa_client_hint_phone).setRequireValueVisible(View.GONE).setHeight(itemHeight).setMaxLength(11).setInputType(InputType.TYPE_CLASS_NUMBER).setEditable(mode != TYPE_EDIT).build();
        itemList.add(phoneItem);
        entrustTypeItem = new UniversalItemInfo.Builder<List<ConditionKeyValue>>(R.string.sa_delegate_type, 1, 403).setRequireValueVisible(View.GONE).setHeight(itemHeight).build();
        // Preset value "1" means readBasicFields gets a type even if the user never opens the
        // picker; it matches the entrustType default.
        entrustTypeItem.value = new ConditionKeyValue(String.valueOf(1), context.getText(R.string.sa_requir_rent).toString());
        itemList.add(entrustTypeItem);
        businessFormItem = new UniversalItemInfo.Builder<List<ConditionKeyValue>>(R.string.sa_requir_forms, 1, 404).setRequireValueVisible(View.GONE).setHeight(itemHeight).build();
        // Preset business form value "11", which readBasicFields parses into businessFormId if the
        // user never picks one.
        businessFormItem.value = new ConditionKeyValue(String.valueOf(11), context.getText(R.string.sa_office).toString());
        itemList.add(businessFormItem);
    }

    private void buildDetailItems() {
        // The area row is given selectedAreas, the same list the region picker result and
        // loadCustomerInfo refill.
        areaItem = new UniversalItemInfo.Builder<List<ExpandTabLevelInfo>>(R.string.sa_client_selected_areas, 9, 405).setData(selectedAreas).setHeight(itemHeight).build();
        itemList.add(areaItem);
        itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_min_max_areas, 7, 406).setRequireValueVisible(View.GONE).setInputType(InputType.TYPE_CLASS_NUMBER).setTypeList(areaTypeList).setHeight(itemHeight).build());
        // The two branches differ only in setClickAble, fixed from entrustType at build time;
        // onLocationFailed flips clickAble later when the type changes.
        if (entrustType == 1) {
            itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_maxprice_unit, 8, 407).setHintResId(R.string.sa_client_hint_maxprice_unit).setRequireValueVisible(View.GONE).setTypeList(priceTypeList).setHeight(itemHeight).setMaxLength(10).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(2).setClickAble(true).build());
        } else {
            itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_maxprice_unit, 8, 407).setHintResId(R.string.sa_client_hint_maxprice_unit).setRequireValueVisible(View.GONE).setTypeList(priceTypeList).setHeight(itemHeight).setMaxLength(10).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setDecimalLength(2).setClickAble(false).build());
        }
        itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_yjrz, 1, 408).setRequireValueVisible(View.GONE).setHeight(itemHeight).build());
        itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_enterprise_name, 0, 409).setHintResId(R.string.sa_client_hint_enterprise_name).setRequireValueVisible(View.GONE).setHeight(itemHeight).setMaxLength(20).build());
        itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_enterprise_type, 1, 410).setRequireValueVisible(View.GONE).setHeight(itemHeight).build());
        // The requirements row has no fixed height and allows 200 characters, the same limit
        // validateDetailFields checks.
        itemList.add(new UniversalItemInfo.Builder(R.string.sa_client_requirements, 6, 411).setRequireValueVisible(View.GONE).setHintResId(R.string.sa_maximum_100_word).setMaxLength(200).build());
    }


    @Override
    protected void initListener() {
        // The toolbar back arrow uses the same exit confirmation as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        // Only onItemClick is handled; the other callbacks are left empty.
        adapter.setUniversaItemOnItemClickListener(new UniversaItemOnItemClickListener() {
            @Override
            public void onTypeListItemClick(UniversalItemInfo item, ConditionKeyValue info) {

            }

            @Override
            public void onSwitchItemClick(UniversalItemInfo item, boolean isChecked) {

            }

            @Override
            public void onSelectImageItemClick(UniversalItemInfo itemInfo, int adapterPosition) {

            }

            @Override
            public void onSelectVideoItemClick(UniversalItemInfo<Vector<VideoEntity>> item, int adapterPosition) {

            }

            @Override
            public void onItemClick(final UniversalItemInfo item) {
                // Only view types 1, 8 and 9 open pickers; the typed rows (view types 0, 6 and 7)
                // are edited in place and ignored here.
                switch (item.view_type_id) {
                    default:
                        break;
                    case 1:
                    case 8:
                    case 9:
                        handleItemClick(item);
                        break;

                }
            }


        });
    }

    /**
     * Dispatches on the row's action id to a picker. Most pickers copy the option's show text and
     * value into the row's value and store the parsed id in a field. The price unit picker instead
     * replaces slot 1 of the row's type list. Action 405 hands off to the city picker, and its
     * result comes back through onActivityResult.
     */
    private void handleItemClick(final UniversalItemInfo item) {
        switch (item.action_type_id) {
            default:
                break;
            case 403:
                ConditionKeyValueListFragment.show(getSupportFragmentManager(), "ConditionKeyValueListFragment103", "选择委托类型", 1, 2, entrustTypeOptions, new OnConditionSelectedListener() {
                    @Override
                    public void onConditionSelected(ConditionKeyValue info) {
                        item.value.setShow(info.getShow());
                        item.value.setValue(info.getValue());
                        // Changing the entrust type rebuilds priceTypeList, so the unit returns to
                        // the default for the new type and the price slot is reset.
                        entrustType = NumberUtils.parseIntSafe(info.getValue());
                        onLocationFailed();
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 404:
                ConditionKeyValueListFragment.show(getSupportFragmentManager(), "ConditionKeyValueListFragment103", "选择所需业态", 1, 3, businessFormOptions, new OnConditionSelectedListener() {
                    @Override
                    public void onConditionSelected(ConditionKeyValue info) {
                        businessFormId = NumberUtils.parseIntSafe(info.getValue());
                        item.value.setShow(info.getShow());
                        item.value.setValue(info.getValue());
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 405:
                ActivityLauncher.openCitySelectWithFlag(AddClientActivity.this, true);
                break;
            case 407:
                ConditionKeyValueListFragment.show(getSupportFragmentManager(), "ConditionKeyValueListFragment103", "选择单位", 1, 2, priceUnitOptions, new OnConditionSelectedListener() {
                    @Override
                    public void onConditionSelected(ConditionKeyValue info) {
                        priceUnitId = NumberUtils.parseIntSafe(info.getValue());
                        List<ConditionKeyValue> typeList = item.typeList;
                        // Only slot 1, the unit, is replaced; slot 0 with the typed price is
                        // untouched.
                        typeList.set(1, new ConditionKeyValue(info.getValue(), info.getShow()));
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 408:
                ConditionKeyValueListFragment.show(getSupportFragmentManager(), "ConditionKeyValueListFragment103", "选择入住时间", 1, 2, moveInTimeOptions, new OnConditionSelectedListener() {
                    @Override
                    public void onConditionSelected(ConditionKeyValue info) {
                        moveInTime = NumberUtils.parseIntSafe(info.getValue());
                        item.value.setShow(info.getShow());
                        item.value.setValue(info.getValue());
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case 410:
                // Industry options are fetched from the server on every click.
                pickIndustry(item);
                break;

        }
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        // Submits only when validateInput passes; a failing check has already shown its toast.
        if (view.getId() == R.id.tv_save) {
            if (validateInput()) {
                submit();
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the confirmation dialog, so the screen only
        // closes from that dialog's positive button or after a submit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Linear scan comparing each row's title with the resource text. The last match wins, and null
     * comes back when no row has that title, such as detail rows in add mode. Rows are told apart
     * only by title text.
     */
    public UniversalItemInfo findItemByTitle(int actionResId) {
        UniversalItemInfo temp = null;
        String title = getText(actionResId).toString();
        for (UniversalItemInfo item : itemList) {
            if (item.title.equals(title)) {
                temp = item;
            }
        }
        return temp;
    }

    /**
     * Reads the rows into fields and returns true only when the current mode's validators find
     * nothing; those validators return true on failure. In edit mode the || stops at the first
     * failing group, so at most one toast shows. Unknown modes pass without reading anything.
     */
    private boolean validateInput() {
        switch (mode) {
            default:
                break;
            case TYPE_ADD:
                readBasicFields();
                if (validateBasicFields()) {
                    return false;
                }
                break;
            case TYPE_COMPLETE:
                readDetailFields();
                if (validateDetailFields()) {
                    return false;
                }
                break;
            case TYPE_EDIT:
                readBasicFields();
                readDetailFields();
                if (validateBasicFields() || validateDetailFields()) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Needs the detail rows to exist, because the area and price rows are dereferenced without a
     * null check; only complete and edit modes call it. Selected areas aren't read here, since
     * fillDetailParam takes them straight from selectedAreas.
     */
    private void readDetailFields() {
        currentItem = findItemByTitle(R.string.sa_client_selected_areas);
        currentItem = findItemByTitle(R.string.sa_client_min_max_areas);
        List<ConditionKeyValue> typeList = currentItem.typeList;
        // Empty or non-numeric area text gives null, which makes validateDetailFields skip the
        // min/max comparison.
        minArea = NumberUtils.parseIntegerOrNull(typeList.get(0).getValue());
        maxArea = NumberUtils.parseIntegerOrNull(typeList.get(1).getValue());
        currentItem = findItemByTitle(R.string.sa_client_maxprice_unit);
        List<ConditionKeyValue> unitTypes = currentItem.typeList;
        // Price is kept as raw text and only parsed for the greater-than-zero check.
        price = unitTypes.get(0).getValue();
        priceUnitId = NumberUtils.parseIntSafe(unitTypes.get(1).getValue());
        currentItem = findItemByTitle(R.string.sa_client_yjrz);
        // Picker rows store the chosen option's value as text, so the id is parsed back from it.
        moveInTime = NumberUtils.parseIntSafe(currentValueText());
        currentItem = findItemByTitle(R.string.sa_client_enterprise_name);
        enterpriseName = currentValueText();
        currentItem = findItemByTitle(R.string.sa_client_enterprise_type);
        enterpriseTypeId = NumberUtils.parseIntSafe(currentValueText());
        currentItem = findItemByTitle(R.string.sa_client_requirements);
        requirements = currentValueText();
    }

    /**
     * Overwrites entrustType and businessFormId from what the rows show, so fillBasicParam sends
     * the displayed choices.
     */
    private void readBasicFields() {
        currentItem = findItemByTitle(R.string.sa_client_name);
        customerName = currentValueText();
        currentItem = findItemByTitle(R.string.sa_client_phone);
        customerPhone = currentValueText();
        currentItem = findItemByTitle(R.string.sa_delegate_type);
        entrustType = NumberUtils.parseIntSafe(currentValueText());
        currentItem = findItemByTitle(R.string.sa_requir_forms);
        businessFormId = NumberUtils.parseIntSafe(currentValueText());
    }

    /**
     * Returns true after showing the toast for the first failing rule, and false when all pass.
     * Example: min 200 and max 100 stops at the first rule. With no areas and a price of "0", the
     * price rule fires. Enterprise name and requirements are checked only when non-empty.
     */
    private boolean validateDetailFields() {
        if (maxArea != null && minArea != null && maxArea < minArea) {
            DialogUtils.showToast(context, "最大面积不能小于最小面积");
        } else if (NumberUtils.parseDoubleSafe(price) <= 0) {
            DialogUtils.showToast(context, "价格需大于0，最多2位小数");
        } else if (!TextUtils.isEmpty(enterpriseName) && (enterpriseName.length() > 20 || enterpriseName.length() < 2)) {
            DialogUtils.showToast(context, "公司名称请输入2~20个字");
        } else if (!TextUtils.isEmpty(requirements) && requirements.length() > 200) {
            DialogUtils.showToast(context, "最多200个字");
        } else {
            return false;
        }

        return true;
    }

    /**
     * Same inverted convention, so true means a toast was shown. The name must be non-empty, and
     * the phone must be non-empty and pass FolderNameFormatter.isValidPhone.
     */
    private boolean validateBasicFields() {
        if (TextUtils.isEmpty(customerName)) {
            DialogUtils.showToast(context, "客户姓名不能为空");
        } else if (TextUtils.isEmpty(customerPhone) || !FolderNameFormatter.isValidPhone(customerPhone)) {
            DialogUtils.showToast(context, "请输入正确手机号");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns "" when the cursor row doesn't exist, so the parse helpers get empty text instead of
     * a null row.
     */
    private String currentValueText() {
        return currentItem != null ? currentItem.value.getValue() : "";
    }


    /**
     * Fetches the record for customerId. On success it copies the record into fields, rebuilds
     * selectedAreas and pushes everything into the rows with fillItems. An unsuccessful response
     * or a transport failure switches to the default state, from which onReload retries this call.
     */
    private void loadCustomerInfo() {
        SpaceRequests.getCustomerInfoList(getUniqueId(), customerId, new ApiSubscriber<BaseData<List<CustomerInfoInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<CustomerInfoInfo>> listBaseData) {
                super.postStickyData(listBaseData);
                if (listBaseData.isSuccess()) {
                    loadingDialog.hideContent();
                    // Only the first record of the response is used, so a successful response must
                    // carry at least one.
                    CustomerInfoInfo customerInfoInfo = listBaseData.getData().get(0);
                    customerName = customerInfoInfo.getTruename();
                    customerPhone = customerInfoInfo.getPhone();
                    entrustTypeName = customerInfoInfo.getYxtype();
                    entrustType = customerInfoInfo.getYxtypeNum();
                    businessFormName = customerInfoInfo.getTypeid();
                    businessFormId = customerInfoInfo.getTypeidNum();

                    String areas = placeArrToJson(customerInfoInfo.getPlaceArr());
                    minArea = customerInfoInfo.getMinarea();
                    maxArea = customerInfoInfo.getMaxarea();
                    price = customerInfoInfo.getMaxprice();
                    priceUnitName = customerInfoInfo.getMaxpriceUnit();
                    priceUnitId = customerInfoInfo.getMaxpriceUnitNum();
                    moveInTimeName = customerInfoInfo.getYjrz();
                    moveInTime = customerInfoInfo.getYjrzNum();
                    enterpriseName = customerInfoInfo.getEnterpriseName();
                    enterpriseTypeName = customerInfoInfo.getEnterpriseTypeName();
                    enterpriseTypeId = customerInfoInfo.getEnterpriseType();
                    requirements = customerInfoInfo.getRequirements();
                    selectedAreas.clear();
                    // Only places with a third-level name become selected regions, each linked to
                    // its second-level parent, which areasToJson later reads for its middle part.
                    for (int i = 0; i < customerInfoInfo.getPlaceArr().size(); i++) {
                        if (!TextUtils.isEmpty(customerInfoInfo.getPlaceArr().get(i).getPlace3Name())) {
                            ExpandTabLevelInfo info = new ExpandTabLevelInfo(customerInfoInfo.getPlaceArr().get(i).getPlace3(), customerInfoInfo.getPlaceArr().get(i).getPlace3Name());
                            info.setSelected(true);
                            info.setParentLevelInfo(new ExpandTabLevelInfo(customerInfoInfo.getPlaceArr().get(i).getPlace2(), customerInfoInfo.getPlaceArr().get(i).getPlace2Name()));
                            selectedAreas.add(info);
                        }
                    }
                    // Points the area row at the rebuilt list before fillItems writes the
                    // remaining rows.
                    areaItem.setData(selectedAreas);
                    fillItems(areas);

                } else {
                    loadingDialog.showDefaultState();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                Logger.e(throwable);
                loadingDialog.showDefaultState();
            }
        });
    }

    /**
     * Writes the loaded fields into the rows by title. Picker rows get a new ConditionKeyValue
     * pairing the id with its display name, so the shown text and the value read back on save
     * agree. Every basic and detail row must exist, which buildEditItems guarantees.
     */
    private void fillItems(String areas) {
        currentItem = findItemByTitle(R.string.sa_client_name);
        currentItem.value.setValue(customerName);
        currentItem = findItemByTitle(R.string.sa_client_phone);
        currentItem.value.setValue(customerPhone);
        currentItem = findItemByTitle(R.string.sa_delegate_type);
        currentItem.value = new ConditionKeyValue(String.valueOf(entrustType), entrustTypeName);
        currentItem = findItemByTitle(R.string.sa_requir_forms);
        currentItem.value = new ConditionKeyValue(String.valueOf(businessFormId), businessFormName);
        currentItem = findItemByTitle(R.string.sa_client_selected_areas);
        currentItem.value.setValue(areas);
        currentItem.value = new ConditionKeyValue(areas, areaName);
        currentItem = findItemByTitle(R.string.sa_client_min_max_areas);
        List<ConditionKeyValue> typeList = currentItem.typeList;
        typeList.get(0).setValue(String.valueOf(minArea));
        // A stored maximum of 0 leaves the max slot blank instead of showing 0.
        if (maxArea != 0) {
            typeList.get(1).setValue(String.valueOf(maxArea));
        }
        currentItem = findItemByTitle(R.string.sa_client_maxprice_unit);
        ((ConditionKeyValue) currentItem.typeList.get(0)).setValue(price);
        // Slot 1, the unit, is rebuilt: the stored unit when its id is positive, otherwise the
        // first rent unit option. Example: a stored unit id of 0 shows the first rent unit.
        currentItem.typeList.remove(1);
        if (priceUnitId > 0) {
            currentItem.typeList.add(new ConditionKeyValue(String.valueOf(priceUnitId), priceUnitName));
        } else {
            currentItem.typeList.add(priceUnitOptions.get(0));
        }
        currentItem = findItemByTitle(R.string.sa_client_yjrz);
        currentItem.value = new ConditionKeyValue(String.valueOf(moveInTime), moveInTimeName);
        currentItem = findItemByTitle(R.string.sa_client_enterprise_name);
        currentItem.value.setValue(enterpriseName);
        adapter.notifyDataSetChanged();
        currentItem = findItemByTitle(R.string.sa_client_enterprise_type);
        currentItem.value = new ConditionKeyValue(String.valueOf(enterpriseTypeId), enterpriseTypeName);
        adapter.notifyDataSetChanged();
        currentItem = findItemByTitle(R.string.sa_client_requirements);
        currentItem.value.setValue(requirements);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a blocking loading dialog, fetches the industry list for the current user, and turns
     * each entry's id and name into an option. Loading is dismissed on success and on failure. An
     * unsuccessful response opens no picker.
     */
    private void pickIndustry(final UniversalItemInfo item) {
        DialogUtils.showLoading(context);
        com.dordator.modelc.api.mine.MineApi2.getExpandTabs(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<List<ExpandTabLevelInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<ExpandTabLevelInfo>> listBaseData) {
                super.postStickyData(listBaseData);
                DialogUtils.dismissLoading();
                if (listBaseData.isSuccess()) {
                    industryOptions = new ArrayList<>();

                    for (int i = 0; i < listBaseData.getData().size(); i++) {
                        ConditionKeyValue info = new ConditionKeyValue(listBaseData.getData().get(i).getId(), listBaseData.getData().get(i).getName());
                        industryOptions.add(info);
                    }
                    // 0.4f is passed as the picker's height argument; the selection stores the
                    // parsed id in enterpriseTypeId and copies the option into the row.
                    ConditionKeyValueListFragment.showWithHeight(getSupportFragmentManager(), "ConditionKeyValueListFragment103", "选择行业信息", 1, 2, 0.4f, industryOptions, new OnConditionSelectedListener() {
                        @Override
                        public void onConditionSelected(ConditionKeyValue info) {
                            enterpriseTypeId = NumberUtils.parseIntSafe(info.getValue());
                            item.value.setShow(info.getShow());
                            item.value.setValue(info.getValue());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                DialogUtils.dismissLoading();
            }
        });
    }

    /**
     * Builds entrustParam for the mode and sends it. Edit mode runs both fill steps, so the detail
     * submit type (5 or 2) overwrites the basic one (4 or 1). On success the result is RESULT_OK:
     * add mode then opens the follow-up dialog with the new id unless the exit dialog was opened,
     * and the other modes finish. A server rejection shows its message, and a transport failure is
     * only logged.
     */
    private void submit() {
        DialogUtils.showLoading(context);
        switch (mode) {
            default:
                break;
            case TYPE_ADD:
                fillBasicParam();
                break;
            case TYPE_COMPLETE:
                // Relies on entrustParam having come in the intent, since fillDetailParam writes
                // into it without creating one.
                fillDetailParam();
                break;
            case TYPE_EDIT:
                fillAllParam();
                break;
        }
        MineApi2.insertEntrust(getUniqueId(), entrustParam, new ApiSubscriber<BaseData<HandleInsertEntrustInfo>>() {
            @Override
            public void postStickyData(BaseData<HandleInsertEntrustInfo> handleInsertEntrustInfoBaseData) {
                super.postStickyData(handleInsertEntrustInfoBaseData);
                DialogUtils.dismissLoading();
                if (handleInsertEntrustInfoBaseData.isSuccess()) {
                    setResult(RESULT_OK);
                    switch (mode) {
                        default:
                            break;
                        case TYPE_ADD:
                            if (!exiting) {
                                // The returned id is given to the follow-up dialog's param and
                                // also becomes customerId.
                                showNextDialog(NumberUtils.parseIntSafe(handleInsertEntrustInfoBaseData.getData().getWtid()));
                                customerId = NumberUtils.parseIntSafe(handleInsertEntrustInfoBaseData.getData().getWtid());
                            } else {
                                DialogUtils.showToast(context, "操作成功");
                                finish();
                            }
                            break;
                        case TYPE_COMPLETE:
                            DialogUtils.showToast(context, "操作成功");
                            finish();
                            break;
                        case TYPE_EDIT:
                            DialogUtils.showToast(context, "操作成功");
                            finish();
                            break;
                    }

                } else {
                    DialogUtils.showToast(context, handleInsertEntrustInfoBaseData.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                DialogUtils.dismissLoading();
                Logger.e(throwable);
            }
        });
    }


    /**
     * Always creates a fresh param, dropping any earlier one. bid is the user id parsed to an int,
     * and the submit type is 4 for official users and 1 otherwise.
     */
    private void fillBasicParam() {
        entrustParam = new HandleInsertEntrustParam();
        entrustParam.setRealname(customerName);
        entrustParam.setPhone(customerPhone);
        entrustParam.setYxtype(entrustType);
        entrustParam.setTypeId(businessFormId);
        entrustParam.setWtSource(10);
        entrustParam.setWtState(2);
        entrustParam.setBid(NumberUtils.parseIntSafe(UserInfoUtils.getUserId()));
        if (PreferUserUtils.getInstance().isOfficial()) {
            entrustParam.setSubmitType(4);
        } else {
            entrustParam.setSubmitType(1);
        }
    }

    /**
     * Writes the detail fields and entrust id into the existing param; areas are serialised from
     * selectedAreas by areasToJson. The submit type is 5 for official users and 2 otherwise.
     */
    private void fillDetailParam() {
        String areas = areasToJson(selectedAreas);
        entrustParam.setEntrustId(customerId);
        entrustParam.setSelectedAreas(areas);
        entrustParam.setMinarea(minArea);
        entrustParam.setMaxarea(maxArea);
        entrustParam.setMaxprice(price);
        entrustParam.setMaxpriceUnit(priceUnitId);
        entrustParam.setYjrz(moveInTime);
        entrustParam.setWtSource(10);
        entrustParam.setWtState(2);
        entrustParam.setEnterpriseName(enterpriseName);
        entrustParam.setEnterpriseType(enterpriseTypeId);
        entrustParam.setRequirements(requirements);
        if (PreferUserUtils.getInstance().isOfficial()) {
            entrustParam.setSubmitType(5);
        } else {
            entrustParam.setSubmitType(2);
        }
    }

    /**
     * Order matters: fillBasicParam replaces the param, so it must run first or the detail fields
     * would be lost.
     */
    private void fillAllParam() {
        fillBasicParam();
        fillDetailParam();
    }

    /**
     * Stores the new entrust id in the param and passes the param to the follow-up dialog;
     * dismissing that dialog closes this screen with RESULT_OK.
     */
    private void showNextDialog(int entrustId) {
        nextDialog = new AddClientNextDialogFragtment();
        Bundle bundle = new Bundle();
        entrustParam.setEntrustId(entrustId);
        bundle.putSerializable(ENTRUST_PARAM_EXTRA_KEY, entrustParam);
        nextDialog.setArguments(bundle);
        nextDialog.show(getSupportFragmentManager(), "AppoinmentHouse");
        nextDialog.setDismissListener(new AddClientNextDialogFragtment.DismissListener() {
            @Override
            public void onDismiss() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    /**
     * Marks the screen as exiting before asking; only the positive button finishes, and cancelling
     * leaves exiting set.
     */
    private void confirmExit() {
        exiting = true;
        DialogUtils.createStyledAlertDialogShort(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }, "退出本次编辑", "退出", Gravity.CENTER, 0, "取消");
    }

    /**
     * Region choice is a two-step chain. Result 20004 carries the chosen city and opens the region
     * filter for request 20002 with the current selection. Result 20002 then replaces
     * selectedAreas with the returned "region_list". Non-OK results go only to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            intent.getStringExtra("selectKey");
            if (requestCode == 20002) {
                selectedAreas.clear();
                selectedAreas.addAll((List<ExpandTabLevelInfo>) intent.getSerializableExtra("region_list"));
                areaItem.setData(selectedAreas);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20004) {
                CityInfo city = (CityInfo) intent.getSerializableExtra("cityInfo");
                ActivityLauncher.openSearchFilterWithList(AddClientActivity.this, 20002, city.getId(), 20, false, currentRegion, null, selectedAreas);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds a JSON array of strings, one "place1,place2,place3" per entry. Example: entries
     * (1,2,3) and (1,2,4) give ["1,2,3","1,2,4"], and an empty list gives [].
     */
    private String placeArrToJson(List<CustomerInfoInfo.PlaceArrBean> placeArr) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (CustomerInfoInfo.PlaceArrBean info : placeArr) {
            sb.append("\"" + info.getPlace1() + "," + info.getPlace2() + "," + info.getPlace3() + "\"");
            sb.append(",");
        }
        // drop the trailing comma, but keep "[" when there are no entries
        if (!placeArr.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Same format, but the first part is always the currently selected city id from CityPrefs, and
     * every entry needs a parent level for its middle part. Example: city 1, parent 2 and region 5
     * give ["1,2,5"].
     */
    private String areasToJson(List<ExpandTabLevelInfo> placeArr) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (ExpandTabLevelInfo info : placeArr) {
            sb.append("\"" + CityPrefs.getSelectedCityId() + "," + info.getParentLevelInfo().getId() + "," + info.getId() + "\"");
            sb.append(",");
        }
        // drop the trailing comma, but keep "[" when there are no entries
        if (!placeArr.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Retry from the load-state helper reruns the edit-mode fetch.
     */
    @Override
    public void onReload() {
        loadCustomerInfo();
    }
}
