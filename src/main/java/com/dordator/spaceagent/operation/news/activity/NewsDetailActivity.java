/*
 * Shows one message's detail and lets the user call the service line once a permission check
 * passes. When the screen starts, the id from the launching intent is sent to
 * MineApi2.getMessageDetail, and the reply fills the title, time and content views. A tap on the
 * call button goes to callPhone(), which builds a join point, wraps showServiceTel in a
 * CallPhoneInvoker closure and hands both, with the cached @Permission annotation, to
 * PermissionAspect.aroundPermission. The static join point is built once in the class initializer
 * and is shared by every instance.
 */
package com.dordator.spaceagent.operation.news.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.housing.common.aspect.PermissionAspect;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.MyMessageDetailInfo;
import com.dordator.spaceagent.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewsDetailActivity extends BaseBActivity {
    private final static String TAG = "NewsDetailActivity";
    /**
     * Static join point for callPhone(), built once in the static initializer and shared by every
     * instance.
     */
    private static JoinPoint.StaticPart callPhoneJoinPoint = null;
    /**
     * Permission annotation of callPhone(), looked up by reflection on the first call and then cached
     * here.
     */
    private static Annotation callPhonePermission;
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;

    @BindView(R.id.news_detail_context_tv)
    TextView newsDetailContextTv;
    @BindView(R.id.news_detail_constannts_layout)
    LinearLayout newsDetailConstanntsLayout;
    @BindView(R.id.news_detail_title_tv)
    TextView newsDetailTitleTv;
    @BindView(R.id.news_detail_time_tv)
    TextView newsDetailTimeTv;
    private String newsId;

    static {
        initJoinPoints();
    }

    // 为 callPhone() 创建切面所需的连接点信息
    private static void initJoinPoints() {
        // The join point describes callPhone() as a public void method with no parameters; this must match
        // callPhone(), or the aspect gets the wrong signature.
        Factory factory = new Factory("NewsDetailActivity.java", NewsDetailActivity.class);
        callPhoneJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callPhone", "com.dordator.spaceagent.operation.news.activity.NewsDetailActivity", "", "", "", "void"),
                142);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_news_detail);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is ended by the matching call in onPause, with the same
        // page string.
        MobclickAgent.onPageStart("605");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("605");
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }
        setToolbar(toolbar);
        setTitle("消息详情", true);
        // loadDetail sends this id to the server. The list fragment sets it from the message's
        // getId(); if the extra is missing, newsId stays null.
        newsId = getIntent().getStringExtra("id");
    }


    @Override
    protected void initData() {
        loadDetail();
    }


    private void loadDetail() {
        MineApi2.getMessageDetail(getUniqueId(), newsId, new ApiSubscriber<BaseData<MyMessageDetailInfo>>() {
            @Override
            public void postStickyData(BaseData<MyMessageDetailInfo> response) {
                super.postStickyData(response);

                // A failed response with code -1 shows the server's message as a toast, and any
                // other failure code is ignored. The body is shown only on success.
                if (response.isSuccess()) {
                    newsDetailContextTv.setVisibility(View.VISIBLE);
                    newsDetailTitleTv.setText(response.getData().getTitle());
                    newsDetailTimeTv.setText(response.getData().getCreateTime());
                    newsDetailContextTv.setText(response.getData().getContent());
                    // Title and time are centred only after a successful load.
                    newsDetailTitleTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    newsDetailTimeTv.setGravity(Gravity.CENTER_HORIZONTAL);

                } else if (response.getCode() == -1) {
                    DialogUtils.showToast(context, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Transport errors always show the generic network-error string, whatever the
                // cause.
                DialogUtils.showToastFromRes(context, R.string.sa_net_error);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_call_phone)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_call_phone) {
            // Permission handling happens inside callPhone(), so this click does not check
            // CALL_PHONE itself.
            callPhone();
        }
    }

    /**
     * Reached through CallPhoneInvoker.run, which takes the activity from state[0]. It opens a
     * confirm dialog that uses the service-tel string resources.
     */
    static final void showServiceTel(NewsDetailActivity activity, JoinPoint joinPoint) {
        DialogUtils.createCallConfirmDialog(activity.context, R.string.sa_service_show_tel, R.string.sa_service_tel);
    }

    // 拨打客服电话:由 PermissionAspect 检查 CALL_PHONE 权限后执行 showServiceTel
    @Permission(permissions = Manifest.permission.CALL_PHONE, rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    public void callPhone() {
        try {
            // callPhone() is woven by hand: it builds the join point, wraps showServiceTel in a closure
            // and lets PermissionAspect decide whether to proceed.
            JoinPoint joinPoint = Factory.makeJP(callPhoneJoinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The returned ProceedingJoinPoint carries the closure, so when the aspect proceeds,
            // CallPhoneInvoker.run is called and that calls showServiceTel with this activity.
            ProceedingJoinPoint proceedingJoinPoint = new CallPhoneInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NewsDetailActivity.callPhonePermission;
            if (annotation == null) {
                // callPhone() must stay public, take no parameters and keep its @Permission, or this
                // lookup fails or returns null.
                annotation = NewsDetailActivity.class.getDeclaredMethod("callPhone")
                        .getAnnotation(Permission.class);
                NewsDetailActivity.callPhonePermission = annotation;
            }
            // The aspect gets the annotation's permissions, rationale and denied texts. The dialog
            // is reached only through proceedingJoinPoint.
            aspect.aroundPermission(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, including a checked NoSuchMethodException from the lookup, is
            // rethrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at run time, so it never fails. The checked exception leaves without
     * being declared, and the RuntimeException return type lets callers write "throw
     * sneakyThrow(...)" even though the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
