package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.lorvotix.crisil.modules.AttendanceSummary;
import com.lorvotix.crisil.modules.ChecinoutModule;
import com.lorvotix.crisil.modules.LatLonModule;
import com.lorvotix.crisil.modules.SetResponse;
import com.lorvotix.crisil.modules.attendanceGS;
import com.lorvotix.crisil.modules.shiftdetails;

import java.util.ArrayList;
import java.util.List;

import app.checklist.LocationDetails;

// Reads and updates attendance, check-in and check-out, location history, incident remarks,
// completed responses, buttons and site shift details in the local SQLite database.
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Returns the COMPLETE or SYNC attendance rows for one master record, shift and date, each
     * joined with its master and guard row. Grouping by G.GUARDCODE keeps one row per guard code,
     * so a guard with several matching rows appears only once. An empty list is returned when
     * nothing matches.
     */
    public List getAttendanceRecords(String masterVid, String shiftAid, String attDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        List AttendanceList = new ArrayList();

        // ATTENDANCEMASTER and ATTENDANCE both have VDATE, so each gets an alias. The reads below
        // look up AM_VDATE and A_VDATE, and without the aliases the two columns could not be told
        // apart by name.
        Cursor cursor = db.query("ATTENDANCEMASTER AM INNER JOIN ATTENDANCE A ON AM.VID=A.MASTERVID INNER JOIN GUARDSMASTER G ON G.GUARDAID=A.GUARDAID",
                new String[]{"AM.VID", "AM.SITEAID", "AM.VDATE AS AM_VDATE", "AM.LAT", "AM.LONG", "AM.REMARK",
                        "A.ATTDATE", "A.SHIFTAID", "A.GUARDAID", "A.ATTSTATUS", "A.SHIFTTYPE", "A.VDATE AS A_VDATE",
                        "A.ATTTYPE", "A.STARTTIME", "A.ENDTIME", "A.DESIGNATION", "A.GUARDAID", "A.ENDDATE", "G.GUARDAID",
                        "G.GUARDCODE", "G.GUARDNAME"},
                "A.MASTERVID=? AND SHIFTAID=? AND ATTDATE=? AND (A.STATUS='COMPLETE' OR A.STATUS='SYNC')",
                new String[] {masterVid, shiftAid, attDate}, "G.GUARDCODE", null, null);
        if (cursor.moveToFirst()) {
            do {
                attendanceGS attendance = new attendanceGS();
                attendance.setAttVid(cursor.getString(cursor.getColumnIndex("VID")));
                attendance.setAttSiteId(cursor.getString(cursor.getColumnIndex("SITEAID")));
                // GUARDAID is selected from both ATTENDANCE and GUARDSMASTER. The join makes them
                // equal, so whichever column getColumnIndex finds gives the same value here and at
                // setAttGuardAID.
                attendance.setGuardaid(cursor.getString(cursor.getColumnIndex("GUARDAID")));
                attendance.setGuardcode(cursor.getString(cursor.getColumnIndex("GUARDCODE")));
                attendance.setAttGuardName(cursor.getString(cursor.getColumnIndex("GUARDNAME")));
                attendance.setAttAMVdate(cursor.getString(cursor.getColumnIndex("AM_VDATE")));
                attendance.setAttLat(cursor.getString(cursor.getColumnIndex("LAT")));
                attendance.setAttLong(cursor.getString(cursor.getColumnIndex("LONG")));
                attendance.setAttRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
                attendance.setAttDate(cursor.getString(cursor.getColumnIndex("ATTDATE")));
                attendance.setAttShift(cursor.getString(cursor.getColumnIndex("SHIFTAID")));
                attendance.setAttGuardAID(cursor.getString(cursor.getColumnIndex("GUARDAID")));
                attendance.setAttStatus(cursor.getString(cursor.getColumnIndex("ATTSTATUS")));
                attendance.setAttShiftType(cursor.getString(cursor.getColumnIndex("SHIFTTYPE")));
                attendance.setAttAVdate(cursor.getString(cursor.getColumnIndex("A_VDATE")));
                attendance.setAttType(cursor.getString(cursor.getColumnIndex("ATTTYPE")));
                attendance.setStartTime(cursor.getString(cursor.getColumnIndex("STARTTIME")));
                attendance.setEndTime(cursor.getString(cursor.getColumnIndex("ENDTIME")));
                attendance.setDesignation(cursor.getString(cursor.getColumnIndex("DESIGNATION")));
                AttendanceList.add(attendance);
            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return AttendanceList;
    }

    /**
     * Sets STATUS and REMARK on every master row whose SITEMASTERVID matches, not its VID.
     * markAttendanceIncomplete is where SITEMASTERVID gets written. A null or empty remark is
     * stored as "NA".
     */
    public void updateAttendanceStatus(String attSiteVid, String status, String remark) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        if(!TextUtils.isEmpty(remark))
            values.put("REMARK",remark);
        else
            values.put("REMARK","NA");
        db.update("ATTENDANCEMASTER", values, " SITEMASTERVID=? ", new String[]{attSiteVid});
        db.close();
    }

    /**
     * Returns the newest CHECKINOUT row still marked CHECKINSTATUS 'IN'. It returns null when no
     * check-in is open, so callers must test for null.
     */
    public ChecinoutModule getOpenCheckIn() {

        ChecinoutModule checkinout = new ChecinoutModule();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("CHECKINOUT", new String[]{"VID", "USERID",
                "INDATETIME", "INKM", "INLAT", "INLONG",
                "OUTDATETIME", "OUTKM", "OUTLAT",
                "OUTLONG", "IN_DESC", "OUT_DESC",
                "INGEOLOCATION", "OUTGEOLOCATION",
                "CHKCONFIGAID", "STATUS"}, "CHECKINSTATUS=?", new String[]{"IN"}, null, null, "INDATETIME DESC", "1");
        if (cursor.moveToFirst()) {
            checkinout.setVid(cursor.getString(cursor.getColumnIndex("VID")));
            checkinout.setUsersaid(cursor.getString(cursor.getColumnIndex("USERID")));
            checkinout.setCheckindate(cursor.getString(cursor.getColumnIndex("INDATETIME")));
            checkinout.setStartkm(cursor.getString(cursor.getColumnIndex("INKM")));
            checkinout.setStartlat(cursor.getString(cursor.getColumnIndex("INLAT")));
            checkinout.setStartlong(cursor.getString(cursor.getColumnIndex("INLONG")));
            checkinout.setEndtime(cursor.getString(cursor.getColumnIndex("OUTDATETIME")));
            checkinout.setEndkm(cursor.getString(cursor.getColumnIndex("OUTKM")));
            checkinout.setEndlat(cursor.getString(cursor.getColumnIndex("OUTLAT")));
            checkinout.setEndlong(cursor.getString(cursor.getColumnIndex("OUTLONG")));
            checkinout.setCheckindesc(cursor.getString(cursor.getColumnIndex("IN_DESC")));
            checkinout.setCheckoutdesc(cursor.getString(cursor.getColumnIndex("OUT_DESC")));
            checkinout.setStartautolocation(cursor.getString(cursor.getColumnIndex("INGEOLOCATION")));
            checkinout.setEndautolocation(cursor.getString(cursor.getColumnIndex("OUTGEOLOCATION")));
            checkinout.setChkconfigaid(cursor.getString(cursor.getColumnIndex("CHKCONFIGAID")));
            checkinout.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
        } else {
            checkinout = null;
        }
        cursor.close();
        db.close();
        return checkinout;
    }

    /**
     * Matches on VID, while updateAttendanceStatus matches on SITEMASTERVID.
     */
    public void markAttendanceSynced(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues status = new ContentValues();
        status.put("STATUS", "SYNC");
        db.update("ATTENDANCEMASTER", status, " VID=?", new String[]{vid});
        db.close();
    }

    /**
     * One summary row per guard role defined for the site in GUARDSMASTER. Roles with no
     * attendance still appear, with HELD 0.
     */
    public List getAttendanceSummary(String clientSiteId, String attDate,String attMasterId) {
        SQLiteDatabase db = this.getWritableDatabase();
        List list = new ArrayList();

        // DIFF is HELD minus EXP, so 5 expected and 3 attended gives -2. Arguments bind in the
        // order their ? appears in the text. The date and master id sit in the inner count, which
        // comes before the site id, so reordering the array swaps the filters.
        String[] columns = {"SITEAID", "GUARDROLENAME", "EXP", "held - exp as [DIFF]"};

        // Per guard role of the site: expected count, attended count and the difference
        Cursor cursor=db.query("(select distinct SITEAID, GM.GUARDROLENAME,count(*) as [EXP],(select count(distinct guardaid) from attendance a join ATTENDANCEMASTER AM on AM.VID = A.MASTERVID where AM.SITEAID=gm.SITEAID and designationname =GM.GUARDROLENAME and attdate=? and a.MASTERVID = ? ) as [HELD] from GUARDSMASTER GM where SITEAID = ? group by gm.siteaid, GM.GUARDROLENAME)x",columns,null,new String[]{attDate, attMasterId, clientSiteId},null,null,null);


        if (cursor.moveToFirst()) {
            do {
                AttendanceSummary summary = new AttendanceSummary();
                summary.setSiteaid(cursor.getString(cursor.getColumnIndex("SITEAID")));
                summary.setGuardrolename(cursor.getString(cursor.getColumnIndex("GUARDROLENAME")));
                summary.setExp(cursor.getString(cursor.getColumnIndex("EXP")));
                summary.setHeld(cursor.getString(cursor.getColumnIndex("HELD")));
                summary.setDiff(cursor.getString(cursor.getColumnIndex("DIFF")));
                list.add(summary);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return list;
    }


    /**
     * Selects the same row as getLastLocation but hands back the cursor itself, moved to its first
     * row when there is one.
     */
    public Cursor getLocationCursor(String vid) {
        SQLiteDatabase db = this.getReadableDatabase();

        LatLonModule latLon = new LatLonModule();

        Cursor cursor = db.query("LOCATIONHIST", new String[]{"LLAT", "LLON",
                        "LDATETIME", "SOURCE"
                },
                "LVID = ? AND (LLON NOT IN ('0.0') OR LLAT NOT IN ('0.0')) AND ISVALID = 'valid' AND LVID <> 'checkOutDone'",
                new String[]{vid}, null, null, "LDATETIME DESC", "1");
        if (cursor.moveToFirst()) {
            latLon.setLat(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LLAT"))));
            latLon.setLon(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LLON"))));
            latLon.setLocationTime(cursor.getString(cursor.getColumnIndex("LDATETIME")));
            latLon.setLocationProvider(cursor.getString(cursor.getColumnIndex("SOURCE")));
        }
        db.close();
        return cursor;
    }

    /**
     * Sets STATUS on the ATTENDANCE rows matching all five keys. excolName is compared with
     * DESIGNATION.
     */
    public void updateAttendanceRecordStatus(String attSiteVid, String guardAid, String attDate, String shiftAid, String excolName, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        db.update("ATTENDANCE", values, " MASTERVID=? AND GUARDAID=? AND ATTDATE=? AND SHIFTAID=? AND DESIGNATION=?", new String[]{attSiteVid, guardAid, attDate, shiftAid, excolName});
        db.close();
    }


    /**
     * Returns the newest valid point for LVID, skipping rows where both LLON and LLAT are '0.0'. A
     * row with only one of them '0.0' still counts. With no such row the object is returned as
     * constructed, with no setter called.
     */
    public LatLonModule getLastLocation(String vid, String source) {
        SQLiteDatabase db = this.getReadableDatabase();

        LatLonModule latLon = new LatLonModule();

        Cursor cursor = db.query("LOCATIONHIST", new String[]{"LLAT", "LLON",
                        "LDATETIME", "SOURCE"
                },
                "LVID = ? AND (LLON NOT IN ('0.0') OR LLAT NOT IN ('0.0')) AND ISVALID = 'valid' AND LVID <> 'checkOutDone'",
                new String[]{vid}, null, null, "LDATETIME DESC", "1");
        if (cursor.moveToFirst()) {
            // Double.parseDouble throws on a null or non-numeric LLAT or LLON, so such a row fails
            // the whole call instead of being skipped.
            latLon.setLat(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LLAT"))));
            latLon.setLon(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LLON"))));
            latLon.setLocationTime(cursor.getString(cursor.getColumnIndex("LDATETIME")));
            latLon.setLocationProvider(cursor.getString(cursor.getColumnIndex("SOURCE")));
        }
        cursor.close();
        db.close();

        return latLon;
    }

    /**
     * Writes every check-out field in one update, and only while the row is still CHECKINSTATUS
     * 'IN'. Once a value other than 'IN' is stored, a later call for the same VID matches nothing
     * and changes nothing.
     */
    public void updateCheckOut(String vid, String outtime, String outkm, String outlat, String outlong, String outdesc, String outlocation, String checkinstatus, String status, String traveledkm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("OUTDATETIME", outtime);
        values.put("OUTKM", outkm);
        values.put("OUTLAT", outlat);
        values.put("OUTLONG", outlong);
        values.put("OUT_DESC", outdesc);
        values.put("OUTGEOLOCATION", outlocation);
        values.put("CHECKINSTATUS", checkinstatus);
        values.put("STATUS", status);
        values.put("TRAVELEDKM", traveledkm);
        db.update("CHECKINOUT", values, " VID=? AND CHECKINSTATUS=? ", new String[]{vid, "IN"});
        db.close();
    }

    /**
     * Returns the remarks for one docket and call status, oldest first. LocationDetails carries
     * them: site name holds REMARK, latitude holds ADDEDBY and longitude holds ADDEDON. Readers
     * must use the same mapping.
     */
    public List getIncidentRemarks(String ticketNo, String status) {

        SQLiteDatabase db = this.getReadableDatabase();

        List remarkList = new ArrayList();

        Cursor cursor = db.query("INCIDENTREMARKS", new String[]{"REMARK",
                        "ADDEDBY", "ADDEDON"},
                "CALLSTATUS=? AND DOCKETNO=?", new String[]{status, ticketNo}, null, null, "ADDEDON ASC");

        if (cursor.moveToFirst()) {
            do {

                LocationDetails locationDetails = new LocationDetails();
                locationDetails.setSiteName(cursor.getString(cursor.getColumnIndex("REMARK")));
                locationDetails.setLatitude(cursor.getString(cursor.getColumnIndex("ADDEDBY")));
                locationDetails.setLongitude(cursor.getString(cursor.getColumnIndex("ADDEDON")));
                remarkList.add(locationDetails);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();


        return remarkList;
    }


    /**
     * Marks the row as SYNC whatever its CHECKINSTATUS.
     */
    public void markCheckInOutSynced(String VID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues status = new ContentValues();
        status.put("STATUS", "SYNC");
        db.update("CHECKINOUT", status, "VID=?", new String[]{VID});
        db.close();
    }

    /**
     * Filters on STATUS, not on CALLSTATUS as getIncidentRemarks does. Site id holds DOCKETNO,
     * address holds CALLSTATUS and remark holds ADDEDBYAID. The other fields follow
     * getIncidentRemarks.
     */
    public List getIncidentRemarksByStatus(String status) {

        SQLiteDatabase db = this.getReadableDatabase();
        List remarkList = new ArrayList();

        // A null column list selects every column, so each name read below must exist in
        // INCIDENTREMARKS.
        Cursor cursor = db.query("INCIDENTREMARKS", null, "STATUS=?", new String[]{status}, null, null, null);
        Log.d("CURSORSIZE", String.valueOf(cursor.getCount()));
        if (cursor.moveToFirst()) {
            do {

                LocationDetails locationDetails = new LocationDetails();
                locationDetails.setSiteId(cursor.getString(cursor.getColumnIndex("DOCKETNO")));
                locationDetails.setAddress(cursor.getString(cursor.getColumnIndex("CALLSTATUS")));
                locationDetails.setSiteName(cursor.getString(cursor.getColumnIndex("REMARK")));
                locationDetails.setLatitude(cursor.getString(cursor.getColumnIndex("ADDEDBY")));
                locationDetails.setRemark(cursor.getString(cursor.getColumnIndex("ADDEDBYAID")));
                locationDetails.setLongitude(cursor.getString(cursor.getColumnIndex("ADDEDON")));
                remarkList.add(locationDetails);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();


        return remarkList;

    }

    /**
     * Sets SITEMASTERVID and STATUS 'INCOMPLETE' on the master row matching VID, USERAID and
     * SITEAID together. updateAttendanceStatus later finds the row by this SITEMASTERVID.
     */
    public void markAttendanceIncomplete(String masterVid, String userAid, String siteAid, String vDate, String longitude, String latitude, String attendanceVid, String attMasterVid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SITEMASTERVID", attMasterVid);
        values.put("STATUS", "INCOMPLETE");
        db.update("ATTENDANCEMASTER", values, " VID=? and USERAID=? and SITEAID=?", new String[]{masterVid, userAid, siteAid});
        db.close();
    }




    /**
     * Returns every RESPONSE row with STATUS 'COMPLETE', in no set order. All columns are fetched,
     * so Q1 to Q50 and each other name read below must exist. getColumnIndex gives -1 for a
     * missing column, and reading index -1 throws.
     */
    public List getCompletedResponses() {
        List responseList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("RESPONSE", null, "STATUS=?", new String[]{"COMPLETE"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                SetResponse setResponse = new SetResponse();
                setResponse.setVid(cursor.getString(cursor.getColumnIndex("VID")));
                setResponse.setChkmasteraid(cursor.getString(cursor.getColumnIndex("CHKMASTERAID")));
                setResponse.setVersion(cursor.getString(cursor.getColumnIndex("VERSION")));
                setResponse.setUserid(cursor.getString(cursor.getColumnIndex("USERID")));
                setResponse.setVdate(cursor.getString(cursor.getColumnIndex("VDATE")));
                setResponse.setSynctime(cursor.getString(cursor.getColumnIndex("SYNCTIME")));
                setResponse.setSiteid(cursor.getString(cursor.getColumnIndex("SITEID")));
                setResponse.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                setResponse.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                setResponse.setQ1(cursor.getString(cursor.getColumnIndex("Q1")));
                setResponse.setQ2(cursor.getString(cursor.getColumnIndex("Q2")));
                setResponse.setQ3(cursor.getString(cursor.getColumnIndex("Q3")));
                setResponse.setQ4(cursor.getString(cursor.getColumnIndex("Q4")));
                setResponse.setQ5(cursor.getString(cursor.getColumnIndex("Q5")));
                setResponse.setQ6(cursor.getString(cursor.getColumnIndex("Q6")));
                setResponse.setQ7(cursor.getString(cursor.getColumnIndex("Q7")));
                setResponse.setQ8(cursor.getString(cursor.getColumnIndex("Q8")));
                setResponse.setQ9(cursor.getString(cursor.getColumnIndex("Q9")));
                setResponse.setQ10(cursor.getString(cursor.getColumnIndex("Q10")));
                setResponse.setQ11(cursor.getString(cursor.getColumnIndex("Q11")));
                setResponse.setQ12(cursor.getString(cursor.getColumnIndex("Q12")));
                setResponse.setQ13(cursor.getString(cursor.getColumnIndex("Q13")));
                setResponse.setQ14(cursor.getString(cursor.getColumnIndex("Q14")));
                setResponse.setQ15(cursor.getString(cursor.getColumnIndex("Q15")));

                setResponse.setQ16(cursor.getString(cursor.getColumnIndex("Q16")));
                setResponse.setQ17(cursor.getString(cursor.getColumnIndex("Q17")));
                setResponse.setQ18(cursor.getString(cursor.getColumnIndex("Q18")));
                setResponse.setQ19(cursor.getString(cursor.getColumnIndex("Q19")));
                setResponse.setQ20(cursor.getString(cursor.getColumnIndex("Q20")));
                setResponse.setQ21(cursor.getString(cursor.getColumnIndex("Q21")));
                setResponse.setQ22(cursor.getString(cursor.getColumnIndex("Q22")));
                setResponse.setQ23(cursor.getString(cursor.getColumnIndex("Q23")));
                setResponse.setQ24(cursor.getString(cursor.getColumnIndex("Q24")));
                setResponse.setQ25(cursor.getString(cursor.getColumnIndex("Q25")));
                setResponse.setQ26(cursor.getString(cursor.getColumnIndex("Q26")));
                setResponse.setQ27(cursor.getString(cursor.getColumnIndex("Q27")));
                setResponse.setQ28(cursor.getString(cursor.getColumnIndex("Q28")));
                setResponse.setQ29(cursor.getString(cursor.getColumnIndex("Q29")));
                setResponse.setQ30(cursor.getString(cursor.getColumnIndex("Q30")));
                setResponse.setQ31(cursor.getString(cursor.getColumnIndex("Q31")));
                setResponse.setQ32(cursor.getString(cursor.getColumnIndex("Q32")));
                setResponse.setQ33(cursor.getString(cursor.getColumnIndex("Q33")));
                setResponse.setQ34(cursor.getString(cursor.getColumnIndex("Q34")));
                setResponse.setQ35(cursor.getString(cursor.getColumnIndex("Q35")));
                setResponse.setQ36(cursor.getString(cursor.getColumnIndex("Q36")));
                setResponse.setQ37(cursor.getString(cursor.getColumnIndex("Q37")));
                setResponse.setQ38(cursor.getString(cursor.getColumnIndex("Q38")));
                setResponse.setQ39(cursor.getString(cursor.getColumnIndex("Q39")));
                setResponse.setQ40(cursor.getString(cursor.getColumnIndex("Q40")));
                setResponse.setQ41(cursor.getString(cursor.getColumnIndex("Q41")));
                setResponse.setQ42(cursor.getString(cursor.getColumnIndex("Q42")));
                setResponse.setQ43(cursor.getString(cursor.getColumnIndex("Q43")));
                setResponse.setQ44(cursor.getString(cursor.getColumnIndex("Q44")));
                setResponse.setQ45(cursor.getString(cursor.getColumnIndex("Q45")));
                setResponse.setQ46(cursor.getString(cursor.getColumnIndex("Q46")));
                setResponse.setQ47(cursor.getString(cursor.getColumnIndex("Q47")));
                setResponse.setQ48(cursor.getString(cursor.getColumnIndex("Q48")));
                setResponse.setQ49(cursor.getString(cursor.getColumnIndex("Q49")));
                setResponse.setQ50(cursor.getString(cursor.getColumnIndex("Q50")));
                setResponse.setPhotocount(cursor.getString(cursor.getColumnIndex("PHOTOCOUNT")));
                setResponse.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
                setResponse.setTaskaid(cursor.getString(cursor.getColumnIndex("TASKAID")));
                // The column is COMPLETEDDATE while the setter is setCompletedon.
                setResponse.setCompletedon(cursor.getString(cursor.getColumnIndex("COMPLETEDDATE")));
                responseList.add(setResponse);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return responseList;
    }


    /**
     * Updates only and never inserts. It returns the number of rows changed, which is 0 when no
     * BUTTON row has this BTNAID. BTNAID is written back with its own value.
     */
    public long updateButton(String btnaid, String chkaid,
                      String caption, String defaultcolor,
                      String clickcolor, String actioncontrol,
                      String noofphotos, String mandatoryphotos,
                             String dependency, String incident,
                             String incidentid, String faultdescription) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues button = new ContentValues();
        button.put("BTNAID", btnaid);
        button.put("CHKAID", chkaid);
        button.put("CAPTION", caption);
        button.put("DEFAULTCOLOR", defaultcolor);
        button.put("CLICKCOLOR", clickcolor);
        button.put("ACTIONCONTROL", actioncontrol);
        button.put("NOOFPHOTOS", noofphotos);
        button.put("MANDATORYPHOTOS", mandatoryphotos);
        button.put("DEPENDENCY", dependency);
        button.put("INCIDENT", incident);
        button.put("INCIDENTID", incidentid);
        button.put("FAULTDESCRIPTION",faultdescription);

        long affectedRows = db.update("BUTTON", button, " BTNAID=? ", new String[]{btnaid});

        db.close();
        return affectedRows;
    }

    public Boolean hasAttendance(String guardaid, String shiftaid, String attDate, String status) {

        SQLiteDatabase db = this.getReadableDatabase();

        // status is an SQL list such as ('A','B'); each of its values is bound as an argument
        List<String> statusValues = parseSqlList(status);
        StringBuilder placeholders = new StringBuilder();
        List<String> args = new ArrayList<String>();
        args.add(guardaid);
        args.add(shiftaid);
        args.add(attDate);
        for (String value : statusValues) {
            if (placeholders.length() > 0) placeholders.append(',');
            placeholders.append('?');
            args.add(value);
        }
        // ATTDATE in (?) with one bound value acts as equality. With an empty or null status list
        // the clause becomes STATUS in (), which SQLite accepts and which matches nothing, so the
        // result is FALSE.
        Cursor cursor = db.query("ATTENDANCE", null, " GUARDAID=? and SHIFT=? and ATTDATE in (?) and STATUS in (" + placeholders + ") ", args.toArray(new String[0]), null, null, null);
        // Only the row count is used. Any matching row gives TRUE.
        if (cursor.getCount() < 1) {
            cursor.close();
            db.close();
            return Boolean.FALSE;
        }
        cursor.close();
        db.close();
        return Boolean.TRUE;

    }

    /**
     * Splits an SQL value list into plain strings for binding. For example, "('A', 'it''s', B )"
     * gives A, it's and B. Null gives an empty list.
     */
    private static List<String> parseSqlList(String list) {
        List<String> values = new ArrayList<String>();
        if (list == null) return values;
        String s = list.trim();
        // Only one outer pair of parentheses is removed, and only when both ends have one.
        if (s.startsWith("(") && s.endsWith(")")) s = s.substring(1, s.length() - 1);
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c) || c == ',') { i++; continue; }
            StringBuilder sb = new StringBuilder();
            if (c == '\'') {
                i++;
                while (i < n) {
                    char d = s.charAt(i);
                    if (d == '\'') {
                        // Two quotes in a row inside a quoted item stand for one literal quote, as
                        // in SQL.
                        if (i + 1 < n && s.charAt(i + 1) == '\'') { sb.append('\''); i += 2; continue; }
                        i++;
                        break;
                    }
                    sb.append(d);
                    i++;
                }
                // A quoted item keeps its inner spaces and may be empty. A missing closing quote
                // takes the rest of the text.
                values.add(sb.toString());
            } else {
                // An unquoted item runs to the next comma and is trimmed.
                while (i < n && s.charAt(i) != ',') { sb.append(s.charAt(i)); i++; }
                values.add(sb.toString().trim());
            }
        }
        return values;
    }

     /**
      * Returns the shifts of one site in no set order, or an empty list when the site has none.
      */
     public List getShiftDetails(String clientSiteId) {
        List shiftList=new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("SITESHIFTDETAILS", new String[]{"SITEAID", "SITESHIFTAID",
                "SHIFTNAME", "WORKINGHOURS", "STARTTIME",
                "ENDTIME"}, "SITEAID=?", new String[]{clientSiteId}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                shiftdetails shiftDetails = new shiftdetails();
                shiftDetails.setSiteaid(cursor.getString(cursor.getColumnIndex("SITEAID")));
                shiftDetails.setSiteshiftaid(cursor.getString(cursor.getColumnIndex("SITESHIFTAID")));
                shiftDetails.setShiftname(cursor.getString(cursor.getColumnIndex("SHIFTNAME")));
                shiftDetails.setWorkinghrs(cursor.getString(cursor.getColumnIndex("WORKINGHOURS")));
                shiftDetails.setStarttime(cursor.getString(cursor.getColumnIndex("STARTTIME")));
                shiftDetails.setEndtime(cursor.getString(cursor.getColumnIndex("ENDTIME")));
                shiftList.add(shiftDetails);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return shiftList;
    }


}
