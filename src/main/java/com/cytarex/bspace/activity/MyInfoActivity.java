/*
 * Shows and edits the signed-in user's profile: avatar, real name, sex, area tags, active tags and
 * phone. Views are filled from values cached in PreferUserUtils, then filled again when the
 * profile request returns and its body has been saved back into those preferences. Edits are sent
 * one field at a time through postChangeInfo, whose callback updates a view only when the server
 * answers ret 1, and each such success posts a CallEvent on the EventBus. An avatar change runs
 * through a chain of activity results (album then editor, or the camera editor directly) that
 * leaves the image in imageList, uploads it as a multipart request, and lets the registered upload
 * receiver show the outcome. When the isPerfectInfo extra is 1, which is also the default, the
 * screen shows a submit button, hides the action bar's left item and turns the back key into a
 * press-twice gesture that leaves for the home screen.
 */
package com.cytarex.bspace.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ChangeInformParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CompleteInformationResult;
import com.cytarex.bspace.http.result.MeResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.ActivityStackManager2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.CustomActionBar;
import com.cytarex.bspace.view.FlowLayout;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * 个人信息
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and also as the Volley tag of the profile request sent by fetchUserInfo.
     */
    private static final String TAG = "MyConsultantInfoActivity";
    /**
     * Its left item is hidden while perfectInfoFlag is 1 and shown for any other value.
     */
    @InjectView(value = R.id.title_header_release_industry)
    private CustomActionBar actionBar;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    /**
     * Shown only when perfectInfoFlag is 1; a click sends the completion request in submitInfo.
     */
    @InjectView(value = R.id.btn_submit)
    LinearLayout btnSubmit;
    /**
     * Shown and hidden together with btnSubmit.
     */
    @InjectView(value = R.id.kindly_reminder)
    LinearLayout kindlyReminder;

    /**
     * A click opens the avatar menu; fillUserInfo sets whether it is clickable from the
     * avatar-editable preference.
     */
    @InjectView(value = R.id.modify_img_rl)
    private RelativeLayout modifyImageLayout;
    /**
     * Loaded by URL from the cached face address through Volley's image loader, and replaced by a
     * locally decoded bitmap after a successful upload.
     */
    @InjectView(value = R.id.tip_head)
    private CircleImageView headImage;

    /**
     * A click opens InputActivity for the real name under request code 1000.
     */
    @InjectView(value = R.id.name_rl)
    private RelativeLayout nameLayout;
    @InjectView(value = R.id.tip_name_title)
    private TextView nameTitle;
    @InjectView(value = R.id.tip_name_tv)
    private TextView nameText;

    /**
     * A click opens a two-item man/woman menu whose chosen label is sent as the sex value.
     */
    @InjectView(value = R.id.sex_rl)
    private RelativeLayout sexLayout;

    @InjectView(value = R.id.tip_sex_tv)
    private TextView sexText;

    /**
     * Visible in both layouts; a click opens the city list only for users who are not verified.
     */
    @InjectView(value = R.id.select_zone_ll)
    private LinearLayout zoneLayout;
    /**
     * Holds one tag view per comma-separated part of the stored region or of a newly chosen area
     * name.
     */
    @InjectView(value = R.id.region_content)
    private FlowLayout regionContent;

    /**
     * Visible only for verified users.
     */
    @InjectView(value = R.id.select_city_ll)
    private LinearLayout cityLayout;

    /**
     * Holds one tag view per comma-separated entry of the active tags preference.
     */
    @InjectView(value = R.id.active_content)
    private FlowLayout activeContent;

    @InjectView(value = R.id.tip_phone_tv)
    private TextView phoneText;

    /**
     * Visible only for users who are not verified; a click opens an account or bank-card screen
     * depending on the account type.
     */
    @InjectView(value = R.id.account_rl)
    private RelativeLayout accountLayout;

    /**
     * Visible when the avatar may be edited; otherwise INVISIBLE rather than GONE, so the row
     * keeps its layout.
     */
    @InjectView(value = R.id.arrow)
    private ImageView arrow;

    /**
     * Scaled preview of the chosen avatar, decoded 57dp square before each upload.
     */
    private Bitmap avatarBitmap;
    /**
     * Created by uploadAvatar just before the upload starts, and dismissed by the upload receiver
     * callbacks or by the exception path in uploadAvatar.
     */
    private ProgressDialog progressDialog2; // 上传图片等待框

    /**
     * Read from the isPerfectInfo extra with default 1; 1 shows the submit button and reminder,
     * hides the action bar's left item and routes the back key to handleBackPress.
     */
    private int perfectInfoFlag;// 是否已完善信息标识符
    /**
     * Loaded from preferences in fillUserInfo; activeTags is what gets split into the active tag
     * views.
     */
    private String activeTags, tagsExtra;

    /**
     * The launching intent, kept by fillUserInfo where the isPerfectInfo extra is read.
     */
    private Intent intent;

    /**
     * Images returned by the album and editor screens; onActivityResult replaces the contents each
     * time, and the upload receiver reads element 0 after a successful upload, so the list must
     * still hold the uploaded image when the upload finishes.
     */
    private ArrayList<ImageEntity> imageList = new ArrayList<>();

    /**
     * 头像菜单点击监听
     */
    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {

        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int itemPosition) {
            // Positions follow the item order built in showAvatarMenu: 0 takes a picture, 1 picks
            // one from the album, and 2 (cancel) matches no case, so nothing is started.
            switch (itemPosition) {
                case 0:
                    // 拍照
                    Intent intent = new Intent(MyInfoActivity.this, EditImageActivity.class);
                    // Shape "1" is also passed when an album image goes to the editor, so both
                    // avatar paths use the same editor shape; this result arrives under request
                    // code 21.
                    intent.putExtra("shape", "1");
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    // 选择照片
                    Intent in = new Intent(MyInfoActivity.this, CustomAlbumActivity.class);
                    // The album result returns under request code 9, where the chosen entities are
                    // forwarded to the editor.
                    in.putExtra("demand", 1);
                    startActivityForResult(in, 9); // 选择一张图，并裁剪
                    break;
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so upload results reach this activity
     * only while it exists.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver =
            new UploadServiceBroadcastReceiver() {
                @Override
                public void onError(String uploadId, Exception exception) {
                    // Logs the failure, dismisses the wait dialog opened by uploadAvatar, then
                    // shows the upload error and logs the exception's cause.
                    MessageUtils.logErrorWithTag(TAG, exception.getLocalizedMessage());
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    Toast.makeText(MyInfoActivity.this, R.string.upload_error, Toast.LENGTH_SHORT).show();
                    MessageUtils.logErrorWithTag(TAG, "上传失败原因: " + exception.getCause());
                }

                @Override
                public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
                    MessageUtils.logErrorWithTag(TAG, "" + serverResponseCode + serverResponseMessage);
                    if (progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                    }
                    // The server body is parsed as a BaseResult; ret 1 means the face was
                    // accepted, and any other value shows the server's msg.
                    BaseResult baseResult = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
                    if (baseResult.getRet() == 1) {
                        Toast.makeText(MyInfoActivity.this, R.string.upload_pic_success,
                                Toast.LENGTH_SHORT).show();
                        // Shows the new avatar by decoding the edited file of imageList element 0,
                        // then posts CallEvent so EventBus listeners can react to the profile
                        // change.
                        Bitmap alterBitmap = BitmapFactory.decodeFile(imageList.get(0).getEditedImageFile());
                        headImage.setImageBitmap(alterBitmap);
                        EventBus.getDefault().post(new Events.CallEvent());
                    } else {
                        Toast.makeText(MyInfoActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };

    /**
     * Registers the upload receiver and the FilterTextEvent subscription before any request goes
     * out, starts the profile request, and right away fills the views from cached preferences; the
     * request's response fills them again. Listeners are bound after the first fill, and the
     * verified flag picks which rows show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        uploadReceiver.register(this);
        // Subscribes only to FilterTextEvent, delivered to onEvent; onDestroy removes this same
        // subscription.
        EventBus.getDefault().register(this, Events.FilterTextEvent.class, new Class[0]);
        fetchUserInfo();
        fillUserInfo();
        bindClickListeners();
        if (PreferUserUtils.getInstance(this).isVerified()) {
            showVerifiedLayout();
        } else {
            showIncompleteLayout();
        }
    }

    /**
     * Verified users see the city and area rows; the account row is hidden.
     */
    void showVerifiedLayout() {
        cityLayout.setVisibility(View.VISIBLE);
        zoneLayout.setVisibility(View.VISIBLE);
        accountLayout.setVisibility(View.GONE);
    }

    /**
     * Unverified users see the area and account rows but not the city row.
     */
    void showIncompleteLayout() {
        cityLayout.setVisibility(View.GONE);
        zoneLayout.setVisibility(View.VISIBLE);
        accountLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is gone.
        uploadReceiver.unregister(this);
        EventBus.getDefault().unregister(this, new Class[]{Events.FilterTextEvent.class});
    }

    /**
     * Reads each displayed value from PreferUserUtils, so it can run both before and after
     * saveUserInfo writes the server response; running it again clears and rebuilds the tag views
     * rather than appending to them.
     */
    private void fillUserInfo() {
        activeTags = PreferUserUtils.getInstance(this).getActiveTags();
        tagsExtra = PreferUserUtils.getInstance(this).getExtraTags();

        intent = getIntent();
        // A missing extra yields 1, which puts the screen in its profile-completion mode.
        perfectInfoFlag = intent.getIntExtra("isPerfectInfo", 1);
        com.android.volley.toolbox.ImageLoader imageLoader = RequestManager.getInstance()
                .getImageLoader();
        // 用户头像
        headImage.setDefaultImageResId(R.mipmap.login_avatar);
        headImage.setErrorImageResId(R.mipmap.login_avatar);
        // The login avatar placeholder is shown while the image loads and when loading fails.
        headImage.setImageUrl(PreferUserUtils.getInstance(this).getFace(), imageLoader);
        // 用户姓名
        String name = PreferUserUtils.getInstance(this).getTruename();
        // An empty or null name shows as an empty field.
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        } else {
            nameText.setText("");
        }
        // 是否完善信息
        if (perfectInfoFlag == 1) {
            actionBar.setMLeftIsHidden(true);
            btnSubmit.setVisibility(View.VISIBLE);
            kindlyReminder.setVisibility(View.VISIBLE);
        } else {
            actionBar.setMLeftIsHidden(false);
            btnSubmit.setVisibility(View.GONE);
            kindlyReminder.setVisibility(View.GONE);
        }
        // 手机号码
        String phone = PreferUserUtils.getInstance(this).getMobile();
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
        } else {
            phoneText.setText("");
        }

        // 所在区域
        String region = PreferUserUtils.getInstance(this).getRegion();
        if (TextUtils.isEmpty(region)) {
            regionContent.setVisibility(View.GONE);
        } else {
            regionContent.setVisibility(View.VISIBLE);
            // A region of "A,B" gives two tags, A and B; a region without a comma becomes a
            // one-element array holding the whole string. String.split drops trailing empty parts,
            // so "A,B," also gives two tags.
            String[] regionStrings = {""};
            if (region.contains(",")) {
                regionStrings = region.split(",");
            } else {
                regionStrings[0] = region;
            }
            // Clearing first keeps the insert positions 0 to n-1 valid and stops a second fill
            // from duplicating tags.
            regionContent.removeAllViews();
            for (int i = 0; i < regionStrings.length; i++) {
                // A null layout makes addTagView insert into regionContent.
                addTagView(null, regionStrings[i], i);
            }
        }

        activeTags = PreferUserUtils.getInstance(this).getActiveTags();
        if (TextUtils.isEmpty(activeTags)) {
            activeContent.setVisibility(View.GONE);
        } else {
            activeContent.setVisibility(View.VISIBLE);
            // Split the same way as the region: "A,B" gives two tags, a string without a comma
            // gives one.
            String[] activeArr = {""};
            if (activeTags.contains(",")) {
                activeArr = activeTags.split(",");
            } else {
                activeArr[0] = activeTags;
            }
            // Cleared for the same reason as regionContent, since fetchUserInfo's response calls
            // this method a second time.
            activeContent.removeAllViews();
            for (int i = 0; i < activeArr.length; i++) {
                addTagView(activeContent, activeArr[i], i);
            }
        }

        // 性别
        String sex = PreferUserUtils.getInstance(this).getSex();
        if (TextUtils.isEmpty(sex)) {
            sexText.setText("");
        } else {
            sexText.setText(sex);
        }

        // 是否允许修改头像
        if ("1".equals(PreferUserUtils.getInstance(this).getAvatarEditable())) {
            arrow.setVisibility(View.VISIBLE);
            modifyImageLayout.setClickable(true);
        } else {
            arrow.setVisibility(View.INVISIBLE);
            modifyImageLayout.setClickable(false);
        }
    }

    /**
     * Each listener routes back to onClick through DebouncedClickListener; all eight views share
     * this activity as their target.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        modifyImageLayout.setOnClickListener(new DebouncedClickListener(this));

        nameLayout.setOnClickListener(new DebouncedClickListener(this));

        sexLayout.setOnClickListener(new DebouncedClickListener(this));

        zoneLayout.setOnClickListener(new DebouncedClickListener(this));

        cityLayout.setOnClickListener(new DebouncedClickListener(this));

        accountLayout.setOnClickListener(new DebouncedClickListener(this));

        btnSubmit.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 创建textview
     */
    public void addTagView(@Nullable FlowLayout flowLayout, String name, int position) {
        // Builds a 12sp centered tag with the domain background and inserts it at position;
        // position is used as the child index, so callers add 0, 1, 2 and so on in order into an
        // emptied layout.
        TextView textView = new TextView(this);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.activity_shape_domain);
        textView.setTextColor(Color.parseColor("#849aae"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 12dp on top and 5dp on the right are converted to pixels so spacing scales
        // with screen density.
        lp.setMargins(0, DisplayUtils.dpToPx(this, 12f), DisplayUtils.dpToPx(this, 5f), 0);
        if (flowLayout == null) {
            regionContent.addView(textView, position, lp);
        } else {
            flowLayout.addView(textView, position, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the switch picks an action.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {

            //返回
            case R.id.common_back_btn_iv:
                finish();
                break;
            // 提交按钮
            case R.id.btn_submit:   //提交
                submitInfo();
                break;
            // 修改头像
            case R.id.modify_img_rl:
                showAvatarMenu();
                break;
            // 真实姓名修改
            case R.id.name_rl:

                Intent intent = new Intent(MyInfoActivity.this, InputActivity.class);
                intent.putExtra("TITLE", getString(R.string.tip_real_name));
                // Pre-fills the input with at most the first 10 characters of the shown name, in
                // line with MAXEMS 10: a 12-character name is passed as its first 10, a
                // 4-character one unchanged.
                intent.putExtra("CONTENT", nameText.getText().toString().substring(0, nameText.getText().toString().length() > 10 ? 10 : nameText.getText().toString().length()));
                intent.putExtra("HINT", getString(R.string.hint_real_name));
                intent.putExtra("MAXEMS", 10);
                intent.putExtra("MINLINE", 1);
                intent.putExtra("ITEMCODE", 1000);
                // The edited name comes back in onActivityResult under code 1000, which only shows
                // it; this branch sends no change request itself.
                startActivityForResult(intent, 1000);

                break;
            // 账户设置
            case R.id.account_rl:
                // Account type "1" opens MyAccountActivity; any other value, null included, opens
                // BankCardActivity.
                if ("1".equals(PreferUserUtils.getInstance(MyInfoActivity.this).getAccountType())) {
                    Intent intent1 = new Intent(MyInfoActivity.this, MyAccountActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(MyInfoActivity.this, BankCardActivity.class);
                    startActivity(intent2);
                }

                break;
            // 性别选择
            case R.id.sex_rl:
                // Passing sexText tells the menu listener to send a sex change; false makes the
                // menu not cancelable.
                showSelectMenu(getString(R.string.tip_sex), sexText, new String[]{getString(R.string.tip_man), getString(R.string.tip_woman)}, false);
                break;
            //区域选择
            case R.id.select_zone_ll:
                // Verified users can't change their area here; area changes are applied in onEvent
                // when a FilterTextEvent arrives.
                if (!PreferUserUtils.getInstance(this).isVerified()) {
                    Intent zoneIntent = new Intent(MyInfoActivity.this, SelectCityListActivity.class);
                    startActivity(zoneIntent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The chosen item's label is sent to the server and shown in textView only after a success, so
     * a failed request leaves the old value visible.
     */
    public void showSelectMenu(String title, TextView textView, String[] itemArrays, boolean isCancel) {
        ShowToUpMenu.createBuilder(MyInfoActivity.this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(itemArrays)
                .setCancelable(isCancel)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int itemPosition) {

                        // -1 means no item was chosen, so nothing is sent.
                        if (itemPosition != -1) {
                            // Only sexText is handled; any other text view passed in makes a
                            // selection do nothing.
                            if (textView == sexText) {
                                ChangeInformParam param = new ChangeInformParam();
                                // The localized label itself, not its index, is sent as the sex
                                // value.
                                param.sex = itemArrays[itemPosition];
                                postChangeInfo(param, new InfoChangeCallback() {
                                    @Override
                                    public void onSuccess() {
                                        textView.setText(itemArrays[itemPosition]);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {

                    }
                }).show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Canceled results are ignored, so imageList keeps its earlier contents.
        if (resultCode == RESULT_OK) {
            // Code 9 is the album result: the selected entities replace imageList and are handed
            // to the editor starting at index 0, whose result returns as code 20.
            if (requestCode == 9) {
                imageList.clear();
                imageList.addAll((Collection<? extends ImageEntity>) result.getSerializableExtra("myEntities"));
                MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + imageList.size());
                Intent intent = new Intent(MyInfoActivity.this, EditImageActivity.class);
                intent.putExtra("edited_image_list", imageList);
                intent.putExtra("edited_image_selected", 0);
                intent.putExtra("shape", "1");
                startActivityForResult(intent, 20);
            } else if (requestCode == 20) {
                imageList.clear();
                imageList.addAll((List<ImageEntity>) result.getSerializableExtra("edited_image_list"));
                if (imageList.size() != 0) {
                    // Decodes a 57dp square preview from the edited file, then uploads that same
                    // file.
                    avatarBitmap = ImageLoader.getInstance(this).decodeFile(imageList.get(0).getEditedImageFile(), ViewUtil.dpToPxTruncated(this, 57), ViewUtil.dpToPxTruncated(this, 57));
                    uploadAvatar(imageList.get(0).getEditedImageFile());
                }
            } else if (requestCode == 21) {
                imageList.clear();
                imageList.addAll((List<ImageEntity>) result.getSerializableExtra("edited_image_list"));
                if (imageList.size() != 0) {
                    // The camera path decodes from the entity rather than its file path, but
                    // uploads the edited file just as code 20 does.
                    avatarBitmap = ImageLoader.getInstance(this).decodeEntity(imageList.get(0), ViewUtil.dpToPxTruncated(this, 57), ViewUtil.dpToPxTruncated(this, 57));
                    uploadAvatar(imageList.get(0).getEditedImageFile());
                }
            } else if (requestCode == 1000) {
                // Shows the text returned by InputActivity under the CONTENT key.
                nameText.setText(result.getStringExtra("CONTENT"));
            }
        }
    }

    /**
     * The event's text is the area id sent as underarea, and its hint is the display name used for
     * the tags once the server accepts the change.
     */
    public void onEvent(Events.FilterTextEvent event) {
        String areaId = event.getText();
        final String areaName = event.getHint();
        MessageUtils.logErrorWithTag("select", areaId + "\n" + areaName);
        ChangeInformParam param = new ChangeInformParam();
        param.underarea = areaId;
        postChangeInfo(param, new InfoChangeCallback() {
            @Override
            public void onSuccess() {
                regionContent.setVisibility(View.VISIBLE);
                String[] regionStrings = {""};
                // Splits the name the same way fillUserInfo splits the stored region, so "A,B"
                // becomes two tags.
                if (areaName.contains(",")) {
                    regionStrings = areaName.split(",");
                } else {
                    regionStrings[0] = areaName;
                }
                // Clearing first replaces the old area tags instead of adding to them.
                regionContent.removeAllViews();
                for (int i = 0; i < regionStrings.length; i++) {
                    addTagView(regionContent, regionStrings[i], i);
                }
            }
        });
    }


    private void showAvatarMenu() {
        // The three items map to positions 0, 1 and 2 in menuListener; the third only closes.
        String[] selectImages = {getString(R.string.take_picture),
                getString(R.string.choice_picture), getString(R.string.cancle_picture)};
        //调用图片选择器
        ShowToUpMenu
                .createBuilder(this, getSupportFragmentManager())
                .setTitle(getString(R.string.choice_function))
                .setItems(selectImages).setListener(menuListener).show();
    }


    /**
     * 上传用户头像
     *
     * @param absolutePath
     */
    private void uploadAvatar(String absolutePath) {
        // An empty path starts nothing and opens no dialog.
        if (!TextUtils.isEmpty(absolutePath)) {
            progressDialog2 = ProgressDialog.show(context, null, getString(R.string.uploading_picture_waiting));
            // A random UUID gives each upload its own id, which the receiver callbacks get back.
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest upLoad = new MultipartUploadRequest(this, uploadId, AppConstants.userFaceUploadUrl);
            try {
                // 添加文件参数,name 对应用户请求参数名
                upLoad.addFileToUpload(absolutePath, "file")
                        .setMaxRetries(2);// 设置重试次数
                String id = PreferUserUtils.getInstance(this).getUid();
                // The uid field is sent only when a user id is stored.
                if (!TextUtils.isEmpty(id)) {
                    upLoad.addParameter("uid", id);
                }
                upLoad.startUpload();
                MessageUtils.logInfoWithTag(TAG, "uid: " + id + ",file: " + absolutePath);
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                if (progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            }
        }
    }

    /**
     * 个人信息修改
     *
     * @param param
     */
    private void postChangeInfo(ChangeInformParam param, final InfoChangeCallback callback) {
        // Sends only the fields set on param to the modify URL. On ret 1 it posts CallEvent and
        // runs the callback; on any other ret it just closes the loading indicator; on a network
        // error it shows network_failed. The URL is the tag, so all change requests share one
        // Volley tag.
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.myInfoModifyAltUrl,
                param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    EventBus.getDefault().post(new Events.CallEvent());
                    callback.onSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(MyInfoActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(ApiUrls.myInfoModifyAltUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Called only after the server accepts a change, so implementations update the matching views
     * there.
     */
    public interface InfoChangeCallback {
        void onSuccess();
    }


    /**
     * 退出标志
     */
    private boolean exitPressed;

    /**
     * Called when a key was pressed down and not handled by any of the views inside of the
     * activity. So, for example, key presses while the cursor is inside a TextView will call
     * {@link #onKeyDown(int, KeyEvent)} as long as the event is not handled. If you return true
     * from this event, the event will be consumed by this method and will not be dispatched
     * any further.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @see KeyEvent
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While perfectInfoFlag is 1 the back key goes to handleBackPress instead of the
        // superclass handler; other keys and other flag values use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 信息不完善,禁止返回
            if (perfectInfoFlag == 1) {
                handleBackPress();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理back事件
     */
    public void handleBackPress() {
        // The first press sets exitPressed and starts a 2-second timer; a second press before
        // exitHandler clears the flag leaves for the home screen. Presses at 0s and 1.5s exit;
        // presses at 0s and 2.5s only show the toast again.
        if (exitPressed == false) {
            exitPressed = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // 返回Home界面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            Events.PositionEvent eventPosition = new Events.PositionEvent(true);
            EventBus.getDefault().post(eventPosition);
            ActivityStackManager2.getInstance().finishMainActivity();
        }
    }

    /**
     * 计时器，用来计时按两次返回键之间的时间
     */
    Handler exitHandler = new Handler() {
        // A Handler created without a Looper uses the creating thread's looper, here the main
        // thread, so exitPressed is reset on the UI thread 2 seconds after the first press.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPressed = false;
        }
    };

    /**
     * 提交信息
     */
    private void submitInfo() {
        // Sends an empty BaseParam to the completion URL. On ret 1 it shows a score dialog when
        // getscoreinfo is non-empty and closes the screen; otherwise it shows the response body as
        // a message.
        showLoading(true);
        BaseParam param = new BaseParam();
        ApiRequest request = new ApiRequest<>(ApiUrls.completeInformationUrl,
                param, CompleteInformationResult.class, null, new Response.Listener<CompleteInformationResult>() {
            @Override
            public void onResponse(CompleteInformationResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    if (response.getGetscoreinfo() != null && !"".equals(response.getGetscoreinfo())) {
                        // The dialog is built with the application context, and this activity
                        // finishes on the next line.
                        ScoreDialog.create(getApplicationContext(), response.getGetscoreinfo(), "").show();
                    }
                    finish();
                } else {
                    Toast.makeText(MyInfoActivity.this, response.getBody(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // "" + message turns a null message into the text "null" rather than passing null
                // to makeText.
                Toast.makeText(MyInfoActivity.this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(ApiUrls.completeInformationUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 同步用户信息
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void fetchUserInfo() {
        // Only a stored uid starts the request; without one the stored user info is cleared before
        // fillUserInfo runs in onCreate, so the views show the cleared values.
        if (!TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUid())) {
            showLoading(false);
            BaseParam param = new BaseParam();
            ApiRequest request = new ApiRequest<>(ApiUrls.myIndexUrl, param,
                    MeResult.class, null, new Response.Listener<MeResult>() {

                @Override
                public void onResponse(MeResult response) {
                    if (response.getRet() == 1) {
                        if (response.getBody() != null) {
                            // Saving before refilling matters: fillUserInfo reads from
                            // preferences, so swapping these lines would show the old values.
                            saveUserInfo(response.getBody());
                            fillUserInfo();
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                        // Appending "" turns a null msg into the text "null" for the toast.
                        Toast.makeText(MyInfoActivity.this, response.getMsg() + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    Toast.makeText(MyInfoActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                }
            });
            // Tagged with TAG rather than the URL, unlike the change and completion requests.
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } else {
            PreferUserUtils.getInstance(this).clearUserInfo();
        }
    }

    /**
     * 保存用户信息到本地
     *
     * @param result
     */
    public void saveUserInfo(MeResult.MyResult result) {
        //头像
        PreferUserUtils.getInstance(MyInfoActivity.this).setFace(KeyboardUtils.getImageUrl(result.getFace()))
                .setSex(result.getSex())
                .setInviteDescp(result.getInviteDescp())
                .setTrueName(result.getTruename())
                .setMyYuyueCount(result.getMyyuyuecount())
                .setIntroduce(result.getIntroduce())
                .setLable(result.getLable())
                .setIsBindAlipay(result.getIsBindAlipay())
                .setMyDkct(result.getMydkct())
                .setMyKjCount(result.getMykjcount())
                .setIntegral(result.getIntegral())
                .setRank(result.getRank())
                .setIsOfficial(result.getIsofficial())
                .setMyYxCount(result.getMyyxcount())
                .setWorkYears(result.getWorkyears())
                .setInviteTitle(result.getInviteTitle())
                .setAlipayName(result.getAlipayname())
                .setMyBkCount(result.getMybkcount())
                .setCredit(result.getCredit())
                .setSpaceCoin(result.getSpacecoin())
                .setQq(result.getQq())
                .setIdNumber(result.getIDnumber())
                .setIdNumberData(result.getIDnumberData())
                .setNoReadActCount(result.getNoreadactct())
                .setKjCount(result.getKjcount())
                .setMyCoKjCount(result.getMycokjct())
                .setDutyId(result.getDutyid())
                .setInviteLink(result.getInviteLink())
                .setInviteCode(result.getInvitecode())
                .setEmail(result.getEmail())
                .setJoinTime(result.getJointime())
                .setCompany(result.getCompany())
                .setMyTbCount(result.getMytbcount())
                .setUnderArea(result.getUnderarea())
                .setAlipayCounts(result.getAlipaycounts())
                .setGoodNum(result.getGoodnum())
                .setMobile(result.getMobile())
                .setIsAuction(result.getIsauction())
                .setMyBackImg1(result.getMyBackImg1())
                .setMyBackImg2(result.getMyBackImg2())
                .setCityName(result.getCityname())
                .setCityId(result.getCityId())
                .setUpImg(result.getUpImg());
    }

}
