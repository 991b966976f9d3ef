/*
 * Shows MyPublishSpace entries as a checkable bottom sheet that slides up over the whole window.
 * The fragment returns no view of its own: onCreateView builds a dim overlay and a sheet, adds
 * them to the activity's decor view and animates the sheet in, while onDestroyView notifies the
 * listener, slides the sheet out and removes it after a delay. The list comes from a static field
 * filled by Builder.setSpaces or setData, and checkedMap records checked state per space id.
 * Builder.build shows the sheet at once through a back-stack transaction that dismiss later pops.
 */
package com.cytarex.bspace.view;

import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ChoiceBidAdapter;
import com.cytarex.bspace.adapter.PublishSpaceAdapter;
import com.cytarex.bspace.http.result.MyPublishSpace;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.DebouncedItemClickListener;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BidActionSheet extends Fragment implements AdapterView.OnItemClickListener, PublishSpaceAdapter.OnActionClickListener, ChoiceBidAdapter.OnSelectChangeListener {
    public static String TAG;
    /**
     * Argument key under which the builder stores whether a touch on the dim overlay closes the
     * sheet.
     */
    private static final String ARG_CANCELABLE = "cancelable_ontouchoutside";
    private static final int OVERLAY_ID = 10;
    private static final int SHEET_ID = 11;
    private static final int VALUE_100 = 100;
    private static final int SLIDE_DURATION = 200;
    private static final int FADE_DURATION = 300;

    /**
     * Static, so one list is shared by every instance; it must be non-null before the view is
     * built, because createContentView calls size() on it.
     */
    private static List<MyPublishSpace.mPublishSpace> spaces;
    /**
     * Goes false on the first dismiss so later calls neither pop the back stack nor remove the
     * fragment a second time.
     */
    private boolean shownFlag = true;
    /**
     * Passed to onDismissed; nothing here changes it from true.
     */
    private boolean cancelable = true;
    private BidActionListener listener;
    private LinearLayout sheetLayout;
    private FrameLayout rootLayout;
    private ViewGroup decorView;
    private Context context;
    private View overlayView;
    private ListView listView;
    private PublishSpaceAdapter adapter;
    private DTouchLinearlayout touchLayout;

    /**
     * Keyed by space id; every id in the current list is reset to false whenever a list is loaded.
     */
    private HashMap<String, Boolean> checkedMap = new HashMap<>();//用于listview check状态的保存

    public static Builder builder(Context context,
                                  FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public static class Builder {
        private Context context;
        private BidActionListener listener;
        private FragmentManager manager;
        private String tag = "actionSheet";
        private boolean cancelableOnTouchOutside = true;
        Bundle args;
        BidActionSheet sheet;


        public Builder(Context context, FragmentManager manager) {
            this.context = context;
            this.manager = manager;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setListener(BidActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Bundle buildArgs() {
            if (args == null) {
                args = new Bundle();
            }
            // Reuses one Bundle per builder and overwrites the flag, so repeated calls return the
            // same object holding the latest value.
            args.putBoolean(ARG_CANCELABLE, cancelableOnTouchOutside);
            return args;
        }

        public BidActionSheet build() {
            sheet = (BidActionSheet) Fragment.instantiate(context,
                    BidActionSheet.class.getName(), buildArgs());
            // The listener is attached before show commits, so it is in place when the view is
            // later destroyed.
            sheet.setListener(listener);
            sheet.show(manager, tag);
            return sheet;
        }

        public Builder setSpaces(ArrayList<MyPublishSpace.mPublishSpace> spaces) {
            // Writes the shared static list rather than builder state, so it affects any sheet
            // whose view is created afterwards.
            BidActionSheet.spaces = spaces;
            return this;
        }
    }

    public void setData(ArrayList<MyPublishSpace.mPublishSpace> array) {
        // Needs the adapter, which exists only after createContentView, so call this after the
        // view is built; every id in the new list is marked unchecked, and ids from an earlier
        // list stay in the map.
        spaces = array;
        adapter.setDataList(spaces);
        for (int i = 0; i < spaces.size(); i++) {
            checkedMap.put(spaces.get(i).getId(), false);
        }
        adapter.setCheckedMap(checkedMap);
        adapter.notifyDataSetChanged();
    }

    private static String savedText;
    private static String savedTag;
    private static String savedValue;
    private static String savedName;
    private static int savedPosition;
    private static int savedCount;

    /**
     * 该方法需要调用 activity 的 getSupportFragmentManager 获取
     * manager 对象，然后使用该对象和 PopWindow 的 Tag 将显示在
     * Activity 之上。
     *
     * @param manager activity FragmentManager
     * @param tag     PopWindow Tag
     */
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // The back-stack entry lets the back key close the sheet; dismiss pops this same entry.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 移除 PopWindow
     */
    public void dismiss() {
        if (isAdded() && shownFlag) {
            shownFlag = false;
            // Pops the entry added by show, then also removes the fragment in its own transaction.
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard first so it does not cover the sheet.
        if (imm.isActive()) {
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        rootLayout = new FrameLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlayView = new View(getActivity());
        overlayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha 136 of 255 gives a black scrim of about 53% opacity.
        overlayView.setBackgroundColor(Color.argb(136, 0, 0, 0));
        overlayView.setId(OVERLAY_ID);
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The true returned below consumes every touch on the overlay, so views underneath
                // get none even when outside taps do not close the sheet.
                if (isCancelableOnTouchOutside()) {
                    dismiss();
                    MessageUtils.logErrorWithTag("mytest", "mytest----------dismiss");
                }
                return true;
            }
        });
        rootLayout.addView(overlayView);

        sheetLayout = new LinearLayout(getActivity());
        int displayHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The sheet takes 45% of the screen height, truncated to int; a 1920-pixel display gives
        // 864 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (displayHeight * 0.45));
        params.gravity = Gravity.BOTTOM;
        sheetLayout.setId(SHEET_ID);
        sheetLayout.setLayoutParams(params);
        sheetLayout.setOrientation(LinearLayout.VERTICAL);
        sheetLayout.setBackgroundColor(getResources().getColor(R.color.white));

        rootLayout.addView(sheetLayout);

        decorView = (ViewGroup) getActivity().getWindow().getDecorView();

        View contentView = createContentView();
        if (contentView == null) {
            throw new IllegalArgumentException("自定义的view不能为null");
        }
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        sheetLayout.addView(contentView, contentParams);
        // Added to the decor view, so the sheet covers the whole window rather than the container
        // passed in, which stays unused.
        decorView.addView(rootLayout);

        sheetLayout.startAnimation(createShowAnimation());
        // Fragment's default returns null, so the fragment has no view of its own and the sheet
        // lives only in the decor view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    /**
     * 创建显示动画
     *
     * @return Animation
     */
    private Animation createShowAnimation() {

        // Slides from one sheet height below its place (Y from 1 to 0 in own-size units) over 200
        // ms.
        Animation showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
                0);
        showAnimation.setDuration(SLIDE_DURATION);
        return showAnimation;
    }

    /**
     * 创建渐变动画
     */
    private Animation createFadeInAnimation() {
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(FADE_DURATION);
        return alphaAnim;
    }

    private Animation createHideAnimation() {
        Animation hiddenAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        hiddenAnimation.setDuration(SLIDE_DURATION);
        // Fill-after holds the sheet off-screen until the delayed removal takes out the root.
        hiddenAnimation.setFillAfter(true);
        return hiddenAnimation;
    }

    private Animation createFadeOutAnimation() {
        AlphaAnimation alphaAnim = new AlphaAnimation(1,0);
        alphaAnim.setDuration(FADE_DURATION);
        alphaAnim.setFillAfter(true);
        return alphaAnim;
    }

    public View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bidactionsheet, null);
        listView = (ListView) view.findViewById(R.id.acionsheet_lv);
        TextView closeBtn = (TextView) view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        // The adapter is built from the static list with this fragment as action listener, and
        // every item starts unchecked.
        adapter = new PublishSpaceAdapter(getActivity(), spaces, this);
        for (int i = 0; i < spaces.size(); i++) {
            checkedMap.put(spaces.get(i).getId(), false);
        }
        adapter.setCheckedMap(checkedMap);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new DebouncedItemClickListener(this));
        return view;
    }

    /**
     * 当 Activity 调用 onDestroyView 时 回调 BidActionListener.onDismissed 方法
     */
    @Override
    public void onDestroyView() {
        if (listener != null) {
            // The listener hears about the dismissal before the exit animation starts.
            listener.onDismissed(this, cancelable);
        }
        sheetLayout.startAnimation(createHideAnimation());

        // Removal waits 300 ms, longer than the 200 ms slide, so the exit animation completes
        // before the views leave the decor view.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootLayout);
            }
        }, FADE_DURATION);
        super.onDestroyView();
    }

    public boolean isShown() {
        // Reports whether the fragment is attached, not whether the sheet is visible on screen.
        return isAdded();
    }

    /**
     * 根据 Args 判断是否支持点击外部区域退出 PopWindow
     *
     * @return boolean
     */
    private boolean isCancelableOnTouchOutside() {
        // Relies on arguments from Builder.buildArgs; a sheet created without them has no bundle
        // to read.
        return getArguments().getBoolean(ARG_CANCELABLE);
    }

    /**
     * 设置对外监听
     *
     * @param listener
     */
    public void setListener(BidActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActionClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the clicked row to a space id through the static list, then lets the adapter flip
        // that id and redraw.
        adapter.toggleCheck(spaces.get(position).getId());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectChange(View view, boolean checkState) {
        // The view's tag must hold an integer or its text form, since it is turned into a string
        // and parsed as the row position; a listener must also be set.
        listener.onSelectChanged(this, Integer.parseInt("" + view.getTag()));
    }

    /**
     * PopWindow 监听，当被停止时回调本方法
     */
    public interface BidActionListener {
        void onDismissed(BidActionSheet actionSheet, boolean b);

        void onSelectChanged(BidActionSheet actionSheet, int position);
    }

    public void refresh() {
        // Only asks the adapter to redraw; it neither reloads spaces nor resets checked state.
        adapter.notifyDataSetChanged();
    }
}
