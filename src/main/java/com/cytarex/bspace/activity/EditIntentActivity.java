/*
 * Hosts an intent-editing screen inside a sliding-up panel. EditIntentFragment fills the upper
 * body at creation, and EditDeliverIntentFragment is added to the bottom body only the first time
 * the panel expands. The panel callbacks move a slide hint label and arrow between two prepared
 * positions: top-anchored when collapsed and bottom-anchored when expanded. Both fragments get the
 * shared savedArguments bundle, with the launching intent's "yxid" extra copied in. The back key
 * collapses an expanded panel before it leaves the screen.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.EditDeliverIntentFragment;
import com.cytarex.bspace.fragment.EditIntentFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.slidinguppanel.SlidingUpPanelLayout;
import com.dordator.core.utils.DisplayUtils;

public class EditIntentActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener {

    public static final String ACTION_BAR_HIDDEN_KEY = "saved_state_action_bar_hidden";
    private static final String TAG = "ReleaseIntentActivity";
    @InjectView(R.id.sliding_layout)
    private SlidingUpPanelLayout slidingLayout;
    @InjectView(R.id.tv_slide)
    private TextView slideText;
    @InjectView(R.id.slide)
    private ImageView slideImage;

    private EditIntentFragment intentFragment;
    private EditDeliverIntentFragment deliverFragment;
    private RelativeLayout.LayoutParams collapsedTextParams;
    private RelativeLayout.LayoutParams collapsedImageParams;
    private RelativeLayout.LayoutParams expandedTextParams;
    private RelativeLayout.LayoutParams expandedImageParams;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_intent);
        // Registered here so that every later collapse or expand reaches onPanelCollapsed and
        // onPanelExpanded.
        slidingLayout.setPanelSlideListener(this);
        // The four LayoutParams are built once and reused by the panel callbacks. The two text
        // params are each 55dp tall and differ only in margin: 5dp on top when collapsed, 5dp on
        // the bottom when expanded.
        collapsedTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 55));
        collapsedTextParams.setMargins(0, DisplayUtils.dpToPx(this, 5), 0, 0);
        expandedTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 55));
        expandedTextParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(this, 5));
        // Image params pin the arrow to the parent's top when collapsed or its bottom when
        // expanded, horizontally centred in both.
        collapsedImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        collapsedImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        collapsedImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        expandedImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        expandedImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        expandedImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // savedArguments is the argument bundle inherited from BaseActivity
        savedArguments.putString("yxid", getIntent().getStringExtra("yxid"));
        // After recreation the FragmentManager restores the fragment in up_body. A new one is
        // created and added only when none is found, so two never stack in the container.
        intentFragment = (EditIntentFragment) getSupportFragmentManager().findFragmentById(R.id.up_body);
        if (intentFragment == null) {
            intentFragment = EditIntentFragment.newInstance(savedArguments);
            fragmentTransaction.add(R.id.up_body, intentFragment);
            // commitAllowingStateLoss does not throw if state was already saved, but such a
            // transaction is not restored with the saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void addDeliverFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The "deliverMap" tag lookup makes repeated expansions, and recreation, reuse the
        // existing fragment instead of adding another.
        deliverFragment = (EditDeliverIntentFragment) fragmentManager.findFragmentByTag("deliverMap");
        if (deliverFragment == null) {
            savedArguments.putString("yxid", getIntent().getStringExtra("yxid"));
            deliverFragment = EditDeliverIntentFragment.newInstance(savedArguments);
            fragmentManager.beginTransaction().add(R.id.bottom_body, deliverFragment, "deliverMap").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether the panel was expanded at save time, keyed by ACTION_BAR_HIDDEN_KEY.
        outState.putBoolean(ACTION_BAR_HIDDEN_KEY, slidingLayout.isPanelExpanded());
    }

    @Override
    public void onBackPressed() {
        // A first back press on an expanded panel only collapses it; the next press, with the
        // panel collapsed, goes to the default behaviour and leaves.
        if (slidingLayout != null && (slidingLayout.isPanelExpanded())) {
            slidingLayout.collapsePanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
        MessageUtils.logInfoWithTag(TAG, "收起");
        slideText.setLayoutParams(collapsedTextParams);
        slideText.setText("向上滑动选择意向区域");
        slideImage.setBackgroundResource(R.mipmap.slide_up);
        slideImage.setLayoutParams(collapsedImageParams);
    }

    @Override
    public void onPanelExpanded(View panel) {
        MessageUtils.logInfoWithTag(TAG, "展开");
        // Runs on every expansion; addDeliverFragment adds the bottom fragment only once.
        addDeliverFragment();
        slideText.setLayoutParams(expandedTextParams);
        slideText.setText("向下滑动修改发布信息");
        slideImage.setBackgroundResource(R.mipmap.slide_down);
        slideImage.setLayoutParams(expandedImageParams);

    }

    @Override
    public void onPanelAnchored(View panel) {
        Log.i(TAG, "onPanelAnchored");
    }


}
