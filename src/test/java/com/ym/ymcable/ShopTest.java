package com.ym.ymcable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ym.ymcable.commons.Constants;
import com.ym.ymcable.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Base of the screen tests: a fresh shop server replacement on a free loopback port, and the
 * app's server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer().start(0);
        SharePreferenceUtil ipPort = new SharePreferenceUtil(RuntimeEnvironment.getApplication(), Constants.IP_PORT);
        ipPort.setIp("127.0.0.1");
        ipPort.setPort(server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static SharePreferenceUtil user() {
        return new SharePreferenceUtil(RuntimeEnvironment.getApplication(), Constants.SAVE_USER);
    }

    /** Signs the user in on the server and saves the sign-in as LoginActivity does. */
    protected void signIn(String userId) {
        com.google.gson.JsonObject u = server.user(userId);
        u.addProperty("token", "token-" + userId);
        SharePreferenceUtil spf = user();
        spf.setIslogin("logining");
        spf.setPhone(u.get("username").getAsString());
        spf.setUserId(userId);
        spf.setAreaId(u.get("area_id").getAsString());
        spf.setToken(u.get("token").getAsString());
        spf.setJibie(u.get("jibie").getAsInt());
        spf.setXingming(u.get("xingming").getAsString());
    }

    /** Runs the main looper until the condition holds (the requests run on real threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the step with the server setting pointed at a port where nothing listens, so the
     * app's requests fail like a network error, until the condition holds. */
    protected void offline(Runnable step, BooleanSupplier failed) {
        SharePreferenceUtil ipPort = new SharePreferenceUtil(RuntimeEnvironment.getApplication(), Constants.IP_PORT);
        ipPort.setPort(1);
        step.run();
        waitFor(failed);
        ipPort.setPort(server.port());
    }

    /** Waits for a Glide load: cross-faded in, or set at once from the memory cache when the row
     * was bound again. */
    protected static void waitForPicture(ImageView picture) {
        waitFor(() -> picture.getDrawable() instanceof TransitionDrawable || picture.getDrawable() instanceof GlideDrawable);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForStarted(Activity from, Class<?> cls) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(cls.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
