/*
 * Handles message 1 posted when an mv starts: stops the audio player, picks the music path, plays
 * it if the file exists and clears the pending flag.
 */
package com.aliyun.preview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.struct.effect.EffectBean;

import java.io.File;

class MvAudioHandler implements Handler.Callback {
    final RecordController controller;

    MvAudioHandler(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            controller.audioPlayer.stop();
            Bundle data = message.getData();
            String path = data.getString("music");
            // The posted duration is divided by 1000 before storage, e.g. 15000000 becomes 15000.
            long duration = data.getLong("duration") / 1000L;
            // Without mv music the user's chosen music path is used and musicBean is left as is;
            // with it, musicBean is replaced by the mv track starting at time 0.
            if (!controller.useMvMusic) {
                path = controller.musicBean.getPath();
            } else {
                controller.musicBean = new EffectBean();
                controller.musicBean.setPath(path);
                controller.musicBean.setStartTime(0L);
                controller.musicBean.setDuration(duration);
            }
            if (TextUtils.isEmpty(path)) {
                Log.e("audio_player", "mv music or music path null");
            } else if (new File(path).exists()) {
                controller.playMusic();
            } else {
                Log.e("audio_player", "mv music or music file not exits");
            }
            // Cleared whether or not playback started.
            controller.mvMusicPending = false;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
