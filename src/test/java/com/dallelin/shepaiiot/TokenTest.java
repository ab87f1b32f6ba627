/*
 * Exercises token caching by age and bean property copying in MyApplication. The token test ages
 * the cached token by rewriting createTime, then checks when token() repeats it or yields a new
 * one. The bean test copies one fixed Bean into two targets and checks which properties arrive.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.System.PasswordInfo;
import com.dallelin.shepaiiot.APIService.UserService;
import com.dallelin.shepaiiot.Model.UserSetting;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.RestService;

import org.junit.Test;

/** MyApplication's rules: a token lives 16 hours; beanTransalte copies getX/isX into setX of the same type. */
public class TokenTest extends AppTest {
    /**
     * One hour in milliseconds, matching the unit of System.currentTimeMillis() that createTime is
     * set from.
     */
    private static final long HOUR = 3600000;

    @Test
    public void tokenIsReusedForSixteenHoursThenFetchedAgain() throws Exception {
        TokenInfo first = token();
        // 15 hours is within the 16-hour life, so token() returns the same value; backdating works
        // only if first is the instance the app holds.
        first.setCreateTime(System.currentTimeMillis() - 15 * HOUR);
        assertEquals(first.getToken(), token().getToken());
        // 17 hours is past that life, so token() must fetch a different token.
        first.setCreateTime(System.currentTimeMillis() - 17 * HOUR);
        String fresh = token().getToken();
        assertNotEquals(first.getToken(), fresh);
        freshApp();
        // The new token must still be returned after freshApp().
        assertEquals(fresh, token().getToken());
        assertEquals("S", RestService.createService(UserService.class).listAppliance(token()).blockingFirst().getOpResult());
    }

    /** Property names of TokenInfo and UserSetting; userId has another type (Integer, not int). */
    public static class Bean {
        public Integer getUserId() {
            return 7;
        }

        public String getToken() {
            return "abc";
        }

        public boolean isEnableLockScreen() {
            return true;
        }
    }

    @Test
    public void beanTransalteCopiesOnlyMatchingTypes() {
        PasswordInfo info = new PasswordInfo();
        MyApplication.beanTransalte(new Bean(), info);
        assertEquals("abc", info.getToken());
        assertEquals(0, info.getUserId());
        UserSetting setting = new UserSetting();
        MyApplication.beanTransalte(new Bean(), setting);
        assertTrue(setting.isEnableLockScreen());
    }
}
