/*
 * Shows the locally stored sites as a list ordered by distance from the last location saved in
 * preferences. A search box narrows the list and a swipe gesture reloads it. onCreate reads the
 * stored location, then a background task loads the sites from DatabaseHelper, sorts them with
 * sortByDistance and hands them to a SiteAdapter2. allSites keeps the whole sorted set, and
 * filteredSites is the list the adapter shows; filterSites refills filteredSites in place from
 * allSites on each edit of the search box. Tapping a row checks the automatic time, time zone and
 * GPS settings, then saves visit identifiers and opens CheckList for that site.
 */
package com.lorvotix.crisil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.modules.SitesModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.questions.SiteAdapter2;
import app.checklist.ItemClickListener;
import app.database.DatabaseHelper;
import utils.AppUtils;

public class Sites extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    DatabaseHelper siteRepository;
    ProgressDialog progressDialog;
    SiteAdapter2 adapter;
    EditText searchBox;
    SwipeRefreshLayout swipeRefresh;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String visitDateTime,firstName,lastName,userId;
    TextView noResultText;
    /**
     * The list the current adapter displays and the one row positions index into. filterSites
     * clears and refills it in place so the adapter keeps seeing it. Only onRefresh and the load
     * task replace it, and each then builds a new adapter.
     */
    List filteredSites = new ArrayList();
    /**
     * Set only when a row is opened, from the stored LATITUDE and LONGITUDE preferences, so they
     * hold the device's last saved position and not coordinates read from the tapped site.
     */
    double siteLatitude = 0.0,siteLongitude = 0.0;
    /**
     * Holds the full loaded set that search filters from. It is filled in onPostExecute of the
     * first load and refilled on each refresh.
     */
    ArrayList allSites = new ArrayList();

    /**
     * Creates a plain ProgressDialog; LoadSitesTask replaces it with the shown one in
     * onPreExecute.
     */
    private void bindViews() {
        searchBox = findViewById(R.id.etsearch);
        noResultText = findViewById(R.id.tv_noresult);
        recyclerView = findViewById(R.id.recyclerSites);
        swipeRefresh = findViewById(R.id.swipe);
        progressDialog = new ProgressDialog( this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sites);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Sites");
        bindViews();


        // First name and user id feed saveVisitIdentifiers; they are empty strings if never
        // stored.
        prefs = utils.AppUtils.getPrefs( this);
        editor = prefs.edit();
        firstName = prefs.getString("FNAME","");
        lastName = prefs.getString("LNAME","");
        userId = prefs.getString("USERID","");

        // loadLocation has to run before LoadSitesTask starts, because the task sorts with the
        // latitude and longitude fields it fills; with no stored location both are 0.0.
        loadLocation();
        LinearLayoutManager llm = new LinearLayoutManager( this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The repository must exist before the task below, whose background thread calls getSites
        // on it.
        siteRepository = new DatabaseHelper( this);


        new LoadSitesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Setup refresh listener which triggers new data loading
        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.red, android.R.color.holo_blue_bright);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-reads the stored location and re-sorts on the main thread, so a move since
                // the first load changes the order.
                loadLocation();
                filteredSites = sortByDistance(siteRepository.getSites(),latitude,longitude);
                allSites.clear();
                allSites.addAll(filteredSites);
                // Setting the text fires afterTextChanged, so filterSites runs with an empty query
                // and refills filteredSites from allSites, now the re-sorted list.
                searchBox.setText("");


                // A new adapter is needed because filteredSites now refers to a different list
                // from the one the previous adapter holds.
                adapter = new SiteAdapter2( Sites.this, filteredSites, visitClick);

                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                swipeRefresh.setRefreshing(false);
            }
        });


        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including programmatic setText calls, re-runs the filter over
                // allSites.
                String text = searchBox.getText().toString();
                filterSites( text);
            }
        });

    }

    /**
     * True when the global AUTO_TIME setting is non-zero; a missing setting counts as off.
     */
    private boolean isNetworkTimeEnabled() {
        return android.provider.Settings.Global.getInt( getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 0) > 0;
    }

    private boolean isNetworkZoneEnabled() {
        return android.provider.Settings.System.getInt( getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 0) > 0;
    }

    // Sorts the sites by their distance from the given point, nearest first
    private static List sortByDistance(List hotelsList,double latitude,double longitude) {
        // Sorts the given list in place and returns that same list object. Each comparison parses
        // both sites' lat and lon strings and measures from the given point; distanceBetween
        // writes the distance in metres into results[0]. For a site 1200 m away compared with one
        // 300 m away, compareTo returns a positive value and the 300 m site moves ahead.
        Collections.sort(hotelsList, new Comparator<SitesModule>() {

            public int compareDistance(SitesModule t1, SitesModule t2) {

                float[] results = new float[3];
                Location.distanceBetween(latitude, longitude, Double.parseDouble(t1.getLat()), Double.parseDouble(t1.getLon()), results);
                Float distOne = results[0];
                float[] results1 = new float[3];
                Location.distanceBetween(latitude, longitude, Double.parseDouble(t2.getLat()), Double.parseDouble(t2.getLon()), results1);
                Float distTwo = results1[0];

                return distOne.compareTo(distTwo);
            }

            @Override
            public int compare(SitesModule t1, SitesModule t2) {
                return compareDistance(t1,t2);
            }
        });
        return hotelsList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens a site's checklist; the list built on load and the one a refresh builds share it.
     */
    private final ItemClickListener visitClick = new ItemClickListener() {
        // The checks run in order and the first failure wins. If automatic time or automatic zone
        // is off, the user is sent to the date settings screen instead of the checklist. If GPS is
        // off, the location alert is shown and the method returns without starting anything.
        @Override
        public void onItemClick(View view, int position) {
            Intent intent;
            //to check Network Time enabled or not
            if( !isNetworkTimeEnabled()) {
                Toast.makeText( Sites.this, "Please Checked Use Network-Provided Time", Toast.LENGTH_SHORT).show();
                intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            }
            //to check Network TimeZone enabled or not
            else if( !isNetworkZoneEnabled()) {
                Toast.makeText( Sites.this, "Please Checked Use Network-Provided Zone", Toast.LENGTH_SHORT).show();
                intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            } else {
                if( !utils.AppUtils.isGpsEnabled( Sites.this)) {
                    utils.AppUtils.showLocationSettingsAlert( Sites.this);
                    return;
                } else {
                    // Writes VID, IMGVID and DATETIME to preferences before CheckList opens.
                    saveVisitIdentifiers();
                    startService( new Intent( Sites.this, RingerServiceForLocation.class));
                    // loadLocation refreshes the address used for SITEADDRESS. SITELAT and SITELON
                    // are the stored device location, defaulting to 0.0; they are saved back to
                    // preferences and sent as extras.
                    loadLocation();
                    siteLatitude = Double.parseDouble(prefs.getString("LATITUDE", "0.0"));
                    siteLongitude = Double.parseDouble(prefs.getString("LONGITUDE", "0.0"));
                    prefs.edit().putString("SITELAT","" + siteLatitude).apply();
                    prefs.edit().putString("SITELON","" + siteLongitude).apply();
                    visitDateTime = AppUtils.getCurrentDateTime();

                    intent = new Intent( Sites.this, CheckList.class);
                    intent.putExtra("CHECKLISTTYPE", "SITEVISIT");
                    // position indexes filteredSites, which matches the rows only while the
                    // adapter shows that same list.
                    intent.putExtra("SITEID_", "" + ((SitesModule) filteredSites.get(position)).getSiteaid());
                    intent.putExtra("SITEIDNAME_", "" + ((SitesModule) filteredSites.get(position)).getSiteid());
                    intent.putExtra("SITELAT", "" + siteLatitude);
                    intent.putExtra("SITELON", "" + siteLongitude);
                    intent.putExtra("SITEDATETIME", visitDateTime);
                    intent.putExtra("SITEADDRESS", address);
                }
            }
            // Reached in both settings cases and in the checklist case; the GPS-off branch has
            // already returned.
            startActivity(intent);
        }
    };

    /**
     * Loads and sorts the sites off the main thread, then builds the adapter on it. onPreExecute
     * shows a modal dialog that cannot be cancelled, and onPostExecute dismisses it after the
     * adapter is set.
     */
    private class LoadSitesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show( Sites.this, " Please Wait", "Loading Sites", false, false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a pool thread and only assigns filteredSites, leaving allSites and the views
            // to onPostExecute on the main thread.
            filteredSites = sortByDistance(siteRepository.getSites(),latitude,longitude);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // allSites is appended to, not cleared; on this first load it is still empty.
            allSites.addAll(filteredSites);

            adapter = new SiteAdapter2( Sites.this, filteredSites, visitClick);
            recyclerView.setAdapter(adapter);
            // Any exception from dismissing is printed and otherwise ignored.
            try {
                if (progressDialog!= null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity; the item is still passed on to the superclass.
        switch( item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected( item);
    }

    private void filterSites(String query) {
        // The match is a case-insensitive substring test on site id, first address line, site name
        // and client name, lowercased with the default locale. For the query North, the lowered
        // north matches a site named North Yard by its name even when its id lacks it. An empty
        // query copies all of allSites back.
        query = query.toLowerCase(Locale.getDefault());
        filteredSites.clear();
        if (query.length() == 0) {
            filteredSites.addAll(allSites);
        } else {
            for (SitesModule sites : (ArrayList<SitesModule>) allSites) {
                if (sites.getSiteid().toLowerCase(Locale.getDefault()).contains(query) ||
                        sites.getAddline1().toLowerCase(Locale.getDefault()).contains(query) ||
                        sites.getSitename().toLowerCase(Locale.getDefault()).contains(query) ||
                        sites.getClientname().toLowerCase(Locale.getDefault()).contains(query)) {
                    filteredSites.add(sites);
                }
            }
            // With no matches, a Snackbar offers CLEAR, which empties the search box and so,
            // through the text watcher, restores the full list.
            if (filteredSites.size() <= 0) {
                final Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG)
                        .setAction("CLEAR", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                searchBox.setText("");
                                searchBox.setEnabled(true);
                                searchBox.requestFocus();
                            }
                        }).setActionTextColor(getResources().getColor(R.color.yellow));
                snackbar.show();
            }
        }
        // adapter is null until the first load finishes, so edits before then only change
        // filteredSites.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The last stored location; the strings keep their defaults until loadLocation reads
     * preferences.
     */
    private double latitude,longitude;
    private String locationTime = "NA",defaultLocation = "0.0",address = "Not found";
    /**
     * A missing coordinate becomes 0.0, a missing address becomes Not found, and a missing
     * LOCATIONTIME keeps the previous value. A stored coordinate that is not a number makes
     * parseDouble throw.
     */
    private void loadLocation() {
        latitude = Double.parseDouble(prefs.getString("LATITUDE", defaultLocation));
        longitude = Double.parseDouble(prefs.getString("LONGITUDE", defaultLocation));
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);
    }

    // Stores a new visit id built from the user's name, id and the current time
    private void saveVisitIdentifiers() {
        // The stamp pattern dd/MMM/yyyy HH:mm:ss becomes dd MMM yyyy HH:mm:ss after slashes turn
        // to spaces, dd_MMM_yyyy_HH:mm:ss after spaces turn to underscores, and
        // dd_MMM_yyyy_HH_mm_ss after colons turn to underscores. The visit id is the first name
        // and user id, a hyphen, then that stamp.
        String visitIdData = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()).replace('/', ' ').replaceAll(" ","_")
                .replaceAll(",","_").replaceAll("__","_").replaceAll(":","_");
        String visitId = firstName+userId+"-"+visitIdData;
        // This local shadows the visitDateTime field, so the field keeps the value set in
        // visitClick.
        String visitDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        prefs.edit().putString("VID",visitId).apply();
        prefs.edit().putString("IMGVID",visitId).apply();
        prefs.edit().putString("DATETIME",(""+visitDateTime)).apply();
    }
}
