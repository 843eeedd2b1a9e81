/*
 * Shows one open incident, identified by the docket number, opener, remark and date passed as
 * intent extras, together with the remarks that DatabaseHelper returns for that docket in the OPEN
 * state. Two tappable texts open the same dialog layout in two modes. Add-remark mode stores a
 * remark, calls completeIncident and rebuilds the list. Close mode stores a remark under CLOSED,
 * calls closeIncident and finishes the activity. Both modes strip the same punctuation from the
 * remark and reject a remark that is empty afterwards, while the date and time pickers write
 * formatted text into a given EditText.
 */
package com.lorvotix.crisil.incident;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.checklist.LocationDetails;
import app.database.DatabaseHelper;
import utils.AppUtils;

import com.lorvotix.crisil.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OpenCallDetails extends AppCompatActivity {

	/**
	 * Login preferences from AppUtils; only the first name, last name and user id are read from
	 * them, each defaulting to "NA".
	 */
	SharedPreferences prefs;

	private DatabaseHelper dbHelper;
	private RemarkAdapter remarkAdapter;

	/**
	 * Header views filled in onCreate, in this order: opener name, opening remark, opening date.
	 */
	private TextView[] txtcallsdesc = new TextView[3];

	private TextView addCommentText, updateStatusText;

	private ListView remarkList;

	/**
	 * Intent extras and the user's identity; the full name written with each remark is firstName,
	 * a space and lastName, so missing preferences yield "NA NA".
	 */
	String docketNo, openBy, openRemark, openDate, userId, firstName, lastName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_call_details);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("UPDATE CALL");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		prefs = AppUtils.getPrefs(this);
		firstName = prefs.getString("FNAME", "NA");
		lastName = prefs.getString("LNAME", "NA");
		userId = prefs.getString("USERID", "NA");

		// These keys match the extras OpenCallSites puts on its row-click intent; because it
		// prefixes each value with an empty string, a missing field arrives as the text "null"
		// rather than null.
		Intent intent = getIntent();
		docketNo = intent.getStringExtra("DOCKETNO");
		openBy = intent.getStringExtra("NAME_");
		openRemark = intent.getStringExtra("OPENREMARK");
		openDate = intent.getStringExtra("OPENDATE");
		openDate = intent.getStringExtra("OPENDATE");

		Log.d("UPDATECALLDETAILS", docketNo + " " + openBy);

		dbHelper = new DatabaseHelper(this);

		txtcallsdesc[0] = findViewById(R.id.valopenusername);
		txtcallsdesc[1] = findViewById(R.id.valopendescriptionremark);
		txtcallsdesc[2] = findViewById(R.id.valopendatetime);

		addCommentText = findViewById(R.id.txt_add_comment);
		updateStatusText = findViewById(R.id.txt_update_status);

		remarkList = findViewById(R.id.openRemarklist);

		txtcallsdesc[0].setText(openBy);
		txtcallsdesc[1].setText(openRemark);
		txtcallsdesc[2].setText(openDate);

		addCommentText.setOnClickListener(v -> showAddRemarkDialog());

		updateStatusText.setOnClickListener(v -> showCloseDialog());

		// The remark list is queried once here for this docket in the OPEN state; only a
		// successful add-remark submit queries it again.
		remarkAdapter = new RemarkAdapter(this, dbHelper.getIncidentRemarks(docketNo, "OPEN"));
		remarkList.setAdapter(remarkAdapter);
	}

	/**
	 * Builds a titleless, non-cancelable dialog from dialog_update_call with only the remark field
	 * shown, so back press cannot dismiss it; only the close button or a successful submit does.
	 */
	private void showAddRemarkDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_update_call);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);

		final EditText remark = dialog.findViewById(R.id.input_remark);
		remark.setTextColor(Color.BLACK);
		remark.setVisibility(View.VISIBLE);

		TextView title = dialog.findViewById(R.id.title);
		title.setText("Add Remark");

		Button submit = dialog.findViewById(R.id.btnok);
		Button cancel = dialog.findViewById(R.id.btnclose);

		cancel.setOnClickListener(v -> dialog.dismiss());

		// On an empty cleaned remark the dialog stays open with a toast; otherwise the remark row
		// is written, the incident is updated and the list is rebuilt before dismissing.
		submit.setOnClickListener(v -> {

			// strip punctuation and special characters from the entered remark
			String inputRemarks = remark.getText().toString().trim().replace("#", "").
					replace("?", "").replace("!", "").replace(";", "").
					replace("'", "").replace("*", "").replace("-", "").
					replace("+", "").replace(",", "").replace(".", "").
					replace("(", "").replace(")", "");

			// Stripping happens before the emptiness check, so input such as "?!" becomes empty
			// and is rejected, while "Hi, ok." is stored as "Hi ok".
			if (TextUtils.isEmpty(inputRemarks)) {
				Toast.makeText(OpenCallDetails.this, "Please enter remark", Toast.LENGTH_SHORT).show();
			} else {
				// The remark is recorded under OPEN with the user's full name and id;
				// completeIncident then receives the same cleaned text with a second, separately
				// taken timestamp.
				dbHelper.insertIncidentRemark("", docketNo, "OPEN",
						inputRemarks, firstName + " " + lastName,
						userId.toString(), AppUtils.getCurrentDateTime(), "COMPLETE");

				dbHelper.completeIncident(firstName + " " + lastName, AppUtils.getCurrentDateTime(), inputRemarks, docketNo, "OPEN");

				// A new adapter is built from a fresh query because the adapter only shows the
				// list it was constructed with and never reloads it.
				remarkAdapter = new RemarkAdapter(OpenCallDetails.this, dbHelper.getIncidentRemarks(docketNo, "OPEN"));
				remarkList.setAdapter(remarkAdapter);
				remarkAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}

			remarkAdapter.notifyDataSetChanged();
		});

		dialog.show();
	}

	/**
	 * Same dialog layout in close mode: the date and time rows are made visible, but the date and
	 * time fields and their picker buttons are hidden again below, so only the remark field can be
	 * filled.
	 */
	private void showCloseDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_update_call);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);

		final LinearLayout l1 = dialog.findViewById(R.id.linearDate);
		final LinearLayout l2 = dialog.findViewById(R.id.linearTime);

		l1.setVisibility(View.VISIBLE);
		l2.setVisibility(View.VISIBLE);

		final EditText remark = dialog.findViewById(R.id.input_remark);
		remark.setTextColor(Color.BLACK);
		remark.setVisibility(View.VISIBLE);

		final EditText date = dialog.findViewById(R.id.inputdate);
		final EditText time = dialog.findViewById(R.id.inputtime);

		date.setVisibility(View.VISIBLE);
		time.setVisibility(View.VISIBLE);

		ImageButton b1 = dialog.findViewById(R.id.btnDate);
		ImageButton b2 = dialog.findViewById(R.id.btnTime);
		Button submit = dialog.findViewById(R.id.btnok);
		Button cancel = dialog.findViewById(R.id.btnclose);

		cancel.setOnClickListener(v -> dialog.dismiss());

		b1.setVisibility(View.GONE);
		b2.setVisibility(View.GONE);

		date.setVisibility(View.GONE);
		time.setVisibility(View.GONE);

		b1.setOnClickListener(v -> showDatePicker(date));

		b2.setOnClickListener(v -> showTimePicker(time));

		submit.setOnClickListener(v -> {

			// strip punctuation and special characters from the entered remark
			String inputRemarks = remark.getText().toString().trim().replace("#", "").
					replace("?", "").replace("!", "").replace(";", "").
					replace("'", "").replace("*", "").replace("-", "").
					replace("+", "").replace(",", "").replace(".", "").
					replace("(", "").replace(")", "");

			if (TextUtils.isEmpty(inputRemarks))
				Toast.makeText(OpenCallDetails.this, "Please enter remark", Toast.LENGTH_SHORT).show();
			else {

				// Closing records the remark under CLOSED and then calls closeIncident, which
				// takes the user id first and the full name last, unlike completeIncident.
				dbHelper.insertIncidentRemark("", docketNo, "CLOSED",
						inputRemarks, firstName + " " + lastName,
						userId, AppUtils.getCurrentDateTime(), "COMPLETE");

				dbHelper.closeIncident(userId, AppUtils.getCurrentDateTime(), inputRemarks, docketNo, "CLOSED",
						firstName + " " + lastName);

				dialog.dismiss();
				// Finishing returns to the previous screen; when that is OpenCallSites, its
				// onResume queries OPEN incidents again, so its list reflects the new status.
				finish();
			}

		});

		dialog.show();
	}

	/**
	 * Shows a date picker in a non-cancelable alert and writes the chosen day into editText as
	 * dd/MM/yyyy.
	 */
	public void showDatePicker(final EditText editText) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ScrollView v = new ScrollView(this);

		LinearLayout dialog = new LinearLayout(this);
		dialog.setGravity(Gravity.CENTER);
		dialog.setOrientation(LinearLayout.VERTICAL);
		TableRow dp_layout = new TableRow(this);
		final DatePicker datepicker = new DatePicker(this);
		// Today is formatted as MM/dd/yyyy and parsed back through the Date(String) constructor,
		// which drops the time of day, so the latest selectable day is today.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
		String currentdate = sdf.format(new Date());
		Date date = new Date(currentdate);
		datepicker.setMaxDate(date.getTime());

		dp_layout.addView(datepicker, layoutParams);
		dialog.addView(dp_layout, layoutParams);
		v.addView(dialog);

		b.setView(v);
		b.setTitle("SELECT DATE");
		b.setPositiveButton("Ok", (dialog1, id) -> {

			int year = datepicker.getYear();
			int monthOfYear = datepicker.getMonth();
			int dayOfMonth = datepicker.getDayOfMonth();
			// DatePicker months are zero-based, so month index 2 becomes 3 and is padded to 03,
			// and day 7 is padded to 07.
			monthOfYear = monthOfYear + 1;

			String strMthday = (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/" + (monthOfYear < 10 ? "0" : "") + monthOfYear + "/" + year;
			System.out.println("Counter date-->" + strMthday);
			editText.setText(strMthday);

			dialog1.dismiss();
		});

		b.setNegativeButton("Cancel", (dialog12, id) -> dialog12.dismiss());

		b.setCancelable(false);
		b.show();
	}

	/**
	 * Same structure as showDatePicker but with a TimePicker; the chosen time is written into
	 * editText as HH:mm with seconds fixed at 00.
	 */
	public void showTimePicker(final EditText editText) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ScrollView v = new ScrollView(this);

		LinearLayout dialog = new LinearLayout(this);
		dialog.setGravity(Gravity.CENTER);
		dialog.setOrientation(LinearLayout.VERTICAL);

		TableRow dp_layout = new TableRow(this);

		final TimePicker timepicker = new TimePicker(this);

		dp_layout.addView(timepicker, layoutParams);
		dialog.addView(dp_layout, layoutParams);
		v.addView(dialog);

		b.setView(v);

		b.setTitle("SELECT TIME");
		b.setPositiveButton("Ok", (dialog1, id) -> {

			int hour = timepicker.getCurrentHour();

			int minute = timepicker.getCurrentMinute();
			// Hour and minute are zero-padded, so hour 9 and minute 5 give 09:05:00.
			String strTime = (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute + ":00";

			System.out.println("Counter time-->" + strTime);
			editText.setText(strTime);

			dialog1.dismiss();
		});

		b.setNegativeButton("Cancel", (dialog12, id) -> dialog12.dismiss());

		b.setCancelable(false);
		b.show();
	}

	/**
	 * Finishes on the toolbar up arrow; returns true for every item, so no selection reaches the
	 * superclass handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * Adapter over the remark rows from getIncidentRemarks, each cast to LocationDetails.
	 */
	public class RemarkAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;

		/**
		 * items is the list passed in, held by reference; allItems is a copy taken when the
		 * adapter is built.
		 */
		private List items;
		private ArrayList allItems;

		public RemarkAdapter(Context context, List items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);

			allItems = new ArrayList();
			allItems.addAll(items);
		}

		@Override
		public LocationDetails getItem(int position) {
			return (LocationDetails) items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class RemarkRowHolder {
			TextView remarkText, dateText, userText;
		}

		/**
		 * Reuses a recycled row and its cached holder when one is given, otherwise inflates
		 * list_row_callsdescription and stores the three TextViews in the view's tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			RemarkRowHolder holder = null;
			if (convertView == null) {
				holder = new RemarkRowHolder();
				convertView = inflater.inflate(R.layout.list_row_callsdescription, null);

				holder.remarkText = convertView.findViewById(R.id.valdescriptionremark);
				holder.dateText = convertView.findViewById(R.id.valdatetime);
				holder.userText = convertView.findViewById(R.id.valusername);

				convertView.setTag(holder);

			} else
				holder = (RemarkRowHolder) convertView.getTag();
			try {

				// Remark, date and user texts come from getSiteName, getLongitude and getLatitude
				// respectively; any exception while setting them is swallowed and the row is still
				// returned.
				holder.remarkText.setText(((LocationDetails) items.get(position)).getSiteName());
				holder.dateText.setText(((LocationDetails) items.get(position)).getLongitude());
				holder.userText.setText(((LocationDetails) items.get(position)).getLatitude());

			} catch (Exception e) {
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return items.size();
		}

	}

}
