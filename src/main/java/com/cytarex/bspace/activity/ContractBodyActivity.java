/*
 * Shows a contract as a vertical list of images. onCreate first builds the RecyclerView with an
 * ImageAdapter over imageUrls, then requests ApiUrls.agreementPreviewUrl using the "agreement_id"
 * intent extra. When ret is 1, the image URL list is replaced in place and the adapter is
 * notified. On any other ret, or on a network error, a toast is shown and the list is left as it
 * was. The request carries TAG and is cancelled in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SignContractViewParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SignContractViewResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;

public class ContractBodyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ContractBodyActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.contract_body_rec)
    private RecyclerView recyclerView;

    private ImageAdapter imageAdapter;
    /**
     * Shared with the adapter, so it must be changed in place rather than reassigned.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_body);

        setupImageList();
        requestContract();
    }

    private void setupImageList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the request is sent, so the response callback always finds
        // it set.
        imageAdapter = new ImageAdapter(imageUrls, this);
        recyclerView.setAdapter(imageAdapter);
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    private void requestContract() {
        SignContractViewParam param = new SignContractViewParam();
        param.agreement_id = getIntent().getStringExtra("agreement_id");
        ApiRequest<SignContractViewResult> request = new ApiRequest<>(
                ApiUrls.agreementPreviewUrl,
                param,
                SignContractViewResult.class,
                null,
                new Response.Listener<SignContractViewResult>() {
                    @Override
                    public void onResponse(SignContractViewResult response) {
                        if (response.getRet() == 1) {
                            // Clear followed by addAll replaces any earlier images with exactly
                            // the list of URLs from the response.
                            imageUrls.clear();
                            imageUrls.addAll(response.getXypic());
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(ContractBodyActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        // Errors are logged with TAG and the user sees the generic network error
                        // string.
                        Toast.makeText(ContractBodyActivity.this, getString(R.string.net_error_msg), Toast.LENGTH_SHORT).show();
                    }
                });
        // The tag lets onDestroy cancel the request if the screen closes before the response
        // arrives.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
