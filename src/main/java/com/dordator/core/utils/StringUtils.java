/*
 * String helpers for case and width conversion, blank checks, null-safe comparison, HTML
 * stripping, phone number checks and masking, Base64 encoding and decoding, and pulling a
 * 16-character code out of a file path. The methods are stateless and compile their regular
 * expressions on each call; the only shared field is codePattern, which extractCodeFromPath reads.
 * Null handling varies: the blank checks and equalsNullSafe accept null, while split, toHalfWidth,
 * toFullWidth, httpsToHttp, getWidthLength and the phone checks dereference their argument.
 */
package com.dordator.core.utils;

import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * Sixteen characters, each an uppercase ASCII letter or a digit. extractCodeFromPath uses
     * find(), so the code can sit inside a longer file name.
     */
    private static String codePattern = "[A-Z0-9]{16}";

    public StringUtils() {
    }

    public static String toggleCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // One uppercase letter anywhere lowercases the whole string: "aBc" gives "abc", while
        // "abc1" gives "ABC1". Empty or null input returns null.
        Pattern p = Pattern.compile("[A-Z]+");
        Matcher m = p.matcher(text);
        if (m.find()) {//有大写
            text = text.toLowerCase();
        } else {//无大写（全小写或数字或小中大写混合）
            text = text.toUpperCase();
        }
        return text;
    }

    public static String httpsToHttp(String text) {
        return text.replace("https", "http");
    }

    public static String[] split(String s, String delimiter) {
        // StringTokenizer treats each character of delimiter as a separate delimiter and drops
        // empty tokens, so split("a,,b", ",") gives {"a", "b"}.
        StringTokenizer tokens = new StringTokenizer(s, delimiter);
        String[] bits = new String[tokens.countTokens()];
        for (int i = 0; tokens.hasMoreTokens(); i++) {
            bits[i] = new String();
            bits[i] = tokens.nextToken();
        }
        return bits;
    }

    /**
     * <p>字符串是否非空：非null、非空串、非纯空白符</p>
     *
     * @param str
     * @return
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * <p>是否是字符串、且字符串为空：空、空串、空白符，{@link #isNotBlank(String)} 逻辑取反</p>
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        return !isNotBlank(str);
    }

    /**
     * <p>是否全部为空：空、空串、空白符</p>
     *
     * @param str
     * @return
     */
    public static boolean isAllBlank(String... str) {
        // An empty argument list returns true, because no element clears the flag.
        boolean b = true;
        for (String s : str) {
            if (isNotBlank(s)) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * <p>是否全部非空：非null、非空串、非纯空白符</p>
     *
     * @param str
     * @return
     */
    public static boolean isAllNotBlank(String... str) {
        // This is also true for no arguments, and it stops at the first blank element.
        boolean b = true;
        for (String s : str) {
            if (!isNotBlank(s)) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * 比较字符串，2个都是null返回true
     *
     * @param thizString
     * @param thatString
     * @return
     */
    public static boolean equalsNullSafe(String thizString, String thatString) {
        // One null and one non-null argument give false.
        return thizString == null ? thatString == null : thizString.equals(thatString);
    }

    public static String toHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Full-width characters U+FF01 to U+FF5E sit 65248 above their ASCII counterparts, so
            // '！' (65281) minus 65248 gives 33, which is '!'. The full-width space lies outside
            // that block and is mapped separately to 32.
            if (c[i] == 12288) { // 全角空格
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) { // 其他全角字符
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static String toFullWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) { // 半角空格
                c[i] = (char) 12288;
                continue;
            }
            // The shift covers ASCII 33 to 126, so control characters and DEL stay unchanged.
            if (c[i] < 127 && c[i] > 32) { // 其他半角字符
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }


    /**
     * <p>比较字符串是否与后列中任一相等</p>
     *
     * @param thizString 需比较的字符串
     * @param thatString 比较列表
     * @return 只要匹配有1个，就返回true
     */
    public static boolean equalsAny(String thizString, String... thatString) {
        boolean equals = false;
        // Uses equalsNullSafe, so a null target matches a null entry. An empty list gives false.
        for (String str : thatString) {
            if (equalsNullSafe(thizString, str)) {
                equals = true;
                break;
            }
        }
        return equals;
    }

    public static String htmlToText(String html) {
        // Null or blank input is replaced by "" first. The HtmlStripper result is then parsed by
        // Html.fromHtml and turned into plain text.
        return Html.fromHtml(HtmlStripper.stripHtml(!isNotBlank(html) ? "" : html)).toString();
    }

    public static String extractColor(String raw) {
        // The greedy .+ runs to the last semicolon on the line, so "color:red;font:x;" yields
        // "red;font:x".
        Pattern pattern = Pattern.compile("color:(.+);");
        Matcher matcher = pattern.matcher(raw);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String removeHtmlAndWhitespace(String raw) {
        // Carriage returns and line feeds go first, then anything from a < to the next >, then
        // ASCII spaces only; tabs remain. Null is returned as is.
        return raw != null ? raw.replaceAll("\r", "").replaceAll("\n", "").replaceAll("<(.*?)>", "").replaceAll(" ", "") : raw;
    }

    public static boolean isDigits(String str) {
        if (isNotBlank(str)) {
            // matches() needs the whole string to be ASCII digits, so "12a" and " 12" both give
            // false.
            Pattern p = Pattern.compile("[0-9]+");
            Matcher m = p.matcher(str);
            return m.matches();
        }
        return false;
    }

    /**
     * 需要先判断传入值是否是Base64编码的字符
     *
     * @param strCode
     * @return
     */
    public static String decodeBase64IfPresent(String strCode) {
        if (!TextUtils.isEmpty(strCode)) {
            // The decoded bytes become a String in the platform default charset. Android's
            // Base64.decode throws IllegalArgumentException on bad padding, and nothing here
            // catches it.
            byte[] _DecodeBase64Phone = base64DecodeBytes(strCode);
            if (_DecodeBase64Phone != null) {
                strCode = new String(_DecodeBase64Phone);
            }
        }
        return strCode;
    }

    public static String maskPhoneIfValid(String phone) {
        // Masks only strings that pass isMobileNumber, so "13812345678" becomes "138****5678".
        // Local numbers and other input are returned unchanged.
        if (isMobileNumber(phone)) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

    /**
     * 隐藏号码中间四位
     */
    public static String maskPhoneNumber(String phone) {
        // No validity check is made: every run of eleven digits in the text is masked, and shorter
        // strings come back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static boolean isValidPhoneOrLocal(String phone) throws PatternSyntaxException {
        return isMobileNumber(phone) || isLocalPhoneNumber(phone);
    }

    public static boolean isMobileNumber(String phone) throws PatternSyntaxException {
        // Eleven digits in total: a three-digit prefix from the listed groups, followed by eight
        // digits.
        String regex = "^((13[0-9])|(15[^4])|(18[0,1,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static boolean isLocalPhoneNumber(String phone) throws PatternSyntaxException {
        // Exactly eight digits, the first being 5, 6, 8 or 9.
        String regex = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static int getWidthLength(String name) {
        // Each character in U+4E00 to U+9FFF counts as two and every other char as one, so "ab中"
        // gives 4.
        String tmp = name.replaceAll("[\u4e00-\u9fff]", "aa");
        return tmp.length();
    }

    public static String wrapWithColor(String origin, String color) {
        // Example: ("5", "#ff0000") gives <font color='#ff0000'>5</font>.
        return "<font color='" + color + "'>" + origin + "</font>";
    }

    //------------------------------------------------Base64---------------------------------------------

    /***
     * 将base64编码的字符串解码
     *
     * @param strCode
     * @return
     */
    private static byte[] base64DecodeBytes(String strCode) {
        byte[] _BytesBase64Code;
        try {
            // Java requires every platform to support UTF-8, so the fallback to the default
            // charset is not expected to run.
            _BytesBase64Code = strCode.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            _BytesBase64Code = strCode.getBytes();
        }

        /**
         * 数组参数的意思 *	data 就是Base64编码的byte数组. offset 默认为0 the start offset in the进行解码操作的 data 数组
         * *	len 就是data数组的长度 * flag 解码标记位
         */
        return Base64.decode(_BytesBase64Code, 0, _BytesBase64Code.length, Base64.DEFAULT);
    }

    /**
     * 将字符串进行Base64编码	默认加密方式flag参数为2
     *
     * @param strCode 待编码的字符串
     * @return 加密结果
     */
    public static String encodeBase64(String strCode) {
        byte[] _BytesBase64Code;
        try {
            _BytesBase64Code = strCode.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            _BytesBase64Code = strCode.getBytes();
        }
        // Base64加密encode，flag是标记位。	Base64.NO_WRAP
        return Base64.encodeToString(_BytesBase64Code, Base64.NO_WRAP);
    }

    /**
     * 解析路径中文件名里的16位编码
     *
     * @param path
     * @return
     */
    public static String extractCodeFromPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                int slashIndex = path.lastIndexOf("/");
                int dotIndex = path.lastIndexOf(".");
                // Needs a slash after index 0, a dot, at least one character after the slash, and
                // the last dot after the last slash; any other non-empty path returns "". For
                // example, "/a/B2C4D6E8F0G2H4J6.jpg" yields "B2C4D6E8F0G2H4J6".
                if (slashIndex > 0 && dotIndex > 0 && slashIndex + 1 < path.length()
                        && slashIndex <= dotIndex) {
                    // Takes the text between the last slash and the last dot, so "/x/a.b.c" gives
                    // "a.b".
                    String tempString = path.substring(slashIndex + 1, dotIndex);

                    Pattern regex = Pattern.compile(codePattern);
                    Matcher matcher = regex.matcher(tempString);
                    String temp = "";
                    if (matcher.find()) {
                        temp = matcher.group(0);
                    }

                    // If the name holds no 16-character run, path keeps the full input instead of
                    // becoming "".
                    if (!TextUtils.isEmpty(temp)) {
                        path = temp;
                    }

                } else {
                    path = "";
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return path;
    }
}
