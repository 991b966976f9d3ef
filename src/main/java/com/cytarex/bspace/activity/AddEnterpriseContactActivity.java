/*
 * Lets the user add a new enterprise contact or edit an existing one. The form holds a name,
 * landline and mobile numbers, department, job title, a key-decision-maker flag, an email and
 * front and back business-card photos. onCreate reads the intent extras, and a nonzero "id"
 * switches to edit mode: loadContactDetail fetches the record, then refills the form through
 * initViews and fillPhoneFields. A chosen card photo is shown and uploaded at once, and
 * uploadReceiver stores the returned URL in cardFrontUrl or cardBackUrl depending on isCardFace.
 * Submitting first copies and checks the inputs in validateInput, then sends an add or edit
 * request through RequestManager and closes the screen on success.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dordator.core.utils.SystemUtils;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.LinkManAddParam;
import com.cytarex.bspace.http.param.LinkManDoEditParam;
import com.cytarex.bspace.http.param.LinkManEditParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.JobResult;
import com.cytarex.bspace.http.result.LinkManAddResult;
import com.cytarex.bspace.http.result.LinkManEditResult;
import com.cytarex.bspace.http.result.UpLoadFileResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.NumberParser;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.CustomActionBar;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 新增企业联系人界面
 */

public class AddEnterpriseContactActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used as the log tag and as the tag of every Volley request queued here, so onDestroy can
     * cancel all of them with one cancelAll(TAG).
     */
    private static final String TAG = "AddEnterpriseContactActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.title_header_add_enterprise_contact)
    private CustomActionBar actionBar;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.et_add_enterprise_contact_name)
    private EditTextEmotionFilter nameEdit;
    @InjectView(R.id.et_add_enterprise_contact_phone)
    private EditTextEmotionFilter phoneEdit;
    @InjectView(R.id.ll_phone)
    private LinearLayout phoneContainer;
    @InjectView(R.id.tv_enterprice_contact_phone_add)
    private TextView addPhoneButton;
    @InjectView(R.id.et_add_enterprise_contact_mobile)
    private EditTextEmotionFilter mobileEdit;
    @InjectView(R.id.ll_mobile)
    private LinearLayout mobileContainer;
    @InjectView(R.id.tv_enterprice_contact_mobile_add)
    private TextView addMobileButton;
    @InjectView(R.id.tv_enterprise_content_affiliated_enterprise)
    private TextView enterpriseText;
    @InjectView(R.id.et_add_enterprise_contact_department)
    private EditTextEmotionFilter departmentEdit;
    @InjectView(R.id.tv_enterprise_contact_duties_select)
    private TextView dutiesText;
    @InjectView(R.id.belong_key_decision_maker_switch)
    private MultiSlideSwitch decisionMakerSwitch;
    @InjectView(R.id.et_add_enterprise_contact_email)
    private EditTextEmotionFilter emailEdit;
    @InjectView(R.id.cardview_card_face)
    private CardView cardFaceView;
    @InjectView(R.id.iv_enterprise_contact_add_card_face)
    private ImageView cardFaceImage;
    @InjectView(R.id.cardview_card_back)
    private CardView cardBackView;
    @InjectView(R.id.iv_enterprise_contact_add_card_back)
    private ImageView cardBackImage;
    @InjectView(R.id.enterprise_contact_submit)
    private TextView submitButton;

    /**
     * Form values. validateInput copies them from the views, and loadContactDetail copies them
     * from the server. submitAdd, submitEdit and initViews read them.
     */
    private String name;
    /**
     * Rebuilt by collectInputs from phoneContainer's input rows in view order. A blank row
     * contributes "" so list positions line up with the rows.
     */
    private List<String> phones = new ArrayList<>();
    private List<String> mobiles = new ArrayList<>();
    private String department;
    private String enterpriseName;
    private String duties;
    /**
     * 1 means key decision maker and 0 means not. The switch listener in bindListeners maps
     * position 1 to 1 and position 2 to 0.
     */
    private int decisionMaker = 1;
    private String email;
    /**
     * Filled by uploadReceiver after a successful upload or by loadContactDetail in edit mode.
     * Sent as card_front and card_back.
     */
    private String cardFrontUrl;
    private String cardBackUrl;

    /**
     * Which card side is being picked and uploaded. onClick sets it before the picker opens.
     * onActivityResult, uploadNextImage and uploadReceiver read it later, so it decides where the
     * uploaded URL lands.
     */
    private boolean isCardFace = true;
    /**
     * Set to the picker's tag ("imgA" or "imgB") when a menu item is chosen, and cleared to null
     * when the menu is dismissed. It is copied onto the first album-picked entity.
     */
    private String imageTag = "";
    /**
     * Current selection for each card side. It is handed back to the album screen as "myEntities"
     * and replaced by that screen's result, or by one entity from the camera/editor flow.
     */
    private ArrayList<ImageEntity> cardFaceEntities = new ArrayList<>();
    private ArrayList<ImageEntity> cardBackEntities = new ArrayList<>();
    /**
     * Refilled from one side's entity list by uploadNextImage. Only the entry at uploadIndex 0 is
     * passed to uploadImage there.
     */
    private ArrayList<ImageEntity> uploadQueue = new ArrayList<>();
    private int uploadIndex = 0;
    private String peopleId = "";
    private boolean isNew = true;
    /**
     * 1-based switch position derived from decisionMaker in initViews: 1 for value 1, 2 for value
     * 0. Any other value keeps the previous choice.
     */
    private int decisionMakerChoice = 1;
    private AlertDialog dialog;
    /**
     * Server numbers for the contact being edited. fillPhoneFields turns them into rows.
     */
    private List<String> originalPhones = new ArrayList<>();
    private List<String> originalMobiles = new ArrayList<>();
    /**
     * One id per activity instance, used as the upload id of every multipart upload this screen
     * starts.
     */
    private final String requestId = UUID.randomUUID().toString();
    private ArrayList<JobResult.SelectJob> jobList;
    /**
     * Taken from the "id" extra. 0 means a new contact; any other value selects edit mode and is
     * sent as the contact id.
     */
    private int contactId;
    private int enterpriseId;
    /**
     * Id of the selected job. The job menu or the loaded record sets it, and it is sent as post.
     * It stays null if neither has set it.
     */
    private String jobId;
    /**
     * 1dp converted to pixels in readExtras. It is applied to a card view once that card shows an
     * image.
     */
    private int cardElevation;
    private LinkManEditResult editResult;// 编辑接口的对象模型

    /**
     * Handles upload-service broadcasts for uploads started in uploadImage. Success or failure
     * goes through onUploadResult and the loading indicator is dismissed.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver =
            new UploadServiceBroadcastReceiver() {

                @Override
                public void onError(String uploadId, Exception exception) {
                    dismissLoading();
                    MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
                    // Type 0 makes onUploadResult show the "upload failed, please retry" toast.
                    onUploadResult(0);

                }

                @Override
                public void onCompleted(String uploadId, int serverResponseCode,
                        String serverMessage) {
                    MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode + " ,响应信息: "
                            + serverMessage);

                    // The server reply body is parsed here rather than through a Volley request.
                    // Status 1 means the file was stored and getUrl holds its address.
                    UpLoadFileResult uploadResult =
                            JsonUtils.fromJson(serverMessage, UpLoadFileResult.class);//直接本地解析

                    if (uploadResult.getStatus() == 1) {

                        // isCardFace is read when the upload completes, not when it starts. The
                        // URL therefore goes to whichever side is current at that moment.
                        if (isCardFace) {
                            cardFrontUrl = uploadResult.getUrl();
                        } else {
                            cardBackUrl = uploadResult.getUrl();
                        }
                        onUploadResult(1);

                    } else {
                        // A non-1 status shows the server's info text, and the card URL for that
                        // side is left as it was.
                        Toast.makeText(AddEnterpriseContactActivity.this, uploadResult.getInfo(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    dismissLoading();
                }
            };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_enterprise_contact);
        // Registered before any upload can start. onDestroy unregisters it.
        uploadReceiver.register(this);

        // Reads the intent first, because initViews fills the fields from what readExtras sets. In
        // edit mode this first initViews still sees empty fields. loadContactDetail calls
        // initViews again once the data arrives.
        readExtras();
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // Central click handler for every view given this listener in bindListeners.
        switch (v.getId()) {
            case R.id.enterprise_contact_submit:

                submit();

                break;

            case R.id.tv_enterprice_contact_phone_add://点击电话号码的加号,动态添加item

                addPhoneField();

                break;

            case R.id.tv_enterprice_contact_mobile_add://点击手机号码的加号,动态添加item
                addMobileField();
                break;

            case R.id.tv_enterprise_contact_duties_select://职务选择
                loadJobs();
                break;

            case R.id.iv_enterprise_contact_add_card_face://正面名片选择
                // Must be set before the picker opens, because the picker, onActivityResult and
                // the upload receiver all read isCardFace to decide which card side they act on.
                isCardFace = true;
                showImagePicker("imgA");


                break;

            case R.id.iv_enterprise_contact_add_card_back://反面名片选择
                isCardFace = false;
                showImagePicker("imgB");
                break;

            case R.id.common_back_btn_iv://返回键
                finish();
                break;

            default:
                break;
        }
    }


    //提交,先进行校验
    private void submit() {
        if (validateInput()) {
            if (isNew) {
                submitAdd();
            } else {
                submitEdit();
            }
        }
    }

    /**
     * Adds an empty landline row, but only when every current row is filled and the container has
     * fewer than 10 children. The row goes just before the container's last child. It returns the
     * new row's field whether or not the row was inserted.
     */
    private EditTextEmotionFilter addPhoneField() {

        final View phoneItemView = LayoutInflater.from(
                AddEnterpriseContactActivity.this).inflate(
                R.layout.item_add_enterprise_tel, null);
        final EditTextEmotionFilter phone_item_contact_phone =
                (EditTextEmotionFilter) phoneItemView
                        .findViewById(R.id.et_add_enterprise_contact_phone);
        final ImageView phone_item_del_iv =
                (ImageView) phoneItemView.findViewById(R.id.delete_reason_iv);
        phone_item_del_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneContainer.removeView(phoneItemView);
            }
        });

        collectInputs(phoneContainer, phones);

        // collectInputs both refreshes phones and reports whether any row is blank. The refreshed
        // list feeds the copy loop below.
        if (collectInputs(phoneContainer, phones)) {
            if (phoneContainer.getChildCount() < 10) {

                // Index getChildCount()-1 places the new row directly above the last child, which
                // keeps the last child at the bottom.
                phoneContainer.addView(phoneItemView, phoneContainer.getChildCount() - 1);
                // Example: rows holding "1" and "2" give phones ["1","2"]. The new row lands at
                // index 1, the loop writes "1" into index 0 and "2" into the new row, index 2 is
                // left as it was, and phoneEdit is then cleared.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {

                    for (int i = 0; i < phoneContainer.getChildCount(); i++) {
                        if (phoneContainer.getChildAt(i) instanceof RelativeLayout) {
                            RelativeLayout layout = (RelativeLayout) phoneContainer.getChildAt(i);
                            if (layout.getChildAt(0) instanceof EditTextEmotionFilter) {
                                EditTextEmotionFilter editText = (EditTextEmotionFilter) layout.getChildAt(0);
                                if (i < phones.size()) {
                                    editText.setText(phones.get(i));
                                }
                            }
                        }
                    }
                    phoneEdit.setText(null);
                }
            } else {
                Toast.makeText(AddEnterpriseContactActivity.this,
                        "联系电话最多添加10个", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AddEnterpriseContactActivity.this,
                    "电话不能为空", Toast.LENGTH_SHORT).show();
        }
        return phone_item_contact_phone;
    }

    /**
     * Inserts a landline-style row at index 0 of the given container, subject to the same 10-child
     * limit. It returns the row's field even when the limit blocked the insert. fillPhoneFields
     * uses it for both containers.
     */
    private EditTextEmotionFilter addTelItem(final LinearLayout container) {
        final View phoneItemView = LayoutInflater
                .from(AddEnterpriseContactActivity.this).inflate(R.layout.item_add_enterprise_tel, null);
        final ImageView phone_item_del_iv = (ImageView) phoneItemView
                .findViewById(R.id.delete_reason_iv);
        phone_item_del_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                container.removeView(phoneItemView);

            }
        });

        if (container.getChildCount() < 10) {
            // Because each row goes to index 0, rows added one after another end up in reverse
            // order of insertion.
            container.addView(phoneItemView, 0);
        } else {
            Toast.makeText(AddEnterpriseContactActivity.this,
                    "联系电话最多添加10个", Toast.LENGTH_SHORT).show();
        }
        return (EditTextEmotionFilter) phoneItemView
                .findViewById(R.id.et_add_enterprise_contact_phone);
    }

    /**
     * Mobile counterpart of addPhoneField. It also requires every collected number to pass
     * KeyboardUtils.isMobileNumber; the first failure shows a toast and returns before any row is
     * added.
     */
    private EditTextEmotionFilter addMobileField() {
        final View mobileItemView = LayoutInflater.from(
                AddEnterpriseContactActivity.this).inflate(
                R.layout.item_add_enterprise_tel, null);
        final EditTextEmotionFilter mobile_item_edit =
                (EditTextEmotionFilter) mobileItemView
                        .findViewById(R.id.et_add_enterprise_contact_phone);
        final ImageView mobile_item_del_iv =
                (ImageView) mobileItemView.findViewById(R.id.delete_reason_iv);
        mobile_item_del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileContainer.removeView(mobileItemView);
            }
        });

        collectInputs(mobileContainer, mobiles);

        if (collectInputs(mobileContainer, mobiles)) {
            for (String number : mobiles) {
                if (!KeyboardUtils.isMobileNumber(number)) {
                    Toast.makeText(
                            AddEnterpriseContactActivity.this,
                            "手机号码格式不正确",
                            Toast.LENGTH_SHORT).show();

                    return mobile_item_edit;
                }
            }

            if (mobileContainer.getChildCount() < 10) {
                mobileContainer.addView(mobileItemView, mobileContainer.getChildCount() - 1);
                if (!TextUtils.isEmpty(mobileEdit.getText().toString())) {

                    for (int i = 0; i < mobileContainer.getChildCount(); i++) {
                        if (mobileContainer.getChildAt(i) instanceof RelativeLayout) {
                            RelativeLayout layout = (RelativeLayout) mobileContainer.getChildAt(i);
                            if (layout.getChildAt(0) instanceof EditTextEmotionFilter) {
                                EditTextEmotionFilter editText = (EditTextEmotionFilter) layout.getChildAt(0);
                                if (i < mobiles.size()) {
                                    editText.setText(mobiles.get(i));
                                }
                            }
                        }
                    }
                    mobileEdit.setText(null);
                }
            } else {
                Toast.makeText(AddEnterpriseContactActivity.this,
                        "手机号码最多添加10个", Toast.LENGTH_SHORT).show();
            }

        } else {
                    Toast.makeText(AddEnterpriseContactActivity.this,
                            "手机号不能为空", Toast.LENGTH_SHORT).show();
        }

        return mobile_item_edit;
    }

    /**
     * 收集联系电话或者手机
     */
    private boolean collectInputs(LinearLayout layout, List<String> collections) {
        collections.clear();
        boolean isOk = true;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout child = (RelativeLayout) layout.getChildAt(i);
                if (child.getChildAt(0) instanceof EditTextEmotionFilter) {

                    EditTextEmotionFilter editText = (EditTextEmotionFilter) child.getChildAt(0);
                    if (TextUtils.isEmpty(editText.getText())) {
                        isOk = false;
                        collections.add("");
                    } else {
                        collections.add(editText.getText().toString());
                    }
                }
            }
        }
        return isOk;
    }


    /**
     * Fetches the job list each time the duty field is tapped and opens a single-choice menu with
     * the result.
     */
    private void loadJobs() {
        BaseParam param = new BaseParam();

        showLoading(false);

        ApiRequest<JobResult> request = new ApiRequest<>(
                ApiUrls.linkManJobListUrl, param, JobResult.class,
                null, new Response.Listener<JobResult>() {

            @Override
            public void onResponse(JobResult response) {
                dismissLoading();
                // A null response only dismisses the loading indicator, with no message. A
                // response without a body shows its msg.
                if (response != null) {

                    if (response.getBody() != null) {
                        try {
                            jobList = response.getBody();
                            List<String> name = new ArrayList<>();
                            List<String> id = new ArrayList<>();
                            for (JobResult.SelectJob selectJob : jobList) {
                                name.add(selectJob.getJobName());
                                id.add(selectJob.getId());
                            }

                            // Names and ids are built in the same server order, so a menu index
                            // picks the matching id in showJobMenu.
                            String[] jobName = name.toArray(new String[jobList.size()]);
                            String[] jobsId = id.toArray(new String[jobList.size()]);

                            showJobMenu("选择职务",
                                    dutiesText, jobName, jobsId, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(AddEnterpriseContactActivity.this, response.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                // A network or parse failure is only logged after the loading indicator is
                // dismissed.
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * On selection, the chosen name is written to textView, the 1-based position is stored as a
     * string tag (which 0 gives "1"), and jobId takes values[which].
     */
    public void showJobMenu(String title, final TextView textView, final String[] items,
            final String[] values,
            boolean singleChoice) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items).setSingleChoice(singleChoice)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean hasSelected) {

                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int which) {

                        textView.setText(items[which]);
                        textView.setTag((which + 1) + "");
                        jobId = values[which];
                    }
                }).show();
    }

    public void showImagePicker(String tag) {
        showImageSourceMenu(tag);
    }

    /**
     * Item 0 opens EditImageActivity with "no_clip_image" true, request code 21. Item 1 opens
     * CustomAlbumActivity with "demand" 1: request 25 for the front side, 26 for the back. Item 2
     * does nothing beyond setting imageTag.
     */
    public void showImageSourceMenu(final String tag) {
        final String[] items = new String[]{"拍照", "从相册选择", "取消"};

        ShowToUpMenu
                .createBuilder(this, getSupportFragmentManager())
                .setTitle("选择功能")
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean hasSelected) {
                        imageTag = null;
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int which) {
                        imageTag = tag;
                        Intent intent;
                        switch (which) {
                            case 0:
                                intent = new Intent(AddEnterpriseContactActivity.this,
                                        EditImageActivity.class);
                                intent.putExtra("no_clip_image", true);
                                startActivityForResult(intent, 21);
                                break;
                            case 1://从相册选择
                                intent = new Intent(AddEnterpriseContactActivity.this,
                                        CustomAlbumActivity.class);
                                intent.putExtra("demand", 1);
                                // The previous selection for the current side is passed along so
                                // the album screen receives what was picked before.
                                if (isCardFace) {
                                    if (cardFaceEntities != null) {
                                        intent.putExtra("myEntities", cardFaceEntities);
                                    }
                                    startActivityForResult(intent, 25);
                                } else {
                                    if (cardBackEntities != null) {
                                        intent.putExtra("myEntities", cardBackEntities);
                                    }
                                    startActivityForResult(intent, 26);
                                }
                                break;
                            default:
                                break;
                        }

                    }
                }).show();
    }

    //输入校验
    private boolean validateInput() {

        name = nameEdit.getText().toString();
        // The boolean result is not checked here, so blank landline rows pass validation and reach
        // the request as "" entries.
        collectInputs(phoneContainer, phones);
        duties = dutiesText.getText().toString();
        department = departmentEdit.getText().toString();
        // "请选择" is the placeholder shown when no job is chosen, and here it counts as no duty.
        if ("请选择".equals(duties)) {
            duties = "";
        }
        email = emailEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(AddEnterpriseContactActivity.this, "姓名不能为空",
                    Toast.LENGTH_SHORT).show();

            return false;
        } else if (name.length() < 2 || name.length() > 10) {
            Toast.makeText(AddEnterpriseContactActivity.this,
                    "请把姓名控制在2-10字", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (collectInputs(mobileContainer, mobiles)) {
            for (String number : mobiles) {
                if (!KeyboardUtils.isMobileNumber(number)) {
                    Toast.makeText(AddEnterpriseContactActivity.this, "手机号码格式不正确",
                            Toast.LENGTH_SHORT).show();

                    return false;
                }
            }

            if (!TextUtils.isEmpty(emailEdit.getText().toString())
                    && !KeyboardUtils.isEmail(emailEdit.getText().toString())) {
                Toast.makeText(AddEnterpriseContactActivity.this, "邮箱格式不正确",
                        Toast.LENGTH_SHORT).show();
                return false;

            }
        } else {
            Toast.makeText(AddEnterpriseContactActivity.this, "手机号码不能为空",
                    Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;

    }

    /**
     * Builds the add request from the fields validateInput just filled, plus enterpriseId from the
     * intent.
     */
    private void submitAdd() {
        LinkManAddParam param = new LinkManAddParam();
        param.setName(name);
        param.setQy_id(enterpriseId);
        param.setPhone(phones);
        param.setMobile(mobiles);
        param.setPost(jobId);
        param.setDecision_maker(decisionMaker);
        param.setDepartment(department);
        param.setEmail(email);
        param.setCard_front(cardFrontUrl);
        param.setCard_back(cardBackUrl);

        showLoading(true);

        ApiRequest<LinkManAddResult> request = new ApiRequest<>(
                ApiUrls.linkManAddUrl, param, LinkManAddResult.class,
                null, new Response.Listener<LinkManAddResult>() {

            @Override
            public void onResponse(LinkManAddResult result) {
                dismissLoading();
                // Only ret 1 counts as success. Any other ret is only logged, so the user stays on
                // the form without a message.
                if (result.getRet() == 1) {

                    onSaveSuccess();
                } else {
                    MessageUtils.logInfoWithTag(TAG, result.getMsg());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, error.getMessage());
            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * Same payload as submitAdd except that it carries contactId instead of an enterprise id, and
     * it posts to the edit endpoint.
     */
    private void submitEdit() {

        LinkManDoEditParam param = new LinkManDoEditParam();
        param.setName(name);
        param.setPhone(phones);
        param.setMobile(mobiles);
        param.setDepartment(department);
        param.setPost(jobId);
        param.setDecision_maker(decisionMaker);
        param.setEmail(email);
        param.setCard_front(cardFrontUrl);
        param.setCard_back(cardBackUrl);
        param.setId(contactId);

        showLoading(true);

        ApiRequest<BaseResult> request = new ApiRequest<>(
                ApiUrls.linkManDoEditUrl, param, BaseResult.class,
                null, new Response.Listener<BaseResult>() {

            @Override
            public void onResponse(BaseResult response) {
                dismissLoading();
                if (response.getRet() == 1) {

                    onSaveSuccess();
                } else {
                    MessageUtils.logInfoWithTag(TAG, response.getMsg());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, error.getMessage());
            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * Pushes field values into the views. onCreate calls it, and loadContactDetail calls it again
     * once the record arrives.
     */
    private void initViews() {
        nameEdit.setText(name);
        departmentEdit.setText(department);
        enterpriseText.setText(enterpriseName);

        emailEdit.setText(email);

        if (decisionMaker == 1) {
            decisionMakerChoice = 1;
        } else if (decisionMaker == 0) {
            decisionMakerChoice = 2;
        }

        decisionMakerSwitch.setDefaultChkNumber(decisionMakerChoice);
        // Sets up a two-position switch labelled "是" and "否", matching the 1 and 2 positions
        // mapped in bindListeners.
        decisionMakerSwitch.configure(2, 83, 220, "是", "", "否");

        // In edit mode the duty text is shown and both card images load from their server URLs.
        // Glide falls back to the default picture when loading fails, for example when the URL is
        // missing.
        if (!isNew) {
            dutiesText.setText(duties);
            Glide.with(this)
                    .load(KeyboardUtils.getImageUrl(cardFrontUrl))
                    .error(R.mipmap.details_default_pic)
                    .into(cardFaceImage);

            Glide.with(this)
                    .load(KeyboardUtils.getImageUrl(cardBackUrl))
                    .error(R.mipmap.details_default_pic)
                    .into(cardBackImage);
            cardBackView.setCardElevation(cardElevation);
            cardFaceView.setCardElevation(cardElevation);
        }

    }

    /**
     * Attaches this activity as the click listener for every control handled in onClick, plus
     * focus listeners on the text fields and the decision-maker switch callback.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(new HintFocusListener());
        addPhoneButton.setOnClickListener(this);

        mobileEdit.setOnFocusChangeListener(new HintFocusListener());
        phoneEdit.setOnFocusChangeListener(new HintFocusListener());
        addMobileButton.setOnClickListener(this);

        dutiesText.setOnClickListener(this);

        emailEdit.setOnFocusChangeListener(new HintFocusListener());
        cardFaceImage.setOnClickListener(this);
        cardBackImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        decisionMakerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int currentIndex) {
                switch (currentIndex) {
                    case 1:
                        decisionMaker = 1;
                        break;

                    // Any position other than 1 or 2 leaves decisionMaker unchanged.
                    case 2:
                        decisionMaker = 0;
                }
            }
        });
    }

    private void readExtras() {
        // Computed here because initViews, called right after readExtras in onCreate, already
        // applies it in edit mode.
        cardElevation = ViewUtil.dpToPxTruncated(this, 1);
        Intent intent = getIntent();
        contactId = intent.getIntExtra("id", 0);
        // The enterprise id arrives as a string extra and is converted with NumberParser.
        enterpriseId = NumberParser.parseInt(intent.getStringExtra("enterprise_id"));
        enterpriseName = intent.getStringExtra("enterprise_name");

        // A nonzero id means edit mode. The detail request is asynchronous, so its data arrives
        // after onCreate has returned.
        if (contactId != 0) {
            isNew = false;
            titleText.setText("编辑企业联系人");
            loadContactDetail();
        }

    }

    /**
     * Fetches the contact being edited. With ret 1 it overwrites the form fields and both number
     * lists from the body, then rebuilds the views.
     */
    private void loadContactDetail() {
        LinkManEditParam param = new LinkManEditParam();
        param.setId(contactId);
        showLoading(true);
        ApiRequest<LinkManEditResult> request = new ApiRequest<>(
                ApiUrls.linkManEditUrl, param, LinkManEditResult.class,
                null, new Response.Listener<LinkManEditResult>() {
            @Override
            public void onResponse(LinkManEditResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    editResult = result;
                    name = result.getBody().getName();

                    phones = result.getBody().getPhone();
                    mobiles = result.getBody().getMobile();
                    originalPhones = result.getBody().getPhone();
                    originalMobiles = result.getBody().getMobile();
                    department = result.getBody().getDepartment();
                    enterpriseName = result.getBody().getEnter_name();
                    duties = result.getBody().getJobName();
                    jobId = result.getBody().getPost();
                    decisionMaker = result.getBody().getDecision_maker();
                    email = result.getBody().getEmail();
                    cardFrontUrl = result.getBody().getCard_front();
                    cardBackUrl = result.getBody().getCard_back();

                    // An empty job name becomes the placeholder, which validateInput later turns
                    // back into "".
                    if (TextUtils.isEmpty(duties)) {
                        duties = "请选择";
                    }

                    initViews();

                    // Runs after initViews so the number rows are added to views that are already
                    // set up.
                    fillPhoneFields();
                } else {
                    MessageUtils.logInfoWithTag(TAG, result.getMsg());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, error.getMessage());
            }
        });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * All numbers except the last become new rows through addTelItem. The last one goes into the
     * fixed phoneEdit or mobileEdit field. Example: ["a","b","c"] adds "a" and then "b" at index
     * 0, giving rows b, a above the existing children, and sets phoneEdit to "c".
     */
    private void fillPhoneFields() {
        for (int i = 0; i < originalPhones.size() - 1; i++) {
            EditTextEmotionFilter editText = addTelItem(phoneContainer);
            editText.setText(originalPhones.get(i));
        }

        for (int i = 0; i < originalMobiles.size() - 1; i++) {
            EditTextEmotionFilter editText = addTelItem(mobileContainer);
            editText.setText(originalMobiles.get(i));
        }

        if (originalPhones.size() > 0) {
            phoneEdit.setText(originalPhones.get(originalPhones.size() - 1).toString());
        }
        if (originalMobiles.size() > 0) {
            mobileEdit.setText(originalMobiles.get(originalMobiles.size() - 1).toString());
        }
    }


    /**
     * Copies the current side's entities into uploadQueue and starts the upload of the first one,
     * with the loading indicator shown. If the side has no entities, only a toast is shown.
     */
    private void uploadNextImage() {
        uploadQueue.clear();
        if (isCardFace) {
            if (cardFaceEntities.size() > 0) {//正面名片
                for (ImageEntity entity : cardFaceEntities) {
                    uploadQueue.add(entity);
                }
            }
        } else {
            if (cardBackEntities.size() > 0) {//反面名片
                for (ImageEntity entity : cardBackEntities) {
                    uploadQueue.add(entity);
                }
            }
        }
        if (uploadQueue.size() > 0) {
            showLoading(false);
            uploadIndex = 0;
            uploadImage(uploadQueue.get(uploadIndex));

        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts an asynchronous multipart upload of entity.getImagePath() under form field "file" to
     * AppConstants.projectUploadUrl, with up to 2 retries. uploadReceiver receives the outcome.
     */
    public void uploadImage(ImageEntity entity) {
        String imagesPath = resizeImage(entity.getImagePath());
        String imagesClickName = entity.getClickImageName();
        com.alexbbb.uploadservice.MultipartUploadRequest uploadRequest = new com.alexbbb.uploadservice.MultipartUploadRequest(this, requestId,
                AppConstants.projectUploadUrl);

        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, "file = " + imagesPath);
            MessageUtils.logInfoWithTag(TAG, AppConstants.projectUploadUrl);
            MessageUtils.logInfoWithTag(TAG, "peopleid = " + peopleId);
        }
        // Errors thrown while building or starting the upload are handled here. Errors during the
        // transfer arrive at uploadReceiver.onError.
        try {
            uploadRequest.addFileToUpload(entity.getImagePath(), "file")
                    .setMaxRetries(2)
                    .startUpload();
        } catch (Exception e) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * Asks AlbumScanner to write a scaled copy into the cache "upload_files" folder, bounded by
     * the max width and height integer resources, and returns the path it reports.
     */
    public String resizeImage(String imagePath) {
       return AlbumScanner.saveScaledImage(imagePath,
                SystemUtils.getCacheDirPath((Context) this) + File.separator + "upload_files",
                getResources().getInteger(R.integer.auto_resize_image_max_width),
                getResources().getInteger(R.integer.auto_resize_image_max_height));
    }

    /**
     * Type 0 means the upload failed and shows the retry toast. Any other type is only logged as
     * success.
     */
    private void onUploadResult(int type) {
        if (type == 0) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        } else {
            MessageUtils.logInfoWithTag(TAG, "上传成功");
        }
    }

    /**
     * A new contact posts FilterEvent and ShareEvent, an edit posts ListRefreshEvent, and in both
     * cases the screen is closed.
     */
    private void onSaveSuccess() {
        dismissLoading();
        if (isNew) {
            Toast.makeText(this, "添加联系人成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new Events.FilterEvent());
            EventBus.getDefault().post(new Events.ShareEvent());
        } else {
            Toast.makeText(this, "修改联系人成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new Events.ListRefreshEvent());
        }
        finish();
    }


    /**
     * Codes 25 and 26 are the front and back album results. Code 21 is the camera/editor result,
     * which uses isCardFace to pick a side because both sides share that code. Each accepted
     * result shows the image, raises the card and uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageEntity> imgEntity;
        if (requestCode == 25 && resultCode == RESULT_OK) {//正面名片
            if (cardFaceEntities != null && cardFaceEntities.size() > 0) {
                cardFaceEntities.remove(0);
            }
            // The album screen returns the full selection under "myEntities", which replaces this
            // side's list. Only its first entry is tagged, shown and used.
            cardFaceEntities = (ArrayList<ImageEntity>) data
                    .getSerializableExtra("myEntities");

            if (cardFaceEntities != null && cardFaceEntities.size() > 0) {
                ImageEntity entity = cardFaceEntities.get(0);
                entity.setClickImageName(imageTag);

                Glide.with(this)
                        .load(entity.getImagePath())
                        .error(R.mipmap.details_default_pic)
                        .into(cardFaceImage);
                cardFaceView.setCardElevation(cardElevation);

                uploadNextImage();

            }
        } else if (requestCode == 26 && resultCode == RESULT_OK) {//反面名片

            if (cardBackEntities != null && cardBackEntities.size() > 0) {
                cardBackEntities.remove(0);
            }

            cardBackEntities = (ArrayList<ImageEntity>) data
                    .getSerializableExtra("myEntities");

            if (cardBackEntities != null && cardBackEntities.size() > 0) {
                ImageEntity entity = cardBackEntities.get(0);
                entity.setClickImageName(imageTag);

                Glide.with(this)
                        .load(entity.getImagePath())
                        .error(R.mipmap.details_default_pic)
                        .into(cardBackImage);
                cardBackView.setCardElevation(cardElevation);
                uploadNextImage();

            }
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // The editor returns its images under "edited_image_list". Each one is turned into a
            // fresh entity tagged "imgA" or "imgB".
            imgEntity = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            if (isCardFace) {//正面名片
                if (imgEntity != null) {
                    for (ImageEntity entity : imgEntity) {
                        ImageEntity imageEntity = new ImageEntity();
                        imageEntity.setImagePath(entity.getImagePath());
                        imageEntity.setClickImageName("imgA");

                        Glide.with(this)
                                .load(imageEntity.getImagePath())
                                .error(R.mipmap.details_default_pic)
                                .into(
                                        cardFaceImage);
                        cardFaceView.setCardElevation(cardElevation);

                        // Each iteration replaces the list with a single entity and starts its
                        // upload, so after several images the last one is what the list holds.
                        cardFaceEntities.clear();
                        cardFaceEntities.add(imageEntity);
                        uploadNextImage();
                    }
                }

            } else {//反面名片
                if (imgEntity != null) {
                    for (ImageEntity entity : imgEntity) {
                        ImageEntity imageEntity = new ImageEntity();
                        imageEntity.setImagePath(entity.getImagePath());
                        imageEntity.setClickImageName("imgB");

                        Glide.with(this)
                                .load(imageEntity.getImagePath())
                                .error(R.mipmap.details_default_pic)
                                .into(
                                        cardBackImage);
                        cardBackView.setCardElevation(cardElevation);

                        cardBackEntities.clear();
                        cardBackEntities.add(imageEntity);
                        uploadNextImage();
                    }
                }
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate.
        uploadReceiver.unregister(this);

        // Cancelling by TAG stops Volley from delivering pending responses to this closed screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
