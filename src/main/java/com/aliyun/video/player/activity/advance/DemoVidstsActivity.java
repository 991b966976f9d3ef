/*
 * Collects a video id and three credential fields and opens NoSkinActivity with "vidsts" extras,
 * passing the token under the key "securityToken". If any value is empty, it asks VidstsRequester
 * for credentials and opens the screen from the callback instead. A non-empty DemoMainActivity.vid
 * replaces the typed id, and the requesting flag allows only one request at a time.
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

public class DemoVidstsActivity extends BaseAppCompatActivity {

    private EditText vidInput;
    private EditText akIdInput;
    private EditText akSecretInput;
    private EditText scuTokenInput;
    /**
     * Kept in a field because startNoSkinPlayer runs later, from the callback, and needs the id.
     */
    private String vid;
    private boolean requesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_vidsts);
        vidInput = (EditText) findViewById(R.id.vid);
        akIdInput = (EditText) findViewById(R.id.akId);
        akSecretInput = (EditText) findViewById(R.id.akSecret);
        scuTokenInput = (EditText) findViewById(R.id.scuToken);
        akIdInput.setText(DemoMainActivity.akId);
        akSecretInput.setText(DemoMainActivity.akSecret);
        scuTokenInput.setText(DemoMainActivity.scuToken);
        findViewById(R.id.no_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        vid = vidInput.getText().toString();
        // The override happens before the empty check, so a global id meets the id requirement
        // even when the input field is empty.
        if (!TextUtils.isEmpty(DemoMainActivity.vid)) {
            vid = DemoMainActivity.vid;
        }
        String akId = akIdInput.getText().toString();
        String akSecret = akSecretInput.getText().toString();
        String scuToken = scuTokenInput.getText().toString();
        if (hasEmptyField(vid, akId, akSecret, scuToken)) {
            // Taps made while a request is pending are ignored; the success or failure callback
            // clears the flag.
            if (!requesting) {
                requesting = true;
                VidstsRequester.requestVidsts(new VidstsCallback(this));
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(this, NoSkinActivity.class);
            intent.putExtra("type", "vidsts");
            intent.putExtra("vid", vid);
            intent.putExtra("akId", akId);
            intent.putExtra("akSecret", akSecret);
            intent.putExtra("securityToken", scuToken);
            startActivity(intent);
        }
    }

    /**
     * Shows the failure and clears the flag so the button can start a new request.
     */
    private void onVidstsFailed() {
        Toast toast = Toast.makeText(getApplicationContext(), R.string.request_vidsts_fail, Toast.LENGTH_LONG);
        toast.show();
        requesting = false;
    }

    /**
     * The credentials come from the request, while the id is the one submit saved; the flag is
     * cleared after launching.
     */
    private void startNoSkinPlayer(String akId, String akSecret, String scuToken) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), NoSkinActivity.class);
        intent.putExtra("type", "vidsts");
        intent.putExtra("vid", vid);
        intent.putExtra("akId", akId);
        intent.putExtra("akSecret", akSecret);
        intent.putExtra("securityToken", scuToken);
        startActivity(intent);
        requesting = false;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this returns true as soon as any one of the
     * four is null or has length 0; for example, with ("", "a", "b", "c") the id alone makes it
     * true.
     */
    private boolean hasEmptyField(String vid, String akId, String akSecret, String scuToken) {
        return TextUtils.isEmpty(vid) || TextUtils.isEmpty(akId) || TextUtils.isEmpty(akSecret)
                || TextUtils.isEmpty(scuToken);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses a weak reference so a pending request cannot keep the activity alive; a result that
     * arrives after the activity is collected is ignored.
     */
    private static class VidstsCallback implements VidstsRequester.RequestCallback {

        private WeakReference<DemoVidstsActivity> activityRef;

        public VidstsCallback(DemoVidstsActivity activity) {
            activityRef = new WeakReference<DemoVidstsActivity>(activity);
        }

        @Override
        public void onSuccess(String accessKeyId, String accessKeySecret, String securityToken) {
            DemoVidstsActivity activity = activityRef.get();
            if (activity != null) {
                activity.startNoSkinPlayer(accessKeyId, accessKeySecret, securityToken);
            }
        }

        @Override
        public void onFailure() {
            DemoVidstsActivity activity = activityRef.get();
            if (activity != null) {
                activity.onVidstsFailed();
            }
        }
    }
}
