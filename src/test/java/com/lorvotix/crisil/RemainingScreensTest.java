package com.lorvotix.crisil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.database.DatabaseHelper;
import stubserver.StubServer;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens DashBoard opens that belong to no other area: Settings, CustomSpinner, UserProfile. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    private StubServer server;
    private DashBoard dashBoard;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        dashBoard = TestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the DashBoard entry and starts the screen it asks for. */
    private <T extends Activity> T open(int entry, Class<T> screen) {
        dashBoard.findViewById(entry).performClick();
        Intent next = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowsTheUserAndThePendingPhotosAndReports() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app());
        for (String vid : new String[]{"V1", "V2", "V3", "V4"}) {
            db.insertResponse(new ArrayList(), "Site audit", "7", vid, "0", "101", "5", "0", "0", "1", "2026-01-01", "", "", "", "");
        }
        db.updateResponseStatus("V1", "COMPLETE", "2026-01-01 10:00:00");
        db.updateResponseStatus("V2", "COMPLETE", "2026-01-01 11:00:00");
        db.updateResponseStatus("V3", "COMPLETE", "2026-01-01 12:00:00");
        db.markResponseSynced("V3");
        File pix = new File(app().getExternalMediaDirs()[0], ".fieldor/pix");
        pix.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.png"}) {
            new File(pix, name).createNewFile();
        }

        Settings settings = open(R.id.btn_settings, Settings.class);

        assertEquals("3 photos are pending", text(settings, R.id.et_pendingPhotos));
        assertEquals("2 reports are pending", text(settings, R.id.et_pendingReports));
        assertEquals("Ravi", text(settings, R.id.et_fname));
        assertEquals("9800000101", text(settings, R.id.et_mobileno));
        assertNull(((EditText) settings.findViewById(R.id.et_role)).getKeyListener());
    }

    @Test
    public void tappingTheFirstNameRefreshesTheLoginThroughTheServerSetting() {
        Settings settings = open(R.id.btn_settings, Settings.class);

        settings.findViewById(R.id.et_fname).performClick();
        TestSupport.waitFor(() -> server.received("LoginApp_2_71").size() > 1);

        Map<String, String> refresh = server.received("LoginApp_2_71").get(1);
        assertEquals("9000000000", refresh.get("emailid"));
        assertEquals("1", refresh.get("firsttime"));
    }

    @Test
    public void customSpinnerSelectsTwoItemsAndShowsThem() {
        CustomSpinner screen = open(R.id.btn_multiselect, CustomSpinner.class);
        MultiSpinner spinner = (MultiSpinner) screen.findViewById(R.id.multi_spinner);
        assertEquals("Demo", spinner.getSelectedItem());

        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        items.performItemClick(null, 1, 1);
        items.performItemClick(null, 3, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("2, 4", spinner.getSelectedItem());
        assertEquals("2, 4", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.editText).performClick();
        assertEquals("2, 4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userProfileShowsTheVersionsItWasGiven() {
        open(R.id.btn_profile, UserProfile.class);
        assertEquals("New version 0 Old Version 0", ShadowToast.getTextOfLatestToast());
    }
}
