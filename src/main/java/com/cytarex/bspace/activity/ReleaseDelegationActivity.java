/*
 * Collects a property-seeking delegation (company, contacts, demand type, industry, area range,
 * price, latest use time and release areas) and posts it to the server. onCreate reads the company
 * extras, starts loading the industry list, seeds one blank contact row and binds every listener.
 * Choice menus write both the shown text and a numeric tag into their TextViews, and fillParam
 * later parses those tags back into request fields. Editing a contact phone runs a server check
 * whose answer can set wtid and invalidFlag, clear the row, or resume a submit parked in
 * submitPending. validateInput must run before fillParam, because it rebuilds linkMen from the
 * rows and stores minArea and maxArea.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ContractorAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.MapAreaSelect;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CheckPhoneParam;
import com.cytarex.bspace.http.param.ContactsListParam;
import com.cytarex.bspace.http.param.CooperationBeFollowParam;
import com.cytarex.bspace.http.param.ReleaseEditDelegationParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CheckPhoneResult;
import com.cytarex.bspace.http.result.ContactsListResult;
import com.cytarex.bspace.http.result.DelegationAddEditResult;
import com.cytarex.bspace.http.result.DelegationDetailsResult;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.dordator.core.utils.IdCardUtil;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布找房委托
 */
public class ReleaseDelegationActivity extends BaseActivity implements View.OnClickListener, ContractorAdapter.OnContractActionListener {

    /**
     * Intent extra keys. A non-empty company id sets hasCompanyId and enables the company contact
     * lookup, while the name and industry extras only prefill fields in initIntentData.
     */
    public static final String COMPANY_ID_EXTRA = "company_id";
    public static final String COMPANY_NAME_EXTRA = "company_name";
    public static final String INDUSTRY_NAME_EXTRA = "industry_name";
    public static final String INDUSTRY_ID_EXTRA = "industry_id";
    /**
     * Set as the tag of every request this screen queues, so that onDestroy can cancel all of them
     * with a single cancelAll call.
     */
    private static final String TAG = "ReleaseDelegationActivity";

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.btn_submit)
    private TextView submitButton;
    @InjectView(value = R.id.delegation_contract_container)
    private RecyclerView contractList;
    @InjectView(value = R.id.rl_add_contract)
    private RelativeLayout addContractLayout; // 添加联系人按钮
    @InjectView(value = R.id.et_rlintent_company)
    private EditTextEmotionFilter companyEdit; // 企业名称
    @InjectView(value = R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(value = R.id.rlintent_price)
    private EditText priceEdit;// 意向租售金额
    @InjectView(value = R.id.rlintent_price_spinner)
    private TextView priceSpinner;// 意向租售金额单位spinner
    @InjectView(value = R.id.rlintent_price_yuan)
    private TextView priceUnitText; // 单位
    @InjectView(value = R.id.rlintent_lasttime_spinner)
    private TextView lastTimeSpinner;// 最晚使用时间
    @InjectView(value = R.id.rlintent_formats_spinner)
    private TextView formatsSpinner; // 需求类型 型（type)
    @InjectView(value = R.id.rlintent_industry_spinner)
    private TextView industrySpinner; // 所属行业（enterprisetype）
    @InjectView(value = R.id.office_switch)
    private MultiSlideSwitch officeSwitch; // 租/售
    @InjectView(value = R.id.et_rlintent_left_area)
    private EditText leftAreaEdit; // 意向面积左侧
    @InjectView(value = R.id.et_rlintent_right_area)
    private EditText rightAreaEdit; // 意向面积右侧
    @InjectView(value = R.id.rlintent_space_area)
    private TextView spaceAreaText; //意向面积单位
    @InjectView(value = R.id.rl_release_area)
    private RelativeLayout releaseAreaLayout;// 委托投放区域层
    @InjectView(value = R.id.tv_release_area)
    private TextView releaseAreaText;// 委托投放区域
    @InjectView(value = R.id.rl_ruzhu)
    private RelativeLayout ruzhuLayout;
    @InjectView(value = R.id.enter_tog_switch)
    private MultiSlideSwitch enterSwitch;  // 入驻时间开关
    @InjectView(value = R.id.rl_store_operate)
    private RelativeLayout storeOperateLayout; // 是否属于经营性空间
    @InjectView(value = R.id.rl_store_formats)
    private RelativeLayout storeFormatsLayout; // 经营性空间业务类型层
    @InjectView(value = R.id.isjyz_switch)
    private MultiSlideSwitch isJyzSwitch; // 是否属于经营性空间开关
    @InjectView(value = R.id.tv_store_formats)
    private TextView storeFormatsText; //经营性空间业务类型
    @InjectView(value = R.id.rlintent_land_tdz)
    private RelativeLayout landTdzLayout;
    @InjectView(value = R.id.istdz_tog_switch)
    private MultiSlideSwitch isTdzSwitch; // 土地证开关
    @InjectView(value = R.id.rlintent_land_tdxz)
    private RelativeLayout landTdxzLayout;
    @InjectView(value = R.id.land_nature_spinner)
    private TextView landNatureSpinner;  // 土地性质
    @InjectView(value = R.id.et_rlintent_other)
    private EditTextEmotionFilter otherEdit; // 备注
    @InjectView(value = R.id.rlintent_last_time)
    private RelativeLayout lastTimeLayout; // 最晚使用时间
    /**
     * Filled by loadIndustries. The industry menu opens only once this list is non-empty, and the
     * menu position, not any id inside the entries, becomes the spinner tag.
     */
    private ArrayList<IndustryInfoResult.IndustryInfo> industryList = new ArrayList<>();
    private ArrayList<MapAreaSelect> mapAreaList = new ArrayList<>();
    private String companyId; // 选项界面传过来的公司ID
    private String typeName = "";
    private boolean hasCompanyId; // 是否从选项公司过来的
    /**
     * While true, positions reported by the rent/sell switch are ignored. applyFormat sets it back
     * to false for each of the first three demand types before it reconfigures the switch.
     */
    private boolean seekLocked = false;
    /**
     * Sent as yxtype. Price-unit validation and the maxpriceUnit field apply only when this is 1.
     */
    private int dealType = 1;// 1出租 2购买 4投资 5土地购买
    /**
     * With 1, fillParam sends yjrz 4. With 2, it sends the tag chosen in lastTimeSpinner.
     */
    private int lastTimeMode = 1; // 最晚使用时间模式 1立即使用 2选择时间
    /**
     * Mirrors the land certificate switch: position 1 stores 1 and position 2 stores 2. Any other
     * position leaves the value as it was.
     */
    private int tdzValue = 2;// 是否有土地证
    /**
     * Set from the business-space switch: position 1 gives 1, position 2 gives 0 and position 3
     * gives 2. It is sent as iskongzhi only when the demand type tag is 15.
     */
    private int jyzMode = 0; //是否属于经营性空间1.是 0：否 2.其他

    /**
     * Row whose contact picker was opened. onActivityResult and showContactMenu write the chosen
     * name and phone into linkMen at this index, then refresh only that row.
     */
    private int contactIndex; // 点击了第几个查询通讯录
    /**
     * Cache of the company's contacts. onGetContract reuses it when it is non-empty instead of
     * querying the server again.
     */
    private ArrayList<ContactsListResult.ContactsListresult> contacts = new ArrayList<>();
    /**
     * Copied from the demand type tag in applyFormat. A value of 15 makes the price unit menu use
     * the store_price array instead of price.
     */
    private int priceType;//价格类型
    /**
     * Becomes 1 when the phone check answers -2 for the first contact, and resets to 0 on every
     * successful check. It is sent as ifwuxiao only together with a non-empty wtid.
     */
    private int invalidFlag = 0;// 已被过滤时为1
    private String scoreInfo = "";
    //------------需要提交到服务器的数据----------------
    private List<DelegationDetailsResult.BodyEntity.LinkManListEntity> linkMen;
    /**
     * minArea and maxArea are stored by validateInput from the area fields, then normalised and
     * sent by fillParam. formatsName and formatsId come back from the business type picker.
     */
    private String minArea, maxArea, formatsName, formatsId;
    /**
     * Cleared at the start of every successful phone check and set from the server's answer for
     * codes -1 and -2 on the first contact. When non-empty, fillParam sends it, and the
     * cooperation dialog posts it.
     */
    private String wtid; // 已登记的委托ID
    private ContractorAdapter adapter;
    /**
     * Row whose phone was last sent for checking. collectContacts blanks fields only at this
     * index.
     */
    private int contactPos;// 点击了第几个联系人
    /**
     * Set by submit when a non-empty contact phone still has focus. Submit is then resumed by the
     * phone check's answer "1", or "-2" on the first contact, and other answers clear it.
     */
    boolean submitPending;

    /**
     * Returned by the city chooser and passed back to it on the next open. validateInput refuses
     * to submit while it is empty.
     */
    private String cityIds = "";// 发布区域ID
    private String cityNames = "";// 发布区域


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_delegation);
        // Read before initIntentData runs, because the hasCompanyId flag derived from this value
        // is handed to the contact adapter.
        companyId = getIntent().getStringExtra(COMPANY_ID_EXTRA);
        if (!TextUtils.isEmpty(companyId)) {
            hasCompanyId = true;
        }
        // 加载行业信息
        loadIndustries();
        // 初始化意向详情的数据，联系人的详情
        initIntentData();
        // 绑定监听器
        bindListeners();

    }


    /**
     * 初始化意向详情的数据，联系人的详情
     */
    private void initIntentData() {
        // Prefills the form from the extras. The industry id goes into the spinner's tag because
        // fillParam reads the industry as that tag parsed to an int, and it leaves out a value of
        // -1.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(COMPANY_NAME_EXTRA))) {
            companyEdit.setText(getIntent().getStringExtra(COMPANY_NAME_EXTRA));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(INDUSTRY_NAME_EXTRA))) {
            industrySpinner.setText(getIntent().getStringExtra(INDUSTRY_NAME_EXTRA));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(INDUSTRY_ID_EXTRA))) {
            industrySpinner.setTag(getIntent().getStringExtra(INDUSTRY_ID_EXTRA));
        }
        // Starts with one blank contact, so the form opens with a single empty row for the first
        // contact.
        linkMen = new ArrayList<>();
        DelegationDetailsResult.BodyEntity.LinkManListEntity temp = new DelegationDetailsResult.BodyEntity.LinkManListEntity();
        linkMen.add(temp);

        contractList.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        // hasCompanyId is given to the adapter together with the shared linkMen list. Row edits
        // therefore reach this screen only through the listener callbacks and collectContacts.
        adapter = new ContractorAdapter(this, linkMen, hasCompanyId, false);
        contractList.setAdapter(adapter);
        // Routes the row callbacks onGetContract, onDeleteContact and onContractInfoChanged to
        // this activity.
        adapter.setListener(this);
    }

    private void bindListeners() {

        // Every tappable view wraps this activity in a DebouncedClickListener, so all taps end up
        // in onClick, dispatched by view id.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        addContractLayout.setOnClickListener(new DebouncedClickListener(this));

        formatsSpinner.setOnClickListener(new DebouncedClickListener(this));
        industrySpinner.setOnClickListener(new DebouncedClickListener(this));
        priceSpinner.setOnClickListener(new DebouncedClickListener(this));
        lastTimeSpinner.setOnClickListener(new DebouncedClickListener(this));
        landNatureSpinner.setOnClickListener(new DebouncedClickListener(this));
        releaseAreaLayout.setOnClickListener(new DebouncedClickListener(this));
        storeFormatsLayout.setOnClickListener(new DebouncedClickListener(this));

        // beforeTextChanged saves the text before each edit, and onTextChanged restores it if more
        // than two digits now follow the first decimal point. Example: typing 5 into "12.34" gives
        // "12.345", which has three decimals, so "12.34" is restored, the cursor moves to the edit
        // position and a toast is shown. The restored text passes the check, so the nested
        // callback from setText changes nothing.
        priceEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = s.toString();
                // 小数点后最多两位
                if (!(TextUtils.isEmpty(s1))) {
                    // Counts the characters after the first '.' only. Text without a dot, such as
                    // "1234", is never limited.
                    if ((s1.indexOf(".") != -1) && s1.substring((s1.indexOf(".") + 1)).length() > 2) {
                        priceEdit.setText(previousText);
                        priceEdit.setSelection(start);
                        Toast.makeText(ReleaseDelegationActivity.this, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 租售切换
        officeSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Position 1 switches the form to rent and position 2 to buy. Other positions, or
                // any position while seekLocked is true, change nothing.
                if (!seekLocked) {
                    switch (position) {
                        case 1:// 出租
                            setRentMode();
                            break;
                        case 2:// 出售
                            setBuyMode();
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        // 设置入驻时间
        enterSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Position 1 means use immediately and hides the latest-time row. Position 2 shows
                // that row so a time can be picked.
                setLastTimeMode(position);
            }
        });

        // 土地证
        isTdzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        tdzValue = 1;
                        break;
                    case 2:
                        tdzValue = 2;
                        break;
                    default:
                        break;
                }

            }
        });

        // 是否可以用于经营性空间
        isJyzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        jyzMode = 1;
                        break;
                    case 2:
                        jyzMode = 0;
                        break;
                    case 3:
                        jyzMode = 2;
                        break;
                    default:
                        break;
                }

            }
        });

        // Each text field gets a HintFocusListener that reacts to focus changes.
        companyEdit.setOnFocusChangeListener(new HintFocusListener());
        leftAreaEdit.setOnFocusChangeListener(new HintFocusListener());
        rightAreaEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        otherEdit.setOnFocusChangeListener(new HintFocusListener());

    }

    /**
     * 1立即使用 2选择最晚使用时间
     */
    private void setLastTimeMode(int mode) {
        // Modes other than 1 and 2 leave both lastTimeMode and the row visibility unchanged.
        switch (mode) {
            case 1:
                lastTimeMode = 1;
                lastTimeLayout.setVisibility(View.GONE);
                break;

            case 2:
                lastTimeMode = 2;
                lastTimeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        // Cancelling every request tagged TAG keeps Volley from delivering their responses to this
        // screen after it is destroyed.
        super.onDestroy();
        // 关闭页面是停止请求
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 5 match the startActivityForResult calls in onClick. Each branch
        // acts only on its own result code and ignores any other result.
        switch (requestCode) {
            case 1://选择投放区域
                if (resultCode == 110) {
                    // The ids are kept for submit and for preselecting the chooser next time, and
                    // the names are only shown.
                    cityIds = data.getStringExtra("cityids");
                    cityNames = data.getStringExtra("cityNames");
                    releaseAreaText.setText(cityNames);
                }
                break;
            case 24://选择联系人
                if (resultCode == 116) {
                    // The chosen name is read from the floor_layout extra and the phone from
                    // projectid. Both are written into row contactIndex, and only that row is
                    // refreshed.
                    String floors = data.getStringExtra("floor_layout");
                    String mobiles = data.getStringExtra("projectid");
                    DelegationDetailsResult.BodyEntity.LinkManListEntity temp = linkMen.get(contactIndex);
                    temp.setTruename(floors);
                    temp.setPhone(mobiles);
                    adapter.notifyItemChanged(contactIndex);

                }
                break;
            case 5://选择经营性空间业务类型
                if (resultCode == 114) {
                    formatsName = data.getStringExtra("formatsName");
                    formatsId = data.getStringExtra("formatsId");
                    // The text is shown only when both extras are present, but the two fields are
                    // overwritten even when an extra is null.
                    if (formatsName != null && formatsId != null) {
                        storeFormatsText.setText(formatsName);
                    }
                }

                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // Hides the soft keyboard before finishing so it does not remain over the previous
                // screen.
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.rl_add_contract:
                // 添加联系人
                DelegationDetailsResult.BodyEntity.LinkManListEntity temp = new
                        DelegationDetailsResult.BodyEntity.LinkManListEntity();
                // Adds a blank entry. When the list held nothing before, the adapter gets a full
                // refresh instead of an insert notice for the new last position.
                linkMen.add(temp);
                if (linkMen.size() != 1) {
                    adapter.notifyItemInserted(linkMen.size() - 1);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_submit:
                // 提交
                submit();
                break;
            case R.id.rlintent_formats_spinner:
                // 需求类型
                String[] formats = getResources().getStringArray(R.array.formats_delegation);
                // The selection goes through applyFormat, which sets the type tag and reconfigures
                // the rent/sell switch and the related rows.
                showChoiceMenu(getString(R.string.tip_type), formatsSpinner, formats);
                break;
            case R.id.rlintent_price_spinner:
                // 意向租售价格类型
                String[] prices;
                // priceType 15, the store demand type, selects the store_price unit list. Every
                // other type uses the price list.
                if (priceType == 15) {
                    prices = getResources().getStringArray(R.array.store_price);
                } else {
                    prices = getResources().getStringArray(R.array.price);
                }

                showPriceMenu(getString(R.string.choice_unit), priceSpinner,
                        prices);
                break;
            case R.id.rl_release_area:
                // Passes the current ids so the chooser can show the existing selection. Its
                // answer returns under request code 1.
                Intent intent = new Intent();
                intent.setClass(this, ChoiceCityActivity.class);
                intent.putExtra("cityids", cityIds);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_store_formats:
                //经营性空间 业务类型选择
                Intent intent1 = new Intent();
                intent1.setClass(this, BusinessFormatSelectActivity.class);
                intent1.putExtra("formatsName", formatsName);
                intent1.putExtra("formatsId", formatsId);
                startActivityForResult(intent1, 5);
                break;

            case R.id.land_nature_spinner:
                // 土地性质
                String[] landNatures = getResources().getStringArray(R.array.land);
                // The land nature tag becomes the 1-based menu position. The menu cannot be
                // dismissed by touching outside it.
                showChoiceMenuWithTag(getString(R.string.tip_land_type), landNatureSpinner, landNatures, false);
                break;
            case R.id.rlintent_industry_spinner:
                // 意向企业 所属行业
                if (industryList != null && industryList.size() != 0) {
                    ArrayList<String> temp1 = new ArrayList<>();
                    for (IndustryInfoResult.IndustryInfo info : industryList) {
                        temp1.add(info.getTypename());
                    }
                    String[] industries = temp1.toArray(new String[industryList.size()]);
                    showChoiceMenuWithTag(getString(R.string.tip_company_type), industrySpinner, industries, true);
                } else {
                    Toast.makeText(this, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.rlintent_lasttime_spinner:
                // The tag, the 1-based position, is sent as yjrz only while lastTimeMode is 2.
                String[] lasttimes = getResources().getStringArray(R.array.lasttimes);
                showChoiceMenuWithTag(getString(R.string.choice_move_time), lastTimeSpinner, lasttimes, false);
                break;

            default:
                break;
        }

    }

    /**
     * 收集联系人信息
     */
    private void collectContacts(boolean removeFlag, boolean clearName, boolean clearId, boolean clearAddress) {
        // Rebuilds linkMen from the child rows the RecyclerView currently holds, in child order,
        // so entries match row positions. Each flag blanks one field only at row contactPos:
        // removeFlag blanks the phone, and the others blank name, id number or address. Example:
        // contactPos 1 with only removeFlag set keeps every field except row 1's phone, which
        // becomes "".
        linkMen.clear();
        for (int i = 0; i < contractList.getChildCount(); i++) {
            DelegationDetailsResult.BodyEntity.LinkManListEntity info = new
                    DelegationDetailsResult.BodyEntity.LinkManListEntity();
            // Each row's root view must be a LinearLayout holding the four contact fields looked
            // up by id below.
            LinearLayout parent = (LinearLayout) contractList.getChildAt(i);
            EditTextEmotionFilter name = (EditTextEmotionFilter) parent
                    .findViewById(R.id.et_contract_name);
            if (clearName && i == contactPos) {
                info.setTruename("");
            } else {
                info.setTruename(name.getText().toString());
            }
            EditTextEmotionFilter phone = (EditTextEmotionFilter) parent.findViewById(R.id.et_contract_phone);
            if (removeFlag && i == contactPos) {
                info.setPhone("");
            } else {
                info.setPhone(phone.getText().toString());
            }

            EditTextEmotionFilter id = (EditTextEmotionFilter) parent.findViewById(R.id.et_contract_idcard);
            if (clearId && i == contactPos) {
                info.setIdnumber("");
            } else {
                info.setIdnumber(id.getText().toString());
            }
            EditTextEmotionFilter address = (EditTextEmotionFilter) parent.findViewById(R.id.et_contract_address);
            if (clearAddress && i == contactPos) {
                info.setAddress("");
            } else {
                info.setAddress(address.getText().toString());
            }

            linkMen.add(info);
        }

    }

    /**
     * Plain choice menu used for the demand type. The chosen item is handed to applyFormat, which
     * sets both the text and the tag.
     */
    public void showChoiceMenu(String title, final TextView target, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
                applyFormat(target, items, position);
            }

            @Override
            public void onDismiss(ShowToUpMenu showToUpMenu, boolean isChecked) {

            }
        }).show();
    }

    /**
     * Writes the chosen text and a 1-based string tag, so position 0 gives "1". Cancelable only
     * decides whether touching outside closes the menu.
     */
    public void showChoiceMenuWithTag(String title, final TextView target, final String[] items, boolean cancelable) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setCancelableOnTouchOutside(cancelable).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
                target.setText(items[position]);
                target.setTag("" + (position + 1));
            }

            @Override
            public void onDismiss(ShowToUpMenu showToUpMenu, boolean isChecked) {

            }
        }).show();

    }

    /**
     * items and phones are parallel arrays built by showContacts in the same order as contacts, so
     * one position indexes all three.
     */
    public void showContactMenu(String title, final String[] items, final String[] phones, boolean cancelable) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setCancelableOnTouchOutside(cancelable).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
                // 重复
                if (!isPhoneUsed(phones[position])) {
                    DelegationDetailsResult.BodyEntity.LinkManListEntity temp = linkMen.get(contactIndex);
                    temp.setTruename(contacts.get(position).getUsername());
                    temp.setPhone(contacts.get(position).getTele());
                    adapter.notifyItemChanged(contactIndex);
                } else {
                    Toast.makeText(ReleaseDelegationActivity.this, R.string.tip_no_same_person, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onDismiss(ShowToUpMenu showToUpMenu, boolean isChecked) {

            }
        }).show();
    }

    /**
     * Linear scan that returns true at the first row with an equal phone. Rows with an empty or
     * null phone never match.
     */
    private boolean isPhoneUsed(String phone) {
        boolean isRepeat = false;
        for (int i = 0; i < linkMen.size(); i++) {
            if ((!TextUtils.isEmpty(linkMen.get(i).getPhone()) &&
                    linkMen.get(i).getPhone().equals(phone))) {
                isRepeat = true;
                break;
            }
        }
        return isRepeat;
    }


    /**
     * The tag is the 1-based position, except that the item equal to the yuan_m_year string is
     * tagged "5". Example: picking the second non-yuan_m_year item gives "2".
     */
    public void showPriceMenu(String title, final TextView target, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
                target.setText(items[position]);
                if (getString(R.string.yuan_m_year).equals(items[position])) {//转为对应的后台码值
                    target.setTag("5");
                } else {
                    target.setTag("" + (position + 1));
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu showToUpMenu, boolean isChecked) {

            }
        }).show();

    }

    // 应用格式
    private void applyFormat(TextView target, String[] items, int position) {
        // The tag is stored as an Integer, and readers use toString before parsing. The item equal
        // to my_space_store gets 15 and every other item gets position + 11, so position 0 gives
        // 11 and position 2 gives 13.
        target.setText(items[position]);
        // 商铺码值为15，其他为位置+11
        if (items[position].equals(getString(R.string.my_space_store))) {
            target.setTag(15);
        } else {
            target.setTag(position + 11);
        }
        priceType = (Integer) target.getTag();
        // Positions 0 to 2 reset the rent/sell switch to its first option, enter rent mode and
        // hide the land rows. Only position 2 shows the business type row, and other positions
        // leave the layout as it was.
        switch (position) {
            case 0:
            case 1:
                seekLocked = false;
                officeSwitch.setDefaultChkNumber(1);
                // The switch is reconfigured with the rent and buy labels before setRentMode runs,
                // so the switch and dealType both point to rent.
                officeSwitch.configure(2, 83, 220, getString(R.string.tip_rent), "", getString(R.string.tip_buy));
                setRentMode();
                hideTdzLayouts();
                hideStoreFormats();
                break;
            case 2:
                seekLocked = false;
                officeSwitch.setDefaultChkNumber(1);
                officeSwitch.configure(2, 83, 220, getString(R.string.tip_rent), "", getString(R.string.tip_buy));
                setRentMode();
                hideTdzLayouts();
                showStoreFormats();
                break;
            default:
                break;
        }

    }


    /**
     * 出租模式
     */
    private void setRentMode() {
        // Clears the price and resets the unit tag to "-1". validateInput treats a unit tag below
        // 1 as no unit chosen, so a stale unit from an earlier choice cannot be submitted.
        dealType = 1;
        typeName = getResources().getString(R.string.tip_rent);
        spaceAreaText.setText(getResources().getString(R.string.unit_mi));
        priceEdit.setText("");
        priceSpinner.setText(R.string.choice_unit);
        priceSpinner.setTag("-1");
        priceFlipper.setDisplayedChild(2);

    }


    /**
     * 购买模式
     */
    private void setBuyMode() {
        // Shows a fixed unit text instead of the unit menu. fillParam sends maxpriceUnit only for
        // dealType 1, so the old unit tag is not sent here.
        dealType = 2;
        typeName = getResources().getString(R.string.tip_buy);
        spaceAreaText.setText(getResources().getString(R.string.unit_mi));
        priceEdit.setText("");
        priceUnitText.setText(getResources().getString(R.string.wan_yuan_mi));
        priceFlipper.setDisplayedChild(1);
    }

    /**
     * 投资模式
     */
    private void setInvestmentMode() {
        // Investment mode: dealType 4, area measured in mu, a fixed price unit, the land rows
        // shown and the business type row hidden.
        dealType = 4;
        typeName = getResources().getString(R.string.tip_investment);
        spaceAreaText.setText(getResources().getString(R.string.unit_mu));
        priceEdit.setText("");
        priceUnitText.setText(getResources().getString(R.string.wanyuan_mu));
        priceFlipper.setDisplayedChild(1);
        showTdzLayouts();
        hideStoreFormats();
    }


    private void showStoreFormats() {
        storeFormatsLayout.setVisibility(View.VISIBLE);
    }


    private void hideStoreFormats() {
        storeFormatsLayout.setVisibility(View.GONE);
    }

    private void showTdzLayouts() {
        landTdzLayout.setVisibility(View.VISIBLE);
        landTdxzLayout.setVisibility(View.VISIBLE);
    }

    private void hideTdzLayouts() {
        landTdzLayout.setVisibility(View.GONE);
        landTdxzLayout.setVisibility(View.GONE);
    }

    /**
     * 土地购买模式
     */
    private void setLandBuyMode() {
        // Land purchase mode: dealType 5 with the buy label, area in mu and the land rows shown.
        dealType = 5;
        typeName = getResources().getString(R.string.tip_buy);
        spaceAreaText.setText(getResources().getString(R.string.unit_mu));
        priceEdit.setText("");
        priceUnitText.setText(getResources().getString(R.string.wanyuan_mu));
        priceFlipper.setDisplayedChild(1);
        showTdzLayouts();
    }


    // ------------提交发布------------------------------
    public void submit() {
        // Users without a stored user id get only a toast. Otherwise, when a contact phone still
        // has focus, an empty phone is reported, and a non-empty one sets submitPending and drops
        // focus so the phone check's answer decides whether submit runs again. In every other case
        // the input is validated, the parameters are filled and the request is sent.
        KeyboardUtils.hideKeyboard(this);
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
            Toast.makeText(this, R.string.login_admin_limit, Toast.LENGTH_SHORT).show();
        } else {
            // 看当前焦点是否为电话，如果是，则先清除焦点触发查重
            View view = getCurrentFocus();
            if (view != null && view.getId() == R.id.et_contract_phone) {
                if (TextUtils.isEmpty(EditTextEmotionFilter.class.cast(view).getText().toString())) {
                    Toast.makeText(this, R.string.hint_contact_phone, Toast.LENGTH_LONG).show();
                } else {
                    submitPending = true;
                    view.clearFocus();
                }
            } else if (validateInput()) {
                // validateInput has already refused tag -1, so this holds the chosen type. Parsing
                // toString works for both the Integer tag from applyFormat and a String tag.
                int formatsType = Integer.valueOf(formatsSpinner.getTag().toString());
                ReleaseEditDelegationParam param = new ReleaseEditDelegationParam();
                fillParam(param, formatsType);
                requestRelease(param);

            }
        }
    }

    /**
     * 联网请求发布操作
     */
    private void requestRelease(ReleaseEditDelegationParam param) {
        // On ret 1, the score dialog is shown, a JumpEvent is posted and the screen finishes.
        // Another ret shows the server message, and a null response or a network error shows the
        // generic failure toast.
        showLoading(true);
        ApiRequest<DelegationAddEditResult> stateRequest = new ApiRequest<>(ApiUrls.wtNewAddUrl, param,
                DelegationAddEditResult.class, null, new Listener<DelegationAddEditResult>() {
            @Override
            public void onResponse(DelegationAddEditResult response) {
                dismissLoading();
                if (response != null && response.getRet() == 1) {
                    scoreInfo = response.getGetscoreinfo();
                    ScoreDialog.create(ReleaseDelegationActivity.this, scoreInfo, response.getMsg()).show();
                    EventBus.getDefault().post(new Events.JumpEvent());
                    finish();
                } else if (response != null) {
                    Toast.makeText(ReleaseDelegationActivity.this, response.getMsg()
                            , Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReleaseDelegationActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                }

            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(ReleaseDelegationActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        stateRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(stateRequest);
    }


    /**
     * 加载联系人
     */
    private void loadContacts() {
        // Contacts can be looked up only for a known company. Only ret 1 replaces the cache and
        // opens the menu, and any other ret or a network error is dropped without a message.
        if (TextUtils.isEmpty(companyId)) {
            Toast.makeText(this, getString(R.string.tip_no_company_contact), Toast.LENGTH_LONG).show();
        } else {
            // 联网查询
            ContactsListParam param = new ContactsListParam();
            param.setAudit(1);
            param.setEpid(companyId);
            ApiRequest<ContactsListResult> request = new ApiRequest<>(ApiUrls.contactListUrl, param,
                    ContactsListResult.class, null, new Listener<ContactsListResult>() {
                @Override
                public void onResponse(ContactsListResult response) {
                    if (response.getRet() == 1) {
                        contacts.clear();
                        contacts.addAll(response.getBody());
                        showContacts();
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    private void showContacts() {
        // A null cache gives the no-data toast and an empty one the no-contact toast. Otherwise
        // names and phones are copied in contact order for the menu.
        if (contacts == null) {
            Toast.makeText(this, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
        } else if (contacts.size() == 0) {
            Toast.makeText(this, R.string.tip_no_contact, Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<String> temp = new ArrayList<>();
            ArrayList<String> tempPhone = new ArrayList<>();
            for (ContactsListResult.ContactsListresult info : contacts) {
                temp.add(info.getUsername());
                tempPhone.add(info.getTele());
            }
            String[] names = temp.toArray(new String[contacts.size()]);
            String[] phones = tempPhone.toArray(new String[contacts.size()]);
            showContactMenu(getString(R.string.tip_company_contact), names, phones, true);
        }
    }


    /**
     * 获取需要提交到服务器的参数
     */
    private void fillParam(ReleaseEditDelegationParam param, int formatsType) {
        // wtid is set only by an earlier phone check. It is sent together with invalidFlag, so
        // both reflect the latest check.
        if (!TextUtils.isEmpty(wtid)) {
            param.setWtid(wtid);
            param.setIfwuxiao("" + invalidFlag);
        }
        //---------委托人信息--------
        StringBuffer linkmansinfo = new StringBuffer();
        for (int i = 0; i < linkMen.size(); i++) {
            DelegationDetailsResult.BodyEntity.LinkManListEntity temp = linkMen.get(i);
            linkmansinfo.append(temp.getTruename() + ","
                    + temp.getPhone());
            if (i != linkMen.size() - 1) {
                linkmansinfo.append(";");
            }
        }
        // Only the first contact's id number and address are sent, and the other rows contribute
        // name and phone only.
        if (linkMen.size() != 0) {
            param.setIdnumber(linkMen.get(0).getIdnumber());
            param.setAddress(linkMen.get(0).getAddress());
        }
        param.setLinkmansinfo(linkmansinfo.toString());
        param.setEnterpriseName(companyEdit.getText().toString());
        //------------需求信息--------------
        param.setTypeid(formatsType);
        // The industry is the spinner tag parsed to an int, and a value of -1 is not sent.
        int type = Integer.valueOf(industrySpinner.getTag().toString());
        if (type != -1) {
            param.setEnterpriseType(type);
        }

        param.setYxtype(dealType);

        // Business type name and the business-space mode are sent only for demand type 15.
        if (formatsType == 15) {//经营性空间才有业务类型和是否可用于经营性空间
            param.setJyyt(formatsName);
            param.setIskongzhi(jyzMode);
        }
        //面积
        if (!TextUtils.isEmpty(minArea)) {
            // Parsing removes leading zeros, so "007" is sent as "7". An empty side stays as it
            // is.
            minArea = "" + Integer.parseInt(minArea);
        }
        param.setMinarea(minArea);

        if (!TextUtils.isEmpty(maxArea)) {
            maxArea = "" + Integer.parseInt(maxArea);
        }
        param.setMaxarea(maxArea);
        //价格
        if (formatsType != 13 && dealType == 1) {
            param.setMaxpriceUnit(Integer.valueOf(priceSpinner.getTag().toString()));
        }
        // The price is sent as a float, so "12.5" becomes 12.5f. An empty field sends no price.
        if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
            param.setMaxprice(Float.parseFloat(priceEdit.getText().toString()));
        }
        //最晚使用时间
        if (lastTimeMode == 2) {
            param.setYjrz(Integer.valueOf(lastTimeSpinner.getTag().toString()));
        } else if (lastTimeMode == 1) {//后台以4作为立即使用
            param.setYjrz(4);
        }

        param.setRequirements(otherEdit.getText().toString());
        if (!TextUtils.isEmpty(cityIds)) {
            param.setYxarea(cityIds);
        }

    }

    /**
     * 判断输入
     */
    private boolean validateInput() {
        //--------验证联系人信息-----------
        collectContacts(false, false, false, false);
        // Rows are collected first so the checks see typed values. Name and phone are required on
        // every row, while the id number is optional but must pass IdCardUtil when given.
        for (DelegationDetailsResult.BodyEntity.LinkManListEntity info : linkMen) {
            if (TextUtils.isEmpty(info.getTruename())) {
                Toast.makeText(this, R.string.hint_contact_name, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(info.getPhone())) {
                Toast.makeText(this, R.string.hint_contact_phone, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!TextUtils.isEmpty(info.getIdnumber()) && !IdCardUtil.isValidIdCard(info.getIdnumber())) {
                Toast.makeText(this, R.string.id_num_pattern, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //验证不同联系人的电话号码是否相同
        for (int i = 0; i < linkMen.size(); i++) {
            for (int j = i + 1; j < linkMen.size(); j++) {
                if (i != j && linkMen.get(i).getPhone().equals(linkMen.get(j).getPhone())) {
                    Toast.makeText(this, R.string.tip_no_same_phone, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }

        //---------验证需求信息------------
        int type = Integer.valueOf(formatsSpinner.getTag().toString());
        // A tag of -1 means no demand type has been chosen yet.
        if (type == -1) {
            Toast.makeText(this, R.string.hint_type, Toast.LENGTH_SHORT).show();
            return false;
        }
        minArea = leftAreaEdit.getText().toString();
        maxArea = rightAreaEdit.getText().toString();
        // At least one area bound is required. When both are given, 0 to 0 is refused, and so is
        // min above max, as with 100 and 50. When only one is given, it may not be "0".
        if (TextUtils.isEmpty(minArea) && TextUtils.isEmpty(maxArea)) {
            Toast.makeText(this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
            return false;
        } else if (!TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)) {
            Integer min = Integer.parseInt(minArea);
            Integer max = Integer.parseInt(maxArea);
            if (min == 0 && max == 0) {
                Toast.makeText(this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
                return false;
            }
            if (min > max) {
                Toast.makeText(this, R.string.hint_square_compare, Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (TextUtils.isEmpty(minArea) && maxArea.equals("0")) {
            Toast.makeText(this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(maxArea) && minArea.equals("0")) {
            Toast.makeText(this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
            return false;
        }

        //只有在有填写价格的情况下才验证单位
        if (!TextUtils.isEmpty(priceEdit.getText().toString()) && !"0".equals(priceEdit.getText().toString()) && dealType == 1) {
            int priceTagInt = Integer.valueOf(priceSpinner.getTag().toString());
            if (priceTagInt < 1) {
                Toast.makeText(this, R.string.hint_price_unit, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The reverse rule: while renting, a chosen unit requires a price other than empty or "0".
        if (dealType == 1) {
            int priceTagInt = Integer.valueOf(priceSpinner.getTag().toString());
            if (priceTagInt >= 1) {
                if (TextUtils.isEmpty(priceEdit.getText().toString()) || "0".equals(priceEdit.getText().toString())) {
                    Toast.makeText(this, "请填写价格", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // At least one release area must come back from the city chooser.
        if (TextUtils.isEmpty(cityIds)) {
            Toast.makeText(this, R.string.select_delegation_area_title, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    // 加载行业信息
    private void loadIndustries() {
        // Sends an empty BaseParam. On ret 1 with a body, the list is replaced. A null response,
        // another ret or a null body each show a toast, and the list keeps its earlier content.
        BaseParam param = new BaseParam();
        ApiRequest<IndustryInfoResult> industryRequest = new ApiRequest<>(ApiUrls.industryInfoUrl, param,
                IndustryInfoResult.class, null, new Listener<IndustryInfoResult>() {
            @Override
            public void onResponse(IndustryInfoResult response) {
                if (response == null || response.getRet() != 1) {
                    Toast.makeText(ReleaseDelegationActivity.this, "获取行业信息失败，请稍候再试~", Toast.LENGTH_SHORT).show();
                } else {
                    if (response.getBody() != null) {
                        industryList.clear();
                        industryList.addAll(response.getBody());
                    } else {
                        Toast.makeText(ReleaseDelegationActivity.this, R.string.tip_no_industry_data, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ReleaseDelegationActivity.this, error.getMessage(),
                        Toast.LENGTH_SHORT).show();

            }
        });
        industryRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(industryRequest);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onGetContract(int pos) {
        // The row index is stored before the menu opens, so the pick is written to the right row.
        // Cached contacts are reused, and the server is asked only when the cache is empty.
        contactIndex = pos;
        if (contacts != null && contacts.size() != 0) {
            showContacts();
        } else {
            loadContacts();
        }

    }


    @Override
    public void onDeleteContact(int position) {
        // linkMen is rebuilt from the rows, the deleted entry is removed from it and the adapter
        // is refreshed, so the list and the screen stay in step.
        collectContacts(false, false, false, false);
        // linkMen has just been rebuilt in row order, so the adapter position indexes the right
        // entry.
        linkMen.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onContractInfoChanged(int position, String name, String phone) {
        // Stores the row being checked before the request. The answer's handling of that row
        // depends on contactPos, and 0 means the first contact.
        KeyboardUtils.hideKeyboard(this);
        contactPos = position;
        checkContactPhone(name, phone);
    }


    /**
     * Sends "name,phone" with act "add". A ret other than 1 is ignored and network errors are only
     * logged. A successful check first resets invalidFlag and wtid, so only the latest answer
     * decides them. Checks other than "1" blank the checked row's phone through
     * refreshContactsAndNotify.
     */
    private void checkContactPhone(final String name, final String phone) {
        CheckPhoneParam param = new CheckPhoneParam();
        param.setLinkmansinfo(name + "," + phone);
        param.setAct("add");
        ApiRequest<CheckPhoneResult> request = new ApiRequest<>(ApiUrls.wtNewCheckTelUrl, param, CheckPhoneResult.class, null,
                new Listener<CheckPhoneResult>() {
                    @Override
                    public void onResponse(CheckPhoneResult response) {
                        if (response.getRet() == 1) {
                            // 验证成功
                            invalidFlag = 0;
                            wtid = "";
                            // "1" accepts the phone and resumes a pending submit. "-1" on the
                            // first contact stores wtid and offers the cooperation dialog, and on
                            // other rows it blanks that row. "-2" on the first contact marks the
                            // entry invalid and resumes submit. "-3" reports a bad phone format.
                            switch (response.getCheck()) {
                                case "1":
                                    // 1：通过
                                    if (submitPending) {
                                        // 如果是提交状态，则继续提交
                                        submitPending = false;
                                        submit();
                                    }
                                    break;
                                case "-1":
                                    submitPending = false;
                                    if (contactPos == 0) {
                                        wtid = "" + response.getWtid();
                                        // On the first contact only the phone is blanked, and the
                                        // name, id number and address stay for the dialog that
                                        // follows.
                                        refreshContactsAndNotify(false, false, false);
                                        showCooperativeDialog();
                                    } else {
                                        Toast.makeText(ReleaseDelegationActivity.this, "您填写的备用联系方式" + phone
                                                + "已经登记过找房需求，已被过滤", Toast.LENGTH_SHORT).show();
                                        // A backup contact matching an existing request is blanked
                                        // completely: phone, name, id number and address.
                                        refreshContactsAndNotify(true, true, true);
                                    }
                                    break;
                                case "-2":
                                    // 过滤
                                    if (contactPos == 0) {
                                        invalidFlag = 1;
                                        wtid = "" + response.getWtid();
                                        if (submitPending) {
                                            // 如果是提交状态，则继续提交
                                            submitPending = false;
                                            submit();
                                        }
                                    } else {
                                        Toast.makeText(ReleaseDelegationActivity.this, "您填写的备用联系方式" + phone
                                                + "已经登记过找房需求，已被过滤", Toast.LENGTH_SHORT).show();
                                        refreshContactsAndNotify(true, true, true);
                                    }
                                    // Always clears the pending submit, including after the
                                    // resumed submit above, so a later focus change cannot start a
                                    // second submit.
                                    submitPending = false;
                                    break;
                                case "-3":
                                    submitPending = false;
                                    Toast.makeText(ReleaseDelegationActivity.this, "电话格式录入不正确", Toast.LENGTH_SHORT).show();
                                    refreshContactsAndNotify(false, false, false);

                                    break;

                            }

                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * removeFlag is always true here, so the checked row's phone is always blanked, and the three
     * flags add name, id number and address. The adapter is then refreshed, so the rows show the
     * rebuilt list.
     */
    private void refreshContactsAndNotify(boolean clearName, boolean clearId, boolean clearAddress) {
        collectContacts(true, clearName, clearId, clearAddress);
        adapter.notifyItemChanged(contactPos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 填写备注dialog
     */
    private void showCooperativeDialog() {
        // Posts wtid with the remark from the dialog. Any response closes the dialog and finishes
        // this screen, while a network error only closes the dialog and keeps the form open.
        View view = getLayoutInflater().inflate(R.layout.cooperative_tel_dialog, null);
        TextView submit = (TextView) view.findViewById(R.id.cooperative_dialog_submit);
        TextView cancel = (TextView) view.findViewById(R.id.cooperative_dialog_cancel);
        final EditText content = (EditText) view.findViewById(R.id.cooperative_dialog_conent);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CooperationBeFollowParam paramBeFollow = new CooperationBeFollowParam();
                paramBeFollow.setWtid(wtid);
                // An empty remark is still sent, as "".
                if (!TextUtils.isEmpty(content.getText().toString())) {
                    paramBeFollow.setContent(content.getText().toString());
                } else {
                    paramBeFollow.setContent("");
                }
                showLoading(false);
                ApiRequest<BaseResult> request1 = new ApiRequest<>(ApiUrls.cooperationBeFollowUrl, paramBeFollow, BaseResult.class, null,
                        new Listener<BaseResult>() {
                            @Override
                            public void onResponse(BaseResult response) {
                                dismissLoading();
                                dialog.dismiss();
                                // Finishing does not depend on the response's ret value.
                                ReleaseDelegationActivity.this.finish();

                            }
                        }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        dialog.dismiss();

                    }
                });
                request1.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request1);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Touching outside cannot close the dialog, so only the submit or cancel button can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
