/*
 * Collects a follow-up record for an object passed in the launching intent: a type, a level, free
 * text and images, with the add button refusing more once three are held. Submitting checks the
 * fields and starts a location fix. The location callback stores the address and posts the record.
 * If the server accepts it and returns a positive fpid, the images are uploaded one at a time
 * through the upload service, each completion starting the next through onUploadResult. Every path
 * after the record is accepted finishes with RESULT_OK. The upload receiver is registered only
 * between onStart and onStop.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EnteringImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.EnteringFollowParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EnteringFollowResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 录入跟进
 */
public class EnteringFollowActivity extends BaseActivity implements View.OnClickListener, EnteringImageAdapter.OnItemClickListener {

    /**
     * Also used as the Volley request tag, so onDestroy can cancel this activity's pending
     * requests by it.
     */
    public static final String TAG = EnteringFollowActivity.class.getName();
    /**
     * Intent extra keys; the values read under them are sent unchanged as object and objectid in
     * the follow parameters.
     */
    public static final String KEY_OBJECT = "object";
    public static final String KEY_OBJECT_ID = "objectid";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.btn_submit)
    private TextView submitButton;
    @InjectView(R.id.followType_text)
    private TextView followTypeText;
    @InjectView(R.id.followLevel_text)
    private TextView followLevelText;
    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;
    @InjectView(R.id.entering_addImg)
    private ImageView addImageButton;
    @InjectView(R.id.entering_introduce)
    private EditTextEmotionFilter contentEdit;
    @InjectView(R.id.entering_line)
    private View lineView;
    private EnteringImageAdapter imageAdapter;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged. Images are uploaded in list order, indexed by uploadedCount.
     */
    private List<ImageEntity> images = new ArrayList<>();
    private String[] followTypes;
    private String[] followLevels;
    /**
     * Zero means no type chosen yet, and submit refuses to proceed. The type menu maps positions
     * 0, 1 and 2 to ids 3, 6 and 4.
     */
    private int followTypeId = 0;
    /**
     * Empty means no level chosen yet. The level menu sets it to one of A to D.
     */
    private String followLevel = "";
    private String objectName;
    private String objectId;
    private String address;
    private LocationClient locationClient = null;
    private LocationReceiver locationListener = new LocationReceiver();
    //录入上传后返回的id，用于图片的上传
    private int fpid;
    /**
     * Counts successful uploads and also serves as the index of the next image to send. It is
     * never reset, so the chain assumes it starts from zero.
     */
    private int uploadedCount; // 图片已经上传张数
    private String uploadCacheDir; //图片缓存地址
    private int maxImageWidth; // 图片最大宽度
    private int maxImageHeight; // 图片最大高度
    /**
     * Set from the "iswt" extra, which defaults to 1. Only the value 0 causes objectId to be
     * parsed into wtObjectId.
     */
    private int isWt = 0;
    private int wtObjectId = 0;
    private int yxType = 0;
    private int typeId = 0;
    /**
     * Handles the image-source menu. Position 0 opens the camera editor with request 22, and
     * position 1 opens the album with request 9. Position 2 ("取消") falls to default and does
     * nothing.
     */
    ShowToUpMenu.MenuItemListener imageSourceListener = new ShowToUpMenu.MenuItemListener() {

        @Override
        public void onDismiss(ShowToUpMenu showToUpMenu, boolean b) {

        }

        @Override
        public void onItemClick(final ShowToUpMenu showToUpMenu, final int position) {
            switch (position) {
                case 0://拍照
                    Intent cameraIntent = new Intent(EnteringFollowActivity.this, EditImageActivity.class);
                    cameraIntent.putExtra("no_clip_image", true);
                    startActivityForResult(cameraIntent, 22);
                    break;
                case 1://从相册
                    Intent intent = new Intent(EnteringFollowActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 3);
                    if (images.size() > 0) {
                        // The current selection is passed so the album can start from it; the
                        // album result then replaces the whole list under request 9.
                        intent.putExtra("myEntities", (Serializable) images);
                    }
                    startActivityForResult(intent, 9);

                    break;
                default:
                    break;
            }
        }
    };

    private static final int REQUEST_FOLLOW_LOOK = 1;
    //上传用的uploadID
    private final String uploadId = UUID.randomUUID().toString();
    //上传后的回调
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String upLoadId, Exception exception) {
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            onUploadResult(0);
        }

        @Override
        public void onCompleted(String upLoadId, int responseCode, String responseMsg) {
            MessageUtils.logInfoWithTag(TAG, "响应代码:" + responseCode + " ,响应信息: " + responseMsg);
            BaseResult baseResult = JsonUtils.fromJson(responseMsg,
                    BaseResult.class);
            if (baseResult.getRet() == 1) {

                onUploadResult(1);

            } else {
                // The follow record already exists on the server at this point, so even a rejected
                // image still returns RESULT_OK to the caller.
                finishWithResult();
                Toast.makeText(EnteringFollowActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enteringfollow);

        Intent intent = getIntent();
        objectName = intent.getStringExtra(KEY_OBJECT);
        objectId = intent.getStringExtra(KEY_OBJECT_ID);
        yxType = intent.getIntExtra("yxtype", 0);
        // With the default of 1, objectId is kept only as a string. With 0, objectId must be
        // numeric or parseInt throws.
        isWt = intent.getIntExtra("iswt", 1);
        typeId = intent.getIntExtra("typeid", 0);
        if (isWt == 0) {
            wtObjectId = Integer.parseInt(objectId);
        }

        // The client is configured here but not started; submit starts it, so no location is
        // requested until the user submits.
        locationClient = new LocationClient(getApplicationContext());
        //注册监听
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // The address options are needed so that getAddrStr in LocationReceiver yields an address
        // string for the request.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        locationClient.setLocOption(option);

        initViews();
    }

    @Override
    protected void onDestroy() {
        //取消请求队列中的请求
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        if (locationClient != null) {
            // Stops locating before removing the listener.
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        super.onDestroy();

    }

    private void initViews() {
        // Add, submit, type and level clicks are debounced to avoid duplicate menus or
        // submissions; back is not.
        addImageButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        followTypeText.setOnClickListener(new DebouncedClickListener(this));
        followLevelText.setOnClickListener(new DebouncedClickListener(this));
        imageAdapter = new EnteringImageAdapter(this, images, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setOnItemClickListener(this);
        // The three grid columns match the column count of 3 passed to adjustRecyclerViewHeight in
        // onActivityResult.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setAdapter(imageAdapter);
    }

    //提交
    private void submit() {
        // Checks run in order: type, then level, then content. Only the first missing field is
        // reported, and nothing is sent.
        if (followTypeId == 0) {
            Toast.makeText(this, "请选择跟进类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(followLevel)) {
            Toast.makeText(this, "请选择跟进级别", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty("" + contentEdit.getText())) {
            Toast.makeText(this, "请输入跟进内容", Toast.LENGTH_SHORT).show();
        } else {
            KeyboardUtils.hideKeyboard(this);
            //获取位置信息
            locationClient.start();
        }


    }

    //发送跟进
    private void submitFollow() {
        showLoading(false);

        ApiRequest request = new ApiRequest<>(ApiUrls.setFollowUpUrl, buildFollowParam(),
                EnteringFollowResult.class, null, new Response.Listener<EnteringFollowResult>() {
            @Override
            public void onResponse(EnteringFollowResult response) {

                dismissLoading();
                // A null response only dismisses the loading view, and the user stays on the form.
                if (response != null) {
                    if (response.getRet() == 1) {

                        // With images attached, closing waits for the upload chain. If fpid is not
                        // positive, nothing further happens and the screen stays open.
                        if (images.size() > 0) {
                            //获取录入上传的id，用于图片的上传
                            fpid = response.getFpid();
                            if (fpid > 0)
                                uploadImages();
                        }else {
							/*跳转并关闭*/
                            setResult(RESULT_OK, null);
                            finish();
                        }
                    } else {
                        Toast.makeText(EnteringFollowActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.showErrorSnackbar(followTypeText, "网络错误,请检查网络");
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /*发送广播，刷新列表数据*/
    private void postRefreshEvent() {
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv://返回
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.enter_text_daikan2://带看报告
                Intent intent = new Intent(EnteringFollowActivity.this, FollowLookActivity.class);
                intent.putExtra("yxtype", yxType);
                intent.putExtra("typeids", typeId);
                startActivityForResult(intent, REQUEST_FOLLOW_LOOK);
                break;
            case R.id.entering_addImg://添加图片
                // The three-image limit is enforced only on this button; album and camera results
                // are not checked against it.
                if (images.size() == 3) {
                    Toast.makeText(this, "最多选择3张图片", Toast.LENGTH_SHORT).show();
                } else {
                    showImageSourceMenu();
                }
                break;
            case R.id.followType_text: {//跟进类型
                // The resource array is reloaded on every click. Its item order must match the
                // position-to-id mapping in showFollowTypeMenu.
                followTypes = getResources().getStringArray(R.array.followtype2);
                showFollowTypeMenu("跟进类型", followTypeText, followTypes);

                break;
            }
            case R.id.followLevel_text: {//跟进级别
                followLevels = getResources().getStringArray(R.array.followlevel);
                showFollowLevelMenu("跟进级别", followLevelText, followLevels);

                break;
            }
            default:
                break;
        }
    }

    //跟进类型
    public void showFollowTypeMenu(String title, final TextView textView, final String[] items) {
        ShowToUpMenu
                .createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(final ShowToUpMenu showToUpMenu, final int position) {

                        // The text is updated for any position, but followTypeId changes only for
                        // positions 0 to 2. Any later position keeps the previous id.
                        textView.setText(items[position]);
                        if (position == 0) {
                            followTypeId = 3;
                        } else if (position == 1) {
                            followTypeId = 6;
                        } else if (position == 2) {
                            followTypeId = 4;
                        }

                    }

                    @Override
                    public void onDismiss(ShowToUpMenu showToUpMenu, boolean isShow) {

                    }
                }).show();

    }

    //跟进级别
    public void showFollowLevelMenu(String title, final TextView textView, final String[] items) {
        ShowToUpMenu
                .createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(final ShowToUpMenu showToUpMenu, final int position) {

                        textView.setText(items[position]);
                        // Only positions 0 to 3 map to levels. Any other position leaves
                        // followLevel as it was even though the label changes.
                        switch (position) {
                            case 0:
                                followLevel = "A";
                                break;
                            case 1:
                                followLevel = "B";
                                break;
                            case 2:
                                followLevel = "C";
                                break;
                            case 3:
                                followLevel = "D";
                                break;
                            default:
                                break;

                        }
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu showToUpMenu, boolean isShow) {

                    }
                }).show();

    }

    @Override
    public void onItemClick(final View view, final int position) {
        // The close listener is attached only after the item is clicked once, and it removes by
        // the item's current adapter position at the time close is tapped.
        ImageView imgClose = (ImageView) view.findViewById(R.id.item_entering_close);
        imgClose.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when close is tapped, not captured at setup, because
                // earlier removals shift the indices of the remaining items.
                int currentPosition = imageRecycler.getChildAdapterPosition(view);
                // Ignores taps from a view no longer bound to the adapter, or one whose position
                // is past the current list.
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= images.size()) {
                    return;
                }
                images.remove(currentPosition);
                imageAdapter.notifyDataSetChanged();
            }
        }));
    }


    private void showImageSourceMenu() {
        String[] items = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能")
                .setItems(items).setListener(imageSourceListener).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The album result replaces the whole selection rather than appending to it.
            case 9: {
                if (resultCode == RESULT_OK) {
                    List<ImageEntity> list = (List<ImageEntity>) data.getSerializableExtra("myEntities");
                    if (list != null) {
                        images.clear();
                        images.addAll(list);
                        // 调整recycleview高度，这里长度都是写死的
                        BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, images.size(), 70);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 22: {
                if (resultCode == RESULT_OK) {
                    List<ImageEntity> editedImages = (List<ImageEntity>) data.getSerializableExtra(
                            "edited_image_list");
                    // Only a result holding exactly one image is accepted, and it is appended to
                    // the existing selection.
                    if (editedImages != null && editedImages.size() == 1) {
                        images.add(editedImages.get(0));
                        // 调整recycleview高度，这里长度都是写死的
                        BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, images.size(), 70);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 地址
     */

    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The address string may be empty or null if the fix has none; the follow is still
            // sent with it.
            setAddress(bdLocation.getAddrStr());
            submitFollow();
        }
    }

    /**
     * Reads the current form state at call time. The address is whatever the last location
     * callback stored.
     */
    public EnteringFollowParam buildFollowParam() {
        EnteringFollowParam param = new EnteringFollowParam();
        param.setLevel(followLevel);
        param.setTypeid(followTypeId);
        param.setContent("" + contentEdit.getText());
        param.setObject(objectName);
        param.setObjectid(objectId);
        param.setAddress(getAddress());
        return param;
    }

    private String getAddress() {
        return address;
    }

    private void setAddress(String address) {
        this.address = address;
    }

    /**
     * Shows the message before the size check. The caller only invokes this when images are
     * present.
     */
    private void uploadImages() {
        Toast.makeText(this, "发布成功,开始上传图片...", Toast.LENGTH_SHORT).show();
        if (images.size() > 0 ) {
            showLoading(false);
            ImageEntity imgObject = images.get(0);
            // The cache directory and size limits are resolved once here and read by uploadImage
            // for every image in the chain.
            uploadCacheDir = getExternalCacheDir().getPath() + File.separator + "upload_files";
            maxImageWidth = getResources().getInteger(R.integer.auto_resize_image_max_width);
            maxImageHeight = getResources().getInteger(R.integer.auto_resize_image_max_height);
            // Starts with index 0. onUploadResult continues from uploadedCount.
            uploadImage(imgObject);
        } else {
            finishWithResult();
        }
    }

    private void uploadImage(ImageEntity imgObject) {
        // 调整照片大小尺寸
        String resizedPath = AlbumScanner.saveScaledImage(imgObject.getImagePath(), uploadCacheDir, maxImageWidth, maxImageHeight);
        com.alexbbb.uploadservice.MultipartUploadRequest req = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadId, ApiUrls.uploadsImgUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.uploadsImgUrl);
            MessageUtils.logInfoWithTag(TAG, "fpid = " + fpid);
        }
        try {
            // Each request carries one file under the field "file" plus the fpid that links it to
            // the created record. The service retries it up to 2 times before reporting an error.
            req.addFileToUpload(resizedPath, "file").addParameter("fpid", "" + fpid).setMaxRetries(2)
                    .startUpload();
        } catch (Exception e) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finishWithResult();
        }

    }

    @Override
    protected void onStart() {
        // Upload callbacks reach this activity only while it is started, since the receiver is
        // unregistered in onStop.
        uploadReceiver.register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        uploadReceiver.unregister(this);
        super.onStop();
    }

    /**
     * 0 means failure and 1 means success. With 3 images, each success raises uploadedCount to 1,
     * then 2, then 3, so images 1 and 2 are sent next. At 3 the count equals the size and
     * onUploadSuccess ends the flow.
     */
    private void onUploadResult(int success) {
        if (success == 0) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            finishWithResult();
        } else {
            uploadedCount++;
            if (uploadedCount == images.size()) {
                onUploadSuccess();
            } else {
                ImageEntity imgObject = images.get(uploadedCount);
                uploadImage(imgObject);
            }
        }
    }

    private void onUploadSuccess() {
        dismissLoading();
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT).show();
        // 跳转并关闭
        finishWithResult();
    }

    /**
     * Shared exit for every outcome after the record was accepted, so the caller always sees
     * RESULT_OK once the follow exists.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, null);
        finish();
    }
}
