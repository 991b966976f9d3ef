package com.dordator.spaceagent.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.core.base.BaseDialogFragment;
import com.dordator.spaceagent.R;

/**
 * Bottom dialog offering three type choices and a close button. Each choice reports a fixed type
 * code to the listener and then dismisses the dialog.
 */
public class SelectTypeIdFragment extends BaseDialogFragment {

    public static final String TAG = "SelectTypeIdFragment";

    public static final String KEY_TITLE = "title";
    public static final String KEY_ORIENTATION = "orientation";
    public static final String KEY_SPAN_COUNT = "spanCount";
    public static final String KEY_CONDITION_KEY_VALUE = "conditionKeyValue";

    @BindView(R.id.release_space_ll)
    LinearLayout release_space_ll;
    @BindView(R.id.release_industry_ll)
    LinearLayout release_industry_ll;
    @BindView(R.id.release_store_ll)
    LinearLayout release_store_ll;
    @BindView(R.id.iv_publish)
    ImageView iv_publish;
    OnTypeSelectListener listener;

    /**
     * Reuses a fragment already registered under the tag, so no duplicate is created. Only a new
     * fragment gets the empty arguments Bundle; one already added is not shown again. The listener
     * is attached after show(); a dialog the system recreates has none, and its clicks only dismiss.
     */
    public static SelectTypeIdFragment showDialog(FragmentManager fragmentManager, @NonNull String tag, OnTypeSelectListener listener) {
        SelectTypeIdFragment dialogFragment = (SelectTypeIdFragment) fragmentManager.findFragmentByTag(tag);
        Bundle args = new Bundle();
        if (dialogFragment == null) {
            dialogFragment = new SelectTypeIdFragment();
            dialogFragment.setArguments(args);
            dialogFragment.show(fragmentManager,tag);
        } else if (!dialogFragment.isAdded()) {
            dialogFragment.show(fragmentManager,tag);
        }
        dialogFragment.setListener(listener);
        return dialogFragment;
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.c_BlockSpaceDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated into the container because attachToRoot defaults to true here.
        // ButterKnife then fills the four @BindView fields, which initListener uses.
        View inflate = inflater.inflate(R.layout.sa_fragment_select_typeid, container);
        ButterKnife.bind(this, inflate);
        return inflate;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListeners() {
        release_space_ll.setOnClickListener(new SelectTypeIdFragment$1(this));
        release_industry_ll.setOnClickListener(new SelectTypeIdFragment$2(this));
        release_store_ll.setOnClickListener(new SelectTypeIdFragment$3(this));

        iv_publish.setOnClickListener(new SelectTypeIdFragment$4(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The window attributes can only be changed once the dialog has a window, which is why
            // this runs in onStart. It takes the full width and height, with gravity set to the
            // bottom.
            window.setWindowAnimations(R.style.sa_bottomWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(int type);
    }
}
