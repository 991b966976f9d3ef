/*
 * Tests that CryptoUtils.encrypt and decrypt round-trip a form string with non-ASCII text. It also
 * tests that the encrypted text is Base64 of AES/CBC/PKCS5 under the key and IV from AppSettings,
 * so a server decrypting by hand with those settings reads the same string.
 */
package com.dordator.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.dordator.core.base.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void roundTripWithTheKeyAndIvOfTheSettings() throws Exception {
        String form = "uid=12&city=北京&page=1";
        String sent = CryptoUtils.encrypt(form);
        // Only shows that the text changed; the cipher built by hand below checks the format.
        assertNotEquals(form, sent);
        assertEquals(form, CryptoUtils.decrypt(sent));

        // what a server holding the same settings reads: AES/CBC/PKCS5 with app.aes.key and app.aes.iv
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are the UTF-8 bytes of the settings strings, so the key must be 16, 24 or 32
        // bytes and the IV 16, or init throws.
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(AppSettings.get("app.aes.key", "").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AppSettings.get("app.aes.iv", "").getBytes(StandardCharsets.UTF_8)));
        // The same Base64 flags as decode, then UTF-8, which must restore the non-ASCII characters
        // exactly.
        assertEquals(form, new String(cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)), StandardCharsets.UTF_8));
    }
}
