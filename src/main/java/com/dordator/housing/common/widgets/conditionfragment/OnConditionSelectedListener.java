/*
 * Callback that receives the ConditionKeyValue the user picked from a list.
 */
package com.dordator.housing.common.widgets.conditionfragment;

import com.dordator.core.datamodel.ConditionKeyValue;

public interface OnConditionSelectedListener {
    void onConditionSelected(ConditionKeyValue keyValue);
}
