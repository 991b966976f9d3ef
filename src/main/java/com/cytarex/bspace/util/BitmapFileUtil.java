/*
 * Sizes grid and recycler views to fit all their rows, picks a storage folder, and writes bitmaps
 * to files as JPEG. The height methods add one fixed row height per row and set a 10-pixel margin.
 * The save methods encode into memory first, write the bytes, then recycle the bitmap, so a caller
 * must not draw or reuse it after saving.
 */
package com.cytarex.bspace.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cytarex.bspace.adapter.AnnexGridViewAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapFileUtil {
    /**
     * 均分布局，修改高度
     *
     * @param mGridView
     */
    public static void adjustGridViewHeight(GridView mGridView, int count) {
        // Nothing changes unless an adapter is set; any adapter of another type makes this cast
        // throw ClassCastException.
        AnnexGridViewAdapter mAnnexGridViewAdapter = (AnnexGridViewAdapter)
                mGridView.getAdapter();
        if (mAnnexGridViewAdapter != null) {
            //计算总长度
            int itemHeight = 0;
            // One 90 dp row per three items, rounded up: count 7 steps i through 0, 3 and 6,
            // giving three rows, while count 0 gives a height of 0.
            for (int i = 0; i < count; i += 3) {
                //calculate the height of every row
                itemHeight += ViewUtil.dpToPxTruncated(mGridView.getContext(), 90);
            }
            ViewGroup.LayoutParams params = mGridView.getLayoutParams();
            params.height = itemHeight;
            //设置margin
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            mGridView.setLayoutParams(params);
        }
    }

    /**
     * 均分布局，修改高度
     *
     * @param mRecyclerView
     */
    public static void adjustRecyclerViewHeight(RecyclerView mRecyclerView, int spanCount, int totalItem, int heightDp) {
        int itemHeight;
        //计算总长度
        itemHeight = 0;
        // Rows equal totalItem divided by spanCount, rounded up: 10 items at span 4 step through
        // 0, 4 and 8, giving three rows of heightDp each. spanCount must be positive, since 0
        // never advances i.
        for (int i = 0; i < totalItem; i += spanCount) {
            //calculate the height of every row
            itemHeight += ViewUtil.dpToPxTruncated(mRecyclerView.getContext(), heightDp);
        }
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = itemHeight;
        //设置margin
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        mRecyclerView.setLayoutParams(params);
    }

    public static File getAppDirectory() {
        String state = Environment.getExternalStorageState();//获取状态
        String path = "";//应用的路径
        // When external storage is not mounted the path stays empty, so the folder becomes /bspace
        // at the filesystem root.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //路径为内置sd卡
            path = Environment.getExternalStorageDirectory().getPath();
        }
        path = path + "/bspace";
        File filePath = new File(path);//创建拼好的路径
        if (!filePath.exists()) {//如果该路径不存在
            filePath.mkdirs();//创建该路径
        }
        return filePath;
    }

    public static void compressAndSaveBitmap(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encoding at quality 90 is kept as is if it already fits within the size limit.
        int options = 90;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Steps quality down by 10 until the JPEG is 100 KB or less; it stops at 0 if
        // that size is never met.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {
            baos.reset();
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        byte[] bis = baos.toByteArray();
        // A write failure is only printed, so the file may be missing or partial; the finally
        // block still recycles the bitmap either way.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bis);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (!bmp.isRecycled()) {
                bmp.recycle();
                // Only requests a collection; it does not guarantee memory is freed at once.
                System.gc();
            }
        }
    }

    public static void saveBitmapAtFullQuality(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Always quality 100 with no size cap, so the file can be far larger than what
        // compressAndSaveBitmap writes.
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        byte[] bis = baos.toByteArray();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bis);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (!bmp.isRecycled()) {
                bmp.recycle();
                System.gc();
            }
        }
    }
}
