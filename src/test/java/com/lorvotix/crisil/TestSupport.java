package com.lorvotix.crisil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import utils.AppUtils;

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
        SplashScreen splash = submitSignIn(LOGIN_ID, PASSWORD);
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
}
