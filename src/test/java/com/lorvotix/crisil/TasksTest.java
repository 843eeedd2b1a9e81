package com.lorvotix.crisil;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.taskmanagement.TaskRemarksActivity;
import com.lorvotix.crisil.taskmanagement.TaskRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.database.DatabaseHelper;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task screens, signed in and after a sync brought the seed user's tasks (9001, 9002 today, 9003 yesterday, 9004 tomorrow). */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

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

    /** Signs in and runs one sync (RingerService), which brings the tasks and their stages. */
    private DashBoard signInAndSync() {
        DashBoard dashBoard = TestSupport.signIn();
        AppUtils.startSync(app());
        startService(RingerService.class);
        TestSupport.waitFor(() -> !server.received("updatesyncstatus_2_57").isEmpty());
        return dashBoard;
    }

    private static void startService(Class<? extends Service> type) {
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(type.getName()));
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    /** A remark of the task, added the given number of days from now. */
    private static TaskRemarks remark(int taskAid, String text, int days) {
        TaskRemarks remark = new TaskRemarks();
        remark.setTaskaid(taskAid);
        remark.setRemark(text);
        remark.setAddedon(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + days * 86400000L - 60000)));
        return remark;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in the row at the list's adapter position. */
    private static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aRemarkAddedInTaskRemarksActivityAppearsUnderToday() {
        signInAndSync();
        db.insertTaskRemarks(Arrays.asList(remark(9001, "Reached site", -2), remark(9001, "CLOSED", 0)), "SYNC");
        Intent intent = new Intent(app(), TaskRemarksActivity.class)
                .putExtra("SELECTEDTASKAID", 9001).putExtra("SELECTEDTASKNAME", "Harbour Warehouse");
        TaskRemarksActivity screen = Robolectric.buildActivity(TaskRemarksActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_taskRemark)).setText("Gate chained");
        screen.findViewById(R.id.btn_saveTaskRemark).performClick();
        idle();

        RecyclerView list = screen.findViewById(R.id.recycler_remarks);
        assertEquals("Today", text(list, 0, R.id.txt_header));
        assertEquals("Gate chained", text(list, 1, R.id.tv_taskRemark));
        assertEquals("CLOSED", text(list, 2, R.id.tv_taskRemark));
        assertEquals("Reached site", text(list, 4, R.id.tv_taskRemark));
        assertEquals("Task :- Harbour Warehouse", ((TextView) screen.findViewById(R.id.tv_taskName)).getText().toString());
        assertEquals("Gate chained", ((TaskRemarks) db.getTaskRemarks("9001", false).get(0)).getRemark());
    }

    @Test
    public void taskRouteDrawsTheRouteThroughTodaysTasksFromALocationFix() {
        signInAndSync();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TaskRoute route = Robolectric.buildActivity(TaskRoute.class, new Intent(app(), TaskRoute.class)
                .putExtra("TASKSTATUS", "PENDING")).setup().get();
        idle();
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) route.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.0500);
        fix.setLongitude(80.2400);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        RecyclerView timeline = route.findViewById(R.id.recycler_routed_tasks);
        TestSupport.waitFor(() -> timeline.getAdapter() != null);

        Map<String, String> asked = server.received("json").get(0);
        assertEquals("13.05,80.24", asked.get("origin"));
        // City Mall (13.0604,80.2496) is nearer than Harbour Warehouse (13.0827,80.2707), which is the destination.
        assertEquals("13.0827,80.2707", asked.get("destination"));
        assertEquals("optimize:true|13.0604,80.2496|13.0827,80.2707|", asked.get("waypoints"));
        assertEquals(3, map[0].getMarkers().size());
        assertEquals("Current Location", map[0].getMarkers().get(0).getTitle());
        assertEquals(1, map[0].getPolylines().size());
        assertEquals(6, map[0].getPolylines().get(0).getPoints().size());
        // Stops and legs alternate: here, City Mall, Harbour Warehouse (the last, empty leg is not shown).
        assertEquals(5, timeline.getAdapter().getItemCount());
        assertEquals("Current Location", text(timeline, 0, R.id.tv_taskName));
        assertEquals("Distance: 1.6 km", text(timeline, 1, R.id.tv_distance));
        assertEquals("City Mall", text(timeline, 2, R.id.tv_taskName));
        assertEquals("Harbour Warehouse", text(timeline, 4, R.id.tv_taskName));
    }
}
