package com.lorvotix.crisil;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvotix.crisil.gas.GasGuardDetails;
import com.lorvotix.crisil.gas.GasGuardList;
import com.lorvotix.crisil.gas.GasSites;
import com.lorvotix.crisil.modules.SitesModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import com.gun0912.tedpermission.TedPermissionActivity;
import stubserver.StubServer;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GasSitesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs the user in, taps Gas sites on DashBoard and waits for the sites to load. */
    private GasSites openGasSites(String loginId, String password) {
        DashBoard dashBoard = TestSupport.signIn(loginId, password);
        dashBoard.findViewById(R.id.btn_gassites).performClick();
        GasSites sites = Robolectric.buildActivity(GasSites.class, shadowOf(dashBoard).getNextStartedActivity()).setup().get();
        RecyclerView list = sites.findViewById(R.id.recyclerSites);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return sites;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the site's row and opens the GasGuardList it starts. */
    private static GasGuardList openGuards(GasSites sites, int position) {
        row(sites.findViewById(R.id.recyclerSites), position).performClick();
        return Robolectric.buildActivity(GasGuardList.class, shadowOf(sites).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsSearchesAndShowsTheTwoCheckedGuards() {
        GasSites sites = openGasSites(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
        RecyclerView list = sites.findViewById(R.id.recyclerSites);
        assertEquals("NA", server.received("getSitesGuards1").get(0).get("guardcheckinstatus"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Highway Fuel Station - G-205", text(row(list, 0), R.id.tv_siteid));

        EditText search = sites.findViewById(R.id.etsearch);
        search.setText("bottling");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("LPG Bottling Plant - G-206", text(row(list, 0), R.id.tv_siteid));
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());

        // The second row: two guards may be mapped.
        GasGuardList guards = openGuards(sites, 1);
        RecyclerView guardRows = guards.findViewById(R.id.recycler);
        assertEquals(3, guardRows.getAdapter().getItemCount());
        assertEquals("G-406", text(row(guardRows, 0), R.id.valuserid));
        assertEquals("Farook Ali", text(row(guardRows, 0), R.id.valusername));
        row(guardRows, 0).performClick();
        row(guardRows, 2).performClick();
        guards.findViewById(R.id.btn_addreplacement).performClick();

        // The newest first.
        Intent last = shadowOf(guards).getNextStartedActivity();
        assertEquals("406", shadowOf(guards).getNextStartedActivity().getStringExtra("GUARDAID"));
        assertNull(shadowOf(guards).getNextStartedActivity());
        GasGuardDetails details = Robolectric.buildActivity(GasGuardDetails.class, last).setup().get();
        assertEquals("Hari Shankar", text(details.getWindow().getDecorView(), R.id.tv_guardName));
        assertEquals("G-408", text(details.getWindow().getDecorView(), R.id.tv_guardCode));
        assertEquals("Supervisor", text(details.getWindow().getDecorView(), R.id.tv_guardRole));
        assertEquals("9800000408", text(details.getWindow().getDecorView(), R.id.tv_guardMobileNo));
    }

    @Test
    public void theSitesGuardCountSetsHowManyGuardsMayBeChecked() {
        GasSites sites = openGasSites(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
        ((EditText) sites.findViewById(R.id.etsearch)).setText("bottling");
        GasGuardList guards = openGuards(sites, 0);
        RecyclerView guardRows = guards.findViewById(R.id.recycler);
        View next = guards.findViewById(R.id.btn_addreplacement);

        next.performClick();
        assertEquals("Select any Guard first ", ShadowToast.getTextOfLatestToast());
        row(guardRows, 0).performClick();
        row(guardRows, 1).performClick();
        row(guardRows, 2).performClick();
        next.performClick();
        assertEquals("Please remove extra guards,Required Strength for this site is 2", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guards).getNextStartedActivity());
        // A second tap unchecks.
        row(guardRows, 0).performClick();
        next.performClick();
        assertEquals("Guards mapped", ShadowToast.getTextOfLatestToast());
        assertEquals("408", shadowOf(guards).getNextStartedActivity().getStringExtra("GUARDAID"));
        assertEquals("407", shadowOf(guards).getNextStartedActivity().getStringExtra("GUARDAID"));
    }

    @Test
    public void aSiteWithoutGuardsOpensItsOwnGuardList() {
        GasSites sites = openGasSites("meena@field.example", "meena@123");
        row(sites.findViewById(R.id.recyclerSites), 1).performClick();
        Intent opened = shadowOf(sites).getNextStartedActivity();
        GasGuardList guards = Robolectric.buildActivity(GasGuardList.class, opened).setup().get();
        assertEquals("G-207", new Gson().fromJson(opened.getStringExtra("SITEDETAILSLIST"), SitesModule.class).getSiteid());
        assertFalse(opened.hasExtra("GASREQUIREDGUARDS"));
        assertEquals(0, ((RecyclerView) guards.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aSwipeCallsOnlyOnceCallingIsAllowed() throws Exception {
        GasSites sites = openGasSites(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
        GasGuardList guards = openGuards(sites, 0);
        RecyclerView guardRows = guards.findViewById(R.id.recycler);
        row(guardRows, 0);
        ItemTouchHelper helper = (ItemTouchHelper) guardRows.getItemDecorationAt(1);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callback.get(helper);

        swipe.onSwiped(guardRows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(TedPermissionActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedActivity());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        swipe.onSwiped(guardRows.getChildViewHolder(row(guardRows, 0)), ItemTouchHelper.RIGHT);
        Intent call = shadowOf(guards).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000405", call.getData().toString());
    }
}
