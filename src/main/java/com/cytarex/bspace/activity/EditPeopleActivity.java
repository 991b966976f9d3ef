/*
 * Collects a new contact's details and two business-card images (front and back), creates the
 * contact on the server, then uploads the images one at a time. Submit runs validateInput, then
 * submitPerson posts the form fields; its returned ctid is stored in peopleId, and uploadImages
 * copies frontImages followed by backImages into uploadQueue. uploadImage starts one upload, and
 * the receiver registered in onCreate feeds each outcome to onUploadResult, which advances
 * uploadIndex and either starts the next upload or shows the success dialog. Tapping an image slot
 * sets frontSide and, through the photo menu, imageTag; onActivityResult reads both to decide
 * which list a returned image joins and what tag it gets. Job choices load on demand through
 * loadJobs and showOptionPicker, which sets jobId.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.core.utils.SystemUtils;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.EditPeopleParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EditPeopleResult;
import com.cytarex.bspace.http.result.JobResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 编辑联系人页面
 */
public class EditPeopleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and as the Volley request tag, so onDestroy can cancel every request
     * this activity queued.
     */
    private static final String TAG = EditPeopleActivity.class.getName();

    //返回
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.edit_name_edit)
    private EditText nameEdit;
    @InjectView(value = R.id.edit_phone_edit)
    private EditText phoneEdit;
    @InjectView(value = R.id.edit_gongsi)
    private TextView companyText;
    @InjectView(value = R.id.edit_zhiwu)
    private TextView jobText;
    @InjectView(value = R.id.edit_email_edit)
    private EditText emailEdit;
    @InjectView(value = R.id.edit_qq_edit)
    private EditText qqEdit;
    @InjectView(value = R.id.edit_weixin_edit)
    private EditText weixinEdit;
    @InjectView(value = R.id.edit_beizhu_edit)
    private EditText remarkEdit;
    @InjectView(value = R.id.edit_card_img)
    private ImageView cardFrontImage;
    @InjectView(value = R.id.edit_card_imgclose)
    private ImageView cardFrontCloseImage;
    @InjectView(value = R.id.edit_card_img2)
    private ImageView cardBackImage;
    @InjectView(value = R.id.edit_close_fan)
    private ImageView cardBackCloseImage;
    @InjectView(value = R.id.btn_submit)
    private TextView submitButton;
    @InjectView(value = R.id.edit_card)
    private TextView cardFrontText;
    @InjectView(value = R.id.edit_card2)
    private TextView cardBackText;
    /**
     * Replaced by each successful loadJobs response.
     */
    private ArrayList<JobResult.SelectJob> jobList;
    /**
     * Comes from the "epid" extra or from a company search result; submitPerson runs
     * Integer.parseInt on it, and validateInput only checks that it is non-empty.
     */
    private String companyId;
    /**
     * Album results replace a side's list, while camera results append to it; validateInput
     * rejects submit while either list is null or empty.
     */
    private ArrayList<ImageEntity> frontImages = new ArrayList<>();
    private ArrayList<ImageEntity> backImages = new ArrayList<>();
    /**
     * True when the front slot was tapped last; it selects album request code 25 or 26 and routes
     * camera results to the front or back list.
     */
    private boolean frontSide = true;
    /**
     * Set to "imgA" or "imgB" when a menu item is chosen and cleared to null when the menu is
     * closed without a choice; album results copy it onto the selected image.
     */
    private String imageTag = "";
    /**
     * Set only by a pick in showOptionPicker; while null, validateInput rejects submit.
     */
    private String jobId = null;
    /**
     * Empty until submitPerson receives a ctid; once set, submit skips creating the contact and
     * only uploads images again.
     */
    private String peopleId = "";
    /**
     * Position in uploadQueue of the upload in flight; uploadImages resets it to 0 and
     * onUploadResult advances it.
     */
    private int uploadIndex = 0;
    /**
     * Rebuilt on every uploadImages call, with front images first and then back images.
     */
    private ArrayList<ImageEntity> uploadQueue = new ArrayList<>();
    /**
     * Generated once per activity instance and passed to every MultipartUploadRequest this
     * activity builds.
     */
    private final String uploadSessionId = UUID.randomUUID().toString();
    /**
     * Success dialog; its dismiss button is routed through onClick, which cancels it and finishes
     * the activity.
     */
    private AlertDialog dialog;
    /**
     * 实例化广播接收器
     **/
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {

        @Override
        public void onError(String uploadId, Exception exception) {
            // An error from the upload service stops the chain through code 0, leaving uploadIndex
            // on the failed image.
            dismissLoading();
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            onUploadResult(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TAG, "\u54cd\u5e94\u4ee3\u7801:" + serverResponseCode + " ,\u54cd\u5e94\u4fe1\u606f: " + serverResponseMessage);
            // The server body is parsed as a BaseResult; ret 1 advances the chain, and any other
            // value shows the server message and stops without advancing.
            BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (result.getRet() == 1) {
                onUploadResult(1);
            } else {
                Toast.makeText(EditPeopleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_people);
        Intent intent = getIntent();
        // "epid" is optional; when present it preselects the company id, while "companyName" only
        // sets the label text.
        String temId = intent.getStringExtra("epid");
        String companyName = intent.getStringExtra("companyName");
        if (TextUtils.isEmpty(companyName)) {
            companyText.setText("\u8bf7\u9009\u62e9");
        } else {
            companyText.setText(companyName);
        }
        if (!TextUtils.isEmpty(temId)) {
            companyId = temId;
        }
        // Without this registration, upload outcomes never reach onUploadResult; it is paired with
        // unregister in onDestroy.
        uploadReceiver.register(this);
        bindClickListeners();
    }

    /**
     * view点击事件监听
     */
    private void bindClickListeners() {
        // Only submit and back are wrapped in DebouncedClickListener; every other view calls
        // onClick directly.
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        companyText.setOnClickListener(this);
        jobText.setOnClickListener(this);
        cardFrontImage.setOnClickListener(this);
        cardBackImage.setOnClickListener(this);
        cardFrontCloseImage.setOnClickListener(this);
        cardBackCloseImage.setOnClickListener(this);
        cardFrontText.setOnClickListener(this);
        cardBackText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; dialog_dismiss belongs to the success dialog's layout, because
        // showSuccessDialog sets this activity as that button's listener.
        switch (v.getId()) {
            case R.id.common_back_btn_iv: {//返回
                KeyboardUtils.hideKeyboard(EditPeopleActivity.this);
                finish();
                break;
            }
            case R.id.edit_gongsi: {
                Intent intent = new Intent(this, SearchCompanyActivity.class);
                // Request code 100 is matched in onActivityResult only together with result code
                // 101.
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.edit_zhiwu: {
                loadJobs();
                break;
            }
            case R.id.edit_card: {
                Intent intent = new Intent(this, TextDialogActivity.class);
                // The front label sends hintType 3 and the back label sends hintType 4.
                intent.putExtra("hintType", 3);
                startActivity(intent);
                break;
            }
            case R.id.edit_card2: {
                Intent intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 4);
                startActivity(intent);
                break;
            }
            case R.id.edit_card_img: {
                // frontSide must be set before the menu opens, because the album request code and
                // the later camera result both read it.
                frontSide = true;
                pickImage("imgA");
                break;
            }
            case R.id.edit_card_imgclose: {
                // Clearing a side restores the placeholder and empties its list, so submit fails
                // validation until a new image is chosen.
                cardFrontImage.setImageResource(R.mipmap.add);
                cardFrontCloseImage.setVisibility(View.GONE);
                frontImages.clear();
                break;
            }
            case R.id.edit_card_img2: {
                frontSide = false;
                pickImage("imgB");
                break;
            }
            case R.id.edit_close_fan: {
                cardBackImage.setImageResource(R.mipmap.add);
                cardBackCloseImage.setVisibility(View.GONE);
                backImages.clear();
                break;
            }
            case R.id.btn_submit: {
                if (validateInput()) {
                    KeyboardUtils.hideKeyboard(EditPeopleActivity.this);
                    // After an earlier create has succeeded, peopleId is set, so a repeated submit
                    // only uploads the current images again.
                    if (TextUtils.isEmpty(peopleId)) {
                        submitPerson();
                    } else {
                        uploadImages();
                    }
                }
                break;
            }
            case R.id.dialog_dismiss: {//弹窗关闭
                dialog.cancel();
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 发送显示事件
     */
    public void postShowEvent() {
        Events.ShowEvent event = new Events.ShowEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 选择文件
     */
    public void pickImage(String tag) {
        showPhotoMenu(tag);
    }

    /**
     * 拍照，选择照片
     */
    public void showPhotoMenu(final String tag) {
        // Item 0 opens EditImageActivity with request 21, item 1 opens the album with request 25
        // (front) or 26 (back), and item 2 falls through to default and does nothing.
        final String[] menuItems = new String[]{"\u62cd\u7167", "\u4ece\u76f8\u518c\u9009\u62e9", "\u53d6\u6d88"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("\u9009\u62e9\u529f\u80fd").setItems(menuItems).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu dialog, int which) {
                // Set on every item click, including the third item, before the switch runs.
                imageTag = tag;
                switch (which) {
                    case 0: {//拍照
                        Intent i = new Intent(EditPeopleActivity.this, EditImageActivity.class);
                        i.putExtra("no_clip_image", true);
                        startActivityForResult(i, 21);
                        break;
                    }
                    case 1: {//选择照片
                        Intent intent1 = new Intent(EditPeopleActivity.this, CustomAlbumActivity.class);
                        // The side's current list is passed as "myEntities" so the album receives
                        // the existing selection.
                        intent1.putExtra("demand", 1);
                        if (frontSide) {
                            if (frontImages != null) {
                                intent1.putExtra("myEntities", frontImages);
                            }
                            startActivityForResult(intent1, 25);
                        } else {
                            if (backImages != null) {
                                intent1.putExtra("myEntities", backImages);
                            }
                            startActivityForResult(intent1, 26);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu dialog, boolean cancelled) {
                //用户取消选择
                if (cancelled) {
                    // Only a cancelled dismiss clears the tag; a dismiss after an item click keeps
                    // it.
                    imageTag = null;
                }
            }
        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {//选择公司返回
            KeyboardUtils.hideKeyboard(EditPeopleActivity.this);
            // Company pick: reads "id" and "companyname" from the returned extras.
            Bundle extra = data.getExtras();
            companyId = extra.getString("id");
            String companyname = extra.getString("companyname");
            companyText.setText(companyname);
        } else if (requestCode == 25 && resultCode == RESULT_OK) {//正面返回
            // The album result replaces the whole list with the returned "myEntities". Only its
            // first image gets imageTag and is shown as a 100x100 thumbnail, and an empty list
            // restores the placeholder.
            if (frontImages != null && frontImages.size() > 0) {
                frontImages.remove(0);
            }
            frontImages = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
            if (frontImages != null) {
                if (frontImages.size() > 0) {
                    ImageEntity mImage = frontImages.get(0);
                    mImage.setTag(imageTag);
                    Bitmap bm = AlbumScanner.decodeBitmap(mImage.getImagePath(), 100, 100);
                    cardFrontImage.setImageBitmap(bm);
                    cardFrontCloseImage.setVisibility(View.VISIBLE);
                } else {
                    cardFrontImage.setImageResource(R.mipmap.add);
                    cardFrontCloseImage.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 26 && resultCode == RESULT_OK) {//反面返回
            if (backImages != null && backImages.size() > 0) {
                backImages.remove(0);
            }
            backImages = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
            if (backImages != null) {
                if (backImages.size() > 0) {
                    ImageEntity mImage = backImages.get(0);
                    mImage.setTag(imageTag);
                    Bitmap bm = AlbumScanner.decodeBitmap(mImage.getImagePath(), 100, 100);
                    cardBackImage.setImageBitmap(bm);
                    cardBackCloseImage.setVisibility(View.VISIBLE);
                } else {
                    cardBackImage.setImageResource(R.mipmap.add);
                    cardBackCloseImage.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            //相机返回
            List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            // Camera results are appended rather than replaced and get the fixed tag "imgA" or
            // "imgB" by side, not imageTag. Each new entity copies only the path, and the
            // thumbnail ends on the last image. Example: two edited front images grow frontImages
            // by 2, both tagged "imgA".
            if (frontSide) {
                if (entities != null) {
                    for (ImageEntity entity : entities) {
                        ImageEntity image = new ImageEntity();
                        String tmpPath = entity.getImagePath();
                        image.setImagePath(tmpPath);
                        image.setTag("imgA");
                        Bitmap bm = AlbumScanner.decodeBitmap(image.getImagePath(), 100, 100);
                        cardFrontImage.setImageBitmap(bm);
                        cardFrontCloseImage.setVisibility(View.VISIBLE);
                        frontImages.add(image);
                    }
                }
            } else {
                if (entities != null) {
                    for (ImageEntity entity : entities) {
                        ImageEntity image = new ImageEntity();
                        String tmpPath = entity.getImagePath();
                        image.setImagePath(tmpPath);
                        image.setTag("imgB");
                        Bitmap bm = AlbumScanner.decodeBitmap(image.getImagePath(), 100, 100);
                        cardBackImage.setImageBitmap(bm);
                        cardBackCloseImage.setVisibility(View.VISIBLE);
                        backImages.add(image);
                    }
                }
            }
        }
    }

    /**
     * 加载职务
     */
    private void loadJobs() {
        // Posts an empty BaseParam; on a body it builds parallel name and id arrays, where index i
        // in both refers to the same job.
        BaseParam param = new BaseParam();
        showLoading(false);
        ApiRequest<JobResult> request = new ApiRequest<>(ApiUrls.postListUrl, param,
                JobResult.class,
                null,
                new Response.Listener<JobResult>() {
                    @Override
                    public void onResponse(JobResult result) {
                        dismissLoading();
                        if (result != null) {
                            if (result.getBody() != null) {
                                jobList = result.getBody();
                                ArrayList<String> list = new ArrayList<>();
                                ArrayList<String> list2 = new ArrayList<>();
                                for (JobResult.SelectJob job : jobList) {
                                    list.add(job.getJobName());
                                    list2.add(job.getId());
                                }
                                // Example: jobs [{name "A", id "7"}] give showContent ["A"] and
                                // valueList ["7"], so picking index 0 later sets jobId to "7".
                                String[] showContent = list.toArray(new String[jobList.size()]);
                                final String[] valueList = list2.toArray(new String[jobList.size()]);
                                showOptionPicker("\u9009\u62e9\u804c\u52a1", jobText, showContent, valueList, true);
                            } else {
                                // A null body shows the server message, while a null result shows
                                // nothing.
                                Toast.makeText(EditPeopleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // The snackbar uses weixinEdit as its anchor view.
                MessageUtils.showErrorSnackbar(weixinEdit, "\u7f51\u7edc\u9519\u8bef,\u8bf7\u68c0\u67e5\u7f51\u7edc");
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        //添加到请求队列
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 数据验证
     *
     * @return true，符合要求
     */
    private boolean validateInput() {
        // Checks run in order: trimmed name, phone non-empty (not trimmed) and in mobile format,
        // job, front and back images, company, then email and WeChat only when they are non-empty.
        // The first failure shows a toast and returns false.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return false;
        }
        String phoneNum = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!KeyboardUtils.isMobileNumber(phoneNum)) {
            Toast.makeText(this, "\u7535\u8bdd\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(jobId)) {
            Toast.makeText(this, "\u8bf7\u9009\u62e9\u804c\u52a1", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (frontImages == null || frontImages.size() <= 0) {
            Toast.makeText(this, "\u540d\u7247\u6b63\u9762\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (backImages == null || backImages.size() <= 0) {
            Toast.makeText(this, "\u540d\u7247\u53cd\u9762\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(companyId)) {
            Toast.makeText(this, "\u8bf7\u9009\u62e9\u4f01\u4e1a", Toast.LENGTH_SHORT).show();
            return false;
        }
        String emailStr = emailEdit.getText().toString();
        if (!TextUtils.isEmpty(emailStr)) {
            if (!KeyboardUtils.isEmail(emailEdit.getText().toString())) {
                Toast.makeText(this, "\u90ae\u7bb1\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        String wexinStr = weixinEdit.getText().toString();
        if (!TextUtils.isEmpty(wexinStr)) {
            if (!KeyboardUtils.isWechat(weixinEdit.getText().toString())) {
                Toast.makeText(this, "\u5fae\u4fe1\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public void showOptionPicker(String title, final TextView targetView, final String[] showContent, final String[] valueList, final boolean oneWheel) {
        // oneWheel is passed to setSingleChoice; dismissing without a pick leaves the earlier text
        // and jobId unchanged.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(showContent).setSingleChoice(oneWheel).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu dialog, int which) {
                targetView.setText(showContent[which]);
                // The view tag stores the 1-based position as a string, so index 0 becomes "1",
                // while jobId takes the server id from valueList.
                targetView.setTag("" + (which + 1));
                jobId = valueList[which];
            }

            @Override
            public void onDismiss(ShowToUpMenu dialog, boolean cancelled) {

            }
        }).show();

    }

    /**
     * Builds the request from the form fields and the stored uid. companyId and jobId go through
     * Integer.parseInt, so a non-numeric value throws here before any request is sent.
     */
    private void submitPerson() {
        EditPeopleParam param = new EditPeopleParam();
        String uid = PreferUserUtils.getInstance(this).getUid();
        param.setUsername(nameEdit.getText().toString());
        param.setUid(uid);
        param.setEid(Integer.parseInt(companyId));
        param.setTele(phoneEdit.getText().toString());
        param.setJob(Integer.parseInt(jobId));
        param.setWechat(weixinEdit.getText().toString());
        param.setQQ(qqEdit.getText().toString());
        param.setEmail(emailEdit.getText().toString());
        param.setIntroduction(remarkEdit.getText().toString());
        showLoading(false);
        ApiRequest<EditPeopleResult> request = new ApiRequest<>(ApiUrls.addContactUrl, param,
                EditPeopleResult.class,
                null,
                new Response.Listener<EditPeopleResult>() {
                    @Override
                    public void onResponse(EditPeopleResult result) {
                        dismissLoading();
                        if (result != null) {
                            // On ret 1 the returned ctid becomes peopleId, and uploads start only
                            // if it is non-empty; any other ret shows the server message.
                            if (result.getRet() == 1) {//正常返回
                                peopleId = result.getCtid();
                                if (!TextUtils.isEmpty(peopleId)) {
                                    uploadImages();
                                }
                            } else {
                                Toast.makeText(EditPeopleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                MessageUtils.showErrorSnackbar(weixinEdit, "\u7f51\u7edc\u9519\u8bef,\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }
        });
        //添加到请求队列
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 上传图片 peopleid
     */
    private void uploadImages() {
        // The toast appears before the queue is checked. Example: one front and two back images
        // give a queue of 3 (indices 0 to 2); only index 0 starts here, and onUploadResult starts
        // the rest.
        Toast.makeText(this, "\u53d1\u5e03\u6210\u529f,\u5f00\u59cb\u4e0a\u4f20\u56fe\u7247...", Toast.LENGTH_SHORT).show();
        uploadQueue.clear();
        if (frontImages.size() > 0) {
            for (ImageEntity entity : frontImages) {
                uploadQueue.add(entity);
            }
        }
        if (backImages.size() > 0) {
            for (ImageEntity entity : backImages) {
                uploadQueue.add(entity);
            }
        }
        if (uploadQueue.size() > 0) {
            showLoading(false);
            uploadIndex = 0;
            uploadImage(uploadQueue.get(uploadIndex));
        } else {
            Toast.makeText(EditPeopleActivity.this, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传图片
     *
     * @param entity 图片实体
     */
    public void uploadImage(ImageEntity entity) {
        // Sends the compressed copy under a field named by the entity's tag, plus "ctid" set to
        // peopleId, with up to 2 retries.
        final String file = compressImage(entity.getImagePath());
        String tagValue = entity.getTag();
        final com.alexbbb.uploadservice.MultipartUploadRequest uploadRequestBuilder = new com.alexbbb.uploadservice.MultipartUploadRequest(EditPeopleActivity.this, uploadSessionId, AppConstants.contactsUploadUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, "file = " + file);
            MessageUtils.logInfoWithTag(TAG, AppConstants.contactsUploadUrl);
            MessageUtils.logInfoWithTag(TAG, "peopleid = " + peopleId);
        }
        try {
            uploadRequestBuilder.addFileToUpload(file, tagValue).addParameter("ctid", peopleId).setMaxRetries(2).startUpload();
        } catch (Exception exception) {
            // If building or starting the request throws, loading is hidden and a toast is shown,
            // but onUploadResult is never called, so the chain stops at this image.
            dismissLoading();
            Toast.makeText(EditPeopleActivity.this, "\u4f20\u8f93\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
            dismissLoading();
            exception.printStackTrace();
        }
    }

    /**
     * 压缩图片
     *
     * @param imagePath 原图片路径
     * @return 压缩后图片路径
     */
    public String compressImage(String imagePath) {
        // Saves a scaled copy under the cache directory's "upload_files" folder, bounded by the
        // max-width and max-height integer resources, and returns the path that saveScaledImage
        // gives back.
        String saveDir = SystemUtils.getCacheDirPath((Context) this) + File.separator
                + "upload_files";
        return AlbumScanner.saveScaledImage(imagePath, saveDir,
                getResources().getInteger(R.integer.auto_resize_image_max_width),
                getResources().getInteger(R.integer.auto_resize_image_max_height));
    }

    /**
     * 处理图片上传结果，0 为上传出错
     */
    private void onUploadResult(int code) {
        // code 0 stops the chain, and peopleId has already been created, so pressing submit again
        // uploads the current images again rather than creating a new contact.
        if (code == 0) {
            //上传出错
            dismissLoading();
            Toast.makeText(EditPeopleActivity.this, "\u4f20\u8f93\u56fe\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
        } else {
            // Example with a queue of 2: the first success moves the index to 1 and uploads
            // uploadQueue[1]; the second moves it to 2, equal to the size, so the success dialog
            // opens.
            uploadIndex++;
            if (uploadIndex == uploadQueue.size()) {
                showSuccessDialog();
            } else {
                uploadImage(uploadQueue.get(uploadIndex));
            }
        }
    }

    /**
     * 请求成功，显示成功弹框
     */
    private void showSuccessDialog() {
        // setResult(RESULT_OK) reports success to the caller. The dialog cannot be cancelled or
        // closed by touching outside it, so only its dismiss button closes it and finishes the
        // activity.
        dismissLoading();
        Toast.makeText(this, "\u4f20\u8f93\u56fe\u7247\u6210\u529f", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_view, null);
        dialog.setView(view, 0, 0, 0, 0);
        Button dismissBtn = (Button) view.findViewById(R.id.dialog_dismiss);
        TextView message = (TextView) view.findViewById(R.id.dialog_message);
        message.setText("\u6dfb\u52a0\u8054\u7cfb\u4eba\u6210\u529f!");
        dismissBtn.setOnClickListener(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消广播监听
        uploadReceiver.unregister(this);
        // Cancels pending Volley requests tagged with TAG, after the upload receiver is
        // unregistered.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
