/*
 * Reacts to the native preview starting an mv: when the record config's music has a positive
 * duration it starts that music at once; otherwise it posts message 1 carrying the mv's music path
 * and duration to the controller's audio handler, where MvAudioHandler consumes it.
 */
package com.aliyun.preview;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.qu.preview.NativePreview;

class MvPlayListener implements NativePreview.OnMvPlayStarted {
    final RecordController controller;

    MvPlayListener(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onMvPlayStarted(String musicPath, long duration) {
        if (controller.recordConfig.getMusic().getDuration() > 0) {
            controller.startMusic();
        } else {
            Log.d("audio_player", "mv start callback play audio " + musicPath);
            Message message = controller.audioHandler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("music", musicPath);
            bundle.putLong("duration", duration);
            message.setData(bundle);
            message.sendToTarget();
        }
    }
}
