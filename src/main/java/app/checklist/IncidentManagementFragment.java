/*
 * Shows counts of open and closed incidents read from the database. A row and a button for each
 * status open the matching site list screen. The counts are set when the view is created and
 * queried again in onResume, so they update after returning from those screens. The view setup
 * also prepares a progress dialog, a full-screen transparent dialog and a filter for location
 * provider changes.
 */
package app.checklist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.incident.CloseCallSites;
import com.lorvotix.crisil.incident.OpenCallSites;

import app.database.DatabaseHelper;

import java.util.List;

public class IncidentManagementFragment extends Fragment implements View.OnClickListener {

    private Dialog dialog;
    private ProgressDialog progressDialog;

    TextView openIssuesView;
    TextView closedIssuesView;
    DatabaseHelper dataStore;
    List openIncidents;

    private IntentFilter locationFilter = new IntentFilter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_incident_management, container, false);

        dataStore = new DatabaseHelper(getActivity());

        // Holds the OPEN incidents list, queried separately from the counts below.
        openIncidents = dataStore.getIncidentsByCallStatus("OPEN");

        openIssuesView = (TextView) view.findViewById(R.id.tv_openedIncDesc);
        closedIssuesView = (TextView) view.findViewById(R.id.tv_closedIncDesc);

        // Each count runs its own query and shows only the list size.
        openIssuesView.setText(dataStore.getIncidentsByCallStatus("OPEN").size() + " Opened issues ");
        closedIssuesView.setText(dataStore.getIncidentsByCallStatus("CLOSED").size() + " Closed issues");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);

        // requestFeature has to come before the dialog gets any content, so the window is
        // configured right after it is built.
        dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        // Matches broadcasts sent when location providers are switched on or off.
        locationFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

        // The open-call row and button start the same activity.
        view.findViewById(R.id.ll_opencall).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), OpenCallSites.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.btn_opencall).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), OpenCallSites.class);
                startActivity(intent);

            }
        });

        // The close-call row and button both start the closed-incident site list.
        view.findViewById(R.id.ll_closecall).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), CloseCallSites.class);
                startActivity(intent);

            }
        });

        view.findViewById(R.id.btn_closecall).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), CloseCallSites.class);
                startActivity(intent);

            }
        });

        return view;
    }

    /**
     * onResume also runs right after the first view setup, so on first display the counts are
     * queried twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        openIssuesView.setText(dataStore.getIncidentsByCallStatus("OPEN").size() + " Opened issues ");
        closedIssuesView.setText(dataStore.getIncidentsByCallStatus("CLOSED").size() + " Closed issues");
    }

    /**
     * Clicks are handled by the anonymous listeners set in onCreateView, not here.
     */
    @Override
    public void onClick(View v) {

    }
}
