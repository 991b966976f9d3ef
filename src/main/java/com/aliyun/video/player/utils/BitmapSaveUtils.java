/*
 * Writes a Bitmap to a file path as a JPEG at full quality and reports success as a boolean. Every
 * failure is logged under the "img_saver" tag and returns false.
 */
package com.aliyun.video.player.utils;

import android.graphics.Bitmap;

import com.alivc.player.VcPlayerLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveUtils {
    public static boolean saveBitmap(Bitmap bp, String picName) {
        File f = new File(picName);
        try {
            // The boolean result is ignored, so an existing file is not an error; the stream
            // opened below truncates and overwrites it.
            f.createNewFile();
        } catch (IOException e) {
            VcPlayerLog.e("img_saver", "在保存图片时出错：" + e.toString());
            return false;
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            VcPlayerLog.e("img_saver", "在保存图片时出错：" + e.toString());
        }
        if (fOut == null) {
            return false;
        }

        // Quality 100 is the highest JPEG setting.
        bp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        // A flush or close failure still returns false, even though compress has already written
        // the data.
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            VcPlayerLog.e("img_saver", "在保存图片时出错：" + e.toString());
            return false;
        }
        return true;

    }

}
