package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.lorvotix.crisil.modules.Checklist;
import com.lorvotix.crisil.modules.CompletedVisits;
import com.lorvotix.crisil.modules.Distance;
import com.lorvotix.crisil.modules.Grandmaster;
import com.lorvotix.crisil.modules.LoginModule;
import com.lorvotix.crisil.modules.SignatureModule;
import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskModule;
import com.lorvotix.crisil.modules.Taskstage;
import utils.AppUtils;
import broadcast.BroadcastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own database handle and closes it before returning. context must be set
 * before the sync, location or broadcast methods run, since they pass it on.
 */
public  class DatabaseHelper extends SQLiteOpenHelper {

	private String logTag = "DATABASEHELPERTAG";
	Context context;

	/**
	 * Applies a server task download and returns the TASKAIDs it actually wrote or deleted,
	 * comma-joined with no trailing comma (for example "12,15,"→"12,15"). It returns "" when
	 * nothing applied. Task stages are written but never reported in the result.
	 */
	public String syncTasks(TaskModule reqdata){
		String ret = "";
		List<Task> dataa = reqdata.getTasks();
		List<Taskstage> datab = reqdata.getTaskstages();

		SQLiteDatabase db = this.getWritableDatabase();
		// getTasks() must not return null here; only the stage list is null-checked below.
		if(dataa.size()>0) {
			for (int i = 0; i < dataa.size(); i++) {

				// One progress broadcast per item, counting from 1, e.g. "Downloading Tasks 3 of
				// 10".
				Intent intent = new Intent("weak-internet-connection1");
				intent.putExtra("message", "Downloading Tasks "+(i+1)+" of "+dataa.size());
				BroadcastHelper.getInstance(context).sendBroadcast(intent);

				// Switching on a null server status throws a NullPointerException. Unknown
				// statuses fall through and are silently skipped.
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
						// Every synced task is reset to PENDING/SYNC, whatever its local state
						// was.
						values1.put("TASKSTATUS", "PENDING");
						values1.put("STAGEAID", dataa.get(i).getStageaid());
						values1.put("STAGE", dataa.get(i).getStage());
						values1.put("TASKPRIORITY", dataa.get(i).getTaskpriority());
						values1.put("LAT", dataa.get(i).getLat());
						values1.put("LON", dataa.get(i).getLon());
						values1.put("STATUS", "SYNC");
						// Rows already marked COMPLETE are never overwritten. When the update
						// matches nothing, whether the row is missing or COMPLETE, the code falls
						// through to an insert, whose -1 failure result keeps the id out of the
						// result.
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
						// CRE tries the insert first. insert returns -1 when it fails, and only
						// then is an existing, not yet COMPLETE row updated instead. A COMPLETE
						// row makes both fail and the id is not reported.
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
						// COMPLETE tasks are never deleted and never reported as deleted.
						count = db.delete("TASKS", "TASKAID=? and TASKSTATUS !=? ", new String[]{dataa.get(i).getTaskaid()+"", "COMPLETE"});
						if(count > 0)
							ret = ret + dataa.get(i).getTaskaid() + ",";
						break;
				}
			}
		}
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
						// MOD only updates. A stage not yet stored locally is not created.
						db.update("TASKSTAGES", values1, "STAGEAID=?", new String[]{String.valueOf(datab.get(j).getStageaid())});
						break;
					case "CRE":
						ContentValues values = new ContentValues();
						values.put("STAGEAID", datab.get(j).getStageaid());
						values.put("STAGE", datab.get(j).getStage());
						values.put("ISCLOSE", datab.get(j).getIsclose());
						// Deleting before inserting makes a repeated CRE for the same STAGEAID
						// replace the row rather than add a second one.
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
		if(!ret.equals(""))
			ret = ret.substring(0, ret.length()-1);
		return ret;
	}

	public List getSignaturesByChecklist(String chkmasteraid){
		List signatures = new ArrayList<SignatureModule>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.query("CHECKLISTSIGNATURE", null, "CHKMASTERAID = ?", new String[]{chkmasteraid}, null, null, null);
		// An empty list is returned when the checklist has no signatures.
		if (cur.moveToFirst()) {
			do{
				SignatureModule sign = new SignatureModule();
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
		String oldMobileLocation = AppUtils.getNetworkSource(context);
		SQLiteDatabase db = this.getWritableDatabase();
		// This rewrites INTERNETSOURCE in the caller's ContentValues before the insert. With a
		// network source the value becomes "<given>/<network>". Without one it is replaced by
		// "NA", unlike insertLocation, which keeps the given value.
		String internetsource = values.getAsString("INTERNETSOURCE");
		if(oldMobileLocation != null){
			internetsource = internetsource+"/"+oldMobileLocation;
		}else{
			internetsource = "NA";
		}
		values.put("INTERNETSOURCE", internetsource);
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
		// Only updates. It returns 0 and inserts nothing when no TEXTBOX row has this TXTBOXAID.
		long rsult = db.update("TEXTBOX",values,"TXTBOXAID=?", new String[]{textboxaid});
		Log.d("RESULT", rsult+"");
		db.close();
		return rsult;
	}


	public List getCompletedVisits() {
		SQLiteDatabase db = this.getReadableDatabase();
		List allVisits = new ArrayList<CompletedVisits>();
		Cursor cursor = db.query("RESPONSE r INNER JOIN SITES s ON r.siteid = s.siteaid",
				new String[] {"r.vid", "r.vdate", "s.siteid", "s.sitename", "s.addline1",
				"CASE WHEN r.CHECKLISTNAME IS NULL THEN 'Checklist' ELSE r.CHECKLISTNAME END AS CHECKLISTNAME",
				"CASE WHEN r.STATUS = 'SYNC' THEN 'UPLOADED' ELSE 'WAITING FOR UPLOAD' END AS STATUS"},
				"r.status IN (?, ?) AND (r.taskaid IS NULL OR r.taskaid = '0')",
				new String[]{"COMPLETE", "SYNC"}, null, null, "r.vdate DESC");
		if (cursor.moveToFirst()) {
			do {
				CompletedVisits compVisits = new CompletedVisits();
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
		// With no network source, the given internetsource is stored unchanged.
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

		db.insert("LOCATIONHIST", null, values);
		db.close();
	}

	public long updateFcmToken(String token){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("FCMTOKEN", token);
		// No WHERE clause, so every LOGIN row gets the token. The return value is the number of
		// rows changed.
		long rsult = db.update("LOGIN",values,null,null);

		db.close();
		return rsult;
	}

	/**
	 * Only the answer-option rows of the checklist's questions are removed. CHECKLISQUESTIONS and
	 * CHECKLISTMASTER rows stay. Each DELETE runs on its own with the same single id argument.
	 */
	public void deleteChecklistDetails(String aid){
		SQLiteDatabase db = this.getWritableDatabase();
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
		Cursor cursor = db.query("CHECKLISTMASTER", null, null, null, null, null, "CHKNAME ASC");
		if (cursor.moveToFirst()) {
			do {
				Checklist chkmaster = new Checklist();
				Grandmaster chklist = new Grandmaster();
				// Columns are read by position, so this depends on CHECKLISTMASTER's column order:
				// id, name, version, status, download status.
				chklist.setChkmasterid(cursor.getString(0));
				chklist.setChkname(cursor.getString(1));
				chklist.setVersion(cursor.getString(2));
				chklist.setStatus(cursor.getString(3));
				chklist.setDownloadstatus(cursor.getString(4));
				// load the checklist's questions by its master id
				chkmaster.setMaster(this.getQuestionsByMasterId(chklist.getChkmasterid()));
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
		// The insert result, -1 on failure, is only logged. Callers cannot tell whether the login
		// row was stored.
		rst = db.insert("LOGIN", null, values);
		Log.d("RESULT", rst+"");
		db.close();
	}


	public void markLocationSynced(String data) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("STATUS", "SYNC");
		// Matches by timestamp, so every LOCATIONHIST row with the same LDATETIME is marked SYNC.
		db.update("LOCATIONHIST", values, "LDATETIME=?", new String[]{data});
		db.close();
	}

	public List getChecklistById(String id) {
		List checklists = new ArrayList<Grandmaster>();
		SQLiteDatabase db = this.getWritableDatabase();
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
		rsult = db.insert("MULTICHOICE", null, values);
		Log.d("RESULT", rsult+"");
		db.close();
	}

	public void updateAttendance(String sitevid, String status, String guardid, String date, String shift) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("ATTSTATUS",status);
		db.update("ATTENDANCE",contentValues," MASTERVID=? and GUARDAID=? and ATTDATE=? and SHIFT=? ",
				new String[]{String.valueOf(sitevid), String.valueOf(guardid), String.valueOf(date), String.valueOf(shift)});
		db.close();
	}

	public List getDistancesByStatus(String status){
		SQLiteDatabase db = this.getWritableDatabase();
		List distances = new ArrayList<Distance>();
		// Rows come back in DAID order, oldest id first.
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
				// Longitude comes from the LONG column and the user id from USERSAID, not LON and
				// USERID.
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
			// Renames the timestamp on all rows that carry oldDate. It returns the number of rows
			// changed, and 0 if none matched or an exception was caught.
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
		// Yields one entry per LOGIN row, or an empty list when no one is stored.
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

}
