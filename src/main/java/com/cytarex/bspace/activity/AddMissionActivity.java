/*
 * Lets a user post a photo report for a mission: it collects text and one to three images, gets
 * the device location, submits the report, then uploads the images one at a time. A tap on the add
 * button checks the input and starts locating. The first location callback builds the report
 * request, and its response supplies rwInfoId, which every image upload carries. Uploads run in
 * sequence through uploadIndex and the upload broadcast receiver, each completion starting the
 * next image until all are sent; then a refresh event is posted and the screen closes.
 * selectedImages is shared by the grid adapter, the picker results and the upload chain.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.cytarex.bspace.adapter.ImageGridAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.DophotoaskParam;
import com.cytarex.bspace.http.result.DophotoaskResult;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.view.ShowToUpDialog;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.MissionRefreshEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;
import com.dordator.core.utils.NumberUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AddMissionActivity extends BaseActivity implements View.OnClickListener, ImageGridAdapter.ImageItemListener {
    /**
     * The full class name serves both as the log tag and as the tag set on the report request.
     */
    private static final String TAG = AddMissionActivity.class.getName();
    /**
     * Created in onCreate and stopped in onDestroy; startLocating either starts it or asks the
     * running client for a new fix.
     */
    private LocationClient locationClient = null;
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * Sent as rid both in the report and in every image upload.
     */
    private String missionId;
    private String missionName;
    /**
     * Formats the moment of submission into the report's date field with the pattern
     * year-month-day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Formats the same moment into the report's time field as 24-hour hours and minutes.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Id returned by the report request. Each image upload sends it as rwinfoid, so uploads start
     * only after the report response has arrived.
     */
    String rwInfoId;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.crm_addmission_upimg_img)
    private ImageView uploadImageView;
    @InjectView(R.id.rcm_addmission_content_edt)
    private EditText contentEdit;
    @InjectView(R.id.crm_addmission_add_tv)
    private Button addButton;
    @InjectView(R.id.addmission_recyclerview)
    private RecyclerView imageRecyclerView;
    /**
     * Images shown in the grid and uploaded in list order. The album result replaces the list, the
     * editor result appends to it, and an item's close icon removes from it.
     */
    List<ImageEntity> selectedImages = new ArrayList<>();
    ImageGridAdapter imageAdapter;
    /**
     * Handles the photo menu: item 0 opens the image editor with request code 21, and item 1 opens
     * the album with request code 9. Any other item, such as the cancel entry, does nothing.
     */
    private ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            if (position == 0) {
                Intent intent = new Intent(AddMissionActivity.this, EditImageActivity.class);
                startActivityForResult(intent, 21);
            } else if (position == 1) {
                Intent intent = new Intent(AddMissionActivity.this, CustomAlbumActivity.class);
                startActivityForResult(intent, 9);
            }
        }
    };
    /**
     * True while a location fix is awaited for a submission. startLocating sets it and the first
     * location callback clears it, so later callbacks do not submit again.
     */
    boolean locationPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_activity_addmission);
        // Registered here so that upload completion events reach the sequential upload chain.
        uploadReceiver.register(this);
        locationClient = new LocationClient(this);
        //注册定位监听接口
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        //设置locationClientOption
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);

        // Both calls use the injected views, so they must come after setContentView.
        initViews();
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            missionId = intent.getStringExtra("rid");
            missionName = intent.getStringExtra("rwname");
            // The title is the mission name followed by the rwfenzhi extra in parentheses; for
            // example, name A and rwfenzhi 2 give A(2).
            titleText.setText(missionName + "(" + intent.getStringExtra("rwfenzhi") + ")");

        }
    }

    private void initViews() {
        // Each clickable view goes through DebouncedClickListener to this activity's onClick.
        uploadImageView.setOnClickListener(new DebouncedClickListener(this));
        addButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));

        // Thumbnails are 50 dp converted to pixels and laid out three per row.
        imageAdapter = new ImageGridAdapter(this, selectedImages, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setItemListener(this);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当Activity关闭是解除注册接口
        unregisterReceiver(uploadReceiver);
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.crm_addmission_upimg_img:
                // The picker opens only while fewer than three images are chosen; with three
                // already selected, a toast is shown instead.
                if (selectedImages != null && selectedImages.size() > 2) {
                    Toast.makeText(context, "最多选择3张图片", Toast.LENGTH_SHORT).show();
                } else showPhotoMenu();
                break;
            case R.id.crm_addmission_add_tv:
                KeyboardUtils.hideKeyboard(this);
                // The checks run in order: non-empty text, at least one image, then at most three
                // images. Only when all of them pass is the button disabled and locating started.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (selectedImages.size() <= 0) {
                    Toast.makeText(getApplicationContext(), "图片至少1张", Toast.LENGTH_SHORT).show();
                } else if (selectedImages.size() < 4) {
                    // Disabling the button blocks a second submission while the location is
                    // pending; submitWithLocation enables it again on the first callback.
                    addButton.setEnabled(false);
                    startLocating();
                } else
                    Toast.makeText(getApplicationContext(), "图片最多3张", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showPhotoMenu() {
        // Item order matters: menuListener maps index 0 to the camera editor and index 1 to the
        // album, and index 2 has no action.
        String[] str = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("选择功能")
                .setItems(str)
                .setListener(menuListener)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result (code 9) replaces the whole selection with the returned list.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            selectedImages.clear();
            selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("myEntities"));
            // Resizes the grid for the new image count, using the same three columns as the layout
            // manager.
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, selectedImages.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            List<ImageEntity> newlist = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            for (ImageEntity entity :
                    newlist) {
                selectedImages.add(entity);
            }

            BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, selectedImages.size(), 70);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on each location callback. Only the first call acts, and with a null location nothing
     * is sent until the next tap sets the flag again.
     */
    private void submitWithLocation(BDLocation location) {
        if (locationPending) {
            locationPending = false;
            addButton.setEnabled(true);
            if (location != null) {
                DophotoaskParam param = new DophotoaskParam();
                // A single Date feeds both formatters, so the date and time fields describe the
                // same instant.
                Date now = new Date();
                param.setRid(missionId);
                param.setPos(location.getAddrStr());
                param.setDate(dateFormat.format(now));
                param.setTime(timeFormat.format(now));
                param.setLat(location.getLatitude());
                param.setLng(location.getLongitude());
                param.setContent(contentEdit.getText().toString());
                // This loading indicator stays up through a successful response, because
                // onResponse goes straight into publishAndUpload; only the error path dismisses
                // it.
                showLoading(false);
                ApiRequest<DophotoaskResult> request = new ApiRequest<>(ApiUrls.photoJobUrl, param, DophotoaskResult.class,
                        null, new Response.Listener<DophotoaskResult>() {
                    @Override
                    public void onResponse(DophotoaskResult result) {
                        // The id must be stored before publishAndUpload runs, because every upload
                        // sends it as rwinfoid.
                        rwInfoId = result.getRwinfoid();
                        Log.d(TAG, "content : " + contentEdit.getText().toString());
                        publishAndUpload();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
                    }
                });
                request.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request);

            }
        }
    }

    /**
     * Called only after validation in onClick. The flag is reset first so that the next location
     * callback is allowed to submit.
     */
    private void startLocating() {
        locationPending = true;
        showLoading(false);
        // A running client is asked for a fresh fix; otherwise the client is started.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    /**
     * Receives fixes from the location client. Each fix hides the loading indicator before
     * submitWithLocation decides whether to act on it.
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation loc) {
            dismissLoading();
            submitWithLocation(loc);
        }
    }

    @Override
    public void onBindItemView(View view, final int position) {
        ((ImageView) view.findViewById(R.id.item_entering_close)).setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position minus one gives the list index; for example, adapter
                // position 1 removes the first selected image.
                selectedImages.remove(position - 1);
                imageAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Starts the upload chain with the first image, and onUploadResult sends the rest. With an
     * empty selection nothing is uploaded and the screen stays open.
     */
    final void publishAndUpload() {
        Toast.makeText(this, "发布成功,开始上传图片...", Toast.LENGTH_SHORT).show();
        if (selectedImages.size() > 0) {
            showLoading(false);
            uploadImage(selectedImages.get(0));
        }
    }

    /**
     * Writes a scaled copy of the image under upload_files in the external cache directory, within
     * the configured maximum width and height. It returns the path that uploadImage sends.
     */
    public String compressImage(String path) {
        return AlbumScanner.saveScaledImage(path, getExternalCacheDir().getPath() + File.separator + "upload_files",
                getResources().getInteger(R.integer.auto_resize_image_max_width),
                getResources().getInteger(R.integer.auto_resize_image_max_height));
    }

    /**
     * Each image goes out as a multipart request under the shared uploadId. The file part is named
     * file, with rwinfoid, rid and uid fields added.
     */
    private void uploadImage(ImageEntity entity) {
        final String filePath = compressImage(entity.getImagePath());
        final com.alexbbb.uploadservice.MultipartUploadRequest request = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadId, AppConstants.crmUploadUrl);
        // parseIntSafe turns the stored uid text into the int sent as the uid field.
        int uid = NumberUtils.parseIntSafe(PreferUserUtils.getInstance(this).getUid());
        // setMaxRetries(2) allows up to two retries of a transfer inside the upload library.
        try {
            request.addFileToUpload(filePath, "file")
                    .addParameter("rwinfoid", "" + rwInfoId)
                    .addParameter("rid", "" + missionId)
                    .addParameter("uid", "" + uid)
                    .setMaxRetries(2)
                    .startUpload();
        } catch (Exception e) {
            // If the request cannot be built or started, the chain ends here and the remaining
            // images are not attempted.
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * onCompleted calls this with the response code. A code of 0 counts as failure and stops the
     * chain; otherwise uploadIndex advances. With three images, the first completion sets
     * uploadIndex to 1 and sends image 1. After the third completion it reaches 3, equal to the
     * size, so onUploadSuccess runs.
     */
    private void onUploadResult(int requestCode) {
        if (requestCode == 0) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        } else {
            uploadIndex++;
            if (uploadIndex == selectedImages.size()) {
                onUploadSuccess();
            } else if (uploadIndex < selectedImages.size()) {
                uploadImage(selectedImages.get(uploadIndex));
            } else {
                Toast.makeText(this, "数据出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Last step of a full upload: subscribers are told to refresh before this screen finishes.
     */
    private void onUploadSuccess() {
        dismissLoading();
        Toast.makeText(AddMissionActivity.this, "传输图片成功", Toast.LENGTH_SHORT).show();
        postRefreshEvent();
        finish();
    }

    /**
     * Generated once per activity instance and reused for every image, so the receiver below
     * matches all uploads from this screen.
     */
    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Index of the image being uploaded. It starts at 0 as a field default and only moves forward.
     */
    private int uploadIndex;
    /**
     * Listens for upload broadcasts for uploadId and passes completions to onUploadResult;
     * progress and cancellation are only logged.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public String getUploadID() {
            return uploadId;
        }

        @Override
        public void onProgress(String uploadId, int i) {
            Log.d(TAG, "context : " + "upload-> " + i + " %");
        }

        @Override
        public void onError(String uploadId, Exception e) {
            // An error ends the chain and leaves uploadIndex where it stopped.
            dismissLoading();
            Toast.makeText(AddMissionActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            Log.e(TAG, e.getLocalizedMessage(), e);

        }

        @Override
        public void onCompleted(String uploadId, int code, String serverResponseMessage) {
            onUploadResult(code);
        }

        @Override
        public void onCancelled(String uploadId) {
            Log.d(TAG, "context : " + "upload-> " + "cancelled");
        }
    };

    private void postRefreshEvent() {
        // Posts on the default EventBus, so any subscriber to MissionRefreshEvent is notified.
        MissionRefreshEvent event = new MissionRefreshEvent(true);
        EventBus.getDefault().post(event);
    }
}
