package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotix.crisil.modules.ChecinoutModule;
import com.lorvotix.crisil.modules.LatLonModule;
import com.lorvotix.crisil.modules.LocationHistModule;
import com.lorvotix.crisil.modules.LoginModule;
import com.lorvotix.crisil.modules.Master;
import com.lorvotix.crisil.modules.PreviousCheckinModule;
import com.lorvotix.crisil.modules.SetResponse;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskModule;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.modules.attendanceGS;
import com.lorvotix.crisil.modules.guardGS;
import com.lorvotix.crisil.modules.shiftdetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local store: what each job writes is read back by the query that job reads with. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper db;

    @Before
    public void setUp() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    @Test
    public void freshDatabaseHasTheSchemaAndKeepsTheSignedInUser() {
        SQLiteDatabase sql = db.getReadableDatabase();
        Cursor c = sql.rawQuery("select name from sqlite_master where type='table'", null);
        Set<String> tables = new HashSet<>();
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        assertTrue(tables.containsAll(Arrays.asList("CHECKLISTMASTER", "CHECKLISQUESTIONS", "LOGIN", "RESPONSE",
                "RESPONSE_RECOVER", "PHOTORECOVER", "BUTTON", "DATETIME", "DROPDOWN", "MULTICHOICE", "SINGLECHOICE",
                "MULTIDROPDOWN", "TEXTBOX", "CHECKLISTIMAGES", "CHECKLISTSIGNATURE", "FIELDCONFIG", "LOCATIONHIST",
                "CHECKINCONFIG", "SITES", "UNITS", "CHECKINOUT", "GUARDSMASTER", "ATTENDANCEMASTER", "ATTENDANCE",
                "PACKAGE", "INCIDENT", "INCIDENTREMARKS", "DISTANCE", "FAULTCODES", "SITESHIFTDETAILS", "TASKS",
                "TASKSREMARKS", "TASKSTAGES", "RECIPIENT")));

        assertFalse(db.hasLogin());
        db.insertLogin("101", "7", "pw", "FIELD", "Ravi", "K", "ravi@field.example", "9800000101", now(),
                "device", "dev-1", "ACTIVE", "5", "10", "15", "30", "ACTIVE", "token");
        assertTrue(db.hasLogin());
        // The field config job rewrites the ringer times of the stored user.
        assertEquals(1, db.updateLoginSettings("101", "11", "16", "45"));
        LoginModule login = (LoginModule) db.getLoginSettings().get(0);
        assertEquals("101", login.getUsersaid());
        assertEquals("11", login.getInternetringer());
        assertEquals("16", login.getGpsringer());
    }

    @Test
    public void sitesFromTheServerAreStoredWithShiftsAndGuardsAndDeletedWithThem() {
        String json = "[{\"siteaid\":42,\"siteid\":\"NG-42\",\"sitename\":\"North Gate\",\"clientname\":\"Acme\","
                + "\"addline1\":\"12 Park Rd\",\"cityname\":\"Pune\",\"statename\":\"MH\",\"countryname\":\"India\","
                + "\"lat\":\"18.5\",\"lon\":\"73.8\",\"serverstatus\":\"CRE\","
                + "\"shiftdetails\":[{\"siteaid\":\"42\",\"siteshiftaid\":\"3\",\"shiftname\":\"Day\",\"workinghrs\":\"8\","
                + "\"starttime\":\"08:00\",\"endtime\":\"16:00\",\"status\":\"ACTIVE\"}],"
                + "\"guard\":[{\"guardaid\":7,\"siteaid\":42,\"guardcode\":\"G7\",\"guardname\":\"Asha\",\"mobile\":\"98\","
                + "\"guardshift\":\"Day\",\"guardroleaid\":2,\"guardrolename\":\"Guard\",\"status\":\"ACTIVE\"}]}]";
        List<SitesModule> sites = new Gson().fromJson(json, new TypeToken<List<SitesModule>>() {}.getType());
        db.syncSites(sites, RuntimeEnvironment.getApplication(), false);

        SitesModule site = (SitesModule) db.getSites().get(0);
        assertEquals(Integer.valueOf(42), site.getSiteaid());
        assertEquals("North Gate", site.getSitename());
        assertEquals("Acme", site.getClientname());
        assertEquals("18.5", site.getLat());
        assertEquals("Day", ((shiftdetails) db.getShiftDetails("42").get(0)).getShiftname());
        assertEquals("Asha", ((attendanceGS) db.getAllGuards().get(0)).getAttGuardName());
        assertEquals("Guard", ((guardGS) db.getDesignations("42").get(0)).getGuardrolename());
        assertEquals(0, db.getDesignations("43").size());

        db.syncSites(new Gson().fromJson(json.replace("CRE", "DEL"), new TypeToken<List<SitesModule>>() {}.getType()),
                RuntimeEnvironment.getApplication(), false);
        assertEquals(0, db.getSites().size());
        assertEquals(0, db.getShiftDetails("42").size());
        assertEquals(0, db.getAllGuards().size());
    }

    @Test
    public void tasksFromTheServerAreListedByStatusAndACompletedTaskIsNotOverwritten() {
        String json = "{\"tasks\":[{\"taskaid\":12,\"tasksiteaid\":42,\"sitename\":\"North Gate\",\"address\":\"12 Park Rd\","
                + "\"chkaid\":5,\"version\":2,\"chkname\":\"Patrol\",\"scheduleddate\":\"2030-01-02\",\"fromtime\":\"09:00\","
                + "\"totime\":\"10:00\",\"stageaid\":1,\"stage\":\"Open\",\"lat\":\"18.5\",\"lon\":\"73.8\",\"serverstatus\":\"CRE\"}],"
                + "\"taskstages\":[{\"stageaid\":1,\"stage\":\"Open\",\"isclose\":\"FALSE\",\"serverstatus\":\"CRE\"}]}";
        TaskModule module = new Gson().fromJson(json, TaskModule.class);
        assertEquals("12", db.syncTasks(module));

        Task task = (Task) db.getTasks("PENDING", true, null).get(0);
        assertEquals(Integer.valueOf(12), task.getTaskaid());
        assertEquals(Integer.valueOf(5), task.getChkaid());
        assertEquals("2030-01-02", task.getScheduledDate());
        assertEquals("Medium", task.getTaskpriority());
        assertEquals("false", task.getChecklistAvailable());
        assertEquals(1, db.getTaskStages().size());

        TaskRemarks remark = new TaskRemarks();
        remark.setTaskaid(12);
        remark.setRemark("Gate locked");
        remark.setStageaid("1");
        remark.setAddedon("2030-01-02 09:30:00");
        db.insertTaskRemarks(Arrays.asList(remark), "COMPLETE");
        assertEquals("Gate locked", ((TaskRemarks) db.getTaskRemarks("12", false).get(0)).getRemark());
        assertEquals(1, db.getTaskRemarks("", true).size());
        db.markRemarkSynced(12, "2030-01-02 09:30:00");
        assertEquals(0, db.getTaskRemarks("", true).size());

        db.updateTaskStatus("12", "2", "Closed", "COMPLETE", "2030-01-02 10:00:00");
        assertEquals("", db.syncTasks(new Gson().fromJson(json.replace("\"CRE\"}],\"taskstages", "\"MOD\"}],\"taskstages"),
                TaskModule.class)));
        assertEquals("Closed", ((Task) db.getTasks("COMPLETE", true, null).get(0)).getStage());
        assertEquals(0, db.getTasks("PENDING", true, null).size());
    }

    @Test
    public void responsesAreUploadedOnceCompleteAndRecoveredWhileIncomplete() {
        Master first = new Master();
        first.setResponse("YES:1:x|NA:2:y");
        Master second = new Master();
        second.setResponse("NO:0:z");
        List answers = Arrays.asList(first, second);
        db.insertResponse(answers, "Patrol", "5", "V1", "|1|0|", "101", "42", "18.5", "73.8", "2", now(), now(),
                "imei", "mac", "0");
        assertEquals(0, db.getCompletedResponses().size());

        db.updateResponseStatus("V1", "COMPLETE", now());
        SetResponse done = (SetResponse) db.getCompletedResponses().get(0);
        assertEquals("YES|NA", done.getQ1());
        assertEquals("NO", done.getQ2());
        assertEquals("|1|0|", done.getPhotocount());
        db.markResponseSynced("V1");
        assertEquals(0, db.getCompletedResponses().size());

        db.insertRecoveredResponse(answers, "Patrol", "5", "V2", "|1|0|", "101", "42", "18.5", "73.8", "2", now(), now(),
                "imei", "mac", "0");
        SetResponse recovered = db.getIncompleteResponseBySite("42", "5");
        assertEquals("V2", recovered.getVid());
        // The recovered copy keeps each answer whole, so the screen can restore it.
        assertEquals("YES:1:x|NA:2:y", recovered.getQ1());
    }

    @Test
    public void attendanceCountsAsMarkedOnlyOnceCompleteOrSynced() {
        db.insertAttendanceMaster("S1", "101", "42", "2030-01-02", "09:00:00", "18.5", "73.8", "");
        db.markAttendanceIncomplete("S1", "101", "42", "2030-01-02", "09:00:00", "18.5", "73.8", "S1");
        db.insertAttendance("S1", "2030-01-02", "09:00:00", "7", "Day", "Day", "01/02/2030", "PRESENT", "", "08:00",
                "16:00", "2", "3", "Guard", "02-Jan-2030", "S1");
        String list = "('COMPLETE','SYNC')";
        assertFalse(db.hasAttendance("7", "Day", "01/02/2030", list));

        db.updateAttendanceStatus("S1", "COMPLETE", "");
        db.updateAttendanceStatus("S1", "COMPLETE");
        assertTrue(db.hasAttendance("7", "Day", "01/02/2030", list));
        assertFalse(db.hasAttendance("7", "Night", "01/02/2030", list));
        attendanceGS att = (attendanceGS) db.getAttendanceByStatus("COMPLETE").get(0);
        assertEquals("S1", att.getAttVid());
        assertEquals("7", att.getAttGuardAID());

        db.updateAttendanceRecordStatus("S1", "7", "01/02/2030", "3", "2", "SYNC");
        assertEquals(0, db.getAttendanceByStatus("COMPLETE").size());
        assertTrue(db.hasAttendance("7", "Day", "01/02/2030", list));
    }

    @Test
    public void checkInOutIncidentsAndLocationsAreReadBackForTheirScreensAndUploads() {
        db.insertCheckInOut("C1", "101", "2030-01-02 08:00:00", "120", "18.5", "73.8", "Office", "12 Park Rd", "IN",
                "COMPLETE", "4", "0", "NA", "NA", "NA", "NA");
        assertEquals("C1", db.getOpenCheckIn().getVid());
        db.updateCheckOut("C1", "2030-01-02 18:00:00", "180", "18.6", "73.9", "Home", "Lane 4", "OUT", "COMPLETE", "60");
        assertNull(db.getOpenCheckIn());
        ChecinoutModule out = db.getCompletedCheckInOuts().get(0);
        assertEquals("180", out.getEndkm());
        db.markCheckInOutSynced("C1");
        assertEquals(0, db.getCompletedCheckInOuts().size());

        db.syncSites(new Gson().fromJson("[{\"siteaid\":42,\"sitename\":\"North Gate\",\"serverstatus\":\"CRE\","
                + "\"shiftdetails\":[],\"guard\":[]}]", new TypeToken<List<SitesModule>>() {}.getType()),
                RuntimeEnvironment.getApplication(), false);
        db.insertFaultCode("9", "F9", "Broken lock");
        db.insertIncident("5", "M1", "42", "9", now(), "Ravi", "OPEN", "", "", "", "", "", "", "V1", "COMPLETE",
                "Lock", "101", "", "", "0");
        PreviousCheckinModule.Ticket_ open = (PreviousCheckinModule.Ticket_) db.getIncidentsByCallStatus("OPEN").get(0);
        assertEquals("North Gate", open.getSitename());
        assertEquals("Broken lock", open.getFaultdescription());
        assertEquals("M1", ((PreviousCheckinModule.Ticket_) db.getIncidentsByStatus("COMPLETE").get(0)).getDocketno());

        // Fixes are stored as yyyy-MM-dd HH:mm:ss; the newest comes first even across a month end.
        db.insertLocation("101", "2030-09-30 23:50:00", "73.8", "18.5", "80", "gps", "5", "t1", "valid", "COMPLETE",
                "wifi", "0", "C2", "svc");
        db.insertLocation("101", "2030-10-01 00:10:00", "73.9", "18.6", "79", "gps", "5", "t2", "valid", "COMPLETE",
                "wifi", "0", "C2", "svc");
        assertEquals(18.6, ((LatLonModule) db.getLocationHistory("C2").get(0)).getLat(), 0);
        assertEquals("2030-09-30 23:50:00", ((LocationHistModule) db.getCompletedLocations().get(0)).getlDatetTime());
        db.markLocationSynced("2030-09-30 23:50:00");
        assertEquals(1, db.getCompletedLocations().size());
    }
}
