/*
 * Shows one broker's profile and a paged list of that broker's spaces, filtered by space type.
 * initData reads the broker id and calls loadBrokerDetail. That call fills the header, keeps the
 * share texts and the response, and hides the type buttons that have no listings. Checking the
 * chosen type button fires the RadioGroup listener, which resets paging and calls setBackVisible
 * to fetch the list. Pull-to-refresh and load-more also call setBackVisible, with pageIndex reset
 * or advanced, and results go into spaceList, which the adapter shows and the item-click handler
 * indexes. loadingDialog switches between content, empty and error states, and its reload callback
 * restarts from the detail request.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter.OnItemClickListener;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.BrokerDetailInfo;
import com.dordator.modelc.api.home.pojo.BrokersSpaceListInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.client.adapter.SpaceSearchAdapter;
import com.dordator.spaceagent.operation.space.fragment.ShareFragment;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 经纪人详情
 */
public class BrokerDetailActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {
    private static final String TAG = "BrokerDetailActivity";
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.broker_detail_head_img)
    CircleImageView brokerDetailHeadImg;

    @BindView(R2.id.broker_detail_name_tv)
    TextView brokerDetailNameTv;
    @BindView(R2.id.broker_detail_srat_img)
    ImageView brokerDetailSratImg;
    @BindView(R2.id.broker_detail_company_tv)
    TextView brokerDetailCompanyTv;
    @BindView(R2.id.broker_detail_isofficial_img)
    ImageView brokerDetailIsofficialImg;
    @BindView(R2.id.broker_detail_underarea_1)
    TextView brokerDetailUnderarea1;
    @BindView(R2.id.broker_detail_underarea_2)
    TextView brokerDetailUnderarea2;
    @BindView(R2.id.broker_detail_underarea_3)
    TextView brokerDetailUnderarea3;
    @BindView(R2.id.rb_office_building)
    RadioButton rbOfficeBuilding;
    @BindView(R2.id.rb_united_office)
    RadioButton rbUnitedOffice;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_broker_detail)
    RecyclerView recyclerBrokerDetail;
    @BindView(R2.id.ll_ta_release_housing)
    LinearLayout llTaReleaseHousing;
    @BindView(R2.id.rb_store)
    RadioButton rbStore;
    @BindView(R2.id.rb_industy)
    RadioButton rbIndusty;
    @BindView(R2.id.rg_type_select)
    RadioGroup rgTypeSelect;
    /**
     * Given to spaceAdapter at construction and indexed by the item-click handler. Page 1 results
     * replace its contents and later pages append to it, so it is changed in place rather than
     * reassigned.
     */
    private List<BrokersSpaceListInfo> spaceList = new ArrayList<>();
    private List<Map<String, Object>> spaceListMaps = new ArrayList<>();
    /**
     * Broker id from the "bid" intent extra, or 0 when the extra is absent; sent with both the
     * detail and the list requests.
     */
    private int brokerId;

    /**
     * Set only when the detail request returns code 0 with data. callBroker checks it for null,
     * and updateTypeAvailability reads its space counts.
     */
    private BaseData<BrokerDetailInfo> brokerDetailResponse;
    private BaseData<List<BrokersSpaceListInfo>> spaceListResponse;
    /**
     * Type code sent with the list request and used as the adapter label type. It is one of 11, 4,
     * 15 or 12, set by the radio listener or by updateTypeAvailability. It starts at 11 to match
     * the label type set in initViews.
     */
    private int currentType = 11;
    /**
     * pageIndex is 1-based. It is reset to 1 on refresh and on type change, and advanced by
     * load-more.
     */
    private int pageSize = 20, pageIndex = 1;
    private String sortField = "senddate", sortOrder = "DESC";

    private SpaceSearchAdapter spaceAdapter;
    View loadStateView;

    /**
     * Filled from the detail response and passed as they are to ShareFragment, so they are null if
     * sharing happens before the detail loads.
     */
    private String shareTitle, shareLink, shareContent, shareImgUrl;
    /**
     * Set to true only when all four type buttons end up hidden; nothing here sets it back to
     * false.
     */
    private boolean noBrokerSpaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_broker_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }
        // Blocks touches on the list while a refresh or load-more is running.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        setToolbar(toolbar);
        setTitle("经纪人详情", true);
        recyclerBrokerDetail.setLayoutManager(new LinearLayoutManager(this));
        spaceAdapter = new SpaceSearchAdapter(spaceList);
        spaceAdapter.setLabelType(11);
        recyclerBrokerDetail.setAdapter(spaceAdapter);

        // 隐藏 联合办公 产品
        rbUnitedOffice.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        brokerId = getIntent().getIntExtra("bid", 0);
        // The state helper wraps the list container, and passing this as the reload listener sends
        // its retry action to onReload.
        loadingDialog = SaLoadStateHelper.create(BrokerDetailActivity.this, this, R.id.broker_space_list_flContainer, true);
        loadBrokerDetail();
    }

    /**
     * Builds a load-state view from a text template and makes the enterStr part of it tappable and
     * coloured.
     */
    private void showLoadState(Context context, String msg, String enterStr) {
        loadStateView = LayoutInflater.from(context).inflate(R.layout.sa_load_state_broker_detail, null);
        TextView tv = (TextView) loadStateView.findViewById(R.id.tv_load_state);
        // The template holds the literal placeholders enterStr and message, which are replaced in
        // that order.
        String load_state = tv.getText().toString().replace("enterStr", enterStr);
        tv.setText(load_state);
        // 空数据 状态处理
        String str1 = tv.getText().toString().replace("message", msg);
        tv.setText(str1);
        // 设置部分文字点击事件
        String ss = tv.getText().toString();
        // enterStr must occur in the final text; otherwise i is -1 and setSpan throws.
        int i = ss.indexOf(enterStr);
        SpannableString spannableString = new SpannableString(ss);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
        };
        spannableString.setSpan(span, i, i + enterStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span always covers four characters from the match, whatever enterStr's
        // length, so the text must have at least i + 4 characters.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sa_Kdabc79)), i, i + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the press colour.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        rgTypeSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The checked button's child position, not its id, picks the type: 0 gives 11, 1
                // gives 4, 2 gives 15 and 3 gives 12. This agrees with updateRadioChecked only
                // while the layout lists office building, united office, store and industry in
                // that order.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        switch (i) {
                            case 0:
                                currentType = 11;
                                break;
                            case 1:
                                currentType = 4;
                                break;
                            case 2:
                                currentType = 15;
                                break;
                            case 3:
                                currentType = 12;
                                break;

                        }

                        // Any type change restarts at page 1 and reloads with isReload true, so
                        // the content area is shown before the request.
                        spaceAdapter.setLabelType(currentType);
                        pageIndex = 1;
                        spaceAdapter.clearData();
                        setBackVisible(true);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // The page number is advanced before the request and is rolled back if the
                // request fails. No loading overlay is shown, so the list stays visible while more
                // pages load.
                pageIndex = pageIndex + 1;
                setBackVisible(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh goes back to page 1 and turns load-more back on, since setBackVisible
                // turns it off once all rows are loaded.
                pageIndex = 1;
                setBackVisible(false);
                refreshLayout.setLoadmoreFinished(false);
            }
        });
        spaceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Type 4 has no case, so tapping a row does nothing for that type. The other three
                // open the space detail with their own type code.
                switch (currentType) {
                    case 11:
                        ActivityLauncher.openSpaceDetail((Context) BrokerDetailActivity.this, spaceList.get(position).getId(), 11);
                        break;
                    case 15:
                        ActivityLauncher.openSpaceDetail((Context) BrokerDetailActivity.this, spaceList.get(position).getId(), 15);
                        break;
                    case 12://产业园
                        ActivityLauncher.openSpaceDetail((Context) BrokerDetailActivity.this, spaceList.get(position).getId(), 12);
                        break;
                }
            }
        });
    }

    /**
     * 设置radio按钮  默认选中哪个
     *
     * @param brokerDetailData
     */
    private void updateRadioChecked(BaseData<BrokerDetailInfo> brokerDetailData) {
        // updateTypeAvailability may change currentType, so it runs before the switch that checks
        // the matching button. Checking a button that was not already checked fires the RadioGroup
        // listener, which starts the list request.
        updateTypeAvailability();
        switch (currentType) {
            case 11://写字楼
                rbOfficeBuilding.setChecked(true);
                break;
            case 4://联合办公
                rbUnitedOffice.setChecked(true);
                break;
            case 15://商铺
                rbStore.setChecked(true);
                break;
            case 12://工业园
                rbIndusty.setChecked(true);
                break;
            default:
                break;

        }
        // rbUnitedOffice is hidden in initViews, so in practice this depends only on the other
        // three counts.
        if (rbIndusty.getVisibility() == View.GONE && rbStore.getVisibility() == View.GONE
                && rbUnitedOffice.getVisibility() == View.GONE && rbOfficeBuilding.getVisibility() == View.GONE) {
            noBrokerSpaces = true;
        }
    }

    /**
     * Hides each type button whose count is zero and sets currentType to the first type with a
     * positive count, in the order 11, 4, 15, 12. For example, counts 0, 0, 5, 2 hide the first
     * two buttons and choose 15. If all counts are zero, currentType keeps its previous value.
     */
    private void updateTypeAvailability() {
        boolean set = false;//:一个分类默认选中后就不设置别的 就保证了最多有一个的选中
        // 如果有写字楼就写选择设置写字楼 如果没有 再判断有没有  联合办公 有就选中 没有在判断有没有商铺
        if (brokerDetailResponse.getData().getSpaceInfo().getXzlCount() > 0) {
            currentType = 11;
            set = true;
        } else {
            rbOfficeBuilding.setVisibility(View.GONE);
        }
        if (brokerDetailResponse.getData().getSpaceInfo().getLhbgCount() > 0) {
            if (!set) {
                currentType = 4;
                set = true;
            }
        } else {
            rbUnitedOffice.setVisibility(View.GONE);
        }
        if (brokerDetailResponse.getData().getSpaceInfo().getSpCount() > 0) {
            if (!set) {
                currentType = 15;
                set = true;
            }
        } else {
            rbStore.setVisibility(View.GONE);
        }

        if (brokerDetailResponse.getData().getSpaceInfo().getCfCount() > 0) {
            if (!set) {
                currentType = 12;
            }
        } else {
            rbIndusty.setVisibility(View.GONE);
        }
    }

    /**
     * 加载经纪人详情
     */
    private void loadBrokerDetail() {
        // Runs on first load and on every reload. Code 0 with data fills the screen, code -1 shows
        // the server message, and any other result changes nothing here.
        RxHomeApi.loadBrokerDetail(getUniqueId(), brokerId, new ApiSubscriber<BaseData<BrokerDetailInfo>>() {

            @Override
            public void postStickyData(BaseData<BrokerDetailInfo> brokerDetailData) {
                super.postStickyData(brokerDetailData);
                if (brokerDetailData.getCode() == 0) {
                    if (brokerDetailData.getData() != null) {
                        loadingDialog.showContent();
                        // The four share texts are kept for onLocationFailed.
                        shareTitle = brokerDetailData.getData().getShare().getTitle();
                        shareLink = brokerDetailData.getData().getShare().getShareUrl();
                        shareContent = brokerDetailData.getData().getShare().getContent();
                        shareImgUrl = brokerDetailData.getData().getShare().getImg();
                        // Stored before updateRadioChecked runs, because updateTypeAvailability
                        // reads the counts through this field.
                        brokerDetailResponse = brokerDetailData;
                        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(),
                                SpaceOptions.keepText(brokerDetailData.getData().getFace()), brokerDetailHeadImg, R.mipmap.sa_default_head);

                        setTitle(brokerDetailData.getData().getTruename() + "的店铺", true);
                        brokerDetailNameTv.setText(brokerDetailData.getData().getTruename());
                        SpaceOptions.showBrokerStars(brokerDetailData.getData().getRank(), brokerDetailSratImg);
                        brokerDetailCompanyTv.setText(brokerDetailData.getData().getCompany());

                        // The official badge is only ever made visible here, and only for the
                        // value 1.
                        if (brokerDetailData.getData().getIsofficial() == 1) {
                            brokerDetailIsofficialImg.setVisibility(View.VISIBLE);
                        }

                        if (brokerDetailData.getData().getUnderarea() != null && brokerDetailData.getData().getUnderarea().size() > 0) {
                            // Shows at most three areas, with commas turned into dashes. Example:
                            // with four areas, all three views are filled and the third gets "..."
                            // appended; with two, only the first two views are set.
                            int counts = brokerDetailData.getData().getUnderarea().size() > 3 ? 3 : brokerDetailData.getData().getUnderarea().size();
                            switch (counts) {
                                case 1:
                                    brokerDetailUnderarea1.setText(brokerDetailData.getData().getUnderarea().get(0).replaceAll(",", "-"));
                                    break;
                                case 2:
                                    brokerDetailUnderarea2.setText(brokerDetailData.getData().getUnderarea().get(1).replaceAll(",", "-"));
                                    brokerDetailUnderarea1.setText(brokerDetailData.getData().getUnderarea().get(0).replaceAll(",", "-"));
                                    break;
                                case 3:
                                    if (brokerDetailData.getData().getUnderarea().size() > 3) {
                                        brokerDetailUnderarea3.setText(brokerDetailData.getData().getUnderarea().get(2).replaceAll(",", "-") + "...");
                                        brokerDetailUnderarea2.setText(brokerDetailData.getData().getUnderarea().get(1).replaceAll(",", "-"));
                                        brokerDetailUnderarea1.setText(brokerDetailData.getData().getUnderarea().get(0).replaceAll(",", "-"));
                                    } else {
                                        brokerDetailUnderarea3.setText(brokerDetailData.getData().getUnderarea().get(2).replaceAll(",", "-"));
                                        brokerDetailUnderarea2.setText(brokerDetailData.getData().getUnderarea().get(1).replaceAll(",", "-"));
                                        brokerDetailUnderarea1.setText(brokerDetailData.getData().getUnderarea().get(0).replaceAll(",", "-"));
                                    }
                                    break;
                            }
                        }
                        updateRadioChecked(brokerDetailData);
                        // Ta暂未发布房源
                        if (noBrokerSpaces) {
                            // With no listings, shows the empty-broker state, hides the type
                            // selector and gives the container 16dp of bottom padding.
                            loadingDialog.showState("他暂未发布店铺", R.mipmap.sa_not_broker_detail, true);
                            rgTypeSelect.setVisibility(View.GONE);
                            llTaReleaseHousing.setPadding(llTaReleaseHousing.getPaddingLeft(), llTaReleaseHousing.getPaddingTop(), llTaReleaseHousing.getPaddingRight(), DisplayUtils.dpToPx(context, 16.0F));
                        } else {
                            // Reapplies the current padding, so the bottom padding keeps whatever
                            // value it already has.
                            llTaReleaseHousing.setPadding(llTaReleaseHousing.getPaddingLeft(), llTaReleaseHousing.getPaddingTop(), llTaReleaseHousing.getPaddingRight(), llTaReleaseHousing.getPaddingBottom());
                            rgTypeSelect.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (brokerDetailData.getCode() == -1) {
                    DialogUtils.showToast(BrokerDetailActivity.this, brokerDetailData.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Logger.error(e);
                // The default state offers retry, which comes back through onReload.
                loadingDialog.showDefaultState();
            }
        });
    }

    /**
     * Requests one page of the broker's spaces for currentType at pageIndex, 20 per page, sorted
     * by senddate descending. isReload true shows the content area first, while refresh and
     * load-more pass false.
     */
    private void setBackVisible(boolean isReload) {
        if (isReload) {
            loadingDialog.showContent();
        }
        RxHomeApi.loadBrokersSpaces(getUniqueId(), brokerId, currentType, pageSize, pageIndex, sortField, sortOrder, new ApiSubscriber<BaseData<List<BrokersSpaceListInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<BrokersSpaceListInfo>> brokersSpacesData) {
                super.postStickyData(brokersSpacesData);
                // Both finish calls run on every response, so neither spinner is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (brokersSpacesData.isSuccess()) {
                    if (brokersSpacesData.getData() != null) {
                        // Page 1 replaces the list; later pages are appended after the rows
                        // already there.
                        if (pageIndex == 1) {
                            spaceList.clear();
                        }
                        if (brokersSpacesData.getData() != null) {

                            spaceList.addAll(brokersSpacesData.getData());
                        }

                        // Once the rows loaded so far reach the server total, load-more is turned
                        // off. Example: with a total of 45 and pages of 20, the list grows to 20,
                        // then 40, then 45, which stops it.
                        if (spaceList.size() >= brokersSpacesData.getPage().getTotal())
                            refreshLayout.setLoadmoreFinished(true);

                        spaceAdapter.notifyDataSetChanged();

                    }
                } else if (brokersSpacesData.getCode() == -1) {
                    DialogUtils.showToast(BrokerDetailActivity.this, brokersSpacesData.getMessage());
                }
                // Runs for every response, failed codes included. Any rows hide the overlay; no
                // rows show the empty state with no message.
                if (spaceList.size() > 0) {
                    loadingDialog.hideContent();
                } else {
                    loadingDialog.showState("", R.mipmap.sa_state_empty_my_housing, true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Page 1 is never decremented, so pageIndex stays at least 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                loadingDialog.showDefaultState();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onReload() {
        // Restarting from the detail reruns type selection, which reloads the list only when the
        // checked button changes.
        loadBrokerDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sa_broker_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sharing goes through onLocationFailed, which carries the READ_PHONE_STATE @Permission
        // annotation.
        if (id == R.id.menu_share) {
            onLocationFailed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Permission(permissions = Manifest.permission.READ_PHONE_STATE, rationale = "请求获取手机状态权限",
            denied = "请自行开启手机状态权限")
    public void onLocationFailed() {
        ShareFragment fragment = new ShareFragment();
        fragment.setShareData(shareTitle, shareLink, shareContent, shareImgUrl);
        // The fragment tag includes brokerId.
        fragment.show(getSupportFragmentManager(), "ShareFragment" + brokerId);
    }

    /**
     * Bound by ButterKnife; only the call button is handled.
     */
    @OnClick({R2.id.tv_call_phone})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_call_phone) {
            callBroker();
        }
    }

    @Permission(permissions = Manifest.permission.CALL_PHONE, rationale = "请求拨打电话",
            denied = "请自行开启拨打电话权限")
    public void callBroker() {
        // Does nothing until the detail response with data has been stored. Both number fields
        // passed to the dialog come from it.
        if (brokerDetailResponse != null && brokerDetailResponse.getData() != null) {
            DialogUtils.createCallConfirmDialog(context, brokerDetailResponse.getData().getShowTel400(), brokerDetailResponse.getData().getTel400());
        }
    }
}
