/*
 * Lets the user crop one or more images to a fixed aspect ratio and returns the edited list to the
 * caller. The images come either from a serializable list in the starting intent or from a single
 * camera capture. setupScreen binds the views and loads the data, but only after the runtime
 * permission chain has finished on API 23 and later. onWindowFocusChanged then measures the
 * preview area and shows the current image. ClipPreviewTask shows an unedited image under a crop
 * frame, and PreviewTask shows an already edited one. Both read and update the shared imageList,
 * currentIndex and allClipped, and each new request cancels any task still pending.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EditImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageUtils;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.ClippingFrameImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 类描述 图片编辑
 *
 */
public class EditImageActivity extends BaseActivity {

    /**
     * Key for the ImageEntity list. It is read from the starting intent and written into every
     * result intent, so callers use one key in both directions.
     */
    public final static String EXTRA_IMAGE_LIST = "edited_image_list";
    /**
     * Index of the image to open first. It is used directly with imageList.get, so it must be
     * smaller than the size of the passed list.
     */
    public final static String EXTRA_IMAGE_SELECTED = "edited_image_selected";
    /**
     * When true, a camera capture is returned at once with only its source path set, skipping the
     * crop screen.
     */
    public final static String EXTRA_NO_CLIP_IMAGE = "no_clip_image";
    /**
     * Scale of the dashed frame relative to the largest ratio-correct rectangle that fits the
     * bitmap. For example, a 500x500 fit gives a 450x450 frame bitmap.
     */
    private final static float CLIP_SCALE = 0.9f;

    /**
     * Request code for the camera intent started in setupScreen.
     */
    private final static int REQUEST_CAPTURE = 11;
    /**
     * Target output size in pixels passed to the crop and scale helpers. It is recomputed from
     * shape in setupScreen, onClickClip and SaveTask, and SaveTask writes it from its background
     * thread.
     */
    int clipWidth;
    int clipHeight;
    /**
     * Width divided by height of the crop output. ClipPreviewTask uses it to size the frame. With
     * shape "1" both sides come from the same resource, so the ratio is 1.
     */
    private float clipRatio;
    /**
     * Size of the preview container, captured once the window first gains focus. It is the bound
     * passed to AlbumScanner.decodeBitmap, so it stays 0 until that moment.
     */
    private int previewWidth;
    private int previewHeight;

    private ImageView backButton;
    private ImageView clipButton;
    private ImageView resetButton;
    private ImageView nextButton;
    private ImageView accomplishButton;

    private ProgressBar progressBar;
    private AppCompatImageView previewImageView;
    private ClippingFrameImageView clippingFrame;

    private RecyclerView thumbnailsView;
    private RecyclerView.LayoutManager thumbnailLayoutManager;
    private EditImageAdapter thumbnailAdapter;
    /**
     * Destination file handed to the camera app. It is non-null only in capture mode, which
     * onActivityResult checks.
     */
    private File captureFile;
    private ViewGroup previewLayout;
    private FrameLayout savingLayout;
    private LinearLayout buttonsLayout;
    private Bitmap previewBitmap;
    /**
     * Directory inside the external cache where cropped and scaled images are written.
     */
    private String uploadDir;
    private String shape;
    /**
     * At most one preview task runs at a time. showPreview, showClipPreview and onClickSave cancel
     * both tasks before starting new work, so a slow earlier decode cannot add its view over a
     * newer one.
     */
    private ClipPreviewTask clipPreviewTask;
    private PreviewTask previewTask;

    /**
     * Working list shown in the thumbnail strip. Crop, reset and save set or clear each entity's
     * edited file here.
     */
    private final List<ImageEntity> imageList = new ArrayList<ImageEntity>();
    /**
     * Built by saveEditedList. It is only appended to, never cleared, in the shown code.
     */
    private final List<ImageEntity> resultList = new ArrayList<ImageEntity>();
    /**
     * Holds the same entity objects as imageList because both are filled from the same list. Edits
     * made through imageList are therefore visible here too. It stays empty in capture mode.
     */
    private final List<ImageEntity> originalList = new ArrayList<ImageEntity>();

    private boolean shouldSetResult = true;
    /**
     * True only when every entity has a non-empty edited file. It is refreshed by updateAllClipped
     * and decides between the save and next button states.
     */
    private boolean allClipped = false;
    private int currentIndex;
    /**
     * Guards onWindowFocusChanged so that measuring and the first preview happen only on the first
     * focus gain.
     */
    private boolean windowFocused;
    /**
     * True when the image came from the camera. In that mode the thumbnail strip is collapsed, and
     * thumbnail updates and scrolling are skipped.
     */
    private boolean fromCapture;
    private boolean noClipImage;
    /**
     * Lets the first successful preview mark entry 0 as checked exactly once.
     */
    private boolean firstLoad = true;
    /**
     * Stays false until setupScreen runs. onWindowFocusChanged relies on it, because previewLayout
     * and the other views are null before bindViews.
     */
    private boolean permissionsGranted = false;

    /**
     * Reads the crop shape, then either builds the screen at once or starts the permission
     * requests, whose results arrive in onRequestPermissionsResult.
     */
    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "shape" extra picks the crop size. This activity tests it against "1" here, in
        // SaveTask and in onClickClip.
        if (getIntent() != null) {
            shape = getIntent().getStringExtra("shape");
        }
        // Before API 23, permissions are granted at install time, so the layout is built right
        // away. From API 23 on, setupScreen runs only once the permission check succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If CAMERA is not held, the storage request is made first. onRequestPermissionsResult
            // then asks for CAMERA and calls setupScreen only when both are granted.
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // 验证是否许可权限
            if (check != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, AppConstants.REQUEST_CODE_STORAGE);
            } else {
                setupScreen();
            }
        } else {
            setupScreen();
        }
    }

    /**
     * Sets the flag that unlocks onWindowFocusChanged, shows the layout full screen and binds the
     * views. It then loads either the passed list or launches the camera, and finally derives the
     * crop size and ensures the upload directory exists.
     */
    private void setupScreen() {
        permissionsGranted = true;
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_image);
        // 初始化view
        bindViews();

        // 加载传过来的数据
        if (getIntent().hasExtra(EXTRA_IMAGE_SELECTED)) {
            // Without this extra, currentIndex keeps its default of 0.
            currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_SELECTED, 0);
        }
        if (getIntent().hasExtra(EXTRA_NO_CLIP_IMAGE)) {
            noClipImage = getIntent().getBooleanExtra(EXTRA_NO_CLIP_IMAGE, false);
        }

        if (getIntent().hasExtra(EXTRA_IMAGE_LIST)) {
            // 继续编辑
            fromCapture = false;
            // An unchecked cast. The extra must hold a List of ImageEntity, or later get calls
            // fail with ClassCastException.
            List<ImageEntity> tmp = (List<ImageEntity>) getIntent()
                    .getSerializableExtra(EXTRA_IMAGE_LIST);
            // A null or empty list cannot be edited, so onBackPressed finishes with
            // RESULT_CANCELED. The rest of setupScreen still runs before the activity is torn
            // down.
            if (tmp != null && tmp.size() != 0) {
                imageList.clear();
                imageList.addAll(tmp);

                // 保留原始传过来的图片信息
                originalList.clear();
                originalList.addAll(tmp);
            } else {
                // Defined below: sets RESULT_CANCELED and finishes.
                onBackPressed();
            }
        } else {
            // 从相机拍摄
            fromCapture = true;
            // 缩略图隐藏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            // A height of 0 collapses the thumbnail strip while keeping it anchored at the bottom,
            // since only one captured image will be edited.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            ((ViewGroup) thumbnailsView.getParent()).updateViewLayout(thumbnailsView, params);
            // The directory is created on demand. mkdirs also creates missing parents.
            File dir = new File(Environment.getExternalStorageDirectory(), "kjj");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is built from month, day, time and milliseconds. The pattern has no year
            // field, so two captures share a name only if taken at the same millisecond of the
            // same calendar day in different years.
            SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSSS", Locale.getDefault());
            captureFile = new File(dir, "kjj" + "_" + sdf.format(new Date()) + ".jpg");
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = null;
            // From API 24 on, passing a file URI to another app throws FileUriExposedException. A
            // content URI from FileProvider is used instead, and its authority must match a
            // provider declared for this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
            } else {
                uri = Uri.fromFile(captureFile);
            }

            capture.putExtra("orientation", 0);
            // EXTRA_OUTPUT makes the camera app write the full-size photo into captureFile rather
            // than returning a thumbnail.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The photo arrives in onActivityResult, which fills imageList with the captured file.
            startActivityForResult(capture, REQUEST_CAPTURE);
        }

        // Shape "1" reads max_height for both sides, so the crop is square. For example, max_width
        // 800 with max_height 600 gives 800x600 and a clipRatio of about 1.33 otherwise, or
        // 600x600 and a ratio of 1 for shape "1".
        if ("1".equals(shape)) {
            clipWidth = getResources().getInteger(R.integer.clipping_image_max_height);
            clipHeight = getResources().getInteger(R.integer.clipping_image_max_height);
        } else {
            clipWidth = getResources().getInteger(R.integer.clipping_image_max_width);
            clipHeight = getResources().getInteger(R.integer.clipping_image_max_height);
        }
        // The float casts keep the fraction. Integer division would turn 800/600 into 1.
        clipRatio = (float) clipWidth / (float) clipHeight;
        // mkdir creates only the last level, which is enough because the cache directory itself
        // already exists.
        uploadDir = getExternalCacheDir().getPath() + File.separator + "upload_files";
        if (!new File(uploadDir).exists()) {
            new File(uploadDir).mkdir();
        }
    }

    /**
     * Second half of the permission chain. A storage grant triggers the camera request, and a
     * camera grant builds the screen. Either denial shows a toast, clears permissionsGranted and
     * finishes.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, AppConstants.REQUEST_CODE_CAMERA);
            } else {
                Toast.makeText(this, "拒绝访问", Toast.LENGTH_SHORT).show();
                permissionsGranted = false;
                finish();
            }
        } else if (requestCode == AppConstants.REQUEST_CODE_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限申请成功", Toast.LENGTH_SHORT).show();
                setupScreen();
            } else {
                Toast.makeText(this, "拒绝访问", Toast.LENGTH_SHORT).show();
                permissionsGranted = false;
                finish();
            }
        }
    }

    private void bindViews() {

        // Wires each control. The next, accomplish and back buttons get click handlers, while clip
        // and reset start non-clickable until a preview task finishes loading.
        buttonsLayout = (LinearLayout) findViewById(R.id.edit_image_buttons);
        nextButton = (ImageView) findViewById(R.id.edit_image_next_btn);
        // The listener is wrapped in DebouncedClickListener, as is accomplish below.
        nextButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Moves to the nearest image without an edited file. It searches forward from
                // currentIndex, then wraps around from 0. With four images, currentIndex 1 and
                // only entry 0 unedited, the forward loop ends at 4 and the wrap loop stops at 0.
                // If none is found, the wrap loop ends at currentIndex and the selection stays
                // put.
                showLoading(true);
                int next;
                for (next = currentIndex + 1; next < imageList.size(); next++) {
                    if (TextUtils.isEmpty(imageList.get(next).getEditedImageFile())) {
                        break;
                    }
                }

                if (next == imageList.size()) {
                    for (next = 0; next < currentIndex; next++) {
                        if (TextUtils.isEmpty(imageList.get(next).getEditedImageFile())) {
                            break;
                        }
                    }
                    if (next == currentIndex) {
                        // 没有其它未裁剪的图片
                        next = currentIndex;
                    }
                }

                currentIndex = next;
                // An entity with an edited file shows its result through PreviewTask. Otherwise
                // the crop frame is shown through ClipPreviewTask.
                if (imageList.get(next).getEditedImageFile() != null) {
                    showPreview(imageList.get(next).getEditedImageFile());
                } else {
                    showClipPreview(imageList.get(next).getImagePath());
                }
                // 更新图片选中状态
                for (int i = 0; i < imageList.size(); i++) {
                    if (i == next) {
                        imageList.get(i).setChecked(true);
                    } else {
                        imageList.get(i).setChecked(false);
                    }
                }
                thumbnailAdapter.notifyDataSetChanged();
            }
        }));

        // 完成按钮
        accomplishButton = (ImageView) findViewById(R.id.edit_image_accomplish_btn);
        accomplishButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every checked flag so the returned entities carry no selection, then
                // returns the whole working list with RESULT_OK.
                Intent intent = new Intent();
                for (ImageEntity imageEntity : imageList) {
                    imageEntity.setChecked(false);
                }
                intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) imageList);
                // Reads entry 0's edited file path for the log.
                MessageUtils.logInfoWithTag("pic", imageList.get(0).getEditedImageFile().toString());
                setResult(RESULT_OK, intent);
                shouldSetResult = false;
                finish();
            }
        }));

        backButton = (ImageView) findViewById(R.id.common_back_btn_iv);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Puts a RESULT_OK list of the edited original entries before finishing.
                saveEditedList();
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.edit_image_loading_progress);
        progressBar.setVisibility(View.GONE);

        // 裁剪按钮
        clipButton = (ImageView) findViewById(R.id.edit_image_clip_btn);
        clipButton.setClickable(false);

        // 重置按钮
        resetButton = (ImageView) findViewById(R.id.edit_image_reset_btn);
        resetButton.setClickable(false);

        savingLayout = (FrameLayout) findViewById(R.id.edit_image_saving_layout);
        savingLayout.setVisibility(View.GONE);

        previewLayout = (ViewGroup) findViewById(R.id.edit_image_preview_layout);
        thumbnailsView = (RecyclerView) findViewById(R.id.edit_image_thumbnails);

        // The thumbnails scroll horizontally. The adapter is built from imageList and redrawn with
        // notifyDataSetChanged after the checked flags or edited files change.
        thumbnailLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailsView.setLayoutManager(thumbnailLayoutManager);
        thumbnailsView.addItemDecoration(new SpacingItemDecoration(this,
                R.dimen.item_custom_album));
        thumbnailsView.setHasFixedSize(true);
        thumbnailAdapter = new EditImageAdapter(getApplicationContext(), imageList);
        thumbnailAdapter.setOnImageClickListener(new EditImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Same selection routine as the next button: check only the tapped item, make it
                // current and show either its result or the crop frame.
                for (int i = 0; i < imageList.size(); i++) {
                    if (i == position) {
                        imageList.get(i).setChecked(true);
                    } else {
                        imageList.get(i).setChecked(false);
                    }
                }
                currentIndex = position;

                if (imageList.get(position).getEditedImageFile() != null) {
                    showPreview(imageList.get(position).getEditedImageFile());
                } else {
                    showClipPreview(imageList.get(position).getImagePath());
                }
                thumbnailAdapter.notifyDataSetChanged();
            }
        });
        thumbnailsView.setAdapter(thumbnailAdapter);
    }

    /**
     * 返回已编辑的图片列表
     */
    private void saveEditedList() {
        // Collects the entries of originalList that have an edited file. In capture mode
        // originalList is empty, so the result is RESULT_OK with an empty list.
        Intent intent = new Intent();
        for (ImageEntity imageEntity : originalList) {
            if (imageEntity.getEditedImageFile() != null) {
                resultList.add(imageEntity);
            }
        }
        intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) resultList);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. REQUEST_CAPTURE is the only request this activity
        // starts. The list is cleared first so it holds only the new capture.
        imageList.clear();
        if (resultCode == RESULT_OK && captureFile != null && captureFile.exists()) {
            // Registering the photo in MediaStore and broadcasting a media scan both run on a
            // separate thread. The activity does not wait for them.
            new Thread() {
                @Override
                public void run() {
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                captureFile.getAbsolutePath(), captureFile.getName(), null);
                        Uri uri = Uri.fromFile(captureFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (FileNotFoundException ex) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                    }
                }
            }.start();
            // The new entity has only its source path, so it opens in crop mode.
            ImageEntity entity = new ImageEntity();
            entity.setImagePath(captureFile.getAbsolutePath());
            imageList.add(entity);
            // Skips cropping and returns the raw capture at once.
            if (noClipImage) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) imageList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // A cancelled capture, or a missing output file, ends the activity with
            // RESULT_CANCELED.
            onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The preview layout has real dimensions only after layout, so the first focus gain is
        // used to read them. It also picks the initial preview for currentIndex.
        if (permissionsGranted) {
            if (hasFocus && !windowFocused) {
                previewWidth = previewLayout.getWidth();
                previewHeight = previewLayout.getHeight();
                windowFocused = true;
                if (imageList.size() > 0) {
                    updateAllClipped();
                    if (imageList.get(currentIndex).getEditedImageFile() != null) {
                        showPreview(imageList.get(currentIndex).getEditedImageFile());
                    } else {
                        showClipPreview(imageList.get(currentIndex).getImagePath());
                    }
                    if (!fromCapture) {
                        // Scrolls the strip so position currentIndex + 1 is brought into view.
                        thumbnailsView.scrollToPosition(currentIndex + 1);
                    }
                }
            }
        }
    }

    /**
     * Sets allClipped to true only when no entry has an empty edited file. An empty list leaves it
     * true.
     */
    private void updateAllClipped() {
        boolean allClipped = true;
        for (int i = 0; i < imageList.size(); i++) {
            if (TextUtils.isEmpty(imageList.get(i).getEditedImageFile())) {
                allClipped = false;
            }
        }
        this.allClipped = allClipped;
    }

    /**
     * Draws the crop frame. borderRadius is given in dp and converted to pixels. The stroke is 0.5
     * plus 5 dp, and dashes and gaps are 5 dp each. At density 2 this gives a 10.5 px stroke with
     * 10 px dashes. The stroke is centered on the bitmap edge, so half of it falls outside and is
     * clipped. ARGB_4444 stores 2 bytes per pixel.
     */
    public Bitmap createDashedBitmap(float borderRadius, int width, int height) {
        borderRadius = ViewUtil.getScreenMetrics(this).density * borderRadius;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(0.5f + 5 * ViewUtil.getScreenMetrics(this).density);
        paint.setStyle(Paint.Style.STROKE);
        float intervals = 5 * ViewUtil.getScreenMetrics(this).density;
        float phase = 1f;
        DashPathEffect dashEffect = new DashPathEffect(
                new float[]{intervals, intervals}, phase);
        paint.setPathEffect(dashEffect);
        canvas.drawRoundRect(new RectF(0, 0, width, height), borderRadius, borderRadius,
                paint);
        return output;
    }

    /**
     * Used by the explicit calls in setupScreen and onActivityResult to return a cancellation.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onDestroy() {
        // Removes the preview views and frees their bitmaps before the activity goes away.
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * 保存按钮的点击事件
     */
    public void onClickSave(View v) {
        // bringToFront raises the saving overlay above the preview views. Pending decodes are
        // cancelled so they cannot add views while SaveTask runs.
        savingLayout.setVisibility(View.VISIBLE);
        savingLayout.bringToFront();
        if (clipPreviewTask != null) {
            clipPreviewTask.cancel(true);
        }
        if (previewTask != null) {
            previewTask.cancel(true);
        }
        new SaveTask().execute();
    }

    /**
     * The View parameter gives this method the signature of a layout onClick handler. It crops
     * synchronously on the UI thread, mapping the frame's position and size inside the preview
     * view onto the source image and writing a clipWidth x clipHeight file to uploadDir.
     */
    public void onClickClip(View v) {
        showLoading(true);
        // 根据形状确定裁剪尺寸
        if ("1".equals(shape)) {
            clipWidth = getResources().getInteger(R.integer.clipping_image_max_height);
            clipHeight = getResources().getInteger(R.integer.clipping_image_max_height);
        } else {
            clipWidth = getResources().getInteger(R.integer.clipping_image_max_width);
            clipHeight = getResources().getInteger(R.integer.clipping_image_max_height);
        }
        String clippedImageFile = ImageUtils.cropAndSaveImage(imageList.get(currentIndex).getImagePath(),
                uploadDir, previewImageView.getWidth(), previewImageView.getHeight(),
                clippingFrame.getLeft(), clippingFrame.getTop(),
                clippingFrame.getWidth(), clippingFrame.getHeight(),
                clipWidth, clipHeight);
        ImageEntity entity = imageList.get(currentIndex);
        entity.setEditedImageFile(clippedImageFile);
        showPreview(entity.getEditedImageFile());
        // 2 is STATE_SAVE and 1 is STATE_NEXT. In capture mode the buttons are set later by
        // PreviewTask, which sees a single clipped image and shows save.
        if (!fromCapture) {
            thumbnailAdapter.notifyDataSetChanged();
            updateAllClipped();
            if (allClipped) {
                updateButtons(2);
            } else {
                updateButtons(1);
            }
        }
        dismissLoading();
    }

    /**
     * 重置按钮的点击事件
     */
    public void onClickReset(View v) {
        showLoading(true);
        ImageEntity entity = imageList.get(currentIndex);
        entity.setEditedImageFile(null);
        showClipPreview(entity.getImagePath());
        if (!fromCapture) {
            thumbnailAdapter.notifyDataSetChanged();
            allClipped = false;
            updateButtons(0);
        } else {
            updateButtons(0);
            allClipped = false;
            resetButton.setClickable(false);
        }
        dismissLoading();
    }

    /**
     * Shows an edited result. When the current entity has no source path, the button bar is hidden
     * because there is nothing to crop again. Clip and reset stay disabled until PreviewTask
     * completes, and PreviewTask enables only reset.
     */
    private void showPreview(String imagePath) {
        if (clipPreviewTask != null) {
            clipPreviewTask.cancel(true);
        }
        if (previewTask != null) {
            previewTask.cancel(true);
        }
        if (TextUtils.isEmpty(imageList.get(currentIndex).getImagePath())) {
            buttonsLayout.setVisibility(View.INVISIBLE);
        }
        clipButton.setClickable(false);
        resetButton.setClickable(false);
        previewTask = new PreviewTask();
        previewTask.execute(imagePath);
    }

    /**
     * Shows an image with the crop frame. The button bar is made visible only when the current
     * entity has a source path. ClipPreviewTask later enables clip.
     */
    private void showClipPreview(String imagePath) {
        if (clipPreviewTask != null) {
            clipPreviewTask.cancel(true);
        }
        if (previewTask != null) {
            previewTask.cancel(true);
        }
        if (!TextUtils.isEmpty(imageList.get(currentIndex).getImagePath())) {
            buttonsLayout.setVisibility(View.VISIBLE);
        }
        resetButton.setClickable(false);
        clipButton.setClickable(false);
        clipPreviewTask = new ClipPreviewTask();
        clipPreviewTask.execute(imagePath);
    }

    /**
     * Both preview tasks call this before decoding, so the old views are detached first.
     * previewImageView and clippingFrame can still point to views removed earlier, and the
     * isRecycled checks keep their bitmaps from being recycled twice.
     */
    private void recycleBitmaps() {
        if (previewLayout != null) {
            previewLayout.removeAllViews();
            if (previewImageView != null) {
                BitmapDrawable previewDrawable = (BitmapDrawable) previewImageView.getDrawable();
                if (previewDrawable != null) {
                    Bitmap preview = previewDrawable.getBitmap();
                    if (preview != null && !preview.isRecycled()) {
                        preview.recycle();
                    }
                }
            }
            if (clippingFrame != null) {
                // This is the dashed frame bitmap, the same object held in previewBitmap.
                BitmapDrawable frameDrawable = (BitmapDrawable) clippingFrame.getDrawable();
                if (frameDrawable != null) {
                    Bitmap frame = frameDrawable.getBitmap();
                    if (frame != null && !frame.isRecycled()) {
                        frame.recycle();
                    }
                }
            }
        }
    }

    /**
     * Button states for updateButtons. Any other value leaves visibility unchanged.
     */
    private final int STATE_CLIP = 0;
    private final int STATE_NEXT = 1;
    private final int STATE_SAVE = 2;

    /**
     * Shows exactly one of the clip, next and accomplish buttons for the given state.
     */
    private void updateButtons(int state) {
        switch (state) {
            case STATE_CLIP:
                clipButton.setVisibility(View.VISIBLE);
                accomplishButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                break;
            case STATE_NEXT:
                nextButton.setVisibility(View.VISIBLE);
                clipButton.setVisibility(View.GONE);
                accomplishButton.setVisibility(View.GONE);
                break;
            case STATE_SAVE:
                accomplishButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                clipButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key saves the edited originals with RESULT_OK and finishes. Returning
        // false here skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveEditedList();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs in the background so the final scaling does not block the UI. Every entity that has a
     * source path but no edited file gets a scaled copy in uploadDir at the clip size, so each
     * returned entry with a source has an edited file.
     */
    class SaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            for (ImageEntity entity : imageList) {
                if (TextUtils.isEmpty(entity.getEditedImageFile())
                        && !TextUtils.isEmpty(entity.getImagePath())) {
                    // 根据形状确定裁剪尺寸
                    if ("1".equals(shape)) {
                        clipWidth = getResources().getInteger(R.integer.clipping_image_max_height);
                        clipHeight = getResources().getInteger(R.integer.clipping_image_max_height);
                    } else {
                        clipWidth = getResources().getInteger(R.integer.clipping_image_max_width);
                        clipHeight = getResources().getInteger(R.integer.clipping_image_max_height);
                    }
                    // No crop frame is involved here. The helper receives only the source path,
                    // the directory and the target size, and its returned path is stored.
                    String clippedImageFile = AlbumScanner.saveScaledImage(
                            entity.getImagePath(), uploadDir, clipWidth, clipHeight);
                    entity.setEditedImageFile(clippedImageFile);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // 保存图片并返回
            Intent intent = new Intent();
            for (ImageEntity imageEntity : imageList) {
                imageEntity.setChecked(false);
            }
            intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) imageList);
            setResult(RESULT_OK, intent);
            shouldSetResult = false;
            finish();
        }
    }

    /**
     * Decodes the image off the UI thread within the preview bounds, then builds the crop view.
     */
    class ClipPreviewTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Detaches old views before decoding starts. onPostExecute adds the new view into the
            // emptied layout.
            recycleBitmaps();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return AlbumScanner.decodeBitmap(params[0], previewWidth, previewHeight);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null decode leaves the progress bar visible and adds no view.
            if (bitmap != null) {
                showLoading(true);
                View editImageBitmap = LayoutInflater.from(EditImageActivity.this).inflate(R.layout.edit_image, null);
                FrameLayout.LayoutParams editImageBitmapParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                previewLayout.addView(editImageBitmap, editImageBitmapParams);
                previewImageView = (AppCompatImageView) editImageBitmap.findViewById(R.id.edit_image_preview_image);
                clippingFrame = (ClippingFrameImageView) editImageBitmap.findViewById(
                        R.id.edit_image_clipping_frame);
                previewImageView.setImageBitmap(bitmap);
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                }
                int w;
                int h;
                // Finds the largest rectangle of clipRatio inside the bitmap. A 1000x500 bitmap
                // with ratio 1 gives 2 > 1, so 500x500. A 600x800 bitmap with ratio 1.33 gives
                // 0.75, so the full width of 600 and a height of 450.
                if ((float) bitmap.getWidth() / bitmap.getHeight() > clipRatio) {
                    w = (int) (bitmap.getHeight() * clipRatio);
                    h = bitmap.getHeight();
                } else {
                    w = bitmap.getWidth();
                    h = (int) ((float) bitmap.getWidth() / clipRatio);
                }

                // The frame bitmap is 90% of that rectangle. setMaxWH receives the full rectangle
                // as the frame's upper bound.
                previewBitmap = createDashedBitmap(0, (int) (w * CLIP_SCALE), (int) (h * CLIP_SCALE));
                clippingFrame.setImageBitmap(previewBitmap);
                clippingFrame.setMaxWH(w, h);

                clipButton.setClickable(true);
                progressBar.setVisibility(View.GONE);
                if (allClipped) {
                    updateButtons(STATE_SAVE);
                } else {
                    updateButtons(STATE_CLIP);
                }
                // Only the first finished preview marks entry 0 as checked.
                if (firstLoad) {
                    imageList.get(0).setChecked(true);
                    thumbnailAdapter.notifyDataSetChanged();
                    firstLoad = false;
                }
                dismissLoading();
            }
        }
    }

    /**
     * Decodes an edited result within the preview bounds and shows it scaled to fit the whole
     * preview area.
     */
    class PreviewTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            recycleBitmaps();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return AlbumScanner.decodeBitmap(params[0], previewWidth, previewHeight);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                showLoading(true);
                AppCompatImageView previewImage = new AppCompatImageView(EditImageActivity.this);
                previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                previewLayout.addView(previewImage, layoutParams);
                previewImage.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
                resetButton.setClickable(true);
                // The edited file was set just before this task ran, so the flag is refreshed
                // here. The state becomes save when every entry is done and next otherwise.
                updateAllClipped();
                if (allClipped) {
                    updateButtons(STATE_SAVE);
                } else {
                    updateButtons(STATE_NEXT);
                }
                if (firstLoad) {
                    imageList.get(0).setChecked(true);
                    thumbnailAdapter.notifyDataSetChanged();
                    firstLoad = false;
                }
                dismissLoading();
            }
        }
    }
}
