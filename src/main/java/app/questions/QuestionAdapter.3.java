package app.questions;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.database.DatabaseHelper;
import app.permission.PermissionRequester;
import app.permissionlistener.PermissionCallback;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.A;
import com.lorvotix.crisil.modules.B;
import com.lorvotix.crisil.modules.Master;
import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter {
    private List items;

    private int itemCount;
    private ListView listView;
    private String logTag = "QUESTIONADAPTERTAG";
    Context context;
    private int lastSelected = -1; // Class-level variable to track the selected index
    private String fieldLabel;
    private String answerCode;

    private String[] captions;

    boolean[] checked;

    private String answerText;
    private int buttonCount;
    private int pageIndex;
    private int dayOfMonth;

    private DatabaseHelper adapter;

    private PermissionCallback permissionListener = new PermissionCallback() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(context, "Permission Granted", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List list) {
            Toast.makeText(context, "Permission Denied\n" + list.toString(), Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * The chosen entries go into stringArrayList, and Submit joins them into the response. Entries
     * added by a tap have the form "caption:score:code". Entries seeded from an already checked
     * item hold the bare caption only.
     */
    private void showMultiChoiceDialog(String[] array, String fieldlabel, Master master, String prefix, int buttonNo, boolean[] checked, QuestionViewHolder holder, int Position, String DEFAULTY, String clickcolory, String DEFAULTN, String clickcolorn, String DEFAULTNA, String clickcolorna, String DEFAULTNX, String clickcolornx, String[] answercodes, int[] scores, String generateMotionType) {
        // This is a one-element array so the anonymous listeners below can reassign the text,
        // since a captured local must be effectively final. It starts as fieldlabel and is cleared
        // once an "Other" entry is dropped.
        String[] other ={""};

            other[0] = fieldlabel;
            List stringArrayList = new ArrayList();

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
                    listView = ((AlertDialog) dialogInterface).getListView();
                    if (isChecked) {
                        checked[i] = isChecked;
                        stringArrayList.add(array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        Log.d(logTag," stringArrayList.add = " + array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        // If the tapped option's action control 4 equals 7, this chooser closes
                        // and the remark dialog takes over, receiving the running list and both
                        // option arrays.
                        if (((B) ((A) master.getA().get(buttonNo)).getB().get(i)).getActionControl4().intValue() == 7) {
                            dialogInterface.dismiss();
                            showRemarkDialog("Remark", "Remark", "other", master, true,
                                    holder, Position,"", DEFAULTY, clickcolory, DEFAULTN, clickcolorn,
                                    DEFAULTNA, clickcolorna, DEFAULTNX,
                                    clickcolornx, buttonNo, array, prefix, (ArrayList) stringArrayList, answercodes, scores,
                                    generateMotionType);
                        }
                    } else {
                        Log.d(logTag, " i =  " + i);
                        checked[i] = isChecked;
                        // Unchecking any option drops an "Other" entry and its text, not only
                        // unchecking that option itself.
                        if (stringArrayList.contains("Other")) {
                            other[0] = "";
                            stringArrayList.remove("Other");
                        }
                        // Removal matches the full "caption:score:code" string, so it must be
                        // built exactly like the string added on check.
                        stringArrayList.remove(array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        Log.d(logTag," stringArrayList.remove = " + array[i] + ":" + scores[i] + ":" + answercodes[i]);
                        for (int s1 = 0; s1 < stringArrayList.size(); s1 = s1 + 1) {
                            Log.d(logTag, " multichoice item " + " " + s1 + " " + stringArrayList.get(s1));
                        }
                    }
                }
            };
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
                            // This rebinds every row so the reset flags and colours show at once.
                            notifyDataSetChanged();
                        }
                    });

              AlertDialog alertDialog = builder.create();

               alertDialog.setCustomTitle(customView); // Set the custom title view
              alertDialog.show();


             // The Submit listener is replaced after show() because the builder's listener always
             // closes the dialog, while this one keeps it open to warn on an empty choice.
             // getButton returns null before show().
             alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // For prefix "P" and entries "Red:2:R1" and "Blue:0:B1" this gives
                     // "P-Red:2:R1|Blue:0:B1|". An entry that is already a substring of the text
                     // built so far is skipped, which drops duplicates.
                     String motionType=prefix+"-";
                     Log.d(logTag, "size" + stringArrayList.size());
                     for (int i=0; i<stringArrayList.size();i++) {
                         if (!motionType.contains((String) stringArrayList.get(i))) {
                             motionType = motionType+ (String) stringArrayList.get(i) + "|";
                             fieldLabel = motionType;
                         } else {
                             builder.setCancelable(false);

                          }
                     }
                     if (stringArrayList.size()<=0){
                         Toast.makeText(context,"Select before submitting",Toast.LENGTH_SHORT).show();
                     }else {

                         alertDialog.dismiss();
                         // If the chosen button needs photos, the answer goes through
                         // dispatchResponse. Otherwise it is stored directly with
                         // generateMotionType appended.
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


    private void showSingleChoiceDialog(String[] arrayList, Master master, String prefix, int ButtonNo, boolean[] checked, QuestionViewHolder holder, int Position, String DEFAULTY, String clickcolory, String DEFAULTN, String clickcolorn, String DEFAULTNA, String clickcolorna, String DEFAULTNX, String clickcolornx, String[] answercodes, int[] scores,String generateMotionType) {
        // The index is reset to -1 so that no option is preselected when the dialog opens.
        lastSelected = -1; // Reset the selected index
        // Inflate the custom layout for the dialog title
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_title, null);
        // Set the TextView text programmatically
        TextView titleTextView = customView.findViewById(R.id.custom_dialog_title);
        titleTextView.setText("Select Options");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setSingleChoiceItems(arrayList, lastSelected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the tapped option's action control 6 equals 7, this dialog closes and
                        // the other-remark dialog opens in its place.
                        if (((B) ((A) master.getA().get(ButtonNo)).getB().get(which)).getActionControl6().intValue() == 7) {
                            dialog.dismiss();
                            showOtherRemarkDialog(arrayList, master, holder, Position,"", DEFAULTY, clickcolory, DEFAULTN, clickcolorn, DEFAULTNA, clickcolorna, DEFAULTNX, clickcolornx, ButtonNo, answercodes, scores, generateMotionType);
                        }
                    }
                })
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastSelected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Master) items.get(Position)).setResponse("");
                        dialog.dismiss();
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
        // This is overridden after show() for the same reason as in the multi-choice dialog: it
        // keeps the dialog open when nothing is picked.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelected = alertDialog.getListView().getCheckedItemPosition();
              // getCheckedItemPosition returns -1 when no option is checked.
              if (lastSelected<0){
                  Toast.makeText(context,"Select Before Submiting",Toast.LENGTH_SHORT).show();
              }else {
                  // For prefix "P" and option "Yes" with score 5 and code "Y1", this gives
                  // "P-Yes:5:Y1".
                  fieldLabel = prefix + "-" + arrayList[lastSelected] + ":" + scores[lastSelected] + ":" + answercodes[lastSelected];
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
     * This sets the row's controls, and every nested LinearLayout inside linLayout, to enabled or
     * disabled. Disabling also clears all four button click flags of item k. Enabling does not
     * turn the date and camera buttons back on.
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
        for (int i = 0; i < linLayout.getChildCount(); i++) {
            View child = linLayout.getChildAt(i);
            // This indexes holder1.parentLayout with the same i at every recursion depth. So
            // parentLayout must have at least as many children as each layout visited, or
            // getChildAt returns null here.
            View parentchild=holder1.parentLayout.getChildAt(i);
            child.setEnabled(enabled);
            parentchild.setEnabled(enabled);
            if (child instanceof LinearLayout)
                setLayoutEnabled(enabled, (LinearLayout)child,holder1,k);
        }
    }
    /**
     * The outcome is reported only through permissionListener, which shows a toast listing any
     * denied permissions.
     */
    private void showPermissionRationale(String[] permission) {
        PermissionRequester.getInstance()
                .withCallback(permissionListener)
                .withMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .withPermissions(permission)
                .request();
    }



}
