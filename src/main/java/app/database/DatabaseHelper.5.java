package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import broadcast.BroadcastHelper;
import com.lorvotix.crisil.modules.Master;
import com.lorvotix.crisil.modules.SetResponse;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskModule;
import com.lorvotix.crisil.modules.Taskstage;
import com.lorvotix.crisil.modules.attendanceGS;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for tasks, checklist questions, check-in/out, attendance, packages and
 * unfinished responses. Each method opens its own database handle, and most close it before
 * returning.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    Context context;
    private String logTag = "DATABASEHELPERTAG";

    /**
     * Stores every task as a new row marked PENDING and SYNC, then stores the task stages if any
     * came with the module. Returns the row id of the last insert only: 0 when the task list is
     * empty, and -1 when that last insert failed, even if earlier ones worked.
     */
    public long insertTasks(TaskModule taskModule){

        SQLiteDatabase db = this.getWritableDatabase();

        List<Task> taskList = taskModule.getTasks();
        List<Taskstage> taskstages = taskModule.getTaskstages();

        long isInserted = 0;

        int sno = 0;

        for (int i = 0; i < taskList.size(); i++) {

            // One-based counter for the progress text, so the first broadcast reads "Downloading
            // Tasks 1 of 10" rather than 0.
            sno += 1;

            // following code is used for show downloaded task
            Intent intent = new Intent("weak-internet-connection1");
            intent.putExtra("message", "Downloading Tasks " + sno + " of " + taskList.size());
            BroadcastHelper.getInstance(context).sendBroadcast(intent);

            ContentValues values = new ContentValues();
            values.put("TASKAID", taskList.get(i).getTaskaid());
            values.put("TASKSITEAID", taskList.get(i).getTasksiteaid());
            values.put("SITENAME", taskList.get(i).getSitename());
            values.put("ADDRESS", taskList.get(i).getAddress());
            values.put("CHKAID", taskList.get(i).getChkaid());
            values.put("CHKVERSION", taskList.get(i).getVersion());
            values.put("CHKNAME", taskList.get(i).getChkname());
            values.put("SCHEDULEDDATE", taskList.get(i).getScheduledDate());
            values.put("FROMTIME", taskList.get(i).getFromtime());
            values.put("TOTIME", taskList.get(i).getTotime());
            // New tasks always start as PENDING here, whatever status the server object carries.
            values.put("TASKSTATUS", "PENDING");
            values.put("STAGEAID",taskList.get(i).getStageaid());
            values.put("STAGE", taskList.get(i).getStage());
            values.put("TASKPRIORITY", taskList.get(i).getTaskpriority());
            values.put("LAT", taskList.get(i).getLat());
            values.put("LON", taskList.get(i).getLon());
            // SYNC marks the row as already matching the server, since it came from there.
            values.put("STATUS", "SYNC");

            isInserted = db.insert("TASKS", null, values);
        }

        // Stages are written only after all task rows, and are skipped when the module has none.
        if(taskstages!=null){
            insertTaskStages(taskstages);
        }

        db.close();
        return isInserted;
    }

    /**
     * Builds the questions of one checklist master in POSITION order, each with its items loaded
     * from the control table it names.
     */
    public List getQuestionsByMasterId(String masterId)
    {
        Log.d("PPPPPPPP",masterId);
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        List masterItems=new ArrayList();
        String columns[]=null;
        String selection="CHKMASTERAID=?";
        String []selectionArgs={masterId};
        // POSITION is cast to int so that "10" sorts after "9"; plain text order would put it
        // after "1".
        Cursor masterCursor=sqLiteDatabase.query("CHECKLISQUESTIONS",columns,selection,selectionArgs,null,null,"cast(POSITION as int) asc");

        if(masterCursor.moveToFirst())
        {
            do
            {
                Master master=new Master();
                Log.d("LLLLLLLLL",""+masterCursor.getString(0));

                // Columns are read by index because every column is selected, so this depends on
                // the table's column order: CHKAID, description, POSITION, CHKMASTERAID, control
                // table name.
                master.setChkaid(masterCursor.getInt(0));
                master.setQuestiondescription(masterCursor.getString(1));
                master.setPostion(masterCursor.getInt(2));
                master.setChkmasteraid(masterCursor.getInt(3));
                master.setControlTablename(masterCursor.getString(4));
                // Runs one more lookup for each question row while this cursor is still open.
                master.setItems(loadItemsForCheck(master.getControlTablename(),master.getChkaid()));

                masterItems.add(master);

            }while (masterCursor.moveToNext());
        }

        masterCursor.close();
        sqLiteDatabase.close();
        return masterItems;
    }

    public void insertTextBox(String txtBoxAid, String hint, String maxLength, String inputType, String multiLine, String chkAid,String btnAid){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();

        contentValues.put("TXTBOXAID",txtBoxAid);
        contentValues.put("HINT",hint);
        contentValues.put("MAXLENGTH",maxLength);
        contentValues.put("INPUTTYPE",inputType);
        contentValues.put("MULTILNE",multiLine);
        contentValues.put("CHKAID",chkAid);
        contentValues.put("BTNAID",btnAid);

        long result = db.insert("TEXTBOX", null, contentValues);

        Log.d("RESULT",""+result);
        db.close();
    }

    /**
     * Counts tasks whose TASKSTATUS is MISSED and returns the number as text, for example "3".
     * Returns "0" when there are none.
     */
    public String getMissedTaskCount(){

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.query("TASKS", new String[]{"TASKAID"},
                "TASKSTATUS=?", new String[]{String.valueOf("MISSED")}, null, null, null);

        String count = String.valueOf(cursor.getCount());

        cursor.close();
        return  count;
    }

    /**
     * Adds one check-in row. OUT_DESC and OUTGEOLOCATION always start empty, while the other OUT
     * values come from the caller.
     */
    public void insertCheckInOut(String vId,
                                 String userId, String date, String inKm, String inLat, String inLong, String in_Desc, String inGeolocation, String currentstatus, String status, String chkConfigAid, String traveledKm, String out_remark, String outKm, String outLat, String outLong) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VID", vId);
        values.put("USERID", userId);
        values.put("INDATETIME", date);
        values.put("INKM", inKm);
        values.put("INLAT", inLat);
        values.put("INLONG", inLong);
        values.put("IN_DESC", in_Desc);
        values.put("OUT_DESC", "");
        values.put("INGEOLOCATION", inGeolocation);
        values.put("CHECKINSTATUS", currentstatus);
        values.put("STATUS", status);
        values.put("CHKCONFIGAID", chkConfigAid);
        values.put("OUTGEOLOCATION", "");
        values.put("TRAVELEDKM", traveledKm);
        values.put("OUTKM",outKm);
        values.put("OUTLAT",outLat);
        values.put("OUTLONG",outLong);
        db.insert("CHECKINOUT", null, values);
        db.close();
    }

    /**
     * Removes every incident with STATUS INCOMPLETE, whatever its age or site.
     */
    public void deleteIncompleteIncidents(){

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "DELETE FROM INCIDENT WHERE STATUS ='INCOMPLETE'";
        database.execSQL(query);

        database.close();
    }

    /**
     * Returns all package and module rows. Any exception is caught and printed, and the list is
     * returned as it stands then, possibly empty.
     */
    public List getPackages() {
        SQLiteDatabase sqLiteDatabase_;

        List packageInfoList = new ArrayList();

        try {
            sqLiteDatabase_ = this.getReadableDatabase();
            Cursor cursor = sqLiteDatabase_.query("PACKAGE", null,
                    null, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {

                    com.lorvotix.crisil.modules.Package packageInfo = new com.lorvotix.crisil.modules.Package();
                    packageInfo.setPackageaid(cursor.getString(cursor.getColumnIndex("PACKAGEAID")));
                    packageInfo.setPackageName(cursor.getString(cursor.getColumnIndex("PACKAGENAME")));
                    packageInfo.setModuleaid(cursor.getString(cursor.getColumnIndex("MODULEAID")));
                    packageInfo.setModuleName(cursor.getString(cursor.getColumnIndex("MODULENAME")));
                    packageInfo.setModuleStatus(cursor.getString(cursor.getColumnIndex("MODULESTATUS")));
                    packageInfo.setStartDate(cursor.getString(cursor.getColumnIndex("STARTDATE")));
                    packageInfo.setExpiryDate(cursor.getString(cursor.getColumnIndex("EXPIRYDATE")));
                    packageInfoList.add(packageInfo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase_.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfoList;
    }

    public long insertPhotoRecover(String vid, String siteId, String chkMastAid,String photoDetail){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("VID",vid);
        values.put("SITEID",siteId);
        values.put("CHKMASTERAID",chkMastAid);
        values.put("PHOTODETAIL",photoDetail);

        long result = db.insert("PHOTORECOVER",null,values);

        db.close();

        // if result=-1 insertion failed else successfully inserted
        return result;
    }

    /**
     * Returns the number of COMPLETE responses as text. Stays "0" when the cursor has no first
     * row.
     */
    public String getCompleteResponseCount(){

        String count = "0";

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.query("RESPONSE", new String[]{"STATUS"},
                "STATUS=?", new String[]{"COMPLETE"}, null, null, null);

        if(cursor.moveToFirst()){
            count = "" + cursor.getCount();
        }

        cursor.close();

        return count;
    }

    /**
     * Returns the stored POSITION minus one, as a zero-based index: POSITION 5 gives 4. With no
     * matching row the result is -1. If several rows match, the last one read wins.
     */
    public int getQuestionPosition(String chkAid) {

        SQLiteDatabase database = this.getWritableDatabase();

        int position = 0;
        Cursor cursor = database.query("CHECKLISQUESTIONS", new String[]{"POSITION"},
                "CHKAID=?", new String[]{chkAid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                position = cursor.getInt(cursor.getColumnIndex("POSITION"));
            } while (cursor.moveToNext());
        }

        Log.d("ZPZPZpZZPZPZPZ", "" + position);

        cursor.close();

        return position - 1;
    }

    /**
     * Removes every recovery photo row for this site and checklist master pair. The values are
     * passed as bound arguments.
     */
    public void deletePhotoRecover(String siteId, String chkMasterAid){

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "DELETE FROM PHOTORECOVER WHERE SITEID =? " +
                "AND CHKMASTERAID=? ";

        database.execSQL(query, new Object[]{siteId, chkMasterAid});

        database.close();
    }

    /**
     * Loads the saved answers Q1 to Q50 and the photo count of an INCOMPLETE response for a site
     * and checklist master. Never returns null: with no match the result is a fresh, empty
     * SetResponse, so callers must check its fields instead of the reference.
     */
    public SetResponse getIncompleteResponseBySite(String siteId, String chkMasterAid){

        SetResponse response = null;

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.query("RESPONSE_RECOVER",
                new String[]{"VID", "VDATE", "Q1", "Q2", "Q3", "Q4", "Q5" ,"Q6","Q7","Q8","Q9","Q10",
                        "Q11", "Q12", "Q13", "Q14", "Q15", "Q16", "Q17", "Q18", "Q19", "Q20",
                        "Q21", "Q22", "Q23", "Q24", "Q25", "Q26", "Q27", "Q28","Q29","Q30",
                        "Q31", "Q32", "Q33", "Q34", "Q35", "Q36", "Q37", "Q38", "Q39","Q40",
                        "Q41", "Q42", "Q43", "Q44", "Q45", "Q46", "Q47", "Q48", "Q49","Q50","PHOTOCOUNT"},
                "SITEID=? AND CHKMASTERAID=? AND STATUS=?" +
                        " AND VDATE BETWEEN datetime('now','-3 day','localtime') and datetime('now','localtime')", new String[]{siteId, chkMasterAid,"INCOMPLETE"},
                null, null, null);

        response = new SetResponse();

        // Only the first matching row is used. Later rows for the same pair are ignored, and no
        // ORDER BY decides which row comes first.
        if (cursor.moveToFirst()) {
            response.setVid(cursor.getString(cursor.getColumnIndex("VID")));
            response.setVdate(cursor.getString(cursor.getColumnIndex("VDATE")));
            response.setQ1(cursor.getString(cursor.getColumnIndex("Q1")));
            response.setQ2(cursor.getString(cursor.getColumnIndex("Q2")));
            response.setQ3(cursor.getString(cursor.getColumnIndex("Q3")));
            response.setQ4(cursor.getString(cursor.getColumnIndex("Q4")));
            response.setQ5(cursor.getString(cursor.getColumnIndex("Q5")));
            response.setQ6(cursor.getString(cursor.getColumnIndex("Q6")));
            response.setQ7(cursor.getString(cursor.getColumnIndex("Q7")));
            response.setQ8(cursor.getString(cursor.getColumnIndex("Q8")));
            response.setQ9(cursor.getString(cursor.getColumnIndex("Q9")));
            response.setQ10(cursor.getString(cursor.getColumnIndex("Q10")));
            response.setQ11(cursor.getString(cursor.getColumnIndex("Q11")));
            response.setQ12(cursor.getString(cursor.getColumnIndex("Q12")));
            response.setQ13(cursor.getString(cursor.getColumnIndex("Q13")));
            response.setQ14(cursor.getString(cursor.getColumnIndex("Q14")));
            response.setQ15(cursor.getString(cursor.getColumnIndex("Q15")));
            response.setQ16(cursor.getString(cursor.getColumnIndex("Q16")));
            response.setQ17(cursor.getString(cursor.getColumnIndex("Q17")));
            response.setQ18(cursor.getString(cursor.getColumnIndex("Q18")));
            response.setQ19(cursor.getString(cursor.getColumnIndex("Q19")));
            response.setQ20(cursor.getString(cursor.getColumnIndex("Q20")));
            response.setQ21(cursor.getString(cursor.getColumnIndex("Q21")));
            response.setQ22(cursor.getString(cursor.getColumnIndex("Q22")));
            response.setQ23(cursor.getString(cursor.getColumnIndex("Q23")));
            response.setQ24(cursor.getString(cursor.getColumnIndex("Q24")));
            response.setQ25(cursor.getString(cursor.getColumnIndex("Q25")));
            response.setQ26(cursor.getString(cursor.getColumnIndex("Q26")));
            response.setQ27(cursor.getString(cursor.getColumnIndex("Q27")));
            response.setQ28(cursor.getString(cursor.getColumnIndex("Q28")));
            response.setQ29(cursor.getString(cursor.getColumnIndex("Q29")));
            response.setQ30(cursor.getString(cursor.getColumnIndex("Q30")));

            response.setQ31(cursor.getString(cursor.getColumnIndex("Q31")));
            response.setQ32(cursor.getString(cursor.getColumnIndex("Q32")));
            response.setQ33(cursor.getString(cursor.getColumnIndex("Q33")));
            response.setQ34(cursor.getString(cursor.getColumnIndex("Q34")));
            response.setQ35(cursor.getString(cursor.getColumnIndex("Q35")));
            response.setQ36(cursor.getString(cursor.getColumnIndex("Q36")));
            response.setQ37(cursor.getString(cursor.getColumnIndex("Q37")));
            response.setQ38(cursor.getString(cursor.getColumnIndex("Q38")));
            response.setQ39(cursor.getString(cursor.getColumnIndex("Q39")));
            response.setQ40(cursor.getString(cursor.getColumnIndex("Q40")));

            response.setQ41(cursor.getString(cursor.getColumnIndex("Q41")));
            response.setQ42(cursor.getString(cursor.getColumnIndex("Q42")));
            response.setQ43(cursor.getString(cursor.getColumnIndex("Q43")));
            response.setQ44(cursor.getString(cursor.getColumnIndex("Q44")));
            response.setQ45(cursor.getString(cursor.getColumnIndex("Q45")));
            response.setQ46(cursor.getString(cursor.getColumnIndex("Q46")));
            response.setQ47(cursor.getString(cursor.getColumnIndex("Q47")));
            response.setQ48(cursor.getString(cursor.getColumnIndex("Q48")));
            response.setQ49(cursor.getString(cursor.getColumnIndex("Q49")));
            response.setQ50(cursor.getString(cursor.getColumnIndex("Q50")));

            response.setPhotocount(cursor.getString(cursor.getColumnIndex("PHOTOCOUNT")));
        }

        cursor.close();
        database.close();
        return response;
    }

    /**
     * Same as getIncompleteResponseBySite, but keyed on TASKAID instead of SITEID. It also returns
     * an empty SetResponse when nothing matches.
     */
    public SetResponse getIncompleteResponseByTask(String taskAid, String chkMasterAid){

        SetResponse response = null;

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.query("RESPONSE_RECOVER",
                new String[]{"VID", "VDATE", "Q1", "Q2", "Q3", "Q4", "Q5" ,"Q6","Q7","Q8","Q9","Q10",
                        "Q11", "Q12", "Q13", "Q14", "Q15", "Q16", "Q17", "Q18", "Q19", "Q20",
                        "Q21", "Q22", "Q23", "Q24", "Q25", "Q26", "Q27", "Q28","Q29","Q30",
                        "Q31", "Q32", "Q33", "Q34", "Q35", "Q36", "Q37", "Q38", "Q39","Q40",
                        "Q41", "Q42", "Q43", "Q44", "Q45", "Q46", "Q47", "Q48", "Q49","Q50","PHOTOCOUNT"},
                "TASKAID=? AND CHKMASTERAID=? AND STATUS=?" +
                        " AND VDATE BETWEEN datetime('now','-3 day','localtime') and datetime('now','localtime')",
                new String[]{taskAid, chkMasterAid,"INCOMPLETE"},

                null, null, null);

        response = new SetResponse();

        if (cursor.moveToFirst()) {
            response.setVid(cursor.getString(cursor.getColumnIndex("VID")));
            response.setVdate(cursor.getString(cursor.getColumnIndex("VDATE")));
            response.setQ1(cursor.getString(cursor.getColumnIndex("Q1")));
            response.setQ2(cursor.getString(cursor.getColumnIndex("Q2")));
            response.setQ3(cursor.getString(cursor.getColumnIndex("Q3")));
            response.setQ4(cursor.getString(cursor.getColumnIndex("Q4")));
            response.setQ5(cursor.getString(cursor.getColumnIndex("Q5")));
            response.setQ6(cursor.getString(cursor.getColumnIndex("Q6")));
            response.setQ7(cursor.getString(cursor.getColumnIndex("Q7")));
            response.setQ8(cursor.getString(cursor.getColumnIndex("Q8")));
            response.setQ9(cursor.getString(cursor.getColumnIndex("Q9")));
            response.setQ10(cursor.getString(cursor.getColumnIndex("Q10")));
            response.setQ11(cursor.getString(cursor.getColumnIndex("Q11")));
            response.setQ12(cursor.getString(cursor.getColumnIndex("Q12")));
            response.setQ13(cursor.getString(cursor.getColumnIndex("Q13")));
            response.setQ14(cursor.getString(cursor.getColumnIndex("Q14")));
            response.setQ15(cursor.getString(cursor.getColumnIndex("Q15")));
            response.setQ16(cursor.getString(cursor.getColumnIndex("Q16")));
            response.setQ17(cursor.getString(cursor.getColumnIndex("Q17")));
            response.setQ18(cursor.getString(cursor.getColumnIndex("Q18")));
            response.setQ19(cursor.getString(cursor.getColumnIndex("Q19")));
            response.setQ20(cursor.getString(cursor.getColumnIndex("Q20")));
            response.setQ21(cursor.getString(cursor.getColumnIndex("Q21")));
            response.setQ22(cursor.getString(cursor.getColumnIndex("Q22")));
            response.setQ23(cursor.getString(cursor.getColumnIndex("Q23")));
            response.setQ24(cursor.getString(cursor.getColumnIndex("Q24")));
            response.setQ25(cursor.getString(cursor.getColumnIndex("Q25")));
            response.setQ26(cursor.getString(cursor.getColumnIndex("Q26")));
            response.setQ27(cursor.getString(cursor.getColumnIndex("Q27")));
            response.setQ28(cursor.getString(cursor.getColumnIndex("Q28")));
            response.setQ29(cursor.getString(cursor.getColumnIndex("Q29")));
            response.setQ30(cursor.getString(cursor.getColumnIndex("Q30")));

            response.setQ31(cursor.getString(cursor.getColumnIndex("Q31")));
            response.setQ32(cursor.getString(cursor.getColumnIndex("Q32")));
            response.setQ33(cursor.getString(cursor.getColumnIndex("Q33")));
            response.setQ34(cursor.getString(cursor.getColumnIndex("Q34")));
            response.setQ35(cursor.getString(cursor.getColumnIndex("Q35")));
            response.setQ36(cursor.getString(cursor.getColumnIndex("Q36")));
            response.setQ37(cursor.getString(cursor.getColumnIndex("Q37")));
            response.setQ38(cursor.getString(cursor.getColumnIndex("Q38")));
            response.setQ39(cursor.getString(cursor.getColumnIndex("Q39")));
            response.setQ40(cursor.getString(cursor.getColumnIndex("Q40")));

            response.setQ41(cursor.getString(cursor.getColumnIndex("Q41")));
            response.setQ42(cursor.getString(cursor.getColumnIndex("Q42")));
            response.setQ43(cursor.getString(cursor.getColumnIndex("Q43")));
            response.setQ44(cursor.getString(cursor.getColumnIndex("Q44")));
            response.setQ45(cursor.getString(cursor.getColumnIndex("Q45")));
            response.setQ46(cursor.getString(cursor.getColumnIndex("Q46")));
            response.setQ47(cursor.getString(cursor.getColumnIndex("Q47")));
            response.setQ48(cursor.getString(cursor.getColumnIndex("Q48")));
            response.setQ49(cursor.getString(cursor.getColumnIndex("Q49")));
            response.setQ50(cursor.getString(cursor.getColumnIndex("Q50")));

            response.setPhotocount(cursor.getString(cursor.getColumnIndex("PHOTOCOUNT")));
        }

        cursor.close();
        database.close();
        return response;
    }

    /**
     * Marks one remark as SYNC. The row is found by task id plus ADDEDON, so addedOn must match
     * the stored text exactly.
     */
    public void markRemarkSynced(int taskAid, String addedOn){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("STATUS", "SYNC");

        database.update("TASKSREMARKS", values, "TASKAID=? AND ADDEDON=?",
                new String[]{String.valueOf(taskAid), addedOn});

        database.close();
    }

    /**
     * Joins attendance masters to their attendance rows for one shift id.
     */
    public List getAttendanceByShift(String shift) {

        SQLiteDatabase database = this.getWritableDatabase();

        List listAttendance = new ArrayList();

        // Both tables have VDATE, so the columns are aliased AM_VDATE and A_VDATE to keep them
        // apart when read by name.
        Cursor cursor = database.query("ATTENDANCEMASTER AM INNER JOIN ATTENDANCE A " +
                        "ON AM.VID=A.MASTERVID",
                new String[]{"AM.VID", "AM.SITEAID", "AM.VDATE AS AM_VDATE", "AM.LAT", "AM.LONG", "AM.REMARK",
                        "A.ATTDATE", "A.SHIFT", "A.GUARDAID", "A.ATTSTATUS", "A.SHIFTTYPE", "A.VDATE AS A_VDATE",
                        "A.ATTTYPE", "A.ENDTIME", "A.STARTTIME", "A.DESIGNATION", "A.SHIFTAID"},
                "SHIFTAID=?", new String[]{shift},
                "guardaid",
                null, null, "1");

        if (cursor.moveToFirst()) {
            do {

                attendanceGS attendanceGS = new attendanceGS();
                attendanceGS.setAttVid(cursor.getString(cursor.getColumnIndex("VID")));
                attendanceGS.setAttSiteId(cursor.getString(cursor.getColumnIndex("SITEAID")));
                attendanceGS.setAttAMVdate(cursor.getString(cursor.getColumnIndex("AM_VDATE")));
                attendanceGS.setAttLat(cursor.getString(cursor.getColumnIndex("LAT")));
                attendanceGS.setAttLong(cursor.getString(cursor.getColumnIndex("LONG")));
                attendanceGS.setAttRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
                attendanceGS.setAttDate(cursor.getString(cursor.getColumnIndex("ATTDATE")));
                // The shift value is taken from SHIFTAID, the column the filter uses, not from
                // A.SHIFT.
                attendanceGS.setAttShift(cursor.getString(cursor.getColumnIndex("SHIFTAID")));
                attendanceGS.setAttGuardAID(cursor.getString(cursor.getColumnIndex("GUARDAID")));
                attendanceGS.setAttStatus(cursor.getString(cursor.getColumnIndex("ATTSTATUS")));
                attendanceGS.setAttShiftType(cursor.getString(cursor.getColumnIndex("SHIFTTYPE")));
                attendanceGS.setAttAVdate(cursor.getString(cursor.getColumnIndex("A_VDATE")));
                attendanceGS.setAttType(cursor.getString(cursor.getColumnIndex("ATTTYPE")));
                attendanceGS.setStartTime(cursor.getString(cursor.getColumnIndex("STARTTIME")));
                attendanceGS.setEndTime(cursor.getString(cursor.getColumnIndex("ENDTIME")));
                attendanceGS.setDesignation(cursor.getString(cursor.getColumnIndex("DESIGNATION")));

                listAttendance.add(attendanceGS);

            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return listAttendance;
    }

    /**
     * Updates STATUS on every ATTENDANCE row whose SITEMASTERVID equals vid, so one call can
     * change several rows.
     */
    public void updateAttendanceStatus(String vid, String status) {

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("STATUS", status);

        database.update("ATTENDANCE", values, " SITEMASTERVID=? ",
                new String[]{vid});

        database.close();
    }
}
