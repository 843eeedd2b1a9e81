/*
 * Drives one editable row per attendanceGS entry in attendanceList, with a role spinner built from
 * guardRoles, a P/WO/NS status spinner, date and time fields opened through picker dialogs, and a
 * remove button. bindAttendance wires each row, and the pickers write a picked value back into the
 * entry. They write it directly when the other side of the start/end pair is still null, otherwise
 * only when isValidDateTime accepts the pair, then call notifyDataSetChanged so every row rebinds.
 * Picking a start time can also fill the end by adding durationMillis. selectedDate is one shared
 * field set by the most recent bind and later read by showDatePicker, so a row must have been
 * bound before its date picker opens. A confirmed removal drops the entry and reports the guard id
 * through Callback2.
 */
package app.questions;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.attendanceGS;
import com.lorvotix.crisil.modules.guardGS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AttendanceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List attendanceList;
    private List extraList;
    /**
     * Fixed status choices; the entry's attPosition indexes into this array when the status
     * spinner is restored.
     */
    private String[] attStatuses;
    private List guardRoles;
    /**
     * Parallel to designationNames and rebuilt on every bind; index 0 holds the placeholder id
     * "-1" and index k holds the id of guardRoles entry k-1.
     */
    private String[] designationIds;
    private String[] designationNames;
    private String startDateText;
    private String durationText;

    private ArrayAdapter designationAdapter;
    private ArrayAdapter statusAdapter;


    /**
     * Scratch values shared by all rows; each picker callback overwrites them before reading them,
     * so they carry nothing between dialogs.
     */
    private String selectedDay;
    private String selectedMonth;
    private String selectedHour;
    private String selectedMinute;
    private String startDateTime;

    private Map unusedMapH;
    private Map unusedMapI;
    /**
     * Set in bindAttendance from startDateText; showDatePicker uses it for the picker's lower
     * bound.
     */
    private Date selectedDate;
    private Date today;
    private long oneDayMillis;
    private long oneHourMillis;
    /**
     * Shift length in milliseconds, added to a start date-time to derive the end.
     */
    private long durationMillis;

    /**
     * Stays null when the context does not implement Callback2, in which case removals are not
     * reported.
     */
    private Callback2 callback;
    SharedPreferences loginPrefs;

    public interface Callback2 {
        void onGuardRemoved(String guardId);
    }

    /**
     * The context doubles as the removal callback, and duration must be a whole number of hours as
     * text.
     */
    public AttendanceAdapter(Context context, List attendanceList, List designationList, List guardRoles, String startDate, String duration) {
        this.unusedMapH = new HashMap();
        this.unusedMapI = new HashMap();
        this.attStatuses = new String[]{"P", "WO", "NS"};
        this.oneDayMillis = 86400000L;
        this.oneHourMillis = 3600000L;
        this.durationMillis = 0L;
        this.context = context;
        this.attendanceList = attendanceList;
        this.extraList = designationList;
        this.guardRoles = guardRoles;
        this.startDateText = startDate;
        this.durationText = duration;
        try {
            // On ClassCastException the error is only logged and construction carries on with a
            // null callback.
            this.callback = (Callback2) context;
        } catch (ClassCastException e) {
            Log.e("MyAdapter", "Must implement the CallbackInterface in the Activity", e);
        }
        // Long.parseLong throws NumberFormatException for non-numeric text; for "8" this gives 8 *
        // 3,600,000 = 28,800,000 ms.
        this.durationMillis = Long.parseLong(durationText) * this.oneHourMillis;
        String timeInMillis = String.valueOf(Calendar.getInstance().getTimeInMillis());
        try {
            this.today = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).parse(timeInMillis);
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
    }

    // Moves a date that lies before today forward by one day.
    private Date clampToToday(Date date) {
        // Today's midnight is produced by formatting now with the MM-dd-yyyy pattern and parsing
        // it back, which drops the time of day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        try {

            Date parse = simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().getTime()));
            if (!date.equals(Calendar.getInstance().equals(parse)) && date.before(parse)) {
                date = new Date(date.getTime() + this.oneDayMillis);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("MARKATTENDANCENEW1", date.toString());
        return date;
    }

    /**
     * Linear search of designationIds, so setupDesignationSpinner must have run first; an unknown
     * id falls back to 0, the "Select Role" placeholder, and a null designation throws on the
     * equals call.
     */
    private int indexOfDesignation(String designation) {
        int i = 0;
        while (true) {
            String[] strArr = this.designationIds;
            if (i >= strArr.length) {
                return 0;
            }
            if (designation.equals(strArr[i])) {
                return i;
            }
            i++;
        }
    }

    public void notifyGuardRemoved(String guardId) {
        // Copied to a local before the null check; with no Activity callback the removal goes
        // unreported.
        Callback2 callback = this.callback;
        if (callback != null) {
            callback.onGuardRemoved(guardId);
        }
    }

    /**
     * str "STARTDATE" stores the picked date as the start date; any other value takes the end-date
     * path, which is checked against the stored start.
     */
    public void showDatePicker(final String str, final AttendanceViewHolder holder, final attendanceGS attendanceModule) {
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                try {
                    // DatePicker passes a 1-based day but a 0-based month, hence the +1 on i2; a
                    // day of 5 becomes "05".
                    if (i3 <= 9) {
                        AttendanceAdapter.this.selectedDay = "0" + i3;
                    } else {
                        AttendanceAdapter.this.selectedDay = "" + i3;
                    }
                    if (i2 <= 9) {
                        AttendanceAdapter.this.selectedMonth = "0" + (i2 + 1);
                    } else {
                        AttendanceAdapter.this.selectedMonth = "" + (i2 + 1);
                    }
                    // The pieces are joined as yyyy-MM-dd only to be parsed and re-emitted as
                    // dd-MMM-yyyy, the end-date form that isValidDateTime parses.
                    String format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(i + "-" + AttendanceAdapter.this.selectedMonth + "-" + AttendanceAdapter.this.selectedDay));
                    if (str.equalsIgnoreCase("STARTDATE")) {
                        attendanceModule.setStartDate(format);
                        AttendanceAdapter.this.notifyDataSetChanged();
                    } else if (attendanceModule.getStartDate() == null || attendanceModule.getEndTime() == null || attendanceModule.getStartTime() == null) {
                        attendanceModule.setEndDate(format);
                        AttendanceAdapter.this.notifyDataSetChanged();
                    } else if (!AttendanceAdapter.this.isValidDateTime(attendanceModule.getStartDate() + " " + attendanceModule.getStartTime() + ":00", format + " " + attendanceModule.getEndTime() + ":00")) {
                        Toast.makeText(AttendanceAdapter.this.context, "Invalid date time", Toast.LENGTH_SHORT).show();
                    } else {
                        attendanceModule.setEndDate(format);
                        // userResponse is raised only when a real role, position above 0, is
                        // already chosen.
                        if (attendanceModule.getSelectedSpinnerPostion() > 0) {
                            attendanceModule.setUserResponse(true);
                        }
                        AttendanceAdapter.this.notifyDataSetChanged();
                    }
                    AttendanceAdapter.this.notifyDataSetChanged();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(1), calendar.get(2), calendar.get(Calendar.DAY_OF_MONTH));
        // The lower bound comes from selectedDate of the last bound row and the upper bound from
        // clampToToday of the same date, so the calendar allows a narrow window.
        datePickerDialog.getDatePicker().setMinDate(this.selectedDate.getTime());
        clampToToday(this.selectedDate);
        datePickerDialog.getDatePicker().setMaxDate(clampToToday(this.selectedDate).getTime());
        datePickerDialog.show();
    }

    /**
     * Builds names and ids with one extra leading slot for the placeholder, so 3 roles give 4
     * entries; disabledPosition is greyed in the dropdown and cannot be chosen.
     */
    public void setupDesignationSpinner(AttendanceViewHolder holder, attendanceGS attendanceModule, final int disabledPosition) {
        this.designationNames = new String[(this.guardRoles.size() + 1)];
        this.designationIds = new String[(this.guardRoles.size() + 1)];
        String[] strArr = this.designationNames;
        strArr[0] = "Select Role";
        String[] strArr2 = this.designationIds;
        strArr2[0] = "-1";
        for (int i2 = 1; i2 < strArr.length; i2++) {
            strArr[i2] = ((guardGS) this.guardRoles.get(i2 - 1)).getGuardrolename();
            this.designationIds[i2] = ((guardGS) this.guardRoles.get(i2 - 1)).getGuardroleaid().toString();
        }
        this.designationAdapter = new ArrayAdapter(this.context, android.R.layout.simple_dropdown_item_1line, Arrays.asList(this.designationNames)) {
            public View getDropDownView(int position, View view, ViewGroup viewGroup) {
                View dropDownView = super.getDropDownView(position, view, viewGroup);
                ((TextView) dropDownView).setTextColor(position == disabledPosition ? Color.GRAY : Color.BLACK);
                return dropDownView;
            }

            public boolean isEnabled(int position) {
                // Returning false keeps the spinner from accepting a tap on that row.
                return position != disabledPosition;
            }
        };
        this.designationAdapter.setDropDownViewResource(R.layout.spinner_item_custom);
        holder.designationSpinner.setAdapter(this.designationAdapter);
    }

    public void setupStatusSpinner(AttendanceViewHolder holder, attendanceGS attendanceModule) {
        // A fresh adapter is built on every bind over the shared attStatuses array.
        this.statusAdapter = new ArrayAdapter(this.context, android.R.layout.simple_dropdown_item_1line, this.attStatuses);
        holder.remarkSpinner.setAdapter(this.statusAdapter);
    }

    /**
     * Marks the holder non-recyclable so RecyclerView does not hand it to another position
     * carrying this entry's listeners; spinners are set up before their selections are restored
     * because indexOfDesignation needs the freshly built designationIds.
     */
    public void bindAttendance(final AttendanceViewHolder holder, final int i) {
        holder.setIsRecyclable(false);
        final attendanceGS attendanceModule = (attendanceGS) this.attendanceList.get(i);
        setupDesignationSpinner(holder, attendanceModule, attendanceModule.getRemoveDesignationPosition());
        setupStatusSpinner(holder, attendanceModule);
        holder.remarkSpinner.setSelection(attendanceModule.getAttPosition());
        holder.designationSpinner.setSelection(indexOfDesignation(attendanceModule.getDesignation()));
        holder.designationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
                // The placeholder yields id -1; each other position yields its guard role id
                // parsed as an int.
                attendanceModule.setSetSelectedDesignationID(Integer.parseInt(AttendanceAdapter.this.designationIds[i]));
                attendanceModule.setDesignation(AttendanceAdapter.this.designationIds[i]);
                attendanceModule.setSelectedDesignationName(adapterView.getSelectedItem().toString());
                attendanceModule.setSelectedSpinnerPostion(i);
                Log.d("MarkAttendanceNewAd1", i + " designationIDSize " + AttendanceAdapter.this.designationIds.length);
                Log.d("MarkAttendanceNewAd1", attendanceModule.getSelectedDesignationName());
                // userResponse follows the role choice only when all four date and time fields are
                // set, becoming false again if the placeholder is picked.
                if (attendanceModule.getStartDate() != null && attendanceModule.getStartTime() != null && attendanceModule.getEndDate() != null && attendanceModule.getEndTime() != null) {
                    boolean z = true;
                    if (i <= 0) {
                        z = false;
                    }
                    attendanceModule.setUserResponse(z);
                }
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        holder.remarkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
                attendanceModule.setAttStatus(adapterView.getSelectedItem().toString());
                attendanceModule.setAttPosition(i);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        holder.guardIdView.setText(attendanceModule.getGuardcode().toString());
        holder.guardNameView.setText(attendanceModule.getAttGuardName());
        if (!(attendanceModule.getStartTime() == null || attendanceModule.getStartTime().trim().isEmpty())) {
            holder.startTimeView.setText(attendanceModule.getStartTime());
        }
        if (!(attendanceModule.getEndTime() == null || attendanceModule.getEndTime().trim().isEmpty())) {
            holder.endTimeView.setText(attendanceModule.getEndTime());
        }
        if (!(attendanceModule.getStartDate() == null || attendanceModule.getStartDate().trim().isEmpty())) {
            holder.startDateView.setText(attendanceModule.getStartDate());
        }
        if (!(attendanceModule.getEndDate() == null || attendanceModule.getEndDate().trim().isEmpty())) {
            holder.endDateView.setText(attendanceModule.getEndDate());
        }
        // Runs after the entry's own start date has been shown, so the row always displays
        // startDateText.
        holder.startDateView.setText(this.startDateText);
        // getSetEmptyColor must be non-null; any value other than "white" (any case) paints the
        // name red.
        if (attendanceModule.getSetEmptyColor().equalsIgnoreCase("white")) {
            holder.guardNameView.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            holder.guardNameView.setTextColor(this.context.getResources().getColor(R.color.red));
        }
        try {
            // Converts startDateText from dd-MMM-yyyy to MM-dd-yyyy, the form the time picker and
            // isValidDateTime parse for the start, and stores it in the entry; on ParseException
            // both the entry and selectedDate keep their earlier values.
            String format = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(this.startDateText));
            attendanceModule.setStartDate(format);
            this.selectedDate = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.startDateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        holder.endDateView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AttendanceAdapter.this.showDatePicker("ENDDATE", holder, attendanceModule);
            }
        });
        holder.startTimeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The start time opens a picker only when the entry allows it; the end time below
                // has no such gate.
                if (attendanceModule.isStartTimeEditatble()) {
                    AttendanceAdapter.this.showTimePicker("STARTTIME", holder, attendanceModule);
                }
            }
        });
        holder.endTimeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AttendanceAdapter.this.showTimePicker("ENDTIME", holder, attendanceModule);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // i is the position at bind time; since every change calls notifyDataSetChanged,
                // rows rebind and the captured index is refreshed.
                AttendanceAdapter.this.showRemoveDialog(i, "" + attendanceModule.getGuardaid(), AttendanceAdapter.this.context, "Do yot want to remove this Guard?");
            }
        });
        // When the entry is locked all six inputs are disabled and binding stops here; otherwise
        // the else path re-enables them explicitly.
        if (!attendanceModule.isTv_startDateEnable()) {
            holder.startTimeView.setEnabled(false);
            holder.endTimeView.setEnabled(false);
            holder.startDateView.setEnabled(false);
            holder.endDateView.setEnabled(false);
            holder.designationSpinner.setEnabled(false);
            holder.remarkSpinner.setEnabled(false);
            return;
        }
        holder.startTimeView.setEnabled(true);
        holder.endTimeView.setEnabled(true);
        holder.startDateView.setEnabled(true);
        holder.endDateView.setEnabled(true);
        holder.designationSpinner.setEnabled(true);
        holder.remarkSpinner.setEnabled(true);
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final AttendanceViewHolder holder = new AttendanceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.single_attendance, viewGroup, false));
        this.loginPrefs = this.context.getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        return holder;
    }

    /**
     * i is the list index to drop and str the guard id passed to the callback;
     * setCancelable(false) means only the two buttons close the dialog.
     */
    public void showRemoveDialog(final int i, final String str, Context context, String str2) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_title, null);
        ((TextView) inflate.findViewById(R.id.custom_dialog_title)).setText("Alert");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(str2);
        builder.setCustomTitle(inflate);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // The entry is removed before the callback and refresh, so both see the shortened
                // list.
                AttendanceAdapter.this.attendanceList.remove(i);
                AttendanceAdapter.this.notifyGuardRemoved(str);
                AttendanceAdapter.this.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }


    /**
     * Opens at the current time in 12-hour display (the false flag), while the listener still
     * receives hour 0 to 23; str "STARTTIME" edits the start, anything else the end.
     */
    public void showTimePicker(final String str, final AttendanceViewHolder holder, final attendanceGS attendanceModule) {
        final Calendar instance = Calendar.getInstance();
        new TimePickerDialog(this.context, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int i, int i2) {
                AttendanceAdapter attendanceAdapter = AttendanceAdapter.this;
                // Hour and minute are padded to two digits, so 7 becomes "07" and 14 stays "14".
                attendanceAdapter.selectedHour = i <= 9 ? "0" + i : "" + i;
                if (i2 <= 9) {
                    AttendanceAdapter.this.selectedMinute = "0" + i2;
                } else {
                    AttendanceAdapter.this.selectedMinute = "" + i2;
                }
                if (str.equalsIgnoreCase("STARTTIME")) {
                    // With start date, end time or end date missing, the start time is stored
                    // without comparison.
                    if (attendanceModule.getStartDate() == null || attendanceModule.getEndTime() == null || attendanceModule.getEndDate() == null) {
                        attendanceModule.setStartTime(AttendanceAdapter.this.selectedHour + ":" + AttendanceAdapter.this.selectedMinute);
                        AttendanceAdapter.this.notifyDataSetChanged();
                    } else if (!AttendanceAdapter.this.isValidDateTime(attendanceModule.getStartDate() + " " + AttendanceAdapter.this.selectedHour + ":" + AttendanceAdapter.this.selectedMinute + ":00", attendanceModule.getEndDate() + " " + attendanceModule.getEndTime() + ":00")) {
                        Toast.makeText(AttendanceAdapter.this.context, "Invalid date time", Toast.LENGTH_SHORT).show();
                    } else {
                        attendanceModule.setStartTime(AttendanceAdapter.this.selectedHour + ":" + AttendanceAdapter.this.selectedMinute);
                        if (attendanceModule.getSelectedSpinnerPostion() > 0) {
                            attendanceModule.setUserResponse(true);
                        }
                        AttendanceAdapter.this.notifyDataSetChanged();
                    }
                    // This runs whether or not the start time was accepted above; it parses the
                    // entry's MM-dd-yyyy start plus time and adds durationMillis, so 20:00 with an
                    // 8-hour duration gives 04:00 on the next day.
                    AttendanceAdapter.this.startDateTime = attendanceModule.getStartDate() + " " + attendanceModule.getStartTime() + ":00";
                    try {
                        long time = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH).parse(AttendanceAdapter.this.startDateTime).getTime() + AttendanceAdapter.this.durationMillis;
                        // The derived end date is written in dd-MMM-yyyy, matching the end form
                        // isValidDateTime parses.
                        String format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(Long.valueOf(time));
                        String format2 = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Long.valueOf(time));
                        // The derived end is written only if it is not later than instance, the
                        // time captured when the picker opened; a later end leaves the entry's end
                        // fields untouched.
                        if (!new Date(time).after(instance.getTime())) {
                            attendanceModule.setEndDate(format);
                            attendanceModule.setEndTime(format2);
                            if (attendanceModule.getSelectedSpinnerPostion() > 0) {
                                attendanceModule.setUserResponse(true);
                            }
                            AttendanceAdapter.this.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (attendanceModule.getStartDate() == null || attendanceModule.getStartTime() == null || attendanceModule.getEndDate() == null) {
                    attendanceModule.setEndTime(AttendanceAdapter.this.selectedHour + ":" + AttendanceAdapter.this.selectedMinute);
                    AttendanceAdapter.this.notifyDataSetChanged();
                } else if (!AttendanceAdapter.this.isValidDateTime(attendanceModule.getStartDate() + " " + attendanceModule.getStartTime() + ":00", attendanceModule.getEndDate() + " " + AttendanceAdapter.this.selectedHour + ":" + AttendanceAdapter.this.selectedMinute + ":00")) {
                    Toast.makeText(AttendanceAdapter.this.context, "Invalid date time", Toast.LENGTH_SHORT).show();
                } else {
                    attendanceModule.setEndTime(AttendanceAdapter.this.selectedHour + ":" + AttendanceAdapter.this.selectedMinute);
                    if (attendanceModule.getSelectedSpinnerPostion() > 0) {
                        attendanceModule.setUserResponse(true);
                    }
                    AttendanceAdapter.this.notifyDataSetChanged();
                }
            }
        }, instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), false).show();
    }

    /**
     * startDate must be in MM-dd-yyyy HH:mm:ss and endDate in dd-MMM-yyyy HH:mm:ss; returns true
     * only when the end is not after now and the start is not after the end, so equal start and
     * end pass, and any parse failure returns false.
     */
    public boolean isValidDateTime(String startDate, String endDate) {
        boolean z = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Formatting and reparsing now with a seconds pattern drops the milliseconds, so an
            // end equal to the current second still counts as not after now.
            Date date = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
            Date date2 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(endDate);
            Date date3 = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.ENGLISH).parse(startDate);
            // For an end of 17:00 today and a start of 09:00, with now at 18:00, both tests hold
            // and the result is true; with now at 16:00 the end is in the future and it is false.
            if (!date.before(date2) && !date3.after(date2)) {
                z = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return z;
    }

    @Override
    public int getItemCount() {
        return this.attendanceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates AttendanceViewHolder.
        bindAttendance((AttendanceViewHolder) viewHolder, i);
    }

    /**
     * Looks up every control of the single_attendance layout once per holder so binds reuse the
     * references.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        TextView endDateView;
        TextView endTimeView;
        TextView guardIdView;
        TextView guardNameView;
        Spinner designationSpinner;
        Spinner remarkSpinner;
        ImageButton removeButton;
        RelativeLayout rootLayout;
        TextView startDateView;
        LinearLayout startEndDateLayout;
        LinearLayout startEndTimeLayout;
        TextView startTimeView;

        public AttendanceViewHolder(View view) {
            super(view);
            this.startDateView = (TextView) view.findViewById(R.id.tv_startDate);
            this.startTimeView = (TextView) view.findViewById(R.id.tv_startTime);
            this.endDateView = (TextView) view.findViewById(R.id.tv_endDate);
            this.endTimeView = (TextView) view.findViewById(R.id.tv_endTime);
            this.guardIdView = (TextView) view.findViewById(R.id.tv_guardaid);
            this.guardNameView = (TextView) view.findViewById(R.id.tv_guardName);
            this.remarkSpinner = (Spinner) view.findViewById(R.id.spnrAttendanceRemark);
            this.designationSpinner = (Spinner) view.findViewById(R.id.spnrDesignation);
            this.removeButton = (ImageButton) view.findViewById(R.id.ib_close);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rlParent);
            this.startEndDateLayout = (LinearLayout) view.findViewById(R.id.ll_startEndDate);
            this.startEndTimeLayout = (LinearLayout) view.findViewById(R.id.ll_startEndTime);
        }
    }
}
