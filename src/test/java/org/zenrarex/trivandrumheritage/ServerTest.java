package org.zenrarex.trivandrumheritage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;

import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/** Tests that run the app against the replacement server on 127.0.0.1. */
@RunWith(HttpClientFriendlyTestRunner.class)
public abstract class ServerTest {
    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.startOnce();
    }

    /** Waits until the activity starts the screen, and gives the intent that started it. */
    protected static Intent waitForStart(Activity activity, Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Some screens close their progress dialog from a timer: wait for it, so it does not outlive the test. */
    protected static void waitForProgressDialogsToClose() throws Exception {
        waitUntil(() -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (shown instanceof android.app.ProgressDialog && shown.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
