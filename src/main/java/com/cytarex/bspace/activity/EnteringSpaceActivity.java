/*
 * Runs a form that records a follow-up visit for a customer or delegation, in one of two modes: a
 * guarantee visit or a general visit. The guarantee mode sends the chosen project and customer to
 * a server check and, on success, opens a preview screen and closes this one. The general mode
 * validates the form, gets the current address from a location client, posts the follow-up, then
 * uploads any attached images one by one before showing a score dialog and finishing. Space tags,
 * the chosen customer, the chosen project and the images are collected through child screens whose
 * results arrive in onActivityResult. Tag ids and images are kept in shared fields that the submit
 * path reads.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dordator.core.utils.SystemUtils;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EnteringImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DkxyJudgeParam;
import com.cytarex.bspace.http.param.EnteringFollowParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DkxyJudgeResult;
import com.cytarex.bspace.http.result.EnteringFollowResult;
import com.cytarex.bspace.http.result.MyWtCustomerResult;
import com.cytarex.bspace.http.result.ProjectListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.FlowLayout;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EnteringSpaceActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, EnteringImageAdapter.OnItemClickListener {
    public static final String TAG = EnteringSpaceActivity.class.getName();
    /**
     * Intent extra keys read in onCreate; their values become objectType and objectId, which are
     * sent in the follow-up request.
     */
    public static final String EXTRA_OBJECT = "object";
    public static final String EXTRA_OBJECT_ID = "objectid";
    @InjectView(R.id.entering_feedback)
    private TextView feedbackView;
    @InjectView(R.id.id_container)
    private FlowLayout tagContainer;

    /**
     * Request code for FollowLookActivity. The other child screens use the literal codes 9, 22,
     * 56, 57 and 69, all handled in onActivityResult, so any new code must not collide with these.
     */
    private static final int REQUEST_FOLLOW_LOOK = 1;

    private String objectType;
    private String objectId;
    /**
     * Set by the location callback just before the follow-up request is built; it stays null until
     * the first location arrives.
     */
    private String address;

    /**
     * Id returned by a successful follow-up submit. Every image upload sends it as the "fpid"
     * parameter to attach the image to that record.
     */
    private int fpId;
    /**
     * Index into imageList of the image being uploaded. It starts at 0 and is advanced only by
     * onUploadResult.
     */
    private int uploadIndex;
    /**
     * Computed once in uploadImages and reused for every image in the upload chain.
     */
    private String uploadDir;
    private int maxImageWidth;
    private int maxImageHeight;
    private int enteringType;
    /**
     * Filled from request code 56 or 69. Once set, isCustomer is true and its id and typeid
     * replace objectId and typeId.
     */
    private MyWtCustomerResult.BodyEntity customerBody;
    /**
     * Project picked through request code 57. The guarantee preview cannot proceed while this is
     * null.
     */
    private ProjectListResult.BodyEntity projectBody;
    private String trueName;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_tv)
    private TextView rightTextView;
    @InjectView(R.id.enter_genera_layout)
    private LinearLayout generalLayout;
    @InjectView(R.id.enter_guarantee_layout)
    private LinearLayout guaranteeLayout;
    @InjectView(R.id.enter_delegation_layout)
    private LinearLayout delegationLayout;
    @InjectView(R.id.enter_delegation)
    private TextView delegationText;
    @InjectView(R.id.enter_project_layout)
    private LinearLayout projectLayout;
    @InjectView(R.id.enter_project)
    private TextView projectText;
    @InjectView(R.id.enter_delegation_add)
    private TextView delegationAddText;
    @InjectView(R.id.entering_rec)
    private RecyclerView recyclerView;
    @InjectView(R.id.entering_addImg)
    private ImageView addImageView;
    private EnteringImageAdapter imageAdapter;
    private List<ImageEntity> imageList = new ArrayList<>();
    @InjectView(R.id.enter_daikantype_layout)
    private LinearLayout daikanTypeLayout;
    @InjectView(R.id.enter_daikantype)
    private TextView daikanTypeText;
    @InjectView(R.id.enter_text_daikan2)
    private TextView daikanText2;
    @InjectView(R.id.entering_introduce)
    private EditTextEmotionFilter introduceEdit;
    @InjectView(R.id.enter_yongjin)
    private EditText commissionEdit;
    @InjectView(R.id.entering_hint)
    private TextView hintView;
    /**
     * lastSpaceId is the last space id added from FollowLookActivity. The same id is accepted
     * again only after needReselect is set, which happens when the tag for lastSpaceId is removed.
     */
    private int selectedSpaceId = 0;
    private int lastSpaceId = 0;
    private boolean needReselect = false;
    /**
     * Set by the duplicate scan in onActivityResult. It is read only within that same call.
     */
    private boolean canAddSpace = true;
    private int unusedCount = 0;
    /**
     * Both are forwarded to FollowLookActivity; a typeId of 0 blocks opening it. Picking a
     * customer replaces typeId with that customer's typeid.
     */
    private int yxType = 0;
    private int typeId = 0;
    private LocationClient locationClient = null;
    /**
     * Score text returned by the follow-up submit and shown by ScoreDialog when the flow ends.
     */
    private String scoreInfo = "";
    /**
     * Comma-joined space ids sent as dkkjid. buildFollowParam refreshes it only when the tag
     * container has children.
     */
    private StringBuilder dkkjIds = new StringBuilder();
    // 标记当前处理的是否是私客类型
    private boolean isCustomer = false;
    /**
     * A value of -1 means no visit type has been chosen yet, so the submit button only shows a
     * prompt.
     */
    private int selectedType = -1; // 0: 担保 1: 普通

    // is_credit 标记，为 1 时显示提示
    private int isCredit;
    /**
     * Assigned to the tag container so that newly added tag chips animate in.
     */
    private LayoutTransition layoutTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The TitleEvent registration is paired with the unregister call in onDestroy, so events
        // reach onEvent only while this activity exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entering_space);
        EventBus.getDefault().register(this, Events.TitleEvent.class);

        final Intent intent = getIntent();
        // Missing string extras leave these fields null. checkAndStartLocation refuses to submit
        // while objectId is empty.
        objectType = intent.getStringExtra(EXTRA_OBJECT);
        objectId = intent.getStringExtra(EXTRA_OBJECT_ID);
        enteringType = intent.getIntExtra("enteringType", 0);
        yxType = intent.getIntExtra("yxtype", 0);
        typeId = intent.getIntExtra("typeid", 0);
        trueName = intent.getStringExtra("truename");
        // The client is created and configured once, with this activity as its listener. It is
        // started only from checkAndStartLocation, so a location fix leads directly to
        // submitEnteringFollow.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("");
            // Requests a readable address, which onReceiveLocation reads with getAddrStr and sends
            // as the follow-up address.
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(this);
        }
        // Views must already be injected here, because initViews dereferences every injected
        // field.
        initViews();
    }


    private void initViews() {
        // Both mode layouts stay hidden until onTypeSelected shows the one that matches the chosen
        // visit type.
        generalLayout.setVisibility(View.GONE);
        guaranteeLayout.setVisibility(View.GONE);
        daikanTypeLayout.setOnClickListener(new DebouncedClickListener(this));
        rightTextView.setBackgroundResource(R.drawable.common_btn_selector);
        rightTextView.setTextColor(0xffffffff);
        rightTextView.setText("提交");
        rightTextView.setHeight(DisplayUtils.dpToPx(this, 21));
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setTextSize(12);
        rightTextView.setPadding(DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0));
        // The delegation text is prefilled from the caller's name. The project picker later
        // refuses to open while this text is empty.
        if (!TextUtils.isEmpty(trueName))
            delegationText.setText(trueName);
        delegationLayout.setOnClickListener(new DebouncedClickListener(this));
        delegationText.setOnClickListener(new DebouncedClickListener(this));
        delegationAddText.setOnClickListener(new DebouncedClickListener(this));
        rightTextView.setOnClickListener(new DebouncedClickListener(this));
        projectLayout.setOnClickListener(new DebouncedClickListener(this));
        // The watcher below limits the commission to at most 99.9 and to at most one digit after
        // the decimal point.
        commissionEdit.selectAll();
        commissionEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Captures the text before each edit so that a rejected edit can be rolled back. A
                // setText call re-enters this watcher, and the restored text then passes the
                // checks.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String inputText = s.toString();
                // Empty, "0" and "0.0" skip validation, so the field can be cleared or reset
                // freely.
                if (!TextUtils.isEmpty(inputText) && !"0".equals(inputText) && !"0.0".equals(inputText)) {
                    float f = NumberParser.parseFloat(inputText);
                    // For example, "100" parses to 100, which times 10 is 1000; that is over 999,
                    // so the edit is reverted and a toast shows the maximum.
                    if (f * 10 > 999) {
                        commissionEdit.setText(previousText);
                        Toast.makeText(EnteringSpaceActivity.this, "最大值为99.9个月", Toast.LENGTH_SHORT).show();
                    } else {
                        if (inputText.indexOf(".") != -1) { //限制小数点后最多一位
                            // For example, "12.34" gives "34" after the point, which has length 2
                            // over the limit of 1, so the text reverts and the cursor returns to
                            // the edit start.
                            String str = inputText.substring(inputText.indexOf(".") + 1);
                            if (str.length() > 1) {
                                commissionEdit.setText(previousText);
                                // The cursor is moved back to where the edit began, so it does not
                                // jump to the start of the field.
                                commissionEdit.setSelection(start);
                                Toast.makeText(EnteringSpaceActivity.this, R.string.input_number_limit_2, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        layoutTransition = new LayoutTransition();
        // Reuses the transition's own default appearing animator, so only the appear animation is
        // set explicitly.
        layoutTransition.setAnimator(LayoutTransition.APPEARING, layoutTransition.getAnimator(LayoutTransition.APPEARING));
        tagContainer.setLayoutTransition(layoutTransition);
        addImageView.setOnClickListener(new DebouncedClickListener(this));
        feedbackView.setOnClickListener(new DebouncedClickListener(this));
        // The back button uses the plain listener and not the debounced wrapper, so it reacts to
        // every tap.
        backButton.setOnClickListener(this);
        daikanText2.setOnClickListener(new DebouncedClickListener(this));

        // The adapter shares imageList by reference. Every change to the list must therefore be
        // followed by a notify call on imageAdapter.
        imageAdapter = new EnteringImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50));
        imageAdapter.setOnItemClickListener(this);
        // Three columns, matching the column count passed to adjustRecyclerViewHeight in
        // onActivityResult.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onItemClick(final View view, final int position) {
        ImageView deleteImg = (ImageView) view.findViewById(R.id.item_entering_close);
        deleteImg.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up again at delete time, not taken from the captured
                // argument, because earlier removals shift positions. The bounds check ignores
                // views that are detached or stale.
                int currentPosition = recyclerView.getChildAdapterPosition(view);
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= imageList.size()) {
                    return;
                }
                imageList.remove(currentPosition);
                imageAdapter.notifyDataSetChanged();
            }
        }));

    }

    @Override
    public void onReceiveLocation(BDLocation arg0) {
        setAddress(arg0.getAddrStr());
        //调用跟进接口
        submitEnteringFollow();
    }


    private void submitEnteringFollow() {
        // The loading dialog is dismissed on every response and error path below.
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.setFollowUpUrl,
                buildFollowParam(),
                EnteringFollowResult.class,
                null,
                new Response.Listener<EnteringFollowResult>() {
                    @Override
                    public void onResponse(EnteringFollowResult response) {
                        dismissLoading();
                        // On ret 1 with no images, the flow ends at once. With images, uploads
                        // start only when a positive fpid came back; otherwise nothing further
                        // runs and the screen stays open.
                        if (response == null) return;
                        if (response.getRet() == 1) {
                            scoreInfo = response.getGetscoreinfo();
                            if (imageList.size() > 0) {
                                fpId = response.getFpid();
                                if (fpId > 0) {
                                    uploadImages();
                                }
                            } else {
                                showSuccessAndFinish();
                            }
                        } else {
                            // Any ret other than 1 shows the server message and keeps the form, so
                            // the user can submit again.
                            Toast.makeText(EnteringSpaceActivity.this, response.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        // The tag lets onDestroy cancel this request through cancelAll(TAG).
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /****
     * 跟进数据
     */
    public EnteringFollowParam buildFollowParam() {
        // Builds the request from the current form state at the moment the location arrives, not
        // at the moment the button is tapped.
        final EnteringFollowParam param = new EnteringFollowParam();
        param.setLevel("");       //等级传空
        param.setContent("" + introduceEdit.getText());     //描述
        param.setObject(objectType);     //对象
        param.setObjectid(objectId);   //对象ID
        param.setAddress(getAddress());     //定位地址
        param.setTypeid(5);     //指定值
        // Each chip's tag holds its space id. For example, chips "12" and "34" give "12,34," and
        // the trailing comma is deleted to leave "12,34".
        if (tagContainer.getChildCount() != 0) {
            StringBuilder idssb = new StringBuilder();
            for (int i = 0; i < tagContainer.getChildCount(); i++) {
                idssb.append((String) ((RelativeLayout) tagContainer.getChildAt(i)).getTag()).append(",");
            }
            if (idssb.length() > 1) {
                dkkjIds = idssb.deleteCharAt(idssb.length() - 1);
            }
        }
        // When the container is empty, the previous value of dkkjIds is sent; it is initially
        // empty.
        param.setDkkjid(dkkjIds.toString());
        return param;
    }

    private String getAddress() {
        return address;
    }

    private void setAddress(String address) {
        this.address = address;
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.common_right_tv:
                // The submit button's action depends on selectedType, which is set only through
                // the type menu.
                if (selectedType == 0) { //担保带看 校验后预览
                    checkDkxyAndPreview();
                } else if (selectedType == 1) { // 普通带看 获取定位信息
                    checkAndStartLocation();
                } else {
                    Toast.makeText(EnteringSpaceActivity.this, "请选择带看类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.enter_delegation_add:
                startAddDelegation();
                break;
            case R.id.enter_delegation:
                // The result for request 56 sets customerBody and replaces objectId and typeId.
                startActivityForResult(new Intent(this, SelectDelegationActivity.class), 56);
                break;
            case R.id.enter_daikantype_layout:
                showTypeMenu("选择带看类型", daikanTypeText, getResources().getStringArray(R.array.entering_type));
                break;
            case R.id.enter_text_daikan2:
                // A typeId of 0 means no space type is known yet, so FollowLookActivity is not
                // opened.
                if (typeId == 0) {
                    Toast.makeText(EnteringSpaceActivity.this, "", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent = new Intent(EnteringSpaceActivity.this, FollowLookActivity.class);
                    intent.putExtra("yxtype", yxType);
                    intent.putExtra("typeids", typeId);
                    startActivityForResult(intent, REQUEST_FOLLOW_LOOK);
                }
                break;
            case R.id.entering_addImg:
                //选择图片
                if (imageList.size() == 3) {
                    Toast.makeText(EnteringSpaceActivity.this, "最多选择3张图片", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showImagePicker();
                }
                break;
            case R.id.entering_feedback:
                Intent intent = new Intent(EnteringSpaceActivity.this, HelpFeedbackActivity.class);
                intent.putExtra("report_type", 2);
                startActivity(intent);
                break;
            case R.id.enter_project_layout:
                // A customer or delegation must be chosen before a project, because the project
                // search is filtered by that party's typeid.
                if (delegationText.getText().toString().equals("")) {
                    Toast.makeText(EnteringSpaceActivity.this, "", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent intent1 = new Intent(EnteringSpaceActivity.this, VipProjectSearchActivity.class);
                    // A chosen customer's typeid is used when there is one; otherwise the intent's
                    // typeid is used.
                    if (isCustomer) {
                        intent1.putExtra("typeid", NumberParser.parseInt(customerBody.getTypeid()));
                    } else {
                        intent1.putExtra("typeid", typeId);
                    }
                    startActivityForResult(intent1, 57);
                }
                break;
        }
    }

    private void checkDkxyAndPreview() {
        // Validates locally before the server call: a chosen customer must exist in customer mode,
        // and a project must be chosen.
        if (isCustomer && customerBody == null) {
            Toast.makeText(EnteringSpaceActivity.this, "私客不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else if (projectBody == null) {
            Toast.makeText(EnteringSpaceActivity.this, "项目不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else {
            DkxyJudgeParam param = new DkxyJudgeParam();
            param.setPjid(projectBody.getId());
            // The wtid is the chosen customer's id, or the intent's objectId when no customer was
            // picked.
            if (isCustomer) {
                param.setWtid(customerBody.getId());
            } else {
                param.setWtid(objectId);
            }
            ApiRequest request =
                    new ApiRequest<>(ApiUrls.dkxyJudgeUrl, param, DkxyJudgeResult.class, null,
                            new Response.Listener<DkxyJudgeResult>() {
                                @Override
                                public void onResponse(DkxyJudgeResult response) {
                                    if (response.getRet() == 1) {
                                        // Preview opens only when havesignet parses to 1. Any
                                        // other value keeps the user here with a prompt to create
                                        // a signature first.
                                        if (NumberParser.parseInt(response.getHavesignet()) == 1) {
                                            Intent intent = new Intent(EnteringSpaceActivity.this, PreviewAndCreditAgentActivity.class);
                                            intent.putExtra("property_name", projectBody.getVipname());
                                            intent.putExtra("property_tel", projectBody.getViptel());
                                            intent.putExtra("house_property_id", projectBody.getVipuid());
                                            intent.putExtra("project_name", projectBody.getTitle());
                                            intent.putExtra("project_id", projectBody.getId());
                                            intent.putExtra("space_type", projectBody.getTypeid());
                                            intent.putExtra("model_type", projectBody.getPytype());
                                            if (isCustomer) {
                                                intent.putExtra("custom_name", customerBody.getTruename());
                                                intent.putExtra("number", customerBody.getId());
                                            } else {
                                                intent.putExtra("custom_name", trueName);
                                                intent.putExtra("number", objectId);
                                            }
                                            startActivity(intent);
                                            // This screen is closed after opening the preview, so
                                            // backing out of the preview does not return here.
                                            finish();
                                        } else {
                                            Toast.makeText(EnteringSpaceActivity.this, "请先在【我的-签章管理】中创建一个签章", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    } else {
                                        Toast.makeText(EnteringSpaceActivity.this, response.getMsg(), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            MessageUtils.logErrorWithTag(TAG, error.getMessage());
                            Toast.makeText(EnteringSpaceActivity.this, getString(R.string.net_error_msg), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }


    /****
     * 弹出带看类型选择菜单
     *
     * @param title
     * @param textView
     * @param datas
     */
    public void showTypeMenu(final String title, final TextView textView, String[] datas) {

        // Builds a bottom menu from the given items. Picking an item routes through the listener
        // below to onTypeSelected.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(datas)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        // Position 0 (guarantee) is allowed only when the stored identity type
                        // parses to 2. Otherwise a toast shows and the previous choice stays in
                        // place.
                        if (position == 0 && NumberParser.parseInt(PreferUserUtils.getInstance(EnteringSpaceActivity.this).getIdentityType()) != 2) {
                            Toast.makeText(EnteringSpaceActivity.this, "", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        onTypeSelected(position);
                    }
                })
                .show();
    }

    private void onTypeSelected(int position) {
        // Shows exactly one of the two mode layouts and relabels the right button as preview for
        // guarantee or submit for general. It records the mode in selectedType for onClick.
        switch (position) {
            case 0: {
                daikanTypeText.setText(getResources().getStringArray(R.array.entering_type)[0]);
                generalLayout.setVisibility(View.GONE);
                guaranteeLayout.setVisibility(View.VISIBLE);
                rightTextView.setText("预览");
                selectedType = 0;
                break;
            }
            case 1: {
                daikanTypeText.setText(getResources().getStringArray(R.array.entering_type)[1]);
                generalLayout.setVisibility(View.VISIBLE);
                guaranteeLayout.setVisibility(View.GONE);
                rightTextView.setText("提交");
                selectedType = 1;
                break;
            }
        }
    }

    /**
     * Item 0 opens the editor for one image (result code 22); item 1 opens the album (result code
     * 9).
     */
    ShowToUpMenu.MenuItemListener imagePickerListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onItemClick(ShowToUpMenu menu, int which) {
            switch (which) {
                case 0: {
                    Intent intent = new Intent(EnteringSpaceActivity.this, EditImageActivity.class);
                    intent.putExtra("no_clip_image", true);
                    startActivityForResult(intent, 22);
                    break;
                }
                case 1: {
                    Intent intent = new Intent(EnteringSpaceActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 3);
                    // The current images are passed to the album, and its result replaces the
                    // whole list, so the two stay in sync.
                    if (imageList.size() > 0) {
                        intent.putExtra("myEntities", (Serializable) imageList);
                    }
                    startActivityForResult(intent, 9);
                    break;
                }
            }

        }

        @Override
        public void onDismiss(ShowToUpMenu showToUpMenu, boolean b) {

        }
    };

    private void showImagePicker() {
        // This menu always has three entries, but only positions 0 and 1 are handled by
        // imagePickerListener.
        String[] items = new String[]{"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(items)
                .setListener(imagePickerListener)
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndStartLocation() {
        if (TextUtils.isEmpty(objectId)) {
            Toast.makeText(EnteringSpaceActivity.this, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (daikanTypeText.getText().toString().equals("")) {
            Toast.makeText(EnteringSpaceActivity.this, "请选择带看类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tagContainer.getChildCount() < 1) {
            Toast.makeText(EnteringSpaceActivity.this, "请输入带看空间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty("" + introduceEdit.getText())) {
            Toast.makeText(EnteringSpaceActivity.this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // The keyboard is hidden before location starts, so the loading dialog shown later is not
        // covered.
        KeyboardUtils.hideKeyboard(this);

        // On Android 6 and later without fine-location permission, this requests the permission
        // and returns without starting the client, so no submit happens in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(EnteringSpaceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.REQUEST_LOCATION_PERMISSION);
        } else {
            locationClient.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked independently. The FollowLook branch can return early, but
        // it is the last branch.
        super.onActivityResult(requestCode, resultCode, data);
        // Code 69 comes back from the add-delegation screen as three string extras, and a customer
        // entity is built from them.
        if (requestCode==69&&resultCode== Activity.RESULT_OK){
            customerBody = new MyWtCustomerResult.BodyEntity();
            customerBody.setTruename(data.getStringExtra("truename"));
            customerBody.setTypeid(data.getStringExtra("typeid"));
            customerBody.setId(data.getStringExtra("id"));
            delegationText.setText(customerBody.getTruename());
            // From here on, submissions and the project search use the chosen customer's id and
            // typeid instead of the intent's values.
            objectId = customerBody.getId();
            typeId = NumberParser.parseInt(customerBody.getTypeid());
            isCustomer = true;
        }
        // Code 57 returns the picked project as a serialized entity.
        if (requestCode == 57 && resultCode == Activity.RESULT_OK) {
            projectBody = (ProjectListResult.BodyEntity) data.getSerializableExtra("ProjectListResult");
            projectText.setText(projectBody.getTitle());
        }
        // Code 56 returns a whole serialized customer entity, with the same effect on objectId,
        // typeId and isCustomer as code 69.
        if (requestCode == 56 && resultCode == Activity.RESULT_OK) {
            customerBody = (MyWtCustomerResult.BodyEntity) data.getSerializableExtra("MyWtCustomerResult");
            delegationText.setText(customerBody.getTruename());
            objectId = customerBody.getId();
            typeId = NumberParser.parseInt(customerBody.getTypeid());
            isCustomer = true;
        }
        // Code 9 (album) replaces the whole list with the album's selection.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra("myEntities");
            if (entities != null) {
                imageList.clear();
                imageList.addAll(entities);
                // The grid height is resized for three columns and the new image count before the
                // adapter refreshes.
                BitmapFileUtil.adjustRecyclerViewHeight(recyclerView, 3, imageList.size(), 70);
                imageAdapter.notifyDataSetChanged();
            }
        }
        // Code 22 (image editor) appends an image only when exactly one edited image comes back.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            if (entities != null && entities.size() == 1) {
                imageList.add(entities.get(0));
                BitmapFileUtil.adjustRecyclerViewHeight(recyclerView, 3, imageList.size(), 70);
                imageAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == REQUEST_FOLLOW_LOOK && resultCode == Activity.RESULT_OK) {
            selectedSpaceId = data.getIntExtra("kjid", 0);
            isCredit = NumberParser.parseInt(data.getStringExtra("is_credit"));
            // The && binds tighter than ||. A new id is added when it is non-zero and differs from
            // lastSpaceId, or whenever needReselect is set. For example, with lastSpaceId 7,
            // picking 7 again is ignored until its chip is removed.
            if (selectedSpaceId != 0 && lastSpaceId != selectedSpaceId || needReselect) {
                canAddSpace = true;
                // Every chip's tag must be a decimal integer string, since it is parsed here. A
                // match returns at once, so a duplicate is never added.
                for (int i = 0; i < tagContainer.getChildCount(); i++) { // 判断tag是否重复，重复则不添加
                    if (Integer.parseInt((String) ((RelativeLayout) tagContainer.getChildAt(i)).getTag()) == selectedSpaceId) {
                        canAddSpace = false;
                        return;
                    } else {
                        canAddSpace = true;
                    }
                }
                // This is reached only when no chip matched; lastSpaceId is then updated to the id
                // just added.
                if (canAddSpace) {
                    addSpaceTag(selectedSpaceId + "");
                    lastSpaceId = selectedSpaceId;
                    return;
                }
            }
        }
    }

    public void addSpaceTag(String txt) {
        // Builds one chip: a RelativeLayout whose tag is the space id, holding a centred label and
        // a close icon in its top-right corner.
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(EnteringSpaceActivity.this);
        textView.setText(txt);
        textView.setTag(txt);
        // The id 1 only needs to be unique inside this chip, because the close icon's RIGHT_OF
        // rule refers to it.
        textView.setId(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.activity_shape_spaceid);
        textView.setTextColor(Color.parseColor("#333333"));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams2.setMargins(0, DisplayUtils.dpToPx(this, 5), 0, 0);
        relativeLayout.addView(textView, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.close);
        imageView.setTag(txt);
        // The chip's tag is read by buildFollowParam and by the duplicate check. The icon's tag is
        // read by its own click handler.
        relativeLayout.setTag(txt);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, 1);
        layoutParams3.setMargins(0, 0, DisplayUtils.dpToPx(this, 3), 0);

        relativeLayout.addView(imageView, layoutParams3);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, DisplayUtils.dpToPx(this, 5), DisplayUtils.dpToPx(this, 5), 0);
        // The first chip restyles the prompt label and shows the hint only when the latest
        // is_credit value was 1.
        if (tagContainer.getChildCount() == 0) {
            daikanText2.setText("");
            daikanText2.setBackgroundColor(Color.parseColor("#FFFFFF"));
            daikanText2.setTextColor(Color.parseColor("#2B8AE6"));
            if (isCredit == 1)
                hintView.setVisibility(View.VISIBLE);
            else
                hintView.setVisibility(View.GONE);
        }
        // The index equals the current child count, so the chip is always appended at the end.
        tagContainer.addView(relativeLayout, Math.max(0, tagContainer.getChildCount()), layoutParams1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing any chip hides the hint. If it was the last chip, the prompt label
                // returns to its grey style.
                tagContainer.removeView(relativeLayout);
                hintView.setVisibility(View.GONE);
                if (tagContainer.getChildCount() == 0) {
                    daikanText2.setText("");
                    daikanText2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    daikanText2.setTextColor(Color.parseColor("#888888"));
                }
                String tag=(String)view.getTag();
                // needReselect is set only when the removed chip held lastSpaceId, which lets that
                // id be chosen again. The tag must parse as an integer.
                needReselect = Integer.parseInt(tag) == lastSpaceId;
            }
        });
    }

    private void showSuccessAndFinish() {
        // Every end of the general flow passes through here: no images, all uploaded, or an upload
        // failure. It always returns RESULT_OK with no data.
        ScoreDialog.create(this, scoreInfo, "").show();
        setResult(RESULT_OK, null);
        finish();
    }

    private void showSuccessToast() {
        // Shows a custom layout as a centred short toast.
        View view = getLayoutInflater().inflate(R.layout.daikan_success_dialog2, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private void postRefreshEvent() {
        // Posts a SubmitEvent carrying true on the app's event bus.
        Events.SubmitEvent submitEvent = new Events.SubmitEvent(true);
        EventBus.getDefault().post(submitEvent);
    }

    private void uploadImages() {
        // Reached only after the follow-up was accepted. The chain starts at imageList[0], and
        // later images are uploaded from onUploadResult.
        Toast.makeText(EnteringSpaceActivity.this, "发布成功,开始上传图片...", Toast.LENGTH_SHORT).show();
        if (imageList.size() > 0) {
            showLoading(false);
            ImageEntity imageEntity = imageList.get(0);
            // Scaled copies go to an upload_files folder under the app cache directory, within the
            // size limits read from resources.
            uploadDir = SystemUtils.getCacheDirPath(this) + File.separator + "upload_files";
            maxImageWidth = getResources().getInteger(R.integer.auto_resize_image_max_width);
            maxImageHeight = getResources().getInteger(R.integer.auto_resize_image_max_height);
            uploadImage(imageEntity);
        } else {
            showSuccessAndFinish();
        }
    }

    private void uploadImage(ImageEntity imageEntity) {
        // The scaled copy is uploaded, not the original file.
        String uploadImagePath = AlbumScanner.saveScaledImage(imageEntity.getImagePath(), uploadDir, maxImageWidth, maxImageHeight);
        final com.alexbbb.uploadservice.MultipartUploadRequest builder = new com.alexbbb.uploadservice.MultipartUploadRequest(this,
                uploadId, ApiUrls.uploadsImgUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.uploadsImgUrl);
            MessageUtils.logInfoWithTag(TAG, "fpid = " + fpId);
        }
        try {
            builder.addFileToUpload(uploadImagePath, "file")
                    .addParameter("fpid", "" + fpId)
                    .setMaxRetries(2)
                    .startUpload();
        } catch (Exception exception) {
            dismissLoading();
            Toast.makeText(this, "", Toast.LENGTH_SHORT)
                    .show();
            exception.printStackTrace();
            showSuccessAndFinish();
        }
    }

    /**
     * One random id is generated per activity instance.
     */
    private final String uploadId = UUID.randomUUID().toString();

    /**
     * Receives upload results. Success moves to the next image, and any failure ends the flow.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver =
            new UploadServiceBroadcastReceiver() {

                @Override
                public void onError(final String uploadId, final Exception exception) {
                    MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
                    onUploadResult(0);
                }

                @Override
                public void onCompleted(final String uploadId, final int serverResponseCode, final String serverResponseBody) {
                    MessageUtils.logInfoWithTag(TAG, serverResponseCode + "" + serverResponseBody);
                    // Success is decided by the ret field in the response body, not by the HTTP
                    // code. A ret other than 1 ends the chain without uploading the remaining
                    // images.
                    BaseResult baseResult = JsonUtils.fromJson(serverResponseBody, BaseResult.class);
                    if (baseResult.getRet() == 1)
                        onUploadResult(1);
                    else {
                        dismissLoading();
                        showSuccessAndFinish();
                    }
                }
            };

    @Override
    protected void onStart() {
        // The receiver is registered only between onStart and onStop, so the upload chain advances
        // only while the activity is started.
        uploadReceiver.register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        uploadReceiver.unregister(this);
        super.onStop();
    }

    private void onUploadResult(int result) {
        // A result of 0 stops the chain but still finishes with the success dialog, because the
        // follow-up record exists.
        if (result == 0) {
            dismissLoading();
            Toast.makeText(this, "", Toast.LENGTH_SHORT)
                    .show();
            showSuccessAndFinish();
        } else {
            // For example, with 3 images: after 0 completes the index is 1, after 1 it is 2, and
            // after 2 it is 3, which equals the size, so the chain ends.
            uploadIndex += 1;
            if (uploadIndex == imageList.size()) { // last image uploaded
                onAllImagesUploaded();
            } else {
                uploadImage(imageList.get(uploadIndex));
            }
        }
    }

    private void onAllImagesUploaded() {
        // The loading dialog is dismissed before the dialog opens and the screen finishes.
        dismissLoading();
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT)
                .show();
        showSuccessAndFinish();
    }

    private void finishWithResult() {
        // Returns RESULT_OK with no data and closes the screen, without showing the score dialog.
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the TitleEvent registration made in onCreate.
        EventBus.getDefault().unregister(this, Events.TitleEvent.class);
        // Cancels pending requests tagged TAG so that their listeners do not run after
        // destruction. Uploads go through the upload service and are not in this queue.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        // Stops the location client and detaches this listener, so a late fix cannot start a
        // submit.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onDestroy();
    }

    public void onEvent(Events.TitleEvent param) {
        // Adds a chip for each non-null title. The title must be an integer string, because chips
        // are parsed as ids elsewhere.
        String str = param.getTitle();
        if (str != null) {
            addSpaceTag(str);
        }
    }

    private void startAddDelegation() {
        // 跳转到添加私客界面
        BaseParam param = new BaseParam();
        // Asks the server whether the user can add another delegation before opening the add
        // screen; ret 1 means yes.
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        ApiRequest request = new ApiRequest<>(
                ApiUrls.upperLimitUrl,
                param,
                BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        // A success opens the add screen with code 69, whose result sets
                        // customerBody in onActivityResult. Otherwise the server's message is
                        // shown.
                        if (response.getRet() == 1) {
                            Intent intent = new Intent(EnteringSpaceActivity.this, ReleaseFastDelegationActivity.class);
                            startActivityForResult(intent,69);
                        } else {
                            MessageUtils.logInfoWithTag(TAG, response.getMsg());
                            Toast.makeText(EnteringSpaceActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

}
