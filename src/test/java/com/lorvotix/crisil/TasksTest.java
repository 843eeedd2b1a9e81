package com.lorvotix.crisil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonObject;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.taskmanagement.TaskRemarksActivity;
import com.lorvotix.crisil.taskmanagement.TaskRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.checklist.CompletedTaskFragment;
import app.checklist.MissedTaskFragment;
import app.checklist.PendingTaskFragment;
import app.database.DatabaseHelper;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static com.lorvotix.crisil.TestSupport.settle;
import static com.lorvotix.crisil.TestSupport.next;
import static com.lorvotix.crisil.TestSupport.tab;
import static com.lorvotix.crisil.TestSupport.loaded;
import static com.lorvotix.crisil.TestSupport.row;
import static com.lorvotix.crisil.TestSupport.rowText;
import static com.lorvotix.crisil.TestSupport.dialog;
import static com.lorvotix.crisil.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task screens, signed in and after a sync brought the seed user's tasks: 9001 Harbour
 * Warehouse and 9002 City Mall today, 9003 City Mall yesterday, 9004 Harbour Warehouse tomorrow;
 * stages 1 Assigned, 2 In Progress, 3 Closed (the closing one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class TasksTest {

    private StubServer server;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        db = new DatabaseHelper(app());
        // The phone's network time and zone and its GPS, as the task taps check them.
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Checked in, with the last stored fix, as the user is while working on tasks.
        AppUtils.getPrefs(app()).edit().putString("LATITUDE", "13.05").putString("LONGITUDE", "80.24")
                .putString("ADDRESS", "Beach Road").putString("checkvid", "C1").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Changes a field of a seed task before the sync takes it. */
    private void seedTask(int index, String field, String value) {
        ((JsonObject) server.seed("tasks").getAsJsonObject().getAsJsonArray("tasks").get(index)).addProperty(field, value);
    }

    /** Signs in, runs one sync (RingerService) and opens Tasks from DashBoard. */
    private TaskView openTasks() {
        return openTasks(signInAndSync());
    }

    private DashBoard signInAndSync() {
        DashBoard dashBoard = TestSupport.signIn();
        sync();
        return dashBoard;
    }

    private static TaskView openTasks(DashBoard dashBoard) {
        dashBoard.findViewById(R.id.btn_tasks).performClick();
        return next(dashBoard, TaskView.class);
    }

    private void sync() {
        int before = server.received("updatesyncstatus_2_57").size();
        AppUtils.startSync(app());
        startService(RingerService.class);
        waitFor(() -> server.received("updatesyncstatus_2_57").size() > before);
    }

    /** Taps the first pending task while no checklist is on the phone: the download, and the TaskView it opens then. */
    private TaskView download(TaskView tasks) {
        row(pendingList(tasks, 5), 1).performClick();
        waitFor(() -> server.received("getChecklist_2_81").size() == 3);
        settle();
        return next(tasks, TaskView.class);
    }

    private static void startService(Class<? extends Service> type) {
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(type.getName()));
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private static RecyclerView pendingList(TaskView tasks, int count) {
        return loaded(tab(tasks, PendingTaskFragment.class).getView(), R.id.recyclerPendingTask, count);
    }

    private static int edgeColour(RecyclerView list, int position) {
        return ((ColorDrawable) row(list, position).findViewById(R.id.frame_edge).getBackground()).getColor();
    }

    /** The status dialog: picks the stage (or none) and taps OK. */
    private static AlertDialog pickStage(int stage) {
        AlertDialog stages = (AlertDialog) dialog();
        if (stage >= 0) {
            stages.getListView().performItemClick(null, stage, stage);
        }
        stages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return stages;
    }

    /** A remark of the task, added the given number of days from now. */
    private static TaskRemarks remark(int taskAid, String text, int days) {
        TaskRemarks remark = new TaskRemarks();
        remark.setTaskaid(taskAid);
        remark.setRemark(text);
        remark.setAddedon(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + days * 86400000L - 60000)));
        return remark;
    }

    @Test
    public void theTabsListTheSyncedTasksByDateAndTheSearchNarrowsThem() {
        seedTask(0, "totime", "00:00:01");
        seedTask(1, "totime", "23:59:59");
        TaskView tasks = openTasks();

        ViewPager pager = tasks.findViewById(R.id.pager);
        assertEquals("3", pager.getAdapter().getPageTitle(0));
        assertEquals("1", pager.getAdapter().getPageTitle(1));
        assertEquals("0", pager.getAdapter().getPageTitle(2));
        RecyclerView pending = pendingList(tasks, 5);
        assertEquals("Today", rowText(pending, 0, R.id.txt_header));
        assertEquals("(2)", rowText(pending, 0, R.id.tv_taskCount));
        assertEquals("Harbour Warehouse", rowText(pending, 1, R.id.tv_taskName));
        assertEquals("09:00-00:00", rowText(pending, 1, R.id.tv_fromTime));
        assertEquals("City Mall", rowText(pending, 2, R.id.tv_taskName));
        assertEquals("(1)", rowText(pending, 3, R.id.tv_taskCount));
        assertEquals("Harbour Warehouse", rowText(pending, 4, R.id.tv_taskName));
        // Today's cards: red once past their end, green before it; other days dark.
        assertEquals(ContextCompat.getColor(app(), R.color.red), edgeColour(pending, 1));
        assertEquals(ContextCompat.getColor(app(), R.color.green), edgeColour(pending, 2));
        assertEquals(ContextCompat.getColor(app(), R.color.primaryDark), edgeColour(pending, 4));

        ((EditText) tasks.findViewById(R.id.etsearch_pending)).setText("MALL");
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("City Mall", rowText(pending, 0, R.id.tv_taskName));

        // Yesterday's pending task is missed now.
        RecyclerView missed = loaded(tab(tasks, MissedTaskFragment.class).getView(), R.id.recyclerMissedTask, 2);
        assertEquals("(1)", rowText(missed, 0, R.id.tv_taskCount));
        assertEquals("City Mall", rowText(missed, 1, R.id.tv_taskName));
        assertEquals("In Progress", rowText(missed, 1, R.id.tv_taskStatus));
        pager.setCurrentItem(2);
        loaded(tab(tasks, CompletedTaskFragment.class).getView(), R.id.recyclerCompletedTask, 0);
    }

    @Test
    public void theDownloadStoresTheChecklistMastersAndOpensTheTasksAgain() {
        TaskView tasks = download(openTasks());

        List<Map<String, String>> asked = server.received("getChecklist_2_81");
        assertEquals("ravi@field.example", asked.get(0).get("emailid"));
        assertEquals("", asked.get(0).get("chkmasteraid"));
        assertEquals("501,502,504,503", asked.get(1).get("chkmasteraid"));
        assertEquals("1", asked.get(2).get("CheckInSuccess"));
        assertEquals(2, db.getChecklistImages("501").size());
        assertEquals(1, db.getSignaturesByChecklist("501").size());
        assertEquals(0, db.getChecklistImages("503").size());
        assertEquals("true", ((Task) db.getTasks("PENDING", true, null).get(0)).getChecklistAvailable());
        assertEquals("Harbour Warehouse", rowText(pendingList(tasks, 5), 1, R.id.tv_taskName));
    }

    @Test
    public void aDownloadTheServerCannotServeSaysSoAndStays() {
        TaskView tasks = openTasks();
        server.handle("getChecklist_2_81", request -> {
            throw new IllegalStateException("down");
        });
        RecyclerView pending = pendingList(tasks, 5);
        ShadowAlertDialog.reset();
        row(pending, 1).performClick();
        // The spinner (a ProgressDialog) shows first; the alert follows the answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Something went wrong in data, Please contact system Administrator - Checklist",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(tasks).getNextStartedActivity());
        assertEquals("false", ((Task) db.getTasks("PENDING", true, null).get(0)).getChecklistAvailable());
    }

    @Test
    public void aRemarkStageStoresTheRemarkMovesTheTaskAndTheSyncUploadsIt() {
        seedTask(0, "stageaid", "9");
        TaskView tasks = download(openTasks());

        row(pendingList(tasks, 5), 1).performClick();
        // The task's stage is none of the list's: OK refuses until one is picked.
        AlertDialog stages = pickStage(-1);
        assertEquals("Select Task Status.", ShadowToast.getTextOfLatestToast());
        assertTrue(stages.isShowing());
        pickStage(1);
        Dialog remark = dialog();
        ((EditText) remark.findViewById(R.id.custom_dialog_et)).setText("Door (left) - ok");
        remark.findViewById(R.id.btnsubmitholder).performClick();

        TaskRemarks stored = (TaskRemarks) db.getTaskRemarks("9001", false).get(0);
        assertEquals("Door left  ok", stored.getRemark());
        assertEquals("2", stored.getStageaid());
        assertEquals("In Progress", rowText(pendingList(tasks, 5), 1, R.id.tv_taskStatus));
        startService(RingerService.class);
        waitFor(() -> !server.received("settasksremarks_2_62").isEmpty());
        assertEquals("9001", server.received("settasksremarks_2_62").get(0).get("taskaid"));
        assertEquals("Door left  ok", server.received("settasksremarks_2_62").get(0).get("remark"));
    }

    @Test
    public void aClosingStageRunsTheChecklistAndTheTaskShowsCompleted() {
        seedTask(0, "chkaid", "504");
        seedTask(0, "chkname", "Quick Task Check");
        TaskView tasks = download(openTasks());

        row(pendingList(tasks, 5), 1).performClick();
        pickStage(2);
        ChecklistQuestions checklist = next(tasks, ChecklistQuestions.class);
        assertEquals("TASKS", checklist.getIntent().getStringExtra("CHECKLISTTYPE"));
        assertEquals("CLOSED", ((TaskRemarks) ((List) checklist.getIntent().getSerializableExtra("TASKREMARK")).get(0)).getRemark());
        // Nothing is stored before the checklist is done.
        assertTrue(db.getTaskRemarks("9001", false).isEmpty());

        RecyclerView questions = loaded(checklist.findViewById(android.R.id.content), R.id.recycler1, 1);
        row(questions, 0).findViewById(R.id.btnyesv).performClick();
        settle();
        checklist.findViewById(R.id.btn_submit).performClick();

        TaskView after = next(checklist, TaskView.class);
        assertEquals("1", ((ViewPager) after.findViewById(R.id.pager)).getAdapter().getPageTitle(2));
        ((ViewPager) after.findViewById(R.id.pager)).setCurrentItem(2);
        RecyclerView completed = loaded(tab(after, CompletedTaskFragment.class).getView(), R.id.recyclerCompletedTask, 2);
        assertEquals("Today", rowText(completed, 0, R.id.txt_header));
        assertEquals("Harbour Warehouse", rowText(completed, 1, R.id.tv_taskName));
        assertEquals("Closed", rowText(completed, 1, R.id.tv_taskStatus));
        assertEquals("CLOSED", ((TaskRemarks) db.getTaskRemarks("9001", false).get(0)).getRemark());
    }

    @Test
    public void theRemarksPageComesFromTheServerAndARemarkAddedThereIsStoredAndUploaded() {
        TaskView tasks = openTasks();
        row(pendingList(tasks, 5), 2).findViewById(R.id.btn_showTaskRemark).performClick();
        TaskRemarksWebview page = next(tasks, TaskRemarksWebview.class);
        WebView web = page.findViewById(R.id.tasksremarkwebview);
        assertEquals(server.url() + "/fieldor/Apptaskmange/Taskremarks.aspx?usersaid=101&taskaid=9002", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.btn_add_remark).performClick();
        Dialog remark = dialog();
        ((EditText) remark.findViewById(R.id.custom_dialog_et)).setText("Shutter jammed");
        remark.findViewById(R.id.btnsubmitholder).performClick();

        assertEquals("Shutter jammed", ((TaskRemarks) db.getTaskRemarks("9002", false).get(0)).getRemark());
        waitFor(() -> db.getTaskRemarks("", true).isEmpty());
        assertEquals("Shutter jammed", server.received("settasksremarks_2_62").get(0).get("remark"));
    }

    @Test
    public void aRemarkAddedToACompletedTaskShowsUnderToday() {
        DashBoard dashBoard = signInAndSync();
        // Task 9001 closed today (as its checklist leaves it), after a remark two days ago.
        db.updateTaskStatus("9001", "3", "Closed", "COMPLETE", AppUtils.getCurrentDateTime());
        db.insertTaskRemarks(Arrays.asList(remark(9001, "Reached site", -2), remark(9001, "CLOSED", 0)), "SYNC");
        TaskView tasks = openTasks(dashBoard);
        ((ViewPager) tasks.findViewById(R.id.pager)).setCurrentItem(2);
        RecyclerView completed = loaded(tab(tasks, CompletedTaskFragment.class).getView(), R.id.recyclerCompletedTask, 2);
        row(completed, 1).performClick();
        TaskRemarksActivity screen = next(tasks, TaskRemarksActivity.class);

        ((EditText) screen.findViewById(R.id.et_taskRemark)).setText("Gate chained");
        screen.findViewById(R.id.btn_saveTaskRemark).performClick();

        RecyclerView list = screen.findViewById(R.id.recycler_remarks);
        assertEquals("Task :- Harbour Warehouse", ((TextView) screen.findViewById(R.id.tv_taskName)).getText().toString());
        assertEquals("Today", rowText(list, 0, R.id.txt_header));
        assertEquals("Gate chained", rowText(list, 1, R.id.tv_taskRemark));
        assertEquals("CLOSED", rowText(list, 2, R.id.tv_taskRemark));
        assertEquals("Reached site", rowText(list, 4, R.id.tv_taskRemark));
        assertEquals("Gate chained", ((TaskRemarks) db.getTaskRemarks("9001", false).get(0)).getRemark());
    }

    @Test
    public void taskRouteDrawsTheRouteThroughTodaysTasksFromALocationFix() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TaskView tasks = openTasks();
        tasks.findViewById(R.id.fab_map).performClick();
        TaskRoute route = next(tasks, TaskRoute.class);
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) route.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        settle();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.0500);
        fix.setLongitude(80.2400);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        RecyclerView timeline = route.findViewById(R.id.recycler_routed_tasks);
        waitFor(() -> timeline.getAdapter() != null);

        Map<String, String> asked = server.received("json").get(0);
        assertEquals("13.05,80.24", asked.get("origin"));
        // City Mall (13.0604,80.2496) is nearer than Harbour Warehouse (13.0827,80.2707), the destination.
        assertEquals("13.0827,80.2707", asked.get("destination"));
        assertEquals("optimize:true|13.0604,80.2496|13.0827,80.2707|", asked.get("waypoints"));
        assertEquals(3, map[0].getMarkers().size());
        assertEquals("Current Location", map[0].getMarkers().get(0).getTitle());
        assertEquals(1, map[0].getPolylines().size());
        assertEquals(6, map[0].getPolylines().get(0).getPoints().size());
        // Stops and legs alternate; the last, empty leg to the destination is not shown.
        assertEquals(5, timeline.getAdapter().getItemCount());
        assertEquals("Current Location", rowText(timeline, 0, R.id.tv_taskName));
        assertEquals("Distance: 1.6 km", rowText(timeline, 1, R.id.tv_distance));
        assertEquals("City Mall", rowText(timeline, 2, R.id.tv_taskName));
        assertEquals("Distance: 3.4 km", rowText(timeline, 3, R.id.tv_distance));
        assertEquals("Harbour Warehouse", rowText(timeline, 4, R.id.tv_taskName));
    }
}
