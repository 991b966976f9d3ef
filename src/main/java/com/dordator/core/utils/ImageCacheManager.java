/*
 * Manages Glide's image caches. It clears disk and memory caches on the threads Glide requires,
 * deletes the cache folder recursively, and reports the folder size as text. clearAllCache runs
 * the disk, memory and file-deletion steps in that order, and getCacheSize walks the folder and
 * formats its total bytes.
 */
package com.dordator.core.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.math.BigDecimal;

public class ImageCacheManager {

    private static ImageCacheManager instance;

    public static ImageCacheManager getInstance(){
        // Created on the first call. There is no synchronisation.
        if(instance == null){
            instance = new ImageCacheManager();
        }
        return instance;
    }

    public void clearDiskCache(final Context context){
        try {
            // Glide's clearDiskCache must not run on the main thread, so here it is moved to a new
            // thread. From any other thread it runs synchronously.
            if (Looper.myLooper() == Looper.getMainLooper()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        com.bumptech.glide.Glide.get(context).clearDiskCache();
                    }
                }).start();
            }else{
                com.bumptech.glide.Glide.get(context).clearDiskCache();
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void clearMemoryCache(final Context context){
        try{
            // Glide's clearMemory must run on the main thread. Off the main thread this call does
            // nothing.
            if (Looper.myLooper() == Looper.getMainLooper()){
                com.bumptech.glide.Glide.get(context).clearMemory();
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void clearAllCache(final Context context){
        clearDiskCache(context);
        clearMemoryCache(context);
        // deleteFile may run while the background disk clear started above is still in progress.
        String path = context.getExternalCacheDir() + "/image_manager_disk_cache";
        deleteFile(path,true);
    }

    public String getCacheSize(Context context){
        String formatSize = "";
        try {
            // Measures the folder under the internal cache directory. Any failure is printed and
            // yields "".
            File fileSize = new File(context.getCacheDir() + "/image_manager_disk_cache");
            formatSize = formatSize(getFolderSize(fileSize));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return formatSize;
    }

    //获取文件大小，单位为byte
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // If listFiles returns null, the loop throws inside the try and the size summed so far
            // is returned.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return size;
    }
    private void deleteFile( String path,boolean delSelf){
        if(TextUtils.isEmpty(path)){
            return;
        }
        try {
            File file = new File(path);
            // Children are deleted depth-first so that a directory is empty by the time it is
            // tested. A directory is removed only if it is actually empty.
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File f : files) {
                    deleteFile(f.getAbsolutePath(),true);
                }
            }
            if(delSelf){
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    //format size
    private static String formatSize( double size) {
        String fileSizeString = "";
        String wrongSize = "";
        double kiloByte = size/1024;
        // Below 1024 bytes the result is "", so 512 bytes shows as empty text.
        if(kiloByte < 1){
            return wrongSize;
        }
        double megaByte = kiloByte / 1024;
        if(megaByte < 1){
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // Each unit keeps two decimals with HALF_UP: 1536 bytes gives 1.5 KB, shown as
            // "1.50KB".
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
            return fileSizeString;
        }
        double gigaByte = megaByte / 1024;
        if(gigaByte < 1){
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
            return fileSizeString;
        }
        double teraBytes = gigaByte / 1024;
        if(teraBytes < 1){
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return fileSizeString;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
        return fileSizeString;
    }
}
