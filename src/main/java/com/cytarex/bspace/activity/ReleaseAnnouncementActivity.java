/*
 * An Android screen for writing an announcement with text and images: it posts the text first,
 * then uploads the attached images one at a time. Text edits and image-list changes call
 * updateRightButton, which switches the send button's background between two drawables using the
 * same test that validateInput applies on click. After the text post succeeds, the returned id is
 * stored, and each image goes through a chain: downscale, recompress on a worker thread, post to
 * mHandler, then a multipart upload. The upload broadcast receiver either moves currentPicIndex on
 * to the next image or stops the chain. Every ending path calls finishWithResult, so the caller
 * gets RESULT_OK whether or not the images were uploaded.
 */
package com.cytarex.bspace.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.core.utils.SystemUtils;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SpaceDetailImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseAnnouncementParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ReleaseAnnouncementResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity is its own click listener; clicks on the back, add-image and send views all come to
 * onClick through DebouncedClickListener.
 */
public class ReleaseAnnouncementActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ReleaseAnnouncementActivity.class.getName();
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.entering_addImg)
    private ImageView addImageView;
    @InjectView(value = R.id.announcement_release_content)
    private EditTextEmotionFilter contentEditText;
    @InjectView(value = R.id.entering_rec)
    private RecyclerView imageRecyclerView;
    @InjectView(value = R.id.common_right_tv)
    private TextView rightTextView;
    private SpaceDetailImageAdapter imageAdapter;
    /**
     * Holds the id returned by the text post; it is sent as "anid" with each image so the server
     * can attach the image to that announcement.
     */
    private String announcementId;
    /**
     * The same list object is given to the adapter, the album picker and the upload chain, so a
     * change here shows in the grid after notifyDataSetChanged.
     */
    private ArrayList<ImageEntity> imageEntities = new ArrayList<>();
    /**
     * Index of the image being uploaded. It starts at 0 and only uploadNext moves it forward.
     */
    private int currentPicIndex = 0;
    /**
     * Message code used by the worker thread to tell mHandler that a compressed file is ready.
     */
    private final int uploadMessageWhat = 0x111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_announcement);
        // The receiver must be registered before any upload starts, or upload results would never
        // reach uploadNext; onDestroy unregisters it.
        uploadReceiver.register(this);
        setupImageList();
        initListeners();
    }

    private void setupImageList() {
        // The 50dp item size is converted to pixels for the current screen density before the
        // adapter gets it.
        imageAdapter = new SpaceDetailImageAdapter(this, imageEntities, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setImageItemClickListener(new SpaceDetailImageAdapter.ImageItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                ImageView close = (ImageView) view.findViewById(R.id.item_space_detail_close);
                // The position is also stored in the view's tag, and the removal below reads the
                // index from that tag.
                close.setTag(position);
                close.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing an image also re-runs the button check, because an empty text
                        // field with no images no longer counts as ready to send.
                        if (imageEntities != null && imageEntities.size() > position) {
                            int pos = (int) v.getTag();
                            imageEntities.remove(imageEntities.get(pos));
                            imageAdapter.notifyDataSetChanged();
                            updateRightButton();
                        }

                    }
                }));
            }
        });
        // Images are laid out three per row, the same column count passed to
        // adjustRecyclerViewHeight in onActivityResult.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch unconsumed, so the list still gets its normal
                // touch handling.
                return false;
            }
        });
        imageRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 初始化控件监听
     */
    private void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        addImageView.setOnClickListener(new DebouncedClickListener(this));
        rightTextView.setOnClickListener(new DebouncedClickListener(this));
        // Sets the button's first look before any text is typed; the watcher below then refreshes
        // it after each edit.
        updateRightButton();
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateRightButton();
            }
        });

    }

    /**
     * 提交前检查输入的内容
     * 有输入文字时不得少于8个字；未输入文字时至少要有1张图片
     */
    private boolean validateInput() {
        boolean valid = false;
        // Rejects text that is present but shorter than 8 characters after trimming, even if
        // images are attached. For example, "hello" (5 characters) with 2 images is rejected here,
        // while empty text with 1 image falls through both checks and is valid.
        if (!TextUtils.isEmpty(contentEditText.getText().toString().trim()) && contentEditText.getText().toString().trim().length() < 8) {
            Toast.makeText(this, "请至少输入8个字", Toast.LENGTH_SHORT).show();
        } else if (imageEntities.size() <= 0 && contentEditText.getText().toString().trim().length() < 8) {
            Toast.makeText(this, "请输入8个字或上传1张图片", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 提交数据给服务器
     */
    private void submitAnnouncement() {
        // The request carries only the city id and the untrimmed text; the images are sent later,
        // after the server returns the announcement id.
        ReleaseAnnouncementParam param = new ReleaseAnnouncementParam();
        param.cityid = SessionPositionInfo.getInstance().getCityid();
        param.content = contentEditText.getText().toString();
        showLoading(true);
        ApiRequest request = new ApiRequest<ReleaseAnnouncementResult>(ApiUrls.announcementContentUrl, param, ReleaseAnnouncementResult.class
                , null, new Response.Listener<ReleaseAnnouncementResult>() {
            @Override
            public void onResponse(ReleaseAnnouncementResult result) {
                dismissLoading();
                // A ret of 1 means success. On any other value the server's message is shown and
                // the screen stays open for another try.
                if (result.getRet() == 1) {
                    announcementId = result.anid;
                    onAnnouncementReleased();
                } else {
                    MessageUtils.logErrorWithTag(TAG, "rating list failed!");
                    Toast.makeText(ReleaseAnnouncementActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the loading view and logs; the user stays on the
                // screen and can submit again.
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // Tagging the request lets onDestroy cancel it with cancelAll(TAG) if the screen closes
        // before the reply arrives.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // The keyboard is hidden before leaving or submitting, so it does not stay open
                // over the next screen or the loading view.
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.common_right_tv:
                KeyboardUtils.hideKeyboard(this);
                if (validateInput()) {
                    submitAnnouncement();
                }
                break;
            case R.id.entering_addImg:
                showSelectMenu();
                break;
            default:
                break;
        }
    }

    private void showSelectMenu() {
        // Position 2, the third item, falls to the default branch of onItemClick and does nothing
        // apart from the menu closing.
        String[] itemTexts = new String[]{"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能")
                .setItems(itemTexts).setListener(menuListener).show();
    }

    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu showToUpMenu, boolean b) {

        }

        @Override
        public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
            switch (position) {
                case 0:
                    // 拍照
                    if (imageEntities != null && imageEntities.size() >= 3) {
                        Toast.makeText(ReleaseAnnouncementActivity.this, "最多选择3张图片", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    MessageUtils.logErrorWithTag("mytest", "照相机");
                    Intent intent = new Intent(ReleaseAnnouncementActivity.this,
                            EditImageActivity.class);
                    intent.putExtra("no_clip_image", true);
                    // Request code 21 marks a camera/editor result in onActivityResult.
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    //从相册中选择
                    Intent it = new Intent(ReleaseAnnouncementActivity.this,
                            CustomAlbumActivity.class);
                    it.putExtra("demand", 3);
                    if (imageEntities != null && imageEntities.size() > 0) {
                        // Passes the current selection so the album can open with those images
                        // already chosen; its reply replaces the whole list.
                        it.putExtra("myEntities", imageEntities);
                    }
                    // Request code 9 marks an album result in onActivityResult.
                    startActivityForResult(it, 9);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据输入值设置发送按钮颜色
     */
    private void updateRightButton() {
        // Mirrors validateInput. Text of at least 8 trimmed characters, or empty text with at
        // least one image, gets the "ready" drawable. Short non-empty text always gets the other
        // drawable, whatever images are attached.
        if (contentEditText.getText().toString().trim().length() >= 8) {
            rightTextView.setBackgroundResource(R.drawable.shape_circlr_bubble_call);
        } else if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            if (imageEntities.size() > 0) {
                rightTextView.setBackgroundResource(R.drawable.shape_circlr_bubble_call);
            } else {
                rightTextView.setBackgroundResource(R.drawable.shape_circlr_bubble_address);
            }
        } else {
            rightTextView.setBackgroundResource(R.drawable.shape_circlr_bubble_address);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9 && resultCode == RESULT_OK) {
            MessageUtils.logErrorWithTag("mytest", "相册选择图片返回结果");
            // The album returns the full selection, so the list is cleared and refilled rather
            // than added to.
            imageEntities.clear();
            imageEntities.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, imageEntities.size(), 70);
            imageAdapter.notifyDataSetChanged();
            updateRightButton();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            MessageUtils.logErrorWithTag("mytest", "照相机返回结果");
            // The camera editor returns only the new images, so they are added after the existing
            // ones.
            imageEntities.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, imageEntities.size(), 70);
            imageAdapter.notifyDataSetChanged();
            updateRightButton();
        }

    }

    /**
     * 提交数据成功后，检查如果有图片，则开始上传图片，否则直接结束页面
     */
    private void onAnnouncementReleased() {
        // The result is set as soon as the text post succeeds, so the caller sees RESULT_OK even
        // if an image upload fails later.
        setResult(RESULT_OK);
        if (imageEntities.size() > 0) {
            showLoading(false);
            Toast.makeText(ReleaseAnnouncementActivity.this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT)
                    .show();
            // Starts the chain at index 0, which matches the starting value of currentPicIndex.
            // Later images are started by uploadNext.
            uploadEntity(imageEntities.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "无图片处理");
            finishWithResult();
        }
    }

    private void uploadEntity(ImageEntity entity) {
        String strFile = entity.getImagePath();
        MessageUtils.logErrorWithTag("mytest", "原始地址strFile=" + strFile);
        // Returns at once; the upload itself starts later, when the worker thread posts the
        // compressed file to mHandler.
        compressAndSaveImage(strFile);
    }

    /**
     * 上传单张图片
     */
    private void uploadImageFile(String imgFile) {
        // Every image upload reuses the same uploadId, and the receiver's callbacks do not compare
        // ids; each result simply moves the chain forward.
        com.alexbbb.uploadservice.MultipartUploadRequest request = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadId,
                ApiUrls.announcementUploadFileUrl);
        if(AppConstants.debugMode){
            MessageUtils.logInfoWithTag(TAG, ApiUrls.announcementUploadFileUrl);
        }
        MessageUtils.logErrorWithTag("mytest", "imgFile=  " + imgFile);
        try {
            // Sends the compressed file as the "file" part along with the announcement id and the
            // user id, allowing up to two retries.
            request.addFileToUpload(imgFile, "file").addParameter("anid", announcementId).addParameter("uid", PreferUserUtils.getInstance(this).getUid()).setMaxRetries(2).startUpload();
            MessageUtils.logErrorWithTag(TAG, "anid: " + announcementId);
            MessageUtils.logErrorWithTag(TAG, "uid: " + PreferUserUtils.getInstance(this).getUid());
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, " + "原因: " + "上传发生异常");
            // An exception while building or starting the request ends the whole chain, the same
            // way a failed upload does.
            onImageUploadFailed();
        }
    }

    private void uploadNext(int status) {
        // A status of 0 means the upload service reported an error, and the remaining images are
        // not tried.
        if (status == 0) {
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, " + "原因: " + "网络不好上传失败");
            onImageUploadFailed();
        } else {
            currentPicIndex += 1;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            // With 3 images, the first success moves the index to 1 and uploads image 1. The third
            // success moves it to 3, which equals the size, so the chain ends.
            if (currentPicIndex == imageEntities.size()) {
                onAllImagesUploaded();
            } else {
                ImageEntity entity = imageEntities.get(currentPicIndex);
                uploadEntity(entity);
            }
        }

    }

    /**
     * 图片全部上传成功后,销毁该activity并提示上传成功
     */
    private void onAllImagesUploaded() {
        dismissLoading();
        Toast.makeText(ReleaseAnnouncementActivity.this, "传输图片成功", Toast.LENGTH_SHORT)
                .show();
        finishWithResult();
    }

    // 图片上传失败时
    private void onImageUploadFailed() {
        dismissLoading();
        Toast.makeText(ReleaseAnnouncementActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT)
                .show();
        // The activity still closes with RESULT_OK, because the announcement text was already
        // published.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
        // Drops any pending "file ready" message so no upload starts after the screen is gone.
        if (mHandler != null) {
            mHandler.removeMessages(uploadMessageWhat);
            mHandler = null;
        }
        // Cancels the text post if it is still queued or in flight.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * 上传照片
     */
    public void compressAndSaveImage(final String filePath) {
        float WIDTH = 1000.0F;
        float HEIGHT = 1000.0F;
        // 根据路径获得图片并压缩，能节约内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the image size, without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int size = 1;
        // For example, 3000x2000 gives 3000/1000 = 3, and the +1 below makes 4, so it decodes at
        // about 750x500. A square image matches neither branch and ends up with a size of 2.
        if (w > h && w > WIDTH) {// 如果宽度大的话根据宽度固定大小缩放
            size = (int) (options.outWidth / WIDTH);
        } else if (w < h && h > HEIGHT) {// 如果高度高的话根据高度固定大小缩放
            size = (int) (options.outHeight / HEIGHT);
        }
        size += 1;
        // BitmapFactory rounds inSampleSize down to a power of two, so a computed 3 decodes as 2.
        options.inSampleSize = size;// 设置缩放比例
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;

        final Bitmap bit = BitmapFactory.decodeFile(filePath, options);
        // A file that cannot be decoded stops the whole chain through the failure path.
        if (bit == null) {
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, " + "原因: " + "图片解码失败");
            onImageUploadFailed();
            return;
        }

        // Compressed copies go into an "upload_files" folder in the cache directory, which is
        // created on first use.
        String saveFilePath = SystemUtils.getCacheDirPath((Context) this) + File.separator + "upload_files";
        if (!new File(saveFilePath).exists())
            new File(saveFilePath).mkdir();
        SimpleDateFormat df = new SimpleDateFormat("MMddHHmmssSSS",
                Locale.getDefault());
        String date = df.format(new Date());
        // The name comes from a timestamp down to the millisecond, so files saved in different
        // milliseconds get different names.
        String fileName = "kjj_" + date + ".jpg";

        final String strNewFile = saveFilePath + "/" + fileName;
        saveBitmapToFile(bit, strNewFile);
    }

    public void saveBitmapToFile(final Bitmap bitmap, final String filePath) {


        // Compression and the file write run off the main thread; the handler message brings
        // control back to the main thread to start the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int options = 100;
                // Quality drops 10 points per pass while the JPEG is larger than 100 KB. For
                // example, if quality 100 gives 400 KB, it tries 90, 80 and so on, and stops at 0
                // even if the file is still larger.
                while (baos.toByteArray().length / 1024 > 100) {
                    baos.reset(); //重置baos即清空baos
                    options -= 10; //每次都减少10
                    if (options < 0) options = 0;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); //一个设置为jpeg压缩方法，options压缩百分比（0-100），要压缩的数据放入baos
                    if (options == 0)
                        break;
                }

                try {
                    FileOutputStream fos = new FileOutputStream(new File(filePath));
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                    Message message = new Message();
                    message.what = uploadMessageWhat;
                    Bundle bundle = new Bundle();
                    bundle.putString("imgFile", filePath);
                    message.setData(bundle);
                    MessageUtils.logErrorWithTag("mytest", "mHandler.sendMessag===" + filePath);
                    // This message is the only thing that triggers uploadImageFile. If writing the
                    // file throws, the exception is only printed, no message is sent, and no
                    // upload starts for this image.
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The decoded bitmap is recycled here whether or not the write succeeded;
                    // nothing else uses it.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }).start();
    }

    /**
     * Created while the activity object is being built, so it is bound to that thread's looper and
     * handleMessage runs on the main thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case uploadMessageWhat:
                    String imgFile = msg.getData().getString("imgFile");
                    // An empty path is only logged, so no upload starts for that message.
                    if (!TextUtils.isEmpty(imgFile)) {
                        uploadImageFile(imgFile);
                    } else {
                        MessageUtils.logErrorWithTag("mytest", "消息没拿到");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One random id is made per activity instance and used for all of its image uploads.
     */
    private final String uploadId = UUID.randomUUID().toString();

    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            // Any upload-service error is passed to uploadNext with status 0, which ends the
            // chain.
            uploadNext(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode + " ,响应信息: " + serverResponseMessage);
            // The server's reply body is parsed as JSON; only a ret of 1 moves on to the next
            // image, and any other value ends the chain with the server's message logged.
            BaseResult baseResult = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (baseResult.getRet() == 1) {
                // succeeded
                MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
                uploadNext(1);
            } else {
                MessageUtils.logInfoWithTag(TAG, "图片传输失败, " + "原因:" + baseResult.getMsg());
                onImageUploadFailed();
            }
        }
    };
}
