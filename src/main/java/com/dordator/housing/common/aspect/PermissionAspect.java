/*
 * Runs methods marked with the permission annotation only after the runtime permissions listed on
 * it are granted. The advice asks PermissionHelper for those permissions for the topmost activity
 * and passes it a callback. On grant, the intercepted method proceeds. On denial, a denied dialog
 * is shown and an optional no-argument method named in the annotation is invoked by reflection on
 * the same target. Because proceeding happens inside the callback, exceptions from the method are
 * caught and printed there and do not reach the method's caller. The aspect singleton is built in
 * the static block and reached through aspectOf.
 */
package com.dordator.housing.common.aspect;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dordator.core.log.Logger;
import com.dordator.core.utils.ActivityStack;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.utils.PermissionHelper;
import com.dordator.housing.common.utils.Reflect;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Permission Aspect
 */
@Aspect
public class PermissionAspect {

    public static PermissionAspect instance = null;

    static {
        try {
            initAspect();
        } catch (Throwable error) {
            initError = error;
        }
    }

    private static Throwable initError;

    public static PermissionAspect aspectOf() {
        if (instance == null) throw new NoAspectBoundException("com.dordator.housing.common.aspect.PermissionAspect", initError);
        return instance;
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    private static void initAspect() {
        instance = new PermissionAspect();
    }

    // Woven at build time (AspectJ Maven plugin) into every @Permission method, except those whose
    // source is already in woven form and calls this advice itself.
    @Around("execution(@com.dordator.housing.common.aspect.annotation.Permission * *(..)) && @annotation(permission)"
            + " && !within(com.dordator.housing.common.widgets.LoadStateHelper"
            + " || com.dordator.housing.common.widgets.SaLoadStateHelper"
            + " || com.dordator.spaceagent.operation.main.activity.MainActivity"
            + " || com.dordator.spaceagent.operation.main.activity.WebViewActivity"
            + " || com.dordator.spaceagent.operation.news.activity.NewsDetailActivity"
            + " || com.dordator.spaceagent.operation.space.fragment.FindHousingFragment)")
    public void aroundPermission(final ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        Logger.trace();
        // The activity is captured once here and reused by the denial branch, so the dialog goes
        // to the screen that made the request.
        final AppCompatActivity activity = ActivityStack.getInstance().getTopActivity();

        PermissionHelper.requestPermissions(activity, permission.rationale(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                try {
                    // This may run after the advice itself has returned, whenever PermissionHelper
                    // delivers the result.
                    joinPoint.proceed();
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                // The dialog is shown on every denial, whether or not a callback name was given.
                PermissionHelper.showDeniedDialog(activity);
                // 权限被拒绝时，调用注解中指定的回调方法
                if (!TextUtils.isEmpty(permission.callback())) {
                    try {
                        // The callback defaults to an empty string, which skips this call. A named
                        // method is looked up on the object the advised method ran on, and any
                        // ReflectException from the lookup or call is only printed.
                        Reflect.on(joinPoint.getTarget()).call(permission.callback());
                    } catch (Reflect.ReflectException error) {
                        error.printStackTrace();
                    }
                }
            }
        }, permission.permissions());
    }

}
