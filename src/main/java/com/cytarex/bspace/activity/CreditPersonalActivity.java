/*
 * Collects a personal credit signature and sends it to the server. On creation it registers an
 * upload broadcast receiver and requests the stamp list; a successful response either draws a
 * stamp logo into the signature pad or offsets the pad, and fills the list adapter. Saving takes
 * one of two paths chosen by useStamp: submitting the selected stamp id to the protocol endpoint,
 * or writing the pad's bitmap to a cache file and starting a multipart upload. A successful submit
 * stores credit state "3", posts a login-state event and opens the success screen. Every Volley
 * request carries TAG so onDestroy can cancel them together.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CreditListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.CreditPersonalSubmit;
import com.cytarex.bspace.http.result.CreditPersonListResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.PieView;
import com.cytarex.bspace.view.Signature;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.LoginStateEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 个人信用标签
 */
public class CreditPersonalActivity extends BaseActivity implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener, MyScrollView.OnScrollListener {

    /**
     * Used both as the log tag and as the tag on each Volley request, so onDestroy can cancel all
     * of them in one call.
     */
    static final String TAG = "CreditPersonalActivity";
    // 清除按钮
    @InjectView(R.id.clear_text)
    private TextView clearText;
    // 保存按钮
    @InjectView(R.id.save_btn)
    private Button saveButton;
    // 返回按钮
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    // 签注列表
    @InjectView(R.id.credit_list)
    private RecyclerView creditList;

    // 签注布局
    @InjectView(R.id.signature_ll)
    private LinearLayout signatureLayout;
    // 签名板
    @InjectView(R.id.create_signature)
    Signature signatureView;
    // 性质
    int useType;

    /**
     * Files queued for the multipart upload; the save path clears it and adds one entry, and
     * startUpload sends only the first.
     */
    private ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();

    // 使用印章
    boolean useStamp = false;
    /**
     * The adapter is built on this initially empty list and is handed the server's list through
     * setData when the response arrives.
     */
    ArrayList<String> stampIds;
    /**
     * Id of the stamp chosen in the picker screen; empty means none, and both clearing the pad and
     * cancelling the picker reset it.
     */
    private String stampId = "";
    // 缓存位图
    Bitmap cacheBitmap;

    // 签注列表
    CreditListAdapter adapter;

    /**
     * Fixed for the life of the activity and passed to each multipart upload request as its upload
     * id.
     */
    final String uploadId = UUID.randomUUID().toString();
    /**
     * Registered in onCreate and unregistered in onDestroy; it is built with this activity.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new CreditUploadReceiver(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadReceiver.register(this);
        setContentView(R.layout.credit_personal);
        // The list must exist before the adapter is created, because the adapter is constructed
        // with it.
        stampIds = new ArrayList<String>();
        adapter = new CreditListAdapter(CreditPersonalActivity.this, stampIds);
        creditList.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        creditList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        creditList.setAdapter(adapter);
        bindClickListeners();
        // Starts the stamp list request; its response decides how the signature pad is set up.
        loadCreditList();
    }

    /**
     * 读取签注列表
     */
    private void loadCreditList() {

        showLoadingWithMessage(false, "正在生成您的授信协议,请稍后......");

        // The list endpoint is sent only the base parameters.
        BaseParam param = new BaseParam();

        ApiRequest<CreditPersonListResult> request = new ApiRequest<CreditPersonListResult>
                (ApiUrls.creditSignetListUrl, param, CreditPersonListResult.class, null, new Response
                        .Listener<CreditPersonListResult>() {

                    @Override
                    public void onResponse(CreditPersonListResult response) {
                        dismissLoading();
                        // A ret of 1 means success; any other value shows the server's message and
                        // leaves the pad and list unchanged.
                        if (response.getRet() == 1) {

                            // A stamp logo from the server is loaded into the pad; without one the
                            // pad's signature is offset by 15 dp on both axes.
                            if (!TextUtils.isEmpty(response.stamp_logo)) {
                                loadSignatureImage(response.stamp_logo);
                            } else {
                                int signPre = PieView.dpToPx(CreditPersonalActivity
                                        .this, 15);
                                signatureView.setSignatureOffset(signPre,
                                        signPre);
                            }

                            // A null list keeps the current data; otherwise the field and the
                            // adapter are both switched to the server's list.
                            if (response.stamp_ids != null) {
                                stampIds = response.stamp_ids;
                                adapter.setData(response.stamp_ids);
                            }

                        } else {
                            Toast.makeText(CreditPersonalActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only hide the loading indicator; no message is shown.
                dismissLoading();
            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * 上传签注
     */
    private void submitCredit(String stamp_ids) {
        showLoading(false);

        CreditPersonalSubmit submitParam = new CreditPersonalSubmit();
        // The usage type and the chosen stamp id are the only fields set on the submit parameters.
        submitParam.usetype = useType;
        submitParam.stamp_id = stamp_ids;

        ApiRequest<BaseResult> request = new ApiRequest<BaseResult>
                (ApiUrls.creditSubmitProtocolUrl, submitParam, BaseResult.class, null, new Response
                        .Listener<BaseResult>() {

                    @Override
                    public void onResponse(BaseResult response) {

                        // On success the loading indicator is not dismissed here; the activity
                        // starts the success screen, marks the local credit state and finishes.
                        if (response.getRet() == 1) {
                            Intent intent = new Intent(CreditPersonalActivity.this, CreditSuccessActivity.class);
                            startActivity(intent);
                            // 本地标记用户信用状态
                            updateCreditState("3");
                            finish();
                        } else {
                            dismissLoading();
                            Toast.makeText(CreditPersonalActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the list load, submit errors are shown to the user before the indicator
                // is hidden.
                Toast.makeText(CreditPersonalActivity.this,
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }


    private void bindClickListeners() {

        // All four views route through this activity's onClick, each through its own
        // DebouncedClickListener.
        clearText.setOnClickListener(new DebouncedClickListener(this));

        saveButton.setOnClickListener(new DebouncedClickListener(this));

        backButton.setOnClickListener(new DebouncedClickListener(this));

        signatureLayout.setOnClickListener(new DebouncedClickListener(this));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁广播
        uploadReceiver.unregister(this);

        // The bitmap is only set after a save attempt, so it may be null; it is recycled once and
        // skipped if already recycled.
        if (null != cacheBitmap) {
            if (!cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
            }
        }

        signatureView.release();

        // Cancels the list, submit and image requests still pending, since all of them carry TAG.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    }


    private void startUpload() {
        // The result is set to RESULT_OK as soon as an upload is attempted, before its outcome is
        // known.
        setResult(RESULT_OK);
        // Only the first image is sent; an empty list goes straight to the failure handler.
        if (images.size() > 0) {
            showLoading(false);
            Toast.makeText(CreditPersonalActivity.this, "发布数据成功,开始上传图片...",
                    Toast.LENGTH_SHORT).show();
            uploadImage(images.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "无图片处理");
            onUploadFailed();
        }
    }


    /**
     * 上传图片
     */
    private void uploadImage(ImageEntity entity) {

        String filePath = entity.getImagePath();
        final String key;
        // A null or empty uploading name falls back to the form field name "file".
        if (entity.getUploadingName() == null || entity.getUploadingName().equals("")) {
            key = "file";
        } else {
            key = entity.getUploadingName();
        }

        // Posts to the signet upload URL under this activity's uploadId.
        final com.alexbbb.uploadservice.MultipartUploadRequest request = new com.alexbbb.uploadservice.MultipartUploadRequest(this,
                uploadId, ApiUrls.upSignetUrl);

        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upSignetUrl);
        }

        // Adds the uid from preferences, the signtype from useType and the mobile_source marker,
        // with up to two retries; any exception while building or starting the request reports
        // failure.
        try {
            request.addFileToUpload(filePath, key)
                    .addParameter("uid", PreferUserUtils.getInstance(this).getUid())
                    .addParameter("signtype", "" + useType).addParameter("mobile_source", "android")
                    .setMaxRetries(2).startUpload();

            MessageUtils.logInfoWithTag(TAG, "signtype: " + useType
                    + ",mobile_source:android  file: " + filePath);

        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }

    }

    /**
     * 处理上传失败
     */
    final void onUploadFailed() {
        // Hides the loading indicator shown by startUpload and asks the user to upload again.
        dismissLoading();
        Toast.makeText(this, "传输图片失败，请重新上传",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.clear_text:
                // Clearing resets both the drawn signature and the chosen stamp id, so a save then
                // needs a new signature or choice.
                signatureView.clear();
                this.stampId = "";
                break;

            case R.id.save_btn:
                // With stamps enabled, both a stamp id and a signature are required and only the
                // id is submitted; otherwise either one is enough and the pad's bitmap is uploaded
                // as a file.
                if (useStamp) {

                    if (!TextUtils.isEmpty(this.stampId) && signatureView.getIsSignature()) {
                        submitCredit(stampId);
                    } else {
                        Toast.makeText(CreditPersonalActivity.this, "请签名或者选择签署图片", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (signatureView.getIsSignature() || !TextUtils.isEmpty(this.stampId)) {


                        // Kept in a field so onDestroy can recycle it.
                        cacheBitmap = signatureView.getCachebBitmap();

                        // The file goes to an upload_files folder under the external cache
                        // directory, with "credit" passed as its name.
                        String path = getExternalCacheDir().getPath() + File.separator + "upload_files";
                        String fileName = signatureView.saveBitmapToFile(path, "credit");

                        // A null file name means the bitmap could not be written; that case is
                        // only logged and no upload starts.
                        if (fileName != null) {
                            images.clear();

                            ImageEntity imgEntity = new ImageEntity();
                            imgEntity.setImagePath(fileName);
                            images.add(imgEntity);
                            // 开启上传服务上传图片
                            startUpload();
                        } else {
                            MessageUtils.logInfo("Bitmap生成图片文件失败!!!");
                        }

                    } else {
                        Toast.makeText(CreditPersonalActivity.this, "请签名或者选择签署图片", Toast
                                .LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.signature_ll:
                // Has an effect only when stamps are enabled, as openCreditList checks useStamp.
                openCreditList();
                break;
            default:
                break;


        }

    }

    /**
     * Fetches a stamp image scaled with CENTER_INSIDE to at most 164 x 2 = 328 by 90 x 2 = 180 dp,
     * converted to pixels, and hands it to the pad at that size; failures are only printed.
     */
    private void loadSignatureImage(String url) {
        ImageRequest imageRequest = new ImageRequest(KeyboardUtils.getImageUrl(url),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {

                        int signWidth = PieView.dpToPx(CreditPersonalActivity.this, 164 *
                                2);
                        int signHeight = PieView.dpToPx(CreditPersonalActivity.this, 90 * 2);

                        signatureView.setSignatureBitmap(response, signWidth, signHeight);
                    }
                }, PieView.dpToPx(CreditPersonalActivity.this, 164 * 2), PieView.dpToPx(CreditPersonalActivity.this,
                90 * 2), ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response
                .ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        imageRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(imageRequest);
    }

    /**
     * Opens the stamp picker only when stamps are enabled; its result comes back in
     * onActivityResult under request code 51.
     */
    private void openCreditList() {
        if (useStamp) {
            Intent intent = new Intent(CreditPersonalActivity.this, MyPersonalCreditListActivity.class);
            startActivityForResult(intent, 51);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 51 matches the one used in openCreditList.
        if (requestCode == 51) {
            if (resultCode == RESULT_OK) {
                // A non-empty url reloads the pad's image, while the stamp id is taken from the
                // result even when the url is empty.
                String stampImg = data.getStringExtra("url");
                if (!TextUtils.isEmpty(stampImg)) {
                    loadSignatureImage(stampImg);
                }
                this.stampId = data.getStringExtra("stamp_id");

            } else {
                // Any non-OK result from the picker drops the earlier choice.
                this.stampId = "";
            }
        }
    }

    @Override
    public void onScroll(int l) {
    }

    /**
     * Stores the state in user preferences, then posts a LoginStateEvent built with true on the
     * default event bus.
     */
    void updateCreditState(String creditState) {
        PreferUserUtils.getInstance(this).setCreditState(creditState);
        LoginStateEvent event = new LoginStateEvent(true);
        EventBus.getDefault().post(event);
    }

}
