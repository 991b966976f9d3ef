/*
 * Shows a building's floor-by-floor room grid for one property whose data arrives as a serialized
 * argument. onActivityCreated reads that property and the filter map. If the property is present,
 * it sets the title, the header buttons and a row of block tabs. Checking the first tab fires the
 * RadioGroup listener, which requests that block's pin-control data over Volley, caches the
 * response in pinControlResult and calls buildPinTable to draw one row per floor from the top
 * floor down. Tapping a room cell opens either a company sheet or a space sheet, and these lead on
 * to other activities. The checkbox redraws from the cached response, skipping floors flagged as
 * not shown.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CompanyMsgActivity;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PinControlParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.PinControlResult;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情模板3：楼幢拼控图展示
 */
public class HouseDetailTemplate3Fragment2 extends BaseFragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Set as the Volley tag on every pin-control request built in requestPinControl.
     */
    private final static String TAG = "HouseDetailTemplate3Fragment2";

    /**
     * Kept from onCreateView because buildBlockRadios inflates the tab buttons later, during
     * onActivityCreated.
     */
    private LayoutInflater inflater;
    private View rootView;

    /**
     * 写字楼结果
     */
    private PyInfoXzlResult spaceResult;

    /**
     * 类型id
     */
    private int typeId;

    /**
     * 初始化view
     */
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_iv)
    private ImageView rightImageView;
    @InjectView(R.id.common_right_iv_1)
    private ImageView shareImageView;

    @InjectView(R.id.common_text_tv)
    private TextView titleView;

    @InjectView(R.id.xk_layout)
    private LinearLayout blockLayout;
    @InjectView(R.id.hsv)
    private HorizontalScrollView blockScroll;
    /**
     * Set to true only when buildBlockRadios found at least one block; the checkbox handler needs
     * it, together with a cached result, before it redraws.
     */
    private boolean hasBlocks;
    @InjectView(R.id.floor_numview)
    private TextView floorNumView;
    @InjectView(R.id.area_zy)
    private TextView areaZyView;
    @InjectView(R.id.area_kz)
    private TextView areaKzView;
    @InjectView(R.id.pin_control_ll)
    private LinearLayout pinControlLayout;
    // 缓存房源信息
    private PinControlResult pinControlResult;
    /**
     * When checked, buildPinTable leaves out floors that isLayerHidden reports, and toggling it
     * redraws from the cached result without a new request.
     */
    @InjectView(R.id.check_pin)
    private CheckBox pinCheckBox;

    /**
     * Taken from the arguments and passed on unchanged as the "filtermap" extra when a space
     * detail page is opened.
     */
    FilterMap filterMap;

    /**
     * Each show method dismisses whichever of these two references is non-null before it builds a
     * new sheet; the fields keep their references after dismissal.
     */
    private PinControlSpaceSheet spaceSheet;
    private PinControlCompanySheet companySheet;

    /**
     * The arguments should carry "spaceResult", "typeid" and "filterMap"; onActivityCreated reads
     * them from getArguments() without a null check, so args must not be null.
     */
    public static HouseDetailTemplate3Fragment2 newInstance(Bundle args) {
        HouseDetailTemplate3Fragment2 fragment = new HouseDetailTemplate3Fragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 分享的例行文字
     */
    private String shareText = "我在示例APP上找到一个好位置，地段好又划算，快来看看吧！";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_housedetail_template3_2, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // If "spaceResult" is missing, the block below is skipped, so the title, the buttons, the
        // tabs and the checkbox listener all stay unset.
        spaceResult = (PyInfoXzlResult) bundle.getSerializable("spaceResult");
        typeId = bundle.getInt("typeid");
        // 接收筛选信息
        filterMap = (FilterMap) bundle.getSerializable("filterMap");

        if (spaceResult != null) {
            bindTitle();
            bindClickListeners();
            buildBlockRadios();
        }
    }


    /**
     * 绑定标题信息
     */
    private void bindTitle() {
        titleView.setText(spaceResult.getTitle());
        // The checkbox listener is registered only on this path, so the checkbox does nothing when
        // there is no property.
        pinCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // All three listeners wrap this fragment, so every header tap ends in onClick below, keyed
        // by view id.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightImageView.setOnClickListener(new DebouncedClickListener(this));
        shareImageView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.common_back_btn_iv:
                // Once the page stack count reaches its max size, back posts a PositionEvent(true)
                // instead of finishing the host activity.
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    EventBus.getDefault()
                            .post(new Events.PositionEvent(true));
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.common_right_iv:
                // The right icon always posts PositionEvent(true), whatever the stack size.
                EventBus.getDefault()
                        .post(new Events.PositionEvent(true));
                break;

            // 分享
            case R.id.common_right_iv_1:
                // Sharing needs a first image from getWypic; when that list is null or empty, the
                // tap does nothing. Otherwise it shares that image, the fixed shareText, the share
                // link and the title.
                if (spaceResult.getWypic() != null && spaceResult.getWypic().size() > 0) {
                    ShareHelper shareHelper = new ShareHelper(getActivity());
                    shareHelper.shareWebLink(spaceResult.getWypic().get(0), shareText, spaceResult.getSharelink(), spaceResult.getTitle());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 建立楼幢选择
     */
    private void buildBlockRadios() {
        // With no blocks, the bar is hidden, hasBlocks is false and a toast is shown. No
        // pin-control request is ever made on that path, so the table stays empty.
        if (spaceResult.getBlocknameinfoBean() != null && spaceResult.getBlocknameinfoBean().size() > 0) {
            // 建立幢标签
            RadioGroup radioGroup = new RadioGroup(getActivity());

            // 设置RadioGroup布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            // 11dp of top and bottom padding; SHOW_DIVIDER_MIDDLE draws the spacer shape only
            // between buttons.
            radioGroup.setPadding(0, DisplayUtils.dpToPx(getActivity(), 11), 0, DisplayUtils.dpToPx(getActivity(), 11));
            radioGroup.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_space));
            radioGroup.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            radioGroup.setLayoutParams(layoutParams);

            // 监听楼幢切换
            radioGroup.setOnCheckedChangeListener(this);

            // 添加楼幢信息
            for (PyInfoXzlResult.BlocknameinfoBean blockBean : spaceResult.getBlocknameinfoBean()) {
                // Inflated with no parent, so the XML root's layout params are not applied and
                // addView gives the button the group's defaults.
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.floor_radio_template_2_layout, null);
                // An empty block name leaves whatever text the layout gives; that text is still
                // what requestPinControl sends as the block name.
                if (!TextUtils.isEmpty(blockBean.getBlockname())) {
                    radioButton.setText(blockBean.getBlockname());
                }
                radioGroup.addView(radioButton);
                // Sets the same gravity on every pass; it only has to hold once a button exists.
                radioGroup.setGravity(Gravity.CENTER);
            }
            // 显示幢横向滚动条
            blockLayout.setVisibility(View.VISIBLE);
            // 默认选中第一个
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            // The first button was checked just above, after the group listener was set, so the
            // first block's data is requested during setup.
            blockScroll.addView(radioGroup);
            hasBlocks = true;
        } else {
            hasBlocks = false;
            blockLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.floor_empty_error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 建立拼控视图，此方法不涉及网络操作，在主线程执行
     */
    private void buildPinTable() {

        // The floor count drives the rows: "5" draws rows 5, 4, 3, 2, 1 from top to bottom. A
        // count of 0 or less updates only the three text fields below and leaves the table empty.
        int totalFloors = NumberParser.parseInt(pinControlResult.getAlllayers());
        NumberParser.parseFloat(pinControlResult.getArea_zy());

        floorNumView.setText(totalFloors + "");
        // Both areas are shown as the raw response strings with ㎡ appended.
        areaZyView.setText(pinControlResult.getArea_zy() + "㎡");
        areaKzView.setText(pinControlResult.getArea_kz() + "㎡");

        // 清空拼控部分
        pinControlLayout.removeAllViews();

        // 若楼层大于0，建立拼控图
        if (totalFloors > 0) {
            // Walks floors from the top (totalFloors) down to 1. Whether a floor is hidden is
            // decided from the body entries whose sort matches that floor.
            while (totalFloors > 0) {
                // The same body list serves both the hidden-floor test and the per-floor filtering
                // below.
                List<PinControlResult.BodyBean> data = pinControlResult.getBody();
                // 如果此层不显示，到下一层
                if (pinCheckBox.isChecked() && isLayerHidden(data, totalFloors)) {
                    // A hidden floor still decrements the counter so the loop ends, but it adds no
                    // row: with 3 floors and floor 2 hidden, only rows 3 and 1 appear.
                    totalFloors--;
                    continue;
                }

                // 外侧layout
                LinearLayout relativeLayout = new LinearLayout(getActivity());
                // One row per floor: a fixed-width floor label followed by the weighted cell area,
                // on the header-line color.
                relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                relativeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_header_line));
                relativeLayout.setOrientation(LinearLayout.HORIZONTAL);

                // 层数文字
                TextView tvLayer = new TextView(getActivity());
                // The label is 43dp wide and fills the row height, so every floor number lines up
                // in one column.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewUtil.dpToPxTruncated(getActivity(), 43), ViewGroup.LayoutParams.MATCH_PARENT);
                tvLayer.setLayoutParams(textParams);
                tvLayer.setBackgroundResource(R.drawable.activity_pin_control_table);
                tvLayer.setPadding(ViewUtil.dpToPxTruncated(getActivity(), 8), ViewUtil.dpToPxTruncated(getActivity(), 8), ViewUtil.dpToPxTruncated(getActivity(), 8), ViewUtil.dpToPxTruncated(getActivity(), 8));
                tvLayer.setText(totalFloors + "");
                tvLayer.setGravity(Gravity.CENTER);
                tvLayer.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_light));
                tvLayer.setTextSize(12);
                relativeLayout.addView(tvLayer);

                // 方块型空位部分，每个位置代表一个房间
                LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(getActivity(), 40), 1);
                // Width 0 with weight 1 lets the cell area take all the width left of the row
                // after the 43dp label; its height is 40dp.
                spaceParams.gravity = Gravity.CENTER_HORIZONTAL;

                LinearLayout spaceLayout = new LinearLayout(getActivity());
                spaceLayout.setLayoutParams(spaceParams);
                spaceLayout.setBackgroundResource(R.drawable.activity_pin_control_table);
                spaceLayout.setDividerPadding(ViewUtil.dpToPxTruncated(getActivity(), 1));
                spaceLayout.setOrientation(LinearLayout.HORIZONTAL);
                spaceLayout.setPadding(ViewUtil.dpToPxTruncated(getActivity(), 8), ViewUtil.dpToPxTruncated(getActivity(), 8), ViewUtil.dpToPxTruncated(getActivity(), 8), ViewUtil.dpToPxTruncated(getActivity(), 8));

                // 建立相应的空位标识
                if (data.size() > 0) {
                    // 此楼层的所有房间
                    ArrayList<PinControlResult.BodyBean> bodyBeenThisLayer = new ArrayList<>();
                    // 过滤数据
                    for (PinControlResult.BodyBean mBasic : data) {
                        // An entry belongs to a floor when its parsed sort equals the floor
                        // number, so sort "3" lands in row 3. Entries whose sort falls outside
                        // 1..alllayers are never drawn.
                        if (NumberParser.parseInt(mBasic.getSort()) == totalFloors) {
                            bodyBeenThisLayer.add(mBasic);
                        }
                    }
                    // 生成单元格
                    if (bodyBeenThisLayer.size() > 0) {
                        // addBlockCells reads get(0), so it is called only when this floor has at
                        // least one entry.
                        addBlockCells(bodyBeenThisLayer, spaceLayout);
                    } else {
                        // A floor with no matching entries still gets one blank cell, so its row
                        // keeps the same look as the others.
                        spaceLayout.addView(createEmptyCell());
                    }
                } else {
                    // The same blank cell is used when the response body holds no entries at all.
                    spaceLayout.addView(createEmptyCell());
                }
                // 将方块区域添加至容器
                relativeLayout.addView(spaceLayout);
                // Rows are added in descending floor order, so the top floor is the first child of
                // pinControlLayout.
                pinControlLayout.addView(relativeLayout);
                totalFloors--;
            }
        }
    }

    /**
     * 判断此楼层是否不显示
     */
    private boolean isLayerHidden(List<PinControlResult.BodyBean> data, int layer) {
        // Returns true as soon as any entry on that floor has showlayer "0"; the other entries on
        // the same floor are not consulted.
        for (PinControlResult.BodyBean bean : data) {
            if (NumberParser.parseInt(bean.getSort()) == layer && "0".equals(bean.getShowlayer())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建空白单元格
     *
     * @return TextView
     */
    private TextView createEmptyCell() {
        // A blank placeholder: 17dp high, weight 1, 1dp left margin and the "wz" background, with
        // no text and no click listener.
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams spaceBlockParams = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(getActivity(), 17), 1);
        spaceBlockParams.gravity = Gravity.CENTER_VERTICAL;
        spaceBlockParams.setMargins(ViewUtil.dpToPxTruncated(getActivity(), 1), 0, 0, 0);
        textView.setLayoutParams(spaceBlockParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        textView.setTextSize(10);
        return textView;
    }

    /**
     * 添加一个空的结束单元格
     *
     * @return TextView
     */
    private TextView createTailCell() {
        // Built exactly like createEmptyCell; it is appended after the rooms of a floor whose
        // first entry is not marked full.
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams textCellParams = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(getActivity(), 17), 1);
        textCellParams.gravity = Gravity.CENTER_VERTICAL;
        textCellParams.setMargins(ViewUtil.dpToPxTruncated(getActivity(), 1), 0, 0, 0);
        textView.setLayoutParams(textCellParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        textView.setTextSize(10);
        return textView;
    }

    /**
     * 请求拼控信息
     */
    private void requestPinControl(String blockName) {
        PinControlParam pinControlParam = new PinControlParam();
        // Sends a fixed typeid "1", the property's wyid as the project id, and the block name
        // taken from the tab text.
        pinControlParam.setTypeid("1");
        pinControlParam.setPjid("" + spaceResult.getWyid());
        pinControlParam.setBlockname(blockName);
        // The loading indicator is shown before the request is queued and dismissed in both the
        // success and the error callback.
        showLoading(true);
        ApiRequest<PinControlResult> apiRequest = new ApiRequest<>(ApiUrls.xkInfoNew2Url, pinControlParam, PinControlResult.class,
                null, new Response.Listener<PinControlResult>() {
            @Override
            public void onResponse(PinControlResult response) {
                dismissLoading();
                // The response is cached so the checkbox can redraw later without another request,
                // and the table is rebuilt at once.
                pinControlResult = response;
                buildPinTable();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // On failure the earlier table and cached result stay as they were; only a toast
                // is shown.
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 切换楼幢时请求该楼幢的拼控信息
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Visits every tab: the one whose id matches checkedId gets the underline drawable and
        // starts a request, and the others lose their drawables.
        for (int j = 0; j < group.getChildCount(); j++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(j);
            Drawable drawable = getResources().getDrawable(R.mipmap.detail_template4_line_bottom);
            if (group.getChildAt(j).getId() == checkedId) {
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                radioButton.setCompoundDrawablePadding(5);
                // The request is keyed by the tab's visible text, so the block name shown is the
                // one sent.
                requestPinControl(radioButton.getText().toString());
            } else {
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggling before the first response arrives does nothing; the next response is drawn
        // using the checkbox state at that moment.
        if (hasBlocks && pinControlResult != null) {
            buildPinTable();
        }
    }

    /**
     * 循环添加数据区域
     *
     * @param bodyBeenThisLayer 此楼层元素
     * @param spaceLayout       布局元素
     */
    private void addBlockCells(ArrayList<PinControlResult.BodyBean> bodyBeenThisLayer, LinearLayout spaceLayout) {

        // 是否含有零散，零散数量
        int block_dim, kjx_dim;
        // 此层占满，跳过零散格子
        if ("1".equals(bodyBeenThisLayer.get(0).getIs_full())) {
            // Only the first entry's is_full flag decides the layout. With "1" and two entries, m
            // runs 0..1 and no tail cell is added; otherwise m runs 0..2 and m == 2 adds the tail
            // cell.
            block_dim = bodyBeenThisLayer.get(0).getKjs_blocks().size();
            kjx_dim = bodyBeenThisLayer.size();
        } else {
            // block_dim counts only the first entry's blocks, plus 1 when the floor is not full.
            block_dim = bodyBeenThisLayer.get(0).getKjs_blocks().size() + 1;
            kjx_dim = bodyBeenThisLayer.size() + 1;
        }
        // Room numbers are written only when block_dim is at most 8. For example, a first entry
        // with 8 blocks gives 8 on a full floor, so text is shown, but 9 on a non-full floor, so
        // the cells are blank.
        boolean textCell = block_dim <= 8;

        for (int m = 0; m < kjx_dim; m++) {
            // m can equal the list size only in the non-full case, where kjx_dim is one larger
            // than the list.
            if (bodyBeenThisLayer.size() == m) {
                // 最后一个格子
                spaceLayout.addView(createTailCell());
            } else {
                // 当前循环房源信息
                PinControlResult.BodyBean currentOffice = bodyBeenThisLayer.get(m);
                // An entry with no blocks adds no cells, though the floor's tail cell can still
                // follow.
                if (currentOffice.getKjs_blocks().size() > 0) {
                    // 每个空间一个单元格
                    for (PinControlResult.BodyBean.KjsBlocksBean spaceInfo : currentOffice.getKjs_blocks()) {
                        TextView textView = new TextView(getActivity());
                        // The same 17dp, weight-1, 1dp-margin geometry as the blank cells, so all
                        // cells in a row share the width evenly.
                        LinearLayout.LayoutParams spaceBlockParams = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(getActivity(), 17), 1);
                        spaceBlockParams.gravity = Gravity.CENTER_VERTICAL;
                        spaceBlockParams.setMargins(ViewUtil.dpToPxTruncated(getActivity(), 1), 0, 0, 0);
                        textView.setLayoutParams(spaceBlockParams);
                        textView.setGravity(Gravity.CENTER);
                        if (textCell) {
                            textView.setText(spaceInfo.getRoomnumber());
                            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            textView.setTextSize(10);
                        }

                        // iskongzhi "3" gets the occupied background and any other value the
                        // vacant one; blockClickListener branches on the same test.
                        if ("3".equals(spaceInfo.getKj_info().getIskongzhi())) {
                            textView.setBackgroundResource(R.drawable.activity_pin_control_occupy_block);
                        } else {
                            textView.setBackgroundResource(R.drawable.activity_pin_control_kz_block);
                        }
                        // The block is stored as the tag so the shared click listener can read it
                        // back.
                        textView.setTag(spaceInfo);
                        textView.setOnClickListener(blockClickListener);

                        spaceLayout.addView(textView);
                    }
                }
            }
        }
    }

    /**
     * Shared by every room cell. An occupied block with a non-empty qy_id opens the company sheet,
     * an occupied block without one shows a toast, and any other block opens the space sheet.
     */
    private View.OnClickListener blockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PinControlResult.BodyBean.KjsBlocksBean blocksBean = (PinControlResult.BodyBean.KjsBlocksBean) v.getTag();

            if ("3".equals(blocksBean.getKj_info().getIskongzhi())) {
                if (!TextUtils.isEmpty(blocksBean.getKj_info().getQy_id())) {
                    showCompanySheet(blocksBean);
                } else {
                    Toast.makeText(getActivity(), "企业信息完善中", Toast.LENGTH_SHORT).show();
                }
            } else {
                        showSpaceSheet(blocksBean);
            }

        }
    };

    /**
     * 展示房源底层表单
     *
     * @param bodyBean 房源信息
     */
    private void showSpaceSheet(PinControlResult.BodyBean.KjsBlocksBean bodyBean) {
        // 设置参数
        Bundle args = new Bundle();

        // 若已经展示了
        if (spaceSheet != null) {
            // Either sheet that was shown before is dismissed first, so a new tap replaces it
            // rather than stacking.
            spaceSheet.dismiss();
        }

        // 若已经展示了
        if (companySheet != null) {
            companySheet.dismiss();
        }

        // 生成并展示表单
        spaceSheet = PinControlSpaceSheet
                .createBuilder(getActivity(), getFragmentManager())
                .setArguments(args)
                .setListener(spaceSheetListener)
                .setTitle(spaceResult.getTitle())
                .setLayer(bodyBean.getKj_info().getLayer())
                .setData(bodyBean)
                .show();
    }

    /**
     * Dismissal is ignored. A space click opens the detail page for that block's kj_id with the
     * current filter map and then closes the sheet.
     */
    private PinControlSpaceSheet.SpaceSheetListener spaceSheetListener = new PinControlSpaceSheet.SpaceSheetListener() {
        @Override
        public void onDismiss(PinControlSpaceSheet pinControlRoomDialog, boolean isBrowser) {
        }

        @Override
        public void onSpaceClick(PinControlResult.BodyBean.KjsBlocksBean bodyBean) {

            Intent mIntent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
            mIntent.putExtra("kjid", bodyBean.getKj_id());
            mIntent.putExtra("filtermap", filterMap);
            startActivity(mIntent);

            // Closes through the field, which holds the space sheet most recently built by
            // showSpaceSheet.
            spaceSheet.dismiss();
        }
    };

    /**
     * 展示企业底层表单
     *
     * @param bodyBean 房源信息
     */
    private void showCompanySheet(PinControlResult.BodyBean.KjsBlocksBean bodyBean) {
        // 设置参数
        Bundle args = new Bundle();

        // 若已经展示了
        if (companySheet != null) {
            // Mirrors showSpaceSheet: both existing sheets are dismissed before the company sheet
            // is built.
            companySheet.dismiss();
        }

        // 若已经展示了
        if (spaceSheet != null) {
            spaceSheet.dismiss();
        }

        // 生成并展示表单
        companySheet = PinControlCompanySheet
                .createBuilder(getActivity(), getFragmentManager())
                .setArguments(args)
                .setListener(companySheetListener)
                .setIndustry(bodyBean.getKj_info().getInduname())
                .setIntro(bodyBean.getKj_info().getIntro())
                .setEnterName(bodyBean.getKj_info().getEnter_name())
                .setData(bodyBean)
                .show();
    }

    /**
     * Handles the three company-sheet actions; dismissal is ignored.
     */
    private PinControlCompanySheet.CompanySheetListener companySheetListener = new PinControlCompanySheet.CompanySheetListener() {
        @Override
        public void onDismiss(PinControlCompanySheet companySheet, boolean isBrowser) {
        }

        @Override
        public void onContactClick(View mAnimatorView, PinControlResult.BodyBean.KjsBlocksBean data) {

            // Passes the contact person's phone, the company id and the constant 3 to the dialing
            // helper.
            CallPhoneDialogUtil.getInstance().dialResource(getActivity(), data.getKj_info().getLinkperson_phone(), data.getKj_info().getQy_id(), 3);
        }

        @Override
        public void onTelClick(View mAnimatorView, PinControlResult.BodyBean.KjsBlocksBean data) {
            // Calls the company's own telephone number from kj_info.
            CallPhoneDialogUtil.getInstance().callPhone(getActivity(), data.getKj_info().getTel());
        }

        @Override
        public void onCompanyClick(PinControlResult.BodyBean.KjsBlocksBean bodyBean) {
            //  跳转企业主页，并传入 eid
            Intent intent = new Intent(getActivity(), CompanyMsgActivity.class);
            // qy_id is known to be non-empty here, because blockClickListener opens this sheet
            // only after checking it.
            intent.putExtra("eid", bodyBean.getKj_info().getQy_id());
            startActivity(intent);

            // Closes through the field, which holds the company sheet most recently built by
            // showCompanySheet.
            companySheet.dismiss();
        }
    };

}
