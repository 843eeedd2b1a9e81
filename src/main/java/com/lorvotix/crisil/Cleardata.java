package com.lorvotix.crisil;

import android.app.Application;

import java.io.File;

public class Cleardata extends Application {

    private static Cleardata instance;

    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * rest in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list())
                if (!deleteRecursive(new File(fileOrDirectory, child)))
                    return false;
        }

        // The directory is now empty so delete it
        return fileOrDirectory.delete();
    }

    /**
     * Deletes every entry of the databases directory except "lib". Failures are ignored.
     */
    public void clearDatabases() {
        File dbDir = new File("/data/data/com.lorvotix.crisil/databases/");
        if (dbDir.exists()) {
            String[] children = dbDir.list();
            for (String child : children) {
                if (!child.equals("lib"))
                    deleteRecursive(new File(dbDir, child));
            }
        }
    }

    /**
     * The running application, for the helpers that are called without a Context (ApiClient,
     * AppUtils.init). Null before onCreate.
     */
    public static Cleardata getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
