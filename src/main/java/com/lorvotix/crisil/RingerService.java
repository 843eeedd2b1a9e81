/*
 * Runs a background sync of the app's local database with the server, started as a service whose
 * onCreate loads the login preferences, the active modules and the locally completed records
 * before onStartCommand launches a SyncTask. The task first pulls field config, fault codes,
 * check-in config, sites and tasks into DatabaseHelper, then pushes the FCM token and every
 * pending record group one request at a time. It posts the sync status only when the
 * fieldConfigDone, sitesSynced and tasksDone flags, set by those fetches or by an inactive module,
 * all end up true. Last, it sends each picture in the media folder as a base64 form post and
 * deletes the files the server confirms. A DismissSync broadcast tells the UI when the task
 * finishes.
 */
package com.lorvotix.crisil;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.checklist.LocationDetails;
import app.database.DatabaseHelper;

import com.lorvotix.crisil.modules.ChecinoutModule;
import com.lorvotix.crisil.modules.CheckInConfig;
import com.lorvotix.crisil.modules.Distance;
import com.lorvotix.crisil.modules.Faultcode;
import com.lorvotix.crisil.modules.Faultcode_;
import com.lorvotix.crisil.modules.FieldConfigList;
import com.lorvotix.crisil.modules.LocationHistModule;
import com.lorvotix.crisil.modules.LoginModule;
import com.lorvotix.crisil.modules.Package;
import com.lorvotix.crisil.modules.PreviousCheckinModule;
import com.lorvotix.crisil.modules.Response;
import com.lorvotix.crisil.modules.SetResponse;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.TaskModule;
import com.lorvotix.crisil.modules.TaskRemarks;
import com.lorvotix.crisil.modules.attendanceGS;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import utils.AppUtils;
import network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RingerService extends Service   {

    private SimpleDateFormat dateFormat;
    /**
     * Network state is read once in loadSessionData when the service is created, so a connection
     * lost or gained before the task runs is not noticed.
     */
    private boolean online;

    /**
     * Built in onCreate from the first external media directory; both the image upload loop and
     * deleteLocalFile look only inside this folder.
     */
    private String imagesPath;
    private File[] mediaDirs;

    /**
     * Both ringer values stay empty when the login settings table has no row, because
     * loadSessionData only overwrites them from the first row.
     */
    private String gpsRinger="";
    private String internetRinger="";

    /**
     * Read from the LOGINSTATUS preferences with "NA" as the fallback and sent with most server
     * requests; userSaid comes from the first login settings row instead, so it stays null when
     * there is none.
     */
    private String mobileNo;
    private String userSaid;
    private String emailId;
    /**
     * Shared by every encodeForm call; encodeForm resets it to true at the start, so each form
     * body starts without a leading ampersand.
     */
    private boolean firstFormField = true;


    String[] storagePermissions =  new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    String[] mediaPermissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    /**
     * Filled in the sync task with one of the two arrays above, depending on the device's API
     * level, before the permission check.
     */
    String[] activePermissions = new String[1];

    private String logTag = "RINGERSERVICETAG";
    private SharedPreferences loginPrefs;
    private String uploadResult;
    /**
     * Preference IMGVID, "VIDISNULL" when unset; picture files whose names contain this text are
     * skipped by the upload loop and stay on disk.
     */
    private String imageVid;

    /**
     * Set in onCreate from the module packages whose status is ACTIVE; they decide which fetches
     * the sync task runs.
     */
    private boolean sitesModuleActive = false;
    private boolean tasksModuleActive = false;
    private boolean attendanceModuleActive = false;
    private boolean checkinModuleActive = false;
    private boolean fieldConfigModuleActive = false;


    /**
     * Start false and become true either when the matching module is inactive or when a fetch
     * confirms the data is current; postSyncStatus is called only when all three are true.
     */
    private boolean sitesSynced = false;
    private boolean tasksDone = false;
    private boolean fieldConfigDone =false;

    private DatabaseHelper localDb;
    /**
     * Loaded by loadSessionData from records with a completed or pending status; the sync task
     * casts each raw list to its element type in the upload loops.
     */
    private List modulePackages,setResponses,locationHists,checkinMasters,attendances,distances;
    private List incidents,remarks,taskRemarks;


    /**
     * Sends url-encoded form posts with HttpURLConnection; used only for the picture upload, while
     * every other request goes through Retrofit.
     */
    private class FormUploader {

        /**
         * Performs an HTTP Post request to the specified url with the
         * specified parameters.
         *
         * @param requestURL The web address to post the request to
         * @param postDataParams The parameters to send via the request
         * @return The result of the request
         */
        private String postForm(String requestURL, HashMap<String, String> postDataParams) {

            // The body is written before getResponseCode, because asking for the code is what
            // sends the request and waits for the reply. Any exception is printed and swallowed,
            // so the caller gets an empty string, or whatever was read before the error, instead
            // of a thrown error.
            URL url;
            String response = "";
            try {
                url = new URL(requestURL);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect and read timeouts are 19 seconds, so a stalled upload holds the
                // background thread for at most about that long per phase.
                conn.setReadTimeout(19000);
                conn.setConnectTimeout(19000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StandardCharsets.UTF_8));
                writer.write(encodeForm(postDataParams));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();

                // For any status other than 200 the body is not read and the empty string is
                // returned, which the caller treats as no result.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        // readLine strips line endings, so a multi-line reply is joined into one
                        // line; this still works for the single JSON object the caller parses.
                        response += line;
                    }
                    br.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * Joins the entries as key=value pairs with ampersands, both parts URL-encoded as UTF-8;
         * for example fileName "a b.jpg" and f "xyz" give fileName=a+b.jpg&f=xyz, because
         * URLEncoder turns a space into a plus. The pair order follows HashMap iteration, not
         * insertion order.
         */
        private String encodeForm(HashMap<String, String> paramMap) throws UnsupportedEncodingException {
            StringBuilder result = new StringBuilder();
            firstFormField = true;
            for (Map.Entry<String,String> e : paramMap.entrySet()) {
                if (firstFormField) {
                    firstFormField = false;
                } else {
                    result.append("&");
                }
                result.append(URLEncoder.encode(e.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            return result.toString();
        }
    }

    /**
     * Deletes every file in the pictures folder whose name equals imageName, ignoring case; the
     * name comes from the server's upload reply, so only confirmed pictures are removed.
     */
    private void deleteLocalFile(String imageName){

        File imageDirectory = new File(imagesPath);
        if(imageDirectory.exists())
        {
            File[] fileList =  imageDirectory.listFiles();
            // An empty folder has nothing to match, so nothing is deleted.
            if (fileList.length == 0) {
                //directory is empty
            } else {
                //directory is not empty
                for (File fileName : fileList){
                    Log.d(logTag,"delete file name " + fileName.getName());

                    if(fileName.getName().equalsIgnoreCase(imageName)){
                        fileName.delete();
                    }

                }
            }
        }


    }

    /**
     * Does all network work off the main thread, because each Retrofit call here uses the blocking
     * execute; onPostExecute then runs on the main thread to send the broadcast.
     */
    class SyncTask extends AsyncTask<Void,Void,String> {



        /**
         * Syncs pending local records with the server and uploads stored images
         * in a background thread.
         * @param params unused
         * @return the last image upload result
         */
        protected String syncAndUploadImages(Void... params){

            // Every server fetch and record upload is skipped when the device was offline at
            // creation, and all pending records stay in the database for a later run.
            if(online){


                // With the field config module inactive, the flag is set directly so the sync
                // status post is not held back by a fetch that never runs.
                if(fieldConfigModuleActive)
                fetchFieldConfig(emailId,mobileNo);
                else
                    fieldConfigDone = true;

                // Fault codes are fetched on every online run, whatever modules are active.
                fetchFaultCodes(emailId, mobileNo);

                // The check-in config (what check-in asks for, when the automatic check-out falls)
                // comes with the check-in module.
                if(checkinModuleActive)
                fetchCheckinConfig(emailId,mobileNo);



                // Sites are needed by the sites, attendance and field config modules, so any one
                // of them being active triggers the fetch; sitesSynced becomes true only if
                // checkSitesSynced finds a site marked SYN.
                if(sitesModuleActive || attendanceModuleActive ||  fieldConfigModuleActive)
                fetchSites(emailId, mobileNo, "0", "");
                else
                    sitesSynced = true;

                // tasksDone becomes true inside fetchTasks or checkTasksPending only when the
                // server reports no tasks left, otherwise it stays false for this run.
                if(tasksModuleActive) {
                    fetchTasks(emailId, mobileNo, "0" , "0");
                }
                else
                    tasksDone = true;

                String mToken = localDb.getFcmToken();
                // "NA" marks that no token is stored, so nothing is sent in that case.
                if(mToken!=null && !mToken.equalsIgnoreCase("NA")) {
                    uploadFcmToken(mToken);
                }

                // Each pending record group is uploaded one record per request; a record that
                // fails keeps its local status and is picked up again by the next run's
                // loadSessionData.
                for(SetResponse rspnse : (List<SetResponse>) setResponses){
                    uploadSetResponse(rspnse);
                }
                for(ChecinoutModule checkOut : (List<ChecinoutModule>) checkinMasters){
                    uploadCheckin(checkOut);
                }

                for(LocationHistModule locHist : (List<LocationHistModule>) locationHists){
                    uploadLocationHist(locHist);
                }

                for(attendanceGS attGs : (List<attendanceGS>) attendances){
                    uploadAttendance(attGs);
                }
                for(PreviousCheckinModule.Ticket_ ticket : (List<PreviousCheckinModule.Ticket_>) incidents){
                    uploadIncident(ticket);
                }

                for(Distance distance : (List<Distance>) distances){
                    uploadDistance(distance);
                }

                for(LocationDetails ldetail : (List<LocationDetails>) remarks){
                    uploadRemarks(ldetail);
                }

                for(TaskRemarks remarks : (List<TaskRemarks>) taskRemarks){
                    uploadTaskRemarks(remarks);
                }
                // Only runs when the three flags above are all true, so a failed or incomplete
                // fetch keeps the server from being told the device is synced.
                if(fieldConfigDone && sitesSynced && tasksDone)
                postSyncStatus(userSaid);
            }


            // The picture upload runs even when offline; postForm then fails, returns an empty
            // string, and the files stay on disk.
            if(new File(imagesPath).exists()) {
                // S_V2 is API level 32; from API 33 on, reading pictures needs the media
                // permission instead of external storage write access.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
                    activePermissions = storagePermissions;
                else
                    activePermissions = mediaPermissions;
                // Check for permissions
                if (AppUtils.hasPermissions(getApplication(), activePermissions)) {
                    FormUploader multipart = new FormUploader();

                    // One map is reused for every file; both keys are overwritten each pass, so no
                    // value from an earlier file is carried over.
                    HashMap<String, String> postDataParams = new HashMap<String, String>();
                    //upload image
                    File[] files = new File(imagesPath).listFiles();
                    //If this pathname does not denote a directory, then listFiles() returns null.

                    for (File file : files) {
                        try {
                            if (file.isFile()) {
                                String fileName = file.getName();

                                //skip if vid is present in file name
                                if(fileName.contains(imageVid))
                                    continue;

                                // The stream is opened before the bounds pass, which reads the
                                // file by path; the stream is then used only for the real decode.
                                InputStream fis = new FileInputStream(file.getAbsoluteFile());

                                BitmapFactory.Options o = new BitmapFactory.Options();
                                o.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), o);
                                o.inJustDecodeBounds = false;
                                // The scale is the larger of the two ratios to a 460 by 288 box; a
                                // 1840 by 1152 picture gives max(4, 4) = 4 and decodes at 460 by
                                // 288. A picture smaller than the box gives 0, which the decoder
                                // treats as 1, meaning full size.
                                o.inSampleSize = Math.max(o.outWidth / 460, o.outHeight / 288);

                                Bitmap b = BitmapFactory.decodeStream(fis, null, o); // read a bitmap using image decoder
                                fis.close();
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                                // If decoding fails the byte array stays empty and an empty base64
                                // string is still posted under this file's name.
                                if (b != null)
                                    b.compress(Bitmap.CompressFormat.JPEG, 70, baos);

                                byte[] imageBytes = baos.toByteArray();
                                String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                                postDataParams.put("fileName", fileName);
                                postDataParams.put("f", base64Image);
                                // The reply is stored in the field, so after the loop it holds the
                                // result for the last file sent, and the task returns that.
                                uploadResult = multipart.postForm(ApiClient.resolveUrl(getApplication(), "https://upload.example/service/mService.asmx/UploadFile"), postDataParams);

                                try {
                                    // With no reply nothing is deleted and the file is tried again
                                    // on the next run.
                                    if (TextUtils.isEmpty(uploadResult) || uploadResult == null) {

                                    } else {

                                        JSONObject JresponseObj = new JSONObject(uploadResult);
                                        String responseData = JresponseObj.getString("res");

                                        // Only a res value of exactly "success" leads to deletion,
                                        // and the file removed is the one named in the reply's
                                        // imagename, not necessarily the file just sent.
                                        if (responseData.equals("success")) {

                                            String imageName = JresponseObj.getString("imagename");
                                            deleteLocalFile(imageName);

                                        }
                                        else
                                            Log.d(logTag,"JSON RESPONSE NOT SUCCESS  "+JresponseObj.getString("res"));

                                    }
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d(logTag,"exception in image uploading "+e.toString());
                                }

                                Log.d(logTag, "" + uploadResult);
                                baos.close();
                                if (b != null) {
                                    b.recycle();
                                }

                                // Asks for a collection after each picture so that decoded bitmaps
                                // and base64 strings do not pile up across a large folder.
                                System.gc();

                            }
                        } catch (FileNotFoundException fe) {
                            fe.printStackTrace();
                            Log.d(logTag, "exceptin in image" + fe.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.d(logTag, "exceptin in image" + e.toString());

                        }
                    }
                }
            }

            // Null when no file was posted, since the field starts as null.
            return  uploadResult;
        }


        @Override
        protected String doInBackground(Void ... params) { return syncAndUploadImages(params); }

        /**
         * Sends the DismissSync broadcast after calling the base onPostExecute; it runs on the
         * main thread once doInBackground has returned.
         */
        protected void broadcastSyncDone(String res) {

            Intent localIntent = new Intent("com.lorvotix.crisil.DismissSync");
            super.onPostExecute(res);
            sendBroadcast(localIntent);

        }

        @Override
        protected void onPostExecute(String res) {broadcastSyncDone(res);}



    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new task is started for each start command; stopSelf follows at once without waiting
        // for it, and START_NOT_STICKY means the system does not restart the service on its own if
        // it is killed.
        SyncTask task = new SyncTask();
        task.execute();
        stopSelf();
        return  START_NOT_STICKY;
    }



    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mediaDirs = getExternalMediaDirs();
        // Only the first external media directory is used, and the folder name starts with a dot
        // so it is hidden from most file listings.
        imagesPath = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";

        // Must come before the loop below, because it loads modulePackages from the database.
        loadSessionData();

        for(int i=0;i<modulePackages.size();i++) {
            // Each module id listed sets one flag when its status is exactly "ACTIVE"; ids not
            // listed here are ignored, and a module that appears twice sets its flag if either
            // entry is active.
            switch (((Package) modulePackages.get(i)).getModuleaid()) {
                case "2":
                    if(((Package) modulePackages.get(i)).getModuleStatus().equals("ACTIVE")){
                        fieldConfigModuleActive = true;
                    }
                    break;
                case "4":
                    if(((Package) modulePackages.get(i)).getModuleStatus().equals("ACTIVE")){
                        sitesModuleActive = true;
                    }
                    break;
                case "12":
                    if(((Package) modulePackages.get(i)).getModuleStatus().equals("ACTIVE")){
                        tasksModuleActive = true;
                    }
                    break;
                case "7":
                    if(((Package) modulePackages.get(i)).getModuleStatus().equals("ACTIVE")){
                        attendanceModuleActive = true;
                    }
                    break;
                case "6":
                    if(((Package) modulePackages.get(i)).getModuleStatus().equals("ACTIVE")){
                        checkinModuleActive = true;
                    }
                    break;

            }

        }
    }

    /**
     * load user session data and locally stored data relating to activity or status messages needing
     * to be synced to server during Ringer service
     */
    private void loadSessionData() {

        // Sets up the database helper, preferences, network state and every list the sync task
        // reads; onCreate and the module loop depend on it running first.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        localDb = new DatabaseHelper(getApplication());
        loginPrefs = getSharedPreferences("LOGINSTATUS", MODE_PRIVATE);
        emailId = loginPrefs.getString("EMAILID", "NA");
        mobileNo = loginPrefs.getString("MOBILENO", "NA");
        imageVid =loginPrefs.getString("IMGVID", "VIDISNULL");
        // The one network check for this service; the sync task relies on this snapshot.
        online = AppUtils.isNetworkAvailable(getApplication());
        modulePackages  = localDb.getPackages();

        List loginsettings = localDb.getLoginSettings();

        // Each list holds only records in a completed or pending state, so records already marked
        // SYNC by an earlier run are not sent again.
        setResponses = localDb.getCompletedResponses();
        locationHists = localDb.getCompletedLocations();
        checkinMasters = localDb.getCompletedCheckInOuts();
        attendances = localDb.getAttendanceByStatus("COMPLETE");
        incidents = localDb.getIncidentsByStatus("COMPLETE");
        remarks =  localDb.getIncidentRemarksByStatus("COMPLETE");
        taskRemarks = localDb.getTaskRemarks("",true);
        distances =  localDb.getDistancesByStatus("COMPLETE");

        // Only the first login settings row is read; with no rows, userSaid stays null and is sent
        // as null by the uploads that use it.
        if (loginsettings.size() > 0) {
            internetRinger = ((LoginModule) loginsettings.get(0)).getInternetringer();
            gpsRinger = ((LoginModule) loginsettings.get(0)).getGpsringer();
            userSaid = ((LoginModule) loginsettings.get(0)).getUsersaid();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetch config details (ringer times) and update them locally
     *
     */
    void fetchFieldConfig(String email, String mno) {
        // Takes the first entry of the server's field config list and writes its user id, ringer
        // values and sync time into the login settings. fieldConfigDone is set only when the
        // update reports at least one changed row, so a failed call or a zero-row update keeps the
        // sync status from being posted.
        Call<FieldConfigList> fieldConfigResult = ApiClient.getClient().create(RetrofitArrayAPI.class).getFieldConfig(email, mno);
        try {
            retrofit2.Response<FieldConfigList> siteResponse = fieldConfigResult.execute();
            // Received response
            if (siteResponse.isSuccessful()) {
                if (siteResponse.body() != null) {

                    Log.d(logTag, "Field config data set");

                    long result = localDb.updateLoginSettings(String.valueOf(siteResponse.body().getFieldConfig().get(0).getUseraid()),
                            siteResponse.body().getFieldConfig().get(0).getInternetringer(),
                            siteResponse.body().getFieldConfig().get(0).getGpsringer(), String.valueOf(siteResponse.body().getFieldConfig().get(0).getSynctime()));
                    if (result > 0 ){
                        fieldConfigDone = true;
                        }

                }
            }

        } catch (IOException e) {
            Log.d(logTag, "field config data  exception" + e);
            e.printStackTrace();
        }


    }

    /**
     * Fetch the fault codes that incidents are raised under and store them locally
     */
    void fetchFaultCodes(String email, String mno) {
        // Inserts one local row for each fault code in the reply, using its id, code and
        // description; a null list or failed call leaves the stored codes untouched.
        Call<Faultcode> faultCodeResult = ApiClient.getClient().create(RetrofitArrayAPI.class).getFaultCode(email, mno, "0", "0");
        try {
            retrofit2.Response<Faultcode> faultCodeResponse = faultCodeResult.execute();
            if (faultCodeResponse.isSuccessful() && faultCodeResponse.body() != null && faultCodeResponse.body().getFaultcodes() != null) {
                for (Faultcode_ faultCode : faultCodeResponse.body().getFaultcodes()) {
                    localDb.insertFaultCode(String.valueOf(faultCode.getFaultid()), faultCode.getFaultcode(), faultCode.getFaultdescription());
                }
            }
        } catch (IOException e) {
            Log.d(logTag, "fault code exception" + e);
        }
    }

    /**
     * Fetch the check-in config of the user's company and store it locally: rows marked DEL are
     * removed, the others updated (matched on REGAID) or inserted.
     */
    void fetchCheckinConfig(String email, String mno) {
        // Works as an insert-or-update: updateCheckinConfig returning 0 means no row had that
        // config id, so the row is inserted instead.
        Call<List<CheckInConfig>> configResult = ApiClient.getClient().create(RetrofitArrayAPI.class).getCheckinConfig(email, mno, "0", "");
        try {
            retrofit2.Response<List<CheckInConfig>> configResponse = configResult.execute();
            if (configResponse.isSuccessful() && configResponse.body() != null) {
                for (CheckInConfig config : configResponse.body()) {
                    String configAid = String.valueOf(config.getChkconfigaid());
                    // A DEL download status removes the local row and skips the update or insert
                    // for that entry.
                    if ("DEL".equals(config.getDownloadstatus())) {
                        localDb.deleteCheckInConfig(configAid);
                    } else if (localDb.updateCheckinConfig(configAid, String.valueOf(config.getRegaid()), config.getSelfie(), config.getKmphoto(),
                            config.getKminput(), config.getLocationinput(), config.getCheckinfromsite(), config.getStatus(),
                            config.getDownloadstatus(), String.valueOf(config.getVersion()), String.valueOf(config.getAutocheckouttime())) == 0) {
                        localDb.insertCheckInConfig(configAid, String.valueOf(config.getRegaid()), config.getSelfie(), config.getKmphoto(),
                                config.getKminput(), config.getLocationinput(), config.getCheckinfromsite(), config.getStatus(),
                                config.getDownloadstatus(), String.valueOf(config.getVersion()), String.valueOf(config.getAutocheckouttime()));
                    }
                }
            }
        } catch (IOException e) {
            Log.d(logTag, "checkin config exception" + e);
            e.printStackTrace();
        }
    }

    /**
     * Fetch all project sites for the logged in user
     *
     * @param email email
     * @param mno   mobileno
     * @param from  from value sent to the server
     * @param syncoperation sync operation sent to the server
     */
    public void fetchSites(String email, String mno, String from, String syncoperation) {

        // Stores the site list through syncSites; when it reports more than zero rows, a second
        // request with sync operation "1" asks the server for the sites' status so
        // checkSitesSynced can set sitesSynced.
        Call<List<SitesModule>> siteListResult = ApiClient.getClient().create(RetrofitArrayAPI.class).getSites(email, mno, from, syncoperation);

        try {
            retrofit2.Response<List<SitesModule>> siteResponse = siteListResult.execute();
            // Received response
            if (siteResponse.isSuccessful()) {
                // Sites list is inserted in database.
                Log.d(logTag,"get Site success");
                long result = localDb.syncSites(siteResponse.body(), getApplication(),false);

                if (result > 0) {
                    Log.d(logTag, "Result " + result);
                    checkSitesSynced(email, mno, "0", "1");


                }

            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.d(logTag, "site  exception" + e);
        }

    }

    /**
     * Fetch all tasks for the logged in user
     *
     * @param email email
     * @param mobileno   mobileno used for login
     * @param from  from value sent to the server
     * @param syncoperation sync operation sent to the server
     */
    public void fetchTasks(String email, String mobileno, String from, String syncoperation) {

        // A reply with no tasks and no task stages means nothing is pending, so tasksDone is set
        // at once. Otherwise the data is stored by syncTasks and the status string it returns is
        // sent as the filter of a second request.
        Call<TaskModule> siteListResult = ApiClient.getClient().create(RetrofitArrayAPI.class).getTasks(email, mobileno, from, syncoperation,"");
        try {
            retrofit2.Response<TaskModule> siteResponse = siteListResult.execute();

            // Received response
            if (siteResponse.isSuccessful()) {

                if (siteResponse.body() != null) {

                    if (siteResponse.body().getTasks().size() > 0 || siteResponse.body().getTaskstages().size() > 0) {
                        String localTaskStatus = localDb.syncTasks(siteResponse.body());
                        // The fourth argument "1" is passed as the repetitive parameter of the
                        // second getTasks call.
                        checkTasksPending(email, mobileno, from, "1",localTaskStatus);

                    } else {
                        tasksDone = true;
                    }
                }

            } else {
                try {
                    if(siteResponse.errorBody()!=null)
                        Log.d(logTag, "getTasks exception error body" + siteResponse.errorBody().string());
                    else
                        Log.d(logTag, "getTasks exception response error body is null");
                } catch (IOException e) {
                    e.printStackTrace();

                    Log.d(logTag, "getTasks  IOException" + e.toString());

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(logTag, "getTasks  IOException e" + e.toString());
        }

    }

    /**
     * Fetches tasks again and marks tasks done when none are left.
     */
    public void checkTasksPending(String email, String mobileNo, String fromDate,String repetitive, String filter) {


        // tasksDone is set only when this second reply has an empty task list; a failed call or
        // any remaining task leaves it false for this run.
        Call<TaskModule> uploadResultTaskList =ApiClient.getClient().create(RetrofitArrayAPI.class).getTasks(email, mobileNo, fromDate,repetitive,filter);

        try {
            retrofit2.Response<TaskModule> uploaderResponse = uploadResultTaskList.execute();
                if (uploaderResponse.body() != null && uploaderResponse.body().getTasks().size() < 1 ) {

                    tasksDone = true;
                }

        } catch (IOException e) {
            e.printStackTrace();
            Log.d(logTag, "updateTaskStatus: exception " + e.toString());
        }

    }
    /**
     * Reformats a date given as yyyy-MM-dd into the given pattern. It returns null for a null
     * input, for the text NULL in any case, and for text that does not parse. uploadAttendance
     * uses it to turn the server's date into the dd-MMM-yyyy form used by local records.
     */
    public String formatDate(String dateStr, String pattern)
    {
        if(dateStr != null && !dateStr.equalsIgnoreCase("NULL")){
            try {
                SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                SimpleDateFormat toDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
                return toDateFormat.format(parseFormat.parse(dateStr));
            } catch (ParseException e) {
                Log.d(logTag, " exception date parsing attendance "+e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Post sync status to server.
     *
     * @param userSaid logged in user's id
     */
    private void postSyncStatus(String userSaid) {
        // The reply is not read; only a thrown IOException is printed.
        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setSyncStatus(userSaid);
        try {
            uploaderResultList.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * upload set response to server
     *
     * @param setResponse  SetResponse Activity Task details
     */
    void uploadSetResponse(SetResponse setResponse) {


        // String.valueOf on a null task id would give the text "null", so the null check replaces
        // it with "0".
        String taskAid = String.valueOf(setResponse.getTaskaid());
        if (setResponse.getTaskaid() == null)
            taskAid = "0";
        Log.e(logTag, "setResponse: "+taskAid );


        // The answers q1 to q50 are turned into strings with + "", so a null answer is sent as the
        // text null. The literal "1" arguments are sent for every response.
        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setResponse(setResponse.getVid(),
                setResponse.getUserid(), setResponse.getChkmasteraid(),
                setResponse.getSiteid(), setResponse.getSynctime(), "1", setResponse.getVersion(), setResponse.getVdate(), setResponse.getLon(), setResponse.getLat(), "1", "1", setResponse.getVdate(), setResponse.getQ1() + "", setResponse.getQ2() + "", setResponse.getQ3() + "", setResponse.getQ4() + "", setResponse.getQ5() + "", setResponse.getQ6() + "", setResponse.getQ7() + "", setResponse.getQ8() + "", setResponse.getQ9() + "", setResponse.getQ10() + "", setResponse.getQ11() + "", setResponse.getQ12() + "", setResponse.getQ13() + "", setResponse.getQ14() + "", setResponse.getQ15() + "", setResponse.getQ16() + "", setResponse.getQ17() + "", setResponse.getQ18() + "", setResponse.getQ19() + "", setResponse.getQ20() + "", setResponse.getQ21() + "", setResponse.getQ22() + "", setResponse.getQ23() + "", setResponse.getQ24() + "", setResponse.getQ25() + "", setResponse.getQ26() + "", setResponse.getQ27() + "", setResponse.getQ28() + "", setResponse.getQ29() + "", setResponse.getQ30() + "", setResponse.getQ31() + "", setResponse.getQ32() + "", setResponse.getQ33() + "", setResponse.getQ34() + "", setResponse.getQ35() + "", setResponse.getQ36() + "", setResponse.getQ37() + "", setResponse.getQ38() + "", setResponse.getQ39() + "", setResponse.getQ40() + "", setResponse.getQ41() + "", setResponse.getQ42() + "", setResponse.getQ43() + "", setResponse.getQ44() + "", setResponse.getQ45() + "", setResponse.getQ46() + "", setResponse.getQ47() + "", setResponse.getQ48() + "", setResponse.getQ49() + "", setResponse.getQ50() + "",
                setResponse.getPhotocount() + "", taskAid,setResponse.getCompletedon());


        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if (uploaderResponse.isSuccessful()) {
                if (uploaderResponse.body() != null) {
                    // The record marked synced is found by the vid echoed in the server's reply,
                    // not by the local object passed in.
                    if (uploaderResponse.body().getRes().equals("success")) {

                    localDb.markResponseSynced(uploaderResponse.body().getVid());
                    }

                }
            }
        } catch (IOException e) {
            Log.d(logTag, "response  exception" + e);
            e.printStackTrace();
        }

    }

    /**
     * Get Site list compare server status value
     *
     * @param email email logged in email
     * @param mno   mobile no logged in mobile
     * @param from  from value sent to the server
     * @param syncOperation sync operation sent to the server
     */
    public void checkSitesSynced(String email, String mno, String from,String syncOperation) {

        // Sets sitesSynced when any site in the reply has server status SYN; it never sets the
        // flag back to false, and an empty or missing body leaves it unchanged.
        Call<List<SitesModule>> siteListResult = ApiClient.getClient().create(RetrofitArrayAPI.class).getSites(email, mno, from, syncOperation);
        try {
            retrofit2.Response<List<SitesModule>> siteResponse = siteListResult.execute();
                for (int i = 0; siteResponse.body() != null && i < siteResponse.body().size(); i++) {
                    if (siteResponse.body().get(i).getServerstatus().equals("SYN")) {
                        sitesSynced = true;
                    }
                }

        } catch (IOException e) {
            e.printStackTrace();

        }
    }
    /**
     * upload location history to server
     */
    void uploadLocationHist(LocationHistModule locHistModule) {



        // Along with the stored fix it sends the current time from AppUtils as the upload time.
        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setLocationHist(locHistModule.getUserid(),
                locHistModule.getlDatetTime(), locHistModule.getlLon(), locHistModule.getlLat(),
                locHistModule.getRemBattery(), locHistModule.getSource(), locHistModule.getAccuracy(), locHistModule.getLocationTime(), AppUtils.getCurrentDateTime(), locHistModule.getInternetSource(), locHistModule.getIsValid());

        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if(uploaderResponse.body()!=null && uploaderResponse.isSuccessful()) {


                // The synced row is found by the l_datetime value returned in the reply.
                localDb.markLocationSynced(""+uploaderResponse.body().getL_datetime());
            }

        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * Uploads one incident remark with its site id, address, site name, remark and longitude; on a
     * success reply the remark whose addedon matches the reply is marked SYNC.
     */
    void uploadRemarks(LocationDetails locationDetails) {


        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setRemarks(locationDetails.getSiteId(),
                locationDetails.getAddress(), locationDetails.getSiteName(),
                locationDetails.getRemark(), locationDetails.getLongitude());

        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if (uploaderResponse.isSuccessful()) {
                if (uploaderResponse.body() != null) {

                    Log.d(logTag, "incident remark  set ");

                    if (uploaderResponse.body().getRes().equalsIgnoreCase("success")) {

                        localDb.updateIncidentRemarkStatus(uploaderResponse.body().getAddedon(),"SYNC");

                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * Sends the remark under the logged-in userSaid, not a user stored with the remark.
     */
    private void uploadTaskRemarks(TaskRemarks remarks) {


        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class)
                .setTasksRemarks(userSaid,String.valueOf(remarks.getTaskaid()),remarks.getRemark(),remarks.getAddedon(),remarks.getStageaid(),remarks.getVid());

        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if (uploaderResponse.isSuccessful()) {
                if (uploaderResponse.body() != null) {

                    if (uploaderResponse.body().getRes().equalsIgnoreCase("success")) {

                        // The remark to mark is found by the task id and addedon returned by the
                        // server.
                        localDb.markRemarkSynced(uploaderResponse.body().getTaskaid(),uploaderResponse.body().getAddedon());


                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

    }


    /**
     * Upload a pending ticket to the server and mark it synced for the
     * info codes returned by the server.
     *
     * @param ticket Ticket to be uploaded
     */
    void uploadIncident(PreviousCheckinModule.Ticket_ ticket) {

        // Uploads one incident together with the user's email and mobile number; the numeric ids
        // are sent as text through toString.
        RetrofitArrayAPI ticketApi = ApiClient.getClient().create(RetrofitArrayAPI.class);

        String taskAid = ticket.getTaskaid();
        // A missing task id is sent as "0".
        if(taskAid==null)
            taskAid = "0";
        Call<PreviousCheckinModule.Ticket> uploadResultTicketList = ticketApi.setIncidents(ticket.getDocketno(), ticket.getSiteaid().toString(), ticket.getFaultid().toString(),
                ticket.getOpendate(), ticket.getOpenbyaid().toString(), ticket.getOpenrem(), ticket.getCallstatus(), ticket.getLastupbyaid().toString(),
                ticket.getLastupon(), ticket.getLastuprem(), ticket.getClosebyaid().toString(), ticket.getCloseon(), ticket.getCloserem(), ticket.getVid(),
                emailId, mobileNo, ticket.getChkmasteraid(),taskAid);

        try {

            retrofit2.Response<PreviousCheckinModule.Ticket> uploaderResponse = uploadResultTicketList.execute();

            if (uploaderResponse.isSuccessful() && uploaderResponse.body() != null) {
                Log.d(logTag, "incident  set ");
                if (uploaderResponse.body().getTickets().size() > 0) {
                    //update ticket details
                    for (int i = 0; i < uploaderResponse.body().getTickets().size(); i++) {

                        // Each listed info code marks this incident SYNC by its docket number; any
                        // other code leaves it COMPLETE so it is sent again on the next run. The
                        // reply can hold several entries, and each one is checked.
                        switch (uploaderResponse.body().getTickets().get(i).getInfocode()) {

                            case "I1":
                                Log.d(logTag,"I1");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;

                            case "I2":
                                Log.d(logTag,"I2");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;
                            case "I3":
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;

                            case "I4":
                                Log.d(logTag,"I4");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;


                            case "I6":
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;

                            case "I7":
                                Log.d(logTag,"I7");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;

                            case "I8":
                                Log.d(logTag,"I8");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;

                            case "I9":
                                Log.d(logTag,"I9");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;

                            case "I10":
                                Log.d("RINGERSERVICE","I10");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;
                            case "I11":
                                Log.d("RINGERSERVICE","I11");
                                localDb.updateIncidentStatus(ticket.getDocketno(),"SYNC");
                                break;

                        }

                    }
                }
            } else {
                Log.d(logTag, "setIncident error" + (uploaderResponse.errorBody() != null ? uploaderResponse.errorBody().toString() : null));

            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(logTag, "set incident  exception" + e);
        }
    }

    /**
     * Sends the stored FCM token with the logged-in userSaid; nothing is stored or changed locally
     * for any reply.
     */
    void uploadFcmToken(String Token) {


        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setFcmToken(userSaid, Token);

        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if (uploaderResponse != null && uploaderResponse.isSuccessful() && uploaderResponse.body() != null) {

                if (uploaderResponse.body().getRes().equals("success")) {


                }

            }

        } catch (IOException e) {
            e.printStackTrace();

        }

    }


    /**
     * Upload attendance records not uploaded earlier to server for each record
     *
     * @param attendanceGSModule Attendance Record to be uploaded
     */

    void uploadAttendance(attendanceGS attendanceGSModule) {



        // Builds the start and end timestamps in yyyy-MM-dd HH:mm:ss from local values stored as a
        // dd-MMM-yyyy date plus an hours and minutes time; for example a start time of 09:30
        // becomes 09:30:00 before parsing.
        String formattedAmDate = null;
        String startTime;
        String endTime;
        String formattedDate;
        String endDate;

        // The current device time, sent as the upload's own time stamp.
        formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());

        try {
            endDate = attendanceGSModule.getEndDate();

        endTime = attendanceGSModule.getEndTime();
        String attDate = attendanceGSModule.getAttDate();
        startTime = attendanceGSModule.getStartTime();
            startTime +=":00";
            formattedAmDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    .format(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(attDate + " " + startTime));
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    .format(new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).parse(endDate + " " + endTime +":00"));
        } catch (ParseException e) {
            e.printStackTrace();
            // If the start time parses but the end does not, the start is still sent and the end
            // goes as null; if the start fails first, both go as null.
            endDate = null;
        }
        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setAttendance(attendanceGSModule.getAttVid(), attendanceGSModule.getAttSiteId(), userSaid, attendanceGSModule.getAttAMVdate(),
                attendanceGSModule.getAttLat(), attendanceGSModule.getAttLong(), "" + attendanceGSModule.getAttRemark(), formattedDate, "1", attendanceGSModule.getAttDate(), attendanceGSModule.getAttShift(),
                attendanceGSModule.getAttGuardAID(), attendanceGSModule.getAttStatus(), "NA", attendanceGSModule.getAttAVdate(), "NA", attendanceGSModule.getDesignation(), formattedAmDate, endDate);

        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if (uploaderResponse.isSuccessful() && uploaderResponse.body() != null) {

                Log.d(logTag, "Attendnace response set ");

                // The reply has two separate results. res_att updates the record found by vid,
                // guard id, date, shift and designation; res_attmaster decides whether the record
                // is marked synced.
                if (uploaderResponse.body().getRes_att().equals("success")) {
                    // The server's date is turned back into dd-MMM-yyyy so it matches the date
                    // stored on the local record.
                    localDb.updateAttendanceRecordStatus(uploaderResponse.body().getVid(), uploaderResponse.body().getGuardaid(), formatDate(uploaderResponse.body().getAttdate(), "dd-MMM-yyyy"), uploaderResponse.body().getShift(), uploaderResponse.body().getDesignationaid(), "SYNC");
                    Log.d(logTag, "attendance uploaded " + uploaderResponse.body().getVid() + " guardaid  " + uploaderResponse.body().getGuardaid() + " attdate " + uploaderResponse.body().getAttdate() + " Shift " + uploaderResponse.body().getShift());

                } else {
                    Log.d(logTag, "attedance not uploaded ");
                    Log.d(logTag, "attedance not uploaded " + uploaderResponse.body().getRes_att());
                }
                // "already exists" is accepted along with success, so a record the server already
                // holds is still marked synced and not sent again.
                if (uploaderResponse.body().getRes_attmaster().equals("success") || uploaderResponse.body().getRes_attmaster().equals("already exists")) {
                    Log.d(logTag, "attedance master  uploaded ");
                    localDb.markAttendanceSynced(uploaderResponse.body().getVid());


                } else {
                    Log.d(logTag, "attedance master  not uploaded ");
                }
            } else {
                try {
                    if (uploaderResponse.errorBody() != null) {
                        Log.d(logTag, uploaderResponse.errorBody().string());

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Log.d(logTag, "attendance response failed ");
            }
        } catch (IOException e) {
            Log.d(logTag, "locationhist  exception" + e);
            e.printStackTrace();

        }

    }
    /**
     * Fills missing values before the upload: vid becomes "NA", the user id comes from AppUtils,
     * the time becomes a fixed default, and the task id "0". A success reply marks the row synced
     * by the vid the server echoes.
     */
    void uploadDistance(Distance distance) {

        String vidToUpload = distance.getVid(), userAid = distance.getUseraid(), ldateTimeString = distance.getLdatetime();
        String taskAid = distance.getTaskAid();
        if(taskAid == null)
            taskAid = "0";

        if (vidToUpload == null)
            vidToUpload = "NA";

        if (userAid == null)
            userAid = AppUtils.getUserId(getApplication());

        if (ldateTimeString == null)
            ldateTimeString = "2018-01-01 01:01:01";


        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setDistance(vidToUpload, distance.getType(), distance.getSiteaid(), userAid, ldateTimeString,
               distance.getLat() , distance.getLon(), distance.getTravelkm(), "" + distance.getAddress(), "", taskAid);
        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if (uploaderResponse.isSuccessful() && uploaderResponse.body() != null) {
                if (uploaderResponse.body().getRes().equalsIgnoreCase("success")) {
                    localDb.markDistanceSynced(uploaderResponse.body().getVid());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * upload list of checkin records  to server
     */
    void uploadCheckin(ChecinoutModule checkIn) {


        // Each value joined with "" is sent as the text null when it is null. The reply's vid is
        // marked synced whenever the body is present, without checking a result field.
        Call<Response> uploaderResultList = ApiClient.getClient().create(RetrofitArrayAPI.class).setCheckinmaster(checkIn.getUsersaid(), "" + checkIn.getVid(), checkIn.getChkconfigaid(), "" + checkIn.getStartkm(), "" + checkIn.getEndkm(), "" + checkIn.getCheckindate(), "" + checkIn.getEndtime(), "" + checkIn.getStartlat(), "" + checkIn.getStartlong(), "" + checkIn.getEndlat(), "" + checkIn.getEndlong(), "" + checkIn.getCheckindesc(), "" + checkIn.getCheckoutdesc(), "" + checkIn.getStartautolocation(), "" + checkIn.getEndautolocation());


        try {
            retrofit2.Response<Response> uploaderResponse = uploaderResultList.execute();
            if (uploaderResponse.isSuccessful() && uploaderResponse.body() != null) {

                Log.d(logTag, "Checkin data set");
                Log.d(logTag,uploaderResponse.body().getVid()+" vid");
                localDb.markCheckInOutSynced(uploaderResponse.body().getVid());
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.d(logTag, "checkinmaster  exception" + e);
        }

    }


}
