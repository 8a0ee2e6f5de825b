/*
 * Robolectric tests of the four keep-alive popups and the JD popup. Each popup is started from
 * AppActivity through its static launch, then rebuilt from the captured intent. The tests check
 * that both buttons show and that the analytics SDK stored the show event, read back through its
 * content provider. For the keep-alive popups, back must not close them, ok must open the game,
 * and exit must only finish. For the JD popup, a local HTTP server captures the form that ok sends
 * before the item URL is opened.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.crazy.animal.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class OutSideActivityTest {
    /**
     * The analytics SDK's event store; assertTracked reads its "data" column.
     */
    static final Uri EVENTS = Uri.parse("content://com.crazy.animal.SensorsDataContentProvider/events");

    /**
     * One row per popup: its activity class, ok and exit button ids, the expected "from" extra,
     * the source text its events carry, and its launcher.
     */
    static class Popup {
        final Class<? extends Activity> type;
        final int ok, exit;
        final String from, source;
        final Consumer<Activity> launch;

        Popup(Class<? extends Activity> type, int ok, int exit, String from, String source, Consumer<Activity> launch) {
            this.type = type;
            this.ok = ok;
            this.exit = exit;
            this.from = from;
            this.source = source;
            this.launch = launch;
        }
    }

    /**
     * The source strings must match the tracked data verbatim.
     */
    static final Popup[] POPUPS = {
            new Popup(OutSideActivity1.class, R.id.iv_ok1, R.id.iv_exit1, "outside1", "顶栏红包2", OutSideActivity1::launch),
            new Popup(OutSideActivity3.class, R.id.iv_ok3, R.id.iv_exit3, "outside3", "顶栏余额2", OutSideActivity3::launch),
            new Popup(OutSideActivity4.class, R.id.iv_ok4, R.id.iv_exit4, "outside4", "顶栏余额1", OutSideActivity4::launch),
            new Popup(OutSideActivity5.class, R.id.iv_ok5, R.id.iv_exit5, "outside5", "中栏挂机红包", OutSideActivity5::launch),
    };

    /** Waits a bounded time for the analytics SDK to store a page_event of that source and module. */
    static void assertTracked(Activity activity, String source, String module) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, so about five seconds; each pass first runs the main
        // looper, then scans every stored row.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try (Cursor rows = activity.getContentResolver().query(EVENTS, new String[] {"data"}, null, null, null)) {
                // A null cursor skips the scan and the loop waits for the next pass.
                while (rows != null && rows.moveToNext()) {
                    String data = rows.getString(0);
                    // All four substrings must appear in the same row: the event name, the page
                    // text shared by every popup here, the popup's source and the module.
                    if (data.contains("\"page_event\"") && data.contains("保活弹窗") && data.contains(source) && data.contains(module)) {
                        return;
                    }
                }
            }
            // Sleeps for real so work done off the main looper has time to finish.
            Thread.sleep(50);
        }
        throw new AssertionError("no page_event " + source + " " + module + " stored");
    }

    @Test
    public void keepAlivePopupsShowTrackAndLeadToTheGame() throws Exception {
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (Popup popup : POPUPS) {
            // launch must start exactly this popup's activity; getNextStartedActivity gives the
            // intent the app started.
            popup.launch.accept(app);
            Intent launched = shadowOf(app).getNextStartedActivity();
            assertEquals(popup.type.getName(), launched.getComponent().getClassName());

            // Built from the launched intent so any extras set by launch reach the popup.
            Activity activity = Robolectric.buildActivity(popup.type, launched).setup().get();
            View ok = activity.findViewById(popup.ok), exit = activity.findViewById(popup.exit);
            assertTrue(ok.isShown() && exit.isShown());
            // Advances the main looper's clock by 300 ms so tasks posted with a delay up to that
            // run before the show event is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTracked(activity, popup.source, "弹窗展示");

            // Back is ignored, so the popup stays open.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());

            // Ok must start AppActivity with data "main" and the popup's "from" extra, record a
            // click event and finish the popup.
            ok.performClick();
            Intent game = shadowOf(activity).getNextStartedActivity();
            assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
            assertEquals("main", game.getDataString());
            assertEquals(popup.from, game.getStringExtra("from"));
            assertTracked(activity, popup.source, "弹窗点击");
            assertTrue(activity.isFinishing());

            // A fresh instance covers the exit path, since the first one is already finishing.
            Activity other = Robolectric.buildActivity(popup.type).setup().get();
            other.findViewById(popup.exit).performClick();
            assertTrue(other.isFinishing());
        }
    }

    @Test
    public void jdPopupTellsTheServerTracksAndOpensTheUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The popup reads these fields from the "cyzzy" preferences; the token "t&k" checks that
        // values are percent-encoded.
        context.getSharedPreferences("cyzzy", Context.MODE_PRIVATE).edit()
                .putString("appId", "a1").putString("app_version", "1.2").putString("device_os", "android")
                .putString("sdk_version", "35").putString("userId", "u7").putString("token", "t&k").apply();
        // Capacity 1 holds the single request body the handler receives.
        BlockingQueue<String> received = new ArrayBlockingQueue<>(1);
        // Listens on the port named in server_url so the app's request reaches this handler.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(context.getString(R.string.server_url)).getPort()), 0);
        server.createContext("/isShowJDAD", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends status 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The url extra is the address that ok opens.
            Intent start = new Intent(context, OutSideActivity6.class).putExtra("url", "https://jd.example/item");
            Activity activity = Robolectric.buildActivity(OutSideActivity6.class, start).setup().get();
            View ok = activity.findViewById(R.id.iv_ok1);
            assertTrue(ok.isShown() && activity.findViewById(R.id.iv_exit1).isShown());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

            ok.performClick();
            // The fields arrive in builder order with type 1; poll waits up to 5 seconds because
            // the request runs on its own thread, and a timeout gives null, which fails.
            assertEquals("type=1&appId=a1&app_version=1.2&device_os=android&sdk_version=35&userId=u7&token=t%26k",
                    received.poll(5, TimeUnit.SECONDS));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://jd.example/item", view.getDataString());
            // The view intent must carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTracked(activity, "京东", "弹窗点击");
            assertTrue(activity.isFinishing());

            Activity other = Robolectric.buildActivity(OutSideActivity6.class, start).setup().get();
            other.findViewById(R.id.iv_exit1).performClick();
            assertTrue(other.isFinishing());

            // A popup started by launch has no url extra, so ok starts nothing but still finishes.
            AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
            OutSideActivity6.launch(app);
            Activity unlinked = Robolectric.buildActivity(OutSideActivity6.class, shadowOf(app).getNextStartedActivity()).setup().get();
            unlinked.findViewById(R.id.iv_ok1).performClick();
            assertNull(shadowOf(unlinked).getNextStartedActivity());
            assertTrue(unlinked.isFinishing());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
