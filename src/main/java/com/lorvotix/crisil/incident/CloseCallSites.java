/*
 * Lists closed incident tickets, lets the user narrow them with a search box, and opens
 * CloseCallDetails for a tapped row. onCreate builds the toolbar, reads the login preferences,
 * attaches an adapter over a one-ticket in-memory list and registers the search watcher. onResume
 * then replaces that adapter with tickets read from DatabaseHelper with call status "CLOSED", and
 * scrolls back to the row saved in onPause. TicketAdapter keeps a snapshot of all tickets beside a
 * visible list, and each search rebuilds the visible list from the snapshot. A row tap copies the
 * ticket's fields into string extras under the keys CloseCallDetails reads.
 */
package com.lorvotix.crisil.incident;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.database.DatabaseHelper;

import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.PreviousCheckinModule.Ticket_;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CloseCallSites extends AppCompatActivity {

    private ListView ticketList;
    /**
     * Index of the first visible row. It is saved in onPause and restored in onResume, so
     * returning from the details screen keeps the list where it was.
     */
    int scrollPosition=0;
    private EditText searchField;
    private String userId, role;
    private TicketAdapter ticketAdapter;
    private DatabaseHelper dbHelper;


    /**
     * Builds a one-element list holding a single Ticket_. Each setter call replaces the value set
     * before it, so the ticket ends with site id 2, open date "12/02/2018" and call status "OPEN".
     * No other fields are set here.
     */
    @SuppressWarnings("unchecked")
    private ArrayList createTickets() {
        ArrayList ticketArray = new ArrayList();
        Ticket_ ticket1 = new Ticket_();
        ticket1.setSiteaid(1);
        ticket1.setSiteaid(2);
        ticket1.setCallstatus("A-1 , Sample Plaza Example Street, Testville East PIN 100001");
        ticket1.setOpendate("12/02/2018");
        ticket1.setCallstatus("MAHARASHTRA");
        ticket1.setCallstatus("12/02/2018");
        ticket1.setCallstatus("16:12:30");
        ticket1.setCallstatus("ATM MONITOR NOT WORKING");
        ticket1.setCallstatus("Name");
        ticket1.setCallstatus("T0209201829886111");
        ticket1.setCallstatus("OPEN");
        ticketArray.add(ticket1);
        return ticketArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencallsites);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("CLOSED TICKET(S)");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = new DatabaseHelper(this);
        // Login details come from the private "LOGINSTATUS" preferences; a missing key leaves
        // userId or role null.
        SharedPreferences Details = getApplicationContext().getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);
        userId = Details.getString("USERID", null);
        role = Details.getString("ROLE", null);
        ticketList = (ListView) findViewById(R.id.list);

        // This adapter is replaced in onResume, which the activity lifecycle runs right after
        // onCreate.
        ticketAdapter = new TicketAdapter(this, createTickets());

        ticketList.setAdapter(ticketAdapter);
        searchField = (EditText) findViewById(R.id.search);
        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is lowercased in the default locale and filtered after every
                // edit. This includes an edit that empties the field, which restores the full
                // list.
                String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                ticketAdapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }


    /**
     * Closes the database helper created in onCreate; the queries in onResume need it to stay open
     * until this point.
     */
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();

    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Only the row index is saved, not the pixel offset inside that row, so onResume restores
        // the list with that row flush at the top (offset 0).
        scrollPosition = ticketList.getFirstVisiblePosition();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences details = getApplicationContext().getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);
        userId = details.getString("USERID", null);
        // Reloads from the database on every resume, so changes made elsewhere show up on return.
        // The new adapter starts unfiltered even if the search field still holds text; the filter
        // is applied again only on the next edit.
        ticketAdapter = new TicketAdapter(this, dbHelper.getIncidentsByCallStatus("CLOSED"));
        ticketList.setAdapter(ticketAdapter);
        ticketList.setSelectionFromTop(scrollPosition, 0);
    }

    /**
     * Adapter over Ticket_ records with a search filter. Rows are inflated from list_row_callsatm
     * and reused through a TicketHolder stored as the view tag.
     */
    public class TicketAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        private List<Ticket_> items;
        private ArrayList allTickets;

        /**
         * items is the list passed in and is changed in place by filter. allTickets is a separate
         * copy of its contents, taken here, and is the source filter always rebuilds from.
         */
        public TicketAdapter(Context context, List items) {
            super();
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
            allTickets = new ArrayList();
            allTickets.addAll(items);
        }


        public void filter(String searchText) {

            searchText = searchText.toLowerCase(Locale.getDefault());
            items.clear();
            if (searchText.length() == 0) {
                items.addAll(allTickets);
            } else {
                for (Ticket_ ticket : (ArrayList<Ticket_>)allTickets) {
                    if (ticket.getAddline1().toLowerCase(Locale.getDefault()).contains(searchText)
                            ||ticket.getSitename().toLowerCase(Locale.getDefault()).contains(searchText)
                            || ticket.getDocketno().toLowerCase(Locale.getDefault()).contains(searchText)) {
                        items.add(ticket);

                    }
                }
                // When nothing matches, a Snackbar offers CLEAR. Clearing the field fires
                // afterTextChanged with empty text, which calls filter("") and brings back all
                // tickets.
                if (items.size() <= 0) {
                    Snackbar.make(findViewById (android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG)
                            .setAction("CLEAR", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    searchField.setText("");
                                    searchField.setEnabled(true);
                                    searchField.requestFocus();
                                }
                            })
                            .setActionTextColor(getResources().getColor(R.color.yellow))
                            .show();
                }
            }
            // Needed after every rebuild so the ListView redraws from the changed items list.
            notifyDataSetChanged();
        }

        /**
         * position indexes the filtered list, so it can differ from the ticket's index in
         * allTickets.
         */
        public Ticket_ getItem(int position) {
            return (Ticket_) items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        ;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A ViewHolder keeps references to children views to avoid
            // unnecessary calls
            // to findViewById() on each row.
            TicketHolder holder;

            // When convertView is not null, we can reuse it directly, there is
            // no need
            // to re-inflate it. We only inflate a new View when the
            // convertView supplied
            // by ListView is null.
            if (convertView == null) {

                holder = new TicketHolder();
                convertView = inflater.inflate(R.layout.list_row_callsatm, null);
                holder.siteView = (TextView) convertView
                        .findViewById(R.id.valatmidbankid);
                holder.locationView = (TextView) convertView
                        .findViewById(R.id.vallocationcitystatepriority);
                holder.openDateView = (TextView) convertView
                        .findViewById(R.id.valticketopendatetime);
                holder.descriptionView = (TextView) convertView
                        .findViewById(R.id.valticketdescription);
                holder.openByView = (TextView) convertView
                        .findViewById(R.id.valticketopenby);
                holder.docketView = (TextView) convertView
                        .findViewById(R.id.valtikcetno);
                // Bind the data efficiently with the holder.

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (TicketHolder) convertView.getTag();
            }

            try {
                holder.siteView
                        .setText(this.items.get(position).getSiteaid() + " " + this.items.get(position).getSitename());

                holder.descriptionView.setText(this.items.get(position).getFaultdescription());
                holder.openDateView.setText(items.get(position).getOpendate());
                holder.locationView
                        .setText(this.items.get(position).getAddline1() + " " +
                                this.items.get(position).getState() + " " +
                                this.items.get(position).getCity());
                holder.openByView.setText(this.items.get(position).getOpenby());
                holder.docketView.setText("ID : "+this.items.get(position).getDocketno());
            } catch (Exception ex) {


            }

            if (items.get(position).getCallstatus().equals("RESOLVED"))
            {

            }
            // A new listener is set on every bind, so a recycled view opens the ticket at its
            // current position rather than the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View convertView) {
                    Intent intent = new Intent(CloseCallSites.this, CloseCallDetails.class);

                    // Each value is concatenated onto "" so it travels as a String, and a null
                    // getter result arrives as the text "null". These keys must match those read
                    // in CloseCallDetails.onCreate.
                    intent.putExtra("DOCKETNO", ""+items.get(position).getDocketno());
                    intent.putExtra("NAME_", ""+items.get(position).getOpenby());
                    intent.putExtra("OPENREMARK",""+items.get(position).getOpenrem());
                    intent.putExtra("OPENDATE",""+items.get(position).getOpendate());
                    intent.putExtra("CLOSEDDATE",""+items.get(position).getCloseon());
                    intent.putExtra("CLOSEBY",""+items.get(position).getCloseby());
                    intent.putExtra("CLOSEDREMARK",""+items.get(position).getCloserem());
                    startActivity(intent);
                }
            });
            return convertView;

        }


        /**
         * Caches the six TextViews of one row, so a reused view needs no findViewById lookups.
         */
        public class TicketHolder {
            TextView siteView;
            TextView locationView;
            TextView openDateView;
            TextView descriptionView;
            TextView openByView;
            TextView docketView;

        }

    }

}
