/*
 * Shows a bottom sheet over the whole activity window with a building's or block's image, title,
 * unit counts and rent and sale prices. The data comes from static fields that the nested Builder
 * sets before it shows the fragment. Builder.build instantiates the fragment, attaches the
 * listener and commits an add-to-back-stack transaction. When the view is created, onCreateView
 * wraps the inflated content in a FrameLayout, adds that wrapper to the window's decor view and
 * slides it up. displayMode chooses whether bindData4 or bindData5 fills the views, which item the
 * phone icon calls about and which detail page a tap on the content opens. onDestroyView notifies
 * the listener, plays the slide-down animation and removes the wrapper after a delay.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.modelc.api.map.pojo.MapData4Info;
import com.dordator.modelc.api.map.pojo.MapData5Info;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.tools.pay.PayCallHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图楼盘详情弹窗
 */
public class FloorDetailActionSheetBuilding extends BaseBFragment{

    /**
     * Static, so every instance and the Builder share it. The last value set stays in place after
     * the sheet closes, and it is what the next sheet, the call action and the detail click read.
     */
    public static MapData4Info.DataEntity.ListDataEntity listData4;
    public static MapData5Info.DataEntity.ListDataEntity listData5;     //楼栋展示的数据
    /**
     * Values other than 0 or 1 leave the views as inflated, make the phone icon do nothing and
     * make a content tap open nothing.
     */
    public static int displayMode;                                      //0 显示listData4，1 显示listData5

    /**
     * Length in milliseconds of both the enter and the exit slide.
     */
    private static final int ANIM_DURATION = 200;   //动画时间
    /**
     * Delay in milliseconds before the wrapper is removed from the decor view; at 300 against the
     * 200 ms exit slide, the slide has ended before the view disappears.
     */
    private static final int HIDE_DELAY = 300;      //隐藏延时
    private LinearLayout contentLayout;             //以LinearLayout为容器
    /**
     * Window decor view that rootLayout is added to in onCreateView and removed from after
     * onDestroyView's delay; the sheet is drawn there rather than in a fragment container.
     */
    private ViewGroup decorView;                    //根视图
    /**
     * Full-window wrapper that holds contentLayout pinned to its bottom edge.
     */
    private FrameLayout rootLayout;
    /**
     * Passed as the isCancel flag to onDismiss; nothing here reassigns it, so listeners always
     * receive true.
     */
    private boolean animated = true;
    private ActionSheetListener listener;
    private LinearLayout saleLayout, rentLayout;
    private RoundRectImageView imageView;
    private TextView titleView, roomCountView, rentPriceView, salePriceView;
    private ImageView callView;

    private String spareFlag = "1";
    private List<String> spareList = new ArrayList<String>();
    private String spareText1, spareText2, spareText3, spareText4, spareText5;

    /**
     * 构造器模式
     */
    public static class Builder {
        /* Dependencies */
        private FragmentManager fragmentManager;
        /* Optional */
        private ActionSheetListener listener;
        /**
         * Tag used for the fragment transaction when setTag is not called.
         */
        private String tag = "actionSheet";

        FloorDetailActionSheetBuilding fragment;
        private Context context;

        Bundle arguments;

        public Builder(final Context context, final FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setListener(final ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * Returns the same lazily created bundle on every call, so values put into it before build
         * reach the fragment as its arguments.
         */
        public Bundle getArguments() {
            if (arguments == null) {
                arguments = new Bundle();
            }
            return arguments;
        }

        /**
         * Creates the fragment, sets its listener and commits the show transaction in one step, so
         * the data setters and setDisplayMode must be called before build; the view, and with it
         * the data binding, is created only once the committed transaction runs.
         */
        public FloorDetailActionSheetBuilding build() {
            fragment = (FloorDetailActionSheetBuilding) Fragment.instantiate(context, FloorDetailActionSheetBuilding.class.getName(), getArguments());
            fragment.setListener(listener);
            fragment.show(fragmentManager, tag);
            return fragment;
        }

        /**
         * Writes the outer class's static field rather than a Builder field, so it also changes
         * what an already open sheet's call and detail actions use.
         */
        public Builder setListData4(MapData4Info.DataEntity.ListDataEntity listData) {
            listData4 = listData;
            return this;
        }

        /**
         * 楼栋
         */
        public Builder setListData5(MapData5Info.DataEntity.ListDataEntity listData) {
            listData5 = listData;
            return this;
        }

        /**
         * Selects which static item the sheet shows: 0 for listData4, 1 for listData5.
         */
        public Builder setDisplayMode(int displayMode) {
            FloorDetailActionSheetBuilding.displayMode = displayMode;
            return this;
        }
    }

    /**
     * Adds the fragment with no container view, since its UI goes into the decor view, and puts
     * the transaction on the back stack so the back key pops it and triggers onDestroyView.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Does nothing once the fragment is no longer added; otherwise it pops the back stack and also
     * removes the fragment in a separate transaction.
     */
    public void dismiss() {
        if (isAdded()) {
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    public boolean isAttached() {
        return isAdded();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Callback for sheet events; onDismiss is called from onDestroyView with the animated field
     * passed as isCancel.
     */
    public interface ActionSheetListener {
        void onDismiss(FloorDetailActionSheetBuilding FloorDetailActionSheet, boolean isCancel);

        void onModeChanged(FloorDetailActionSheetBuilding FloorDetailActionSheet, int modeIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Content view */
        rootLayout = new FrameLayout(getActivity());
        int widthPixels = DisplayUtils.getDisplayMetrics(getActivity()).widthPixels;
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //创建LinearLayout
        contentLayout = new LinearLayout(getActivity());
        // Must run after contentLayout exists, because it sets that view's layout params to bottom
        // gravity and the margin.
        adjustBottomMargin();
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.sa_transparent));
        rootLayout.addView(contentLayout);//将LinearLayout添加到容器FrameLayout上

        /* Get custom view */
        View contentView = createContentView();
        //获取根view
        decorView = (ViewGroup) getActivity().getWindow().getDecorView();    //容器根View
        // The check runs after createContentView has already bound data and set listeners. A null
        // view therefore stops creation before anything is added to the decor view.
        if (contentView == null) {
            throw new IllegalArgumentException("自定义的view不能为null");
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.addView(contentView, params);
        // The sheet's UI lives in the activity's decor view, not in the view returned below, so it
        // covers the whole window; the method returns whatever the base class creates.
        decorView.addView(rootLayout);
        contentLayout.startAnimation(createEnterAnimation());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Pins contentLayout to the bottom of rootLayout and lifts it above a bottom navigation bar.
     * The margin is set only when the device reports a navigation bar and the decor view is taller
     * than the default display by exactly the bar height. For example, with a 1920 px decor view,
     * a display height of 1794 and a 126 px bar, the difference is 126, so the bottom margin
     * becomes 126.
     */
    private void adjustBottomMargin() {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        int candidateHeight = FolderNameFormatter.getNavigationBarHeight(getActivity());
        if (FolderNameFormatter.hasNavigationBar(getActivity()) && getActivity().getWindow().getDecorView().getHeight() - getActivity().getWindowManager().getDefaultDisplay().getHeight() == candidateHeight) {//底部虚拟导航条
            params.setMargins(0, 0, 0, candidateHeight);
        }
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private Animation createEnterAnimation() {
        // Slides the content from one full height of itself below its place (fromY 1f) up to its
        // resting position (toY 0f), with no horizontal movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(ANIM_DURATION);
        return translateAnimation;
    }

    private Animation createExitAnimation() {
        // Reverse slide, down by its own height; fillAfter keeps it at the end position so it does
        // not jump back before the wrapper is removed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(ANIM_DURATION);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }


    /**
     * Writes the shared static field through this and rebinds at once. bindData4 uses the view
     * fields when the data is non-null, so call this only after createContentView has run.
     */
    public void setListData4(MapData4Info.DataEntity.ListDataEntity listData) {
        this.listData4 = listData;
        bindData4();
    }

    /**
     * Same as setListData4, but for the block item and bindData5.
     */
    public void setListData5(MapData5Info.DataEntity.ListDataEntity listData) {
        this.listData5 = listData;
        bindData5();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View createContentView() {
        // Inflated with no parent; onCreateView later adds it to contentLayout with match-parent
        // width and wrap-content height.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.sa_fragment_floor_detail_building, null);
        // Wires the phone icon's click to onClick through the binding class.
        ButterKnife.bind(this, contentView);//绑定butterknife

        saleLayout = (LinearLayout) contentView.findViewById(R.id.floor_building_shou_layout);
        rentLayout = (LinearLayout) contentView.findViewById(R.id.floor_building_zu_layout);
        imageView = (RoundRectImageView) contentView.findViewById(R.id.floor_building_img);
        callView = (ImageView) contentView.findViewById(R.id.floor_building_tel);
        titleView = (TextView) contentView.findViewById(R.id.floor_building_title);
        roomCountView = (TextView) contentView.findViewById(R.id.floor_building_number);
        rentPriceView = (TextView) contentView.findViewById(R.id.floor_building_zu_price);
        salePriceView = (TextView) contentView.findViewById(R.id.floor_building_shou_price);
        //点击内容打开详情页
        contentView.setOnClickListener(new OpenDetailClickListener(this));

        // Picks the binder from the static displayMode, so the mode must be set, normally through
        // the Builder, before the view is created.
        switch (displayMode) {
            case 0:
                bindData4();
                break;
            case 1://楼栋
                bindData5();
                break;
            default:
                break;
        }


        return contentView;
    }

    /**
     * Does nothing when listData4 is null, leaving the inflated layout unchanged.
     */
    private void bindData4() {
        if (null != listData4) {
            imageView.setRadius(getResources().getDimensionPixelOffset(R.dimen.x4));
            // Loads the image into the rounded view with a placeholder, first passing the URL
            // through SpaceOptions.keepText.
            GlideImageLoader2.getInstance().loadUrlWithPlaceholder(getActivity(), SpaceOptions.keepText(listData4.getMapimg()), imageView, R.mipmap.k_image_default_bg_small);
            titleView.setText(listData4.getTitle());

            //空置和房源数量
            StringBuilder stringBuilder = new StringBuilder();
            // With a space count of "12" and a free count of 3, the line reads "共 12套房源  空置 3 套";
            // the first part is left out when the space count is empty.
            if (!TextUtils.isEmpty(listData4.getSpaceCount())) {
                stringBuilder.append("共 ").append(listData4.getSpaceCount()).append("套房源  ");
            }
            if (!TextUtils.isEmpty(String.valueOf(listData4.getFreeSpaceCount()))) {
                stringBuilder.append("空置 ").append(String.valueOf(listData4.getFreeSpaceCount())).append(" 套");
            }
            roomCountView.setText(stringBuilder.toString());

            // 判断是否出租
            if (!TextUtils.isEmpty(listData4.getRentPrice()) && NumberUtils.parseDoubleSafe(listData4.getRentPrice()) > 0) {
                // The rent block shows only when the price text is non-empty and parses to a value
                // above zero, so "35" shows "租 35". Otherwise it is made INVISIBLE, which keeps
                // its space in the row instead of collapsing it as GONE would.
                rentLayout.setVisibility(View.VISIBLE);
                rentPriceView.setText("租 " + listData4.getRentPrice());
            } else {
                rentLayout.setVisibility(View.INVISIBLE);
            }

            // Same rule for the sale price, labelled with 售.
            if (!TextUtils.isEmpty(listData4.getSellPrice()) && NumberUtils.parseDoubleSafe(listData4.getSellPrice()) > 0) {
                saleLayout.setVisibility(View.VISIBLE);
                salePriceView.setText("售 " + listData4.getSellPrice());
            } else {
                saleLayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Mirrors bindData4 for the block item, using the block image and a title of project name
     * followed directly by block name with no separator, so "Park" and "B2" give "ParkB2".
     */
    private void bindData5() {
        if (null != listData5) {
            imageView.setRadius(getResources().getDimensionPixelOffset(R.dimen.x4));
            GlideImageLoader2.getInstance().loadUrlWithPlaceholder(getActivity(), SpaceOptions.keepText(listData5.getBlockImg()), imageView, R.mipmap.k_image_default_bg_small);
            titleView.setText(listData5.getProjectName() + listData5.getBlockName());

            //空置和房源数量
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(listData5.getSpaceCount())) {
                stringBuilder.append("共 ").append(listData5.getSpaceCount()).append("套房源  ");
            }
            if (!TextUtils.isEmpty(String.valueOf(listData5.getFreeSpaceCount()))) {
                stringBuilder.append("空置 ").append(String.valueOf(listData5.getFreeSpaceCount())).append(" 套");
            }
            roomCountView.setText(stringBuilder.toString());

            // 判断是否出租
            if (!TextUtils.isEmpty(listData5.getRentPrice()) && NumberUtils.parseDoubleSafe(listData5.getRentPrice()) > 0) {
                rentLayout.setVisibility(View.VISIBLE);
                rentPriceView.setText("租 " + listData5.getRentPrice());
            } else {
                rentLayout.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(listData5.getSellPrice()) && NumberUtils.parseDoubleSafe(listData5.getSellPrice()) > 0) {
                saleLayout.setVisibility(View.VISIBLE);
                salePriceView.setText("售 " + listData5.getSellPrice());
            } else {
                saleLayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Runs when the back stack pops or the fragment is removed. The listener is told first, then
     * the call icon is disabled so it cannot fire during the exit slide, then the slide starts,
     * then the wrapper's removal is scheduled. Without that removal the sheet would stay in the
     * decor view after the fragment is gone.
     */
    @Override
    public void onDestroyView() {
        if(listener!=null){
            listener.onDismiss(this, animated);
        }
        callView.setClickable(false);
        contentLayout.startAnimation(createExitAnimation());
        // Posted on rootLayout, so the removal runs on the UI thread after HIDE_DELAY, once the
        // 200 ms exit slide has ended.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootLayout);
            }
        }, HIDE_DELAY);
        super.onDestroyView();
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    /**
     * Entry point for callers: chain setters on the returned Builder and finish with build, which
     * also shows the sheet.
     */
    public static FloorDetailActionSheetBuilding.Builder builder(Context context, FragmentManager fragmentManager) {
        return new FloorDetailActionSheetBuilding.Builder(context, fragmentManager);//builder 是一个实例，所以可以链式调用
    }


    /**
     * Called by the binding's debouncing listener for the phone icon; any other id falls to the
     * default branch and does nothing.
     */
    @OnClick(R.id.floor_building_tel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floor_building_tel: {//电话
                callPhone();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Annotated to require the CALL_PHONE permission, with the given request and denial messages.
     * It builds a PayCallHelper from the item that matches displayMode and hands it this
     * fragment's unique id.
     */
    @Permission(permissions = Manifest.permission.CALL_PHONE, rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    public void callPhone() {
        switch (displayMode) {
            case 0:
                PayCallHelper payCallHelper = new PayCallHelper(getActivity(), listData4);
                payCallHelper.handleClick(getUniqueId());
                break;
            case 1://楼栋
                PayCallHelper payCallHelper5 = new PayCallHelper(getActivity(), listData5);
                payCallHelper5.handleClick(getUniqueId());
                break;
            default:
                break;
        }

    }

    // 点击弹窗内容时打开项目详情
    static class OpenDetailClickListener implements View.OnClickListener {
        /**
         * Reads the static data rather than fields of fragment, so it opens whichever item was last set
         * through the Builder.
         */
        final FloorDetailActionSheetBuilding fragment;

        OpenDetailClickListener(FloorDetailActionSheetBuilding fragment) {
            this.fragment = fragment;
        }

        @Override
        @CheckLogin
        public void onClick(View view) {
            switch (FloorDetailActionSheetBuilding.displayMode) {
                case 0:
                    ActivityLauncher.openProjectDetailById(fragment.getActivity(), FloorDetailActionSheetBuilding.listData4.getId());
                    break;
                case 1:
                    //楼栋传blocks
                    ActivityLauncher.openProjectDetailWithBlock(fragment.getActivity(), FloorDetailActionSheetBuilding.listData5.getProjectId(), FloorDetailActionSheetBuilding.listData5.getBlockName());
                    break;
                default:
                    break;
            }
        }
    }
}
