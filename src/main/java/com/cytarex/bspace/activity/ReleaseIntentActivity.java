/*
 * Hosts a two-part screen in a sliding-up panel: the release fragment fills up_body from onCreate,
 * while the deliver fragment in bottom_body is created lazily the first time the panel expands.
 * The panel reports back through the PanelSlideListener callbacks. These callbacks swap the hint
 * text, arrow image and their layout params between the collapsed and expanded sets built once in
 * onCreate. Both fragments receive the activity's intent extras, and back collapses an expanded
 * panel before it closes the activity.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.DeliverIntentFragment;
import com.cytarex.bspace.fragment.ReleaseIntentFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.slidinguppanel.SlidingUpPanelLayout;
import com.dordator.core.utils.DisplayUtils;

public class ReleaseIntentActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener {
    private static final String TAG = "ReleaseIntentActivity";
    public static final String ACTION_BAR_HIDDEN_KEY = "saved_state_action_bar_hidden";

    private ReleaseIntentFragment releaseFragment;
    private DeliverIntentFragment deliverFragment;
    @InjectView(R.id.sliding_layout)
    private SlidingUpPanelLayout slidingLayout;
    @InjectView(R.id.tv_slide)
    private TextView slide_textView;
    @InjectView(R.id.slide)
    private ImageView slideImageView;
    private RelativeLayout.LayoutParams collapsedParams, collapsedIconParams;
    private RelativeLayout.LayoutParams expandedParams, expandedIconParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_intent);
        // slidingLayout is dereferenced right after setContentView, so the injected views must
        // already be bound at this point.
        slidingLayout.setPanelSlideListener(this);
        // 文字适用的params
        collapsedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 55));
        // Collapsed, the 55dp hint row sits 5dp below the top; expanded (the next pair), it keeps
        // 5dp clear of the bottom instead.
        collapsedParams.setMargins(0, DisplayUtils.dpToPx(this, 5), 0, 0);
        expandedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 55));
        expandedParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(this, 5));

        // 箭头适用的params
        collapsedIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The arrow hugs the top edge when collapsed and the bottom edge when expanded, centred
        // horizontally both times; these param objects are reused on every toggle.
        collapsedIconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        collapsedIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        expandedIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        expandedIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        expandedIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On restore the existing release fragment in up_body is reused; a new one is added only
        // when none is present.
        if (savedInstanceState != null) {
            releaseFragment = (ReleaseIntentFragment) getSupportFragmentManager().findFragmentById(R.id.up_body);
        }
        if (releaseFragment == null) {
            releaseFragment = ReleaseIntentFragment.newInstance(getIntent().getExtras());
            transaction.add(R.id.up_body, releaseFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Looks up the deliver fragment by the "deliverMap" tag before adding one, so repeated
     * expands, or a restored instance that already holds it, never stack a second copy in
     * bottom_body.
     */
    private void initDeliverFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        deliverFragment = (DeliverIntentFragment) fragmentManager.findFragmentByTag("deliverMap");
        if (deliverFragment == null) {
            deliverFragment = DeliverIntentFragment.newInstance(getIntent().getExtras());
            fragmentManager.beginTransaction().add(R.id.bottom_body, deliverFragment, "deliverMap").commitAllowingStateLoss();
        }
    }

    /**
     * Commits a show only when the fragment is hidden, so calling it on a visible fragment changes
     * nothing; it uses commit(), so it must run before the instance state is saved.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment.isHidden()) {
            ft.show(fragment);
            ft.commit();
        }
    }

    /**
     * Mirror of showFragment: hides only a visible fragment, with the same commit() timing rule.
     */
    private void hideFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isHidden()) {
            ft.hide(fragment);
            ft.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores whether the panel was expanded at save time under ACTION_BAR_HIDDEN_KEY.
        outState.putBoolean(ACTION_BAR_HIDDEN_KEY, slidingLayout.isPanelExpanded());
    }

    @Override
    public void onBackPressed() {
        // An expanded panel is collapsed instead of leaving; only a collapsed or missing panel
        // lets back finish the activity.
        if (slidingLayout != null && slidingLayout.isPanelExpanded()) {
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
        // Collapsed state: the hint asks the user to swipe up to choose the intent area, and the
        // arrow points up at the top edge.
        slide_textView.setLayoutParams(collapsedParams);
        slide_textView.setText("向上滑动选择意向区域");
        slideImageView.setBackgroundResource(R.mipmap.slide_up);
        slideImageView.setLayoutParams(collapsedIconParams);
    }

    public void collapsePanel() {
        slidingLayout.collapsePanel();
    }

    public void expandPanel() {
        slidingLayout.expandPanel();
    }

    @Override
    public void onPanelExpanded(View panel) {
        MessageUtils.logInfoWithTag(TAG, "展开");
        // The deliver fragment is first built here, so its content only exists after the first
        // expansion; later expansions find it by tag.
        initDeliverFragment();
        slide_textView.setLayoutParams(expandedParams);
        slide_textView.setText("向下滑动修改发布信息");
        slideImageView.setBackgroundResource(R.mipmap.slide_down);
        slideImageView.setLayoutParams(expandedIconParams);
    }

    @Override
    public void onPanelAnchored(View panel) {
        Log.i(TAG, "onPanelAnchored");
    }
}
