package com.lorvotix.crisil;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.SosEndpoints;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SosTest {

    private static final String RECIPIENT = "9800000999";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in through SplashScreen (which registers the receivers) and checks in, at a stored location. */
    private void signInCheckedIn(String loginId, String password) {
        SplashScreen splash = TestSupport.submitSignIn(loginId, password);
        TestSupport.waitFor(splash::isFinishing);
        shadowOf(app()).clearNextStartedActivities();
        AppUtils.getPrefs(app()).edit().putString("Check", "OUT").putString("LATITUDE", "13.0827").putString("LONGITUDE", "80.2707").commit();
    }

    /** The power button: the screen goes off or on, then the given pause. */
    private static void press(String action, long pauseMillis) {
        app().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pauseMillis));
    }

    private static void fourPresses(long pauseMillis) {
        press(Intent.ACTION_SCREEN_OFF, pauseMillis);
        press(Intent.ACTION_SCREEN_ON, pauseMillis);
        press(Intent.ACTION_SCREEN_OFF, pauseMillis);
        press(Intent.ACTION_SCREEN_ON, pauseMillis);
    }

    private static ActivityController<Sos> openedSos() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(Sos.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Sos.class, next).setup();
    }

    @Test
    public void fourQuickPressesOpenSosWhichSendsTheSmsAndTheRecord() {
        signInCheckedIn(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
        fourPresses(300);

        assertTrue(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(RingerServiceForLocation.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        Sos sos = openedSos().get();
        // Four more presses while it counts down raise no second SOS.
        fourPresses(300);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(app()).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.waitFor(() -> !SosEndpoints.records(server).isEmpty());

        List<String> messages = SosEndpoints.messages(server, RECIPIENT);
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("Name : Ravi From Location : https://maps.google.com/?q=13.0827,80.2707"));
        Map<String, String> record = SosEndpoints.records(server).get(0);
        assertEquals("101", record.get("usersaid"));
        assertEquals("13.0827", record.get("lat"));
        assertEquals("80.2707", record.get("lon"));
        assertEquals(RECIPIENT, record.get("recipient"));
        assertEquals("SMS-1", record.get("smsresponse"));
        assertTrue(sos.isFinishing());
        assertEquals(1, server.received("setSOS").size());
    }

    @Test
    public void aFourthPressMoreThanTwoSecondsAfterTheThirdOpensNothing() throws Exception {
        signInCheckedIn(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
        press(Intent.ACTION_SCREEN_OFF, 300);
        press(Intent.ACTION_SCREEN_ON, 300);
        press(Intent.ACTION_SCREEN_OFF, 300);
        // The receiver times the presses by the wall clock.
        Thread.sleep(2100);
        press(Intent.ACTION_SCREEN_ON, 300);

        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void cancellingInsideTheCountdownSendsNothing() {
        signInCheckedIn(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
        fourPresses(300);
        ActivityController<Sos> sos = openedSos();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        sos.get().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(sos.get().isFinishing());
        assertTrue(server.received("pushsms.aspx").isEmpty());
        assertTrue(server.received("setSOS").isEmpty());
        // Once it has closed, four presses raise an SOS again.
        sos.destroy();
        fourPresses(300);
        openedSos().destroy();
    }

    @Test
    public void withoutAnEmergencyNumberFourPressesOnlySaySo() {
        signInCheckedIn("meena@field.example", "meena@123");
        fourPresses(300);

        assertEquals("Emergency number not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void gpsGoingOffWhileCheckedInRingsUntilItIsBack() {
        // The phone's default alarm sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_ALARM_ALERT_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
        signInCheckedIn(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        AppUtils.getPrefs(app()).edit().putString("Check", "NA").commit();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        AppUtils.getPrefs(app()).edit().putString("Check", "OUT").commit();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = shadowOf(app()).getNextStartedActivity();
        assertEquals(Testing.class.getName(), alert.getComponent().getClassName());
        Testing testing = Robolectric.buildActivity(Testing.class, alert).setup().get();
        assertEquals("Please turn on GPS", ((TextView) testing.findViewById(R.id.message)).getText().toString());
        assertTrue(testing.ringtone.isPlaying());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(testing.ringtone.isPlaying());
        assertTrue(testing.isFinishing());
    }
}
