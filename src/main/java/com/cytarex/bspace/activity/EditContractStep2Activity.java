/*
 * Edits an existing commission agreement and sends it to the server, then uploads any newly added
 * photos and deletes any removed ones. On start, two requests (statement text by kjid, lease
 * detail by agreement_id) each fill the form through populateForm when they succeed. The user
 * edits up to 5 payment rows, whose sum is shown as the total, and picks a payer, a receiver and
 * up to 8 images. Saving or submitting runs a chain in which each step triggers the next from its
 * callback: submitAgreement, then uploadImages with one-at-a-time uploads through uploadReceiver,
 * then deleteRemovedImages and deletePictures, then goNext, which opens the next screen, posts a
 * refresh event and finishes. The fields mImageList, mRemoveList, mUploadList, currentPicIndex and
 * submitType carry state between these steps.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.adapter.FeeAdapter;
import com.cytarex.bspace.adapter.FeeAdapter.FeeRemoveListener;
import com.cytarex.bspace.adapter.ImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.EditAgreementParam;
import com.cytarex.bspace.http.param.SetLastParam;
import com.cytarex.bspace.http.param.StatementParam;
import com.cytarex.bspace.http.result.AddFeeResult;
import com.cytarex.bspace.http.result.AgreementLeaseDetailResult;
import com.cytarex.bspace.http.result.SetLastResult;
import com.cytarex.bspace.http.result.StatementResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.view.MyWebView;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.RefreshEvent2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;
import com.dordator.core.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener for every debounced button and as the fee adapter's remove listener,
 * so onClick and onFeeRemove receive all user actions on the form.
 */
public class EditContractStep2Activity extends BaseActivity implements View.OnClickListener, FeeRemoveListener {
    /**
     * The activity itself, kept as a Context so that anonymous listeners can build intents, toasts
     * and adapters without qualifying the outer class.
     */
    private final android.content.Context mContext = this;

    public static final String TAG = "EditContractStep2Activity";
    @InjectView(R.id.fee_recycler)
    private RecyclerView mFeeRecycler;
    @InjectView(R.id.add_fee_notes)
    private TextView mAddFeeNotes;
    @InjectView(R.id.content_yifang)
    TextView partyBNameText;
    @InjectView(R.id.yifang_icon)
    ImageView partyBIcon;
    /**
     * Receiver id, set only from the result of request 53. validateInput rejects a submit until it
     * has been picked on this screen.
     */
    String receiverId;
    @InjectView(R.id.content_count)
    private TextView mTotalAmount;
    /**
     * Rows shown by feeAdapter. Both updateTotal and buildSubmitParam read them, and the add
     * button caps their count at 5.
     */
    private ArrayList<AddFeeResult> feeList;
    private FeeAdapter feeAdapter;
    /**
     * Payer id, filled from the loaded agreement (payuid) or from the result of request 52.
     */
    private String payerId;
    @InjectView(R.id.entering_addImg)
    private ImageView mAddImgBtn;
    @InjectView(R.id.entering_rec)
    private RecyclerView mAddImageRecycler;
    ImageAdapter imageAdapter;
    /**
     * Set to 1 for a temporary save and 2 for a submit. It is sent as the status, and goNext reads
     * it to decide which screen to open.
     */
    private int submitType;
    @InjectView(R.id.content2_btn_temporary)
    private TextView mBtnTemporary;
    @InjectView(R.id.content2_btn_submit)
    private TextView mBtnSubmit;
    @InjectView(R.id.ll)
    ScrollView scrollView;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView mBtnBack;
    @InjectView(R.id.content_flow_layout)
    private RelativeLayout mFlowLayout;
    @InjectView(R.id.content_flow_icon)
    private ImageView mFlowIcon;
    @InjectView(R.id.content_flow_tv)
    ImageView mFlowText;
    @InjectView(R.id.content_flow_content)
    private LinearLayout mFlowContent;
    @InjectView(R.id.content_flow_content_line)
    private TextView mFlowContentLine;
    @InjectView(R.id.content_agreement_layout)
    private RelativeLayout mAgreementLayout;
    @InjectView(R.id.content_agreement_icon)
    private ImageView mAgreementIcon;
    @InjectView(R.id.content_agreement_tv)
    MyWebView mAgreementWeb;
    @InjectView(R.id.content_agreement_content)
    private LinearLayout mAgreementContent;
    @InjectView(R.id.content_agreement_content_line)
    private TextView mAgreementContentLine;
    @InjectView(R.id.contract2_content_address)
    TextView addressText;
    @InjectView(R.id.content_jiafang_ll)
    private LinearLayout partyALayout;
    @InjectView(R.id.content_jiafang)
    private TextView partyANameText;
    @InjectView(R.id.content_yifang_ll)
    LinearLayout partyBLayout;

    /**
     * Space id from the launching intent, sent with the statement request.
     */
    private String kjid;
    private String agreementId;
    /**
     * Trade id copied from the loaded agreement and sent back unchanged in buildSubmitParam.
     */
    private String tradeId;
    /**
     * Last agreement detail received. Either load request may set it, so the response that arrives
     * later wins. isServerImage and deleteRemovedImages use its picList to tell server images from
     * local files.
     */
    AgreementLeaseDetailResult.AgreementLeaseDetail mAgreementDetail;
    /**
     * Paths of images removed in the grid. deleteRemovedImages matches them against server picture
     * file names to find the picids to delete.
     */
    List<String> mRemoveList = new ArrayList<>();
    /**
     * Current images. Server pictures are held by file name and new ones by local path, and the
     * grid adapter and the editor screens share this list.
     */
    ArrayList<ImageEntity> mImageList = new ArrayList<>();
    /**
     * New local images picked out by uploadImages. currentPicIndex walks through it one upload at
     * a time.
     */
    List<ImageEntity> mUploadList = new ArrayList<>();
    /**
     * Agreement id returned by the submit call, attached to each image upload.
     */
    String uploadAgreementId;

    /**
     * Index into mUploadList of the file being uploaded. onPicUploaded advances it after each
     * completed upload.
     */
    private int currentPicIndex = 0;
    /**
     * One id for this activity instance, reused for every file upload, so the receiver can ignore
     * broadcasts from other uploads.
     */
    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Receives upload service broadcasts for the whole screen. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {

        @Override
        public void onCancelled(String s) {
            Toast.makeText(EditContractStep2Activity.this, "发布合同已取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCompleted(String s, int i, String s2) {
            MessageUtils.logInfoWithTag(TAG, "onCompleted: operationCode=" + s + " responseCode=" + i + " errorMsg=" + s2);
            // Only completions for this screen's uploadId move the upload chain forward, and the
            // response code is passed on to decide success.
            if (uploadId.equals(s)) {
                onPicUploaded(i);
            }
        }

        @Override
        public void onProgress(String s, int i) {
            // Progress is shown only while the upload is not finished (i != 100). The counter shows
            // the 1-based position in mUploadList, e.g. "2/3".
            if (uploadId.equals(s) && i != 100) {
                MessageUtils.logInfoWithTag(TAG, "onProgress: currentPic=" + (currentPicIndex + 1) + " totalPics=" + mUploadList.size() + " currentPercentage=" + i);
                showLoadingWithMessage(false, "正在传输照片" + (currentPicIndex + 1) + "/" + mUploadList.size() + "...(" + i + "%)");
            }
        }

        // Any upload error ends the chain through onUploadFailed, which still leaves the screen
        // through goNext.
        @Override
        public void onError(String s, Exception e) {
            dismissLoading();
            MessageUtils.logErrorWithTag(TAG, "onError: " + e.getMessage());
            onUploadFailed();
        }
    };
    /**
     * Tracks which section is expanded: 1 means the agreement text, 2 means the flow section, 0
     * means both are collapsed. It starts at 1, and the web view touch handler reads it.
     */
    private int expandState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_contract_step2);

        // The receiver is registered before any upload can start, so that no progress or
        // completion broadcast is missed.
        uploadReceiver.register(this);

        // 获取租约信息
        Intent intent = getIntent();
        kjid = intent.getStringExtra("kjid");
        agreementId = intent.getStringExtra("agreement_id");

        // initViews must run before bindClickListeners, because bindClickListeners uses
        // feeAdapter, which initViews creates.
        initViews();
        bindClickListeners();

        // Both requests run at the same time, and each calls populateForm on success, so the form
        // shows whichever response arrives last.
        loadStatement();
        loadAgreement();

        mAgreementWeb.setVerticalScrollBarEnabled(false);
        // When the finger lifts while the agreement web view can still scroll down, the outer
        // ScrollView is moved so that the web view can take the scroll. Returning false lets the
        // web view handle the touch as usual.
        mAgreementWeb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (mAgreementWeb.canScrollVertically(1)) {//网页可向上滚动
                    if (action == MotionEvent.ACTION_UP) {//滑动结束停留
                        if (expandState == 1) {    //如果协议是打开状态,按下到抬起页面时执行滚动动作
                            scrollView.post(new Runnable() {//滚动页面到最大值
                                @Override
                                public void run() {
                                    // The vertical target is mFlowLayout's height, read after a
                                    // measure call, so the scroll lands just past the flow section
                                    // above the agreement.
                                    mFlowLayout.measure(0, 0);
                                    scrollView.scrollTo(100, mFlowLayout.getHeight());
                                }
                            });
                        } else {    //如果协议是关闭状态，滑动滑到协议标题时执行滚动动作
                            // With the agreement collapsed, the target is the top margin of the
                            // touched view inside its RelativeLayout.
                            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            int top = titleLp.topMargin;
                            scrollView.scrollTo(100, top);
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * Every button goes through DebouncedClickListener wrapping this activity, so repeated taps
     * are filtered before they reach onClick.
     */
    private void bindClickListeners() {
        mAgreementLayout.setOnClickListener(new DebouncedClickListener(this));
        mFlowLayout.setOnClickListener(new DebouncedClickListener(this));
        mBtnBack.setOnClickListener(new DebouncedClickListener(this));
        mAddFeeNotes.setOnClickListener(new DebouncedClickListener(this));
        // The adapter calls onFeeRemove when a row's remove control is pressed.
        feeAdapter.setFeeRemoveListener(this);
        mBtnTemporary.setOnClickListener(new DebouncedClickListener(this));
        mBtnSubmit.setOnClickListener(new DebouncedClickListener(this));
        partyALayout.setOnClickListener(new DebouncedClickListener(this));
        partyBLayout.setOnClickListener(new DebouncedClickListener(this));
        mAddImgBtn.setOnClickListener(new DebouncedClickListener(this));
    }

    private void initViews() {
        // The fee list starts empty, so the first row comes from the add button or from the
        // payments loaded by populateForm.
        feeList = new ArrayList<>();
        feeAdapter = new FeeAdapter(mContext, feeList);
        mFeeRecycler.setLayoutManager(new LinearLayoutManager(this));
        mFeeRecycler.setAdapter(feeAdapter);

        mAgreementWeb.setBackgroundColor(Color.TRANSPARENT);
        mAgreementWeb.getBackground().setAlpha(0);

        imageAdapter = new ImageAdapter(mContext, mImageList, DisplayUtils.dpToPx(mContext, 50));

        // Rows are wired at bind time. Tapping an image opens the editor, tapping the trailing
        // cell opens the add menu, and tapping close removes the image.
        imageAdapter.setImageGridCallback(new ImageAdapter.ImageGridCallback() {  //图片点击事件
            @Override
            public void onBindItem(final View itemView, int position) {
                // Positions are read at click time, so rows bound before a removal stay right.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v, mAddImageRecycler.getChildAdapterPosition(itemView));
                    }
                });
                itemView.findViewById(R.id.item_space_detail_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRemoveClick(v, mAddImageRecycler.getChildAdapterPosition(itemView));
                    }
                });
            }

            public void onItemClick(View view, int position) {

                // A position equal to the image count is the cell after the last image, so it
                // opens the add menu. Any other position opens EditImageActivity at that image,
                // and its result returns as request 20.
                if (position != mImageList.size()) {
                    Intent intent = new Intent(mContext, EditImageActivity.class);
                    intent.putExtra("edited_image_list", mImageList);
                    intent.putExtra("edited_image_selected", position);
                    startActivityForResult(intent, 20);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    showImageMenu();
                }
            }

            // The removed path is recorded before the entry is dropped, so that after saving
            // deleteRemovedImages can ask the server to delete a picture that came from it.
            public void onRemoveClick(View view, int position) {
                String path = mImageList.get(position).getImagePath();
                mRemoveList.add(path);
                mImageList.remove(position);
                imageAdapter.notifyItemRemoved(position);
                imageAdapter.notifyItemChanged(0, mImageList.size());
            }
        });
        // Images are laid out in a grid of 4 columns.
        mAddImageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mAddImageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        mAddImageRecycler.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden first, so that no edit is left with the soft keyboard open when a
        // dialog, menu or other screen appears.
        KeyboardUtils.hideKeyboard(this);

        switch (v.getId()) {
            case R.id.common_back_btn_iv:  //退出编辑
                showExitDialog();
                break;
            case R.id.entering_addImg:  //添加图片
                showImageMenu();
                break;
            // A temporary save skips validateInput and sends status "1" with whatever has been
            // filled in.
            case R.id.content2_btn_temporary:   //暂存
                submitType = 1;
                SetLastParam param = buildSubmitParam(submitType + "");
                submitAgreement(param);
                break;
            // A full submit sends status "2" only after every check in validateInput passes.
            case R.id.content2_btn_submit:  //提交
                if (validateInput()) {
                    submitType = 2;
                    SetLastParam param1 = buildSubmitParam(submitType + "");
                    submitAgreement(param1);
                }
                break;
            case R.id.add_fee_notes:  //支付记录中添加支付信息
                // A new blank row is added only while there are fewer than 5. The total is
                // recomputed, and a blank row adds nothing because updateTotal skips empty
                // amounts.
                if (feeList.size() < 5) {
                    feeList.add(new AddFeeResult());
                    feeAdapter.notifyDataSetChanged();
                    updateTotal();
                } else {
                    Toast.makeText(mContext, "最多5条支付记录", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opening the agreement always collapses the flow section, so at most one of the two
            // sections is expanded at a time.
            case R.id.content_agreement_layout:   //租赁协议的展开
                mFlowContent.setVisibility(View.GONE);
                mFlowContentLine.setVisibility(View.VISIBLE);
                mFlowIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);
                if (expandState == 1) {
                    mAgreementContent.setVisibility(View.GONE);
                    mAgreementContentLine.setVisibility(View.VISIBLE);
                    mAgreementIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);
                    expandState = 0;
                } else {
                    mAgreementContent.setVisibility(View.VISIBLE);
                    mAgreementContentLine.setVisibility(View.GONE);
                    mAgreementIcon.setImageResource(R.mipmap.form_icon_arrow_green_open);
                    expandState = 1;
                }
                break;
            // This mirrors the agreement case. The agreement section is collapsed first, then the
            // flow section toggles between state 2 and 0.
            case R.id.content_flow_layout:  //流程展开
                mAgreementContent.setVisibility(View.GONE);
                mAgreementContentLine.setVisibility(View.VISIBLE);
                mAgreementIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);

                if (expandState == 2) {
                    mFlowContent.setVisibility(View.GONE);
                    mFlowContentLine.setVisibility(View.VISIBLE);
                    mFlowIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);
                    expandState = 0;
                } else {
                    mFlowContent.setVisibility(View.VISIBLE);
                    mFlowContentLine.setVisibility(View.GONE);
                    mFlowIcon.setImageResource(R.mipmap.form_icon_arrow_green_open);
                    expandState = 2;
                }
                break;
            // Opens the payer search, whose result comes back as request 52 with the partyA
            // extras.
            case R.id.content_jiafang_ll:    //选择支付人
                Intent intentA = new Intent();
                intentA.putExtra("source", "2");
                intentA.setClass(mContext, SearchAgreementActivity.class);
                startActivityForResult(intentA, 52);
                break;
            // Opens the receiver search, whose result comes back as request 53 with the partyB
            // extras.
            case R.id.content_yifang_ll:    //选择受付人
                Intent intentB = new Intent();
                intentB.putExtra("source", "2");
                intentB.setClass(mContext, SearchCertificationActivity.class);
                startActivityForResult(intentB, 53);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFeeRemove(View view, int position) {
        if (feeList == null) {
            return;
        }
        // Row 0 is kept, so after the first row exists the list cannot be emptied through this
        // callback. Positions past the end are ignored.
        if (position == 0) {    //第一条数据不可移除
            return;
        }
        if (feeList.size() > position) {
            feeList.remove(position);
            feeAdapter.notifyDataSetChanged();
            updateTotal();
        }
    }

    /**
     * Recomputes the total from the fee rows and replaces the amount text, overwriting any amount
     * that populateForm loaded.
     */
    public void updateTotal() {
        float total = 0;
        for (int i = 0; i < feeList.size(); i++) {
            // Rows with no amount are skipped. With no usable rows the text becomes "0.0", which
            // validateInput rejects as a zero total.
            if (TextUtils.isEmpty(feeList.get(i).getMoney())) {
                continue;
            }
            //截取两位小数
            float sFloat = (float) Math.floor(NumberUtils.parseFloatSafe(feeList.get(i).getMoney()) * 100) / 100;
            // The floor keeps two decimals. For example "12.345" becomes 1234.5 after scaling by
            // 100, floors to 1234, and adds 12.34 to the total.
            total += sFloat;
        }
        // The float is turned into text by string concatenation, so whole numbers show a trailing
        // ".0", for example "300.0".
        mTotalAmount.setText("" + total);
    }

    /**
     * Fetches the statement for kjid and, when ret is 1 and data is present, fills the form from
     * data.object.
     */
    private void loadStatement() {
        StatementParam param = new StatementParam();
        param.setKjid(kjid);

        showLoading(true);
        ApiRequest<StatementResult> statementRequest = new ApiRequest<>(ApiUrls.statementTextUrl, param,
                StatementResult.class, null, new Response.Listener<StatementResult>() {
            @Override
            public void onResponse(StatementResult response) {
                MessageUtils.logErrorWithTag(TAG, "statement:" + response.toString());
                dismissLoading();
                // A ret other than 1 shows the server message. A null data block is only logged,
                // and the form stays as it was.
                if (response.getRet() == 1) {
                    StatementResult.StatementData data = response.data;
                    if (data != null) {
                        mAgreementDetail = data.object;
                        //填入表单
                        populateForm();
                    } else {
                        MessageUtils.logErrorWithTag(TAG, "失败原因 = object is null");
                    }
                } else {
                    MessageUtils.logErrorWithTag(TAG, "失败原因 =" + response.getMsg());
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.toString());
                Toast.makeText(mContext, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });

        statementRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(statementRequest);
    }

    /**
     * Fetches the lease detail for agreementId. On success populateForm fills the form from
     * response.body.
     */
    private void loadAgreement() {
        EditAgreementParam param = new EditAgreementParam();
        param.agreement_id = agreementId;
        showLoading(true);

        ApiRequest<AgreementLeaseDetailResult> jsonRequest = new ApiRequest<>(ApiUrls.agreementLeaseDetailUrl, param,
                AgreementLeaseDetailResult.class, null, new Response.Listener<AgreementLeaseDetailResult>() {
            @Override
            public void onResponse(AgreementLeaseDetailResult response) {
                dismissLoading();
                // On failure a generic toast is shown and the form keeps its current contents.
                if (response.getRet() == 1) {
                    mAgreementDetail = response.body;
                    populateForm();
                } else {
                    Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    MessageUtils.logErrorWithTag(TAG, "EditCertificateActivity: 获取租约详情 失败原因: " + response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(mContext, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        jsonRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 填入表单
     */
    final void populateForm() {
        // Copies the loaded values into the fields and views. The loaded amount is shown as-is
        // until a fee change makes updateTotal recompute it.
        tradeId = mAgreementDetail.trade_id;
        addressText.setText(mAgreementDetail.address);   //租赁地址
        payerId = mAgreementDetail.payuid;  //付款人ID
        partyANameText.setText(mAgreementDetail.payusername); //付款人姓名
        mTotalAmount.setText(mAgreementDetail.amount);    //佣金总金额

        //如果支付记录不为空

        if (mAgreementDetail.paymentList != null && mAgreementDetail.paymentList.size() > 0) {
            // Loaded payments replace the rows only when the server list is non-empty, otherwise
            // the existing rows stay.
            feeList.clear();
            for (AgreementLeaseDetailResult.AgreementLeaseDetail.AgreementPayment payment : mAgreementDetail.paymentList) {
                // A date is split on "-" into year, month and day. A date without a dash is
                // skipped without a log entry.
                if (payment.paymentdate.contains("-")) {
                    try {
                        String[] s = payment.paymentdate.split("-");
                        AddFeeResult addFeeResult = new AddFeeResult();
                        addFeeResult.setYear(Integer.parseInt(s[0]));
                        addFeeResult.setMonth(Integer.parseInt(s[1]));
                        addFeeResult.setDay(Integer.parseInt(s[2]));
                        addFeeResult.setMoney(payment.paymentprice);
                        feeList.add(addFeeResult);
                    } catch (Exception e) {
                        MessageUtils.logErrorWithTag(TAG, "格式不正确 :" + payment.paymentdate);
                    }
                }
            }
            feeAdapter.notifyDataSetChanged();
        }

        //如果图片列表不为空
        if (mAgreementDetail.picList != null && mAgreementDetail.picList.size() > 0) {
            mImageList.clear();
            for (AgreementLeaseDetailResult.AgreementLeaseDetail.AgreementPic pic : mAgreementDetail.picList) {
                // Server pictures are stored by the file name taken from their URL. isServerImage
                // and deleteRemovedImages compare against the same name to recognise them later.
                String path = KeyboardUtils.getFileName(pic.picurl);
                ImageEntity entity = new ImageEntity();
                entity.setImagePath(path);
                mImageList.add(entity);
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks run in this order, and the first one that fails shows its toast and stops: payer,
     * receiver, non-zero total, at least one fee row, each row's amount and date, then 1 to 8
     * images.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(payerId)) {
            Toast.makeText(mContext, "请选择佣金支付人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(receiverId)) {
            Toast.makeText(mContext, "请选择佣金收受人", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The total text is checked both for emptiness and for parsing to 0, so "0.0" from
        // updateTotal counts as missing.
        if (TextUtils.isEmpty(mTotalAmount.getText().toString()) || 0 == NumberUtils.parseFloatSafe(mTotalAmount.getText().toString())) {
            Toast.makeText(mContext, "佣金总金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (feeList == null || feeList.size() == 0) {
            Toast.makeText(mContext, "请增加支付记录", Toast.LENGTH_SHORT).show();
            return false;
        }
        for (int i = 0; i < feeList.size(); i++) {
            if (TextUtils.isEmpty(feeList.get(i).getMoney())) {
                Toast.makeText(mContext, "请填写第" + (i + 1) + "条支付记录的金额", Toast.LENGTH_SHORT).show();
                return false;
            }
            // A row counts as undated only when year, month and day are all 0. Any one non-zero
            // part passes.
            if (0 == feeList.get(i).getYear() && 0 == feeList.get(i).getMonth() && 0 == feeList.get(i).getDay()) {
                Toast.makeText(mContext, "请填写第" + (i + 1) + "条支付记录的支付时间", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (mImageList == null || mImageList.size() == 0) {
            Toast.makeText(mContext, "最少上传1张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mImageList.size() > 8) {
            Toast.makeText(mContext, "最多上传8张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds the request from the current fields and view text. The status argument is submitType
     * as a string.
     */
    private SetLastParam buildSubmitParam(String status) {
        SetLastParam param = new SetLastParam();
        param.setAgreement_id(agreementId);
        param.setTrade_id(tradeId);
        param.setAddress(addressText.getText().toString());
        param.setAmount(mTotalAmount.getText().toString());
        param.setPayuid(payerId);
        param.setRecuid(receiverId);
        // Payments are set only when rows exist. Each row becomes a price and a "year-month-day"
        // string with month and day passed through NumberUtils.padTwoDigits.
        if (feeList != null && feeList.size() > 0) {
            ArrayList<SetLastParam.Payment> list = new ArrayList<>();
            for (AddFeeResult fee : feeList) {
                SetLastParam.Payment payment = new SetLastParam.Payment();
                payment.paymentprice = fee.getMoney();
                payment.paymentdate = fee.getYear() + "-" + NumberUtils.padTwoDigits(fee.getMonth()) + "-" + NumberUtils.padTwoDigits(fee.getDay());
                list.add(payment);

                param.paymentList = list;
            }
        }
        param.setStatus(status);
        return param;
    }

    /**
     * Sends the agreement and, on success, starts the image step. The server's agreement id and
     * link are kept for the uploads and for goNext.
     */
    private void submitAgreement(SetLastParam param) {
        showLoading(true);

        ApiRequest<SetLastResult> jsonRequest = new ApiRequest<>(ApiUrls.setLastArgeementUrl, param,
                SetLastResult.class, null, new Response.Listener<SetLastResult>() {
            @Override
            public void onResponse(SetLastResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    // The returned agreement id, not agreementId, is what uploadImage attaches to
                    // each file.
                    uploadAgreementId = response.getAgreement_id();
                    linkUrl = response.getLinkUrl();
                    uploadImages();
                } else {
                    MessageUtils.logErrorWithTag(TAG, "EditCertificateActivity: 发布合同失败 " + response.toString());
                    Toast.makeText(mContext, "发布失败" + response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(mContext, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        jsonRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(jsonRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 52 sets the payer, 53 sets the receiver, 9 and 20 replace the image list,
        // and 21 and 0 (the photo taken) append to it. Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {   //选择支付人
                payerId = data.getStringExtra("partyA_bid");
                String agentName = data.getStringExtra("partyA_name");
                partyANameText.setText(agentName);
            } else if (requestCode == 53) {   //选择受付人
                receiverId = data.getStringExtra("partyB_bid");
                String agentName = data.getStringExtra("partyB_name");
                partyBNameText.setText(agentName);
            } else if (requestCode == 9) {   //照片添加
                // A fresh pick from request 9 replaces the whole list, then the editor opens at
                // the first image. Its result arrives later as request 20.
                mImageList.clear();
                Collection<ImageEntity> imageEntityList = (Collection<ImageEntity>) data.getSerializableExtra("myEntities");
                mImageList.addAll(imageEntityList);
                Intent intent = new Intent(mContext, EditImageActivity.class);
                intent.putExtra("edited_image_list", mImageList);
                intent.putExtra("edited_image_selected", 0);
                startActivityForResult(intent, 20);
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 20) {
                // Returning from the editor replaces the list with the edited version, including
                // any removals made there.
                mImageList.clear();
                List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                mImageList.addAll(entities);
                BitmapFileUtil.adjustRecyclerViewHeight(mAddImageRecycler, 3, mImageList.size(), 70);
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 21) { //继续添加照片
                List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra(CustomAlbumActivity.EXTRA_MY_ENTITIES);
                mImageList.addAll(entities);
                BitmapFileUtil.adjustRecyclerViewHeight(mAddImageRecycler, 3, mImageList.size(), 70);
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 0) { //拍照
                List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra(EditImageActivity.EXTRA_IMAGE_LIST);
                mImageList.addAll(entities);
                BitmapFileUtil.adjustRecyclerViewHeight(mAddImageRecycler, 3, mImageList.size(), 70);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    //图片添加
    private void showImageMenu() {
        ShowToUpMenu.createBuilder(mContext, getSupportFragmentManager())
                .setTitle("选择功能")
                .setItems("拍照", "从相册选择", "取消")
                .setListener(menuListener)
                .show();
    }

    /**
     * The items are listed as 0 take photo, 1 choose from album, 2 cancel. Index 2 and dismissal
     * do nothing.
     */
    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int which) {
            if (which == 1) {
                Intent intent = new Intent(mContext, CustomAlbumActivity.class);
                // The picker may add only as many images as still fit under the limit of 8. With 5
                // images already present, the album may add 3.
                intent.putExtra(CustomAlbumActivity.EXTRA_DEMAND, 8 - mImageList.size());
                startActivityForResult(intent, 21);
            } else if (which == 0) {
                Intent intent = new Intent(mContext, EditImageActivity.class);
                startActivityForResult(intent, 0);
            }
        }
    };

    /**
     * Collects images that are neither http URLs nor server pictures. If any exist it uploads the
     * first and lets the receiver chain the rest. Otherwise it goes straight to deleting removed
     * images.
     */
    final void uploadImages() {
        for (ImageEntity entity : mImageList) {
            String path = entity.getImagePath();
            // The http check is case-insensitive, and isServerImage catches server pictures that
            // populateForm stored by file name only.
            if (!path.toLowerCase().contains("http://") && !isServerImage(path)) {
                mUploadList.add(entity);
            }
        }

        if (mUploadList.size() > 0) {
            showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            uploadImage(mUploadList.get(0));
        } else {
            deleteRemovedImages();
        }
    }

    /**
     * Returns true when the path equals the file name of any loaded server picture. Before any
     * detail has loaded, it always returns false.
     */
    private boolean isServerImage(String path) {
        if (mAgreementDetail == null || mAgreementDetail.picList == null) {
            return false;
        }
        for (AgreementLeaseDetailResult.AgreementLeaseDetail.AgreementPic pic : mAgreementDetail.picList) {
            if (path.equals(KeyboardUtils.getFileName(pic.picurl))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts one multipart upload with the file under the form field "file" and the returned
     * agreement id. Each file shares uploadId, and its completion reaches onPicUploaded through
     * the receiver.
     */
    private void uploadImage(ImageEntity entity) {
        String file = entity.getImagePath();
        com.alexbbb.uploadservice.MultipartUploadRequest r = new com.alexbbb.uploadservice.MultipartUploadRequest(EditContractStep2Activity.this, uploadId, ApiUrls.agreementUploadFileUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logErrorWithTag(TAG, ApiUrls.agreementUploadFileUrl);
        }
        try {
            r.addFileToUpload(file, "file")
                    .addParameter("agreement_id", uploadAgreementId)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logInfoWithTag(TAG, "agreement_id: " + agreementId + " file: " + file);
        } catch (Exception exception) {
            exception.printStackTrace();
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: " + "上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * 图片上传失败
     */
    final void onUploadFailed() {
        // After a failed upload the screen still proceeds to goNext. Deletion of removed images is
        // not attempted on this path.
        dismissLoading();
        Toast.makeText(mContext, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        goNext();
    }

    /**
     * 多张图片上传
     */
    private void onPicUploaded(int code) {
        // The upload service's response code decides the result. Code 0 is treated as a failure,
        // and any other code counts as success.
        if (code == 0) {
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: " + "网络不好上传失败");
            onUploadFailed();
        } else {
            // For 3 files, completions raise the index to 1 and then 2, each starting the next
            // file. The third raises it to 3, which equals the list size and ends the chain
            // through onUploadSuccess.
            currentPicIndex++;
            MessageUtils.logInfoWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == mUploadList.size()) {
                onUploadSuccess();
            } else {
                uploadImage(mUploadList.get(currentPicIndex));
            }
        }
    }

    /**
     * 多张图片上传成功
     */
    private void onUploadSuccess() {
        // After all uploads succeed, the flow continues to deleting removed server pictures before
        // leaving.
        dismissLoading();
        Toast.makeText(EditContractStep2Activity.this, "传输图片成功", Toast.LENGTH_SHORT).show();
        deleteRemovedImages();
    }

    /**
     * Final step of every save path. A temporary save (type 1) opens the contract list, and
     * otherwise the browser opens with linkUrl from the submit response. A refresh event is
     * posted, then this screen finishes.
     */
    final void goNext() {
        if (submitType == 1) {
            Intent intent = new Intent(mContext, ContractListActivity.class);
            startActivity(intent);
        } else {
            Intent intentOK = new Intent(mContext, BrowserActivity.class);
            intentOK.putExtra("linkurl", linkUrl);
            intentOK.putExtra("true", "false");
            intentOK.putExtra("true", "false");
            startActivity(intentOK);
        }
        // The event is posted before finish, so listening screens refresh while this one closes.
        postRefreshEvent();
        finish();
    }

    /**
     * 跳转之前发送刷新事件
     */
    private void postRefreshEvent() {
        RefreshEvent2 RefreshEvent2 = new RefreshEvent2(true);
        EventBus.getDefault().post(RefreshEvent2);
    }

    /**
     * Link returned by the submit call. goNext opens it in the browser after a full submit.
     */
    String linkUrl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops upload broadcasts from reaching a destroyed activity.
        uploadReceiver.unregister(this);
        // Cancelling every request tagged TAG keeps pending responses from calling back into this
        // screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * 删除被移除的图片
     */
    private void deleteRemovedImages() {
        // Builds a comma-separated list of picids for removed names that match server pictures.
        // Removed local files match nothing and are ignored. For example, matches on pictures 11
        // and 15 give "11,15," and then "11,15" after the trailing comma is cut.
        String ids = "";
        // This reads mAgreementDetail without a null check, so it relies on a detail having loaded
        // before a save.
        if (mAgreementDetail.picList != null && mAgreementDetail.picList.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (String remove : mRemoveList) {
                for (AgreementLeaseDetailResult.AgreementLeaseDetail.AgreementPic pic : mAgreementDetail.picList) {
                    if (remove.equals(KeyboardUtils.getFileName(pic.picurl))) {
                        sb.append(pic.picid).append(",");
                    }
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                ids = sb.deleteCharAt(sb.length() - 1).toString();
            }

        }

        // With nothing to delete the flow leaves at once, otherwise goNext runs after the delete
        // call succeeds.
        if (!"".equals(ids)) {
            MessageUtils.logErrorWithTag(TAG, "要删除的图片id " + ids);
            deletePictures(ids);
        } else {
            goNext();
        }
    }

    /**
     * 删除图片
     */
    private void deletePictures(String ids) {
        // Deletes the given pictures from the original agreement. goNext runs only when ret is 1,
        // and otherwise the screen stays and shows the server message.
        EditAgreementParam param = new EditAgreementParam();
        param.agreement_id = agreementId;
        param.picids = ids;

        showLoading(true);
        ApiRequest<BaseResult> jsonRequest = new ApiRequest<>(ApiUrls.agreementDelFileUrl, param,
                BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if (response.getRet() == 1) {
                    goNext();
                } else {
                    Toast.makeText(mContext, "删除图片失败 " + response.getMsg(), Toast.LENGTH_SHORT).show();
                    MessageUtils.logErrorWithTag(TAG, "EditCertificateActivity: 删除图片失败  " + response.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(mContext, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        jsonRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(jsonRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog instead of leaving. super.onKeyDown is not called for
        // it, so the default back handling does not start here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the leave-without-saving dialog. "Continue" only dismisses it, and "OK" finishes the
     * activity and drops unsaved edits.
     */
    private void showExitDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_contract_dismiss, null);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.dialog_dismiss);
        TextView okTv = (TextView) dialogView.findViewById(R.id.dialog_ok);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        cancelTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {  //继续编辑
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        okTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() { //退出编辑，不保存以编辑的信息
            @Override
            public void onClick(View v) {
                EditContractStep2Activity.this.finish();
            }
        }));
        dialog.setContentView(dialogView);
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;

        // The size is applied after show(): 85% of the screen width and 175 dp high.
        dialog.getWindow().setLayout((int) (w * 0.85), DisplayUtils.dpToPx(this, 175));  //设置dialog的大小
    }
}
