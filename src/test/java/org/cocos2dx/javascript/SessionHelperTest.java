/*
 * Checks that SessionHelper hands each login result from OnWebChatLoginFinish only to the callback
 * registered most recently. Replacing a callback cuts off the earlier one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SessionHelperTest {
    @Test
    public void loginResultReachesTheLatestRegisteredCallback() {
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        SessionHelper.GetIns().SetWebcatCallBack(null);
        // With a null callback the result must be dropped without throwing.
        SessionHelper.GetIns().OnWebChatLoginFinish(true, "dropped");

        SessionHelper.GetIns().SetWebcatCallBack((succ, code) -> first.add(succ + " " + code));
        SessionHelper.GetIns().OnWebChatLoginFinish(true, "c1");
        SessionHelper.GetIns().SetWebcatCallBack((succ, code) -> second.add(succ + " " + code));
        SessionHelper.GetIns().OnWebChatLoginFinish(false, "c2");

        assertEquals(List.of("true c1"), first);
        assertEquals(List.of("false c2"), second);
    }
}
