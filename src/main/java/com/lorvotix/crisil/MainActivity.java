/*
 * Sets up the home screen: a toolbar whose navigation icon opens and closes a side drawer, a
 * navigation menu with a badge on the gallery item, and a floating button. While the drawer
 * slides, the main content view is scaled down and shifted right in step with it, and a label
 * appears; closing the drawer hides the label again. Navigation item taps show a short toast, and
 * the click handler opens CheckList only for a view with the btn_sitevisit id.
 */
package com.lorvotix.crisil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;

import drawable.NavigationIconDrawable;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener {
    ActionBarDrawerToggle drawerToggle;
    RecyclerView recycler;
    FloatingActionButton fab;
    SharedPreferences userPrefs;
    private TextView galleryBadge;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private View content;
    private TextView label;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Full-screen flag hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        userPrefs = getSharedPreferences("USERDATA", MODE_PRIVATE);
        content = findViewById(R.id.content);
        fab= (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        label=(TextView) findViewById(R.id.label);
        drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView=(NavigationView) findViewById(R.id.nav_view);
        // The gallery item's action view is cast to a TextView and kept, because setupBadge styles
        // it and must run after this lookup.
        galleryBadge = (TextView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_gallery));
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Zero elevation and a transparent scrim leave the content undimmed and unshadowed, since
        // the slide listener below shows it shrunk beside the open drawer.
        drawerLayout.setDrawerElevation(0f);
        drawerLayout.setScrimColor(ContextCompat.getColor(getApplicationContext(),android.R.color.transparent));
        drawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(this);
        setupBadge();
        hideScrollbar(navigationView);
        // Turns off the overscroll glow on every direct child of the navigation view.
        int i=0;
        while(i<navigationView.getChildCount()){

            navigationView.getChildAt(i).setOverScrollMode(View.OVER_SCROLL_NEVER);

            i=i+1;
        }
        toolbar.setNavigationIcon(new NavigationIconDrawable(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(drawerLayout.isDrawerOpen(navigationView)){
                    drawerLayout.closeDrawer(navigationView);
                }else{
                    drawerLayout.openDrawer(navigationView);
                }
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerSlide(View view,float f){
                // f is the slide offset, from 0 when closed to 1 when fully open; the label shows
                // for any offset above zero.
                label.setVisibility(f>0?View.VISIBLE:View.GONE);
                drawerToggle.syncState();
                // shrink the content and shift it along with the sliding drawer
                float f1 = 1.0f-(0.3f*f);

                // Scale falls linearly from 1 at f 0 to 0.7 at f 1.
                content.setScaleX(f1);
                content.setScaleY(f1);
                float width = ((float) view.getWidth())*f;
                // Scaling pivots on the view centre, so the left edge moves inward by half the
                // shrink; subtracting that half keeps the left edge on the drawer's edge. Example:
                // drawer 600px, content 1000px, f 0.5 gives scale 0.85, width 300, width2 75,
                // translation 225, so the left edge lands at 300.
                float width2 = ((float) (content.getWidth())*(0.3f*f))/2.0f;
                content.setTranslationX(width-width2);

            }
            @Override
            public void onDrawerClosed(View view){
                label.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Casts the first child to NavigationMenuView; only its vertical scrollbar is switched off,
     * and a null view or child is skipped.
     */
    private void hideScrollbar(NavigationView navigationView2){
        if(navigationView2!=null){
            NavigationMenuView navigationMenuView=(NavigationMenuView) navigationView2.getChildAt(0);
            if(navigationMenuView!=null){
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * Gives the gallery badge fixed bold accent-coloured text, centred vertically.
     */
    private  void setupBadge(){
        galleryBadge.setGravity(Gravity.CENTER_VERTICAL);
        galleryBadge.setTypeface(null,Typeface.BOLD);
        galleryBadge.setTextColor(getResources().getColor(R.color.colorAccent));
        galleryBadge.setText("99+");
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_camera || itemId == R.id.nav_gallery || itemId == R.id.nav_slideshow
                || itemId == R.id.nav_manage || itemId == R.id.nav_share) {
            Toast.makeText(this, "zzzzzzz", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onClick(View view){
        if(view.getId()==R.id.btn_sitevisit){
            Intent mark=new Intent(this,CheckList.class);
            startActivity(mark);
        }
    }


}
