/*
 * Writes a crash report to external storage when an uncaught exception reaches the process, then
 * hands the exception to the previous default handler or kills the process. init must be called
 * with a context: it installs the singleton as default handler, remembers the prior handler and
 * keeps the application context that writeAppInfo uses for package data. Each report is a file
 * named from the crash time, holding the time, app and device details, and the stack trace.
 */
package com.dordator.spaceagent.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.dordator.core.log.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String LOG_TAG = "CrashHandler";

    private Context appContext;

    /**
     * The handler installed before init; when it is null, uncaughtException ends the process
     * itself.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static final boolean ENABLED = true;

    private static final String FILE_SUFFIX = ".log";
    private static final String FILE_PREFIX = "crash";

    /**
     * Resolved once when the class loads, from the external storage root.
     */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/KjjcCrash/log/";

    private static CrashHandler instance;

    public static synchronized CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself keeps a second init from chaining the handler to itself, which would
        // recurse endlessly on a crash.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.e("Morgan", new Object[]{"uncaughtException, thread: " + thread + " name: " + thread.getName() + " id: " + thread.getId() + "exception: " + ex});
        try {
            writeCrashLog(ex);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This sits in finally so the crash is always passed on or the process ended, even
            // when writing the log throws.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            } else {
                Process.killProcess(Process.myPid());
                System.exit(1);
            }
        }
    }

    private void writeCrashLog(Throwable ex) throws IOException {
        // Without mounted external storage nothing is written, and the caller's finally block
        // still passes the crash on.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.e(LOG_TAG, new Object[]{"无法将异常信息写入SD"});
            return;
        }

        File dir = new File(LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long timestamp = System.currentTimeMillis();
        // The pattern uses hh, a 12-hour hour, so hour 14 prints as 02; the file becomes
        // crash-<time>.log under LOG_DIR.
        String time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(timestamp));
        String fileName = FILE_PREFIX + "-" + time + FILE_SUFFIX;
        String fullPath = LOG_DIR + fileName;

        File file = new File(fullPath);
        try {
            PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            printWriter.println(time);
            writeAppInfo(printWriter);

            printWriter.println();
            ex.printStackTrace(printWriter);
            printWriter.close();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.e(LOG_TAG, new Object[]{"failed"});
        }
    }

    private void writeAppInfo(PrintWriter printWriter) throws PackageManager.NameNotFoundException {
        PackageManager pm = appContext.getPackageManager();
        // Looks up this app's own package to read versionName and versionCode.
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        printWriter.print("App Version: ");
        printWriter.print(pi.versionName);
        printWriter.print("_");
        printWriter.print(pi.versionCode);
        printWriter.println();

        printWriter.print("OS version: ");
        printWriter.print(Build.VERSION.RELEASE);
        printWriter.print("_");
        printWriter.print(Build.VERSION.SDK_INT);
        printWriter.println();

        printWriter.print("Vendor: ");
        printWriter.print(Build.MANUFACTURER);
        printWriter.println();

        printWriter.print("Model: ");
        printWriter.print(Build.MODEL);
        printWriter.println();

        printWriter.print("CPU ABI: ");
        printWriter.print(Build.CPU_ABI);
        printWriter.println();

    }
}
