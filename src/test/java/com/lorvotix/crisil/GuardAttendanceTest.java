package com.lorvotix.crisil;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.database.DatabaseHelper;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static com.lorvotix.crisil.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guard attendance, from DashBoard: a site, a shift and a date, guards with their roles and times,
 * the register photo, the submit and the sync; the list that edits it; a guard's backdated grid.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardAttendanceTest {

    private StubServer server;
    private DashBoard dashBoard;
    private Calendar yesterday;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        dashBoard = TestSupport.signIn();
        AppUtils.startSync(app());
        sync();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sitesAreSearchedAndAPullReloadsThemFromTheDatabase() throws Exception {
        dashBoard.findViewById(R.id.btn_guardattendance).performClick();
        GuardSites sites = next(dashBoard, GuardSites.class);
        RecyclerView list = sites.findViewById(R.id.recyclerSites);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) sites.findViewById(R.id.etsearch)).setText("mall");
        assertEquals(1, list.getAdapter().getItemCount());

        new DatabaseHelper(app()).getWritableDatabase().delete("SITES", "SITEAID=?", new String[]{"202"});
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(sites.findViewById(R.id.swipe))).onRefresh();

        assertEquals("", ((EditText) sites.findViewById(R.id.etsearch)).getText().toString());
        assertEquals(1, ((RecyclerView) sites.findViewById(R.id.recyclerSites)).getAdapter().getItemCount());
    }

    @Test
    public void twoGuardsMarkedPhotographedAndSubmittedAreCompleteAndReachTheServer() throws IOException {
        MarkAttendanceNew mark = openMarkAttendance();
        addGuard(mark, 0);
        fillRow(mark, 0, 1, 8);
        addGuard(mark, 1);
        fillRow(mark, 1, 2, 9);
        mark.findViewById(R.id.btn_next).performClick();

        SelectShift again = next(mark, SelectShift.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_done).getVisibility());
        // The night shift has no attendance, so none of the day shift's is handed on with it.
        ((Spinner) again.findViewById(R.id.spnrshift)).setSelection(1);
        settle();
        again.findViewById(R.id.btn_next).performClick();
        assertEquals("NA", shadowOf(again).getNextStartedActivity().getStringExtra("previous_vid"));
        again.findViewById(R.id.btn_done).performClick();
        Intent submitIntent = shadowOf(again).getNextStartedActivity();
        assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(yesterday.getTime()),
                submitIntent.getStringExtra("selected_date"));
        SubmitGuardAttendance1 submit = Robolectric.buildActivity(SubmitGuardAttendance1.class, submitIntent).setup().get();

        submit.findViewById(R.id.btn_save).performClick();
        assertEquals("Please click attendance register photo", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("select * from ATTENDANCE where STATUS='COMPLETE'"));

        submit.findViewById(R.id.card_registerphoto).performClick();
        takePhoto(submit);
        submit.findViewById(R.id.btn_save).performClick();

        assertEquals(GuardSites.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        String masterVid = submitIntent.getStringExtra("sitemastervid");
        assertEquals(2, count("select * from ATTENDANCE where STATUS='COMPLETE' and MASTERVID=? and SHIFTTYPE is not null", masterVid));
        assertEquals(1, count("select * from ATTENDANCEMASTER where STATUS='COMPLETE' and VID=?", masterVid));

        sync();
        List<Map<String, String>> posted = server.received("InsertAttendance1");
        assertEquals(2, posted.size());
        assertEquals(masterVid, posted.get(0).get("vid"));
        assertEquals(2, count("select * from ATTENDANCE where STATUS='SYNC'"));
    }

    @Test
    public void editGuardAttendanceListsTheRowsDeletesOneAndHandsTheMasterOn() throws InterruptedException {
        MarkAttendanceNew mark = openMarkAttendance();
        addGuard(mark, 0);
        fillRow(mark, 0, 1, 8);
        addGuard(mark, 1);
        fillRow(mark, 1, 1, 8);
        String masterVid = mark.getIntent().getStringExtra("sitemastervid");
        mark.findViewById(R.id.btn_next).performClick();
        Thread.sleep(1100);
        next(mark, SelectShift.class);

        dashBoard.findViewById(R.id.btn_editattendance).performClick();
        EditGuardAttendance edit = next(dashBoard, EditGuardAttendance.class);
        ListView list = edit.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        String day = new SimpleDateFormat("dd MMMM yyyy").format(yesterday.getTime());
        assertEquals("attendance Date : " + day, ((TextView) row.findViewById(R.id.valuserattendancedate)).getText().toString());

        row.performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        actions.getListView().performItemClick(null, 0, 0);
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(1, ((ListView) edit.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(1, count("select * from ATTENDANCE where MASTERVID=?", masterVid));

        edit.findViewById(R.id.btn_other).performClick();
        Intent submit = shadowOf(edit).getNextStartedActivity();
        assertEquals(SubmitGuardAttendance1.class.getName(), submit.getComponent().getClassName());
        assertEquals(masterVid, submit.getStringExtra("sitemastervid"));
    }

    @Test
    public void aGuardHoldsTwoEntriesAtMostAndTheSecondWaitsForTheFirst() {
        MarkAttendanceNew mark = openMarkAttendance();
        RecyclerView rows = mark.findViewById(R.id.recyclerMarkAllAttendanceNew);
        addGuard(mark, 0);
        addGuard(mark, 0);
        assertEquals("Please select Start time", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getItemCount());

        fillRow(mark, 0, 1, 8);
        addGuard(mark, 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        addGuard(mark, 0);
        assertEquals("Already two attendance are added for this guard", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTileShotIsKeptInTheSignInPreferencesAfterResume() throws IOException {
        MarkAttendanceNew mark = openMarkAttendance();
        addGuard(mark, 0);
        fillRow(mark, 0, 1, 8);
        mark.findViewById(R.id.btn_next).performClick();
        SelectShift again = next(mark, SelectShift.class);
        again.findViewById(R.id.btn_done).performClick();
        SubmitGuardAttendance1 submit = next(again, SubmitGuardAttendance1.class);

        GridView grid = submit.findViewById(R.id.gridView1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_camera).performClick();
        takePhoto(submit);

        assertTrue(AppUtils.getPrefs(app()).getString("photoname", "").endsWith("_1.jpg"));
        assertEquals("ok", AppUtils.getPrefs(app()).getString("photocheck", ""));
    }

    @Test
    public void aLongPressOnAGuardOpensItsBackdatedGridWhichStoresTheDaysAndKeepsACompletedDayLocked() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        String dayBefore = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(yesterday.getTime());
        MarkAttendanceNew mark = openMarkAttendance();
        String shift = mark.getIntent().getStringExtra("strshift");
        String masterVid = mark.getIntent().getStringExtra("sitemastervid");
        new DatabaseHelper(app()).insertAttendance("M0", dayBefore, "10:00:00", "401", shift, shift, dayBefore, "ABSENT", "", "", "", "", "", "", "", "");
        new DatabaseHelper(app()).updateAttendanceStatus("", "COMPLETE");

        mark.findViewById(R.id.btn_addmore).performClick();
        RecyclerView guards = mark.findViewById(R.id.recycler_allGuards);
        settle();
        guards.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        GuardWeeklyAttendance weekly = next(mark, GuardWeeklyAttendance.class);

        assertEquals("G-401", ((TextView) weekly.findViewById(R.id.userid)).getText().toString());
        assertEquals("Arun Das", ((TextView) weekly.findViewById(R.id.username)).getText().toString());
        assertEquals("Guard (" + shift + ")", ((TextView) weekly.findViewById(R.id.userpost)).getText().toString());
        GridView grid = weekly.findViewById(R.id.gridView1);
        assertEquals(7, grid.getAdapter().getCount());
        ToggleButton todayToggle = grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggleButton);
        ToggleButton yesterdayToggle = grid.getAdapter().getView(1, null, grid).findViewById(R.id.toggleButton);
        grid.getAdapter().getView(0, null, grid);

        assertFalse(yesterdayToggle.isEnabled());
        assertFalse(yesterdayToggle.isChecked());
        assertEquals(1, count("select * from ATTENDANCE where GUARDAID='401' and ATTDATE=?", dayBefore));
        String todayRow = "select * from ATTENDANCE where GUARDAID='401' and SHIFT=? and ATTDATE=? and MASTERVID=? and ATTSTATUS=?";
        assertEquals(1, count(todayRow, shift, today, masterVid, "PRESENT"));
        todayToggle.setChecked(false);
        assertEquals(1, count(todayRow, shift, today, masterVid, "ABSENT"));
        todayToggle.setChecked(true);
        assertEquals(1, count(todayRow, shift, today, masterVid, "PRESENT"));
        assertEquals(1, count("select * from ATTENDANCE where GUARDAID='401' and ATTDATE=?", today));
    }

    @Test
    public void aDragOverTheGuardListLeavesTheSheetWhereItWas() {
        MarkAttendanceNew mark = openMarkAttendance();
        mark.findViewById(R.id.btn_addmore).performClick();
        BottomSheetBehavior sheet = BottomSheetBehavior.from(mark.findViewById(R.id.rr_allGuards));
        TestSupport.waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        settle();
        View guards = mark.findViewById(R.id.recycler_allGuards);
        int top = mark.findViewById(R.id.rr_allGuards).getTop();

        long t = SystemClock.uptimeMillis();
        guards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 600; y += 20) {
            guards.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        guards.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        settle();

        assertEquals(top, mark.findViewById(R.id.rr_allGuards).getTop());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
    }

    /** DashBoard, the first site, the first shift on yesterday's date, Next. */
    private MarkAttendanceNew openMarkAttendance() {
        dashBoard.findViewById(R.id.btn_guardattendance).performClick();
        GuardSites sites = next(dashBoard, GuardSites.class);
        RecyclerView siteList = sites.findViewById(R.id.recyclerSites);
        settle();
        siteList.findViewHolderForAdapterPosition(0).itemView.performClick();

        SelectShift shift = next(sites, SelectShift.class);
        ((Spinner) shift.findViewById(R.id.spnrshift)).setSelection(0);
        settle();
        shift.findViewById(R.id.imagedate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        shift.findViewById(R.id.btn_next).performClick();
        return next(shift, MarkAttendanceNew.class);
    }

    /** Opens the guards sheet and taps the guard at that position. */
    private void addGuard(MarkAttendanceNew mark, int guard) {
        mark.findViewById(R.id.btn_addmore).performClick();
        BottomSheetBehavior sheet = BottomSheetBehavior.from(mark.findViewById(R.id.rr_allGuards));
        TestSupport.waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        RecyclerView guards = mark.findViewById(R.id.recycler_allGuards);
        settle();
        guards.findViewHolderForAdapterPosition(guard).itemView.performClick();
        settle();
    }

    /** Picks the role at that position and the start hour; the end follows from the shift's hours. */
    private void fillRow(MarkAttendanceNew mark, int row, int role, int startHour) {
        RecyclerView rows = mark.findViewById(R.id.recyclerMarkAllAttendanceNew);
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        ((Spinner) item.findViewById(R.id.spnrDesignation)).setSelection(role);
        settle();
        item = rows.findViewHolderForAdapterPosition(row).itemView;
        item.findViewById(R.id.tv_startTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(startHour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Answers the camera screen: the photo it would have saved at the path it was given. */
    private void takePhoto(Activity screen) throws IOException {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(camera.getStringExtra("path"));
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[4096]);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        settle();
    }

    /** Runs RingerService, as the app started it last, to its end (its DismissSync broadcast). */
    private static void sync() {
        int before = syncsDone();
        Intent started = shadowOf(app()).getNextStartedService();
        while (!RingerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        Robolectric.buildService(RingerService.class, started).create().startCommand(0, 1);
        TestSupport.waitFor(() -> syncsDone() > before);
    }

    private static int syncsDone() {
        int done = 0;
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            done += "com.lorvotix.crisil.DismissSync".equals(broadcast.getAction()) ? 1 : 0;
        }
        return done;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int count(String sql, String... args) {
        SQLiteDatabase db = new DatabaseHelper(app()).getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        int n = c.getCount();
        c.close();
        return n;
    }
}
