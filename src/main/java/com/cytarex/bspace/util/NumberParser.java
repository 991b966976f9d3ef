/*
 * Lenient number parsing: each parse method catches every exception, including those from null or
 * malformed input, and returns a fallback value instead. Two small formatters for display are
 * included.
 */
package com.cytarex.bspace.util;

public final class NumberParser {
    /**
     * Falls back to -1, so "-1" and "abc" give the same result; parseLongOrZero falls back to 0
     * instead.
     */
    public static Long parseLong(String string) {
        Long value = (long) -1;
        try {
            value = Long.parseLong(string);
        } catch (Exception ex) {
        }

        return value;
    }

    /**
     * Falls back to 0, which cannot be told apart from a parsed "0"; use parseIntOrDefault when
     * that matters.
     */
    public static int parseInt(String string) {
        int value = 0;
        try {
            value = Integer.parseInt(string);
        } catch (Exception ex) {
        }
        return value;
    }

    public static int parseIntOrDefault(String string, int defaultValue) {
        int value = defaultValue;
        try {
            value = Integer.parseInt(string);
        } catch (Exception ex) {
        }
        return value;
    }

    public static float parseFloat(String string) {
        float value = 0;
        try {
            value = Float.parseFloat(string);
        } catch (Exception ex) {
        }
        return value;
    }

    public static float parseFloatOrDefault(String string, float defaultValue) {
        float value = defaultValue;
        try {
            value = Float.parseFloat(string);
        } catch (Exception ex) {
        }
        return value;
    }

    public static double parseDouble(String string) {
        double value = 0;
        try {
            value = Double.parseDouble(string);
        } catch (Exception ex) {
        }
        return value;
    }

    public static double parseDoubleOrDefault(String string, double defaultValue) {
        double value = defaultValue;
        try {
            value = Double.parseDouble(string);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Drops a trailing ".0": 3.0f gives "3", 2.5f stays "2.5", and 1.0E10 is left unchanged
     * because it ends in "E10".
     */
    public static String formatFloat(float value) {
        String result = String.valueOf(value);

        if (result.endsWith(".0")) {
            result = result.substring(0, result.length() - 2);
        }

        return result;
    }

    /**
     * Pads a single digit with a leading zero: 7 gives "07" and 12 gives "12".
     */
    public static String formatTwoDigits(int num) {
        return num < 10 ? "0" + num : "" + num;
    }

    public static Long parseLongOrZero(String string) {
        Long value = 0L;
        try {
            value = Long.valueOf(string);
        } catch (Exception ex) {
        }
        return value;
    }

}
