/*
 * Loads completed visits from the local database on a background AsyncTask and lists them with a
 * search box above. After loading, the adapter holds completedVisitsList, while
 * completedVisitArrayList keeps a full copy. Each edit of the search box calls filterVisits, which
 * empties the shown list in place and refills it from the copy, then refreshes the adapter. A
 * progress dialog covers the load, and onDestroy cancels the task and dismisses the dialog.
 */
package com.lorvotix.crisil;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.questions.CompletedVisitAdapter;
import utils.AppUtils;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompletedVisits extends AppCompatActivity {
    Toolbar toolbar;
    String firstName, lastName, userId;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ProgressDialog progressDialog;
    RecyclerView sitesRecycler;
    CompletedVisitAdapter visitsAdapter;
    DatabaseHelper dbHelper;
    LoadVisitsTask task;
    /**
     * The list the adapter displays. doInBackground replaces it, and filterVisits clears and
     * refills that same object.
     */
    List<com.lorvotix.crisil.modules.CompletedVisits> completedVisitsList = new ArrayList<>();
    /**
     * Full copy of the loaded visits, which every search filters from.
     */
    ArrayList completedVisitArrayList = new ArrayList();
    EditText searchEdit;
    TextView noResultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compledvisits);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Completed Visits");

        progressDialog = new ProgressDialog(this);
        preferences = AppUtils.getPrefs(this);
        preferencesEditor = preferences.edit();
        firstName = preferences.getString("FNAME", "");
        lastName = preferences.getString("LNAME", "");
        userId = preferences.getString("USERID", "");
        noResultText = findViewById(R.id.tv_noresult);

        searchEdit = (EditText) findViewById(R.id.etsearch);

        sitesRecycler = (RecyclerView) findViewById(R.id.recyclerSites);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        sitesRecycler.setLayoutManager(layoutManager);
        dbHelper = new DatabaseHelper(this);
        // Loading runs on the pool executor so the query stays off the main thread.
        task = new LoadVisitsTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires after every edit, including the one made by the snackbar's CLEAR action, and
            // filters from the full copy each time.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = searchEdit.getText().toString();
                filterVisits(text);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running query finish but keeps onPostExecute from running. The
        // dialog is dismissed so it does not outlive the activity's window.
        if (task != null) {
            task.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public class LoadVisitsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread and only reassigns the field. The views are touched in
            // onPostExecute on the main thread.
            completedVisitsList = dbHelper.getCompletedVisits();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits for the load to finish.
            progressDialog = ProgressDialog.show(CompletedVisits.this, " Please Wait", "Loading Sites", false, false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Keeps a full copy before the adapter receives the live list, because filtering
            // empties the live list.
            completedVisitArrayList.addAll(completedVisitsList);
            visitsAdapter = new CompletedVisitAdapter(CompletedVisits.this, completedVisitsList);
            sitesRecycler.setAdapter(visitsAdapter);
            visitsAdapter.refreshAdapter();

            // Dismissing is wrapped so that a failure here is only logged.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Case-insensitive substring match on vid, site name, site id, address, checklist name and
     * date, lowercased with the default locale on both sides. Empty text restores the full list.
     * Text restored before loading has finished finds no adapter to refresh yet.
     */
    public void filterVisits(String text) {
        text = text.toLowerCase(Locale.getDefault());
        // Clearing in place keeps the adapter pointing at the same list. Typing "lab", for
        // example, keeps only visits with "lab" in one of the fields.
        completedVisitsList.clear();

        if (text.length() == 0) {
            completedVisitsList.addAll(completedVisitArrayList);

        } else {
            for (com.lorvotix.crisil.modules.CompletedVisits completedVisit : ((ArrayList<com.lorvotix.crisil.modules.CompletedVisits>) completedVisitArrayList)) {

                if (completedVisit.getVid().toLowerCase(Locale.getDefault()).contains(text)
                        || completedVisit.getSiteName().toLowerCase(Locale.getDefault())
                        .contains(text)
                        || completedVisit.getSiteId().toLowerCase(Locale.getDefault())
                        .contains(text)
                        || completedVisit.getAddress().toLowerCase(Locale.getDefault())
                        .contains(text)
                        || completedVisit.getChecklistName().toLowerCase(Locale.getDefault())
                        .contains(text)
                        || completedVisit.getVid().toLowerCase(Locale.getDefault())
                        .contains(text)
                        || completedVisit.getVdate().toLowerCase(Locale.getDefault())
                        .contains(text)

                ) {
                    completedVisitsList.add(completedVisit);
                }

            }
            // The CLEAR action empties the search box, and the box's watcher then restores the
            // full list.
            if (completedVisitsList.size() <= 0) {
                Snackbar.make(findViewById(android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG).
                        setAction("CLEAR", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                searchEdit.setText("");
                                searchEdit.setEnabled(true);
                                searchEdit.requestFocus();
                            }
                        }).setActionTextColor(getResources().getColor(R.color.yellow)).show();
            }
        }
        // Null until loading finishes.
        if (visitsAdapter != null) {
            visitsAdapter.refreshAdapter();
        }
    }

}
