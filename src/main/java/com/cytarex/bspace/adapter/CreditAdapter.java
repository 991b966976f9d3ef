package com.cytarex.bspace.adapter;

import android.content.Context;

import com.cytarex.bspace.http.result.MyPersonalCreditListResult;

import java.util.List;

/**
 * 我的企业印章列表（选择一枚印章）。
 * The tree already holds this list as BusinessCreditAdapter (seal rows, the checked one marked,
 * a tap handed back with its position); MyBusinessCreditListActivity names it CreditAdapter with
 * an OnItemClickListener, which is that adapter's click listener under the screen's name.
 */
public class CreditAdapter extends BusinessCreditAdapter {

    public interface OnItemClickListener extends BusinessCreditClickListener {
    }

    public CreditAdapter(Context context, List<MyPersonalCreditListResult.BodyBean> items) {
        super(context, items);
    }
}
