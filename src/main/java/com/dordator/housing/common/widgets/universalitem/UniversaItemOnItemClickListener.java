/*
 * Callbacks through which the universal item views report taps, with one method for each kind of
 * item.
 */
package com.dordator.housing.common.widgets.universalitem;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.datamodel.VideoEntity;

import java.util.Vector;

public interface UniversaItemOnItemClickListener {
    void onItemClick(UniversalItemInfo universalItemInfo);

    void onSelectImageItemClick(UniversalItemInfo<Vector<ImageEntity>> universalItemInfo, int position);

    /**
     * The position may also be HELP_POSITION or CANCLE_VIDEO_POSITION; the latter arrives with a
     * null item info.
     */
    void onSelectVideoItemClick(UniversalItemInfo<Vector<VideoEntity>> universalItemInfo, int position);

    void onSwitchItemClick(UniversalItemInfo universalItemInfo, boolean isChecked);

    void onTypeListItemClick(UniversalItemInfo universalItemInfo, ConditionKeyValue value);


}
