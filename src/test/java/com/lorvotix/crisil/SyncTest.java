package com.lorvotix.crisil;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.lorvotix.crisil.modules.LatLonModule;
import com.lorvotix.crisil.modules.LocationHistModule;
import com.lorvotix.crisil.modules.Master;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.database.DatabaseHelper;
import stubserver.StubServer;
import stubserver.SyncEndpoints;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private StubServer server;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        db = new DatabaseHelper(app());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A completed response, a check-in, a location and a guard's attendance, all waiting for upload. */
    private void storePendingRows() {
        Master answer = new Master();
        answer.setResponse("YES:6011");
        db.insertResponse(Collections.singletonList(answer), "Site Inspection", "501", "R-1", "0", "101", "201",
                "13.08", "80.27", "1", "2026-03-02 10:00:00", "2026-03-02 10:05:00", "NA", "NA", "0");
        db.updateResponseStatus("R-1", "COMPLETE", "2026-03-02 10:05:00");
        db.insertCheckInOut("C-1", "101", "2026-03-02 09:00:00", "10", "13.08", "80.27", "Start", "Dock Road",
                "OUT", "COMPLETE", "1", "0", "", "20", "13.09", "80.28");
        db.insertLocation("101", "2026-03-02 09:30:00", "80.27", "13.08", "80", "network", "20",
                "2026-03-02 09:30:00", "valid", "COMPLETE", "WIFI", "0", "C-1", "test");
        db.insertAttendanceMaster("A-1", "101", "201", "2026-03-02", "09:00", "13.08", "80.27", "SV-1");
        db.insertAttendance("A-1", "2026-03-02", "09:00", "401", "Day", "Regular", "02-Mar-2026", "P", "Regular",
                "08:00", "20:00", "1", "301", "Guard", "02-Mar-2026", "SV-1");
        db.updateAttendanceStatus("SV-1", "COMPLETE");
        db.updateAttendanceStatus("SV-1", "COMPLETE", "On time");
    }

    /** Opens Sync from DashBoard and taps its Sync button; returns the screen once RingerService is started. */
    private SyncActivity syncNow() {
        DashBoard dashBoard = TestSupport.signIn();
        dashBoard.findViewById(R.id.btn_sync).performClick();
        Intent screen = shadowOf(dashBoard).getNextStartedActivity();
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, screen).setup().get();
        assertEquals("1", ((TextView) sync.findViewById(R.id.txtCheckIn_out_count)).getText().toString());
        sync.findViewById(R.id.btn_sync).performClick();
        startService(RingerService.class);
        return sync;
    }

    private static <T extends Service> void startService(Class<T> type) {
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    @Test
    public void syncNowUploadsThePendingRowsAndDownloadsSitesAndTasks() throws Exception {
        storePendingRows();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File pix = new File(app().getExternalMediaDirs()[0], ".fieldor/pix");
        pix.mkdirs();
        File photo = new File(pix, "R-1_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }

        SyncActivity sync = syncNow();
        TestSupport.waitFor(() -> !sync.progressDialog.isShowing());

        assertEquals("R-1", server.received("setResponse_2_77").get(0).get("vid"));
        assertEquals("YES", server.received("setResponse_2_77").get(0).get("val1"));
        assertEquals("C-1", server.received("update_checkinmaster").get(0).get("vid"));
        assertEquals("13.08", server.received("setLocationHist").get(0).get("L_lat"));
        assertEquals("2026-03-02 08:00:00", server.received("InsertAttendance1").get(0).get("starttime"));
        assertEquals("101", server.received("updatesyncstatus_2_57").get(0).get("usersaid"));
        assertTrue(SyncEndpoints.uploads(server).containsKey("R-1_1.jpg"));
        assertFalse(photo.exists());

        assertTrue(db.getCompletedResponses().isEmpty());
        assertTrue(db.getCompletedCheckInOuts().isEmpty());
        assertTrue(db.getCompletedLocations().isEmpty());
        assertTrue(db.getAttendanceByStatus("COMPLETE").isEmpty());
        assertEquals(1, db.getAttendanceByStatus("SYNC").size());
        assertEquals("0", ((TextView) sync.findViewById(R.id.txtCheckIn_out_count)).getText().toString());

        assertEquals(2, db.getSites().size());
        assertEquals(4, db.getTasks("PENDING", true, "").size());
        assertEquals(1, db.getTasks("PENDING", false, AppUtils.formatDate(System.currentTimeMillis() + 86400000L)).size());
    }

    @Test
    public void aSyncWithTheServerDownLeavesTheRowsPending() {
        storePendingRows();
        SyncActivity sync = syncNowWithServerStopped();
        TestSupport.waitFor(() -> !sync.progressDialog.isShowing());

        assertEquals(1, db.getCompletedResponses().size());
        assertEquals(1, db.getCompletedCheckInOuts().size());
        assertEquals(1, db.getCompletedLocations().size());
        assertEquals(1, db.getAttendanceByStatus("COMPLETE").size());
        assertTrue(db.getSites().isEmpty());
        assertEquals("1", ((TextView) sync.findViewById(R.id.txtCheckIn_out_count)).getText().toString());
        assertFalse(sync.isFinishing());
    }

    private SyncActivity syncNowWithServerStopped() {
        DashBoard dashBoard = TestSupport.signIn();
        server.stop();
        dashBoard.findViewById(R.id.btn_sync).performClick();
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, shadowOf(dashBoard).getNextStartedActivity()).setup().get();
        sync.findViewById(R.id.btn_sync).performClick();
        startService(RingerService.class);
        return sync;
    }

    @Test
    public void onlyTheUsersActiveModulesAreDownloaded() {
        SplashScreen splash = TestSupport.submitSignIn("meena@field.example", "meena@123");
        TestSupport.waitFor(splash::isFinishing);

        AppUtils.startSync(app());
        startService(RingerService.class);
        TestSupport.waitFor(() -> !server.received("updatesyncstatus_2_57").isEmpty());

        assertEquals("102", server.received("updatesyncstatus_2_57").get(0).get("usersaid"));
        assertTrue(server.received("getallscheduledtasks_2_73").isEmpty());
        assertTrue(server.received("getFieldConfig").isEmpty());
        assertEquals(2, db.getSites().size());
        assertTrue(db.getTasks("PENDING", true, "").isEmpty());
    }

    @Test
    public void theSyncAlarmStartsRingerServiceAndStaysArmed() {
        TestSupport.signIn();
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        int armed = shadowOf(alarms).getScheduledAlarms().size();

        new AlarmReceiver().onReceive(app(), new Intent());

        assertEquals(RingerService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(armed, shadowOf(alarms).getScheduledAlarms().size());
        boolean syncAlarm = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            syncAlarm |= alarm.getIntervalMs() == 15 * 60 * 1000;
        }
        assertTrue(syncAlarm);
    }

    @Test
    public void theLocationAlarmStoresAndUploadsAFix() {
        TestSupport.signIn();
        AppUtils.getPrefs(app()).edit().putString("Check", "OUT").putString("checkvid", "V-77").commit();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        new AlarmReceiverForRingerServiceLocation().onReceive(app(), new Intent());
        startService(RingerServiceForLocation.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(13.0827);
        fix.setLongitude(80.2707);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        TestSupport.waitFor(() -> !server.received("UpdateLocation").isEmpty());

        Map<String, String> sent = server.received("UpdateLocation").get(0);
        assertEquals("101", sent.get("userid"));
        assertEquals("13.0827", sent.get("L_lat"));
        assertEquals("80.2707", sent.get("L_long"));
        LatLonModule stored = db.getLastLocation("V-77", "");
        assertEquals(13.0827, stored.getLat(), 1e-9);
        assertEquals(80.2707, stored.getLon(), 1e-9);
        assertEquals("13.0827", AppUtils.getPrefs(app()).getString("LATITUDE", ""));
    }

    @Test
    public void theLocationAlarmWarnsWhileCheckedInWithGpsOff() {
        TestSupport.signIn();
        AppUtils.getPrefs(app()).edit().putString("Check", "OUT").putString("checkvid", "V-77").commit();
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        new AlarmReceiverForRingerServiceLocation().onReceive(app(), new Intent());
        startService(RingerServiceForLocation.class);

        Intent alert = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.lorvotix.crisil.Testing", alert.getComponent().getClassName());
        assertEquals("GPS", alert.getStringExtra("DIALOGFOR"));
        LocationHistModule placeholder = (LocationHistModule) db.getCompletedLocations().get(0);
        assertEquals("0.0", placeholder.getlLat());
        assertEquals("GPS IS TURN OFF", placeholder.getSource());
    }

    @Test
    public void theBackupWorkerUploadsAZipOfTheDatabase() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        db.getWritableDatabase().close();
        AppUtils.init();
        AppUtils.resetAlarms(app());

        List<WorkInfo> work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("MYWORKMYWORK").get();
        WorkManagerImpl.getInstance(app()).startWork(work.get(0).getId().toString());

        byte[] database = Files.readAllBytes(app().getDatabasePath("mAudit.db").toPath());
        byte[] zip = null;
        for (Map.Entry<String, byte[]> upload : SyncEndpoints.uploads(server).entrySet()) {
            if (upload.getKey().endsWith(".zip")) {
                zip = upload.getValue();
            }
        }
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            assertTrue(entry.getName().endsWith(".db"));
            ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                unzipped.write(buffer, 0, n);
            }
            assertArrayEquals(database, unzipped.toByteArray());
        }
    }
}
