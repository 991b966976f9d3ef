/*
 * Runs an offline payment for one agreement. It loads the agreement's payment details, shows the
 * bank data and amounts, and collects a payment amount, a remark and 1 to 5 images. On submit it
 * sends the payment request and keeps the returned pay id. It then uploads the images one at a
 * time. For each image, compressImage downsamples it on the UI thread. saveBitmap then
 * JPEG-compresses it on a worker thread and posts the file path to handler, and uploadFile starts
 * a multipart upload. uploadReceiver's callbacks advance currentPicIndex until every image is
 * sent. Success opens OfflinePayResultActivity, and both success and failure finish this screen.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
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

import com.alexbbb.uploadservice.MultipartUploadRequest;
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
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractDetailParam;
import com.cytarex.bspace.http.param.OfflinePayParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.OfflinePayResult;
import com.cytarex.bspace.http.result.PayAgreementShowResult;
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

/***
 * 合同线下支付
 *
 */

public class OfflinePayActivity extends BaseActivity implements View.OnClickListener, SpaceDetailImageAdapter.ImageItemClickListener {
    /**
     * Used as the log tag and as the Volley request tag that onDestroy cancels.
     */
    private static final String TAG = "OfflinePayActivity";

    @InjectView(value = R.id.offline_bankname)
    private TextView bankNameView;
    @InjectView(value = R.id.offline_bankaccount)
    private TextView bankAccountView;
    @InjectView(value = R.id.offline_companyname)
    private TextView companyNameView;
    @InjectView(value = R.id.offline_num)
    private TextView numView;
    @InjectView(value = R.id.offline_allamount)
    private TextView allAmountView;
    @InjectView(value = R.id.offline_backamount)
    private TextView backAmountView;

    @InjectView(value = R.id.offline_entering_addImg)
    private ImageView addImageButton;
    @InjectView(value = R.id.offline_entering_rec)
    private RecyclerView imageRecyclerView;
    @InjectView(value = R.id.offline_img_num)
    private TextView imageCountView;
    @InjectView(value = R.id.offline_text_num)
    private TextView textCountView;
    @InjectView(value = R.id.offline_marks)
    private EditTextEmotionFilter marksEditText;
    @InjectView(value = R.id.offline_pay_amount)
    private EditTextEmotionFilter payAmountEditText;
    @InjectView(value = R.id.offline_btn)
    private TextView submitButton;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    /**
     * Read from the "agreement_id" extra. It is sent with both requests and passed on to the
     * result screen.
     */
    private String agreementId;
    /**
     * Stays null until a detail load answers with ret 1.
     */
    private PayAgreementShowResult agreementResult;

    private SpaceDetailImageAdapter imageAdapter;
    /**
     * The same list instance is handed to the adapter, so every change is followed by
     * notifyDataSetChanged. The sequential upload also indexes into it.
     */
    private ArrayList<ImageEntity> selectedImages;
    /**
     * Taken from a successful submit response and sent as "payid" with every image upload.
     */
    private String payId;
    /**
     * The what-code that saveBitmap posts once a compressed file is on disk. onDestroy removes any
     * pending one.
     */
    private final int MSG_IMAGE_READY = 0x111;

    /**
     * Index of the image being uploaded; only a successful upload in onUploadResult increments it.
     */
    private int currentPicIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_pay);
        agreementId = getIntent().getStringExtra("agreement_id");
        // Registered before any upload can start so that its callbacks reach this activity;
        // onDestroy unregisters it.
        uploadReceiver.register(this);
        setupImageList();
        initListeners();

        // Fetched at startup. If it has not arrived when the user submits, submitOfflinePay
        // requests it again.
        loadContractDetail();
    }

    // 初始化adapter
    private void setupImageList() {

        selectedImages = new ArrayList<>();
        // The adapter shares selectedImages and gets its item size as 50 dp converted to pixels.
        imageAdapter = new SpaceDetailImageAdapter(this, selectedImages, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setImageItemClickListener(this);
        // Three columns, matching the column count passed to adjustRecyclerViewHeight in
        // onActivityResult.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the RecyclerView's normal handling.
                return false;
            }
        });
        imageRecyclerView.setAdapter(imageAdapter);
    }

    private void initListeners() {

        // Each wrapper routes the click to onClick, which dispatches by view id.
        addImageButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        addImageButton.setOnClickListener(new DebouncedClickListener(this));

        marksEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the remark's current character count.
                textCountView.setText("" + s.toString().length());

                // The remark is one of the submit conditions, so the button colour is re-evaluated
                // on every edit.
                updateSubmitButton();

                // An empty remark gets the grey box and a grey counter; any text switches to the
                // white box and a red counter.
                if (s.toString().length() == 0) {
                    marksEditText.setBackgroundResource(R.drawable.shape_rectangle_grey);
                    textCountView.setTextColor(getResources().getColor(R.color.tab_normal_gray));
                } else {
                    marksEditText.setBackgroundResource(R.drawable.shape_rectangle_white);
                    textCountView.setTextColor(getResources().getColor(R.color.red_light_2));
                }

            }
        });

        payAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The amount only affects the button colour here; its content is not validated.
                updateSubmitButton();

            }
        });
    }

    /**
     * 加载合同详情
     */
    private void loadContractDetail() {
        ContractDetailParam param = new ContractDetailParam();
        param.setAgreement_id(this.agreementId);
        showLoading(true);
        // The response is parsed into PayAgreementShowResult. Success and failure both end the
        // loading indicator started just above.
        ApiRequest<PayAgreementShowResult> request = new ApiRequest<>(ApiUrls.payAgreementShowUrl, param,
                PayAgreementShowResult.class, null, new Response.Listener<PayAgreementShowResult>() {
                    @Override
                    public void onResponse(PayAgreementShowResult result) {
                        dismissLoading();
                        // Only ret 1 stores agreementResult. Submitting reads agreementResult,
                        // and loads it again instead while it is still missing.
                        if (result.getRet() == 1) {
                            agreementResult = result;

                            showBankInfo();
                        } else {
                            Toast.makeText(OfflinePayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error it only dismisses the loading indicator and logs, and
                // agreementResult stays as it was.
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                getString(R.string.net_error_msg);
            }
        });
        // With this tag, onDestroy's cancelAll(TAG) drops the request if the screen closes first.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 显示银行信息
     */
    private void showBankInfo() {

        // The three bank lines are filled only when bank info is present, each behind a fixed
        // label.
        if (agreementResult.getBankinfo() != null) {
            companyNameView.setText("\u8bf7\u6253\u6b3e\u81f3:" + agreementResult.getBankinfo().getCopname());
            bankNameView.setText("\u4f01\u4e1a\u5f00\u6237\u884c:" + agreementResult.getBankinfo().getBankname());
            bankAccountView.setText("\u8d26\u53f7:" + agreementResult.getBankinfo().getBankaccount());
        }

        // The number and amounts are shown exactly as the server returned them.
        numView.setText(agreementResult.getNum());
        allAmountView.setText(agreementResult.getAllamount());
        backAmountView.setText(agreementResult.getBackamount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        uploadReceiver.unregister(this);

        // Dropping a pending MSG_IMAGE_READY keeps an upload from starting after the screen is
        // gone.
        if (handler != null) {
            handler.removeMessages(MSG_IMAGE_READY);
            handler = null;
        }
        // This cancels only the Volley requests tagged TAG. Multipart uploads run under requestTag
        // and are not touched here.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // The keyboard is hidden before finishing so it does not stay over the previous
                // screen.
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.offline_entering_addImg:
                showImageSourceMenu();
                break;

            case R.id.offline_btn:
                // The button is always clickable; its colour is only a hint, and canSubmit is the
                // real gate.
                if (canSubmit()) {
                    submitOfflinePay();
                }

                break;

        }
    }

    private boolean canSubmit() {

        // True only for a non-empty amount, a non-empty remark and 1 to 5 images. For example, 0
        // or 6 images give false.
        return !TextUtils.isEmpty(payAmountEditText.getText().toString()) &&
                !TextUtils.isEmpty(marksEditText.getText().toString()) &&
                (selectedImages != null && selectedImages.size() >= 1) &&
                (selectedImages == null || selectedImages.size() <= 5);
    }

    private void showImageSourceMenu() {
        // Only positions 0 and 1 are handled in menuListener; the third entry does nothing.
        String[] menus = {"\u62cd\u7167", "\u4ece\u76f8\u518c\u9009\u62e9", "\u53d6\u6d88"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("\u9009\u62e9\u529f\u80fd").setItems(menus)
                .setListener(menuListener).show();
    }

    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {

        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            switch (position) {
                case 0:

                    // Request code 21 opens the image editor with "no_clip_image" set. The
                    // editor's images come back under "edited_image_list".
                    Intent cameraIntent = new Intent(OfflinePayActivity.this, EditImageActivity.class);
                    //原图
                    cameraIntent.putExtra("no_clip_image", true);
                    startActivityForResult(cameraIntent, 21);
                    break;

                case 1:
                    // Request code 9 opens the album with a "demand" of 5. It passes the current
                    // selection as "myEntities" so the album starts from it, and the returned list
                    // replaces the whole selection.
                    Intent localImageIntent = new Intent(OfflinePayActivity.this, CustomAlbumActivity.class);
                    localImageIntent.putExtra("demand", 5);
                    if (selectedImages.size() > 0) {
                        localImageIntent.putExtra("myEntities", selectedImages);
                    }
                    startActivityForResult(localImageIntent, 9);

                    break;

            }

        }

        @Override
        public void onDismiss(ShowToUpMenu showToUpMenu, boolean isCancel) {

        }
    };

    /**
     * 图片的点击事件
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, final int position) {
        // Tapping an item only arms its close icon; the image is removed when that icon is
        // clicked. The icon's tag carries the index.
        ImageView close = (ImageView) (view.findViewById(R.id.item_space_detail_close));
        close.setTag(position);
        close.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is checked against the size, and then the element at the
                // tag index is removed.
                if (selectedImages != null && selectedImages.size() > position) {
                    int position = (Integer) v.getTag();
                    selectedImages.remove(selectedImages.get(position));
                    imageAdapter.notifyDataSetChanged();

                    // Shows the free slots as 5 minus the count; for example, 2 images show 3.
                    imageCountView.setText("" + (5 - selectedImages.size()));
                }
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the selection unchanged.
        if (requestCode == 9 && resultCode == RESULT_OK) {

            MessageUtils.logErrorWithTag("mytest", "\u76f8\u518c\u9009\u62e9\u56fe\u7247\u8fd4\u56de\u7ed3\u679c");
            // The album returns the full selection, so the old list is cleared first to avoid
            // duplicates.
            selectedImages.clear();
            selectedImages.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            // Recomputes the grid's height for the new count in three columns.
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, selectedImages.size(), 70);
            imageAdapter.notifyDataSetChanged();

            updateSubmitButton();

            imageCountView.setText("" + (5 - selectedImages.size()));

        } else if (requestCode == 21 && resultCode == RESULT_OK) {

            MessageUtils.logErrorWithTag("mytest", "\u7167\u76f8\u673a\u8fd4\u56de\u7ed3\u679c");

            // Camera images are appended without a cap, so the list can exceed 5 and canSubmit
            // then returns false.
            selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, selectedImages.size(), 70);
            imageAdapter.notifyDataSetChanged();

            updateSubmitButton();

            imageCountView.setText("" + (5 - selectedImages.size()));
        }

    }

    private void updateSubmitButton() {
        if (canSubmit()) {
            submitButton.setBackgroundColor(getResources().getColor(R.color.action_bar));
        } else {
            submitButton.setBackgroundColor(getResources().getColor(R.color.title_line));
        }
    }

    /**
     * 提交支付
     */
    private void submitOfflinePay() {

        // Without the agreement details, it requests them and returns; the user has to tap submit
        // again.
        if (agreementResult == null) {
            loadContractDetail();
            return;
        }

        OfflinePayParam param = new OfflinePayParam();

        // The number comes from the loaded details, while the amount and remark are taken as
        // typed.
        param.setAgreement_id(agreementId).setNumber(agreementResult.getNum())
                .setAmount(payAmountEditText.getText().toString().toString())
                .setMarks(marksEditText.getText().toString());

        // Bank name and account are sent only when the details carried bank info.
        if (agreementResult.getBankinfo() != null) {
            param.setBankname(agreementResult.getBankinfo().getBankname())
                    .setBankaccount(agreementResult.getBankinfo().getBankaccount());
        }
        showLoading(true);

        ApiRequest<OfflinePayResult> request = new ApiRequest<>(ApiUrls.payAgreementOfflineUrl, param,
                OfflinePayResult.class, null, new Response.Listener<OfflinePayResult>() {
            @Override
            public void onResponse(OfflinePayResult result) {
                dismissLoading();
                // Only ret 1 leads to the image upload. Any other ret shows the server message and
                // keeps the screen open.
                if (result.getRet() == 1) {

                    payId = result.getPayid();

                    startUploadImages();
                } else {
                    MessageUtils.logErrorWithTag(TAG, "rating list failed!");
                    Toast.makeText(OfflinePayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only dismisses the loading indicator and logs; no toast is
                // shown.
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 开始上传图片
     */
    private void startUploadImages() {
        // RESULT_OK is set before any upload, and finishWithResult sets it again on every exit
        // path.
        setResult(Activity.RESULT_OK);

        // Starts with the first image; onUploadResult chains the rest.
        if (selectedImages.size() > 0) {
            showLoading(false);
            Toast.makeText(this, "\u53d1\u5e03\u6570\u636e\u6210\u529f,\u5f00\u59cb\u4e0a\u4f20\u56fe\u7247...", Toast.LENGTH_SHORT).show();

            uploadImage(selectedImages.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "\u65e0\u56fe\u7247\u5904\u7406");
            // With no images there is nothing to upload, so the screen finishes at once.
            finishWithResult();
        }

    }

    /**
     * 上传图片
     *
     * @param imageEntity
     */
    private void uploadImage(ImageEntity imageEntity) {
        MessageUtils.logErrorWithTag("mytest", "\u539f\u59cb\u5730\u5740strFile=" + imageEntity.getImagePath());

        // Nothing is uploaded here. compressImage writes a compressed copy, and handler then calls
        // uploadFile with that copy's path.
        compressImage(imageEntity.getImagePath());

    }

    /**
     * One random id per activity instance, used as the upload id of every multipart request.
     */
    private final String requestTag = UUID.randomUUID().toString();

    /**
     * 上传图片文件
     *
     * @param imgFile
     */
    private void uploadFile(String imgFile) {
        MultipartUploadRequest req = new MultipartUploadRequest(this, requestTag, ApiUrls.payAgreementOfflineUpimgUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.payAgreementOfflineUpimgUrl);
        }
        MessageUtils.logErrorWithTag("mytest", "imgFile=  " + imgFile);

        try {
            // The file goes in the "file" part with "payid" and "uid" parameters and up to 2
            // retries. startUpload returns at once, and the outcome arrives through
            // uploadReceiver.
            req.addFileToUpload(imgFile, "file")
                    .addParameter("payid", payId)
                    .addParameter("uid", PreferUserUtils.getInstance(this).getUid())
                    .setMaxRetries(2).startUpload();

            MessageUtils.logErrorWithTag(TAG, "payid: " + payId);
            MessageUtils.logErrorWithTag(TAG, "uid: " + PreferUserUtils.getInstance(this).getUid());
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "\u56fe\u7247\u4f20\u8f93\u5931\u8d25, \u539f\u56e0: \u4e0a\u4f20\u53d1\u751f\u5f02\u5e38");
            onUploadFailed();
        }
    }


    /**
     * 上传结果
     *
     * @param ret 0:网络不好 1:成功
     */
    private void onUploadResult(int ret) {

        // Code 0 means failure; any other value advances. For example, with 2 images the first
        // success sets the index to 1 and uploads image 1. The second success sets it to 2, which
        // equals the size, so onAllImagesUploaded runs.
        if (ret == 0) {
            MessageUtils.logInfoWithTag(TAG, "\u56fe\u7247\u4f20\u8f93\u5931\u8d25, \u539f\u56e0: \u7f51\u7edc\u4e0d\u597d\u4e0a\u4f20\u5931\u8d25");

            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);

            if (currentPicIndex == selectedImages.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(selectedImages.get(currentPicIndex));
            }
        }
    }

    /**
     * 所有图片处理成功之后操作
     */
    private void onAllImagesUploaded() {

        dismissLoading();
        Toast.makeText(this, "\u4f20\u8f93\u56fe\u7247\u6210\u529f", Toast.LENGTH_SHORT).show();

        // "call_result" "1" makes the result screen show success. "from_result" "1" routes its
        // buttons back to offline payment.
        Intent intent = new Intent(this, OfflinePayResultActivity.class);
        intent.putExtra("agreement_id", agreementId);
        intent.putExtra("call_result", "1");
        intent.putExtra("from_result", "1");
        startActivity(intent);

        finishWithResult();
    }

    /**
     * 上传操作失败
     */
    private void onUploadFailed() {

        // The remaining images are not tried. The screen finishes without opening the result
        // screen.
        dismissLoading();
        Toast.makeText(this, "\u4f20\u8f93\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20", Toast.LENGTH_SHORT).show();

        finishWithResult();

    }

    /**
     * 返回结果
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        // Every exit path, success or failure, comes through here.
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    public void compressImage(final String strFile) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions and returns no pixels. An unreadable file
        // gives negative dimensions, so no branch below applies.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(strFile, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int inSize = 1;
        // The sample size is the longer side divided by 1000, rounded down, plus 1. It is 2 when
        // that side is at most 1000 or the sides are equal. For example, 4000x3000 gives 4 + 1 =
        // 5, and BitmapFactory rounds that down to a power of two, 4.
        if (w > h && w > 1000) {//如果宽度大的话根据宽度固定大小缩放
            inSize = (int) (options.outWidth / 1000f);
        } else if (w < h && h > 1000) {//如果高度高的话根据高度固定大小缩放
            inSize = (int) (options.outHeight / 1000f);
        }
        inSize++;
        options.inSampleSize = inSize;

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;//精度高
        options.inPurgeable = true;
        options.inInputShareable = true;

        // 压缩后保存的路径
        bitmap = BitmapFactory.decodeFile(strFile, options);
        // A failed decode goes down the same failure path as a failed upload.
        if (bitmap == null) {
            onUploadFailed();
            return;
        }
        // Copies go into an "upload_files" folder under the cache directory, created when missing.
        String uploadFilePath = SystemUtils.getCacheDirPath((Context) this) + File.separator + "upload_files";

        if (!new File(uploadFilePath).exists()) {
            new File(uploadFilePath).mkdir();
        }
        // The name carries the time down to milliseconds, so each copy gets its own file.
        String temp = new SimpleDateFormat("MMddHHmmssSSS", Locale.getDefault()).format(new Date());
        String savePath = "kjj_" + temp + ".jpg";
        saveBitmap(bitmap, uploadFilePath + "/" + savePath);
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. It carries the
     * path from the worker thread to uploadFile.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_IMAGE_READY:
                    String imgFile = msg.getData().getString("imgFile");

                    // An empty path is only logged.
                    if (!TextUtils.isEmpty(imgFile)) {
                        uploadFile(imgFile);
                    } else {
                        MessageUtils.logErrorWithTag("mytest", "\u6d88\u606f\u6ca1\u62ff\u5230");
                    }
                    break;
            }
        }
    };

    /**
     * Runs on a new thread. It starts at JPEG quality 100 and lowers it by 10 until the output is
     * at most 100 KB, stopping at quality 0. For example, 250 KB at 100 goes on to 90, 80 and so
     * on, and stops at the first size under the limit.
     */
    public void saveBitmap(final Bitmap bitmap, final String filePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                int options = 100;
                // The size is whole kilobytes by integer division, so anything below 101 KB
                // (103424 bytes) passes.
                while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
                    baos.reset();//重置baos即清空baos
                    options -= 10;//每次都减少10
                    if (options < 0) {
                        options = 0;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

                    if (options == 0) {
                        break;
                    }
                }

                try {
                    // Writes the bytes, then posts the path to handler; a write failure only
                    // prints the stack trace.
                    FileOutputStream fos = new FileOutputStream(new File(filePath));
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                    // 图片处理成功,发送消息通知可以上传文件
                    Message message = new Message();
                    message.what = MSG_IMAGE_READY;
                    Bundle bundle = new Bundle();
                    bundle.putString("imgFile", filePath);
                    message.setData(bundle);
                    MessageUtils.logErrorWithTag("mytest", "mHandler.sendMessag===" + filePath);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The bytes are already in baos, so the bitmap is always recycled once
                    // compression ends.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

            }
        }).start();
    }

    /**
     * Receives the upload service's broadcasts. onError counts as a failed upload, and onCompleted
     * decides from the server's JSON.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver =
            new UploadServiceBroadcastReceiver() {
                @Override
                public void onError(String uploadId, Exception exception) {
                    MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
                    onUploadResult(0);
                }

                @Override
                public void onCompleted(String uploadId, int responseCode, String responseString) {
                    MessageUtils.logInfoWithTag(TAG, "\u54cd\u5e94\u4ee3\u7801:" + responseCode + " ,\u54cd\u5e94\u4fe1\u606f: " + responseString);
                    // Only ret and msg of the response are used. Ret 1 moves to the next image,
                    // and any other value ends the screen as a failure.
                    BaseResult base = JsonUtils.fromJson(responseString, BaseResult.class);
                    if (base.getRet() == 1) {
                        //1:成功
                        MessageUtils.logErrorWithTag(TAG, "uploadNext...........");

                        onUploadResult(1);
                    } else {
                        MessageUtils.logInfoWithTag(TAG, "\u56fe\u7247\u4f20\u8f93\u5931\u8d25, \u539f\u56e0:" + base.getMsg());

                        onUploadFailed();
                    }
                }
            };
}
