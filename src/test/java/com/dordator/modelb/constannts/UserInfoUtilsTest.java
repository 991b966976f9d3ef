/*
 * Checks UserInfoUtils on top of the two stored user singletons. A saved login answer survives
 * restartStore, which drops PreferUserUtils and UserPrefs so they are read again from their
 * preferences. The saved user is also seen by the modelc CommonUtils, and clearing PreferUserUtils
 * logs out both sides. A second test shows the isofficial field deciding isAuthenticated.
 */
package com.dordator.modelb.constannts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dordator.core.datamodel.BaseData;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.modelc.storage.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The login state the launcher and the login check read: saved from the login answer, read back
 * after the app starts again, cleared on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {

    @Before
    public void freshStore() throws Exception {
        restartStore();
    }

    /** The stored user as a new process reads it: the singletons are built again from the preferences files. */
    private static void restartStore() throws Exception {
        // Setting the private static instance field to null makes the next getInstance build a new
        // object from storage, as a new process would.
        for (Class<?> store : new Class<?>[]{PreferUserUtils.class, UserPrefs.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Only isofficial varies; the other fields describe a fixed logged-in agent with bid 88 and
     * token tk-88.
     */
    private static BaseData<UserInfo> loginAnswer(String isofficial) {
        String json = "{\"code\":0,\"data\":{\"bid\":\"88\",\"token\":\"tk-88\",\"isofficial\":\"" + isofficial
                + "\",\"mobile\":\"13800000000\",\"truename\":\"张三\",\"dutyid\":\"3\"}}";
        return new Gson().fromJson(json, new TypeToken<BaseData<UserInfo>>() {
        }.getType());
    }

    @Test
    public void aSavedLoginIsReadBackAfterARestartAndClearedOnLogout() throws Exception {
        // Before any save the user is not logged in and the user id reads "0".
        assertFalse(UserInfoUtils.isLoggedIn());
        assertEquals("0", UserInfoUtils.getUserId());

        UserInfoUtils.saveUserInfo(loginAnswer("1"));
        // Rebuilding the stores between the save and the reads proves the values come from
        // storage, not from the objects that saved them.
        restartStore();

        assertTrue(UserInfoUtils.isLoggedIn());
        assertEquals("88", UserInfoUtils.getUserId());
        assertEquals("tk-88", UserInfoUtils.getToken());
        assertEquals("13800000000", UserInfoUtils.getUserAccount());
        assertTrue(UserInfoUtils.isAuthenticated());
        // the modelc side (its client, the login check) sees the same user
        assertTrue(CommonUtils.isLoggedIn());

        // Clearing through PreferUserUtils alone also logs out the modelc side, which reads the
        // same user.
        PreferUserUtils.getInstance().clear();
        restartStore();

        assertFalse(UserInfoUtils.isLoggedIn());
        assertEquals("0", UserInfoUtils.getUserId());
        assertFalse(UserInfoUtils.isAuthenticated());
        assertFalse(CommonUtils.isLoggedIn());
    }

    @Test
    public void anAgentTheServerHasNotMadeOfficialIsLoggedInButNotAuthenticated() {
        // isofficial "0" gives logged in but not authenticated, while "1" in the test above gives
        // both.
        UserInfoUtils.saveUserInfo(loginAnswer("0"));

        assertTrue(UserInfoUtils.isLoggedIn());
        assertFalse(UserInfoUtils.isAuthenticated());
    }
}
