/*
 * Shows the attendance rows stored for one vid as a searchable list, and lets any row be deleted
 * after two confirmations. AttendanceAdapter keeps every loaded row in allItems and the
 * search-filtered rows in items. The search field drives filter, and each delete builds a fresh
 * adapter from DatabaseHelper. The first footer button opens SubmitGuardAttendance1. The second
 * button, the back key and the toolbar Up item each finish with RESULT_OK and the row count as the
 * string extra "result". The activity closes itself when no rows load or the last one is deleted.
 */
package com.lorvotix.crisil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;
import utils.AppUtils;

import com.lorvotix.crisil.modules.attendanceGS;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditGuardAttendance extends AppCompatActivity {

    private final String detailsLabel="Details";
    private ListView listView;
    private DatabaseHelper db;

    private AttendanceAdapter adapter;
    private RelativeLayout footer;

    private SharedPreferences prefs;

    private EditText searchField;

    /**
     * vid keys the attendance query, the deletes and the extras passed on. userName, unitId and
     * userId come only from the incoming extras and stay null when none were sent.
     */
    private String userName,unitId,userId, vid,photoDir,latitude,longitude;
    private Button presentAbsentButton,secondButton;
    /**
     * Only the first entry of this array is used, to build photoDir.
     */
    private File[] mediaDirs;


    /**
     * Hides the soft keyboard for the window that holds the given field; flag 0 adds no extra
     * condition to hiding.
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // allItems holds every row, so a search does not change the count returned.
        returnIntent.putExtra("result", adapter.allItems.size()+"");
        // setResult comes before finish so that the result is delivered to the calling activity.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_users);
        // The keyboard stays hidden on entry even though the screen has a search field;
        // hideKeyboard at the end of onCreate repeats this for that field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            // A freshly built VmPolicy has no detections enabled, so this replaces any earlier VM
            // policy with one that checks nothing; any exception is ignored.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }catch (Exception ex){}

        mediaDirs = getExternalMediaDirs();
        // Path under the first directory that getExternalMediaDirs returns.
        photoDir = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Present/Absent Users");

        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        prefs= AppUtils.getPrefs(this);

        // Bundle.getString yields null for a missing key, so each extra that is absent leaves its
        // field null; the values are also printed to standard output.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vid = extras.getString("vid_pass");
            System.out.println("vid" + vid);

            userId = extras.getString("userid_pass");
            System.out.println("userid" + userId);

            unitId = extras.getString("unitid_pass");
            System.out.println("unitid" + unitId);

            userName = extras.getString("username_pass");
            System.out.println("username" + userName);

        }

        // Read after the extras, so the stored value always replaces vid_pass; it is logged under
        // the EDITGUARDATTENDANCE tag.
        vid=prefs.getString("vid","");
        Log.d("EDITGUARDATTENDANCE",vid);

        // Both coordinates stay strings, "0.0" when none has been saved.
        latitude=prefs.getString("LATITUDE","0.0");
        longitude=prefs.getString("LONGITUDE","0.0");

        footer=(RelativeLayout)findViewById(R.id.footer);
        footer.setVisibility(View.VISIBLE);


                presentAbsentButton=(Button) findViewById(R.id.btn_other);
        secondButton=(Button) findViewById(R.id.btn_other2);
        listView=(ListView)findViewById(R.id.list);
        db=new DatabaseHelper(this);


        // The list from getAttendanceWithGuards becomes the adapter's items as is, and the label
        // shows its size, e.g. "PRESENT/ABSENT (3)" for three rows.
        adapter=new AttendanceAdapter(this,db.getAttendanceWithGuards(vid));
        presentAbsentButton.setText("PRESENT/ABSENT ("+adapter.getCount()+")");
        listView.setAdapter(adapter);


        // Leaves the screen instead of opening another; the count sent back ignores any active
        // search.
        secondButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               Intent returnIntent = new Intent();
                                               returnIntent.putExtra("result", adapter.allItems.size()+"");
                                               setResult(Activity.RESULT_OK,returnIntent);
                                               finish();


                                           }
                                       });

            searchField=(EditText)findViewById(R.id.searchunits);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

                @Override public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) { }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // Runs after every edit, including text set in code; filter lowercases the
                    // text again, which leaves lowercase text unchanged.
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
            });

            // Passes the same four values on to SubmitGuardAttendance1, with vid taken from
            // preferences rather than the incoming extra; vid is also the sitemastervid it reads.
            presentAbsentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), SubmitGuardAttendance1.class);
                intent.putExtra("vid_pass", vid);
                intent.putExtra("sitemastervid", vid);
                intent.putExtra("userid_pass", userId);
                intent.putExtra("username_pass", userName);
                intent.putExtra("unitid_pass", unitId);
                startActivity(intent);

            }
        });

        // finish only marks the activity to close, so the toast still shows and the rest of
        // onCreate, including hideKeyboard, still runs.
        if(adapter.getCount()==0)
        {
            finish();
            Toast.makeText(EditGuardAttendance.this,"Please select users",Toast.LENGTH_SHORT).show();
        }
        hideKeyboard(searchField);

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the helper created in onCreate once the activity is destroyed.
        db.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so none reaches the superclass handler; only the Up item
        // finishes the activity.
        if (item.getItemId() == android.R.id.home) {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", adapter.allItems.size()+"");
            setResult(Activity.RESULT_OK, returnIntent);
            finish();

        }
        return true;
    }


    @Override
    protected void onResume() {

        super.onResume();

        prefs.getStringSet("fileuri", null);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * allItems is the adapter's own copy of every loaded row, while items is the same list object
     * given to the constructor. filter clears and refills items, so the caller's list changes with
     * each search. getView, getItem and getCount all read items.
     */
    public class AttendanceAdapter extends BaseAdapter {
        public class ViewHolder {
            TextView guardCodeView, dateView,guardNameView,statusView,roleView,typeView;

        }

        Context context;
        LayoutInflater inflater;
        private List items;
        private ArrayList allItems;
       public AttendanceAdapter(Context c, List it) {
           context = c;
           items=it;
           inflater = LayoutInflater.from(c);
           // The copy is taken once, so every later search starts from all the loaded rows.
           allItems = new ArrayList<attendanceGS>();
           allItems.addAll(it);
        }

        /**
         * Example: text "pre" keeps the rows whose code, name, status, shift or date contains
         * "pre" in any letter case, such as a status of "PRESENT". Empty text restores every row,
         * and notifyDataSetChanged then redraws the list.
         */
        public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        items.clear();
            if (text.length() == 0) {
                items.addAll(allItems);

            } else {

                        for (attendanceGS wpn : (ArrayList<attendanceGS>) allItems) {

                            // A row is kept as soon as any one of the five fields matches, and it
                            // is added at most once.
                            if (wpn.getAttGuardCode().toLowerCase(Locale.getDefault()).contains(text)||wpn.getAttGuardName().toLowerCase(Locale.getDefault()).contains(text)||wpn.getAttStatus().toLowerCase(Locale.getDefault()).contains(text)||wpn.getAttShift().toLowerCase(Locale.getDefault()).contains(text)||wpn.getAttDate().toLowerCase(Locale.getDefault()).contains(text)) {
                                items.add(wpn);
                            }
                        }

            }
            notifyDataSetChanged();
        }

        @Override
        public attendanceGS getItem(int arg0) {
            // position indexes the filtered items, not allItems.
            return (attendanceGS) items.get(arg0);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions within the current filter, so they change when the search text
            // does.
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a view is inflated and its text views cached in a ViewHolder tag
            // only when no old view is passed in; otherwise the cached holder is reused.
            if (view == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so layout params from the root of view_users are not
                // applied.
                view = inflater.inflate(R.layout.view_users, null);
                holder.guardCodeView =(TextView) view.findViewById(R.id.valuserid);
                holder.guardNameView =(TextView) view.findViewById(R.id.valusername);
                holder.roleView =(TextView) view.findViewById(R.id.valuserrole);
                holder.dateView =(TextView) view.findViewById(R.id.valuserattendancedate);


                holder.statusView =(TextView) view.findViewById(R.id.valuserattendance);

                holder.typeView =(TextView) view.findViewById(R.id.valattendancetype);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Each field is set again on every bind, because a recycled view still shows the
            // previous row's values.
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText("Type: "+((attendanceGS) items.get(position)).getAttType());
            holder.guardCodeView.setText(((attendanceGS) items.get(position)).getAttGuardCode());
            holder.guardNameView.setText(((attendanceGS) items.get(position)).getAttGuardName());
            // The same role text is shown on every row.
            holder.roleView.setText("SECURITY GUARD");
            // For example, status "PRESENT" with shift "NIGHT" shows "PRESENT (NIGHT)".
            holder.statusView.setText(((attendanceGS) items.get(position)).getAttStatus()+" ("+((attendanceGS) items.get(position)).getAttShift()+")");
            holder.statusView.setVisibility(View.VISIBLE);
            holder.roleView.setVisibility(View.VISIBLE);
            // The stored dd-MMM-yyyy date (as MarkAttendanceNew writes it) is shown as day, full
            // month name and year, with month names from the default locale; if parsing fails,
            // setText is skipped for this bind.
            SimpleDateFormat withSlash = null;
            String formattedDate = null;
            try {
                withSlash = new SimpleDateFormat("dd MMMM yyyy");
                formattedDate = withSlash.format(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(((attendanceGS) items.get(position)).getAttDate()));
                holder.dateView.setText("attendance Date : "+formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(((attendanceGS) items.get(position)).getAttStatus().equalsIgnoreCase("PRESENT")){

            }
            else{

            }


            // A new listener is set on each bind and replaces the old one, so a click acts on the
            // position of the row now shown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CharSequence[] options = {"DELETE THIS ATTENDANCE", "CANCEL"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(EditGuardAttendance.this);
                    builder.setTitle("Select Action");
                    builder.setIcon(R.drawable.arrow1);
                    // setItems passes the tapped index, and comparing that option's label picks
                    // the action.
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item)
                        {
                            if (options[item].equals("DELETE THIS ATTENDANCE"))
                            {

                                // A second dialog asks for confirmation; its CANCEL button has a
                                // null listener, which only closes it.
                                new AlertDialog.Builder(EditGuardAttendance.this)
                                        .setTitle("DELETE ATTENDANCE")
                                        .setMessage(
                                                "ARE YOU SURE ? YOU WANT TO DELETE ATTENDANCE OF GUARD CODE : "
                                                        +((attendanceGS) items.get(position)).getAttGuardCode()
                                        )
                                        .setNegativeButton("CANCEL",null)
                                        .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Deletes by vid, the guard's AID and the row's
                                                // date, all read from the row at the bound position
                                                // in the filtered list.
                                                db.deleteAttendance(vid,((attendanceGS) items.get(position)).getAttGuardAID(),((attendanceGS) items.get(position)).getAttDate());
                                                Toast.makeText(EditGuardAttendance.this,"ATTENDANCE DELETED",Toast.LENGTH_SHORT).show();

                                                // A new adapter is loaded from the database instead
                                                // of removing one entry; the button count follows
                                                // every remaining row and the search text is
                                                // applied again to the list.
                                                adapter=new AttendanceAdapter(EditGuardAttendance.this,db.getAttendanceWithGuards(vid));
                                                listView.setAdapter(adapter);
                                                presentAbsentButton.setText("PRESENT/ABSENT ("+listView.getAdapter().getCount()+")");
                                                // When no rows remain the activity closes; finish
                                                // does not return early, so the filter below still
                                                // runs.
                                                if(listView.getAdapter().getCount()==0)
                                                {finish();}
                                                // The raw field text is passed because filter
                                                // lowercases it itself.
                                                adapter.filter(searchField.getText().toString());

                                            }
                                        })
                                        .show();


                            } else if (options[item].equals("CANCEL")) {
                                // CANCEL in the first dialog only closes it.
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();

                }});

            return view;
        }



    }


}
