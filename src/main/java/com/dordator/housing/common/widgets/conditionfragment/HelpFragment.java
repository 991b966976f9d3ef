/*
 * A centred dialog that shows a title above a vertical, read-only list of ConditionKeyValue texts
 * and closes from its close control. show packs the title and list into the arguments and reuses a
 * fragment already added under the tag. initViews reads them back and builds the list, and
 * initListeners wires the close control. onStart sizes the window each time the dialog starts.
 */
package com.dordator.housing.common.widgets.conditionfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.housing.common.R;
import com.dordator.housing.common.base.BaseDialogFragment;
import com.dordator.housing.common.binding.FragmentReleaseHelpBinding;

import java.io.Serializable;
import java.util.List;

public class HelpFragment extends BaseDialogFragment<FragmentReleaseHelpBinding> {

    public static final String TAG = "ConditionKeyValueListFragment";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONDITION_KEY_VALUE = "conditionKeyValue";

    List<ConditionKeyValue> conditionKeyValues;
    String title;
    HelpKeyValueAdapter adapter;

    public static HelpFragment show(FragmentManager supportManager, @NonNull String tag, String title, List<ConditionKeyValue> conditionKeyValues) {
        // An existing fragment under the same tag is reused, with the new title and list written
        // to its fields and arguments.
        HelpFragment fragment = (HelpFragment) supportManager.findFragmentByTag(tag);

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TITLE, title);
        bundle.putSerializable(KEY_CONDITION_KEY_VALUE, (Serializable) conditionKeyValues);
        if (fragment == null) {
            fragment = new HelpFragment();

            fragment.setArguments(bundle);

            fragment.show(supportManager, tag);
        } else {
            fragment.readArguments(bundle);
            fragment.getArguments().putAll(bundle);

            fragment.show(supportManager, tag);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.c_BlockSpaceDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c_fragment_release_help;
    }

    @Override
    protected void onClick(View v) {

    }

    /**
     * A missing key gives null for the title or the list.
     */
    public void readArguments(Bundle arguments) {
        title = arguments.getString(KEY_TITLE);
        conditionKeyValues = (List<ConditionKeyValue>) arguments.getSerializable(KEY_CONDITION_KEY_VALUE);
    }

    @Override
    protected void initViews() {
        // Reads the arguments, which show() updates when it reuses the fragment.
        readArguments(getArguments());

        binding.tvTitle.setText(title);

        // The list is always vertical, with one item per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);


        // No item click listener is attached here.
        adapter = new HelpKeyValueAdapter(conditionKeyValues);

        binding.recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The close control is the only action, and it dismisses without reporting anything back.
        binding.llHelpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void reset() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then the window is
        // left alone.
        Dialog dialog = getDialog();

        if (dialog != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Only the gravity and width are changed; the height stays as the window already had
            // it.
            params.gravity = Gravity.CENTER;
            WindowManager wm = dialog.getWindow().getWindowManager();
            Display defaultDisplay = wm.getDefaultDisplay();

            // On a 1080-pixel-wide display this gives 864 pixels.
            params.width = (int) (defaultDisplay.getWidth() * 0.8); // 宽度为屏幕宽度的80%
            dialog.getWindow().setAttributes(params);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
