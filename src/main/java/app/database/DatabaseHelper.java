/*
 * Keeps the app's local SQLite data and gives one public method per read or write on its tables.
 * The tables cover checklist definitions with their button, choice, dropdown, text box and
 * date-time controls, checklist responses with a recovery copy, sites with shifts and guards,
 * tasks and stages, attendance, check-in/out sessions, location history, distance, incidents and
 * remarks, packages and login settings. onCreate builds every table with CREATE TABLE IF NOT
 * EXISTS, and onUpgrade does nothing. Most methods open a handle, run their statements, map cursor
 * rows onto model objects and close the handle before returning. Checklist reads nest:
 * getAllChecklists and getChecklistById call getQuestionsByMasterId, which calls
 * loadItemsForCheck, which calls loadItemOptions for buttons. The sync methods apply server rows
 * tagged MOD, CRE or DEL and send progress broadcasts as they loop.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorvotix.crisil.modules.A;
import com.lorvotix.crisil.modules.AttendanceSummary;
import com.lorvotix.crisil.modules.B;
import com.lorvotix.crisil.modules.ChecinoutModule;
import com.lorvotix.crisil.modules.CheckInConfig;
import com.lorvotix.crisil.modules.Checklist;
import com.lorvotix.crisil.modules.Checklistimage;
import com.lorvotix.crisil.modules.CompletedVisits;
import com.lorvotix.crisil.modules.Distance;
import com.lorvotix.crisil.modules.Grandmaster;
import com.lorvotix.crisil.modules.LatLonModule;
import com.lorvotix.crisil.modules.LocationHistModule;
import com.lorvotix.crisil.modules.LoginModule;
import com.lorvotix.crisil.modules.Master;
import com.lorvotix.crisil.modules.PreviousCheckinModule;
import com.lorvotix.crisil.modules.SetResponse;
import com.lorvotix.crisil.modules.SignatureModule;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskModule;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.modules.Taskstage;
import com.lorvotix.crisil.modules.attendanceGS;
import com.lorvotix.crisil.modules.guardGS;
import com.lorvotix.crisil.modules.shiftdetails;

import app.checklist.LocationDetails;
import broadcast.BroadcastHelper;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// SQLite helper with read and write operations for check-in, checklist, attendance and guard data.
public class DatabaseHelper extends SQLiteOpenHelper{

    /**
     * SQLiteOpenHelper opens the file of this name in the app's database directory, or creates it.
     * onCreate runs only when the file does not yet exist.
     */
    private static final String DATABASE_NAME = "mAudit.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * it is higher. onUpgrade is empty, so changing this number alters no table on devices that
     * already have the file.
     */
    private static final int DATABASE_VERSION = 100;

    private String logTag = "DATABASEHELPERTAG";

    /**
     * The sync and location methods need this context for their progress broadcasts and for the
     * AppUtils network-source lookup. It is set once in the constructor.
     */
    Context context;

    /**
     * The null CursorFactory gives default cursors. The file is opened on the first
     * getWritableDatabase or getReadableDatabase call, not here, so building a helper is cheap and
     * does not create tables.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        Log.d("DATABSELOST", " DatabaseHelper class start ");
    }

    /**
     * Adds one question row. CONTROLTABLENAME holds a control tag such as tbl_button or
     * tbl_textbox, which getQuestionsByMasterId later hands to loadItemsForCheck to pick the
     * control table. Returns the new row id, or -1 when the insert fails, for example on a CHKAID
     * that is already stored, because CHKAID is the primary key.
     */
    public long insertChecklistQuestion(String questionaid, String question, String position, String chkaid, String tbltype) {
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = this.getWritableDatabase();
        cv.put(CHK_AID, questionaid);
        cv.put(CHK_QUESTION, question);
        cv.put(CHK_POSTION, position);
        cv.put(CHK_MASTER_AID, chkaid);
        cv.put(CONTROL_TABLENAME, tbltype);
        long _id = db.insert(CHK_TABLE_NAME, null, cv);
        Log.d("RESULT", "" + _id);
        db.close();
        return _id;
    }

    /**
     * Adds one image slot for a checklist master. CHKIMAGEID is the primary key, so a repeated id
     * makes insert return -1. That result is not returned to the caller, so use
     * updateChecklistImages for rows that already exist.
     */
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

    /**
     * Removes every image slot whose CHKMASTERAID equals the argument, which is bound as a
     * parameter. A checklist with no images deletes nothing and raises no error.
     */
    public void deleteChecklistImages(String checklistid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + CHK_IMG_TABLE_NAME + " WHERE " + CHK_IMG_TABLE_MASTER_AID + " =?", new Object[]{checklistid});
        db.close();
    }

    /**
     * Adds one signature slot, linked to its checklist master through CHKMASTERAID. CHKSIGNID is
     * the primary key, so existing slots must go through updateChecklistSignature instead.
     */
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
        // This handle is not closed here. loadItemOptions runs inside loadItemsForCheck's button
        // loop, and that method closes the database after its own cursor is done.
        SQLiteDatabase db = this.getWritableDatabase();
        B afe;
        Cursor c;
        List afelist = new ArrayList();
        // The TEXTBOX query runs whatever the option is. Only the tbl_textbox branch reads it;
        // every other branch closes it first and then queries its own table.
        c = db.query(TEXTBOX_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);


        // option is the parent button's ACTIONCONTROL text, compared with the control tags. For
        // example, a button whose ACTIONCONTROL is tbl_singlechoice yields the SINGLECHOICE rows
        // whose BTNAID equals btnaid.
        if (option.equals(TEXTBOX_TABLE)) {
            if (c.moveToFirst()) {
                do {
                    afe = new B();
                    // Columns are looked up by name in this method, so the column order of these
                    // control tables in onCreate does not matter here, unlike the positional reads
                    // in loadItemsForCheck.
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
            c.close();
            // The filter is built from TXTBOX_BTNAID. Its value, BTNAID, is also the button column
            // name in SINGLECHOICE, MULTICHOICE and DATETIME, so the same filter works for all
            // four tables.
            c = db.query(SINGLECHOICE_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    afe = new B();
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
            c.close();
            // Same pattern as the single-choice branch: close the unused TEXTBOX cursor, then
            // query MULTICHOICE by button id.
            c = db.query(MULTICHOICE_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    afe = new B();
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
            c.close();
            // Date-time rows can also hang off a button through BTNAID, apart from the
            // question-level read in loadItemsForCheck that selects by CHKAID.
            c = db.query(DATETIME_TABLE_NAME, null, TXTBOX_BTNAID + "=?", new String[]{String.valueOf(btnaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    afe = new B();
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
            // Any other ACTIONCONTROL value, including one that names no control table, returns an
            // empty list after closing the TEXTBOX cursor.
            c.close();
            return afelist;
        }

        // Reached from the four matched branches. Each branch leaves c pointing at the last cursor
        // it opened, so this single close covers all of them.
        c.close();

        return afelist;
    }

    /**
     * Stores one date-time picker row. HISTORYDAY, FUTUREDAY and ALLOWTIME are written as the
     * given text, and loadItemsForCheck later reads them back with getInt, which relies on SQLite
     * turning numeric text into a number. The button argument goes into BTNAID.
     */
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

    /**
     * Rewrites every column of the row whose SINGLECHOICEAID matches, including the key itself
     * with the same value. Returns the number of rows changed: 0 when the id is not stored yet,
     * and at most 1 because SINGLECHOICEAID is the primary key.
     */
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
        long status = db.update(SINGLECHOICE_TABLE_NAME, cv, " " + SINGLECHOICE_AID + "=? ", new String[]{singlechoiceaid});
        db.close();
        return status;
    }
    /**
     * Same full-row rewrite as updateSingleChoice, keyed on MULTICHOICEAID. A return of 0 means no
     * row had that id, and the caller must insert it with insertMultiChoice.
     */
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

    /**
     * Rewrites one MULTIDROPDOWN row by its key. This table has no BTNAID column, so
     * multi-dropdowns attach only to questions through CHKAID, never to buttons.
     */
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
        long status = db.update(MULTIDROPDOWN_TABLE_NAME, cv, MULTIDROPDOWN_AID + "=?", new String[]{multidwnaid});
        Log.d("RESULT", "" + status);
        db.close();
        return status;
    }

    /**
     * Sends the text on the action weak-internet-connection through LocalBroadcastManager, so only
     * receivers registered inside this app process for that action get it. syncSites uses this for
     * site progress messages.
     */
    private void broadcastConnectionWarning(String message, Context context) {
        Intent i = new Intent("weak-internet-connection");
        i.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Deletes by CHKCONFIGAID, which is not the table's primary key (REGAID is), so every row
     * carrying that config id is removed.
     */
    public void deleteCheckInConfig(String configid) {
        SQLiteDatabase db = this.getWritableDatabase();
        int delete = db.delete(CHKCONFIG_TABLE_NAME, CHKCONFIG_AID + "=?", new String[]{configid});
        db.close();
    }

    /**
     * Sets STATUS and COMPLETEDDATE on the RESPONSE row of one visit id and returns the rows
     * changed. VID is the primary key, so the result is 0 or 1. getCompletedResponses later
     * returns only rows whose STATUS is COMPLETE.
     */
    public long updateResponseStatus(String vid, String status, String cdate) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ART_STATUS, status);
        values.put(ART_COMPLETEDDATE, cdate);
        long tt = db.update(ART_TABLE_NAME, values, " " + ART_VID + "=? ", new String[]{vid});
        db.close();
        return tt;

    }

    /**
     * Loads the controls attached to one checklist question. itemsto is the question's
     * CONTROLTABLENAME tag and picks the table, and checkitemaid is the question's CHKAID, matched
     * against each table's CHKAID column.
     */
    private List loadItemsForCheck(String itemsto, int checkitemaid) {
        SQLiteDatabase db = this.getWritableDatabase();
        List itemscheck = new ArrayList();
        // Only the button branch goes one level deeper: each button's own follow-up inputs are
        // fetched through loadItemOptions, so one button question costs one query per button.
        if (itemsto.equals(BTN_TABLE)) {
            Cursor c = db.query(BTN_TABLE_NAME, null, CONTROLBTN_CHK_AID + "=?", new String[]{String.valueOf(checkitemaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    A afc = new A();
                    B afe = new B();
                    // Button columns are read by position and depend on BUTTON's column order in
                    // onCreate: 0 BTNAID, 1 CHKAID, 2 CAPTION, 3 DEFAULTCOLOR, 4 CLICKCOLOR, 5
                    // ACTIONCONTROL, 6 NOOFPHOTOS, 7 MANDATORYPHOTOS, 8 DEPENDENCY, 9 INCIDENT, 10
                    // INCIDENTID, 11 FAULTDESCRIPTION. Reordering that CREATE statement would
                    // shift every field.
                    afc.setBtnaid1(c.getInt(0));
                    afc.setChkaid1(c.getInt(1));
                    afc.setCaption1(c.getString(2));
                    afc.setDefaultcolor1(c.getString(3));
                    afc.setClickcolor1(c.getString(4));
                    afc.setActionControl1(c.getString(5));
                    afc.setNoOfPhotos1(c.getInt(6));
                    afc.setMandatoryPhotos1(c.getInt(7));
                    Log.d("PLALALALALALA", String.valueOf(c.getString(8)));
                    afc.setDependency1(c.getString(8));
                    afc.setIncident1(c.getString(9));
                    afc.setIncidentid1(c.getInt(10));
                    afc.setFaultdescription(c.getString(11));
                    // ACTIONCONTROL is passed as the tag, so a button whose ACTIONCONTROL is
                    // tbl_datetime loads DATETIME rows keyed by its BTNAID. Any other text gives
                    // an empty list.
                    afc.setB(loadItemOptions(afc.getBtnaid1(), afc.getActionControl1()));
                    itemscheck.add(afc);
                } while (c.moveToNext());
            }
            c.close();
        } else if (itemsto.equals(DATETIME_TABLE)) {
            Cursor c = db.query(DATETIME_TABLE_NAME, null, DATETIME_CHKAID + "=?", new String[]{String.valueOf(checkitemaid)}, null, null, null);
            if (c.moveToFirst()) {
                do {
                    A afc = new A();
                    // Positional read again, matching DATETIME's order in onCreate: DATETIMEAID,
                    // CHKAID, HISTORYDAY, FUTUREDAY, BTNAID, ALLOWTIME.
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
                    A afc = new A();
                    // From here on the branches read columns by name, so their table layout can
                    // change without touching these lines.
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
                    A afc = new A();
                    afc.setMultidropdownaid5(c.getInt(c.getColumnIndex(MULTIDROPDOWN_AID)));
                    afc.setChkaid5(c.getInt(c.getColumnIndex(MULTIDROPDOWN_CHKAID)));
                    afc.setCaption5(c.getString(c.getColumnIndex(MULTIDROPDOWN_CAPTION)));
                    // POSITION is read as a string in this branch, while the dropdown branch reads
                    // its POSITION with getInt, so the two kinds of item carry the value in
                    // different types.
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
                    A afc = new A();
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


        // An unknown tag falls through every branch and returns an empty list. Closing here also
        // ends the handle that loadItemOptions left open during the button loop.
        db.close();
        return itemscheck;
    }

    /**
     * REGAID is CHECKINCONFIG's primary key, so a second insert for the same registration returns
     * -1. updateCheckinConfig is the matching update keyed on REGAID.
     */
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
        result = db.insert(CHKCONFIG_TABLE_NAME, null, cv);
        db.close();
        return result;
    }

    public List getGuardList() {
        SQLiteDatabase db = this.getWritableDatabase();
        List guardaids = new ArrayList();
        // Groups by GUARDROLEAID, so SQLite returns one row per role. The name, code, mobile and
        // other plain columns in that row come from one arbitrary guard holding the role, not from
        // every guard.
        Cursor c = db.query(GUARDS_MASTER_TABLENAME, new String[]{GUARDS_AID, GUARDS_CODE, GUARDS_NAME, GUARDS_MOBILE, GUARDS_SHIFT, GUARDS_ROLENAME, GUARDS_ROLEAID, GUARDS_SITEAID, GUARDS_STATUS}, null, null, GUARDS_ROLEAID, null, null);
        if (c.moveToFirst()) {
            do {
                guardGS ds = new guardGS();
                // All columns are stored as text, so Integer.valueOf parses them here. A null or
                // non-numeric GUARDAID, GUARDROLEAID or SITEAID throws NumberFormatException and
                // stops the read.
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

    // The roles of the guards listed at one site, one guardGS per role id.
    public List getDesignations(String siteaid) {
        SQLiteDatabase db = this.getReadableDatabase();
        List designations = new ArrayList();
        // The site id is compared as text with GUARDSMASTER.SITEAID. No ORDER BY is given, so
        // callers should not rely on the order of the roles.
        Cursor c = db.query(GUARDS_MASTER_TABLENAME, new String[]{GUARDS_ROLEAID, GUARDS_ROLENAME}, GUARDS_SITEAID + "=?", new String[]{siteaid}, GUARDS_ROLEAID, null, null);
        if (c.moveToFirst()) {
            do {
                guardGS ds = new guardGS();
                ds.setGuardroleaid(Integer.valueOf(c.getString(c.getColumnIndex(GUARDS_ROLEAID))));
                ds.setGuardrolename(c.getString(c.getColumnIndex(GUARDS_ROLENAME)));
                designations.add(ds);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return designations;
    }

    public List getAllGuards() {
        SQLiteDatabase db = this.getWritableDatabase();
        List guardaids = new ArrayList();
        // Unlike getGuardList, this groups by GUARDAID. A guard stored under several sites, which
        // GUARDSMASTER's GUARDAID plus SITEAID key allows, therefore appears once, with the site
        // and role columns taken from one of those rows.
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
                // setGuard receives the role id, and every field here stays a string, so this
                // method does not fail on non-numeric ids the way getGuardList can.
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
        // Each ATTENDANCE row is joined to its guard by GUARDAID. A guard stored for two sites
        // matches two GUARDSMASTER rows, so that guard's attendance comes back twice.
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
        // The single argument is bound to A.MASTERVID, so rows are chosen by attendance master
        // visit and then ordered with the newest ATTDATE text first.
        if (c.moveToFirst()) {
            do {
                attendanceGS ds = new attendanceGS();
                // SQLite names result columns without the table prefix (GUARDAID rather than
                // G.GUARDAID), which is why the plain column-name constants resolve on this joined
                // cursor.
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

        // NA is the value returned when LOGIN has no row at all.
        String result = "NA";

        Cursor c = db.query(LOGIN_TABLE_NAME, new String[]{LOGIN_APPSTATUS}, null, null, null, null, null);

        if (c.moveToFirst()) {

            // Takes APPSTATUS from the first row the cursor returns. With more than one login row,
            // which row is first is not fixed because the query has no ORDER BY.
            result = c.getString(c.getColumnIndex(LOGIN_APPSTATUS));

        }
        c.close();

        db.close();
        return result;
    }

    // Returns all sites, or those whose id, name, address, city or state contains the search text.
    public Cursor searchSites(String searchstring) {
        SQLiteDatabase db = this.getWritableDatabase();
        // SITEID is aliased as _id because Android's CursorAdapter needs a column with that name.
        // The same SITEID is also projected under its own name for display.
        String strcols[] = {SITES_AID + " as _id", SITES_AID, SITES_NAME, SITES_ADD1, SITES_ADD1, SITES_CITY, SITES_STATE};
        Cursor cc = null;
        if (searchstring == null || searchstring.length() == 0) {
            cc = db.query("SITES", strcols, null, null, null, null, null);
        } else {
            String key = " " + SITES_AID + " like ? OR " + SITES_NAME + " like ? OR " + SITES_ADD1 + " like ? OR " + SITES_ADD1 + " like ? OR " + SITES_CITY + " like ? OR " + SITES_STATE + " like ? ";
            // The same %text% pattern is bound to every placeholder, so LIKE matches the text
            // anywhere in a column, ignoring case for ASCII letters by SQLite's default. A % or _
            // typed by the user still acts as a wildcard.
            cc = db.query("SITES", strcols, key,
                    new String[]{"%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%",
                            "%" + searchstring + "%"}, null, null, null);
        }
        // The cursor and its database handle stay open here, so the caller, typically an adapter,
        // must close the cursor when it is done with it.
        return cc;
    }

    public long updateLoginSettings(String userid, String internetringer, String gpsringer, String synctime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Only the three settings columns change. Returns the number of rows updated, 0 when no
        // LOGIN row has that USERID.
        cv.put(LOGIN_INTERNETRINGER, internetringer);
        cv.put(LOGIN_GPSRINGER, gpsringer);
        cv.put(LOGIN_SYNCTIME, synctime);
        long _id = db.update(LOGIN_TABLE_NAME, cv, LOGIN_USERID + "=?", new String[]{userid});
        db.close();
        return _id;
    }

    // BTN Table
    private static final String BTN_TABLE_NAME = "BUTTON";
    private static final String CONTROLBTN_CHK_AID = "CHKAID";
    /**
     * Tag values such as this one are stored in CHECKLISQUESTIONS.CONTROLTABLENAME and
     * BUTTON.ACTIONCONTROL and compared in loadItemsForCheck and loadItemOptions. They differ from
     * the SQL table names, so do not mix the two kinds of constant.
     */
    private static final String BTN_TABLE = "tbl_button";

    // TextBox Table
    private static final String TEXTBOX_TABLE_NAME = "TEXTBOX";
    private static final String TXTBOX_AID = "TXTBOXAID";
    private static final String TXTBOX_HINT = "HINT";
    private static final String TXTBOX_MAXLENGTH = "MAXLENGTH";
    /**
     * The column is spelled MULTILNE in onCreate and in insertTextBox and updateTextbox. Renaming
     * it in only one place would make reads or writes miss the column.
     */
    private static final String TXTBOX_MULTILINE = "MULTILNE";
    private static final String TXTBOX_INPUTTYPE = "INPUTTYPE";
    private static final String TXTBOX_CHKAID = "CHKAID";
    /**
     * TEXTBOX rows carry both a question id (CHKAID) and a button id (BTNAID). loadItemsForCheck
     * selects them by the question and loadItemOptions by the button.
     */
    private static final String TXTBOX_BTNAID = "BTNAID";
    private static final String TEXTBOX_TABLE = "tbl_textbox";

    // DateTimePicker Table
    private static final String DATETIME_TABLE_NAME = "DATETIME";
    private static final String DATETIME_AID = "DATETIMEAID";
    private static final String DATETIME_CHKAID = "CHKAID";
    /**
     * The column names are HISTORYDAY and FUTUREDAY, singular, matching the DATETIME table in
     * onCreate.
     */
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
    /**
     * The constants of each control table pair the SQL table name with its tag string. The tag is
     * the value stored in the data, and the table name is what queries use.
     */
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
    /**
     * The dropdown key column is DRPDWNAID, abbreviated as in onCreate. Unlike MULTIDROPDOWN,
     * DROPDOWN also has a BTNAID column.
     */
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
    /**
     * The table name CHECKLISQUESTIONS, spelled this way, also appears as a literal in raw SQL in
     * deleteChecklistQuestions, deleteChecklistDetails and getQuestionsByMasterId, so the constant
     * and those strings must stay in step.
     */
    private static final String CHK_AID = "CHKAID";
    private static final String CHK_QUESTION = "QUESTIONDESCRIPTION";
    private static final String CHK_POSTION = "POSITION";
    private static final String CHK_MASTER_AID = "CHKMASTERAID";
    /**
     * Holds the control tag, such as tbl_button, that routes each question to its control table in
     * loadItemsForCheck.
     */
    private static final String CONTROL_TABLENAME = "CONTROLTABLENAME";

    // CHECKLISTIMG TABLE
    private static final String CHK_IMG_TABLE_NAME = "CHECKLISTIMAGES";
    private static final String CHK_IMG_TABLE_AID = "CHKIMAGEID";
    /**
     * Image, signature and question rows all link to CHECKLISTMASTER through a column named
     * CHKMASTERAID.
     */
    private static final String CHK_IMG_TABLE_MASTER_AID = "CHKMASTERAID";
    private static final String CHK_IMG_TABLE_CAPTION = "CAPTION";
    private static final String CHK_IMG_TABLE_CAMERA = "CAMERA";
    private static final String CHK_IMG_TABLE_LATLON = "LATLONG";
    private static final String CHK_IMG_TABLE_MANDATORY = "MANDATORY";

    //CHECKLIST RESPONSE TABLE
    private static final String ART_TABLE_NAME = "RESPONSE";
    /**
     * RESPONSE also stores per-question answers in columns Q1 to Q50. Only the status columns are
     * named here, and the rest are used as literals.
     */
    private static final String ART_COMPLETEDDATE = "COMPLETEDDATE";
    private static final String ART_VID = "VID";
    private static final String ART_STATUS = "STATUS";


    // CHECKLIST SIGNATURE TABLE
    private static final String CHECKLIST_SIGN_TABLENAME = "CHECKLISTSIGNATURE";
    private static final String CHECKLIST_SIGN_SIGNAID = "CHKSIGNID";
    /**
     * Signature rows link to their checklist master through CHKMASTERAID, the same column name
     * that image rows use.
     */
    private static final String CHECKLIST_SIGN_CHKAID = "CHKMASTERAID";
    private static final String CHECKLIST_SIGN_CAPTION = "CAPTION";
    private static final String CHECKLIST_SIGN_MANDATORY = "MANDATORY";

    // GUARDS MASTER TABLE
    private static final String GUARDS_MASTER_TABLENAME = "GUARDSMASTER";
    /**
     * GUARDSMASTER's primary key is GUARDAID plus SITEAID, so the same guard may have one row per
     * site.
     */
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
    /**
     * ATTENDANCE has both SHIFT and SHIFTAID columns. Some methods filter on SHIFT and others on
     * SHIFTAID, so check which one a caller's value belongs to.
     */
    private static final String ATTENDANCE_ATTDATE = "ATTDATE";
    private static final String ATTENDANCE_SHIFT = "SHIFT";
    private static final String ATTENDANCE_ATTTYPE = "ATTTYPE";

    // LOGIN TABLE
    private static final String LOGIN_TABLE_NAME = "LOGIN";
    /**
     * USERID is LOGIN's primary key, and every keyed update of LOGIN in this class matches on it.
     */
    private static final String LOGIN_USERID = "USERID";
    private static final String LOGIN_INTERNETRINGER = "INTERNETRINGER";
    private static final String LOGIN_GPSRINGER = "GPSRINGER";
    private static final String LOGIN_SYNCTIME = "SYNCTIME";
    private static final String LOGIN_APPSTATUS = "APPSTATUS";


    //CHECKIN Configuration
    private static final String CHKCONFIG_TABLE_NAME = "CHECKINCONFIG";
    /**
     * CHKCONFIGAID is not the key of CHECKINCONFIG; REGAID is. That is why deleteCheckInConfig can
     * match several rows and updateCheckinConfig matches by REGAID.
     */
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
    /**
     * SITES_AID maps to SITEID, the site's display id, not SITEAID, the table's primary key.
     * searchSites therefore matches and aliases SITEID.
     */
    private static final String SITES_NAME = "SITENAME";
    private static final String SITES_ADD1 = "ADDLINE1";
    private static final String SITES_CITY = "CITY";
    private static final String SITES_STATE = "STATE";


    // This section covers syncing sites, inserting and updating records, deleting checklist
    // data, and reading attendance, check-in/out, and checklist image records.
    public void insertDistance(String vid, String type, String siteAid, String taskAid, String userAid, String ldateTime, String lat, String longitude, String travelKm, String address, String status) {

        // DISTANCE has an AUTOINCREMENT DAID key, so every call adds a new row even for a repeated
        // VID. getDistancesByStatus returns the rows in DAID order, which is the order they were
        // inserted.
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
     * Merges a server list of sites into SITES, SITESHIFTDETAILS and GUARDSMASTER. Each site
     * carries a serverstatus of SYN, MOD, CRE or DEL that chooses what happens to it and to its
     * nested shift and guard lists.
     */
    public long syncSites( List<SitesModule> llsites,Context cnt,boolean showFabMenu) {
        SQLiteDatabase db = getWritableDatabase();
        // result is the outcome of the last site handled, not a total. It can be an update count,
        // a new row id (-1 on failure), a delete count, or 1 for a SYN site; an empty list returns
        // 0.
        long result = 0;
        for(int i=0;i<llsites.size();i++) {
            // SYN sites skip every write. A status other than SYN, MOD, CRE or DEL gets a progress
            // broadcast when showFabMenu is set but no database change.
            if(!(llsites.get(i).getServerstatus().equalsIgnoreCase("SYN"))){

                if(showFabMenu){
                    // The progress text uses a 1-based counter, so the third of 40 sites reports
                    // 3/40.
                    broadcastConnectionWarning(("Downloading Sites Data..... "+(i+1)+"/"+llsites.size()),cnt);

                }


            // MOD updates the site row by SITEAID and never inserts it. A MOD for a site not yet
            // stored changes no site row, but its shifts and guards are still merged below.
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
                for (int k=0;k<llsites.get(i).getShiftdetails().size();k++)
                {
                    // Shift rows flagged INACTIVE are deleted and ACTIVE ones are upserted. Any
                    // other status leaves the local row as it is.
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

                        // Update first and insert only when nothing matched. This avoids a
                        // primary-key clash on SITESHIFTAID for shifts already stored. The
                        // variable named insert holds the update count.
                        long insert = db.update("SITESHIFTDETAILS", values1, "SITEAID=? and SITESHIFTAID=?", new String[]{llsites.get(i).getShiftdetails().get(k).getSiteaid(),llsites.get(i).getShiftdetails().get(k).getSiteshiftaid()});
                        if(insert<=0)
                            db.insert("SITESHIFTDETAILS", null, values1);
                    }
                }
                for(int l=0;l<llsites.get(i).getGuard().size();l++)
                {
                    // Guards follow the same rule as shifts: INACTIVE deletes the guard at this
                    // site, ACTIVE upserts it, and other values change nothing.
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

                        // Same update-then-insert pattern, matched on GUARDAID plus SITEAID, the
                        // table's composite key. The stored STATUS is the incoming ACTIVE.
                        long insert = db.update("GUARDSMASTER", values1, "GUARDAID=? and SITEAID=?", new String[]{llsites.get(i).getGuard().get(l).getGuardaid().toString(),llsites.get(i).getGuard().get(l).getSiteaid().toString()});
                        if(insert<=0)
                            db.insert("GUARDSMASTER", null, values1);
                    }
                }

            } else if (llsites.get(i).getServerstatus().equalsIgnoreCase("CRE")) {
                // CRE inserts the site, then every shift and guard, whatever their own status. If
                // SITEAID is already stored, the site insert returns -1 and result becomes -1, and
                // child rows already stored are also rejected by their keys.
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
                // DEL removes the site row, then all guards and shifts with that SITEAID. result
                // holds the count of site rows deleted.
                result = db.delete("SITES", "SITEAID = ?", new String[]{llsites.get(i).getSiteaid().toString()});
                db.delete("GUARDSMASTER", "SITEAID = ?", new String[]{llsites.get(i).getSiteaid().toString()});
                db.delete("SITESHIFTDETAILS", "SITEAID = ?", new String[]{llsites.get(i).getSiteaid().toString()});
            }
            }else if(llsites.get(i).getServerstatus().equalsIgnoreCase("SYN"))
                result=1;
        }
        // The single handle opened at the top serves the whole loop and is closed once here, after
        // all sites.
        db.close();
        return result;
    }
    /**
     * Removes the questions of one checklist master but not their controls. deleteChecklistDetails
     * finds controls through these question rows, so it must run before this method or those
     * controls can no longer be reached.
     */
    public void deleteChecklistQuestions(String chkmasteraid) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM CHECKLISQUESTIONS WHERE CHKMASTERAID = ?", new Object[]{String.valueOf(chkmasteraid)});
        db.close();
    }

    public String getAttendanceStatus(String guardaid, String shift, String attdate) {
        SQLiteDatabase db = getReadableDatabase();
        // Filters on SHIFT, not SHIFTAID. The values passed must match what insertAttendance
        // stored in the SHIFT column.
        String selection = "GUARDAID=? AND SHIFT=? AND ATTDATE=?";
        String[] selectionArgs = {guardaid, shift, attdate};

        Cursor cursor = db.query("ATTENDANCE", new String[]{"ATTSTATUS"}, selection, selectionArgs, null, null, null);
        // Stays null when no row matches, so callers get null rather than an empty string for a
        // guard without attendance in that shift and date.
        String status = null;
        if (cursor.moveToFirst()) {
            status = cursor.getString(cursor.getColumnIndex("ATTSTATUS"));
        }
        cursor.close();
        db.close();
        return status;
    }
    /**
     * chkaid is written to both BTNAID and CHKAID. actionpostion fills POSITION and
     * resultdropdownpos fills ACTIONCONTROL. DRPDWNAID is the key, so a repeated aid makes the
     * insert fail, and that is only logged.
     */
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
     * Changes only STAGEAID and STAGE of one task, leaving TASKSTATUS as it is. Returns the rows
     * changed, at most 1 because TASKAID is the key.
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
     * FAULTAID is the key, so inserting a known code returns -1. getIncidentsByCallStatus joins on
     * this table, so incidents whose fault code is missing here do not show up there.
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
     * Sets status, stage and COMPLETEDDATE together. purgeOldRecords later deletes tasks that are
     * COMPLETE with STATUS SYNC once COMPLETEDDATE falls outside its window, so COMPLETEDDATE must
     * use the same text layout as AppUtils' dates.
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
    /**
     * Removes every signature slot of one checklist master, with the id bound as a parameter.
     */
    public void deleteChecklistSignatures(String chkmasteraid) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM CHECKLISTSIGNATURE WHERE CHKMASTERAID = ?", new Object[]{String.valueOf(chkmasteraid)});
        db.close();
    }

    public List<ChecinoutModule> getCompletedCheckInOuts() {
        List<ChecinoutModule> checkinoutList = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();

        // Filters on STATUS, the sync column, equal to COMPLETE, not on CHECKINSTATUS. Once
        // markCheckInOutSynced sets STATUS to SYNC, a session no longer appears here.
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
                // USERID from the table fills the model's usersaid field.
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

        // DOCKETNO is INCIDENT's primary key, so a repeated docket returns -1. incidentaid has an
        // empty string appended, which turns a null argument into the text null rather than an SQL
        // NULL.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("INCAID", incidentaid + "");
        values.put("DOCKETNO", docketno);
        values.put("SITEAID", siteaid);
        values.put("TASKAID", taskaid);

        values.put("FAULTAID", faultcodeaid);

        values.put("OPENDATE", opendate);
        values.put("OPENREM", openrem);
        values.put("OPENBY", openby);


        // CALLSTATUS is the ticket's own state, while STATUS is the local column that
        // getIncidentsByStatus and deleteIncompleteIncidents select on.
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

        long result = db.insert("INCIDENT", null, values);
        db.close();
        return result;

    }
    public void markMissedTasks() {
        SQLiteDatabase db = getWritableDatabase();

        // Compares SCHEDULEDDATE as text with today's local date in %Y-%m-%d form. The comparison
        // orders correctly only if SCHEDULEDDATE is stored with that same zero-padded
        // year-month-day layout. Tasks already COMPLETE or MISSED are excluded, so a second call
        // on the same day changes nothing.
        db.execSQL("update  TASKS" +
                " set TASKSTATUS = 'MISSED'" +
                " where SCHEDULEDDATE < strftime('%Y-%m-%d', 'now','localtime') " +
                "and TASKSTATUS not in ('COMPLETE','MISSED')");

        db.close();

    }
    /**
     * Silences the lint warning that getColumnIndex may return -1. Every column read below exists
     * in the CHECKLISTIMAGES table built in onCreate.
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

                // CHKIMAGEID and CHKMASTERAID are text columns read with getInt, so SQLite returns
                // 0 for any value that is not numeric.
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
     * INCIDENTREMARKS is keyed on DOCKETNO plus ADDEDON, so two remarks on one docket with the
     * same ADDEDON text collide and the second insert returns -1. REMAID is not set here.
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



	public String syncTasks(TaskModule reqdata){
		// ret collects the ids of tasks whose write succeeded, separated by commas. The trailing
		// comma is cut at the end, so successes for ids 7 and 9 give 7,9, and no success gives an
		// empty string.
		String ret = "";
		// getTasks is used without a null check, unlike getTaskstages below, so a null task list
		// throws before any write.
		List<Task> dataa = reqdata.getTasks();
		List<Taskstage> datab = reqdata.getTaskstages();

		SQLiteDatabase db = this.getWritableDatabase();
		if(dataa.size()>0) {
			for (int i = 0; i < dataa.size(); i++) {

				// Task progress goes out on the action weak-internet-connection1 through
				// BroadcastHelper, which is not the action that broadcastConnectionWarning uses.
				Intent intent = new Intent("weak-internet-connection1");
				intent.putExtra("message", "Downloading Tasks "+(i+1)+" of "+dataa.size());
				BroadcastHelper.getInstance(context).sendBroadcast(intent);

				// A switch on a null String throws NullPointerException. Status values other than
				// MOD, CRE and DEL match no case and change nothing.
				switch (dataa.get(i).getServerstatus()) {
					case "MOD":
						ContentValues values1 = new ContentValues();
						values1.put("TASKAID", dataa.get(i).getTaskaid());
						values1.put("TASKSITEAID", dataa.get(i).getTasksiteaid());
						values1.put("SITENAME", dataa.get(i).getSitename());
						values1.put("ADDRESS", dataa.get(i).getAddress());
						values1.put("CHKAID", dataa.get(i).getChkaid());
						values1.put("CHKVERSION", dataa.get(i).getVersion());
						values1.put("CHKNAME", dataa.get(i).getChkname());
						values1.put("SCHEDULEDDATE", dataa.get(i).getScheduledDate());
						values1.put("FROMTIME", dataa.get(i).getFromtime());
						values1.put("TOTIME", dataa.get(i).getTotime());
						// Every server row resets TASKSTATUS to PENDING and STATUS to SYNC, so
						// stored local progress is replaced unless the guard on the update below
						// keeps it.
						values1.put("TASKSTATUS", "PENDING");
						values1.put("STAGEAID", dataa.get(i).getStageaid());
						values1.put("STAGE", dataa.get(i).getStage());
						values1.put("TASKPRIORITY", dataa.get(i).getTaskpriority());
						values1.put("LAT", dataa.get(i).getLat());
						values1.put("LON", dataa.get(i).getLon());
						values1.put("STATUS", "SYNC");
						// The update skips rows already COMPLETE, so a finished task keeps its
						// local state. When no row changes, because the task is missing or
						// complete, an insert is tried, and for a completed task that insert fails
						// on the TASKAID key and the id is not added to ret.
						long count = db.update("TASKS", values1, "TASKAID=? and TASKSTATUS<>?", new String[]{dataa.get(i).getTaskaid() + "", "COMPLETE"});
						if (count > 0) {
							ret = ret + dataa.get(i).getTaskaid() + ",";
						} else {
							// not present yet, so insert it
							count = db.insert("TASKS", null, values1);
							if (count > 0)
								ret = ret + dataa.get(i).getTaskaid() + ",";
						}
						break;
					case "CRE":
						ContentValues values = new ContentValues();
						values.put("TASKAID", dataa.get(i).getTaskaid());
						values.put("TASKSITEAID", dataa.get(i).getTasksiteaid());
						values.put("SITENAME", dataa.get(i).getSitename());
						values.put("ADDRESS", dataa.get(i).getAddress());
						values.put("CHKAID", dataa.get(i).getChkaid());
						values.put("CHKVERSION", dataa.get(i).getVersion());
						values.put("CHKNAME", dataa.get(i).getChkname());
						values.put("SCHEDULEDDATE", dataa.get(i).getScheduledDate());
						values.put("FROMTIME", dataa.get(i).getFromtime());
						values.put("TOTIME", dataa.get(i).getTotime());
						values.put("TASKSTATUS", "PENDING");
						values.put("STAGEAID", dataa.get(i).getStageaid());
						values.put("STAGE", dataa.get(i).getStage());
						values.put("TASKPRIORITY", dataa.get(i).getTaskpriority());
						values.put("LAT", dataa.get(i).getLat());
						values.put("LON", dataa.get(i).getLon());
						values.put("STATUS", "SYNC");
						// CRE tries the insert first and falls back to the same COMPLETE-guarded
						// update when the TASKAID already exists, so a CRE for a known pending
						// task still refreshes it.
						count = db.insert("TASKS", null, values);
						if(count <=0){
							count = db.update("TASKS", values, "TASKAID=? and TASKSTATUS<>?", new String[]{dataa.get(i).getTaskaid()+"", "COMPLETE"});
							if(count > 0)
								ret = ret + dataa.get(i).getTaskaid() + ",";
						}else {
							ret = ret + dataa.get(i).getTaskaid() + ",";
						}
						break;
					case "DEL":
						// Completed tasks are kept even when the server deletes them, and only a
						// real deletion adds the id to ret.
						count = db.delete("TASKS", "TASKAID=? and TASKSTATUS !=? ", new String[]{dataa.get(i).getTaskaid()+"", "COMPLETE"});
						if(count > 0)
							ret = ret + dataa.get(i).getTaskaid() + ",";
						break;
				}
			}
		}
		// Stages are applied after all tasks. Unlike tasks, a null stage list is allowed, and
		// stage results never affect ret.
		if(datab != null && datab.size() > 0){
			for(int j = 0; j < datab.size(); j++){
				Intent intent = new Intent("weak-internet-connection1");
				intent.putExtra("message", "Downloading Tasks Stages"+(j+1)+" of "+datab.size());
				BroadcastHelper.getInstance(context).sendBroadcast(intent);

				switch (datab.get(j).getServerstatus()) {
					case "MOD":
						ContentValues values1 = new ContentValues();
						values1.put("STAGEAID", datab.get(j).getStageaid());
						values1.put("STAGE", datab.get(j).getStage());
						values1.put("ISCLOSE", datab.get(j).getIsclose());
						// MOD for a stage that is not stored yet changes nothing, since there is
						// no insert fallback here.
						db.update("TASKSTAGES", values1, "STAGEAID=?", new String[]{String.valueOf(datab.get(j).getStageaid())});
						break;
					case "CRE":
						ContentValues values = new ContentValues();
						values.put("STAGEAID", datab.get(j).getStageaid());
						values.put("STAGE", datab.get(j).getStage());
						values.put("ISCLOSE", datab.get(j).getIsclose());
						// Deleting before inserting turns CRE into a replace, avoiding a clash on
						// the STAGEAID primary key.
						db.delete("TASKSTAGES", "STAGEAID=?", new String[]{String.valueOf(datab.get(j).getStageaid())});
						db.insert("TASKSTAGES", null, values);
						break;
					case "DEL":
						db.delete("TASKSTAGES", "STAGEAID=?", new String[]{String.valueOf(datab.get(j).getStageaid())});
						break;
				}
			}
		}
		db.close();
		// An empty ret is returned as it is. Otherwise the last character, the trailing comma, is
		// dropped.
		if(!ret.equals(""))
			ret = ret.substring(0, ret.length()-1);
		return ret;
	}

	public List getSignaturesByChecklist(String chkmasteraid){
		List signatures = new ArrayList<SignatureModule>();
		SQLiteDatabase db = this.getReadableDatabase();
		// The id is bound as text against CHKMASTERAID. No ORDER BY is given, so signatures come
		// back in SQLite's storage order.
		Cursor cur = db.query("CHECKLISTSIGNATURE", null, "CHKMASTERAID = ?", new String[]{chkmasteraid}, null, null, null);
		if (cur.moveToFirst()) {
			do{
				SignatureModule sign = new SignatureModule();
				// Text ids are read with getInt, so a non-numeric CHKSIGNID or CHKMASTERAID
				// becomes 0.
				sign.setchksignaid(cur.getInt(cur.getColumnIndex ("CHKSIGNID")));
				sign.setChkmasteraid(cur.getInt(cur.getColumnIndex ("CHKMASTERAID")));
				sign.setCaption(cur.getString(cur.getColumnIndex ("CAPTION")));
				sign.setMandatory(cur.getString(cur.getColumnIndex ("MANDATORY")));
				signatures.add(sign);
			}while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return signatures;
	}

	public void insertLocationHistory(ContentValues values){
		// The network source is fetched before the insert and joined to the caller's value. For
		// example, an INTERNETSOURCE of X with source Y is stored as X/Y.
		String oldMobileLocation = AppUtils.getNetworkSource(context);
		SQLiteDatabase db = this.getWritableDatabase();
		String internetsource = values.getAsString("INTERNETSOURCE");
		if(oldMobileLocation != null){
			internetsource = internetsource+"/"+oldMobileLocation;
		}else{
			// When AppUtils gives no source, the caller's INTERNETSOURCE is replaced with NA
			// rather than kept. insertLocation instead keeps the passed value in that case.
			internetsource = "NA";
		}
		values.put("INTERNETSOURCE", internetsource);
		// LOCATIONHIST's key is LDATETIME, LLON and LLAT, so a second fix with identical time and
		// coordinates is rejected. insert reports that as -1, which is not checked here.
		db.insert("LOCATIONHIST", null, values);
		db.close();
	}

	public long updateTextbox(String textboxaid, String hint, String maxlength, String inputtype, String multilne, String chkaid, String btnaid){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("TXTBOXAID", textboxaid);
		values.put("HINT", hint);
		values.put("MAXLENGTH", maxlength);
		values.put("INPUTTYPE", inputtype);
		values.put("MULTILNE", multilne);
		values.put("CHKAID", chkaid);
		values.put("BTNAID", btnaid);
		// Matches by TXTBOXAID, the key, and returns 0 when the text box is not stored yet, so the
		// caller must insert it instead.
		long rsult = db.update("TEXTBOX",values,"TXTBOXAID=?", new String[]{textboxaid});
		Log.d("RESULT", rsult+"");
		db.close();
		return rsult;
	}


	public List getCompletedVisits() {
		SQLiteDatabase db = this.getReadableDatabase();
		List allVisits = new ArrayList<CompletedVisits>();
		// Joins responses to sites on RESPONSE.SITEID equal to SITES.SITEAID. Only visits without
		// a task (TASKAID null or the text 0) whose STATUS is COMPLETE or SYNC are listed, newest
		// VDATE first.
		Cursor cursor = db.query("RESPONSE r INNER JOIN SITES s ON r.siteid = s.siteaid",
				new String[] {"r.vid", "r.vdate", "s.siteid", "s.sitename", "s.addline1",
				"CASE WHEN r.CHECKLISTNAME IS NULL THEN 'Checklist' ELSE r.CHECKLISTNAME END AS CHECKLISTNAME",
				"CASE WHEN r.STATUS = 'SYNC' THEN 'UPLOADED' ELSE 'WAITING FOR UPLOAD' END AS STATUS"},
				"r.status IN (?, ?) AND (r.taskaid IS NULL OR r.taskaid = '0')",
				new String[]{"COMPLETE", "SYNC"}, null, null, "r.vdate DESC");
		if (cursor.moveToFirst()) {
			do {
				CompletedVisits compVisits = new CompletedVisits();
				// The query names the column r.vid, and SQLite returns it as vid.
				// getColumnIndex("VID") still finds it because Android's cursors compare column
				// names without regard to case.
				compVisits.setVid(cursor.getString(cursor.getColumnIndex("VID")));
				compVisits.setSiteName(cursor.getString(cursor.getColumnIndex("SITENAME")));
				compVisits.setAddress(cursor.getString(cursor.getColumnIndex("ADDLINE1")));
				compVisits.setChecklistName(cursor.getString(cursor.getColumnIndex("CHECKLISTNAME")));
				compVisits.setSiteId(cursor.getString(cursor.getColumnIndex("SITEID")));
				compVisits.setVdate(cursor.getString(cursor.getColumnIndex("VDATE")));
				compVisits.setStatus(cursor.getString(cursor.getColumnIndex("STATUS")));
				allVisits.add(compVisits);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return allVisits;
	}

	public void insertLocation(String userid, String ldate, String lon, String lat,String rem,
							   String source,String accuracy,String locationtime, String isvalid,
							   String status,String internetsource, String distance, String lvid, String servicename){
		String oldMobileLocation = AppUtils.getNetworkSource(context);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Unlike insertLocationHistory, a null network source leaves internetsource as passed
		// instead of replacing it with NA.
		if(oldMobileLocation != null){
			internetsource = internetsource+"/"+oldMobileLocation;
		}
		values.put("USERID", userid);
		values.put("LDATETIME", ldate);
		values.put("LLON", lon);
		values.put("LLAT", lat);
		values.put("REMBATTERY", rem);
		values.put("SOURCE", source);
		values.put("ACCURACY", accuracy);
		values.put("LOCATIONTIME", locationtime);
		values.put("ISVALID", isvalid);
		values.put("INTERNETSOURCE", internetsource);
		values.put("STATUS", status);
		values.put("DISTANCE", distance);
		values.put("LVID", lvid);
		values.put("SERVICENAME", servicename);

		// The same composite key as in insertLocationHistory applies, so a duplicate time and
		// coordinates are silently not stored.
		db.insert("LOCATIONHIST", null, values);
		db.close();
	}

	public long updateFcmToken(String token){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("FCMTOKEN", token);
		// No where clause, so the token is written to every LOGIN row. Returns how many rows
		// changed, 0 when no one is logged in.
		long rsult = db.update("LOGIN",values,null,null);

		db.close();
		return rsult;
	}

	/**
	 * Deletes the control rows of every question of one checklist master by walking
	 * CHECKLISTMASTER, then CHECKLISQUESTIONS, then each control table. It finds nothing once the
	 * master or question rows are gone, so call it before deleteChecklistQuestions and
	 * deleteChecklistMaster.
	 */
	public void deleteChecklistDetails(String aid){
		SQLiteDatabase db = this.getWritableDatabase();
		// The single argument array is reused for all six statements, each with one placeholder.
		Object[] args = new Object[]{String.valueOf(aid)};
		db.execSQL("DELETE FROM BUTTON where chkaid in(select chkaid from CHECKLISQUESTIONS where chkmasteraid in(select chkmasteraid from CHECKLISTMASTER where CHKMASTERAID=?))", args);
		db.execSQL("DELETE FROM DATETIME where chkaid in(select chkaid from CHECKLISQUESTIONS where chkmasteraid in(select chkmasteraid from CHECKLISTMASTER where CHKMASTERAID=?))", args);
		db.execSQL("DELETE FROM DROPDOWN where chkaid in(select chkaid from CHECKLISQUESTIONS where chkmasteraid in(select chkmasteraid from CHECKLISTMASTER where CHKMASTERAID=?))", args);
		db.execSQL("DELETE FROM MULTICHOICE where chkaid in(select chkaid from CHECKLISQUESTIONS where chkmasteraid in(select chkmasteraid from CHECKLISTMASTER where CHKMASTERAID=?))", args);
		db.execSQL("DELETE FROM SINGLECHOICE where chkaid in(select chkaid from CHECKLISQUESTIONS where chkmasteraid in(select chkmasteraid from CHECKLISTMASTER where CHKMASTERAID=?))", args);
		db.execSQL("DELETE FROM MULTIDROPDOWN where chkaid in(select chkaid from CHECKLISQUESTIONS where chkmasteraid in(select chkmasteraid from CHECKLISTMASTER where CHKMASTERAID=?))", args);
		db.close();
	}


	public List getAllChecklists() {
		List checklists = new ArrayList<Grandmaster>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Master columns are read by position below, matching CHECKLISTMASTER's order in onCreate:
		// CHKMASTERAID, CHKNAME, VERSION, STATUS, DOWNLOADSTATUS. Results are sorted by CHKNAME.
		Cursor cursor = db.query("CHECKLISTMASTER", null, null, null, null, null, "CHKNAME ASC");
		if (cursor.moveToFirst()) {
			do {
				Checklist chkmaster = new Checklist();
				Grandmaster chklist = new Grandmaster();
				chklist.setChkmasterid(cursor.getString(0));
				chklist.setChkname(cursor.getString(1));
				chklist.setVersion(cursor.getString(2));
				chklist.setStatus(cursor.getString(3));
				chklist.setDownloadstatus(cursor.getString(4));
				// load the checklist's questions by its master id
				chkmaster.setMaster(this.getQuestionsByMasterId(chklist.getChkmasterid()));
				// Every master gets its full question and control tree, so this costs one query
				// per master, one per question, and more per button question.
				chklist.setChecklist(chkmaster);
				checklists.add(chklist);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return checklists;
	}

	public void insertLogin(String userid, String regid, String password, String role, String firstname,
							String lastname, String email, String mobileno, String appLoginTime,
							String deviceDetails, String deviceid, String userstatus, String repManager,
							String internetringer, String gpsringer, String synctime, String appstatus, String fcmToken){

		// USERID is the key, so a second insert for the same user returns -1, which is only
		// logged. updateLogin is the path for a user already stored. ID is not filled here and
		// stays null.
		long rst = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("USERID", userid);
		values.put("REGID", regid);
		values.put("PASSWORD", password);
		values.put("ROLE", role);
		values.put("FIRSTNAME", firstname);
		values.put("LASTNAME", lastname);
		values.put("EMAIL", email);
		values.put("MOBILENO", mobileno);
		values.put("APPLOGINTIME", appLoginTime);
		values.put("DEVICEDETAILS", deviceDetails);
		values.put("DEVICEID", deviceid);
		values.put("USERSTATUS", userstatus);
		values.put("REPMANAGER", repManager);
		values.put("INTERNETRINGER", internetringer);
		values.put("GPSRINGER", gpsringer);
		values.put("SYNCTIME", synctime);
		values.put("APPSTATUS", appstatus);
		values.put("FCMTOKEN", fcmToken);
		rst = db.insert("LOGIN", null, values);
		Log.d("RESULT", rst+"");
		db.close();
	}


	public void markLocationSynced(String data) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("STATUS", "SYNC");
		// Marks rows by LDATETIME alone, so every row sharing that timestamp, whatever its
		// coordinates, becomes SYNC.
		db.update("LOCATIONHIST", values, "LDATETIME=?", new String[]{data});
		db.close();
	}

	public List getChecklistById(String id) {
		List checklists = new ArrayList<Grandmaster>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Same mapping as getAllChecklists, filtered to one master id. CHKMASTERAID is the key, so
		// the list holds zero or one entry.
		Cursor cursor = db.query("CHECKLISTMASTER", null, "CHKMASTERAID = ?", new String[]{id}, null, null, "CHKNAME ASC");
		if (cursor.moveToFirst()) {
			do {
				Checklist checklist = new Checklist();
				Grandmaster chklist = new Grandmaster();
				chklist.setChkmasterid(cursor.getString(0));
				chklist.setChkname(cursor.getString(1));
				chklist.setVersion(cursor.getString(2));
				chklist.setStatus(cursor.getString(3));
				chklist.setDownloadstatus(cursor.getString(4));
				checklist.setMaster(this.getQuestionsByMasterId(chklist.getChkmasterid()));
				chklist.setChecklist(checklist);
				checklists.add(chklist);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return checklists;
	}


	public void insertMultiChoice (String multiChoiceaid, String buttonaid, String caption,
								   String position, String chkaid, String actioncontrol,
								   String incident, String incidentid){
		long rsult = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("MULTICHOICEAID", multiChoiceaid);
		values.put("BTNAID", buttonaid);
		values.put("CAPTION", caption);
		values.put("POSITION", position);
		values.put("CHKAID", chkaid);
		values.put("ACTIONCONTROL", actioncontrol);
		values.put("INCIDENT", incident);
		values.put("INCIDENTID", incidentid);
		// MULTICHOICEAID is the key, so a repeated id fails and is only logged. updateMultiChoice
		// rewrites existing rows.
		rsult = db.insert("MULTICHOICE", null, values);
		Log.d("RESULT", rsult+"");
		db.close();
	}

	public void updateAttendance(String sitevid, String status, String guardid, String date, String shift) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("ATTSTATUS",status);
		// Filters on SHIFT, unlike updateAttendanceRecordStatus, which uses SHIFTAID.
		// String.valueOf turns a null argument into the text null, which matches no stored row.
		db.update("ATTENDANCE",contentValues," MASTERVID=? and GUARDAID=? and ATTDATE=? and SHIFT=? ",
				new String[]{String.valueOf(sitevid), String.valueOf(guardid), String.valueOf(date), String.valueOf(shift)});
		db.close();
	}

	public List getDistancesByStatus(String status){
		SQLiteDatabase db = this.getWritableDatabase();
		List distances = new ArrayList<Distance>();
		// Rows come back in DAID order, the insertion order, so entries reach the caller in the
		// order they were recorded.
		Cursor cursor = db.query("DISTANCE", null, "STATUS=?", new String[]{status}, null, null, "DAID asc");
		if (cursor.moveToFirst()) {
			do {
				Distance distance = new Distance();
				distance.setDaid(cursor.getInt(cursor.getColumnIndex("DAID")));
				distance.setVid(cursor.getString(cursor.getColumnIndex("VID")));
				distance.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
				distance.setSiteaid(cursor.getString(cursor.getColumnIndex("SITEAID")));
				distance.setTaskAid(cursor.getString(cursor.getColumnIndex("TASKAID")));
				distance.setUseraid(cursor.getString(cursor.getColumnIndex("USERSAID")));
				distance.setLdatetime(cursor.getString(cursor.getColumnIndex("LDATETIME")));
				distance.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
				distance.setLon(cursor.getString(cursor.getColumnIndex("LONG")));
				distance.setTravelkm(cursor.getString(cursor.getColumnIndex("TRAVELKM")));
				distance.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
				distances.add(distance);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return distances;
	}
	public void insertMultiDropdown (String multiDropdownAid, String caption, String position,
									 String chkaid, String incident, String incidentid, String actioncontrol){
		long rsult = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("MULTIDROPDOWNAID", multiDropdownAid);
		values.put("CHKAID", chkaid);
		values.put("CAPTION", caption);
		values.put("POSITION", position);
		values.put("INCIDENT", incident);
		values.put("INCIDENTID", incidentid);
		values.put("ACTIONCONTROL", actioncontrol);
		// Stores one multi-dropdown item. MULTIDROPDOWNAID is the key, so a repeated id is
		// rejected and only logged.
		rsult = db.insert("MULTIDROPDOWN", null, values);
		Log.d("RESULT", rsult+"");
		db.close();
	}

	public int updateLocationDatetime(String oldDate, String newDate){
		int rsult = 0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("LDATETIME", newDate);
			// LDATETIME is part of LOCATIONHIST's primary key. A newDate that clashes with a row
			// having the same coordinates raises a constraint error, which the catch logs, and 0
			// is returned.
			rsult = db.update("LOCATIONHIST", values, "LDATETIME=?", new String[]{oldDate});
			db.close();
		}catch (Exception e){
			Log.d("LocationIssueDetails", e.toString());
		}
		return rsult;
	}

	public List getLoginSettings() {
		List logindetails = new ArrayList<LoginModule>();
		SQLiteDatabase db = this.getWritableDatabase();
		// Every LOGIN row yields one LoginModule, so an empty table returns an empty list rather
		// than defaults.
		Cursor cursor = db.query("LOGIN", new String[]{"INTERNETRINGER","GPSRINGER","SYNCTIME","USERID"}, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				LoginModule login = new LoginModule();
				login.setInternetringer(cursor.getString(cursor.getColumnIndex("INTERNETRINGER")));
				login.setGpsringer(cursor.getString(cursor.getColumnIndex("GPSRINGER")));
				login.setSynctime(cursor.getString(cursor.getColumnIndex("SYNCTIME")));
				login.setUsersaid(cursor.getString(cursor.getColumnIndex("USERID")));
				logindetails.add(login);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return logindetails;
	}



    private String tag = "DATABASEHELPERTAG";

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
        // MODULEAID is PACKAGE's key, so the table holds one row per module, and a repeated module
        // returns -1. clearPackages empties the table.
        long result = db.insert("PACKAGE", null, values);
        db.close();
        return result;
    }

    public void markResponseSynced(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("STATUS", "SYNC");
        // Moving STATUS to SYNC takes the response out of getCompletedResponses and
        // getCompleteResponseCount and shows it as UPLOADED in getCompletedVisits.
        db.update("RESPONSE", cv, "VID=?", new String[]{vid});
        db.close();
    }

    public List getAttendanceByStatus(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        List attendanceArray = new ArrayList();
        // VDATE exists in both joined tables, so each is aliased (AM_VDATE, A_VDATE) to keep the
        // two apart in the cursor. The status filter applies to the ATTENDANCE row, not the
        // master.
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
        // Answers fill Q1 to Qn in list order. RESPONSE has columns Q1 to Q50, so a list longer
        // than 50 adds an unknown column and insert returns -1.
        for (int i = 1; i <= result.size(); i++) {
            answer = "";
            // getResponse must not be null, because split is called on it straight away.
            String responseString = ((Master) result.get(i - 1)).getResponse();
            // Each response is split on |, and only the part before the first : of each piece is
            // kept. For example, a:b:c|d:e gives |a|d, which becomes a|d once the leading pipe is
            // removed.
            String[] arr = responseString.split("\\|");
            if (arr.length > 0) {
                for (String response : arr) {
                    String[] resArr = response.split(":");
                    if (resArr.length > 0) {
                        answer = answer + "|" + resArr[0];
                    }
                }
            } else {
                // Reached only when the response consists solely of | characters, because split
                // then drops every empty piece. The answer stays empty in that case, since that
                // text has no three colon parts.
                String[] resArr = responseString.split(":");
                if (resArr.length == 3) {

                    answer = resArr[0];
                }

            }
            // Every kept piece was prefixed with |, so the first character is always a separator
            // to strip.
            if (answer.startsWith("|"))
                answer = answer.substring(1);
            Log.d("RESPONSECHECK", i + " " + responseString);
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

        // Saved as INCOMPLETE. updateResponseStatus later sets the final status, and
        // purgeOldRecords removes old rows that never became COMPLETE.
        values.put("STATUS", "INCOMPLETE");

        // VID is the primary key, so saving the same visit twice returns -1 on the second call.
        long result1 = db.insert("RESPONSE", null, values);
        Log.d("RESULTRESULT", result1 + "");
        db.close();
        return result1;
    }

    public String getUserStatus() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Takes USERSTATUS from the row with the highest ID. insertLogin leaves ID null, and
        // SQLite sorts NULL lowest, so in descending order such rows come after any numbered one.
        Cursor c = db.query("LOGIN", new String[]{"USERSTATUS"},
                null,
                null, null, null, "ID DESC");
        // NA is returned when LOGIN has no rows.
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
        // Only finished sessions count, those whose CHECKINSTATUS is OUT or AUTOCHECKOUT. VID is
        // the key, so the list holds at most one entry.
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
        // Unlike insertResponse, the raw response strings are stored without parsing.
        // RESPONSE_RECOVER has no primary key, so repeated saves for one visit add rows, which
        // getIncompleteResponseBySite and getIncompleteResponseByTask read back.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Log.d("RESULTRESULT", "Q" + result.size());
        for (int i = 1; i <= result.size(); i++) {

            String responseString = ((Master) result.get(i - 1)).getResponse();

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
        values.put("STATUS", "INCOMPLETE");

        long result1 = db.insert("RESPONSE_RECOVER", null, values);
        Log.d("RESULTRESULT", result1 + "");
        db.close();
        return result1;
    }

    public List getIncidentsByStatus(String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        List incidentArray = new ArrayList();
        // Selects by the local STATUS column, not CALLSTATUS, so this lists incidents by their
        // sync state.
        Cursor c = db.query("INCIDENT",
                null,
                "STATUS=?",
                new String[]{status}, null, null, null);
        if (c.moveToFirst()) {
            do {
                PreviousCheckinModule.Ticket_ ticket = new PreviousCheckinModule.Ticket_();
                ticket.setDocketno(c.getString(c.getColumnIndex("DOCKETNO")));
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
                // INCAID is copied into the ticket's chkmasteraid field, so a reader of that field
                // gets the incident id.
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
        // Positional arguments map as follows: i fills POSITION, Aid fills CHKAID and options
        // fills ACTIONCONTROL. SINGLECHOICEAID is the key, and a repeat is only logged.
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
        // Empties GUARDSMASTER for every site. Guards come back only through insertSites or
        // syncSites.
        db.execSQL("DELETE  FROM GUARDSMASTER");

        db.close();
    }

    public String getLastCheckTime(String inOrOut) {
        SQLiteDatabase db = this.getReadableDatabase();
        // OUT is matched ignoring case. IN is checked next, and any other value skips both queries
        // and returns 00.
        boolean isOut = inOrOut.equalsIgnoreCase("OUT");
        String time = "00";
        Cursor c;
        if (isOut) {
            // Takes the newest OUTDATETIME by text order, which is chronological only for
            // zero-padded year-first strings. SQLite sorts NULL lowest, so open sessions without
            // an OUTDATETIME do not come first.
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
        // A full load with plain inserts and no MOD, CRE or DEL handling. result is the row id of
        // the last site insert, -1 if that insert failed, or 0 for an empty list.
        for (int pCount = 0; pCount < siteArray.size(); pCount++) {
            // Progress is sent through LocalBroadcastManager on action weak-internet-connection1.
            // syncTasks uses the same action through BroadcastHelper instead.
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

            // SITEAID is the key, so a site already stored returns -1 here. Its shifts and guards
            // are still attempted below.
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

                // SITESHIFTDETAILS is keyed on SITESHIFTAID alone, so a shift id already present
                // is rejected. The result is not checked.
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

                // GUARDSMASTER's composite key rejects the same guard at the same site twice. The
                // same guard at another site is stored as a new row.
                db.insert("GUARDSMASTER", null, val);
            }
            //..........................save guard details according to site, ends here.................

        }

        db.close();
        return result;
    }

    public void clearPackages() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Passing null as the where clause deletes every PACKAGE row.
        db.delete("PACKAGE", null, null);
        db.close();
    }

    public String getLastSyncTime() {
        SQLiteDatabase db = this.getReadableDatabase();

        // The newest SYNCTIME by text order over all responses, whatever their status. 00 is
        // returned when RESPONSE is empty.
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
        // Every remark gets the same status argument. TASKSREMARKS has no key, so repeats add
        // rows, and only the last insert's row id is returned.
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
            Id = db.insert("TASKSREMARKS", null, values);
        }
        db.close();
        return Id;
    }

    //......................read valid location history of a visit, newest first..........................
    public List getLocationHistory(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();
        List LocationHist = new ArrayList();
        // Rows are skipped only when both coordinates are the text 0.0; one 0.0 coordinate still
        // passes. The order key rebuilds LDATETIME from characters 1-4, 6-7, 9-10, 12-13, 15-16
        // and 18-19 (substr is 1-based), so a yyyy-MM-dd HH:mm:ss value sorts as yyyyMMddHHmmss.
        Cursor c = db.query("LOCATIONHIST", new String[]{
                        "LLAT", "LLON"},
                "LVID = ? AND (LLON NOT IN ('0.0') OR LLAT NOT IN ('0.0')) AND ISVALID = 'valid'",
                new String[]{vid},
                null, null, "substr(LDATETIME,1,4)||substr(LDATETIME,6,2)||substr(LDATETIME,9,2)||substr(LDATETIME,12,2)||substr(LDATETIME,15,2)||substr(LDATETIME,18,2) DESC");
        if (c.moveToFirst()) {
            do {
                //Set Location
                LatLonModule LocationHistCon = new LatLonModule();
                // Coordinates are stored as text. Double.parseDouble throws NullPointerException
                // on null and NumberFormatException on non-numeric text.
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
        // STAGEAID is the key, so a stage already stored makes insert return -1. syncTasks' CRE
        // branch deletes first to avoid that clash. Only the last insert's result is returned.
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

            Id = db.insert("TASKSTAGES", null, values);
        }
        db.close();
        return Id;
    }

    // Up to 50 completed location records, oldest first
    public List getCompletedLocations() {
        List locationHis = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        // Same digit-only date sort as getLocationHistory but ascending, and capped at 50 rows by
        // the limit argument. Larger backlogs need repeated calls once earlier rows leave
        // COMPLETE.
        Cursor c = db.query("LOCATIONHIST", new String[]{
                        "USERID", "LDATETIME", "LLON", "LLAT", "REMBATTERY",
                        "SOURCE", "ACCURACY", "LOCATIONTIME", "INTERNETSOURCE", "ISVALID", "STATUS"},
                "STATUS=?",
                new String[]{"COMPLETE"},
                null, null, "substr(LDATETIME,1,4)||substr(LDATETIME,6,2)||substr(LDATETIME,9,2)||substr(LDATETIME,12,2)||substr(LDATETIME,15,2)||substr(LDATETIME,18,2) ASC", "50");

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



    public long insertTasks(TaskModule taskModule){

        // Inserts every task as PENDING with STATUS SYNC, with no serverstatus handling, then
        // stores the stages. Tasks already stored are rejected by the TASKAID key.
        SQLiteDatabase db = this.getWritableDatabase();

        List<Task> taskList = taskModule.getTasks();
        List<Taskstage> taskstages = taskModule.getTaskstages();

        long isInserted = 0;

        int sno = 0;

        for (int i = 0; i < taskList.size(); i++) {

            // sno is always i + 1, so progress reads 1 of n through n of n.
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
            values.put("TASKSTATUS", "PENDING");
            values.put("STAGEAID",taskList.get(i).getStageaid());
            values.put("STAGE", taskList.get(i).getStage());
            values.put("TASKPRIORITY", taskList.get(i).getTaskpriority());
            values.put("LAT", taskList.get(i).getLat());
            values.put("LON", taskList.get(i).getLon());
            values.put("STATUS", "SYNC");

            isInserted = db.insert("TASKS", null, values);
        }

        if(taskstages!=null){
            // insertTaskStages opens and closes its own handle. The returned value still reflects
            // only the last task insert, not the stages.
            insertTaskStages(taskstages);
        }

        db.close();
        return isInserted;
    }

    public List getQuestionsByMasterId(String masterId)
    {
        Log.d("PPPPPPPP",masterId);
        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        List masterItems=new ArrayList();
        String columns[]=null;
        String selection="CHKMASTERAID=?";
        String []selectionArgs={masterId};
        // Questions are sorted by POSITION cast to an integer. Text positions 2 and 10 therefore
        // order 2 before 10, rather than 10 before 2 as plain text would.
        Cursor masterCursor=sqLiteDatabase.query("CHECKLISQUESTIONS",columns,selection,selectionArgs,null,null,"cast(POSITION as int) asc");

        if(masterCursor.moveToFirst())
        {
            do
            {
                Master master=new Master();
                Log.d("LLLLLLLLL",""+masterCursor.getString(0));

                // Positional reads follow CHECKLISQUESTIONS' order in onCreate: CHKAID,
                // QUESTIONDESCRIPTION, POSITION, CHKMASTERAID, CONTROLTABLENAME.
                master.setChkaid(masterCursor.getInt(0));
                master.setQuestiondescription(masterCursor.getString(1));
                master.setPostion(masterCursor.getInt(2));
                master.setChkmasteraid(masterCursor.getInt(3));
                master.setControlTablename(masterCursor.getString(4));
                // Each question's controls are loaded by its table tag, so a tag that matches no
                // branch in loadItemsForCheck leaves the question with an empty control list.
                master.setA(loadItemsForCheck(master.getControlTablename(),master.getChkaid()));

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

        // TXTBOXAID is the key, so a repeated id fails and is only logged. updateTextbox handles
        // existing rows.
        long result = db.insert("TEXTBOX", null, contentValues);

        Log.d("RESULT",""+result);
        db.close();
    }

    public String getMissedTaskCount(){

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.query("TASKS", new String[]{"TASKAID"},
                "TASKSTATUS=?", new String[]{String.valueOf("MISSED")}, null, null, null);

        // getCount runs the query to its end and counts matching rows. The count is returned as
        // text, and markMissedTasks is what sets the MISSED status.
        String count = String.valueOf(cursor.getCount());

        cursor.close();
        return  count;
    }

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
        // OUT_DESC and OUTGEOLOCATION start as empty strings while OUTDATETIME stays null.
        // currentstatus fills CHECKINSTATUS and status fills the sync STATUS column.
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
        // VID is the key, so one visit can start only one session. getOpenCheckIn finds it while
        // CHECKINSTATUS is IN, and updateCheckOut closes it.
        db.insert("CHECKINOUT", null, values);
        db.close();
    }

    public void deleteIncompleteIncidents(){

        SQLiteDatabase database = this.getWritableDatabase();

        // Removes every incident whose local STATUS is INCOMPLETE, across all dockets and sites.
        String query = "DELETE FROM INCIDENT WHERE STATUS ='INCOMPLETE'";
        database.execSQL(query);

        database.close();
    }

    public List getPackages() {
        SQLiteDatabase sqLiteDatabase_;

        List packageInfoList = new ArrayList();

        // Any exception is printed and the list built so far is returned, which may be partial or
        // empty.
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

        // PHOTORECOVER has no key, so each call adds a row. getPhotoDetail returns the last
        // matching row it reads.
        long result = db.insert("PHOTORECOVER",null,values);

        db.close();

        // if result=-1 insertion failed else successfully inserted
        return result;
    }

    public String getCompleteResponseCount(){

        String count = "0";

        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.query("RESPONSE", new String[]{"STATUS"},
                "STATUS=?", new String[]{"COMPLETE"}, null, null, null);

        // Zero matches leave the count at its initial text 0.
        if(cursor.moveToFirst()){
            count = "" + cursor.getCount();
        }

        cursor.close();

        return count;
    }

    public int getQuestionPosition(String chkAid) {

        SQLiteDatabase database = this.getWritableDatabase();

        int position = 0;
        // CHKAID is the key, so the loop sees at most one row and keeps its POSITION.
        Cursor cursor = database.query("CHECKLISQUESTIONS", new String[]{"POSITION"},
                "CHKAID=?", new String[]{chkAid}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                position = cursor.getInt(cursor.getColumnIndex("POSITION"));
            } while (cursor.moveToNext());
        }

        Log.d("ZPZPZpZZPZPZPZ", "" + position);

        cursor.close();

        // Returns the stored position minus one, so POSITION 3 gives 2. An unknown CHKAID leaves
        // position at 0 and returns -1.
        return position - 1;
    }

    public void deletePhotoRecover(String siteId, String chkMasterAid){

        SQLiteDatabase database = this.getWritableDatabase();

        String query = "DELETE FROM PHOTORECOVER WHERE SITEID =? " +
                "AND CHKMASTERAID=? ";

        // Removes every recovery photo row of that site and checklist pair, both values bound as
        // parameters.
        database.execSQL(query, new Object[]{siteId, chkMasterAid});

        database.close();
    }

    public SetResponse getIncompleteResponseBySite(String siteId, String chkMasterAid){

        SetResponse response = null;

        SQLiteDatabase database = this.getReadableDatabase();

        // Picks recovery rows of this site and checklist still INCOMPLETE with VDATE in the last
        // three days. The range compares text against SQLite's local yyyy-MM-dd HH:MM:SS form, so
        // VDATE must use that layout.
        Cursor cursor = database.query("RESPONSE_RECOVER",
                new String[]{"VID", "VDATE", "Q1", "Q2", "Q3", "Q4", "Q5" ,"Q6","Q7","Q8","Q9","Q10",
                        "Q11", "Q12", "Q13", "Q14", "Q15", "Q16", "Q17", "Q18", "Q19", "Q20",
                        "Q21", "Q22", "Q23", "Q24", "Q25", "Q26", "Q27", "Q28","Q29","Q30",
                        "Q31", "Q32", "Q33", "Q34", "Q35", "Q36", "Q37", "Q38", "Q39","Q40",
                        "Q41", "Q42", "Q43", "Q44", "Q45", "Q46", "Q47", "Q48", "Q49","Q50","PHOTOCOUNT"},
                "SITEID=? AND CHKMASTERAID=? AND STATUS=?" +
                        " AND VDATE BETWEEN datetime('now','-3 day','localtime') and datetime('now','localtime')", new String[]{siteId, chkMasterAid,"INCOMPLETE"},
                null, null, null);

        // A SetResponse is returned even with no match; its fields are simply left unset, so the
        // result is never null. With several matches only the first row read is used.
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

    public SetResponse getIncompleteResponseByTask(String taskAid, String chkMasterAid){

        SetResponse response = null;

        SQLiteDatabase database = this.getReadableDatabase();

        // Same as getIncompleteResponseBySite, but rows are matched on TASKAID instead of SITEID.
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

    public void markRemarkSynced(int taskAid, String addedOn){

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("STATUS", "SYNC");

        // Matches by task and ADDEDON text. taskAid is turned into text to compare with the text
        // column.
        database.update("TASKSREMARKS", values, "TASKAID=? AND ADDEDON=?",
                new String[]{String.valueOf(taskAid), addedOn});

        database.close();
    }

    public List getAttendanceByShift(String shift) {

        SQLiteDatabase database = this.getWritableDatabase();

        List listAttendance = new ArrayList();

        // Unqualified SHIFTAID resolves to A.SHIFTAID because ATTENDANCEMASTER has no such column.
        // Grouping by guardaid with a limit of 1 returns at most one row, holding one guard's
        // attendance for that shift.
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

    public void updateAttendanceStatus(String vid, String status) {

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("STATUS", status);

        // Targets ATTENDANCE rows by SITEMASTERVID. The three-argument overload below targets
        // ATTENDANCEMASTER instead.
        database.update("ATTENDANCE", values, " SITEMASTERVID=? ",
                new String[]{vid});

        database.close();
    }

    // Reads and updates attendance, check-in and check-out, location history, incident remarks,
    // completed responses, buttons and site shift details in the local SQLite database.

    public List getAttendanceRecords(String masterVid, String shiftAid, String attDate) {
        // Returns one master visit's COMPLETE or SYNC attendance for a shift and date, with guard
        // code and name joined from GUARDSMASTER. Grouping by G.GUARDCODE leaves one row per guard
        // code.
        SQLiteDatabase db = this.getWritableDatabase();
        List AttendanceList = new ArrayList();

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

    public void updateAttendanceStatus(String attSiteVid, String status, String remark) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        // TextUtils.isEmpty covers both null and empty text, so a missing remark is stored as NA.
        if(!TextUtils.isEmpty(remark))
            values.put("REMARK",remark);
        else
            values.put("REMARK","NA");
        db.update("ATTENDANCEMASTER", values, " SITEMASTERVID=? ", new String[]{attSiteVid});
        db.close();
    }

    public ChecinoutModule getOpenCheckIn() {

        ChecinoutModule checkinout = new ChecinoutModule();
        SQLiteDatabase db = this.getWritableDatabase();

        // The newest session whose CHECKINSTATUS is IN, by INDATETIME text order. The limit of 1
        // means only that session is read.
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
            // With no open session the method returns null instead of the empty module, so callers
            // must check for null.
            checkinout = null;
        }
        cursor.close();
        db.close();
        return checkinout;
    }

    public void markAttendanceSynced(String vid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues status = new ContentValues();
        status.put("STATUS", "SYNC");
        // Marks the master row by VID. The separate ATTENDANCE rows keep their own STATUS and are
        // changed through updateAttendanceStatus or updateAttendanceRecordStatus.
        db.update("ATTENDANCEMASTER", status, " VID=?", new String[]{vid});
        db.close();
    }

    public List getAttendanceSummary(String clientSiteId, String attDate,String attMasterId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Bind order follows the ? order in the SQL text: attDate and attMasterId fill the inner
        // count, then clientSiteId fills the outer GUARDSMASTER filter.
        List list = new ArrayList();

        // DIFF is HELD minus EXP for each role. For example, 5 guards listed and 3 attended give
        // -2. HELD counts distinct guards whose DESIGNATIONNAME equals the role name.
        String[] columns = {"SITEAID", "GUARDROLENAME", "EXP", "HELD", "held - exp as [DIFF]"};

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


    public Cursor getLocationCursor(String vid) {
        SQLiteDatabase db = this.getReadableDatabase();

        LatLonModule latLon = new LatLonModule();

        // Returns the cursor already moved to its single newest valid row, if there is one. A
        // visit id equal to checkOutDone matches nothing. The caller owns the cursor and must
        // close it.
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

    public void updateAttendanceRecordStatus(String attSiteVid, String guardAid, String attDate, String shiftAid, String excolName, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("STATUS", status);
        // Matches on SHIFTAID, and excolName is compared with the DESIGNATION column.
        db.update("ATTENDANCE", values, " MASTERVID=? AND GUARDAID=? AND ATTDATE=? AND SHIFTAID=? AND DESIGNATION=?", new String[]{attSiteVid, guardAid, attDate, shiftAid, excolName});
        db.close();
    }


    public LatLonModule getLastLocation(String vid, String source) {
        SQLiteDatabase db = this.getReadableDatabase();

        LatLonModule latLon = new LatLonModule();

        // Newest valid fix for the visit by raw LDATETIME text order, not the digit-only sort that
        // getLocationHistory uses.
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
        cursor.close();
        db.close();

        // A new LatLonModule is returned even when no row matches, so an absent fix shows up as
        // its default values.
        return latLon;
    }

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
        // Only a row still IN is updated, so calling again for the same VID after checkout changes
        // nothing.
        db.update("CHECKINOUT", values, " VID=? AND CHECKINSTATUS=? ", new String[]{vid, "IN"});
        db.close();
    }

    public List getIncidentRemarks(String ticketNo, String status) {

        SQLiteDatabase db = this.getReadableDatabase();

        List remarkList = new ArrayList();

        Cursor cursor = db.query("INCIDENTREMARKS", new String[]{"REMARK",
                        "ADDEDBY", "ADDEDON"},
                "CALLSTATUS=? AND DOCKETNO=?", new String[]{status, ticketNo}, null, null, "ADDEDON ASC");

        if (cursor.moveToFirst()) {
            do {

                LocationDetails locationDetails = new LocationDetails();
                // Remarks are carried in LocationDetails fields: REMARK in siteName, ADDEDBY in
                // latitude and ADDEDON in longitude. Readers must use that mapping.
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


    public void markCheckInOutSynced(String VID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues status = new ContentValues();
        status.put("STATUS", "SYNC");
        // Marks the session by VID, taking it out of getCompletedCheckInOuts.
        db.update("CHECKINOUT", status, "VID=?", new String[]{VID});
        db.close();
    }

    public List getIncidentRemarksByStatus(String status) {

        SQLiteDatabase db = this.getReadableDatabase();
        List remarkList = new ArrayList();

        Cursor cursor = db.query("INCIDENTREMARKS", null, "STATUS=?", new String[]{status}, null, null, null);
        Log.d("CURSORSIZE", String.valueOf(cursor.getCount()));
        if (cursor.moveToFirst()) {
            do {

                LocationDetails locationDetails = new LocationDetails();
                // Mapping for upload: DOCKETNO in siteId, CALLSTATUS in address, REMARK in
                // siteName, ADDEDBY in latitude, ADDEDBYAID in remark, ADDEDON in longitude.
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

    public void markAttendanceIncomplete(String masterVid, String userAid, String siteAid, String vDate, String longitude, String latitude, String attendanceVid, String attMasterVid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SITEMASTERVID", attMasterVid);
        values.put("STATUS", "INCOMPLETE");
        // Only SITEMASTERVID and STATUS change. The master row must already exist with the same
        // VID, USERAID and SITEAID, or nothing is updated.
        db.update("ATTENDANCEMASTER", values, " VID=? and USERAID=? and SITEAID=?", new String[]{masterVid, userAid, siteAid});
        db.close();
    }




    public List getCompletedResponses() {
        List responseList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();

        // Every COMPLETE response with all fifty answer columns. markResponseSynced removes a row
        // from this list by setting its STATUS to SYNC.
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
                setResponse.setCompletedon(cursor.getString(cursor.getColumnIndex("COMPLETEDDATE")));
                responseList.add(setResponse);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return responseList;
    }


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

        // Rewrites every column of the button row, including its key with the same value. A return
        // of 0 means the button is not stored and must go through insertButton.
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
        // ATTDATE in (?) binds attDate as one value, so it works as an equality test. A status of
        // ('COMPLETE','SYNC') becomes STATUS in (?,?), with those two values bound after the three
        // fixed arguments.
        Cursor cursor = db.query("ATTENDANCE", null, " GUARDAID=? and SHIFT=? and ATTDATE in (?) and STATUS in (" + placeholders + ") ", args.toArray(new String[0]), null, null, null);
        // A null or empty status list gives STATUS in (), which SQLite accepts and which matches
        // nothing, so the answer is FALSE.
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
     * Turns an SQL value list into plain strings: quoted items lose their quotes, doubled quotes
     * collapse, and unquoted items are trimmed. For example, ('A', 'it''s', 3) gives A, it's and
     * 3.
     */
    private static List<String> parseSqlList(String list) {
        List<String> values = new ArrayList<String>();
        if (list == null) return values;
        String s = list.trim();
        // Parentheses are stripped only as an outer pair, and only when both are present.
        if (s.startsWith("(") && s.endsWith(")")) s = s.substring(1, s.length() - 1);
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            // Commas and whitespace between items are skipped, so empty slots such as ,, add no
            // value.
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
                        // A single closing quote ends the item. An unterminated quote takes the
                        // rest of the string as the value.
                        i++;
                        break;
                    }
                    sb.append(d);
                    i++;
                }
                values.add(sb.toString());
            } else {
                // An unquoted item runs to the next comma, so it cannot contain a comma itself.
                while (i < n && s.charAt(i) != ',') { sb.append(s.charAt(i)); i++; }
                values.add(sb.toString().trim());
            }
        }
        return values;
    }

     public List getShiftDetails(String clientSiteId) {
        List shiftList=new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        // The site id is compared as text with SITEAID. SITESHIFTDETAILS is keyed on SITESHIFTAID,
        // so each shift belongs to exactly one site.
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



    // Local SQLite store for checklists, responses, sites, tasks, attendance and related tables.
    public long updateChecklistMaster(String chkmasteraid,String chkname,String version,String status,String downloadstatus)
    {
        // Rewrites one master row by its key and returns the rows changed, 0 when the checklist is
        // not stored yet.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("CHKMASTERAID",chkmasteraid);
        cv.put("CHKNAME",chkname);
        cv.put("VERSION",version);
        cv.put("STATUS",status);
        cv.put("DOWNLOADSTATUS",downloadstatus);
        long result = db.update("CHECKLISTMASTER", cv, "CHKMASTERAID=?",new String[]{chkmasteraid});
        Log.d("RESULT",result+"");
        db.close();
        return result;
    }

    public List getSites()
    {
        List<SitesModule> sites = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The lower-case table name sites works because SQLite table names ignore case. Rows are
        // sorted by SITENAME descending.
        Cursor cursor = db.query("sites", new String[] { "SITEAID",
                "SITEID","SITENAME","ADDLINE1","CITY","STATE","COUNTRY","LAT","LON","CLIENTNAME" }, null, null, null, null, "SITENAME DESC");
        if (cursor.moveToFirst())
        {
            do
            {
                SitesModule sites_module = new SitesModule();
                // SITEAID is a text column read with getInt, so a non-numeric id becomes 0.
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
        // Matches on the CHKAID key and returns 0 when the question is new, so the caller must
        // insert it.
        long result = db.update("CHECKLISQUESTIONS", cv, " CHKAID=? ",new String[]{chkaid});
        db.close();
        return result;
    }

    public Boolean hasLogin()
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.query("LOGIN",new String[]{"USERID"}, null, null, null, null, null);
        // getCount runs the query to its end, and any row at all counts as logged in.
        int count = cur.getCount();
        cur.close();

        if(count < 1)
            return false;
        else
            return true;

    }

    public void deleteResponse(String vid)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Removes the response row of one visit. Recovery rows in RESPONSE_RECOVER are left
        // untouched.
        db.execSQL("DELETE FROM RESPONSE WHERE VID=? ",new Object[]{vid});
        db.close();
    }
    public List getTaskStages()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        List<Taskstage> taskstageList=new ArrayList();
        // Sorted by STAGEAID as text, so 10 comes before 9.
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
        // Keyed on REGAID, CHECKINCONFIG's primary key, so the CHKCONFIGAID column can change
        // along with the rest of the row.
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
            // This path lists every task with the given status and defaults a null TASKPRIORITY to
            // Medium.
            projection = new String[]{"T.*","CASE WHEN T.TASKPRIORITY IS NULL THEN 'Medium' ELSE T.TASKPRIORITY END AS TASKPRIORITY","CASE WHEN CM.CHKMASTERAID IS NULL THEN 'false' ELSE 'true' END AS CHECKLISTAVAILABLE","CASE WHEN R.VDATE IS NULL THEN 'TASK INCOMPLETE' ELSE R.VDATE END AS TASKCOMPLETEDDATE"};
            selection="T.TASKSTATUS=?";
            selectionArgs=new String[]{status};
            sortorder = "scheduleddate ASC";
        }
        else
        {
            // This path also filters to one SCHEDULEDDATE. T.* supplies TASKPRIORITY unchanged, so
            // a null priority stays null here.
            projection = new String[]{"T.*","CASE WHEN CM.CHKMASTERAID IS NULL THEN 'false' ELSE 'true' END AS CHECKLISTAVAILABLE","CASE WHEN R.VDATE IS NULL THEN 'TASK INCOMPLETE' ELSE R.VDATE END AS TASKCOMPLETEDDATE"};
            selection="T.TASKSTATUS=? AND T.SCHEDULEDDATE=?";
            selectionArgs=new String[]{status,date};
            // LIMIT 8 is appended to the order-by text, which SQLiteDatabase.query places at the
            // end of the statement, capping this list at eight tasks.
            sortorder = "scheduleddate ASC LIMIT 8";
        }

        // The LEFT JOINs keep tasks lacking a checklist or a response: CHECKLISTAVAILABLE becomes
        // false and TASKCOMPLETEDDATE becomes TASK INCOMPLETE. A task with several responses whose
        // status is not INCOMPLETE appears once per response.
        cursor=db.query("TASKS T LEFT JOIN CHECKLISTMASTER CM ON T.CHKAID = CM.CHKMASTERAID LEFT JOIN RESPONSE R ON R.TASKAID = T.TASKAID AND R.STATUS<>'INCOMPLETE'",projection,selection,selectionArgs,null,null,sortorder);

        if(cursor!=null && cursor.moveToFirst())
        {
            do
            {
                Task task=new Task();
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
        // Matches on the CHKIMAGEID key and returns 0 when the image slot is not stored yet.
        long result = db.update("CHECKLISTIMAGES", cv, "CHKIMAGEID=?",new String[]{chkimageid});
        db.close();
        return result;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Adds nothing to SQLiteOpenHelper's default connection setup.
        super.onConfigure(db);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs once, when the file is first created. All columns are text except a few integer
        // ids, so numbers read back with getInt depend on SQLite's conversion of text.
        Log.d("DATABSELOST","onCreate db called");
        db.execSQL("create table IF NOT EXISTS CHECKLISTMASTER(CHKMASTERAID text primary key,CHKNAME text,VERSION text,STATUS text,DOWNLOADSTATUS text);");

        db.execSQL("create table IF NOT EXISTS CHECKLISQUESTIONS(CHKAID text primary key,QUESTIONDESCRIPTION text,POSITION text,CHKMASTERAID text,CONTROLTABLENAME text);");

        db.execSQL("create table IF NOT EXISTS LOGIN( ID integer,USERID text primary key,REGID  text,PASSWORD  text,ROLE  text,FIRSTNAME  text,LASTNAME  text,EMAIL  text,MOBILENO  text,APPLOGINTIME text,DEVICEDETAILS  text,DEVICEID text,USERSTATUS text,REPMANAGER text,INTERNETRINGER text,GPSRINGER text,APPSTATUS text,SYNCTIME text,FCMTOKEN text); ");

        // RESPONSE holds one row per visit with fixed answer columns Q1 to Q50, which sets the
        // upper limit on questions per checklist.
        db.execSQL("create table IF NOT EXISTS RESPONSE(VID text primary key,USERID text,CHKMASTERAID text,SITEID text,VERSION text,VDATE text,SYNCTIME text,LON text, LAT text,IMEI text,MACADDRESS text,Q1 text,Q2 text,Q3 text,Q4 text,Q5 text,Q6 text,Q7 text,Q8 text,Q9 text,Q10 text,Q11 text,Q12 text,Q13 text,Q14 text,Q15 text,Q16 text,Q17 text,Q18 text,Q19 text,Q20 text,Q21 text,Q22 text,Q23 text,Q24 text,Q25 text,Q26 text,Q27 text,Q28 text,Q29 text,Q30 text,Q31 text,Q32 text,Q33 text,Q34 text,Q35 text,Q36 text,Q37 text,Q38 text,Q39 text,Q40 text,Q41 text,Q42 text,Q43 text,Q44 text,Q45 text,Q46 text,Q47 text,Q48 text,Q49 text,Q50 text,PHOTOCOUNT text,CHECKLISTNAME text,TASKAID text,STATUS text,COMPLETEDDATE text); ");

        db.execSQL("create table IF NOT EXISTS RESPONSE_RECOVER(VID text,USERID text,CHKMASTERAID text,SITEID text,VERSION text,VDATE text,SYNCTIME text,LON text, LAT text,IMEI text,MACADDRESS text,Q1 text,Q2 text,Q3 text,Q4 text,Q5 text,Q6 text,Q7 text,Q8 text,Q9 text,Q10 text,Q11 text,Q12 text,Q13 text,Q14 text,Q15 text,Q16 text,Q17 text,Q18 text,Q19 text,Q20 text,Q21 text,Q22 text,Q23 text,Q24 text,Q25 text,Q26 text,Q27 text,Q28 text,Q29 text,Q30 text,Q31 text,Q32 text,Q33 text,Q34 text,Q35 text,Q36 text,Q37 text,Q38 text,Q39 text,Q40 text,Q41 text,Q42 text,Q43 text,Q44 text,Q45 text,Q46 text,Q47 text,Q48 text,Q49 text,Q50 text,PHOTOCOUNT text,CHECKLISTNAME text,TASKAID text,STATUS text,COMPLETEDDATE text); ");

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

        // LOCATIONHIST's composite key rejects a second fix with the same time and coordinates.
        db.execSQL("create table IF NOT EXISTS LOCATIONHIST(USERID text,LDATETIME text,LLON text,LLAT text,REMBATTERY text,SOURCE text,ACCURACY text,LOCATIONTIME text,ISVALID text,INTERNETSOURCE text,DISTANCE text,STATUS text,LVID text,SERVICENAME text, primary key (LDATETIME,LLON,LLAT));");

        db.execSQL("create table IF NOT EXISTS CHECKINCONFIG(CHKCONFIGAID text,REGAID text primary key,SELFIE text,KMPHOTO text,KMINPUT text,LOCATIONINPUT text,CHECKINFROMSITE text,STATUS text,DOWNLOADSTATUS text,VERSION text,AUTOCHECKOUTTIME text);");

        db.execSQL("Create table IF NOT EXISTS SITES(SITEAID text primary key,SITEID text, SITENAME text,ADDLINE1 text, STATE text,COUNTRY text,CITY  text,CLIENTNAME text, LAT text,LON text); ");

        db.execSQL("create table IF NOT EXISTS UNITS(UNITID  text primary key,UNITNAME text,LOCATION  text,LOCADDRESS  text,CITY  text,STATE  text,REGION text,LATITUDE text,LONGITUDE text,UNITSTRENGHT text,SHIFTTYPE text,SHIFT1 text,SHIFT2 text,SHIFT3 text,DAY text,NIGHT text,GDAY text,GNIGHT text,OFFICER text,OFFICERSALARY text,CHIEFOFFICER text,CHIEFOFFICERSALARY text,ASSISTOFFICER text,ASSISTOFFICERSALARY text,SUPERVISOR text,SUPERVISORSALARY text,GUARD text,GUARDSALARY text,BGUARD text,BGUARDSALARY text,CGUARD text,CGUARDSALARY text,HGUARD text,HGUARDSALARY text,LIFTMAN text,LIFTMANSALARY text,SWEEPER text,SWEEPERSALARY text,CARETAKER text,CARETAKERSALARY text,BCARETAKER text,BCARETAKERSALARY text,CCARETAKER text,CCARETAKERSALARY text,LADYGUARD text,LADYGUARDSALARY text,LADYSUPERVISOR text,LADYSUPERVISORSALARY text,SEARCHUNIT text,STATUS text,MANPOWER text,MANPOWERSALARY text,LADYSEARCHER text,LADYSEARCHERSALARY text,BLADYSEARCHER text,BLADYSEARCHERSALARY text,CLADYSEARCHER text,CLADYSEARCHERSALARY text,AUDITSTATUS text,  UNITCOST text, UCUPDATEDATE text, UCUPDATETIME text, UNITCOSTSTATUS text,ATTENDANCETYPE text,ATPSTATUS text); ");

        db.execSQL("create table IF NOT EXISTS CHECKINOUT(VID text primary key, USERID text, INDATETIME text,INKM text, INLAT text,INLONG text, OUTDATETIME text,OUTKM text,OUTLAT text,OUTLONG text,IN_DESC text,OUT_DESC text,INGEOLOCATION text,OUTGEOLOCATION text, CHECKINSTATUS text, TRAVELEDKM text, STATUS text,CHKCONFIGAID text); ");

        // The composite key allows one guard to be listed at several sites, one row each.
        db.execSQL("create table IF NOT EXISTS GUARDSMASTER(GUARDAID text, GUARDCODE text,GUARDNAME text,MOBILENO text,GUARDSHIFT text,SITEAID text,GUARDROLEAID text,GUARDROLENAME text,STATUS text, PRIMARY KEY(GUARDAID,SITEAID)); ");

        db.execSQL("create table IF NOT EXISTS ATTENDANCEMASTER(VID text primary key, SITEAID text, USERAID text, VDATE text, LAT text, LONG text, REMARK text, SITEMASTERVID text, STATUS text); ");

        // The key covers MASTERVID, ATTDATE, SHIFT, GUARDAID and STARTTIME, so inserting the same
        // guard, shift, date and start under one master a second time fails.
        db.execSQL("create table IF NOT EXISTS ATTENDANCE(MASTERVID text, ATTDATE text,ENDDATE text, SHIFT text,SHIFTAID text, GUARDAID text, ATTSTATUS text, SHIFTTYPE text, VDATE text, ATTTYPE text,STARTTIME text,ENDTIME text, EXCEPTIONREASON text,DESIGNATION text,DESIGNATIONNAME text,SITEMASTERVID text, STATUS text, PRIMARY KEY(MASTERVID,ATTDATE,SHIFT,GUARDAID,STARTTIME)); ");

        // MODULEAID, not PACKAGEAID, is the key, so one package spans several rows, one per
        // module.
        db.execSQL("create table IF NOT EXISTS PACKAGE(PACKAGEAID text, PACKAGENAME text, MODULEAID text PRIMARY KEY, MODULENAME text, MODULESTATUS text, STARTDATE text, EXPIRYDATE text);");

        db.execSQL("create table IF NOT EXISTS INCIDENT(INCAID text,DOCKETNO text primary key,SITEAID text,FAULTAID text,OPENDATE text,OPENBY text,OPENREM text,CALLSTATUS text,LASTUPBY text,LASTUPON text,LASTUPREM text,CLOSEBY text,CLOSEON text,CLOSEREM text,VID text,STATUS text,OPENBYAID text,CLOSEBYAID text,LASTUPBYAID text,TASKAID text)");

        // Remarks are keyed on DOCKETNO plus ADDEDON, so ADDEDON must differ for each remark on a
        // docket.
        db.execSQL("create table IF NOT EXISTS INCIDENTREMARKS(REMAID integer, DOCKETNO text, CALLSTATUS text, REMARK text, ADDEDBY text, ADDEDON text, STATUS text,ADDEDBYAID text,primary key(DOCKETNO,ADDEDON))");

        // AUTOINCREMENT gives each distance row a new DAID that is never reused, which
        // getDistancesByStatus sorts on.
        db.execSQL("create table IF NOT EXISTS DISTANCE(DAID integer primary key AUTOINCREMENT,VID text,TYPE text,SITEAID text,TASKAID text,USERSAID text,LDATETIME text,LAT text,LONG text,TRAVELKM text,ADDRESS text,STATUS text)");

        db.execSQL("create table IF NOT EXISTS FAULTCODES(FAULTAID text primary key,FAULTCODE  text,FAULTDESCRIPTION text,REGAID text)");

        // SITESHIFTDETAILS is keyed on SITESHIFTAID alone, so a shift id can be stored for one
        // site only.
        db.execSQL("create table IF NOT EXISTS SITESHIFTDETAILS(SITESHIFTAID text primary key,SITEAID  text,SHIFTNAME text,WORKINGHOURS text,STARTTIME text,ENDTIME text)");

        db.execSQL("create table IF NOT EXISTS TASKS(ID text,TASKAID text primary key,TASKSITEAID text, SITENAME text,ADDRESS text,CHKAID text,CHKVERSION text,CHKNAME text,SCHEDULEDDATE text,FROMTIME text,TOTIME text,REMARK text,TASKSTATUS text,COMPLETEDDATE text,LAT text,LON text,STAGEAID text,STAGE text,TASKPRIORITY text,STATUS text)");

        // TASKSREMARKS has no primary key, so duplicates are never rejected.
        db.execSQL("create table IF NOT EXISTS TASKSREMARKS(ID text,TASKREMARKAID text,VID text,TASKAID text,TASKREMARK text,STAGEAID text,ADDEDON text,STATUS text)");

        db.execSQL("create table IF NOT EXISTS TASKSTAGES(STAGEAID text primary key,STAGE text,ISCLOSE text,STATUS text)");

        db.execSQL("create table IF NOT EXISTS RECIPIENT(MOBILE text primary key, FIRSTNAME text,MESSAGE text)");
        Log.d("DATABSELOST","onCreate db finished");
    }

    /**
     * Empty: a version bump keeps every existing table and row as it is, and tables added to
     * onCreate are not created on devices that already have the file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

	
	public Map getTaskStatusCounts(){
		// A TreeMap keeps its keys sorted, so iteration yields COMPLETED, MISSED, PENDING.
		Map map = new TreeMap();
		
		SQLiteDatabase database = this.getReadableDatabase();
		String columns[] = {"TASKAID"};
		String selection = "TASKSTATUS=?";
		String selectionArgs[] = {"PENDING"};
		Cursor cursor = database.query("TASKS", columns, selection, selectionArgs, null, null, null);
		map.put("PENDING", String.valueOf(cursor.getCount()));
		cursor.close();
		
		selectionArgs = new String[]{"MISSED"};
		cursor = database.query("TASKS", columns, selection, selectionArgs, null, null, null);
		map.put("MISSED", String.valueOf(cursor.getCount()));
		cursor.close();
		
		selectionArgs = new String[]{"COMPLETE"};
		cursor = database.query("TASKS", columns, selection, selectionArgs, null, null, null);
		// The COMPLETE status is stored under the key COMPLETED, so callers must look up that
		// spelling.
		map.put("COMPLETED", String.valueOf(cursor.getCount()));
		cursor.close();
		
		database.close();
		
		return map;
	}
	
	public long updateChecklistSignature(String chkSignId, String chkMasterAid, String caption, String mandatory){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("CHKSIGNID", chkSignId);
		contentValues.put("CHKMASTERAID", chkMasterAid);
		contentValues.put("CAPTION", caption);
		contentValues.put("MANDATORY", mandatory);
		// Rewrites the signature row by its key and returns 0 when it is not stored yet.
		long result = database.update("CHECKLISTSIGNATURE", contentValues, "CHKSIGNID=?", new String[]{chkSignId});
		database.close();
		return result;
	}
	
	public List getTaskRemarks(String taskAid, boolean last){
		List list = null;
		SQLiteDatabase database = this.getReadableDatabase();
		list = new ArrayList();
		String columns[] = {"TASKREMARKAID", "TASKAID", "TASKREMARK", "STAGEAID", "ADDEDON", "VID"};
		String whereQuery = "TASKAID=?";
		String whereArgs[] = {taskAid};
		// The limit is appended to the order-by text, so this path returns at most the 50 newest
		// remarks of one task.
		String orderBy = "ADDEDON DESC limit 50";
		
		// With last set, taskAid is replaced by COMPLETE and used as a STATUS filter, so remarks
		// of every task with that status are returned, without the cap of 50.
		if(last){
			whereQuery = "STATUS=?";
			taskAid = "COMPLETE";
			whereArgs = new String[]{taskAid};
			orderBy = "ADDEDON DESC";
		}
		Cursor cursor = database.query("TASKSREMARKS", columns, whereQuery, whereArgs, null, null, orderBy);
		if(cursor.moveToFirst()){
			 do{
				 TaskRemarks remarks = new TaskRemarks();
				 remarks.setTaskremarkaid(cursor.getInt(cursor.getColumnIndex("TASKREMARKAID")));
				 remarks.setTaskaid(cursor.getInt(cursor.getColumnIndex("TASKAID")));
				 remarks.setRemark(cursor.getString(cursor.getColumnIndex("TASKREMARK")));
				 remarks.setStageaid(cursor.getString(cursor.getColumnIndex("STAGEAID")));
				 remarks.setAddedon(cursor.getString(cursor.getColumnIndex("ADDEDON")));
				 remarks.setVid(cursor.getString(cursor.getColumnIndex("VID")));
				 list.add(remarks);
			}while(cursor.moveToNext());
		  }
		cursor.close();
		database.close();
		return list;
	}
	
	public long updateDateTime(String ddtAid, String CHK, String HISTORY_DAY, String FUTURE_DAY, String BTN, String ALERT, String ALLOWTIME){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("DATETIMEAID", ddtAid);
		contentValues.put("CHKAID", CHK);
		contentValues.put("HISTORYDAY", HISTORY_DAY);
		contentValues.put("FUTUREDAY", FUTURE_DAY);
		contentValues.put("BTNAID", BTN);
		contentValues.put("ALLOWTIME", ALLOWTIME);
		// The lower-case datetimeaid in the where clause still matches the DATETIMEAID column,
		// because SQLite column names ignore case.
		long result = database.update("DATETIME", contentValues, "datetimeaid=?", new String[]{ddtAid});
		Log.d("RESULT", result + "" );
		database.close();
		return result;
	}
	
	public List getIncidentsByCallStatus(String callStatus){
		SQLiteDatabase database = this.getReadableDatabase();
		List list = new ArrayList();
		// The inner joins drop any incident whose site or fault code is not stored locally, so
		// those incidents never reach this list.
		String tables = "INCIDENT I"+
				" INNER JOIN SITES S ON I.SITEAID = S.SITEAID"+
				" INNER JOIN FAULTCODES F ON I.FAULTAID = F.FAULTAID";

		String columns[] = {"I.DOCKETNO", "I.OPENDATE", "I.OPENBY", "I.OPENREM",
							"I.CALLSTATUS", "I.LASTUPBY", "I.LASTUPON", "I.LASTUPREM",
							"I.CLOSEBY", "I.CLOSEON", "I.CLOSEREM",
							"S.SITEAID", "S.SITENAME", "S.ADDLINE1", "S.STATE", "S.CITY", "S.COUNTRY", "S.CLIENTNAME",
							"F.FAULTAID", "F.FAULTCODE", "F.FAULTDESCRIPTION"
							};
		String whereQuery = "I.CALLSTATUS=?";
		Cursor cursor = database.query(tables, columns, whereQuery, new String[]{callStatus}, null, null, null);
		if(cursor.moveToFirst()){
			 do{
				 PreviousCheckinModule.Ticket_ ticket = new PreviousCheckinModule.Ticket_();
				 ticket.setDocketno(cursor.getString(cursor.getColumnIndex("DOCKETNO")));
				 ticket.setOpendate(cursor.getString(cursor.getColumnIndex("OPENDATE")));
				 ticket.setOpenby(cursor.getString(cursor.getColumnIndex("OPENBY")));
				 ticket.setOpenrem(cursor.getString(cursor.getColumnIndex("OPENREM")));
				 ticket.setCallstatus(cursor.getString(cursor.getColumnIndex("CALLSTATUS")));
				 ticket.setLastupby(cursor.getString(cursor.getColumnIndex("LASTUPBY")));
				 ticket.setLastupon(cursor.getString(cursor.getColumnIndex("LASTUPON")));
				 ticket.setLastuprem(cursor.getString(cursor.getColumnIndex("LASTUPREM")));
				 ticket.setCloseby(cursor.getString(cursor.getColumnIndex("CLOSEBY")));
				 ticket.setCloseon(cursor.getString(cursor.getColumnIndex("CLOSEON")));
				 ticket.setCloserem(cursor.getString(cursor.getColumnIndex("CLOSEREM")));
				 
				// SITEAID from the joined SITES row is a text column read with getInt.
				ticket.setSiteaid(cursor.getInt(cursor.getColumnIndex("SITEAID")));
				ticket.setSitename(cursor.getString(cursor.getColumnIndex("SITENAME")));
				ticket.setAddline1(cursor.getString(cursor.getColumnIndex("ADDLINE1")));
				ticket.setState(cursor.getString(cursor.getColumnIndex("STATE")));
				ticket.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
				ticket.setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
					
				 ticket.setFaultdescription(cursor.getString(cursor.getColumnIndex("FAULTDESCRIPTION")));
				 list.add(ticket);
				}while(cursor.moveToNext());
			  }	
		cursor.close();
		database.close();
		return list;
	}
	public void markDistanceSynced(String vid){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("STATUS", "SYNC");
		String whereQuery = "VID=?";
		String whereArgs[] = {vid};
		// Marks by VID, so every distance row recorded for that visit becomes SYNC at once.
		database.update("DISTANCE", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public void deleteAttendance(String masterVId, String guardAid, String attDate){
		String whereArgs[] = {masterVId, guardAid, attDate};
		// SHIFT is not part of the filter, so every shift row of that guard and date under the
		// master visit is removed.
		String whereQuery = " MASTERVID=? AND GUARDAID=? AND ATTDATE=? ";
		SQLiteDatabase database = this.getWritableDatabase();
		int iRecordDelete = database.delete("ATTENDANCE", whereQuery, whereArgs);
		System.out.println("Record delete I-->"+iRecordDelete);
	}
	
	public void deleteRecoveredResponse(String siteAid, String chkMasterAid) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Removes every recovery row of that site and checklist pair, whatever its status or date.
		String query = "DELETE FROM RESPONSE_RECOVER WHERE SITEID =? AND CHKMASTERAID=? ";
		database.execSQL(query, new Object[]{siteAid, chkMasterAid});
		database.close();
	}
	
	public SitesModule getSite(String siteAid){
		SQLiteDatabase db = this.getReadableDatabase();
		SitesModule module = new SitesModule();
		// The argument is matched against SITEID, the display id, not SITEAID. A miss returns an
		// empty SitesModule, not null.
		String selection = " SITEID=? ";
		String selectionArgs[] = {siteAid};
		String table = "SITES";
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, null);
		if(cursor.moveToFirst()){
			module.setSiteid(cursor.getString(cursor.getColumnIndex("SITEID")));
			module.setSitename(cursor.getString(cursor.getColumnIndex("SITENAME")));
			module.setAddline1(cursor.getString(cursor.getColumnIndex("ADDLINE1")));
			
			module.setAddline1(cursor.getString(cursor.getColumnIndex("ADDLINE1")));
			module.setCityname(cursor.getString(cursor.getColumnIndex("CITY")));
			module.setStatename(cursor.getString(cursor.getColumnIndex("STATE")));
		}
		cursor.close();
		db.close();
		return module;
	}
	
	public long updateDropdown(String drpdwnAid, String btnAid, String caption, String incident, String incidentid, String position,
			String actionControl){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("DRPDWNAID", drpdwnAid);
		contentValues.put("BTNAID", btnAid);
		// btnAid is written to both BTNAID and CHKAID, the same way insertDropdown stores its
		// first id.
		contentValues.put("CHKAID", btnAid);
		contentValues.put("CAPTION", caption);
		contentValues.put("INCIDENT", incident);
		contentValues.put("INCIDENTID", incidentid);
		contentValues.put("POSITION", position);
		contentValues.put("ACTIONCONTROL", actionControl);
		long result = database.update("DROPDOWN", contentValues, "DRPDWNAID=?", new String[]{drpdwnAid});
		Log.d("RESULT", result + "" );
		database.close();
		return result;
	}

	
	// Deletes records dated outside the last 32 days
	public void purgeOldRecords(){
		SQLiteDatabase database = getWritableDatabase();
		// dateTo is today's date in the format AppUtils uses, the upper bound of the window that
		// is kept.
		String dateTo = AppUtils.getCurrentDate();
		
		Calendar calendar  = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE, -32);
		// dateFrom is today minus 32 days in the same format. The dates are compared as text, so
		// the result is right only when stored dates share that layout.
		String dateFrom = AppUtils.formatDate(calendar.getTime().getTime());
		
		// Rows whose STATUS is COMPLETE are kept whatever their date. A NULL date makes NOT
		// BETWEEN evaluate to NULL, so such rows are never deleted here.
		String queryLocationHist = "DELETE FROM LOCATIONHIST WHERE LDATETIME NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryResponse = "DELETE FROM RESPONSE WHERE VDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryAttendance = "DELETE FROM ATTENDANCE WHERE VDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryAttendanceMaster = "DELETE FROM ATTENDANCEMASTER WHERE VDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";		
		
		// A session with no OUTDATETIME yet gives NULL in this test and is therefore kept,
		// whatever its age.
		String queryCheckInOut = "DELETE FROM CHECKINOUT WHERE OUTDATETIME NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryTask = "DELETE FROM DISTANCE WHERE LDATETIME NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		// Tasks are the reverse case: they are removed only when TASKSTATUS is COMPLETE and STATUS
		// is SYNC, with COMPLETEDDATE outside the window.
		String queryTaskSync = "DELETE FROM TASKS WHERE COMPLETEDDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"'AND TASKSTATUS = 'COMPLETE' AND STATUS = 'SYNC'";
		
		// The seven deletes are independent of one another, so their order does not change the
		// result.
		database.execSQL(queryLocationHist);
		database.execSQL(queryResponse);
		database.execSQL(queryAttendance);
		database.execSQL(queryAttendanceMaster);
		database.execSQL(queryCheckInOut);
		database.execSQL(queryTask);
		database.execSQL(queryTaskSync);
		
		database.close();
	}
	
	public List getCheckInConfigs(){
		List list = new ArrayList();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.query("CHECKINCONFIG", new String[]{"SELFIE", "KMPHOTO",
				"KMINPUT", "LOCATIONINPUT", "CHECKINFROMSITE", "CHKCONFIGAID", "AUTOCHECKOUTTIME"}, null, null, null, null, null);
		if(cursor.moveToFirst()){
			do{
				CheckInConfig module = new CheckInConfig();
				module.setSelfie(cursor.getString(cursor.getColumnIndex("SELFIE")));
				module.setKmphoto(cursor.getString(cursor.getColumnIndex("KMPHOTO")));
				module.setKminput(cursor.getString(cursor.getColumnIndex("KMINPUT")));
				module.setLocationinput(cursor.getString(cursor.getColumnIndex("LOCATIONINPUT")));
				module.setCheckinfromsite(cursor.getString(cursor.getColumnIndex("CHECKINFROMSITE")));
				// CHKCONFIGAID and AUTOCHECKOUTTIME are read with getInt, so non-numeric text
				// becomes 0.
				module.setChkconfigaid(cursor.getInt(cursor.getColumnIndex("CHKCONFIGAID")));
				module.setAutocheckouttime(cursor.getInt(cursor.getColumnIndex("AUTOCHECKOUTTIME")));
				list.add(module);
			}while(cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return list;
	}
	
	public void updateIncidentStatus(String docketNo, String status){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("STATUS", status);
		String whereQuery = "DOCKETNO=?";
		String whereArgs[] = {docketNo};
		// Matches by DOCKETNO, the key, so at most one incident changes.
		database.update("INCIDENT", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public void deleteRecoveredTask(String taskAid, String chkMasterAid) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Same removal as deleteRecoveredResponse, but the recovery rows are matched on TASKAID.
		String query = "DELETE FROM RESPONSE_RECOVER WHERE TASKAID =? AND CHKMASTERAID=? ";
		database.execSQL(query, new Object[]{taskAid, chkMasterAid});
		database.close();
	}
	
	public String getFcmToken(){
		String token = "NA";
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.query("LOGIN", new String[]{"FCMTOKEN"}, null, null, null, null, null);
		if(cursor.moveToFirst()){
			// Returns the first LOGIN row's token. A stored null is returned as null, while NA
			// means no login row exists.
			token = cursor.getString(cursor.getColumnIndex("FCMTOKEN"));
		}
		cursor.close();
		database.close();
		return token;
	}
	
	public void updateIncidentStatusByVid(String vId, String status, String siteaid){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("STATUS", status);
		String whereQuery = "VID=?";
		String whereArgs[] = {vId};
		// Matches by VID, so every incident raised during that visit gets the new status.
		database.update("INCIDENT", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public String getPhotoDetail(String vid){
		String photoDetail = "NA";
		SQLiteDatabase database = this.getReadableDatabase();
		String COLUMNS[] = {"PHOTODETAIL"};
		String table = "PHOTORECOVER";
		String SELECTION = "VID=?";
		String SELECTION_ARGS[] = {vid};
		Cursor cursor = database.query(table, COLUMNS, SELECTION, SELECTION_ARGS, null, null, null);
		if(cursor.moveToFirst()){
			do{
				// The loop keeps overwriting, so with several recovery rows for one visit the last
				// row read is returned. NA means there are none.
				photoDetail = cursor.getString(cursor.getColumnIndex("PHOTODETAIL"));
			}while(cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return photoDetail;
	}
	
	public void completeIncident(String lastUpBy, String LAST_UPBY, String LAST_UPREM, String docketNo, String CALLSTATUS){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("LASTUPBY", lastUpBy);
		// The LAST_UPBY argument fills LASTUPON, the update time column. STATUS is set to COMPLETE
		// separately from the CALLSTATUS value passed in.
		contentValues.put("LASTUPON", LAST_UPBY);
		contentValues.put("LASTUPREM", LAST_UPREM);
		contentValues.put("CALLSTATUS", CALLSTATUS);
		contentValues.put("STATUS", "COMPLETE");
		String whereQuery = "DOCKETNO= ?";
		String whereArgs[] = {docketNo};
		database.update("INCIDENT", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public void insertAttendanceMaster(String VID, String USERAID, String SITEAID, String VDATE, String VTIME, String LAT, String LON, String sitemastervid) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("VID", VID);
		contentValues.put("USERAID", USERAID);
		contentValues.put("SITEAID", SITEAID);
		// VDATE is the date and time joined by one space, so a date D and time T are stored as D
		// T. purgeOldRecords compares this column as text.
		contentValues.put("VDATE", VDATE +" "+VTIME);
		contentValues.put("LAT", LAT);
		contentValues.put("LONG", LON);
		contentValues.put("SITEMASTERVID", sitemastervid);
		// The master starts INCOMPLETE. markAttendanceIncomplete and updateAttendanceStatus change
		// it later by VID or SITEMASTERVID.
		contentValues.put("STATUS", "INCOMPLETE");
		database.insert("ATTENDANCEMASTER", null, contentValues);
		database.close();
	}
	
	public void closeIncident(String closeByAid, String CLOSEON, String CLOSEREM, String docketNo, String CALLSTATUS, String closeBy){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("CLOSEBYAID", closeByAid);
		contentValues.put("CLOSEBY", closeBy);
		contentValues.put("CLOSEON", CLOSEON);
		contentValues.put("CLOSEREM", CLOSEREM);
		contentValues.put("CALLSTATUS", CALLSTATUS);
		// Closing fills the CLOSE columns and sets STATUS to COMPLETE, the same local status that
		// completeIncident uses.
		contentValues.put("STATUS", "COMPLETE");
		String whereQuery = "DOCKETNO= ?";
		String whereArgs[] = {docketNo};
		database.update("INCIDENT", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public void deleteChecklistMaster(String chkMasterAid){
		SQLiteDatabase database = this.getWritableDatabase();
		String whereQuery = "DELETE FROM CHECKLISTMASTER WHERE CHKMASTERAID = ?";
		// Removes only the master row. Delete its controls, questions, images and signatures
		// first, because deleteChecklistDetails finds controls through this row.
		database.execSQL(whereQuery, new Object[]{chkMasterAid});
		database.close();
	}
	
	public void insertAttendance(String MASTERVID, String vDate, String VTIME, String GUARDAID, String SHIFT, String SHIFTTYPE, 
			String ATTDATE, String ATTSTATUS, String ATTTYPE, String STARTTIME, String ENDTIME, String DESIGNATION, String SHIFTAID, String DESIGNATIONNAME, String ENDDATE, String sitemastervid) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("MASTERVID", MASTERVID);
		// VDATE is built like the master's, as date, space, time, so purgeOldRecords compares both
		// tables in the same layout.
		contentValues.put("VDATE", vDate +" "+VTIME);
		contentValues.put("GUARDAID", GUARDAID);
		contentValues.put("SHIFT", SHIFT);
		contentValues.put("SHIFTAID", SHIFTAID);
		contentValues.put("SHIFTTYPE", SHIFTTYPE);
		contentValues.put("ATTDATE", ATTDATE);
		contentValues.put("ENDDATE", ENDDATE);
		contentValues.put("ATTSTATUS", ATTSTATUS);
		contentValues.put("ATTTYPE", ATTTYPE);
		contentValues.put("STARTTIME", STARTTIME);
		contentValues.put("ENDTIME", ENDTIME);
		contentValues.put("DESIGNATION", DESIGNATION);
		contentValues.put("DESIGNATIONNAME", DESIGNATIONNAME);
		contentValues.put("SITEMASTERVID", sitemastervid);
		// Each row starts INCOMPLETE. getAttendanceRecords lists it only after its STATUS becomes
		// COMPLETE or SYNC.
		contentValues.put("STATUS", "INCOMPLETE");
		database.insert("ATTENDANCE", null, contentValues);
		database.close();
	}
	
	
	
	public void updateIncidentRemarkStatus(String addedDate, String status){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("STATUS", status);
		String whereQuery = "ADDEDON=?";
		String whereArgs[] = {addedDate};
		// Matches by ADDEDON only, so remarks on different dockets that share that timestamp are
		// all updated.
		database.update("INCIDENTREMARKS", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public void insertButton(String btnAid, String CHK, String caption, String deafultcolor, String clickcolor, String actionControl,
			String noofphotos, String mandatoryphotos, String DEPENDENCY, String INCIDENT, String INCIDENT_ID, String FAULT_DESCRIPTION) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("BTNAID", btnAid);
		contentValues.put("CHKAID", CHK);
		contentValues.put("CAPTION", caption);
		contentValues.put("DEFAULTCOLOR", deafultcolor);
		contentValues.put("CLICKCOLOR", clickcolor);
		contentValues.put("ACTIONCONTROL", actionControl);
		contentValues.put("NOOFPHOTOS", noofphotos);
		contentValues.put("MANDATORYPHOTOS", mandatoryphotos);
		contentValues.put("DEPENDENCY", DEPENDENCY);
		contentValues.put("INCIDENT", INCIDENT);
		contentValues.put("INCIDENTID", INCIDENT_ID);
		contentValues.put("FAULTDESCRIPTION", FAULT_DESCRIPTION);
		// BTNAID is the key, so a repeated button fails and is only logged. updateButton rewrites
		// existing buttons.
		long result = database.insert("BUTTON", null, contentValues);
		Log.d("RESULT", result + "" );
		database.close();
	}
	
	public void updateLogin(String ID, String REGID, String PASSWORD, String ROLE, String FIRSTNAME, String LASTNAME, String EMAIL, 
							String MOBILENO,String APPLOGINTIME, String DEVICEDETAILS, String DEVICEID, String USERSTATUS, 
							String MANAGER, String INTERNET, String GPS, String SYNCTIME, String APPSTATUS) {
		SQLiteDatabase database = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("REGID", REGID);
			contentValues.put("PASSWORD", PASSWORD);
			contentValues.put("ROLE", ROLE);
			contentValues.put("FIRSTNAME", FIRSTNAME);
			contentValues.put("LASTNAME", LASTNAME);
			contentValues.put("EMAIL", EMAIL);
			contentValues.put("MOBILENO", MOBILENO);
			contentValues.put("APPLOGINTIME", APPLOGINTIME);
			contentValues.put("DEVICEDETAILS", DEVICEDETAILS);
			contentValues.put("DEVICEID", DEVICEID);
			contentValues.put("USERSTATUS", USERSTATUS);
			contentValues.put("REPMANAGER", MANAGER);
			contentValues.put("INTERNETRINGER", INTERNET);
			contentValues.put("GPSRINGER", GPS);
			contentValues.put("SYNCTIME", SYNCTIME);
			contentValues.put("APPSTATUS", APPSTATUS);
			// Matches by USERID. FCMTOKEN is left untouched; updateFcmToken is the method that
			// writes it.
			long result = database.update("LOGIN", contentValues, "USERID=?", new String[]{ID});
			Log.d("RESULT", result + "" );
			database.close();
	}
	
	public void insertChecklistMaster(String chkMasterAid, String chkName, String version, String STATUS, String downloadstatus){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("CHKMASTERAID", chkMasterAid);
		contentValues.put("CHKNAME", chkName);
		contentValues.put("VERSION", version);
		contentValues.put("STATUS", STATUS);
		contentValues.put("DOWNLOADSTATUS", downloadstatus);
		// CHKMASTERAID is the key, so a repeated checklist fails, and the result is only logged.
		// updateChecklistMaster handles existing rows.
		long result = database.insert("CHECKLISTMASTER", null, contentValues);
		database.close();
		Log.d("RESULT", result + "" );
	}
	
	public long updateLoginStatus(String ID,String APPSTATUS, String ROLE, String USER_STATUS){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("APPSTATUS", APPSTATUS);
		contentValues.put("USERSTATUS", USER_STATUS);
		contentValues.put("ROLE", ROLE);
		
		// Changes only APPSTATUS, USERSTATUS and ROLE for one user, and returns the rows changed.
		long result = database.update("LOGIN", contentValues, "USERID=?", new String[]{ID});
		database.close();
		return result;
	}

}

