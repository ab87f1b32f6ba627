package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;

import org.junit.Test;

/** Job 1: the first start registers the user once, stores the token and opens the four tabs. */
public class StartTest extends AppTest {

    @Test
    public void firstStartRegistersAndOpensFourTabs() throws Exception {
        MainActivity main = startApp();
        assertEquals(4, main.pager.getAdapter().getCount());
        assertEquals(java.util.Arrays.asList("首页", "统计", "预约", "帮助"), texts(main.tabs));
        int userId = MyApplication.getProfile(context()).getUserId();
        assertTrue(server.appliances(userId).isEmpty());
        assertEquals(userId, token().getUserId());
    }
}
