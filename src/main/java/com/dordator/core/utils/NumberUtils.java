/*
 * Static helpers that turn strings into numbers or booleans without throwing. Each parse runs in a
 * try block, and any exception, including one from null or malformed input, yields a fixed
 * fallback or a caller-supplied default. The fallbacks differ by method (-1, 0, 0f, 0.0, false or
 * null), so callers must know which one their method returns. Two formatting helpers turn a float
 * or a small int into display text.
 */
package com.dordator.core.utils;

public final class NumberUtils {

    public static Long parseLongSafe(String string) {
        try {
            return Long.parseLong(string);
        } catch (Exception e) {
            // Failure returns -1 here, while the int parser below returns 0, so a stored -1 and an
            // unparseable string look the same to the caller.
            return -1L;
        }
    }

    public static int parseIntSafe(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return 0;
        }
    }
    
    public static long parseRoundedLong(String string) {
        try {
            // Parses as a double, then rounds half up: "2.5" gives 3 and "-2.5" gives -2. Bad or
            // null input gives 0.
            return Math.round(Double.parseDouble(string));
        } catch (Exception e) {
            return (long) 0;
        }
    }

    public static Integer parseIntegerOrNull(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return null;
        }
    }

    public static int parseIntOrDefault(String string, int def) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            return def;
        }
    }

    public static float parseFloatSafe(String string) {
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
            return 0f;
        }
    }

    public static Long intToLong(int intNum) {
        try {
            // The int goes through its decimal string, so every int value converts; the null
            // branch runs only if that round trip throws.
            return Long.parseLong(String.valueOf(intNum));
        } catch (Exception e) {
            return null;
        }
    }

    public static float parseFloatOrDefault(String string, float def) {
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
            return def;
        }
    }

    public static double parseDoubleSafe(String string) {
        try {
            return Double.parseDouble(string);
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static boolean parseBooleanSafe(String string) {
        try {
            // Boolean.parseBoolean does not throw. It returns true only for "true" in any letter
            // case, so null and any other text give false.
            return Boolean.parseBoolean(string);
        } catch (Exception e) {
            return false;
        }
    }

    public static double parseDoubleOrDefault(String string, double def) {
        try {
            return Double.parseDouble(string);
        } catch (Exception e) {
            return def;
        }
    }

    public static String floatToString(float f) {
        // String.valueOf gives "3.0" for 3f and "3.5" for 3.5f. Large values come out in exponent
        // form, such as "1.0E10", which does not end in ".0" and is left unchanged.
        String ret = String.valueOf(f);
        // 只去掉末尾的 ".0"
        if(ret.endsWith(".0")) {
            ret = ret.substring(0, ret.length() - 2);
        }
        return ret;
    }
    
    public static String padTwoDigits(int num) {
        // Any value below 10 gets a leading zero, negatives included: 7 gives "07", -3 gives "0-3"
        // and 12 gives "12".
        return num < 10 ? "0" + num : "" + num;
    }
}
