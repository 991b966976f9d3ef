/*
 * Shows the detail page for one listed space, fetched by the id passed in the intent, and handles
 * the actions the page offers. onCreate reads the id and flags from the intent, sets up the
 * picture grid and click listeners, then calls requestDetail. A successful response stores
 * houseItem and runs bindDetail, which fills the views and then calls updateStatusViews to work
 * out editability, the guarantee flag and how the phone number is shown. Most click handlers read
 * houseItem, so they depend on a loaded detail. The collect, refresh and tender actions send more
 * requests tagged with TAG, which onDestroy cancels, and leaving the page posts bus events for
 * other screens.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.video.player.widget.MediaBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.STSResult;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.router.KjjBRouter;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.housing.common.utils.VideoPlayerLauncher;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.PicturesAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.BrowseRecord;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CallTelParam;
import com.cytarex.bspace.http.param.MyCollectParam;
import com.cytarex.bspace.http.param.OfficeRefreshParam;
import com.cytarex.bspace.http.param.OrderSubmitParam;
import com.cytarex.bspace.http.param.SmsSendJumpParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.param.TenderSatusParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CallTelResult;
import com.cytarex.bspace.http.result.OfficeRefreshResult;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.http.result.SpaceDetailResult.HouseItem;
import com.cytarex.bspace.http.result.SpaceDetailResult.HouseItem.picarray;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * Acts as the one click listener for every tappable view on the page, with onClick choosing by
 * view id, and as the item listener of the picture grid.
 */
public class OfficeBSpaceDetailActivity extends BaseActivity implements OnClickListener, PicturesAdapter.OnItemClickListener {
    private static final String TAG = "OfficeBSpaceDetailActivity";

    /**
     * A value of 1 means collected; any other value shows the uncollected icon. toggleCollect
     * sends act 1 when this is 0 and act 2 otherwise. updateCollectState switches it between 0 and
     * 1 only after the server confirms.
     */
    private int collectState = 0;
    private String rentOrSellLabel, priceUnit; // 租或售/单位

    /**
     * Set by updateCollectState after a confirmed collect change. postRefreshEvent reads it to
     * decide whether leaving the page posts a SubmitEvent.
     */
    private boolean collectChanged = false; // 是否改变过【收藏】状态

    /**
     * Read by postRefreshEvent alongside collectChanged; when either is true, leaving the page
     * posts a SubmitEvent.
     */
    private boolean refreshedFlag = false; // 是否【刷新】过信息

    /**
     * Taken from the "kjid" extra, or from "tid" when that is empty. Each request passes it
     * through Integer.parseInt, so it must hold a decimal int.
     */
    private String kjid;

    /**
     * Read from the "isMark" extra, defaulting to 0. A successful collect toggle changes 1 to 2,
     * and finishWithResult returns it with the item id only when it equals 2.
     */
    private int markFlag;
    /**
     * The string "0" hides the order/call bar in bindDetail and, when bsid is non-zero, shows the
     * tender choice bar. It is also copied into each browse record.
     */
    private String isRuwei;
    /**
     * Read from the "bsid" extra with 0 when absent. A non-zero value enables the tender bar, and
     * the value is sent by submitTender.
     */
    private int bsid;//投标id
    /**
     * Null until the first detail response with ret 1 and a body. Each reload replaces it, and
     * bindDetail reads everything from it.
     */
    private HouseItem houseItem;

    /**
     * Target size for the two room thumbnails: 50dp each way, converted to pixels in onCreate.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Computed in updateStatusViews. onClick uses it to decide whether the right header button
     * starts the edit flow or posts the close event.
     */
    private boolean isEditable;

    /**
     * Parsed from houseItem's typeid in bindDetail. The copy dialog's confirm button only launches
     * anything when this is 11.
     */
    private int typeId;

    /**
     * Set in updateStatusViews: true when the landlord number may be shown and is non-empty.
     */
    private boolean hasHostTel; // 是否有业主电话
    /**
     * Backing list of the grid adapter built in onCreate. bindDetail clears and refills this same
     * instance so the adapter keeps pointing at current data.
     */
    private ArrayList<picarray> picList = new ArrayList<>();
    /**
     * Built from picList in the same order, so a grid position is also the index of that picture's
     * URL in the image browser.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private PicturesAdapter picAdapter;
    private String shareContent;
    /**
     * Passed as the description text of the shared web link in shareSpace.
     */
    private String shareText = "我在栖居宝APP上找到一个好位置，地段好又划算，快来看看吧！";
    private UMImage shareImage;

    /**
     * Read from the "filtermap" extra, which may be absent and then null. It is passed on
     * unchanged when the project row is tapped.
     */
    FilterMap filterMap;
    private String extraText;
    /**
     * The fields below are bound from the layout by id through InjectView. Their ids are the cases
     * that onClick switches on.
     */
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(R.id.common_right_iv_1)
    private ImageView collectBtn;
    @InjectView(R.id.common_right_iv)
    private ImageView rightBtn;
    @InjectView(R.id.office_title_tv)
    private TextView titleTv;
    @InjectView(R.id.rl_project)
    private RelativeLayout projectLayout;
    @InjectView(R.id.office_transfer_tv)
    private TextView transferTv;
    @InjectView(R.id.office_project_tv)
    private TextView projectTv;
    @InjectView(R.id.office_floor_tv)
    private TextView floorTv;
    @InjectView(R.id.office_door_tv)
    private TextView doorTv;
    @InjectView(R.id.office_zs_tv)
    private TextView zsTv;
    @InjectView(R.id.office_square_tv)
    private TextView squareTv;
    @InjectView(R.id.office_function_tv)
    private TextView functionTv;
    @InjectView(R.id.office_price_tv)
    private TextView priceTv;
    @InjectView(R.id.ll_finish_time)
    private RelativeLayout finishTimeLayout;
    @InjectView(R.id.office_finish_time_tv)
    private TextView finishTimeTv;
    @InjectView(R.id.office_finish_icon)
    private ImageView finishIcon;
    @InjectView(R.id.ll_share)
    private LinearLayout shareLayout;
    @InjectView(R.id.ordercall_btn_import)
    private LinearLayout orderCallLayout;
    @InjectView(R.id.call_tv)
    private TextView callTv;
    @InjectView(R.id.refresh_tv)
    private TextView refreshTv;
    @InjectView(R.id.intent_select_btn_import)
    private LinearLayout intentSelectLayout;
    @InjectView(R.id.Intent_ruwei_btn)
    private ImageView ruweiBtn;
    @InjectView(R.id.Intent_chuju_btn)
    private ImageView chujuBtn;
    @InjectView(R.id.space_refuse_import)
    private RelativeLayout refuseLayout;
    @InjectView(R.id.office_decorate_tv)
    private TextView decorateTv;
    @InjectView(R.id.office_flour_tv)
    private TextView flourTv;
    @InjectView(R.id.office_equipment_tv)
    private TextView equipmentTv;
    @InjectView(R.id.office_cost_layout)
    private LinearLayout costLayout;
    @InjectView(R.id.office_cost_tv)
    private TextView costTv;
    @InjectView(R.id.office_available_tv)
    private TextView availableTv;
    @InjectView(R.id.ll_pay_way)
    private LinearLayout payWayLayout;
    @InjectView(R.id.office_pay_tv)
    private TextView payTv;
    @InjectView(R.id.office_address_tv)
    private TextView addressTv;
    @InjectView(R.id.office_detail_around)
    private TextView aroundTv;
    @InjectView(R.id.office_host_name_tv)
    private TextView hostNameTv;
    @InjectView(R.id.office_property_tv)
    private TextView propertyTv;
    @InjectView(R.id.office_host_phone_ll)
    private LinearLayout hostPhoneLayout;
    @InjectView(R.id.office_host_phone_tv)
    private TextView hostPhoneTv;
    @InjectView(R.id.office_agent_comment_tv)
    private TextView agentCommentTv;
    @InjectView(R.id.office_input_id_tv)
    private TextView inputIdTv;
    @InjectView(R.id.office_input_name_ll)
    private LinearLayout inputNameLayout;
    @InjectView(R.id.office_input_name_tv)
    private TextView inputNameTv;
    @InjectView(R.id.office_input_phone_tv)
    private TextView inputPhoneTv;
    @InjectView(R.id.office_update_times_tv)
    private TextView updateTimesTv;
    @InjectView(R.id.office_update_times_rl)
    private RelativeLayout updateTimesLayout;
    @InjectView(R.id.space_office_report)
    private TextView reportTv;
    @InjectView(R.id.office_mission_tv)
    private TextView missionTv;
    @InjectView(R.id.ll_office_mission)
    private LinearLayout missionLayout;
    @InjectView(R.id.office_pics_rv)
    private RecyclerView picsRecycler;

    /**
     * Thumbnails of the first two room pictures. bindDetail hides both and shows them again only
     * when room pictures exist.
     */
    @InjectView(R.id.office_house_pic1)
    private ImageView housePic1;

    @InjectView(R.id.office_house_pic2)
    private ImageView housePic2;

    /**
     * Raw picurl of every room picture, not just the two shown. The browser opens it at index 0 or
     * 1 from the thumbnails, while the thumbnails themselves load through
     * KeyboardUtils.getImageUrl.
     */
    private ArrayList<String> roomPicUrls;

    /**
     * Kept so the thumbnail clicks can check for null and count before opening the browser.
     */
    private ArrayList<picarray> roomPics;

    /**
     * Shown only when the item has a video id and vstate parses to 1. Tapping it fetches a
     * playback token before opening the player.
     */
    @InjectView(R.id.office_house_video)
    private ImageView houseVideo;

    /**
     * Guarantee section. It is shown only when is_credit parses to 1, and its texts differ for the
     * owning broker and for others.
     */
    @InjectView(R.id.office_brokerage_layout)
    private LinearLayout brokerageLayout;
    @InjectView(R.id.office_brokerage_my_no)
    private LinearLayout brokerageNoLayout;
    @InjectView(R.id.office_brokerage_text_1)
    private TextView brokerageText1;
    @InjectView(R.id.office_brokerage_text_2)
    private TextView brokerageText2;

    private OrderSubmitParam orderSubmitParam;
    private SmsSendJumpParam smsJumpParam = new SmsSendJumpParam();
    /**
     * A single instance is reused for every refresh. The refresh button sets isCost to 0 and the
     * paid-refresh dialog sets it to 1 before calling refreshSpace, so that value must be set
     * before the call.
     */
    private OfficeRefreshParam refreshParam = new OfficeRefreshParam();

    /**
     * Block name row, shown only when isEdit is "1".
     */
    @InjectView(R.id.l_blockname)
    private LinearLayout blockNameLayout;
    @InjectView(R.id.office_blockname_tv)
    private TextView blockNameTv;
    @InjectView(R.id.office_layout)
    private LinearLayout officeLayout;
    @InjectView(R.id.host_layout)
    private LinearLayout hostLayout;

    /**
     * The order matters here. The content view comes before any injected view is used, the adapter
     * is created before bindClickListeners attaches to it, and the detail request is sent last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boffice_space_detail);

        // Registers only for WxResponseEvent, which is routed to onEvent. The registration is
        // undone in onDestroy.
        EventBus.getDefault().register(this, Events.WxResponseEvent.class, new Class[0]);

        kjid = getIntent().getStringExtra("kjid");
        if (TextUtils.isEmpty(kjid)) {
            kjid = getIntent().getStringExtra("tid");
        }
        // A missing "isMark" extra gives 0, so finishWithResult adds no extras unless a collect
        // later raises it to 2.
        markFlag = getIntent().getIntExtra("isMark", 0);

        isRuwei = getIntent().getStringExtra("isruwei");
        bsid = getIntent().getIntExtra("bsid", 0);

        // With no id, the method returns before the adapter, listeners and request are set up. The
        // page then shows no data and its views have no click handlers from this class.
        if (TextUtils.isEmpty(kjid)) {
            Toast.makeText(OfficeBSpaceDetailActivity.this, "该空间id为空,无法获取当前空间详情", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both sides are 50dp converted with ViewUtil.dpToPxTruncated. They are passed to
        // ImageLoader as the requested size of the room thumbnails.
        imageWidth = ViewUtil.dpToPxTruncated(this, 50);
        imageHeight = ViewUtil.dpToPxTruncated(this, 50);


        picAdapter = new PicturesAdapter(this, picList);
        // Three-column grid for the general pictures.
        picsRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3));
        picsRecycler.setAdapter(picAdapter);

        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        bindClickListeners();

        requestDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Loads the detail for kjid. It is called from onCreate and again from onActivityResult after
     * an edit, state change or copy returns RESULT_OK.
     */
    private void requestDetail() {
        SpaceDetailParam param = new SpaceDetailParam();
        // kjid must parse as a decimal int; Integer.parseInt throws NumberFormatException
        // otherwise.
        param.setKjid(Integer.parseInt(kjid));

        showLoading(true);

        ApiRequest<SpaceDetailResult> request = new ApiRequest<>(
                ApiUrls.xzlDetailUrl, param, SpaceDetailResult.class, null,
                new Response.Listener<SpaceDetailResult>() {

                    @Override
                    public void onResponse(SpaceDetailResult response) {
                        dismissLoading();

                        // ret 1 with a non-null body is the only case that replaces houseItem and
                        // rebinds. ret 1 with no body and any other ret both toast the server
                        // message and leave the old data in place.
                        if (response.getRet() == 1) {
                            if (response.getBody() != null) {
                                houseItem = response.getBody();

                                onDetailLoaded();
                            } else {
                                Toast.makeText(OfficeBSpaceDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(OfficeBSpaceDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after success and failure alike, and the error listener does the
                        // same. Every load therefore pushes one browse record, including the
                        // reloads after an edit.
                        recordBrowse();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        recordBrowse();
                        MessageUtils.showErrorSnackbar(backBtn, getResources().getString(R.string.net_error_msg));
                        MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
                    }
                });
        // The tag lets onDestroy cancel this request while it is still pending.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 记录历史浏览记录
     */
    private void recordBrowse() {
        // Captures the current token, ids and flags into a record and pushes it onto PageStack.
        // The back handlers compare PageStack's count with its max size, so each push moves that
        // check closer to the close-event path.
        BrowseRecord data = new BrowseRecord();
        data.token = PreferUserUtils.getInstance(this).getToken();
        data.kjid = kjid;
        data.mark = markFlag;
        data.context = this;
        data.isRuwei = isRuwei;
        data.bsid = bsid;
        PageStack.push(data);
    }

    /**
     * Hook run after houseItem is stored; it only delegates to bindDetail.
     */
    private void onDetailLoaded() {
        bindDetail();
    }

    /**
     * Writes every field of houseItem into the views. It runs again after each reload, so each
     * branch sets both visible and gone, and the lists are cleared before they are refilled.
     */
    private void bindDetail() {
        typeId = NumberParser.parseInt(houseItem.getTypeid());

        // ifcollect drives both the starting icon and the act sent by the first toggle: 1 shows
        // the selected icon, anything else the plain one.
        collectState = houseItem.getIfcollect();
        if (collectState == 1) {
            collectBtn.setImageResource(R.mipmap.collection_pitch_on);
        } else {
            collectBtn.setImageResource(R.mipmap.collection_office);
        }

        titleTv.setText(houseItem.getTitle());

        // The project row is hidden when projectid is empty, equals "0" or has no title; otherwise
        // tapping it opens that project.
        if (TextUtils.isEmpty(houseItem.getProjectid()) || "0".equals(houseItem.getProjectid()) || TextUtils.isEmpty(houseItem.getPjtitle())) {
            projectLayout.setVisibility(View.GONE);
        } else {
            projectLayout.setVisibility(View.VISIBLE);
            projectTv.setText(houseItem.getPjtitle());
        }

        // The map button is shown only when both coordinates are non-empty, because its click
        // parses both into map coordinates.
        if (TextUtils.isEmpty(houseItem.getLng()) || TextUtils.isEmpty(houseItem.getLat())) {
            aroundTv.setVisibility(View.GONE);
        } else {
            aroundTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(houseItem.getLayers()) && !"null".equals(houseItem.getLayers())) {
            String floor = houseItem.getLayer();
            floorTv.setText(floor);
        } else {
            floorTv.setText(houseItem.getLayer());
        }

        // An empty room number shows the R.string.empty text instead of a blank.
        if (TextUtils.isEmpty(houseItem.getRoomnumber())) {
            doorTv.setText(getString(R.string.empty));
        } else {
            doorTv.setText(houseItem.getRoomnumber());
        }

        // Only yixiang "1" takes the rent label and a unit derived from priceunit. Any other
        // value, null included, takes the sale label with the fixed wan_yuan unit. String
        // concatenation turns whatever getPriceunit returns into text.
        if ("1".equals(houseItem.getYixiang())) {
            rentOrSellLabel = getString(R.string.rent);
            priceUnit = ListingFormatter.getRentPriceUnit(houseItem.getPriceunit() + "");
        } else {
            rentOrSellLabel = getString(R.string.sell);
            priceUnit = getString(R.string.wan_yuan);
        }

        zsTv.setText(rentOrSellLabel);
        squareTv.setText(houseItem.getArea() + "㎡");
        // The price text is the raw price followed by the chosen unit, for example "3.5" with the
        // wan_yuan string appended.
        priceTv.setText(houseItem.getPrice() + priceUnit);

        decorateTv.setText(ListingFormatter.getDecorationLevelLabel(houseItem.getDec_state()));
        flourTv.setText(ListingFormatter.getFloorMaterialLabel(houseItem.getGround()));
        // For rent, the commission is chosen in this order: months when commission parses above 0,
        // then yuan when commission_price parses above 0, otherwise the no-commission text.
        // Example: commission "0" and commission_price "2000" give "2000元".
        if ("1".equals(houseItem.getYixiang())) {//出租
            missionLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(houseItem.getCommission()) && NumberParser.parseDouble(houseItem.getCommission()) > 0) {
                missionTv.setText(houseItem.getCommission() + "个月");
            } else if (!TextUtils.isEmpty(houseItem.getCommission_price()) && NumberParser.parseInt(houseItem.getCommission_price()) > 0) {
                missionTv.setText(houseItem.getCommission_price() + "元");
            } else {
                missionTv.setText("不提供佣金");
            }


            // The payment row appears only when fu parses to a non-zero value. Its text is
            // order_pay + ya + pay + fu, so ya "1" and fu "3" put "1" and "3" around the pay
            // string.
            if (NumberParser.parseInt(houseItem.getFu()) != 0) {
                payWayLayout.setVisibility(View.VISIBLE);
                StringBuilder pay = new StringBuilder(getString(R.string.order_pay));
                pay.append(houseItem.getYa())
                        .append(getString(R.string.pay))
                        .append(houseItem.getFu());
                payTv.setText(pay.toString());
            } else {
                payWayLayout.setVisibility(View.GONE);
            }
        } else {//出售
            // For sale, both the commission and payment rows are hidden.
            missionLayout.setVisibility(View.GONE);
            payWayLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(houseItem.getAddress())) {
            addressTv.setText(houseItem.getAddress());
        } else {
            addressTv.setText(R.string.empty_no_data);
        }

        if (TextUtils.isEmpty(houseItem.getFunction())) {
            functionTv.setText(R.string.empty_no_data);
        } else {
            functionTv.setText(houseItem.getFunction());
        }

        // iskongzhi 1 shows the vacant-now text. For 0, tillkong is a 1-based index into
        // R.array.vacancy: tillkong 2 shows element 1 plus soon_kongzhi, and an out-of-range value
        // shows no_data_now. Any other iskongzhi leaves the text as it was.
        if (houseItem.getIskongzhi() == 1) {
            availableTv.setText(R.string.current_kongzhi);
        } else if (houseItem.getIskongzhi() == 0) {
            String[] vacancyStrArray = getResources().getStringArray(R.array.vacancy);// 获取空置value数组
            int kongzhiIndex = houseItem.getTillkong();
            if (kongzhiIndex <= vacancyStrArray.length && kongzhiIndex >= 1) {
                availableTv.setText(vacancyStrArray[kongzhiIndex - 1] + getString(R.string.soon_kongzhi));
            } else {
                availableTv.setText(R.string.no_data_now);
            }
        }


        equipmentTv.setText(ListingFormatter.getFurnitureItemsLabel(houseItem.getKjpt()));

        // This check parses yixiang as a number and hides costs only for 2. A value that is
        // neither 1 nor 2 gets sale pricing above but still shows the cost row.
        if (2 == NumberParser.parseInt(houseItem.getYixiang())) {
            costLayout.setVisibility(View.GONE);
        } else {
            costLayout.setVisibility(View.VISIBLE);
            costTv.setText(ListingFormatter.getFeeItemsLabel(houseItem.getInccosts()));
        }

        propertyTv.setText(houseItem.getProperty());


        hostNameTv.setText(houseItem.getLinkman());

        // 备注信息
        if (TextUtils.isEmpty(houseItem.getContent())) {
            agentCommentTv.setText(R.string.no_data_now);
        } else {
            // The remark is rendered as HTML, so markup in the server text is interpreted rather
            // than shown literally.
            agentCommentTv.setText(Html.fromHtml(houseItem.getContent()));
        }

        // 录入人
        inputIdTv.setText(ListingFormatter.getMemberTypeLabel(houseItem.getLable()));
        inputNameTv.setText(houseItem.getTruename());
        // With no mobile number, the view is greyed out and made unclickable. This runs after
        // bindClickListeners, so setOnClickListener does not turn clicking back on.
        if (TextUtils.isEmpty(houseItem.getMobile())) {
            inputPhoneTv.setText(R.string.no_data_now);
            inputPhoneTv.setBackgroundColor(ContextCompat.getColor(this, R.color.list_text));
            inputPhoneTv.setClickable(false);
        } else {
            // Commas become "转", so "0101234,56" is shown as "0101234转56".
            StringBuilder mobile = new StringBuilder(houseItem.getMobile().replace(",", "转"));
            inputPhoneTv.setText(mobile.toString());
        }

        // Both thumbnails are hidden first so a reload with fewer room pictures leaves none from
        // before. The second thumbnail is shown only when there are exactly two; with three or
        // more, only the first is shown and the second is cleared.
        housePic1.setVisibility(View.GONE);
        housePic2.setVisibility(View.GONE);
        roomPics = houseItem.getRoomPic();
        roomPicUrls = new ArrayList<>();
        if (roomPics != null && roomPics.size() > 0) {
            housePic1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).display(housePic1, KeyboardUtils.getImageUrl(roomPics.get(0).picurl), imageWidth, imageHeight, R.mipmap.list_default_pic);

            // The tag holds the resolved URL of the picture shown in this view.
            housePic1.setTag(KeyboardUtils.getImageUrl(roomPics.get(0).picurl));
            if (roomPics.size() == 2) {
                housePic2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(context).display(housePic2, KeyboardUtils.getImageUrl(roomPics.get(1).picurl), imageWidth, imageHeight, R.mipmap.list_default_pic);
                housePic2.setTag(KeyboardUtils.getImageUrl(roomPics.get(1).picurl));
            } else {
                housePic2.setImageResource(0);
            }
            //添加到轮播的图片列表
            for (picarray roomPic : roomPics) {
                roomPicUrls.add(roomPic.picurl);
            }
        }


        // The list is cleared and refilled in place, then the adapter is notified, so the
        // adapter's reference stays valid.
        picList.clear();
        if (houseItem.getPicarr() != null) {
            picList.addAll(houseItem.getPicarr());
        }

        picUrls.clear();
        for (picarray bean : picList) {
            picUrls.add(bean.picurl);
        }
        picAdapter.notifyDataSetChanged();

        // Hidden first so a reload that loses the video or its vstate hides the cover again.
        houseVideo.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(houseItem.getVideoid()) && NumberParser.parseInt(houseItem.getVstate()) == 1) {
            houseVideo.setVisibility(View.VISIBLE);
            GlideImageLoader2.getInstance().loadUrlWithPlaceholder(this, houseItem.getCoverurl(), houseVideo, R.mipmap.k_image_default_bg_small);
        }

        // 编辑和刷新
        if ("1".equals(houseItem.getIsEdit())) { // （1是，0否）是否可以编辑
            updateTimesLayout.setVisibility(View.VISIBLE);

            String count = "0";
            if (!TextUtils.isEmpty(houseItem.getUpStateCount())) {
                count = houseItem.getUpStateCount();
            }
            updateTimesTv.setText(count);
        } else {
            updateTimesLayout.setVisibility(View.GONE);
        }

        // Must run after houseItem is bound, since it reads clinch, isEdit, arcrank, state and the
        // phone fields from it.
        updateStatusViews();

        // Only the string "0" changes these bars. Any other value, including null, leaves both
        // layouts as the layout file sets them.
        if ("0".equals(isRuwei)) {
            orderCallLayout.setVisibility(View.GONE);
            if (bsid != 0) {
                intentSelectLayout.setVisibility(View.VISIBLE);
            }
        }
        // The section differs by viewer: when the stored token equals brokerid it shows the set
        // commitment, otherwise an explanation with the commitment amount. In both cases months
        // are chosen when commission parses above 0, otherwise the fixed yuan amount.
        if (NumberParser.parseInt(houseItem.getIs_credit()) == 1) {//有保证
            brokerageLayout.setVisibility(View.VISIBLE);
            if (PreferUserUtils.getInstance(this).getToken().equals(houseItem.getBrokerid())) {
                brokerageNoLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(houseItem.getCommission()) && NumberParser.parseDouble(houseItem.getCommission()) > 0) {//是佣金方式
                    brokerageText1.setText("空间已保佣，已设置承诺佣金：" + houseItem.getCommission() + "个月佣金");
                } else {//是固定金额
                    brokerageText1.setText("空间已保佣，已设置承诺佣金：" + houseItem.getCommission_price() + "元");
                }
            } else {
                brokerageNoLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(houseItem.getCommission()) && NumberParser.parseDouble(houseItem.getCommission()) > 0) {//是佣金方式
                    brokerageText1.setText("该空间为保佣空间，成交后保证按承诺佣金支付；");
                    brokerageText2.setText("承诺佣金：" + houseItem.getCommission() + "个月租金(约" + houseItem.getPromiseCommisionPrice() + "元，具体已成交价为准)");
                } else {//是固定金额
                    brokerageText1.setText("该空间为保佣空间，成交后保证按承诺佣金支付；");
                    brokerageText2.setText("承诺佣金：" + houseItem.getCommission_price() + "元");
                }
            }
        } else {
            brokerageLayout.setVisibility(View.GONE);
        }
        // The block name is shown with "座" appended, so blockname "A" shows "A座".
        if ("1".equals(houseItem.getIsEdit())) {
            blockNameLayout.setVisibility(View.VISIBLE);
            blockNameTv.setText(houseItem.getBlockname() + "座");
        } else {
            blockNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every view goes through DebouncedClickListener wrapping this activity, so all taps end in
     * the onClick switch. Grid item taps go to onItemClick instead. Listeners are attached even to
     * views that bindDetail may later hide.
     */
    private void bindClickListeners() {
        picAdapter.setOnItemClickListener(this);
        backBtn.setOnClickListener(new DebouncedClickListener(this));
        collectBtn.setOnClickListener(new DebouncedClickListener(this));
        rightBtn.setOnClickListener(new DebouncedClickListener(this));
        projectLayout.setOnClickListener(new DebouncedClickListener(this));
        transferTv.setOnClickListener(new DebouncedClickListener(this));
        hostPhoneLayout.setOnClickListener(new DebouncedClickListener(this));
        inputPhoneTv.setOnClickListener(new DebouncedClickListener(this));
        aroundTv.setOnClickListener(new DebouncedClickListener(this));
        updateTimesLayout.setOnClickListener(new DebouncedClickListener(this));
        shareLayout.setOnClickListener(new DebouncedClickListener(this));
        refreshTv.setOnClickListener(new DebouncedClickListener(this));
        callTv.setOnClickListener(new DebouncedClickListener(this));
        housePic1.setOnClickListener(new DebouncedClickListener(this));
        housePic2.setOnClickListener(new DebouncedClickListener(this));
        ruweiBtn.setOnClickListener(new DebouncedClickListener(this));
        chujuBtn.setOnClickListener(new DebouncedClickListener(this));
        houseVideo.setOnClickListener(new DebouncedClickListener(this));
        reportTv.setOnClickListener(new DebouncedClickListener(this));
        inputNameLayout.setOnClickListener(new DebouncedClickListener(this));
    }


    /**
     * 拒绝原因
     */
    private void showRefuseInfo() {
        if (TextUtils.isEmpty(houseItem.getCause()) && TextUtils.isEmpty(houseItem.getClinchexplain())) {
            refuseLayout.setVisibility(View.GONE);
        } else {

            // These two views are not injected fields, so they are looked up by id on every call.
            TextView refuseReason = (TextView) findViewById(R.id.space_refuse);
            TextView specRefuseReason = (TextView) findViewById(R.id.space_refuse_detail);
            if (!TextUtils.isEmpty(houseItem.getCause())) {
                refuseReason.setText(getString(R.string.refuse_tip) + houseItem.getCause());
            } else {
                refuseReason.setText(getString(R.string.refuse_tip) + getString(R.string.empty_data));
            }
            if (!TextUtils.isEmpty(houseItem.getClinchexplain())) {
                specRefuseReason.setText(getString(R.string.space_detail_refuse_detail) + houseItem.getClinchexplain());
            } else {
                specRefuseReason.setText(getString(R.string.space_detail_refuse_detail) + getString(R.string.empty_data));
            }
        }
    }

    /**
     * 空间的状态：它控制多个控件发生变化
     */
    private void updateStatusViews() {
        // Reset at the start so a reload never keeps the previous item's value.
        isEditable = false;

        if ("1".equals(houseItem.getClinch())) {
            finishTimeLayout.setVisibility(View.VISIBLE);
            finishTimeTv.setText(houseItem.getCjtime());
            finishIcon.setVisibility(View.VISIBLE);
            finishIcon.setImageResource(R.mipmap.internal_deal_big);
        } else if ("2".equals(houseItem.getClinch())) {
            finishTimeLayout.setVisibility(View.VISIBLE);
            finishTimeTv.setText(houseItem.getCjtime());
            finishIcon.setVisibility(View.VISIBLE);
            finishIcon.setImageResource(R.mipmap.external_transaction_big);
        } else {
            finishTimeLayout.setVisibility(View.GONE);
            finishIcon.setVisibility(View.GONE);
        }

        // Refusal details appear only for clinch "4" or "5"; every other code hides the block.
        if (("4".equals(houseItem.getClinch())) || ("5".equals(houseItem.getClinch()))) {
            refuseLayout.setVisibility(View.VISIBLE);
            showRefuseInfo();
        } else {
            refuseLayout.setVisibility(View.GONE);
        }

        // （1是，0否）是否可以编辑
        if ("1".equals(houseItem.getIsEdit())) { // 自己的空间
            // 顶部右侧的按钮
            collectBtn.setVisibility(View.GONE);

            // On own items, refresh is offered only while clinch parses to 3.
            if (NumberParser.parseInt(houseItem.getClinch()) == 3) {
                refreshTv.setVisibility(View.VISIBLE);
            } else {
                refreshTv.setVisibility(View.GONE);
            }
        } else {
            // Others' items show the collect button and never the refresh button.
            collectBtn.setVisibility(View.VISIBLE);
            refreshTv.setVisibility(View.GONE);
            if ("1".equals(houseItem.getClinch()) || "2".equals(houseItem.getClinch())) {
                refreshTv.setVisibility(View.GONE);
            }
        }

        // isEditable is true only when isEdit is "1" and clinch is neither "1" nor "2". Example:
        // isEdit "1" with clinch "3" gives true, and isEdit "1" with clinch "1" gives false.
        if ("1".equals(houseItem.getClinch()) || "2".equals(houseItem.getClinch())) {
            // 已成交
            isEditable = false;
        } else if (!TextUtils.isEmpty(houseItem.getIsEdit())
                && "1".equals(houseItem.getIsEdit())) {
            // 能够编辑
            isEditable = true;
        } else {
            // 不能编辑
            isEditable = false;
        }

        // 如果可以编辑
        if (isEditable) {
            // Own items that are editable get the edit icon, and own closed items hide the right
            // button. Others' items keep the button as the layout sets it, and tapping it posts
            // the close event because isEditable is false.
            rightBtn.setImageResource(R.drawable.compile_button_selector);
        } else if ("1".equals(houseItem.getIsEdit())) { // 如果不可编辑，则隐藏
            // 顶部右侧的按钮
            rightBtn.setVisibility(View.GONE);
        }

        // Only a clinch "3" item whose arcrank and state are both not "0" counts as guaranteed.
        // onEditClick then shows a choice dialog instead of opening the editor directly.
        if ("3".equals(houseItem.getClinch())) {
            isGuaranteed = !"0".equals(houseItem.getArcrank())
                    && !"0".equals(houseItem.getState());
        } else {
            isGuaranteed = false;
        }

        // 联系电话的显示规则：
        //     1、首先判断是否显示房东电话 (0:代表显示，1代表不显示)
        //     2、判断隐藏或显示后的房东电话
        //     3、设置显示文字、文字大小、文字颜色、背景
        if (NumberParser.parseInt(houseItem.getShowtel()) != 1 && !TextUtils.isEmpty(houseItem.getLinkmobile())) {
            hasHostTel = true;
            if ("1".equals(houseItem.getIsEdit())) {
                hostPhoneTv.setText(houseItem.getLinkmobile());
            } else {
                hostPhoneTv.setText(R.string.call_host);
            }
        } else {
            hasHostTel = false;
            hostPhoneTv.setText("无");

            hostPhoneTv.setTextSize(14);
            hostPhoneTv.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            hostPhoneTv.setBackgroundResource(0);
        }
    }

    /**
     * Written by updateStatusViews and read only by onEditClick.
     */
    private boolean isGuaranteed;

    /**
     * Does nothing unless isEditable. A non-guaranteed item goes straight to the editor; a
     * guaranteed one gets a dialog offering either editing or a state change. Every path starts
     * its activity with request code 34, which onActivityResult answers with a reload on
     * RESULT_OK.
     */
    private void onEditClick() {
        if (isEditable) {
            if (!isGuaranteed) {
                Intent intent = new Intent();
                intent.setClass(this, EditSpaceActivity.class);
                intent.putExtra("kjid", kjid);
                startActivityForResult(intent, 34);
            } else {

                final View dialogView = getLayoutInflater().inflate(R.layout.space_edit_dialog, null);
                final Dialog dialog = new Dialog(this, R.style.MyDialog);
                dialog.setContentView(dialogView);
                dialog.show();
                // The dialog window is sized to 263 by 235 dp after show(); both values are
                // converted with ViewUtil.dpToPxTruncated.
                int width = ViewUtil.dpToPxTruncated(this, 263);
                int height = ViewUtil.dpToPxTruncated(this, 235);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setLayout(width, height);

                TextView edit = (TextView) dialogView.findViewById(R.id.edit_space_info_tv);
                edit.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(OfficeBSpaceDetailActivity.this, EditSpaceActivity.class);
                        intent.putExtra("kjid", kjid);
                        startActivityForResult(intent, 34);
                        dialog.dismiss();
                    }
                });
                TextView change = (TextView) dialogView.findViewById(R.id.edit_space_clinch_tv);
                change.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OfficeBSpaceDetailActivity.this,
                                ChangeSpaceStateActivity.class);
                        // The state-change screen receives houseItem.getId() under "kjid", whereas
                        // the edit paths pass the kjid string taken from the intent.
                        intent.putExtra("kjid", houseItem.getId());
                        startActivityForResult(intent, 34);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Most cases read houseItem, so they assume the detail has loaded.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // Once PageStack's count reaches its max size, back posts the close event instead
                // of finishing, and this activity does not finish itself here. Below that size, it
                // sets the result and finishes. onKeyDown applies the same rule.
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    postCloseEvent();
                } else {
                    finishWithResult(true);
                }
                break;
            case R.id.common_right_iv:
                // A non-editable item, including others' items whose button stays visible, posts
                // the close event; an editable one logs analytics and goes to onEditClick.
                if (!isEditable) {
                    postCloseEvent();
                } else {
                    MobclickAgent.onEvent(context, "356");
                    onEditClick();
                }
                break;

            case R.id.office_transfer_tv:
                MobclickAgent.onEvent(context, "354");
                showTranscribeDialog();
                break;
            case R.id.rl_project:
                MobclickAgent.onEvent(context, "355");
                // The project id, the literal "1", pytype and the possibly null filterMap are
                // passed on to open the project detail.
                AppUtils2.openHouseDetail(this, houseItem.getProjectid(), "1", houseItem.getPytype(), filterMap);
                break;
            case R.id.office_detail_around:
                // 周边物业
                Intent intent = new Intent(this, ArroundMapActivity.class);
                // NumberParser converts the strings. The button is only visible when both were
                // non-empty.
                intent.putExtra("lat", NumberParser.parseDouble(houseItem.getLat()));
                intent.putExtra("lng", NumberParser.parseDouble(houseItem.getLng()));
                startActivity(intent);
                break;
            case R.id.office_host_phone_ll:
                MobclickAgent.onEvent(context, "358");
                // For own items it calls callHost(true, linkmobile); note that the callHost(true)
                // path tests getMobile() for emptiness, not the number passed. For others it dials
                // only when showtel is not 1, so with showtel 1 the tap does nothing.
                if (NumberUtils.parseIntSafe(houseItem.getIsEdit()) == 1) {//自己的空间
                    callHost(true, houseItem.getLinkmobile());
                } else {
                    if (NumberParser.parseInt(houseItem.getShowtel()) != 1) {//0代表显示，1代表不显示
                        callHost(false, houseItem.getLinkmobile());
                    }
                }
                break;
            case R.id.office_input_name_ll:
                // 查看信息员的资料
                Intent intent2 = new Intent(this, BrokerDetailActivity.class);
                // Concatenating with "" hands the broker id over as a String extra.
                intent2.putExtra("agentId", "" + houseItem.getBrokerid());
                startActivity(intent2);
                break;
            case R.id.office_input_phone_tv:
                callHost(true, houseItem.getMobile());
                break;
            // The first thumbnail opens the browser at index 0 and the second at index 1. The
            // count checks keep each index inside roomPicUrls.
            case R.id.office_house_pic1:
                if (roomPics != null && roomPics.size() > 0) {
                    openImageBrowser(roomPicUrls, 0);
                }
                break;
            case R.id.office_house_pic2:
                if (roomPics != null && roomPics.size() > 1) {
                    openImageBrowser(roomPicUrls, 1);
                }
                break;
            // Fetches an STS token before playing. Loading stays visible until a callback arrives.
            // Success with data builds a "vidsts" MediaBean and opens the player; success false or
            // null data toasts a failure. onFailure only logs and hides the loading.
            case R.id.office_house_video:
                showLoading(true);
                RxHomeApi.getStsToken(getUniqueId(), "kjjc", new ApiSubscriber<BaseData<STSResult>>() {
                    @Override
                    public void postStickyData(BaseData<STSResult> data) {
                        super.postStickyData(data);
                        dismissLoading();
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setVideoId(houseItem.getVideoid());
                                mediaBean.setCoverUrl(houseItem.getCoverurl());
                                mediaBean.setType("vidsts");
                                mediaBean.setMediaType(1);
                                mediaBean.setStsResult(data.getData());
                                VideoPlayerLauncher.startVideoPlayer(OfficeBSpaceDetailActivity.this, mediaBean);
                            } else {
                                DialogUtils.showToast(OfficeBSpaceDetailActivity.this, "获取视频token失败");
                            }
                        } else {
                            DialogUtils.showToast(OfficeBSpaceDetailActivity.this, "获取视频token失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e1) {
                        super.onFailure(e1);
                        Logger.e(e1);
                        dismissLoading();
                    }
                });
                break;

            // Passes the change count string and the item id to the history screen; the null check
            // skips the tap when nothing has loaded yet.
            case R.id.office_update_times_rl://点击修改记录
                if (houseItem != null) {
                    Intent intent1 = new Intent(this, StatusRecordActivity.class);
                    intent1.putExtra("quantity", houseItem.getUpStateCount());
                    intent1.putExtra("kjid", houseItem.getId());
                    startActivity(intent1);
                }
                break;
            case R.id.space_office_report:
                Intent intent3 = new Intent(this, HelpFeedbackActivity.class);
                // report_type 0 with cid set to this kjid.
                intent3.putExtra("report_type", 0);
                intent3.putExtra("cid", kjid);
                startActivity(intent3);
                break;
            // Calls the entry person's mobile through the confirm path, the same as tapping the
            // entry phone text.
            case R.id.call_tv:
                callHost(true, houseItem.getMobile());
                break;
            case R.id.ll_share:
                MobclickAgent.onEvent(context, "357");
                shareSpace();
                break;
            // Tries a free refresh first with isCost 0. The server may answer with the
            // paid-refresh dialog, which repeats the call with isCost 1.
            case R.id.refresh_tv:
                MobclickAgent.onEvent(context, "359");
                refreshParam.setIsCost(0);
                refreshSpace();
                break;
            case R.id.common_right_iv_1:
                toggleCollect();
                break;
            // The tender choice sends 1 for one button and -1 for the other, always with the bsid
            // from the intent.
            case R.id.Intent_ruwei_btn:
                submitTender(bsid, 1);
                break;
            case R.id.Intent_chuju_btn:
                submitTender(bsid, -1);
                break;
        }
    }

    /**
     * Only request code 34 with RESULT_OK triggers a reload, which rebinds all views and pushes
     * another browse record.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34 && resultCode == RESULT_OK) {
            KeyboardUtils.hideKeyboard(this);
            requestDetail();
        }
    }


    /**
     * Without a token it routes to login and sends nothing. With ret 1 and isRefresh "0", costType
     * "2" opens the recharge dialog and any other costType opens the paid-refresh dialog with the
     * body as its message. ret 1 with any other isRefresh, empty included, shows the success
     * toast. Any other ret toasts the server message.
     */
    private void refreshSpace() {
        String token = PreferUserUtils.getInstance(getApplicationContext()).getToken();
        if (TextUtils.isEmpty(token)) {
            KjjBRouter.toLogin(context, "1");
            return;
        }

        refreshParam.setKjid(Integer.parseInt(kjid));

        showLoading(true);

        ApiRequest<OfficeRefreshResult> request = new ApiRequest<>(
                ApiUrls.xzlRefreshUrl,
                refreshParam,
                OfficeRefreshResult.class,
                null,
                new Response.Listener<OfficeRefreshResult>() {

                    @Override
                    public void onResponse(OfficeRefreshResult response) {
                        dismissLoading();

                        if (response.getRet() == 1) {
                            if (!TextUtils.isEmpty(response.getIsRefresh())
                                    && "0".equals(response.getIsRefresh())) {

                                String costType = response.getCostType();
                                switch (costType) {
                                    case "2":
                                        // 付费不足
                                        showRechargeCoinDialog();
                                        break;
                                    default:
                                        showRefreshDialog(response.getBody());
                                        break;
                                }
                            } else {
                                Toast.makeText(OfficeBSpaceDetailActivity.this,
                                        R.string.refresh_space_success, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(OfficeBSpaceDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(OfficeBSpaceDetailActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });

        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * The title is hidden, the body shows the server message, and the confirm text is red. Confirm
     * sets isCost to 1 and calls refreshSpace again, which sends a second request, then dismisses
     * the dialog.
     */
    private void showRefreshDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.reset_dialog_layout, null);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_tip_title);
        title.setVisibility(View.GONE);//直接隐藏标题
        TextView content = (TextView) dialogView.findViewById(R.id.tv_tip_content);
        content.setText(message);

        TextView confirm = (TextView) dialogView.findViewById(R.id.ok);
        confirm.setText("付费刷新");
        confirm.setTextColor(ContextCompat.getColor(this, R.color.red));
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshParam.setIsCost(1);
                refreshSpace();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when the paid refresh lacks funds. Buy dismisses the dialog and opens
     * PaymentSubmitActivity. The window is 85% of the screen width, for example 918 px on a 1080
     * px screen, sized after show().
     */
    public void showRechargeCoinDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_recharge_coin, null);

        TextView dismiss = (TextView) view.findViewById(R.id.to_dismiss_tv);
        TextView buy = (TextView) view.findViewById(R.id.to_buy_tv);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);

        dismiss.setOnClickListener(new DebouncedClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));

        buy.setOnClickListener(new DebouncedClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(OfficeBSpaceDetailActivity.this,
                        PaymentSubmitActivity.class));
            }
        }));

        dialog.setContentView(view);
        dialog.show();

        int screenWidth = (ViewUtil.getScreenMetrics(this)).widthPixels;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout((int) (screenWidth * 0.85), LayoutParams.WRAP_CONTENT);
    }

    /**
     * Posts a PositionEvent(true) on the bus and leaves this activity open; closing is left to
     * whoever handles that event.
     */
    private void postCloseEvent() {
        // Close-触发事件
        Events.PositionEvent event = new Events.PositionEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 复制空间
     */
    private void showTranscribeDialog() {
        String token = PreferUserUtils.getInstance(this).getToken();
        if (token.isEmpty() || "".equals(token)) {
            KjjBRouter.toLogin(context, "1");
            return;
        }

        // Stops before inflating or showing a dialog when the activity is already finishing.
        if (this == null || isFinishing()) {
            return;
        }

        final View transcribeDialog = getLayoutInflater().inflate(R.layout.transcribe_dialog, null);

        TextView positiveButton = (TextView) transcribeDialog.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) transcribeDialog.findViewById(R.id.negativeButton);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(transcribeDialog);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout((int) (display.getWidth() * 0.8),
                ViewUtil.dpToPxTruncated(this, 170));

        positiveButton.setOnClickListener(new DebouncedClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (typeId) {
                    case 11:
                        intent.setClass(OfficeBSpaceDetailActivity.this, EditSpaceActivity.class);
                        intent.putExtra("kjid", kjid);
                        intent.putExtra("isTranscribe", true);
                        startActivityForResult(intent, 34);
                        break;
                }
                dialog.dismiss();
            }
        }));

        negativeButton.setOnClickListener(new DebouncedClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
    }

    /**
     * 收藏
     */
    private void toggleCollect() {

        String token = PreferUserUtils.getInstance(getApplicationContext()).getToken();
        if (TextUtils.isEmpty(token)) {
            KjjBRouter.toLogin(context, "1");
            return;
        }
        MyCollectParam param = new MyCollectParam();
        param.setKjid(Integer.parseInt(kjid));

        // 收藏以前的状态是：0：未收藏
        if (collectState == 0) {
            param.setAct(1);
        } else {
            param.setAct(2);
        }

        showLoading(true);

        ApiRequest<BaseResult> request = new ApiRequest<>(
                ApiUrls.kjCollectUrl,
                param,
                BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();

                        try {
                            if (response.getRet() == 1) {
                                updateCollectState();

                                if (markFlag == 1) {
                                    markFlag = 2;
                                }
                            } else {
                                // 请求不成功的处理
                                Toast.makeText(OfficeBSpaceDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(OfficeBSpaceDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Flips collectState between 0 and 1, swaps the icon and toasts to match. It marks
     * collectChanged so that leaving the page posts a SubmitEvent.
     */
    private void updateCollectState() {
        if (collectState == 0) {
            collectState = 1;
            collectBtn.setImageResource(R.mipmap.collection_pitch_on);
            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
        } else {
            collectState = 0;
            collectBtn.setImageResource(R.mipmap.collection_office);
            Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
        }
        // 收藏状态已经改变
        collectChanged = true;
    }

    /**
     * Always sets RESULT_OK. The isMark and kjid extras are added only when markFlag is 2, meaning
     * a collect succeeded on an item opened with isMark 1. It posts the refresh event before
     * finishing. Both callers pass true.
     */
    private void finishWithResult(boolean finish) {
        Intent data = new Intent();
        if (markFlag == 2) {
            data.putExtra("isMark", markFlag);
            data.putExtra("kjid", houseItem.getId());
        }
        setResult(RESULT_OK, data);

        // 专门判断是否发送列表要刷新的事件
        postRefreshEvent();

        if (finish) {
            OfficeBSpaceDetailActivity.this.finish();
        }
    }

    /**
     * Posts at most one SubmitEvent, when either refreshedFlag or collectChanged is true; the two
     * branches post the same event.
     */
    private void postRefreshEvent() {
        if (refreshedFlag) {
            Events.SubmitEvent event = new Events.SubmitEvent(true);
            EventBus.getDefault().post(event);
        } else if (collectChanged) {
            Events.SubmitEvent event = new Events.SubmitEvent(true);
            EventBus.getDefault().post(event);
        }
    }

    // 分享
    private void shareSpace() {
        ShareHelper share = new ShareHelper(this);
        String imageUrl = houseItem.getLitpic();
        imageUrl = KeyboardUtils.getImageUrl(imageUrl);

        String pageUrl = houseItem.getSharelink();
        pageUrl = KeyboardUtils.getImageUrl(pageUrl);
        share.shareWebLink(imageUrl, shareText, pageUrl, houseItem.getTitle());
    }


    /**
     * 联系房东
     */
    private void callHost(boolean isToCall, String tel) {

        if (isToCall && TextUtils.isEmpty(houseItem.getMobile())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View dialogView = getLayoutInflater().inflate(R.layout.order_dialog, null);
            ImageView okIcon = (ImageView) dialogView.findViewById(R.id.order_ok_icon);
            okIcon.setImageResource(R.mipmap.order_fail);
            TextView okContent = (TextView) dialogView.findViewById(R.id.order_ok_content);
            okContent.setText(R.string.no_tel_dialog);
            Button okButton = (Button) dialogView.findViewById(R.id.order_ok_btn);

            final AlertDialog dialog = builder.create();
            dialog.setView(dialogView, 0, 0, 0, 0);
            dialog.show();
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (isToCall) { // 直接拨打信息员的电话
            CallPhoneDialogUtil.getInstance().showCallConfirmDialog(this, tel);
        } else {
            CallPhoneDialogUtil.getInstance().dialResource(this, houseItem.getLinkmobile(), houseItem.getId(), 2);
        }
    }

    private void requestCallTel() {
        String token = PreferUserUtils.getInstance(this).getToken();
        if (TextUtils.isEmpty(token)) {
            KjjBRouter.toLogin(context, "1");
            return;
        }

        CallTelParam param = new CallTelParam();
        param.setKjid(houseItem.getId());

        ApiRequest<CallTelResult> request = new ApiRequest<>(
                ApiUrls.callTelRecordUrl,
                param,
                CallTelResult.class,
                null,
                new Response.Listener<CallTelResult>() {

                    @Override
                    public void onResponse(CallTelResult response) {
                        if (response.getRet() == 1) {
                            if (response.getBody() != null) {
                                response.getBody();
                            } else {
                                Toast.makeText(OfficeBSpaceDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(OfficeBSpaceDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OfficeBSpaceDetailActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same PageStack rule as the header back button. The method returns false
        // for every key and never calls super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    postCloseEvent();
                } else {
                    finishWithResult(true);
                }
            }
        }
        return false;
    }

    /**
     * The grid position indexes picUrls, which bindDetail builds in picList order.
     */
    @Override
    public void onItemClick(int position) {
        openImageBrowser(picUrls, position);
    }

    /**
     * Opens the full-screen browser on the given URL list, starting at position.
     */
    private void openImageBrowser(ArrayList<String> list, int position) {
        Intent intent = new Intent(this, ImagesBrowseActivity.class);
        intent.putExtra("index", position);
        intent.putStringArrayListExtra("data", list);
        startActivity(intent);
    }

    //投标，入围/出局
    public void submitTender(int bsid, final int isRuwei) {

        TenderSatusParam param = new TenderSatusParam();
        param.setBsid(bsid);
        param.setIsruwei(isRuwei);

        ApiRequest<BaseResult> request = new ApiRequest<>(
                ApiUrls.sendMsTenderUrl,
                param,
                BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();

                        try {
                            if (response.getRet() == 1) {
                                postTenderEvent();
                                finish();
                            } else {
                                // 请求不成功的处理
                                Toast.makeText(OfficeBSpaceDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.showErrorSnackbar(backBtn, getResources().getString(R.string.net_error_msg));
                        MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
                    }
                });

        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts ToggleEvent(true) on the bus after a successful tender choice.
     */
    private void postTenderEvent() {
        Events.ToggleEvent event = new Events.ToggleEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Handler for the WxResponseEvent class registered in onCreate; it hands the event's result to
     * CallPhoneDialogUtil.
     */
    public void onEvent(Events.WxResponseEvent event) {
        CallPhoneDialogUtil.getInstance().onPayResponse(event.getResult());
    }

    /**
     * Removes the bus registration made in onCreate and cancels every queued request tagged with
     * TAG, so Volley does not deliver their responses to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, new Class[]{Events.WxResponseEvent.class});
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
