/*
 * Shows a grid of cities fetched from the city-list endpoint, and passes the city name from the
 * launching intent to the adapter. The list given to the adapter starts empty and is filled in
 * place when the response arrives. The grid's empty view therefore shows while loading, after a
 * network error and after any reply that is not successful. The on-screen back icon and the
 * hardware back key both just finish the screen.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CityNameAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;

public class CityNameSelectActivity extends BaseActivity {
    private final static String TAG = "CityNameSelectActivity";
    @InjectView(value = R.id.gv_select_city)
    private GridView cityGridView;
    private ArrayList<FirstCityResult.cityInfo> cityList;
    private CityNameAdapter cityAdapter;
    @InjectView(value = R.id.empty_data)
    private TextView emptyView;
    private String cityName = "";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_info_select);
        // getStringExtra returns null when the caller sent no "cityName", so the "" default above
        // is replaced by null in that case.
        cityName = getIntent().getStringExtra("cityName");
        cityList = new ArrayList<>();
        cityAdapter = new CityNameAdapter(cityList, this, cityName);
        // The grid shows emptyView whenever the adapter has no items. That covers loading, network
        // errors and replies whose ret is not 1.
        cityGridView.setEmptyView(emptyView);
        cityGridView.setAdapter(cityAdapter);
        showLoading(true);
        ApiRequest<FirstCityResult> firstCityResultApiRequest = new ApiRequest<FirstCityResult>(ApiUrls.cityListUrl,
                new BaseParam(),
                FirstCityResult.class, null,
                new Response.Listener<FirstCityResult>() {
                    @Override
                    public void onResponse(FirstCityResult firstCityResult) {
                        dismissLoading();
                        // Only ret == 1 with a non-null body adds cities. Any other reply just
                        // removes the loader and leaves the grid empty.
                        if (firstCityResult.getRet() == 1) {
                            if (firstCityResult.getBody() != null) {
                                // Appends to the list that was passed to the adapter above, then
                                // notifies the adapter so the grid redraws.
                                cityList.addAll(firstCityResult.getBody());
                                cityAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                        Toast.makeText(CityNameSelectActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        // The URL doubles as the request tag, so the shared queue can cancel this request by that
        // string.
        firstCityResultApiRequest.setTag(ApiUrls.cityListUrl);
        RequestManager.getInstance().addToRequestQueue(firstCityResultApiRequest);
        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after finishing, so the default handling in super
        // is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
