/*
 * Runs a feedback form: the user picks a feedback type in a CommonShowToUp picker, types text, and
 * submits it to the server. onActivityCreated loads the type list and icons, binds listeners, and
 * may preset a locked type from the arguments. afterTextChanged keeps the trimmed text in content
 * and toggles the submit button. onClick either opens the picker, whose typeListener writes the
 * label and type code onto typeSpinner, or calls submitFeedback. The type code lives in
 * typeSpinner's tag, which submitFeedback reads as fdtype; requests are tagged TAG so onDestroy
 * can cancel them.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.HelpFeedbackSuccessActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PutFeedBackParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.EditTextEmotionFilter;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CommonShowToUp;

/**
 * 反馈
 */
public class PutFeedbackFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    /**
     * Volley tag put on every request this fragment sends, so onDestroy can cancel all of them at
     * once with cancelAll.
     */
    private static final String TAG = "PutFeedbackFragment";

    @InjectView(value = R.id.type_spinner)
    private TextView typeSpinner;
    @InjectView(value = R.id.content_et)
    private EditTextEmotionFilter contentEt;
    @InjectView(value = R.id.content_num)
    private TextView contentNum;
    @InjectView(value = R.id.submit_btn)
    private Button submitBtn;


    /**
     * Trimmed text of contentEt, rewritten on every edit; it is what submitFeedback sends.
     */
    private String content = "";
    /**
     * Stays empty unless the arguments carry a preset report type, in which case it takes the
     * "cid" extra.
     */
    private String cid = "";
    /**
     * Right-hand icons for typeSpinner: openIcon while the picker is showing, downIcon after it is
     * dismissed.
     */
    private Drawable downIcon, openIcon;
    private String selectTypeHint;
    private String[] feedbackTypes;

    /**
     * Use this factory method to create a new instance of this
     * fragment using the provided parameters.
     *
     * @return A new instance of fragment PutFeedbackFragment.
     */
    public static Fragment newInstance(Bundle extras) {
        PutFeedbackFragment fragment = new PutFeedbackFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragmet_put_feedback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An item's position in this array becomes the type code position + 1, so code "0" is free
        // to mean no type chosen.
        feedbackTypes = getResources().getStringArray(R.array.feedback);
        selectTypeHint = getString(R.string.select_feedback_type);
        downIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.form_icon_down);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here or the
        // icon would draw with empty bounds.
        downIcon.setBounds(0, 0, downIcon.getMinimumWidth(), downIcon.getMinimumHeight());
        openIcon = ContextCompat.getDrawable(getActivity(), R.mipmap.form_icon_open);
        openIcon.setBounds(0, 0, openIcon.getMinimumWidth(), openIcon.getMinimumHeight());
        bindListeners();
        // Submit starts greyed and unclickable; only afterTextChanged enables it, once the text is
        // not empty.
        submitBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_light));
        submitBtn.setClickable(false);

        Bundle extras = getArguments();
        if (extras != null) {
            // A report_type of 3, or a missing one, means no preset: the hint is shown with tag
            // "0". Any other value, e.g. 1, shows feedbackTypes[1], sets tag 2 and makes the type
            // unchangeable.
            int reType = extras.getInt("report_type", 3);
            if (reType == 3) {
                typeSpinner.setText(selectTypeHint);
                typeSpinner.setTag("0");
            } else {
                cid = extras.getString("cid");
                typeSpinner.setText(feedbackTypes[reType]);
                typeSpinner.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_light));
                // This tag is an Integer while the other paths store a String; submitFeedback
                // calls toString, so both give the same text, e.g. "2".
                typeSpinner.setTag(reType + 1);
                typeSpinner.setClickable(false);
            }
        }
    }

    private void bindListeners() {
        contentEt.addTextChangedListener(this);
        typeSpinner.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means whitespace-only input counts as empty and keeps submit disabled; the
        // counter shows the trimmed length.
        content = s.toString().trim();
        contentNum.setText(content.length() + "");
        if (TextUtils.isEmpty(content)) {
            submitBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_light));
            submitBtn.setClickable(false);
        } else {
            submitBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            submitBtn.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submitFeedback();
                break;
            case R.id.type_spinner:
                // The current label is passed so the picker can mark it; while the hint is shown
                // an empty string is passed instead, so nothing is marked.
                String select = selectTypeHint.equals(typeSpinner.getText().toString())
                        ? "" : typeSpinner.getText().toString();
                // Shows the open icon while the picker is up; typeListener.onDismiss puts the down
                // icon back.
                typeSpinner.setCompoundDrawables(null, null, openIcon, null);
                CommonShowToUp.create(getActivity(), getFragmentManager())
                        .setTitle("请选择反馈类型")
                        .setItems(feedbackTypes, select)
                        .setCallback(typeListener)
                        .show();
                break;
        }
    }


    /**
     * Receives the picker's result and keeps typeSpinner's text and tag in step, so submitFeedback
     * can read the code from the tag alone.
     */
    private CommonShowToUp.Callback2 typeListener = new CommonShowToUp.Callback2() {
        @Override
        public void onItemSelected(int position) {
            String choice = feedbackTypes[position];
            // This entry resets to the hint with code "0". Any other entry stores position + 1,
            // e.g. position 0 gives tag "1".
            if ("暂不选择".equals(choice)) {
                typeSpinner.setText(selectTypeHint);
                typeSpinner.setTag("0");
            } else {
                typeSpinner.setText(choice);
                typeSpinner.setTag((position + 1) + "");
            }

        }

        @Override
        public void onDismiss(CommonShowToUp common, boolean clickTitle) {
            typeSpinner.setCompoundDrawables(null, null, downIcon, null);
        }
    };

    private void submitFeedback() {
        PutFeedBackParam param = new PutFeedBackParam();
        param.cityid = SessionPositionInfo.getInstance().getCityid();
        // "0" here means the user chose no type.
        param.fdtype = typeSpinner.getTag().toString();
        param.cid = cid;
        param.coneten = content;
        param.devicetype = KeyboardUtils.getDeviceType();
        param.version = KeyboardUtils.getSystemVersion();
        param.appversion = KeyboardUtils.getVersionName(getActivity());

        // The loading indicator stays up until one of the two listeners below dismisses it.
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.feedContentSetAltUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        // Only ret 1 counts as success: a PageEvent is posted, the success screen
                        // is opened and the host activity finishes. Any other ret just hides the
                        // loading indicator and leaves the form as it was.
                        if (response.getRet() == 1) {
                            EventBus.getDefault().post(new Events.PageEvent());
                            startActivity(new Intent(getActivity(), HelpFeedbackSuccessActivity.class));
                            getActivity().finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // On a network error a snackbar is anchored to typeSpinner, and the typed text
                // stays so the user can resubmit.
                MessageUtils.showErrorSnackbar(typeSpinner, getResources().getString(R.string.net_error_msg));
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

}
