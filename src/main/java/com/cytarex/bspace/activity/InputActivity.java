/*
 * Edits one profile value in a single text field and submits it to the server. The launching
 * intent supplies the title, hint, previous content, minimum line count, maximum length and an
 * item code. showExtras must run before initListeners, so the counter for the preset content is
 * set by hand rather than by the watcher. On the right button, the text goes into the
 * ChangeInformParam field chosen by the item code and is sent to myInfoModifyAltUrl. On success
 * the screen posts a CallEvent and returns the text to the caller under CONTENT_KEY.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ChangeInformParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.EditTextEmotionFilter;
import com.dordator.core.utils.IdCardUtil;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

public class InputActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(value = R.id.count_tv)
    private TextView countView;
    @InjectView(value = R.id.et_content)
    private EditTextEmotionFilter contentView;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleView;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_tv)
    private TextView rightButton;
    /**
     * Chooses which ChangeInformParam field receives the text; it is 0 when the intent does not
     * supply it.
     */
    private int itemCode;

    /**
     * Defaults to 30 when the intent has no MAX_EMS_KEY. The same value drives both the length
     * filter and the "n/max" counter.
     */
    private int maxLength;
    public static final String TITLE_KEY = "TITLE";
    public static final String HINT_KEY = "HINT";
    /**
     * Read from the launching intent, and also used as the key for the text returned in the result
     * intent.
     */
    public static final String CONTENT_KEY = "CONTENT";
    public static final String MIN_LINE_KEY = "MINLINE";
    public static final String MAX_EMS_KEY = "MAXEMS";
    public static final String ITEM_CODE_KEY = "ITEMCODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        showExtras();
        initListeners();
    }

    private void showExtras() {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(TITLE_KEY)))
            titleView.setText(intent.getStringExtra(TITLE_KEY));
        maxLength = intent.getIntExtra(MAX_EMS_KEY, 30);
        // Replaces any filters set on the view and caps input at maxLength characters. With the
        // default of 30, pasting 40 characters keeps only the first 30.
        contentView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        contentView.setMinLines(intent.getIntExtra(MIN_LINE_KEY, 4));
        if (!TextUtils.isEmpty(intent.getStringExtra(CONTENT_KEY))) {
            contentView.setText(intent.getStringExtra(CONTENT_KEY));
            // Puts the cursor after the preset text.
            contentView.setSelection(contentView.length());
            // Set by hand because the text watcher is only attached later, in initListeners. For
            // example, "Alice" with the default limit shows "5/30".
            countView.setText(contentView.length() + "/" + maxLength);
        }
        else if (!TextUtils.isEmpty(intent.getStringExtra(HINT_KEY))) {
            contentView.setHint(intent.getStringExtra(HINT_KEY));
            countView.setText("0/" + maxLength);
        }
        itemCode = intent.getIntExtra(ITEM_CODE_KEY, 0);
    }

    private void initListeners() {
        // Both buttons route through a DebouncedClickListener wrapping this activity, which is how
        // onClick is reached.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is cleared, the hint is re-read from the intent; it is null if
                // none was passed.
                if (TextUtils.isEmpty(s.toString())) {
                    contentView.setHint(getIntent().getStringExtra(HINT_KEY));
                }
                // Recomputed after every edit, so typing a 12th character under the default limit
                // shows "12/30".
                countView.setText(contentView.length() + "/" + maxLength);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.common_right_tv:
                KeyboardUtils.hideKeyboard(this);
                saveInput(contentView.getText().toString());
                break;
        }
    }

    /**
     * Empty text only shows a toast and sends nothing. TextUtils.isEmpty treats whitespace-only
     * text as non-empty, so that text is sent.
     */
    private void saveInput(final String content) {
        ChangeInformParam param = new ChangeInformParam();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "信息不能为空", Toast.LENGTH_SHORT).show();
        }
        else {
            // the item code decides which profile field receives the input
            switch (itemCode) {
                case 1000:
                    param.truename = content;
                    break;
                case 1001:
                    param.sex = content;
                    break;
                case 1002:
                    param.qq = content;
                    break;
                case 1003:
                    param.email = content;
                    break;
                case 1004:
                    param.introduce = content;
                    break;
                case 1005:
                    // An invalid ID number shows a toast and returns before the loading indicator
                    // appears, so nothing needs dismissing.
                    if (!IdCardUtil.isValidIdCard(content)) {
                        Toast.makeText(this, R.string.id_num_pattern, Toast.LENGTH_LONG).show();
                        return;
                    }
                    param.IDnumber = content;
                    break;
            }
            // The indicator is dismissed in both the success and the error callbacks.
            showLoading(true);
            ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.myInfoModifyAltUrl, param,
                    BaseResult.class, null, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(BaseResult baseResult) {
                    dismissLoading();
                    // Only ret == 1 counts as success. Any other value keeps the screen open and
                    // shows the server message.
                    if (baseResult.getRet() == 1) {
                        EventBus.getDefault().post(new Events.CallEvent());
                        Intent intent = new Intent();
                        // content is the final parameter captured when the request was built, not
                        // the field's current text.
                        intent.putExtra(CONTENT_KEY, content);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(InputActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    Toast.makeText(InputActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                }
            });
            request.setTag((Object) ApiUrls.myInfoModifyAltUrl);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }
}
