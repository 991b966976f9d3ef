/*
 * Scans a QR code and, for codes that pass decryption and a marker check, opens the matching
 * screen. onCreate checks camera permission and either starts the scanner for a result or requests
 * the permission; onRequestPermissionsResult then starts the scanner or closes the screen. When a
 * scan returns, the text after '?' is decrypted, checked for the marker substring and parsed as
 * JSON into the type, id, bid and source fields. A switch on type then acts on those fields, and
 * the screen finishes after every successful scan whether or not anything was opened.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.dordator.core.utils.CryptoUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.MessageUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ORCodeActivity extends BaseActivity {

    private static final String TAG = "ORCodeActivity";
    /**
     * These four fields are filled from the decrypted JSON and read by the type switch in the same
     * onActivityResult call.
     */
    private String source;
    private String qrType;
    private String qrId;
    private String qrBid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orcode);
        // Without camera permission the scanner does not start until the permission result arrives
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ORCodeActivity.this, new String[]{Manifest.permission.CAMERA}, AppConstants.REQUEST_CODE_CAMERA);
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            // onActivityResult does not check request code 0, so it treats any OK result as a
            // scan.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The scanner returns its decoded text in the "result" extra.
                String result = bundle.getString("result");
                MessageUtils.logInfoWithTag(TAG, "初始字符串--->" + result.toString());
                // The character class is needed because a bare ? is a regex quantifier. Example:
                // "host/path?abc" splits into "host/path" and "abc"; any text after a second ?
                // goes to split[2] and is ignored.
                String[] split = result.split("[?]");
                if (!TextUtils.isEmpty(result) && split.length > 1) {
                    MessageUtils.logInfoWithTag(TAG, "网址--->" + split[0].toString());
                    String queryStr = split[1];
                    MessageUtils.logInfoWithTag(TAG, "参数--->" + queryStr.toString());
                    // decrypted stays false if any crypto exception is thrown, and queryStr then
                    // still holds the encrypted text; a null from decrypt also counts as a
                    // failure, which keeps contains from running on null.
                    boolean decrypted = false;
                    try {
                        queryStr = CryptoUtils.decrypt(queryStr);
                        decrypted = queryStr != null;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    }
                    MessageUtils.logInfoWithTag(TAG, "解密后参数--->" + String.valueOf(queryStr));
                    // Besides decrypting, the plain text must contain "cytarex" before it is
                    // parsed as JSON.
                    if (decrypted && queryStr.contains("cytarex")) {
                        try {
                            // If parsing fails, the exception is only printed and the fields keep
                            // their earlier values when the switch reads qrType.
                            JSONObject jsonObject = new JSONObject(queryStr);
                            qrType = jsonObject.optString("type");
                            qrId = jsonObject.optString("id");
                            qrBid = jsonObject.optString("qr_bid");
                            source = jsonObject.optString("source");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only type 1 is handled; every other type goes straight to finish without
                        // opening anything.
                        switch (NumberParser.parseInt(qrType)) {
                            case 1:
                                // The code's qr_bid must equal the bid stored for the current
                                // user; TextUtils.equals also treats two nulls as equal.
                                if (TextUtils.equals(PreferUserUtils.getInstance(ORCodeActivity.this).getBid(), qrBid)) {
                                    Intent getPropert = new Intent();
                                    getPropert.setClass(ORCodeActivity.this, LookConfirmPropertyActivity.class);
                                    // The scanned id is passed on under the look_id extra.
                                    getPropert.putExtra("look_id", qrId);
                                    startActivity(getPropert);
                                } else {
                                    Toast.makeText(ORCodeActivity.this, "您无权查看", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                }
                // Finishing after a successful scan returns to the previous screen even when the
                // code was rejected or could not be read.
                finish();
            }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handleCameraPermission(requestCode, grantResults);
    }

    private void handleCameraPermission(int requestCode, int[] grantResults) {
        // Results for any other request code also close the screen.
        if (requestCode == AppConstants.REQUEST_CODE_CAMERA) {
            // an interrupted permission request delivers no results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CaptureActivity.class);
                // A granted permission starts the same scanner flow as onCreate, so the scan
                // result still arrives in onActivityResult.
                startActivityForResult(intent, 0);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
