/*
 * Loads the user's gas sites from a web service and lists them with a search filter, opening
 * GasGuardList for a tapped site. onCreate reads the user's email and mobile number from
 * preferences, shows a progress dialog and starts the request. The response is kept twice:
 * allSites as the full list, and filteredSites as the list object the adapter displays, which
 * filterSites clears and refills in place. Tapping a site sends its JSON, its required guard count
 * and the check-in status received by this screen to GasGuardList.
 */
package com.lorvotix.crisil.gas;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.questions.SiteAdapter;
import app.checklist.ItemClickListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.RetrofitArrayAPI;
import com.lorvotix.crisil.modules.SitesModule;

import network.ApiClient;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GasSites extends AppCompatActivity  {
    /**
     * Retrofit runs its callbacks on this one background thread, not on the main thread, and all
     * instances of the screen share it.
     */
    private static final ExecutorService CALLBACK_EXECUTOR = Executors.newSingleThreadExecutor();
    private Toolbar toolbar;
    private RecyclerView sitesView;
    private SiteAdapter sitesAdapter;
    /**
     * Holds every fetched site; filterSites matches against it and never changes it.
     */
    private ArrayList allSites = new ArrayList();
    private double latitude = 0.0;
    private double longitude = 0.0;
    private String fallbackStatus = "NA";
    private String lastLatitudeText = "0.0";
    private String lastLongitudeText = "0.0";
    private String lastDistanceText = "0.0";
    private String notFoundText = "Not found";
    private String checkInStatus = "NA";
    private String emailId = "NA";
    private String mobileNo = "NA";
    private String pendingSiteId = "NA";
    private String pendingClientName = "NA";
    private String pendingSiteName = "NA";
    private String pendingAddress = "NA";
    private String pendingGuardName = "NA";
    private ProgressDialog progressDialog;
    /**
     * The very list object given to SiteAdapter, so changing its contents and notifying the
     * adapter updates the screen; it is null until the first successful response.
     */
    private ArrayList filteredSites;
    private EditText searchBox;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String firstName;
    private String lastName;
    private String userId;
    private TextView noResultView;

    private void fetchSites(String emailId, String mobileNo, String checkInStatus) {
        // Pins two certificate hashes for the service host, so a connection whose certificate
        // chain matches neither is refused.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("field.example", "sha256/XLVpG3NuaMXsnDmr4rQJdC4o9tXOiH89cZYMvTBpQPM=")
                .add("field.example", "sha256//vxB0P2x4dG73m41+U8tjy0z4JhJCyCZsmBA/QERRKM=")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .build();
        // The base URL passes through ApiClient.resolveUrl, and the callback executor routes
        // onResponse and onFailure onto CALLBACK_EXECUTOR.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.resolveUrl(this, "https://field.example/Field_Service_uploader/mService.asmx/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(CALLBACK_EXECUTOR).
                        build();
        RetrofitArrayAPI api = retrofit.create(RetrofitArrayAPI.class);
        // The user's email, mobile number and check-in status are sent along with the fixed
        // arguments "1" and "".
        Call call = api.getGasSites(emailId, mobileNo, "1", "", checkInStatus);
        call.enqueue(new Callback() {
            public void onResponse(Call call, Response response) {
                // Logs the site count, or 0 when the body is null.
                Log.d("GASSUTESGASSUTES", (response.body() != null ? ((List) response.body()).size() : 0) + "");
                if (response.isSuccessful()) {
                    // The response body is used directly as the adapter list, so later filtering
                    // edits this same list.
                    filteredSites = (ArrayList) response.body();
                    // keep a full copy so the search filter can rebuild the list
                    allSites.clear();
                    allSites.addAll(filteredSites);
                    // The adapter is built on the background callback thread, and only attaching
                    // it to the RecyclerView is done on the UI thread.
                    sitesAdapter = new SiteAdapter(getApplicationContext(), filteredSites, new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            Intent intent;
                            // A site with at least one guard also sends its guard count, so a
                            // guardcount of "3" lets GasGuardList accept up to 3 checked guards;
                            // Integer.parseInt throws on text that is not a number.
                            if (((SitesModule) ((List) response.body()).get(pos)).getGuard().size() > 0) {
                                intent = new Intent(GasSites.this, GasGuardList.class);
                                intent.putExtra("SITEDETAILSLIST", new Gson().toJson(filteredSites.get(pos)));
                                // The required count is the site's guard count.
                                intent.putExtra("GASREQUIREDGUARDS", Integer.parseInt(((SitesModule) filteredSites.get(pos)).getGuardcount()));
                            } else {
                                intent = new Intent(GasSites.this, GasGuardList.class);
                                intent.putExtra("SITEDETAILSLIST", new Gson().toJson(filteredSites.get(pos)));
                            }
                            // The check-in status received by this screen is passed on, and
                            // GasGuardList hides its confirm button when it equals "CHECKIN".
                            intent.putExtra("GUARDCHECKINSTATUS", checkInStatus);
                            startActivity(intent);
                        }
                    });
                    // Views may only be touched on the main thread, and this callback runs on
                    // CALLBACK_EXECUTOR.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sitesView.setAdapter(sitesAdapter);
                            sitesAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    progressDialog.dismiss();
                }
            }

            // On a network or parsing failure the error is only logged and the spinner closed, so
            // the list stays empty.
            public void onFailure(Call call, Throwable t) {
                Log.d("GASSUTESGASSUTES", t.toString() + " ");
                progressDialog.dismiss();
            }
        });
    }

    public void filterSites(String text) {
        // Typing before the first successful load does nothing, because there is no list or
        // adapter yet.
        if (filteredSites == null || sitesAdapter == null) {
            return;
        }
        // Matching ignores case by lowercasing both sides in the default locale; for example "tow"
        // matches a site named "North Tower".
        text = text.toLowerCase(Locale.getDefault());
        filteredSites.clear();
        // Empty text restores every site from allSites.
        if (text.length() == 0) {
            filteredSites.addAll(this.allSites);
        } else {
            Iterator it = allSites.iterator();
            while (it.hasNext()) {
                SitesModule site = (SitesModule) it.next();
                if (site.getSiteid().toLowerCase(Locale.getDefault()).contains(text) || site.getAddline1().toLowerCase(Locale.getDefault()).contains(text) || site.getSitename().toLowerCase(Locale.getDefault()).contains(text) || site.getClientname().toLowerCase(Locale.getDefault()).contains(text)) {
                    filteredSites.add(site);
                }
            }
            // With no matches the list stays empty and a snackbar offers CLEAR, which empties the
            // search box; that in turn reruns this filter with empty text and restores all sites.
            if (filteredSites.size() <= 0) {
                Snackbar.make((View) findViewById(android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG)
                        .setAction("CLEAR", new View.OnClickListener() {
                            public void onClick(View v) {
                                searchBox.setText("");
                                searchBox.setEnabled(true);
                                searchBox.requestFocus();
                            }
                        })
                        .setActionTextColor(getResources().getColor(R.color.yellow))
                        .show();
            }
        }
        // A single full refresh follows both the reset and the filtered rebuild.
        sitesAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier dialog in progressDialog with a new spinner that the user cannot
     * cancel; the fetch callbacks dismiss whichever dialog this field holds.
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(this, com.lorvotix.crisil.R.style.MyAlertDialogStyle);
        progressDialog.setTitle(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_sites);
        checkInStatus = getIntent().getStringExtra("GUARDCHECKINSTATUS");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle((CharSequence) "Sites");
        progressDialog = new ProgressDialog(this);

        // The spinner is shown before fetchSites starts, so the dialog the callbacks dismiss
        // already exists.
        showProgress("Loading please wait.....");
        prefs = AppUtils.getPrefs(this);
        prefsEditor = prefs.edit();
        firstName = prefs.getString("FNAME", "");
        lastName = prefs.getString("LNAME", "");
        userId = prefs.getString("USERID", "");
        // The email and mobile number read from preferences become the query arguments of
        // fetchSites, and both default to an empty string.
        emailId = prefs.getString("EMAILID", "");
        mobileNo = prefs.getString("MOBILENO", "");
        searchBox = (EditText) findViewById(R.id.etsearch);
        noResultView = (TextView) findViewById(R.id.tv_noresult);
        sitesView = (RecyclerView) findViewById(R.id.recyclerSites);
        RecyclerView.LayoutManager sLayoutManager = new LinearLayoutManager(getApplicationContext());
        sitesView.setLayoutManager(sLayoutManager);
        fetchSites(emailId, mobileNo, checkInStatus);
        searchBox.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence c, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
            }

            // Filters again after each edit, using the box's whole current text.
            public void afterTextChanged(Editable c) {
                String text = searchBox.getText().toString();
                filterSites(text);
            }
        });
    }

    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // The up arrow closes the screen, and every item is then passed on to the superclass for
        // its result.
        return super.onOptionsItemSelected(menuItem);
    }
}
