/*
 * Shows the blocks of one project as a row of radio buttons, each paired with a HouseInFragment,
 * and lets the right icon toggle to a SpaceListFragment list instead. onCreate reads the intent
 * extras, picks picker mode or viewing mode for the title and right icon, then queues two Volley
 * requests with no set order between them. The floor-detail callback builds the buttons and
 * fragments, or reports that there are none; the space-list callback stores houseList for
 * getHouseList. The two callbacks share hasFloors: with showDetail set and no floors found, the
 * space-list callback opens the list view. returnResult sends a chosen layer, block name and area
 * back to the starting activity as RESULT_OK.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.fragment.HouseInFragment;
import com.cytarex.bspace.fragment.SpaceListFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FloorDetailParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FloorDetailResult;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.SpaceListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.FragmentTabSwitcher;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;

import java.util.ArrayList;

/**
 * 楼盘号－>楼号    楼层信息页面
 */
public class FloorDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FloorDetailActivity.class.getName();
    private String projectId;
    private String typeId;
    /**
     * Read from the needReturn extra. When true, the screen acts as a floor picker: the right icon
     * is hidden and gets no listener, and every HouseInFragment receives needReturn true.
     */
    private boolean returnRequired;  //需要返回
    /**
     * Read from the showDetail extra and forwarded to each fragment. It also decides between a
     * blocking dialog and a toast when no floors exist, and whether the list view opens
     * automatically.
     */
    private boolean showDetail;  //显示空间详情
    private String buildingName;  //楼号
    /**
     * Set only by a space-list response whose body is non-null, so getHouseList returns null until
     * then.
     */
    private ArrayList<HouseListResult.HouseListItem> houseList;

    public static final int REQUEST_FLOOR_SELECT = 103;
    private int currentLayer;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.xk_layout)
    LinearLayout floorLayout;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightIcon;
    @InjectView(value = R.id.scrollview)
    private ScrollView scrollView;
    /**
     * Read from the isReal extra, default 0, and passed unchanged to every HouseInFragment.
     */
    private  int realFlag=0;

    SpaceListFragment spaceListFragment;
    /**
     * Toggle state of the right icon; false means the scroll view with the block tabs is showing.
     */
    private boolean spaceListShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_detail);

        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeid");
        projectId = intent.getStringExtra("pjid");
        returnRequired = intent.getBooleanExtra("needReturn", false);
        showDetail = intent.getBooleanExtra("showDetail", false);
        buildingName = intent.getStringExtra("buidingName");
        realFlag=intent.getIntExtra("isReal",0);
        if (returnRequired) {
            titleText.setText("选择楼层");
            rightIcon.setVisibility(View.GONE);
        } else {
            titleText.setText("查看空间");
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(this);
        }

        backButton.setOnClickListener(this);
        // Both requests are queued at once, so either callback may run first. Both carry TAG,
        // which lets onDestroy cancel whichever is still pending.
        requestFloorDetail();
        requestSpaceList();

    }

    private void requestSpaceList() {
        PyInfoParam pyInfoParam = new PyInfoParam();
        // typeId is parsed as an int. wyid is set only when pjid is present; otherwise a toast is
        // shown and the request is still sent without it. uid is added only when it is non-null
        // and non-empty.
        pyInfoParam.setTypeid(Integer.parseInt(typeId));
        if (projectId != null) {
            pyInfoParam.setWyid(Integer.parseInt(projectId));
        } else {
            Toast.makeText(this, "pjid为null", Toast.LENGTH_SHORT).show();
        }
        String uid = PreferUserUtils.getInstance(this).getUid();
        if (uid != null && !"".equals(uid)) {
            pyInfoParam.setUid(uid);
        }
        showLoading(true);
        ApiRequest<SpaceListResult> loginApiRequest = new ApiRequest<>(
                ApiUrls.kjListUrl, pyInfoParam, SpaceListResult.class, null,
                new Response.Listener<SpaceListResult>() {
                    @Override
                    public void onResponse(SpaceListResult response) {
                        dismissLoading();
                        try {
                            if (response.getBody() != null) {
                                houseList = response.getBody();
                                // hasFloors is still true if the floor-detail answer has not
                                // arrived, so the list opens on its own only after floors were
                                // already found missing. In picker mode rightIcon has no click
                                // listener, so performClick does nothing.
                                if(showDetail&&!hasFloors){
                                    rightIcon.performClick();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage(), error);
            }
        });
        loginApiRequest.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(loginApiRequest);

    }

    /**
     * Starts true and turns false only when the floor-detail response has no blocks or that
     * request fails.
     */
    private boolean hasFloors = true;

    private void requestFloorDetail() {
        FloorDetailParam floorDetailParam = new FloorDetailParam();
        floorDetailParam.setPjid(projectId);
        // The floor query always sends typeid "1"; the intent's typeId is used only by the
        // space-list request.
        floorDetailParam.setTypeid("1");
        showLoading(true);
        ApiRequest<FloorDetailResult> loginApiRequest = new ApiRequest<>(
                ApiUrls.xkInfoUrl, floorDetailParam, FloorDetailResult.class, null,
                new Response.Listener<FloorDetailResult>() {
                    @Override
                    public void onResponse(FloorDetailResult floorDetailResult) {
                       dismissLoading();
                        try {
                            // A null result throws inside the try; the exception is only printed
                            // and the screen stays unchanged.
                            ArrayList<FloorDetailResult.Blockinfo> datas = floorDetailResult.body;
                            if (datas != null && datas.size() > 0) {
                                hasFloors = true;

                                ArrayList<Fragment> list = new ArrayList<>();
                                RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rgs);
                                // Adds one fragment and one radio button per block in the same
                                // order, so button i pairs with fragment i. For example, three
                                // blocks give three 50x40 dp buttons and three fragments. A block
                                // with an empty name keeps the button's default text from the
                                // layout.
                                for (FloorDetailResult.Blockinfo block : datas) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", block);
                                    bundle.putBoolean("needReturn", returnRequired);
                                    bundle.putBoolean("showDetail", showDetail);
                                    bundle.putInt("isReal",realFlag);
                                    list.add(HouseInFragment.newInstance(bundle));
                                    final RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.floor_radio_layout, null);
                                    if (!TextUtils.isEmpty(block.blockname)) {
                                        radioButton.setText(block.blockname);
                                    }
                                    radioGroup.addView(radioButton, ViewUtil.dpToPxTruncated(context, 50),
                                            ViewUtil.dpToPxTruncated(context, 40));
                                    radioGroup.setGravity(Gravity.CENTER);
                                }
                                if (radioGroup.getChildCount() == 0) {
                                    floorLayout.setVisibility(View.GONE);
                                } else {
                                    floorLayout.setVisibility(View.VISIBLE);
                                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                                    new FragmentTabSwitcher(getSupportFragmentManager(), list, R.id.tabContent, radioGroup);
                                }
                            } else {
                                // Setting hasFloors to false here lets a later space-list response
                                // open the list view when showDetail is set.
                                hasFloors = false;
                                floorLayout.setVisibility(View.GONE );
                                if(!showDetail) {
                                    // Without showDetail, a dialog says the project has no floor
                                    // data. Its dismiss button uses this activity as its listener,
                                    // and onClick finishes the activity on the dialog_dismiss id.
                                    AlertDialog dialog = new AlertDialog.Builder(FloorDetailActivity.this).create();
                                    View view = LayoutInflater.from(FloorDetailActivity.this).inflate(R.layout.dialog_show_view,
                                            null);
                                    dialog.setView(view, 0, 0, 0, 0);
                                    Button btn = (Button) view.findViewById(R.id.dialog_dismiss);
                                    TextView message = (TextView) view.findViewById(R.id.dialog_message);
                                    message.setText("本楼盘暂无楼层信息,无法发布空间,\n      请联系您的官方经纪人");
                                    ImageView icon= (ImageView) view.findViewById(R.id.dialog_icon);
                                    icon.setImageResource(R.mipmap.fali_user);
                                    btn.setOnClickListener(FloorDetailActivity.this);
                                    dialog.show();
                                }else{
                                    Toast.makeText(context,"没有楼层信息",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageUtils.logVerboseWithTag(TAG, error.getMessage());
                dismissLoading();
                // A failed floor request counts as having no floors, so the block row is hidden
                // and the error message is shown in a toast.
                hasFloors = false;
                floorLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
        loginApiRequest.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(loginApiRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with TAG, so neither callback runs against a destroyed
        // activity.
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

    /**
     * 当前层
     */
    public int getCurrentLayer() {
        return currentLayer;
    }


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == rightIcon) {
            // The first click shows the list and the next one shows the block tabs again. Each
            // time the list is shown, a new SpaceListFragment is created from the activity's own
            // intent extras.
            spaceListShown = !spaceListShown;
            if (spaceListShown) {
                rightIcon.setImageResource(R.mipmap.list1);
                scrollView.setVisibility(View.GONE);
                spaceListFragment = new SpaceListFragment();
                spaceListFragment.setArguments(getIntent().getExtras());
                // commitAllowingStateLoss lets this run even after state has been saved, as can
                // happen when performClick comes from a network callback.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, spaceListFragment).commitAllowingStateLoss();
            } else {
                rightIcon.setImageResource(R.mipmap.header_list_press);
                scrollView.setVisibility(View.VISIBLE);
                // Nothing is detached if the list was never shown.
                if (spaceListFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.detach(spaceListFragment).commit();
                }
            }
        } else {
            if (v.getId() == R.id.dialog_dismiss) {
                finish();
            }
        }

    }

    /**
     * Puts the layer under "layer", the area under "lastArea" and the block name under
     * "blockName", sets RESULT_OK and closes the screen.
     */
    public void returnResult(int currentLayer, String blockname, int totalArea) {
        Intent intent = new Intent();
        intent.putExtra("layer", currentLayer);
        intent.putExtra("lastArea", totalArea);
        intent.putExtra("blockName", blockname);
        setResult(RESULT_OK, intent);
        finish();
    }

}
