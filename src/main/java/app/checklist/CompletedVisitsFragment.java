/*
 * Lists completed visits, with a search box that filters them on several text fields.
 * LoadSitesTask reads the visits on a thread-pool thread while a non-cancelable progress dialog
 * shows. Back on the UI thread it copies them into allVisits and binds the adapter to
 * filteredVisits. filterVisits then rebuilds filteredVisits from allVisits on each edit of the
 * search field. The context saved in onAttach is used by onCreate for preferences and by
 * onCreateView for the database and layout.
 */
package app.checklist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.CompletedVisits;

import app.database.DatabaseHelper;
import app.questions.CompletedVisitAdapter;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompletedVisitsFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreate and onCreateView, both of which depend on it.
     */
    private Context context;
    private DatabaseHelper dataStore;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private CompletedVisitAdapter adapter;
    private EditText searchField;
    private TextView noResultView;
    private RecyclerView recyclerView;
    /**
     * Replaced by the loader with the database list; that same object is then given to the
     * adapter. Later filtering refills it in place.
     */
    private List<CompletedVisits> filteredVisits = new ArrayList<>();
    /**
     * Full set of loaded visits, the source every search starts from.
     */
    private ArrayList<CompletedVisits> allVisits = new ArrayList<CompletedVisits>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed_visits, container, false);
        searchField = (EditText) view.findViewById(R.id.etsearch);
        noResultView = (TextView) view.findViewById(R.id.tv_noresult);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerSites);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutmanager);

        // Created before the loader starts, because its background step reads from this helper.
        dataStore = new DatabaseHelper(context);

        (new LoadSitesTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Until loading ends, allVisits is empty. A query typed then matches nothing and shows the
        // snackbar, and the loader later replaces the list anyway.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
            @Override
            public void afterTextChanged(Editable s) {
                CharSequence params = searchField.getText().toString();
                filterVisits(params.toString());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Substring match of the query against visit id, site name, site id, address, checklist name
     * and visit date; an empty query shows every visit. Before displaySites creates the adapter,
     * only the list is refilled.
     */
    public void filterVisits(String params) {
        String textLowerCase = params.toLowerCase(Locale.getDefault());
        filteredVisits.clear();

        if (textLowerCase.length() == 0) {
            filteredVisits.addAll(allVisits);
        } else {
            for (CompletedVisits site : allVisits) {
                if (site.getVid().toLowerCase(Locale.getDefault()).contains(textLowerCase)
                    || site.getSiteName().toLowerCase(Locale.getDefault()).contains(textLowerCase)
                    || site.getSiteId().toLowerCase(Locale.getDefault()).contains(textLowerCase)
                    || site.getAddress().toLowerCase(Locale.getDefault()).contains(textLowerCase)
                    || site.getChecklistName().toLowerCase(Locale.getDefault()).contains(textLowerCase)
                    || site.getVid().toLowerCase(Locale.getDefault()).contains(textLowerCase)
                    || site.getVdate().toLowerCase(Locale.getDefault()).contains(textLowerCase) ) {
                    filteredVisits.add(site);
                }
            }
            // CLEAR empties the field, which fires the watcher again and restores every visit.
            if (filteredVisits.size() <= 0) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "No result(s) found", Snackbar.LENGTH_LONG)
                        .setAction("CLEAR", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchField.setText("");
                                searchField.setEnabled(true);
                                searchField.requestFocus();
                            }
                        }).setActionTextColor(getResources().getColor(R.color.yellow)).show();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the context captured in onAttach.
        this.prefs = AppUtils.getPrefs(context);
        this.prefsEditor = this.prefs.edit();
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground delegates to loadSites off
     * the UI thread, and onPostExecute delegates to displaySites on the UI thread.
     */
    public class LoadSitesTask extends AsyncTask<Void, Void, Void> {

        protected Void loadSites(Void... voidArr) {
            // Runs off the UI thread and only swaps the field's reference; all view work waits for
            // displaySites.
            filteredVisits = dataStore.getCompletedVisits();

            return null;
        }

        protected void displaySites(Void aVoid) {
            // Called from onPostExecute, so this is the superclass post-execute step.
            super.onPostExecute(aVoid);

            // Fills allVisits before the adapter is created, so later searches have the full set.
            allVisits.clear();
            allVisits.addAll(filteredVisits);
            adapter = new CompletedVisitAdapter(context, filteredVisits);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Any exception from dismissing the dialog is printed and ignored, so the list stays
            // shown.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            return loadSites(arg0);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            displaySites(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not indeterminate and not cancelable, so the user waits until displaySites dismisses
            // it.
            progressDialog = ProgressDialog.show(context, " Please Wait", "Loading Sites", false, false);
        }
    }
}
