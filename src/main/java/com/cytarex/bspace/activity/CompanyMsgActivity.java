/*
 * Fetches a company's profile by the "eid" extra and shows its name, industry, introduction,
 * contact person and a list of attached cloud files. The single request fills the header fields,
 * keeps both phone numbers for the two call buttons, and appends the file entries to cloudInfos,
 * the list the RecyclerView adapter reads. Tapping a file picks a viewer by its numeric type:
 * image, video, or a download screen that needs the storage read permission on Android M and
 * above. A file download event from the EventBus shows a completion toast, and onDestroy
 * unregisters it and cancels any pending request.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CompanyMsgAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CompanyMsgParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CompanyMsgResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.EventTypes;

import java.util.ArrayList;
import java.util.List;
import com.dordator.housing.common.ui.DownloadActivity;

/**
 * 企业资料
 */
public class CompanyMsgActivity extends BaseActivity implements View.OnClickListener, CompanyMsgAdapter.ItemClickListener {
    /**
     * Tag on this screen's request so onDestroy can cancel it.
     */
    private static final String TAG = "CompanyMsgActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.companymsg_title)
    private TextView titleView;
    @InjectView(value = R.id.companymsg_sectors)
    private TextView sectorsView;
    @InjectView(value = R.id.companymsg_context)
    private TextView contextView;
    @InjectView(value = R.id.companymsg_rec)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.companymsg_no_layout)
    private RelativeLayout noLayout;
    private CompanyMsgAdapter adapter;

    @InjectView(value = R.id.call_tv)
    private TextView callButton;// 拨打电话
    @InjectView(value = R.id.call_yz_tv)
    private TextView callYzButton;
    @InjectView(value = R.id.information_name)
    private TextView nameView;
    @InjectView(value = R.id.information_tel)
    private TextView telView;
    /**
     * The company's phone, dialled by call_tv; null until the request succeeds.
     */
    private String tel;
    /**
     * The contact person's phone, dialled by call_yz_tv together with eid.
     */
    private String linkPhone;

    /**
     * Shared with the adapter, so rows added here appear after notifyDataSetChanged.
     */
    private List<CompanyMsgResult.BodyEntity.CloudinfoEntity> cloudInfos = new ArrayList<CompanyMsgResult.BodyEntity.CloudinfoEntity>();
    private CompanyMsgParam requestParam = new CompanyMsgParam();
    private String eid;
    private boolean downloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companymsg);
        EventBus.getDefault().register(this, EventTypes.FileDownloadEvent.class, new Class[0]);

        Intent intent = getIntent();
        eid = intent.getStringExtra("eid");

        // The request parameter is filled once here and reused for the only request this screen
        // sends.
        requestParam.setEid(intent.getStringExtra("eid"));

        setupList();
        loadData();
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CompanyMsgAdapter(this, cloudInfos);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        backButton.setOnClickListener(new DebouncedClickListener(this));
        callButton.setOnClickListener(new DebouncedClickListener(this));
        callYzButton.setOnClickListener(new DebouncedClickListener(this));
    }

    private void loadData() {
        requestCompanyMsg();
    }

    private void requestCompanyMsg() {
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.newPjDetailUrl, requestParam, CompanyMsgResult.class, null, new Response.Listener<CompanyMsgResult>() {
            @Override
            public void onResponse(CompanyMsgResult response) {
                dismissLoading();
                // A ret of 1 means success; any other value only shows the server's message and
                // leaves the views untouched.
                if (response.getRet() == 1) {

                    // An empty contact name or phone leaves that line as the layout's default
                    // text.
                    if (!TextUtils.isEmpty(response.getBody().getLinkperson_name())) {
                        nameView.setText(new StringBuilder().append("企业联系人：").append(response.getBody().getLinkperson_name()));
                    }
                    if (!TextUtils.isEmpty(response.getBody().getLinkperson_phone())) {
                        telView.setText(new StringBuilder().append("电话：").append(response.getBody().getLinkperson_phone()));
                    }

                    tel = response.getBody().getTel();
                    linkPhone = response.getBody().getLinkperson_phone();
                    titleView.setText(response.getBody().getEnter_name());
                    sectorsView.setText(response.getBody().getInduname());
                    contextView.setText(response.getBody().getIntro());

                    // Files are appended rather than replacing the list, which works because the
                    // request runs once per screen; an empty or missing list shows the no-files
                    // layout instead.
                    if (response.getBody().getCloudinfo() != null && response.getBody().getCloudinfo().size() > 0) {
                        cloudInfos.addAll(response.getBody().getCloudinfo());
                        adapter.notifyDataSetChanged();
                    } else {
                        noLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(CompanyMsgActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(CompanyMsgActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.call_tv://打电话
                // Both numbers stay null until the response arrives, so a call tapped earlier
                // passes null.
                CallPhoneDialogUtil.getInstance().callPhone(context, tel);
                break;
            case R.id.call_yz_tv://打电话
                CallPhoneDialogUtil.getInstance().dialResource(context, linkPhone, eid, 3);
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onItemClick(View view, int position) {
        // The file type string is parsed to a number: 1 opens an image viewer, 2 a video player
        // and 3 a download screen. Other values fall through, and nothing happens.
        switch (NumberParser.parseInt(cloudInfos.get(position).getFile_type())) {
            case 1://图片
                Intent intent_img = new Intent(this, SingleImgActivity.class);
                intent_img.putExtra("url", cloudInfos.get(position).getFile_url());
                this.startActivity(intent_img);
                break;
            case 2://视频
                Intent intent_video = new Intent(this, VideoActivity.class);
                // Video and download URLs go through KeyboardUtils.getImageUrl, while images pass
                // the raw file_url.
                intent_video.putExtra("video_url", KeyboardUtils.getImageUrl(cloudInfos.get(position).getFile_url()));
                this.startActivity(intent_video);
                break;
            case 3://文件

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without read access on M and above, the permission is requested and the
                    // method returns, so this tap does not start the download.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 未授予读取存储权限时先请求权限
                        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permissions, AppConstants.READ_STORAGE_REQUEST_CODE);
                        return;
                    }
                }
                Intent intent = new Intent(this, DownloadActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("download_url", KeyboardUtils.getImageUrl(cloudInfos.get(position).getFile_url()));
                intent.putExtra("filename", cloudInfos.get(position).getFile_name());
                this.startActivity(intent);
                // The toast only confirms that the download screen was opened; completion is
                // reported by the FileDownloadEvent handler.
                Toast.makeText(CompanyMsgActivity.this, "开始下载", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    /**
     * Runs for every FileDownloadEvent delivered while this screen is registered, whichever file
     * it refers to.
     */
    public void onEvent(EventTypes.FileDownloadEvent eventT) {// 文件下载成功提示
        downloading = false;
        Toast.makeText(CompanyMsgActivity.this, "文件下载完成", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no events reach this
        // screen after it is destroyed.
        EventBus.getDefault().unregister(this, new Class[]{EventTypes.FileDownloadEvent.class});
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
