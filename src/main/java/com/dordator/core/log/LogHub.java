/*
 * Static fan-out logger: each call is forwarded to every registered LogSink in registration order,
 * and with no sinks the calls do nothing. BaseLogger writes only a few calls to android.util.Log
 * and ignores the rest; AndroidLogger fills in the other levels. Except for printEmpty, their
 * messages carry a caller prefix and are formatted printf-style when they contain %d, %s or %f,
 * otherwise joined with commas.
 */
package com.dordator.core.log;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogHub {

    /**
     * Copy-on-write so sinks can be added from one thread while another iterates; each loop walks
     * a snapshot taken when it began.
     */
    private static final List<LogSink> loggers = new CopyOnWriteArrayList<>();

    public static void verbose(String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.verbose(message, args);
        }
    }

    public static void debug(String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.debug(message, args);
        }
    }

    public static void verbose(Throwable t, String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.verbose(t, message, args);
        }
    }

    public static void info(String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.info(message, args);
        }
    }

    public static void debug(Throwable t, String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.debug(t, message, args);
        }
    }

    public static void warn(String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.warn(message, args);
        }
    }

    public static void info(Throwable t, String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.info(t, message, args);
        }
    }

    public static void error(String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.error(message, args);
        }
    }

    public static void warn(Throwable t, String message, Object... args) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.warn(t, message, args);
        }
    }

    public static void verbose(Throwable t) {
        for (LogSink loggerTarget : loggers) {
            loggerTarget.error(t);
        }
    }

    public static void addLogSink(LogSink sink) {
        // No duplicate check: a sink added twice receives each call twice.
        loggers.add(sink);
    }

    /**
     * Contract each sink implements; LogHub passes the caller's arguments through unchanged.
     */
    public interface LogSink {
        void verbose(String message, Object... args);

        void debug(String message, Object... args);

        void printEmpty();

        void verbose(Throwable t, String message, Object... args);

        void info(String message, Object... args);

        void debug(Throwable t, String message, Object... args);

        void warn(String message, Object... args);

        void info(Throwable t, String message, Object... args);

        void error(String message, Object... args);

        void warn(Throwable t, String message, Object... args);

        void error(Throwable t);
    }

    /**
     * Sink whose methods are empty except error, warn with a throwable and error with a throwable,
     * which write to the log under getTag(); subclasses override the empty ones.
     */
    public static class BaseLogger implements LogSink {

        protected static final Pattern STACK_SUFFIX = Pattern.compile("\\$\\d+$");

        /**
         * Every line from these sinks uses this one tag; per-call detail goes in the message
         * prefix.
         */
        protected static String getTag() {
            return "iMoney";
        }

        @Override
        public void verbose(String message, Object... args) {

        }

        @Override
        public void debug(String message, Object... args) {

        }


        @Override
        public void printEmpty() {

        }

        @Override
        public void verbose(Throwable t, String message, Object... args) {

        }

        @Override
        public void info(String message, Object... args) {

        }

        @Override
        public void debug(Throwable t, String message, Object... args) {

        }

        @Override
        public void warn(String message, Object... args) {

        }

        @Override
        public void info(Throwable t, String message, Object... args) {
        }


        @Override
        public void error(String message, Object... args) {
            Log.e(getTag(), buildMessage(message, args));
        }

        @Override
        public void warn(Throwable t, String message, Object... args) {
            Log.e(getTag(), buildMessage(message, args), t);
        }

        @Override
        public void error(Throwable t) {
            Log.e(getTag(), buildMessage(""), t);
        }

        /*
         * Build message string for our logs. This consists of the prefix (name
         * of logging class / method, and line number) and the formatted
         * message string
         */
        protected String buildMessage(String format, Object... args) {
            String msg = formatMessage(format, args);
            // Offset 4 assumes the path LogHub method, sink method, buildMessage, getCallerTag:
            // frame 0 is getCallerTag, 1 buildMessage, 2 the sink method, 3 the LogHub method, so
            // 4 is the code that called LogHub. Calling a sink directly shifts the picked frame by
            // one.
            return getCallerTag(4) + msg;
        }

        private String formatMessage(String format, Object... args) {
            String msg;

            // If we're given a string and based on that it looks like we want
            // to format it then answer a formatted string.  If something goes
            // wrong fall back to joining the items.
            if (TextUtils.isEmpty(format) || !format.contains("%d") && !format.contains("%s") && !format.contains("%f")) {
                msg = joinArguments(format, args);
            } else {
                try {
                    msg = String.format(format, args);
                } catch (Exception e) {
                    msg = joinArguments(format, args);
                }
            }

            return msg;
        }

        private String joinArguments(String once, Object... args) {
            String msg;
            // Empty format with no arguments yields a single tab rather than an empty string.
            if (TextUtils.isEmpty(once) && (args == null || args.length == 0)) {
                msg = "\t";
            } else {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(once)) {
                    sb.append(once);

                    if (args != null) {
                        sb.append(", ");
                    }
                }

                if (args != null) {
                    for (int i = 0; i < args.length; i++) {
                        sb.append(args[i]);

                        // Separator only between arguments, so no comma follows the last one.
                        if (i + 1 < args.length) {
                            sb.append(", ");
                        }
                    }
                }
                msg = sb.toString();
            }
            return msg;
        }

        @NonNull
        private static String getCallerTag(final int stackOffset) {
            final StackTraceElement caller = new Throwable().getStackTrace()[stackOffset];
            String tag = caller.getClassName() + ">" + caller.getMethodName() + "(" + caller.getLineNumber() + ")";
            Matcher m = STACK_SUFFIX.matcher(tag);
            if (m != null && m.find()) {
                tag = m.replaceAll("");
            }
            // Drops the package: "com.example.MainActivity>onCreate(42)" becomes
            // "MainActivity>onCreate(42)", returned with a trailing colon.
            tag = tag.substring(tag.lastIndexOf('.') + 1);
            return tag + ":";
        }
    }

    /**
     * Sink that also writes the verbose, debug, info and warn calls through android.util.Log under
     * the same tag; error calls come from BaseLogger.
     */
    public static class AndroidLogger extends BaseLogger {
        @Override
        public void verbose(String message, Object... args) {
            Log.v(getTag(), buildMessage(message, args));
        }

        @Override
        public void debug(String message, Object... args) {
            Log.d(getTag(), buildMessage(message, args));
        }


        @Override
        public void printEmpty() {
            // Writes the literal word empty at debug level, with no caller prefix.
            Log.d(getTag(), "empty");
        }

        @Override
        public void verbose(Throwable t, String message, Object... args) {
            Log.d(getTag(), buildMessage(message, args), t);
        }

        @Override
        public void info(String message, Object... args) {
            Log.i(getTag(), buildMessage(message, args));
        }

        @Override
        public void debug(Throwable t, String message, Object... args) {
            Log.i(getTag(), buildMessage(message, args), t);
        }

        @Override
        public void warn(String message, Object... args) {
            Log.w(getTag(), buildMessage(message, args));
        }

        @Override
        public void info(Throwable t, String message, Object... args) {
            Log.w(getTag(), buildMessage(message, args), t);
        }
    }

}
