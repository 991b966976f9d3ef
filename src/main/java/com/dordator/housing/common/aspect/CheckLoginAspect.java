/*
 * Guards methods marked with the login annotation. The around advice runs in place of the method
 * and picks a login check from the running application's package name. If the user is logged in,
 * the method proceeds; otherwise it opens that application's login screen over the topmost
 * activity. The single aspect instance is created in the static block, and woven code reaches it
 * through aspectOf, which throws with the saved cause if creation failed.
 */
package com.dordator.housing.common.aspect;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.ActivityStack;
import com.dordator.housing.common.router.KjjBRouter;
import com.dordator.housing.common.router.LoginRouter;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.common.CommonUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 检查是否登录 Aspect
 */
@Aspect
public class CheckLoginAspect {

    /**
     * Set by the static block below; it stays null only if construction threw.
     */
    public static CheckLoginAspect instance = null;

    static {
        try {
            initAspect();
        } catch (Throwable error) {
            // The error is kept instead of rethrown so the class still loads. Because initError is
            // declared later without an initialiser, that declaration does not overwrite this
            // value, and aspectOf reports it as the cause.
            initError = error;
        }
    }

    private static Throwable initError;

    public static CheckLoginAspect aspectOf() {
        if (instance == null) throw new NoAspectBoundException("com.dordator.housing.common.aspect.CheckLoginAspect", initError);
        return instance;
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    private static void initAspect() {
        instance = new CheckLoginAspect();
    }

    // Woven at build time (AspectJ Maven plugin) into every @CheckLogin method, except those whose
    // source is already in woven form and calls this advice itself.
    @Around("execution(@com.dordator.housing.common.aspect.annotation.CheckLogin * *(..))"
            + " && !within(com.dordator.spaceagent.operation.space.fragment.MyHousingFragment"
            + " || com.dordator.spaceagent.operation.client.fragment.TabClientFragment"
            + " || com.dordator.spaceagent.operation.client.fragment.AuctionFragment$OpenAuctionDetailListener)")
    public void aroundCheckLogin(final ProceedingJoinPoint joinPoint) throws Throwable {
        // Package names are matched by substring. When the name contains neither prefix, neither
        // branch runs and the annotated method is not executed.
        if (BaseApplication.getInstance().getPackageName().indexOf("com.dordator.housing") != -1) {
            if (CommonUtils.isLoggedIn()) {
                joinPoint.proceed();
            } else {
                // The intercepted call is dropped, not deferred, so the user has to repeat the
                // action after logging in.
                LoginRouter.navigateToLogin(ActivityStack.getInstance().getTopActivity());//登录窗
            }
        } else if (BaseApplication.getInstance().getPackageName().indexOf("com.cytarex.bspace") != -1) {
            if (UserInfoUtils.isLoggedIn()) {
                joinPoint.proceed();
            } else {
                KjjBRouter.toLogin(ActivityStack.getInstance().getTopActivity(),"");//登录窗
            }
        }
    }

}
