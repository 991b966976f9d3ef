/*
 * Loads a city list from the server, shows it in a RecyclerView, and opens
 * SelectBusinessAreaActivity for the tapped city. onCreate sends the request, binds the back
 * button and registers for CloseEvent; onDestroy unregisters. The screen closes itself on a
 * CloseEvent or when the area screen returns RESULT_OK, so a finished pick closes both screens.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ChoiceGroupAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.EventTypes;

import java.util.ArrayList;
import java.util.List;

public class SelectCityListActivity extends BaseActivity implements ChoiceGroupAdapter.OnGroupClickListener {

    private static final String TAG = "SelectCityListActivity";

    /**
     * Matched in onActivityResult to recognise the result of the area screen.
     */
    private static final int REQUEST_CODE = 35;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtn;

    @InjectView(value = R.id.tv_tip)
    private TextView tipText;

    @InjectView(value = R.id.recyclerview)
    private RecyclerView recyclerView;


    private ChoiceGroupAdapter adapter;
    private List<String> cityNames;
    /**
     * Set only by a successful, non-empty response; onGroupClick indexes it by adapter position,
     * which lines up because cityNames is built from it in the same order.
     */
    private ArrayList<FirstCityResult.cityInfo> cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_list);
        requestCities();
        bindBackButton();
        EventBus.getDefault().register(this, EventTypes.CloseEvent.class, new Class[0]);
    }

    private void showCities() {
        if (cities == null) {
            Toast.makeText(this, R.string.data_error, Toast.LENGTH_SHORT).show();
        }

        // Tip reads prefix, count, suffix: with 12 cities it is tip_city + "12" + tip_city_times.
        String tip = getString(R.string.tip_city) + cities.size() + getString(R.string.tip_city_times);
        tipText.setText(tip);

        cityNames = new ArrayList<>();
        for (FirstCityResult.cityInfo city : cities) {
            cityNames.add(city.getCityname());
        }

        // A new adapter is built from the name list each time this runs, and the click listener is
        // attached to that adapter.
        adapter = new ChoiceGroupAdapter(this, cityNames);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnGroupClickListener(this);


    }

    private void bindBackButton() {
        backBtn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    private void requestCities() {
        showLoading(true);
        // BaseParam carries no city-specific fields; the same list is requested each time the
        // screen opens.
        ApiRequest<FirstCityResult> request = new ApiRequest<>(ApiUrls.cityListUrl, new BaseParam(), FirstCityResult.class, null, new Response.Listener<FirstCityResult>() {
            @Override
            public void onResponse(FirstCityResult response) {

                // The loader is hidden on every response. A response with ret != 1 shows its message.
                if (response.getRet() == 1) {
                    dismissLoading();
                    // An empty or null body leaves cities null, so showCities is never reached and the
                    // list stays empty.
                    if (response.getBody() != null && response.getBody().size() > 0) {
                        cities = response.getBody();
                        showCities();
                    }
                } else {
                    dismissLoading();
                    Toast.makeText(SelectCityListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Failures are logged under this screen's tag before the network toast is shown.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(SelectCityListActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onGroupClick(int position) {
        Intent intent = new Intent(this, SelectBusinessAreaActivity.class);
        // Appending "" turns the pid into a String, since the area screen reads it with
        // getStringExtra.
        intent.putExtra("cityid", cities.get(position).getPid() + "");
        intent.putExtra("cityname", cities.get(position).getCityname());
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, new Class[]{EventTypes.CloseEvent.class});
    }


    /**
     * Called by the EventBus for the CloseEvent this screen registered for in onCreate.
     */
    public void onEvent(EventTypes.CloseEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Going back from the area screen finishes it without setResult, so the result is
        // RESULT_CANCELED and this list stays open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
