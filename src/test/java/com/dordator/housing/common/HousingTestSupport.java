/*
 * Static helpers the housing tests use to start from a known state and to inspect what a screen
 * launched. reset clears by reflection the PreferUserUtils instance and DialogUtils' current
 * dialog and empties the ActivityStack; it must run before a screen is opened. logIn then saves a
 * user through the same path a real login answer takes. openBrowser builds a set-up
 * ImagesBrowseActivity from a bean made by pictures, and nextStarted and resolvedScreen read the
 * intents the app started.
 */
package com.dordator.housing.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.aliyun.video.player.widget.MediaBean;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.utils.ActivityStack;
import com.dordator.housing.common.operation.activity.ImagesBrowseActivity;
import com.dordator.housing.common.operation.pojo.ImageBrowseBean;
import com.dordator.modelb.constannts.PreferUserUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the housing tests share: a fresh user store and activity stack for each test, a logged-in
 * user as the login answer saves it, a housing screen on top, and the screen a started intent
 * resolves to.
 */
public final class HousingTestSupport {

    /**
     * Only static helpers, so no instances.
     */
    private HousingTestSupport() {
    }

    /** Forgets the singletons a previous test's application left behind. */
    public static void reset() throws Exception {
        // A renamed field makes getDeclaredField throw NoSuchFieldException, which fails every
        // test that calls reset.
        Field instance = PreferUserUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is written with a null target object; setAccessible is what allows
        // writing the private field.
        instance.set(null, null);
        ActivityStack.getStack().clear();
        // nor the login dialog an earlier test's refused request left showing (it holds back every later code)
        Field dialog = com.dordator.housing.common.utils.DialogUtils.class.getDeclaredField("currentDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    public static void logIn() {
        // A code 0 answer with the user's bid and token, parsed with the BaseData<UserInfo> type
        // the save path expects.
        String json = "{\"code\":0,\"data\":{\"bid\":\"88\",\"token\":\"tk-88\",\"isofficial\":\"0\",\"mobile\":\"13800000000\"}}";
        BaseData<UserInfo> answer = new Gson().fromJson(json, new TypeToken<BaseData<UserInfo>>() {
        }.getType());
        UserInfoUtils.saveUserInfo(answer);
    }

    /**
     * One MediaBean per url, in order; index picks the starting picture among them.
     */
    public static ImageBrowseBean pictures(int index, String... urls) {
        List<MediaBean> list = new ArrayList<>();
        for (String url : urls) {
            list.add(new MediaBean(url));
        }
        ImageBrowseBean bean = new ImageBrowseBean();
        bean.setMediaBeanList(list);
        bean.setIndex(index);
        return bean;
    }

    /** The image browser opened the way ActivityLauncher.openImagesBrowse opens it. */
    public static ActivityController<ImagesBrowseActivity> openBrowser(ImageBrowseBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesBrowseActivity.class);
        intent.putExtra("image_browse", bean);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // ready.
        return Robolectric.buildActivity(ImagesBrowseActivity.class, intent).setup();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call removes the intent it returns from the queue, so a call drains one earlier
        // launch, and null means nothing more was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The activity class the intent resolves to through the manifest. */
    public static String resolvedScreen(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Null when no manifest activity matches the intent.
        return info == null ? null : info.activityInfo.name;
    }
}
