/*
 * Collects a video id and three credential fields, then opens SkinActivity or FixedSkinActivity,
 * depending on the tapped button, and passes them as "vidsts" extras. If any value is empty, it
 * asks VidstsRequester for credentials instead and opens the screen from the callback using the
 * returned values. A non-empty DemoMainActivity.vid always replaces the typed id. The requesting
 * flag allows only one request at a time and is cleared on success or failure.
 */
package com.aliyun.video.player.activity.advance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.aliyun.video.player.DemoMainActivity;
import com.aliyun.video.player.R;
import com.aliyun.video.player.utils.BaseAppCompatActivity;
import com.aliyun.video.player.utils.VidstsRequester;

import java.lang.ref.WeakReference;

public class DemoUiPlayerActivity extends BaseAppCompatActivity {

    private EditText vidInput;
    private EditText akIdInput;
    private EditText akSecretInput;
    private EditText scuTokenInput;
    /**
     * Stored in a field because startPlayerWithToken needs the id after the asynchronous request
     * returns.
     */
    private String vid;
    private boolean requesting = false;
    /**
     * Stores the button choice so the callback path opens the matching screen.
     */
    private boolean fixedSkin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_ui_player);
        vidInput = (EditText) findViewById(R.id.vid);
        akIdInput = (EditText) findViewById(R.id.akId);
        akSecretInput = (EditText) findViewById(R.id.akSecret);
        scuTokenInput = (EditText) findViewById(R.id.scuToken);
        akIdInput.setText(DemoMainActivity.akId);
        akSecretInput.setText(DemoMainActivity.akSecret);
        scuTokenInput.setText(DemoMainActivity.scuToken);
        findViewById(R.id.with_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayer(false);
            }
        });
        findViewById(R.id.fix_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayer(true);
            }
        });
    }

    private void startPlayer(boolean fixSkin) {
        // This is recorded before the request check, so taps made while a request is pending still
        // update the choice; the last tap decides the screen that opens.
        fixedSkin = fixSkin;
        vid = vidInput.getText().toString();
        String akId = akIdInput.getText().toString();
        String akSecret = akSecretInput.getText().toString();
        String scuToken = scuTokenInput.getText().toString();
        if (!TextUtils.isEmpty(DemoMainActivity.vid)) {
            vid = DemoMainActivity.vid;
        }
        // If any one of the four values is empty, the request is made. For example, if the id and
        // key fields are filled but the token is empty, a request is made and its three returned
        // values replace the typed credentials, while the id is kept.
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(akId) || TextUtils.isEmpty(akSecret) || TextUtils.isEmpty(scuToken)) {
            // Taps made while a request is pending start no second request.
            if (!requesting) {
                requesting = true;
                VidstsRequester.requestVidsts(new PlayerCallback(this));
            }
        } else {
            Intent intent = new Intent();
            if (!fixSkin) {
                intent.setClass(this, SkinActivity.class);
            } else {
                intent.setClass(this, FixedSkinActivity.class);
            }

            intent.putExtra("type", "vidsts");
            intent.putExtra("vid", vid);
            intent.putExtra("akId", akId);
            intent.putExtra("akSecret", akSecret);
            intent.putExtra("scuToken", scuToken);
            startActivity(intent);
        }
    }

    /**
     * Clearing the flag lets the next tap try the request again.
     */
    private void onVidstsFailed() {
        Toast toast = Toast.makeText(getApplicationContext(), R.string.request_vidsts_fail, Toast.LENGTH_LONG);
        toast.show();
        requesting = false;
    }

    /**
     * Uses the vid field saved by startPlayer, not the current input, together with the
     * credentials returned by the request.
     */
    private void startPlayerWithToken(String akId, String akSecret, String scuToken) {
        Intent intent = new Intent();
        if (!fixedSkin) {
            intent.setClass(this, SkinActivity.class);
        } else {
            intent.setClass(this, FixedSkinActivity.class);
        }
        intent.putExtra("type", "vidsts");
        intent.putExtra("vid", vid);
        intent.putExtra("akId", akId);
        intent.putExtra("akSecret", akSecret);
        intent.putExtra("scuToken", scuToken);
        startActivity(intent);
        // The flag is cleared only after launching, so taps before the response cannot start a
        // duplicate request.
        requesting = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the activity through a weak reference so a pending request does not keep a destroyed
     * activity alive; if the activity is gone, the result is dropped.
     */
    private static class PlayerCallback implements VidstsRequester.RequestCallback {

        private WeakReference<DemoUiPlayerActivity> activityRef;

        public PlayerCallback(DemoUiPlayerActivity activity) {
            activityRef = new WeakReference<DemoUiPlayerActivity>(activity);
        }

        @Override
        public void onSuccess(String accessKeyId, String accessKeySecret, String securityToken) {
            DemoUiPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.startPlayerWithToken(accessKeyId, accessKeySecret, securityToken);
            }
        }

        @Override
        public void onFailure() {
            DemoUiPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onVidstsFailed();
            }
        }
    }
}
