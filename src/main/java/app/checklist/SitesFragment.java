/*
 * Lists sites from the local database sorted by distance from the last saved location, and lets
 * the user filter, refresh and open one for a visit. The context set in onAttach is used by
 * onCreate to load prefs, and onCreateView reads those prefs, builds the views and starts
 * LoadSitesTask. filteredSites is the list handed to the adapter, while allSites keeps the full
 * sorted copy that searches filter from. A click checks the device's automatic time, time zone and
 * GPS settings, stores a visit ID and coordinates in prefs, starts the location service and opens
 * the checklist screen.
 */
package app.checklist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.database.DatabaseHelper;
import app.questions.SiteAdapter2;
import utils.AppUtils;
import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.CheckList;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.RingerServiceForLocation;
import com.lorvotix.crisil.modules.SitesModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SitesFragment extends Fragment
{
    //sites panel implementations
    private List filteredSites = new ArrayList<>();
    /**
     * Full sorted site list from the last load or refresh; filterSites copies from it into
     * filteredSites, so it must stay separate from filteredSites.
     */
    private ArrayList allSites = new ArrayList<>();
    private SiteAdapter2 siteAdapter;
    private EditText searchField;
    private SwipeRefreshLayout swipeRefresh;
    private View rootView;
    private ProgressDialog loadingDialog;
    private Context context;

    private DatabaseHelper siteRepository;
    private RecyclerView recyclerView;
    /**
     * siteLatitude and siteLongitude hold the coordinates captured at the moment a site is opened;
     * they stay 0.0 until the first click.
     */
    private double latitude, longitude, siteLatitude = 0.0,siteLongitude = 0.0;
    /**
     * defaultLocationText is the fallback parsed when no coordinate has been saved, giving 0.0 for
     * latitude and longitude.
     */
    private String locationTime = "NA", defaultLocationText = "0.0", address = "Not found",visitDateTime;
    private String firstName,lastName,userId;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public SitesFragment()
    {
    }

    /**
     * Missing LATITUDE or LONGITUDE keys parse as 0.0, while a missing LOCATIONTIME keeps the
     * value locationTime already holds.
     */
    private void loadSavedLocation() {
        latitude = Double.parseDouble(prefs.getString("LATITUDE", defaultLocationText));
        longitude = Double.parseDouble(prefs.getString("LONGITUDE", defaultLocationText));
        address = prefs.getString("ADDRESS", "Not found");
        locationTime = prefs.getString("LOCATIONTIME", locationTime);

    }

    private boolean isAutoTimeEnabled()
    {
        // Reads the global AUTO_TIME setting, which defaults to 0 if absent; any nonzero value
        // counts as enabled.
        int value= Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME,0);
        return value>0;
    }

    private boolean isAutoTimeZoneEnabled()
    {
        // Same test as isAutoTimeEnabled, but against Settings.System AUTO_TIME_ZONE.
        int value=Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE,0);
        return value>0;
    }

    /**
     * Sorts the list in place, nearest first, and returns that same list object; every comparison
     * reparses each site's lat/lon strings, so a non-numeric value throws NumberFormatException.
     * For example, a site 500 m away sorts ahead of one 2 km away.
     */
    private static List sortByDistance(List list, final double lat, final double lng) {
        Collections.sort(list, new Comparator<SitesModule>() {
            @Override
            public int compare(SitesModule one, SitesModule two) {
                float[] r1 = new float[3];
                // distanceBetween writes the distance in metres into r1[0] using the fragment's
                // saved latitude and longitude as the origin.
                Location.distanceBetween(lat, lng,
                        Double.parseDouble(one.getLat()),
                        Double.parseDouble(one.getLon()), r1);
                Float d1 = r1[0]; // 1st is the results, 2nd and 3rd are optional

                float[] r2 = new float[3];
                Location.distanceBetween(lat, lng,
                        Double.parseDouble(two.getLat()),
                        Double.parseDouble(two.getLon()), r2);
                Float d2 = r2[0]; // 1st is the results, 2nd and 3rd are optional

                return d1.compareTo(d2);
            }
        });
        return list;
    }

    /**
     * Opens a site's checklist; the list built on load and the one a refresh builds share it.
     */
    private final ItemClickListener visitClick = new ItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position2)
        {
            Intent grievanceType;
            // Checks run in order: automatic time, then automatic time zone, then GPS; each
            // failing one sends the user to settings instead of opening the checklist.
            if(!isAutoTimeEnabled()){
                Toast.makeText(context,"Please Checked Use Network-Provided Time",Toast.LENGTH_SHORT).show();
                 grievanceType = new Intent(Settings.ACTION_DATE_SETTINGS);
                startActivity(grievanceType);
            }else{
                if(!isAutoTimeZoneEnabled()){
                    Toast.makeText(context,"Please Checked Use Network-Provided Zone",Toast.LENGTH_SHORT).show();
                     grievanceType = new Intent(Settings.ACTION_DATE_SETTINGS);
                    startActivity(grievanceType);
                }else {
                    if (AppUtils.isGpsEnabled(context)) {

                        // Visit IDs are written to prefs before the checklist opens, so the next
                        // screen can read VID, IMGVID and DATETIME.
                        saveVisitIds();
                        context.startService(new Intent(context, RingerServiceForLocation.class));
                        loadSavedLocation();
                        // siteLatitude and siteLongitude come from the same LATITUDE and LONGITUDE
                        // keys loadSavedLocation just read, then are copied to SITELAT and SITELON
                        // for later use.
                        siteLatitude=Double.parseDouble(prefs.getString("LATITUDE", defaultLocationText));
                        siteLongitude=Double.parseDouble(prefs.getString("LONGITUDE", defaultLocationText));
                        prefs.edit().putString("SITELAT",""+siteLatitude).apply();
                        prefs.edit().putString("SITELON",""+siteLongitude).apply();
                        visitDateTime = AppUtils.getCurrentDateTime();
                         grievanceType = new Intent(context, CheckList.class);
                        grievanceType.putExtra("CHECKLISTTYPE", "SITEVISIT");
                        // position2 indexes filteredSites, the list the adapter shows, so it
                        // matches the visible row even after a search.
                        grievanceType.putExtra("SITEID_", "" + ((SitesModule) filteredSites.get(position2)).getSiteaid());
                        grievanceType.putExtra("SITEIDNAME_", "" + ((SitesModule) filteredSites.get(position2)).getSiteid());
                        grievanceType.putExtra("SITELAT", "" + siteLatitude);
                        grievanceType.putExtra("SITELON", "" + siteLongitude);
                        grievanceType.putExtra("SITEDATETIME", visitDateTime);
                        grievanceType.putExtra("SITEADDRESS", address);
                        startActivity(grievanceType);
                    } else {
                        AppUtils.showLocationSettingsAlert(context);
                    }

                }
            }
        }
    };

    /**
     * Loads and sorts sites off the main thread and shows a dialog that cannot be cancelled until
     * the adapter is attached.
     */
    private class LoadSitesTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(getContext(),
                    " Please Wait", "Loading Sites", false, false);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // The sorted list becomes filteredSites and, in onPostExecute, is copied into
            // allSites.
            filteredSites = sortByDistance(siteRepository.getSites(), latitude, longitude);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            allSites.clear();
            allSites.addAll(filteredSites);
            siteAdapter = new SiteAdapter2(context, filteredSites, visitClick);
            recyclerView.setAdapter(siteAdapter);
            try {
                // The dialog is dismissed only after the adapter is set; any exception from
                // dismissing is printed and ignored.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a visit ID from firstName, userId, a dash and the current time. The pattern
     * dd/MMM/yyyy HH:mm:ss first has slashes turned to spaces, then spaces to underscores, then
     * colons to underscores, yielding dd_MMM_yyyy_HH_mm_ss.
     */
    private void saveVisitIds() {
        String formattedDate;
        Date now;
        now = new Date();
        formattedDate = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH).format(now);
        formattedDate = formattedDate.replace('/', ' ').replaceAll(" ", "_").replaceAll(",", "_").replaceAll("__", "_").replaceAll(":", "_");
        String visitId = firstName + userId + "-" + formattedDate;

        String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());

        // VID and IMGVID receive the same ID, and DATETIME receives the time as yyyy-MM-dd
        // HH:mm:ss.
        prefs.edit().putString("VID",visitId).apply();
        prefs.edit().putString("IMGVID",visitId).apply();
        prefs.edit().putString("DATETIME",""+currentDateTimeString).apply();


    }

    /**
     * loadSavedLocation needs prefs, which only onCreate assigns, so prefs must be set before this runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View V = inflater.inflate(R.layout.fragment_sites, container, false);
        loadSavedLocation();
        recyclerView = (RecyclerView) V.findViewById(R.id.recyclerSites);
        searchField = (EditText) V.findViewById(R.id.etsearch);
        swipeRefresh = (SwipeRefreshLayout) V.findViewById(R.id.swipe);
        // The activity's content view is the anchor for the no-results Snackbar in filterSites.
        rootView = getActivity().findViewById(android.R.id.content);
        siteRepository = new DatabaseHelper(context);
        // This dialog is replaced by the one ProgressDialog.show creates in
        // LoadSitesTask.onPreExecute.
        loadingDialog = new ProgressDialog(context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        LoadSitesTask loadSitesTask = new LoadSitesTask();
        // THREAD_POOL_EXECUTOR lets this load run in parallel rather than queueing behind other
        // AsyncTasks on the serial executor.
        loadSitesTask.executeOnExecutor(LoadSitesTask.THREAD_POOL_EXECUTOR);

        swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.red, android.R.color.holo_blue_bright);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadSavedLocation();
                // This refresh reads and sorts on the main thread. allSites is refilled with the
                // re-sorted list, so the search clearing below and later searches filter it.
                filteredSites = sortByDistance(siteRepository.getSites(), latitude, longitude);
                allSites.clear();
                allSites.addAll(filteredSites);
                // Clearing the field fires afterTextChanged, which calls filterSites with an empty
                // query and refills filteredSites from allSites.
                searchField.setText("");
                siteAdapter = new SiteAdapter2(context, filteredSites, visitClick);

                recyclerView.setAdapter(siteAdapter);
                siteAdapter.notifyDataSetChanged();
                // Stops the refresh spinner once the new adapter is in place.
                swipeRefresh.setRefreshing(false);
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Each edit refilters the whole list against the field's full current text.
                String text = searchField.getText().toString();
                filterSites(text);
            }
        });
        return V;
    }
    /**
     * Mutates filteredSites in place, the list the current adapter holds, then notifies that
     * adapter.
     */
    private void filterSites(String query)
    {
        // Lowercasing both the query and the fields with the default locale makes the match
        // case-insensitive; for example "tow" matches a site name of "Tower".
        query = query.toLowerCase(Locale.getDefault());
        filteredSites.clear();
        if (query.length() == 0)
        {
            // An empty query restores every site in its sorted order.
            filteredSites.addAll(allSites);
        } else
        {
            for (SitesModule companyDataModel : (ArrayList<SitesModule>) allSites)
            {
                // A site matches if its site ID, first address line, site name or client name
                // contains the query as a substring.
                if (companyDataModel.getSiteid().toLowerCase(Locale.getDefault()).contains(query) || companyDataModel.getAddline1().toLowerCase(Locale.getDefault()).contains(query)
                        || companyDataModel.getSitename().toLowerCase(Locale.getDefault()).contains(query) || companyDataModel.getClientname().toLowerCase(Locale.getDefault()).contains(query)
                        )
                {

                    filteredSites.add(companyDataModel);
                }
            }
            // Only a non-empty query with no matches shows the Snackbar; its CLEAR action empties
            // the field, which refilters with an empty query and restores the full list.
            if (filteredSites.size() <= 0) {
                Snackbar.make(rootView,
                        "No result(s) found", Snackbar.LENGTH_LONG)
                        .setAction("CLEAR", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchField.setText("");
                                searchField.setEnabled(true);
                                searchField.requestFocus();
                            }
                        }).setActionTextColor(getResources().getColor(R.color.yellow)).show();

            }
        }
        // Before LoadSitesTask finishes there is no adapter, so the filtered list is only updated.
        if (siteAdapter != null) {
            siteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate and onCreateView depend on this context, and onAttach runs before both.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must be assigned here because onCreateView reads it through loadSavedLocation.
        prefs = AppUtils.getPrefs(context);
        prefsEditor = prefs.edit();
        // firstName and userId form the prefix of the visit ID built in saveVisitIds.
        firstName=prefs.getString("FNAME","");
        lastName=prefs.getString("LNAME","");
        userId = prefs.getString("USERID","");

    }
}
