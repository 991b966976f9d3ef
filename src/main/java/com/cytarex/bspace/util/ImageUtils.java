/*
 * Stateless static helpers on bitmaps and image lists. Header pages are Volley NetworkImageViews
 * using RequestManager's image loader, and draft images are filtered by whether their files exist.
 * Crops map a preview frame back onto the decoded source and write a JPEG. Blurs shrink the image
 * and then average pixels in two separable passes, and the gallery query groups MediaStore images
 * by bucket.
 */
package com.cytarex.bspace.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.queue.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片工具：详情页头图、草稿图片、裁剪、模糊、相册分组
 */
public class ImageUtils {

    /**
     * 详情页头图：每个图片地址一页 NetworkImageView（地址无 http:// 或 https:// 时补上 http://）
     */
    public static List<View> prepareUploadFiles(List<String> urls, Context context) {
        // Returns an empty list, not null, for null or empty input.
        List<View> views = new ArrayList<>();
        if (urls == null || urls.size() == 0) {
            return views;
        }
        ImageLoader loader = RequestManager.getInstance().getImageLoader();
        for (String url : urls) {
            NetworkImageView imageView = new NetworkImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setDefaultImageResId(R.mipmap.details_default_pic);
            imageView.setErrorImageResId(R.mipmap.details_default_pic);
            String imgUrl = url == null ? "" : url;
            if (!imgUrl.contains("http://") && !imgUrl.contains("https://")) {
                imgUrl = "http://" + imgUrl;
            }
            imageView.setImageUrl(imgUrl, loader);
            views.add(imageView);
        }
        return views;
    }

    /**
     * 草稿图片：保留文件仍在的图片（编辑后文件不在时用原图），作为待上传文件
     */
    public static ArrayList<ImageEntity> prepareUploadFiles(ArrayList<ImageEntity> entities, Context context) {
        ArrayList<ImageEntity> result = new ArrayList<>();
        if (entities == null) {
            return result;
        }
        for (ImageEntity entity : entities) {
            // Order is kept. An entity whose edited and original files are both missing is
            // dropped, and one that falls back to the original has its edited path overwritten in
            // place.
            if (exists(entity.getEditedImageFile())) {
                result.add(entity);
            } else if (exists(entity.getImagePath())) {
                entity.setEditedImageFile(entity.getImagePath());
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Null and empty paths count as missing without touching the file system.
     */
    private static boolean exists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * 按预览中的裁剪框裁剪原图（预览为 FIT_CENTER），缩放到 clipWidth x clipHeight 存入 uploadDir，返回文件路径；失败返回 null
     */
    public static String cropAndSaveImage(String imagePath, String uploadDir, int viewWidth, int viewHeight,
                                          int frameLeft, int frameTop, int frameWidth, int frameHeight,
                                          int clipWidth, int clipHeight) {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        if (source == null || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        // FIT_CENTER scales by the smaller ratio and centers the rest, so the frame is shifted by
        // the offset and divided by the scale. Example: a 1000x500 image in a 500x500 view gives
        // scale 0.5 and offsets 0 and 125. A frame at 100,150 sized 200x100 then maps to x 200, y
        // 50, w 400, h 200.
        float scale = Math.min((float) viewWidth / source.getWidth(), (float) viewHeight / source.getHeight());
        float offsetX = (viewWidth - source.getWidth() * scale) / 2f;
        float offsetY = (viewHeight - source.getHeight() * scale) / 2f;
        // Clamping keeps the rectangle inside the source: x and y stay in range, and w and h are
        // at least 1 and no larger than what remains past x or y.
        int x = clamp(Math.round((frameLeft - offsetX) / scale), 0, source.getWidth() - 1);
        int y = clamp(Math.round((frameTop - offsetY) / scale), 0, source.getHeight() - 1);
        int w = clamp(Math.round(frameWidth / scale), 1, source.getWidth() - x);
        int h = clamp(Math.round(frameHeight / scale), 1, source.getHeight() - y);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
        // A non-positive clip size keeps the cropped size on that side.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, clipWidth > 0 ? clipWidth : w, clipHeight > 0 ? clipHeight : h, true);
        File dir = new File(uploadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Files are named by the current time in milliseconds and written as JPEG at quality 90.
        File out = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure returns null, the same as a failed decode.
            return null;
        }
        return out.getPath();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 左右各裁去 percent% 的宽度
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int percent) {
        if (bitmap == null) {
            return null;
        }
        // Example: width 100 and percent 10 cut 10 px from each side, leaving 80 px starting at x
        // 10; at 50 percent or more nothing would remain, so the bitmap comes back unchanged.
        int cut = bitmap.getWidth() * percent / 100;
        int width = bitmap.getWidth() - 2 * cut;
        if (width <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, cut, 0, width, bitmap.getHeight());
    }

    public static Bitmap cropSides(Bitmap bitmap, int percent) {
        return cropBitmap(bitmap, percent);
    }

    /**
     * 模糊前缩小（1/8），减少计算量
     */
    public static Bitmap scaleForBlur(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Each side is divided by 8 with a floor of 1, so a 20x4 bitmap becomes 2x1; filtering is
        // off.
        int w = Math.max(1, bitmap.getWidth() / 8);
        int h = Math.max(1, bitmap.getHeight() / 8);
        return Bitmap.createScaledBitmap(bitmap, w, h, false);
    }

    /**
     * 盒式模糊（横竖各一遍），radius 像素；canReuseInBitmap 为 true 时写回原图
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null) {
            return null;
        }
        // A copy is made unless reuse is allowed and the bitmap is mutable, since setPixels needs
        // a mutable bitmap.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns that bitmap, copied or not, without blurring.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass reads pix into tmp and the vertical pass reads tmp back into pix, so
        // pix ends with both passes applied.
        boxPass(pix, tmp, w, h, radius, true);
        boxPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                // The window is cut at the edges and n counts only the pixels inside it, so edge
                // pixels average fewer neighbours; radius 2 at index 0 averages indexes 0 to 2.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    // Alpha uses an unsigned shift so high values stay positive; each channel is
                    // summed in a long and divided on its own.
                    a += (c >>> 24);
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        (int) ((a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
    }

    /**
     * 本机图片按文件夹分组；"temp" 下是全部图片
     */
    public static HashMap<String, List<ImageEntity>> getImagesByFolder(Activity activity) {
        HashMap<String, List<ImageEntity>> folders = new HashMap<>();
        List<ImageEntity> all = new ArrayList<>();
        // Every image joins this list before its bucket is read, so images with no bucket name
        // still appear under "temp".
        folders.put("temp", all);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageEntity entity = new ImageEntity();
                // Column indexes 0 to 3 follow the projection order above, and rows come newest
                // first by date added.
                entity.setImageId(cursor.getLong(0));
                entity.setImagePath(cursor.getString(1));
                entity.setDisplayName(cursor.getString(2));
                all.add(entity);
                String folder = cursor.getString(3);
                if (folder == null) {
                    continue;
                }
                List<ImageEntity> list = folders.get(folder);
                if (list == null) {
                    list = new ArrayList<>();
                    folders.put(folder, list);
                }
                list.add(entity);
            }
        } catch (Exception e) {
            // A failed query is printed, and whatever was grouped so far is returned; the cursor
            // is closed either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folders;
    }
}
