/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 * byteToHex maps one signed byte to two digits through the HEX_DIGITS lookup.
 */
package com.dordator.core.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5加密
 *
 *
 */
public class Md5Util {

    private static final String[] HEX_DIGITS = {"0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "a",
            "b",
            "c",
            "d",
            "e",
            "f"};

    private static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed. Adding 256 maps -1 to 255, whose digits 15 and 15 give "ff".
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    private static String bytesToHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }

    public static String md5(String original) {
        String s = null;
        try {
            // This copy is what gets returned if MD5 is unavailable, so on that failure the input
            // comes back unhashed.
            s = new String(original);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so hashes of non-ASCII text depend on
            // it.
            s = bytesToHex(md.digest(original.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return s;
    }

    public static void main(String[] args) {
        new Md5Util();
        System.out.println(Md5Util.md5("000000"));

    }


}
