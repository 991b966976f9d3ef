/*
 * Shows a titled row with a Switch bound to an item info's checked state. loadData sets the switch
 * from value.isChecked(). On each tap it flips the cached switchOn, writes it back into the item
 * info and notifies the listener. setSwitchOn keeps the cache and the widget in step.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.ViewUtils;
import com.dordator.housing.common.R;

/**
 * Describe: Switch公用View
 */
public class SwitchItemView extends LinearLayout {

    private RelativeLayout relativeLayout;
    private TextView tv_title;
    private TextView tv_require_value;

    /**
     * Cached checked state. Taps flip this value instead of reading the widget, so it must change
     * only through setSwitchOn.
     */
    private boolean switchOn = false;
    private Switch switchView;

    public SwitchItemView(Context context) {
        // Calls the superclass directly and then initView, so the layout is inflated once
        // on this path.
        super(context);
        initView(context);
    }

    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c_universa_item_switch, this, true);
        relativeLayout = (RelativeLayout) ViewUtils.findView(view, R.id.preference_wrapper);
        tv_require_value = (TextView) ViewUtils.findView(view, R.id.tv_require_value);
        tv_title = (TextView) ViewUtils.findView(view, R.id.tv_title);
        switchView = (Switch) view.findViewById(R.id.switch_view);

    }

    public void setHeight(int dp){
        // Converts dp to pixels for the device and writes the height into the wrapper's existing
        // layout params.
        relativeLayout.getLayoutParams().height = DisplayUtils.dpToPx(getContext(), dp);

    }

    public void loadData(final UniversalItemInfo universalItemInfo, final UniversaItemOnItemClickListener universaItemOnItemClickListener) {
        setSwitchOn(universalItemInfo.value.isChecked());
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the widget from the flipped cache, so whatever the Switch toggled on its
                // own is overwritten by the cached state.
                setSwitchOn(!switchOn);
                // The new state is written into the item info only when a listener is present.
                // Without one, only the widget and the cache change.
                if (universaItemOnItemClickListener != null) {
                    universalItemInfo.value.setChecked(switchOn);
                    universaItemOnItemClickListener.onSwitchItemClick(universalItemInfo, switchOn);
                }
            }
        });
    }

    public void setRequireValueVisible(int requireValueVisible) {
        tv_require_value.setVisibility(requireValueVisible);
    }


    public void setTitle(String title) {
        tv_title.setText(title);
    }


    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
        switchView.setChecked(switchOn);
    }

    public void setSwitchEnable(boolean able) {
        switchView.setEnabled(able);
    }

}
