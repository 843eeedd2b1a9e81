package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorvotix.crisil.modules.ChecinoutModule;
import com.lorvotix.crisil.modules.LatLonModule;
import com.lorvotix.crisil.modules.LocationHistModule;
import com.lorvotix.crisil.modules.Master;
import com.lorvotix.crisil.modules.PreviousCheckinModule;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.modules.Taskstage;
import com.lorvotix.crisil.modules.attendanceGS;
import com.lorvotix.crisil.modules.guardGS;
import com.lorvotix.crisil.modules.shiftdetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own database, and closes it and any cursor before returning, so nothing
 * from one call stays open for the next.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private String tag = "DATABASEHELPERTAG";
    Context context;

    public long insertPackage(String packageAid, String packageName, String moduleAid, String moduleName, String moduleStatus, String startDate, String expiryDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PACKAGEAID", packageAid);
        values.put("PACKAGENAME", packageName);
        values.put("MODULEAID", moduleAid);
        values.put("MODULENAME", moduleName);
        values.put("MODULESTATUS", moduleStatus);
        values.put("STARTDATE", startDate);
        values.put("EXPIRYDATE", expiryDate);
        // Returns the new row id, or -1 if the insert fails.
        long result = db.insert("PACKAGE", null, values);
        db.close();
        return result;
    }

    public void markResponseSynced(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("STATUS", "SYNC");
        // Updates every RESPONSE row with this VID. If no row matches, nothing changes.
        db.update("RESPONSE", cv, "VID=?", new String[]{vid});
        db.close();
    }

    public List getAttendanceByStatus(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        List attendanceArray = new ArrayList();
        // The inner join drops masters that have no ATTENDANCE row. Each attendance row becomes
        // one entry, with its master's fields repeated.
        Cursor c = db.query("ATTENDANCEMASTER AM INNER JOIN ATTENDANCE A ON AM.VID=A.MASTERVID",

                new String[]{"AM.VID", "AM.SITEAID", "AM.VDATE AS AM_VDATE", "AM.LAT", "AM.LONG", "AM.REMARK",
                        "A.ATTDATE", "A.SHIFTAID", "A.GUARDAID", "A.ATTSTATUS", "A.SHIFTTYPE", "A.VDATE AS A_VDATE", "A.ATTTYPE", "A.STARTTIME", "A.ENDTIME", "A.DESIGNATION", "A.SHIFTAID", "A.ENDDATE"},
                "A.STATUS=?",
                new String[]{status}, null, null, null);
        if (c.moveToFirst()) {
            do {
                attendanceGS attendance = new attendanceGS();
                attendance.setAttVid(c.getString(c.getColumnIndex("VID")));
                attendance.setAttSiteId(c.getString(c.getColumnIndex("SITEAID")));
                attendance.setAttAMVdate(c.getString(c.getColumnIndex("AM_VDATE")));
                attendance.setAttLat(c.getString(c.getColumnIndex("LAT")));
                attendance.setAttLong(c.getString(c.getColumnIndex("LONG")));
                attendance.setAttRemark(c.getString(c.getColumnIndex("REMARK")));

                attendance.setAttDate(c.getString(c.getColumnIndex("ATTDATE")));
                attendance.setAttShift(c.getString(c.getColumnIndex("SHIFTAID")));
                attendance.setAttGuardAID(c.getString(c.getColumnIndex("GUARDAID")));
                attendance.setAttStatus(c.getString(c.getColumnIndex("ATTSTATUS")));
                attendance.setAttShiftType(c.getString(c.getColumnIndex("SHIFTTYPE")));
                attendance.setAttAVdate(c.getString(c.getColumnIndex("A_VDATE")));
                attendance.setAttType(c.getString(c.getColumnIndex("ATTTYPE")));
                attendance.setStartTime(c.getString(c.getColumnIndex("STARTTIME")));
                attendance.setEndTime(c.getString(c.getColumnIndex("ENDTIME")));
                attendance.setEndDate(c.getString(c.getColumnIndex("ENDDATE")));
                attendance.setDesignation(c.getString(c.getColumnIndex("DESIGNATION")));

                attendanceArray.add(attendance);

            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return attendanceArray;
    }
    //..........................insert checklist for particular site in database..................
    public long insertResponse(List result, String checklistName, String chkAid, String vid, String photoCount, String userId, String siteAid, String lat, String lon, String version, String vDate, String syncTime, String imeiNo, String macalddress, String taskAid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("RESULTRESULT", "Q" + result.size());
        String answer = "";
        for (int i = 1; i <= result.size(); i++) {
            answer = "";
            // Each segment between "|" keeps only the text before its first ":", and the segments
            // are joined again with "|". For example, "A:1:x|B:2:y" is stored as "A|B", and
            // "A:1||B:2" is stored as "A||B". A null response throws.
            String responseString = ((Master) result.get(i - 1)).getResponse();
            String[] arr = responseString.split("\\|");
            if (arr.length > 0) {
                for (String response : arr) {
                    String[] resArr = response.split(":");
                    if (resArr.length > 0) {
                        answer = answer + "|" + resArr[0];
                    }
                }
            } else {
                String[] resArr = responseString.split(":");
                if (resArr.length == 3) {

                    answer = resArr[0];
                }

            }
            // Every kept segment is prefixed with "|", so the leading one is removed here. Without
            // this, Q1 would be stored as "|A|B".
            if (answer.startsWith("|"))
                answer = answer.substring(1);
            Log.d("RESPONSECHECK", i + " " + responseString);
            // The question columns are one-based: list item 0 goes to Q1. The RESPONSE table must
            // have a Q column for every item, otherwise the insert fails and returns -1.
            values.put("Q" + (i), answer);
            Log.d("RESULTRESULT", "Q" + (i) + " " + ((Master) result.get(i - 1)).getResponse());
        }
        values.put("VID", vid);
        values.put("CHKMASTERAID", chkAid);
        values.put("CHECKLISTNAME", checklistName);

        values.put("USERID", userId);
        values.put("SITEID", siteAid);
        values.put("LAT", lat);
        values.put("LON", lon);
        values.put("VERSION", version);
        values.put("VDATE", vDate);
        values.put("SYNCTIME", syncTime);
        values.put("IMEI", imeiNo);
        values.put("MACADDRESS", macalddress);
        values.put("PHOTOCOUNT", photoCount);
        values.put("TASKAID", taskAid);

        // New responses start as INCOMPLETE. markResponseSynced later moves them to SYNC by VID.
        values.put("STATUS", "INCOMPLETE");

        long result1 = db.insert("RESPONSE", null, values);
        Log.d("RESULTRESULT", result1 + "");
        db.close();
        return result1;
    }

    public String getUserStatus() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The row with the highest ID counts as the current login. Returns "NA" when LOGIN is
        // empty.
        Cursor c = db.query("LOGIN", new String[]{"USERSTATUS"},
                null,
                null, null, null, "ID DESC");
        String status = "NA";
        if (c.moveToFirst()) {
            status = (c.getString(c.getColumnIndex("USERSTATUS")));
        }
        c.close();
        db.close();

        return status;
    }

    public List getCheckInOutTimes(String vid) {
        List LocationHist = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("CHECKINOUT", new String[]{
                        "INDATETIME", "OUTDATETIME"},
                "VID = ? AND (CHECKINSTATUS = 'OUT' OR CHECKINSTATUS = 'AUTOCHECKOUT')",
                new String[]{vid},
                null, null, null);
        if (c.moveToFirst()) {
            do {
                ChecinoutModule chk = new ChecinoutModule();
                chk.setCheckindate(c.getString(c.getColumnIndex("INDATETIME")));
                chk.setEndtime(c.getString(c.getColumnIndex("OUTDATETIME")));
                LocationHist.add(chk);
            } while (c.moveToNext());
        }
        c.close();

        db.close();
        return LocationHist;
    }
    //..........................recover insert checklist for particular site...........................

    public long insertRecoveredResponse(List result, String checklistName, String chkAid, String vid, String photoCount, String userId, String siteAid, String lat, String lon, String version, String vDate, String syncTime, String imeiNo, String macalddress, String taskAid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("RESULTRESULT", "Q" + result.size());
        for (int i = 1; i <= result.size(); i++) {

            String responseString = ((Master) result.get(i - 1)).getResponse();

            // Unlike insertResponse, the raw response string is stored unchanged, including its
            // ":" parts.
            values.put("Q" + (i), responseString);

            Log.d("RESULTRESULT", "Q" + (i) + " " + ((Master) result.get(i - 1)).getResponse());
        }
        values.put("VID", vid);
        values.put("CHKMASTERAID", chkAid);
        values.put("CHECKLISTNAME", checklistName);

        values.put("USERID", userId);
        values.put("SITEID", siteAid);
        values.put("LAT", lat);
        values.put("LON", lon);
        values.put("VERSION", version);
        values.put("VDATE", vDate);
        values.put("SYNCTIME", syncTime);
        values.put("IMEI", imeiNo);
        values.put("MACADDRESS", macalddress);
        values.put("PHOTOCOUNT", photoCount);
        values.put("TASKAID", taskAid);
        // Recovered responses go to RESPONSE_RECOVER, so markResponseSynced, which only touches
        // RESPONSE, never changes their status.
        values.put("STATUS", "INCOMPLETE");

        long result1 = db.insert("RESPONSE_RECOVER", null, values);
        Log.d("RESULTRESULT", result1 + "");
        db.close();
        return result1;
    }

    public List getIncidentsByStatus(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        List incidentArray = new ArrayList();
        Cursor c = db.query("INCIDENT",
                null,
                "STATUS=?",
                new String[]{status}, null, null, null);
        if (c.moveToFirst()) {
            do {
                PreviousCheckinModule.Ticket_ ticket = new PreviousCheckinModule.Ticket_();
                ticket.setDocketno(c.getString(c.getColumnIndex("DOCKETNO")));
                // Integer columns are read with getInt, so a null value comes back as 0.
                ticket.setSiteaid(c.getInt(c.getColumnIndex("SITEAID")));
                ticket.setFaultid(c.getInt(c.getColumnIndex("FAULTAID")));
                ticket.setOpenbyaid(c.getInt(c.getColumnIndex("OPENBYAID")));
                ticket.setOpendate(c.getString(c.getColumnIndex("OPENDATE")));
                ticket.setOpenrem(c.getString(c.getColumnIndex("OPENREM")));
                ticket.setCallstatus(c.getString(c.getColumnIndex("CALLSTATUS")));
                ticket.setLastupbyaid(c.getInt(c.getColumnIndex("LASTUPBYAID")));
                ticket.setLastupon(c.getString(c.getColumnIndex("LASTUPON")));
                ticket.setLastuprem(c.getString(c.getColumnIndex("LASTUPREM")));
                ticket.setClosebyaid(c.getInt(c.getColumnIndex("CLOSEBYAID")));
                ticket.setCloseon(c.getString(c.getColumnIndex("CLOSEON")));
                ticket.setCloserem(c.getString(c.getColumnIndex("CLOSEREM")));

                ticket.setVid(c.getString(c.getColumnIndex("VID")));
                // The INCAID column is stored into the ticket's chkmasteraid field.
                ticket.setChkmasteraid(c.getString(c.getColumnIndex("INCAID")));
                ticket.setTaskaid(c.getString(c.getColumnIndex("TASKAID")));
                incidentArray.add(ticket);
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return incidentArray;
    }

    public void insertSingleChoice(String singlechoiceAid, String btnAid, String caption, String i, String Aid, String options, String incident, String incidentId) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SINGLECHOICEAID", singlechoiceAid);
        values.put("BTNAID", btnAid);
        values.put("CAPTION", caption);
        values.put("POSITION", i);
        values.put("CHKAID", Aid);
        values.put("ACTIONCONTROL", options);
        values.put("INCIDENT", incident);
        values.put("INCIDENTID", incidentId);
        long result = db.insert("SINGLECHOICE", null, values);
        Log.d("RESULT", result + "");
        db.close();
    }

    public void clearGuards() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every guard for every site, not only one site's guards.
        db.execSQL("DELETE  FROM GUARDSMASTER");

        db.close();
    }

    /**
     * Returns "00" when CHECKINOUT has no rows or when inOrOut is neither "IN" nor "OUT", ignoring
     * case. A null inOrOut throws.
     */
    public String getLastCheckTime(String inOrOut) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean isOut = inOrOut.equalsIgnoreCase("OUT");
        String time = "00";
        Cursor c;
        if (isOut) {
            c = db.query("CHECKINOUT", new String[]{
                            "OUTDATETIME",
                            "CHECKINSTATUS"},
                    null,
                    null, null, null, "OUTDATETIME desc", "1");
            if (c.moveToFirst()) {
                time = (c.getString(c.getColumnIndex("OUTDATETIME")));
            }
            c.close();
        } else if (inOrOut.equalsIgnoreCase("IN")) {
            c = db.query("CHECKINOUT", new String[]{
                            "INDATETIME",
                            "CHECKINSTATUS"},
                    null,
                    null, null, null, "INDATETIME desc", "1");
            if (c.moveToFirst()) {
                time = (c.getString(c.getColumnIndex("INDATETIME")));
            }
            c.close();
        }

        db.close();
        return time;
    }

    public long insertSites(List siteArray) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        // Sites, their shift details and their guards are inserted one row at a time with no
        // enclosing transaction. An exception partway through keeps the rows already written. The
        // return value is the row id of the last SITES insert only: 0 for an empty list and -1 if
        // that last insert failed. Results of the shift and guard inserts are ignored.
        for (int pCount = 0; pCount < siteArray.size(); pCount++) {
            // One progress broadcast is sent per site, counting from 1, for example "Downloading
            // Sites 3 of 10". The context field must be set before this runs.
            Intent intent = new Intent("weak-internet-connection1");
            intent.putExtra("message", "Downloading Sites " + (pCount + 1) + " of " + siteArray.size());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            ContentValues values = new ContentValues();
            values.put("SITEAID", ((SitesModule) siteArray.get(pCount)).getSiteaid());
            values.put("SITEID", ((SitesModule) siteArray.get(pCount)).getSiteid());
            values.put("SITENAME", ((SitesModule) siteArray.get(pCount)).getSitename());
            values.put("CLIENTNAME", ((SitesModule) siteArray.get(pCount)).getClientname());
            values.put("ADDLINE1", ((SitesModule) siteArray.get(pCount)).getAddline1());
            values.put("STATE", ((SitesModule) siteArray.get(pCount)).getStatename());
            values.put("CITY", ((SitesModule) siteArray.get(pCount)).getCityname());
            values.put("COUNTRY", ((SitesModule) siteArray.get(pCount)).getCountryname());
            values.put("LAT", ((SitesModule) siteArray.get(pCount)).getLat());
            values.put("LON", ((SitesModule) siteArray.get(pCount)).getLon());

            result = db.insert("SITES", null, values);

//putting values in site shift details table
            for (int j = 0; j < ((SitesModule) siteArray.get(pCount)).getShiftdetails().size(); j++) {
                ContentValues val = new ContentValues();
                val.put("SITEAID", (((shiftdetails) (((SitesModule) siteArray.get(pCount)).getShiftdetails().get(j))).getSiteaid()));
                val.put("SITESHIFTAID", (((shiftdetails) (((SitesModule) siteArray.get(pCount)).getShiftdetails().get(j))).getSiteshiftaid()));
                val.put("SHIFTNAME", (((shiftdetails) (((SitesModule) siteArray.get(pCount)).getShiftdetails().get(j))).getShiftname()));
                val.put("WORKINGHOURS", (((shiftdetails) (((SitesModule) siteArray.get(pCount)).getShiftdetails().get(j))).getWorkinghrs()));
                val.put("STARTTIME", (((shiftdetails) (((SitesModule) siteArray.get(pCount)).getShiftdetails().get(j))).getStarttime()));
                val.put("ENDTIME", (((shiftdetails) (((SitesModule) siteArray.get(pCount)).getShiftdetails().get(j))).getEndtime()));

                db.insert("SITESHIFTDETAILS", null, val);
            }

            //..........................save guard details according to site, starts here.................

            for (int j = 0; j < ((SitesModule) siteArray.get(pCount)).getGuard().size(); j++) {
                ContentValues val = new ContentValues();
                val.put("GUARDAID", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getGuardaid()));
                val.put("SITEAID", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getSiteaid()));
                val.put("GUARDCODE", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getGuardcode()));
                val.put("GUARDNAME", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getGuardname()));
                val.put("MOBILENO", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getMobile()));
                val.put("GUARDSHIFT", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getGuardshift()));
                val.put("GUARDROLEAID", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getGuardroleaid()));
                val.put("GUARDROLENAME", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getGuardrolename()));
                val.put("STATUS", (((guardGS) (((SitesModule) siteArray.get(pCount)).getGuard().get(j))).getStatus()));

                db.insert("GUARDSMASTER", null, val);
            }
            //..........................save guard details according to site, ends here.................

        }

        db.close();
        return result;
    }

    public void clearPackages() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row in PACKAGE.
        db.delete("PACKAGE", null, null);
        db.close();
    }

    public String getLastSyncTime() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("RESPONSE", new String[]{
                        "SYNCTIME"},
                null,
                null, null, null, "SYNCTIME desc", "1");
        String time = "00";
        if (c.moveToFirst()) {
            time = (c.getString(c.getColumnIndex("SYNCTIME")));
        }
        c.close();


        db.close();
        return time;
    }

    public long insertTaskRemarks(List result, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        long Id = 0;
        for (int pCount = 0; pCount < result.size(); pCount++) {
            ContentValues values = new ContentValues();
            //..........................initializing task remarks contents...............
            TaskRemarks taskRemarks = (TaskRemarks) result.get(pCount);
            values.put("TASKREMARKAID", taskRemarks.getTaskremarkaid());
            values.put("TASKAID", taskRemarks.getTaskaid());
            values.put("ADDEDON", taskRemarks.getAddedon());
            values.put("TASKREMARK", taskRemarks.getRemark());
            values.put("STAGEAID", taskRemarks.getStageaid());
            values.put("VID", taskRemarks.getVid());
            values.put("STATUS", status);
            // Returns the row id of the last insert only, 0 for an empty list. Earlier failures
            // are not reported.
            Id = db.insert("TASKSREMARKS", null, values);
        }
        db.close();
        return Id;
    }

    //......................read valid location history of a visit, newest first..........................
    public List getLocationHistory(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();
        List LocationHist = new ArrayList();
        Cursor c = db.query("LOCATIONHIST", new String[]{
                        "LLAT", "LLON"},
                "LVID = ? AND (LLON NOT IN ('0.0') OR LLAT NOT IN ('0.0')) AND ISVALID = 'valid'",
                new String[]{vid},
                null, null, "substr(LDATETIME,7,4)||substr(LDATETIME,4,2)||substr(LDATETIME,1,2)||substr(LDATETIME,12,2)||substr(LDATETIME,15,2)||substr(LDATETIME,18,2) DESC");
        if (c.moveToFirst()) {
            do {
                //Set Location
                LatLonModule LocationHistCon = new LatLonModule();
                // Double.parseDouble throws on a null or non-numeric LLAT or LLON, so every row
                // that passes the filter must hold a parseable number in both columns.
                LocationHistCon.setLat(Double.parseDouble(c.getString(c.getColumnIndex("LLAT"))));
                LocationHistCon.setLon(Double.parseDouble(c.getString(c.getColumnIndex("LLON"))));
                LocationHist.add(LocationHistCon);
            } while (c.moveToNext());
        }
        c.close();

        db.close();
        return LocationHist;
    }

    //......................insert task stages in database...........................
    public long insertTaskStages(List result) {
        SQLiteDatabase db = this.getWritableDatabase();
        long Id = 0;
        for (int pCount = 0; pCount < result.size(); pCount++) {
            Intent intent = new Intent("weak-internet-connection1");
            intent.putExtra("message", "Downloading Tasks STAGES" + (pCount + 1) + " of " + result.size());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            ContentValues values = new ContentValues();
            //..........................initializing task stages contents...............
            values.put("STAGEAID", ((Taskstage) result.get(pCount)).getStageaid());
            values.put("STAGE", ((Taskstage) result.get(pCount)).getStage());
            values.put("ISCLOSE", ((Taskstage) result.get(pCount)).getIsclose());

            // Returns the row id of the last stage inserted, 0 for an empty list. One progress
            // broadcast is sent per stage, and the context field must be set.
            Id = db.insert("TASKSTAGES", null, values);
        }
        db.close();
        return Id;
    }

    // Up to 50 completed location records, oldest first
    public List getCompletedLocations() {
        List locationHis = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("LOCATIONHIST", new String[]{
                        "USERID", "LDATETIME", "LLON", "LLAT", "REMBATTERY",
                        "SOURCE", "ACCURACY", "LOCATIONTIME", "INTERNETSOURCE", "ISVALID", "STATUS"},
                "STATUS=?",
                new String[]{"COMPLETE"},
                null, null, "substr(LDATETIME,7,4)||substr(LDATETIME,4,2)||substr(LDATETIME,1,2)||substr(LDATETIME,12,2)||substr(LDATETIME,15,2)||substr(LDATETIME,18,2) ASC", "50");

        if (c.moveToFirst()) {
            do {

                LocationHistModule locationHistMod = new LocationHistModule();
                locationHistMod.setUserid(c.getString(c.getColumnIndex("USERID")));
                locationHistMod.setlDatetTime(c.getString(c.getColumnIndex("LDATETIME")));
                locationHistMod.setlLon(c.getString(c.getColumnIndex("LLON")));
                locationHistMod.setlLat(c.getString(c.getColumnIndex("LLAT")));
                locationHistMod.setRemBattery(c.getString(c.getColumnIndex("REMBATTERY")));
                locationHistMod.setSource(c.getString(c.getColumnIndex("SOURCE")));
                locationHistMod.setAccuracy(c.getString(c.getColumnIndex("ACCURACY")));
                locationHistMod.setLocationTime(c.getString(c.getColumnIndex("LOCATIONTIME")));
                locationHistMod.setInternetSource(c.getString(c.getColumnIndex("INTERNETSOURCE")));
                locationHistMod.setIsValid(c.getString(c.getColumnIndex("ISVALID")));
                locationHistMod.setStatus(c.getString(c.getColumnIndex("STATUS")));


                locationHis.add(locationHistMod);


            } while (c.moveToNext());


        }
        c.close();
        db.close();


        return locationHis;
    }
}
