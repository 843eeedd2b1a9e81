/*
 * Shows today's tasks for a status on a map, with a driving route and an ordered timeline. In
 * onCreate the tasks are loaded from the database and checked for zero coordinates and for tasks
 * scheduled today, which decides whether the route is requested at all. Once the map is ready, one
 * location fix starts the chain: sort tasks by distance, build a Directions request, download it
 * in DownloadTask, then parse it in RouteParseTask. On the main thread, RouteParseTask draws the
 * polyline and markers and fills the bottom-sheet timeline. The fields tasks, waypointOrder and
 * currentTask carry state between these steps, and each step depends on the one before having run.
 */
package com.lorvotix.crisil.taskmanagement;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.Task;

import app.questions.TimelineAdapter;
import app.database.DatabaseHelper;
import directions.DirectionsParser;
import app.checklist.ItemClickListener;
import models.Leg;
import models.Route;
import models.RouteStep;
import network.ApiClient;
import utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TaskRoute extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    private final static String TAGG = "TASKROUTETAG";
    /**
     * Builds a high-accuracy request with intervals in milliseconds (200000 ms is 200 s). The
     * callback removes itself after the first fix, so the intervals barely matter in practice.
     */
    private static LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(200000);
        mLocationRequest.setFastestInterval(300000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    private String apiKey, taskStatus;
    private List<Task> tasks = new ArrayList<>();
    private GoogleMap googleMap;
    /**
     * Holds the waypoint_order indexes from the last parsed route. They are indexes into the list
     * sent as waypoints, which is the distance-sorted tasks list.
     */
    List waypointOrder = new ArrayList();
    /**
     * Written on the parse task's background thread and returned from it; onPostExecute uses the
     * returned value, not this field.
     */
    private List routeList;
    private FusedLocationProviderClient locationClient;
    /**
     * Both flags are set in onCreate and read in onMapReady to decide whether location updates and
     * the route request start.
     */
    private boolean hasZeroLatLong = false, hasTodayTask = false;
    private BottomSheetBehavior bottomSheetBehavior;
    private ProgressBar progressBar;
    private LinearLayout bottomSheet;
    private TextView detailsText;
    private ImageView graphImage;
    private AnimationDrawable arrowAnimation;
    private RecyclerView routedTasksRecycler;
    private FloatingActionButton showRoutedTaskFab;
    /**
     * Stands for the device position as a pseudo-task. The location callback sets it, and
     * RouteParseTask puts it at the head of the timeline, so the route must not be parsed before a
     * fix arrives.
     */
    private Task currentTask;

    protected Marker addMarker(double lat, double lng, String sitename, String address, float colorType) {

        // The anchor at 0.5,0.5 centres the marker image on the coordinate, and colorType is a hue
        // such as HUE_GREEN or HUE_AZURE.
        return googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .anchor(0.5f, 0.5f)
                .title(sitename)
                .icon(BitmapDescriptorFactory.defaultMarker(colorType))
                .snippet(address)
        );

    }

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A result can batch several fixes; the last in the list is the newest, so that one is
            // used.
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                double currLat = location.getLatitude();
                double currLon = location.getLongitude();
                LatLng latLng = new LatLng(currLat, currLon);
                String address = getAddressFromLocation(TaskRoute.this, currLat, currLon);
                // A fresh Task per fix holds the current position, address and label, so the
                // timeline can start from "Current Location" like any other stop.
                currentTask=new Task();
                currentTask.setLat(String.valueOf(currLat));
                currentTask.setLon(String.valueOf(currLon));
                currentTask.setAddress(address);
                currentTask.setSitename("Current Location");

                // Sorts the tasks field itself in place, nearest first. This lets the
                // waypoint_order returned later index straight into tasks. It assumes at least one
                // task; onCreate only gets here when hasTodayTask is true.
                List<Task> sortedTasks = sortByDistance(tasks, currLat, currLon);
                //last location
                double endLat = Double.parseDouble(sortedTasks.get(sortedTasks.size() - 1).getLat());
                double endLon = Double.parseDouble(sortedTasks.get(sortedTasks.size() - 1).getLon());
                LatLng endLatLng = new LatLng(endLat, endLon);
                // Updates stop after the first fix, so one green marker is added and one
                // Directions request is started.
                locationClient.removeLocationUpdates(this);
                addMarker(location.getLatitude(), location.getLongitude(), "Current Location", address, BitmapDescriptorFactory.HUE_GREEN);
                // Zoom 11 frames roughly a city-sized area around the fix.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 11));
                DownloadTask downloadTask = new DownloadTask();
                // Start downloading json data from Google Directions API
                downloadTask.execute(buildDirectionsUrl(latLng, endLatLng, sortedTasks));

            }
        }
    };

    /**
     * Interleaves stops and legs: even indexes take the next stop and odd indexes take a leg. For
     * example, 3 stops (current plus 2 tasks) and 3 legs give S0, L0, S1, L1, S2, L2. If the
     * counts differ, an empty list is returned and the timeline stays empty.
     */
    private List buildTimelineTasks(List<Task> reOrderedTasks, List<Leg> legs) {
        List timelineTasks = new ArrayList();
        // With n tasks sent as waypoints, a Directions route has n+1 legs. The reordered list has
        // n+1 entries once the current location is prepended, so the sizes match in the normal
        // case.
        if (reOrderedTasks.size() == legs.size()) {
            int legIndex=0;
            for (int index = 0; index < reOrderedTasks.size() + legs.size(); index++) {
                if (index % 2 == 0) {
                    timelineTasks.add(reOrderedTasks.get(legIndex));
                } else {
                    // A leg entry is a Task that carries only distance, duration and address text,
                    // with no site name or coordinates.
                    Task destination = new Task();
                    destination.setDistance(legs.get(legIndex).getDistance().getText());
                    destination.setDuration(legs.get(legIndex).getDuration().getText());
                    destination.setMapAddress(legs.get(legIndex).getAddress());
                    timelineTasks.add(destination);

                    legIndex++;
                }
            }
        }
        return timelineTasks;
    }


    /**
     * Produces a query such as
     * origin=a,b&destination=c,d&sensor=false&waypoints=optimize:true|t1|t2|&mode=driving.
     * optimize:true lets the service reorder the waypoints and report that order back as
     * waypoint_order.
     */
    private String buildDirectionsUrl(LatLng sourceLatLng, LatLng destLatLng, List<Task> tasks) {

        // Waypoints
        String waypoints = "waypoints=optimize:true|";
        for (int i = 0; i < tasks.size(); i++) {
            Task point = (Task) tasks.get(i);
            // Each waypoint is appended with a trailing pipe, so the string always ends in a
            // separator before &mode.
            waypoints += point.getLat() + "," + point.getLon() + "|";
        }
        // Origin of route
        String str_origin = "origin=" + sourceLatLng.latitude + "," + sourceLatLng.longitude;

        // Destination of route
        String str_dest = "destination=" + destLatLng.latitude + "," + destLatLng.longitude;

        // Sensor flag
        String sensor = "sensor=false";

        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + waypoints + "&mode=driving";

        // Building the url to the web service; "|" is not a legal URL character, so it goes
        // percent-encoded.
        String url = ApiClient.resolveUrl(this, "https://maps.googleapis.com/maps/api/directions/json?" + parameters.trim().replace("|", "%7C") + "&key=" + this.apiKey);

        // The key parameter is cut out before logging, so the log shows the URL without it.
        Log.d(TAGG, "data " + url.replace("&key=" + this.apiKey, ""));

        return url;

    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) {
        // Returns "" whenever connecting or reading throws. The parse task then fails on the empty
        // JSON and shows the route-not-found text.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();
            Log.e(TAGG, "Response code " + urlConnection.getResponseCode());
            // Reading data from url
            iStream = urlConnection.getInputStream();

            // Lines are joined without newlines, which is fine for JSON but would merge any
            // line-sensitive content.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d(TAGG, "Exception while downloading url " + e.toString());
        } finally {
            try {
                if (iStream != null) {
                    iStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAGG, "downloadUrl: exception " + e.toString());
            }
            // Disconnect runs in finally so the connection is released on both success and failure
            // paths.
            urlConnection.disconnect();
        }

        return data;
    }

    /**
     * Runs after DownloadTask. The background half turns the JSON into Route objects. The
     * main-thread half updates the map, the timeline and the status views.
     */
    private class RouteParseTask extends AsyncTask<String, Integer, List> {

        @Override
        protected List doInBackground(String... jsonData) {

            JSONObject jObject;

            try {
                // If parsing throws, null is returned.
                jObject = new JSONObject(jsonData[0]);

                DirectionsParser parser = new DirectionsParser();

                routeList = parser.parseRoutes(jObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return routeList;
        }

        @Override
        protected void onPostExecute(List result) {
            ArrayList points = null;
            PolylineOptions lineOptions = null;
            List legs = null;

            if (result != null && result.size() > 0) {
                // Traversing through all the routes
                for (int i = 0; i < result.size(); i++) {

                    waypointOrder = ((Route) result.get(i)).getWaypointOrder();

                    points = new ArrayList();

                    legs = ((Route) result.get(i)).getLegs();

                    for (int j = 0; j < legs.size(); j++) {
                        List path = ((Leg) legs.get(j)).getSteps(); // Fetching all the steps of the j-th leg

                        for (int k = 0; k < path.size(); k++) {

                            // Each step's decoded points are appended in order, so the polyline
                            // follows the legs in sequence.
                            List<LatLng> listPoints = ((RouteStep) path.get(k)).getPoints(); // Fetching all the points

                            // Adding all the points in the route to LineOptions
                            points.addAll(listPoints);
                        }
                    }


                    lineOptions = new PolylineOptions();

                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);
                    lineOptions.width(4);
                    lineOptions.color(Color.MAGENTA);

                }

                // Maps the optimised order back onto the sorted tasks. For example, waypointOrder
                // [1,0] on tasks [A,B] gives [B,A]. If sizes differ, an empty list comes back and
                // only the current location is added.
                List<Task> reOrderedTasks = reorderTasks(tasks, waypointOrder);
                reOrderedTasks.add(0,currentTask);//add starting location to list

                LinearLayoutManager lm = new LinearLayoutManager(TaskRoute.this);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                routedTasksRecycler.setLayoutManager(lm);

                final List timelineTasks = buildTimelineTasks(reOrderedTasks,legs);
                // Tapping a timeline entry opens turn-by-turn navigation to that entry's
                // coordinates in the maps app.
                TimelineAdapter adapter = new TimelineAdapter(TaskRoute.this, timelineTasks, new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Create a Uri from an intent string. Use the result to create an Intent.
                        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + ((Task) timelineTasks.get(position)).getLat() + "," + ((Task) timelineTasks.get(position)).getLon());
                        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                        // Make the Intent explicit by setting the Google Maps package
                        mapIntent.setPackage("com.google.android.apps.maps");
                        // Attempt to start an activity that can handle the Intent
                        startActivity(mapIntent);
                    }
                });
                routedTasksRecycler.setAdapter(adapter);



                //place other markers
                for (int i = 0; i < tasks.size(); i++) {
                    double lat = Double.parseDouble(tasks.get(i).getLat());
                    double lon = Double.parseDouble(tasks.get(i).getLon());
                    String sitename = tasks.get(i).getSitename();
                    String address = tasks.get(i).getAddress();
                    addMarker(lat, lon, sitename, address, BitmapDescriptorFactory.HUE_AZURE);

                }
                // The final route's polyline is added once, after all markers are placed.
                googleMap.addPolyline(lineOptions);
                progressBar.setVisibility(View.GONE);
                detailsText.setText(R.string.task_route);
                showRoutedTaskFab.setVisibility(View.VISIBLE);
                arrowAnimation.start();
                graphImage.setVisibility(View.INVISIBLE);
            } else if (result != null && result.size() == 0) {
                detailsText.setText(R.string.routenotavailablecurrentlocation);
                arrowAnimation.stop();
            } else {
                detailsText.setText(R.string.notabletofoundroute);
                arrowAnimation.stop();
            }
        }

    }

    /**
     * A class to download data from Google Directions URL
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d(TAGG, "Background Task " + e.toString());
            }
            Log.d(TAGG, "data " + data);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            RouteParseTask parseTask = new RouteParseTask();

            // Invokes the thread for parsing the JSON data
            parseTask.execute(result);

        }

    }

    /**
     * Sorts the passed list in place and returns that same list. The comparator measures the
     * straight-line distance in metres from (lat, lon) to each task with Location.distanceBetween,
     * recomputing it on every comparison.
     */
    private static List sortByDistance(List tasks, final double lat, final double lon) {
        Collections.sort(tasks, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByDistance((Task) lhs, (Task) rhs);
            }

            public int compareByDistance(Task lhs, Task rhs) {
                float[] result = new float[3];
                // Coordinates are stored as strings and parsed on every comparison; a non-numeric
                // value throws from inside the sort.
                Location.distanceBetween(lat, lon, Double.parseDouble(lhs.getLat()), Double.parseDouble(lhs.getLon()), result);
                float distanceFromCurrentToLhs = result[0];

                result = new float[3];
                Location.distanceBetween(lat, lon, Double.parseDouble(rhs.getLat()), Double.parseDouble(rhs.getLon()), result);
                float distanceFromCurrentToRhs = result[0];

                return (Float.valueOf(distanceFromCurrentToLhs)).compareTo(distanceFromCurrentToRhs);
            }
        });
        return tasks;
    }

    /**
     * Finds the views and attaches the bottom-sheet behaviour. getMapAsync later delivers the map
     * to onMapReady.
     */
    private void initViews() {
        routedTasksRecycler = findViewById(R.id.recycler_routed_tasks);
        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        progressBar = findViewById(R.id.pb);
        detailsText = findViewById(R.id.tv_taskDetails);
        graphImage = findViewById(R.id.iv_graph);
        showRoutedTaskFab = findViewById(R.id.fab_showRoutedTask);
        showRoutedTaskFab.setOnClickListener(this);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Falls back to "Address not available" when the geocoder returns null or throws. Otherwise it
     * joins every address line of the first match, each followed by a space, in English.
     */
    public static String getAddressFromLocation(Context context,double lat, double lon) {
        String strAddress = "Address not available";

        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);

        try {
            List<Address> addresses = geocoder.getFromLocation(lat,lon, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                }
                strAddress = strReturnedAddress.toString();
                Log.e("location address", "" + strReturnedAddress.toString());
            } else {
                Log.e("location address", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("location address", "Cannot get Address!");
        }
        return strAddress;
    }

    /**
     * Picks tasks by the indexes in order, so the result is only meaningful when tasks is in the
     * order the waypoints were sent. Unequal sizes return an empty list.
     */
    private List reorderTasks(List<Task> tasks, List order) {
        List<Task> reOrderedTasks = new ArrayList<>();
        if (tasks.size() == order.size()) {
            for (int index = 0; index < tasks.size(); index++) {
                reOrderedTasks.add(tasks.get((int) order.get(index)));
            }
        }
        return reOrderedTasks;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // These flags are set in onCreate after getMapAsync is called, so this relies on the map
        // callback arriving once onCreate has returned.
        if (!hasZeroLatLong && hasTodayTask) {
            requestLocationUpdates();
        }

    }
  /**
   * Needs locationClient, which onCreate creates only when a route is wanted. Without the
   * fine-location permission nothing starts and the screen keeps its "finding routes" text.
   */
  public void requestLocationUpdates(){
      if (ContextCompat.checkSelfPermission(TaskRoute.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
          locationClient.requestLocationUpdates(TaskRoute.createLocationRequest(), locationCallback, null);
          // Shows the platform's blue dot once the permission is known to be granted.
          googleMap.setMyLocationEnabled(true);
      } else {
          Log.e(TAGG, "doInBackground: permissions not allowed");
      }

  }

    @Override
    public void onClick(View view) {
        // The button toggles the sheet. From collapsed it expands and the icon turns from 180 to 0
        // degrees. From any other state it collapses and the icon turns back to 180.
        if (view.getId() == R.id.fab_showRoutedTask) {
            int prevState = bottomSheetBehavior.getState();
            if (prevState == BottomSheetBehavior.STATE_COLLAPSED) {
                ObjectAnimator animator= ObjectAnimator.ofFloat(view,"rotation",180f,0f);
                animator.setDuration(300);
                animator.start();
                showRoutedTaskFab.setTag("");
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                ObjectAnimator animator= ObjectAnimator.ofFloat(view,"rotation",0f,180f);
                animator.setDuration(300);
                animator.start();
                showRoutedTaskFab.setTag("180");
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_route);

        initViews();

        // The status from the launching intent filters which of today's tasks are loaded.
        taskStatus = getIntent().getStringExtra("TASKSTATUS");
        DatabaseHelper db = new DatabaseHelper(this);
        tasks = db.getTasks(taskStatus, false, AppUtils.getCurrentDate());
        for (int idx = 0; idx < tasks.size(); idx++) {
            // Coordinates are compared as text, so only the exact string "0.0" in either latitude
            // or longitude counts as missing.
            if (tasks.get(idx).getLat().equals("0.0") || tasks.get(idx).getLon().equals("0.0")) {
                hasZeroLatLong = true;
                break;
            }
        }
        // This loop has no break; any single task scheduled for today sets the flag.
        for (int idx = 0; idx < tasks.size(); idx++) {
            if (tasks.get(idx).getScheduledDate().equals(AppUtils.getCurrentDate())) {
                hasTodayTask = true;
            }
        }
        if (hasZeroLatLong) {
            detailsText.setText(R.string.latlongzero);
            graphImage.setBackgroundResource(R.drawable.arrow_up_anim);

        } else {
            if (hasTodayTask) {
                detailsText.setText(R.string.finding_routes);
                // The key is stored for buildDirectionsUrl, which appends it to the request and
                // removes it from the log line.
                apiKey = "YOUR_API_KEY";
                graphImage.setBackgroundResource(R.drawable.arrow_up_anim);
                // The animation is only fetched in this branch, so arrowAnimation is null on the
                // other paths. Those paths never reach the parse task that calls start and stop on
                // it.
                arrowAnimation = (AnimationDrawable) graphImage.getBackground();
                arrowAnimation.start();
                locationClient = LocationServices.getFusedLocationProviderClient(this);
            } else {
                detailsText.setText(R.string.nopendingtaskfortoday);
                graphImage.setBackgroundResource(R.drawable.arrow_up_anim);
            }
        }

        // Peek height needs measured views, so it is set on the first layout pass. The listener
        // removes itself so it runs once.
        bottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.d(TAGG, "onGlobalLayout: child count "+bottomSheet.getChildCount());
                // Despite the variable name, this takes the child at index 2. Its top becomes the
                // peek height, so the collapsed sheet shows exactly the children above it.
                View firstChild = bottomSheet.getChildAt(2);
                int offset = firstChild.getTop();
                bottomSheetBehavior.setPeekHeight(offset);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // locationClient exists only when a route was requested, hence the null check before
        // stopping updates.
        if(locationClient!=null)
        locationClient.removeLocationUpdates(locationCallback);

    }


}
