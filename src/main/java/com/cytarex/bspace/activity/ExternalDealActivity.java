/*
 * Records a deal for an entrusted item made outside the app. The user picks a deal date and a
 * project, types price and area, and the title bar's right text submits them as an
 * ExternalDealParam request. The "wtid" extra is required: without it only a toast appears and no
 * listeners are attached, so none of the four clickable views respond. Project selection
 * round-trips through SearchProjectActivity with request code 3, and the chosen id waits in
 * projectId until submission. The area unit label follows the "typeid" extra, which defaults to 1.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.ExternalDealParam;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.RefreshEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 外部委托成交
 */
public class ExternalDealActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ExternalDealActivity.class.getName();
    @InjectView(R.id.choice_deal_time)
    TextView dealTimeView;
    @InjectView(R.id.choice_deal_project)
    private TextView dealProjectView;
    @InjectView(R.id.deal_price)
    private EditText priceEdit;
    @InjectView(R.id.deal_area)
    private EditText areaEdit;
    @InjectView(R.id.deal_area_unit)
    private TextView areaUnitView;
    @InjectView(R.id.common_right_tv)
    private TextView rightTextView;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backImage;
    private int typeId;
    private String projectName;
    private String projectId;
    private String entrustId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_deal);
        Intent intent = getIntent();
        entrustId = intent.getStringExtra("wtid");
        typeId = intent.getIntExtra("typeid", 1);
        if (TextUtils.isEmpty(entrustId)) {
            Toast.makeText(this, "id为空", Toast.LENGTH_SHORT).show();
        } else {
            updateUnitLabel();
            bindClickListeners();
        }
    }

    private void updateUnitLabel() {
        String areaUnit = "";
        // typeId 1, 2 and 15 show unit_mi, 3 shows unit_mu, and any other value leaves the label
        // empty.
        if (typeId == 1 || typeId == 2 || typeId == 15) {
            areaUnit = getString(R.string.unit_mi);
        } else if (typeId == 3) {
            areaUnit = getString(R.string.unit_mu);
        }
        areaUnitView.setText(areaUnit);
    }

    private void bindClickListeners() {
        // Each view gets its own DebouncedClickListener wrapping this activity, so all four clicks
        // are routed to onClick and told apart by view id.
        dealTimeView.setOnClickListener(new DebouncedClickListener(this));
        dealProjectView.setOnClickListener(new DebouncedClickListener(this));
        rightTextView.setOnClickListener(new DebouncedClickListener(this));
        backImage.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.common_right_tv:
                // Only the deal date is checked before submitting; price, area and project are
                // sent as they stand, possibly empty or null.
                if (validateInput()) {
                    submitDeal();
                }
                break;
            case R.id.choice_deal_time:
                // The picker opens on the current date.
                Calendar calendar = Calendar.getInstance();
                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String dateString = String.format(Locale.US, "%tF", calendar);
                        dealTimeView.setText(dateString);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.choice_deal_project:
                Intent intent = new Intent();
                intent.setClass(this, SearchProjectActivity.class);
                // Request code 3 here must match the check in onActivityResult.
                intent.putExtra("typeid", 3);
                startActivityForResult(intent, 3);
                break;
            default:
                break;
        }
    }

    private void submitDeal() {
        ExternalDealParam param = new ExternalDealParam();
        // parseInt requires entrustId to be a decimal integer string; onCreate only checks that it
        // is non-empty.
        param.setWtyxid(Integer.parseInt(entrustId));
        param.setCjdate(dealTimeView.getText().toString());
        param.setCjarea(areaEdit.getText().toString());
        param.setCjprice(priceEdit.getText().toString());
        param.setProjectid(projectId);
        // The loading indicator is shown before queueing. Both listeners receive this activity,
        // and the request is tagged with TAG.
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.setEntrustExternalUrl, param, BaseResult.class, null,
                new ExternalDealSuccessListener(this), new ExternalDealErrorListener(this));

        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Broadcasts RefreshEvent(true) on the default EventBus. Package-private and final, so other
     * classes in this package can call it.
     */
    final void postRefreshEvent() {
        RefreshEvent event = new RefreshEvent(true);
        EventBus.getDefault().post(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the project search (request code 3) that come back with result code
        // 112 are taken.
        if (requestCode == 3 && resultCode == 112) {
            projectName = data.getStringExtra("floor_layout");
            String id = data.getStringExtra("projectid");
            // The label changes only when both extras are present, but projectId is assigned even
            // when null, replacing any earlier selection.
            if (projectName != null && id != null) {
                dealProjectView.setText(projectName);
            }
            projectId = id;
        }
    }

    private boolean validateInput() {
        boolean valid = false;
        // Fails on null or empty text, or when the text still equals R.string.release_hint; the
        // same deal_time_hint toast is shown in both cases.
        if (dealTimeView.getText() == null || "".equals(dealTimeView.getText())) {
            Toast.makeText(this, R.string.deal_time_hint, Toast.LENGTH_SHORT).show();
        } else if (getString(R.string.release_hint).equals(dealTimeView.getText())) {
            Toast.makeText(this, R.string.deal_time_hint, Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
