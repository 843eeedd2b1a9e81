package com.lorvotix.crisil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import utils.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stub server, the sign-in through SplashScreen, waiting for the app's background work. */
public final class TestSupport {

    public static final String LOGIN_ID = "ravi@field.example";
    public static final String PASSWORD = "ravi@123";

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a stub server with fresh state and points the app at it through the SERVERURL setting. */
    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.start(0);
        AppUtils.getPrefs(app()).edit().putString("SERVERURL", server.url()).commit();
        return server;
    }

    /** Types the login id and password into SplashScreen's form and taps Sign in. */
    public static SplashScreen submitSignIn(String loginId, String password) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ((EditText) splash.findViewById(R.id.et_loginid)).setText(loginId);
        ((EditText) splash.findViewById(R.id.et_password)).setText(password);
        splash.findViewById(R.id.btn_signin).performClick();
        return splash;
    }

    /** Signs the seed user in through SplashScreen and returns the DashBoard it opens. */
    public static DashBoard signIn() {
        return signIn(LOGIN_ID, PASSWORD);
    }

    /** Signs in through SplashScreen with the login id and password and returns the DashBoard it opens. */
    public static DashBoard signIn(String loginId, String password) {
        SplashScreen splash = submitSignIn(loginId, password);
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(DashBoard.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds (the app's network calls run on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }

    /** Runs the main looper for 50 ms of its clock (animations, posted work). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The screen the activity started, which must be of the given class, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The fragment of the given class that the screen shows. */
    public static <T extends Fragment> T tab(FragmentActivity screen, Class<T> type) {
        settle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The list, once its adapter holds count rows. */
    public static RecyclerView loaded(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        settle();
        return list;
    }

    public static View row(RecyclerView list, int position) {
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    public static Dialog dialog() {
        settle();
        return ShadowDialog.getLatestDialog();
    }
}
