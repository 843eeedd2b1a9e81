package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.lorvotix.crisil.modules.CheckInConfig;
import com.lorvotix.crisil.modules.PreviousCheckinModule;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.TaskRemarks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import util.AppUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * Counts are stored as decimal strings, not numbers. The TreeMap keeps keys in sorted order
	 * (COMPLETED, MISSED, PENDING). Tasks with any other TASKSTATUS are not counted, and each key
	 * is present even when its count is zero.
	 */
	public Map getTaskStatusCounts(){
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
		
		// Rows matched here have TASKSTATUS 'COMPLETE' but are reported under the key "COMPLETED",
		// so callers must read that key.
		selectionArgs = new String[]{"COMPLETE"};
		cursor = database.query("TASKS", columns, selection, selectionArgs, null, null, null);
		map.put("COMPLETED", String.valueOf(cursor.getCount()));
		cursor.close();
		
		database.close();
		
		return map;
	}
	
	/**
	 * Returns the number of rows changed. A result of 0 means no row had this CHKSIGNID; no row is
	 * inserted in that case.
	 */
	public long updateChecklistSignature(String chkSignId, String chkMasterAid, String caption, String mandatory){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("CHKSIGNID", chkSignId);
		contentValues.put("CHKMASTERAID", chkMasterAid);
		contentValues.put("CAPTION", caption);
		contentValues.put("MANDATORY", mandatory);
		long result = database.update("CHECKLISTSIGNATURE", contentValues, "CHKSIGNID=?", new String[]{chkSignId});
		database.close();
		return result;
	}
	
	/**
	 * Returns up to 50 remarks for one task, newest first. When last is true, taskAid is ignored
	 * and every remark with STATUS 'COMPLETE' is returned, with no row cap. Returns an empty list,
	 * never null, when nothing matches.
	 */
	public List getTaskRemarks(String taskAid, boolean last){
		List list = null;
		SQLiteDatabase database = this.getReadableDatabase();
		list = new ArrayList();
		String columns[] = {"TASKREMARKAID", "TASKAID", "TASKREMARK", "STAGEAID", "ADDEDON", "VID"};
		String whereQuery = "TASKAID=?";
		String whereArgs[] = {taskAid};
		// The limit is appended to the ORDER BY text because query() is given no separate limit
		// argument.
		String orderBy = "ADDEDON DESC limit 50";
		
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
	
	/**
	 * Returns the number of rows changed, or 0 when no row matches ddtAid.
	 */
	public long updateDateTime(String ddtAid, String CHK, String HISTORY_DAY, String FUTURE_DAY, String BTN, String ALERT, String ALLOWTIME){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("DATETIMEAID", ddtAid);
		contentValues.put("CHKAID", CHK);
		contentValues.put("HISTORYDAY", HISTORY_DAY);
		contentValues.put("FUTUREDAY", FUTURE_DAY);
		contentValues.put("BTNAID", BTN);
		contentValues.put("ALLOWTIME", ALLOWTIME);
		long result = database.update("DATETIME", contentValues, "datetimeaid=?", new String[]{ddtAid});
		Log.d("RESULT", result + "" );
		database.close();
		return result;
	}
	
	/**
	 * The inner joins drop any incident whose SITEAID or FAULTAID has no matching row. Returns an
	 * empty list when no incident has this call status.
	 */
	public List getIncidentsByCallStatus(String callStatus){
		SQLiteDatabase database = this.getReadableDatabase();
		List list = new ArrayList();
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
		// Columns are looked up by bare name, so no two selected columns may share a bare name
		// across the joined tables.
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
	/**
	 * SYNC marks the row as sent. STATUS stays unequal to COMPLETE, so purgeOldRecords still
	 * removes old DISTANCE rows that carry it.
	 */
	public void markDistanceSynced(String vid){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("STATUS", "SYNC");
		String whereQuery = "VID=?";
		String whereArgs[] = {vid};
		database.update("DISTANCE", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	/**
	 * All three keys must match, so this deletes one guard's attendance for one date under one
	 * master visit.
	 */
	public void deleteAttendance(String masterVId, String guardAid, String attDate){
		String whereArgs[] = {masterVId, guardAid, attDate};
		String whereQuery = " MASTERVID=? AND GUARDAID=? AND ATTDATE=? ";
		SQLiteDatabase database = this.getWritableDatabase();
		int iRecordDelete = database.delete("ATTENDANCE", whereQuery, whereArgs);
		System.out.println("Record delete I-->"+iRecordDelete);
	}
	
	public void deleteRecoveredResponse(String siteAid, String chkMasterAid) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Bound arguments keep both ids out of the SQL text.
		String query = "DELETE FROM RESPONSE_RECOVER WHERE SITEID =? AND CHKMASTERAID=? ";
		database.execSQL(query, new Object[]{siteAid, chkMasterAid});
		database.close();
	}
	
	/**
	 * Returns an empty SitesModule, not null, when no site matches.
	 */
	public SitesModule getSite(String siteAid){
		SQLiteDatabase db = this.getReadableDatabase();
		SitesModule module = new SitesModule();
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
	
	/**
	 * Returns the number of rows changed, or 0 when no row matches drpdwnAid.
	 */
	public long updateDropdown(String drpdwnAid, String btnAid, String caption, String incident, String incidentid, String position,
			String actionControl){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("DRPDWNAID", drpdwnAid);
		contentValues.put("BTNAID", btnAid);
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
		String dateTo = AppUtils.getCurrentDate();
		
		Calendar calendar  = Calendar.getInstance();
		calendar.setTime(new Date());
		// Runs 32 days back from now. For example, run on the 10th of a 31-day month, it gives the
		// 9th of the month before.
		calendar.add(Calendar.DATE, -32);
		String dateFrom = AppUtils.formatDate(calendar.getTime().getTime());
		
		// STATUS <> 'COMPLETE' means old rows that reached COMPLETE survive this purge in these
		// six tables.
		String queryLocationHist = "DELETE FROM LOCATIONHIST WHERE LDATETIME NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryResponse = "DELETE FROM RESPONSE WHERE VDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryAttendance = "DELETE FROM ATTENDANCE WHERE VDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryAttendanceMaster = "DELETE FROM ATTENDANCEMASTER WHERE VDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";		
		
		String queryCheckInOut = "DELETE FROM CHECKINOUT WHERE OUTDATETIME NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		String queryTask = "DELETE FROM DISTANCE WHERE LDATETIME NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"' AND STATUS <> 'COMPLETE'";
		
		// TASKS rows are removed only when they are both finished and synced. This is the reverse
		// of the other tables, which drop only rows that are not COMPLETE.
		String queryTaskSync = "DELETE FROM TASKS WHERE COMPLETEDDATE NOT BETWEEN '"+dateFrom+"' AND '"+dateTo+
				"'AND TASKSTATUS = 'COMPLETE' AND STATUS = 'SYNC'";
		
		database.execSQL(queryLocationHist);
		database.execSQL(queryResponse);
		database.execSQL(queryAttendance);
		database.execSQL(queryAttendanceMaster);
		database.execSQL(queryCheckInOut);
		database.execSQL(queryTask);
		database.execSQL(queryTaskSync);
		
		database.close();
	}
	
	/**
	 * Returns every CHECKINCONFIG row, with no filter and no defined order. The list is empty when
	 * the table is empty.
	 */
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
		database.update("INCIDENT", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public void deleteRecoveredTask(String taskAid, String chkMasterAid) {
		SQLiteDatabase database = this.getWritableDatabase();
		String query = "DELETE FROM RESPONSE_RECOVER WHERE TASKAID =? AND CHKMASTERAID=? ";
		database.execSQL(query, new Object[]{taskAid, chkMasterAid});
		database.close();
	}
	
	/**
	 * Reads only the first LOGIN row. Returns "NA" when the table is empty, but may return null if
	 * that row's FCMTOKEN is NULL.
	 */
	public String getFcmToken(){
		String token = "NA";
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.query("LOGIN", new String[]{"FCMTOKEN"}, null, null, null, null, null);
		if(cursor.moveToFirst()){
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
		database.update("INCIDENT", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	/**
	 * Returns "NA" when no row matches. When several rows share the VID, the loop leaves the value
	 * from the last row the cursor returns.
	 */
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
				photoDetail = cursor.getString(cursor.getColumnIndex("PHOTODETAIL"));
			}while(cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return photoDetail;
	}
	
	/**
	 * Sets STATUS to COMPLETE along with the update fields, so purgeOldRecords and sync code treat
	 * the incident as finished.
	 */
	public void completeIncident(String lastUpBy, String LAST_UPBY, String LAST_UPREM, String docketNo, String CALLSTATUS){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("LASTUPBY", lastUpBy);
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
		// VDATE holds the date and time joined by one space. purgeOldRecords compares this
		// combined text against its date bounds.
		contentValues.put("VDATE", VDATE +" "+VTIME);
		contentValues.put("LAT", LAT);
		contentValues.put("LONG", LON);
		contentValues.put("SITEMASTERVID", sitemastervid);
		// New rows start as INCOMPLETE, so they can be removed by purgeOldRecords until their
		// STATUS becomes COMPLETE.
		contentValues.put("STATUS", "INCOMPLETE");
		database.insert("ATTENDANCEMASTER", null, contentValues);
		database.close();
	}
	
	/**
	 * Also forces STATUS to COMPLETE, the same as completeIncident.
	 */
	public void closeIncident(String closeByAid, String CLOSEON, String CLOSEREM, String docketNo, String CALLSTATUS, String closeBy){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("CLOSEBYAID", closeByAid);
		contentValues.put("CLOSEBY", closeBy);
		contentValues.put("CLOSEON", CLOSEON);
		contentValues.put("CLOSEREM", CLOSEREM);
		contentValues.put("CALLSTATUS", CALLSTATUS);
		contentValues.put("STATUS", "COMPLETE");
		String whereQuery = "DOCKETNO= ?";
		String whereArgs[] = {docketNo};
		database.update("INCIDENT", contentValues, whereQuery, whereArgs);
		database.close();
	}
	
	public void deleteChecklistMaster(String chkMasterAid){
		SQLiteDatabase database = this.getWritableDatabase();
		String whereQuery = "DELETE FROM CHECKLISTMASTER WHERE CHKMASTERAID = ?";
		database.execSQL(whereQuery, new Object[]{chkMasterAid});
		database.close();
	}
	
	public void insertAttendance(String MASTERVID, String vDate, String VTIME, String GUARDAID, String SHIFT, String SHIFTTYPE, 
			String ATTDATE, String ATTSTATUS, String ATTTYPE, String STARTTIME, String ENDTIME, String DESIGNATION, String SHIFTAID, String DESIGNATIONNAME, String ENDDATE, String sitemastervid) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("MASTERVID", MASTERVID);
		// Same date-plus-time layout as ATTENDANCEMASTER.VDATE, which purgeOldRecords relies on.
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
		// New rows start as INCOMPLETE, so they can be removed by purgeOldRecords until their
		// STATUS becomes COMPLETE.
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
		// insert() returns -1 when the row could not be written, for example on a constraint
		// failure. The value is only logged.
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
		// A result of -1 means the insert failed. It is logged after the database is closed.
		long result = database.insert("CHECKLISTMASTER", null, contentValues);
		database.close();
		Log.d("RESULT", result + "" );
	}
	
	/**
	 * Returns the number of LOGIN rows changed for this USERID. Returns 0 when the user has no
	 * row.
	 */
	public long updateLoginStatus(String ID,String APPSTATUS, String ROLE, String USER_STATUS){
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("APPSTATUS", APPSTATUS);
		contentValues.put("USERSTATUS", USER_STATUS);
		contentValues.put("ROLE", ROLE);
		
		long result = database.update("LOGIN", contentValues, "USERID=?", new String[]{ID});
		database.close();
		return result;
	}

}
