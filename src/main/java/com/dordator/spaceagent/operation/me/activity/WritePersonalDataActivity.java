/*
 * Screen that edits one text field of a profile (name, company name or self-introduction) and
 * hands the result back to the caller. The caller picks the field with the "type" extra and passes
 * the current text in the "str" extra. initData sets the title, hint and length limit from the
 * type, and the text watcher then toggles the clear icon and the limit hint on each edit.
 * Submitting returns the text under the same "str" key with RESULT_OK, and the clear icon empties
 * the field.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.widgets.EditTextEmotionFilter;

/**
 * @Desc 输入姓名、输入公司名称、自我介绍页面
 */
public class WritePersonalDataActivity extends BaseBActivity {
    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate, so any code that reads
     * them must run after that call.
     */
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_data_ed)
    EditTextEmotionFilter personalDataEd;
    @BindView(R.id.personal_data_close_img)
    ImageView personalDataCloseImg;
    @BindView(R.id.personal_data_hint_tv)
    TextView personalDataHintTv;
    @BindView(R.id.personal_data_sub_tv)
    TextView personalDataSubTv;

    /**
     * Starting text taken from the "str" extra; it is normalised to an empty string when the extra
     * is missing or empty.
     */
    private String content;
    /**
     * Character limit chosen by type (10, 20 or 50). Both the length filter and the text watcher
     * read it, so initData must set it before the user starts typing.
     */
    private int maxLength;
    private static final String TAG = "WritePersonalDataActivi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_write_personal_data);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }
        setToolbar(toolbar);
    }

    @Override
    protected void initData() {
        content = getIntent().getStringExtra("str");
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        personalDataEd.setText(content);
        // Type codes: 1 is the name, 2 is the company name and 3 is the self-introduction; 0 is
        // used when the extra is absent.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1://姓名
                setTitle("姓名", true);
                maxLength = 10;
                SpannableString ed = new SpannableString("请输入姓名");
                personalDataEd.setHint(ed);
                break;
            case 2://公司名称
                setTitle("公司名称", true);
                maxLength = 20;
                SpannableString ed2 = new SpannableString("请输入公司名称");
                personalDataEd.setHint(ed2);
                break;
            case 3://自我介绍
                setTitle("自我介绍", true);
                maxLength = 50;
                SpannableString ed3 = new SpannableString("请输入自我介绍");
                personalDataEd.setHint(ed3);
                break;
        }
        // The filter caps input at maxLength, and the hint below states the same number; for
        // example, type 2 shows a limit of 20.
        personalDataEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        personalDataHintTv.setText("提示：最多可输入" + maxLength + "字");
    }

    @Override
    protected void initListener() {
        personalDataEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon uses INVISIBLE so it keeps its layout space, whereas the hint
                // uses GONE and collapses.
                if (s.length() > 0) {
                    personalDataCloseImg.setVisibility(View.VISIBLE);
                } else {
                    personalDataCloseImg.setVisibility(View.INVISIBLE);
                }
                // Because the filter stops input at maxLength, this equality check shows the hint
                // only while the text sits exactly at the cap, for example 10 characters for a
                // name.
                if (s.length() == maxLength) {
                    personalDataHintTv.setVisibility(View.VISIBLE);
                } else {
                    personalDataHintTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.personal_data_sub_tv, R.id.personal_data_close_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_data_sub_tv:
                // Spaces are stripped only for this check, so input made only of spaces counts as
                // empty. Empty input is refused only for types 1 and 2; a self-introduction may be
                // submitted empty.
                if (TextUtils.isEmpty(personalDataEd.getText().toString().replace(" ", ""))) {
                    if (getIntent().getIntExtra("type", 0) == 1) {
                        DialogUtils.showToast(this, "姓名不能为空");
                        return;
                    } else if (getIntent().getIntExtra("type", 0) == 2) {
                        DialogUtils.showToast(this, "公司名称不能为空");
                        return;
                    }
                }
                // The unstripped text is returned, keyed "str" like the incoming extra, so the
                // caller reads both the same way.
                setResult(RESULT_OK, new Intent().putExtra("str", personalDataEd.getText().toString()));
                finish();
                break;
            case R.id.personal_data_close_img:
                // Setting empty text fires afterTextChanged, which hides the clear icon and the
                // limit hint.
                personalDataEd.setText("");
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
