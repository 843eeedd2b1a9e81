/*
 * Shows a screen where the user picks a date and a shift for the stored unit before marking
 * attendance. onCreate reads intent extras and shared preferences, builds and saves a visit id,
 * fills the shift spinner from the local database, and wires the buttons. Selecting a shift
 * records its id and duty hours and looks up earlier attendance rows for it. Next turns the date
 * label back into MM/dd/yyyy, records an incomplete attendance entry and forwards everything to
 * MarkAttendanceNew. The date label is shared state: onCreate sets it, the picker replaces it, and
 * Next reads it.
 */
package com.lorvotix.crisil;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import utils.AppUtils;

import com.lorvotix.crisil.modules.attendanceGS;
import com.lorvotix.crisil.modules.shiftdetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectShift extends AppCompatActivity {

   private TextView dateText;
   private Button nextButton;
   private Button doneButton;
   private ImageButton dateButton;
   private Spinner shiftSpinner;
   private ArrayAdapter shiftAdapter;
   private String visitId;
   private String firstName;
   private String userId;
   private String unitId;
   private Calendar calendar;
   private String apiDate;
   private String shiftId;
   private String shiftDisplayName;
    private String shiftName;
    private String dutyHours;
    private String isoDate;
    private String timeStamp;
    /**
     * shiftNames, shiftIds and workingHours are parallel arrays: index i of each comes from the
     * same shiftdetails row, and the spinner position is the index into all three.
     */
    private String[] shiftNames;
    private String[] shiftIds;
    private String[] workingHours;
    private TextView unitIdText;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String latitude;
    private String longitude;
    private DatabaseHelper dbHelper;
    private List attendanceList;
    private TextView locationText;
    private TextView addressText;
    /**
     * year, month and day seed the picker's initial selection; month is zero-based, as
     * Calendar.MONTH returns it.
     */
    private int year;
    private int month;
    private int day;
    private String dayText;
    private String monthText;
    String pickedDate;
    /**
     * Stays "NA" until a shift that has attendance rows is selected.
     */
    String previousDate = "NA";
    private final String detailsLabel = "Details";

    /**
     * isoDate and timeStamp come from these two formats, and stampFormat feeds the visit id; all
     * three are applied once, in onCreate.
     */
    SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat stampFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH);
    Date currentDate = null;
    private String previousVid="NA";
    /**
     * These "NA" defaults are overwritten in onCreate by getStringExtra, which yields null when
     * the extra is absent.
     */
    private String activityName="NA";
    private String siteMasterVid="NA";
    private String intentDate ="NA";


    /**
     * Opens a date dialog starting at year/month/day. The chosen date reaches the rest of the
     * screen only through dateText, which Next parses.
     */
    public String showDatePicker() {

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                try {
                    SimpleDateFormat inSDF;
                    SimpleDateFormat outSDF;
                    Date dt;
                    String retStrFormatNowDate;

                    if (month <= 9) {
                        dayText = "0" + dayOfMonth;
                    } else {
                        dayText = dayOfMonth + "";
                    }

                    // DatePicker months are zero-based, so index 2 becomes 3 and is then padded to
                    // "03".
                    month = month + 1;

                    if (month <= 9) {
                        monthText = "0" + month;
                    } else {
                        monthText = month + "";
                    }
                    inSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    outSDF = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    // The assembled dd-MM-yyyy text is parsed and re-formatted so the label shows
                    // an English month abbreviation, for example "03" becomes "Mar".
                    String retStrFormatUpdateDate = dayText + "-" + monthText + "-" + year;

                    dt = inSDF.parse(retStrFormatUpdateDate);
                    retStrFormatNowDate = outSDF.format(dt);

                    dateText.setText(retStrFormatNowDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


        }, year, month, day);

        // calendar is captured in onCreate, so no date after the moment the screen opened can be
        // picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
        return pickedDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_present);

        Toolbar toolbar;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            // A builder with no checks set yields an empty VM policy, which replaces any policy
            // set earlier; any exception is ignored.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        } catch (Exception e) {

        }

        Intent intent = getIntent();
        // Each extra may be null; a null intentDate selects today's date for the label below.
        activityName = intent.getStringExtra("ACTIVITY_NAME");
        siteMasterVid = intent.getStringExtra("sitemastervid");
        intentDate = intent.getStringExtra("selected_date");
        dateText = (TextView) findViewById(R.id.valdate);
        try {
            // selected_date is read as MM/dd/yyyy, the same format Next sends onward. If parsing
            // fails, the label keeps its layout text.
            if (intentDate != null) {
                SimpleDateFormat inFmt = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                Date date = inFmt.parse(intentDate);
                SimpleDateFormat outFmt = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                String selectDate = outFmt.format(date);
                dateText.setText(selectDate);
            } else {
                SimpleDateFormat sdfDateMonth = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                dateText.setText(sdfDateMonth.format(Calendar.getInstance().getTime()));
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        prefs = AppUtils.getPrefs(SelectShift.this);
        prefsEditor = prefs.edit();

        // The "0.0" strings are the fallback coordinates stored with the attendance entry.
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        dbHelper = new DatabaseHelper(this);

        // unitId may be null. It is the key for the shift lookup and is passed onward.
        unitId = prefs.getString("unitAutoId", null);
        System.out.println("unitid" + unitId);
        System.out.println("userid" + userId);
        userId = prefs.getString("USERID", null);
        firstName = prefs.getString("FNAME", "test");
        System.out.println("username" + firstName);
        Date dt = new Date();
        isoDate = isoDateFormat.format(dt);
        timeStamp = timeFormat.format(dt);

        // The stamp has the shape dd_MMM_yyyy_HH_mm_ss once slashes, spaces and colons become
        // underscores, so the visit id holds no spaces, slashes or colons.
        String dtStamp = stampFormat.format(dt);
        dtStamp = dtStamp.replace('/', ' ');
        dtStamp = dtStamp.replaceAll(" ", "_");
        dtStamp = dtStamp.replaceAll(",", "_");
        dtStamp = dtStamp.replaceAll("__", "_");
        dtStamp = dtStamp.replaceAll(":", "_");
        System.out.println(userId + ":" + unitId + ":" + firstName);
        // The visit id is the first name, the user id, "-" and the stamp. It is saved under
        // "currentvid"; "vid" holds the attendance master id, the MASTERVID of the rows marked from
        // here, which EditGuardAttendance reads. commit() writes synchronously before the next
        // screen starts.
        visitId = firstName + userId + "-" + dtStamp;
        prefsEditor.putString("currentvid", visitId);

        prefsEditor.putString("vid", siteMasterVid);
        prefsEditor.commit();
        System.out.println("Visit ID " + visitId);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("attendance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // calendar is read once; it caps the picker and is the fallback when a shift has no rows.
        calendar = Calendar.getInstance(Locale.ENGLISH);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        unitIdText = (TextView) findViewById(R.id.unitID);
        unitIdText.setSelected(true);
        locationText = (TextView) findViewById(R.id.locaton);
        addressText = (TextView) findViewById(R.id.caddress);
        dateButton = (ImageButton) findViewById(R.id.imagedate);
        shiftSpinner = (Spinner) findViewById(R.id.spnrshift);
        List<shiftdetails> shiftList = new ArrayList<shiftdetails>();
        // With no shifts for the unit, the arrays are empty, the spinner has no selection and Next
        // only shows a toast.
        shiftList = dbHelper.getShiftDetails(unitId);
        shiftNames = new String[shiftList.size()];
        shiftIds = new String[shiftList.size()];
        shiftIds = new String[shiftList.size()];
        workingHours = new String[shiftList.size()];
        for (int i = 0; i < shiftList.size(); i++) {
            shiftNames[i] = shiftList.get(i).getShiftname();
            shiftIds[i] = shiftList.get(i).getSiteshiftaid();
            workingHours[i] = shiftList.get(i).getWorkinghrs();
        }
        attendanceList = new ArrayList();
        shiftAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, shiftNames);
        shiftSpinner.setAdapter(shiftAdapter);

        nextButton = (Button) findViewById(R.id.btn_next);
        doneButton = (Button) findViewById(R.id.btn_done);

        shiftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Inside this callback the selected position equals position, so the name, id and
                // hours all come from the same row.
                shiftName = parent.getItemAtPosition(position).toString();
                shiftId = shiftIds[parent.getSelectedItemPosition()];
                dutyHours = workingHours[parent.getSelectedItemPosition()];


                // Next becomes visible once a shift is selected.
                nextButton.setVisibility(View.VISIBLE);

                // The first row for this shift supplies the previous date and visit id that Next
                // passes on. With no rows, previousVid and previousDate go back to "NA".
                attendanceList = dbHelper.getAttendanceByShift(shiftId);

                if (attendanceList.size() > 0) {
                    previousDate = ((attendanceGS) attendanceList.get(0)).getAttDate();
                    previousVid = ((attendanceGS) attendanceList.get(0)).getAttVid();
                    Calendar now = Calendar.getInstance();

                    // With earlier rows, the picker fields move to the current time, so the dialog
                    // reopens on today.
                    year = now.get(Calendar.YEAR);
                    month = now.get(Calendar.MONTH);
                    day = now.get(Calendar.DAY_OF_MONTH);

                    Date selectedDate = now.getTime();
                    Date currentTime = new Date(System.currentTimeMillis());

                    if (!selectedDate.after(currentTime)) {

                        SimpleDateFormat outSDF = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                        String retStrFormatNowDate = outSDF.format(selectedDate);
                    }
                } else {
                    previousDate = "NA";
                    previousVid = "NA";
                    // Without rows, the picker falls back to the time captured in onCreate.
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                try {
                    // Converts the dd-MMM-yyyy label back to MM/dd/yyyy. On a parse failure,
                    // apiDate keeps its earlier value, which is null before any successful parse.
                    SimpleDateFormat inSDF = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    SimpleDateFormat outSDF = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                    Date dt = inSDF.parse(dateText.getText().toString());
                    apiDate = outSDF.format(dt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // getSelectedItemPosition returns -1 when the spinner has no item.
                if (shiftSpinner.getSelectedItemPosition() < 0) {
                    Toast.makeText(SelectShift.this, "Select shift first", Toast.LENGTH_SHORT).show();
                } else {

                    // isoDate and timeStamp were taken in onCreate, so the entry carries the time
                    // the screen opened, not the time of the click.
                    dbHelper.markAttendanceIncomplete(siteMasterVid, userId, unitId, isoDate, timeStamp, latitude, longitude, siteMasterVid);
                    System.out.println(siteMasterVid + " " + userId + " " + unitId + " " + isoDate + " " + timeStamp + " " + latitude + " " + longitude);

                    // The shift name is sent under both "strshiftname" and "strshift".
                    // previous_vid and previousDate are "NA" when the shift had no rows.
                    Intent send_intent = new Intent(getApplicationContext(), MarkAttendanceNew.class);
                    send_intent.putExtra("vid_pass", visitId);
                    send_intent.putExtra("userid_pass", userId);
                    send_intent.putExtra("username_pass", firstName);
                    send_intent.putExtra("unitid_pass", unitId);
                    send_intent.putExtra("strshiftname", shiftName);
                    send_intent.putExtra("strshift", shiftName);
                    send_intent.putExtra("strshift_Id", shiftId);
                    send_intent.putExtra("selected_date", apiDate);
                    send_intent.putExtra("duty_hours", dutyHours);
                    send_intent.putExtra("previous_vid", previousVid);
                    send_intent.putExtra("previousDate", previousDate);
                    send_intent.putExtra("sitemastervid", siteMasterVid);
                    startActivity(send_intent);
                }
            }
        });
        // "AAAA" is shown for any preference that is missing.
        unitIdText.setText(prefs.getString("unitid", "AAAA"));
        locationText.setText(prefs.getString("location", "AAAA"));
        addressText.setText(prefs.getString("caddress", "AAAA"));


        //date picker
        dateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDatePicker();
            }

        });
        // The null check is needed because ACTIVITY_NAME may be absent. Matching ignores case.
        if (activityName != null && activityName.equalsIgnoreCase("MARKATTENDANCENEW")) {
            doneButton.setVisibility(View.VISIBLE);
        } else {
            doneButton.setVisibility(View.GONE);
        }

        //Done button click event
       doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done forwards the intentDate that this screen received, which is null when
                // absent, and not the date chosen in the picker.
                Intent send_intent = new Intent(SelectShift.this, SubmitGuardAttendance1.class);
                send_intent.putExtra("sitemastervid", siteMasterVid);
                send_intent.putExtra("vid_pass", visitId);
                send_intent.putExtra("userid_pass", userId);
                send_intent.putExtra("username_pass", firstName);
                send_intent.putExtra("selected_date", intentDate);
                startActivity(send_intent);
            }


        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate.
        dbHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, so this activity consumes all menu selections, not just Up.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
