package com.lorvotix.crisil;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.lorvotix.crisil.camera.Cust_Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.database.DatabaseHelper;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Duty check-in and check-out from the DashBoard, the automatic check-out alarm and the re-arm after a boot. */
@RunWith(RobolectricTestRunner.class)
public class CheckInOutTest {

    /** The seed check-in config's autocheckouttime: the automatic check-out falls ten hours after check-in. */
    private static final long CONFIGURED = 36000000L;

    private StubServer server;
    private DatabaseHelper db;
    private SharedPreferences prefs;
    private AlarmManager alarms;
    private long opened;
    private long openedBy;
    private final List<File> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        db = new DatabaseHelper(app());
        prefs = AppUtils.getPrefs(app());
        alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        ContentResolver settings = app().getContentResolver();
        Settings.Global.putInt(settings, Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(settings, Settings.Global.AUTO_TIME_ZONE, 1);
        setGps(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        server.stop();
        // The external storage outlives the test: leave no photo for the next one.
        for (File photo : photos) {
            photo.delete();
        }
    }

    private void setGps(boolean on) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Signs the seed user in and runs a sync, which brings the check-in config (selfie and KM reading). */
    private DashBoard signInAndSync() {
        DashBoard dashBoard = TestSupport.signIn();
        Robolectric.buildService(RingerService.class).create().startCommand(0, 1); // as the sync alarm does
        // The whole run, not just the config: its photo upload would take the check-in's photos.
        TestSupport.waitFor(() -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.lorvotix.crisil.DismissSync".equals(sent.getAction())));
        assertEquals(1, db.getCheckInConfigs().size());
        return dashBoard;
    }

    /** Taps the DashBoard's check-in/out entry and starts the screen it asks for. */
    private checkinout open(DashBoard dashBoard) {
        dashBoard.findViewById(R.id.btn_checkinout).performClick();
        Intent screen = shadowOf(dashBoard).getNextStartedActivity();
        opened = System.currentTimeMillis();
        checkinout checkInOut = Robolectric.buildActivity(checkinout.class, screen).setup().get();
        openedBy = System.currentTimeMillis();
        return checkInOut;
    }

    /** Taps the selfie; the camera screen saves the photo at the path it was given and reports OK. */
    private void takeSelfie(checkinout screen) throws Exception {
        screen.findViewById(R.id.imgviewselfie).performClick();
        shadowOf(screen).getNextStartedActivity(); // the camera's start, also listed with its result below
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Cust_Camera.class.getName(), camera.intent.getComponent().getClassName());
        File photo = new File(camera.intent.getStringExtra("path"));
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[2048]);
        photos.add(photo);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Enters the KM reading and taps Save. */
    private void save(checkinout screen, String km) {
        ((EditText) screen.findViewById(R.id.input_km)).setText(km);
        screen.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks in with a selfie and the KM reading; returns the DashBoard that the check-in opens. */
    private DashBoard checkIn(DashBoard dashBoard, String km) throws Exception {
        checkinout screen = open(dashBoard);
        takeSelfie(screen);
        save(screen, km);
        return dashBoardOpenedBy(screen);
    }

    private DashBoard dashBoardOpenedBy(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("DashBoard opened", next);
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DashBoard.class, next).setup().get();
    }

    private String value(String sql, String... args) {
        try (Cursor cursor = db.getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private ShadowAlarmManager.ScheduledAlarm autoCheckoutAlarm() {
        return alarmFor(AutoCheckout.class);
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && receiver.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertArmedForConfiguredTime() {
        ShadowAlarmManager.ScheduledAlarm alarm = autoCheckoutAlarm();
        assertNotNull("automatic check-out armed", alarm);
        assertTrue("armed " + (alarm.triggerAtTime - opened) + " ms after check-in opened",
                alarm.triggerAtTime >= opened + CONFIGURED && alarm.triggerAtTime <= openedBy + CONFIGURED);
    }

    private void setAutoCheckoutTime(long millis) {
        server.seed("checkinconfig").getAsJsonArray().get(0).getAsJsonObject().addProperty("autocheckouttime", millis);
    }

    /** Runs until the clock shows a later second than the stored time (yyyy-MM-dd HH:mm:ss). */
    private static void waitPast(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        TestSupport.waitFor(() -> format.format(new Date()).compareTo(dateTime) > 0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void checkInRefusedWithoutTheKmReadingThenStoredArmedAndBackToDashBoard() throws Exception {
        checkinout screen = open(signInAndSync());
        takeSelfie(screen);

        save(screen, "");
        assertEquals("Please enter KM", ((EditText) screen.findViewById(R.id.input_km)).getError().toString());
        assertEquals("0", value("SELECT COUNT(*) FROM CHECKINOUT"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        save(screen, "12000");
        String vid = prefs.getString("checkvid", "");
        assertEquals("12000", value("SELECT INKM FROM CHECKINOUT WHERE VID=? AND CHECKINSTATUS='IN'", vid));
        assertEquals("5", value("SELECT CHKCONFIGAID FROM CHECKINOUT WHERE VID=?", vid));
        assertEquals("checkinout", value("SELECT SERVICENAME FROM LOCATIONHIST WHERE LVID=?", vid));
        assertEquals("CHECKIN", value("SELECT TYPE FROM DISTANCE WHERE VID=?", vid));
        assertEquals("OUT", prefs.getString("Check", "NA"));
        assertArmedForConfiguredTime();
        dashBoardOpenedBy(screen);
    }

    @Test
    public void checkInRefusedWithoutSelfieWithZeroKmOrWithoutNetworkTime() throws Exception {
        checkinout screen = open(signInAndSync());

        save(screen, "12000");
        assertEquals("Please click selfie photo", ShadowToast.getTextOfLatestToast());

        takeSelfie(screen);
        save(screen, "0");
        assertEquals("Please enter valid Distance.", ((EditText) screen.findViewById(R.id.input_km)).getError().toString());

        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        save(screen, "12000");
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals("0", value("SELECT COUNT(*) FROM CHECKINOUT"));
        assertNull(autoCheckoutAlarm());
    }

    @Test
    public void checkOutStoresTheDistanceFromTheLocationsInBetween() throws Exception {
        // The location tracker's last fixes (both key sets, as RingerServiceForLocation writes them).
        prefs.edit().putString("LATITUDE", "12.97").putString("LONGITUDE", "77.59").commit();
        DashBoard dashBoard = checkIn(signInAndSync(), "12000");
        String vid = prefs.getString("checkvid", "");
        String checkedIn = prefs.getString("CHECKINTIME", "");

        waitPast(checkedIn);
        db.insertLocation("101", now(), "77.59", "12.98", "80", "gps", "5", now(), "valid", "COMPLETE", "WIFI", "0", vid, "ringerserviceforlocation");
        waitPast(now());
        prefs.edit().putString("latitude", "12.98").putString("longitude", "77.60").commit();

        checkinout screen = open(dashBoard);
        takeSelfie(screen);
        save(screen, "12040");

        assertEquals("12040", value("SELECT OUTKM FROM CHECKINOUT WHERE VID=? AND CHECKINSTATUS='OUT'", vid));
        // 12.97,77.59 -> 12.98,77.59 -> 12.98,77.60: about 1.11 km north, then 1.08 km east.
        double km = Double.parseDouble(value("SELECT TRAVELKM FROM DISTANCE WHERE VID=? AND TYPE='CHECKOUT'", vid));
        assertEquals(2.19, km, 0.03);
        assertEquals("NA", prefs.getString("Check", ""));
        assertEquals("checkOutDone", prefs.getString("checkvid", ""));
        assertEquals("0.0", prefs.getString("LATITUDE", ""));
        assertNull(autoCheckoutAlarm());
        dashBoardOpenedBy(screen);
    }

    @Test
    public void checkOutRefusesAReadingBelowTheCheckInOrMoreThan1000Beyond() throws Exception {
        checkinout screen = open(checkIn(signInAndSync(), "12000"));
        takeSelfie(screen);

        save(screen, "11999");
        assertEquals("Your Check Out KM is less than Check In KM.\nPlease enter proper Check Out KM", ShadowToast.getTextOfLatestToast());
        save(screen, "13001");
        assertEquals("Difference Between Check In And Check Out KM is greater than 1000. Please re-enter Check Out KM.", ShadowToast.getTextOfLatestToast());

        assertEquals("IN", value("SELECT CHECKINSTATUS FROM CHECKINOUT"));
        assertNotNull(autoCheckoutAlarm());
    }

    @Test
    public void autoCheckoutAfterTheArmedTimeWaitsForLocationThenChecksOutAndPostsItsNotification() throws Exception {
        setAutoCheckoutTime(1000);
        DashBoard dashBoard = checkIn(signInAndSync(), "12000");
        String vid = prefs.getString("checkvid", "");
        ShadowAlarmManager.ScheduledAlarm armed = autoCheckoutAlarm();
        waitPast(prefs.getString("CHECKOUTDATETIME", ""));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        setGps(false);
        fire(armed);
        assertEquals(armed.triggerAtTime, autoCheckoutAlarm().triggerAtTime);
        assertEquals("IN", value("SELECT CHECKINSTATUS FROM CHECKINOUT WHERE VID=?", vid));
        assertEquals(0, shadowOf(notifications).size());

        setGps(true);
        fire(autoCheckoutAlarm());
        assertEquals("NA", prefs.getString("Check", ""));
        assertEquals("AUTOCHECKOUT", value("SELECT OUT_DESC FROM CHECKINOUT WHERE VID=? AND CHECKINSTATUS='OUT'", vid));
        assertNotNull(value("SELECT TRAVELKM FROM DISTANCE WHERE VID=? AND TYPE='CHECKOUT'", vid));
        assertNotNull(value("SELECT LDATETIME FROM LOCATIONHIST WHERE LVID=? AND SERVICENAME='AUTOCHECKOUT'", vid));
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Auto Checkout Done", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
        // The DashBoard still open offers check-in again.
        dashBoard.findViewById(R.id.btn_checkinout).performClick();
        assertEquals("IN", shadowOf(dashBoard).getNextStartedActivity().getStringExtra("check_pass"));
    }

    @Test
    public void autoCheckoutBeforeItsTimeReArmsAndKeepsTheCheckIn() throws Exception {
        checkIn(signInAndSync(), "12000");
        ShadowAlarmManager.ScheduledAlarm armed = autoCheckoutAlarm();

        fire(armed);

        assertEquals(armed.triggerAtTime, autoCheckoutAlarm().triggerAtTime);
        assertEquals("OUT", prefs.getString("Check", ""));
        assertEquals("IN", value("SELECT CHECKINSTATUS FROM CHECKINOUT"));
    }

    @Test
    public void bootWhileCheckedInReArmsForTheConfiguredTimeAgainOnASecondCheckIn() throws Exception {
        DashBoard dashBoard = checkIn(signInAndSync(), "12000");
        checkinout checkOut = open(dashBoard);
        takeSelfie(checkOut);
        save(checkOut, "12040");
        checkIn(dashBoardOpenedBy(checkOut), "12100");

        // A reboot clears every alarm.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertArmedForConfiguredTime();
        assertNotNull("periodic sync re-armed", alarmFor(AlarmReceiver.class));
        assertEquals("OUT", prefs.getString("Check", ""));
    }

    @Test
    public void bootAfterTheArmedTimeChecksOut() throws Exception {
        setAutoCheckoutTime(1);
        checkIn(signInAndSync(), "12000");

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("NA", prefs.getString("Check", ""));
        assertEquals("OUT", value("SELECT CHECKINSTATUS FROM CHECKINOUT"));
        assertNull(autoCheckoutAlarm());
    }
}
