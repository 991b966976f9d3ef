/*
 * Lets the user sign a credit agreement, either with a stamp already on the server or with a newly
 * picked image that gets uploaded. On creation it registers an upload receiver and requests the
 * agreement pages; the success listener sets hasStamp and fills creditUrls for the list adapter.
 * That flag then steers both the signature tap (choose an existing stamp in another screen, or
 * open the photo menu) and the save tap (submit the stamp id, or upload the first selected image).
 * onActivityResult feeds stampId and selectedImages back from child screens, and each successful
 * path opens CreditSuccessActivity and finishes. Both Volley requests share TEST_TAG, so onDestroy
 * can cancel them together.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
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
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.LoginStateEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the single click dispatcher for its four views and hands network and upload callbacks
 * to the static nested listeners below, each of which holds this activity.
 */
public class CreditBusinessActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.create_signature)
    private ImageView signatureImage;
    @InjectView(R.id.clear_text)
    private TextView clearText;
    @InjectView(R.id.save_btn)
    private Button saveButton;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(R.id.credit_list)
    private RecyclerView creditList;

    /**
     * Shows creditUrls; the list listener mutates that same list in place and then notifies this
     * adapter, so neither may be swapped for a new instance.
     */
    CreditListAdapter adapter;
    ArrayList<String> creditUrls;

    /**
     * Sent unchanged as usetype in the submit request and as signtype in the upload.
     */
    int useType;
    /**
     * Tags both Volley requests and the log lines; onDestroy cancels queued requests by this tag.
     */
    private static final String TEST_TAG = "testActivity";
    /**
     * Filled from child-screen results; only index 0 is ever uploaded or displayed.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();
    /**
     * Stays false until the list response reports havesignet == 1.
     */
    boolean hasStamp = false;
    /**
     * Empty means no signature is chosen, and save refuses it; the no-stamp path sets "0" when the
     * pick menu opens so that save can proceed to upload.
     */
    String stampId = "";

    /**
     * Fixed for the life of this instance and used both by the upload request and by the
     * receiver's getUploadID, so the receiver reacts only to this page's upload.
     */
    private final String uploadId = UUID.randomUUID().toString();
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any upload can start and paired with the unregister in onDestroy.
        uploadReceiver.register(this);
        setContentView(R.layout.credit_business);


        creditUrls = new ArrayList<String>();
        // The adapter is bound before the request is sent, so the response can fill the list in
        // place.
        adapter = new CreditListAdapter(this, creditUrls);

        creditList.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        creditList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        creditList.setAdapter(adapter);

        bindClickListeners();

        // Sent last, once the views and adapter exist, because the success listener touches the
        // adapter and creditUrls.
        requestCreditList();



    }

    private void requestCreditList() {
        // Both list listeners dismiss this loading dialog, whether the call succeeds or fails.
        showLoadingWithMessage(false, "正在生成您的授信协议,请稍后......");
        BaseParam param = new BaseParam();

        ApiRequest request = new ApiRequest<>(ApiUrls.creditSignetListUrl, param, CreditPersonListResult.class, null, new CreditListSuccessListener(this), new CreditListErrorListener(this));
        request.setTag(TEST_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Used only when the user already has a stamp; the result is handled by SubmitSuccessListener
     * or SubmitErrorListener.
     */
    private void submitSignature(String stamp_id) {
        showLoading(false);

        CreditPersonalSubmit param = new CreditPersonalSubmit();
        param.usetype = useType;
        param.stamp_id = stamp_id;

        ApiRequest request = new ApiRequest<>(ApiUrls.creditSubmitProtocolUrl, param, BaseResult.class, null, new SubmitSuccessListener(this), new SubmitErrorListener(this));
        request.setTag(TEST_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * Each view wraps this activity in a DebouncedClickListener, so every tap ends in onClick.
     */
    private void bindClickListeners() {
        clearText.setOnClickListener(new DebouncedClickListener(this));
        saveButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        signatureImage.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
        // Cancels pending requests so their listeners, which hold this activity, do not run after
        // it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TEST_TAG);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    private void publishAndUpload() {
        // RESULT_OK is set before the upload starts, so the caller sees OK even if the upload
        // later fails.
        setResult(RESULT_OK);
        // 检查是否有图片进行上传
        if (selectedImages.size() > 0) {
            showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            // Only the first image is sent; an empty selection is reported as an upload failure.
            uploadImage(selectedImages.get(0)); // 上传第一张图片
        } else {
            MessageUtils.logErrorWithTag(TEST_TAG, "无图片处理");
            handleUploadFailure();
        }
    }

    private void uploadImage(ImageEntity editedImage) {
        String fileLocalPath = editedImage.getAvailablePath();
        String paramName = "file";
        // The form field defaults to "file" unless the image carries a non-empty uploading name.
        if (editedImage.getUploadingName() != null && !editedImage.getUploadingName().equals("")) {
            paramName = editedImage.getUploadingName();
        }
        com.alexbbb.uploadservice.MultipartUploadRequest request = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadId, ApiUrls.upSignetUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logErrorWithTag(TEST_TAG, ApiUrls.upSignetUrl);
        }

        try {
            // Sends uid, signtype and mobile_source with up to two retries; an exception while
            // building or starting the upload goes to handleUploadFailure here, while later errors
            // arrive through the receiver's onError.
            request.addFileToUpload(fileLocalPath, paramName).addParameter("uid", PreferUserUtils.getInstance(this).getUid()).addParameter("signtype", "" + useType)
                    .addParameter("mobile_source", "android").setMaxRetries(2).startUpload();
            MessageUtils.logInfoWithTag(TEST_TAG, "signtype: " + useType + ",mobile_source:android  file: " + fileLocalPath);
        } catch (Exception exc) {
            exc.printStackTrace();
            MessageUtils.logErrorWithTag(TEST_TAG, "图片传输失败, 原因: 上传发生异常");
            handleUploadFailure();
        }
    }

    /**
     * Shared failure exit for an empty selection, an exception at start, and a receiver error or
     * rejected response.
     */
    final void handleUploadFailure() {
        dismissLoading(); // 停止提交的对话框
        Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
    }

    // ---------------------- 事件响应  --------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.create_signature:
                onSignatureClicked();
                break;
            case R.id.clear_text:
                // Clearing both the image and stampId blocks save until a new signature is chosen.
                signatureImage.setImageResource(0);
                stampId = "";
                break;
            case R.id.save_btn:

                // Cases: with hasStamp and a non-empty stampId it submits; without hasStamp and a
                // non-empty stampId it uploads; an empty stampId shows a toast either way.
                if (hasStamp) {
                    if (!TextUtils.isEmpty(stampId)) {
                        submitSignature(stampId);
                    } else {
                        Toast.makeText(this, "请选择签署图片", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (!TextUtils.isEmpty(stampId)) {
                        publishAndUpload();
                    } else {
                        Toast.makeText(this, "请选择签署图片", Toast.LENGTH_SHORT).show();
                    }
                }


                break;
        }
    }


    //签名弹窗
    ShowToUpMenu.MenuItemListener menuListener = new MenuItemListener(this);

    /**
     * Shows a three-item bottom menu whose choices are handled by menuListener.
     */
    public void showPickMenu() {
        final String[] menus = new String[]{"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle("选择功能").setItems(menus).setListener(menuListener).show();

    }

    private void onSignatureClicked() {
        if (hasStamp) {
            // Request code 54 is matched in onActivityResult to read back the chosen stamp.
            startActivityForResult(new Intent(this, MyPersonalCreditListActivity.class), 54);

        } else {
            showPickMenu();
            // Set right after the menu opens, whatever the user picks; only an unmatched result
            // later resets it to empty.
            stampId = "0";
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 54, OK shows the returned url's image and takes stamp_id (a missing extra reads as
        // empty, so save refuses it); CANCELED clears stampId; other result codes leave it as is.
        if (requestCode == 54) {
            if (resultCode == RESULT_OK) {
                String url = data.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    com.bumptech.glide.Glide.with(context).load((KeyboardUtils.getImageUrl(url))).into(signatureImage);
                }

                stampId = data.getStringExtra("stamp_id");
            } else if (resultCode == RESULT_CANCELED) {
                stampId = "";
            }
        } else if (requestCode == 9
                && resultCode == RESULT_OK) {

            // Requests 9 and 53 work the same way: they replace the selection and open the editor
            // at index 0, which answers with 20 or 52 respectively.
            selectedImages.clear();
            selectedImages.addAll((Collection<ImageEntity>) data
                    .getSerializableExtra("myEntities"));

            MessageUtils.logInfoWithTag(TEST_TAG, "upLoadImg size: " + selectedImages.size());
            Intent editIntent = new Intent(this, EditImageActivity.class);
            editIntent.putExtra("edited_image_list", selectedImages);
            editIntent.putExtra("edited_image_selected", 0);
            startActivityForResult(editIntent, 20);
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // 图片编辑活动的返回结果
            // 以及更改图片显示及存储结果
            selectedImages.clear();
            selectedImages
                    .addAll((List<ImageEntity>) data
                            .getSerializableExtra("edited_image_list"));

            // After editing (20 or 52), the edited list replaces the selection and its first image
            // becomes the preview.
            com.bumptech.glide.Glide.with(context).load(selectedImages.get(0).getAvailablePath()).into(signatureImage);


        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // 添加图片到列表中

            selectedImages
                    .addAll((List<ImageEntity>) data
                            .getSerializableExtra("edited_image_list"));

        } else if (requestCode == 53 && resultCode == RESULT_OK) {

            selectedImages.clear();
            selectedImages.addAll((Collection<ImageEntity>) data
                    .getSerializableExtra("myEntities"));

            MessageUtils.logInfoWithTag(TEST_TAG, "upLoadImg size: " + selectedImages.size());
            Intent editIntent = new Intent(this, EditImageActivity.class);
            editIntent.putExtra("edited_image_list", selectedImages);
            editIntent.putExtra("edited_image_selected", 0);
            startActivityForResult(editIntent, 52);

        } else if (requestCode == 52 && resultCode == RESULT_OK) {
            // 图片编辑活动的返回结果
            // 以及更改图片显示及存储结果
            selectedImages.clear();
            selectedImages
                    .addAll((List<ImageEntity>) data
                            .getSerializableExtra("edited_image_list"));

            com.bumptech.glide.Glide.with(context).load(selectedImages.get(0).getAvailablePath()).into(signatureImage);
        } else {
            // Any other combination, such as a cancelled editor for request 20, clears stampId, so
            // save is blocked after backing out.
            stampId = "";

        }
    }

    /**
     * Persists the stamp id and posts LoginStateEvent(true) for whatever listens on the EventBus.
     */
    private void saveStampId(String id) {
        PreferUserUtils.getInstance(this)
                .saveStampId(id);
        LoginStateEvent event = new LoginStateEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 授信协议列表应答：成功时记下是否已有印章，列出协议图片；否则提示服务器的原因。
     */
    static final class CreditListSuccessListener implements Response.Listener<CreditPersonListResult> {
        private final CreditBusinessActivity activity;

        CreditListSuccessListener(CreditBusinessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(CreditPersonListResult result) {
            activity.dismissLoading();
            // When ret is not 1, the server message is shown and hasStamp and the list keep their
            // current values.
            if (result.getRet() != 1) {
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            CreditPersonListResult.BodyBean body = result.getBody();
            // A null body leaves hasStamp and the list untouched.
            if (body != null) {
                activity.hasStamp = body.getHavesignet() == 1;
                activity.creditUrls.clear();
                if (body.getProtopic() != null) {
                    activity.creditUrls.addAll(body.getProtopic());
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 授信协议列表没有取到：关闭加载框并提示。
     */
    static final class CreditListErrorListener implements Response.ErrorListener {
        private final CreditBusinessActivity activity;

        CreditListErrorListener(CreditBusinessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            Toast.makeText(activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 用已有印章签署的应答：成功时记下所用印章、通知登录状态刷新，进入授信成功页并关闭本页；否则提示原因。
     */
    static final class SubmitSuccessListener implements Response.Listener<BaseResult> {
        private final CreditBusinessActivity activity;

        SubmitSuccessListener(CreditBusinessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(BaseResult result) {
            activity.dismissLoading();
            if (result.getRet() == 1) {
                // Persists the stampId that was just submitted, before opening the success page.
                activity.saveStampId(activity.stampId);
                activity.startActivity(new Intent(activity, CreditSuccessActivity.class));
                activity.finish();
            } else {
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 签署没有送达：关闭加载框并提示，留在本页。
     */
    static final class SubmitErrorListener implements Response.ErrorListener {
        private final CreditBusinessActivity activity;

        SubmitErrorListener(CreditBusinessActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            Toast.makeText(activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 印章图片上传（本页的 uploadId）：服务器收下（ret 1）即签署完成，进入授信成功页；
     * 上传出错或服务器拒绝时提示重新上传。
     */
    static final class UploadResultReceiver extends UploadServiceBroadcastReceiver {
        private final CreditBusinessActivity activity;

        UploadResultReceiver(CreditBusinessActivity activity) {
            this.activity = activity;
        }

        @Override
        public String getUploadID() {
            // Ties this receiver to the activity's own uploadId.
            return activity.uploadId;
        }

        @Override
        public void onError(String uploadId, Exception exception) {
            activity.handleUploadFailure();
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TEST_TAG, "upload: " + serverResponseCode + " " + serverResponseMessage);
            // Only the parsed ret decides the outcome: unparseable JSON (null) or, for example,
            // ret 0 both count as failure.
            BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (result == null || result.getRet() != 1) {
                activity.handleUploadFailure();
                return;
            }
            activity.dismissLoading();
            activity.startActivity(new Intent(activity, CreditSuccessActivity.class));
            activity.finish();
        }
    }
}
