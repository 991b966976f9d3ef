/*
 * Loads an enterprise's details by id, fills an edit form with them, and posts the edited values
 * back to the server. onCreate starts the detail request, builds the two grids and wires the
 * clicks. The detail response lands in fillDetail, which also supplies the industry menu data, the
 * zone check states, the lease timestamps and any existing image URL. Picking an image runs
 * through activity results into a multipart upload, and its broadcast receiver stores the returned
 * URL in fileUrl. Submitting first runs validateInput, which also collects the checked zones that
 * submitEnterprise then sends together with fileUrl and the timestamp fields.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.BusinessAreaAdapter;
import com.cytarex.bspace.adapter.EnterpriseParamAdapter;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.base.CustomLifeCycleActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.EditEnterpriseParam;
import com.cytarex.bspace.http.param.EnterpriseDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EnterpriseDetailResult;
import com.cytarex.bspace.http.result.EnterpriseParamResult;
import com.cytarex.bspace.http.result.UpLoadFileResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the one click handler for the back button, the industry and date fields, the image
 * button and the submit button. bindListeners wraps each of them in a DebouncedClickListener
 * before clicks reach onClick.
 */
public class EditEnterpriseActivity extends CustomLifeCycleActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the tag on every request queued here, so onFinishCleanup can
     * cancel all of them at once.
     */
    private static final String TAG = "EditEnterpriseActivity";

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtnIv;

    // basic information
    @InjectView(value = R.id.project_name)
    private TextView projectNameTv;
    @InjectView(value = R.id.region_name)
    private TextView regionNameTv;
    @InjectView(value = R.id.address_tv)
    private TextView addressTv;
    @InjectView(value = R.id.block_tv)
    private TextView blockTv;
    @InjectView(value = R.id.block_title)
    private TextView blockTitleTv;
    @InjectView(value = R.id.layer_tv)
    private TextView layerTv;
    @InjectView(value = R.id.layer_title)
    private TextView layerTitleTv;
    @InjectView(value = R.id.number_tv)
    private TextView numberTv;
    @InjectView(value = R.id.number_title)
    private TextView numberTitleTv;
    @InjectView(value = R.id.area_tv)
    private TextView areaTv;
    @InjectView(value = R.id.area_title)
    private TextView areaTitleTv;

    // company information
    @InjectView(value = R.id.enterprise_name)
    private EditTextEmotionFilter enterpriseNameEt;
    @InjectView(value = R.id.enterprise_phone)
    private EditTextEmotionFilter enterprisePhoneEt;
    @InjectView(value = R.id.industry_category)
    private TextView industryCategoryTv;
    @InjectView(value = R.id.business_area)
    private RecyclerView businessAreaRv;

    // requirement information
    @InjectView(value = R.id.space_introduce)
    private EditTextEmotionFilter spaceIntroEt;
    @InjectView(value = R.id.begintime_zu)
    private TextView beginTimeTv;
    @InjectView(value = R.id.endtime_zu)
    private TextView endTimeTv;
    @InjectView(value = R.id.price_count)
    private EditTextEmotionFilter priceCountEt;
    @InjectView(value = R.id.price_unit)
    private TextView priceUnitTv;
    @InjectView(value = R.id.et_linkperson_name)
    private EditTextEmotionFilter linkPersonNameEt;
    @InjectView(value = R.id.et_linkperson_phone)
    private EditTextEmotionFilter linkPersonPhoneEt;

    // image select
    @InjectView(value = R.id.addImg)
    private ImageView addImgIv;
    @InjectView(value = R.id.imgs_rec)
    private RecyclerView imgsRv;

    // submit action
    @InjectView(value = R.id.submit_tv)
    private TextView submitTv;

    /**
     * Read from the "enterprise_id" intent extra and sent with both the detail query and the save
     * request, so both address the same record.
     */
    private String enterpriseId;

    private BusinessAreaAdapter businessZoneAdapter;
    /**
     * Shared with businessZoneAdapter. The check flag on each item is the only record of the
     * user's zone choice until validateInput copies the checked items into zoneIds and zoneNames.
     */
    private ArrayList<EnterpriseParamResult.BodyBean.ParamBean> businessZones;

    /**
     * Parallel arrays filled by fillDetail, so the same index gives an industry's id and its
     * display name. Both stay null until the detail response has been applied.
     */
    private String[] industryIds;
    private String[] industryNames;

    /**
     * Lease start and end as strings of Unix seconds, which is the form the server sends and
     * toTimestamp produces; toDateText turns them back into yyyy-MM-dd text.
     */
    private String beginTimestamp;
    private String endTimestamp;

    // 上传的图片路径
    private ArrayList<ImageEntity> imageEntities = new ArrayList<ImageEntity>();
    /**
     * Renders imageEntities. Every image result replaces the list instead of appending to it, and
     * the close icon empties it completely.
     */
    private FollowImageAdapter imageAdapter;

    /**
     * Filled only by validateInput from the checked zones and read by submitEnterprise, so the two
     * must run in that order for the saved zones to match the screen.
     */
    private ArrayList<String> zoneIds = new ArrayList<String>();
    private ArrayList<String> zoneNames = new ArrayList<String>();

    /**
     * Set to false when an upload starts and back to true only when the server reports a
     * successful upload.
     */
    private boolean uploadReady = true;

    /**
     * The server URL of the current image, sent when saving. It starts from the loaded detail, a
     * successful upload replaces it, and it is reset to an empty string when the image is removed
     * or the transfer fails.
     */
    private String fileUrl = "";

    /**
     * Handles the image source menu built in showImageMenu, whose items are camera, album and
     * cancel, in that order.
     */
    ShowToUpMenu.MenuItemListener menuItemListener = new ShowToUpMenu.MenuItemListener() {

        @Override
        public void onDismiss(ShowToUpMenu department, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu department, int itemPosition) {
            switch (itemPosition) {
                case 0:
                    // Camera path: the editor activity returns the edited image list under request
                    // code 21, which onActivityResult uploads right away.
                    Intent intent = new Intent(EditEnterpriseActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    // Album path: demand=1 and any current images go to the picker, and its result
                    // comes back under request code 9 before being passed on to the editor.
                    Intent intent2 = new Intent(EditEnterpriseActivity.this, CustomAlbumActivity.class);
                    intent2.putExtra("demand", 1);
                    if (imageEntities.size() > 0) {
                        intent2.putExtra("myEntities", imageEntities);
                    }
                    startActivityForResult(intent2, 9);
                    break;
                // Position 2, the cancel item, falls through to here and does nothing.
                default:
                    break;
            }
        }
    };

    /**
     * One id for the life of this screen, reused by every upload request that uploadImage starts.
     */
    private final String uploadId = UUID.randomUUID().toString();

    /**
     * Registered in onCreate and unregistered in onFinishCleanup; it receives the outcome of the
     * uploads started by uploadImage.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {

        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            dismissLoading();
            // A failed transfer drops the local image and its URL, so the form cannot save a
            // picture the server does not have.
            imageEntities.clear();
            imageAdapter.notifyDataSetChanged();
            fileUrl = "";
            Toast.makeText(EditEnterpriseActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCompleted(String uploadId, int statusCode, String responseString) {
            MessageUtils.logInfoWithTag(TAG, "响应代码:" + statusCode + " ,响应信息: " + responseString);
            // The response body is parsed as JSON. A status of 1 means the server stored the file
            // and returned its URL.
            UpLoadFileResult upResult = JsonUtils.fromJson(responseString, UpLoadFileResult.class);
            if (upResult.getStatus() == 1) {
                dismissLoading();
                uploadReady = true;
                fileUrl = upResult.getUrl();
            } else {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, "upload error:" + upResult.getInfo());
                Toast.makeText(EditEnterpriseActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_enterprise);
        // Registered before any upload can start, so the completion and error broadcasts reach
        // this screen.
        uploadReceiver.register(this);
        // The detail request is queued before setupRecyclers runs, while fillDetail relies on
        // businessZones and both adapters, which only exist after setupRecyclers.
        readEnterpriseId();
        setupRecyclers();
        bindListeners();
    }

    private void readEnterpriseId() {
        enterpriseId = getIntent().getStringExtra("enterprise_id");
        // Loading starts as soon as the id is read. A missing extra leaves enterpriseId null, and
        // that null is what goes into the query parameter.
        loadDetail();
    }

    private void loadDetail() {
        // Both the success listener and the error listener dismiss this indicator, so it closes on
        // every outcome of the request.
        showLoading(true);
        EnterpriseDetailParam queryParam = new EnterpriseDetailParam();
        queryParam.setEnterprise_id(enterpriseId);
        ApiRequest queryRequest = new ApiRequest<EnterpriseDetailResult>(ApiUrls.enterpriseDetailUrl, queryParam, EnterpriseDetailResult.class, null,
                new Response.Listener<EnterpriseDetailResult>() {
                    @Override
                    public void onResponse(EnterpriseDetailResult response) {
                        dismissLoading();
                        // A ret of 1 means success. Any other value shows the server's message and
                        // leaves the form unfilled.
                        if (response.getRet() == 1) {
                            fillDetail(response.getBody());
                        } else {
                            Toast.makeText(EditEnterpriseActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and parse errors are only logged; the user sees the indicator close over
                // an empty form.
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // The tag lets onFinishCleanup cancel this request if the screen closes before the
        // response arrives.
        queryRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(queryRequest);
    }

    private void bindListeners() {
        backBtnIv.setOnClickListener(new DebouncedClickListener(this));
        industryCategoryTv.setOnClickListener(new DebouncedClickListener(this));
        beginTimeTv.setOnClickListener(new DebouncedClickListener(this));
        endTimeTv.setOnClickListener(new DebouncedClickListener(this));
        submitTv.setOnClickListener(new DebouncedClickListener(this));
        addImgIv.setOnClickListener(new DebouncedClickListener(this));

        // Strips a leading zero from the price on every change. A delete inside afterTextChanged
        // fires the watcher again, so "007" becomes "07" and then "7", a lone "0" becomes empty,
        // and "0.5" becomes ".5".
        priceCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() > 0 && str.substring(0, 1).equals("0")) {
                    editable.delete(0, 1);
                }
            }
        });
    }

    private void setupRecyclers() {
        // Gives the four titles equal widths before any data arrives.
        setupTitleViews();
        businessZones = new ArrayList();
        businessZoneAdapter = new BusinessAreaAdapter(this, businessZones);
        businessAreaRv.setAdapter(businessZoneAdapter);
        // Four columns per row. fillDetail later resizes the grid's height from the zone count
        // using the same column count.
        businessAreaRv.setLayoutManager(new FullyGridLayoutManager(this, 4));
        // Tapping a zone flips its check flag, so any number of zones can be checked, and the
        // whole grid is redrawn after each tap.
        businessZoneAdapter.setItemClickListener(new EnterpriseParamAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (businessZones.get(position).isChecked()) {
                    businessZones.get(position).setChecked(false);
                } else {
                    businessZones.get(position).setChecked(true);
                }
                businessZoneAdapter.notifyDataSetChanged();
            }
        });

        // added images
        imageAdapter = new FollowImageAdapter(this, imageEntities, DisplayUtils.dpToPx(this, 50.0F));
        // Image cells are sized from 50 dp converted to pixels for the screen density. The close
        // icon's listener is attached inside this item-click callback, on the view passed to it.
        imageAdapter.setOnItemClickListener(new FollowImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View view, final int pos) {
                ImageView ik = (ImageView) view.findViewById(R.id.item_space_detail_close);
                ik.setTag(pos);

                ik.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal clears the whole list rather than only the entry at pos, and
                        // empties fileUrl so the next save carries no image.
                        imageEntities.clear();
                        imageAdapter.notifyDataSetChanged();
                        fileUrl = "";
                    }
                }));
            }
        });
        imgsRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Returning false leaves every touch to the RecyclerView's own handling.
        imgsRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        imgsRv.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        // Submit sends only after validateInput passes. validateInput has to run first because it
        // also builds zoneIds and zoneNames.
        switch (v.getId()) {
            case R.id.submit_tv:
                if (validateInput()) {
                    submitEnterprise();
                }
                break;
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.industry_category:
                // industryNames stays null until fillDetail runs, so this menu only has items once
                // the detail response has been applied.
                showIndustryMenu("行业类别", industryCategoryTv, industryNames);
                break;
            case R.id.begintime_zu:
                showBeginDatePicker();
                break;
            case R.id.endtime_zu:
                showEndDatePicker();
                break;
            case R.id.addImg:
                showImageMenu();
                break;
            default:
                break;
        }
    }

    private void setupTitleViews() {
        List<TextView> titles = new ArrayList<>();
        titles.add(blockTitleTv);
        titles.add(layerTitleTv);
        titles.add(numberTitleTv);
        titles.add(areaTitleTv);
        AppUtils2.equalizeWidth(this, titles);
    }

    private void fillDetail(EnterpriseDetailResult.BodyBean data) {
        // A clinch value of 1 removes the key listener so the price can no longer be typed, and
        // further down the field shows co_amount instead of zuprice.
        if (data.getClinch() == 1) {
            priceCountEt.setKeyListener(null);
        }

        // basic information
        projectNameTv.setText(data.getTitle());
        regionNameTv.setText(data.getPlace());
        addressTv.setText(data.getAddress());
        blockTv.setText(data.getBlockname());
        layerTv.setText(data.getLayer());
        numberTv.setText(data.getRoomnumber());
        // Area and its unit are joined with no separator, so an area of 120 is shown as "120"
        // directly followed by the unit text.
        areaTv.setText(data.getArea() + data.getArea_unit());

        // company information
        enterpriseNameEt.setText(data.getEnter_name());
        enterprisePhoneEt.setText(data.getCompany_phone());
        // The tag holds the industry id that validateInput checks and submitEnterprise sends. The
        // label is the typename of the matching industry entry, and if several entries match, the
        // last one wins.
        if (!TextUtils.isEmpty(data.getIndustryid())) {
            industryCategoryTv.setTag(data.getIndustryid());
            for (int i = 0; i < data.getIndustry().size(); i++) {
                if (data.getIndustryid().equals(data.getIndustry().get(i).getCid())) {
                    industryCategoryTv.setText(data.getIndustry().get(i).getTypename());
                }
            }
        }

        // industry select menu data
        ArrayList<String> ids = new ArrayList<>();
        // Both lists are built in the same iteration order, so index i of industryIds and
        // industryNames always describes the same entry, which showIndustryMenu relies on.
        ArrayList<String> ns = new ArrayList<>();
        Iterator<EnterpriseDetailResult.BodyBean.IndustryBean> iterator = data.getIndustry().iterator();
        while (iterator.hasNext()) {
            EnterpriseDetailResult.BodyBean.IndustryBean item = iterator.next();
            ids.add(item.getCid());
            ns.add(item.getTypename());
        }
        industryIds = ids.toArray(new String[ids.size()]);
        industryNames = ns.toArray(new String[ns.size()]);

        // business areas
        if (data.getBusiness_zones() != null) {
            // The zone grid is rebuilt only when the server sends a zone list. business_zone holds
            // the ids already chosen, and each non-empty id checks every zone item with an equal
            // id.
            businessZones.clear();
            businessZones.addAll(data.getBusiness_zones());
            if (data.getBusiness_zone() != null) {
                for (int i = 0; i < data.getBusiness_zone().size(); i++) {
                    for (int j = 0; j < businessZones.size(); j++) {
                        if (!TextUtils.isEmpty(data.getBusiness_zone().get(i))) {
                            if (data.getBusiness_zone().get(i).equals(businessZones.get(j).getId())) {
                                businessZones.get(j).setChecked(true);
                            }
                        }
                    }
                }
            }
            businessZoneAdapter.notifyDataSetChanged();

            // The height is recalculated for four columns and the new zone count once the list has
            // changed.
            BitmapFileUtil.adjustRecyclerViewHeight(businessAreaRv, 4, businessZones.size(), 37);
        }

        // requirement information
        spaceIntroEt.setText(data.getIntro());

        linkPersonPhoneEt.setText(data.getLinkperson_phone());
        linkPersonNameEt.setText(data.getLinkperson_name());

        // Both lease values arrive as Unix seconds. toDateText formats them for display, and the
        // raw strings are kept for the date pickers, validation and saving.
        beginTimeTv.setText(toDateText(data.getBegintime_zu()));
        endTimeTv.setText(toDateText(data.getEndtime_zu()));
        beginTimestamp = data.getBegintime_zu();
        endTimestamp = data.getEndtime_zu();

        // Clinch 1 shows co_amount, clinch 2 shows zuprice, and any other value leaves the price
        // field empty.
        if (data.getClinch() == 1) {
            priceCountEt.setText(data.getCo_amount());
        } else if (data.getClinch() == 2) {
            priceCountEt.setText(data.getZuprice());
        }
        priceUnitTv.setText(data.getUnit());

        // images
        if (data != null && !TextUtils.isEmpty(data.getFile_url())) {
            // The existing image becomes one entity whose file path comes from
            // KeyboardUtils.urlToLocalPath, so it sits in imageEntities the same way a picked
            // image does.
            imageEntities.clear();
            String newPath = KeyboardUtils.urlToLocalPath(data.getFile_url());
            ImageEntity item = new ImageEntity();
            item.setEditedImageFile(newPath);
            imageEntities.add(item);
        }
        BitmapFileUtil.adjustRecyclerViewHeight(imgsRv, 3, imageEntities.size(), 70);
        imageAdapter.notifyDataSetChanged();

        // Keeping the server URL means that saving without touching the image sends the existing
        // URL again.
        fileUrl = data.getFile_url();
    }

    /**
     * Only the names array is displayed. The chosen position is then looked up in the industryIds
     * and industryNames fields, so names must be industryNames or share its order.
     */
    public void showIndustryMenu(String name, final TextView textView, final String names[]) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(name)
                .setItems(names)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu department, int itemPosition) {
                        // The id goes into the tag for validation and saving, and the name goes
                        // into the visible text.
                        textView.setTag(industryIds[itemPosition]);
                        textView.setText(industryNames[itemPosition]);
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu department, boolean isCancel) {
                    }
                })
                .show();
    }

    public void showBeginDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);// 得到年
        int nowMonth = calendar.get(Calendar.MONTH);// 得到月，因为从0开始的，所以要加1
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);// 得到天
        // The stored start timestamp is formatted as yyyy-MM-dd and cut into parts: characters 0
        // to 4 give the year, 5 to 7 the month counted from 1, and 8 onward the day. Any part that
        // parses to 0 keeps the current calendar value instead.
        nowYear = NumberParser.parseInt(toDateText(beginTimestamp).substring(0, 4)) != 0 ? NumberParser.parseInt(toDateText(beginTimestamp).substring(0, 4)) : nowYear;
        nowMonth = NumberParser.parseInt(toDateText(beginTimestamp).substring(5, 7)) != 0 ? NumberParser.parseInt(toDateText(beginTimestamp).substring(5, 7)) : nowMonth;
        nowDay = NumberParser.parseInt(toDateText(beginTimestamp).substring(8)) != 0 ? NumberParser.parseInt(toDateText(beginTimestamp).substring(8)) : nowDay;
        // DatePickerDialog counts months from 0, so the month parsed from the text is passed minus
        // one; month text 03 gives 2. No date-set listener is given, because the positive button
        // below reads the picker directly.
        final DatePickerDialog dialog = new DatePickerDialog(this,
                null,
                nowYear,
                nowMonth - 1,
                nowDay);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DatePicker datePicker = dialog.getDatePicker();
                // The picked date is rebuilt as year-month-day with the month shifted back to
                // count from 1, converted to Unix seconds by toTimestamp, and stored as a string.
                // The visible text passes month and day through formatTwoDigits.
                beginTimestamp = toTimestamp(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth()) + "";
                beginTimeTv.setText(datePicker.getYear() + "-" + NumberParser.formatTwoDigits((datePicker.getMonth() + 1)) + "-" + NumberParser.formatTwoDigits(datePicker.getDayOfMonth()));
            }
        });
        // Cancel leaves both the stored timestamp and the displayed text unchanged.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        dialog.show();
    }

    // 结束时间选择
    public void showEndDatePicker() {
        // Works like showBeginDatePicker, but reads and writes endTimestamp and endTimeTv.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);// 得到年
        int nowMonth = calendar.get(Calendar.MONTH);// 得到月，因为从0开始的，所以要加1
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);// 得到天
        nowYear = NumberParser.parseInt(toDateText(endTimestamp).substring(0, 4)) != 0 ? NumberParser.parseInt(toDateText(endTimestamp).substring(0, 4)) : nowYear;
        nowMonth = NumberParser.parseInt(toDateText(endTimestamp).substring(5, 7)) != 0 ? NumberParser.parseInt(toDateText(endTimestamp).substring(5, 7)) : nowMonth;
        nowDay = NumberParser.parseInt(toDateText(endTimestamp).substring(8)) != 0 ? NumberParser.parseInt(toDateText(endTimestamp).substring(8)) : nowDay;
        final DatePickerDialog dialog = new DatePickerDialog(this,
                null,
                nowYear,
                nowMonth - 1,
                nowDay);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                DatePicker datePicker = dialog.getDatePicker();
                endTimestamp = toTimestamp(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth()) + "";
                endTimeTv.setText(datePicker.getYear() + "-" + NumberParser.formatTwoDigits((datePicker.getMonth() + 1)) + "-" + NumberParser.formatTwoDigits(datePicker.getDayOfMonth()));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Parses yyyy-MM-dd text in the default time zone and keeps the first ten digits of the
     * millisecond value, which for a 13-digit value is the time in whole seconds: 1500000000000
     * becomes "1500000000". Text that does not parse yields null.
     */
    public static String toTimestamp(String s) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            re_time = String.valueOf(sdf.parse(s).getTime()).substring(0, 10);
        } catch (java.text.ParseException e) {

        }

        return re_time;
    }

    /**
     * Expects Unix seconds as a decimal string, multiplies by 1000 to get milliseconds, and
     * formats yyyy-MM-dd in the default time zone. A null or non-numeric argument makes
     * Long.valueOf throw.
     */
    public static String toDateText(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(Long.valueOf(s) * 1000));
    }

    // input validation
    private boolean validateInput() {
        // The checks run in form order and stop at the first failure, showing one toast for that
        // failure.
        if (TextUtils.isEmpty(enterpriseNameEt.getText().toString())) {
            Toast.makeText(this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(enterprisePhoneEt.getText().toString())) {
            Toast.makeText(this, "企业联系电话不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The industry tag must be present and must not parse to -1.
        if (industryCategoryTv.getTag() == null || -1 == NumberParser.parseInt(industryCategoryTv.getTag().toString())) {
            Toast.makeText(this, "请选择行业类别", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both lists are cleared first, so a repeated submit rebuilds them from the current check
        // flags instead of adding to the previous attempt.
        zoneIds.clear();
        zoneNames.clear();
        for (EnterpriseParamResult.BodyBean.ParamBean item : businessZones) {
            if (item.isChecked()) {
                zoneIds.add(item.getId());
                zoneNames.add(item.getTitle());
            }
        }
        if (zoneIds.size() < 1) {
            Toast.makeText(this, "请选择业务区域", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(spaceIntroEt.getText().toString())) {
            Toast.makeText(this, "企业介绍不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(linkPersonNameEt.getText().toString())) {
            Toast.makeText(this, "企业联系人不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }else if ( linkPersonNameEt.length()<2) {
            Toast.makeText(this, "企业联系人可输入2到6个汉字", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The contact phone must pass KeyboardUtils.isMobileNumber.
        if (!KeyboardUtils.isMobileNumber(linkPersonPhoneEt.getText().toString())){
            Toast.makeText(this, "请输入正确的联系人电话", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(linkPersonPhoneEt.getText().toString())) {
            Toast.makeText(this, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Each lease bound must be set and must not be the string "0".
        if (TextUtils.isEmpty(beginTimestamp) || "0".equals(beginTimestamp)) {
            Toast.makeText(this, "开始时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(endTimestamp) || "0".equals(endTimestamp)) {
            Toast.makeText(this, "结束时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(beginTimestamp) || TextUtils.isEmpty(endTimestamp)) {
            Toast.makeText(this, "租约时间不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both bounds are compared as whole seconds, so an equal start and end pass and only a
        // start after the end is rejected.
        if (NumberParser.parseLongOrZero(beginTimestamp) > NumberParser.parseLongOrZero(endTimestamp)) {
            Toast.makeText(this, "请输入正确的租约时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The price text is parsed as a float and must be greater than zero.
        if (NumberParser.parseFloat(priceCountEt.getText().toString()) <= 0) {
            Toast.makeText(this, "总租金不能为0", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void submitEnterprise() {
        // Both response listeners close this indicator.
        showLoading(false);
        EditEnterpriseParam param = new EditEnterpriseParam();
        param.setEnterprise_id(enterpriseId);
        param.setEnter_name(enterpriseNameEt.getText().toString());
        param.setCompany_phone(enterprisePhoneEt.getText().toString());
        param.setIndustryid(industryCategoryTv.getTag().toString());
        // The ids are joined with commas and no trailing separator, so 3 and 7 become "3,7".
        // zoneNames is joined the same way, so both strings list the zones in the same order.
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < zoneIds.size(); i++) {
            if (i == 0) {
                ids.append(zoneIds.get(i));
            } else {
                ids.append("," + zoneIds.get(i));
            }
        }
        param.setBusiness_zone(ids.toString());
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < zoneNames.size(); i++) {
            if (i == 0) {
                names.append(zoneNames.get(i));
            } else {
                names.append("," + zoneNames.get(i));
            }
        }
        param.setBusiness_zone_name(names.toString());
        // The timestamps are sent exactly as stored, as strings of Unix seconds.
        param.setBegintime_zu(beginTimestamp);
        param.setEndtime_zu(endTimestamp);
        param.setIntro(spaceIntroEt.getText().toString());
        param.setLinkperson_name(linkPersonNameEt.getText().toString());
        param.setLinkperson_phone(linkPersonPhoneEt.getText().toString());
        // The price field is always sent as zuprice, whatever clinch value came with the loaded
        // detail.
        param.setZuprice(priceCountEt.getText().toString());
        // Empty when the image was removed or its transfer failed.
        param.setFile_url(fileUrl);

        ApiRequest request = new ApiRequest<BaseResult>(ApiUrls.enterpriseEditUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        // On success a NetworkEvent and a FilterEvent are posted on the default
                        // bus and the screen closes. Otherwise the server's message is shown and
                        // the form stays open.
                        if (response.getRet() == 1) {
                            EventBus.getDefault().post(new Events.NetworkEvent());
                            EventBus.getDefault().post(new Events.FilterEvent());
                            finish();
                        } else {
                            Toast.makeText(EditEnterpriseActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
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

    // image relevant logic

    private void showImageMenu() {
        // The item order matters: menuItemListener maps position 0 to the camera, position 1 to
        // the album, and does nothing for the cancel item.
        String[] menuItems = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("选择功能")
                .setItems(menuItems)
                .setListener(menuItemListener)
                .show();
    }

    /**
     * Only the first entity is uploaded. With an empty list nothing is sent and no loading
     * indicator appears.
     */
    private void startUpload() {
        uploadReady = false;
        if (imageEntities.size() > 0) {
            showLoading(false);
            ImageEntity entity = imageEntities.get(0);
            Toast.makeText(this, "开始上传图片...", Toast.LENGTH_SHORT).show();
            uploadImage(entity);
        }
    }

    private void uploadImage(ImageEntity entity) {
        String strFile = entity.getEditedImageFile();
        // "file" is the multipart field name unless the entity carries its own non-empty uploading
        // name.
        String magicKey = "file";
        if (entity.getUploadingName() != null && !entity.getUploadingName().equals("")) {
            magicKey = entity.getUploadingName();
        }
        MessageUtils.logErrorWithTag(TAG, "strFile:" + strFile);

        // The request goes to AppConstants.projectUploadUrl under the shared uploadId with at most
        // two retries, and its outcome arrives through uploadReceiver.
        MultipartUploadRequest urb = new MultipartUploadRequest(this, uploadId, AppConstants.projectUploadUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }
        try {
            urb.addFileToUpload(strFile, magicKey)
                    .setMaxRetries(2)
                    .startUpload();
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request are handled here;
            // transfer errors arrive through uploadReceiver.onError.
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishCleanup() {
        // Undoes the receiver registration made in onCreate and cancels every pending request
        // tagged with TAG.
        uploadReceiver.unregister(this);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A camera result and an album result both replace the list. Both paths
        // end in startUpload, either directly or after the editor returns request 20.
        if (requestCode == 21 && resultCode == RESULT_OK) {// 拍照返回添加图片
            // The editor returns the full edited list, which replaces the current images before
            // the grid is resized for three columns.
            imageEntities.clear();
            imageEntities.addAll((ArrayList<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imgsRv, 3, imageEntities.size(), 70);
            imageAdapter.notifyDataSetChanged();
            //向服务器传图
            startUpload();
            MessageUtils.logErrorWithTag("mytest", "拍照");
        } else if (requestCode == 9 && resultCode == RESULT_OK) {//相册选择图片返回结果
            imageEntities.clear();
            // The album selection is stored and then opened in the editor at index 0, and the
            // editor's result returns as request code 20.
            imageEntities.addAll((ArrayList<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + imageEntities.size());

            Intent intent = new Intent(EditEnterpriseActivity.this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageEntities);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            imageAdapter.notifyDataSetChanged();

            MessageUtils.logErrorWithTag("mytest", "相册选择图片返回结果");
        } else if (requestCode == 20 && resultCode == RESULT_OK) {//图片裁剪结果
            // The edited list replaces the images, the grid is resized for three columns, and the
            // upload of the first entry begins.
            imageEntities.clear();
            imageEntities.addAll((ArrayList<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imgsRv, 3, imageEntities.size(), 70);
            imageAdapter.notifyDataSetChanged();
            //向服务器传图
            startUpload();
            MessageUtils.logErrorWithTag("mytest", "图片裁剪结果");
        }
    }
}
