/*
 * Shows CRM statistics in four switchable panels and keeps them in step with a shared filter made
 * of broker id, find range and date type. onActivityCreated builds the views and loads the first
 * panel, asks the server whether the company entry should show, then wires the listeners. Each
 * loader builds a CrmChartParam from the shared filter, sends a Volley request tagged with TAG,
 * and writes the parsed body into text views, bar-list adapters or the pie chart. Changing the
 * tab, the date range or the dropdown selection updates the filter fields and reloads whichever
 * panel selectedTab names. onDestroy cancels the pending requests that carry that tag.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CityBorkerActivity;
import com.cytarex.bspace.activity.CompanyClientActivity;
import com.cytarex.bspace.activity.ContactsListActivity;
import com.cytarex.bspace.activity.DelegationListActivity;
import com.cytarex.bspace.activity.ManageActivity;
import com.cytarex.bspace.activity.PhoneHistoryActivity;
import com.cytarex.bspace.adapter.ProportionBarAdapter;
import com.cytarex.bspace.adapter.ProportionDiffBarAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.CrmChartParam;
import com.cytarex.bspace.http.result.CrmAcquireResult;
import com.cytarex.bspace.http.result.CrmDisposeResult;
import com.cytarex.bspace.http.result.CrmPandectResult;
import com.cytarex.bspace.http.result.CrmSourceResult;
import com.cytarex.bspace.http.result.JinggengPermissionResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.PieView;
import com.cytarex.bspace.view.ViewBing;
import com.cytarex.bspace.view.ViewPeople;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the navigation entries and the title, and as the checked-change
 * listener for both radio groups, which onCheckedChanged tells apart by reference.
 */
public class TabCRMFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    //标记本类的TAG
    public static final String TAG = TabCRMFragment.class.getName();
   //委托请求码100
    public static final int DELEGATION_REQUEST_CODE = 100;
    /**
     * Receives one slice per pie colour from loadAcquire; the slice list is rebuilt on every
     * acquire response.
     */
    @InjectView(value = R.id.tabcrm_pie)
    private PieView pieChart;
    //上方图的参数类
    private CrmChartParam chartParam;
    /**
     * Dropdown content for user type 1; created once in initViews and re-added to popupContainer
     * each time the dropdown opens.
     */
    private ViewPeople peopleView;
    /**
     * Dropdown content for user type 2, reused across openings in the same way as peopleView.
     */
    private ViewBing bingView;
    /**
     * Replaced with a new PopupWindow on every showDropdown and null until the title is first
     * clicked, which is why the select listeners check it before dismissing.
     */
    private PopupWindow dropdownPopup;
    /**
     * The checked child's index, 0 to 3, becomes selectedTab and picks the visible panel.
     */
    @InjectView(value = R.id.crm_radiogroup)
    private RadioGroup tabRadioGroup;
    /**
     * Only the children at index 0, 2 and 4 change dateType.
     */
    @InjectView(value = R.id.crm_radiogroup_1)
    private RadioGroup dateRadioGroup;
    @InjectView(value = R.id.discover_title)
    private TextView discoverTitle;
    /**
     * The four panel containers below are shown one at a time by onCheckedChanged.
     */
    @InjectView(value = R.id.tabcrm_pandect)
    private LinearLayout pandectLayout;
    @InjectView(value = R.id.tabcrm_source)
    private LinearLayout sourceLayout;
    @InjectView(value = R.id.tabcrm_acquire)
    private LinearLayout acquireLayout;
    @InjectView(value = R.id.tabcrm_dispose)
    private LinearLayout disposeLayout;
    /**
     * The six entries below open other screens through onClick, each wrapped in a
     * DebouncedClickListener.
     */
    @InjectView(value = R.id.tab_crm_delegation_layout)
    private RelativeLayout delegationLayout;
    @InjectView(value = R.id.tab_crm_company_layout)
    private LinearLayout companyLayout;
    @InjectView(value = R.id.tab_crm_company_layout_vertical)
    private View companyLayoutVertical;
    @InjectView(value = R.id.tab_crm_contacts_layout)
    private LinearLayout contactsLayout;
    @InjectView(value = R.id.tab_crm_broker_layout)
    private LinearLayout brokerLayout;
    @InjectView(value = R.id.tab_crm_manage_layout)
    private LinearLayout manageLayout;
    @InjectView(value = R.id.tab_crm_call_records_layout)
    private LinearLayout callRecordsLayout;
    /**
     * Each count view below is paired with a diffnum view that showStat fills with a signed
     * change: hidden at zero, otherwise an arrow and the absolute value.
     */
    @InjectView(value = R.id.tabcrm_pandect_hqsh)
    private TextView pandectHqsh;
    @InjectView(value = R.id.tabcrm_pandect_hqsh_diffnum)
    private TextView pandectHqshDiffnum;
    @InjectView(value = R.id.tabcrm_pandect_lssh)
    private TextView pandectLssh;
    @InjectView(value = R.id.tabcrm_pandect_lssh_diffnum)
    private TextView pandectLsshDiffnum;
    @InjectView(value = R.id.tabcrm_pandect_dksh)
    private TextView pandectDksh;
    @InjectView(value = R.id.tabcrm_pandect_dksh_diffnum)
    private TextView pandectDkshDiffnum;
    @InjectView(value = R.id.tabcrm_pandect_lxsh)
    private TextView pandectLxsh;
    @InjectView(value = R.id.tabcrm_pandect_lxsh_diffnum)
    private TextView pandectLxshDiffnum;
    @InjectView(value = R.id.tabcrm_pandect_cjsh)
    private TextView pandectCjsh;
    @InjectView(value = R.id.tabcrm_pandect_cjsh_diffnum)
    private TextView pandectCjshDiffnum;
    /**
     * Has no diffnum partner; loadPandect sets its text straight from the body string without
     * parsing.
     */
    @InjectView(value = R.id.tabcrm_pandect_yjsh)
    private TextView pandectYjsh;
    @InjectView(value = R.id.tabcrm_pandect_zhsh)
    private TextView pandectZhsh;
    @InjectView(value = R.id.tabcrm_pandect_zhsh_diffnum)
    private TextView pandectZhshDiffnum;
    @InjectView(value = R.id.tabcrm_pandect_zgtrsh)
    private TextView pandectZgtrsh;
    @InjectView(value = R.id.tabcrm_pandect_zgtrsh_diffnum)
    private TextView pandectZgtrshDiffnum;
    @InjectView(value = R.id.tabcrm_pandect_scsh)
    private TextView pandectScsh;
    @InjectView(value = R.id.tabcrm_pandect_scsh_diffnum)
    private TextView pandectScshDiffnum;
    /**
     * This list is fed by loadDispose, which fills pandectLabels, pandectColors and pandectValues
     * with seven rows; loadPandect only touches the text views.
     */
    @InjectView(value = R.id.tabcrm_rec)
    private RecyclerView pandectRecycler;
    /**
     * Built in initViews over the three pandect lists; loadDispose refills those lists in place
     * and passes a scale value through setMaxValue before notifying it.
     */
    private ProportionBarAdapter pandectAdapter;
    /**
     * Shows the five rows that loadSource fills.
     */
    @InjectView(value = R.id.tabcrm_source_rec)
    private RecyclerView sourceRecycler;
    private ProportionDiffBarAdapter sourceAdapter;
    @InjectView(value = R.id.tabcrm_acquire_jpsh)
    private TextView acquireJpsh;
    @InjectView(value = R.id.tabcrm_acquire_jpsh_diffnum)
    private TextView acquireJpshDiffnum;
    @InjectView(value = R.id.tabcrm_acquire_zjlrsh)
    private TextView acquireZjlrsh;
    @InjectView(value = R.id.tabcrm_acquire_zjlrsh_diffnum)
    private TextView acquireZjlrshDiffnum;
    @InjectView(value = R.id.tabcrm_acquire_rlsh)
    private TextView acquireRlsh;
    @InjectView(value = R.id.tabcrm_acquire_rlsh_diffnum)
    private TextView acquireRlshDiffnum;
    @InjectView(value = R.id.tabcrm_acquire_zgtrsh)
    private TextView acquireZgtrsh;
    @InjectView(value = R.id.tabcrm_acquire_zgtrsh_diffnum)
    private TextView acquireZgtrshDiffnum;

    //下拉选择器时charParam需要设置的字段
    private String brokerId;
    /**
     * Stays null until a dropdown selection sets it to "1" or "2", so requests built before that
     * pass null to setFindrange.
     */
    private String findRange;
    /**
     * Sum of acquireValues from the latest acquire response; as a float, 360 divided by it is a
     * float division.
     */
    private float totalCount;
    /**
     * Sweep angle per unit count, 360 / totalCount; only computed when the total is nonzero.
     */
    private float degreesPerUnit;
    /**
     * Full display height in pixels, saved in initViews and used to size the people view to 70% of
     * the screen.
     */
    private int screenHeight;
    /**
     * One vertical container reused by every popup; showDropdown empties it before refilling.
     */
    private LinearLayout popupContainer;
    /**
     * Declared as List but created as ArrayList, so the (ArrayList) casts in initViews succeed;
     * these list objects are cleared and refilled, never reassigned.
     */
    private List<String> pandectLabels = new ArrayList<>();
    private List<Integer> pandectColors = new ArrayList<>();
    private List<Integer> pandectValues = new ArrayList<>();
    /**
     * Index-aligned with sourceColors, sourceValues and sourceDiffnums: entry i of each belongs to
     * the same row.
     */
    private List<String> sourceLabels = new ArrayList<>();
    private List<Integer> sourceColors = new ArrayList<>();
    private List<Integer> sourceValues = new ArrayList<>();
    private List<Integer> sourceDiffnums = new ArrayList<>();
    /**
     * Index i colours the slice for acquireValues[i]; both arrays hold four entries, and the pie
     * loops run over pieColors.length.
     */
    private int[] pieColors = {0xff7beaba, 0xff86d2fe, 0xffffe064, 0xffa7ed87};
    /**
     * Keeps the counts from the last successful acquire response, since a failed or non-1 response
     * still redraws the pie from these values.
     */
    private int[] acquireValues = {0, 0, 0, 0};
    private ArrayList<PieView.PieSlice> pieSlices = new ArrayList<>();
    /**
     * Index of the visible panel: 0 pandect, 1 source, 2 acquire, 3 dispose; every reload switch
     * dispatches on it.
     */
    private int selectedTab = 0;
    /**
     * Starts at 2, the same value the date option at child index 2 sets.
     */
    private int dateType = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent with attachToRoot false leaves attaching the returned view to the
        // fragment framework.
        return inflater.inflate(R.layout.fragment_tabcrm, null, false);
    }

    @Override
    public void onDestroy() {
        // Volley does not deliver responses for requests cancelled here, so pending loads with
        // this tag stop reaching the listeners once the fragment is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);// 取消请求
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews creates peopleView and bingView, which bindListeners then
        // attaches select listeners to; swapping the calls would dereference null fields.
        initViews();
        initPermission();
        bindListeners();
    }

    private void initPermission() {
        // Fires the permission request once; its result only toggles companyLayout.
        loadJingGengPermission();
    }

    private void initViews() {
        // The dropdown filter starts on the logged-in user's id; findRange stays unset until a
        // selection.
        brokerId = PreferUserUtils.getInstance(getActivity()).getUserId();
        peopleView = new ViewPeople(getActivity());
        bingView = new ViewBing(getActivity());
        popupContainer = new LinearLayout(getActivity());
        popupContainer.setOrientation(LinearLayout.VERTICAL);
        // Reads the display size in pixels so the bar rows can be sized to the free screen area.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDPI = dm.densityDpi;
        //列表可用的高度与宽度：屏幕尺寸减去状态栏及其余固定区域
        int rec_height = screenHeight - ViewUtil.getStatusBarHeight(this.getActivity()) - ViewUtil.dpToPxTruncated(this.getActivity(), 12) * 5 - ViewUtil.dpToPxTruncated(this.getActivity(), 84)
                - ViewUtil.dpToPxTruncated(this.getActivity(), 136) - ViewUtil.dpToPxTruncated(this.getActivity(), 49) - ViewUtil.dpToPxTruncated(this.getActivity(), 40);
        // Width left for a bar after fixed margins of 48+72+30+24+30 = 204 dp; at two pixels per
        // dp on a 1080-pixel screen that leaves 1080 - 408 = 672. The height above subtracts the
        // status bar and 12×5+84+136+49+40 = 369 dp; at two pixels per dp, a 1920-pixel screen
        // with a 48-pixel status bar gives 1920 - 48 - 738 = 1134.
        int rec_width = screenWidth - ViewUtil.dpToPxTruncated(this.getActivity(), 48) - ViewUtil.dpToPxTruncated(this.getActivity(), 72) - ViewUtil.dpToPxTruncated(this.getActivity(), 30)
                - ViewUtil.dpToPxTruncated(this.getActivity(), 24) - ViewUtil.dpToPxTruncated(this.getActivity(), 30);
        //设置pandect条目的高度与宽度
        pandectRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row height is rec_height / 7 because loadDispose fills seven rows; with 1134 pixels that
        // is 162 per row.
        pandectAdapter = new ProportionBarAdapter((ArrayList<String>) pandectLabels, (ArrayList<Integer>) pandectColors, (ArrayList<Integer>) pandectValues, this.getActivity(), rec_width, rec_height / 7);
        pandectRecycler.setAdapter(pandectAdapter);
        // Returning true consumes every touch, so the list never scrolls or reacts to taps; the
        // row heights are computed so all rows fit the free area instead.
        pandectRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //设置来源条目的高度与宽度
        sourceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Five source rows share the height, so 1134 / 5 gives 226 pixels per row after integer
        // division.
        sourceAdapter = new ProportionDiffBarAdapter((ArrayList<String>) sourceLabels, (ArrayList<Integer>) sourceColors, (ArrayList<Integer>) sourceValues, sourceDiffnums, this.getActivity(), rec_width, rec_height / 5);
        sourceRecycler.setAdapter(sourceAdapter);
        // Blocks touches exactly as on the pandect list.
        sourceRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Loads tab 0 right away, matching selectedTab's initial value, before any listener is
        // bound.
        loadPandect();
    }

    private void bindListeners() {
        // DebouncedClickListener forwards to this fragment's onClick.
        delegationLayout.setOnClickListener(new DebouncedClickListener(this));//点委托是跳转页面
        companyLayout.setOnClickListener(new DebouncedClickListener(this));//点公司客户是跳转页面
        contactsLayout.setOnClickListener(new DebouncedClickListener(this));//点联系人是跳转页面
        brokerLayout.setOnClickListener(new DebouncedClickListener(this));//点经纪人页面跳转
        manageLayout.setOnClickListener(new DebouncedClickListener(this));//点业务管理是跳转页面
        callRecordsLayout.setOnClickListener(new DebouncedClickListener(this));//点通话记录跳转页面
        // Both radio groups report to onCheckedChanged, which tells them apart by reference.
        tabRadioGroup.setOnCheckedChangeListener(this);
        dateRadioGroup.setOnCheckedChangeListener(this);//选择日期范围
        discoverTitle.setOnClickListener(new DebouncedClickListener(this));//点标题弹出筛选下拉

        //经纪人的模式切换.
        bingView.setOnSelectListener(new ViewBing.OnSelectListener() {
            @Override
            public void onSelect(String cityId, String cityName) {
                // The ids pick the filter: "0000" clears brokerId with range "1", "1111" uses the
                // logged-in user's id with range "2", and any other id becomes brokerId with range
                // "1". For example, selecting id "57" sends brokerid "57" and findrange "1".
                if ("0000".equals(cityId)) {
                    findRange = "1";
                    brokerId = "";
                } else if ("1111".equals(cityId)) {
                    findRange = "2";
                    brokerId = PreferUserUtils.getInstance(getActivity()).getUserId();
                } else {
                    findRange = "1";
                    brokerId = cityId;
                }
                // The popup may not exist yet or may already be closed, so it is checked before
                // dismissing.
                if (dropdownPopup != null && dropdownPopup.isShowing()) {
                    dropdownPopup.dismiss();
                }
                // Reloads only the visible panel with the new filter; other panels refresh when
                // their tab is selected.
                switch (selectedTab) {
                    case 0:
                        loadPandect();
                        break;
                    case 1:
                        loadSource();
                        break;
                    case 2:
                        loadAcquire();
                        break;
                    case 3:
                        loadDispose();
                        break;
                }
            }
        });
        //人员模式切换
        peopleView.setOnSelectListener(new ViewPeople.OnSelectListener() {
            @Override
            public void onSelect(String cateName, String typeId, String brokerName) {
                // "0000" and "1111" on typeId act as in the bing listener; otherwise brokerName
                // decides: "2222" takes typeId as brokerId with range "1", "3333" takes typeId
                // with range "2", and anything else uses brokerName itself with range "1". So
                // typeId "9" with brokerName "3333" sends brokerid "9" and findrange "2".
                if ("0000".equals(typeId)) {
                    brokerId = "";
                    findRange = "1";
                } else if ("1111".equals(typeId)) {
                    brokerId = PreferUserUtils.getInstance(getActivity()).getUserId();
                    findRange = "2";
                } else if ("2222".equals(brokerName)) {
                    brokerId = typeId;
                    findRange = "1";
                } else if ("3333".equals(brokerName)) {
                    brokerId = typeId;
                    findRange = "2";
                } else {
                    brokerId = brokerName;
                    findRange = "1";
                }
                if (dropdownPopup != null && dropdownPopup.isShowing()) {
                    dropdownPopup.dismiss();
                }
                // Uses the same reload dispatch as the bing listener.
                switch (selectedTab) {
                    case 0:
                        loadPandect();
                        break;
                    case 1:
                        loadSource();
                        break;
                    case 2:
                        loadAcquire();
                        break;
                    case 3:
                        loadDispose();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click, including the title, is refused with a toast when no user id is stored, so
        // the dropdown and navigation need a logged-in user.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUserId())) {
            Toast.makeText(getActivity(), "还没有登录", Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.discover_title:
                    // Ignores a tap while the popup is open; the arrow swaps to the pack-up image
                    // before showing, and the dismiss listener swaps it back.
                    if (dropdownPopup == null || !dropdownPopup.isShowing()) {
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.find_top_middle_dropdown_pack_up_2);
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // setCompoundDrawables draws with the drawable's current bounds, which is
                        // why they are set from its minimum size first.
                        discoverTitle.setCompoundDrawables(null, null, drawable, null);
                        showDropdown();
                    }
                    break;
                case R.id.tab_crm_delegation_layout:
                    // Records an analytics event under this id before opening the delegation list;
                    // each entry below uses its own id.
                    MobclickAgent.onEvent(getActivity(), "283");
                    // Started for a result with DELEGATION_REQUEST_CODE; the other entries use
                    // plain startActivity.
                    startActivityForResult(new Intent(getActivity(), DelegationListActivity.class), DELEGATION_REQUEST_CODE);
                    break;
                case R.id.tab_crm_manage_layout:
                    MobclickAgent.onEvent(getActivity(), "284");
                    startActivity(new Intent(getActivity(), ManageActivity.class));
                    break;
                case R.id.tab_crm_call_records_layout:
                    MobclickAgent.onEvent(getActivity(), "285");
                    startActivity(new Intent(getActivity(), PhoneHistoryActivity.class));
                    break;
                case R.id.tab_crm_broker_layout:
                    MobclickAgent.onEvent(getActivity(), "286");
                    startActivity(new Intent(getActivity(), CityBorkerActivity.class));
                    break;
                case R.id.tab_crm_company_layout:
                    MobclickAgent.onEvent(getActivity(), "287");
                    startActivity(new Intent(getActivity(), CompanyClientActivity.class));
                    break;
                case R.id.tab_crm_contacts_layout:
                    MobclickAgent.onEvent(getActivity(), "288");
                    startActivity(new Intent(getActivity(), ContactsListActivity.class));
                    break;
            }
        }
    }

    //点击下拉时显示popupwindow
    private void showDropdown() {
        // Clearing first is needed because the container and both selector views are reused, and a
        // view that still has a parent cannot be added again.
        popupContainer.removeAllViews();
        // A missing or non-numeric user type reads as 0. Types other than 1 or 2 get only the gray
        // blank area.
        if (NumberParser.parseInt(PreferUserUtils.getInstance(getActivity()).getUserType()) == 1) {
            // The people list takes 70% of the display height, e.g. 1344 pixels on a 1920-pixel
            // screen, leaving the rest to the gray filler.
            popupContainer.addView(peopleView, LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7));
            // setData then invalidate refresh the reused view's contents on each opening.
            peopleView.setData();
            peopleView.invalidate();
        } else if (NumberParser.parseInt(PreferUserUtils.getInstance(getActivity()).getUserType()) == 2) {
            popupContainer.addView(bingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bingView.setData();
            bingView.invalidate();
        }
        // The gray filler covers the space below the selector; tapping it closes the popup.
        TextView blankView = new TextView(getActivity());
        blankView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent_gray));
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, when it already holds the popup created below.
                dropdownPopup.dismiss();
            }
        });
        // MATCH_PARENT height lets the filler take whatever space the selector leaves.
        popupContainer.addView(blankView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // A new window is created each time over the same container; the final true makes it
        // focusable.
        dropdownPopup = new PopupWindow(popupContainer, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the popup handles outside touches; #00ffffff is fully
        // transparent, so only the filler's gray shows.
        dropdownPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        dropdownPopup.setAnimationStyle(R.style.PopupWindowAnimation);//设置显示隐藏动画
        dropdownPopup.setFocusable(true); // 设置PopupWindow可获得焦点
        dropdownPopup.setOutsideTouchable(true); // 设置PopupWindow外部可点击
        // Runs on every dismissal path, whether filler tap, outside touch, back key or a
        // selection, and restores the dropdown arrow.
        dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.find_top_middle_dropdown_2);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //这几个位置分别代表左上右下
                discoverTitle.setCompoundDrawables(null, null, drawable, null);
            }
        });
        // Anchors the popup's top-left to the bottom-left of the title with no offset.
        dropdownPopup.showAsDropDown(discoverTitle, 0, 0);
    }

    //总况
    private void loadPandect() {
        // Fills the pandect text views; the request body comes from the current filter via
        // buildChartParam.
        ApiRequest<CrmPandectResult> request = new ApiRequest<>(ApiUrls.wtyxCountsUrl, buildChartParam(), CrmPandectResult.class,
                null, new Response.Listener<CrmPandectResult>() {
            @Override
            public void onResponse(CrmPandectResult result) {
                // ret 1 means the body is usable; any other ret shows the server message, and a
                // null body leaves the views as they were.
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {
                        CrmPandectResult.BodyEntity entity = result.getBody();
                        // Each showStat pair sets a count and its signed change; both strings go
                        // through NumberParser.parseInt first.
                        showStat(pandectHqsh, pandectHqshDiffnum, NumberParser.parseInt(entity.getHqsh()), NumberParser.parseInt(entity.getHqsh_diffnum()));
                        showStat(pandectLssh, pandectLsshDiffnum, NumberParser.parseInt(entity.getLssh()), NumberParser.parseInt(entity.getLssh_diffnum()));
                        showStat(pandectDksh, pandectDkshDiffnum, NumberParser.parseInt(entity.getDksh()), NumberParser.parseInt(entity.getDksh_diffnum()));
                        showStat(pandectLxsh, pandectLxshDiffnum, NumberParser.parseInt(entity.getLxsh()), NumberParser.parseInt(entity.getLxsh_diffnum()));
                        showStat(pandectCjsh, pandectCjshDiffnum, NumberParser.parseInt(entity.getCjsh()), NumberParser.parseInt(entity.getCjsh_diffnum()));
                        // Unlike the others, yjsh is shown as the raw string with no change
                        // indicator.
                        pandectYjsh.setText(entity.getYjsh());
                        showStat(pandectZhsh, pandectZhshDiffnum, NumberParser.parseInt(entity.getZhsh()), NumberParser.parseInt(entity.getZhsh_diffnum()));
                        showStat(pandectZgtrsh, pandectZgtrshDiffnum, NumberParser.parseInt(entity.getZgtrsh()), NumberParser.parseInt(entity.getZgtrsh_diffnum()));
                        showStat(pandectScsh, pandectScshDiffnum, NumberParser.parseInt(entity.getScsh()), NumberParser.parseInt(entity.getScsh_diffnum()));
                    }
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Network and parse errors are ignored, so the panel keeps its previous numbers.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The tag lets onDestroy cancel this request.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void showStat(TextView stat, TextView diffStat, int statValue, int diffStatValue) {
        // Concatenating with "" turns the int into text; passing an int straight to setText would
        // be read as a string resource id.
        stat.setText("" + statValue);
        // A zero change hides the indicator. Example: -3 shows the decline arrow and "3", while 5
        // shows the rise arrow and "5". Math.abs leaves Integer.MIN_VALUE negative.
        if (diffStatValue == 0) {
            diffStat.setVisibility(View.GONE);
        } else {
            if (diffStatValue > 0) {
                diffStat.setCompoundDrawables(getArrowDrawable(true), null, null, null);
            } else {
                diffStat.setCompoundDrawables(getArrowDrawable(false), null, null, null);
            }
            diffStat.setVisibility(View.VISIBLE);
            diffStat.setText("" + Math.abs(diffStatValue));
        }
    }

    /**
     * Loads a fresh drawable per call and gives it bounds at its minimum size, which
     * setCompoundDrawables needs in order to draw it.
     */
    private Drawable getArrowDrawable(boolean isRise) {
        Drawable drawable;
        if (isRise) {
            drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.crm_arrow_rise);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.crm_arrow_decline);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    //来源
    private void loadSource() {
        // The five rows are reset to fixed labels and colours with zero values before the request,
        // so a failed or non-1 response leaves the lists at zero.
        sourceLabels.clear();
        sourceLabels.add("web");
        sourceLabels.add("app");
        sourceLabels.add("M站");
        sourceLabels.add("经纪人录入");
        sourceLabels.add("呼叫中心录入");

        sourceColors.clear();
        sourceColors.add(0xff86d2fe);
        sourceColors.add(0xff7beaba);
        sourceColors.add(0xffa7ed87);
        sourceColors.add(0xffffb685);
        sourceColors.add(0xffffa1ae);

        sourceValues.clear();
        sourceValues.add(0);
        sourceValues.add(0);
        sourceValues.add(0);
        sourceValues.add(0);
        sourceValues.add(0);

        sourceDiffnums.clear();
        sourceDiffnums.add(0);
        sourceDiffnums.add(0);
        sourceDiffnums.add(0);
        sourceDiffnums.add(0);
        sourceDiffnums.add(0);

        // Response values are added in label order, so index 2 (getMweb) sits under "M站" and index
        // 4 (getHjzxlr) under "呼叫中心录入".
        ApiRequest<CrmSourceResult> request = new ApiRequest<>(ApiUrls.sourceCountUrl, buildChartParam(), CrmSourceResult.class,
                null, new Response.Listener<CrmSourceResult>() {
            @Override
            public void onResponse(CrmSourceResult result) {
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {
                        sourceValues.clear();
                        sourceValues.add(NumberParser.parseInt(result.getBody().getWeb()));
                        sourceValues.add(NumberParser.parseInt(result.getBody().getApp()));
                        sourceValues.add(NumberParser.parseInt(result.getBody().getMweb()));
                        sourceValues.add(NumberParser.parseInt(result.getBody().getJjrlr()));
                        sourceValues.add(NumberParser.parseInt(result.getBody().getHjzxlr()));

                        sourceDiffnums.clear();
                        sourceDiffnums.add(NumberParser.parseInt(result.getBody().getWeb_diffnum()));
                        sourceDiffnums.add(NumberParser.parseInt(result.getBody().getApp_diffnum()));
                        sourceDiffnums.add(NumberParser.parseInt(result.getBody().getMweb_diffnum()));
                        sourceDiffnums.add(NumberParser.parseInt(result.getBody().getJjrlr_diffnum()));
                        sourceDiffnums.add(NumberParser.parseInt(result.getBody().getHjzxlr_diffnum()));

                        if (sourceValues.size() == 5 && sourceDiffnums.size() == 5) {
                            int max = sourceValues.get(0);
                            for (int i = 1; i < sourceValues.size() - 1; i++) {
                                if (max < sourceValues.get(i)) {
                                    max = sourceValues.get(i);
                                }
                            }
                            // The adapter is only told about new data here, after a successful
                            // response with a body.
                            sourceAdapter.setMaxValue(max);
                            sourceAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //获取
    private void loadAcquire() {
        // Fills four count views and rebuilds the pie from acquireValues.
        ApiRequest<CrmAcquireResult> request = new ApiRequest<>(ApiUrls.obtainCountUrl, buildChartParam(), CrmAcquireResult.class,
                null, new Response.Listener<CrmAcquireResult>() {
            @Override
            public void onResponse(CrmAcquireResult result) {
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {
                        // The array order jpsh, rlsh, zjlrsh, zgtrsh pairs with pieColors by
                        // index.
                        acquireValues[0] = NumberParser.parseInt(result.getBody().getJpsh());
                        acquireValues[1] = NumberParser.parseInt(result.getBody().getRlsh());
                        acquireValues[2] = NumberParser.parseInt(result.getBody().getZjlrsh());
                        acquireValues[3] = NumberParser.parseInt(result.getBody().getZgtrsh());
                        showStat(acquireJpsh, acquireJpshDiffnum, acquireValues[0], NumberParser.parseInt(result.getBody().getJpsh_diffnum()));
                        showStat(acquireRlsh, acquireRlshDiffnum, acquireValues[1], NumberParser.parseInt(result.getBody().getRlsh_diffnum()));
                        showStat(acquireZjlrsh, acquireZjlrshDiffnum, acquireValues[2], NumberParser.parseInt(result.getBody().getZjlrsh_diffnum()));
                        showStat(acquireZgtrsh, acquireZgtrshDiffnum, acquireValues[3], NumberParser.parseInt(result.getBody().getZgtrsh_diffnum()));
                    }
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs after the ret check whatever its outcome, so a non-1 response still redraws
                // the pie from the previously stored counts.
                pieSlices.clear();
                totalCount = 0;
                for (int i = 0; i < acquireValues.length; i++) {
                    totalCount = totalCount + acquireValues[i];
                }

                // With no counts the pie shows four equal 90-degree slices instead of dividing by
                // zero.
                if (totalCount == 0) {
                    for (int i = 0; i < pieColors.length; i++) {
                        PieView.PieSlice slice = new PieView.PieSlice();
                        slice.setColor(pieColors[i]);
                        slice.setSweepAngle(90.0f);
                        pieSlices.add(slice);
                    }
                } else {
                    // Example: counts 10, 20, 30, 60 give a total of 120 and 3 degrees per unit,
                    // so the slices sweep 30, 60, 90 and 180 degrees, adding up to 360.
                    degreesPerUnit = 360.0f / totalCount;
                    for (int i = 0; i < pieColors.length; i++) {
                        PieView.PieSlice slice = new PieView.PieSlice();
                        slice.setColor(pieColors[i]);
                        slice.setSweepAngle(degreesPerUnit * acquireValues[i]);
                        pieSlices.add(slice);
                    }
                }
                // The same list object is passed each time after being cleared and refilled.
                pieChart.setData(pieSlices);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Fills the seven-row list in pandectRecycler; labels, colours and zero values are reset
     * first, as in loadSource.
     */
    private void loadDispose() {
        pandectLabels.clear();
        pandectLabels.add("带看");
        pandectLabels.add("立项");
        pandectLabels.add("删除");
        pandectLabels.add("转给他人");
        pandectLabels.add("发起合作");
        pandectLabels.add("和联系人沟通");
        pandectLabels.add("未处理");

        pandectColors.clear();
        pandectColors.add(0xff86d2fe);
        pandectColors.add(0xff7beaba);
        pandectColors.add(0xffa7ed87);
        pandectColors.add(0xffffe064);
        pandectColors.add(0xffffb685);
        pandectColors.add(0xffa7ed87);
        pandectColors.add(0xffdae2e2);

        pandectValues.clear();
        pandectValues.add(0);
        pandectValues.add(0);
        pandectValues.add(0);
        pandectValues.add(0);
        pandectValues.add(0);
        pandectValues.add(0);
        pandectValues.add(0);
        // Values are added in label order: dksh, lxsh, scsh, zgtrsh, fqzbsh, lxrgtsh, wclsh fill
        // rows 0 to 6.
        ApiRequest<CrmDisposeResult> request = new ApiRequest<>(ApiUrls.processCountUrl, buildChartParam(), CrmDisposeResult.class, null, new Response.Listener<CrmDisposeResult>() {
            @Override
            public void onResponse(CrmDisposeResult result) {
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {
                        pandectValues.clear();
                        pandectValues.add(NumberParser.parseInt(result.getBody().getDksh()));
                        pandectValues.add(NumberParser.parseInt(result.getBody().getLxsh()));
                        pandectValues.add(NumberParser.parseInt(result.getBody().getScsh()));
                        pandectValues.add(NumberParser.parseInt(result.getBody().getZgtrsh()));
                        pandectValues.add(NumberParser.parseInt(result.getBody().getFqzbsh()));
                        pandectValues.add(NumberParser.parseInt(result.getBody().getLxrgtsh()));
                        pandectValues.add(NumberParser.parseInt(result.getBody().getWclsh()));
                        if (pandectValues.size() == 7) {
                            int max = pandectValues.get(0);
                            for (int i = 1; i < pandectValues.size() - 1; i++) {
                                if (max < pandectValues.get(i)) {
                                    max = pandectValues.get(i);
                                }
                            }
                            pandectAdapter.setMaxValue(max);
                            pandectAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button's child index; that index becomes selectedTab, shows exactly
        // one of the four panels and reloads it.
        if (group == tabRadioGroup) {
            for (int i = 0; i < tabRadioGroup.getChildCount(); i++) {
                if (tabRadioGroup.getChildAt(i).getId() == checkedId) {
                    selectedTab = i;
                    switch (i) {
                        case 0:
                            // Each case logs its own analytics event id before switching panels.
                            MobclickAgent.onEvent(getActivity(), "279");
                            pandectLayout.setVisibility(View.VISIBLE);
                            sourceLayout.setVisibility(View.GONE);
                            acquireLayout.setVisibility(View.GONE);
                            disposeLayout.setVisibility(View.GONE);
                            loadPandect();
                            break;
                        case 1:
                            MobclickAgent.onEvent(getActivity(), "280");
                            pandectLayout.setVisibility(View.GONE);
                            sourceLayout.setVisibility(View.VISIBLE);
                            acquireLayout.setVisibility(View.GONE);
                            disposeLayout.setVisibility(View.GONE);
                            loadSource();
                            break;
                        case 2:
                            MobclickAgent.onEvent(getActivity(), "281");
                            pandectLayout.setVisibility(View.GONE);
                            sourceLayout.setVisibility(View.GONE);
                            acquireLayout.setVisibility(View.VISIBLE);
                            disposeLayout.setVisibility(View.GONE);
                            loadAcquire();
                            break;
                        case 3:
                            MobclickAgent.onEvent(getActivity(), "282");
                            pandectLayout.setVisibility(View.GONE);
                            sourceLayout.setVisibility(View.GONE);
                            acquireLayout.setVisibility(View.GONE);
                            disposeLayout.setVisibility(View.VISIBLE);
                            loadDispose();
                            break;
                    }
                    // Stops scanning once the checked child is found.
                    break;
                }
            }
        }
        // Not an else-if, but the groups are distinct objects, so at most one branch runs per
        // call.
        if (group == dateRadioGroup) {
            for (int i = 0; i < dateRadioGroup.getChildCount(); i++) {
                if (dateRadioGroup.getChildAt(i).getId() == checkedId) {
                    // Only children at 0, 2 and 4 map to date types 1, 2 and 3; a checked child at
                    // any other index keeps the current dateType, yet the tab below still reloads.
                    switch (i) {
                        case 0:
                            dateType = 1;
                            break;
                        case 2:
                            dateType = 2;
                            break;
                        case 4:
                            dateType = 3;
                            break;
                    }
                    break;
                }
            }
            // Reloads the visible panel with the new date type.
            switch (selectedTab) {
                case 0:
                    loadPandect();
                    break;
                case 1:
                    loadSource();
                    break;
                case 2:
                    loadAcquire();
                    break;
                case 3:
                    loadDispose();
                    break;
            }
        }
    }

    public CrmChartParam buildChartParam() {
        // A fresh param object is built per request from the current filter, so the object handed
        // to an earlier request is never changed by later filter edits; it is also kept in
        // chartParam.
        chartParam = new CrmChartParam();
        // The setters are chained, so each returns the param.
        chartParam.setBrokerid(brokerId).setFindrange(findRange).setDatetype(dateType);
        return chartParam;
    }

    //权限
    private void loadJingGengPermission() {
        // Sends only a BaseParam, independent of the filter.
        ApiRequest<JinggengPermissionResult> request = new ApiRequest<>(ApiUrls.checkJinggengUserUrl, new BaseParam(),
                JinggengPermissionResult.class, null, new Response.Listener<JinggengPermissionResult>() {
            @Override
            public void onResponse(JinggengPermissionResult result) {
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {
                        // 1 shows the company entry; any other value hides it with INVISIBLE,
                        // which keeps its space in the row. Errors or a non-1 ret leave it as
                        // inflated.
                        if (result.getBody().getIsJinggengUser() == 1) {
                            companyLayout.setVisibility(View.VISIBLE);
                        } else {
                            companyLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
