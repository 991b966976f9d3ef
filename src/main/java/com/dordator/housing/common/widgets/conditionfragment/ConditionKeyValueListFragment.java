/*
 * A bottom-anchored dialog that lists ConditionKeyValue options as a grid or a linear list and
 * lets the user pick one. Callers open it through show or showWithHeight, which pack the title,
 * options, orientation, span count and height share into the arguments and reuse a fragment
 * already added under the same tag. initViews reads those arguments and builds the layout manager
 * and adapter, and initListeners wires the tap. On each start the window is sized and the
 * highlight moves to the item flagged checked. A tap marks only that item as checked, reports it
 * to the listener and closes the dialog.
 */
package com.dordator.housing.common.widgets.conditionfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.base.BaseDialogFragment;
import com.dordator.housing.common.binding.SetStateFragmentBinding;
import com.dordator.housing.common.widgets.universalitem.adapter.MapFilterItemDecoratione;

import java.io.Serializable;
import java.util.List;

public class ConditionKeyValueListFragment extends BaseDialogFragment<SetStateFragmentBinding> {

    public static final String TAG = "ConditionKeyValueListFragment";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_SPAN_COUNT = "spanCount";
    public static final String KEY_CONDITION_KEY_VALUE = "conditionKeyValue";
    public static final String KEY_PERCENT_HEIGHT = "percentHeight";

    /**
     * Options read from the arguments; selectOnly rewrites their checked flags, and onStart reads
     * those flags back to place the highlight.
     */
    List<ConditionKeyValue> mConditionKeyValues;
    String mTitle;
    /**
     * Passed straight to the layout manager as its orientation constant.
     */
    int mOrientation;
    /**
     * Share of the display height given to the window; 0 or less leaves the height unchanged.
     */
    float mPercentHeight;
    /**
     * Above 0 the list is a grid with this many spans; otherwise it is a single linear list.
     */
    int mSpanCount;
    ConditionKeyValueAdapter mAdapter;
    OnConditionSelectedListener mListener;

    public static ConditionKeyValueListFragment show(FragmentManager supportManager, @NonNull String tag, String title, int orientationHorizontal, int spanCount, List<ConditionKeyValue> conditionKeyValues, OnConditionSelectedListener listener) {
        // Delegates with a height share of 0, so onStart leaves the window height as it is.
        return showWithHeight(supportManager, tag, title, orientationHorizontal, spanCount, 0f, conditionKeyValues, listener);
    }

    public static ConditionKeyValueListFragment showWithHeight(FragmentManager supportManager, @NonNull String tag, String title, int orientationHorizontal, int spanCount, float percentHeight, List<ConditionKeyValue> conditionKeyValues, OnConditionSelectedListener listener) {
        ConditionKeyValueListFragment fragment = (ConditionKeyValueListFragment) supportManager.findFragmentByTag(tag);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TITLE, title);
        bundle.putSerializable(KEY_CONDITION_KEY_VALUE, (Serializable) conditionKeyValues);
        bundle.putSerializable(KEY_ORIENTATION, orientationHorizontal);
        bundle.putSerializable(KEY_SPAN_COUNT, spanCount);
        bundle.putSerializable(KEY_PERCENT_HEIGHT, percentHeight);
        if (fragment == null) {
            fragment = new ConditionKeyValueListFragment();

            fragment.setArguments(bundle);

            fragment.show(supportManager, tag);
        } else {
            // A reused fragment gets the new values into its fields directly, and into its own
            // arguments so that initViews reads them too.
            fragment.readArguments(bundle);
            fragment.getArguments().putAll(bundle);

            fragment.show(supportManager, tag);
        }
        // The listener is set after show() and is not in the bundle, so it is not restored after
        // the fragment is recreated; a recreated fragment closes itself in onCreate.
        fragment.setOnConditionSelectedListener(listener);

        return fragment;
    }

    public void setOnConditionSelectedListener(OnConditionSelectedListener listener) {
        mListener = listener;
    }

    public void setData(List<ConditionKeyValue> conditionKeyValues) {
        mConditionKeyValues = conditionKeyValues;
        // Needs mAdapter, which exists only after initViews has run.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here, before the dialog itself is created, for it to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.c_BlockSpaceDialog);
        // Recreated (the screen turned) without the caller's listener, a pick would go nowhere.
        if (savedInstanceState != null && mListener == null) {
            dismiss();
        }
    }

    @Override
    protected void onClick(View v) {

    }

    /**
     * A missing key gives null for the title and the list and 0 for the numbers; a span count of 0
     * then means a linear list.
     */
    public void readArguments(Bundle arguments) {
        mTitle = arguments.getString(KEY_TITLE);
        mOrientation = arguments.getInt(KEY_ORIENTATION);
        mSpanCount = arguments.getInt(KEY_SPAN_COUNT);
        mPercentHeight = arguments.getFloat(KEY_PERCENT_HEIGHT);
        mConditionKeyValues = (List<ConditionKeyValue>) arguments.getSerializable(KEY_CONDITION_KEY_VALUE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c_fragment_set_state;
    }

    @Override
    protected void initViews() {
        readArguments(getArguments());

        binding.title.setText(mTitle);

        // With a span count of 3 a three-span grid is built in mOrientation; with 0 a plain list
        // is built in that orientation.
        if (mSpanCount > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mSpanCount, mOrientation, false);
            binding.recycler.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), mOrientation, false);
            binding.recycler.setLayoutManager(layoutManager);
        }


        mAdapter = new ConditionKeyValueAdapter(mConditionKeyValues);

        int horizontalSpacing = DisplayUtils.dpToPx(getActivity(), 10);

        binding.recycler.addItemDecoration(new MapFilterItemDecoratione(horizontalSpacing, mSpanCount));
        binding.recycler.setAdapter(mAdapter);

    }

    /**
     * Returns the index of the last item flagged checked. It returns -1, the adapter's
     * NO_SELECTION, when no item is checked or the list is null or empty. For flags false, true,
     * true it returns 2.
     */
    private int findSelectedIndex() {
        int selectedIndex = -1;
        if (mConditionKeyValues!=null && mConditionKeyValues.size() > 0) {
            for (int i = 0; i < mConditionKeyValues.size(); i++) {

                if (mConditionKeyValues.get(i).isChecked()) {
                    selectedIndex = i;
                }
            }
        }

        return selectedIndex;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // mAdapter must already have been built by initViews when this runs.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Negative positions are ignored, so nothing is reported or closed for them.
                if (position>=0) {
                    mAdapter.setSelectedPosition(position);

                    ConditionKeyValue selectedItem = (ConditionKeyValue) mAdapter.getDatas().get(position);

                    // The checked flags are what onStart uses to restore the highlight the next
                    // time the dialog is shown.
                    selectOnly(selectedItem);

                    if (mListener != null) {
                        mListener.onConditionSelected(selectedItem);
                    }

                    dismiss();
                }
            }
        });
    }

    private void selectOnly(ConditionKeyValue selectedItem) {
        if (mConditionKeyValues != null && mConditionKeyValues.size()>0) {
            for (ConditionKeyValue keyValue : mConditionKeyValues) {
                // Compared by identity, so only the exact object tapped is checked, not an equal
                // copy.
                if (keyValue == selectedItem) {
                    keyValue.setChecked(true);
                } else {
                    keyValue.setChecked(false);
                }
            }
        }
    }

    private void reset() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.c_bottomWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            WindowManager wm = dialog.getWindow().getWindowManager();
            Display defaultDisplay = wm.getDefaultDisplay();

            // On a 1080-pixel-wide display the width is 1026; with a share of 0.5 on a
            // 1920-pixel-high display the height becomes 960.
            params.width = (int) (defaultDisplay.getWidth() * 0.95); // 宽度为屏幕宽度的95%
            if (mPercentHeight > 0) {
                params.height = (int) (defaultDisplay.getHeight() * mPercentHeight); // 高度为屏幕高度的指定比例
            }
            // With bottom gravity this offset raises the window 80 pixels from the bottom edge.
            params.y = 80;
            dialog.getWindow().setAttributes(params);

            // Skipped while mAdapter has not been built.
            if (mAdapter != null) {
                mAdapter.setSelectedPosition(findSelectedIndex());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
