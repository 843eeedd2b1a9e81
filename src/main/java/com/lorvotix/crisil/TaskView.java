/*
 * Task list screen with three tabs, pending, missed and completed, each titled with its count.
 * onCreate updates task statuses in the database before it reads the counts, then builds the pager
 * with one fragment per status. It opens on the missed tab when nothing is pending but tasks were
 * missed. The map button is shown only on the pending tab while pending tasks exist, and it opens
 * the route screen only when GPS is on.
 */
package com.lorvotix.crisil;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.checklist.CompletedTaskFragment;
import app.checklist.MissedTaskFragment;
import app.checklist.PendingTaskFragment;
import app.database.DatabaseHelper;
import app.questions.TabPagerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lorvotix.crisil.taskmanagement.TaskRoute;

import java.util.Map;
import java.util.TreeMap;

import utils.AppUtils;

public class TaskView extends AppCompatActivity implements View.OnClickListener {


    private DatabaseHelper taskRepository;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private AppBarLayout appBar;
    private TabPagerAdapter pagerAdapter;
    /**
     * Maps status name to count, with counts held as strings; onCreate parses the PENDING, MISSED
     * and COMPLETED entries, so each key must be present and numeric.
     */
    private Map taskCounts = new TreeMap();
    private int pendingCount = 0, missedCount = 0, completedCount = 0;
    /**
     * Same order as the fragments: pending, missed, completed.
     */
    private int[] tabIcons = {R.drawable.pending, R.drawable.missed, R.drawable.completed};
    private ViewPager viewPager;
    private FloatingActionButton mapFab;

    /**
     * Gives every tab its normal custom view from the adapter, then replaces the view of the tab
     * at currentPosition with the selected view. It runs on every page change and once at startup.
     */
    private void updateTabIcons(int currentPosition) {
        for (int indexCount = 0; indexCount < tabLayout.getTabCount(); indexCount++) {
            TabLayout.Tab tab = tabLayout.getTabAt(indexCount);
            tab.setCustomView(null);
            tab.setCustomView(pagerAdapter.getTabView(indexCount));
        }
        TabLayout.Tab selectedTab = tabLayout.getTabAt(currentPosition);
        selectedTab.setCustomView(null);
        selectedTab.setCustomView(pagerAdapter.getSelectedTabView(currentPosition));
    }

    /**
     * Creates the database helper and finds the views; onCreate calls it before any of them is
     * used.
     */
    private void bindViews() {


        taskRepository = new DatabaseHelper(this);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.viewPager = (ViewPager) this.findViewById(R.id.pager);
        this.tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        this.appBar = (AppBarLayout) this.findViewById(R.id.app_bar);
        this.viewPager = (ViewPager) this.findViewById(R.id.pager);
        mapFab = (FloatingActionButton) findViewById(R.id.fab_map);
        mapFab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_map) {
            if (AppUtils.isGpsEnabled(getApplicationContext())) {

                String TASKSTATUS = "PENDING";
                // Tab position 1 is the missed tab, so the route screen gets MISSED there and
                // PENDING for any other position.
                if (tabLayout.getSelectedTabPosition() == 1) {
                    TASKSTATUS = "MISSED";
                }

                Intent intent = new Intent(TaskView.this, TaskRoute.class);
                intent.putExtra("TASKSTATUS", TASKSTATUS);
                startActivity(intent);

            } else {
                // With GPS off, the location settings alert is shown instead of opening the route
                // screen.
                AppUtils.showLocationSettingsAlert(this);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedbundleInstance) {
        super.onCreate(savedbundleInstance);
        setContentView(R.layout.activity_task_view);

        this.bindViews();
        // Pending tasks of past days become missed before the counts and the tabs read them.
        taskRepository.markMissedTasks();
        taskCounts = taskRepository.getTaskStatusCounts();
        pendingCount = Integer.parseInt((String) taskCounts.get("PENDING"));

        // With no pending tasks, the map button is hidden from the start.
        if (pendingCount <= 0) {
            mapFab.hide();
        }

        missedCount = Integer.parseInt((String) taskCounts.get("MISSED"));
        completedCount = Integer.parseInt((String) taskCounts.get("COMPLETED"));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Tasks");

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), TaskView.this);
        pagerAdapter.addFragment(new PendingTaskFragment(), String.valueOf(pendingCount), tabIcons[0]);
        pagerAdapter.addFragment(new MissedTaskFragment(), String.valueOf(missedCount), tabIcons[1]);
        pagerAdapter.addFragment(new CompletedTaskFragment(), String.valueOf(completedCount), tabIcons[2]);
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(null);
            tabAt.setCustomView(pagerAdapter.getTabView(i));
        }

        // Links the tab strip to the pager pages.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

                updateTabIcons(i);
                // The map button shows only on the pending tab and only when pendingCount > 0. The
                // counts are the ones read in onCreate and are not refreshed while the screen is
                // open.
                if (i == 0 && pendingCount > 0) {
                    mapFab.show();
                } else {
                    mapFab.hide();
                }
            }
        });

        // With 0 pending and 3 missed, the screen opens on the missed tab; with 2 pending, it
        // opens on the pending tab whatever the missed count is.
        if (pendingCount == 0 && missedCount > 0) {
            updateTabIcons(1);
            viewPager.setCurrentItem(1);
        } else {
            updateTabIcons(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // app icon in action bar clicked
                finish();
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
