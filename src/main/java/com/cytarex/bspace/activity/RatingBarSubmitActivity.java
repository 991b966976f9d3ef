/*
 * Collects three star ratings and a written comment for the id passed as the "wyid" extra, and
 * posts them to the comment endpoint. Clicking submit runs validateInput first, and submitRating
 * builds the request only when that passes. The success listener sets RESULT_OK and closes the
 * screen so the caller can react. Requests carry TAG so that onDestroy can cancel any that are
 * still pending.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.RatingSubmitParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;

public class RatingBarSubmitActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RatingBarSubmitActivity";

    @InjectView(R.id.office_environment_ratingBar)
    private RatingBar officeEnvironmentRatingBar;
    @InjectView(R.id.premeter_ratingBar)
    private RatingBar premeterRatingBar;
    @InjectView(R.id.property_server_ratingBar)
    private RatingBar propertyServerRatingBar;
    @InjectView(R.id.write_rating_text)
    private EditTextEmotionFilter writeRatingText;
    @InjectView(R.id.submit_rating_button)
    private Button submitButton;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_iv)
    private ImageView rightImage;

    private int wyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratingbar_submit);
        Intent intent = getIntent();
        // A missing extra falls back to 0, which is then sent as-is in the request.
        wyId = intent.getIntExtra("wyid", 0);
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 提交评分
     */
    public void submitRating() {
        RatingSubmitParam param = new RatingSubmitParam();
        param.setWyid(wyId);
        // RatingBar ratings are floats, and Math.round turns them into whole numbers for the
        // request: 3.5 becomes 4 and 2.4 becomes 2.
        param.setBghj(Math.round(officeEnvironmentRatingBar.getRating()));
        param.setWyfw(Math.round(propertyServerRatingBar.getRating()));
        param.setZbpt(Math.round(premeterRatingBar.getRating()));
        // The text is sent untrimmed, while validateInput measured the trimmed text.
        param.setContent(writeRatingText.getText().toString());
        ApiRequest request = new ApiRequest<>(ApiUrls.pjCommentAddUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
                setResult(Activity.RESULT_OK);
                Toast.makeText(RatingBarSubmitActivity.this, result.getMsg()
                        , Toast.LENGTH_SHORT).show();
                RatingBarSubmitActivity.this.finish();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the screen stays open and submit can be pressed
                // again.
                Log.e(TAG, error.getMessage(), error);
            }

        });
        // This tag must match the one cancelAll uses in onDestroy.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a single toast. The order
     * is the stored login uid, then the environment, premeter and property-service ratings, then
     * the comment. It returns true only when every check passes.
     */
    private boolean validateInput() {
        boolean isValid = false;
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(RatingBarSubmitActivity.this)
                .getUid())) {
            Toast.makeText(RatingBarSubmitActivity.this, R.string.login_admin_limit
                    , Toast.LENGTH_SHORT).show();
        } else if (0 == officeEnvironmentRatingBar.getRating()) {
            Toast.makeText(RatingBarSubmitActivity.this, R.string.rating_limit_enviroment_dialog
                    , Toast.LENGTH_SHORT).show();
        } else if (0 == premeterRatingBar.getRating()) {
            Toast.makeText(RatingBarSubmitActivity.this, R.string.rating_limit_premeter_dialog
                    , Toast.LENGTH_SHORT).show();
        } else if (0 == propertyServerRatingBar.getRating()) {
            Toast.makeText(RatingBarSubmitActivity.this, R.string.rating_limit_property_dialog
                    , Toast.LENGTH_SHORT).show();
        } else {
            String inputText = writeRatingText.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            } else if (inputText.length() < 8) {
                Toast.makeText(RatingBarSubmitActivity.this, R.string.rating_limit_dialog
                        , Toast.LENGTH_SHORT).show();
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the view is checked.
        KeyboardUtils.hideKeyboard(this);
        if (v == backButton) {
            finish();
        } else if (v == submitButton) {
            if (validateInput()) {
                submitRating();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running requests tagged TAG, so their listeners are not delivered
        // after the activity is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
