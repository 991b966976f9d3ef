/*
 * Shows the blocks of one project as radio buttons, each paired with a HouseInFragment, in a fixed
 * viewing mode with no picker and no list toggle. onCreate reads the project id, building name and
 * a house list passed in the intent, hides the right icon, and makes a single floor-detail
 * request. The success callback builds one labelled button and one fragment per block, or hides
 * the block row and shows a toast when there are none. The error callback hides the row and picks
 * a toast by error type. getHouseList and getBuildingName return values taken from the intent, and
 * onDestroy cancels the pending request by TAG.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.HouseInFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FloorDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FloorDetailResult;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.FragmentTabSwitcher;
import com.cytarex.bspace.util.ViewUtil;

import java.util.ArrayList;

/**
 * 楼盘号－>楼号    楼层信息页面
 */
public class FloorDetailActivityNew extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FloorDetailActivityNew.class.getName();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.xk_layout)
    private LinearLayout floorLayout;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightIcon;

    private String projectId;
    private String buildingName;  //楼号
    private ArrayList<HouseListResult.HouseListItem> houseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_detail);

        Intent intent = getIntent();
        projectId = intent.getStringExtra("pjid");
        buildingName = intent.getStringExtra("buidingName");
        // May be null when the caller sends no "houseInfoes"; getHouseList then returns null.
        houseList = (ArrayList<HouseListResult.HouseListItem>) intent.getSerializableExtra("houseInfoes");

        titleText.setText("查看空间");
        // In this mode the right icon is hidden and no space-list request is made, so houseList
        // comes only from the intent.
        rightIcon.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        requestFloorDetail();
    }

    private void requestFloorDetail() {
        FloorDetailParam floorDetailParam = new FloorDetailParam();
        floorDetailParam.setPjid(projectId);
        // Always queries with typeid "1" and the pjid extra; a missing pjid is passed as null.
        floorDetailParam.setTypeid("1");
        showLoading(true);
        ApiRequest<FloorDetailResult> loginApiRequest = new ApiRequest<>(
                ApiUrls.xkInfoUrl, floorDetailParam, FloorDetailResult.class, null,
                new Response.Listener<FloorDetailResult>() {
                    @Override
                    public void onResponse(FloorDetailResult floorDetailResult) {
                        dismissLoading();
                        ArrayList<FloorDetailResult.Blockinfo> datas = floorDetailResult.body;
                        if (datas != null && datas.size() > 0) {
                            ArrayList<Fragment> list = new ArrayList<>();
                            RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rgs);
                            // Adds buttons and fragments in the same order, so button i pairs with
                            // fragment i. Every bundle also carries the full block list as
                            // "blockInfoes", not just its own block.
                            for (FloorDetailResult.Blockinfo block : datas) {
                                Bundle bundle = new Bundle();
                                String blockName = "";
                                String realBlock = "";
                                final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.floor_radio_layout, null);
                                // Appends "座" for display only when it is not already there; the
                                // fragment gets the plain name as "blockname". When the name is
                                // null, the button text stays empty and no "blockname" is put.
                                if (block.blockname != null) {
                                    // For example, "A" is labelled "A座", while "3座" keeps its name
                                    // unchanged.
                                    blockName = block.blockname.contains("座") ? block.blockname : block.blockname + "座";
                                    realBlock = block.blockname;
                                    bundle.putString("blockname", realBlock);
                                }
                                radioButton.setText(blockName);
                                radioGroup.addView(radioButton, ViewUtil.dpToPxTruncated(context, 50),
                                        ViewUtil.dpToPxTruncated(context, 40));
                                radioGroup.setGravity(Gravity.CENTER);
                                bundle.putSerializable("data", block);
                                // Every fragment gets needReturn false and showDetail true,
                                // whatever the caller sent.
                                bundle.putBoolean("needReturn", false);
                                bundle.putBoolean("showDetail", true);
                                bundle.putSerializable("blockInfoes", datas);
                                list.add(HouseInFragment.newInstance(bundle));
                            }
                            if (radioGroup.getChildCount() == 0) {
                                // Hidden when the group ends up with no buttons; otherwise the
                                // first button is checked before FragmentTabSwitcher takes the
                                // fragments, the tabContent container and the group.
                                floorLayout.setVisibility(View.GONE);
                            } else {
                                floorLayout.setVisibility(View.VISIBLE);
                                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                                new FragmentTabSwitcher(getSupportFragmentManager(), list, R.id.tabContent, radioGroup);
                            }
                        } else {
                            floorLayout.setVisibility(View.GONE);
                            // An empty or null block list only hides the row and shows a toast;
                            // the activity stays open.
                            Toast.makeText(context, "没有楼层信息", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                floorLayout.setVisibility(View.GONE);
                // No-connection and timeout errors get fixed messages, and any other error shows
                // its own message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(FloorDetailActivityNew.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(FloorDetailActivityNew.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FloorDetailActivityNew.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The tag lets onDestroy cancel this request if it is still pending.
        loginApiRequest.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(loginApiRequest);

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else {
            // Any view with the dialog_dismiss id that uses this activity as its click listener
            // also closes the screen.
            if (v.getId() == R.id.dialog_dismiss) {
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tagged request, so its callbacks do not touch views after the activity is
        // destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    public ArrayList<HouseListResult.HouseListItem> getHouseList() {
        return houseList;
    }

    /**
     * 楼号名称
     */
    public String getBuildingName() {
        return buildingName;
    }
}
