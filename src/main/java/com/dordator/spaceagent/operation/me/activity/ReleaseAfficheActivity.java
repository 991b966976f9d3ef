/*
 * Posts a plain-text notice for the currently selected city and reports success back to the
 * caller. It reuses the feedback layout: initView changes the content box's hint and hides the
 * mobile field, and initListener routes the submit button to submit(). The asynchronous reply
 * either sets RESULT_OK and closes the screen or shows the server's message.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.api.news.AnnouncementRequests;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;

/**
 * 发布公告 (from the notices screen, which reloads on RESULT_OK): a notice to the brokers of the
 * chosen city, sent to index/Announcement/setContent.
 */
public class ReleaseAfficheActivity extends BaseBActivity {

    Toolbar toolbar;
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the feedback screen, so the ids below are the feedback ones.
        // The mobile field must stay hidden because nothing here reads it.
        setContentView(R.layout.sa_activity_opinion);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.sa_toolbar);
        etContent = (EditText) findViewById(R.id.et_opinion_content);
        etContent.setHint("请输入公告内容");
        findViewById(R.id.et_opinion_mobile).setVisibility(View.GONE);
        setToolbar(toolbar);
        setTitle("发布公告", true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_opinion_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            DialogUtils.showToast(this, "请输入公告内容");
            return;
        }
        // The city is read from CityPrefs at the moment of submitting, so the city selected when
        // the user taps decides where the notice goes. The empty string after the content passes
        // nothing in that slot.
        AnnouncementRequests.submitAnnouncement(getUniqueId(), UserInfoUtils.getUserId(),
                String.valueOf(CityPrefs.getSelectedCityId()), content, "", new ApiSubscriber<BaseData>() {
                    @Override
                    public void postStickyData(BaseData data) {
                        super.postStickyData(data);
                        // RESULT_OK is set only on success, and that result is what makes the
                        // calling notices list reload. A back press, or a failure with a code
                        // other than -1, returns without it.
                        if (data.isSuccess()) {
                            setResult(RESULT_OK);
                            finish();
                        } else if (data.getCode() == -1) {
                            DialogUtils.showToast(ReleaseAfficheActivity.this, data.getMessage());
                        }
                    }
                });
    }
}
