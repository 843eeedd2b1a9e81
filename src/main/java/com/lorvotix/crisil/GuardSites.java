/*
 * Lists the locally stored sites with text search and swipe-to-refresh, and records an attendance
 * start when a site is picked. sites holds the rows shown and allSites the full copy. filterSites
 * rebuilds sites from allSites on each edit, and a refresh reloads both from DatabaseHelper.
 * Picking a site builds an id from the first name, user id and a timestamp, inserts an attendance
 * master row with date, time and saved coordinates, and stores site details in preferences. It
 * then opens SelectShift with that id as sitemastervid.
 */
package com.lorvotix.crisil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.checklist.ItemClickListener;
import app.database.DatabaseHelper;
import app.questions.SiteAdapter2;
import utils.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.modules.SitesModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GuardSites extends AppCompatActivity {

    /**
     * All three formats use Locale.ENGLISH, so month abbreviations and digits do not follow the
     * device locale; each is created once and reused on every selection.
     */
    SimpleDateFormat timestampFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    SharedPreferences.Editor prefsEditor;
    /**
     * latitude, longitude, address and locationTime are refreshed by loadLocation. siteAid, date,
     * time and imageVid are overwritten by each selectSite call.
     */
    String userId, firstName, latitude, longitude, address, locationTime,siteAid,date,time,imageVid;

    RecyclerView sitesList;
    SwipeRefreshLayout swipeRefresh;
    Toolbar toolbar;

    DatabaseHelper db;
    SiteAdapter2 siteAdapter;
    /**
     * sites is the list handed to SiteAdapter2 and rewritten in place by filterSites; allSites is
     * the unfiltered copy that searches start from.
     */
    List sites = new ArrayList<>();
    EditText searchField;

    SharedPreferences prefs;
    ArrayList allSites = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sites);

        Intent intent = getIntent();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle("Sites");


        prefs = AppUtils.getPrefs(this);
        prefsEditor = prefs.edit();
        userId = prefs.getString("USERID", "");
        firstName = prefs.getString("FNAME", "");
        // loadLocation reads whatever coordinates are saved in preferences at this moment;
        // selectSite reads them again when a site is picked.
        startService(new Intent(this, RingerServiceForLocation.class));
        loadLocation();

        sitesList = (RecyclerView) findViewById(R.id.recyclerSites);
        searchField = (EditText) findViewById(R.id.etsearch);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        sitesList.setLayoutManager(llm);

        db = new DatabaseHelper(this);

        sites = db.getSites();

        siteAdapter = new SiteAdapter2(this, sites, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectSite(position);
            }
        });
        sitesList.setAdapter(siteAdapter);

        // Copied after the adapter is built but before any search, so it holds every site.
        allSites.addAll(sites);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Passed raw; filterSites lowercases it.
                String text = searchField.getText().toString();
                filterSites(text);
            }
        });


        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // sites now refers to a new list, so a new adapter is built on it below instead of
                // notifying the old one.
                sites = db.getSites();
                allSites = new ArrayList(sites);
                // Clearing the field fires afterTextChanged at once, so filterSites refills sites
                // from allSites, the reloaded copy, before the new adapter is attached.
                searchField.setText("");
                siteAdapter = new SiteAdapter2(GuardSites.this, sites, new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectSite(position);
                    }
                });
                sitesList.setAdapter(siteAdapter);
                siteAdapter.notifyDataSetChanged();
                // Stops the refresh spinner once the new adapter is in place.
                swipeRefresh.setRefreshing(false);
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Up finishes the activity, and every item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Example: "Main" becomes "main" and keeps the sites whose id, first address line or name
     * contains "main". Empty text restores every site and shows no Snackbar.
     */
    public void filterSites(String text) {
        text = text.toLowerCase(Locale.getDefault());
        sites.clear();

        if (text.length() == 0) {
            sites.addAll(allSites);
        } else {
            for (SitesModule wpn : (ArrayList<SitesModule>) allSites) {
                if (wpn.getSiteid().toLowerCase(Locale.getDefault()).contains(text) || wpn.getAddline1().toLowerCase(Locale.getDefault()).contains(text) || wpn.getSitename().toLowerCase(Locale.getDefault()).contains(text)) {
                    sites.add(wpn);
                }
            }

            // Only a non-empty search with no match shows the Snackbar. Its CLEAR action empties
            // the field, which fires afterTextChanged and restores the full list.
            if (sites.size() <= 0) {
                Snackbar.make(findViewById(android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG).setAction("CLEAR", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchField.setText("");
                        searchField.setEnabled(true);
                        searchField.requestFocus();
                    }
                }).setActionTextColor(getResources().getColor(R.color.yellow)).show();
            }

        }
        siteAdapter.notifyDataSetChanged();
    }

    /**
     * Missing keys give "0.0" for both coordinates and "Not found" for the address. locationTime
     * falls back to its own current value, so it keeps the last one, or null before any has been
     * stored.
     */
    public void loadLocation() {
        latitude = prefs.getString("LATITUDE", "0.0");
        longitude = prefs.getString("LONGITUDE", "0.0");
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);
    }


    public void selectSite(int position) {
        Date dateNow = new Date();
        // Built for each selection. '/' becomes ' ', then spaces, commas and colons become '_',
        // giving a dd_MMM_yyyy_HH_mm_ss shape.
        String timestamp = timestampFormat.format(dateNow).replace('/', ' ').replaceAll(" ", "_").replaceAll(",", "_").replaceAll("__", "_").replaceAll(":", "_");

        // Uses the same dateNow as the timestamp, so the id, date and time all describe one
        // instant.
        date = dateFormat.format(dateNow);
        time = timeFormat.format(dateNow);

        // For example, first name "A", user id "12" and the selection's timestamp give "A12-"
        // followed by that timestamp.
        imageVid = firstName + userId + "-" + timestamp;

        // position indexes sites, the currently filtered list.
        siteAid = "" + ((SitesModule) sites.get(position)).getSiteaid();
        // Coordinates are re-read from preferences at selection time.
        loadLocation();
        // The coordinates are stored as the strings read from preferences.
        db.insertAttendanceMaster(imageVid, userId, siteAid, date, time, "" + latitude, "" + longitude, "");

        prefsEditor.putString("unitAutoId", siteAid);
        prefsEditor.putString("location", ((SitesModule) sites.get(position)).getAddline1());
        prefsEditor.putString("unitid", "" + ((SitesModule) sites.get(position)).getSiteid() + " (" + ((SitesModule) sites.get(position)).getSitename() + ")");
        prefsEditor.putString("caddress", "" + ((SitesModule) sites.get(position)).getAddline1() + " " + ((SitesModule) sites.get(position)).getCityname() + " " + ((SitesModule) sites.get(position)).getStatename());
        prefsEditor.putString("myunitid", ((SitesModule) sites.get(position)).getSiteid());
        prefsEditor.putString("STRDT", "" + date);
        prefsEditor.putString("STRTM", "" + time);
        prefsEditor.putString("IMGVID", "" + imageVid);
        // commit writes synchronously, so these values are saved before SelectShift is started.
        prefsEditor.commit();
        Intent intent = new Intent(GuardSites.this, SelectShift.class);
        intent.putExtra("userid_pass", userId);
        intent.putExtra("username_pass", firstName);
        intent.putExtra("sitemastervid", imageVid);
        startActivity(intent);
    }


}
