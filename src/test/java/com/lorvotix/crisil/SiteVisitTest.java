package com.lorvotix.crisil;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotix.crisil.camera.Cust_Camera;
import com.lorvotix.crisil.modules.Master;
import com.lorvotix.crisil.modules.SetResponse;
import com.lorvotix.crisil.modules.SitesModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.checklist.CompletedVisitsFragment;
import app.checklist.SitesFragment;
import app.database.DatabaseHelper;
import com.gun0912.tedpermission.TedPermissionActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Site visits from DashBoard: the sites, a checklist of every control type, its answers, the
 * stored response and incident, recovery of an unfinished one and the completed visits tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class SiteVisitTest {

    private StubServer server;
    private DashBoard dashBoard;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        dashBoard = TestSupport.signIn();
        db = new DatabaseHelper(app());
        // Checked in at the first site, with the phone's time, zone and GPS as a visit needs them.
        AppUtils.getPrefs(app()).edit().putString("LATITUDE", "18.50").putString("LONGITUDE", "73.80")
                .putString("ADDRESS", "12 Park Rd").putString("checkvid", "C1").commit();
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.System.putInt(app().getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        storeSites("[" + site(42, "NG-42", "North Gate", "18.51", "73.81") + ","
                + site(43, "RY-43", "River Yard", "18.70", "74.00") + "]");
        storeChecklist();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String site(int aid, String id, String name, String lat, String lon) {
        return "{\"siteaid\":" + aid + ",\"siteid\":\"" + id + "\",\"sitename\":\"" + name + "\",\"clientname\":\"Acme\","
                + "\"addline1\":\"Park Rd\",\"cityname\":\"Pune\",\"statename\":\"MH\",\"countryname\":\"India\","
                + "\"lat\":\"" + lat + "\",\"lon\":\"" + lon + "\",\"serverstatus\":\"CRE\",\"shiftdetails\":[],\"guard\":[]}";
    }

    private void storeSites(String json) {
        List<SitesModule> sites = new Gson().fromJson(json, new TypeToken<List<SitesModule>>() {}.getType());
        db.syncSites(sites, app(), false);
    }

    /** One checklist of each control type, stored as ChecklistDownloader stores a downloaded one. */
    private void storeChecklist() {
        db.insertChecklistMaster("801", "Gate Audit", "1", "ACTIVE", "CRE");
        db.insertChecklistQuestion("8011", "Is the gate locked?", "1", "801", "tbl_button");
        db.insertButton("9011", "8011", "YES", "#9E9E9E", "#388E3C", "0", "0", "0", "", "YES", "9", "Lock broken");
        db.insertButton("9012", "8011", "NO", "#9E9E9E", "#D32F2F", "0", "1", "1", "8013|", "NO", "0", "");
        db.insertChecklistQuestion("8012", "Patrol", "2", "801", "tbl_button");
        db.insertButton("9021", "8012", "YES", "#9E9E9E", "#388E3C", "tbl_singlechoice", "0", "0", "", "", "0", "");
        db.insertSingleChoice("9101", "9021", "Lock", "1", "8012", "0", "", "0");
        db.insertSingleChoice("9102", "9021", "Chain", "2", "8012", "0", "", "0");
        db.insertButton("9022", "8012", "NO", "#9E9E9E", "#D32F2F", "tbl_multichoice", "0", "0", "", "", "0", "");
        db.insertMultiChoice("9111", "9022", "Torch", "1", "8012", "0", "NO", "0");
        db.insertMultiChoice("9112", "9022", "Radio", "2", "8012", "0", "NO", "0");
        db.insertButton("9023", "8012", "NA", "#9E9E9E", "#1565C0", "tbl_datetime", "0", "0", "", "", "0", "");
        db.insertDateTime("9121", "8012", "30", "0", "9023", "-1", "1");
        db.insertButton("9024", "8012", "NEVER", "#9E9E9E", "#FF6F00", "tbl_textbox", "0", "0", "", "", "0", "");
        db.insertTextBox("9131", "Why never?", "50", "Text", "No", "8012", "9024");
        db.insertChecklistQuestion("8013", "Guards on duty", "3", "801", "tbl_textbox");
        db.insertTextBox("9201", "Number of guards", "3", "Number", "No", "8013", "0");
        db.insertChecklistQuestion("8014", "Last fire drill", "4", "801", "tbl_datetime");
        db.insertDateTime("9301", "8014", "90", "0", "0", "-1", "1");
        db.insertChecklistQuestion("8015", "Shift", "5", "801", "tbl_dropdown");
        db.insertDropdown("9401", "8015", "Morning", "", "0", "1", "0");
        db.insertDropdown("9402", "8015", "Night", "", "0", "2", "0");
        db.insertChecklistQuestion("8016", "Equipment", "6", "801", "tbl_multidropdown");
        db.insertMultiDropdown("9501", "Torch", "1", "8016", "NO", "0", "0");
        db.insertMultiDropdown("9502", "Radio", "2", "8016", "NO", "0", "0");
    }

    private static void pick(AlertDialog dialog, int... items) {
        ListView options = dialog.getListView();
        for (int item : items) {
            options.performItemClick(null, item, item);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private SitesAndVisits openSiteVisits() {
        dashBoard.findViewById(R.id.btn_sitevisits).performClick();
        return next(dashBoard, SitesAndVisits.class);
    }

    /** DashBoard, Site visits, the first site, the checklist: the questions screen. */
    private ChecklistQuestions openChecklist() {
        SitesAndVisits visits = openSiteVisits();
        RecyclerView sites = loaded(tab(visits, SitesFragment.class).getView(), R.id.recyclerSites, 2);
        row(sites, 0).performClick();
        CheckList checkList = next(visits, CheckList.class);
        RecyclerView checklists = loaded(checkList.findViewById(android.R.id.content), R.id.recycler, 1);
        row(checklists, 0).performClick();
        return next(checkList, ChecklistQuestions.class);
    }

    private static RecyclerView questions(ChecklistQuestions screen) {
        return loaded(screen.findViewById(android.R.id.content), R.id.recycler1, 6);
    }

    private static Master master(ChecklistQuestions screen, int position) {
        return (Master) screen.masterList.get(position);
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog date = (DatePickerDialog) dialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog time = (TimePickerDialog) dialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Yesterday, as the pickers show it. */
    private static String yesterday(Calendar day) {
        day.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    private static void pickYesterday(Calendar day) {
        pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void aVisitAnswersEveryKindOfQuestionAndSubmitsTheResponseWithItsIncident() {
        ChecklistQuestions screen = openChecklist();
        RecyclerView list = questions(screen);

        row(list, 0).findViewById(R.id.btnyesv).performClick();
        // The patrol question's buttons open a single choice, a text box and a multiple choice;
        // the last answer stands.
        row(list, 1).findViewById(R.id.btnyesv).performClick();
        pick((AlertDialog) dialog(), 1);
        assertEquals("YES-Chain:0::YB", master(screen, 1).getResponse());
        row(list, 1).findViewById(R.id.btnneverv).performClick();
        Dialog why = dialog();
        ((EditText) why.findViewById(R.id.custom_dialog_et)).setText("Gate: rusted");
        why.findViewById(R.id.btnsubmitholder).performClick();
        assertEquals("NEVER- Gate rusted:0::NEB", master(screen, 1).getResponse());
        row(list, 1).findViewById(R.id.btnnov).performClick();
        pick((AlertDialog) dialog(), 0, 1);
        ((EditText) row(list, 2).findViewById(R.id.et)).setText("4");
        Calendar day = Calendar.getInstance();
        String drill = yesterday(day);
        row(list, 3).findViewById(R.id.btndate).performClick();
        pickYesterday(day);
        row(list, 3).findViewById(R.id.btntime).performClick();
        pickTime(9, 5);
        ((Spinner) row(list, 4).findViewById(R.id.spnr)).setSelection(2);
        row(list, 5).findViewById(R.id.multispinner).performClick();
        android.app.AlertDialog equipment = (android.app.AlertDialog) dialog();
        equipment.getListView().performItemClick(null, 1, 1);
        equipment.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        screen.findViewById(R.id.btn_submit).performClick();
        settle();

        String vid = AppUtils.getPrefs(app()).getString("VID", "");
        SetResponse stored = (SetResponse) db.getCompletedResponses().get(0);
        assertEquals(vid, stored.getVid());
        assertEquals("42", stored.getSiteid());
        assertEquals("YES Lock broken", stored.getQ1());
        assertEquals("NO-Torch|Radio| ", stored.getQ2());
        assertEquals("4", stored.getQ3());
        assertEquals(" " + drill + " 09-05", stored.getQ4());
        assertEquals("Night", stored.getQ5());
        assertEquals("Radio", stored.getQ6());
        // The gate question's YES is flagged as an incident of fault 9.
        Cursor incident = db.getReadableDatabase().rawQuery("select FAULTAID, SITEAID, STATUS, OPENREM from INCIDENT where VID=?",
                new String[]{vid});
        assertEquals(1, incident.getCount());
        incident.moveToFirst();
        assertEquals("9", incident.getString(0));
        assertEquals("42", incident.getString(1));
        assertEquals("COMPLETE", incident.getString(2));
        assertEquals("YES Lock broken", incident.getString(3));
        incident.close();

        SitesAndVisits back = next(screen, SitesAndVisits.class);
        RecyclerView done = loaded(tab(back, CompletedVisitsFragment.class).getView(), R.id.recyclerSites, 1);
        assertEquals("Gate Audit", rowText(done, 0, R.id.tv_checklistName));
        assertEquals(vid, rowText(done, 0, R.id.tv_vid));
        assertEquals("NG-42-North Gate", rowText(done, 0, R.id.tv_sitename));
    }

    @Test
    public void twoYesAnswersRaiseTwoIncidentsWithTheirOwnDocketsAndTheCompletedVisitLeavesNothingToRecover() {
        db.deleteChecklistQuestions("801");
        db.insertChecklistQuestion("8021", "Is the gate locked?", "1", "801", "tbl_button");
        db.insertButton("9611", "8021", "YES", "#9E9E9E", "#388E3C", "0", "0", "0", "", "YES", "9", "Lock broken");
        db.insertChecklistQuestion("8022", "Is the fence cut?", "2", "801", "tbl_button");
        db.insertButton("9621", "8022", "YES", "#9E9E9E", "#388E3C", "0", "0", "0", "", "YES", "7", "Fence cut");
        ChecklistQuestions screen = openChecklist();
        RecyclerView list = loaded(screen.findViewById(android.R.id.content), R.id.recycler1, 2);
        row(list, 0).findViewById(R.id.btnyesv).performClick();
        row(list, 1).findViewById(R.id.btnyesv).performClick();

        screen.findViewById(R.id.btn_submit).performClick();
        settle();

        String vid = AppUtils.getPrefs(app()).getString("VID", "");
        Cursor incidents = db.getReadableDatabase().rawQuery("select distinct DOCKETNO from INCIDENT where VID=?",
                new String[]{vid});
        assertEquals(2, incidents.getCount());
        incidents.close();
        // The screen pauses as the sites screen comes back over it.
        new Instrumentation().callActivityOnPause(screen);
        Cursor recovery = db.getReadableDatabase().rawQuery("select * from RESPONSE_RECOVER", null);
        assertEquals(0, recovery.getCount());
        recovery.close();
    }

    @Test
    public void searchNarrowsTheSitesAndARefreshListsTheStoredSitesNearestFirstWhoseVisitsStillNeedTheNetworkTime() {
        SitesAndVisits visits = openSiteVisits();
        View tab = tab(visits, SitesFragment.class).getView();
        RecyclerView sites = loaded(tab, R.id.recyclerSites, 2);
        assertEquals("North Gate - NG-42", rowText(sites, 0, R.id.tv_siteid));
        EditText search = tab.findViewById(R.id.etsearch);
        search.setText("river");
        assertEquals(1, sites.getAdapter().getItemCount());
        assertEquals("River Yard - RY-43", rowText(sites, 0, R.id.tv_siteid));

        // A site stored since, where the officer stands: pulling to refresh clears the search and
        // lists it first, and the search then finds it.
        storeSites("[" + site(44, "HQ-44", "Head Office", "18.50", "73.80") + "]");
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertEquals("", search.getText().toString());
        assertEquals(3, sites.getAdapter().getItemCount());
        assertEquals("Head Office - HQ-44", rowText(sites, 0, R.id.tv_siteid));
        search.setText("office");
        assertEquals(1, sites.getAdapter().getItemCount());

        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        row(sites, 0).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(visits).getNextStartedActivity().getAction());
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AUTO_TIME, 1);
        row(sites, 0).performClick();
        assertEquals("44", next(visits, CheckList.class).getIntent().getStringExtra("SITEID_"));
        assertEquals("18.5", AppUtils.getPrefs(app()).getString("SITELAT", ""));

        // Turned with text in the box: the text comes back before the sites have loaded again.
        ActivityController<SitesAndVisits> turned = Robolectric.buildActivity(SitesAndVisits.class).setup();
        loaded(tab(turned.get(), SitesFragment.class).getView(), R.id.recyclerSites, 3);
        ((EditText) tab(turned.get(), SitesFragment.class).getView().findViewById(R.id.etsearch)).setText("office");
        turned.recreate();
        loaded(tab(turned.get(), SitesFragment.class).getView(), R.id.recyclerSites, 3);
    }

    @Test
    public void leavingHalfWayKeepsTheAnswersAndComingBackOffersThemForRecovery() {
        db.insertDropdown("9403", "8015", "Other", "", "0", "3", "7");
        ChecklistQuestions screen = openChecklist();
        RecyclerView list = questions(screen);
        row(list, 0).findViewById(R.id.btnyesv).performClick();
        ((EditText) row(list, 2).findViewById(R.id.et)).setText("4");
        // A shift that needs a remark.
        ((Spinner) row(list, 4).findViewById(R.id.spnr)).setSelection(3);
        Dialog remark = dialog();
        ((EditText) remark.findViewById(R.id.custom_dialog_et)).setText("Relief");
        remark.findViewById(R.id.btnsubmitholder).performClick();
        String shift = master(screen, 4).getResponse();
        assertTrue(shift.startsWith("Other-Relief"));
        // A submit with a question unanswered stores nothing and marks that question.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("red", master(screen, 1).getQtvremark());
        assertEquals(0, db.getCompletedResponses().size());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(screen.isFinishing());
        String vid = AppUtils.getPrefs(app()).getString("VID", "");

        ChecklistQuestions again = openChecklist();
        dialog().findViewById(R.id.btnrecover).performClick();
        RecyclerView restored = questions(again);
        assertEquals("YES Lock broken:9:YES:YB", master(again, 0).getResponse());
        assertTrue(master(again, 0).isBtnyesclick());
        assertEquals("4", ((EditText) row(restored, 2).findViewById(R.id.et)).getText().toString());
        assertEquals(shift, master(again, 4).getResponse());
        assertEquals(3, ((Spinner) row(restored, 4).findViewById(R.id.spnr)).getSelectedItemPosition());
        // The recovered answers go on under their visit's id.
        assertEquals(vid, AppUtils.getPrefs(app()).getString("VID", ""));
    }

    @Test
    public void theDateTimeDialogStoresThePickedDateAndTimeAndADateOnlyAnswerNoOtherTime() {
        db.insertButton("9013", "8011", "NA", "#9E9E9E", "#1565C0", "tbl_datetime", "0", "0", "", "", "0", "");
        db.insertDateTime("9141", "8011", "30", "0", "9013", "-1", "0");
        ChecklistQuestions screen = openChecklist();
        RecyclerView list = questions(screen);
        row(list, 1).findViewById(R.id.btnnav).performClick();
        AlertDialog when = (AlertDialog) dialog();
        Calendar day = Calendar.getInstance();
        String date = yesterday(day);
        when.findViewById(R.id.tv_date).performClick();
        pickYesterday(day);
        when.findViewById(R.id.tv_time).performClick();
        pickTime(9, 5);
        when.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("NA " + date + " 09-05:NAB", master(screen, 1).getResponse());
        assertFalse(when.isShowing());

        row(list, 0).findViewById(R.id.btnnav).performClick();
        AlertDialog dateOnly = (AlertDialog) dialog();
        dateOnly.findViewById(R.id.tv_date).performClick();
        pickYesterday(day);
        settle();
        dateOnly.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("NA " + date + " :NAB", master(screen, 0).getResponse());
    }

    @Test
    public void anAnswerThatAsksForAPhotoNeedsTheCameraPermissionThenTakesThePhotoAndDisablesItsDependents() throws Exception {
        ChecklistQuestions screen = openChecklist();
        RecyclerView list = questions(screen);
        row(list, 0).findViewById(R.id.btnnov).performClick();
        Intent asked = shadowOf(app()).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(master(screen, 0).getResponse() == null || master(screen, 0).getResponse().isEmpty());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        row(list, 0).findViewById(R.id.btnnov).performClick();
        assertEquals("NA", master(screen, 2).getResponse());
        assertFalse(master(screen, 2).getLlenabled());
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Cust_Camera.class.getName(), camera.getComponent().getClassName());
        File photo = new File(camera.getStringExtra("path"));
        assertEquals("Photo" + AppUtils.getPrefs(app()).getString("VID", "") + "_Q1_1.jpg", photo.getName());

        // What the camera screen saves.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[4096]);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("NO:0:NO:NB", master(screen, 0).getResponse());
        assertEquals(1, master(screen, 0).getPhotoCounter());
    }
}
