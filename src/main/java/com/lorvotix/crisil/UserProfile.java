package com.lorvotix.crisil;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DatabaseHelper;

import java.io.File;

public class UserProfile extends AppCompatActivity {
    DatabaseHelper dbHelper;
    String userType = "0";
    long fileCount =0;
    private String picDir;
    private File[] mediaDirs;


    /**
     * A picture directory that does not exist yet counts as zero files.
     */
    private long countPicFiles() {
        long fileCount = 0;
        File dir = new File(picDir);
        File[] files = new File[0];
        if (dir.exists()) {
            files = dir.listFiles();
        }
        fileCount = files.length;
        return fileCount;
    }

    private int newVersion;
    private int oldVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        mediaDirs = getExternalMediaDirs();
        // Index 0 is the primary external media directory; pictures are kept under its
        // .fieldor/pix subfolder.
        picDir = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";
        dbHelper = new DatabaseHelper(this);
        Intent i = getIntent();
        // Both version extras default to 0 when the launching intent does not carry them.
        newVersion = i.getIntExtra("NEWVERSION",0);
        oldVersion = i.getIntExtra("OLDVERSION",0);
        fileCount = countPicFiles();
        userType = dbHelper.getCompleteResponseCount();

        Toast.makeText(this,"New version "+newVersion +" Old Version "+oldVersion,Toast.LENGTH_LONG).show();
        Log.d("USERPROFILEUSERPROFILE","old version -  "+oldVersion+" new version - "+newVersion);


    }
}
