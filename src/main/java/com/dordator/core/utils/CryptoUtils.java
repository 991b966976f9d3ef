/*
 * Encrypts and decrypts text with AES in CBC mode and PKCS5 padding, turning UTF-8 text into
 * Base64 ciphertext and back. The key and IV come from AppSettings once, when the class loads, and
 * every call reuses them, so encrypt and decrypt round-trip only while both see the same values.
 * If the key's UTF-8 bytes are not 16, 24 or 32 long, or the IV is not 16 bytes, cipher.init
 * throws.
 */
package com.dordator.core.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

	/**
	 * Both values are fixed during class initialization, so later changes to the settings do not
	 * reach this class.
	 */
	public static byte[] AES_IV = com.dordator.core.base.AppSettings.get("app.aes.iv", "").getBytes(java.nio.charset.StandardCharsets.UTF_8);
	static final String AES_KEY = com.dordator.core.base.AppSettings.get("app.aes.key", "");

	/**
	 * Null becomes an empty string. Other text goes through the compiled pattern's replaceAll.
	 */
	public static String normalize(String content) {
		if (content != null) {
			Pattern pattern = Pattern.compile("");
			Matcher m = pattern.matcher(content);
			content = m.replaceAll("");
		} else {
			content = "";
		}
		return content;
	}

	public static String decrypt(String encryptStr) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		// Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException before
		// any cipher work starts.
		byte[] encrypted = Base64.decode(encryptStr, Base64.DEFAULT);
		IvParameterSpec iv = new IvParameterSpec(AES_IV);
		SecretKeySpec skeySpec = new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		// doFinal throws BadPaddingException when the key, IV or ciphertext do not match what
		// produced the data.
		byte[] original = cipher.doFinal(encrypted);
		return new String(original, "UTF-8");
	}

	public static String encrypt(String clearStr) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		byte[] orig = clearStr.getBytes("UTF-8");
		IvParameterSpec iv = new IvParameterSpec(AES_IV);
		SecretKeySpec skeySpec = new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		// Base64.DEFAULT wraps its output with line breaks, and the result then passes through
		// normalize.
		return normalize(Base64.encodeToString(cipher.doFinal(orig), Base64.DEFAULT));
	}

}
