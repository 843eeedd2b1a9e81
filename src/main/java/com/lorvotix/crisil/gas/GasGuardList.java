/*
 * Lists the guards of one site so the user can check guards and confirm them as a replacement, or
 * swipe a row to phone that guard. The site arrives as Gson JSON in an intent extra and is parsed
 * into a SitesModule that is shared by the adapter, the row-click toggle, the swipe handler and
 * the confirm button. Row clicks flip each guard's checked flag on that shared model, and the
 * confirm button later counts those flags against the required guard count from the intent.
 * Confirming opens one GasGuardDetails screen per checked guard.
 */
package com.lorvotix.crisil.gas;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.questions.GuardAdapter;
import app.checklist.ItemClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.SitesModule;

import utils.AppUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import helpers.SwipeCallback;

import java.util.List;

/**
 * Acts as the click listener for the confirm button and as the swipe listener for the guard list.
 */
public class GasGuardList extends AppCompatActivity implements View.OnClickListener, SwipeCallback.SwipeListener {
    private Toolbar toolbar;
    AppBarLayout appBar;
    private RecyclerView recyclerView;
    private Button addButton;
    private GuardAdapter guardAdapter;
    /**
     * Set from the "GUARDCHECKINSTATUS" extra in onCreate; the value "CHECKIN" hides the confirm
     * button.
     */
    private String checkInStatus = "NA";
    private SitesModule sites;
    /**
     * Stays 0 when the caller sends no "GASREQUIREDGUARDS" extra, and with 0 any checked guard is
     * rejected as extra.
     */
    private int requiredGuards = 0;

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int adapterPosition) {
        // Only guard rows react to a swipe, and a swipe in either direction places a call.
        if (viewHolder instanceof GuardAdapter.GuardHolder) {
            // ACTION_CALL dials straight away and needs CALL_PHONE, so without it the swipe only
            // asks for the permission; after a grant the user has to swipe again to call.
            if (!AppUtils.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
                requestCallPermission(Manifest.permission.CALL_PHONE);
                // Refreshing the adapter redraws the swiped row in place instead of leaving it
                // moved off screen.
                guardAdapter.notifyDataSetChanged();
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The adapter position is used as an index into the guard list, so the rows must
                // stay in the same order as sites.getGuard().
                intent.setData(Uri.parse("tel:" + sites.getGuard().get(adapterPosition).getMobile()));
                startActivity(intent);

                guardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reports the permission result only as a toast; neither callback places the call.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(GasGuardList.this, "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List deniedPermissions) {
            Toast.makeText(GasGuardList.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Counts checked guards against requiredGuards. More than that is rejected, none asks for
        // a selection, and anything from 1 up to the limit is accepted and opens GasGuardDetails
        // for each checked guard. For
        // example, a limit of 2 with 3 checked asks the user to remove one.
        if (view.getId() == R.id.btn_addreplacement) {
            // Makes the toolbar, app bar and search field visible again before the selection is
            // checked.
            toolbar.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.VISIBLE);
            findViewById(R.id.etsearch).setVisibility(View.VISIBLE);
            // Counts the checked flags that the row-click listener in onCreate has toggled.
            int mappedGuards = 0;
            for (int i = 0; i < sites.getGuard().size(); i++) {
                if (sites.getGuard().get(i).isChecked()) {
                    mappedGuards++;
                }
            }

            if (mappedGuards > requiredGuards) {
                Toast.makeText(this, "Please remove extra guards,Required Strength for this site is " + requiredGuards, Toast.LENGTH_SHORT).show();
            } else {
                if (mappedGuards > 0) {
                    Toast.makeText(this, "Guards mapped", Toast.LENGTH_SHORT).show();
                    // Each checked guard starts its own GasGuardDetails, so checking two guards
                    // stacks two detail screens.
                    for (int j = 0; j < sites.getGuard().size(); j++) {
                        Log.d("GASGUARDLIST",sites.getGuard().get(j).getGuardname()+" "+sites.getGuard().get(j).isChecked());
                        if (sites.getGuard().get(j).isChecked()) {
                            // Passes the guard id as text via String.valueOf, and forwards the
                            // site JSON extra of this screen unchanged.
                            startActivity(new Intent(this, GasGuardDetails.class).putExtra("GUARDAID", String.valueOf(sites.getGuard().get(j).getGuardaid()))
                                    .putExtra("GUARDNAME", sites.getGuard().get(j).getGuardname()).putExtra("GUARDCODE", sites.getGuard().get(j).getGuardcode())
                                    .putExtra("GUARDROLENAME", sites.getGuard().get(j).getGuardrolename()).putExtra("GUARDMOBILENO", sites.getGuard().get(j).getMobile())
                                    .putExtra("SITEDETAILSLIST", getIntent().getStringExtra("SITEDETAILSLIST")));
                        }
                    }
                } else {
                    Toast.makeText(this, "Select any Guard first ", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_guard_list);

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler);
        addButton = (Button) findViewById(R.id.btn_addreplacement);
        // The search field is shown as soon as the screen opens.
        findViewById(R.id.etsearch).setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Set Replacement");

        RecyclerView.LayoutManager sLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(sLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // intialize items
        String json = getIntent().getStringExtra("SITEDETAILSLIST");
        // Read before the adapter is built so that the confirm button checks against the count of
        // the chosen site.
        requiredGuards = getIntent().getIntExtra("GASREQUIREDGUARDS", 0);
        checkInStatus = getIntent().getStringExtra("GUARDCHECKINSTATUS");
        // Guards are listed while checking in, but the confirm button is hidden so no replacement
        // can be set.
        if (checkInStatus.equals("CHECKIN")) {
            addButton.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass supplies the SitesModule type to Gson; the resulting
        // object is the one model shared by the adapter and the listeners below.
        sites = gson.fromJson(json, new TypeToken<SitesModule>() {
        }.getType());
        guardAdapter = new GuardAdapter(this, sites, checkInStatus, new ItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // Flips the checked flag on the shared model, so the next count in onClick
                // includes or drops this guard.
                boolean mCheckedState = sites.getGuard().get(position).isChecked();
                sites.getGuard().get(position).setChecked(!mCheckedState);
            }
        });

        recyclerView.setAdapter(guardAdapter);
        guardAdapter.notifyDataSetChanged();
        addButton.setOnClickListener(this);

        // Registers left and right as the swipe directions and this activity as the listener, so a
        // swipe on a row reaches onSwiped.
        SwipeCallback swipeCallback = new SwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar up arrow is handled, and it closes the screen just as back does.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                GasGuardList.this.finish();
                break;
        }
        // Returns true for every menu item, so the menu event is treated as consumed even when no
        // case matched.
        return true;
    }

    /**
     * Takes varargs so that more than one permission could be requested in a single check;
     * TedPermission shows the denial message and reports back through permissionListener.
     */
    public void requestCallPermission(String... permissions) {
        TedPermission.create()
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(permissions)
                .check();
    }
}
