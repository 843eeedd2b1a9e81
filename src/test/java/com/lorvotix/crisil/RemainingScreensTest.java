package com.lorvotix.crisil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import app.database.DatabaseHelper;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens DashBoard opens that belong to no other area: Settings, CustomSpinner, UserProfile,
 * MainActivity (the drawer), SignatureBoard (the full-screen signature pad) and Sites.
 */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    private StubServer server;
    private DashBoard dashBoard;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        dashBoard = TestSupport.signIn();
        // The visit whose signatures the signature pad saves.
        AppUtils.getPrefs(app()).edit().putString("VID", "Ravi101-01_Jan_2026").commit();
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
        shadowOf(Looper.getMainLooper()).idle();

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

    private static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Lets the drawer's slide run: one drawn frame every 16 ms for a second, as the display would. */
    private static void settle(View root) {
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            root.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void theDrawerSlidesOpenBesideTheShrunkContentAndClosesAgain() {
        MainActivity main = open(R.id.btn_navigation, MainActivity.class);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        View content = main.findViewById(R.id.content);
        View label = main.findViewById(R.id.label);
        ImageButton toggle = navigationButton((Toolbar) main.findViewById(R.id.toolbar));
        TextView badge = (TextView) MenuItemCompat.getActionView(nav.getMenu().findItem(R.id.nav_gallery));
        assertEquals("99+", badge.getText().toString());

        toggle.performClick();
        settle(main.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(nav));
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(0.7f, content.getScaleX(), 0.001f);
        assertEquals(nav.getWidth() - content.getWidth() * 0.15f, content.getTranslationX(), 0.5f);

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals("zzzzzzz", ShadowToast.getTextOfLatestToast());

        toggle.performClick();
        settle(main.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(nav));
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(1f, content.getScaleX(), 0.001f);
    }

    /** The n-th signature file of the visit set in setUp. */
    private static File signature(SignatureBoard board, int n) {
        return new File(board.getExternalMediaDirs()[0], ".fieldor/pix/SIGN_Ravi101-01_Jan_2026_" + n + ".png");
    }

    /** Scribbles over the board's pad, one wavering stroke per row, as a hand would. */
    private static void sign(SignatureBoard board) {
        FrameLayout frame = (FrameLayout) board.findViewById(R.id.frm);
        View pad = frame.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        Random hand = new Random(7);
        for (int y = 20; y < pad.getHeight() - 20; y += 40) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            for (int x = 10; x < pad.getWidth() - 10; x += 5) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + hand.nextInt(15) - 7, 0));
            }
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, pad.getWidth() - 10, y, 0));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDrawnSignatureIsSavedAndTheBoardReturnsToTheSignatures() {
        SignatureBoard board = open(R.id.btn_signatureboard, SignatureBoard.class);
        sign(board);
        board.findViewById(R.id.btnSave).performClick();

        assertTrue(signature(board, 1).length() >= 6 * 1024);
        assertEquals("SIGNATURE SAVED", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(board).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("POSITION", -1));
        assertTrue(board.isFinishing());
        // The signature screen it returns to opens without a checklist type from DashBoard's pad.
        assertFalse(Robolectric.buildActivity(SignatureActivity.class, back).setup().get().isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChecklistTheBoardWasOpenedForGoesBackWithThePosition() {
        Intent forRow = new Intent(app(), SignatureBoard.class).putExtra("POSITION", 2)
                .putExtra("CHECKLISTTYPE", "SITEVISIT").putExtra("SITEID_", "5");
        SignatureBoard board = Robolectric.buildActivity(SignatureBoard.class, forRow).setup().get();
        sign(board);
        board.findViewById(R.id.btnSave).performClick();

        assertTrue(signature(board, 3).exists());
        Intent back = shadowOf(board).getNextStartedActivity();
        assertEquals(2, back.getIntExtra("POSITION", -1));
        assertEquals("SITEVISIT", back.getStringExtra("CHECKLISTTYPE"));
        assertEquals("5", back.getStringExtra("SITEID_"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBlankOrClearedPadIsRefusedAndTheBoardStays() {
        SignatureBoard board = open(R.id.btn_signatureboard, SignatureBoard.class);
        sign(board);
        board.findViewById(R.id.btnClear).performClick();
        assertEquals(1, ((FrameLayout) board.findViewById(R.id.frm)).getChildCount());

        board.findViewById(R.id.btnSave).performClick();

        assertFalse(signature(board, 1).exists());
        assertEquals("INVALID SIGNATURE PLEASE SIGN AGAIN....", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(board).getNextStartedActivity());
        assertFalse(board.isFinishing());
    }

    /** Downloads the seed's sites as Sync now does, stands at City Mall and opens Sites from DashBoard. */
    private Sites openSites() {
        AppUtils.startSync(app());
        Robolectric.buildService(RingerService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.waitFor(() -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.lorvotix.crisil.DismissSync".equals(i.getAction())));
        // City Mall is a few kilometres from Harbour Warehouse.
        AppUtils.getPrefs(app()).edit().putString("LATITUDE", "13.0604").putString("LONGITUDE", "80.2496")
                .putString("ADDRESS", "5 Mount Road").commit();
        Sites sites = open(R.id.btn_sites, Sites.class);
        RecyclerView list = sites.findViewById(R.id.recyclerSites);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return sites;
    }

    private static View row(Sites sites, int position) {
        RecyclerView list = sites.findViewById(R.id.recyclerSites);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String site(Sites sites, int position) {
        return ((TextView) row(sites, position).findViewById(R.id.tv_siteid)).getText().toString();
    }

    private static int count(Sites sites) {
        return ((RecyclerView) sites.findViewById(R.id.recyclerSites)).getAdapter().getItemCount();
    }

    @Test
    public void theNearestSiteComesFirstAndATapStartsItsVisit() {
        Sites sites = openSites();
        assertEquals(2, count(sites));
        assertEquals("City Mall - S-202", site(sites, 0));
        assertEquals("Harbour Warehouse - S-201", site(sites, 1));

        // Without the network-provided time the tap leads to the date settings instead.
        row(sites, 0).performClick();
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(sites).getNextStartedActivity().getAction());

        android.provider.Settings.Global.putInt(sites.getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 1);
        android.provider.Settings.System.putInt(sites.getContentResolver(), android.provider.Settings.Global.AUTO_TIME_ZONE, 1);
        shadowOf((LocationManager) sites.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        row(sites, 0).performClick();

        Intent visit = shadowOf(sites).getNextStartedActivity();
        assertEquals(CheckList.class.getName(), visit.getComponent().getClassName());
        assertEquals("SITEVISIT", visit.getStringExtra("CHECKLISTTYPE"));
        assertEquals("202", visit.getStringExtra("SITEID_"));
        assertEquals("S-202", visit.getStringExtra("SITEIDNAME_"));
        assertEquals("13.0604", visit.getStringExtra("SITELAT"));
        assertEquals("13.0604", AppUtils.getPrefs(app()).getString("SITELAT", ""));
        assertEquals("5 Mount Road", visit.getStringExtra("SITEADDRESS"));
        assertTrue(AppUtils.getPrefs(app()).getString("VID", "").startsWith("Ravi101-"));
        assertEquals(RingerServiceForLocation.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theSearchFiltersTheSitesAndARefreshSortsThemFromTheNewPlace() throws Exception {
        Sites sites = openSites();
        EditText search = sites.findViewById(R.id.etsearch);
        search.setText("retail");
        assertEquals(1, count(sites));
        assertEquals("City Mall - S-202", site(sites, 0));
        search.setText("nowhere");
        assertEquals(0, count(sites));
        search.setText("");
        assertEquals(2, count(sites));

        // Moved to the harbour, then pulled the list down.
        AppUtils.getPrefs(app()).edit().putString("LATITUDE", "13.0827").putString("LONGITUDE", "80.2707").commit();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(sites.findViewById(R.id.swipe))).onRefresh();

        assertEquals("Harbour Warehouse - S-201", site(sites, 0));
        search.setText("s-20");
        assertEquals(2, count(sites));
        assertEquals("Harbour Warehouse - S-201", site(sites, 0));

        // The refreshed list opens a visit as the loaded one does: first it asks for the network time.
        row(sites, 0).performClick();
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(sites).getNextStartedActivity().getAction());

        // Turned with text in the box: the text comes back before the sites have loaded again.
        ActivityController<Sites> turned = Robolectric.buildActivity(Sites.class).setup();
        TestSupport.waitFor(() -> ((RecyclerView) turned.get().findViewById(R.id.recyclerSites)).getAdapter() != null);
        ((EditText) turned.get().findViewById(R.id.etsearch)).setText("retail");
        turned.recreate();
        TestSupport.waitFor(() -> ((RecyclerView) turned.get().findViewById(R.id.recyclerSites)).getAdapter() != null);
        assertEquals("retail", text(turned.get(), R.id.etsearch));
    }
}
