/*
 * Lets the user crop, rotate or reset images and returns the results. The images come either from
 * a list passed in the intent or from a new camera capture. initData copies the list or launches
 * the camera, and onActivityResult turns the captured file into the single list entry. When the
 * window first gets focus, the preview area's size is read and the selected image is shown. It is
 * shown plainly by PreviewTask when an edited file exists, or with a dashed cropping frame by
 * ClipPreviewTask. Both tasks tear down the previous preview views before decoding, and the
 * clip/reset button follows allEdited. Saving scales each unedited image in the background and
 * returns the whole list.
 */
package com.dordator.spaceagent.operation.picture;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.utils.AlbumScanner;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.SystemUtils;
import com.dordator.core.widgets.MyAppCompatImageView;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.picture.adapter.EditImageAdapter;
import com.dordator.spaceagent.operation.picture.adapter.GridSpacingItemDecoration;
import com.dordator.spaceagent.widgets.ClippingFrameImageView;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditImageActivity extends BaseBActivity {

    private static final String TAG = EditImageActivity.class.getName();
    /**
     * Key for a serializable List of ImageEntity; read as the input list and also used as the key
     * of every result intent this screen sets.
     */
    public static final String EXTRA_EDITED_IMAGE_LIST = "edited_image_list";
    /**
     * Index into the input list of the image to show first; when absent selectedIndex stays 0.
     */
    public static final String EXTRA_EDITED_IMAGE_SELECTED = "edited_image_selected";
    /**
     * Boolean; when true, a camera capture is returned straight away without opening the editor.
     */
    public static final String EXTRA_NO_CLIP_IMAGE = "no_clip_image";

    private static final int REQUEST_CODE_CAPTURE = 11;
    /**
     * The dashed frame is drawn at 90% of the largest clipRatio-shaped box that fits the decoded
     * bitmap, e.g. a fitted 800x600 box gives a 720x540 frame.
     */
    private static final float CLIP_SCALE = 0.9f;
    /**
     * Degrees added per rotate click; rotation cycles through 0, 90, 180 and 270.
     */
    private static final int ROTATE_STEP = 90;
    @BindView(R.id.tv_clip_or_reset)
    TextView tvClipOrReset;
    @BindView(R.id.rl_clip_or_reset)
    RelativeLayout rlClipOrReset;
    @BindView(R.id.btn_edit_image_rotate)
    ImageView btnEditImageRotate;
    @BindView(R.id.btn_edit_image_clip)
    ImageView btnEditImageClip;
    @BindView(R.id.btn_edit_image_reset)
    ImageView btnEditImageReset;
    private LinearLayout buttonsLayout;
    private ImageView backButton;
    private ProgressBar loadingProgress;
    private FrameLayout savingLayout;
    private ViewGroup previewLayout;
    private RecyclerView thumbnails;
    private EditImageAdapter thumbnailAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Working list shared with thumbnailAdapter; crops are written into these same entity objects,
     * so the adapter sees them after notifyDataSetChanged.
     */
    private final List<ImageEntity> images = new ArrayList<>();
    /**
     * Filled by onLocationFailed with the entities that have an edited file.
     */
    private final List<ImageEntity> editedImages = new ArrayList<>();
    private final List<ImageEntity> selectedImages = new ArrayList<>();
    private ClippingFrameImageView clippingFrame;
    private MyAppCompatImageView previewImage;
    private PreviewTask previewTask;
    private ClipPreviewTask clipTask;
    /**
     * Width-to-height ratio of the crop, the max width resource divided by the max height resource
     * in float arithmetic.
     */
    private float clipRatio;
    private String uploadDir;
    /**
     * Position in images of the image being shown; preview, clip, reset and rotate all act on this
     * entry.
     */
    private int selectedIndex;
    /**
     * Size of previewLayout, captured once in onWindowFocusChanged and used as the decode bounds
     * for both preview tasks.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Target file for the camera app; set only in camera mode.
     */
    private File captureFile;
    /**
     * Dashed frame bitmap, kept so it can be recycled before the next one replaces it.
     */
    private Bitmap clipBitmap;
    /**
     * Lets the first successful preview mark the first thumbnail as checked, once.
     */
    private boolean firstLoad = true;
    /**
     * True when every entry in images has a non-empty edited file; decides whether the clip/reset
     * button resets or clips.
     */
    private boolean allEdited = false;
    /**
     * Degrees applied when decoding for the cropping view and passed to the crop.
     */
    private int rotation;
    /**
     * True when the image is taken with the camera instead of being passed in.
     */
    private boolean fromCamera;

    /**
     * Return the captured image right away, without clipping.
     */
    private boolean noClip;

    /**
     * Wait for popping up layout once.
     */
    private boolean layoutDone;

    /**
     * Cleared once SaveImagesTask has set its result.
     */
    private boolean resultPending = true;
    /**
     * Modes for setButtonState: MODE_CLIP shows the clip icon, MODE_CLIP_HIDDEN hides it,
     * MODE_RESET shows the reset icon.
     */
    private final int MODE_CLIP = 0;//剪切按钮
    private final int MODE_CLIP_HIDDEN = 1;//剪切按钮不显示
    private final int MODE_RESET = 2;//重置按钮


    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_edit_image);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        /**初始化view**/
        buttonsLayout = (LinearLayout) findViewById(R.id.edit_image_buttons);
        backButton = (ImageView) findViewById(R.id.common_back_btn_iv);
        loadingProgress = (ProgressBar) findViewById(R.id.edit_image_loading_progress);
        loadingProgress.setVisibility(View.GONE);

        savingLayout = (FrameLayout) findViewById(R.id.edit_image_saving_layout);
        savingLayout.setVisibility(View.GONE);

        previewLayout = (ViewGroup) findViewById(R.id.edit_image_preview_layout);

        thumbnails = (RecyclerView) findViewById(R.id.edit_image_thumbnails);
        // Horizontal strip of thumbnails below the preview.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnails.setLayoutManager(layoutManager);
        thumbnails.addItemDecoration(new GridSpacingItemDecoration(this, R.dimen.sa_item_custom_album));
        thumbnails.setHasFixedSize(true);

        // The adapter gets the same images list object, so clearing or filling that list changes
        // what it shows.
        thumbnailAdapter = new EditImageAdapter(getApplicationContext(), images);
        thumbnails.setAdapter(thumbnailAdapter);

    }

    @Override
    protected void initData() {
        /**数据初始化**/
        if (getIntent().hasExtra(EXTRA_EDITED_IMAGE_SELECTED)) {
            selectedIndex = getIntent().getIntExtra(EXTRA_EDITED_IMAGE_SELECTED, 0);
        }

        if (getIntent().hasExtra(EXTRA_NO_CLIP_IMAGE)) {
            noClip = getIntent().getBooleanExtra(EXTRA_NO_CLIP_IMAGE, false);
        }

        if (getIntent().hasExtra(EXTRA_EDITED_IMAGE_LIST)) {
            fromCamera = false;
            @SuppressWarnings("unchecked")
            List<ImageEntity> editedImageList = (List<ImageEntity>) getIntent()
                    .getSerializableExtra(EXTRA_EDITED_IMAGE_LIST);
            // A missing or empty list cancels the screen: onBackPressed sets RESULT_CANCELED and
            // finishes, though the rest of initData still runs.
            if (editedImageList == null || editedImageList.size() == 0) {
                onBackPressed();
            } else {
                // images and selectedImages hold the same entity objects.
                this.images.clear();
                this.images.addAll(editedImageList);

                selectedImages.clear();
                selectedImages.addAll(editedImageList);

            }
        } else {
            fromCamera = true;
            // Camera mode: the photo goes into a folder in external storage, named with month,
            // day, hour, minute, second and milliseconds, so repeated captures get distinct names.
            File savePath = new File(Environment.getExternalStorageDirectory(), "kjj");
            if (!savePath.exists()) {
                savePath.mkdirs();
            }
            SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSS", Locale.getDefault());
            captureFile = new File(savePath, "kjj_" + format.format(new Date()) + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上系统应用私有目录进行适配
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
            } else {
                uri = Uri.fromFile(captureFile);
            }
            // EXTRA_OUTPUT makes the camera app write the full-size photo to captureFile rather
            // than return a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        }
        // For example, max width 800 and max height 600 give a clipRatio of about 1.333.
        clipRatio = (float) getResources().getInteger(R.integer.sa_clipping_image_max_width)
                / getResources().getInteger(R.integer.sa_clipping_image_max_height);
        // mkdir creates only the last folder, so the cache directory returned by SystemUtils must
        // already exist.
        uploadDir = SystemUtils.getCacheDirPath(this)
                + File.separator + "upload_files";
        if (!new File(uploadDir).exists()) {
            new File(uploadDir).mkdir();
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the entities edited so far with RESULT_OK before closing.
                onLocationFailed();
                finish();
            }
        });
        thumbnailAdapter.setOnItemClickListener(new EditImageAdapter.EditImageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Leaves exactly one entity checked, the tapped one.
                for (int i = 0; i < images.size(); i++) {
                    if (i == position) {
                        images.get(i).setChecked(true);
                    } else {
                        images.get(i).setChecked(false);
                    }
                }
                selectedIndex = position;
                // An image that already has a crop is shown plainly; otherwise the cropping view
                // is opened on the original.
                if (images.get(position).getEditedImageFile() != null) {
                    showPreview(images.get(position).getEditedImageFile());
                } else {
                    /**展示预览**/
                    showClipPreview(images.get(position).getImagePath());
                }
                thumbnailAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the already edited images as the result.
     */
    private void onLocationFailed() {
        Intent intent = new Intent();
        // Appends to the editedImages field rather than to a fresh list.
        for (ImageEntity imageEntity : images) {
            if (imageEntity.getEditedImageFile() != null) {
                editedImages.add(imageEntity);
            }
        }
        intent.putExtra(EXTRA_EDITED_IMAGE_LIST, (Serializable) editedImages);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // images is cleared whatever the request code, so in camera mode the list ends up holding
        // only the new capture, or nothing.
        images.clear();
        // The capture counts only if the camera reported success and the file was actually
        // written.
        if (resultCode == RESULT_OK && captureFile != null && captureFile.exists()) {
            new Thread() {
                public void run() {
                    // Asks the media scanner, on a separate thread, to index the new photo so it
                    // appears in the gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(captureFile)));
                }
            }.start();
            ImageEntity entity = new ImageEntity();
            entity.setImagePath(captureFile.getAbsolutePath());
            images.add(entity);
            // In noClip mode the single entity goes back with only its image path set; no scaling
            // or cropping happens.
            if (noClip) {
                Intent data1 = new Intent();
                data1.putExtra(EXTRA_EDITED_IMAGE_LIST, (Serializable) images);
                setResult(RESULT_OK, data1);
                finish();
            }
        } else {
            /**返回**/
            onBackPressed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Should wait for the layout being done once, otherwise the sizes of
     * previewLayout will be zeros.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Views have zero size until the first layout pass, so the preview size is read on the
        // first focus gain and then never again.
        if (hasFocus && !layoutDone) {
            previewWidth = previewLayout.getWidth();
            previewHeight = previewLayout.getHeight();
            layoutDone = true;
            // With no images, such as an empty or cancelled capture, nothing is shown.
            if (images.size() > 0) {
                /**更新编辑状态**/
                updateAllEdited();
                /**图片处理**/
                if (images.get(selectedIndex).getEditedImageFile() != null) {
                    showPreview(images.get(selectedIndex).getEditedImageFile());
                } else {
                    showClipPreview(images.get(selectedIndex).getImagePath());
                }
                if (!fromCamera) {
                    // Only list mode has thumbnails to scroll.
                    thumbnails.scrollToPosition(selectedIndex + 1);
                }
            }
        }
    }

    /**
     * 更新编辑状态
     **/
    private void updateAllEdited() {
        // A null or empty edited path counts as unedited; an empty list leaves flag true.
        boolean flag = true;
        for (int i = 0; i < images.size(); i++) {
            if (TextUtils.isEmpty(images.get(i).getEditedImageFile())) {
                flag = false;
            }
        }
        allEdited = flag;
    }

    /**
     * 布局虚线框
     **/
    public Bitmap createDashedFrame(float rx, int width, int height) {
        // rx is in dp and is converted to pixels; 0 gives square corners.
        float roundCorner = rx * DisplayUtils.getDisplayMetrics(this).density;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        // Stroke is 5dp plus half a pixel, and dashes are 5dp on and 5dp off; at density 2 that is
        // a 10.5px stroke with 10px dashes.
        paint.setStrokeWidth(DisplayUtils.getDisplayMetrics(this).density * 5 + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        float dashDistance = DisplayUtils.getDisplayMetrics(this).density * 5;
        PathEffect effects = new DashPathEffect(new float[]{dashDistance, dashDistance}, 1);
        paint.setPathEffect(effects);
        // The stroke is centred on the bitmap's edge, so its outer half falls outside the bitmap
        // and is cut off.
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, roundCorner, roundCorner, paint);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Cancels with no data, dropping any crops made here.
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onDestroy() {
        // Recycles the preview bitmaps before the activity is torn down.
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * 保存图片
     **/
    public void onClickSave(View v) {
        savingLayout.setVisibility(View.VISIBLE);
        // The saving overlay is raised above the preview, and pending decodes are cancelled; a
        // cancelled AsyncTask runs onCancelled instead of onPostExecute, so no view is added
        // during the save.
        savingLayout.bringToFront();
        if (clipTask != null) {
            clipTask.cancel(true);
        }
        if (previewTask != null) {
            previewTask.cancel(true);
        }
        new SaveImagesTask().execute();
    }

    /**
     * 剪裁图片
     **/
    private void onClickClip(View v) {
        // Passes the on-screen sizes of the preview image, the frame's position and size, the max
        // output size and the current rotation; the returned path becomes the entity's edited
        // file.
        String cacheImage = AlbumScanner.cropAndSaveImage(images.get(selectedIndex).getImagePath()
                , uploadDir, previewImage.getWidth(), previewImage.getHeight(),
                clippingFrame.getLeft(), clippingFrame.getTop(),
                clippingFrame.getWidth(), clippingFrame.getHeight(),
                getResources().getInteger(R.integer.sa_clipping_image_max_width),
                getResources().getInteger(R.integer.sa_clipping_image_max_height), rotation);
        ImageEntity entity = images.get(selectedIndex);
        entity.setEditedImageFile(cacheImage);
        showPreview(entity.getEditedImageFile());
        // In camera mode the thumbnails and button are not touched here; PreviewTask's
        // onPostExecute still sets the button state.
        if (!fromCamera) {
            thumbnailAdapter.notifyDataSetChanged();
            /**更新编辑状态**/
            updateAllEdited();
            if (allEdited) {
                setButtonState(MODE_RESET);
            } else {
                // If other images are still unedited, only the clip icon is hidden and the label
                // stays as it was.
                setButtonState(MODE_CLIP_HIDDEN);
            }
        }
    }

    /**
     * 重置图片
     **/
    private void onClickReset(View v) {
        // Drops the crop and reopens the cropping view on the original with the current rotation;
        // both branches end with allEdited false and MODE_CLIP, and only list mode refreshes the
        // thumbnails.
        ImageEntity entity = images.get(selectedIndex);
        entity.setEditedImageFile(null);
        showClipPreview(entity.getImagePath());
        if (!fromCamera) {
            thumbnailAdapter.notifyDataSetChanged();
            allEdited = false;
            setButtonState(MODE_CLIP);
        } else {
            setButtonState(MODE_CLIP);
            allEdited = false;
        }
    }

    /**
     * Preview through async..
     */
    private void showPreview(String fileName) {
        // Cancels any running decode so that a late result cannot add a second view after this
        // one.
        if (clipTask != null) {
            clipTask.cancel(true);
        }

        if (previewTask != null) {
            previewTask.cancel(true);
        }
        // The edit buttons are hidden only when the original path is empty; otherwise their
        // visibility is left as it is.
        if (TextUtils.isEmpty(images.get(selectedIndex).getImagePath())) {
            /**不显示编辑按钮**/
            buttonsLayout.setVisibility(View.INVISIBLE);
        }
        previewTask = new PreviewTask();
        previewTask.execute(fileName);
    }

    /**
     * Show the preview, allow clip.
     */
    private void showClipPreview(String fileName) {
        if (clipTask != null) {
            clipTask.cancel(true);
        }

        if (previewTask != null) {
            previewTask.cancel(true);
        }
        // Mirror of showPreview: the buttons are shown only when the original path is non-empty.
        if (!TextUtils.isEmpty(images.get(selectedIndex).getImagePath())) {
            /**显示编辑按钮**/
            buttonsLayout.setVisibility(View.VISIBLE);
        }
        clipTask = new ClipPreviewTask();
        clipTask.execute(fileName);
    }

    /**
     * Runs before each new decode and in onDestroy; views are removed first so the bitmaps
     * recycled next are no longer drawn.
     */
    private void recycleBitmaps() {
        if (previewLayout != null) {
            previewLayout.removeAllViews();
            if (previewImage != null) {
                // previewImage and clippingFrame refer to the views inflated by the last
                // ClipPreviewTask.
                BitmapDrawable drawable = (BitmapDrawable) previewImage.getDrawable();
                if (drawable != null) {
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            if (clippingFrame != null) {
                BitmapDrawable drawable = (BitmapDrawable) clippingFrame.getDrawable();
                if (drawable != null) {
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    @OnClick({R.id.rl_clip_or_reset, R.id.rl_rotate90})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_clip_or_reset) {
            // When all images are edited, the button resets; otherwise it clips only if the
            // current image has no crop yet, and otherwise does nothing.
            if (allEdited) {
                onClickReset(view);
            } else if (TextUtils.isEmpty(images.get(selectedIndex).getEditedImageFile())) {
                onClickClip(view);
            }
        } else if (id == R.id.rl_rotate90) {
            // 270 plus 90 reaches 360 and wraps to 0, and the reset then redecodes the original
            // with the new angle, dropping the current crop.
            rotation += ROTATE_STEP;
            if (rotation == 360) {
                rotation = 0;
            }
            onClickReset(view);
        }
    }

    private void setButtonState(int mode) {
        // MODE_CLIP_HIDDEN changes only the clip icon, leaving the reset icon and the label as
        // they were.
        switch (mode) {
            case MODE_CLIP:
                btnEditImageClip.setVisibility(View.VISIBLE);
                btnEditImageReset.setVisibility(View.INVISIBLE);
                tvClipOrReset.setText("裁剪");
                break;
            case MODE_CLIP_HIDDEN:
                btnEditImageClip.setVisibility(View.INVISIBLE);
                break;
            case MODE_RESET:
                btnEditImageClip.setVisibility(View.INVISIBLE);
                btnEditImageReset.setVisibility(View.VISIBLE);
                tvClipOrReset.setText("重置");
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key acts like the back button and returns the edited images with RESULT_OK; it
        // returns false for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLocationFailed();
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Runs in the background, scales each image that has a path but no edited file into uploadDir,
     * and then returns the whole list.
     */
    class SaveImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            for (ImageEntity entity : images) {
                if (TextUtils.isEmpty(entity.getEditedImageFile()) &&
                        !TextUtils.isEmpty(entity.getImagePath())) {
                    // The entities are changed on the background thread, and the result is read in
                    // onPostExecute.
                    String cacheImage = AlbumScanner.saveScaledImage(entity.getImagePath(),
                            uploadDir, getResources().getInteger(R.integer.sa_clipping_image_max_width),
                            getResources().getInteger(R.integer.sa_clipping_image_max_height));
                    entity.setEditedImageFile(cacheImage);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Intent data = new Intent();
            for (ImageEntity entity : images) {
                // Unchecks every entity so no selection state goes back with the result.
                entity.setChecked(false);
            }
            data.putExtra(EXTRA_EDITED_IMAGE_LIST, (Serializable) images);
            setResult(RESULT_OK, data);
            resultPending = false;
            finish();
        }


    }

    /**
     * Decodes an original image with the current rotation and shows it under a movable dashed
     * frame shaped to clipRatio.
     */
    class ClipPreviewTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            loadingProgress.setVisibility(View.VISIBLE);
            // Removes the previous preview views before a new one is added in onPostExecute.
            recycleBitmaps();
        }

        @Override
        protected Bitmap doInBackground(String... fileName) {
            return AlbumScanner.decodeBitmap(fileName[0], previewWidth, previewHeight, rotation);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // On a null bitmap nothing is added, so after onPreExecute the preview area stays
            // empty.
            if (result != null) {
                // A fresh layout is inflated for each decode, and the previewImage and
                // clippingFrame fields are pointed at its views.
                View view = LayoutInflater.from(EditImageActivity.this)
                        .inflate(R.layout.sa_edit_image, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                previewLayout.addView(view, layoutParams);
                previewImage = (MyAppCompatImageView) view
                        .findViewById(R.id.edit_image_preview_image);
                clippingFrame = (ClippingFrameImageView) view
                        .findViewById(R.id.edit_image_clipping_frame);
                previewImage.setImageBitmap(result);
                /*左右自适应，高度自适应*/
                if (clipBitmap != null && !clipBitmap.isRecycled()) {
                    clipBitmap.recycle();
                }
                int width = 0, height = 0;
                float scaleWidth, scaleHeight;

                // Fits the largest clipRatio-shaped box in the bitmap: with a ratio of about
                // 1.333, 1200x600 (ratio 2) gives 800x600, and 600x1200 (ratio 0.5) gives 600x450.
                if ((float) result.getWidth() / result.getHeight() > clipRatio) {
                    height = result.getHeight();
                    width = (int) (result.getHeight() * clipRatio);
                } else {
                    width = result.getWidth();
                    height = (int) (result.getWidth() / clipRatio);
                }
                scaleWidth = CLIP_SCALE * width;
                scaleHeight = CLIP_SCALE * height;
                clipBitmap = createDashedFrame(0f,
                        (int) scaleWidth, (int) scaleHeight);
                clippingFrame.setImageBitmap(clipBitmap);
                // The frame gets the full fitted size, while its drawn bitmap starts at 90% of it.
                clippingFrame.setMaxWH(width, height);


                loadingProgress.setVisibility(View.GONE);
                if (allEdited) {
                    setButtonState(MODE_RESET);
                } else {
                    setButtonState(MODE_CLIP);
                }
                /**设置默认选中效果**/
                if (firstLoad) {
                    // Marks the first entity checked, not the entity at selectedIndex.
                    images.get(0).setChecked(true);
                    thumbnailAdapter.notifyDataSetChanged();
                    firstLoad = false;
                }
            }
        }

    }

    /**
     * Shows an already edited image in a plain, fit-centred ImageView with no frame.
     */
    class PreviewTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            loadingProgress.setVisibility(View.VISIBLE);
            recycleBitmaps();
        }

        @Override
        protected Bitmap doInBackground(String... fileName) {
            return AlbumScanner.decodeBitmap(fileName[0], previewWidth, previewHeight);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                // This local view shadows the previewImage field, so the field still points to the
                // last cropping view's image.
                AppCompatImageView previewImage = new AppCompatImageView(EditImageActivity.this);
                previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                previewLayout.addView(previewImage, layoutParams);
                previewImage.setImageBitmap(result);
                loadingProgress.setVisibility(View.GONE);

                // Recomputed here because a crop or save may have changed what is edited.
                updateAllEdited();
                if (allEdited) {
                    setButtonState(MODE_RESET);
                } else {
                    setButtonState(MODE_CLIP_HIDDEN);
                }
                /**设置默认选中效果**/
                if (firstLoad) {
                    images.get(0).setChecked(true);
                    thumbnailAdapter.notifyDataSetChanged();
                    firstLoad = false;
                }
            }
        }

    }
}
