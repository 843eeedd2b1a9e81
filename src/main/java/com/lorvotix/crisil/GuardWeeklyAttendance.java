/*
 * Screen that lists today and three to six earlier days in a grid, so a guard's attendance for
 * each day can be set present or absent. onCreate reads the guard and shift from the intent extras
 * and stored preferences, works out how many days to show from the stored last checkout date, and
 * fills the grid. Each time a cell is drawn, the adapter reads that day's record from the
 * DatabaseHelper, or inserts one as PRESENT if none is found; toggling a cell then updates that
 * record. A failure flag set while drawing decides which toast onPause shows, and onDestroy closes
 * the helper.
 */
package com.lorvotix.crisil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;

import com.lorvotix.crisil.modules.RowItem;

import utils.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GuardWeeklyAttendance extends AppCompatActivity{
	private String shift;
	private String shiftName;
	/**
	 * Put in front of every logMessage line, which goes to standard output rather than the Android
	 * log.
	 */
	String logPrefix="SINGLE ATTENDANCE DETAILS:";
	private String selectedDate;
	private GridView gridView;
	private  Button addButton;
	private String userId;
	private String userName;
	private final String detailsLabel="Details";
	private String guardAutoId;
	private String vendorId;
	EditText s;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	TextView userIdView,userNameView,userPostView;
	private DatabaseHelper attendanceStore;
	/**
	 * Set when any database call in getView throws and never cleared, so once set, the failure
	 * toast appears on every later pause.
	 */
	private boolean attendanceSaveFailed=false;
	private void logMessage(String msg){
		System.out.println(logPrefix+msg);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_single_attendance_detail);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		try {
			// Replaces the VM policy with an empty one, so no VM-level StrictMode checks are
			// active; any exception here is ignored.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		} catch (Exception e) {

		}
		  Toolbar toolbar =(Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle("BACKDATED ATTENDANCE");
			setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		  Bundle b = getIntent().getExtras();
 // Without extras, shift, shiftName and the rest stay null; they are then passed to the database
 // calls as null, and the post label shows "(null)".
 if(b!=null)
   {
  userId=b.getString("userid_pass");
   logMessage("userid"+userId);

  userName=b.getString("username_pass");
  logMessage("username"+userName);

  shiftName=b.getString("strshiftname");
  logMessage("strshiftname"+shiftName);
  shift=b.getString("strshift");
  logMessage("strshift"+shift);
  selectedDate=b.getString("selected_date");
  logMessage("selected_date"+selectedDate);
   }
	attendanceStore= new DatabaseHelper(this);
	prefs=AppUtils.getPrefs(GuardWeeklyAttendance.this);
	prefsEditor=prefs.edit();
	vendorId=prefs.getString("vid", "NA");
	// May be null if never stored; it is the key for every attendance read and write below.
	guardAutoId = prefs.getString("guardAutoId",null);
	userIdView=(TextView) findViewById(R.id.userid);
	userIdView.setSelected(true);
	userNameView=(TextView) findViewById(R.id.username);
	userPostView=(TextView) findViewById(R.id.userpost);
	userIdView.setText(prefs.getString("user_empid", "AAAA"));
	userNameView.setText(prefs.getString("user_name", "AAAA"));
	userPostView.setText(prefs.getString("user_role", "AAAA")+" ("+shift+")");

	// The fixed fallback is far in the past, so a missing checkout date ends in the 7-day cap.
	String lastCheckoutDate= prefs.getString("lastcheckoutdate", "08/22/2016");
	DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
      String cycleEnd = dateFormat.format(new Date());
      int diff=0;
     try {
		       Date date1 = dateFormat.parse(lastCheckoutDate);
		       Date date2 = dateFormat.parse(cycleEnd);
		       // Both dates are parsed from date-only strings, so this is a whole number of days
		       // in milliseconds; the convert call truncates toward zero.
		       long difference = date2.getTime() - date1.getTime();
		        diff = (int) TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
		       // Example: a checkout 5 days ago gives 5, then 4, which is kept and shows 4 days; a
		       // checkout 2 days ago gives 1, which is below 4 and becomes 7.
		       diff = diff - 1;
     } catch (ParseException e) {
	    e.printStackTrace();
     }
     // days listed: the days since the last checkout when between 4 and 7, otherwise 7
     if(diff<=0)
        diff=7;
     if(diff<4)
       diff=7;
     // After these checks diff is always between 4 and 7, which keeps both loops inside the
     // 10-slot dates array.
     if(diff>7)
       diff=7;

	// cal starts at now and moves back one day on each pass, so dates[i] is i days before today,
	// newest first.
	Calendar cal = Calendar.getInstance();
	dates[0] = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
	for (int i = 1; i < diff; i++){
		cal.add(Calendar.DAY_OF_MONTH, -1);
		String previousDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(cal.getTime());
		dates[i] = previousDate;
	}

	rows=new ArrayList<>();
	for(int i=0;i<diff;i++){
		RowItem item=new RowItem(dates[i]);
		rows.add(item);
	}
	gridView = (GridView)findViewById(R.id.gridView1);
	// The adapter gets the same rows list that getCount reads directly.
	gridView.setAdapter(new DateGridAdapter(this, rows));
	s=(EditText)findViewById(R.id.searchunits);
    s.addTextChangedListener(new TextWatcher() {

	@Override
	public void afterTextChanged(Editable s) {
       GuardWeeklyAttendance.this.s.getText().toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
    });
	addButton=(Button)findViewById(R.id.btn_other2);
	addButton.setText("ADD");
	addButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// ADD only closes the screen; records are written as cells are drawn and toggled.
			finish();
		}
	});
	}

	private List rows;
	/**
	 * Holds at most 7 dates, filled in onCreate before rows is built from it.
	 */
	String[] dates=new String[10];
	public class DateGridAdapter extends BaseAdapter {
		
		private List items;
		private LayoutInflater inflater = null;
		private ArrayList originalItems;

		public DateGridAdapter(Context context, List items) {
			super();
			this.items = items;
			originalItems= new ArrayList();
			originalItems.addAll(items);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Reads the outer rows list, which is the same list passed in as items.
			return rows.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the RowItem.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view and holder are made on every call, so each redraw of a cell reruns the
			// lookup below and, when nothing is found, the insert.
			DateCellHolder holder = new DateCellHolder();
			View rowView;
			rowView = inflater.inflate(R.layout.grid_view, null);
			holder.neta= (TextView) rowView.findViewById(R.id.textView1);
			holder.toggle = (ToggleButton) rowView.findViewById(R.id.toggleButton);
			holder.container=(LinearLayout)rowView.findViewById(R.id.listUser);
			try {
				String inputPattern="MM/dd/yyyy";
				// Shown as day, full English month name and year; if parsing fails, the raw stored
				// string is shown instead.
				String outputPattern = "dd MMMM yyyy";
				SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern,Locale.ENGLISH);
				SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern,Locale.ENGLISH);
				String inputDateStr=((RowItem)items.get(position)).getDates();
				Date date= inputFormat.parse(inputDateStr);
				String outputDateStr = outputFormat.format(date);
				holder.neta.setText(outputDateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				holder.neta.setText(((RowItem)items.get(position)).getDates());
			}

			Calendar calendar = Calendar.getInstance();
			Date myDate = null;
			try {
				myDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(((RowItem)items.get(position)).getDates());
			} catch (Exception e) {
				e.printStackTrace();
			}
			calendar.setTime(myDate);
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			String previousDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(calendar.getTime());
			logMessage("MY PREVIOUSDATE:"+previousDate);
			String attStatus;
			try{
				// formatDate turns the row's MM/dd/yyyy date into yyyy-MM-dd; the accepted
				// statuses are passed as one parenthesized, quoted string.
				if(attendanceStore.hasAttendance(guardAutoId, shift, formatDate(((RowItem)items.get(position)).getDates(), "MM/dd/yyyy"),  "('COMPLETE','SYNC')")){
					attStatus=attendanceStore.getAttendanceStatus(guardAutoId, shift, formatDate(((RowItem)items.get(position)).getDates(), "MM/dd/yyyy"));
					logMessage("ATTSTATUS 2=true "+attStatus);
					// Only PRESENT, ignoring case, checks the toggle; any other stored status
					// leaves it unchecked.
					if(attStatus.equalsIgnoreCase("PRESENT")){
						holder.toggle.setChecked(true);
					}else{
						holder.toggle.setChecked(false);
					}
					// Greying and disabling the cell keeps days already recorded with one of those
					// statuses from being changed here.
					holder.container.setBackgroundColor(Color.GRAY);
					holder.container.setEnabled(false);
					holder.toggle.setEnabled(false);
				}else {
					// no completed attendance for this date yet: record it as present
					if(((RowItem)items.get(position)).getDates().equalsIgnoreCase(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date()))) {
						// The first two values are the current date and time of saving; the
						// attendance date is the row's date, tagged TODAY when it equals today and
						// BACKDATED otherwise.
						attendanceStore.insertAttendance(vendorId, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()),
								new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()), guardAutoId, shift, shiftName, formatDate(((RowItem)items.get(position)).getDates(), "MM/dd/yyyy"), "PRESENT", "TODAY", "", "", "", "", "", "", "");
					}else{
						attendanceStore.insertAttendance(vendorId, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()),
								new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()), guardAutoId, shift, shiftName, formatDate(((RowItem)items.get(position)).getDates(), "MM/dd/yyyy"), "PRESENT", "BACKDATED", "", "", "", "", "", "", "");
					}
				}

			}catch (Exception e){
				// Any failure, from the lookup or the insert, is only logged and flagged for the
				// onPause toast.
				logMessage("ATTSTATUS="+e);
				attendanceSaveFailed=true;
			}
			// Attached after the setChecked calls above, so the state loaded from the database is
			// not written back; only later changes update the record.
			holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (isChecked) {
						// Checked stores PRESENT and unchecked stores ABSENT for this row's date,
						// keyed by vendor, guard and shift.
						attendanceStore.updateAttendance(vendorId, "PRESENT", guardAutoId, formatDate(((RowItem) items.get(position)).getDates(), "MM/dd/yyyy"), shift);
					}else{
						attendanceStore.updateAttendance(vendorId, "ABSENT", guardAutoId, formatDate(((RowItem) items.get(position)).getDates(), "MM/dd/yyyy"), shift);
					}
				}
			});
			return rowView;
		}
		/**
		 * Holds the three views of one cell; a fresh holder is made for each getView call.
		 */
		public class DateCellHolder {
			ToggleButton toggle;
			LinearLayout container;
			TextView neta;
		}

	}
	/**
	 * Converts a date from inputPattern to yyyy-MM-dd, with slashed month-day-year becoming dashed
	 * year-month-day; returns null for null, for "NULL" in any case, or when parsing fails.
	 */
	public String formatDate(String inputDate,String inputPattern){
		if (inputDate!=null&&!inputDate.equalsIgnoreCase("NULL")) {
			String outputPattern = "yyyy-MM-dd";
			String outputDateStr = null;
			try {
				SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern,Locale.ENGLISH);
				SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern,Locale.ENGLISH);
				java.util.Date date = inputFormat.parse(inputDate);
				outputDateStr = outputFormat.format(date);
			} catch (ParseException e) {
				System.out.println(e);
			}
			return outputDateStr;
		} else {
			return null;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed here because the same helper serves every cell and toggle for the life of the
		// screen.
		attendanceStore.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			finish();
		// Reports every menu item as handled; only home closes the screen.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shown on every pause, including when leaving by ADD or back, with the name read from the
		// header view.
		if(attendanceSaveFailed)
			Toast.makeText(GuardWeeklyAttendance.this, "Back Dated attendance could not be saved for\n"+userNameView.getText().toString(),Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(GuardWeeklyAttendance.this, "Back Dated attendance saved for\n"+userNameView.getText().toString(),Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
		
	}
