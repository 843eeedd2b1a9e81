package com.lorvotix.crisil.incident;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.crisil.DashBoard;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.RingerService;
import com.lorvotix.crisil.TestSupport;
import com.lorvotix.crisil.modules.PreviousCheckinModule.Ticket_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.database.DatabaseHelper;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncidentsTest {

    private StubServer server;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn();
        sync();
        db = new DatabaseHelper(app());
        raiseIncident("V1", "M1");
        raiseIncident("V2", "M2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs RingerService as Sync now does and waits for its end (its DismissSync broadcast). */
    private static void sync() {
        int before = syncsDone();
        AppUtils.startSync(app());
        Robolectric.buildService(RingerService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.waitFor(() -> syncsDone() > before);
    }

    private static int syncsDone() {
        int done = 0;
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            done += "com.lorvotix.crisil.DismissSync".equals(broadcast.getAction()) ? 1 : 0;
        }
        return done;
    }

    /** A YES answer as ChecklistQuestions stores it, made COMPLETE when its visit completes. */
    private void raiseIncident(String visitId, String docketNo) {
        db.insertIncident("5", docketNo, "201", "9", AppUtils.getCurrentDateTime(), "Ravi Kumar", "OPEN", "", "", "", "", "", "",
                visitId, "INCOMPLETE", "Lock hangs loose", "101", "", "", "0");
        db.updateIncidentStatusByVid(visitId, "COMPLETE", "");
    }

    private static Intent clickRow(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        list.getAdapter().getView(position, null, list).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the details' remark dialog (add or close), types the remark and submits it. */
    private static void submitRemark(OpenCallDetails details, int action, String remark) {
        details.findViewById(action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_remark)).setText(remark);
        dialog.findViewById(R.id.btnok).performClick();
    }

    private Ticket_ incident(String callStatus, String docketNo) {
        for (Ticket_ ticket : (List<Ticket_>) db.getIncidentsByCallStatus(callStatus)) {
            if (ticket.getDocketno().equals(docketNo)) {
                return ticket;
            }
        }
        throw new AssertionError(docketNo + " is not " + callStatus);
    }

    @Test
    public void raisedIncidentsAreCountedListedRemarkedAndClosed() {
        ActivityController<DashBoard> home = Robolectric.buildActivity(DashBoard.class).setup();
        DashBoard dashBoard = home.get();
        assertEquals("2 Opened issues ", text(dashBoard, R.id.tv_openedIncDesc));
        assertEquals("0 Closed issues", text(dashBoard, R.id.tv_closedIncDesc));

        dashBoard.findViewById(R.id.btn_opencall).performClick();
        OpenCallSites open = Robolectric.buildActivity(OpenCallSites.class, shadowOf(dashBoard).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) open.findViewById(R.id.list)).getAdapter().getCount());

        Intent second = clickRow(open, 1);
        assertEquals("M2", second.getStringExtra("DOCKETNO"));
        OpenCallDetails details = Robolectric.buildActivity(OpenCallDetails.class, second).setup().get();
        assertEquals("Lock hangs loose", text(details, R.id.valopendescriptionremark));
        submitRemark(details, R.id.txt_add_comment, "New lock fitted.");

        assertEquals(1, ((ListView) details.findViewById(R.id.openRemarklist)).getAdapter().getCount());
        Ticket_ remarked = incident("OPEN", "M2");
        assertEquals("New lock fitted", remarked.getLastuprem());
        assertEquals("Ravi Kumar", remarked.getLastupby());
        sync();
        Map<String, String> remark = server.received("InsertRemarks").get(0);
        assertEquals("M2", remark.get("docketno"));
        assertEquals("New lock fitted", remark.get("remark"));
        assertEquals("101", remark.get("addedby"));
        assertEquals(0, db.getIncidentRemarksByStatus("COMPLETE").size());
        Map<String, String> update = server.received("UpdateIncidents_2_57").stream()
                .filter(posted -> "M2".equals(posted.get("docketno"))).findFirst().get();
        assertEquals("New lock fitted", update.get("lastuprem"));

        submitRemark(details, R.id.txt_update_status, "Closed after test");
        assertTrue(details.isFinishing());
        home.pause().resume();
        assertEquals("1 Opened issues ", text(dashBoard, R.id.tv_openedIncDesc));
        assertEquals("1 Closed issues", text(dashBoard, R.id.tv_closedIncDesc));

        dashBoard.findViewById(R.id.btn_closecall).performClick();
        CloseCallSites closed = Robolectric.buildActivity(CloseCallSites.class, shadowOf(dashBoard).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) closed.findViewById(R.id.list)).getAdapter().getCount());
        CloseCallDetails closedDetails = Robolectric.buildActivity(CloseCallDetails.class, clickRow(closed, 0)).setup().get();
        assertEquals("Ravi Kumar", text(closedDetails, R.id.valcloseusername));
        assertEquals("Closed after test", text(closedDetails, R.id.valcloseremark));
        assertEquals(1, ((ListView) closedDetails.findViewById(R.id.openRemarklist)).getAdapter().getCount());
    }

    @Test
    public void searchNarrowsTheOpenListAndAnEmptySearchRestoresIt() {
        OpenCallSites open = Robolectric.buildActivity(OpenCallSites.class).setup().get();
        EditText search = open.findViewById(R.id.search);
        ListView list = open.findViewById(R.id.list);

        search.setText("m1");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("M1", ((Ticket_) list.getAdapter().getItem(0)).getDocketno());
        search.setText("dock road");
        assertEquals(2, list.getAdapter().getCount());
        search.setText("nowhere");
        assertEquals(0, list.getAdapter().getCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aRemarkOfOnlyStrippedCharactersIsRefused() {
        Intent intent = clickRow(Robolectric.buildActivity(OpenCallSites.class).setup().get(), 0);
        OpenCallDetails details = Robolectric.buildActivity(OpenCallDetails.class, intent).setup().get();

        submitRemark(details, R.id.txt_add_comment, "?!.");

        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, db.getIncidentRemarks("M1", "OPEN").size());
    }
}
