/*
 * Shows a floor's spaces as a bottom sheet over the current activity, listing the spaces and
 * opening a detail screen for a tapped one. The Builder writes the floor name, floor number and
 * space list into static fields, then creates the fragment and calls show, which adds it to the
 * back stack. When its view is created, the fragment builds a dimmed full-window mask with a panel
 * at the bottom, attaches both to the window's decor view, fills the panel from the static fields
 * and animates it in. Dismissing, pressing back or swiping up on the header destroys the view,
 * which animates the sheet out, removes it after a delay and notifies the listener.
 */
package com.cytarex.bspace.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.adapter.HouseListAdapter;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.DebouncedItemClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.DTouchLinearlayout;

import java.util.ArrayList;

/**
 * ActionSheet是可以将一个Fragment视图伪装成ActionSheet， 并且可以接受一个自定义的布局
 */
public class FloorDetailActionSheet extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key that Builder.buildArguments writes the cancelable flag under;
     * isCancelableOnTouchOutside reads it back.
     */
    private final static String CANCELABLE_KEY = "cancelable_ontouchoutside";
    private static final int BACKGROUND_ID = 10;
    private static final int SHEET_ID = 11;
    private static final int TRANSLATE_DURATION = 200;
    /**
     * Also used as the delay before the root view is removed in onDestroyView, which covers both
     * the 200 ms slide and the 300 ms fade.
     */
    private static final int ALPHA_DURATION = 300;
    /**
     * Window root that rootView is added to in onCreateView and removed from after the exit
     * animation; the sheet lives here, not in a fragment container.
     */
    private ViewGroup decorView;
    private View rootView;
    private LinearLayout sheetLayout;
    private View backgroundMask;
    private DTouchLinearlayout headerLayout;
    private ListView listView;

    TextView detailView;
    private TextView closeButton;
    private HouseListAdapter adapter;

    /**
     * Starts true so the first show goes through; show and dismiss flip it so repeated calls
     * neither add the fragment twice nor pop the back stack twice.
     */
    private boolean isHidden = true;
    private boolean cancelableOnTouchOutside = true;
    private ActionSheetListener dismissListener;
    /**
     * Static and shared by every instance: the Builder setters write these and createContentView
     * reads them, so they must be set before Builder.show, and a later builder replaces the values
     * for any sheet whose view is created afterwards.
     */
    private static String floorName;
    private static int floorNumber;
    private static ArrayList<HouseListResult.HouseListItem> houseList;

    /**
     * Adding to the back stack lets the back key pop this fragment, which destroys its view and
     * runs the exit animation in onDestroyView.
     */
    public void show(FragmentManager fm, String tag) {
        if (!isHidden) return;
        isHidden = false;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commit();
    }

    public void dismiss() {
        if (isHidden) return;
        isHidden = true;
        // Pops the entry that show pushed, then also removes the fragment in its own transaction.
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is attached to the decor view rather than returned, so it overlays the whole
        // window; createBackgroundView must run before addContentView because it creates
        // sheetLayout.
        KeyboardUtils.hideKeyboard(getActivity());
        rootView = createBackgroundView();
        decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        decorView.addView(rootView);
        addContentView();
        backgroundMask.startAnimation(createFadeInAnimation());
        sheetLayout.startAnimation(createEnterAnimation());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * ActionSheet的进入动画
     */
    private Animation createEnterAnimation() {
        // Y goes from 1.0 times the sheet's own height down to 0, so the sheet slides up from just
        // below its resting place; on a 1920 px tall display the 1152 px sheet starts 1152 px
        // lower.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(TRANSLATE_DURATION);
        return animation;
    }

    private Animation createFadeInAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(ALPHA_DURATION);
        return animation;
    }

    /**
     * ActionSheet的退出动画
     */
    private Animation createExitAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(TRANSLATE_DURATION);
        // Fill-after keeps the sheet at its off-screen end position until rootView is removed,
        // instead of snapping back into view.
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(ALPHA_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 创建actionSheet的背景
     */
    private View createBackgroundView() {
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundMask = new View(getActivity());
        backgroundMask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundMask.setBackgroundColor(Color.argb(0x88, 0x00, 0x00, 0x00));
        backgroundMask.setId(BACKGROUND_ID);
        // Returning true consumes every touch on the mask, so taps outside the sheet neither reach
        // the activity below nor dismiss the sheet.
        backgroundMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        parent.addView(backgroundMask);


        /**
         * 在actionSheet背景的基础上添加actionSheet的容器
         */
        sheetLayout = new LinearLayout(getActivity());
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The sheet is three fifths of the display height, pinned to the bottom: a 1920 px display
        // gives 1920 * 3 / 5 = 1152 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 3 / 5);
        params.gravity = Gravity.BOTTOM;
        sheetLayout.setId(SHEET_ID);
        sheetLayout.setLayoutParams(params);
        sheetLayout.setOrientation(LinearLayout.VERTICAL);
        sheetLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // onClick only acts on the close button id, so a click on the panel itself is taken by
        // this listener and does nothing.
        sheetLayout.setOnClickListener(new DebouncedClickListener(this));
        parent.addView(sheetLayout);
        return parent;
    }

    /**
     * 添加actionSheet的内容视图
     */
    private void addContentView() {
        View contentView = createContentView();
        if (contentView == null)
            throw new IllegalArgumentException("自定义的view不能为null");
        LinearLayout.LayoutParams params = createContentParams();
        sheetLayout.addView(contentView, params);
    }

    /**
     * 创建楼层详情的视图
     */
    public View createContentView() {
        // Inflated with no parent, so the layout's root params are replaced by the ones from
        // createContentParams when it is added to sheetLayout.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_floor_detail, null);
        headerLayout = (DTouchLinearlayout) contentView.findViewById(R.id.floor_header_layout);
        // Swiping up on the header dismisses the sheet the same way the close button does.
        headerLayout.setOnTouchLis(new DTouchLinearlayout.SwipeListener() {
            @Override
            public void onSwipeUp() {
                dismiss();
            }
        });
        listView = (ListView) contentView.findViewById(R.id.listview);
        closeButton = (TextView) contentView.findViewById(R.id.closeBtn);
        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        // Title joins the static name and number with the floor suffix, e.g. "Tower" and 5 give
        // "Tower 5层".
        titleView.setText(floorName + " " + floorNumber + "层");

        detailView = (TextView) contentView.findViewById(R.id.detail_view);
        ImageView stateView = (ImageView) contentView.findViewById(R.id.state_view);
        // Only the first item decides the vacancy label and color for the whole list; with three
        // items, the first having getIskongzhi() 1 and getTillkong() 0, the text reads "当前空置3个空间".
        if (houseList != null && houseList.size() > 0) {
            HouseListResult.HouseListItem item = houseList.get(0);
            boolean isEmpty = (item.getIskongzhi() == 1 && item.getTillkong() == 0);
            String state = "";
            if (isEmpty) {
                state = "当前空置";
                stateView.setBackgroundColor(getResources().getColor(R.color.color_kongzhi));
            } else {
                state = "即将空置";
                stateView.setBackgroundColor(getResources().getColor(R.color.color_willkongzhi));
            }
            detailView.setText(state + houseList.size() + "个空间");
        }
        closeButton.setOnClickListener(new DebouncedClickListener(this));
        // The adapter receives the same static list that the label was computed from.
        adapter = new HouseListAdapter(getActivity(), houseList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DebouncedItemClickListener(this));
        return contentView;
    }

    /**
     * 提供默认的LayoutParams
     */
    public LinearLayout.LayoutParams createContentParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        // Both exit animations start together; the decor view keeps rootView until the delayed
        // removal runs ALPHA_DURATION later.
        sheetLayout.startAnimation(createExitAnimation());
        backgroundMask.startAnimation(createFadeOutAnimation());
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
            }
        }, ALPHA_DURATION);
        if (dismissListener != null) {
            // Passes the cancelableOnTouchOutside field as the isCancelClick argument.
            dismissListener.onSheetDismissed(this, cancelableOnTouchOutside);
        }
        super.onDestroyView();
    }

    private boolean isCancelableOnTouchOutside() {
        return getArguments().getBoolean(CANCELABLE_KEY);
    }

    public void setDismissListener(ActionSheetListener listener) {
        this.dismissListener = listener;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeBtn) {
            dismiss();
        }
    }


    public static Builder builder(Context context, FragmentManager fm) {
        return new Builder(context, fm);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter at the clicked position.
        HouseListResult.HouseListItem item = (HouseListResult.HouseListItem) parent.getAdapter().getItem(position);
        Intent intent;
        // getTypeid must be non-null here; type "11" opens the office detail screen and any other
        // type opens the general space detail screen.
        if (item.getTypeid().equals("11")) {
            //写字楼点开进详情页面
            intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        } else {
            //其它点开的进详情页面
            intent = new Intent(getActivity(), SpaceDetailsActivity.class);
        }
        // Both detail screens receive the space id under the key "kjid".
        intent.putExtra("kjid", item.getId());
        startActivity(intent);
    }


    /**
     * Collects the tag, listener and cancelable flag for the fragment, and writes the floor data
     * straight into the sheet's static fields.
     */
    public static class Builder {
        private String tag = "actionSheet";
        private ActionSheetListener listener;
        private boolean cancelable;

        Bundle arguments;
        private FragmentManager manager;
        private Context context;

        public Builder(Context context, FragmentManager manager) {
            this.context = context;
            this.manager = manager;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Bundle buildArguments() {
            // Reuses a Bundle given through setArguments if there is one, and overwrites its
            // cancelable key with the builder's flag.
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putBoolean(CANCELABLE_KEY, cancelable);
            return arguments;
        }

        public void show() {
            // The listener is set on the new instance directly rather than carried in the
            // arguments.
            FloorDetailActionSheet sheet = (FloorDetailActionSheet) Fragment.instantiate(context, FloorDetailActionSheet.class.getName(), buildArguments());
            sheet.setDismissListener(listener);
            sheet.show(manager, tag);
        }

        public Builder setArguments(Bundle args) {
            this.arguments = args;
            return this;
        }

        /**
         * Writes the shared static list, so it applies to whichever sheet next creates its view.
         */
        public Builder setHouseList(ArrayList<HouseListResult.HouseListItem> list) {
            houseList = list;
            return this;
        }

        public Builder setFloorName(String name) {
            floorName = name;
            return this;
        }

        public Builder setFloorNumber(int num) {
            floorNumber = num;
            return this;
        }

    }


    public interface ActionSheetListener {

        void onSheetIndexChanged(FloorDetailActionSheet actionSheet, int index);

        /**
         * Called from onDestroyView each time the sheet's view is torn down.
         */
        void onSheetDismissed(FloorDetailActionSheet actionSheet, boolean isCancelClick);
    }
}
