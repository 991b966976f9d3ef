/*
 * Shows one task's details: the person's name and avatar, the task name with its score, the date,
 * content, place and up to three photos. The task id arrives as the "rwdeid" string extra, is
 * parsed to an int and sent to the job-detail endpoint. A ret of 1 passes the body to showMission,
 * which fills the views and keeps the photo URL list. Tapping a photo opens ImagesBrowseActivity
 * with that list and the tapped index, so imageUrls is shared state between showMission and
 * openImageBrowser.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.MissionParam;
import com.cytarex.bspace.http.result.MissionResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.dordator.core.utils.NumberUtils;

import java.util.ArrayList;

/**
 * 查看任务详情
 *
 */
public class CheckMissionActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CheckMissionActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;//返回按钮
    @InjectView(R.id.crm_checkmission_title_tv)
    private TextView titleText;//标题
    @InjectView(R.id.crm_checkmission_rwname_tv)
    private TextView rwNameText;//任务名称
    @InjectView(R.id.crm_checkmission_date_tv)
    private TextView dateText;//时间
    @InjectView(R.id.crm_checkmission_context_tv)
    private TextView contentText;//任务内容
    @InjectView(R.id.crm_checkmission_poc_tv)
    private TextView posText;//任务地点
    @InjectView(R.id.crm_checkmission_img_1)
    private NetworkImageView img1;//第一张图片
    @InjectView(R.id.crm_checkmission_img_2)
    private NetworkImageView img2;//第二张图片
    @InjectView(R.id.crm_checkmission_img_3)
    private NetworkImageView img3;//第三张图片
    @InjectView(R.id.crm_checkmission_face_img)
    private CircleImageView faceImage;//头像
    @InjectView(R.id.common_text_tv)
    private TextView commonTitleText;//姓名
    /**
     * Starts as an empty list; showMission replaces it with the list from the response, which can
     * be null.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private String missionId;//任务id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_activity_checkmission2);
        setListeners();//设置监听
        loadMission();//加载任务
    }

    private void loadMission() {
        // Without the extra, rwdeid is left unset in the parameter and the request is still sent.
        missionId = getIntent().getStringExtra("rwdeid");
        MissionParam requestParam = new MissionParam();
        if (missionId != null) {
            requestParam.setRwdeid(NumberUtils.parseIntSafe(missionId));
        }
        showLoading(true);
        ApiRequest req = new ApiRequest<>(ApiUrls.jobDetailUrl, requestParam,
                MissionResult.class, null, new Response.Listener<MissionResult>() {
            @Override
            public void onResponse(MissionResult response) {
                dismissLoading();
                // Any ret other than 1, and any network error below, leaves every detail view
                // unfilled and only shows a snackbar anchored on img1.
                if (response.getRet() == 1) {
                    showMission(response.getBody());
                } else {
                    MessageUtils.showSnackbar(img1,"查询失败", Snackbar.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.showSnackbar(img1,"连接失败,请检查网络连接", Snackbar.LENGTH_SHORT);
            }
        });
        req.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(req);
    }

    private void setListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));//点击事件
        img1.setOnClickListener(new DebouncedClickListener(this));
        img2.setOnClickListener(new DebouncedClickListener(this));
        img3.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 显示任务详情
     * @param missionresult 任务详情列表
     */
    public void showMission(MissionResult.Missionresult missionresult) {
        // A null body fills nothing, and imageUrls keeps its previous list.
        if (missionresult != null) {
            titleText.setText(missionresult.getTruename());
            // The task line joins the name, a space, the score and a fixed unit suffix. The title
            // bar shows the name followed by the score in parentheses, for example truename X and
            // rwfenzhi 8 give "X(8)".
            rwNameText.setText(missionresult.getRwname()+" "+missionresult.getRwfenzhi()+"\u5206");
            commonTitleText.setText(missionresult.getTruename()+"("+missionresult.getRwfenzhi()+")");
            dateText.setText(missionresult.getDate());
            contentText.setText(missionresult.getContent());
            posText.setText(missionresult.getPos());
            // Every image loads through the shared Volley ImageLoader from RequestManager, after
            // its path goes through KeyboardUtils.getImageUrl; the avatar shows login_avatar both
            // while loading and on error.
            ImageLoader _imageLoader = RequestManager.getInstance().getImageLoader();
            faceImage.setDefaultImageResId(R.mipmap.login_avatar);
            faceImage.setErrorImageResId(R.mipmap.login_avatar);
            faceImage.setImageUrl(KeyboardUtils.getImageUrl(missionresult.getFace()), _imageLoader);
            // This assignment is what openImageBrowser later passes on, so the browser receives
            // exactly the URLs received here.
            imageUrls = missionresult.getUrl();
            if (imageUrls != null) {
                // No case breaks before case 1, so control falls through. Size 3 fills img3, then
                // img2, then img1; size 2 starts at img2; size 1 fills only img1. Size 0 or more
                // than 3 matches no case, so no photo view is filled.
                switch (imageUrls.size()) {
                    case 3:
                        img3.setDefaultImageResId(R.mipmap.moren_little);
                        img3.setErrorImageResId(R.mipmap.moren_little);
                        img3.setImageUrl(KeyboardUtils.getImageUrl(imageUrls.get(2)), _imageLoader);
                        img3.setVisibility(View.VISIBLE);
                    case 2:
                        img2.setDefaultImageResId(R.mipmap.moren_little);
                        img2.setErrorImageResId(R.mipmap.moren_little);
                        img2.setImageUrl(KeyboardUtils.getImageUrl(imageUrls.get(1)), _imageLoader);
                        img2.setVisibility(View.VISIBLE);
                    case 1:
                        img1.setDefaultImageResId(R.mipmap.moren_little);
                        img1.setErrorImageResId(R.mipmap.moren_little);
                        img1.setImageUrl(KeyboardUtils.getImageUrl(imageUrls.get(0)), _imageLoader);
                        img1.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each photo view opens the browser at its own position, 0 to 2, in imageUrls.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();//返回按钮
                break;
            case R.id.crm_checkmission_img_1:
                openImageBrowser(0);//打开图片
                break;
            case R.id.crm_checkmission_img_2:
                openImageBrowser(1);//打开图片
                break;
            case R.id.crm_checkmission_img_3:
                openImageBrowser(2);//打开图片
                break;

        }
    }

    /**
     * Sends the index and the whole URL list as the "index" and "data" extras; the activity is
     * started from the application context.
     */
    private void openImageBrowser(int index) {
        Intent intent = new Intent(getApplicationContext(), ImagesBrowseActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("data", imageUrls);
        startActivity(intent);
    }
}
