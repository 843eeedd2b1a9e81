package app.questions;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvotix.crisil.MultiSpinner;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.A;
import com.lorvotix.crisil.modules.B;
import com.lorvotix.crisil.modules.Master;
import app.database.DatabaseHelper;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import utils.AppUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A single list adapter that renders Master rows and updates child items when
 * dependencies change.
 */
public class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Holds the zero-padded day of the most recently picked date in either date dialog, so day 7
     * becomes "07". It is joined with answerCode and the year to build isoDate.
     */
    private String answerText;
    private String captionText;
    private int answerIndex;
    private String questionCode;
    private int questionIndex;
    private int optionCount;
    /**
     * Set by the text-box branches of the answer buttons to the control's fault description with
     * "" appended, so a null description becomes the text "null". The photo answers and the camera
     * button pass it as the ninth argument of dispatchResponse; those branches do not set it
     * themselves.
     */
    private String dateText;
    private String timeText;
    private String remarkText;
    private String attachmentText;
    private int clickedPosition;

    /**
     * Option captions for a multi-choice list opened from the YES button, rebuilt each time that
     * list opens. Each caption is the first field of a "caption:count:incident" entry.
     */
    private String[] captions;

    /**
     * Parallel to captions: the getIncidentid4 values that become the middle field of each
     * multi-choice entry the YES button builds.
     */
    private int[] counts;

    /**
     * Number of options in the YES multi-choice list; it sizes captions, counts, optionIncidents
     * and checked together, so the four arrays always line up index by index.
     */
    private int buttonCount;

    private String[] incidents;

    private ArrayAdapter arrayAdapter;
    /**
     * showTimePicker stores the current hour of day (0 to 23) and minute here and opens the time
     * picker at that value.
     */
    int pendingCount, doneCount;

    /**
     * Reassigned to the open multi-choice dialog's list view on every tick or untick.
     */
    private ListView listView;
    private int day;
    private int month;
    private int year;
    private int hour;
    private int minute;

    /**
     * Tag for the constructor's log lines; logTag below holds the same text and is used by the
     * other methods.
     */
    private String TAG = "QUESTIONADAPTERTAG";


    private ArrayList arrayList;

    /**
     * Used to inflate layouts, show toasts and build dialogs. The constructor also tries to use it
     * as the ResponseCallback.
     */
    Context context;

    /**
     * -1 means no row is checked. showSingleChoiceDialog resets it before building each list, so a
     * new list opens with nothing selected, and then reads the checked row back on submit.
     */
    private int lastSelected = -1;

    /**
     * The submit handlers declare their own local variables named response, which hide this field,
     * so the typed text never reaches it.
     */
    private String response = "";


    String groupIds = "";
    String[] readWritePer = new String[2];

    String[] readWritePermission = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
    };
    String[] readWritePermissionAndroid13 = {
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.CAMERA
    };


    // PermissionListener object
    private PermissionListener permissionListener = new PermissionListener() {
        // Only shows a toast. The click that asked for the permission is not repeated, so after
        // granting, the user has to tap the answer or camera button again.
        @Override
        public void onPermissionGranted() {
            Toast.makeText(context, "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        // deniedPermissions is printed with List.toString, so the toast lists the permission names
        // in square brackets.
        @Override
        public void onPermissionDenied(List deniedPermissions) {
            Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The adapter calls this only through dispatchResponse, and only when the Context passed to
     * the constructor implements it.
     */
    public interface ResponseCallback {
        /**
         * In dispatchResponse order the arguments are: list position, answer text without its
         * suffix, row holder, photo counter, cached item count, incident id, incident number,
         * description text, a flag that is true only for the camera button, and the suffix such as
         * ":YB" or ":CM".
         */
        public void onResponse(int position, String response, QuestionViewHolder rivh, int dd, int MM, int yyyy, String h, String ms, boolean b, String r);
    }


    /**
     * Keeps the caller's list object itself, so every flag and response change below is made on
     * the caller's Master objects. Rows are replayed in list order. When two answered questions
     * share a dependent, the later row's replay decides that dependent's final state.
     */
    public QuestionAdapter(List items, Context context) {
        // The only call made on this helper is getQuestionPosition, which turns a dependency key
        // into an index into items. Every cascade indexes items with that result, so each key must
        // resolve to a position inside the list.
        this.adapter = new DatabaseHelper(context);
        this.items = items;
        this.context = context;
        try {
            // If the context does not implement ResponseCallback the cast fails, the error is
            // logged and callback stays null. Any use of it must allow for that.
            this.callback = (ResponseCallback) context;

        } catch (ClassCastException e) {
            Log.e("MyAdapter", "Must implement the CallbackInterface in the Activity", e);
        }

        // Restore enabled and button states of each question from its saved response
        for (int f = 0; f <= items.size() - 1; f++) {
            //Yes
            if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("YB")) {
                // Reached for responses ending ":YB". This step re-enables the questions listed by
                // the NO, NA and NEVER entries (indices 1 up to size-1) and clears their four
                // flags, but keeps their saved responses. Rows with fewer than two or more than
                // four entries skip it.
                switch (((Master) items.get(f)).getA().size()) {
                    case 2: {
                        // Dependency lists are split on "|". "Q3|Q7" gives two keys; "" gives one
                        // empty string, which the isEmpty check skips; "|Q3" gives an empty first
                        // key, also skipped; trailing empty pieces are dropped by split.
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();

                            }
                        }
                        break;
                    }
                    case 3: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(2)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans : value21) {
                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                    case 4: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(2)).getDependency1().split("\\|");
                        String[] value2 = ((A) ((Master) items.get(f)).getA().get(3)).getDependency1().split("\\|");

                        for (String ans : value1) {
                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();

                            }
                        }
                        for (String ans1 : value21) {
                            if (!ans1.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans2 : value2) {
                            if (!ans2.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                ((Master) items.get(f)).setLlenabled(true);
                // Runs after the re-enabling above, so a key listed both under YES and under
                // another entry ends up disabled. For example, with YES listing "Q4|Q5" and NO
                // listing "Q5|Q6", Q6 stays enabled while Q4 and Q5 are disabled and get the
                // response "NA".
                String[] value = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                for (String ans : value) {
                    Log.d(TAG, " length " + ans);

                    if (!ans.isEmpty()) {
                        // The index is only logged here; each setter below calls
                        // getQuestionPosition again for the same key.
                        int b = adapter.getQuestionPosition(ans);
                        System.out.println("Que" + b);

                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setResponse("NA");
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                    }
                }

                ((Master) items.get(f)).setBtnyesclick(true);
                ((Master) items.get(f)).setBtnnoclick(false);
                ((Master) items.get(f)).setBtnnaclick(false);
                ((Master) items.get(f)).setBtnneverclick(false);
            }

            //No
            else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("NB")) {
                // Reached for responses ending ":NB". This re-enables the dependents of index 0,
                // plus index 2 in three-entry rows and indices 2 and 3 in four-entry rows,
                // clearing their flags.
                switch (((Master) items.get(f)).getA().size()) {
                    case 2: {
                        // A two-entry row has only the YES entry besides NO, so only index 0's
                        // list is re-enabled.
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);


                            if (!ans.isEmpty()) {

                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }

                        break;
                    }
                    case 3: {
                        // In a three-entry row the other entries are YES (0) and NA (2).
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(2)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans : value21) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                    case 4: {
                        // In a four-entry row the other entries are 0, 2 and 3, each walked in its
                        // own loop.
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(2)).getDependency1().split("\\|");
                        String[] value2 = ((A) ((Master) items.get(f)).getA().get(3)).getDependency1().split("\\|");

                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans1 : value21) {
                            if (!ans1.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans2 : value2) {
                            if (!ans2.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                ((Master) items.get(f)).setLlenabled(true);

                // The NO entry's own list (index 1) is disabled and marked "NA" last, so it wins
                // over the re-enabling above. Then only the NO flag is set.
                String[] str = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                for (String s : str) {
                    if (!s.isEmpty()) {
                        Log.d(TAG, " length " + str.length + " " + s);

                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setLlenabled(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setResponse("NA");
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnyesclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnnoclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnnaclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnneverclick(false);
                    }
                }
                ((Master) items.get(f)).setBtnyesclick(false);
                ((Master) items.get(f)).setBtnnoclick(true);
                ((Master) items.get(f)).setBtnnaclick(false);
                ((Master) items.get(f)).setBtnneverclick(false);
            }
            //NA
            else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("NAB")) {
                // Reached for responses ending ":NAB". A two-entry row reads index 1, a
                // three-entry row reads 0 and 1, and a four-entry row reads 0, 1 and 3.
                switch (((Master) items.get(f)).getA().size()) {
                    case 2: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }

                        break;
                    }
                    case 3: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans : value21) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                    case 4: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        String[] value2 = ((A) ((Master) items.get(f)).getA().get(3)).getDependency1().split("\\|");

                        for (String ans : value1) {
                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans1 : value21) {
                            if (!ans1.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans2 : value2) {
                            if (!ans2.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                ((Master) items.get(f)).setLlenabled(true);

                // Reads getA().get(2), so this branch needs at least three entries in the row.
                String[] str1 = ((A) ((Master) items.get(f)).getA().get(2)).getDependency1().split("\\|");
                for (String s : str1) {
                    if (!s.isEmpty()) {
                        Log.d(TAG, " length " + str1.length + " " + s);

                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setLlenabled(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setResponse("NA");
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnyesclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnnoclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnnaclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnneverclick(false);
                    }
                }
                ((Master) items.get(f)).setBtnyesclick(false);
                ((Master) items.get(f)).setBtnnoclick(false);
                ((Master) items.get(f)).setBtnnaclick(true);
                ((Master) items.get(f)).setBtnneverclick(false);
            }


            //NE
            else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("NEB")) {
                // Reached for responses ending ":NEB". A two-entry row reads index 1, a
                // three-entry row reads 0 and 1, and a four-entry row reads 0, 1 and 2.
                switch (((Master) items.get(f)).getA().size()) {
                    case 2: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();

                            }
                        }

                        break;
                    }
                    case 3: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans : value21) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                    case 4: {
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                        String[] value21 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        String[] value2 = ((A) ((Master) items.get(f)).getA().get(2)).getDependency1().split("\\|");


                        for (String ans : value1) {
                            Log.d(TAG, " length " + ans);

                            if (!ans.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans))))).setBtnneverclick(false);
                                notifyDataSetChanged();

                            }
                        }
                        for (String ans1 : value21) {
                            if (!ans1.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans1))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        for (String ans2 : value2) {
                            if (!ans2.isEmpty()) {
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setLlenabled(true);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnyesclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnoclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnnaclick(false);
                                ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(ans2))))).setBtnneverclick(false);
                                notifyDataSetChanged();
                            }
                        }
                        break;
                    }
                }
                ((Master) items.get(f)).setLlenabled(true);

                // Reads getA().get(3), so this branch needs four entries. The NEVER entry's own
                // dependents are disabled and marked "NA" after the re-enabling above.
                String[] str3 = ((A) ((Master) items.get(f)).getA().get(3)).getDependency1().split("\\|");
                for (String s : str3) {
                    if (!s.isEmpty()) {
                        Log.d(TAG, " length " + str3.length + " " + s);

                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setLlenabled(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setResponse("NA");
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnyesclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnnoclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnnaclick(false);
                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(s))))).setBtnneverclick(false);
                    }
                }
                ((Master) items.get(f)).setBtnyesclick(false);
                ((Master) items.get(f)).setBtnnoclick(false);
                ((Master) items.get(f)).setBtnnaclick(false);
                ((Master) items.get(f)).setBtnneverclick(true);
            }
            //SP
            else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("SP")) {
                ArrayList list = new ArrayList();
                // s[0] is the text before the first ':', which is the caption stored by the
                // spinner listener. For example, "Leak:12:INC7:SP" gives "Leak".
                String[] s = ((Master) items.get(f)).getResponse().split(":");
                list.add(0, "Select");
                for (int i = 0; i < ((Master) items.get(f)).getA().size(); i++) {
                    list.add(i + 1, ((A) ((Master) items.get(f)).getA().get(i)).getCaption3());
                    if (s[0].equals(((A) ((Master) items.get(f)).getA().get(i)).getCaption3())) {
                        // The stored position is i + 1 because index 0 of the dropdown is
                        // "Select". If several captions match, the last one found is kept.
                        selectedPositions.put(f, i + 1);
                    }
                }
            } else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("DT")) {
                // For the response " <date> 09-05:DT", trim and split on spaces give ["<date>",
                // "09-05:DT"]. The date and time fields are then "<date>" and "09-05". A response
                // with no space would leave dates[1] out of range.
                String[] dates = ((Master) items.get(f)).getResponse().trim().split(" ");
                ((Master) items.get(f)).setBtnDate((dates[0].replace(":DT", "")));
                ((Master) items.get(f)).setBtnTime(dates[1].replace(":DT", ""));
            } else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("D")) {
                ((Master) items.get(f)).setBtnDate((((Master) items.get(f)).getResponse().replace(":D", "")));
            } else if (((Master) items.get(f)).getResponse() != null && "tbl_dropdown".equals(((Master) items.get(f)).getControlTablename())) {
                // A dropdown answer that needed a remark is stored as "<caption>-<remark>:..."
                // with no suffix, so its caption is matched by prefix.
                for (int i = 0; i < ((Master) items.get(f)).getA().size(); i++) {
                    if (((Master) items.get(f)).getResponse().startsWith(((A) ((Master) items.get(f)).getA().get(i)).getCaption3() + "-")) {
                        selectedPositions.put(f, i + 1);
                    }
                }
            }


        }
    }


    /**
     * Maps a list position to a spinner index, where 0 is "Select". Although it is declared after
     * the constructor, its initialiser runs before the constructor body, so the replay can write
     * to it. bindQuestion reads it to restore each spinner.
     */
    Map selectedPositions = new HashMap<>();

    /**
     * Tag for every log line outside the constructor.
     */
    private String logTag = "QUESTIONADAPTERTAG";
    /**
     * Zero-padded month number of the last picked date. The picker's 0-based month is incremented
     * first, so January becomes "01".
     */
    private String answerCode;
    /**
     * Shared by all rows. The photo branches of the answer buttons set it to the button caption,
     * the text dialog sets it to the full answer, and the choice dialogs set it on submit. The
     * camera button sends whatever it last held.
     */
    private String fieldLabel;
    /**
     * Holds the current year when a date dialog opens. Together with monthOfYear and dayOfMonth it
     * gives the picker's starting date.
     */
    private int pageIndex;
    private int monthOfYear;
    private int dayOfMonth;
    /**
     * "yyyy-MM-dd" text built in onDateSet, for example year 2030, month "03", day "07" gives
     * "2030-03-07". It is parsed back with the same pattern and reformatted as dd-MMM-yyyy.
     */
    private String isoDate = "";
    /**
     * Time text in "HH-mm" form, written by showTimePicker. showDateTimeDialog resets it to ""
     * when it opens and appends it to the answer it writes.
     */
    String currentResponse = "";
    /**
     * Cached by getItemCount and passed as the sixth argument of every dispatchResponse call.
     */
    private int itemCount;
    /**
     * Incident number of the entry or dropdown option that was clicked last, shared by all rows
     * and overwritten on each click.
     */
    private String incidentNumber;
    private String labelText;
    private String valueText;
    private int choiceCount;
    /**
     * Incident id paired with incidentNumber, overwritten on each click the same way.
     */
    private int incidentId;
    private String extraText;
    /**
     * getIncident4 values for the YES multi-choice list; each becomes the last field of its
     * "caption:count:incident" entry.
     */
    private String[] optionIncidents;
    /**
     * Tick state of the multi-choice dialog being shown. An answer button replaces it with a new
     * all-false array before opening a list. Both remark dialogs and the text dialog's cancel
     * clear its last element before reopening the list.
     */
    boolean[] checked;
    /**
     * Time flag of a date-time row. 0 hides the time button, and the value is passed on as the
     * date picker's pickerKind.
     */
    private int allowTime;
    /**
     * Photo counter read from the row's Master when the camera button is pressed; it is written
     * back unchanged and passed to dispatchResponse.
     */
    private int firstPosition = 0;
    /**
     * Overwritten on every camera or answer click with one of the two arrays below, chosen by SDK
     * level.
     */
    String[] permissionBuffer = new String[2];
    /**
     * Asked for on SDK 32 and below.
     */
    String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Asked for on SDK 33 and above, where READ_MEDIA_IMAGES exists.
     */
    String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA};
    /**
     * A DatabaseHelper, used here only for getQuestionPosition.
     */
    private DatabaseHelper adapter;
    /**
     * A raw List, so every read casts to Master.
     */
    private List items;
    /**
     * Stays null when the Context does not implement ResponseCallback. dispatchResponse checks for
     * that before each call.
     */
    private ResponseCallback callback;
    /**
     * Input type text ("Text" or "Number") of the text-box row bound most recently.
     */
    private String inputType;
    /**
     * Length limit of the text-box row bound most recently; 0 or less means no filter is added.
     */
    private int maxLength;
    /**
     * Recreated on every bind. The dropdown branch fills it with "Select" followed by each
     * caption.
     */
    private ArrayList dropdownItems;
    /**
     * Points at the adapter of the dropdown row bound most recently; each spinner keeps its own
     * adapter.
     */
    private ArrayAdapter dropdownAdapter;
    /**
     * Multi-line flag text of a text-box row; only "Yes", in any case, turns multi-line input on.
     */
    private String label;
    /**
     * Upper date limit in days from today for a date-time row, passed to setButtonListeners and on
     * to showDatePicker.
     */
    private int futureDays;
    /**
     * Lower date limit in days before today for a date-time row; a negative value sets no lower
     * bound.
     */
    private int historyDays;

    // The methods below show the date, time, text and remark dialogs and colour the answer
    // buttons of a question row.
    private void applyButtonColors(String yesColor1, String yesColor2, String noColor1, String noColor2, String naColor1, String naColor2, String neverClick, String neverClick1, QuestionViewHolder holder, int position)
    {
        Log.d(logTag,"Position"+position+" DEFAULT "+yesColor1+" clickcoloryes "+yesColor2+" position"+position);

        // First tints all four buttons with their default colours, then re-tints according to the
        // Master's flags. The arguments come in default and clicked pairs for YES, NO, NA and
        // NEVER. Color.parseColor accepts names such as "gray" and "black" and throws
        // IllegalArgumentException for text it cannot parse.
        holder.yesButton.getBackground().setColorFilter(Color.parseColor(yesColor1), PorterDuff.Mode.MULTIPLY);
        holder.noButton.getBackground().setColorFilter(Color.parseColor(noColor1), PorterDuff.Mode.MULTIPLY);
        holder.naButton.getBackground().setColorFilter(Color.parseColor(naColor1), PorterDuff.Mode.MULTIPLY);
        holder.neverButton.getBackground().setColorFilter(Color.parseColor(neverClick), PorterDuff.Mode.MULTIPLY);

        // The flags are checked in the order YES, NO, NA, NEVER, and only the first one that is
        // set gets its clicked colour. The colours therefore follow the Master's flags, not which
        // button was tapped.
        if (((Master)items.get(position)).isBtnyesclick()) {
            holder.yesButton.getBackground().setColorFilter(Color.parseColor(yesColor2), PorterDuff.Mode.MULTIPLY);
            holder.noButton.getBackground().setColorFilter(Color.parseColor(noColor1), PorterDuff.Mode.MULTIPLY);
            holder.naButton.getBackground().setColorFilter(Color.parseColor(naColor1), PorterDuff.Mode.MULTIPLY);
            holder.neverButton.getBackground().setColorFilter(Color.parseColor(neverClick), PorterDuff.Mode.MULTIPLY);
        } else if (((Master) items.get(position)).isBtnnoclick()) {
            holder.noButton.getBackground().setColorFilter(Color.parseColor(noColor2), PorterDuff.Mode.MULTIPLY);
            holder.yesButton.getBackground().setColorFilter(Color.parseColor(yesColor1), PorterDuff.Mode.MULTIPLY);
            holder.naButton.getBackground().setColorFilter(Color.parseColor(naColor1), PorterDuff.Mode.MULTIPLY);
            holder.neverButton.getBackground().setColorFilter(Color.parseColor(neverClick), PorterDuff.Mode.MULTIPLY);
        }
        else if (((Master) items.get(position)).isBtnnaclick()) {
            holder.naButton.getBackground().setColorFilter(Color.parseColor(naColor2), PorterDuff.Mode.MULTIPLY);
            holder.noButton.getBackground().setColorFilter(Color.parseColor(noColor1), PorterDuff.Mode.MULTIPLY);
            holder.yesButton.getBackground().setColorFilter(Color.parseColor(yesColor1), PorterDuff.Mode.MULTIPLY);
            holder.neverButton.getBackground().setColorFilter(Color.parseColor(neverClick), PorterDuff.Mode.MULTIPLY);
        } else if (((Master) items.get(position)).isBtnneverclick()) {
            // Here neverClick1 is the clicked colour for NEVER and neverClick is its default
            // colour.
            holder.neverButton.getBackground().setColorFilter(Color.parseColor(neverClick1), PorterDuff.Mode.MULTIPLY);
            holder.noButton.getBackground().setColorFilter(Color.parseColor(noColor1), PorterDuff.Mode.MULTIPLY);
            holder.yesButton.getBackground().setColorFilter(Color.parseColor(yesColor1), PorterDuff.Mode.MULTIPLY);
            holder.naButton.getBackground().setColorFilter(Color.parseColor(naColor1), PorterDuff.Mode.MULTIPLY);
        }


    }

    /**
     * Shows one dialog with a date field and, when time is 1, a time field. Done checks the fields
     * and writes the answer with the masterflag suffix. Cancel clears the answer and the flag of
     * the button at index btnclickid (0 YES to 3 NEVER) and recolours the row. The eight colour
     * strings are the default and clicked pairs for the four buttons.
     */
    private void showDateTimeDialog(int futureDate, int pastDate, Master master, final String questionNumber, int time, int btnclickid, int position, String color_yesbutton_default, String color_yesbutton_clicked, String color_nobutton_default, String color_nobutton_clicked, String color_nabutton_default, String color_nabutton_clicked, String color_neverbutton_default, String color_neverbutton_clicked, QuestionViewHolder holder, String masterflag)
    {
        // The answer carries only a time picked in this dialog.
        currentResponse = "";
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals. It starts as true, so submitting with nothing picked counts as an error.
        final boolean[] error = {true};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back and outside taps cannot close the dialog, so it ends only through Done or Cancel,
        // and Cancel's flag reset always runs when the user backs out.
        builder.setCancelable(false);
        final View view = LayoutInflater.from(context).inflate(R.layout.customdattimepicker, null);
        builder.setView(view);
        final TextView tvdate = view.findViewById(R.id.tv_date);
        TextView tvtime = view.findViewById(R.id.tv_time);
        TextView tvtitle= view.findViewById(R.id.tv_title);
        tvtitle.setText(master.getQuestiondescription());


                tvdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Date Select
                        final Calendar cal = Calendar.getInstance();
                        // The picker opens on today's date.
                        pageIndex = cal.get(Calendar.YEAR);
                        monthOfYear = cal.get(Calendar.MONTH);
                        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {

                                // Pads the day to two digits so isoDate always matches
                                // "yyyy-MM-dd".
                                if (day <= 9) {
                                    answerText = "0" + day;
                                } else {
                                    answerText = "" + day;
                                }
                                // DatePicker months are 0-based, so 1 is added before padding.
                                month = month + 1;
                                if (month <= 9) {
                                    answerCode = "0" + month;
                                } else {
                                    answerCode = "" + month;
                                }


                                isoDate = year + "-" + answerCode + "-" + answerText;
                                try {
                                    // The English locale keeps the month abbreviation the same
                                    // whatever the device language. The catch only prints the
                                    // trace and leaves the field unchanged.
                                    String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                                            .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(isoDate));

                                    tvdate.setText(formattedDate);


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, pageIndex, monthOfYear, dayOfMonth);
                        // Bounds are counted in days from now: min is today minus pastDate and max
                        // is today plus futureDate. For example, futureDate 0 and pastDate 7 allow
                        // the last seven days up to today.
                        final Date currDate = new Date();
                        Calendar cl = Calendar.getInstance();

                        cl.setTime(currDate);
                        cl.add(Calendar.DAY_OF_YEAR, -pastDate);
                        long minDate = cl.getTime().getTime();
                        cl.setTime(currDate);
                        cl.add(Calendar.DAY_OF_YEAR, futureDate);
                        long maxDate = cl.getTime().getTime();
                        // A negative count leaves that side without a bound, and both negative
                        // leaves the picker unbounded.
                        if (futureDate >= 0 && pastDate >= 0) {

                            dateDialog.getDatePicker().setMaxDate(maxDate);
                            dateDialog.getDatePicker().setMinDate(minDate);
                        } else if (futureDate >= 0 && pastDate < 0) {
                            dateDialog.getDatePicker().setMaxDate(maxDate);
                        } else if (futureDate < 0 && pastDate >= 0) {
                            dateDialog.getDatePicker().setMinDate(minDate);
                        }

                        dateDialog.show();

                    }
                });


        if (time == 1) {
            tvtime.setVisibility(View.VISIBLE);
            tvtime.setOnClickListener(new TimeClickListener(this,tvtime));
        }


        // An empty listener, so the Done button exists. A builder-level listener always closes the
        // dialog, so the real check is attached to the button after show(), which keeps the dialog
        // open when the check fails.
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel clears the whole answer of this question, not only the date.
                master.setResponse("");
                // Only the flag of the button that opened the dialog is cleared. The colour calls
                // pass "gray" or "black" for the pairs that row kind does not use.
                if(btnclickid==0){
                ((Master) items.get(position)).setBtnyesclick(false);
                applyButtonColors(color_yesbutton_default,color_yesbutton_clicked,"gray","gray","gray","gray","gray","gray",holder,position);}
                else  if(btnclickid==1){
                    ((Master) items.get(position)).setBtnnoclick(false);
                    applyButtonColors(color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,"black","black","black","black",holder,position);
                }else  if(btnclickid==2){
                    ((Master) items.get(position)).setBtnnaclick(false);
                    applyButtonColors(color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,"gray","gray",holder,position);
                }else  if(btnclickid==3){
                    ((Master) items.get(position)).setBtnneverclick(false);
                    applyButtonColors(color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,color_neverbutton_default,color_neverbutton_clicked,holder,position);
                }

                // Rebinds the rows so the cleared flag shows everywhere.
                notifyDataSetChanged();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton only returns the button once the dialog is showing, so this has to come after
        // show().
        Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        theButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Without a time field, a picked date is enough.
                if (!tvdate.getText().toString().isEmpty()) {

                    error[0] = false;

                }
                // With a time field, the check starts over, and an empty date or time sets the
                // error again.
                if (time == 1) {
                    if (tvtime.getText().toString().isEmpty() || tvdate.getText().toString().isEmpty()){
                        error[0] = true;
                    }else {
                        error[0] = false;
                    }

                }
                if (!error[0]) {
                    try {
                        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                                .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(isoDate));
                        // For example, caption "Yes" with time "09-05" gives "Yes <date>
                        // 09-05:YB". With no time it gives "Yes <date> :YB", with two spaces
                        // before the suffix.
                        master.setResponse(questionNumber+" "+formattedDate+" "+currentResponse+ masterflag);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    alertDialog.dismiss();
                }
                else {

                    // The dialog stays open so the user can finish picking.
                    Toast.makeText(context, "Select before submitting", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Opens a date picker with the same day limits as the date-time dialog and stores the picked
     * date on the Master and the row's date button. buttonid is the row's time flag. With 1, the
     * answer is written only once a time also exists. With any other value the answer is the date
     * alone with ":D".
     */
    private String showDatePicker(int futureDate, int pastDate, Master master,  final String questionNumber, QuestionViewHolder holder, int buttonid){

        final Calendar cal = Calendar.getInstance();
        pageIndex = cal.get(Calendar.YEAR);
        monthOfYear = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        // Runs later, when the user confirms a date, not during this method.
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                if (day <= 9) {
                    answerText = "0" + day;
                } else {
                    answerText = "" + day;
                }
                month = month+1;
                if (month <= 9) {
                    answerCode = "0" + month;
                } else {
                    answerCode = "" + month;
                }
                isoDate = year + "-" + answerCode + "-" + answerText;
                try {
                    String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                            .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(isoDate));
                    // The button shows only the formatted date, while btnDate may also get the
                    // question prefix below.
                    holder.dateButton.setText(formattedDate);
                    master.setBtnDate(formattedDate);
                    // In date-time rows, buttonid 1 means a time is also expected, so the date is
                    // combined with any time already picked.
                    if(buttonid==1) {
                        master.setBtnDate(questionNumber + " " + formattedDate);
                        // If no time has been picked yet, only btnDate is stored, and
                        // showTimePicker writes the ":DT" answer once a time is chosen. Either
                        // order ends with a ":DT" answer.
                        if(master.getBtnTime().equalsIgnoreCase("")){
                        }else
                        master.setResponse(formattedDate + " " + master.getBtnTime()+ ":" + "DT");
                    }else{
                        // The date button passes "" as questionNumber, giving " <date>:D". The
                        // constructor strips ":D" and keeps the leading space in btnDate.
                        master.setResponse(questionNumber + " " + formattedDate  + ":" + "D");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, pageIndex, monthOfYear, dayOfMonth);

        // Same bounds rule as showDateTimeDialog: a negative count means no limit on that side.
        final Date currDate= new Date();
        Calendar cl = Calendar.getInstance();

        cl.setTime(currDate);
        cl.add(Calendar.DAY_OF_YEAR, -pastDate);
        long minDate = cl.getTime().getTime();
        cl.setTime(currDate);
        cl.add(Calendar.DAY_OF_YEAR, futureDate);
        long maxDate = cl.getTime().getTime();
        if(futureDate>=0 && pastDate>=0){

            dateDialog.getDatePicker().setMaxDate(maxDate);
            dateDialog.getDatePicker().setMinDate(minDate);
        }
        else if(futureDate>=0 && pastDate<0){
            dateDialog.getDatePicker().setMaxDate(maxDate);
        }
        else if(futureDate<0 && pastDate>=0){
            dateDialog.getDatePicker().setMinDate(minDate);
        }

        dateDialog.show();
        // Returns isoDate as it stood when the dialog opened, because onDateSet runs later. The
        // date button does not use the return value.
        return isoDate;
    }

    /**
     * Shows a text dialog configured by the control's hint, line mode, input type and length
     * limit. Submit cleans the text, builds "caption-description text:id:incident" and stores it
     * with the suffix. Cancel clears the flag of the button at index buttonClicked. Callers pass
     * hint as title and hint, the description as questionType, the incident id as
     * position_sequence and the incident number as comment.
     */
    private void showTextInputDialog(String tittle, String hint, String questionNumber, Master master, boolean isMultiTextType, QuestionViewHolder holder, int position, String questionText, String color_yesbutton_default, String color_yesbutton_clicked, String color_nobutton_default, String color_nobutton_clicked, String color_nabutton_default, String color_nabutton_clicked, String color_neverbutton_default, String color_neverbutton_clicked, int buttonClicked, String[] choices, int counter, String textType, String isMultiLine, String questionType, int position_sequence, String comment, String masterflag) {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_et_dialog, null);
        builder.setView(view);

        final EditText custom_et = (EditText) view.findViewById(R.id.custom_dialog_et);
        final TextView custom_title = (TextView) view.findViewById(R.id.custom_dialog_title);
        final Button btnsubmit = (Button) view.findViewById(R.id.btnsubmitholder);
        final Button btncancel = (Button) view.findViewById(R.id.btncancelholder);

        custom_et.setHint(hint);
        // Only "Yes", in any case, gives a multi-line box. IME_FLAG_NO_ENTER_ACTION keeps the
        // keyboard's Enter key from being replaced by an action button, so Enter can start a new
        // line.
        if(!isMultiLine.trim().isEmpty()){
        if(isMultiLine.equalsIgnoreCase("Yes")){
            custom_et.setSingleLine(false);
            custom_et.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }else {
            custom_et.setSingleLine(true);
        }}else {
            custom_et.setSingleLine(true);
        }
        // Only "Text" and "Number" change the input type; any other value keeps the type from the
        // layout.
        if(textType.trim().equalsIgnoreCase("Text")){
            custom_et.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(textType.trim().equalsIgnoreCase("Number")){
            custom_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // counter is the configured maximum length; 0 or less adds no limit.
        if(counter > 0){
            custom_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(counter)});
        }

        custom_title.setText(tittle);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input does nothing on submit, and the dialog stays open.
                if(!custom_et.getText().toString().trim().isEmpty()) {
                    String response = custom_et.getText().toString().trim();
                    // ":" separates fields, "-" separates the caption from the text, and "|"
                    // separates multi-choice entries in stored answers. Removing them keeps the
                    // typed text from breaking the constructor's split(":") parsing. The other
                    // removed characters are simply dropped as well.
                    response = response.replace("'","");
                    response = response.replace(";","");
                    response = response.replace("%","");
                    response = response.replace("=","");
                    response = response.replace("(","");
                    response = response.replace(")","");
                    response = response.replace("-","");
                    response = response.replace(":","");
                    response = response.replace("|","");
                    dialog.dismiss();
                    // For example, caption "No", description "Rust", text "abc", id 4 and incident
                    // "I9" give "No-Rust abc:4:I9", stored as "No-Rust abc:4:I9:NB".
                    fieldLabel = questionNumber+"-"+questionType+" "+response+":"+position_sequence+":"+comment;
                    // When the clicked entry asks for photos, the label goes to the callback
                    // without its suffix and the suffix as the last argument. The answer is stored
                    // on the next line in every case.
                    if (((A) master.getA().get(buttonClicked)).getNoOfPhotos1() > 0) {
                        dispatchResponse(fieldLabel,master,position,holder,master.getPhotoCounter(),itemCount,0,"","",false,masterflag);}
                    master.setResponse(fieldLabel+masterflag);
                }
                // Runs even for blank input: it sets the NO flag and reopens the multi-choice list
                // with fieldLabel as its prefix, the shared checked array and empty colour
                // strings.
                if(isMultiTextType){
                    ((Master)items.get(position)).setBtnnoclick(true);
                    showMultiChoiceDialog(choices,"",master,fieldLabel,0,checked,holder,position,"","","","","","","","",null,null,masterflag);
                }
            }

        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                dialog.dismiss();
                if(isMultiTextType){
                    // Unticks the last option before the list reopens, so the option at the end of
                    // the list is unselected.
                    checked[checked.length-1] = false;
                    showMultiChoiceDialog(choices,"",master,"",0,checked,holder,position,color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,color_neverbutton_default,color_neverbutton_clicked,null,null,masterflag);
                    Log.d(logTag,"Position"+position+" DEFAULT "+color_yesbutton_default+" clickcoloryes "+color_yesbutton_clicked+" "+"ButtonNo0");
                }else{
                    // Values 0 to 3 clear the matching flag. Any other value returns at once and
                    // leaves the answer and colours as they were.
                    if(buttonClicked==0){
                        ((Master) items.get(position)).setBtnyesclick(false);
                    }
                    else  if(buttonClicked==1){
                        ((Master) items.get(position)).setBtnnoclick(false);
                    }
                    else  if(buttonClicked==2){
                        ((Master) items.get(position)).setBtnnaclick(false);
                    }
                    else  if(buttonClicked==3){
                        ((Master) items.get(position)).setBtnneverclick(false);
                    }else {
                        return;
                    }
                    // Recolour, then clear the answer, then rebind, so the row shows no answer
                    // selected.
                    applyButtonColors(color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,color_neverbutton_default,color_neverbutton_clicked,holder,position);
                    master.setResponse("");
                    notifyDataSetChanged();
                }

            }
        });

        dialog.show();
    }

    /**
     * The single-choice remark dialog, opened when a single-choice option whose getActionControl6
     * is 7 is tapped. Submit stores "Other" plus the cleaned text plus the suffix. Cancel reopens
     * the single-choice list for the same button, with position1 as the button index,
     * modifyChoices as the codes and modifyCounting as the scores.
     */
    private void showOtherRemarkDialog(String[] choices, Master master, QuestionViewHolder holder, int position, String questionText, String color_yesbutton_default, String color_yesbutton_clicked, String color_nobutton_default, String color_nobutton_clicked, String color_nabutton_default, String color_nabutton_clicked, String color_neverbutton_default, String color_neverbutton_clicked, int position1, String[] modifyChoices, int[] modifyCounting,String masterflag) {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_et_dialog, null);
        builder.setView(view);

        final EditText custom_et = (EditText) view.findViewById(R.id.custom_dialog_et);
        final TextView custom_title = (TextView) view.findViewById(R.id.custom_dialog_title);
        final Button btnsubmit = (Button) view.findViewById(R.id.btnsubmitholder);
        final Button btncancel = (Button) view.findViewById(R.id.btncancelholder);

        custom_et.setHint("Remark");
        custom_title.setText("Other Remark");

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank text does nothing on submit, so the dialog stays open.
                if(!TextUtils.isEmpty(custom_et.getText().toString().trim()))
                {
                    String response = custom_et.getText().toString().trim();
                    response = response.replace("'","");
                    response = response.replace(";","");
                    response = response.replace("%","");
                    response = response.replace("=","");
                    response = response.replace("(","");
                    response = response.replace(")","");
                    response = response.replace("-","");
                    response = response.replace(":","");
                    response = response.replace("|","");
                    // For example, "bent pin" with ":YB" gives "Otherbent pin:YB": no button
                    // prefix, no separator, and no photo dispatch, even when the entry asks for
                    // photos.
                    master.setResponse(""+"Other"+response+masterflag);
                    dialog.dismiss();
                }
            }

        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                // The reopened list gets an empty prefix, so a later submit there starts its
                // answer with "-".
                showSingleChoiceDialog(choices,master,"",position1,null,holder,position,color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,color_neverbutton_default,color_neverbutton_clicked,modifyChoices,modifyCounting,masterflag);

                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The dropdown remark dialog. pos is the list position and optionSelectedPosition is the
     * spinner index to remember. remarkShortcode is the chosen caption, position_sequence is the
     * incident id and comments is the incident number.
     */
    private void showRemarkDialog(int pos, int optionSelectedPosition, String remarkShortcode, Master master, QuestionViewHolder holder, int position_sequence, String comments) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_et_dialog, null);
        builder.setView(view);

        final EditText custom_et = (EditText) view.findViewById(R.id.custom_dialog_et);
        final TextView custom_title = (TextView) view.findViewById(R.id.custom_dialog_title);
        final Button btnsubmit = (Button) view.findViewById(R.id.btnsubmitholder);
        final Button btncancel = (Button) view.findViewById(R.id.btncancelholder);

        custom_et.setHint("Remark");
        custom_title.setText("Other Remark");

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(custom_et.getText().toString().trim()))
                {
                    String response = custom_et.getText().toString().trim();
                    response = response.replace("'","");
                    response = response.replace(";","");
                    response = response.replace("%","");
                    response = response.replace("=","");
                    response = response.replace("(","");
                    response = response.replace(")","");
                    response = response.replace("-","");
                    response = response.replace(":","");
                    response = response.replace("|","");
                    // For example, caption "Leak", text "seal worn", id 4 and incident "I9" give
                    // "Leak-seal worn:4:I9". There is no suffix; the constructor recognises it by
                    // the "Leak-" prefix.
                    master.setResponse(remarkShortcode+"-"+response+":"+position_sequence+":"+comments);
                    // The selection is remembered only on submit, so a cancelled remark keeps
                    // whatever position was stored before.
                    selectedPositions.put(pos,optionSelectedPosition);
                    dialog.dismiss();
                }
            }

        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                // Moving the spinner back to "Select" runs the i == 0 branch of the spinner
                // listener, which stores position 0 and resets the answer to "" or "NA".
                holder.spinner.setSelection(0);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * A multi-select list with its own Submit handling. Ticks add "caption:score:code" entries to
     * stringArrayList. Submit joins them as "prefix-entry|entry| remark" plus the suffix. Cancel
     * clears the answer and the opening button's flag. fieldlabel carries a remark when the list
     * is reopened from the remark dialog.
     */
    private void showMultiChoiceDialog(String[] array, String fieldlabel, Master master, String prefix, int buttonNo, boolean[] checked, QuestionViewHolder holder, int Position, String DEFAULTY, String clickcolory, String DEFAULTN, String clickcolorn, String DEFAULTNA, String clickcolorna, String DEFAULTNX, String clickcolornx, String[] answercodes, int[] scores, String generateMotionType) {
        // A one-element holder, so the listeners can clear the remark after unticking "Other".
        String[] other ={""};

            other[0] = fieldlabel;
            List stringArrayList = new ArrayList();

            // Options that are already ticked start as bare captions, without score or code. This
            // is what happens when the list is reopened from the remark dialog with the shared
            // checked array.
            for (int i = 0; i < checked.length; i = i + 1) {
                if (checked[i]) {
                    stringArrayList.add(array[i]);
                }
            }

            Log.d(logTag, " multichoice item length " + stringArrayList.size());

            // Inflate the custom layout for the dialogg title
            View customView = LayoutInflater.from(context).inflate(R.layout.dialog_title, null);
            // Set the TextView text programmatically
            TextView titleTextView = customView.findViewById(R.id.custom_dialog_title);
            String[] selected = new String[array.length];
            titleTextView.setText("Select Option");


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);



           DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener = new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i, boolean isChecked) {
                    // Reassigned on every click; the handlers below do not read it.
                    listView = ((AlertDialog) dialogInterface).getListView();
                    if (isChecked) {
                        checked[i] = isChecked;
                        // For example, caption "Dent", score 3 and code "I2" give "Dent:3:I2".
                        // Scores and codes come from the caller's parallel arrays at the same
                        // index.
                        stringArrayList.add(array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        Log.d(logTag," stringArrayList.add = " + array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        // An option whose getActionControl4 is 7 closes this list and opens the
                        // remark dialog, which later reopens the list with the remark and the
                        // shared checked array.
                        if (((B) ((A) master.getA().get(buttonNo)).getB().get(i)).getActionControl4().intValue() == 7) {
                            dialogInterface.dismiss();
                            showOtherRemarkDialog("Remark", "Remark", "other", master, true,
                                    holder, Position,"", DEFAULTY, clickcolory, DEFAULTN, clickcolorn,
                                    DEFAULTNA, clickcolorna, DEFAULTNX,
                                    clickcolornx, buttonNo, array, prefix, (ArrayList) stringArrayList, answercodes, scores,
                                    generateMotionType);
                        }
                    } else {
                        Log.d(logTag, " i =  " + i);
                        checked[i] = isChecked;
                        // Matches only an entry that is exactly "Other"; an entry that only starts
                        // with "Other" stays.
                        if (stringArrayList.contains("Other")) {
                            other[0] = "";
                            stringArrayList.remove("Other");
                        }
                        // Removal matches the full "caption:score:code" string added on check, or
                        // the bare caption seeded from an already checked item.
                        stringArrayList.remove(array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        // Also removes the bare caption that was seeded at the start for options
                        // already ticked.
                        stringArrayList.remove(array[i]);
                        Log.d(logTag," stringArrayList.remove = " + array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        for (int s1 = 0; s1 < stringArrayList.size(); s1 = s1 + 1) {
                            Log.d(logTag, " multichoice item " + " " + s1 + " " + stringArrayList.get(s1));
                        }
                    }
                }
            };
            // The dialog shows the checked array and the listener writes it back, so the ticks
            // outlast this dialog.
            builder.setMultiChoiceItems(array, checked, multiChoiceClickListener)
                    .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialogInterface, int s1) {
                            ((Master) items.get(Position)).setResponse("");
                            dialogInterface.dismiss();
                            Log.d(logTag, "Position" + Position + " DEFAULT " + DEFAULTY + " clickcoloryes " + clickcolory + " ButtonNo" + buttonNo);
                            // Same reset as the date dialog's Cancel: only the flag of buttonNo is
                            // cleared, and the pairs that row kind does not use are filled with
                            // "gray" or "black".
                            if (buttonNo == 0) {
                                ((Master) items.get(Position)).setBtnyesclick(false);
                                applyButtonColors(DEFAULTY, clickcolory, "gray", "gray", "gray", "gray", "gray", "gray", holder, Position);
                            } else if (buttonNo == 1) {
                                ((Master) items.get(Position)).setBtnnoclick(false);
                                applyButtonColors(DEFAULTY, clickcolory, DEFAULTN, clickcolorn, "black", "black", "black", "black", holder, Position);
                            } else if (buttonNo == 2) {
                                ((Master) items.get(Position)).setBtnnaclick(false);
                                applyButtonColors(DEFAULTY, clickcolory, DEFAULTN, clickcolorn, DEFAULTNA, clickcolorna, "gray", "gray", holder, Position);
                            } else if (buttonNo == 3) {
                                ((Master) items.get(Position)).setBtnneverclick(false);
                                applyButtonColors(DEFAULTY, clickcolory, DEFAULTN, clickcolorn, DEFAULTNA, clickcolorna, DEFAULTNX, clickcolornx, holder, Position);
                            }
                            notifyDataSetChanged();
                        }
                    });

              AlertDialog alertDialog = builder.create();

               // The custom title view replaces the standard title area.
               alertDialog.setCustomTitle(customView); // Set the custom title view
              alertDialog.show();


             // Attached after show(), so Submit can keep the dialog open when nothing is ticked.
             alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // For example, prefix "No" with entries "Dent:3:I2" and "Scratch:5:I4" and no
                     // remark gives "No-Dent:3:I2|Scratch:5:I4| ", which the suffix ":NB"
                     // completes.
                     String motionType=prefix+"-";
                     Log.d(logTag, "size" + stringArrayList.size());
                     for (int i=0; i<stringArrayList.size();i++) {
                         // An entry is skipped when its text already occurs anywhere in the string
                         // built so far. For example, a bare "Dent" after "Dent:3:I2" adds
                         // nothing.
                         if (!motionType.contains((String) stringArrayList.get(i))) {
                             motionType = motionType+ (String) stringArrayList.get(i) + "|";
                             fieldLabel = motionType;
                         } else {
                             builder.setCancelable(false);

                          }
                     }
                     // With nothing ticked, the toast shows and the dialog stays open.
                     if (stringArrayList.size()<=0){
                         Toast.makeText(context,"Select before submitting",Toast.LENGTH_SHORT).show();
                     }else {

                         alertDialog.dismiss();
                         // When the opening button's entry asks for photos, the answer goes only
                         // to the callback with the suffix as the last argument, and nothing is
                         // stored on the Master here.
                         if (((A) master.getA().get(buttonNo)).getNoOfPhotos1().intValue() > 0) {
                             dispatchResponse(motionType + " " + other[0], master, Position,
                                     holder, master.getPhotoCounter(), itemCount, 0, "", "", false, generateMotionType);
                         } else {
                             master.setResponse(motionType + " " + other[0] + generateMotionType);
                         }
                     }
                 }
             });

    }


    /**
     * A single-select list. Tapping an option whose getActionControl6 is 7 switches to the remark
     * dialog. Submit stores "prefix-caption:score:code" with the suffix, or sends it to the
     * callback when photos are asked for. Cancel clears the answer and the opening button's flag.
     */
    private void showSingleChoiceDialog(String[] arrayList, Master master, String prefix, int ButtonNo, boolean[] checked, QuestionViewHolder holder, int Position, String DEFAULTY, String clickcolory, String DEFAULTN, String clickcolorn, String DEFAULTNA, String clickcolorna, String DEFAULTNX, String clickcolornx, String[] answercodes, int[] scores,String generateMotionType) {
        lastSelected = -1; // Reset the selected index
        // Inflate the custom layout for the dialog title
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_title, null);
        // Set the TextView text programmatically
        TextView titleTextView = customView.findViewById(R.id.custom_dialog_title);
        titleTextView.setText("Select Options");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        // Opens with no row checked, because lastSelected was just set to -1.
        builder.setSingleChoiceItems(arrayList, lastSelected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This runs on every tap, before Submit. The remark path closes the list,
                        // so that answer comes from the remark dialog.
                        if (((B) ((A) master.getA().get(ButtonNo)).getB().get(which)).getActionControl6().intValue() == 7) {
                            dialog.dismiss();
                            showOtherRemarkDialog(arrayList, master, holder, Position,"", DEFAULTY, clickcolory, DEFAULTN, clickcolorn, DEFAULTNA, clickcolorna, DEFAULTNX, clickcolornx, ButtonNo, answercodes, scores, generateMotionType);
                        }
                    }
                })
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Never runs for taps on Submit, because the button listener attached
                        // after show() replaces this one.
                        lastSelected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Master) items.get(Position)).setResponse("");
                        dialog.dismiss();
                        // The same colour reset per button index as the multi-choice Cancel.
                        if (ButtonNo == 0) {
                            ((Master) items.get(Position)).setBtnyesclick(false);
                            applyButtonColors(DEFAULTY, clickcolory, "gray", "gray", "gray", "gray", "gray", "gray", holder, Position);
                        } else if (ButtonNo == 1) {
                            ((Master) items.get(Position)).setBtnnoclick(false);
                            applyButtonColors(DEFAULTY, clickcolory, DEFAULTN, clickcolorn, "black", "black", "black", "black", holder, Position);
                        } else if (ButtonNo == 2) {
                            ((Master) items.get(Position)).setBtnnaclick(false);
                            applyButtonColors(DEFAULTY, clickcolory, DEFAULTN, clickcolorn, DEFAULTNA, clickcolorna, "gray", "gray", holder, Position);
                        } else if (ButtonNo == 3) {
                            ((Master) items.get(Position)).setBtnneverclick(false);
                            applyButtonColors(DEFAULTY, clickcolory, DEFAULTN, clickcolorn, DEFAULTNA, clickcolorna, DEFAULTNX, clickcolornx, holder, Position);
                        }
                   notifyDataSetChanged();
                    }
                });
        // Create the dialog
        AlertDialog alertDialog = builder.create();
        // Set the custom title view
        alertDialog.setCustomTitle(customView);
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelected = alertDialog.getListView().getCheckedItemPosition();
              // getCheckedItemPosition returns -1 when nothing is checked.
              if (lastSelected<0){
                  Toast.makeText(context,"Select Before Submiting",Toast.LENGTH_SHORT).show();
              }else {
                  // For example, prefix "No", caption "Minor", score 2 and code "I5" give
                  // "No-Minor:2:I5", stored as "No-Minor:2:I5:NB".
                  fieldLabel = prefix + "-" + arrayList[lastSelected] + ":" + scores[lastSelected] + ":" + answercodes[lastSelected];
                  // Like the multi-choice list, the photo path only calls the callback and does
                  // not store the answer here.
                  if (((A) master.getA().get(ButtonNo)).getNoOfPhotos1().intValue() > 0) {
                      dispatchResponse(fieldLabel, master, Position,
                              holder, master.getPhotoCounter(), itemCount, 0, "", "", false, generateMotionType);
                  }else{
                      master.setResponse(fieldLabel+generateMotionType);
                  }
                  alertDialog.dismiss();
              }
            }
        });
    }

    /**
     * Enables or disables a row. The text box and spinner follow enabled, and disabling also turns
     * off the date and camera buttons and clears the four answer flags of item k. Only the disable
     * path touches the date and camera buttons.
     */
    private void setLayoutEnabled(boolean enabled, LinearLayout linLayout, QuestionViewHolder holder1, int k) {
        View button=holder1.editText;
        if (enabled) {
            button.setFocusable(true);
            holder1.spinner.setEnabled(true);
        }
        else {
            button.setFocusable(false);
            holder1.spinner.setEnabled(false);
            holder1.dateButton.setEnabled(false);
            holder1.cameraButton.setEnabled(false);
            ((Master) items.get(k)).setBtnyesclick(false);
            ((Master) items.get(k)).setBtnnoclick(false);
            ((Master) items.get(k)).setBtnnaclick(false);
            ((Master) items.get(k)).setBtnneverclick(false);
        }
        // Each child of the button layout, and the parentLayout child at the same index, gets the
        // same state. Nested LinearLayouts are handled by recursion with the same holder and item.
        for (int i = 0; i < linLayout.getChildCount(); i++) {
            View child = linLayout.getChildAt(i);
            View parentchild=holder1.parentLayout.getChildAt(i);
            child.setEnabled(enabled);
            parentchild.setEnabled(enabled);
            if (child instanceof LinearLayout)
                setLayoutEnabled(enabled, (LinearLayout)child,holder1,k);
        }
    }
    /**
     * Asks for the given permissions with TedPermission. If they are refused, the library shows
     * the settings hint text. The result only reaches permissionListener's toasts.
     */
    private void showPermissionRationale(String[] permission) {
        TedPermission.create()
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(permission)
                .check();
    }

    // Each row holds up to four controls (A) in button order: YES, NO, NA, NEVER at indices 0 to
    // 3. An answer can reset or disable other questions, which are named by '|'-separated keys in
    // each control's dependency list.
    private class ResponseWatcher implements TextWatcher {
        /**
         * The position is fixed when the watcher is created, so each watcher always writes to the
         * same list item.
         */
        private int position;

        private ResponseWatcher(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            Log.d(logTag, "Char" + position);

            // Every change stores the whole current text as the answer, with no suffix and no
            // character cleaning.
            Master model = (Master) items.get(position);
            model.setResponse(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    // Wires the answer buttons of one question row. Each answer resets the questions that depend on the
    // other answers, disables the ones that depend on itself and opens the input its action needs.
    private boolean setButtonListeners(int controlType, QuestionViewHolder holder, int position, Master model,
            int dateFutureDays, int dateHistoryDays, String note1, String note2, String note3, String note4,
            String note5, String note6, String note7, String note8, int pickerKind) {
        // Read once when the listeners are wired and captured by the YES and camera handlers. The
        // other buttons read their own entry's action when clicked.
        String actionType = ((A) model.getA().get(0)).getActionControl1();

        // The camera button checks permission first. Once permission is held, it sends the shared
        // fieldLabel with the ":CM" suffix.
        holder.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // SDK 33 is the first level with READ_MEDIA_IMAGES, so older devices get the
                // storage permission set.
                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }

                if (!AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {
                    // The counter is read and written back unchanged; only the callback gets it.
                    firstPosition = model.getPhotoCounter();
                    model.setPhotoCounter(firstPosition);
                    // The caption comes from fieldLabel, which the photo branch of each answer
                    // button sets. Incident id 0 and number "NO"
                    // are fixed here, and this is the only call that passes true in the tenth
                    // argument; the answer buttons pass false.
                    dispatchResponse(fieldLabel, model, position,
                            holder, firstPosition, itemCount, 0, "NO", dateText, true, ":CM");
                }
            }
        });

        // YES re-enables and clears the dependents of the other entries, marks its own dependents
        // "NA", sets the YES flag, recolours, and then acts on entry 0's action type.
        holder.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }

                // Permission is asked only for a plain answer ("0") whose entry asks for photos.
                // All other cases go straight on.
                if ((actionType.equals("0") &&
                        ((A) model.getA().get(0)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {


                    // controlType is the number of answer buttons the row shows (1 to 4), or 0 for
                    // text-box and date-time rows. 0 and 1 have no other entries to re-enable.
                    switch (controlType) {
                        case 2: {
                            // In a two-entry row the only other entry is NO (index 1). Its
                            // dependents are re-enabled and their answers cleared to "", unlike
                            // the constructor replay, which keeps the answers.
                            String depString = ((A) model.getA().get(1)).getDependency1();
                            String[] dep = depString.split("\\|");
                            for (String aDep : dep) {
                                if (!aDep.isEmpty()) {
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setLlenabled(true);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setResponse("");
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnyesclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnoclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnaclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnneverclick(false);
                                    notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                        case 3: {
                            String depone = ((A) model.getA().get(1)).getDependency1();
                            String deptwo = ((A) model.getA().get(2)).getDependency1();

                            String[] dep1 = depone.split("\\|");
                            String[] dep2 = deptwo.split("\\|");

                            // Dependents of NO (1) and NA (2) are handled in one loop.
                            String[][] depArray = {dep1, dep2};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            String one = ((A) model.getA().get(1)).getDependency1();
                            String two = ((A) model.getA().get(2)).getDependency1();
                            String three = ((A) model.getA().get(3)).getDependency1();

                            String[] dep1 = one.split("\\|");
                            String[] dep2 = two.split("\\|");
                            String[] dep3 = three.split("\\|");

                            // Dependents of NO, NA and NEVER (1 to 3).
                            String[][] depArray = {dep1, dep2, dep3};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // The answered row itself is always enabled again.
                    model.setLlenabled(true);
                    notifyDataSetChanged();

                    // The YES entry's own list is disabled last, so a key that also appears under
                    // another entry ends disabled with the answer "NA".
                    String enable = ((A) model.getA().get(0)).getDependency1();
                    String[] enablesp = enable.split("\\|");

                    // Disabling dependent questions
                    for (String anEnablesp : enablesp) {
                        Log.d(logTag, " length " + anEnablesp);
                        if (!anEnablesp.isEmpty()) {
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setLlenabled(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setResponse("NA");
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnyesclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnoclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnaclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnneverclick(false);
                        }
                    }
                    notifyDataSetChanged();

                    ((Master) items.get(position)).setBtnyesclick(true);
                    ((Master) items.get(position)).setBtnnoclick(false);
                    ((Master) items.get(position)).setBtnnaclick(false);
                    ((Master) items.get(position)).setBtnneverclick(false);
                    // Rebinds the rows so the new flags and enabled states show.
                    notifyDataSetChanged();

                    // Button colours for YES
                    switch (model.getA().size()) {

                        case 1:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    "gray", "gray", "gray",
                                    "gray", "gray", "gray",
                                    holder, position);
                            break;

                        case 2:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    "gray", "gray", "gray",
                                    "gray", holder, position);
                            break;

                        case 3:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(), "gray", "gray", holder, position);
                            break;

                        case 4:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(),
                                    ((A) model.getA().get(3)).getDefaultcolor1(), ((A) model.getA().get(3)).getClickcolor1(), holder, position);
                            break;
                        default:
                            break;
                    }

                    switch (actionType) {

                        case "0": { // Action type: plain answer, with photos when the action asks for them

                            // The incident values are written to the shared fields, so a later
                            // click on any row replaces them.
                            incidentNumber = ((A) model.getA().get(0)).getIncident1();
                            incidentId = ((A) model.getA().get(0)).getIncidentid1();
                            // With photos, the answer is sent to the callback and the camera
                            // button is shown; nothing is stored on the Master in this path.
                            if (((A) model.getA().get(0)).getNoOfPhotos1() > 0) {
                                // The camera button later sends this caption.
                                fieldLabel = holder.yesButton.getText().toString();
                                holder.cameraButton.setVisibility(View.VISIBLE);
                                dispatchResponse(holder.yesButton.getText().toString(), model, position, holder,
                                        model.getPhotoCounter(), itemCount, incidentId, incidentNumber, dateText, false, ":YB");

                            } else {
                                // For example, caption "Yes", description "Leak", id 12 and
                                // incident "INC7" give "Yes Leak:12:INC7:YB".
                                model.setResponse(holder.yesButton.getText().toString() + " "
                                        + ((A) model.getA().get(0)).getFaultdescription() + ":" + incidentId + ":" + incidentNumber + ":YB");
                                // The answer just built always contains ":YB", so it is never
                                // empty and the question text is always set to black here.
                                model.setQtvremark(TextUtils.isEmpty(model.getResponse()) ? "red" : "black");
                                notifyDataSetChanged();
                            }
                            break;
                        }

                        case "tbl_textbox": { // Action type: text input

                            // The text-box settings come from the first getB() item of entry 0.
                            String hint = ((B) ((A) model.getA().get(0)).getB().get(0)).getHint7();
                            int maxLength = ((B) ((A) model.getA().get(0)).getB().get(0)).getMaxlength7();
                            String inputType = ((B) ((A) model.getA().get(0)).getB().get(0)).getInputtype7();
                            String multiLine = ((B) ((A) model.getA().get(0)).getB().get(0)).getMultilne7();

                            incidentNumber = ((A) model.getA().get(0)).getIncident1();
                            incidentId = ((A) model.getA().get(0)).getIncidentid1();
                            dateText = ((A) model.getA().get(0)).getFaultdescription() + "";

                            // Button index 0 tells the dialog's Cancel which flag to clear. The
                            // description, id and incident become the description, id and incident
                            // parts of the answer.
                            showTextInputDialog(hint, hint, holder.yesButton.getText().toString(), model, false, holder, position, "",
                                    note1, note2, note3, note4, note5, note6, note7, note8, 0, null,
                                    maxLength, inputType, multiLine, dateText, incidentId, incidentNumber, ":YB");

                            break;
                        }

                        case "tbl_singlechoice": { // Action type: single choice

                            // Captions, codes and scores are filled from getCaption6, getIncident6
                            // and getIncidentid6 of each getB() item, index for index.
                            int size = ((A) model.getA().get(0)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];

                            for (int i = 0; i < size; i++) {
                                options[i] = ((B) ((A) model.getA().get(0)).getB().get(i)).getCaption6();
                                optionIds[i] = ((B) ((A) model.getA().get(0)).getB().get(i)).getIncident6();
                                optioncounts[i] = ((B) ((A) model.getA().get(0)).getB().get(i)).getIncidentid6();
                            }

                            showSingleChoiceDialog(options, model, holder.yesButton.getText().toString(), 0, null, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":YB");

                            break;
                        }

                        case "tbl_multichoice": { // Action type: multiple choice

                            // Unlike the other buttons, YES keeps its multi-choice arrays in
                            // fields. All four are replaced each time and checked starts all
                            // false.
                            buttonCount = ((A) model.getA().get(0)).getB().size();

                            captions = new String[buttonCount];
                            optionIncidents = new String[buttonCount];
                            counts = new int[buttonCount];
                            checked = new boolean[buttonCount];
                            for (int i = 0; i < buttonCount; i++) {
                                captions[i] = ((B) ((A) model.getA().get(0)).getB().get(i)).getCaption4();
                                optionIncidents[i] = ((B) ((A) model.getA().get(0)).getB().get(i)).getIncident4();
                                counts[i] = ((B) ((A) model.getA().get(0)).getB().get(i)).getIncidentid4();
                                checked[i] = false;
                            }

                            showMultiChoiceDialog(captions, "", model, holder.yesButton.getText().toString(), 0, checked, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIncidents, counts, ":YB");

                            break;
                        }

                        case "tbl_datetime": { // action type: date/time

                            // Day limits and the time flag come from the first getB() item of
                            // entry 0; button index 0 is passed for Cancel.
                            int futureDays = ((B) ((A) model.getA().get(0)).getB().get(0)).getFutureday2();
                            int historyDays = ((B) ((A) model.getA().get(0)).getB().get(0)).getHistoryday2();
                            int allowTime = ((B) ((A) model.getA().get(0)).getB().get(0)).getAllowtime2();
                            showDateTimeDialog(futureDays, historyDays, model, holder.yesButton.getText().toString(), allowTime, 0, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, holder, ":YB");

                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        });

        // NO mirrors YES using entry 1 and the suffix ":NB".
        holder.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }
                // The same permission rule as YES, applied to entry 1.
                if ((((A) model.getA().get(1)).getActionControl1().equals("0") &&
                        ((A) model.getA().get(1)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {

                    switch (controlType) {

                        case 2: {
                            // In a two-entry row the other entry is YES (index 0).
                            String depString = ((A) model.getA().get(0)).getDependency1();
                            String[] dep = depString.split("\\|");
                            for (String aDep : dep) {
                                Log.d(logTag, " length " + aDep);
                                if (!aDep.isEmpty()) {
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setLlenabled(true);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setResponse("");
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnyesclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnoclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnaclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnneverclick(false);
                                    notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                        case 3: {
                            // In a three-entry row the other entries are YES (0) and NA (2).
                            String one = ((A) model.getA().get(0)).getDependency1();
                            String two = ((A) model.getA().get(2)).getDependency1();

                            String[] dep1 = one.split("\\|");
                            String[] dep2 = two.split("\\|");

                            String[][] depArray = {dep1, dep2};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    Log.d(logTag, " length " + dep);
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                        case 4: {
                            // In a four-entry row the other entries are 0, 2 and 3; index 0 gets
                            // its own loop, with the same effect.
                            String one = ((A) model.getA().get(0)).getDependency1();
                            String two = ((A) model.getA().get(2)).getDependency1();
                            String three = ((A) model.getA().get(3)).getDependency1();

                            String[] dep1 = one.split("\\|");
                            String[] dep2 = two.split("\\|");
                            String[] dep3 = three.split("\\|");

                            for (String dep : dep1) {
                                Log.d(logTag, " length " + dep);
                                if (!dep.isEmpty()) {
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                    notifyDataSetChanged();
                                }
                            }

                            String[][] depArray = {dep2, dep3};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }

                            }
                            break;
                        }
                        default:
                            break;

                    }

                    // The answered row itself is always enabled again.
                    model.setLlenabled(true);
                    notifyDataSetChanged();

                    // NO's own list (entry 1) is disabled last and marked "NA".
                    String enable = ((A) model.getA().get(1)).getDependency1();
                    String[] enablesp = enable.split("\\|");

                    // Disabling dependent questions
                    for (String anEnablesp : enablesp) {
                        if (!anEnablesp.isEmpty()) {
                            Log.d(logTag, " length " + enablesp.length + " " + anEnablesp);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setLlenabled(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setResponse("NA");
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnyesclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnoclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnaclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnneverclick(false);
                        }
                    }
                    notifyDataSetChanged();

                    // Logs entry 1's dependency list and caption.
                    Log.d(logTag, ((A) model.getA().get(1)).getDependency1() + "");
                    Log.d(logTag, ((A) model.getA().get(1)).getCaption1() + "");


                    ((Master) items.get(position)).setBtnyesclick(false);
                    ((Master) items.get(position)).setBtnnoclick(true);
                    ((Master) items.get(position)).setBtnnaclick(false);
                    ((Master) items.get(position)).setBtnneverclick(false);
                    notifyDataSetChanged();

                    // Button colours for NO
                    switch (model.getA().size()) {
                        // A NO button is shown only in rows with at least two entries, so there is
                        // no case 1.
                        case 2:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    "gray", "gray", "gray",
                                    "gray", holder, position);
                            break;
                        case 3:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(), "gray", "gray", holder, position);
                            break;
                        case 4:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(),
                                    ((A) model.getA().get(3)).getDefaultcolor1(), ((A) model.getA().get(3)).getClickcolor1(), holder, position);
                            break;
                        default:
                            break;
                    }

                    // This local hides the YES action captured from the outer method; NO uses
                    // entry 1's action.
                    String actionType = ((A) model.getA().get(1)).getActionControl1();

                    switch (actionType) {

                        case "0": { // Action type: plain answer, with photos when the action asks for them

                            incidentNumber = ((A) model.getA().get(1)).getIncident1();
                            incidentId = ((A) model.getA().get(1)).getIncidentid1();
                            if (((A) model.getA().get(1)).getNoOfPhotos1() > 0) {
                                fieldLabel = holder.noButton.getText().toString();
                                dispatchResponse(holder.noButton.getText().toString(), model, position, holder,
                                        model.getPhotoCounter(), itemCount, incidentId, incidentNumber, dateText, false, ":NB");
                                holder.cameraButton.setVisibility(View.VISIBLE);
                            } else {
                                // For example, caption "No", description "Rust", id 3 and incident
                                // "I4" give "No Rust:3:I4:NB".
                                model.setResponse(holder.noButton.getText().toString() + " "
                                        + ((A) model.getA().get(1)).getFaultdescription() + ":" + incidentId + ":" + incidentNumber + ":NB");
                                model.setQtvremark(TextUtils.isEmpty(model.getResponse()) ? "red" : "black");
                                notifyDataSetChanged();
                            }
                            break;
                        }

                        case "tbl_textbox": { // Action type: text input

                            String hint = ((B) ((A) model.getA().get(1)).getB().get(0)).getHint7();
                            int maxLength = ((B) ((A) model.getA().get(1)).getB().get(0)).getMaxlength7();
                            String inputType = ((B) ((A) model.getA().get(1)).getB().get(0)).getInputtype7();
                            String multiLine = ((B) ((A) model.getA().get(1)).getB().get(0)).getMultilne7();

                            incidentNumber = ((A) model.getA().get(1)).getIncident1();
                            incidentId = ((A) model.getA().get(1)).getIncidentid1();
                            dateText = ((A) model.getA().get(1)).getFaultdescription() + "";

                            // Button index 1 tells the text dialog's Cancel to clear the NO flag.
                            showTextInputDialog(hint, hint, holder.noButton.getText().toString(), model, false, holder, position, "",
                                    note1, note2, note3, note4, note5, note6, note7, note8, 1, null,
                                    maxLength, inputType, multiLine, dateText, incidentId, incidentNumber, ":NB");

                            break;
                        }

                        case "tbl_singlechoice": { // Action type: single choice

                            int size = ((A) model.getA().get(1)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];

                            for (int i = 0; i < size; i++) {
                                options[i] = ((B) ((A) model.getA().get(1)).getB().get(i)).getCaption6();
                                optionIds[i] = ((B) ((A) model.getA().get(1)).getB().get(i)).getIncident6();
                                optioncounts[i] = ((B) ((A) model.getA().get(1)).getB().get(i)).getIncidentid6();
                            }

                            // Button index 1 tells the list which entry's getB() items to check
                            // for the remark action.
                            showSingleChoiceDialog(options, model, holder.noButton.getText().toString(), 1, null, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NB");

                            break;
                        }

                        case "tbl_multichoice": { // Action type: multiple choice

                            int size = ((A) model.getA().get(1)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];
                            // Replaces the shared checked array, so a list still open from an
                            // earlier click no longer shares ticks with this one.
                            checked = new boolean[size];
                            for (int i = 0; i < size; i++) {
                                options[i] = ((B) ((A) model.getA().get(1)).getB().get(i)).getCaption4();
                                optionIds[i] = ((B) ((A) model.getA().get(1)).getB().get(i)).getIncident4();
                                optioncounts[i] = ((B) ((A) model.getA().get(1)).getB().get(i)).getIncidentid4();
                                checked[i] = false;
                            }

                            showMultiChoiceDialog(options, "", model, holder.noButton.getText().toString(), 1, checked, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NB");

                            break;
                        }

                        case "tbl_datetime": { // action type: date/time
                            int futureDays = ((B) ((A) model.getA().get(1)).getB().get(0)).getFutureday2();
                            int historyDays = ((B) ((A) model.getA().get(1)).getB().get(0)).getHistoryday2();
                            int allowTime = ((B) ((A) model.getA().get(1)).getB().get(0)).getAllowtime2();
                            // btnclickid 1 tells the dialog's Cancel to clear the NO flag.
                            showDateTimeDialog(futureDays, historyDays, model, holder.noButton.getText().toString(), allowTime, 1, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, holder, ":NB");


                            break;
                        }


                        default:
                            break;
                    }
                }
            }
        });

        // NA mirrors YES using entry 2 and the suffix ":NAB".
        holder.naButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }
                // The same permission rule as YES, applied to entry 2.
                if ((((A) model.getA().get(2)).getActionControl1().equals("0") &&
                        ((A) model.getA().get(2)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {

                    switch (controlType) {

                        case 2: {
                            // A two-entry row reads entry 1 here.
                            String depString = ((A) model.getA().get(1)).getDependency1();
                            String[] dep = depString.split("\\|");
                            for (String aDep : dep) {
                                Log.d(logTag, " length " + aDep);
                                if (!aDep.isEmpty()) {
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setLlenabled(true);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setResponse("");
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnyesclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnoclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnaclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnneverclick(false);
                                    notifyDataSetChanged();
                                }
                            }
                            break;
                        }

                        case 3: {
                            // In a three-entry row the other entries are YES (0) and NO (1).
                            String one = ((A) model.getA().get(0)).getDependency1();
                            String two = ((A) model.getA().get(1)).getDependency1();

                            String[] dep1 = one.split("\\|");
                            String[] dep2 = two.split("\\|");

                            String[][] depArray = {dep1, dep2};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    Log.d(logTag, " length " + dep);
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }

                        case 4: {
                            // In a four-entry row the other entries are 0, 1 and 3.
                            String one = ((A) model.getA().get(0)).getDependency1();
                            String two = ((A) model.getA().get(1)).getDependency1();
                            String three = ((A) model.getA().get(3)).getDependency1();

                            String[] dep1 = one.split("\\|");
                            String[] dep2 = two.split("\\|");
                            String[] dep3 = three.split("\\|");

                            String[][] depArray = {dep1, dep2, dep3};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    // NA's own list is read before the row is enabled and is disabled last, so it
                    // wins over the re-enabling above.
                    String enable = ((A) model.getA().get(2)).getDependency1();
                    String[] enablesp = enable.split("\\|");
                    model.setLlenabled(true);
                    notifyDataSetChanged();

                    // Disabling dependent questions
                    for (String anEnablesp : enablesp) {
                        if (!anEnablesp.isEmpty()) {
                            Log.d(logTag, " length " + enablesp.length + " " + anEnablesp);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setLlenabled(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setResponse("NA");
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnyesclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnoclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnaclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnneverclick(false);
                        }
                    }

                    notifyDataSetChanged();

                    ((Master) items.get(position)).setBtnyesclick(false);
                    ((Master) items.get(position)).setBtnnoclick(false);
                    ((Master) items.get(position)).setBtnnaclick(true);
                    ((Master) items.get(position)).setBtnneverclick(false);

                    // Button colours for NA
                    switch (model.getA().size()) {
                        case 2:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    "gray", "gray", "gray",
                                    "gray", holder, position);
                            break;
                        case 3:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(), "gray", "gray", holder, position);
                            break;
                        case 4:
                            applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                                    ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                                    ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(),
                                    ((A) model.getA().get(3)).getDefaultcolor1(), ((A) model.getA().get(3)).getClickcolor1(), holder, position);
                            break;
                        default:
                            break;

                    }

                    String actionType = ((A) model.getA().get(2)).getActionControl1();

                    switch (actionType) {

                        // Same rule as YES, with index 2 and suffix NAB.
                        case "0": { // Action type: plain answer, with photos when the action asks for them
                            incidentNumber = ((A) model.getA().get(2)).getIncident1();
                            incidentId = ((A) model.getA().get(2)).getIncidentid1();
                            if (((A) model.getA().get(2)).getNoOfPhotos1() > 0) {
                                fieldLabel = holder.naButton.getText().toString();
                                dispatchResponse(holder.naButton.getText().toString(), model, position, holder,
                                        model.getPhotoCounter(), itemCount, incidentId, incidentNumber, dateText, false, ":NAB");
                                holder.cameraButton.setVisibility(View.VISIBLE);
                            } else {
                                model.setResponse(holder.naButton.getText().toString() + " "
                                        + ((A) model.getA().get(2)).getFaultdescription() + ":" + incidentId + ":" + incidentNumber + ":NAB");
                                model.setQtvremark(TextUtils.isEmpty(model.getResponse()) ? "red" : "black");
                                notifyDataSetChanged();
                            }
                            break;
                        }

                        case "tbl_textbox": { // Action type: text input

                            String hint = ((B) ((A) model.getA().get(2)).getB().get(0)).getHint7();
                            int maxLength = ((B) ((A) model.getA().get(2)).getB().get(0)).getMaxlength7();
                            String inputType = ((B) ((A) model.getA().get(2)).getB().get(0)).getInputtype7();
                            String multiLine = ((B) ((A) model.getA().get(2)).getB().get(0)).getMultilne7();

                            incidentNumber = ((A) model.getA().get(2)).getIncident1();
                            incidentId = ((A) model.getA().get(2)).getIncidentid1();
                            dateText = ((A) model.getA().get(2)).getFaultdescription() + "";

                            // Button index 2 tells the text dialog's Cancel to clear the NA flag.
                            showTextInputDialog(hint, hint, holder.naButton.getText().toString(), model, false, holder, position, "",
                                    note1, note2, note3, note4, note5, note6, note7, note8, 2, null,
                                    maxLength, inputType, multiLine, dateText, incidentId, incidentNumber, ":NAB");

                            break;
                        }

                        case "tbl_singlechoice": { // Action type: single choice

                            int size = ((A) model.getA().get(2)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];

                            for (int i = 0; i < size; i++) {
                                options[i] = ((B) ((A) model.getA().get(2)).getB().get(i)).getCaption6();
                                optionIds[i] = ((B) ((A) model.getA().get(2)).getB().get(i)).getIncident6();
                                optioncounts[i] = ((B) ((A) model.getA().get(2)).getB().get(i)).getIncidentid6();
                            }

                            // Button index 2 tells the list which entry's getB() items to check
                            // for the remark action.
                            showSingleChoiceDialog(options, model, holder.naButton.getText().toString(), 2, null, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NAB");

                            break;
                        }

                        case "tbl_multichoice": { // Action type: multiple choice
                            int size = ((A) model.getA().get(2)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];
                            // Replaces the shared checked array with a new all-false one sized to
                            // this list.
                            checked = new boolean[size];
                            for (int i = 0; i < size; i++) {
                                options[i] = ((B) ((A) model.getA().get(2)).getB().get(i)).getCaption4();
                                optionIds[i] = ((B) ((A) model.getA().get(2)).getB().get(i)).getIncident4();
                                optioncounts[i] = ((B) ((A) model.getA().get(2)).getB().get(i)).getIncidentid4();
                                checked[i] = false;
                            }

                            showMultiChoiceDialog(options, "", model, holder.naButton.getText().toString(), 2, checked, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NAB");
                            break;
                        }

                        case "tbl_datetime": { // action type: date/time
                            int futureDays = ((B) ((A) model.getA().get(2)).getB().get(0)).getFutureday2();
                            int historyDays = ((B) ((A) model.getA().get(2)).getB().get(0)).getHistoryday2();
                            int allowTime = ((B) ((A) model.getA().get(2)).getB().get(0)).getAllowtime2();
                            // btnclickid 2 tells the dialog's Cancel to clear the NA flag.
                            showDateTimeDialog(futureDays, historyDays, model, holder.naButton.getText().toString(), allowTime, 2, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, holder, ":NAB");
                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        });

        // NEVER mirrors YES using entry 3 and the suffix ":NEB".
        holder.neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }
                // The same permission rule as YES, applied to entry 3.
                if ((((A) model.getA().get(3)).getActionControl1().equals("0") &&
                        ((A) model.getA().get(3)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {

                    switch (controlType) {

                        case 2: {
                            // A two-entry row reads entry 1 here.
                            String depString = ((A) model.getA().get(1)).getDependency1();
                            String[] dep = depString.split("\\|");
                            for (String aDep : dep) {
                                Log.d(logTag, " length " + aDep);
                                if (!aDep.isEmpty()) {
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setLlenabled(true);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setResponse("");
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnyesclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnoclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnaclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnneverclick(false);
                                    notifyDataSetChanged();
                                }
                            }

                            break;
                        }
                        case 3: {
                            // In a three-entry row the entries read are 0 and 1.
                            String one = ((A) model.getA().get(0)).getDependency1();
                            String two = ((A) model.getA().get(1)).getDependency1();

                            String[] dep1 = one.split("\\|");
                            String[] dep2 = two.split("\\|");

                            String[][] depArray = {dep1, dep2};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    Log.d(logTag, " length " + dep);
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        }

                        case 4: {
                            // In a four-entry row the other entries are 0, 1 and 2; index 0 gets
                            // its own loop, with the same effect.
                            String one = ((A) model.getA().get(0)).getDependency1();
                            String two = ((A) model.getA().get(1)).getDependency1();
                            String three = ((A) model.getA().get(2)).getDependency1();

                            String[] dep1 = one.split("\\|");
                            String[] dep2 = two.split("\\|");
                            String[] dep3 = three.split("\\|");

                            for (String dep : dep1) {
                                Log.d(logTag, " length " + dep);
                                if (!dep.isEmpty()) {
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                    ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                    notifyDataSetChanged();
                                }
                            }

                            String[][] depArray = {dep2, dep3};
                            for (String[] deps : depArray) {
                                for (String dep : deps) {
                                    if (!dep.isEmpty()) {
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setLlenabled(true);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setResponse("");
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnyesclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnoclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnnaclick(false);
                                        ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(dep))))).setBtnneverclick(false);
                                        notifyDataSetChanged();
                                    }
                                }
                            }

                            break;
                        }

                    }

                    // NEVER's own list (entry 3) is read, then disabled last with "NA".
                    String depFour = ((A) model.getA().get(3)).getDependency1();
                    String[] dep = depFour.split("\\|");
                    model.setLlenabled(true);
                    notifyDataSetChanged();

                    // Disabling dependent questions
                    for (String aDep : dep) {
                        if (!aDep.isEmpty()) {
                            Log.d(logTag, " length " + dep.length + " " + aDep);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setLlenabled(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setResponse("NA");
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnyesclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnoclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnnaclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(aDep))))).setBtnneverclick(false);
                        }
                    }
                    notifyDataSetChanged();

                    ((Master) items.get(position)).setBtnyesclick(false);
                    ((Master) items.get(position)).setBtnnoclick(false);
                    ((Master) items.get(position)).setBtnnaclick(false);
                    ((Master) items.get(position)).setBtnneverclick(true);
                    // Logs entry 1's dependency list and caption, the same lines the NO handler
                    // logs.
                    Log.d(logTag, ((A) model.getA().get(1)).getDependency1() + "");
                    Log.d(logTag, ((A) model.getA().get(1)).getCaption1() + "");

                    // The fourth button exists, so all four colour pairs are present

                    applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                            ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                            ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(),
                            ((A) model.getA().get(3)).getDefaultcolor1(), ((A) model.getA().get(3)).getClickcolor1(), holder, position);

                    // NEVER acts on entry 3's action type.
                    String actionType = ((A) model.getA().get(3)).getActionControl1();

                    switch (actionType) {

                        case "0": { // Action type: plain answer, with photos when the action asks for them
                            incidentNumber = ((A) model.getA().get(3)).getIncident1();
                            incidentId = ((A) model.getA().get(3)).getIncidentid1();
                            if (((A) model.getA().get(3)).getNoOfPhotos1() > 0) {
                                // The camera button later sends this caption.
                                fieldLabel = holder.neverButton.getText().toString();
                                holder.cameraButton.setVisibility(View.VISIBLE);
                                dispatchResponse(holder.neverButton.getText().toString(), model, position, holder,
                                        model.getPhotoCounter(), itemCount, incidentId, incidentNumber, dateText, false, ":NEB");
                            } else {
                                // For example, caption "Never", description "Gap", id 7 and
                                // incident "I1" give "Never Gap:7:I1:NEB".
                                model.setResponse(holder.neverButton.getText().toString() + " "
                                        + ((A) model.getA().get(3)).getFaultdescription() + ":" + incidentId + ":" + incidentNumber + ":NEB");
                                model.setQtvremark(TextUtils.isEmpty(model.getResponse()) ? "red" : "black");
                                notifyDataSetChanged();
                            }
                            break;
                        }

                        case "tbl_textbox": { // Action type: text input
                            String hint = ((B) ((A) model.getA().get(3)).getB().get(0)).getHint7();
                            int maxLength = ((B) ((A) model.getA().get(3)).getB().get(0)).getMaxlength7();
                            String inputType = ((B) ((A) model.getA().get(3)).getB().get(0)).getInputtype7();
                            String multiLine = ((B) ((A) model.getA().get(3)).getB().get(0)).getMultilne7();

                            incidentNumber = ((A) model.getA().get(3)).getIncident1();
                            incidentId = ((A) model.getA().get(3)).getIncidentid1();
                            dateText = ((A) model.getA().get(3)).getFaultdescription() + "";

                            // Button index 3 tells the text dialog's Cancel to clear the NEVER
                            // flag.
                            showTextInputDialog(hint, hint, holder.neverButton.getText().toString(), model, false, holder, position, "",
                                    note1, note2, note3, note4, note5, note6, note7, note8, 3, null,
                                    maxLength, inputType, multiLine, dateText, incidentId, incidentNumber, ":NEB");
                            break;
                        }

                        case "tbl_singlechoice": { // Action type: single choice
                            int size = ((A) model.getA().get(3)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];

                            for (int i = 0; i < size; i++) {
                                options[i] = ((B) ((A) model.getA().get(3)).getB().get(i)).getCaption6();
                                optionIds[i] = ((B) ((A) model.getA().get(3)).getB().get(i)).getIncident6();
                                optioncounts[i] = ((B) ((A) model.getA().get(3)).getB().get(i)).getIncidentid6();
                            }

                            // Button index 3 tells the list which entry's getB() items to check
                            // for the remark action.
                            showSingleChoiceDialog(options, model, holder.neverButton.getText().toString(), 3, null, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NEB");
                            break;
                        }

                        case "tbl_multichoice": { // Action type: multiple choice
                            int size = ((A) model.getA().get(3)).getB().size();

                            String[] options1 = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];
                            // Replaces the shared checked array with a new all-false one for this
                            // list.
                            checked = new boolean[size];
                            for (int i = 0; i < size; i++) {
                                options1[i] = ((B) ((A) model.getA().get(3)).getB().get(i)).getCaption4();
                                optionIds[i] = ((B) ((A) model.getA().get(3)).getB().get(i)).getIncident4();
                                optioncounts[i] = ((B) ((A) model.getA().get(3)).getB().get(i)).getIncidentid4();
                                checked[i] = false;
                            }

                            showMultiChoiceDialog(options1, "", model, holder.neverButton.getText().toString(), 3, checked, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NEB");

                            break;
                        }

                        case "tbl_datetime": { // action type: date/time
                            int futureDays = ((B) ((A) model.getA().get(3)).getB().get(0)).getFutureday2();
                            int historyDays = ((B) ((A) model.getA().get(3)).getB().get(0)).getHistoryday2();
                            int allowTime = ((B) ((A) model.getA().get(3)).getB().get(0)).getAllowtime2();
                            // btnclickid 3 tells the dialog's Cancel to clear the NEVER flag.
                            showDateTimeDialog(futureDays, historyDays, model, holder.neverButton.getText().toString(), allowTime, 3, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, holder, ":NEB");
                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        });


        holder.dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickerKind is the date-time row's time flag and becomes showDatePicker's
                // buttonid. Text-box and button rows pass 0.
                showDatePicker(dateFutureDays, dateHistoryDays, model, "", holder, pickerKind);
            }
        });


        holder.timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is combined with btnDate when a date already exists.
                showTimePicker(holder, model);
            }
        });


        // Added on every call, including for button and date-time rows, where the text box is not
        // shown.
        holder.editText.addTextChangedListener(new ResponseWatcher(position));

        // Always returns true; bindQuestion does not use the result.
        return true;
    }

    /**
     * Forwards an answer to the ResponseCallback in the argument order given on ResponseCallback.
     */
    private void dispatchResponse(String response, Master master, int index, QuestionViewHolder holder,int pageIndex,int indexFirstSelected,int lastSelectedPosition,String code,String selectedOptionText,boolean fillRemark,String fillText) {
        // With no callback, the call does nothing. The photo paths of the choice lists and answer
        // buttons then leave the Master's answer unchanged.
        if (callback != null) {
            String actionFormID = response;
            callback.onResponse(index, actionFormID, holder,pageIndex, indexFirstSelected,lastSelectedPosition,code,selectedOptionText,fillRemark,fillText);
        }
    }

    /**
     * Shows the time picker dialog for time selection.
     */
    private void showTimePicker(QuestionViewHolder holder, final Master master) {
        // Starts the time picker at the current time.
        Calendar calendar = Calendar.getInstance();
          pendingCount = calendar.get(Calendar.HOUR_OF_DAY);
            doneCount = calendar.get(Calendar.MINUTE);
        // The last argument, true, gives a 24-hour picker, so hours range from 0 to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                // Format the time and set it as response
                String hour = selectedHour+"";
                String minute = selectedMinute+"";
                // Pads single digits, so 9:05 becomes "09" and "05".
                if(hour.length() == 1){
                    hour = "0"+selectedHour;
                }

                if(minute.length() == 1){
                    minute = "0"+selectedMinute;
                }
                // The time is stored with a dash, for example "09-05". The dash keeps it clear of
                // the ':' field separator in stored answers.
                currentResponse = hour + "-" + minute;
                // With a date already stored, this writes btnDate, a space, the time and ":DT",
                // for example " <date> 09-05:DT" when the date button added an empty prefix.
                // Without a date, only the time is kept until showDatePicker combines them.
                if(!master.getBtnDate().equalsIgnoreCase("")){
                    master.setResponse(master.getBtnDate()+" "+currentResponse+":DT");
                    holder.timeButton.setText(currentResponse);
                    master.setBtnTime(currentResponse);
                }else{
                    master.setBtnTime(currentResponse);
                    holder.timeButton.setText(currentResponse);

                }
            }
        }, pendingCount, doneCount, true);
        timePickerDialog.show();
    }

    /**
     * Holds the views of one question row. Every row kind has all of these views, and bindQuestion
     * hides the ones a row does not use.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        TextView questionNo;
        ImageButton cameraButton;
        Button yesButton, noButton, naButton, neverButton,dateButton,timeButton;
        MultiSpinner multiSpinner;
        LinearLayout buttonLayout, parentLayout, textLayout, spinnerLayout, multiSpinnerLayout,dateTimeLayout;
        EditText editText;
        Spinner spinner;

        private QuestionViewHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.et);
            questionText = itemView.findViewById(R.id.tvq);
            questionNo = itemView.findViewById(R.id.tvqno);

            buttonLayout = itemView.findViewById(R.id.llbtnv);
            parentLayout = itemView.findViewById(R.id.llparent);
            textLayout = itemView.findViewById(R.id.lledittext);
            spinnerLayout = itemView.findViewById(R.id.llq6spinner);
            multiSpinnerLayout = itemView.findViewById(R.id.llmultispinner);
            dateTimeLayout= itemView.findViewById(R.id.llqdatetime);

            yesButton = itemView.findViewById(R.id.btnyesv);
            noButton = itemView.findViewById(R.id.btnnov);
            naButton = itemView.findViewById(R.id.btnnav);
            dateButton = itemView.findViewById(R.id.btndate);
            timeButton = itemView.findViewById(R.id.btntime);
            neverButton = itemView.findViewById(R.id.btnneverv);
            spinner = itemView.findViewById(R.id.spnr);
            multiSpinner = itemView.findViewById(R.id.multispinner);

            cameraButton = itemView.findViewById(R.id.btnCamera);

            // A holder marked non-recyclable is not put in RecyclerView's recycled pool, so it is
            // not handed to another position with listeners that captured an old position and
            // model.
            setIsRecyclable(false);
        }
    }

    /**
     * Lays out one row according to its control table name and wires its listeners. Button,
     * text-box and date-time rows go through setButtonListeners, and the two dropdown kinds wire
     * their own listeners here. Row kinds not listed keep the layout's default views.
     */
    public void bindQuestion(QuestionViewHolder viewHolder, final int position) {

        viewHolder.setIsRecyclable(false);
        // A new list on every bind, so each dropdown row's adapter gets its own captions.
        dropdownItems = new ArrayList();
        final Master master = (Master) items.get(position);
        String type = master.getControlTablename();
        String question = master.getQuestiondescription();
        // The displayed number comes from the Master's stored position, not from the list index.
        int index = master.getPostion();
        viewHolder.questionNo.setText(index + ". ");
        viewHolder.questionText.setText(question);

        LinearLayout linearLayout = viewHolder.buttonLayout;
        // Determine enable/disable status of the current row
        if(!master.getLlenabled())
            setLayoutEnabled(false, linearLayout, viewHolder, position);

        // Set text color based on color property
        if (((Master) items.get(position)).getQtvremark().equals("black")) {
            // Any colour value other than "black" or "red" leaves the question text colour
            // unchanged.
            viewHolder.questionText.setTextColor(context.getResources().getColor(R.color.black));
        } else if (((Master) items.get(position)).getQtvremark().equals("red")) {
            viewHolder.questionText.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Only the container is disabled here; the buttons inside keep their own enabled state.
        viewHolder.buttonLayout.setEnabled(false);
        viewHolder.buttonLayout.setSelected(false);
        // A text-box row shows only the text box, whose hint, line mode, type and length limit
        // come from entry 0.
        if (type.equals("tbl_textbox")) {
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);

            label = master.getA().get(0).getMultilne7();
             inputType = master.getA().get(0).getInputtype7();
             maxLength = master.getA().get(0).getMaxlength7();
            viewHolder.editText.setHint(master.getA().get(0).getHint7());
            // "Yes" gives a three-line box with the multi-line flag.
            if(!label.trim().isEmpty() && label.equalsIgnoreCase("Yes")){
                viewHolder.editText.setSingleLine(false);
                viewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                viewHolder.editText.setLines(3);
            }else{
                viewHolder.editText.setSingleLine(true);
            }
            // A "Text" or "Number" type sets the input type again and replaces the multi-line
            // flags set just above.
            if(inputType.trim().equalsIgnoreCase("Text")) {
                viewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if(inputType.trim().equalsIgnoreCase("Number")){
                viewHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // A limit of 0 or less adds no filter.
            if(maxLength > 0) {
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(maxLength);
                viewHolder.editText.setFilters(filters);
            }
            // The saved answer is restored before this bind's watcher is added, so restoring it
            // does not pass through the new watcher.
            viewHolder.editText.setText(master.getResponse());
          // controlType 0 and empty colours: only the text watcher matters for this row, because
          // its buttons are hidden.
          setButtonListeners(0,viewHolder,position,master,0,0,"","","","","","","","",0);
        } else if (type.equals("tbl_button")) {
            // A button row shows one to four answer buttons, one for each entry, in the order YES,
            // NO, NA, NEVER.
            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);

            int index1 = master.getA().size();

            // One entry: only YES is shown, coloured from entry 0 with "gray" for the rest.
            if (index1 == 1) {
                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());

                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        "gray","gray","gray","gray","gray","gray", viewHolder, position);
                viewHolder.noButton.setVisibility(View.GONE);
                viewHolder.naButton.setVisibility(View.GONE);
                viewHolder.neverButton.setVisibility(View.GONE);

                setButtonListeners(1,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),"gray","gray","gray","gray","gray","gray",0);

                // setButtonListeners also wired the hidden buttons, and those listeners read
                // entries this row does not have, so they are removed.
                viewHolder.noButton.setOnClickListener(null);
                viewHolder.naButton.setOnClickListener(null);
                viewHolder.neverButton.setOnClickListener(null);

                // The camera button is shown when any entry of the row asks for photos.
                if ((master.getA().get(0).getNoOfPhotos1()) > 0) {
                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }

            } else if (index1 == 2) {

                // Two entries: YES and NO are shown, and the listeners of the two hidden buttons
                // are removed below.
                viewHolder.naButton.setVisibility(View.GONE);
                viewHolder.neverButton.setVisibility(View.GONE);
                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());
                viewHolder.noButton.setText(master.getA().get(1).getCaption1());
                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        master.getA().get(1).getDefaultcolor1(),master.getA().get(1).getClickcolor1(),
                        "gray","gray","gray","gray", viewHolder, position);

                setButtonListeners(2,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),master.getA().get(1).getDefaultcolor1(),
                        master.getA().get(1).getClickcolor1(),"gray","gray","gray","gray",0);

                viewHolder.naButton.setOnClickListener(null);
                viewHolder.neverButton.setOnClickListener(null);

                // The camera button is shown if either entry asks for photos.
                if ((master.getA().get(0).getNoOfPhotos1()) > 0 || (master.getA().get(1).getNoOfPhotos1()) > 0) {
                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }

            } else if (index1 == 3) {

                // Three entries: only NEVER is hidden, and its listener is removed below.
                viewHolder.neverButton.setVisibility(View.GONE);

                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        master.getA().get(1).getDefaultcolor1(),master.getA().get(1).getClickcolor1(),
                        master.getA().get(2).getDefaultcolor1(),master.getA().get(2).getClickcolor1(),
                        "gray","gray", viewHolder, position);

                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());
                viewHolder.noButton.setText(master.getA().get(1).getCaption1());
                viewHolder.naButton.setText(master.getA().get(2).getCaption1());

                setButtonListeners(3,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),master.getA().get(1).getDefaultcolor1(),
                        master.getA().get(1).getClickcolor1(),master.getA().get(2).getDefaultcolor1(),
                        master.getA().get(2).getClickcolor1(),"gray","gray",0);

                viewHolder.neverButton.setOnClickListener(null);

                // The camera button is shown if any of the three entries asks for photos.
                if ((master.getA().get(0).getNoOfPhotos1()) > 0 || (master.getA().get(1).getNoOfPhotos1()) > 0 || (master.getA().get(2).getNoOfPhotos1()) > 0) {
                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }


            } else if (index1 == 4) {

                // Four entries: all buttons are shown with their own colours and captions, and all
                // listeners stay.
                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        master.getA().get(1).getDefaultcolor1(),master.getA().get(1).getClickcolor1(),
                        master.getA().get(2).getDefaultcolor1(),master.getA().get(2).getClickcolor1(),
                        master.getA().get(3).getDefaultcolor1(),master.getA().get(3).getClickcolor1(), viewHolder, position);

                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());
                viewHolder.noButton.setText(master.getA().get(1).getCaption1());
                viewHolder.naButton.setText(master.getA().get(2).getCaption1());
                viewHolder.neverButton.setText(master.getA().get(3).getCaption1());

                setButtonListeners(4,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),master.getA().get(1).getDefaultcolor1(),
                        master.getA().get(1).getClickcolor1(),master.getA().get(2).getDefaultcolor1(),
                        master.getA().get(2).getClickcolor1(),master.getA().get(3).getDefaultcolor1(),
                        master.getA().get(3).getClickcolor1(),0);

                // The camera button is shown if any of the four entries asks for photos.
                if ((master.getA().get(0).getNoOfPhotos1()) > 0 || (master.getA().get(1).getNoOfPhotos1()) > 0 || (master.getA().get(2).getNoOfPhotos1()) > 0
                        || (master.getA().get(3).getNoOfPhotos1()) > 0) {

                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }

            }

        } else if (type.equals("tbl_dropdown")) {

            // A dropdown row shows only the spinner, filled with "Select" and then each entry's
            // getCaption3, so spinner index i is entry i - 1.
            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);

            dropdownItems.add(0, "Select");
            for (int i1 = 0; i1 < master.getA().size(); i1++) {

                dropdownItems.add(i1 + 1, master.getA().get(i1).getCaption3());
            }

            dropdownAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dropdownItems);
            viewHolder.spinner.setAdapter(dropdownAdapter);

            // The stored position is restored. The spinner then reports that selection to the
            // listener below, which is why the listener compares against the stored value before
            // asking for a remark.
            if (selectedPositions.containsKey(position)) {
                int selectedPosition = (Integer) selectedPositions.get(position);
                viewHolder.spinner.setSelection(selectedPosition);
            }
            viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // "Select" stores 0 and clears the answer when the spinner is enabled, or sets
                    // "NA" when it is disabled.
                    if (i == 0) {
                        selectedPositions.put(position, parent.getSelectedItemPosition());
                        boolean enabled = viewHolder.spinner.isEnabled();
                        master.setResponse(enabled ? "" : "NA");
                    }else {

                        // A disabled spinner ignores the choice and snaps back to "Select".
                        if(viewHolder.spinner.isEnabled()) {
                            incidentId = master.getA().get(i - 1).getIncidentid3();
                            incidentNumber = master.getA().get(i - 1).getIncident3();

                            // An option whose getActionControl3 is 7 needs a remark. The dialog
                            // opens only when the choice differs from the stored one, so restoring
                            // a saved selection on rebind does not prompt again.
                            if(master.getA().get(i - 1).getActionControl3() == 7) {
                                if (selectedPositions.containsKey(position)) {

                                    int selectedPosition = (int) selectedPositions.get(position);
                                    if (selectedPosition !=  parent.getSelectedItemPosition())
                                        showRemarkDialog(position, parent.getSelectedItemPosition(), parent.getSelectedItem().toString(), master, viewHolder, incidentId, incidentNumber);

                                } else {

                                    showRemarkDialog(position, parent.getSelectedItemPosition(), parent.getSelectedItem().toString(), master, viewHolder, incidentId, incidentNumber);
                                }

                            }else {

                                // For example, "Leak" with id 12 and incident "INC7" gives
                                // "Leak:12:INC7:SP". This is the form the constructor replay
                                // matches by caption.
                                master.setResponse(parent.getSelectedItem().toString()+":" +incidentId+":"+incidentNumber+":SP");
                                selectedPositions.put(position, parent.getSelectedItemPosition());
                            }

                        }else{
                            // Storing 0 keeps the next bind at "Select" as well.
                            selectedPositions.put(position, 0);
                            viewHolder.spinner.setSelection(0);
                        }

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else if (type.equalsIgnoreCase("tbl_multidropdown")) {
            // A multi-dropdown row shows only the multi-spinner, listing each entry's getCaption5.
            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);
            viewHolder.multiSpinnerLayout.setVisibility(View.VISIBLE);
            List<String> arraylist1 = new ArrayList<>();
            for (int i1 = 0; i1 < master.getA().size(); i1++) {
                arraylist1.add(master.getA().get(i1).getCaption5());

            }
            // Items are set only when options exist. The chosen options are stored as
            // "caption:incidentId:incident|" pieces, the form of the multiple-choice answers.
            if (master.getA().size() > 0) {
                // The listener rebuilds the whole answer from the selection array each time the
                // selection changes.
                viewHolder.multiSpinner.setItems(arraylist1, "Select", new MultiSpinner.SelectionListener() {
                    @Override
                    public void onSelectionChanged(boolean[] selected) {
                        String chosen = "";
                        for (int i1 = 0; i1 < selected.length; i1++) {
                            if (selected[i1]) {
                                // For example, picking the first and third of three options gives
                                // "Dry:1:I1|Wet:3:I3|". With nothing picked the answer is "".
                                chosen = chosen + master.getA().get(i1).getCaption5() + ":" + master.getA().get(i1).getIncidentid5() + ":" + master.getA().get(i1).getIncident5() + "|";
                            }
                        }
                        master.setResponse(chosen);
                    }
                });
            }
        }else if (type.equals("tbl_datetime")) {
            // A date-time row hides the text, button and spinner areas. Its date limits and time
            // flag come from entry 0.
            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);

            futureDays = master.getA().get(0).getFutureday2();
            historyDays = master.getA().get(0).getHistoryday2();
            allowTime= master.getA().get(0).getAllowtime2();
            // Restores the saved date and time captions, which include any question prefix stored
            // with them.
            if(!master.getBtnDate().equalsIgnoreCase("")) {
                viewHolder.dateButton.setText(master.getBtnDate());
            }
            // A time flag of 0 hides the time button. Any other value shows it, but only 1 makes
            // showDatePicker combine date and time.
            if(allowTime == 0){
                viewHolder.timeButton.setVisibility(View.GONE);
            }else{
                viewHolder.timeButton.setVisibility(View.VISIBLE);
                if(!master.getBtnTime().equalsIgnoreCase("")) {
                    viewHolder.timeButton.setText(master.getBtnTime());
                }
            }

            // The day limits and the time flag go to the date button's listener; the colour
            // arguments are unused for this row.
            setButtonListeners(0,viewHolder,position,master,futureDays,historyDays,
                    "","","","","","",
                    "","",allowTime);
        }

    }

    /**
     * Dialog box for filling the "Other Remark"; the cleaned remark is passed on to the multi-choice handling.
     */
    public void showOtherRemarkDialog(String value1, String value2, String value3, Master master, boolean flag,
            QuestionViewHolder holder, int position, String value4, String sub1, String sub2, String sub3, String sub4,
            String sub5, String sub6, String sub7, String sub8, int index, String[] options, String response,
            ArrayList list, String[] incidentCodes, int[] counts, String extra) {
        // The multi-choice remark dialog. response is the answer prefix and index is the button
        // number. The reopened list uses the shared checked field, not a parameter, and rebuilds
        // its entries from those ticks, not from list.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.custom_et_dialog, null);

        alertDialogBuilder.setView(dialogView);

        EditText etRemark = dialogView.findViewById(R.id.custom_dialog_et);
        TextView customTitle = dialogView.findViewById(R.id.custom_dialog_title);
        Button okButton = dialogView.findViewById(R.id.btnsubmitholder);
        Button cancelButton = dialogView.findViewById(R.id.btncancelholder);

        etRemark.setHint("Remark");
        customTitle.setText("Other Remark");

        AlertDialog dialog = alertDialogBuilder.create();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = etRemark.getText().toString().trim();
                if (!TextUtils.isEmpty(remark)) {
                    // The same characters are removed as in the other text dialogs, so the remark
                    // cannot add field or entry separators.
                    remark = remark.replace("'", "").replace(";", "").replace("%", "")
                            .replace("=", "").replace("(", "")
                            .replace(")", "").replace("-", "").replace(":", "").replace("|", "");

                    // A non-empty remark reopens the multi-choice list with the remark as its
                    // fieldlabel, to be added after the joined entries on submit. Blank text does
                    // nothing, and the dialog stays open.
                    showMultiChoiceDialog(options,remark,master,response,index,checked,holder,position,sub1,sub2,sub3,sub4,sub5,sub6,sub7,sub8,
                            incidentCodes,counts,extra);

                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticks the last option before the list reopens, so the option at the end of the
                // list is unselected.
                checked[checked.length-1] = false;

                String remark = etRemark.getText().toString().trim();
                remark = remark.replace("'", "").replace(";", "").replace("%", "")
                        .replace("=", "").replace("(", "")
                        .replace(")", "").replace("-", "").replace(":", "").replace("|", "");

                // Cancel also reopens the list, passing the cleaned remark, which can be empty.
                showMultiChoiceDialog(options,remark,master,response,index,checked,holder,position,sub1,sub2,sub3,sub4,sub5,sub6,sub7,sub8,
                        incidentCodes,counts,extra);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Creates a new ViewHolder for the RecyclerView.
     */
    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds a VM policy with no checks turned on and installs it process-wide each time a
        // holder is created, replacing any VM policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The row is inflated with the parent for layout parameters but not attached, as
        // RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.single_question, parent, false);
        return new QuestionViewHolder(view);
    }

    /**
     * Returns the total number of items in the data set.
     */
    @Override
    public int getItemCount() {
        // Also caches the size in itemCount, which the answer flows pass to dispatchResponse; the
        // cache changes only when RecyclerView calls this method.
        itemCount = items.size();
        return items.size();
    }

    /**
     * Returns the ID for the item at position.
     */
    @Override
    public long getItemId(int position) {
        // The default implementation returns RecyclerView.NO_ID, because this adapter does not
        // declare stable ids.
        return super.getItemId(position);
    }

    /**
     * Binds the data to the ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind data to the ViewHolder for the given position
        bindQuestion((QuestionViewHolder) holder, position);
    }
}
