/*
 * Thin static wrappers over Log.println. Every public method picks a priority and a tag and hands
 * the message to write, which turns a Throwable into its stack-trace text and anything else into
 * String.valueOf. Tagged forms join their parts with single spaces; untagged forms use the tag
 * "Logger".
 */
package com.dordator.core.log;

import android.util.Log;

/**
 * The app's static log: every call writes one logcat entry (a Throwable with its stack trace).
 * Forms: {@code x(message)}, {@code x(tag, parts...)} (the parts joined), {@code log(level, message)}.
 */
public final class Logger {

    /**
     * Taken from the JVM property, with a newline when it is unset.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void verbose(Object msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void d(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    /**
     * With a single String argument Java picks debug(Object) over this varargs form, so debug("x")
     * logs "x" under "Logger". Two or more arguments land here, with the first as the tag. The
     * same holds for log, info and e.
     */
    public static void debug(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    public static void logDebug(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void logDebug(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    public static void log(Object msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    /** level: an android.util.Log priority (2 = VERBOSE ... 6 = ERROR). */
    public static void log(int level, String msg) {
        write(level, TAG, msg);
    }

    public static void logLevel(int level, String msg) {
        write(level, TAG, msg);
    }

    public static void logTagged(String tag, Object... parts) {
        write(Log.DEBUG, tag, join(parts));
    }

    public static void info(Object msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void info(String tag, Object... parts) {
        write(Log.INFO, tag, join(parts));
    }

    public static void e(Object msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, Object... parts) {
        write(Log.ERROR, tag, join(parts));
    }

    public static void error(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    public static void logError(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    public static void printError(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    public static void printStackTrace(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    public static void logException(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    public static void print(Throwable t) {
        write(Log.ERROR, TAG, t);
    }

    /** Logs the calling method (class, name, line). */
    public static void trace() {
        // Index 0 is trace itself, so index 1 is the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        write(Log.VERBOSE, TAG, caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getLineNumber() + ")");
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        // A null array gives an empty message, and null parts are written as "null"; for example,
        // parts ("id", 5, null) become "id 5 null".
        if (parts != null) {
            for (Object part : parts) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static void write(int level, String tag, Object msg) {
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        // A null tag falls back to "Logger".
        Log.println(level, tag == null ? TAG : tag, text);
    }
}
