/*
 * Writes framed log output one line at a time through Log.println: a top divider, an optional
 * header of thread and caller frames, the message lines, then a bottom divider. Each line is its
 * own logcat entry. The header finds the caller by walking the current stack past the VM frames
 * and the two printer classes.
 */
package com.dordator.core.log;

import android.util.Log;

/**
 * The box lines {@link BoxedLogPrinter} draws around a message: top/middle/bottom dividers, a
 * header with the thread and the calling methods, and the message lines. methodType is the
 * android.util.Log priority they are written with.
 */
public final class LogPrinter {

    public static final int DIVIDER_TOP = 1;
    public static final int DIVIDER_MIDDLE = 2;
    public static final int DIVIDER_BOTTOM = 3;

    private static final String LINE = "════════════════════════════════════════════════════════════════";
    private static final String THIN = "────────────────────────────────────────────────────────────────";

    private LogPrinter() {
    }

    /**
     * Any kind other than top or bottom draws the thin middle divider.
     */
    public static void printDivider(int methodType, String tag, int kind) {
        if (kind == DIVIDER_TOP) {
            printLine(methodType, tag, "╔" + LINE);
        } else if (kind == DIVIDER_BOTTOM) {
            printLine(methodType, tag, "╚" + LINE);
        } else {
            printLine(methodType, tag, "╟" + THIN);
        }
    }

    /**
     * Writes the thread name (if asked) and methodCount frames of the caller's stack, skipping
     * methodOffset frames above the printer, then a middle divider.
     */
    public static void printHeader(int methodType, String tag, boolean displayThreadInfo, int methodCount, int methodOffset) {
        if (displayThreadInfo) {
            printLine(methodType, tag, "║ Thread: " + Thread.currentThread().getName());
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Example: for frames [Thread.getStackTrace, LogPrinter.printHeader, a BoxedLogPrinter
        // frame, App.a, App.b], firstOutside gives 3, so an offset of 0 starts at App.a and an
        // offset of 1 at App.b.
        int first = firstOutside(trace) + methodOffset;
        // The length check stops early when fewer frames remain than methodCount asks for.
        for (int i = 0; i < methodCount && first + i < trace.length; i++) {
            StackTraceElement frame = trace[first + i];
            printLine(methodType, tag, "║ " + frame.getClassName() + "." + frame.getMethodName()
                    + " (" + frame.getFileName() + ":" + frame.getLineNumber() + ")");
        }
        // The middle divider is drawn only when a header line was written, so an empty header
        // leaves no stray divider.
        if (displayThreadInfo || methodCount > 0) {
            printDivider(methodType, tag, DIVIDER_MIDDLE);
        }
    }

    public static boolean isEmpty(String line) {
        // Lines holding only whitespace count as empty too.
        return line == null || line.trim().length() == 0;
    }

    public static void printLine(int methodType, String tag, String line) {
        Log.println(methodType, tag, line);
    }

    /** Index of the first frame that is not the VM, this printer or BoxedLogPrinter. */
    private static int firstOutside(StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.startsWith("java.lang.Thread") && !name.startsWith("dalvik.")
                    && !name.equals(LogPrinter.class.getName()) && !name.equals(BoxedLogPrinter.class.getName())) {
                return i;
            }
        }
        return trace.length;
    }
}
