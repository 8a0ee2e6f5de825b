/*
 * Checks that when nothing answers at the server_url address, isShowJDAD still calls back with an
 * error text and a null body.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    @Test
    public void unreachableServerGivesAnErrorAndNoAnswer() throws Exception {
        CompletableFuture<String[]> response = new CompletableFuture<>();
        HttpRequest.getInstance(RuntimeEnvironment.getApplication())
                .isShowJDAD(1, "a", "v", "os", "sdk", "u", "t", (error, res) -> response.complete(new String[] {error, res}));
        // Waits up to ten seconds for the callback from the worker thread; get throws
        // TimeoutException if it never runs.
        String[] got = response.get(10, TimeUnit.SECONDS);
        assertNotNull(got[0]);
        assertNull(got[1]);
    }
}
