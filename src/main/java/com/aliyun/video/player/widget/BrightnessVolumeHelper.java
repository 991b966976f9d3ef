/*
 * Reads the current window brightness and several audio stream volumes as whole percentages, and
 * writes window brightness and media volume back. Brightness lives in the Activity window's layout
 * params on a 0 to 1 scale. Reads clamp it to 0.1–1 and scale it by 100, while setBrightness takes
 * a 0–255 value and divides by 255. Each volume getter looks up the AudioManager from the context,
 * stores it in the shared static field and returns current * 100 / max for its stream.
 */
package com.aliyun.video.player.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

import com.alivc.player.VcPlayerLog;

/**
 * Description: 获取当前亮度和音量大小
 */
public class BrightnessVolumeHelper {
    //Audio管理器，用来控制音量
    private static AudioManager audioManager;

    /**
     * 获取当前窗口的亮度百分比，没有Activity时返回0
     *
     * @param context
     * @return
     */
    public static int getBrightness(Context context) {
        float brightness;
        Activity activity = (Activity) context;
        // Stays 0 when the context is null, since the cast then gives a null activity.
        int curBrightness = 0;
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            brightness = lp.screenBrightness;
            // A negative screenBrightness, which Android uses to mean the window follows the
            // system setting, falls to 0.1 here and is reported as 10.
            if (brightness > 1) {
                brightness = 1.0f;
            } else if (brightness < 0.1) {
                brightness = 0.1f;
            }
            VcPlayerLog.d("tag", "getActivityBrightness layoutParams.screenBrightness = " + brightness);
            // The cast truncates: 0.456 becomes 45, so clamped values map to 10 through 100.
            curBrightness = (int) (brightness * 100);
        }
        return curBrightness;
    }

    /**
     * 设置开发者app当前的亮度值
     *
     * @param context
     * @param brightness 亮度值 ${0~255}
     */
    public static void setBrightness(Context context, float brightness) {
        // Non-Activity contexts are ignored, since only an Activity window has brightness params
        // to change.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Maps 0–255 onto the 0–1 screenBrightness scale: 128 becomes about 0.502 and 255
            // becomes 1.
            lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
            // The params are written back with setAttributes so the window applies the new
            // brightness.
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * AudioManager.STREAM_VOICE_CALL :通话
     * String STREAM_MUSIC :音乐回放即媒体音量
     * String STREAM_RING :铃声
     * String STREAM_SYSTEM:系统
     * String STREAM_ALARM:闹铃
     *
     * @return 音量百分比
     */
    public static int getVoiceCallVolume(Context context) {
        //获取Audio管理器对象
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // Integer division truncates toward zero: 7 of 15 steps gives 700 / 15 = 46.
        return current * 100 / max;
    }


    /**
     * Same percent formula as getVoiceCallVolume, for the media stream that resetMusicVolume sets.
     */
    public static int getMusicVolume(Context context) {
        //获取Audio管理器对象
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return current * 100 / max;
    }


    /**
     * Same percent formula, for the system stream.
     */
    public static int getSystemVolume(Context context) {
        //获取Audio管理器对象
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        return current * 100 / max;
    }


    /**
     * Same percent formula, for the ringer stream.
     */
    public static int getRingVolume(Context context) {
        //获取Audio管理器对象
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        return current * 100 / max;
    }

    /**
     * Same percent formula, for the alarm stream.
     */
    public static int getAlarmVolume(Context context) {
        //获取Audio管理器对象
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        return current * 100 / max;
    }

    /**
     * Uses a local AudioManager rather than the shared static field.
     */
    public static void resetMusicVolume(Context context, int percent) {
        //获取Audio管理器对象
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets media volume to the given percent of the stream maximum with a sound. It rounds up,
        // so a percent from getMusicVolume gives back the same step: 46 of 15 gives 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent + 99) / 100, AudioManager.FLAG_PLAY_SOUND);
    }
}
