package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.lorvotix.crisil.modules.ChecinoutModule;
import com.lorvotix.crisil.modules.Checklistimage;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.guardGS;
import com.lorvotix.crisil.modules.shiftdetails;

import java.util.ArrayList;
import java.util.List;

// This file is one section of a larger class that manages the local SQLite database.
// This section covers syncing sites, inserting and updating records, deleting checklist
// data, and reading attendance, check-in/out, and checklist image records.
// Used here, declared in other parts:
//   private void broadcastConnectionWarning(String message, Context context)
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Records one distance point. A failed insert is not reported to the caller.
     */
    public void insertDistance(String vid, String type, String siteAid, String taskAid, String userAid, String ldateTime, String lat, String longitude, String travelKm, String address, String status) {

        // Each method opens the database itself and closes it before returning, so callers do not
        // pass a handle in.
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("VID", vid);
        values.put("TYPE", type);
        values.put("SITEAID", siteAid);
        values.put("TASKAID", taskAid);
        values.put("USERSAID", userAid);
        values.put("LDATETIME", ldateTime);
        values.put("LAT", lat);
        values.put("LONG", longitude);
        values.put("TRAVELKM", travelKm);
        values.put("ADDRESS", address);
        values.put("STATUS", status);

        db.insert("DISTANCE", null, values);
        db.close();
    }


    /**
     * Applies one server sync batch of sites to the local tables, switching on each site's server
     * status. SYN sites are skipped, MOD sites are updated, CRE sites are inserted and DEL sites
     * are removed. Any other status is ignored. The return value is whatever the last handled site
     * produced, not a total: a row count for update or delete, a row id or -1 for insert, and 1
     * for a SYN site.
     */
    public long syncSites( List<SitesModule> llsites,Context cnt,boolean showFabMenu) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        for(int i=0;i<llsites.size();i++) {
            // Server status is compared without regard to case, but the shift and guard status
            // checks further down must match "ACTIVE" or "INACTIVE" exactly.
            if(!(llsites.get(i).getServerstatus().equalsIgnoreCase("SYN"))){

                if(showFabMenu){
                    // Progress counts from one, so the third of ten sites shows "3/10". SYN sites
                    // get no message, so the counter can skip numbers.
                    broadcastConnectionWarning(("Downloading Sites Data..... "+(i+1)+"/"+llsites.size()),cnt);

                }


            if (llsites.get(i).getServerstatus().equalsIgnoreCase("MOD")) {
                ContentValues values = new ContentValues();

                values.put("SITEAID", llsites.get(i).getSiteaid());
                values.put("SITEID", llsites.get(i).getSiteid());
                values.put("SITENAME", llsites.get(i).getSitename());
                values.put("CLIENTNAME", llsites.get(i).getClientname());
                values.put("ADDLINE1", llsites.get(i).getAddline1());
                values.put("STATE", llsites.get(i).getStatename());
                values.put("CITY", llsites.get(i).getCityname());
                values.put("COUNTRY", llsites.get(i).getCountryname());
                values.put("LAT", llsites.get(i).getLat());
                values.put("LON", llsites.get(i).getLon());

                // Updating row
                result = db.update("SITES", values, "SITEAID=?", new String[]{llsites.get(i).getSiteaid().toString()});
                // For a modified site, an INACTIVE shift is deleted and an ACTIVE shift is
                // upserted. A shift with any other status is left as it is.
                for (int k=0;k<llsites.get(i).getShiftdetails().size();k++)
                {
                    if(llsites.get(i).getShiftdetails().get(k).getStatus().equals("INACTIVE"))
                    {
                        db.delete("SITESHIFTDETAILS", "SITESHIFTAID = ? AND SITEAID = ?", new String[]{llsites.get(i).getShiftdetails().get(k).getSiteshiftaid(), llsites.get(i).getShiftdetails().get(k).getSiteaid()});

                    }
                    else if(llsites.get(i).getShiftdetails().get(k).getStatus().equals("ACTIVE"))
                    {
                        ContentValues values1 = new ContentValues();

                        values1.put("SITEAID", llsites.get(i).getShiftdetails().get(k).getSiteaid());
                        values1.put("SITESHIFTAID", llsites.get(i).getShiftdetails().get(k).getSiteshiftaid());
                        values1.put("SHIFTNAME", llsites.get(i).getShiftdetails().get(k).getShiftname());
                        values1.put("WORKINGHOURS", llsites.get(i).getShiftdetails().get(k).getWorkinghrs());
                        values1.put("STARTTIME", llsites.get(i).getShiftdetails().get(k).getStarttime());
                        values1.put("ENDTIME", llsites.get(i).getShiftdetails().get(k).getEndtime());

                        // Works as an upsert. The update matches on site and shift id, and a new
                        // row is inserted only when no existing row was changed.
                        long insert = db.update("SITESHIFTDETAILS", values1, "SITEAID=? and SITESHIFTAID=?", new String[]{llsites.get(i).getShiftdetails().get(k).getSiteaid(),llsites.get(i).getShiftdetails().get(k).getSiteshiftaid()});
                        if(insert<=0)
                            db.insert("SITESHIFTDETAILS", null, values1);
                    }
                }
                // Guards follow the same rule as shifts: INACTIVE removes the row, ACTIVE updates
                // it or inserts it when nothing matched.
                for(int l=0;l<llsites.get(i).getGuard().size();l++)
                {
                    if(llsites.get(i).getGuard().get(l).getStatus().equals("INACTIVE"))
                    {
                        db.delete("GUARDSMASTER", "GUARDAID = ? and SITEAID = ?", new String[]{llsites.get(i).getGuard().get(l).getGuardaid().toString(),llsites.get(i).getGuard().get(l).getSiteaid().toString()});
                    }
                    else if(llsites.get(i).getGuard().get(l).getStatus().equals("ACTIVE"))
                    {
                        ContentValues values1 = new ContentValues();

                        values1.put("GUARDAID", llsites.get(i).getGuard().get(l).getGuardaid());
                        values1.put("SITEAID", llsites.get(i).getGuard().get(l).getSiteaid());
                        values1.put("GUARDCODE", llsites.get(i).getGuard().get(l).getGuardcode());
                        values1.put("GUARDNAME", llsites.get(i).getGuard().get(l).getGuardname());
                        values1.put("MOBILENO", llsites.get(i).getGuard().get(l).getMobile());
                        values1.put("GUARDSHIFT", llsites.get(i).getGuard().get(l).getGuardshift());
                        values1.put("GUARDROLEAID", llsites.get(i).getGuard().get(l).getGuardroleaid());
                        values1.put("GUARDROLENAME", llsites.get(i).getGuard().get(l).getGuardrolename());
                        values1.put("STATUS", llsites.get(i).getGuard().get(l).getStatus());

                        long insert = db.update("GUARDSMASTER", values1, "GUARDAID=? and SITEAID=?", new String[]{llsites.get(i).getGuard().get(l).getGuardaid().toString(),llsites.get(i).getGuard().get(l).getSiteaid().toString()});
                        if(insert<=0)
                            db.insert("GUARDSMASTER", null, values1);
                    }
                }

            } else if (llsites.get(i).getServerstatus().equalsIgnoreCase("CRE")) {
                ContentValues values = new ContentValues();

                values.put("SITEAID", llsites.get(i).getSiteaid());
                values.put("SITEID", llsites.get(i).getSiteid());
                values.put("SITENAME", llsites.get(i).getSitename());
                values.put("CLIENTNAME", llsites.get(i).getClientname());
                values.put("ADDLINE1", llsites.get(i).getAddline1());
                values.put("STATE", llsites.get(i).getStatename());
                values.put("CITY", llsites.get(i).getCityname());
                values.put("COUNTRY", llsites.get(i).getCountryname());
                values.put("LAT", llsites.get(i).getLat());
                values.put("LON", llsites.get(i).getLon());

                // Inserting row
                result = db.insert("SITES", null, values);
                // For a newly created site, every shift and guard is inserted whatever its status,
                // with no check for existing rows.
                for (int k=0;k<llsites.get(i).getShiftdetails().size();k++)  //for shift
                {
                    ContentValues values1 = new ContentValues();

                    values1.put("SITEAID", llsites.get(i).getShiftdetails().get(k).getSiteaid());
                    values1.put("SITESHIFTAID", llsites.get(i).getShiftdetails().get(k).getSiteshiftaid());
                    values1.put("SHIFTNAME", llsites.get(i).getShiftdetails().get(k).getShiftname());
                    values1.put("WORKINGHOURS", llsites.get(i).getShiftdetails().get(k).getWorkinghrs());
                    values1.put("STARTTIME", llsites.get(i).getShiftdetails().get(k).getStarttime());
                    values1.put("ENDTIME", llsites.get(i).getShiftdetails().get(k).getEndtime());
                    // Inserting all shift details data into local DB

                     db.insert("SITESHIFTDETAILS", null, values1);


                }
                for(int l=0;l<llsites.get(i).getGuard().size();l++)   //for guard
                {
                    ContentValues values1 = new ContentValues();

                    values1.put("GUARDAID", llsites.get(i).getGuard().get(l).getGuardaid());
                    values1.put("SITEAID", llsites.get(i).getGuard().get(l).getSiteaid());
                    values1.put("GUARDCODE", llsites.get(i).getGuard().get(l).getGuardcode());
                    values1.put("GUARDNAME", llsites.get(i).getGuard().get(l).getGuardname());
                    values1.put("MOBILENO", llsites.get(i).getGuard().get(l).getMobile());
                    values1.put("GUARDSHIFT", llsites.get(i).getGuard().get(l).getGuardshift());
                    values1.put("GUARDROLEAID", llsites.get(i).getGuard().get(l).getGuardroleaid());
                    values1.put("GUARDROLENAME", llsites.get(i).getGuard().get(l).getGuardrolename());
                    values1.put("STATUS", llsites.get(i).getGuard().get(l).getStatus());

                    // Inserting row
                     db.insert("GUARDSMASTER", null, values1);

                }
            } else if (llsites.get(i).getServerstatus().equalsIgnoreCase("DEL")) {
                // Deleting a site also removes its guards and shifts by SITEAID. Only the SITES
                // delete count becomes the result.
                result = db.delete("SITES", "SITEAID = ?", new String[]{llsites.get(i).getSiteaid().toString()});
                db.delete("GUARDSMASTER", "SITEAID = ?", new String[]{llsites.get(i).getSiteaid().toString()});
                db.delete("SITESHIFTDETAILS", "SITEAID = ?", new String[]{llsites.get(i).getSiteaid().toString()});
            }
            }else if(llsites.get(i).getServerstatus().equalsIgnoreCase("SYN"))
                result=1;
        }
        db.close();
        return result;
    }
    public void deleteChecklistQuestions(String chkmasteraid) {
        SQLiteDatabase db = getWritableDatabase();
        // String.valueOf on a null id gives the text "null". A null argument therefore matches
        // rows holding that text, not rows where CHKMASTERAID is NULL.
        db.execSQL("DELETE FROM CHECKLISQUESTIONS WHERE CHKMASTERAID = ?", new Object[]{String.valueOf(chkmasteraid)});
        db.close();
    }

    /**
     * Returns the ATTSTATUS of the first row that matches guard, shift and date, or null when no
     * row matches. With several matches the query sets no order, so which one is returned is not
     * fixed.
     */
    public String getAttendanceStatus(String guardaid, String shift, String attdate) {
        SQLiteDatabase db = getReadableDatabase();
        String selection = "GUARDAID=? AND SHIFT=? AND ATTDATE=?";
        String[] selectionArgs = {guardaid, shift, attdate};

        Cursor cursor = db.query("ATTENDANCE", new String[]{"ATTSTATUS"}, selection, selectionArgs, null, null, null);
        String status = null;
        if (cursor.moveToFirst()) {
            status = cursor.getString(cursor.getColumnIndex("ATTSTATUS"));
        }
        cursor.close();
        db.close();
        return status;
    }
    public void insertDropdown(String aid,String chkaid,String caption, String isincident, String incidentid, String actionpostion, String resultdropdownpos) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("DRPDWNAID", aid);
        values.put("BTNAID", chkaid);
        values.put("CHKAID", chkaid);
        values.put("CAPTION", caption);
        values.put("INCIDENT", isincident);
        values.put("INCIDENTID", incidentid);
        values.put("POSITION", actionpostion);
        values.put("ACTIONCONTROL", resultdropdownpos);

        // Inserting Row
        long rowInserted = db.insert("DROPDOWN", null, values);

        Log.d("RESULT", rowInserted + "");

        db.close(); // Closing database connection
    }

    /**
     * Writes only the stage fields of one task and returns the number of rows changed, 0 when
     * TASKAID matches nothing.
     */
    public long updateTaskStage(String taskaid, String stageaid, String stage) {

        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        ContentValues values = new ContentValues();
        values.put("STAGEAID", stageaid);
        values.put("STAGE", stage);

        result = db.update("TASKS", values, "TASKAID=?", new String[]{taskaid});

        return result;
    }
    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long insertFaultCode(String faultcodeaid, String faultcode, String faultdescription) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FAULTAID", faultcodeaid);
        values.put("FAULTCODE", faultcode);
        values.put("FAULTDESCRIPTION", faultdescription);
        // Inserting Row
        long createResult = db.insert("FAULTCODES", null, values);

        db.close(); // Closing database connection

        return createResult;

    }
    /**
     * Sets status, stage and completion date together. The return value is the count of rows
     * changed.
     */
    public long updateTaskStatus(String taskaid, String stageaid, String stage, String status, String completeddate) {

        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        ContentValues values = new ContentValues();
        values.put("TASKSTATUS", status);
        values.put("STAGEAID", stageaid);
        values.put("STAGE", stage);
        values.put("COMPLETEDDATE", completeddate);

        result = db.update("TASKS", values, "TASKAID=?", new String[]{taskaid});
        db.close();
        return result;

    }
    public void deleteChecklistSignatures(String chkmasteraid) {
        SQLiteDatabase db = getWritableDatabase();
        // Same matching rule as the questions delete: a null id is bound as the text "null".
        db.execSQL("DELETE FROM CHECKLISTSIGNATURE WHERE CHKMASTERAID = ?", new Object[]{String.valueOf(chkmasteraid)});
        db.close();
    }

    /**
     * Reads only rows whose STATUS is exactly "COMPLETE" and returns an empty list when there are
     * none. The USERID column is mapped into the user id field of the module.
     */
    public List<ChecinoutModule> getCompletedCheckInOuts() {
        List<ChecinoutModule> checkinoutList = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.query("CHECKINOUT", new String[]{
                        "VID", "USERID", "INDATETIME", "INKM",
                        "INLAT", "INLONG", "OUTDATETIME", "OUTKM",
                        "OUTLAT", "OUTLONG", "IN_DESC", "OUT_DESC",
                        "INGEOLOCATION", "OUTGEOLOCATION", "CHKCONFIGAID", "STATUS"},
                "STATUS=?", new String[]{"COMPLETE"}, null, null, null);


        if (cursor.moveToFirst()) {
            do {
                ChecinoutModule checkinout = new ChecinoutModule();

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
                checkinoutList.add(checkinout);


            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return checkinoutList;
    }
    //----------------------CREATE INCIDENT-------------------------------//
    public long insertIncident(String incidentaid, String docketno, String siteaid, String faultcodeaid, String opendate, String openby, String callstatus,
                               String lastupby, String lastupon, String lastuprem,
                               String closeby, String closeon, String closerem,  String vid, String status, String openrem, String openbyaid, String closebyaid, String lastupbyaid, String taskaid) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Appending "" turns a null id into the text "null" instead of storing SQL NULL.
        values.put("INCAID", incidentaid + "");
        values.put("DOCKETNO", docketno);
        values.put("SITEAID", siteaid);
        values.put("TASKAID", taskaid);

        values.put("FAULTAID", faultcodeaid);

        values.put("OPENDATE", opendate);
        values.put("OPENREM", openrem);
        values.put("OPENBY", openby);


        values.put("CALLSTATUS", callstatus);
        values.put("LASTUPBY", lastupby);
        values.put("LASTUPON", lastupon);
        values.put("LASTUPREM", lastuprem);
        values.put("CLOSEBY", closeby);
        values.put("CLOSEON", closeon);
        values.put("CLOSEREM", closerem);
        values.put("VID", vid);
        values.put("STATUS", status);
        values.put("OPENBYAID", openbyaid);
        values.put("CLOSEBYAID", closebyaid);
        values.put("LASTUPBYAID", lastupbyaid);

        // The result is the new row id, or -1 when the insert fails.
        long result = db.insert("INCIDENT", null, values);
        db.close();
        return result;

    }
    public void markMissedTasks() {
        SQLiteDatabase db = getWritableDatabase();

        // SCHEDULEDDATE is compared as text against today's local date in YYYY-MM-DD form. The
        // ordering is only correct if dates are stored in that same form, e.g. '2023-01-05' <
        // '2023-01-06'. Tasks scheduled for today stay as they are, and COMPLETE or MISSED rows
        // are excluded, so running this again changes nothing new.
        db.execSQL("update  TASKS" +
                " set TASKSTATUS = 'MISSED'" +
                " where SCHEDULEDDATE < strftime('%Y-%m-%d', 'now','localtime') " +
                "and TASKSTATUS not in ('COMPLETE','MISSED')");

        db.close();

    }
    /**
     * The lint suppression covers getColumnIndex, which returns -1 for a column missing from the
     * cursor. All columns are selected here, so each name used below must exist in
     * CHECKLISTIMAGES.
     */
    @SuppressLint("Range")
    public List<Checklistimage> getChecklistImages(String chkaid) {
        List<Checklistimage> checklistimagesList = new ArrayList<>();


        String whereClause="CHKMASTERAID = ?";

        String[] checklistaid = new String[]{chkaid};


        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query("CHECKLISTIMAGES", null, whereClause, checklistaid, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                Checklistimage checklistimage = new Checklistimage();

                checklistimage.setChkimgaid(cursor.getInt(cursor.getColumnIndex("CHKIMAGEID")));
                checklistimage.setChkmasteraid(cursor.getInt(cursor.getColumnIndex("CHKMASTERAID")));
                checklistimage.setCaption(cursor.getString(cursor.getColumnIndex("CAPTION")));
                checklistimage.setMandatory(cursor.getString(cursor.getColumnIndex("MANDATORY")));
                checklistimage.setCamera(cursor.getString(cursor.getColumnIndex("CAMERA")));
                checklistimage.setLatlong(cursor.getString(cursor.getColumnIndex("LATLONG")));

                checklistimagesList.add(checklistimage);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return checklistimagesList;
    }


    /**
     * Returns the new remark row id, or -1 when the insert fails.
     */
    public long insertIncidentRemark(String incidentaid, String docketno, String callstatus, String remark, String addedby, String addedbyaid, String addedon, String status ) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DOCKETNO", docketno );
        values.put("CALLSTATUS", callstatus);
        values.put("REMARK", remark);
        values.put("ADDEDBY", addedby);
        values.put("ADDEDBYAID", addedbyaid);
        values.put("ADDEDON", addedon);
        values.put("STATUS", status);
        // Inserting Row
        long result = db.insert("INCIDENTREMARKS", null, values);

        db.close(); // Closing database connection
        return result;

    }

    //----------------------CREATE INCIDENT END-------------------------------//
}
