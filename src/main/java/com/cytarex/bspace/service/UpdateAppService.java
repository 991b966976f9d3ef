package com.cytarex.bspace.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.LancherActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service {
    private Context appContext;
    PendingIntent launchIntent;
    private boolean isDownloading = false;
    private int bytesSinceNotify = 0; //距上次刷新通知后下载的大小
    private int downloadPercent; //下载百分比
    private NotificationManager notificationManager;
    private Notification progressNotification;
    private File apkFile;
    private static final int MSG_DOWNLOAD_FAILED = 1; //下载失败
    private static final int CONNECT_TIMEOUT_MS = 10 * 1000; //超时限制
    private static final int READ_TIMEOUT_MS = 10 * 1000; //阅读限制
    private static final String HTTP_METHOD_GET = "GET";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        super.onCreate();
        this.appContext = this;
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        progressNotification = new Notification.Builder(appContext).setContentTitle("正在下载").setContentText("下载").setSmallIcon(R.mipmap.ic_launcher).build();
        progressNotification.contentView = new RemoteViews(appContext.getPackageName(), R.layout.pragressar_view);
        launchIntent = PendingIntent.getActivity(this, 0, new Intent(this, LancherActivity.class), 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int kjj = intent != null ? intent.getIntExtra("kjj", 0) : 0;
        String url;
        if (kjj == 1) {
            url = PreferUserUtils.getInstance(appContext).getDownUrl();
        } else {
            url = AppConstants.downloadPathSuffix;
        }
        if (!this.isDownloading) {
            this.showProgress(progressNotification);
            notificationManager.notify(1, progressNotification);

            final String downloadUrl = url;
            (new Thread(new Runnable() {
                public void run() {
                    UpdateAppService.this.isDownloading = true;
                    UpdateAppService.this.downloadApk(downloadUrl);
                    UpdateAppService.this.isDownloading = false;
                }
            })).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showProgress(Notification notification) {
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.contentView.setTextViewText(R.id.content_view_text1, "空间管家正在下载新版本");
        notification.contentView.setTextViewText(R.id.content_view_text2, bytesSinceNotify + "%");
        notification.contentIntent = launchIntent;
        notificationManager.notify(1, notification);
    }

    /**
     * 安装应用程序的意图
     */
    private PendingIntent buildInstallIntent(File apkFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(apkFile);
        } else {
            uri = FileProvider.getUriForFile(this,
                    "com.dordator.officialagent.fileprovider", apkFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent installIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
        return installIntent;
    }

    public void downloadApk(String url) {
        InputStream in = null;
        RandomAccessFile out = null;
        BufferedReader reader = null;
        int downloadedApkSize = 0; //已下载文件大小
        HttpURLConnection conn = null;
        url = url.trim();
        try {
            downloadedApkSize = PreferenceUtil.getInt(this.appContext, "DOWNLOADEDAPK", 0);
            URL e = new URL(url);
            conn = (HttpURLConnection) e.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setRequestMethod(HTTP_METHOD_GET);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            //下载中断设置
            if (downloadedApkSize != 0) {
                //添加请求参数，这是添加起始下载和结束下载的start 和end值
                conn.addRequestProperty("Range", "bytes=" + downloadedApkSize + "-" + (PreferenceUtil.getInt(this.appContext, "APKSIZE", 0)));
            }
            //得到输入流
            in = conn.getInputStream();
            //获取文件长度
            int apkSize = conn.getContentLength();
            apkFile = new File(AppUtils2.getApkDirectory(), "KjjB_Android.apk");
            if (downloadedApkSize == 0) {
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }
                PreferenceUtil.putInt(this.appContext, "APKSIZE", apkSize);
            } else {
                apkSize = PreferenceUtil.getInt(this.appContext, "APKSIZE", 0);
            }

            out = new RandomAccessFile(apkFile, "rwd");
            out.seek(downloadedApkSize);
            byte[] buffer = new byte[1024 * 1024];
            bytesSinceNotify = 0;
            int readBytes = 0;
            while ((readBytes = in.read(buffer)) > 0) {
                out.write(buffer, 0, readBytes);

                downloadedApkSize += readBytes;
                bytesSinceNotify += readBytes;
                if ((double) bytesSinceNotify > (double) apkSize * 0.01) {
                    bytesSinceNotify = 0;
                    Message msg1 = new Message();
                    msg1.what = 3;
                    msg1.arg1 = apkSize;
                    msg1.arg2 = downloadedApkSize;
                    handler.sendMessage(msg1);
                }
                downloadPercent = downloadedApkSize * 100 / apkSize;
            }
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = apkSize;
            msg.arg2 = downloadedApkSize;
            handler.sendMessage(msg);
        } catch (Exception ex) {
            //当本地下载中断的时候，记录已经下载的大小，方便下次接着下载
            PreferenceUtil.putInt(this.appContext, "DOWNLOADEDAPK", downloadedApkSize);
            this.handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
        } finally {
            //关闭文件流、输入流、链接流的操作
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    ;
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    ;
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_FAILED:
                    progressNotification.contentView.setTextViewText(R.id.content_view_text1, "下载失败，请重试");
                    progressNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(MSG_DOWNLOAD_FAILED, progressNotification);

                    stopSelf();
                    break;
                case 2:
                    progressNotification.contentIntent = buildInstallIntent(apkFile);
                    progressNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    progressNotification.contentView.setTextViewText(R.id.content_view_text1, "下载完成，点击安装");
                    Uri uriFile;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uriFile = Uri.fromFile(apkFile);
                    } else {
                        uriFile = FileProvider.getUriForFile(UpdateAppService.this,
                                "com.dordator.officialagent.fileprovider", apkFile);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
                    startActivity(intent);
                    stopSelf();
                    PreferenceUtil.putInt(appContext, "DOWNLOADEDAPK", 0);
                    PreferenceUtil.putInt(appContext, "APKSIZE", 0);
                    // 继续执行下面的分支以刷新通知
                case 3:
                    progressNotification.contentView.setProgressBar(R.id.content_view_progress, msg.arg1, msg.arg2, false);
                    progressNotification.contentView.setTextViewText(R.id.content_view_text2, downloadPercent + "%");
                    notificationManager.notify(1, progressNotification);
                    break;
            }
        }
    };
}
