/*
 * A configuration screen that shows the current server host, manifest meta-data values, app
 * version details and the stored user token, and lets the user change the server environment and
 * the debug flag. onCreate inflates the layout before it touches the injected view fields, fills
 * the texts in showConfigInfo and then wires listeners in bindListeners. Choices made here are
 * written straight into static fields of AppConstants and into PreferenceUtil, so they take effect
 * for the whole running process as well as being stored. Picking an environment rebuilds every
 * base URL field from the chosen host and then calls ApiUrls.initUrls.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;

public class ConfigInfoActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.test_spinner)
    private TextView environmentText;
    @InjectView(value = R.id.tog_switch)
    private MultiSlideSwitch debugSwitch;
    @InjectView(value = R.id.getui_tog_on_bind)
    private Button getuiBindButton;
    @InjectView(value = R.id.getui_tog_channel_id)
    private WebView webView;
    @InjectView(value = R.id.tog_database)
    private TextView databaseVersionText;
    @InjectView(value = R.id.tog_versionCode)
    private TextView versionCodeText;
    @InjectView(value = R.id.tog_versionName)
    private TextView versionNameText;
    @InjectView(value = R.id.umeng_code)
    private TextView umengCodeText;
    @InjectView(value = R.id.channel_code)
    private TextView channelCodeText;
    @InjectView(value = R.id.use_token)
    private TextView tokenText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        showConfigInfo();
        bindListeners();
    }

    private void showConfigInfo() {

        // Shows the same AppConstants.serverHost value that the environment menu writes back when
        // an item is picked.
        environmentText.setText(AppConstants.serverHost);

        // Appending "" turns a null meta-data result into the text "null" instead of passing null
        // on; the version and channel lines below do the same.
        ViewUtil.setHighlightText(this, umengCodeText, "友盟key: ", AppUtils.getMetaDataString(getApplicationContext(), "UMENG_APPKEY") + "",
                "", R.dimen.small_text_size, R.color.btn_color);
        // The database version is a fixed literal here, not a value read from any database.
        ViewUtil.setHighlightText(this, databaseVersionText, "数据库版本号: ", "38", "", R.dimen.small_text_size, R.color.btn_color);
        ViewUtil.setHighlightText(this, versionCodeText, "versionCode: ", KeyboardUtils.getVersionCode(this) + "", "", R.dimen.small_text_size, R.color.btn_color);
        ViewUtil.setHighlightText(this, versionNameText, "versionName: ", KeyboardUtils.getVersionName(this) + "", "", R.dimen.small_text_size, R.color.btn_color);
        ViewUtil.setHighlightText(this, channelCodeText, "渠道号: ", AppUtils.getMetaDataString(getApplicationContext(), "UMENG_CHANNEL") + "", "", R.dimen.small_text_size, R.color.btn_color);

        String token = PreferUserUtils.getInstance(getApplicationContext()).getToken();
        // A null or empty token is shown as "0", so the line never appears blank.
        if (TextUtils.isEmpty(token)) token = "0";
        ViewUtil.setHighlightText(this, tokenText, "当前用户token: ", token + "", "", R.dimen.small_text_size, R.color.btn_color);

        // Switch position 1 means debug on and position 2 means debug off, the same numbering that
        // the listener in bindListeners decodes.
        if (AppConstants.debugMode) {
            debugSwitch.setDefaultChkNumber(1);
            debugSwitch.configure(2,83,220,"是","","否");

        } else {
            debugSwitch.setDefaultChkNumber(2);
            debugSwitch.configure(2,83,220,"是","","否");

        }
    }

    private void bindListeners() {
        // Clicks on these three views reach onClick only through DebouncedClickListener wrappers
        // around this activity.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        environmentText.setOnClickListener(new DebouncedClickListener(this));
        getuiBindButton.setOnClickListener(new DebouncedClickListener(this));
        debugSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int mNums) {
                // Each known position updates both the static AppConstants.debugMode flag and the
                // "DEBUG" preference, so the running process and the stored value agree; any other
                // position changes nothing.
                switch (mNums) {
                    case 1:
                        AppConstants.debugMode = true;
                        PreferenceUtil.putBoolean(ConfigInfoActivity.this, "DEBUG", true);
                        break;

                    case 2:
                        AppConstants.debugMode = false;
                        PreferenceUtil.putBoolean(ConfigInfoActivity.this, "DEBUG", false);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, whichever view was tapped.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.test_spinner:
                // The menu items come from the R.array.environment resource, and each item is
                // later used as a host prefix.
                final String[] items = getResources().getStringArray(R.array.environment);
                showEnvironmentMenu("发布环境选择", environmentText, items);
                break;
            case R.id.getui_tog_on_bind:
                // Loads the stored "gt_cid" preference into the WebView as HTML with a null base
                // URL, or the fixed entity-encoded default when no value is stored.
                webView.loadDataWithBaseURL(null, PreferenceUtil.getString(this, "gt_cid", "&#x5C1A;&#x672A;&#x83B7;&#x53D6;"), "text/html", "UTF-8", null);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a menu of items and, on a pick, sets the target text, rebuilds the static URL fields
     * from that item and stores it.
     */
    public void showEnvironmentMenu(String title, final TextView target, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int position) {
                target.setText(items[position]);
                AppConstants.serverHost = items[position];
                AppConstants.apiBaseUrl = "http://" + AppConstants.serverHost
                        + ".api-service.example/kjjbusiness/index.php";
                AppConstants.contactsUploadUrl = "http://" + AppConstants.serverHost
                        + ".api-service.example/kjjbusiness/index.php/Contacts/uploadsImg/";

                AppConstants.crmBaseUrl = "http://" + AppConstants.serverHost
                        + ".api-service.example/kjjbusinesscrm/index.php";
                AppConstants.crmUploadUrl = "http://" + AppConstants.serverHost
                        + ".api-service.example/kjjbusinesscrm/index.php/Uppic/index/";
                AppConstants.userFaceUploadUrl = "http://" + AppConstants.serverHost
                        + ".api-service.example/kjjapp/index.php/Upuserface/index/";

                // ApiUrls.initUrls is called only after every base URL field has been reassigned.
                ApiUrls.initUrls();

                // The chosen host is stored as is under the "httpScheme" key.
                PreferenceUtil.putString(ConfigInfoActivity.this, "httpScheme", AppConstants.serverHost);
            }

            // Dismissing the menu without a pick changes nothing.
            @Override
            public void onDismiss(ShowToUpMenu menu, boolean toggledState) {

            }
        }).show();
    }
}
