/*
 * Gives every screen a shared base. onCreate keeps a savedArguments bundle, taken from restored
 * state first and intent extras otherwise, which onSaveInstanceState writes back. It also
 * registers three event types, which the onEvent overloads handle and onDestroy unregisters. Every
 * setContentView goes through view injection, and loading dialogs share one DialogParams. Calls go
 * through callPhone, which stores the number, asks for permission if needed and finishes in
 * onRequestPermissionsResult. Two helpers show dialogs at 85% of screen width, one of which posts
 * an SMS request to the Volley queue, and touch dispatch hides the keyboard on presses outside the
 * focused EditText.
 */
package com.cytarex.bspace.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dordator.core.base.Identifiable;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.PaymentSubmitActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SendSMSParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.ViewInjector;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PermissionsUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.dialog.LoadingDialogs;
import com.cytarex.bspace.util.dialog.model.DialogParams;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.RotateLoading;

/**
 * Identity for Identifiable comes from getUniqueId at the end of the class, and subclasses inherit
 * the event handlers. A subclass that overrides onCreate or onDestroy must call super to keep
 * event registration balanced.
 */
public class BaseActivity extends AppCompatActivity implements Identifiable {

    private static final String TAG = "BaseActivity";
    protected Context context;
    /**
     * Held between callPhone and doCall so the number survives the permission prompt and can be
     * dialled from onRequestPermissionsResult.
     */
    private String phoneNumber;

    private TextView phoneTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = BaseActivity.this;

        // Restored state wins over intent extras, so after recreation the extras are not read
        // again. This works only because onSaveInstanceState copies savedArguments into the
        // outgoing bundle.
        savedArguments = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (savedArguments == null) {
            savedArguments = new Bundle();
        }

        // Each type registered here must be unregistered in onDestroy; the matching handlers are
        // the three onEvent overloads below.
        EventBus.getDefault().register(BaseActivity.this, Events.PositionEvent.class, new Class[0]);
        EventBus.getDefault().register(BaseActivity.this, Events.ChoiceEvent.class, new Class[0]);
        EventBus.getDefault().register(BaseActivity.this, Events.LocationEvent.class, new Class[0]);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every plain layout call injects views; subclasses that must skip injection call
        // setContentViewInjected with false.
        setContentViewInjected(layoutResID, true);
    }

    /**
     * Sets the layout and, when inject is true, injects its views.
     */
    public void setContentViewInjected(int layoutResID, boolean inject) {
        super.setContentView(layoutResID);
        if (inject) {
            ViewInjector.inject(getApplicationContext(), BaseActivity.this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (savedArguments != null) {
            // Copies every saved argument before the framework adds its own state, so onCreate
            // gets the same keys back from savedInstanceState.
            outState.putAll(savedArguments);
        }
        super.onSaveInstanceState(outState);
    }

    protected Bundle savedArguments;

    /**
     * One params object is shared by all loading dialogs of this activity; showLoadingWithMessage
     * sets its message for a single dialog only.
     */
    private DialogParams dialogParams = new DialogParams();

    public void showLoading(boolean cancelable) {
        dismissLoading();
        LoadingDialogs.create(BaseActivity.this, dialogParams).setCancelable(cancelable).show();
    }

    public void showLoadingWithMessage(boolean cancelable, String msg) {
        dismissLoading();
        dialogParams.setMessage(msg);
        LoadingDialogs.create(BaseActivity.this, dialogParams).setCancelable(cancelable).show();
        // Clears the message again so a later showLoading without text does not reuse this one.
        dialogParams.setMessage((String) null);
    }

    private ProgressDialog progressDialog = null;
    private RotateLoading loadingView;

    public void dismissLoading() {
        LoadingDialogs.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Glide.get(BaseActivity.this).clearMemory();

        EventBus.getDefault().unregister(BaseActivity.this, new Class[]{Events.PositionEvent.class});//反注册事件
        EventBus.getDefault().unregister(BaseActivity.this, new Class[]{Events.ChoiceEvent.class});
        EventBus.getDefault().unregister(BaseActivity.this, new Class[]{Events.LocationEvent.class});
    }

    /**
     * 切换tab事件
     */
    public void onEvent(Events.PositionEvent event) {
        // Only events with the flag set act. Every other open BaseActivity finishes while
        // MainActivity switches to the given tab, so one event can close the screens above
        // MainActivity and select a tab there.
        if (event.isFlag()) {
            if (!(this instanceof MainActivity)) {
                finish();
            } else {
                ((MainActivity) this).checkTab(event.getPosition());
            }
        }
    }

    /**
     * 关闭界面事件
     */
    public void onEvent(Events.ChoiceEvent event) {
        // The value is matched against the runtime class's full name. With the flag set, only that
        // activity finishes; with it cleared, every other activity finishes. For example, a value
        // naming MainActivity with flag false leaves only MainActivity open.
        if (event.isFlag()) {
            if (getClass().getName().equals(event.getValue())) {
                finish();
            }
        } else {
            if (!getClass().getName().equals(event.getValue())) {
                finish();
            }
        }
    }

    /**
     * 定位事件
     */
    public void onEvent(Events.LocationEvent event) {
        // Any location event closes the current loading dialog, whatever showed it.
        dismissLoading();
    }

    /**
     * 公用拨打电话方法
     */
    public boolean callPhone(String phone) {
        // Stored before the permission check so doCall can still read it after an asynchronous
        // grant; below Android M the permission is granted at install time and the call goes
        // straight ahead.
        phoneNumber = phone;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // ask permissions here using below code
                PermissionsUtils.requestCallPhonePermission(((Activity) context));
            } else {
                doCall();
            }
        } else {
            doCall();
        }
        return true;
    }

    private void doCall() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
            // Checked again because doCall is also reached from the permission callback and from
            // the pre-M branch.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the call-phone request is handled here. A zero result equals
        // PackageManager.PERMISSION_GRANTED, and an empty results array from an interrupted
        // request shows the denial toast.
        if (requestCode == AppConstants.callPhoneRequestCode) {//call phone
            if (grantResults.length > 0 && grantResults[0] == 0) {
                doCall();
            } else {
                Toast.makeText(BaseActivity.this, "拒绝访问", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Other request codes go to the superclass so fragments and other handlers still
            // receive their results.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 充值点
     */
    public void showRechargeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_recharge_coin, null);
        TextView dismissTv = (TextView) view.findViewById(R.id.to_dismiss_tv);
        TextView buyTv = (TextView) view.findViewById(R.id.to_buy_tv);
        final Dialog d = new Dialog(this, R.style.MyDialog);
        dismissTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        }));
        buyTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is closed before the payment screen starts, so returning from that
                // screen does not show it again.
                d.dismiss();
                startActivity(new Intent(BaseActivity.this, PaymentSubmitActivity.class));


            }
        }));

        d.setContentView(view);
        d.show();
        DisplayMetrics screenMetrics = ViewUtil.getScreenMetrics(this);
        int width = screenMetrics.widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizing happens after show. The width is 85% of the screen, so 1080 px gives 918 px, and
        // the height is the WRAP_CONTENT constant taken from params.
        d.getWindow().setLayout((int) (0.85 * width), params.height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the focused view is an EditText and the touch
        // falls outside it. The event is then dispatched normally, so the touched view still
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//去掉键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Other actions follow the same path as Activity's default dispatch: the window first,
        // then onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean isTouch = false;
        if (v != null && v instanceof EditText) {
            int[] points = {0, 0};
            v.getLocationInWindow(points);//得到左上角坐标
            int left = points[0];//左上角坐标x
            int top = points[1];//左上角坐标y
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict and in window coordinates. With left 100 and width 200, an x of
            // 300 counts as outside, as does a touch exactly on the left edge.
            isTouch = !((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom));
        }
        return isTouch;
    }


    /**
     * Shows a dialog whose send button posts an SMS request with the given mobile, act and
     * mobileUid; the dialog closes only on a successful reply.
     */
    public void showContractSmsDialog(final String mobile, final String act, final String mobileUid) {
        final View view = getLayoutInflater().inflate(R.layout.dialog_contract_sms, null);
        TextView sendSmsTv = (TextView) view.findViewById(R.id.send_sms);
        final Dialog d = new Dialog(this, R.style.MyDialog);

        sendSmsTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendSMSParam params = new SendSMSParam();
                params.setAct(act)
                        .setMobile(mobile)
                        .setMobileuid(mobileUid);
                showLoading(true);

                ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.sendMsgUrl, params, BaseResult.class,
                        null, new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        // A ret of 1 closes the dialog. Any other ret shows the server's message
                        // and leaves the dialog open for another try.
                        if (response.getRet() == 1) {
                            d.dismiss();
                        } else {
                            Toast.makeText(BaseActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On network failure the loading dialog is closed and the error is logged;
                        // the SMS dialog stays open.
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        getString(R.string.net_error_msg);
                    }
                });
                // Every instance tags its requests with the same TAG string, so the tag does not
                // tell one activity's requests from another's.
                request.setTag((Object) TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        }));

        d.setContentView(view);
        d.show();
        DisplayMetrics screenMetrics = ViewUtil.getScreenMetrics(this);
        int width = screenMetrics.widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.getWindow().setLayout((int) (0.85 * width), params.height);

    }


    @Override
    public int getUniqueId() {
        return this.hashCode();
    }
}
