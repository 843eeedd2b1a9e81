/*
 * Lists incidents whose call status is OPEN, read from DatabaseHelper, with a search box that
 * narrows the list as the user types. TicketAdapter keeps the list it was given plus a copy, and
 * filter rebuilds the shown list from that copy on each text change. Tapping a row starts
 * OpenCallDetails with that ticket's docket number, opener, opening remark and date. The list is
 * reloaded from the database on every resume, and the current search text and the scroll position
 * saved at the last pause are reapplied.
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

public class OpenCallSites extends AppCompatActivity {

	private DatabaseHelper dbHelper;
	private TicketAdapter adapter;
	private String userId, role;
	private ListView list;
	private EditText searchBox;
	/**
	 * First visible row, saved in onPause and restored in onResume; starts at 0.
	 */
	int scrollPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opencallsites);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("OPENED TICKET(S)");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		dbHelper = new DatabaseHelper(this);

		// userId and role come from the LOGINSTATUS preferences and are null when absent.
		SharedPreferences details = getApplicationContext().getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);

		userId = details.getString("USERID", null);
		role = details.getString("ROLE", null);

		list = findViewById(R.id.list);
		adapter = new TicketAdapter(this, dbHelper.getIncidentsByCallStatus("OPEN"));
		list.setAdapter(adapter);

		searchBox = findViewById(R.id.search);
		// Filtering runs after every edit of the search box.
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				String newText = searchBox.getText().toString()
						.toLowerCase(Locale.getDefault());

				adapter.filter(newText);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the helper created in onCreate once the activity is destroyed.
		dbHelper.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		scrollPosition = list.getFirstVisiblePosition();
	}

	/**
	 * onResume also runs right after onCreate, so the first display queries OPEN incidents twice;
	 * later resumes, such as returning from OpenCallDetails after a close, pick up status changes.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences details = getApplicationContext().getSharedPreferences("LOGINSTATUS", Context.MODE_PRIVATE);

		userId = details.getString("USERID", null);

		// Replaces the adapter with a fresh OPEN list filtered by the current search text, then
		// restores the saved scroll position.
		adapter = new TicketAdapter(this, dbHelper.getIncidentsByCallStatus("OPEN"));
		list.setAdapter(adapter);
		adapter.filter(searchBox.getText().toString());
		list.setSelectionFromTop(scrollPosition, 0);

	}

	public class TicketAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;

		private List tickets;
		private ArrayList allTickets;

		public TicketAdapter(Context context, List tickets) {
			this.context = context;
			this.tickets = tickets;
			inflater = LayoutInflater.from(context);

			allTickets = new ArrayList();
			allTickets.addAll(tickets);
		}

		/**
		 * Clears the shown list in place and refills it from the copy taken at construction, so
		 * successive filters never lose tickets; an empty query restores all of them.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			tickets.clear();
			if (charText.length() == 0)
				tickets.addAll(allTickets);
			else {
				for (Ticket_ ticket : (ArrayList<Ticket_>) allTickets) {
					if (ticket.getAddline1().toLowerCase(Locale.getDefault())
							.contains(charText)
							|| ticket.getSitename()
							.toLowerCase(Locale.getDefault())
							.contains(charText)
							|| ticket.getDocketno()
							.toLowerCase(Locale.getDefault())
							.contains(charText)) {
						tickets.add(ticket);
					}
				}
				// With no match, a Snackbar offers CLEAR, which empties the search box; that edit
				// fires afterTextChanged and filter with an empty string, restoring the full list.
				if (tickets.size() <= 0) {
					Snackbar
							.make(OpenCallSites.this.findViewById(android.R.id.content),
									"No result(s) found", Snackbar.LENGTH_LONG)
							.setAction("CLEAR", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									searchBox.setText("");
									searchBox.setEnabled(true);
									searchBox.requestFocus();
								}
							})
							.setActionTextColor(getResources().getColor(R.color.yellow))
							.show();
				}
			}
			// Runs on both paths so the ListView redraws after the shown list changes.
			notifyDataSetChanged();
		}

		@Override
		public Ticket_ getItem(int position) {
			return (Ticket_) tickets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class TicketRowHolder {
			TextView siteIdText, locationText, openDateText, descriptionText, openByText, docketNoText;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TicketRowHolder holder = null;
			if (convertView == null) {
				holder = new TicketRowHolder();
				convertView = inflater.inflate(R.layout.list_row_callsatm, null);

				holder.siteIdText = convertView.findViewById(R.id.valatmidbankid);
				holder.locationText = convertView.findViewById(R.id.vallocationcitystatepriority);
				holder.openDateText = convertView.findViewById(R.id.valticketopendatetime);
				holder.descriptionText = convertView.findViewById(R.id.valticketdescription);
				holder.openByText = convertView.findViewById(R.id.valticketopenby);
				holder.docketNoText = convertView.findViewById(R.id.valtikcetno);

				convertView.setTag(holder);

			} else
				holder = (TicketRowHolder) convertView.getTag();
			try {

				// Site id and name, and address line, state and city, are each joined with spaces;
				// any exception while setting row text is swallowed.
				holder.siteIdText.setText(((Ticket_) tickets.get(position)).getSiteaid() + " " +
						((Ticket_) tickets.get(position)).getSitename());
				holder.locationText.setText(((Ticket_) tickets.get(position)).getAddline1() + " " +
						((Ticket_) tickets.get(position)).getState() + " " + ((Ticket_) tickets.get(position)).getCity());
				holder.openDateText.setText(((Ticket_) tickets.get(position)).getOpendate());
				holder.descriptionText.setText(((Ticket_) tickets.get(position)).getFaultdescription());
				holder.openByText.setText(((Ticket_) tickets.get(position)).getOpenby());
				holder.docketNoText.setText("ID : " + ((Ticket_) tickets.get(position)).getDocketno());

			} catch (Exception e) {
			}

			((Ticket_) tickets.get(position)).getCallstatus().equals("RESOLVED");

			// A new listener is attached every time the row is bound, capturing the current
			// position, so a recycled view opens the ticket it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(OpenCallSites.this, OpenCallDetails.class);

					// Extra keys match those read in OpenCallDetails.onCreate; the empty-string
					// prefix turns a null field into the text "null".
					i.putExtra("DOCKETNO", "" + ((Ticket_) tickets.get(position)).getDocketno());
					i.putExtra("NAME_", "" + ((Ticket_) tickets.get(position)).getOpenby());
					i.putExtra("OPENREMARK", "" + ((Ticket_) tickets.get(position)).getOpenrem());
					i.putExtra("OPENDATE", "" + ((Ticket_) tickets.get(position)).getOpendate());

					startActivity(i);
				}
			});
			return convertView;
		}

		@Override
		public int getCount() {
			return tickets.size();
		}

	}

}
