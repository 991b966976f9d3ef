/*
 * Collects a real name and ID card number, and optionally a new avatar, then submits them as
 * identity verification. onCreate registers the upload receiver, wires the clicks, fills the
 * fields from stored user data and fetches hint text from the server. Submit runs validateInput,
 * then a confirm dialog, then submitIdentity. SubmitIdentityListener either closes the screen or,
 * if imageList holds a picked image, starts a multipart upload of its first entry under uploadId.
 * UploadReceiver follows that upload and closes the screen when it ends. imageList is the state
 * shared between the photo flow in onActivityResult and the upload step, and it is replaced, not
 * appended, on each result.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.param.MyInfoParam;
import com.cytarex.bspace.http.result.GetAttetionTextResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.dordator.core.utils.IdCardUtil;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 类说明：认证真实身份
 */
public class UploadTrueIdentityActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = UploadTrueIdentityActivity.class.getName();
    @InjectView(R.id.identity_face)
    private CircleImageView faceImage;

    @InjectView(R.id.identity_face_layout)
    private RelativeLayout faceLayout;

    @InjectView(R.id.identity_name_et)
    EditTextEmotionFilter nameEt;

    @InjectView(R.id.identity_IdCard_et)
    private EditTextEmotionFilter idCardEt;

    @InjectView(R.id.identity_submit)
    private TextView submitBtn;

    @InjectView(R.id.identity_finish)
    private TextView finishBtn;

    @InjectView(R.id.identity_hint)
    TextView hintTv;

    /**
     * Latest avatar preview decoded from imageList's first entry, bounded to 57dp square.
     */
    private Bitmap faceBitmap;

    /**
     * Only index 0 is previewed and uploaded; whether the list is empty decides if a successful
     * submit goes on to upload.
     */
    ArrayList<ImageEntity> imageList = new ArrayList<ImageEntity>();
    // image显示 菜单监听
    ShowToUpMenu.MenuItemListener menuListener = new PhotoMenuListener(this);

    // upload
    private final String uploadId = UUID.randomUUID().toString();
    private String uid;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives events only while the
     * activity exists.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_true_identity);
        // Registered before any upload can start, so the upload's completion or error event has a
        // receiver to reach.
        uploadReceiver.register(this);
        initListeners();
        loadUserInfo();
        loadHintText();
    }


    private void initListeners() {
        // Each view gets its own DebouncedClickListener, built with this activity as the listener,
        // so clicks end up in onClick.
        faceLayout.setOnClickListener(new DebouncedClickListener(this));
        finishBtn.setOnClickListener(new DebouncedClickListener(this));
        submitBtn.setOnClickListener(new DebouncedClickListener(this));
    }

    private void loadUserInfo() {
        // The uid is read once here and later sent as the "uid" form field in uploadImage.
        uid = PreferUserUtils.getInstance(this).getUid();
        com.android.volley.toolbox.ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
        faceImage.setDefaultImageResId(R.mipmap.login_avatar);
        faceImage.setErrorImageResId(R.mipmap.login_avatar);
        String facePath = PreferUserUtils.getInstance(UploadTrueIdentityActivity.this).getAvatarUrl();
        // The login_avatar image set above serves as the default and error image while the stored
        // avatar URL loads.
        faceImage.setImageUrl(facePath, imageLoader);
        nameEt.setText(PreferUserUtils.getInstance(UploadTrueIdentityActivity.this).getTrueName());
        idCardEt.setText(PreferUserUtils.getInstance(UploadTrueIdentityActivity.this).getIdNumber());
    }

    private void loadHintText() {
        BaseParam param = new BaseParam();
        showLoading(true);
        ApiRequest<GetAttetionTextResult> request = new ApiRequest<>(ApiUrls.attentionTextUrl, param,
                GetAttetionTextResult.class, null, new AttentionTextListener(this), new AttentionTextErrorListener(this));
        // This request uses the same tag as submitIdentity's request, so cancelling requests by
        // that tag affects both.
        request.setTag((Object) ApiUrls.myInfoModifyUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    public void showPhotoMenu() {
        String menuTitle = "请选择";
        // Index 0 opens the camera and index 1 the album in PhotoMenuListener; index 2 ("取消") does
        // nothing.
        String[] menuitemNamesTemp = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(menuTitle).setItems(menuitemNamesTemp)
                .setListener(menuListener).show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identity_face_layout:
                showPhotoMenu();
                break;
            case R.id.identity_submit:
                // The dialog opens only after every field check passes; the actual submit happens
                // from its confirm button.
                if (validateInput()) {
                    showConfirmDialog();
                }
                break;
            case R.id.identity_finish:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 验证用户输入
     */
    private boolean validateInput() {
        // The checks run in order and stop at the first failure, each with its own toast.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The length is counted in chars: "张三" (2) passes, while a 6-character name fails, as does
        // a single character.
        if (nameEt.getText().toString().length() > 5 || nameEt.getText().toString().length() < 2) {
            Toast.makeText(this, "请输入您的真实姓名（2-5个汉字）", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(idCardEt.getText().toString())) {
            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return false;
        }

        // An empty ID number and an invalid one show the same message.
        if (!IdCardUtil.isValidIdCard(idCardEt.getText().toString())) {
            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showConfirmDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.layout_circle_layout, null);
        TextView name = (TextView) view.findViewById(R.id.identity_dialog_name);
        TextView idCard = (TextView) view.findViewById(R.id.identity_dialog_idcard);
        Button submit = (Button) view.findViewById(R.id.identity_dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.identity_dialog_cancel);
        // Only the cancel button dismisses this dialog; the confirm button calls submitIdentity
        // and leaves the dialog open.
        final Dialog myDialog = new Dialog(this, R.style.MyDialog);

        name.setText("姓名：" + nameEt.getText().toString());
        idCard.setText("身份号码：" + idCardEt.getText().toString());

        submit.setOnClickListener(new ConfirmClickListener(this));
        cancel.setOnClickListener(new DismissDialogListener(this, myDialog));

        myDialog.setContentView(view);
        myDialog.show();

        final Display d = this.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = myDialog.getWindow()
                .getAttributes();
        // The width is 85% of the display width, so a 1080px-wide screen gives 918px; the height
        // is fixed at 179dp converted to pixels.
        params.width = (int) (d.getWidth() * 0.85);
        params.height = DisplayUtils.dpToPx(this, 179);
        myDialog.getWindow().setLayout(params.width, params.height);
    }

    final void submitIdentity() {
        // Only the name and ID number go in this request; any new avatar is uploaded afterwards by
        // startUpload, once the server accepts it.
        MyInfoParam param = new MyInfoParam();     // 提交认证信息
        param.setTruename(nameEt.getText().toString());
        param.setIdnumber(idCardEt.getText().toString());
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.myInfoModifyUrl, param, BaseResult.class, null,
                new SubmitIdentityListener(this), new SubmitIdentityErrorListener(this));
        request.setTag((Object) ApiUrls.myInfoModifyUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 is the album pick. The list is replaced with the chosen images, and the
        // first one is sent straight to EditImageActivity, whose result comes back under code 20.
        // When resultCode is RESULT_OK, data is expected to be non-null.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            imageList.clear();
            // This is an unchecked cast: the "myEntities" extra must hold a Collection of
            // ImageEntity.
            imageList.addAll((Collection<ImageEntity>) data
                    .getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + imageList.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);
            intent.putExtra("shape", "1");
            // The editor is launched before the preview is decoded, so the unedited pick is shown
            // until code 20 returns.
            startActivityForResult(intent, 20);

            if (imageList.size() != 0) {
                faceBitmap = ImageLoader.getInstance(this).decodeFile(imageList.get(0).getImagePath(),
                        DisplayUtils.dpToPx(this, 57),
                        DisplayUtils.dpToPx(this, 57));
                faceImage.setImageBitmap(faceBitmap);
            }
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) { // 图片编辑后返回
            imageList.clear();
            imageList.addAll((List<ImageEntity>) data
                    .getSerializableExtra("edited_image_list"));
            if (imageList.size() != 0) {
                faceBitmap = ImageLoader.getInstance(this).decodeFile(imageList.get(0).getImagePath(),
                        DisplayUtils.dpToPx(this, 57),
                        DisplayUtils.dpToPx(this, 57));
                faceImage.setImageBitmap(faceBitmap);
            }
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            imageList.clear();
            imageList.addAll((List<ImageEntity>) data
                    .getSerializableExtra("edited_image_list"));
            if (imageList.size() != 0) {
                faceBitmap = ImageLoader.getInstance(this).decodeFile(imageList.get(0).getImagePath(),
                        DisplayUtils.dpToPx(this, 57),
                        DisplayUtils.dpToPx(this, 57));
                faceImage.setImageBitmap(faceBitmap);
            }
        }
    }

    /**
     * Called only after a successful submit; it uploads just the first image, and does nothing
     * when the list is empty.
     */
    final void startUpload() {
        if (imageList.size() > 0) {
            showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            uploadImage(imageList.get(0));
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(ImageEntity entity) {
        String filePath = entity.getImagePath();
        String fileParam = "file";
        // The form field name defaults to "file" and is replaced only when the entity carries a
        // non-empty uploading name.
        if (!(entity.getUploadingName() == null || entity.getUploadingName().equals(""))) {
            fileParam = entity.getUploadingName();
        }
        MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, AppConstants.userFaceUploadUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logErrorWithTag(TAG, AppConstants.userFaceUploadUrl);
        }
        try {
            // The same uploadId given to the request is what UploadReceiver reports, which ties
            // this upload to that receiver; the upload is set to at most 2 retries.
            request.addFileToUpload(filePath, fileParam).addParameter("uid", uid).setMaxRetries(2).startUpload();
            MessageUtils.logInfoWithTag(TAG, "uid: " + uid);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            finishUpload();
        }
    }

    /**
     * The shared ending for upload success, upload error and a failed start: it dismisses the
     * loading indicator, then closes the screen.
     */
    final void finishUpload() {
        dismissLoading();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register() call in onCreate.
        uploadReceiver.unregister(this);
    }

    /** 头像菜单：0 拍照（圆形裁剪，请求码 21），1 从相册选一张（请求码 9）。 */
    static class PhotoMenuListener implements ShowToUpMenu.MenuItemListener {
        private final UploadTrueIdentityActivity activity;

        PhotoMenuListener(UploadTrueIdentityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int index) {
            // Any index other than 0 or 1 falls through with no action.
            if (index == 0) {
                Intent camera = new Intent(activity, EditImageActivity.class);
                camera.putExtra("shape", "1");
                activity.startActivityForResult(camera, 21);
            } else if (index == 1) {
                Intent selectImage = new Intent(activity, CustomAlbumActivity.class);
                selectImage.putExtra(CustomAlbumActivity.EXTRA_DEMAND, 1);
                selectImage.putExtra("selected_image_from", 1);
                activity.startActivityForResult(selectImage, 9);
            }
        }
    }

    /** 头像上传（uploadId）结束：成功或失败都收起加载并关闭本页，失败时提示。 */
    static class UploadReceiver extends UploadServiceBroadcastReceiver {
        private final UploadTrueIdentityActivity activity;

        UploadReceiver(UploadTrueIdentityActivity activity) {
            this.activity = activity;
        }

        @Override
        public String getUploadID() {
            return activity.uploadId;
        }

        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logErrorWithTag(TAG, "图片传输失败: " + exception);
            Toast.makeText(activity, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            // finishUpload also closes the screen, so after a failed upload the user must reopen
            // the page to retry.
            activity.finishUpload();
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TAG, "onCompleted: " + serverResponseCode + " " + serverResponseMessage);
            Toast.makeText(activity, "传输图片成功", Toast.LENGTH_SHORT).show();
            activity.finishUpload();
        }
    }

    /** 认证说明文字（服务器在 msg 里给出）显示在提示栏。 */
    static class AttentionTextListener implements Response.Listener<GetAttetionTextResult> {
        private final UploadTrueIdentityActivity activity;

        AttentionTextListener(UploadTrueIdentityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(GetAttetionTextResult result) {
            activity.dismissLoading();
            // The hint changes only on ret == 1 with a non-empty msg; otherwise it keeps the text
            // set in the layout.
            if (result != null && result.getRet() == 1 && !TextUtils.isEmpty(result.getMsg())) {
                activity.hintTv.setText(result.getMsg());
            }
        }
    }

    static class AttentionTextErrorListener implements Response.ErrorListener {
        private final UploadTrueIdentityActivity activity;

        AttentionTextErrorListener(UploadTrueIdentityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // This clears the loading indicator that loadHintText showed; the hint text is left as
            // it was.
            activity.dismissLoading();
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 确认框“确定”：提交姓名和身份证号。 */
    static class ConfirmClickListener implements View.OnClickListener {
        private final UploadTrueIdentityActivity activity;

        ConfirmClickListener(UploadTrueIdentityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.submitIdentity();
        }
    }

    /** 确认框“取消”：关闭确认框。 */
    static class DismissDialogListener implements View.OnClickListener {
        private final UploadTrueIdentityActivity activity;
        private final Dialog dialog;

        DismissDialogListener(UploadTrueIdentityActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only the dialog is closed; the entered fields are kept, so the user can edit them
            // and submit again.
            dialog.dismiss();
        }
    }

    /** 认证提交返回：成功后有新头像就上传，没有就关闭本页；失败提示服务器的话。 */
    static class SubmitIdentityListener implements Response.Listener<BaseResult> {
        private final UploadTrueIdentityActivity activity;

        SubmitIdentityListener(UploadTrueIdentityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(BaseResult result) {
            activity.dismissLoading();
            // A null result shows net_error_msg; a non-null result with ret other than 1 shows the
            // server's msg, and the screen stays open.
            if (result == null || result.getRet() != 1) {
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // A non-empty imageList means an avatar was chosen on this screen. The loading
            // indicator dismissed above is shown again by startUpload, and the screen then closes
            // through UploadReceiver instead of here.
            if (activity.imageList.size() > 0) {
                activity.startUpload();
            } else {
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    static class SubmitIdentityErrorListener implements Response.ErrorListener {
        private final UploadTrueIdentityActivity activity;

        SubmitIdentityErrorListener(UploadTrueIdentityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network failure the screen stays open, so the confirm dialog can be used again.
            activity.dismissLoading();
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
