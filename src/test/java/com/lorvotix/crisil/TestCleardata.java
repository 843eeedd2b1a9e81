package com.lorvotix.crisil;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Executor;

/**
 * The application under Robolectric (robolectric.properties): Cleardata, on a device with shared
 * storage (getExternalMediaDirs() is empty without it), plus what the manifest's providers do on
 * a phone, which Robolectric does not start: TedPermissionProvider keeps the context the permission
 * requests use, and WorkManagerInitializer makes a WorkManager for this application. Each test gets its own, on an in-memory database, running its work at once on the
 * calling thread.
 */
public class TestCleardata extends Cleardata {

    @Override
    public void onCreate() {
        ShadowEnvironment.addExternalDir("sdcard");
        super.onCreate();
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.lorvotix.crisil.tedpermissionprovider");
        final Executor now = Runnable::run;
        final SerialExecutor background = new SerialExecutor(now);
        TaskExecutor tasks = new TaskExecutor() {
            public void postToMainThread(Runnable runnable) { runnable.run(); }
            public Executor getMainThreadExecutor() { return now; }
            public void executeOnBackgroundThread(Runnable runnable) { background.execute(runnable); }
            public SerialExecutor getBackgroundExecutor() { return background; }
        };
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, new Configuration.Builder().setExecutor(now).build(), tasks, true));
    }
}
