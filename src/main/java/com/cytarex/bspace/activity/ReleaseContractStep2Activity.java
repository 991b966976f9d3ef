/*
 * Drives the second step of publishing a contract. It loads agreement and payment text for the
 * incoming kjid, lets the user pick a payer and a payee on other screens, edit up to five payment
 * entries whose sum is shown as the total, and attach images. Saving a draft or submitting sends
 * one request built from the form. On a successful reply it stores the returned agreement id and
 * link, then uploads the images one at a time, with each upload broadcast moving currentPicIndex
 * on to the next file. After the last image, or when there are none, it opens the contract list or
 * the returned link, finishes, and posts a refresh event. Network callbacks are static nested
 * classes that hold the activity, and every request is tagged with TAG so onDestroy can cancel it.
 */
package com.cytarex.bspace.activity;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FeeAdapter;
import com.cytarex.bspace.adapter.ImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.SetLastParam;
import com.cytarex.bspace.http.param.StatementParam;
import com.cytarex.bspace.http.result.AddFeeResult;
import com.cytarex.bspace.http.result.SetLastResult;
import com.cytarex.bspace.http.result.StatementResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.view.MyWebView;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.ContractRefreshEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;
import com.dordator.core.utils.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import android.view.MotionEvent;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

/**
 * 合同发布第二步
 */
public class ReleaseContractStep2Activity extends BaseActivity implements View.OnClickListener, FeeAdapter.FeeRemoveListener {

    /**
     * Used as the tag on both network requests, so onDestroy can drop them with cancelAll(TAG);
     * also used as the log tag.
     */
    public static final String TAG = ReleaseContractStep2Activity.class.getName();

    @InjectView(R.id.fee_recycler)
    private RecyclerView feeRecycler;//支付列表

    @InjectView(R.id.add_fee_notes)
    private TextView addFeeBtn;//添加支付条目按钮

    @InjectView(R.id.content_count)
    private TextView totalAmountTv;//佣金总金额

    /**
     * Shared with FeeAdapter, which renders these same objects. It starts with one empty entry,
     * the add button caps it at five, and onFeeRemove never removes index 0.
     */
    private ArrayList<AddFeeResult> feeList;
    private FeeAdapter feeAdapter;

    @InjectView(R.id.entering_addImg)
    private ImageView addImgBtn;
    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;
    /**
     * Renders imageList in the grid. Every change to imageList in this class is followed by
     * notifyDataSetChanged so the grid matches the list.
     */
    ImageAdapter imageAdapter;
    @InjectView(R.id.content2_btn_temporary)
    private TextView saveDraftBtn;//暂存按钮

    @InjectView(R.id.content2_btn_submit)
    private TextView submitBtn;//提交按钮

    /**
     * Holds 1 for a draft and 2 for a submit. It is sent as the status string, and
     * navigateAfterSubmit reads it again after the uploads to choose the next screen.
     */
    private int submitType;//标记操作--暂存或提交
    String linkUrl;//跳转详情页面使用链接(提交成功后返回)
    /**
     * Filled from the statement reply's isselect. When it equals "0", tapping the payee row shows
     * a toast instead of opening the picker.
     */
    String payeeType;//付款方类型

    @InjectView(R.id.ll)
    ScrollView contentScroll;
    /**
     * Read from the "kjid" intent extra. When it is empty, loadStatement is skipped, so the
     * agreement text, address and prefilled payee stay blank.
     */
    private String kjId;
    private String agreementId;//合同id
    private String tradeId;//合同交易id
    /**
     * Taken from the submit reply rather than from agreementId. Every multipart upload sends this
     * value as its agreement_id parameter, so it must be set before uploadImages runs.
     */
    String uploadAgreementId;//上传图片需要的合同id参数
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;//返回按钮

    @InjectView(R.id.content_agreement_layout)
    private RelativeLayout agreementLayout;
    @InjectView(R.id.content_agreement_icon)
    private ImageView agreementIcon;
    @InjectView(R.id.content_agreement_tv)
    MyWebView agreementWebView;
    @InjectView(R.id.content_agreement_content)
    private LinearLayout agreementContent;
    @InjectView(R.id.content_agreement_content_line)
    private TextView agreementContentLine;

    @InjectView(R.id.content_flow_layout)
    private RelativeLayout flowLayout;
    @InjectView(R.id.content_flow_icon)
    private ImageView flowIcon;
    @InjectView(R.id.content_flow_tv)
    ImageView flowTv;
    @InjectView(R.id.content_flow_content)
    private LinearLayout flowContent;
    @InjectView(R.id.content_flow_content_line)
    private TextView flowContentLine;

    @InjectView(R.id.contract2_content_address)
    TextView addressTv;
    @InjectView(R.id.content_jiafang_ll)
    private LinearLayout payerLayout;
    @InjectView(R.id.content_jiafang)
    private TextView payerTv;//付款方
    /**
     * Set only by the picker result for request code 52. validateInput refuses a submit while it
     * is empty, but a draft is sent even without it.
     */
    private String payerBid;//付款方id

    @InjectView(R.id.content_yifang_ll)
    private LinearLayout payeeLayout;
    @InjectView(R.id.content_yifang)
    TextView payeeTv;//收取方
    @InjectView(R.id.yifang_icon)
    ImageView payeeIcon;
    /**
     * Can be prefilled from the statement reply's recuid and later replaced by the picker result
     * for request code 53.
     */
    String receiverBid;//收取方id

    /**
     * Records which collapsible section is open: 1 for the agreement text (open at start), 2 for
     * the payment flow, 0 for neither. Opening one section always collapses the other.
     */
    private int expandState = 1;
    ArrayList<ImageEntity> imageList = new ArrayList<>();

    /**
     * Index of the image currently uploading. It starts at 0 and is only ever incremented, so a
     * single upload chain runs per activity instance.
     */
    private int currentPicIndex = 0;

    // 拍照或相册选择菜单处理
    ShowToUpMenu.MenuItemListener menuListener = new PicMenuListener(this);
    /**
     * One id per activity instance, reused for every image upload. UploadReceiver reports this id
     * from getUploadID, which ties its broadcasts to this screen's uploads.
     */
    private final String uploadUuid = UUID.randomUUID().toString();
    /**
     * Registered in onCreate and unregistered in onDestroy, so upload results are received only
     * while the activity exists.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadReceiver(this);

    // 供上传回调通知单张图片的上传结果
    static void dispatchImageUploaded(ReleaseContractStep2Activity activity, int result) {
        activity.onImageUploaded(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_contract_step2);
        Intent intent = getIntent();
        kjId = intent.getStringExtra("kjid");
        agreementId = intent.getStringExtra("agreement_id");
        tradeId = intent.getStringExtra("trade_id");

        // Registered before anything else, so the receiver is already listening by the time a
        // submit reply starts the first upload.
        uploadReceiver.register(this);
        // initViews must run before setClickListeners. It creates feeAdapter, and
        // setClickListeners calls feeAdapter.setFeeRemoveListener, which would fail on a null
        // adapter if the order were swapped.
        initViews();
        setClickListeners();
        if (!TextUtils.isEmpty(kjId))
            loadStatement();
        agreementWebView.setVerticalScrollBarEnabled(false);
        // Lets the agreement text scroll by itself inside the outer ScrollView; see
        // ContentTouchListener.
        agreementWebView.setOnTouchListener(new ContentTouchListener(this));
    }

    private void setClickListeners() {
        // Each clickable view gets a DebouncedClickListener built around this activity, so all
        // taps end up in onClick below.
        agreementLayout.setOnClickListener(new DebouncedClickListener(this));
        flowLayout.setOnClickListener(new DebouncedClickListener(this));
        backBtn.setOnClickListener(new DebouncedClickListener(this));

        addFeeBtn.setOnClickListener(new DebouncedClickListener(this));
        feeAdapter.setFeeRemoveListener(this);

        saveDraftBtn.setOnClickListener(new DebouncedClickListener(this));
        submitBtn.setOnClickListener(new DebouncedClickListener(this));

        payerLayout.setOnClickListener(new DebouncedClickListener(this));
        payeeLayout.setOnClickListener(new DebouncedClickListener(this));
        addImgBtn.setOnClickListener(new DebouncedClickListener(this));
    }

    private void initViews() {

        feeList = new ArrayList<>();
        // Seeds one blank payment row, so the form opens with an entry to fill in. Because removal
        // skips index 0, this row cannot be deleted.
        feeList.add(new AddFeeResult());

        feeAdapter = new FeeAdapter(this, feeList);
        feeRecycler.setLayoutManager(new LinearLayoutManager(this));
        feeRecycler.setAdapter(feeAdapter);


        // Both calls clear the web view's own background, so the agreement text is drawn over the
        // layout behind it.
        agreementWebView.setBackgroundColor(Color.TRANSPARENT);
        agreementWebView.getBackground().setAlpha(0);
        // Converts 50dp into pixels for the adapter's cell size, so cells keep the same physical
        // size on any screen density.
        int itemWidth = DisplayUtils.dpToPx(this, 50.0F);
        imageAdapter = new ImageAdapter(this, imageList, itemWidth);
        imageAdapter.setImageGridCallback(new ImageDeleteListener(this));
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        imageRecycler.setOnTouchListener(new ImageTouchListener(this));
        imageRecycler.setAdapter(imageAdapter);

    }

    /**
     * 监听
     */
    @Override
    public void onClick(View view) {
        // Dismisses the soft keyboard before any action runs, including opening dialogs and other
        // screens.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                showDismissDialog();
                break;
            case R.id.entering_addImg:
                showPicSelectMenu();
                break;

            case R.id.content2_btn_temporary:
                // A draft skips validateInput, so it can be sent with empty parties, amounts or
                // images. Its status string is "1".
                submitType = 1;
                submitContract(buildSetLastParam(submitType + ""));
                break;
            case R.id.content2_btn_submit:
                // submitType is set to 2 only after validation passes. A failed check leaves the
                // earlier value and sends nothing.
                if (validateInput()) {
                    submitType = 2;
                    submitContract(buildSetLastParam(submitType + ""));
                }
                break;

            case R.id.add_fee_notes:
                // Allows at most five entries. After an add, the total is recomputed; a new blank
                // entry has no money, so the total does not change.
                if (feeList.size() < 5) {
                    feeList.add(new AddFeeResult());
                    feeAdapter.notifyDataSetChanged();//刷新
                    updateTotalAmount();
                    MessageUtils.logInfoWithTag("mytest", "长度+" + feeList.size());
                    for (int i = 0; i < feeList.size(); i++) {
                        MessageUtils.logInfoWithTag("mytest", feeList.get(i).toString());
                    }
                } else {
                    Toast.makeText(this, "最多5条支付记录", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.content_agreement_layout:
                // The flow section is collapsed first, so at most one section is open. For
                // example, with expandState 2, a tap here closes flow and then takes the else
                // branch, opening the agreement and setting 1. Tapping again sets 0.
                flowContent.setVisibility(View.GONE);
                flowContentLine.setVisibility(View.VISIBLE);
                flowIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);

                if (expandState == 1) {
                    agreementContent.setVisibility(View.GONE);
                    agreementContentLine.setVisibility(View.VISIBLE);
                    agreementIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);
                    expandState = 0;

                } else {
                    agreementContent.setVisibility(View.VISIBLE);
                    agreementContentLine.setVisibility(View.GONE);
                    agreementIcon.setImageResource(R.mipmap.form_icon_arrow_green_open);
                    expandState = 1;
                }
                break;

            case R.id.content_flow_layout:
                // Mirrors the agreement case: the agreement section is closed first. With
                // expandState 1, a tap here opens flow and sets 2, and a second tap closes it and
                // sets 0.
                agreementContent.setVisibility(View.GONE);
                agreementContentLine.setVisibility(View.VISIBLE);
                agreementIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);

                if (expandState == 2) {
                    flowContent.setVisibility(View.GONE);
                    flowContentLine.setVisibility(View.VISIBLE);
                    flowIcon.setImageResource(R.mipmap.form_icon_arrow_green_down);
                    expandState = 0;

                } else {
                    flowContent.setVisibility(View.VISIBLE);
                    flowContentLine.setVisibility(View.GONE);
                    flowIcon.setImageResource(R.mipmap.form_icon_arrow_green_open);
                    expandState = 2;
                }
                break;
            case R.id.content_jiafang_ll:
                Intent intent1 = new Intent();
                intent1.putExtra("source", "2");
                intent1.setClass(context, SearchAgreementActivity.class);
                // Request code 52 is matched in onActivityResult, which reads partyA_bid and
                // partyA_name from the result.
                this.startActivityForResult(intent1, 52);

                break;
            case R.id.content_yifang_ll:
                // A payeeType of "0" comes from the statement reply and locks the prefilled payee.
                // Any other value, including null before the reply arrives, opens the picker with
                // request code 53.
                if ("0".equals(payeeType)) {
                    Toast.makeText(this, "不能选择佣金收受人", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("source", "2");
                    intent2.setClass(context, SearchCertificationActivity.class);
                    this.startActivityForResult(intent2, 53);
                }
                break;
        }
    }

    //一定是i>0, 只有选择的第二条及第二条以后的才可以删除
    @Override
    public void onFeeRemove(View view, int position) {
        // Position 0 is ignored so the first row stays. The size check drops positions that are
        // out of range, for example when a stale row position comes back after an earlier removal.
        if (feeList != null && position != 0) {
            if (feeList.size() <= position) return;
            feeList.remove(position);
            feeAdapter.notifyDataSetChanged();//刷新数据
            updateTotalAmount();

            MessageUtils.logInfoWithTag("mytest", "长度+" + feeList.size());
            for (int i = 0; i < feeList.size(); i++) {
                MessageUtils.logInfoWithTag("mytest", feeList.get(i).toString());
            }

        }

    }

    //更新总金额
    public void updateTotalAmount() {
        // Recomputes the whole total from feeList on each call, and is called here after every add
        // or remove. For example, amounts "10.5", "abc" and "3.999" give 10.50 + 0.00 + 3.99 =
        // 14.49. Entries with empty money are skipped, so with none filled the sum stays
        // BigDecimal.ZERO and the view shows "0".
        BigDecimal number = BigDecimal.ZERO;
        for (int i = 0; i < feeList.size(); i++) {
            if (!TextUtils.isEmpty(feeList.get(i).getMoney())) {
                BigDecimal money;
                try {
                    money = new BigDecimal(feeList.get(i).getMoney().trim());
                } catch (NumberFormatException e) {
                    money = BigDecimal.ZERO;
                }
                // Each amount is cut down, not rounded, to two decimals before it is added. For
                // example, 12.349 becomes 12.34. The sum is kept as an exact decimal, so the
                // text is shown in plain notation with two decimals.
                number = number.add(money.setScale(2, RoundingMode.FLOOR));
            }
        }
        totalAmountTv.setText(number.toPlainString());
    }

    private void loadStatement() {

        StatementParam param = new StatementParam();
        // The statement request carries the stored user uid together with kjid. The reply fills
        // the agreement text, the flow image, the address and the payee.
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        param.setKjid(kjId);

        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.statementTextUrl, param,
                StatementResult.class, null, new StatementSuccessListener(
                this), new StatementErrorListener(this));
        // The tag lets onDestroy cancel this request, so no callback reaches views after the
        // screen is gone.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * 输入验证
     */
    private boolean validateInput() {

        // Checks run in this order, and the first one that fails shows its toast and stops: payer,
        // payee, total, payment entries, then image count.
        if (TextUtils.isEmpty(payerBid)) {
            Toast.makeText(this, "请选择佣金支付人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(receiverBid)) {
            Toast.makeText(this, "请选择佣金收受人", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Reads the displayed total rather than recomputing it. The "0" that updateTotalAmount
        // shows when no amount is filled parses to zero and is rejected here.
        if (TextUtils.isEmpty(totalAmountTv.getText().toString()) || 0 == NumberUtils.parseFloatSafe(totalAmountTv.getText().toString())) {
            Toast.makeText(this, "佣金总金额不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (feeList != null && feeList.size() != 0) {
            int length = feeList.size();
            for (int j = 0; j < length; j++) {
                // Each entry needs its own amount, even when the others already make the total
                // non-zero. The message counts from 1, so the third entry is reported as number 3.
                if (TextUtils.isEmpty(feeList.get(j).getMoney())) {
                    Toast.makeText(this, "请填写第" + (j + 1) + "条支付记录的金额", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // A date counts as missing only when year, month and day are all 0. Any single
                // non-zero part passes.
                if (feeList.get(j).getYear() == 0 && feeList.get(j).getMonth() == 0 && feeList.get(j).getDay() == 0) {
                    Toast.makeText(this, "请填写第" + (j + 1) + "条支付记录的支付时间", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            Toast.makeText(this, "请增加支付记录", Toast.LENGTH_SHORT).show();
            return false;
        }


        // Between 1 and 8 images are required. The camera path appends to the list without a cap,
        // so the upper bound is enforced here.
        if (imageList == null || imageList.size() == 0) {
            Toast.makeText(this, "最少上传1张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (imageList.size() > 8) {
            Toast.makeText(this, "最多上传8张图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;

    }

    /**
     * 构建合同第二步参数
     */
    private SetLastParam buildSetLastParam(String type) {
        // Builds the request from the current screen state. The amount is the displayed total
        // text, so it is the floored sum written by updateTotalAmount.
        SetLastParam param = new SetLastParam();

        param.setAgreement_id(agreementId);
        param.setTrade_id(tradeId);
        param.setAddress(addressTv.getText().toString());
        param.setAmount(totalAmountTv.getText().toString());
        param.setPayuid(payerBid);
        param.setRecuid(receiverBid);

        if (feeList != null && feeList.size() > 0) {
            ArrayList<SetLastParam.Payment> list = new ArrayList<>();
            for (AddFeeResult data : feeList) {
                SetLastParam.Payment payment = new SetLastParam.Payment();
                payment.paymentprice = data.getMoney();
                // Joins year, month and day with dashes, passing month and day through
                // padTwoDigits. Entries that were never dated still produce a string made of
                // zeros.
                payment.paymentdate = data.getYear() + "-" + NumberUtils.padTwoDigits(data.getMonth()) + "-"
                        + NumberUtils.padTwoDigits(data.getDay());
                list.add(payment);
                param.paymentList = list;
            }
        }

        // The status string is submitType as text: "1" for a draft, "2" for a submit.
        param.setStatus(type);

        return param;
    }

    private void submitContract(SetLastParam param) {

        // The loading view stays up until the reply. SubmitSuccessListener hides it before the
        // uploads start.
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.setLastArgeementUrl, param,
                SetLastResult.class, null, new SubmitSuccessListener(
                this), new SubmitErrorListener(this));
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so backing out of any picker or editor leaves
        // the current selections as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 52) {//支付人
                payerBid = data.getStringExtra("partyA_bid");
                String partyA_name = data.getStringExtra("partyA_name");
                payerTv.setText(partyA_name);
            } else if (requestCode == 53) {
                receiverBid = data.getStringExtra("partyB_bid");
                String partyB_name = data.getStringExtra("partyB_name");
                payeeTv.setText(partyB_name);
            } else if (requestCode == 9 && resultCode == RESULT_OK) {
                // An album result replaces all images, then opens the editor straight away with
                // the full list (request code 20). The editor's returned list replaces imageList
                // again.
                imageList.clear();
                Collection<ImageEntity> imageEntityData = (Collection<ImageEntity>) data
                        .getSerializableExtra("myEntities");
                imageList.addAll(imageEntityData);
                MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + imageList.size());
                final Intent intent = new Intent(this,
                        EditImageActivity.class);
                intent.putExtra("edited_image_list", imageList);
                intent.putExtra("edited_image_selected", 0);
                startActivityForResult(intent, 20);
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 20 && resultCode == RESULT_OK) {
                imageList.clear();
                List<ImageEntity> img = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                imageList.addAll(img);
                // Resizes the grid to fit the new image count, because the grid sits inside the
                // outer ScrollView.
                BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 21 && resultCode == RESULT_OK) {
                // A camera result (request code 21) appends to the existing images instead of
                // replacing them, so images from several captures add up.
                imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
                BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
                imageAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * 选择图片
     */
    private void showPicSelectMenu() {
        // Index 0 is the camera, 1 is the album, and 2 is cancel, which PicMenuListener ignores.
        String[] menulist = new String[]{"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能").setItems(menulist).setListener(menuListener).show();
    }

    final void uploadImages() {
        // The result is set to OK as soon as the contract request has succeeded, before any image
        // is sent. A later upload failure finishes the screen with this result unchanged.
        setResult(RESULT_OK);
        if (imageList.size() > 0) {
            showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT)
                    .show();
            // Starts with the first image only. Each later image is started from onImageUploaded,
            // so at most one upload is active at a time.
            uploadImage(imageList.get(0));
        } else {
            MessageUtils.logErrorWithTag(TAG, "无图片处理");
            navigateAfterSubmit();
        }

    }

    private void uploadImage(ImageEntity entity) {
        final String path = entity.getImagePath();
        // Every image goes under the shared uploadUuid, which is how UploadReceiver matches the
        // result broadcasts.
        final MultipartUploadRequest uploadRequest = new MultipartUploadRequest(this, uploadUuid,
                ApiUrls.agreementUploadFileUrl);

        if (AppConstants.debugMode)
            MessageUtils.logErrorWithTag(TAG, ApiUrls.agreementUploadFileUrl);
        try {
            // The file goes in the multipart field "file" with agreement_id set to
            // uploadAgreementId. The library retries up to 2 times before reporting an error.
            uploadRequest.addFileToUpload(path, "file")
                    .addParameter("agreement_id", uploadAgreementId).setMaxRetries(2).startUpload();
            MessageUtils.logInfoWithTag(TAG, "agreement_id: " + agreementId
                    + " file: " + path);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * 上传失败
     */
    final void onUploadFailed() {
        // Drops the remaining images and closes the screen. The contract request itself has
        // already succeeded by this point.
        dismissLoading();
        Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 监听一个图片上传完成的状态, 方便上传下一张图片
     *
     * @param result 图片的上传结果, 0为失败
     */
    private void onImageUploaded(int result) {
        // A 0 ends the chain at once. Otherwise, with 3 images: the first completion moves the
        // index to 1 and starts image 1, the second moves it to 2, and the third makes it 3, which
        // equals the size and calls onUploadSuccess.
        if (result == 0) {
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logInfoWithTag(TAG, "currentPicIndex: " + currentPicIndex);

            if (currentPicIndex == imageList.size()) {
                onUploadSuccess();
            } else {
                uploadImage(imageList.get(currentPicIndex));
            }
        }
    }

    /**
     * 所有图片上传成功
     */
    private void onUploadSuccess() {
        // Called only after every image has completed, so the loading view stays up for the whole
        // chain.
        dismissLoading();
        navigateAfterSubmit();

        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 根据提交结果判断页面跳转
     */
    private void navigateAfterSubmit() {

        // A draft (submitType 1) opens the contract list. Any other value opens BrowserActivity
        // with the linkUrl stored from the submit reply.
        if (submitType == 1) {//合同暂存
            Intent intent = new Intent(this, ContractListActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("linkurl", linkUrl);
            intent.putExtra("true", "false");
            intent.putExtra("true", "false");
            startActivity(intent);
        }

        // Finishes this screen, then posts ContractRefreshEvent(true) on the shared EventBus so
        // subscribers can reload contract data.
        finish();
        postRefreshEvent();
    }

    private void postRefreshEvent() {
        ContractRefreshEvent refreshEvent = new ContractRefreshEvent(true);
        EventBus.getDefault().post(refreshEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the upload receiver and cancels any tagged requests that are still pending,
        // so no callback touches this destroyed activity.
        uploadReceiver.unregister(ReleaseContractStep2Activity.this);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirm dialog as the back button, and super is not called
        // for it. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDismissDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听取消按钮点击
     */
    private void showDismissDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_contract_dismiss, null);
        TextView dialogDismiss = (TextView) view
                .findViewById(R.id.dialog_dismiss);
        TextView dialog_ok = (TextView) view.findViewById(R.id.dialog_ok);
        // The dialog's layout, style and two buttons are set up in code. Cancel only dismisses the
        // dialog; confirm also finishes the activity.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);// 创建自定义样式

        dialogDismiss.setOnClickListener(new DebouncedClickListener(new DismissCancelListener(this, dialog)));
        dialog_ok.setOnClickListener(new DebouncedClickListener(new DismissConfirmListener(this, dialog)));

        dialog.setContentView(view);
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 宽度
        int height = dm.heightPixels; // 高度

        // Size is set after show(). The width is 85% of the screen, so a 1080 px wide screen gives
        // 918 px, and the height is a fixed 175dp in pixels.
        dialog.getWindow().setLayout(((int) (width * 0.85)),
                DisplayUtils.dpToPx(this, 175)); // 设置宽度
    }

    /** 选图菜单：0 拍照（进图片编辑页，请求码 21），1 从相册选（最多 8 张，请求码 9）。 */
    static class PicMenuListener implements ShowToUpMenu.MenuItemListener {
        private final ReleaseContractStep2Activity activity;

        PicMenuListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int index) {
            if (index == 0) {
                activity.startActivityForResult(new Intent(activity, EditImageActivity.class), 21);
            } else if (index == 1) {
                Intent selectImage = new Intent(activity, CustomAlbumActivity.class);
                selectImage.putExtra(CustomAlbumActivity.EXTRA_DEMAND, 8);
                selectImage.putExtra("selected_image_from", 1);
                activity.startActivityForResult(selectImage, 9);
            }
        }
    }

    /** 本页上传（uploadUuid）的结果：完成为 1，出错为 0，交给 onImageUploaded 接着传下一张或结束。 */
    static class UploadReceiver extends UploadServiceBroadcastReceiver {
        private final ReleaseContractStep2Activity activity;

        UploadReceiver(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public String getUploadID() {
            // Reports this activity's uploadUuid, so the receiver is tied to this screen's
            // uploads.
            return activity.uploadUuid;
        }

        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logErrorWithTag(TAG, "onError: " + exception);
            // Any error reports 0, which makes onImageUploaded stop the chain and close the
            // screen.
            dispatchImageUploaded(activity, 0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TAG, "onCompleted: " + serverResponseCode + " " + serverResponseMessage);
            // Completion counts as success whatever serverResponseCode is. Only onError produces
            // 0.
            dispatchImageUploaded(activity, 1);
        }
    }

    /** 协议正文可滚动时，按住它不让外层 ScrollView 抢走滑动。 */
    static class ContentTouchListener implements View.OnTouchListener {
        private final ReleaseContractStep2Activity activity;

        ContentTouchListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While the finger is down or moving, the outer ScrollView is told not to steal the
            // gesture, but only when MyWebView reports it can scroll. UP and CANCEL release it.
            // Returning false lets the web view still handle the touch.
            boolean inside = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
            activity.contentScroll.requestDisallowInterceptTouchEvent(inside && activity.agreementWebView.isScrollable());
            return false;
        }
    }

    /** 图片格每项：右上角删除按钮去掉这张图并重排格子高度。 */
    static class ImageDeleteListener implements ImageAdapter.ImageGridCallback {
        private final ReleaseContractStep2Activity activity;

        ImageDeleteListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onBindItem(View itemView, final int position) {
            // Item layouts without this close view are left alone.
            View delete = itemView.findViewById(R.id.item_space_detail_close);
            if (delete == null) {
                return;
            }
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured when the item was bound. The bounds check skips a
                    // stale position left after an earlier deletion, before the grid has rebound.
                    if (position < activity.imageList.size()) {
                        activity.imageList.remove(position);
                        BitmapFileUtil.adjustRecyclerViewHeight(activity.imageRecycler, 3, activity.imageList.size(), 70);
                        activity.imageAdapter.notifyDataSetChanged();
                    }
                }
            }));
        }
    }

    /** 图片格在 ScrollView 里：触摸交回外层滚动。 */
    static class ImageTouchListener implements View.OnTouchListener {
        private final ReleaseContractStep2Activity activity;

        ImageTouchListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Always returns scroll handling to the ScrollView and returns false, so taps still
            // reach the grid items.
            activity.contentScroll.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }

    /** 协议与付款说明：正文进网页区，付款流程图进图片，地址、收取方及能否改选收取方（isselect）。 */
    static class StatementSuccessListener implements Response.Listener<StatementResult> {
        private final ReleaseContractStep2Activity activity;

        StatementSuccessListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(StatementResult result) {
            activity.dismissLoading();
            // Continues only when ret is 1 and a body is present. A null reply shows the generic
            // network message; otherwise the server's msg is shown.
            if (result == null || result.getRet() != 1 || result.getBody() == null) {
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            StatementResult.BodyBean body = result.getBody();
            activity.agreementWebView.loadStyledText(body.getAgreementText());
            if (!TextUtils.isEmpty(body.getPaymentText())) {
                // The payment text is turned into an image URL by KeyboardUtils.getImageUrl and
                // loaded by Glide into the flow image. When it is empty, the image is left as it
                // is.
                Glide.with(activity).load(KeyboardUtils.getImageUrl(body.getPaymentText())).into(activity.flowTv);
            }
            activity.addressTv.setText(body.getKjsAdress());
            // Prefills the payee and stores isselect, which later decides whether tapping the
            // payee row opens a picker.
            activity.payeeType = body.getIsselect();
            activity.receiverBid = body.getRecuid();
            activity.payeeTv.setText(body.getRecusername());
        }
    }

    static class StatementErrorListener implements Response.ErrorListener {
        private final ReleaseContractStep2Activity activity;

        StatementErrorListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Hides the loading view and shows the generic network message. The form stays usable,
            // but the statement fields stay empty.
            activity.dismissLoading();
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 提交返回：记下合同 id（传图用）和详情链接，再传图片。 */
    static class SubmitSuccessListener implements Response.Listener<SetLastResult> {
        private final ReleaseContractStep2Activity activity;

        SubmitSuccessListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(SetLastResult result) {
            // Only ret 1 moves on to the uploads. Any other reply hides the loading view and
            // leaves the form as it is for another try.
            if (result == null || result.getRet() != 1) {
                activity.dismissLoading();
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.dismissLoading();
            // Both values must be stored before uploadImages runs: the agreement id goes with each
            // upload, and the link is used by navigateAfterSubmit.
            activity.uploadAgreementId = result.getAgreement_id();
            activity.linkUrl = result.getLinkUrl();
            activity.uploadImages();
        }
    }

    static class SubmitErrorListener implements Response.ErrorListener {
        private final ReleaseContractStep2Activity activity;

        SubmitErrorListener(ReleaseContractStep2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure leaves submitType and the form unchanged, so the user can press
            // draft or submit again.
            activity.dismissLoading();
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 退出对话框“取消”：留在本页。 */
    static class DismissCancelListener implements View.OnClickListener {
        private final ReleaseContractStep2Activity activity;
        private final Dialog dialog;

        DismissCancelListener(ReleaseContractStep2Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** 退出对话框“确定”：关闭对话框并离开本页。 */
    static class DismissConfirmListener implements View.OnClickListener {
        private final ReleaseContractStep2Activity activity;
        private final Dialog dialog;

        DismissConfirmListener(ReleaseContractStep2Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // Leaves without sending anything, so the payment entries and chosen images are
            // discarded.
            activity.finish();
        }
    }
}
