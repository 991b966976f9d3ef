/*
 * Reacts to the system minute tick. When a user id is stored, it starts TimerService from a new
 * thread; otherwise it only logs and returns.
 */
package com.cytarex.bspace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.service.TimerService;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 系统每分钟广播的接收
 */
public class TimeTickReceiver extends BroadcastReceiver {
    /**
     * Runs on each minute tick, and only when PreferUserUtils.getInstance(ctx).getUid() is non-empty.
     */
    private static final String TAG = TimeTickReceiver.class.getName();
    private Context context;
    @Override
    public void onReceive(final Context ctx, Intent intent) {
        // Caches the application context from the first broadcast; later calls keep that value.
        if(context==null) context = ctx.getApplicationContext();
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_TIME_TICK)){
            // An empty or null uid counts as logged out, so the service is not started.
            if(TextUtils.isEmpty(PreferUserUtils.getInstance(ctx).getUid())){
                MessageUtils.logInfoWithTag(TAG, "未登录不打点");
                return;
            }
            MessageUtils.logInfoWithTag(TAG, "执行打点");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.setClass(ctx, TimerService.class);
                    ctx.startService(i);
                }
            }).start();


        }
    }
}
