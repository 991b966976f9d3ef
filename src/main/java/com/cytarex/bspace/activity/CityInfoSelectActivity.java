/*
 * Shows the server's city list in a grid and, when leaving by either the toolbar back button or
 * the hardware back key, saves cityName as the default city in preferences and returns it to the
 * caller under "cityname" with RESULT_OK. cityName is read from the incoming "cityName" extra and
 * also handed to the adapter. The list request fills cities, the list the adapter was built on,
 * and the grid's empty view shows while it stays empty.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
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
import com.cytarex.bspace.adapter.CitySelectAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PreferenceUtil;

import java.util.ArrayList;

public class CityInfoSelectActivity extends BaseActivity {

    private static final String TAG = "CityInfoSelectActivity";

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.gv_select_city)
    private GridView gridView;
    @InjectView(value = R.id.empty_data)
    private TextView emptyView;

    private ArrayList<FirstCityResult.cityInfo> cities;
    private CitySelectAdapter adapter;
    /**
     * Starts empty but is replaced by the intent extra in onCreate, which is null when the extra
     * is absent.
     */
    private String cityName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_info_select);
        //适配器数据
        cityName = getIntent().getStringExtra("cityName");
        cities = new ArrayList<>();
        adapter = new CitySelectAdapter(cities, this, cityName);
        gridView.setEmptyView(emptyView);
        gridView.setAdapter(adapter);

        showLoading(true);
        ApiRequest<FirstCityResult> request = new ApiRequest<FirstCityResult>(ApiUrls.cityListUrl, new BaseParam(),
                FirstCityResult.class, null, new Response.Listener<FirstCityResult>() {
            @Override
            public void onResponse(FirstCityResult response) {
                dismissLoading();
                // A ret other than 1 or a null body adds nothing and shows no message, leaving the
                // empty view; only a network error shows a toast.
                if (response.getRet() == 1) {
                    if (response.getBody() != null) {
                        cities.addAll(response.getBody());
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(CityInfoSelectActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(ApiUrls.cityListUrl);
        RequestManager.getInstance().addToRequestQueue(request);


        // This button and the back key in onKeyDown do the same save and result steps, so a change
        // to one should be matched in the other.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cityname", cityName);
                //存入默认城市
                PreferenceUtil.putString(context, "defaultCity", cityName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 对物理返回键进行处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;
        //判断点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("cityname", cityName);
            //存入默认城市
            PreferenceUtil.putString(context, "defaultCity", cityName);
            setResult(RESULT_OK, intent);
            finish();
            // Returning true keeps the default back handling from also running.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


}
