/*
 * Encodes a string that contains Chinese characters into a 350x350 QR bitmap with
 * EncodingUtils.createQRCode, passing null as the last argument. It reads the pixels back and
 * decodes them with ZXing's QRCodeReader, expecting the same text.
 */
package com.xys.libzxing.zxing.encoding;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EncodingUtilsTest {

    @Test
    public void aQrCodeItMakesDecodesBackToItsText() throws Exception {
        String text = "http://m.spacehub.example/about/spacemanagerdownload?uid=12&name=空间";
        Bitmap qr = EncodingUtils.createQRCode(text, 350, 350, null);

        int[] pixels = new int[350 * 350];
        // getPixels fills the array row by row with a stride of 350, the ARGB int layout that
        // RGBLuminanceSource reads.
        qr.getPixels(pixels, 0, 350, 0, 0, 350, 350);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The UTF-8 hint makes the decoder read the multi-byte characters as UTF-8, so they
        // compare equal.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        String decoded = new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(350, 350, pixels))), hints).getText();
        assertEquals(text, decoded);
    }
}
