/*
 * Hosts two tab pages, a sites list and completed visits, in a ViewPager driven by
 * TabPagerAdapter. The selected tab gets the custom view from getTabView and every other tab the
 * one from getSimpleTabView; selectTab reapplies this on creation and on each page change.
 */
package com.lorvotix.crisil;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.questions.TabPagerAdapter;
import app.checklist.CompletedVisitsFragment;
import app.checklist.SitesFragment;

public class SitesAndVisits extends AppCompatActivity {

    /**
     * Icons are listed in the same order as the fragments added below: index 0 for Sites, 1 for
     * Completed Visits.
     */
    private int[] tabIcons = {

            R.drawable.ic_sitevisit,
            R.drawable.completed,
        };

        private TabLayout tabLayout;
        private ViewPager viewPager;
        private Toolbar toolbar;
        private TabPagerAdapter pagerAdapter;

        /**
         * Resets each tab to the simple view, then swaps in the full view for the tab at position.
         * Clearing with null first drops the previous custom view before a new one is set.
         */
        private void selectTab(int position) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt( i);
                tab.setCustomView(null);
                tab.setCustomView(pagerAdapter.getSimpleTabView( i));
            }
            TabLayout.Tab tab = tabLayout.getTabAt( position);
            tab.setCustomView(null);
            tab.setCustomView(pagerAdapter.getTabView( position));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate( savedInstanceState);
            setContentView(R.layout.activity_sites_and_visits);
            viewPager = findViewById( R.id.pager);
            tabLayout = findViewById( R.id.tabLayout);
            toolbar = findViewById( R.id.toolbar);
            setSupportActionBar( toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTitle("Sites");
            // Keeps the keyboard hidden when the screen opens.
            getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);

            Fragment mainFragment = new SitesFragment();
            // Page order follows the order of addFragment calls.
            pagerAdapter.addFragment( mainFragment, "Sites", tabIcons[ 0]);

            Fragment checklistFragment = new CompletedVisitsFragment();
            pagerAdapter.addFragment( checklistFragment, "Completed Visits", tabIcons[ 1]);
            viewPager.setAdapter(pagerAdapter);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt( i);
                tab.setCustomView(null);
                tab.setCustomView(pagerAdapter.getSimpleTabView( i));
            }
            // Builds the tabs from the pager adapter, so selectTab runs after it to style the tabs
            // it created.
            tabLayout.setupWithViewPager(viewPager);
            selectTab( 0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps the tab styling in step with swipes as well as taps.
                    selectTab( i);
                }
            });

        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch( item.getItemId()) {
                case android.R.id.home:
                    finish();
                    break;
                default:
                    break;
            }
            return super.onOptionsItemSelected( item);
        }
}
