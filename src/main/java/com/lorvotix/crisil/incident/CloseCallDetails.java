/*
 * Shows one closed ticket read-only: who opened it with the opening remark and time, who closed it
 * with the closing remark and time, and the remarks stored for the docket under status "OPEN".
 * Every header value arrives as a string extra on the launching Intent, so the screen shows
 * whatever CloseCallSites put there. Only the remark list is read from DatabaseHelper, keyed by
 * the docket number. RemarkAdapter binds those records to recycled rows, and the remark section is
 * hidden when there are none.
 */
package com.lorvotix.crisil.incident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.checklist.LocationDetails;
import app.database.DatabaseHelper;

import com.lorvotix.crisil.R;

import java.util.ArrayList;
import java.util.List;

public class CloseCallDetails extends AppCompatActivity {

    String docketNo, name,openRemark,openDate,closedDate,closedBy,closedRemark;
    /**
     * Slots 0-2 hold the opening user, remark and date-time; slots 3-5 hold the closing user,
     * remark and date-time. onCreate fills them in that order.
     */
    private TextView[] valueViews = new TextView[6];
    private ListView remarkList;
    LinearLayout remarkLayout;
    private DatabaseHelper dbHelper;
    private RemarkAdapter remarkAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_call_details);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("CLOSE CALL DETAILS");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent gotoActivity = getIntent();
        dbHelper = new DatabaseHelper(this);
        remarkLayout = (LinearLayout) this.findViewById(R.id.llremark);
        remarkList = (ListView) findViewById(R.id.openRemarklist);
        valueViews[0]=(TextView)findViewById(R.id.valopenusername);
        valueViews[1]=(TextView)findViewById(R.id.valopendescriptionremark);
        valueViews[2]=(TextView)findViewById(R.id.valopendatetime);
        valueViews[3]=(TextView)findViewById(R.id.valcloseusername);
        valueViews[4]=(TextView)findViewById(R.id.valcloseremark);
        valueViews[5]=(TextView)findViewById(R.id.valclosedatetime);
        // These keys must match the ones CloseCallSites puts on the Intent; a key that is not
        // present gives null.
        docketNo = gotoActivity.getStringExtra("DOCKETNO");
        name=gotoActivity.getStringExtra("NAME_");
        openRemark=gotoActivity.getStringExtra("OPENREMARK");
        openDate=gotoActivity.getStringExtra("OPENDATE");
        closedDate=gotoActivity.getStringExtra("CLOSEDDATE");
        closedBy=gotoActivity.getStringExtra("CLOSEBY");
        closedRemark=gotoActivity.getStringExtra("CLOSEDREMARK");


        valueViews[0].setText(name);
        valueViews[1].setText(openRemark);
        valueViews[2].setText(openDate);
        valueViews[3].setText(closedBy);
        valueViews[4].setText(closedRemark);
        valueViews[5].setText(closedDate);

        // Remarks come from the database rather than the Intent, so they show what is stored for
        // this docket with status "OPEN" at the moment the screen is created.
        remarkAdapter = new RemarkAdapter(this, dbHelper.getIncidentRemarks(docketNo, "OPEN"));
        remarkList.setAdapter(remarkAdapter);
        // With no remarks, both the list and its enclosing layout are set to GONE rather than just
        // hidden, so the section takes no space on screen.
        if (remarkAdapter.getCount() <= 0) {
            remarkList.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The toolbar's Up arrow finishes this screen and returns to the one below it. True is
     * returned for every item, so any selection counts as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Read-only adapter over the remark records. Rows are inflated from list_row_callsdescription
     * and reused through a RemarkHolder stored as the view tag.
     */
    public class RemarkAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        private List<LocationDetails> items;
        private ArrayList allItems;

        /**
         * items is the list passed in and is used directly; allItems is a separate copy of its
         * contents taken at construction.
         */
        public RemarkAdapter(Context context, List items) {
            super();
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
            this.allItems = new ArrayList();
            allItems.addAll(items);
        }

        public LocationDetails getItem(int position) {
            return (LocationDetails) items.get(position);
        }

        public int getCount() {
            return items.size();
        }

        public long getItemId(int position) {
            return position;
        }

        ;

        public View getView(final int position, View convertView, ViewGroup parent) {

            // A ViewHolder keeps references to children views to avoid
            // unnecessary calls
            // to findViewById() on each row.
            RemarkHolder holder;

            // When convertView is not null, we can reuse it directly, there is
            // no need
            // to re-inflate it. We only inflate a new View when the
            // convertView supplied
            // by ListView is null.
            if (convertView == null) {

                holder = new RemarkHolder();
                convertView = inflater.inflate(R.layout.list_row_callsdescription, null);
                holder.descriptionView = (TextView) convertView
                        .findViewById(R.id.valdescriptionremark);
                holder.dateView = (TextView) convertView
                        .findViewById(R.id.valdatetime);
                holder.userView = (TextView) convertView
                        .findViewById(R.id.valusername);
                // Bind the data efficiently with the holder.

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (RemarkHolder) convertView.getTag();
            }

            // Row text comes from the LocationDetails getters: site name into the description
            // view, longitude into the date view and latitude into the user view. Any exception
            // while setting the text is caught and ignored, so the row is still returned.
            try {
                holder.descriptionView.setText(this.items.get(position).getSiteName());
                holder.dateView.setText(this.items.get(position).getLongitude());
                holder.userView.setText(this.items.get(position).getLatitude());

            } catch (Exception ex) {


            }
            return convertView;

        }

        /**
         * Caches the three TextViews of one row, so a reused view needs no findViewById lookups.
         */
        public class RemarkHolder {
            TextView descriptionView;
            TextView dateView;
            TextView userView;

        }

    }
}
