/*
 * Loads bitmaps into ImageViews one task at a time, from local files, media-store thumbnails or
 * http URLs, and caches results in LruBitmapCache under a key built from path and size. The UI
 * thread calls display or displayEntity; a cache hit is shown at once, and a miss becomes a
 * LoadTask pushed on a stack so the newest request runs first. dispatch hands one task to a
 * background HandlerThread and marks the loader busy. The worker decodes or issues a Volley
 * request, then posts the bitmap to ResultHandler on the main thread. ResultHandler pairs it with
 * the in-flight task, shows it if the view's tag still matches, and dispatches the next task.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.cache.LruBitmapCache;
import com.cytarex.bspace.http.queue.RequestManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class ImageLoader {

    private static final String HANDLER_THREAD_NAME = "hadler_thread_name";
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully built instance.
     */
    private static volatile ImageLoader instance;
    /**
     * Holds the application context, so the singleton does not keep an activity alive.
     */
    private Context context;

    /**
     * A stack, so the most recent request is served first; enqueue keeps at most one pending task
     * per view.
     */
    private Stack<LoadTask> pendingTasks = new Stack<LoadTask>();
    /**
     * Tasks handed to the worker, in send order. Because dispatch sends only when idle, it holds
     * at most one entry.
     */
    private Queue<LoadTask> inFlightTasks = new LinkedList<LoadTask>();
    /**
     * true when no task is with the worker. It is read and written only on the main thread, by
     * dispatch and ResultHandler.
     */
    private boolean idle = true;

    /**
     * Created lazily on the first dispatch, together with its HandlerThread, and reused after
     * that.
     */
    private Handler workerHandler;
    private Handler resultHandler;

    private static final int MSG_LOAD = 1;
    private static final int MSG_RESULT = 2;
    private static final int MSG_QUIT = 3;
    private static final String TAG = ImageLoader.class.getName();

    private ImageLoader(Context context) {
        this.context = context;

        // ResultHandler is built without an explicit looper, so it binds to the calling thread's
        // looper. The main-thread check in getInstance makes that the UI thread.
        this.resultHandler = new ResultHandler(this);
    }


    public static
    @android.support.annotation.MainThread
    ImageLoader getInstance(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new RuntimeException("Cannot instantiate outside UI thread.");

        if (ImageLoader.instance == null) {
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    // Only the application context is kept, whatever context the first caller
                    // passes.
                    ImageLoader.instance = new ImageLoader(context.getApplicationContext());
                }
            }
        }

        return ImageLoader.instance;
    }

    public void display(ImageView view, String filePath, final int desiredWidth, final int desiredHeight, @android.support.annotation.DrawableRes int placeHolderResId) {
        ImageEntity imageEntity = new ImageEntity();
        // An empty path clears the view's tag, shows the placeholder, if one is given, and loads
        // nothing.
        if (TextUtils.isEmpty(filePath) && view != null)
            view.setTag(null);
        if (TextUtils.isEmpty(filePath))
            if (placeHolderResId > 0) {
                view.setImageResource(placeHolderResId);
                return;
            } else
                return;
        // A path starting with "http" in any letter case is treated as remote and stored as the
        // edited image file; any other path is stored as a local image path.
        if (filePath.toLowerCase().startsWith("http")) {
            imageEntity.setEditedImageFile(filePath);
        } else {
            imageEntity.setImagePath(filePath);
        }
        displayEntity(view, imageEntity, desiredWidth, desiredHeight, placeHolderResId);
    }

    public void displayEntity(ImageView view, ImageEntity entity, final int desiredWidth, final int desiredHeight, @android.support.annotation.DrawableRes int placeHolderResId) {
        if (view == null)
            return;

        // The placeholder is set before the cache lookup, so a cache hit then fades in over it.
        if (placeHolderResId > 0)
            view.setImageResource(placeHolderResId);

        // A zero size is let through here; decodeFile returns null for a zero width.
        if (entity.getAvailablePath() == null ||
                desiredWidth < 0 || desiredHeight < 0)
            return;

        // The tag records the path this view now expects. A late result for an earlier path will
        // not match it and is dropped.
        view.setTag(entity.getAvailablePath());
        // The key includes the size, so the same image requested at two sizes is cached twice.
        String key = LruBitmapCache.buildKey(entity.getAvailablePath(), desiredWidth, desiredHeight);
        Bitmap bmp = LruBitmapCache.getInstance().get(key);

        if (bmp != null && !bmp.isRecycled())
            showBitmap(view, bmp, true);
        else
            enqueue(new LoadTask(view, entity, desiredWidth, desiredHeight, placeHolderResId));
    }


    private void enqueue(LoadTask cookie) {

        // Removes any pending task for the same view, compared by identity, so a reused view loads
        // only its latest request. A task already sent to the worker is not touched.
        Iterator<LoadTask> iter = pendingTasks.iterator();
        while (iter.hasNext()) {
            if (iter.next().view == cookie.view) {
                iter.remove();
                break;
            }
        }

        pendingTasks.push(cookie);

        dispatch();
    }

    private void dispatch() {

        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
            thread.start();
            workerHandler = new WorkerHandler(thread.getLooper());
        }

        // Pops and sends only when idle, then clears idle. Only ResultHandler sets it back, so at
        // most one task is ever with the worker.
        if (idle && pendingTasks.size() > 0) {
            LoadTask request = pendingTasks.pop();
            Message msg = workerHandler.obtainMessage(MSG_LOAD, request);
            workerHandler.sendMessage(msg);
            idle = false;
            inFlightTasks.add(request);
        }
    }

    /**
     * Runs on the background HandlerThread. For each LoadTask it either decodes locally or starts
     * a Volley request, and posts one MSG_RESULT carrying the bitmap, or null on failure.
     */
    class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg == null)
                return;

            switch (msg.what) {

                case MSG_LOAD:

                    if (msg.obj == null)
                        return;

                    if (!(msg.obj instanceof LoadTask))
                        return;

                    final LoadTask task = (LoadTask) msg.obj;
                    // A remote load returns from the worker at once; its result is posted later
                    // from the Volley callbacks.
                    if (task.entity.getEditedImageFile() != null
                            && task.entity.getEditedImageFile().toLowerCase().startsWith("http")) {
                        ImageRequest request = new ImageRequest(task.entity.getEditedImageFile(),
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap response) {
                                        if (response != null && !response.isRecycled()) {
                                            // The key matches the one displayEntity looked up. An
                                            // existing entry is kept rather than replaced.
                                            String key = LruBitmapCache.buildKey(task.entity.getAvailablePath(), task.width, task.height);
                                            Bitmap value = LruBitmapCache.getInstance().get(key);
                                            if (value == null) {
                                                LruBitmapCache.getInstance().put(key, response);
                                            }
                                        }

                                        if (resultHandler != null) {

                                            Message msg2 = resultHandler.obtainMessage(MSG_RESULT, response);
                                            resultHandler.sendMessage(msg2);
                                        }
                                    }
                                }, task.width, task.height, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (resultHandler != null) {

                                    Message msg2 = resultHandler.obtainMessage(MSG_RESULT, null);
                                    resultHandler.sendMessage(msg2);
                                }
                            }
                        });
                        // The class-name tag lets all image requests be cancelled together by tag.
                        request.setTag(TAG);
                        RequestManager.getInstance().addToRequestQueue(request);
                    } else {

                        // A local decode runs here, off the main thread.
                        Bitmap bmp = decodeEntity(task.entity, task.width, task.height);
                        if (bmp != null && !bmp.isRecycled()) {
                            String key = LruBitmapCache.buildKey(task.entity.getAvailablePath(), task.width, task.height);
                            Bitmap value = LruBitmapCache.getInstance().get(key);
                            if (value == null) {
                                LruBitmapCache.getInstance().put(key, bmp);
                            }
                        }

                        if (resultHandler != null) {
                            Message msg2 = resultHandler.obtainMessage(MSG_RESULT, bmp);
                            resultHandler.sendMessage(msg2);
                        }

                    }

                    break;

                // Quits the worker thread's looper, which ends that thread's message loop.
                case MSG_QUIT:
                    if (Looper.myLooper() != null)
                        Looper.myLooper().quit();
                    break;
            }
        }
    }

    /**
     * Static and holding a weak reference, so a queued message does not keep the loader alive.
     */
    static class ResultHandler extends Handler {

        WeakReference<ImageLoader> loaderRef;

        ResultHandler(ImageLoader loader) {
            loaderRef = new WeakReference<ImageLoader>(loader);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageLoader loader = loaderRef.get();
            if (loader != null) {
                if (msg != null) {

                    switch (msg.what) {
                        case MSG_RESULT:

                            // The result is matched to a task by order: the head of inFlightTasks
                            // is the one task in flight. remove() throws NoSuchElementException on
                            // an empty queue.
                            LoadTask task = loader.inFlightTasks.remove();
                            // The bitmap is shown only if the view still carries this task's path
                            // as its tag, so a view rebound to another path keeps its newer image.
                            // A null result leaves the placeholder in place.
                            if (task != null && task.view != null && task.view.getTag() != null
                                    && task.entity.getAvailablePath() != null
                                    && task.entity.getAvailablePath().equals(task.view.getTag())) {
                                if (msg.obj != null && msg.obj instanceof Bitmap) {
                                    Bitmap bitmap = (Bitmap) msg.obj;
                                    loader.showBitmap(task.view, bitmap, false);
                                }

                            }

                            break;

                        default:

                            break;
                    }
                }
                // idle is reset for any message, and then the next pending task is sent.
                loader.idle = true;

                if (loader.workerHandler != null)
                    loader.dispatch();
            }
        }
    }


    public Bitmap decodeEntity(ImageEntity entity, int desiredWidth, int desiredHeight) {
        Bitmap bmp = null;
        // An image id of 0 or less means a file path. Otherwise the media store's MINI_KIND
        // thumbnail for that id is fetched in RGB_565.
        if (entity.getImageId() <= 0) {
            bmp = decodeFile(entity.getImagePath(), desiredWidth, desiredHeight);
        } else {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            bmp = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), entity.getImageId(),
                    MediaStore.Images.Thumbnails.MINI_KIND, o);

            // extractThumbnail center-crops to exactly desiredWidth by desiredHeight.
            // OPTIONS_RECYCLE_INPUT recycles the source bitmap.
            if (bmp != null &&
                    (bmp.getWidth() != desiredWidth || bmp.getHeight() != desiredHeight))
                bmp = ThumbnailUtils.extractThumbnail(bmp, desiredWidth, desiredHeight,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return bmp;
    }

    public Bitmap decodeFile(String filePath, int desiredWidth, int desiredHeight) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the dimensions. If the file cannot be decoded, outWidth and
        // outHeight are not positive, and the second pass is skipped and null is returned.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        Bitmap originBitmap = null;
        if (opt.outHeight > 0 && opt.outWidth > 0 && desiredWidth > 0) {
            float scale = opt.outWidth / (float) desiredWidth;
            // inSampleSize is the width ratio rounded half up. A 1600 px wide file at 300 px gives
            // 5.33, which rounds to 5, and BitmapFactory rounds that down to the power of two 4. A
            // ratio below 0.5 rounds to 0, which acts as 1.
            opt.inSampleSize = new BigDecimal(scale).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            opt.inJustDecodeBounds = false;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            originBitmap = BitmapFactory.decodeFile(filePath, opt);

            // The sampled bitmap is then cropped to the exact requested size, as in decodeEntity.
            if (originBitmap != null &&
                    (originBitmap.getWidth() != desiredWidth || originBitmap.getHeight() != desiredHeight))
                originBitmap = ThumbnailUtils.extractThumbnail(originBitmap, desiredWidth, desiredHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }


        return originBitmap;
    }


    /**
     * One queued request: the target view, the image source and the requested size. The view is
     * compared by identity in enqueue.
     */
    static class LoadTask {
        ImageView view;
        ImageEntity entity;
        int width;
        int height;
        int placeholderRes;

        LoadTask(ImageView view, ImageEntity entity, int width, int height, @android.support.annotation.DrawableRes int placeholderRes) {
            this.view = view;
            this.entity = entity;
            this.width = width;
            this.height = height;
            this.placeholderRes = placeholderRes;
        }
    }

    private void showBitmap(final ImageView imageView, Bitmap bitmap, boolean isEquivalentEntity) {

        if (bitmap != null) {
            Drawable[] array = new Drawable[]{
                    new ColorDrawable(context.getResources().getColor(R.color.bitmap_transparent)),
                    new BitmapDrawable(context.getResources(), bitmap)
            };
            // Cache hits cross-fade from a transparent color over 300 ms; fresh loads set the
            // bitmap directly. A null bitmap changes nothing.
            if (isEquivalentEntity) {
                TransitionDrawable transitionDrawable = new TransitionDrawable(array);
                transitionDrawable.setCrossFadeEnabled(true);
                imageView.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(300);

            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
