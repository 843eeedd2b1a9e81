package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvotix.crisil.modules.ActionFormControls;
import com.lorvotix.crisil.modules.ActionFormExtras;
import com.lorvotix.crisil.modules.attendanceGS;
import com.lorvotix.crisil.modules.guardGS;

import java.util.ArrayList;
import java.util.List;

// SQLite helper with read and write operations for check-in, checklist, attendance and guard data.
public class DatabaseHelper extends SQLiteOpenHelper{

    private static final String DATABASE_NAME = "mAudit.db";

    /**
     * Raising this number makes SQLiteOpenHelper run its upgrade path on devices that already have
     * the database. Lowering it below an installed version makes the default downgrade handling
     * throw when the database opens.
     */
    private static final int DATABASE_VERSION = 100;

    private String logTag = "DATABASEHELPERTAG";

    Context context;

    public DatabaseHelper(Context context) {
        // No database file is opened here. SQLiteOpenHelper creates or opens it on the first
        // getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        Log.d("DATABSELOST", " DatabaseHelper class start ");
    }

    public long insertChecklistQuestion(String questionaid, String question, String position, String chkaid, String tbltype) {
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(CHK_AID, questionaid);
        cv.put(CHK_QUESTION, question);
        cv.put(CHK_POSTION, position);
        cv.put(CHK_MASTER_AID, chkaid);
        // The table type selector is stored with the question as CONTROLTABLENAME.
        cv.put(CONTROL_TABLENAME, tbltype);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, for example on
        // a constraint violation.
        long _id = db.insert(CHK_TABLE_NAME, null, cv);
        Log.d("RESULT", "" + _id);
        // Each method closes the shared connection when it finishes. The next get*Database call
        // opens it again.
        db.close();
        return _id;
    }

    public void insertChecklistImage(String imgaid, String chkaid, String caption, String mand, String camera, String latlon) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CHK_IMG_TABLE_AID, imgaid);
        cv.put(CHK_IMG_TABLE_MASTER_AID, chkaid);
        cv.put(CHK_IMG_TABLE_CAPTION, caption);
        cv.put(CHK_IMG_TABLE_MANDATORY, mand);
        cv.put(CHK_IMG_TABLE_CAMERA, camera);
        cv.put(CHK_IMG_TABLE_LATLON, latlon);
        long _id = db.insert(CHK_IMG_TABLE_NAME, null, cv);
        db.close();
    }

    public void deleteChecklistImages(String checklistid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The checklist id is bound as an argument rather than joined into the SQL. All images of
        // that checklist are removed, and no count is reported.
        db.execSQL("DELETE FROM " + CHK_IMG_TABLE_NAME + " WHERE " + CHK_IMG_TABLE_MASTER_AID + " =?", new Object[]{checklistid});
        db.close();
    }

    public void insertChecklistSignature(String signaid, String chkaid, String caption, String mand) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(CHECKLIST_SIGN_SIGNAID, signaid);
        cv.put(CHECKLIST_SIGN_CHKAID, chkaid);
        cv.put(CHECKLIST_SIGN_CAPTION, caption);
        cv.put(CHECKLIST_SIGN_MANDATORY, mand);

        long _id = db.insert(CHECKLIST_SIGN_TABLENAME, null, cv);

        db.close();
    }

    // Loads the option rows of the given control type that belong to a button.
    private List loadItemOptions(Integer btnaid, String option) {
        // This uses the same connection that loadItemsForCheck already holds, because
        // SQLiteOpenHelper hands back one shared database object. The method must not close it, or
        // the caller's cursor and later queries would run on a closed database.
        SQLiteDatabase db = this.getWritableDatabase();
        ActionFormExtras afe;
        Cursor c;
        List afelist = new ArrayList();
        // This first query feeds only the textbox branch. The other branches run their own query
        // against their own table.
        c = db.query(TEXTBOX_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);


        if (option.equals(TEXTBOX_TABLE)) {
            if (c.moveToFirst()) {
                do {
                    afe = new ActionFormExtras();
                    afe.setTxtboxaid7(c.getInt(c.getColumnIndex(TXTBOX_AID)));
                    afe.setHint7(c.getString(c.getColumnIndex(TXTBOX_HINT)));
                    afe.setMaxlength7(c.getInt(c.getColumnIndex(TXTBOX_MAXLENGTH)));
                    afe.setInputtype7(c.getString(c.getColumnIndex(TXTBOX_INPUTTYPE)));
                    afe.setMultilne7(c.getString(c.getColumnIndex(TXTBOX_MULTILINE)));
                    afe.setChkaid7(c.getInt(c.getColumnIndex(TXTBOX_CHKAID)));
                    afe.setBtnaid7(c.getInt(c.getColumnIndex(TXTBOX_BTNAID)));
                    afelist.add(afe);
                } while (c.moveToNext());
            }
        } else if (option.equals(SINGLECHOICE_TABLE)) {
            // The filter reuses TXTBOX_BTNAID. That works only because every option table names
            // its button column "BTNAID".
            c = db.query(SINGLECHOICE_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    afe = new ActionFormExtras();
                    afe.setSinglechoiceaid6(c.getInt(c.getColumnIndex(SINGLECHOICE_AID)));
                    afe.setBtnaid6(c.getInt(c.getColumnIndex(SINGLECHOICE_BTNAID)));
                    afe.setCaption6(c.getString(c.getColumnIndex(SINGLECHOICE_CAPTION)));
                    afe.setPosition6(c.getInt(c.getColumnIndex(SINGLECHOICE_POSITION)));
                    afe.setChkaid6(c.getInt(c.getColumnIndex(SINGLECHOICE_CHKAID)));
                    afe.setActionControl6(c.getInt(c.getColumnIndex(SINGLECHOICE_ACTION)));
                    afe.setIncident6(c.getString(c.getColumnIndex(SINGLECHOICE_INCIDENT)));
                    afe.setIncidentid6(c.getInt(c.getColumnIndex(SINGLECHOICE_INCIDENTID)));
                    afelist.add(afe);
                } while (c.moveToNext());
            }
        } else if (option.equals(MULTICHOICE_TABLE)) {
            c = db.query(MULTICHOICE_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    afe = new ActionFormExtras();
                    afe.setMultichoiceaid4(c.getInt(c.getColumnIndex(MULTICHOICE_AID)));
                    afe.setBtnaid4(c.getInt(c.getColumnIndex(MULTICHOICE_BTNAID)));
                    afe.setCaption4(c.getString(c.getColumnIndex(MULTICHOICE_CAPTION)));
                    afe.setPosition4(c.getInt(c.getColumnIndex(MULTICHOICE_POSITION)));
                    afe.setChkaid4(c.getInt(c.getColumnIndex(MULTICHOICE_CHKAID)));
                    afe.setActionControl4(c.getInt(c.getColumnIndex(MULTICHOICE_ACTION)));
                    afe.setIncident4(c.getString(c.getColumnIndex(MULTICHOICE_INCIDENT)));
                    afe.setIncidentid4(c.getInt(c.getColumnIndex(MULTICHOICE_INCIDENTID)));
                    afelist.add(afe);
                } while (c.moveToNext());
            }
        } else if (option.equals(DATETIME_TABLE)) {
            c = db.query(DATETIME_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    afe = new ActionFormExtras();
                    afe.setDatetimeaid2(c.getInt(c.getColumnIndex(DATETIME_AID)));
                    afe.setChkaid2(c.getInt(c.getColumnIndex(DATETIME_CHKAID)));
                    afe.setHistoryday2(c.getInt(c.getColumnIndex(DATETIME_HISTORYDAYS)));
                    afe.setFutureday2(c.getInt(c.getColumnIndex(DATETIME_FUTUREDAYS)));
                    afe.setBtnaid2(c.getInt(c.getColumnIndex(DATETIME_BTNAID)));
                    afe.setAllowtime2(c.getInt(c.getColumnIndex(DATETIME_ALLOWTIME)));
                    afelist.add(afe);
                } while (c.moveToNext());
            }
        } else {
            // Any other control type has no option table, so the caller gets an empty list.
            return afelist;
        }

        c.close();

        return afelist;
    }

    public void insertDateTime(String datetimeaid, String chkaid, String historyday, String futureday, String button, String buttonid, String allowtime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DATETIME_AID, datetimeaid);
        cv.put(DATETIME_CHKAID, chkaid);
        cv.put(DATETIME_HISTORYDAYS, historyday);
        cv.put(DATETIME_FUTUREDAYS, futureday);
        cv.put(DATETIME_BTNAID, button);
        cv.put(DATETIME_ALLOWTIME, allowtime);
        long result = db.insert(DATETIME_TABLE_NAME, null, cv);
        Log.d("RESULT", "" + result);
        db.close();
    }

    public long updateSingleChoice(String singlechoiceaid, String btnaid, String caption, String position, String chkaid, String actioncntrl, String incident, String incidentid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SINGLECHOICE_AID, singlechoiceaid);
        cv.put(SINGLECHOICE_BTNAID, btnaid);
        cv.put(SINGLECHOICE_CAPTION, caption);
        cv.put(SINGLECHOICE_POSITION, position);
        cv.put(SINGLECHOICE_CHKAID, chkaid);
        cv.put(SINGLECHOICE_ACTION, actioncntrl);
        cv.put(SINGLECHOICE_INCIDENT, incident);
        cv.put(SINGLECHOICE_INCIDENTID, incidentid);
        // Returns the number of rows changed. An unknown id changes nothing and returns 0, because
        // update never inserts a missing row.
        long status = db.update(SINGLECHOICE_TABLE_NAME, cv, " " + SINGLECHOICE_AID + "=? ", new String[]{singlechoiceaid});
        db.close();
        return status;
    }
    public long updateMultiChoice(String objaid, String btnid, String caption, String position, String chkaid, String actioncntrl, String incident, String incidentid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(MULTICHOICE_AID, objaid);
        cv.put(MULTICHOICE_BTNAID, btnid);
        cv.put(MULTICHOICE_CAPTION, caption);
        cv.put(MULTICHOICE_POSITION, position);
        cv.put(MULTICHOICE_CHKAID, chkaid);
        cv.put(MULTICHOICE_ACTION, actioncntrl);
        cv.put(MULTICHOICE_INCIDENT, incident);
        cv.put(MULTICHOICE_INCIDENTID, incidentid);
        long status = db.update(MULTICHOICE_TABLE_NAME, cv, " " + MULTICHOICE_AID + "=? ", new String[]{objaid});
        db.close();
        return status;
    }

    public long updateMultiDropdown(String multidwnaid, String caption, String position, String chkaid, String incident, String incidentid, String actioncntrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(MULTIDROPDOWN_AID, multidwnaid);
        cv.put(MULTIDROPDOWN_CHKAID, chkaid);
        cv.put(MULTIDROPDOWN_CAPTION, caption);
        cv.put(MULTIDROPDOWN_POSITION, position);
        cv.put(MULTIDROPDOWN_INCIDENT, incident);
        cv.put(MULTIDROPDOWN_INCIDENTID, incidentid);
        cv.put(MULTIDROPDOWN_ACTION, actioncntrl);
        // The same rule applies here: 0 means no row had this id.
        long status = db.update(MULTIDROPDOWN_TABLE_NAME, cv, MULTIDROPDOWN_AID + "=?", new String[]{multidwnaid});
        Log.d("RESULT", "" + status);
        db.close();
        return status;
    }

    private void broadcastConnectionWarning(String message, Context context) {
        // Receivers must listen for exactly this action string and read the text from the
        // "message" extra.
        Intent i = new Intent("weak-internet-connection");
        i.putExtra("message", message);
        p0.a_2.b(context).d(i);
    }

    public void deleteCheckInConfig(String configid) {
        SQLiteDatabase db = this.getWritableDatabase();
        int delete = db.delete(CHKCONFIG_TABLE_NAME, CHKCONFIG_AID + "=?", new String[]{configid});
        db.close();
    }

    public long updateResponseStatus(String vid, String status, String cdate) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ART_STATUS, status);
        values.put(ART_COMPLETEDDATE, cdate);
        // Every RESPONSE row with this VID is marked, and the count of changed rows is returned.
        long tt = db.update(ART_TABLE_NAME, values, " " + ART_VID + "=? ", new String[]{vid});
        db.close();
        return tt;

    }

    private List loadItemsForCheck(String itemsto, int checkitemaid) {
        SQLiteDatabase db = this.getWritableDatabase();
        List itemscheck = new ArrayList();
        if (itemsto.equals(BTN_TABLE)) {
            Cursor c = db.query(BTN_TABLE_NAME, null, CONTROLBTN_CHK_AID + "=?", new String[]{String.valueOf(checkitemaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    ActionFormControls afc = new ActionFormControls();
                    ActionFormExtras afe = new ActionFormExtras();
                    // The button columns are read by position, so this depends on the BUTTON
                    // table's column order: 0 button id, 1 checklist id, 2 caption, 3 default
                    // colour, 4 click colour, 5 action control, 6 photo count, 7 mandatory photos,
                    // 8 dependency, 9 incident, 10 incident id, 11 fault description. Adding or
                    // reordering columns shifts every value.
                    afc.setBtnaid1(c.getInt(0));
                    afc.setChkaid1(c.getInt(1));
                    afc.setCaption1(c.getString(2));
                    afc.setDefaultcolor1(c.getString(3));
                    afc.setClickcolor1(c.getString(4));
                    afc.setActionControl1(c.getString(5));
                    afc.setNoOfPhotos1(c.getInt(6));
                    afc.setMandatoryPhotos1(c.getInt(7));
                    Log.d("PLALALALALALA", c.getString(8));
                    afc.setDependency1(c.getString(8));
                    afc.setIncident1(c.getString(9));
                    afc.setIncidentid1(c.getInt(10));
                    afc.setFaultdescription(c.getString(11));
                    // The button's action control string picks which option table to read, so it
                    // must equal one of the tbl_* selector values. Any other value gives the
                    // button an empty option list.
                    afc.setActionFormExtras(loadItemOptions(afc.getBtnaid1(), afc.getActionControl1()));
                    itemscheck.add(afc);
                } while (c.moveToNext());
            }
            c.close();
        } else if (itemsto.equals(DATETIME_TABLE)) {
            Cursor c = db.query(DATETIME_TABLE_NAME, null, DATETIME_CHKAID + "=?", new String[]{String.valueOf(checkitemaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    ActionFormControls afc = new ActionFormControls();
                    // These reads are also by position and assume the DATETIME column order
                    // DATETIMEAID, CHKAID, HISTORYDAY, FUTUREDAY, BTNAID, ALLOWTIME, unlike the
                    // option loader, which looks columns up by name.
                    afc.setDatetimeaid2(c.getInt(0));
                    afc.setChkaid2(c.getInt(1));
                    afc.setHistoryday2(c.getInt(2));
                    afc.setFutureday2(c.getInt(3));
                    afc.setBtnaid2(c.getInt(4));
                    afc.setAllowtime2(c.getInt(5));
                    itemscheck.add(afc);
                } while (c.moveToNext());
            }
            c.close();
        } else if (itemsto.equals(DROPDOWN_TABLE)) {
            Cursor c = db.query(DROPDOWN_TABLE_NAME, null, DROPDOWN_CHKAID + "=?", new String[]{String.valueOf(checkitemaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    ActionFormControls afc = new ActionFormControls();
                    // getColumnIndex returns -1 for a missing column, and reading index -1 throws,
                    // so these constants must match the table schema.
                    afc.setDrpdwnaid3(c.getInt(c.getColumnIndex(DROPDOWN_AID)));
                    afc.setChkaid3(c.getInt(c.getColumnIndex(DROPDOWN_CHKAID)));
                    afc.setCaption3(c.getString(c.getColumnIndex(DROPDOWN_CAPTION)));
                    afc.setIncident3(c.getString(c.getColumnIndex(DROPDOWN_INCIDENT)));
                    afc.setIncidentid3(c.getInt(c.getColumnIndex(DROPDOWN_INCIDENTID)));
                    afc.setPosition3(c.getInt(c.getColumnIndex(DROPDOWN_POSITION)));
                    afc.setActionControl3(c.getInt(c.getColumnIndex(DROPDOWN_ACTION)));
                    itemscheck.add(afc);
                } while (c.moveToNext());
            }
            c.close();
        } else if (itemsto.equals(MULTIDROPDOWN_TABLE)) {
            Cursor c = db.query(MULTIDROPDOWN_TABLE_NAME, null, MULTIDROPDOWN_CHKAID + "=?", new String[]{String.valueOf(checkitemaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    ActionFormControls afc = new ActionFormControls();
                    afc.setMultidropdownaid5(c.getInt(c.getColumnIndex(MULTIDROPDOWN_AID)));
                    afc.setChkaid5(c.getInt(c.getColumnIndex(MULTIDROPDOWN_CHKAID)));
                    afc.setCaption5(c.getString(c.getColumnIndex(MULTIDROPDOWN_CAPTION)));
                    // Unlike the other tables, the multi-dropdown position is read as a string.
                    afc.setPosition5(c.getString(c.getColumnIndex(MULTIDROPDOWN_POSITION)));
                    afc.setIncident5(c.getString(c.getColumnIndex(MULTIDROPDOWN_INCIDENT)));
                    afc.setIncidentid5(c.getInt(c.getColumnIndex(MULTIDROPDOWN_INCIDENTID)));
                    afc.setActionControl5(c.getInt(c.getColumnIndex(MULTIDROPDOWN_ACTION)));
                    itemscheck.add(afc);
                } while (c.moveToNext());
            }
            c.close();
        } else if (itemsto.equals(TEXTBOX_TABLE)) {
            Cursor c = db.query(TEXTBOX_TABLE_NAME, null, TXTBOX_CHKAID + "=?", new String[]{String.valueOf(checkitemaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    ActionFormControls afc = new ActionFormControls();
                    afc.setTxtboxaid7(c.getInt(c.getColumnIndex(TXTBOX_AID)));
                    afc.setHint7(c.getString(c.getColumnIndex(TXTBOX_HINT)));
                    afc.setMaxlength7(c.getInt(c.getColumnIndex(TXTBOX_MAXLENGTH)));
                    afc.setInputtype7(c.getString(c.getColumnIndex(TXTBOX_INPUTTYPE)));
                    afc.setMultilne7(c.getString(c.getColumnIndex(TXTBOX_MULTILINE)));
                    afc.setChkaid7(c.getInt(c.getColumnIndex(TXTBOX_CHKAID)));
                    afc.setBtnaid7(c.getInt(c.getColumnIndex(TXTBOX_BTNAID)));
                    itemscheck.add(afc);
                } while (c.moveToNext());
            }
            c.close();
        }


        // One close after all branches also ends the connection that the nested loadItemOptions
        // calls used. An unknown selector still reaches this line and returns an empty list.
        db.close();
        return itemscheck;
    }

    public long insertCheckInConfig(String ConfigAID, String ConfigRegid, String ConfigSelfie, String ConfigMeterPhoto, String ConfigKMinput, String ConfigLocationInput, String ConfigCheckInFromSite, String ConfigStatus, String ConfigDownloadStatus, String ConfigAppversion, String ConfigAutoCheckOutTime) {
        long result = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CHKCONFIG_AID, ConfigAID);
        cv.put(CHKCONFIG_REGAID, ConfigRegid);
        cv.put(CHKCONFIG_SELFIE, ConfigSelfie);
        cv.put(CHKCONFIG_METERPHOTO, ConfigMeterPhoto);
        cv.put(CHKCONFIG_KMINPUT, ConfigKMinput);
        cv.put(CHKCONFIG_LOCATIONINPUTS, ConfigLocationInput);
        cv.put(CHKCONFIG_CHECKINFROMSITE, ConfigCheckInFromSite);
        cv.put(CHKCONFIG_STATUS, ConfigStatus);
        cv.put(CHKCONFIG_DOWNLOADSTATUS, ConfigDownloadStatus);
        cv.put(CHKCONFIG_APPVERSION, ConfigAppversion);
        cv.put(CHKCONFIG_AUTOCHECKOUTTIME, ConfigAutoCheckOutTime);
        // -1 is returned when the insert fails. The start value is overwritten in every path.
        result = db.insert(CHKCONFIG_TABLE_NAME, null, cv);
        db.close();
        return result;
    }

    public List getGuardList() {
        SQLiteDatabase db = this.getWritableDatabase();
        List guardaids = new ArrayList();
        // Grouping by role id returns one row per role, not one per guard, so guards that share a
        // role collapse into a single entry.
        Cursor c = db.query(GUARDS_MASTER_TABLENAME, new String[]{GUARDS_AID, GUARDS_CODE, GUARDS_NAME, GUARDS_MOBILE, GUARDS_SHIFT, GUARDS_ROLENAME, GUARDS_ROLEAID, GUARDS_SITEAID, GUARDS_STATUS}, null, null, GUARDS_ROLEAID, null, null);
        if (c.moveToFirst()) {
            do {
                guardGS ds = new guardGS();
                // Integer.valueOf throws NumberFormatException when the stored id, role id or site
                // id is null or not a whole number.
                ds.setGuardaid(Integer.valueOf(c.getString(c.getColumnIndex(GUARDS_AID))));
                ds.setGuardcode(c.getString(c.getColumnIndex(GUARDS_CODE)));
                ds.setGuardname(c.getString(c.getColumnIndex(GUARDS_NAME)));
                ds.setMobile(c.getString(c.getColumnIndex(GUARDS_MOBILE)));
                ds.setGuardshift(c.getString(c.getColumnIndex(GUARDS_SHIFT)));
                ds.setGuardrolename(c.getString(c.getColumnIndex(GUARDS_ROLENAME)));
                ds.setGuardroleaid(Integer.valueOf(c.getString(c.getColumnIndex(GUARDS_ROLEAID))));
                ds.setSiteaid(Integer.valueOf(c.getString(c.getColumnIndex(GUARDS_SITEAID))));
                ds.setStatus(c.getString(c.getColumnIndex(GUARDS_STATUS)));
                guardaids.add(ds);
            } while (c.moveToNext());
        }

        c.close();
        db.close();
        return guardaids;
    }

    public List getAllGuards() {
        SQLiteDatabase db = this.getWritableDatabase();
        List guardaids = new ArrayList();
        // Grouping by guard id collapses duplicate rows for the same guard. All values are kept as
        // strings, so nothing here parses numbers.
        Cursor c = db.query(GUARDS_MASTER_TABLENAME, new String[]{GUARDS_AID, GUARDS_CODE, GUARDS_NAME, GUARDS_MOBILE, GUARDS_SHIFT, GUARDS_SITEAID, GUARDS_ROLEAID, GUARDS_ROLENAME, GUARDS_STATUS}, null, null, GUARDS_AID, null, null);
        if (c.moveToFirst()) {
            do {
                attendanceGS ds = new attendanceGS();
                ds.setGuardaid(c.getString(c.getColumnIndex(GUARDS_AID)));
                ds.setGuardcode(c.getString(c.getColumnIndex(GUARDS_CODE)));
                ds.setAttGuardName(c.getString(c.getColumnIndex(GUARDS_NAME)));
                ds.setMobile(c.getString(c.getColumnIndex(GUARDS_MOBILE)));
                ds.setGuardshift(c.getString(c.getColumnIndex(GUARDS_SHIFT)));
                ds.setSiteaid(c.getString(c.getColumnIndex(GUARDS_SITEAID)));
                // The role id is passed to setGuard. The role name is stored separately below.
                ds.setGuard(c.getString(c.getColumnIndex(GUARDS_ROLEAID)));
                ds.setGuardrolename(c.getString(c.getColumnIndex(GUARDS_ROLENAME)));
                ds.setAttStatus(c.getString(c.getColumnIndex(GUARDS_STATUS)));
                guardaids.add(ds);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return guardaids;
    }

    public List getAttendanceWithGuards(String attdate) {
        SQLiteDatabase db = this.getReadableDatabase();
        List guardaids = new ArrayList();
        // The argument is matched against A.MASTERVID, not against ATTDATE. The inner join drops
        // attendance rows with no matching guard. Dates sort as stored text, newest first.
        Cursor c = db.query("ATTENDANCE A INNER JOIN GUARDSMASTER G ON A.GUARDAID=G.GUARDAID", new String[]{
                "G.GUARDAID",
                "G.GUARDCODE",
                "G.GUARDNAME",
                "G.MOBILENO",
                "A.ATTDATE",
                "A.ATTSTATUS",
                "A.SHIFT",
                "A.ATTTYPE"
        }, "A.MASTERVID=?", new String[]{attdate}, null, null, "A.ATTDATE DESC");
        if (c.moveToFirst()) {
            do {
                attendanceGS ds = new attendanceGS();
                // The lookups use unqualified names such as GUARDAID because SQLite names a plain
                // "G.GUARDAID" result column after the column alone.
                ds.setAttGuardAID(c.getString(c.getColumnIndex(GUARDS_AID)));
                ds.setAttGuardCode(c.getString(c.getColumnIndex(GUARDS_CODE)));
                ds.setAttGuardName(c.getString(c.getColumnIndex(GUARDS_NAME)));
                ds.setAttDate(c.getString(c.getColumnIndex(ATTENDANCE_ATTDATE)));
                ds.setAttStatus(c.getString(c.getColumnIndex(ATTENDANCE_ATTSTATUS)));
                ds.setAttShift(c.getString(c.getColumnIndex(ATTENDANCE_SHIFT)));
                ds.setAttType(c.getString(c.getColumnIndex(ATTENDANCE_ATTTYPE)));
                guardaids.add(ds);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return guardaids;
    }

    public String getAppStatus() {
        SQLiteDatabase db = this.getReadableDatabase();

        String result = "NA";

        // Only the first LOGIN row is read. If the table is empty, "NA" is returned.
        Cursor c = db.query(LOGIN_TABLE_NAME, new String[]{LOGIN_APPSTATUS}, null, null, null, null, null);

        if (c.moveToFirst()) {

            result = c.getString(c.getColumnIndex(LOGIN_APPSTATUS));

        }
        c.close();

        db.close();
        return result;
    }

    // Returns all sites, or those whose id, name, address, city or state contains the search text.
    public Cursor searchSites(String searchstring) {
        SQLiteDatabase db = this.getWritableDatabase();
        // CursorAdapter needs a column called "_id", so the site id is selected twice, once under
        // that alias.
        String strcols[] = {SITES_AID + " as _id", SITES_AID, SITES_NAME, SITES_ADD1, SITES_ADD1, SITES_CITY, SITES_STATE};
        Cursor cc = null;
        // A null or empty search returns every site without filtering.
        if (searchstring == null || searchstring.length() == 0) {
            cc = db.query("SITES", strcols, null, null, null, null, null);
        } else {
            String key = " " + SITES_AID + " like ? OR " + SITES_NAME + " like ? OR " + SITES_ADD1 + " like ? OR " + SITES_ADD1 + " like ? OR " + SITES_CITY + " like ? OR " + SITES_STATE + " like ? ";
            // Each argument is wrapped in %, so "abc" becomes "%abc%" and matches "Xabcy". A % or
            // _ typed by the user acts as a LIKE wildcard. SQLite's LIKE ignores case only for
            // ASCII letters.
            cc = db.query("SITES", strcols, key,
                    new String[]{"%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%"}, null, null, null);
        }
        // The caller owns this cursor and must close it. The database is left open here because
        // closing it would invalidate the cursor.
        return cc;
    }

    public long updateLoginSettings(String userid, String internetringer, String gpsringer, String synctime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(LOGIN_INTERNETRINGER, internetringer);
        cv.put(LOGIN_GPSRINGER, gpsringer);
        cv.put(LOGIN_SYNCTIME, synctime);
        // Despite the name _id, this holds the count of LOGIN rows updated for the user.
        long _id = db.update(LOGIN_TABLE_NAME, cv, LOGIN_USERID + "=?", new String[]{userid});
        db.close();
        return _id;
    }

    // BTN Table
    private static final String BTN_TABLE_NAME = "BUTTON";
    /**
     * Several tables share the column name CHKAID, so queries that join them need qualified names.
     */
    private static final String CONTROLBTN_CHK_AID = "CHKAID";
    /**
     * The tbl_* values are selector strings compared in loadItemsForCheck and loadItemOptions.
     * They are not SQL table names.
     */
    private static final String BTN_TABLE = "tbl_button";

    // TextBox Table
    private static final String TEXTBOX_TABLE_NAME = "TEXTBOX";
    private static final String TXTBOX_AID = "TXTBOXAID";
    private static final String TXTBOX_HINT = "HINT";
    private static final String TXTBOX_MAXLENGTH = "MAXLENGTH";
    private static final String TXTBOX_MULTILINE = "MULTILNE";
    private static final String TXTBOX_INPUTTYPE = "INPUTTYPE";
    private static final String TXTBOX_CHKAID = "CHKAID";
    private static final String TXTBOX_BTNAID = "BTNAID";
    private static final String TEXTBOX_TABLE = "tbl_textbox";

    // DateTimePicker Table
    private static final String DATETIME_TABLE_NAME = "DATETIME";
    private static final String DATETIME_AID = "DATETIMEAID";
    private static final String DATETIME_CHKAID = "CHKAID";
    private static final String DATETIME_HISTORYDAYS = "HISTORYDAY";
    private static final String DATETIME_FUTUREDAYS = "FUTUREDAY";
    private static final String DATETIME_BTNAID = "BTNAID";
    private static final String DATETIME_ALLOWTIME = "ALLOWTIME";
    private static final String DATETIME_TABLE = "tbl_datetime";

    // SingleChoice Table
    private static final String SINGLECHOICE_TABLE_NAME = "SINGLECHOICE";
    private static final String SINGLECHOICE_AID = "SINGLECHOICEAID";
    private static final String SINGLECHOICE_BTNAID = "BTNAID";
    private static final String SINGLECHOICE_CAPTION = "CAPTION";
    private static final String SINGLECHOICE_POSITION = "POSITION";
    private static final String SINGLECHOICE_CHKAID = "CHKAID";
    private static final String SINGLECHOICE_ACTION = "ACTIONCONTROL";
    private static final String SINGLECHOICE_INCIDENT = "INCIDENT";
    private static final String SINGLECHOICE_INCIDENTID = "INCIDENTID";
    private static final String SINGLECHOICE_TABLE = "tbl_singlechoice";

    // MultiChoice Table
    private static final String MULTICHOICE_TABLE_NAME = "MULTICHOICE";
    private static final String MULTICHOICE_AID = "MULTICHOICEAID";
    private static final String MULTICHOICE_BTNAID = "BTNAID";
    private static final String MULTICHOICE_CAPTION = "CAPTION";
    private static final String MULTICHOICE_POSITION = "POSITION";
    private static final String MULTICHOICE_CHKAID = "CHKAID";
    private static final String MULTICHOICE_ACTION = "ACTIONCONTROL";
    private static final String MULTICHOICE_INCIDENT = "INCIDENT";
    private static final String MULTICHOICE_INCIDENTID = "INCIDENTID";
    private static final String MULTICHOICE_TABLE = "tbl_multichoice";


    // MultiChoice Dropdown
    private static final String MULTIDROPDOWN_TABLE_NAME = "MULTIDROPDOWN";
    private static final String MULTIDROPDOWN_AID = "MULTIDROPDOWNAID";
    private static final String MULTIDROPDOWN_CHKAID = "CHKAID";
    private static final String MULTIDROPDOWN_CAPTION = "CAPTION";
    private static final String MULTIDROPDOWN_POSITION = "POSITION";
    private static final String MULTIDROPDOWN_INCIDENT = "INCIDENT";
    private static final String MULTIDROPDOWN_INCIDENTID = "INCIDENTID";
    private static final String MULTIDROPDOWN_ACTION = "ACTIONCONTROL";
    private static final String MULTIDROPDOWN_TABLE = "tbl_multidropdown";


    // Dropdown Table
    private static final String DROPDOWN_TABLE_NAME = "DROPDOWN";
    private static final String DROPDOWN_AID = "DRPDWNAID";
    private static final String DROPDOWN_CAPTION = "CAPTION";
    private static final String DROPDOWN_CHKAID = "CHKAID";
    private static final String DROPDOWN_POSITION = "POSITION";
    private static final String DROPDOWN_ACTION = "ACTIONCONTROL";
    private static final String DROPDOWN_INCIDENT = "INCIDENT";
    private static final String DROPDOWN_INCIDENTID = "INCIDENTID";
    private static final String DROPDOWN_TABLE = "tbl_dropdown";



    // CHECKLIST TABLE
    private static final String CHK_TABLE_NAME = "CHECKLISQUESTIONS";
    private static final String CHK_AID = "CHKAID";
    private static final String CHK_QUESTION = "QUESTIONDESCRIPTION";
    private static final String CHK_POSTION = "POSITION";
    private static final String CHK_MASTER_AID = "CHKMASTERAID";
    private static final String CONTROL_TABLENAME = "CONTROLTABLENAME";

    // CHECKLISTIMG TABLE
    private static final String CHK_IMG_TABLE_NAME = "CHECKLISTIMAGES";
    private static final String CHK_IMG_TABLE_AID = "CHKIMAGEID";
    private static final String CHK_IMG_TABLE_MASTER_AID = "CHKMASTERAID";
    private static final String CHK_IMG_TABLE_CAPTION = "CAPTION";
    private static final String CHK_IMG_TABLE_CAMERA = "CAMERA";
    private static final String CHK_IMG_TABLE_LATLON = "LATLONG";
    private static final String CHK_IMG_TABLE_MANDATORY = "MANDATORY";

    //CHECKLIST RESPONSE TABLE
    private static final String ART_TABLE_NAME = "RESPONSE";
    private static final String ART_COMPLETEDDATE = "COMPLETEDDATE";
    private static final String ART_VID = "VID";
    private static final String ART_STATUS = "STATUS";


    // CHECKLIST SIGNATURE TABLE
    private static final String CHECKLIST_SIGN_TABLENAME = "CHECKLISTSIGNATURE";
    private static final String CHECKLIST_SIGN_SIGNAID = "CHKSIGNID";
    private static final String CHECKLIST_SIGN_CHKAID = "CHKMASTERAID";
    private static final String CHECKLIST_SIGN_CAPTION = "CAPTION";
    private static final String CHECKLIST_SIGN_MANDATORY = "MANDATORY";

    // GUARDS MASTER TABLE
    private static final String GUARDS_MASTER_TABLENAME = "GUARDSMASTER";
    private static final String GUARDS_AID = "GUARDAID";
    private static final String GUARDS_CODE = "GUARDCODE";
    private static final String GUARDS_NAME = "GUARDNAME";
    private static final String GUARDS_MOBILE = "MOBILENO";
    private static final String GUARDS_SHIFT = "GUARDSHIFT";
    private static final String GUARDS_SITEAID = "SITEAID";
    private static final String GUARDS_STATUS = "STATUS";
    private static final String GUARDS_ROLENAME = "GUARDROLENAME";
    private static final String GUARDS_ROLEAID = "GUARDROLEAID";

    // ATTENDANCE TABLE
    private static final String ATTENDANCE_ATTSTATUS = "ATTSTATUS";
    private static final String ATTENDANCE_ATTDATE = "ATTDATE";
    private static final String ATTENDANCE_SHIFT = "SHIFT";
    private static final String ATTENDANCE_ATTTYPE = "ATTTYPE";

    // LOGIN TABLE
    private static final String LOGIN_TABLE_NAME = "LOGIN";
    private static final String LOGIN_USERID = "USERID";
    private static final String LOGIN_INTERNETRINGER = "INTERNETRINGER";
    private static final String LOGIN_GPSRINGER = "GPSRINGER";
    private static final String LOGIN_SYNCTIME = "SYNCTIME";
    private static final String LOGIN_APPSTATUS = "APPSTATUS";


    //CHECKIN Configuration
    private static final String CHKCONFIG_TABLE_NAME = "CHECKINCONFIG";
    private static final String CHKCONFIG_AID = "CHKCONFIGAID";
    private static final String CHKCONFIG_REGAID = "REGAID";
    private static final String CHKCONFIG_SELFIE = "SELFIE";
    private static final String CHKCONFIG_METERPHOTO = "KMPHOTO";
    private static final String CHKCONFIG_KMINPUT = "KMINPUT";
    private static final String CHKCONFIG_LOCATIONINPUTS = "LOCATIONINPUT";
    private static final String CHKCONFIG_CHECKINFROMSITE = "CHECKINFROMSITE";
    private static final String CHKCONFIG_STATUS = "STATUS";
    private static final String CHKCONFIG_DOWNLOADSTATUS = "DOWNLOADSTATUS";
    private static final String CHKCONFIG_APPVERSION = "VERSION";
    private static final String CHKCONFIG_AUTOCHECKOUTTIME = "AUTOCHECKOUTTIME";

    // SITES TABLE
    private static final String SITES_AID = "SITEID";
    private static final String SITES_NAME = "SITENAME";
    private static final String SITES_ADD1 = "ADDLINE1";
    private static final String SITES_CITY = "CITY";
    private static final String SITES_STATE = "STATE";

}
