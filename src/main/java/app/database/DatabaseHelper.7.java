package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.Taskstage;

import java.util.ArrayList;
import java.util.List;

// Local SQLite store for checklists, responses, sites, tasks, attendance and related tables.
public class DatabaseHelper extends SQLiteOpenHelper
{
    public long updateChecklistMaster(String chkmasteraid,String chkname,String version,String status,String downloadstatus)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("CHKMASTERAID",chkmasteraid);
        cv.put("CHKNAME",chkname);
        cv.put("VERSION",version);
        cv.put("STATUS",status);
        cv.put("DOWNLOADSTATUS",downloadstatus);
        // This method only updates. It returns the number of changed rows, which is 0 when no row
        // with this CHKMASTERAID exists yet, and it inserts nothing. The key column is rewritten
        // with its own value.
        long result = db.update("CHECKLISTMASTER", cv, "CHKMASTERAID=?",new String[]{chkmasteraid});
        Log.d("RESULT",result+"");
        // Each method closes the handle before returning, so nothing it returns may rely on an
        // open cursor or connection.
        db.close();
        return result;
    }

    public List getSites()
    {
        List<SitesModule> sites = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // "sites" resolves to the SITES table, since SQLite table names are case-insensitive. Rows
        // come back by name descending, Z to A. SITEAID is text and is read with getInt, as in
        // getTasks.
        Cursor cursor = db.query("sites", new String[] { "SITEAID",
                "SITEID","SITENAME","ADDLINE1","CITY","STATE","COUNTRY","LAT","LON","CLIENTNAME" }, null, null, null, null, "SITENAME DESC");
        // On an empty SITES table the loop is skipped and an empty list is returned.
        if (cursor.moveToFirst())
        {
            do
            {
                SitesModule sites_module = new SitesModule();
                sites_module.setSiteaid(cursor.getInt(cursor.getColumnIndex("SITEAID")));
                sites_module.setSiteid(cursor.getString(cursor.getColumnIndex("SITEID")));
                sites_module.setSitename(cursor.getString(cursor.getColumnIndex("SITENAME")));
                sites_module.setCityname(cursor.getString(cursor.getColumnIndex("CITY")));
                sites_module.setStatename(cursor.getString(cursor.getColumnIndex("STATE")));
                sites_module.setCountryname(cursor.getString(cursor.getColumnIndex("COUNTRY")));
                sites_module.setAddline1(cursor.getString(cursor.getColumnIndex("ADDLINE1")));
                sites_module.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                sites_module.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                sites_module.setClientname(cursor.getString(cursor.getColumnIndex("CLIENTNAME")));
                sites.add(sites_module);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return sites;
    }
    public long updateChecklistQuestions(String chkaid,String questiondescription,String position,String CHKMASTERAID,String CONTROLTABLENAME)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("CHKAID",chkaid);
        cv.put("QUESTIONDESCRIPTION",questiondescription);
        cv.put("POSITION",position);
        cv.put("CHKMASTERAID",CHKMASTERAID);
        cv.put("CONTROLTABLENAME",CONTROLTABLENAME);
        // The table name must match the CHECKLISQUESTIONS spelling used in onCreate, or no rows
        // are updated.
        long result = db.update("CHECKLISQUESTIONS", cv, " CHKAID=? ",new String[]{chkaid});
        db.close();
        return result;
    }

    public Boolean hasLogin()
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.query("LOGIN",new String[]{"USERID"}, null, null, null, null, null);
        int count = cur.getCount();
        cur.close();

        // This is true whenever LOGIN holds at least one row, whatever that row contains.
        if(count < 1)
            return false;
        else
            return true;

    }

    public void deleteResponse(String vid)
    {
        SQLiteDatabase db = getWritableDatabase();
        // This deletes from RESPONSE only, so copies in RESPONSE_RECOVER remain. An unknown vid
        // removes nothing.
        db.execSQL("DELETE FROM RESPONSE WHERE VID=? ",new Object[]{vid});
        db.close();
    }
    public List getTaskStages()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Taskstage> taskstageList=new ArrayList();
        // STAGEAID is a text column, so ASC sorts as strings: "10" comes before "2".
        Cursor cursor=db.query("TASKSTAGES", new String[]{"STAGEAID","STAGE","ISCLOSE"},null,null,null,null,"STAGEAID ASC");

        if (cursor.moveToFirst())
        {
            do
            {
                Taskstage taskstage=new Taskstage();
                taskstage.setStageaid(cursor.getInt(cursor.getColumnIndex("STAGEAID")));
                taskstage.setStage(cursor.getString(cursor.getColumnIndex("STAGE")));
                taskstage.setIsclose(cursor.getString(cursor.getColumnIndex("ISCLOSE")));
                taskstageList.add(taskstage);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return taskstageList;
    }
    public long updateCheckinConfig(String chkcnfaid,String REGAID,String SELFIE,String KMPHOTO,String KMINPUT,String LOCATIONINPUT,String CHECKINFROMSITE
    , String STATUS,String DOWNLOADSTATUS,String VERSION, String AUTOCHECKOUTTIME)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("CHKCONFIGAID" ,chkcnfaid);
        cv.put("REGAID" ,REGAID);
        cv.put("SELFIE" ,SELFIE);
        cv.put("KMPHOTO" ,KMPHOTO);
        cv.put("KMINPUT" ,KMINPUT);
        cv.put("LOCATIONINPUT" ,LOCATIONINPUT);
        cv.put("CHECKINFROMSITE" ,CHECKINFROMSITE);
        cv.put("STATUS" ,STATUS);
        cv.put("DOWNLOADSTATUS" ,DOWNLOADSTATUS);
        cv.put("VERSION" ,VERSION);
        cv.put("AUTOCHECKOUTTIME",AUTOCHECKOUTTIME);
        // Rows are matched on REGAID, the primary key of CHECKINCONFIG, not on CHKCONFIGAID, which
        // is simply overwritten.
        long result = db.update("CHECKINCONFIG", cv, "REGAID=?",new String[]{REGAID});
        db.close();
        return result;
    }

    public List getTasks(String status, boolean isAllTaks,String date)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Task> taskList=new ArrayList();
        Cursor cursor=null;
        String[] projection;
        String selection;
        String[] selectionArgs;
        String sortorder;
        if(isAllTaks)
        {
            // Only this branch turns a NULL priority into 'Medium'. The other branch returns
            // T.TASKPRIORITY as stored, which may be null. TASKCOMPLETEDDATE holds the joined
            // response's VDATE, or the literal 'TASK INCOMPLETE' when no response joined.
            // CHECKLISTAVAILABLE is the string 'true' or 'false', not a boolean.
            projection = new String[]{"T.*","CASE WHEN T.TASKPRIORITY IS NULL THEN 'Medium' ELSE T.TASKPRIORITY END AS TASKPRIORITY","CASE WHEN CM.CHKMASTERAID IS NULL THEN 'false' ELSE 'true' END AS CHECKLISTAVAILABLE","CASE WHEN R.VDATE IS NULL THEN 'TASK INCOMPLETE' ELSE R.VDATE END AS TASKCOMPLETEDDATE"};
            selection="T.TASKSTATUS=?";
            selectionArgs=new String[]{status};
            sortorder = "scheduleddate ASC";
        }
        else
        {
            projection = new String[]{"T.*","CASE WHEN CM.CHKMASTERAID IS NULL THEN 'false' ELSE 'true' END AS CHECKLISTAVAILABLE","CASE WHEN R.VDATE IS NULL THEN 'TASK INCOMPLETE' ELSE R.VDATE END AS TASKCOMPLETEDDATE"};
            // date must equal the stored SCHEDULEDDATE text exactly, format included. There is no
            // range match and no date parsing.
            selection="T.TASKSTATUS=? AND T.SCHEDULEDDATE=?";
            selectionArgs=new String[]{status,date};
            // LIMIT is appended to the ORDER BY text, so this branch returns at most 8 tasks for
            // the given date. SCHEDULEDDATE is a text column, so rows sort as strings.
            sortorder = "scheduleddate ASC LIMIT 8";
        }

        // Both joins are LEFT, so a task with no checklist master or no finished response still
        // comes back. The STATUS filter sits in the ON clause, so it only limits which responses
        // join and never removes tasks. A task with two responses whose STATUS is not 'INCOMPLETE'
        // appears twice in the list. A response with NULL STATUS never matches, because
        // NULL<>'INCOMPLETE' is not true in SQL.
        cursor=db.query("TASKS T LEFT JOIN CHECKLISTMASTER CM ON T.CHKAID = CM.CHKMASTERAID LEFT JOIN RESPONSE R ON R.TASKAID = T.TASKAID AND R.STATUS<>'INCOMPLETE'",projection,selection,selectionArgs,null,null,sortorder);

        // moveToFirst is false on an empty result, so an empty list is returned rather than one
        // blank task.
        if(cursor!=null && cursor.moveToFirst())
        {
            do
            {
                Task task=new Task();
                // IDs are stored as text, and getInt lets SQLite convert them, so text that is not
                // a number reads as 0. Names passed to getColumnIndex must appear in the
                // projection, because it gives -1 for a name that isn't there.
                task.setTaskaid(cursor.getInt(cursor.getColumnIndex("TASKAID")));
                task.setTasksiteaid(cursor.getInt(cursor.getColumnIndex("TASKSITEAID")));
                task.setSitename(cursor.getString(cursor.getColumnIndex("SITENAME")));
                task.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                task.setChkaid(cursor.getInt(cursor.getColumnIndex("CHKAID")));
                task.setVersion(cursor.getInt(cursor.getColumnIndex("CHKVERSION")));
                task.setChkname(cursor.getString(cursor.getColumnIndex("CHKNAME")));
                task.setScheduledDate(cursor.getString(cursor.getColumnIndex("SCHEDULEDDATE")));
                task.setFromtime(cursor.getString(cursor.getColumnIndex("FROMTIME")));
                task.setTotime(cursor.getString(cursor.getColumnIndex("TOTIME")));
                task.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                task.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                task.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
                task.setTaskstatus(cursor.getString(cursor.getColumnIndex("TASKSTATUS")));
                task.setTaskpriority(cursor.getString(cursor.getColumnIndex("TASKPRIORITY")));
                task.setTaskcompleteddate(cursor.getString(cursor.getColumnIndex("TASKCOMPLETEDDATE")));
                task.setChecklistAvailable(cursor.getString(cursor.getColumnIndex("CHECKLISTAVAILABLE")));
                task.setStageaid(cursor.getInt(cursor.getColumnIndex("STAGEAID")));
                task.setStage(cursor.getString(cursor.getColumnIndex("STAGE")));
                taskList.add(task);
            }
            while (cursor.moveToNext());
        }
        if(cursor!=null)
        {
            cursor.close();
        }
        db.close();
        return taskList;
    }

    public long updateChecklistImages(String chkimageid,String CHKMASTERAID,String CAPTION,String MANDATORY, String CAMERA, String LATLONG)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("CHKIMAGEID",chkimageid);
        cv.put("CHKMASTERAID" ,CHKMASTERAID);
        cv.put("CAPTION" ,CAPTION);
        cv.put("MANDATORY" ,MANDATORY);
        cv.put("CAMERA" ,CAMERA);
        cv.put("LATLONG"  ,LATLONG);
        // Rows are matched on CHKIMAGEID, and the result is 0 when no such image row exists.
        long result = db.update("CHECKLISTIMAGES", cv, "CHKIMAGEID=?",new String[]{chkimageid});
        db.close();
        return result;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // This runs only when the database file is first created, and IF NOT EXISTS keeps each
        // statement harmless if a table is already present. Every column is text, so numbers and
        // flags are stored, sorted and compared as strings.
        Log.d("DATABSELOST","onCreate db called");
        db.execSQL("create table IF NOT EXISTS CHECKLISTMASTER(CHKMASTERAID text primary key,CHKNAME text,VERSION text,STATUS text,DOWNLOADSTATUS text);");

        db.execSQL("create table IF NOT EXISTS CHECKLISQUESTIONS(CHKAID text primary key,QUESTIONDESCRIPTION text,POSITION text,CHKMASTERAID text,CONTROLTABLENAME text);");

        db.execSQL("create table IF NOT EXISTS LOGIN( ID integer,USERID text primary key,REGID  text,PASSWORD  text,ROLE  text,FIRSTNAME  text,LASTNAME  text,EMAIL  text,MOBILENO  text,APPLOGINTIME text,DEVICEDETAILS  text,DEVICEID text,USERSTATUS text,REPMANAGER text,INTERNETRINGER text,GPSRINGER text,APPSTATUS text,SYNCTIME text,FCMTOKEN text); ");

        // Answers live in the fixed columns Q1 to Q50, so one response holds at most 50 answers
        // without a schema change. VID is the key, so a second row with the same VID conflicts.
        db.execSQL("create table IF NOT EXISTS RESPONSE(VID text primary key,USERID text,CHKMASTERAID text,SITEID text,VERSION text,VDATE text,SYNCTIME text,LON text, LAT text,IMEI text,MACADDRESS text,Q1 text,Q2 text,Q3 text,Q4 text,Q5 text,Q6 text,Q7 text,Q8 text,Q9 text,Q10 text,Q11 text,Q12 text,Q13 text,Q14 text,Q15 text,Q16 text,Q17 text,Q18 text,Q19 text,Q20 text,Q21 text,Q22 text,Q23 text,Q24 text,Q25 text,Q26 text,Q27 text,Q28 text,Q29 text,Q30 text,Q31 text,Q32 text,Q33 text,Q34 text,Q35 text,Q36 text,Q37 text,Q38 text,Q39 text,Q40 text,Q41 text,Q42 text,Q43 text,Q44 text,Q45 text,Q46 text,Q47 text,Q48 text,Q49 text,Q50 text,PHOTOCOUNT text,CHECKLISTNAME text,TASKAID text,STATUS text,COMPLETEDDATE text); ");

        // This table has no primary key, so the same VID may be stored any number of times.
        db.execSQL("create table IF NOT EXISTS RESPONSE_RECOVER(VID text,USERID text,CHKMASTERAID text,SITEID text,VERSION text,VDATE text,SYNCTIME text,LON text, LAT text,IMEI text,MACADDRESS text,Q1 text,Q2 text,Q3 text,Q4 text,Q5 text,Q6 text,Q7 text,Q8 text,Q9 text,Q10 text,Q11 text,Q12 text,Q13 text,Q14 text,Q15 text,Q16 text,Q17 text,Q18 text,Q19 text,Q20 text,Q21 text,Q22 text,Q23 text,Q24 text,Q25 text,Q26 text,Q27 text,Q28 text,Q29 text,Q30 text,Q31 text,Q32 text,Q33 text,Q34 text,Q35 text,Q36 text,Q37 text,Q38 text,Q39 text,Q40 text,Q41 text,Q42 text,Q43 text,Q44 text,Q45 text,Q46 text,Q47 text,Q48 text,Q49 text,Q50 text,PHOTOCOUNT text,CHECKLISTNAME text,TASKAID text,STATUS text,COMPLETEDDATE text); ");

        // No key here either, so repeated photo details for one VID are all kept.
        db.execSQL("create table IF NOT EXISTS PHOTORECOVER(VID text,SITEID text,CHKMASTERAID text,PHOTODETAIL text);");

        db.execSQL("create table IF NOT EXISTS BUTTON(BTNAID text primary key,CHKAID text,CAPTION text,DEFAULTCOLOR text,CLICKCOLOR text,ACTIONCONTROL text,NOOFPHOTOS text,MANDATORYPHOTOS text,DEPENDENCY text,INCIDENT text,INCIDENTID text,FAULTDESCRIPTION text);");

        db.execSQL("create table IF NOT EXISTS DATETIME(DATETIMEAID text primary key,CHKAID text,HISTORYDAY text,FUTUREDAY text,BTNAID text,ALLOWTIME text);");

        db.execSQL("create table IF NOT EXISTS DROPDOWN(DRPDWNAID text primary key,BTNAID text,CHKAID text,CAPTION text,INCIDENT text,INCIDENTID text,POSITION text,ACTIONCONTROL text);");

        db.execSQL("create table IF NOT EXISTS MULTICHOICE(MULTICHOICEAID text primary key,BTNAID text,CAPTION text,POSITION text,CHKAID text,ACTIONCONTROL text,INCIDENT text,INCIDENTID text);");

        db.execSQL("create table IF NOT EXISTS SINGLECHOICE(SINGLECHOICEAID text primary key,BTNAID text,CAPTION text,POSITION text,CHKAID text,ACTIONCONTROL text,INCIDENT text,INCIDENTID text);");

        db.execSQL("create table IF NOT EXISTS MULTIDROPDOWN(MULTIDROPDOWNAID text primary key,CHKAID text,CAPTION text,POSITION text,INCIDENT text,INCIDENTID text,ACTIONCONTROL text);");

        db.execSQL("create table IF NOT EXISTS TEXTBOX(TXTBOXAID text primary key,HINT text,MAXLENGTH text,INPUTTYPE text,MULTILNE text,CHKAID text,BTNAID text);");

        db.execSQL("create table IF NOT EXISTS CHECKLISTIMAGES(CHKIMAGEID text primary key,CHKMASTERAID text,CAPTION text,MANDATORY text,CAMERA text,LATLONG text);");

        db.execSQL("create table IF NOT EXISTS CHECKLISTSIGNATURE(CHKSIGNID text primary key,CHKMASTERAID text,CAPTION text,MANDATORY text);");

        db.execSQL("create table IF NOT EXISTS FIELDCONFIG(FIELDAID text,BATTERYLOW text,SYNCTIME text);");

        // The key is time plus coordinates, so a second fix with identical LDATETIME, LLON and
        // LLAT conflicts with the first.
        db.execSQL("create table IF NOT EXISTS LOCATIONHIST(USERID text,LDATETIME text,LLON text,LLAT text,REMBATTERY text,SOURCE text,ACCURACY text,LOCATIONTIME text,ISVALID text,INTERNETSOURCE text,DISTANCE text,STATUS text,LVID text,SERVICENAME text, primary key (LDATETIME,LLON,LLAT));");

        db.execSQL("create table IF NOT EXISTS CHECKINCONFIG(CHKCONFIGAID text,REGAID text primary key,SELFIE text,KMPHOTO text,KMINPUT text,LOCATIONINPUT text,CHECKINFROMSITE text,STATUS text,DOWNLOADSTATUS text,VERSION text,AUTOCHECKOUTTIME text);");

        db.execSQL("Create table IF NOT EXISTS SITES(SITEAID text primary key,SITEID text, SITENAME text,ADDLINE1 text, STATE text,COUNTRY text,CITY  text,CLIENTNAME text, LAT text,LON text); ");

        db.execSQL("create table IF NOT EXISTS UNITS(UNITID  text primary key,UNITNAME text,LOCATION  text,LOCADDRESS  text,CITY  text,STATE  text,REGION text,LATITUDE text,LONGITUDE text,UNITSTRENGHT text,SHIFTTYPE text,SHIFT1 text,SHIFT2 text,SHIFT3 text,DAY text,NIGHT text,GDAY text,GNIGHT text,OFFICER text,OFFICERSALARY text,CHIEFOFFICER text,CHIEFOFFICERSALARY text,ASSISTOFFICER text,ASSISTOFFICERSALARY text,SUPERVISOR text,SUPERVISORSALARY text,GUARD text,GUARDSALARY text,BGUARD text,BGUARDSALARY text,CGUARD text,CGUARDSALARY text,HGUARD text,HGUARDSALARY text,LIFTMAN text,LIFTMANSALARY text,SWEEPER text,SWEEPERSALARY text,CARETAKER text,CARETAKERSALARY text,BCARETAKER text,BCARETAKERSALARY text,CCARETAKER text,CCARETAKERSALARY text,LADYGUARD text,LADYGUARDSALARY text,LADYSUPERVISOR text,LADYSUPERVISORSALARY text,SEARCHUNIT text,STATUS text,MANPOWER text,MANPOWERSALARY text,LADYSEARCHER text,LADYSEARCHERSALARY text,BLADYSEARCHER text,BLADYSEARCHERSALARY text,CLADYSEARCHER text,CLADYSEARCHERSALARY text,AUDITSTATUS text,  UNITCOST text, UCUPDATEDATE text, UCUPDATETIME text, UNITCOSTSTATUS text,ATTENDANCETYPE text,ATPSTATUS text); ");

        db.execSQL("create table IF NOT EXISTS CHECKINOUT(VID text primary key, USERID text, INDATETIME text,INKM text, INLAT text,INLONG text, OUTDATETIME text,OUTKM text,OUTLAT text,OUTLONG text,IN_DESC text,OUT_DESC text,INGEOLOCATION text,OUTGEOLOCATION text, CHECKINSTATUS text, TRAVELEDKM text, STATUS text,CHKCONFIGAID text); ");

        // The composite key lets one guard be listed at several sites, once per site.
        db.execSQL("create table IF NOT EXISTS GUARDSMASTER(GUARDAID text, GUARDCODE text,GUARDNAME text,MOBILENO text,GUARDSHIFT text,SITEAID text,GUARDROLEAID text,GUARDROLENAME text,STATUS text, PRIMARY KEY(GUARDAID,SITEAID)); ");

        db.execSQL("create table IF NOT EXISTS ATTENDANCEMASTER(VID text primary key, SITEAID text, USERAID text, VDATE text, LAT text, LONG text, REMARK text, SITEMASTERVID text, STATUS text); ");

        // This table allows one row per master, date, shift, guard and start time.
        db.execSQL("create table IF NOT EXISTS ATTENDANCE(MASTERVID text, ATTDATE text,ENDDATE text, SHIFT text,SHIFTAID text, GUARDAID text, ATTSTATUS text, SHIFTTYPE text, VDATE text, ATTTYPE text,STARTTIME text,ENDTIME text, EXCEPTIONREASON text,DESIGNATION text,DESIGNATIONNAME text,SITEMASTERVID text, STATUS text, PRIMARY KEY(MASTERVID,ATTDATE,SHIFT,GUARDAID,STARTTIME)); ");

        // MODULEAID is the key, so there is one row per module, not per package.
        db.execSQL("create table IF NOT EXISTS PACKAGE(PACKAGEAID text, PACKAGENAME text, MODULEAID text PRIMARY KEY, MODULENAME text, MODULESTATUS text, STARTDATE text, EXPIRYDATE text);");

        db.execSQL("create table IF NOT EXISTS INCIDENT(INCAID text,DOCKETNO text primary key,SITEAID text,FAULTAID text,OPENDATE text,OPENBY text,OPENREM text,CALLSTATUS text,LASTUPBY text,LASTUPON text,LASTUPREM text,CLOSEBY text,CLOSEON text,CLOSEREM text,VID text,STATUS text,OPENBYAID text,CLOSEBYAID text,LASTUPBYAID text,TASKAID text)");

        db.execSQL("create table IF NOT EXISTS INCIDENTREMARKS(REMAID integer, DOCKETNO text, CALLSTATUS text, REMARK text, ADDEDBY text, ADDEDON text, STATUS text,ADDEDBYAID text,primary key(DOCKETNO,ADDEDON))");

        // SQLite assigns DAID, and AUTOINCREMENT means a value is never reused within this table.
        db.execSQL("create table IF NOT EXISTS DISTANCE(DAID integer primary key AUTOINCREMENT,VID text,TYPE text,SITEAID text,TASKAID text,USERSAID text,LDATETIME text,LAT text,LONG text,TRAVELKM text,ADDRESS text,STATUS text)");

        db.execSQL("create table IF NOT EXISTS FAULTCODES(FAULTAID text primary key,FAULTCODE  text,FAULTDESCRIPTION text,REGAID text)");

        db.execSQL("create table IF NOT EXISTS SITESHIFTDETAILS(SITESHIFTAID text primary key,SITEAID  text,SHIFTNAME text,WORKINGHOURS text,STARTTIME text,ENDTIME text)");

        db.execSQL("create table IF NOT EXISTS TASKS(ID text,TASKAID text primary key,TASKSITEAID text, SITENAME text,ADDRESS text,CHKAID text,CHKVERSION text,CHKNAME text,SCHEDULEDDATE text,FROMTIME text,TOTIME text,REMARK text,TASKSTATUS text,COMPLETEDDATE text,LAT text,LON text,STAGEAID text,STAGE text,TASKPRIORITY text,STATUS text)");

        db.execSQL("create table IF NOT EXISTS TASKSREMARKS(ID text,TASKREMARKAID text,VID text,TASKAID text,TASKREMARK text,STAGEAID text,ADDEDON text,STATUS text)");

        db.execSQL("create table IF NOT EXISTS TASKSTAGES(STAGEAID text primary key,STAGE text,ISCLOSE text,STATUS text)");

        db.execSQL("create table IF NOT EXISTS RECIPIENT(MOBILE text primary key, FIRSTNAME text,MESSAGE text)");
        Log.d("DATABSELOST","onCreate db finished");
    }

    /**
     * SQLiteOpenHelper calls this when the version passed to its constructor rises. It does
     * nothing here, so tables or columns added to onCreate reach only installs whose database file
     * is new.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
