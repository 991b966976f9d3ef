/*
 * Lets the user set a commission, either by months or by amount, on spaces fetched from the
 * server, for one space or for a batch of checked spaces. onCreate wires the adapter and click
 * handlers, then loadHouseList fills houseList, the same list the adapter displays. Row taps
 * toggle each item's isCheck flag and keep selectedCount and the title in step, while the
 * select-all control sets every flag at once. The submit button or a row's commission control
 * opens a dialog that fills creditList and posts it through creditParam; on success the submitted
 * spaces leave the list and an event is posted. Every request is tagged with TAG so onDestroy can
 * cancel it.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.BrokerageRecAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MykjcreditParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置佣金
 */
public class BrokerageActivity extends BaseActivity implements View.OnClickListener, BrokerageRecAdapter.OnItemClickListener, BrokerageRecAdapter.OnCommissionClickListener {
    /**
     * Used both as the log tag and as the request tag that onDestroy cancels by.
     */
    private static final String TAG = "BrokerageActivity";

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtnIv;

    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;

    @InjectView(value = R.id.brokerage_rec)
    private RecyclerView recyclerView;

    @InjectView(value = R.id.brokerage_select_layout)
    private LinearLayout selectLayout;

    @InjectView(value = R.id.brokerage_select)
    private ImageView selectIcon;

    @InjectView(value = R.id.brokerage_submit)
    private Button submitButton;

    private BrokerageRecAdapter adapter;
    /**
     * Written to every item's isCheck by the select-all branch; a single row tap does not change
     * it or the select icon.
     */
    private boolean allSelected = false;

    /**
     * A default BaseParam sent unchanged with the list request.
     */
    private BaseParam requestParam = new BaseParam();
    /**
     * Number of checked items, kept in step by onItemClick, the select-all branch and the recount
     * after a successful submit; batch submit is refused while it is zero.
     */
    private int selectedCount = 0;
    /**
     * This same instance is handed to the adapter, so the screen is updated by changing this list
     * in place and then notifying the adapter.
     */
    private ArrayList<HouseListResult.HouseListItem> houseList = new ArrayList<>();
    /**
     * Reused across submissions; its creditkjs list is creditList itself, which is cleared and
     * refilled before each submit.
     */
    private MykjcreditParam creditParam = new MykjcreditParam();
    /**
     * Also read after a successful response to find which spaces to remove from houseList.
     */
    private List<MykjcreditParam.Creditkjs> creditList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokerage);

        // Must run before loadHouseList, because the response handler calls
        // adapter.notifyDataSetChanged and adapter is only assigned here.
        setupList();

        loadHouseList();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrokerageRecAdapter(this, houseList);
        adapter.setItemClickListener(this);
        adapter.setCommissionClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setSelectVisible(true);
        adapter.setCommissionVisible(true);

        // 设置监听事件
        backBtnIv.setOnClickListener(new DebouncedClickListener(this));
        // Each debounced wrapper passes clicks on to onClick, which tells the three views apart by
        // id.
        selectLayout.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
    }

    private void loadHouseList() {
        showLoading(true);

        // Volley delivers both callbacks on the main thread, so they can touch the list and views
        // directly.
        ApiRequest request = new ApiRequest<>(ApiUrls.myCanCreditKjListUrl,
                requestParam, HouseListResult.class, null,
                new Response.Listener<HouseListResult>() {
                    @Override
                    public void onResponse(HouseListResult houseListResult) {
                        dismissLoading();

                        // A ret of 1 means success; any other value shows the server's message. A
                        // success with an empty or null body leaves the list as it is.
                        if (houseListResult.getRet() == 1) {
                            // 有数据返回
                            if (houseListResult.getBody() != null && houseListResult.getBody().size() > 0) {
                                // Appends rather than replaces; the list is only loaded once, from
                                // onCreate, so it starts empty.
                                houseList.addAll(houseListResult.getBody());

                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(BrokerageActivity.this, houseListResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // On a network failure the user sees a snackbar and the raw Volley message is only
                // logged.
                MessageUtils.showErrorSnackbar(recyclerView,
                        getResources().getString(R.string.net_error_msg));
                MessageUtils.logErrorWithTag(TAG, "" + volleyError.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes houseList directly because the adapter is backed by it. Example: with two
        // items checked, tapping an unchecked third makes the count 3 and the title reads 已选择3个空间.
        if (houseList.get(pos).isCheck) {
            // 选中了，取消选中
            houseList.get(pos).isCheck = false;
            selectedCount--;
        } else {
            // 未选中，设置为选中
            houseList.get(pos).isCheck = true;
            selectedCount++;
        }

        adapter.notifyItemChanged(pos);
        titleText.setText("已选择" + selectedCount + "个空间");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                // 关闭当前界面
                finish();
                break;
            case R.id.brokerage_select_layout:
                // 所有房源选中/取消全选
                if (selectIcon.getVisibility() == View.VISIBLE) {
                    // 取消选中
                    selectIcon.setVisibility(View.GONE);
                    allSelected = false;
                    selectedCount = 0;
                } else {
                    // 选中
                    selectIcon.setVisibility(View.VISIBLE);
                    allSelected = true;
                    // Example: with 5 spaces loaded, the count becomes 5 and all 5 items are
                    // checked.
                    selectedCount = houseList.size();
                }

                // Overwrites any individual checks, so select-all and clear-all always leave every
                // item in the same state.
                for (HouseListResult.HouseListItem houseListItem : houseList) {
                    houseListItem.isCheck = allSelected;
                }
                adapter.notifyDataSetChanged();
                titleText.setText("已选择" + selectedCount + "个空间");

                break;
            case R.id.brokerage_submit:
                // 批量设置佣金
                if (selectedCount == 0) {
                    Toast.makeText(this, "请选择需要设置的空间", Toast.LENGTH_SHORT).show();
                } else {
                    // In batch mode pos is not read, so 0 is only a placeholder.
                    showCommissionDialog(0, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommissionClick(View v, int pos) {
        // Logs the tapped position at error level.
        MessageUtils.logErrorWithTag(TAG, "" + pos);
        // Single mode: pos picks which space's id is sent.
        showCommissionDialog(pos, false);
    }

    /**
     * Builds a new dialog on each call. The month and money fields exclude each other: typing in
     * one clears the other, so normally only one value is filled when confirming.
     */
    private void showCommissionDialog(final int pos, final boolean isBatch) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_brokerage_layout, null);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.dialog_brokerage_cancel);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.dialog_brokerage_confirm);
        final EditText monthEdit = (EditText) contentView.findViewById(R.id.dialog_brokerage_month_edit);
        final EditText moneyEdit = (EditText) contentView.findViewById(R.id.dialog_brokerage_money_edit);

        monthEdit.addTextChangedListener(new TextWatcher() {
            // Holds the text before each edit so an edit that breaks the rule below can be undone.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {
                String str = s.toString();

                // 输入数字是否合理
                if (!TextUtils.isEmpty(str) && !"0".equals(str) && !"0.0".equals(str)) {
                    // Allows at most one digit after the decimal point: "1.5" stays, while typing
                    // "1.55" restores "1.5" and shows a toast. Empty text, "0" and "0.0" skip this
                    // check.
                    if (str.indexOf(".") != -1 && str.substring(str.indexOf(".") + 1).length() > 1) {
                        // setText runs this watcher again with the old text, which passes the
                        // check, so it does not loop.
                        monthEdit.setText(previousText);
                        monthEdit.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit_2, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the other field runs its watcher with empty text, which does nothing
                // because of its own empty check, so the two watchers do not clear each other back
                // and forth.
                if (!TextUtils.isEmpty(editable.toString())) {
                    moneyEdit.getText().clear();
                }
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    monthEdit.getText().clear();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirmTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one of the two fields must be filled before anything is sent.
                if (!TextUtils.isEmpty(monthEdit.getText().toString()) || !TextUtils.isEmpty(moneyEdit.getText().toString())) {
                    // 如果两个不是同时为空
                    if (!TextUtils.isEmpty(monthEdit.getText().toString()) && NumberParser.parseDouble(monthEdit.getText().toString()) == 0) {
                        Toast.makeText(BrokerageActivity.this, "承诺佣金不能为0个月", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The amount is parsed as an int, so "0" is rejected.
                    if (!TextUtils.isEmpty(moneyEdit.getText().toString()) && NumberParser.parseInt(moneyEdit.getText().toString()) == 0) {
                        Toast.makeText(BrokerageActivity.this, "承诺佣金不能为0元", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Cleared so entries from an earlier submission in this screen are not sent
                    // again.
                    creditList.clear();

                    // 设置参数
                    if (isBatch) {
                        // 批量设置参数
                        for (HouseListResult.HouseListItem houseListItem : houseList) {
                            if (houseListItem.isCheck) {
                                // 是选中房源
                                MykjcreditParam.Creditkjs creditkjs = new MykjcreditParam.Creditkjs();  // 每个房源佣金信息
                                // Both field strings are copied as they are, so the field the user
                                // left empty is sent as an empty string.
                                creditkjs.setCommission(monthEdit.getText().toString());
                                creditkjs.setCommission_price(moneyEdit.getText().toString());
                                creditkjs.setKjid(houseListItem.getId());

                                creditList.add(creditkjs);
                            }
                        }
                    } else {
                        // 单个设置参数
                        MykjcreditParam.Creditkjs creditkjs = new MykjcreditParam.Creditkjs();  // 每个房源佣金信息
                        creditkjs.setCommission(monthEdit.getText().toString());
                        creditkjs.setCommission_price(moneyEdit.getText().toString());
                        // Single mode uses the id of the row at pos.
                        creditkjs.setKjid(houseList.get(pos).getId());

                        creditList.add(creditkjs);
                    }

                    creditParam.setCreditkjs(creditList);

                    // The dialog is passed on so the response handlers can close it; a response
                    // with a ret other than 1 leaves it open.
                    submitCommission(dialog);
                } else {
                    // 都为空
                    Toast.makeText(BrokerageActivity.this, "请设置承若佣金", Toast.LENGTH_SHORT).show();
                }
            }
        }));

        // 弹框关闭时隐藏虚拟键盘
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyboardUtils.hideKeyboard(BrokerageActivity.this);
            }
        });

        dialog.setContentView(contentView);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The width is applied after show(); at 75% of the screen width, a 1080-pixel-wide screen
        // gives an 810-pixel dialog.
        DisplayMetrics dm = ViewUtil.getScreenMetrics(this);
        int width = dm.widthPixels;
        dialog.getWindow().setLayout((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void submitCommission(final Dialog dialog) {
        showLoading(true);
        // Posts creditParam, which holds the entries just built in creditList.
        ApiRequest request = new ApiRequest<>(ApiUrls.myKjCreditUrl,
                creditParam, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        dismissLoading();

                        // When ret is not 1, only the loading indicator is dismissed: no message
                        // appears and the dialog stays open.
                        if (baseResult.getRet() == 1) {
                            // 设置成功
                            Toast.makeText(BrokerageActivity.this, "佣金设置成功", Toast.LENGTH_SHORT).show();
                            // 移除列表中已经设置佣金的空间
                            for (MykjcreditParam.Creditkjs kj : creditList) {
                                // For each submitted entry this removes the first space whose id
                                // matches numerically. The break is needed because going on with
                                // the for-each after remove would throw
                                // ConcurrentModificationException.
                                for (HouseListResult.HouseListItem item : houseList) {
                                    if (NumberParser.parseInt(item.getId()) == NumberParser.parseInt(kj.getKjid())) {
                                        houseList.remove(item);
                                        break;
                                    }
                                }
                            }

                            // The count and title follow the spaces still checked.
                            selectedCount = 0;
                            // A recount is needed because removed items may have been checked.
                            // After a batch submit every checked item has been removed, so the
                            // count ends at 0.
                            for (HouseListResult.HouseListItem item : houseList) {
                                if (item.isCheck) {
                                    selectedCount++;
                                }
                            }
                            titleText.setText("已选择" + selectedCount + "个空间");

                            // Posts a FlagsEvent with only its first flag set, so subscribers
                            // elsewhere can react to the change.
                            EventBus.getDefault().post(new Events.FlagsEvent(true, false, false, false, false));
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // Unlike a failed ret, a network error also closes the dialog.
                dialog.dismiss();
                MessageUtils.showErrorSnackbar(recyclerView, "网络错误，请检查网络");
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged TAG so its callbacks do not run against this destroyed
        // screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
