package com.lorvotix.crisil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotix.crisil.camera.Cust_Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.database.DatabaseHelper;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photos of a site visit's checklist, its signatures, finishing the visit and the
 * completed visits list. There is no camera device here: each photo is handed in at the camera's
 * result, as the file its preview screen saves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosAndSignaturesTest {

    private static final String VID = "V1001";
    private static final String CHECKLIST = "7";
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // What the visit has stored by the time ChecklistQuestions hands over: the visit id, the
        // duty visit id of the check-in, the checklist id; the site, the checklist's photos and
        // signature, and the answered response.
        AppUtils.getPrefs(app()).edit().putString("USERID", "101").putString("VID", VID)
                .putString("checkvid", "C501").putString("CHKMASTERID", CHECKLIST).commit();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        db = new DatabaseHelper(app());
        // The pix folder outlives a test here; a photo or signature left by another would count.
        File[] left = pixDir().listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
        db.insertSites(new Gson().fromJson("[{\"siteaid\":31,\"siteid\":\"HG-31\",\"sitename\":\"Harbour Gate\","
                + "\"addline1\":\"1 Dock Road\",\"lat\":\"12.97\",\"lon\":\"77.59\",\"shiftdetails\":[],\"guard\":[]}]",
                new TypeToken<List<com.lorvotix.crisil.modules.SitesModule>>() { }.getType()));
        db.insertChecklistImage("71", CHECKLIST, "Meter", "true", "Back", "");
        db.insertChecklistImage("72", CHECKLIST, "Gate", "true", "Front", "");
        db.insertChecklistSignature("81", CHECKLIST, "Supervisor", "true");
        db.insertResponse(new ArrayList(), "Fire safety", CHECKLIST, VID, "|2|", "101", "31", "12.97", "77.59",
                "1", "2024-05-02 10:00:00", "2024-05-02 10:00:00", "1", "device", "0");
    }

    @Test
    public void aVisitWithTwoPhotosAndASignatureIsCompletedLeavesNoPhotoSetToRecoverAndIsListed() throws IOException {
        ActivityController<ChecklistImages> screen = Robolectric.buildActivity(ChecklistImages.class, visit()).setup();
        ChecklistImages images = screen.get();
        takePhoto(images, 0);
        takePhoto(images, 1);
        images.findViewById(R.id.btn_submit).performClick();
        Intent toSignatures = shadowOf(images).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), toSignatures.getComponent().getClassName());
        screen.pause();

        SignatureActivity signatures = Robolectric.buildActivity(SignatureActivity.class, toSignatures).setup().get();
        signatures.findViewById(R.id.btn_submit).performClick();
        assertEquals("Take all (*) mandatory signatures", ShadowToast.getTextOfLatestToast());
        assertEquals("INCOMPLETE", response("STATUS"));

        Dialog pad = openPad(signatures);
        sign(pad);
        pad.findViewById(R.id.btnSave).performClick();
        assertTrue(new File(pixDir(), "SIGN_" + VID + "_1.png").length() > 0);
        signatures.findViewById(R.id.btn_submit).performClick();

        assertEquals("COMPLETE", response("STATUS"));
        assertEquals("|2|", response("PHOTOCOUNT"));
        assertEquals(SitesAndVisits.class.getName(), shadowOf(signatures).getNextStartedActivity().getComponent().getClassName());
        // The sites screen comes back, closing the photo screen beneath.
        screen.stop().destroy();
        assertEquals("NA", db.getPhotoDetail(VID));

        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        dashBoard.findViewById(R.id.btn_completedvisits).performClick();
        ActivityController<CompletedVisits> completedScreen = Robolectric.buildActivity(CompletedVisits.class,
                shadowOf(dashBoard).getNextStartedActivity()).setup();
        CompletedVisits completed = completedScreen.get();
        assertEquals("Completed Visits", ((Toolbar) completed.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = completed.findViewById(R.id.recyclerSites);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        ((EditText) completed.findViewById(R.id.etsearch)).setText("harbour");
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) completed.findViewById(R.id.etsearch)).setText("airport");
        assertEquals(0, list.getAdapter().getItemCount());
        // Turned with text in the box: the text comes back before the visits have loaded again.
        completedScreen.recreate();
        TestSupport.waitFor(() -> ((RecyclerView) completedScreen.get().findViewById(R.id.recyclerSites)).getAdapter() != null);
    }

    @Test
    public void submitIsRefusedUntilEveryMandatoryPhotoIsOnDisk() throws IOException {
        ChecklistImages images = Robolectric.buildActivity(ChecklistImages.class, visit()).setup().get();
        takePhoto(images, 0);
        // The camera answers OK, but nothing was saved at the path.
        RecyclerView rows = images.findViewById(R.id.recyclerChecklistImages);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(images).getNextStartedActivity();
        assertEquals("APPLICATION NOT ABLE TO GET REQUIRED RESOURCES PLEASE RESTART YOUR DEVICE.", ShadowToast.getTextOfLatestToast());

        images.findViewById(R.id.btn_submit).performClick();

        assertEquals("Click all (*) mandatory images ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(images).getNextStartedActivity());
        assertEquals("INCOMPLETE", response("STATUS"));
    }

    @Test
    public void anUnfinishedSetIsRecoveredWhenTheVisitComesBack() throws IOException {
        ActivityController<ChecklistImages> first = Robolectric.buildActivity(ChecklistImages.class, visit()).setup();
        takePhoto(first.get(), 0);
        first.pause().stop().destroy();
        assertEquals("|1|0|", db.getPhotoDetail(VID));

        ChecklistImages again = Robolectric.buildActivity(ChecklistImages.class, visit()).setup().get();
        takePhoto(again, 1);
        again.findViewById(R.id.btn_submit).performClick();

        assertEquals(SignatureActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChecklistWithoutSignaturesIsCompletedWithItsDistanceByThePhotoScreenAndLeavesNoPhotoSetToRecover() throws IOException {
        db.deleteChecklistSignatures(CHECKLIST);
        // Two valid fixes of the duty visit, 0.01 degree of latitude apart.
        db.insertLocation("101", "2024-05-02 09:00:00", "77.59", "12.97", "90", "GPS", "5", "", "valid", "0", "WIFI", "0", "C501", "loc");
        db.insertLocation("101", "2024-05-02 09:30:00", "77.59", "12.98", "90", "GPS", "5", "", "valid", "0", "WIFI", "0", "C501", "loc");
        ActivityController<ChecklistImages> screen = Robolectric.buildActivity(ChecklistImages.class, visit()).setup();
        ChecklistImages images = screen.get();
        takePhoto(images, 0);
        takePhoto(images, 1);

        images.findViewById(R.id.btn_submit).performClick();

        assertEquals("COMPLETE", response("STATUS"));
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT TYPE, SITEAID, TRAVELKM, STATUS FROM DISTANCE WHERE VID = ?", new String[]{VID})) {
            assertTrue(c.moveToFirst());
            assertEquals("SITEVISIT|31|1.11|COMPLETE", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
        }
        assertEquals(SitesAndVisits.class.getName(), shadowOf(images).getNextStartedActivity().getComponent().getClassName());
        assertTrue(images.isFinishing());
        screen.pause().stop().destroy();
        assertEquals("NA", db.getPhotoDetail(VID));
    }

    @Test
    public void aBlankOrClearedPadIsRefused() {
        SignatureActivity signatures = Robolectric.buildActivity(SignatureActivity.class, signatureVisit()).setup().get();
        File png = new File(pixDir(), "SIGN_" + VID + "_1.png");
        Dialog pad = openPad(signatures);

        pad.findViewById(R.id.btnSave).performClick();
        assertEquals("INVALID SIGNATURE PLEASE SIGN AGAIN....", ShadowToast.getTextOfLatestToast());
        assertFalse(png.exists());
        assertTrue(pad.isShowing());

        sign(pad);
        pad.findViewById(R.id.btnClear).performClick();
        assertEquals(1, ((FrameLayout) pad.findViewById(R.id.frm)).getChildCount());
        pad.findViewById(R.id.btnSave).performClick();
        assertEquals("INVALID SIGNATURE PLEASE SIGN AGAIN....", ShadowToast.getTextOfLatestToast());
        assertFalse(png.exists());

        signatures.findViewById(R.id.btn_submit).performClick();
        assertEquals("Take all (*) mandatory signatures", ShadowToast.getTextOfLatestToast());
        assertEquals("INCOMPLETE", response("STATUS"));
    }

    /** The intent ChecklistQuestions starts ChecklistImages with. */
    private Intent visit() {
        return new Intent(app(), ChecklistImages.class)
                .putExtra("CHKMASTERID", CHECKLIST).putExtra("SITELAT", "12.97").putExtra("SITELON", "77.59")
                .putExtra("SITEID_", "31").putExtra("SITEIDNAME_", "Harbour Gate").putExtra("SITEADDRESS", "1 Dock Road")
                .putExtra("SITEDATETIME", "2024-05-02 10:00:00").putExtra("USERID", "101")
                .putExtra("CHECKLISTTYPE", "SITEVISIT").putExtra("STAGEAID", (String) null)
                .putExtra("TASKS", (Serializable) null).putExtra("TASKREMARK", (Serializable) null);
    }

    /** The intent ChecklistImages starts SignatureActivity with. */
    private Intent signatureVisit() {
        return visit().setClass(app(), SignatureActivity.class);
    }

    /** Taps the row; the camera's preview screen saves the picture to the path it was given and the camera answers OK. */
    private static void takePhoto(ChecklistImages images, int row) throws IOException {
        RecyclerView rows = images.findViewById(R.id.recyclerChecklistImages);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(images).getNextStartedActivityForResult();
        assertEquals(Cust_Camera.class.getName(), camera.intent.getComponent().getClassName());
        File photo = new File(camera.intent.getStringExtra("path"));
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Random noise = new Random(row);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                picture.setPixel(x, y, Color.rgb(noise.nextInt(256), noise.nextInt(256), noise.nextInt(256)));
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(images).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(images).getNextStartedActivity();
    }

    private static Dialog openPad(SignatureActivity signatures) {
        RecyclerView rows = signatures.findViewById(R.id.recyclerChecklistSignature);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Scrawls over the pad, stroke after stroke. */
    private static void sign(Dialog pad) {
        View board = ((FrameLayout) pad.findViewById(R.id.frm)).getChildAt(0);
        Random hand = new Random(3);
        long t = SystemClock.uptimeMillis();
        for (int stroke = 0; stroke < 12; stroke++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, hand.nextInt(320), hand.nextInt(470), 0));
            for (int point = 0; point < 12; point++) {
                board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, hand.nextInt(320), hand.nextInt(470), 0));
            }
            board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, hand.nextInt(320), hand.nextInt(470), 0));
        }
    }

    private static File pixDir() {
        return new File(app().getExternalMediaDirs()[0], ".fieldor/pix");
    }

    private String response(String column) {
        SQLiteDatabase read = db.getReadableDatabase();
        try (Cursor c = read.rawQuery("SELECT " + column + " FROM RESPONSE WHERE VID = ?", new String[]{VID})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
