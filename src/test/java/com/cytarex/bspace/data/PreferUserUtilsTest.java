/*
 * Checks that PreferUserUtils keeps a login. After init binds it to the application and a clear
 * empties it, the chained setters store a login, and both a fresh getInstance and the static
 * getAccountValue read it back. The token is also read straight from the user_info preferences
 * under key TOKEN. A second clear returns the fields to empty strings.
 */
package com.cytarex.bspace.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferUserUtilsTest {

    @Test
    public void aLoginIsKeptInUserInfoUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        PreferUserUtils user = PreferUserUtils.getInstance(context);
        // as MainActivity binds the store to the application, then logged out
        user.init(context);
        user.clearUserInfo();
        // Cleared fields read back as empty strings, not null.
        assertEquals("", user.getUid());

        // as CheckCodeActivity stores a login answer
        user.setUid("1024").setIsOfficial(1).setIsZnry(0).setDutyId("7").setToken("tok").setIsVip("1");
        user.setOpenPositionState(0);

        assertEquals("1024", PreferUserUtils.getInstance(context).getUid());
        assertEquals("1024", PreferUserUtils.getAccountValue(context, PreferUserUtils.AccountField.UID));
        assertEquals("tok", user.getToken());
        assertTrue(user.isOfficial());
        assertTrue(user.isVip());
        // the dordator user store reads the same file and key
        assertEquals("tok", context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("TOKEN", null));

        user.clearUserInfo();
        assertEquals("", user.getUid());
        assertEquals("", user.getToken());
    }
}
