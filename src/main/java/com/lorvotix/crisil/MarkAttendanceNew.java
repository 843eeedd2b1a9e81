/*
 * Lets a user build a list of guard attendance entries for one shift and date, then saves them.
 * onCreate loads designations, shifts, all guards and the previous attendance records from
 * DatabaseHelper and shows the records through AttendanceAdapter, while a bottom sheet lists
 * guards through GuardAdapter, filtered by the search box. Tapping a guard in the sheet adds to
 * attendanceList, the list shared by both adapters, the Next check, the removal callback and state
 * saving; a guard gets at most two entries, the second starting where the first ends. Next checks
 * every entry, inserts each as a database row and opens SelectShift.
 */
package com.lorvotix.crisil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.modules.attendanceGS;

import app.database.DatabaseHelper;
import app.questions.AttendanceAdapter;
import utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MarkAttendanceNew extends AppCompatActivity implements View.OnClickListener, AttendanceAdapter.Callback2{
    BottomSheetBehavior bottomSheet;
    private RecyclerView markAttendanceList;
    private List designations;
    private List shifts;
    private RecyclerView guardsRecycler;
    private RelativeLayout guardsSheet;
    private Button nextButton;
    private Button addMoreButton;
    /**
     * Strings taken from the launching Intent's extras, except formattedDate, which onCreate
     * derives from selectedDate.
     */
    private String userId,userName,unitId,vid,shiftName,shift,selectedDate,dutyHours,shiftId,previousVid,siteMasterVid,previousDate,formattedDate;
    /**
     * Set by the Next scan; true only when the last entry it examined was filled.
     */
    private boolean allFilled = false;
    private DatabaseHelper attendanceRepository;
    private ArrayList<attendanceGS> attendanceList;
    private List mergedList;
    private GuardAdapter guardAdapter;
    private AttendanceAdapter attendanceAdapter;
    /**
     * Backs GuardAdapter by reference, so it is cleared and refilled in place rather than replaced
     * when filtering.
     */
    private List<attendanceGS> guardList;
    /**
     * Snapshot of all guards taken in onCreate; filterGuards always refills guardList from this
     * snapshot.
     */
    private List<attendanceGS> allGuards = new ArrayList<>();
    Toolbar toolbar;
    EditText searchEdit;
    private String activityName = "MARKATTENDANCENEW";
    /**
     * Stored date and time read from preferences in onCreate and written into each inserted row.
     */
    private String prefDate,prefTime;
    SharedPreferences prefs;
    private ProgressDialog progressDialog;

    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
        addMoreButton.setOnClickListener(this);
    }

    /**
     * Must run before setListeners, which uses the buttons found here; the bottom sheet behaviour
     * is attached to the guard list container.
     */
    private void bindViews() {
        markAttendanceList=(RecyclerView) findViewById(R.id.recyclerMarkAllAttendanceNew);
        guardsRecycler=(RecyclerView) findViewById(R.id.recycler_allGuards);
        mergedList=new ArrayList();
        guardsSheet=(RelativeLayout) findViewById(R.id.rr_allGuards);
        nextButton=(Button) findViewById(R.id.btn_next);
        addMoreButton=(Button) findViewById(R.id.btn_addmore);
        searchEdit = (EditText) findViewById(R.id.etsearch);
        bottomSheet= BottomSheetBehavior.from(guardsSheet);
    }

    /**
     * Matches case-insensitively on guard code or name, lowercasing both sides with the English
     * locale; for example "ab" keeps a guard whose code contains "AB". An empty query restores
     * every guard from allGuards. A query matching none shows a snackbar whose CLEAR action
     * empties the search box, which fires the text watcher and refills the list.
     */
    public void filterGuards(String text) {
        text = text.toLowerCase(Locale.ENGLISH);
        guardList.clear();
        if (text.length() == 0) {
            guardList.addAll(allGuards);
        } else {
            for (attendanceGS cl : allGuards) {
                if (cl.getGuardcode().toLowerCase(Locale.ENGLISH).contains(text) || cl.getAttGuardName().toLowerCase(Locale.ENGLISH).contains(text)) {
                    guardList.add(cl);
                }
            }
            if (guardList.size() <= 0) {

                View view = findViewById(android.R.id.content);
                Snackbar.make(view, "No result(s) found", Snackbar.LENGTH_LONG).setAction("CLEAR", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchEdit.setText("");
                        searchEdit.setEnabled(true);
                        searchEdit.requestFocus();

                    }
                }).setActionTextColor(getResources().getColor(R.color.yellow)).show();

            }
        }
        guardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (BottomSheetBehavior.STATE_EXPANDED == bottomSheet.getState()) {
            guardAdapter.notifyDataSetChanged();
            attendanceAdapter.notifyDataSetChanged();
            toolbar.setTitle("Mark Attendance");
            searchEdit.setVisibility(View.GONE);
            hideKeyboard(searchEdit);
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }

    }
    @Override
    public void onClick(View view){
        switch(view.getId()) {
            case R.id.btn_next:
                // Scans in order: each filled entry turns white and sets allFilled, while the
                // first unfilled one turns red, is scrolled to and ends the scan, so entries after
                // it keep their previous colour.
                if (attendanceList.size() > 0) {
                    for (int i = 0; i < attendanceList.size(); i++) {
                        if(!attendanceList.get(i).isUserResponse()){
                            Toast.makeText(this,"Fill all fields",Toast.LENGTH_SHORT).show();
                            attendanceList.get(i).setSetEmptyColor("red");
                            markAttendanceList.smoothScrollToPosition(i);
                            allFilled=false;
                            break;
                        }else{
                            attendanceList.get(i).setSetEmptyColor("white");
                            allFilled=true;
                        }
                    }
                } else {
                    Toast.makeText(this, "Add Guards First", Toast.LENGTH_SHORT).show();
                }
                if (allFilled) {
                    // One row per entry; the designation id becomes a string by concatenation, and
                    // siteMasterVid is passed as both the first and the last argument.
                    for (int i = 0; i < attendanceList.size(); i++) {
                        attendanceRepository.insertAttendance(siteMasterVid, prefDate, prefTime, attendanceList.get(i).getGuardaid().toString(), shift, shiftName, formattedDate, attendanceList.get(i).getAttStatus(), "", attendanceList.get(i).getStartTime(), attendanceList.get(i).getEndTime(), attendanceList.get(i).getSetSelectedDesignationID() + "", shiftId,attendanceList.get(i).getSelectedDesignationName(), attendanceList.get(i).getEndDate(), siteMasterVid);
                        attendanceList.get(i).setSetEmptyColor("white");
                    }
                    Intent selectShift = new Intent(this, SelectShift.class);
                    selectShift.putExtra("vid_pass", vid);
                    selectShift.putExtra("userid_pass", userId);
                    selectShift.putExtra("username_pass", userName);
                    selectShift.putExtra("unitid_pass", unitId);
                    selectShift.putExtra("selected_date", selectedDate);
                    selectShift.putExtra("sitemastervid", siteMasterVid);
                    selectShift.putExtra("ACTIVITY_NAME", activityName);
                    // CLEAR_TOP brings an existing SelectShift forward and finishes the activities
                    // above it.
                    selectShift.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(selectShift);
                }
                attendanceAdapter.notifyDataSetChanged();
                return;
            case R.id.btn_addmore:
                toolbar.setTitle("Select Guard");
                searchEdit.setVisibility(view.VISIBLE);
                // Empties the current guard list, then loads a fresh one from the database behind
                // a new adapter, so the sheet shows guards as currently stored.
                guardList.clear();
                guardList=attendanceRepository.getAllGuards();
                guardAdapter=new GuardAdapter(guardList);
                guardsRecycler.setAdapter(guardAdapter);
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mark_attendance_new);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Mark Attendance");
        bindViews();
        setListeners();
        Intent user=getIntent();
        userId=user.getStringExtra("userid_pass");
        userName=user.getStringExtra("username_pass");
        unitId=user.getStringExtra("unitid_pass");
        vid=user.getStringExtra("vid_pass");
        shiftName=user.getStringExtra("strshiftname");
        shift=user.getStringExtra("strshift");
        selectedDate=user.getStringExtra("selected_date");
        dutyHours=user.getStringExtra("duty_hours");
        shiftId=user.getStringExtra("strshift_Id");
        shift=user.getStringExtra("strshift");
        previousVid=user.getStringExtra("previous_vid");
        siteMasterVid=user.getStringExtra("sitemastervid");
        previousDate=user.getStringExtra("previousDate");
        prefs= AppUtils.getPrefs(getApplicationContext());
        prefDate=prefs.getString("STRDT","");
        prefTime=prefs.getString("STRTM","");
        try {
            // Converts the month/day/four-digit-year extra into day, abbreviated English month,
            // year for the adapter and the inserts; if parsing fails formattedDate stays null.
            SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date d = s.parse(selectedDate);
            SimpleDateFormat s1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            formattedDate=s1.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        final LinearLayoutManager attendanceLayoutManager = new LinearLayoutManager(getApplicationContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        markAttendanceList.setLayoutManager(attendanceLayoutManager);
        guardsRecycler.setLayoutManager(layoutManager);
        attendanceRepository=new DatabaseHelper(this);
        shifts=new ArrayList();
        guardList=new ArrayList();
        designations=attendanceRepository.getDesignations(unitId);
        shifts=attendanceRepository.getGuardList();
        guardList=attendanceRepository.getAllGuards();
        allGuards.addAll(guardList);
        // The previous visit's records for this shift and date seed the list.
        attendanceList=(ArrayList) attendanceRepository.getAttendanceRecords(previousVid,shiftId,previousDate);
        if(attendanceList.size()>0){
            attendanceGS att=new attendanceGS();
            for (int a = 0; a < attendanceList.size(); a++) {
                attendanceGS attendanceGS = (attendanceGS) attendanceList.get(a);
                // A guard already in mergedList means this record is that guard's second entry: it
                // takes its own spinner position as the designation to exclude and its own index
                // as the disabled-previous marker. mergedList ends with the same records in the
                // same order.
                if (mergedList.stream().anyMatch(m -> ((attendanceGS) m).getGuardaid().equals(attendanceGS.getGuardaid()))){
                    attendanceGS.setRemoveDesignationPosition(attendanceList.get(a).getSelectedSpinnerPostion());
                    attendanceGS.setSetPreviouseAttendaceDisable(a);
                }
                mergedList.add(attendanceGS);
            }
            // mergedList already holds every record, so clearing the old list loses nothing before
            // attendanceList is pointed at mergedList.
            attendanceList.clear();
            attendanceList=(ArrayList) mergedList;
        }
        attendanceAdapter=new AttendanceAdapter(MarkAttendanceNew.this,attendanceList,designations,shifts,formattedDate,dutyHours);
        markAttendanceList.setAdapter(attendanceAdapter);
        guardAdapter=new GuardAdapter(guardList);
        guardsRecycler.setAdapter(guardAdapter);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {

            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
        hideKeyboard(searchEdit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String t=searchEdit.getText().toString();
                filterGuards(t);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i == android.R.id.home) {
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                guardAdapter.notifyDataSetChanged();
                attendanceAdapter.notifyDataSetChanged();
                toolbar.setTitle("Mark Attendance");
                searchEdit.setVisibility(View.GONE);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

                return true;
            } else {
                finish();
                return true;
            }
        }
        return true;
    }


    /**
     * Reads the saved list off the main thread, then rebuilds AttendanceAdapter on the main thread
     * in onPostExecute; the progress dialog opened in onPreExecute is dismissed there or in
     * onCancelled.
     */
    public class RestoreAttendanceTask extends AsyncTask<Void, Void, Void> {
        private Bundle savedState;

        private RestoreAttendanceTask(Bundle bundle) {
            this.savedState = bundle;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            // Replaces whatever onCreate loaded from the database with the saved list.
            attendanceList = (ArrayList) this.savedState.getSerializable("ATTENDANCELIST");
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            attendanceAdapter = new AttendanceAdapter(MarkAttendanceNew.this, attendanceList, designations, shifts, formattedDate, dutyHours);
            markAttendanceList.setAdapter(attendanceAdapter);
            attendanceAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MarkAttendanceNew dailyAttendanceNew = MarkAttendanceNew.this;
            // The dialog cannot be cancelled by the user, so it stays until the task finishes or
            // is cancelled.
            progressDialog = ProgressDialog.show(dailyAttendanceNew, " Please Wait", "Recovering Attendance", false, false);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        new RestoreAttendanceTask(bundle).execute(new Void[0]);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the whole current list, including entries not yet inserted into the database.
        bundle.putSerializable("ATTENDANCELIST", this.attendanceList);
    }

    @Override
    public void onGuardRemoved(String list) {
        for (int i = 0; i < attendanceList.size(); i++) {
            if (attendanceList.get(i).getGuardaid().equals(list)) {
                attendanceList.get(i).setTv_startDateEnable(true);
                ((attendanceGS) attendanceList.get(i)).setStartTimeEditatble(true);
                ((attendanceGS) attendanceList.get(i)).setRemoveDesignationPosition(-1);

                break;
            }
        }
        attendanceAdapter.notifyDataSetChanged();
    }
    /**
     * GuardWeeklyAttendance reads the guard from the preferences and the shift and date from the
     * extras this screen received.
     */
    private boolean openBackdatedAttendance(attendanceGS guard) {
        // Writes the guard's id, code, name and role into preferences before launching, with every
        // extra of this screen's Intent copied over.
        prefs.edit().putString("guardAutoId", guard.getGuardaid()).putString("user_empid", guard.getGuardcode())
                .putString("user_name", guard.getAttGuardName()).putString("user_role", guard.getGuardrolename()).apply();
        startActivity(new Intent(this, GuardWeeklyAttendance.class).putExtras(getIntent()));
        // True consumes the long press, so the click listener does not fire as well.
        return true;
    }

    /**
     * Loads a separate object for the same guard from the database.
     */
    private attendanceGS freshGuard(attendanceGS guard) {
        // Re-queries every guard and returns the one with the same id, or the given object when
        // none matches.
        List<attendanceGS> fresh = attendanceRepository.getAllGuards();
        for (attendanceGS g : fresh) {
            if (g.getGuardaid().equals(guard.getGuardaid())) {
                return g;
            }
        }
        return guard;
    }

    public class GuardAdapter extends RecyclerView.Adapter<GuardAdapter.GuardViewHolder> {
        /**
         * Held by reference; filterGuards changes this list in place.
         */
        List guards;

        public GuardAdapter(List list) {
            this.guards = list;
        }

        @Override
        public void onBindViewHolder(GuardViewHolder guardViewHolder, int i) {
            bindGuard(guardViewHolder, i);
        }

        @Override
        public int getItemCount() {
            return guards.size();
        }

        public class GuardViewHolder extends RecyclerView.ViewHolder {
            TextView guardName;
            RelativeLayout nameHolder;
            TextView roleName;
            RelativeLayout userItem;
            TextView guardCode;

            public GuardViewHolder(View view) {
                super(view);
                guardName=(TextView) view.findViewById(R.id.valuserid);
                nameHolder=(RelativeLayout) view.findViewById(R.id.ll_nameholder);
                roleName=(TextView) view.findViewById(R.id.valuserattendancedate);
                guardCode=(TextView) view.findViewById(R.id.valusername);
                userItem=(RelativeLayout) view.findViewById(R.id.listUser);
            }
        }

        public void bindGuard(GuardViewHolder guardViewHolder, int i) {
            // Final so the listeners below capture this row's guard.
            final attendanceGS arraygs = (attendanceGS) this.guards.get(i);
            guardViewHolder.guardName.setText(arraygs.getAttGuardName());
            guardViewHolder.roleName.setText(arraygs.getGuardrolename());
            guardViewHolder.guardCode.setText(arraygs.getGuardcode());
            // A long press opens this guard's backdated grid.
            guardViewHolder.userItem.setOnLongClickListener(view -> openBackdatedAttendance(arraygs));
            guardViewHolder.userItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public boolean equals(Object obj) {
                    if (attendanceList.equals(((attendanceGS) obj).getGuardaid())) {
                        return true;
                    }
                    return false;
                }

                @Override
                public void onClick(View view) {
                    String toastText;
                    // Taps are ignored unless the sheet is expanded.
                    if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        hideKeyboard(searchEdit);
                        searchEdit.setVisibility(view.GONE);
                        // n becomes the index of the guard's first entry, and flage records
                        // whether any entry exists.
                        int n = 0;
                        boolean flage = false;
                        for (int k = 0; k < attendanceList.size(); k++) {
                            if (((attendanceGS) attendanceList.get(k)).getGuardaid().equals(arraygs.getGuardaid())) {
                                n = k;
                                flage = true;
                                break;
                            }
                        }
                        // a guard may hold at most two attendance entries
                        int flag = 0;
                        // flag counts every entry already listed for this guard.
                        for (int j = 0; j < attendanceList.size(); j++) {
                            String newGuardId = ((attendanceGS) attendanceList.get(j)).getGuardaid();
                            if (newGuardId.equals(arraygs.getGuardaid()))
                                ++flag;
                        }
                        if (flage) {
                            if (flag >= 2) {
                                toastText = "Already two attendance are added for this guard";
                                Toast.makeText(MarkAttendanceNew.this, toastText, Toast.LENGTH_SHORT).show();
                            } else{
                                // A second entry needs the first complete: start and end time,
                                // start and end date, and a designation id above zero. The prompt
                                // names the first missing field in the order start time, end date,
                                // end time, role.
                                if(((attendanceGS)attendanceList.get(n)).getEndTime()==null||((attendanceGS)attendanceList.get(n)).getStartTime()==null||((attendanceGS)attendanceList.get(n)).getEndDate()==null||((attendanceGS)attendanceList.get(n)).getStartDate()==null||((attendanceGS)attendanceList.get(n)).getSetSelectedDesignationID()<=0){
                                    if(((attendanceGS)attendanceList.get(n)).getStartTime()==null){
                                        toastText="Please select Start time";
                                        Toast.makeText(MarkAttendanceNew.this,toastText,Toast.LENGTH_LONG).show();
                                    }else if(((attendanceGS)attendanceList.get(n)).getEndDate()==null){
                                        toastText="Please select End date";
                                        Toast.makeText(MarkAttendanceNew.this,toastText,Toast.LENGTH_LONG).show();
                                    }else if(((attendanceGS)attendanceList.get(n)).getEndTime()==null){
                                        toastText="Please select End time";
                                        Toast.makeText(MarkAttendanceNew.this,toastText,Toast.LENGTH_LONG).show();
                                    }else if(((attendanceGS)attendanceList.get(n)).getSetSelectedDesignationID()<=0){
                                        toastText="Please select Role";
                                        Toast.makeText(MarkAttendanceNew.this,toastText,Toast.LENGTH_LONG).show();
                                    }
                                }else {
                                    // Example: the first entry ends at 18:00, so the new entry
                                    // starts at 18:00 with no end time, a locked start time, the
                                    // first entry's designation excluded and index n recorded; the
                                    // first entry's start date is locked too.
                                    if (!((attendanceGS) attendanceList.get(n)).getEndTime().trim().isEmpty()) {
                                        // When the list holds the very object tapped, which
                                        // happens after the else branch below appended it, a
                                        // separately loaded copy is used so the two entries do not
                                        // share fields.
                                        attendanceGS second = attendanceList.get(n) == arraygs ? freshGuard(arraygs) : arraygs;
                                        second.setStartTime(((attendanceGS) attendanceList.get(n)).getEndTime());
                                        second.setEndTime(null);
                                        second.setStartTimeEditatble(false);
                                        second.setRemoveDesignationPosition(((attendanceGS) attendanceList.get(n)).getSelectedSpinnerPostion());
                                        second.setSetPreviouseAttendaceDisable(n);
                                        ((attendanceGS) attendanceList.get(n)).setTv_startDateEnable(false);
                                        attendanceList.add(second);
                                    } else {
                                        Toast.makeText(MarkAttendanceNew.this, "End time is not selected for this guard", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else {
                            // A guard with no entry yet is appended as the sheet's own object.
                            attendanceList.add(arraygs);
                        }
                        // Both lists refresh and the sheet collapses after every tap, including
                        // refused ones.
                        guardAdapter.notifyDataSetChanged();
                        attendanceAdapter.notifyDataSetChanged();
                        toolbar.setTitle("Mark Attendance");
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

                    }

                }
            });
        }

        @Override
        public GuardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates one view_users row with the application context.
            View inflate = LayoutInflater.from(MarkAttendanceNew.this.getApplicationContext()).inflate(R.layout.view_users, viewGroup, false);
            return new GuardViewHolder(inflate);
        }
    }


}
