package app.questions;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import com.lorvotix.crisil.modules.A;
import com.lorvotix.crisil.modules.Master;
import app.database.DatabaseHelper;
import permissions.PermissionCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single list adapter that renders Master rows and updates child items when
 * dependencies change.
 */
public class QuestionAdapter extends RecyclerView.Adapter {

    private String answerText;
    private String captionText;
    private int answerIndex;
    private String questionCode;
    private int questionIndex;
    private int optionCount;
    private String dateText;
    private String timeText;
    private String remarkText;
    private String attachmentText;
    private int clickedPosition;

    private String[] captions;

    private int[] counts;

    private int buttonCount;

    private List items;
    boolean[] checked;
    private String[] incidents;

    private ArrayAdapter arrayAdapter;
    int pendingCount, doneCount;

    private ListView listView;
    private int day;
    private int month;
    private int year;
    private int hour;
    private int minute;

    /**
     * The catch in the constructor logs under its own tag "MyAdapter", so filtering the log by TAG
     * misses that message.
     */
    private String TAG = "QUESTIONADAPTERTAG";

    private DatabaseHelper adapter;

    private ResponseCallback rcallback;
    private ArrayList arrayList;

    Context context;

    private int lastSelected = -1;

    private String response = "";


    String groupIds = "";
    /**
     * Two slots, the same length as each of the permission arrays below.
     */
    String[] readWritePer = new String[2];

    String[] readWritePermission = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
    };
    /**
     * READ_MEDIA_IMAGES is the image permission added in Android 13 (API 33), where
     * WRITE_EXTERNAL_STORAGE no longer grants media access. Both sets keep CAMERA in second place.
     */
    String[] readWritePermissionAndroid13 = {
            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.CAMERA
    };


    // PermissionCallback object
    private PermissionCallback permissionListener = new PermissionCallback() {
        @Override
        public void onPermissionGranted() {
            // The anonymous callback reads the outer context field when it is invoked, not when it
            // is created. So it sees the value assigned in the constructor even though this field
            // is initialised before the constructor body runs.
            Toast.makeText(context, "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List deniedPermissions) {
            Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    public interface ResponseCallback {
        /**
         * Implemented by the hosting context; the constructor obtains it by casting that context.
         */
        public void onResponse(int position, String response, QuestionViewHolder rivh, int dd, int MM, int yyyy, String h, String ms, boolean b, String r);
    }


    /**
     * Restores each row from the suffix of its saved response: the enabled flag, the four button
     * flags, the caption selection, or the date and time. It also applies the dependency rules, so
     * dependents of the chosen answer are disabled and those of the other answers enabled. The
     * Master objects inside items are changed in place, and every entry must be a Master. A null
     * response leaves its row untouched.
     */
    public QuestionAdapter(List items, Context context) {
        // This DatabaseHelper, despite the field name, is not a list adapter. In this file it
        // serves only to turn dependency codes into list positions.
        this.adapter = new DatabaseHelper(context);
        this.items = items;
        this.context = context;
        try {
            // If the context does not implement ResponseCallback the cast fails, the error is
            // logged and rcallback stays null. Any use of it must allow for that.
            this.rcallback = (ResponseCallback) context;

        } catch (ClassCastException e) {
            Log.e("MyAdapter", "Must implement the CallbackInterface in the Activity", e);
        }

        // Restore enabled and button states of each question from its saved response
        for (int f = 0; f <= items.size() - 1; f++) {
            //Yes
            if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("YB")) {
                // For a "YB" response the chosen answer is index 0. Each case re-enables the
                // dependents of answers 1 to size - 1 and clears all four button flags on them.
                // Answer counts other than 2, 3 or 4 skip this step and go straight to the disable
                // pass.
                switch (((Master) items.get(f)).getA().size()) {
                    case 2: {
                        // String.split takes a regex, so the pipe is escaped to split on a literal
                        // '|'. For example "a|b" gives ["a", "b"], while "" gives [""], which the
                        // isEmpty check skips. Trailing empty parts, as in "a|b|", are dropped by
                        // split. Inner ones, as in "a||b" giving ["a", "", "b"], stay and are
                        // skipped below.
                        String[] value1 = ((A) ((Master) items.get(f)).getA().get(1)).getDependency1().split("\\|");
                        for (String ans : value1) {
                            // The int from getQuestionPosition is used directly as an index into
                            // items. So the database position must equal the row's place in this
                            // list and lie within its size, or List.get throws
                            // IndexOutOfBoundsException. The Integer.parseInt(String.valueOf(...))
                            // round trip leaves the value unchanged.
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
                // This disable pass runs after the enable pass above, so a question listed under
                // both the chosen answer and another answer ends up disabled with response "NA".
                // Row order matters as well. A later row's passes override an earlier row's. A
                // dependent rewritten to "NA" matches none of the suffix branches when the loop
                // reaches it, so its own saved state is not restored.
                String[] value = ((A) ((Master) items.get(f)).getA().get(0)).getDependency1().split("\\|");
                for (String ans : value) {
                    // Logs every split part, including the empty ones skipped below.
                    Log.d(TAG, " length " + ans);

                    if (!ans.isEmpty()) {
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
                // For "NB" the chosen answer is index 1, so the lists read here are answer 0 and,
                // when present, answers 2 and 3. Answer 1 is handled by the disable pass below.
                switch (((Master) items.get(f)).getA().size()) {
                    case 2: {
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

                // Dependents of answer 1, the chosen "No", are disabled, cleared and forced to
                // "NA". This pass has to follow the enable pass so that it wins on any overlap.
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
                // For "NAB" the disable pass below uses answer 2. Case 2 re-enables answer 1's
                // dependents, case 3 those of answers 0 and 1, and case 4 those of answers 0, 1
                // and 3.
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

                // Dependents of answer 2 are disabled, cleared and set to "NA" after the enable
                // pass, so they win over any question also listed under another answer.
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
                // For "NEB" the disable pass below uses answer 3. Case 2 re-enables answer 1's
                // dependents, case 3 those of answers 0 and 1, and case 4 those of answers 0, 1
                // and 2.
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

                // Dependents of answer 3 are disabled, cleared and set to "NA" after the enable
                // pass, so they win over any question also listed under another answer.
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
                // The "Select" placeholder takes slot 0, so answer i sits at i + 1. Example:
                // response "Medium:SP" with captions Low, Medium, High gives the list [Select,
                // Low, Medium, High] and stores f -> 2 in selectedPositions.
                ArrayList list = new ArrayList();
                // Only s[0], the text before the first colon, is compared with the captions. A
                // caption that itself contains ':' can never match. A response with no matching
                // caption adds no entry for this row.
                String[] s = ((Master) items.get(f)).getResponse().split(":");
                list.add(0, "Select");
                for (int i = 0; i < ((Master) items.get(f)).getA().size(); i++) {
                    list.add(i + 1, ((A) ((Master) items.get(f)).getA().get(i)).getCaption3());
                    if (s[0].equals(((A) ((Master) items.get(f)).getA().get(i)).getCaption3())) {
                        // Keyed by the row's index f in items, not by question code. A later
                        // duplicate caption in the same row overwrites an earlier match.
                        selectedPositions.put(f, i + 1);
                    }
                }
            } else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("DT")) {
                // The text is trimmed first so a leading space does not make dates[0] empty. The
                // response is expected as "<date> <time>:DT", and dates[1] is read without a
                // length check. Example: "d t:DT" gives date "d" and time "t".
                String[] dates = ((Master) items.get(f)).getResponse().trim().split(" ");
                ((Master) items.get(f)).setBtnDate((dates[0].replace(":DT", "")));
                ((Master) items.get(f)).setBtnTime(dates[1].replace(":DT", ""));
            } else if (((Master) items.get(f)).getResponse() != null && ((Master) items.get(f)).getResponse().endsWith("D")) {
                ((Master) items.get(f)).setBtnDate((((Master) items.get(f)).getResponse().replace(":D", "")));
            }


        }
    }


    /**
     * Field initializers run before the constructor body wherever they are declared, so this map
     * already exists when the "SP" branch writes to it. Keys are row indices in items. Values are
     * 1-based positions in the caption list, since slot 0 holds "Select".
     */
    Map selectedPositions = new HashMap<>();
    private int firstPosition = 0;
}
