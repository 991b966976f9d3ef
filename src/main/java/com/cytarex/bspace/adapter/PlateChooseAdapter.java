/*
 * A single-choice list that uses ChooseAdapter2 unchanged, passing every constructor argument
 * straight through.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;

import java.util.List;

/**
 * 二级（板块）列表的单选adapter，选中与点击同ChooseAdapter2
 */
public class PlateChooseAdapter extends ChooseAdapter2 {

    public PlateChooseAdapter(Context context, int itemLayoutRes, List<String> items, int markRes, int itemBgRes, boolean showMark) {
        super(context, itemLayoutRes, items, markRes, itemBgRes, showMark);
    }
}
