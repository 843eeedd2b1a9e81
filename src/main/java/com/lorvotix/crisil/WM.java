package com.lorvotix.crisil;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.checklist.ZipArchiver;
import files.FileBytes;
import network.ApiClient;
import utils.AppUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background worker that copies the local database, zips it, and uploads every file in the db
 * folder.
 */
public class WM extends Worker {
    private String workTag = "MYWORKMYWORK";
    private String fileNameKey = "fileName";
    private String fileKey = "f";

    private String uploadUrl = "https://uploads.example/Service_uploader/mService.asmx/UploadFile";
    private String lastResponse;
    private String currentFileName;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String timestamp;
    private String vid;
    private String fname;
    private String dbDir;
    private File[] mediaDirs;
    private boolean firstParam = true;
    String[] requestedPermissions = new String[1];
    String[] writePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES};


    public WM(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        mediaDirs = context.getExternalMediaDirs();
        // All backups and zips are written here and uploaded from here, so this folder is the
        // upload queue.
        dbDir = mediaDirs[0].getAbsolutePath() + "/.fieldor/db/";
        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        prefs = AppUtils.getPrefs(context);
        prefsEditor = prefs.edit();
        vid = AppUtils.getVid(context);
        fname = prefs.getString("FNAME", "NA");


    }


    /**
     * Builds a form body of URL-encoded key=value pairs joined by '&'; for example, fileName "a
     * b.zip" becomes fileName=a+b.zip.
     */
    private String encodeParams(HashMap mapParams) throws UnsupportedEncodingException {

        StringBuilder postString = new StringBuilder();

        Set<Map.Entry<String, String>> entries = mapParams.entrySet();

        for (Map.Entry<String, String> pairs : entries) {
            String key = pairs.getKey();
            String value = pairs.getValue();

            if (firstParam) {
                firstParam = false;
            } else {
                postString.append("&");
            }

            postString.append(URLEncoder.encode(key, "UTF-8"));
            postString.append("=");
            postString.append(URLEncoder.encode(value, "UTF-8"));
        }

        String encodedPairs = postString.toString();
        return encodedPairs;
    }


    public class UploadClient {

        /**
         * Posts the form body and returns the response text. A non-200 reply is read from the
         * error stream, and any exception yields whatever was read so far, possibly "". It never
         * throws.
         */
        String post(String url, HashMap mapParams) {
            StringBuilder response = new StringBuilder();
            try {
                URL firl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) firl.openConnection();
                // Read and connect each wait up to 19 seconds.
                conn.setReadTimeout(19000);
                conn.setConnectTimeout(19000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, StandardCharsets.UTF_8));
                writer.write(encodeParams(mapParams));
                writer.flush();
                writer.close();
                os.close();

                BufferedReader br;

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                } else {
                    br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response.toString();
        }

    }


    /**
     * The name match ignores case. A missing folder deletes nothing.
     */
    private void deleteFileNamed(String fileName) {
        File dir = new File(dbDir);
        if (dir.exists()) {
            File[] filesToUpload = dir.listFiles();

            if (filesToUpload.length == 0) {
                return;
            }

            for (File f : filesToUpload) {
                if (f.getName().equalsIgnoreCase(fileName)) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Every failure in the copy, zip or upload is swallowed, so the worker carries on either way.
     */
    private void backupAndUpload() {
        try {
            Date currDate = new Date();
            String fileSuffix = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss", Locale.ENGLISH).format(currDate);
            // The live database is read straight from the app's private databases path.
            String inFileName = getApplicationContext().getDatabasePath("mAudit.db").getPath();
            File dbFile = new File(inFileName);
            FileInputStream fis = new FileInputStream(dbFile);

            // The name is FNAME (default "NA") + vid + "-" + time in the form dd-MMM-yyyy
            // HH-mm-ss. Spaces and hyphens keep colons out of the file name.
            String outFileName = dbDir + fname + vid + "-" + fileSuffix + ".db";
            String outZipFileName = dbDir + fname + vid + "-" + fileSuffix + ".zip";

            File backUpFil = new File(outFileName);
            File f2 = new File(outZipFileName);
            // Any file left with the same name is removed so the copy starts empty.
            if (backUpFil.exists()) {
                backUpFil.delete();
            }
            if (f2.exists()) {
                f2.delete();
            }

            OutputStream output = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            ZipArchiver zipper = new ZipArchiver(outFileName, outZipFileName);
            zipper.zip();

            // This runs while the raw .db copy is still in the folder, so it is uploaded along
            // with the zip. The copy is deleted only afterwards.
            uploadFiles();

            if (backUpFil.exists()) {
                backUpFil.delete();
            }
            output.flush();
            output.close();

        } catch (Exception e) {
            // backup and upload errors are ignored
        }
    }

    /**
     * Each regular file is sent as Base64 text under key "f", with its name under "fileName". The
     * same map is reused, so each put replaces the previous file.
     */
    private void uploadFiles() {
        UploadClient hc = new UploadClient();
        HashMap mapParams = new HashMap<>();

        File repoFiles = new File(dbDir);
        File[] files= repoFiles.listFiles();

        for (int intLoop = 0; intLoop < files.length; intLoop++) {
            try {
                if (files[intLoop].isFile()) {
                    currentFileName = files[intLoop].getName();
                    FileInputStream fis;
                    fis = new FileInputStream(files[intLoop].getAbsoluteFile());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    byte[] currentFileBytes = FileBytes.readBytes(files[intLoop]);
                    String encodedFile = Base64.encodeToString(currentFileBytes, Base64.DEFAULT);
                    mapParams.put(fileNameKey, currentFileName);
                    mapParams.put(fileKey, encodedFile);
                    lastResponse = hc.post(ApiClient.resolveUrl(getApplicationContext(), uploadUrl), mapParams);
                    stream.close();
                    System.gc();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only the reply to the last file sent is inspected. At most one local file is deleted per
        // run: the one named in that reply.
        if (lastResponse == null || TextUtils.isEmpty(lastResponse.trim())) return;

        JSONObject jObject = null;
        try {
            jObject = new JSONObject(lastResponse);
            String result = jObject.getString("res");

            // A reply without "res" or "imagename" throws JSONException, and nothing is deleted.
            if (result.equals("success")) {
                //If upload is successful deletes the local file
                deleteFileNamed(jObject.getString("imagename"));
            }

        } catch (JSONException jException) {
            jException.printStackTrace();
        }
    }


    @Override
    public Result doWork() {
        // API 32 and below check WRITE_EXTERNAL_STORAGE; API 33 and above check READ_MEDIA_IMAGES
        // instead.
        if (Build.VERSION.SDK_INT <= 32) {
            requestedPermissions = writePermissions;
        } else {
            requestedPermissions = mediaPermissions;
        }
        // Without the permission the worker does nothing and still returns the same result.
        if(AppUtils.hasPermissions(getApplicationContext(),requestedPermissions)) {
            backupAndUpload();
        }
        return Result.success();
    }
}
