package app.questions;

import android.app.TimePickerDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import com.lorvotix.crisil.MultiSpinner;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.Master;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAdapter extends RecyclerView.Adapter  {
    private List items;
    Context context;
    private String logTag = "QUESTIONADAPTERTAG";
    Map selectedPositions = new HashMap();
    private int lastSelected = -1;
    private String isoDate = "";
    String currentResponse = "";
    private int pageIndex;
    private int firstPosition = 0;
    private int itemCount;
    private ResponseCallback callback;
    private DatabaseHelper adapter;

    private int incidentId;

    private int[] counts;
    boolean[] checked;
    private String incidentNumber ;

    private ListView listView;
    private String inputType;
    private int maxLength;
    private ArrayList dropdownItems;
    private ArrayAdapter dropdownAdapter;
    private String label;
    private int futureDays;
    private int historyDays;
    private String dateText;
    int doneCount;
    int pendingCount;
    private String answerCode;
    private String answerText;
    private String fieldLabel;

    private int allowTime;
    /**
     * Forwards the selection to the callback. Nothing happens when no callback is set.
     */
    private void dispatchResponse(String response, Master master, int index, QuestionViewHolder holder,int pageIndex,int indexFirstSelected,int lastSelectedPosition,String code,String selectedOptionText,boolean fillRemark,String fillText) {
        if (callback != null) {
            String actionFormID = response;
            callback.onResponse(index, actionFormID, holder,pageIndex, indexFirstSelected,lastSelectedPosition,code,selectedOptionText,fillRemark,fillText);
        }
    }

    /**
     * Shows the time picker dialog for time selection.
     */
    private void showTimePicker(QuestionViewHolder holder, final Master master) {
        // The picker opens at the current hour and minute. pendingCount and doneCount are reused
        // to hold those two values.
        Calendar calendar = Calendar.getInstance();
          pendingCount = calendar.get(Calendar.HOUR_OF_DAY);
            doneCount = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                // Format the time and set it as response
                String hour = selectedHour+"";
                String minute = selectedMinute+"";
                // Zero-pads single digits so hour and minute are always two characters. For
                // example, 9 and 5 become "09" and "05".
                if(hour.length() == 1){
                    hour = "0"+selectedHour;
                }

                if(minute.length() == 1){
                    minute = "0"+selectedMinute;
                }
                currentResponse = hour + "-" + minute;
                // The combined response is written only once a date exists. Without one, the time
                // is kept in btnTime only and the response is left unchanged.
                if(!master.getBtnDate().equalsIgnoreCase("")){
                    // Produces "<date> HH-MM:DT". For example, a date plus 9:05 gives "<date>
                    // 09-05:DT". The time uses "-", so it adds no colon before the ":DT" tag.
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

            // Holders are never recycled. Listeners, visibility and enabled state set during bind
            // therefore cannot carry over to another row.
            setIsRecyclable(false);
        }
    }

    /**
     * Callback interface for question responses.
     */
    public interface ResponseCallback {
        /**
         * Receives every answer made in a row, along with its holder and selection indexes.
         */
        void onResponse(int index,
                        String response,
                        QuestionViewHolder holder,
                        int indexList,
                        int pos,
                        int selectedItemPosition,
                        String indentCode,
                        String selectedOption,
                        boolean fillRemark,
                        String fillRemarkText);
    }

    /**
     * Configures one row according to its control table name. Each branch hides the layouts of the
     * other control types.
     */
    public void bindQuestion(QuestionViewHolder viewHolder, final int position) {

        viewHolder.setIsRecyclable(false);
        dropdownItems = new ArrayList();
        final Master master = (Master) items.get(position);
        String type = master.getControlTablename();
        String question = master.getQuestiondescription();
        int index = master.getPostion();
        viewHolder.questionNo.setText(index + ". ");
        viewHolder.questionText.setText(question);

        LinearLayout linearLayout = viewHolder.buttonLayout;
        // Determine enable/disable status of the current row
        if(!master.getLlenabled())
            setLayoutEnabled(false, linearLayout, viewHolder, position);

        // Set text color based on color property
        if (((Master) items.get(position)).getQtvremark().equals("black")) {
            viewHolder.questionText.setTextColor(context.getResources().getColor(R.color.black));
        } else if (((Master) items.get(position)).getQtvremark().equals("red")) {
            viewHolder.questionText.setTextColor(context.getResources().getColor(R.color.red));
        }

        viewHolder.buttonLayout.setEnabled(false);
        viewHolder.buttonLayout.setSelected(false);
        if (type.equals("tbl_textbox")) {
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);

            // Text and date-time rows read their settings from the first option, so getA() must
            // hold at least one entry.
            label = master.getA().get(0).getMultilne7();
             inputType = master.getA().get(0).getInputtype7();
             maxLength = master.getA().get(0).getMaxlength7();
            viewHolder.editText.setHint(master.getA().get(0).getHint7());
            // The field becomes three-line only when the label is "Yes", compared
            // case-insensitively.
            if(!label.trim().isEmpty() && label.equalsIgnoreCase("Yes")){
                viewHolder.editText.setSingleLine(false);
                viewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                viewHolder.editText.setLines(3);
            }else{
                viewHolder.editText.setSingleLine(true);
            }
            // This runs after the multi-line setup, so a "Text" or "Number" type replaces the
            // input type set there, including its multi-line flag.
            if(inputType.trim().equalsIgnoreCase("Text")) {
                viewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if(inputType.trim().equalsIgnoreCase("Number")){
                viewHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // A length of zero or less applies no limit. A positive length replaces any existing
            // filters with a single length filter.
            if(maxLength > 0) {
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(maxLength);
                viewHolder.editText.setFilters(filters);
            }
            viewHolder.editText.setText(master.getResponse());
          bindItem(0,viewHolder,position,master,0,0,"","","","","","","","",0);
        } else if (type.equals("tbl_button")) {
            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);

            // One to four options map in order onto the yes, no, na and never buttons. Any other
            // count leaves the buttons as they are.
            int index1 = master.getA().size();

            if (index1 == 1) {
                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());

                // Unused colour slots are filled with "gray" so the argument list always holds
                // four pairs.
                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        "gray","gray","gray","gray","gray","gray", viewHolder, position);
                viewHolder.noButton.setVisibility(View.GONE);
                viewHolder.naButton.setVisibility(View.GONE);
                viewHolder.neverButton.setVisibility(View.GONE);

                bindItem(1,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),"gray","gray","gray","gray","gray","gray",0);

                // Listeners are cleared on hidden buttons so they cannot report a choice.
                viewHolder.noButton.setOnClickListener(null);
                viewHolder.naButton.setOnClickListener(null);
                viewHolder.neverButton.setOnClickListener(null);

                // The camera appears when any option asks for at least one photo.
                if ((master.getA().get(0).getNoOfPhotos1()) > 0) {
                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }

            } else if (index1 == 2) {

                viewHolder.naButton.setVisibility(View.GONE);
                viewHolder.neverButton.setVisibility(View.GONE);
                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());
                viewHolder.noButton.setText(master.getA().get(1).getCaption1());
                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        master.getA().get(1).getDefaultcolor1(),master.getA().get(1).getClickcolor1(),
                        "gray","gray","gray","gray", viewHolder, position);

                bindItem(2,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),master.getA().get(1).getDefaultcolor1(),
                        master.getA().get(1).getClickcolor1(),"gray","gray","gray","gray",0);

                viewHolder.naButton.setOnClickListener(null);
                viewHolder.neverButton.setOnClickListener(null);

                if ((master.getA().get(0).getNoOfPhotos1()) > 0 || (master.getA().get(1).getNoOfPhotos1()) > 0) {
                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }

            } else if (index1 == 3) {

                viewHolder.neverButton.setVisibility(View.GONE);

                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        master.getA().get(1).getDefaultcolor1(),master.getA().get(1).getClickcolor1(),
                        master.getA().get(2).getDefaultcolor1(),master.getA().get(2).getClickcolor1(),
                        "gray","gray", viewHolder, position);

                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());
                viewHolder.noButton.setText(master.getA().get(1).getCaption1());
                viewHolder.naButton.setText(master.getA().get(2).getCaption1());

                bindItem(3,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),master.getA().get(1).getDefaultcolor1(),
                        master.getA().get(1).getClickcolor1(),master.getA().get(2).getDefaultcolor1(),
                        master.getA().get(2).getClickcolor1(),"gray","gray",0);

                viewHolder.neverButton.setOnClickListener(null);

                if ((master.getA().get(0).getNoOfPhotos1()) > 0 || (master.getA().get(1).getNoOfPhotos1()) > 0 || (master.getA().get(2).getNoOfPhotos1()) > 0) {
                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }


            } else if (index1 == 4) {

                applyButtonColors(master.getA().get(0).getDefaultcolor1(), master.getA().get(0).getClickcolor1(),
                        master.getA().get(1).getDefaultcolor1(),master.getA().get(1).getClickcolor1(),
                        master.getA().get(2).getDefaultcolor1(),master.getA().get(2).getClickcolor1(),
                        master.getA().get(3).getDefaultcolor1(),master.getA().get(3).getClickcolor1(), viewHolder, position);

                viewHolder.yesButton.setText(master.getA().get(0).getCaption1());
                viewHolder.noButton.setText(master.getA().get(1).getCaption1());
                viewHolder.naButton.setText(master.getA().get(2).getCaption1());
                viewHolder.neverButton.setText(master.getA().get(3).getCaption1());

                bindItem(4,viewHolder,position,master,0,0,master.getA().get(0).getDefaultcolor1(),
                        master.getA().get(0).getClickcolor1(),master.getA().get(1).getDefaultcolor1(),
                        master.getA().get(1).getClickcolor1(),master.getA().get(2).getDefaultcolor1(),
                        master.getA().get(2).getClickcolor1(),master.getA().get(3).getDefaultcolor1(),
                        master.getA().get(3).getClickcolor1(),0);

                if ((master.getA().get(0).getNoOfPhotos1()) > 0 || (master.getA().get(1).getNoOfPhotos1()) > 0 || (master.getA().get(2).getNoOfPhotos1()) > 0
                        || (master.getA().get(3).getNoOfPhotos1()) > 0) {

                    viewHolder.cameraButton.setVisibility(View.VISIBLE);
                } else {

                    viewHolder.cameraButton.setVisibility(View.GONE);
                }

            }

        } else if (type.equals("tbl_dropdown")) {

            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);

            // "Select" sits at index 0, so spinner index i maps to option i - 1. For example,
            // spinner index 2 reads getA().get(1).
            dropdownItems.add(0, "Select");
            for (int i1 = 0; i1 < master.getA().size(); i1++) {

                dropdownItems.add(i1 + 1, master.getA().get(i1).getCaption3());
            }

            dropdownAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dropdownItems);
            viewHolder.spinner.setAdapter(dropdownAdapter);

            // Keys are adapter positions, and values are spinner indexes where 0 is the
            // placeholder.
            if (selectedPositions.containsKey(position)) {
                int selectedPosition = (Integer) selectedPositions.get(position);
                viewHolder.spinner.setSelection(selectedPosition);
            }
            viewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // The placeholder row clears the answer. An enabled spinner stores "", and a
                    // disabled one stores "NA".
                    if (i == 0) {
                        selectedPositions.put(position, parent.getSelectedItemPosition());
                        boolean enabled = viewHolder.spinner.isEnabled();
                        master.setResponse(enabled ? "" : "NA");
                    }else {

                        if(viewHolder.spinner.isEnabled()) {
                            // These are adapter-wide fields, so the most recent selection in any
                            // row overwrites them before they are passed on.
                            incidentId = master.getA().get(i - 1).getIncidentid3();
                            incidentNumber = master.getA().get(i - 1).getIncident3();

                            if(master.getA().get(i - 1).getActionControl3() == 7) {
                                if (selectedPositions.containsKey(position)) {

                                    int selectedPosition = (int) selectedPositions.get(position);
                                    // Restoring a saved selection during bind also fires this
                                    // listener. Comparing against the saved index keeps the remark
                                    // dialog from reopening for a choice that was already made.
                                    if (selectedPosition !=  parent.getSelectedItemPosition())
                                        showRemarkDialog(position, parent.getSelectedItemPosition(), parent.getSelectedItem().toString(), master, viewHolder, incidentId, incidentNumber);

                                } else {

                                    showRemarkDialog(position, parent.getSelectedItemPosition(), parent.getSelectedItem().toString(), master, viewHolder, incidentId, incidentNumber);
                                }

                            }else {

                                // Builds the response as caption:incidentId:incidentNumber:SP. For
                                // example, caption "Low", id 4 and number "N7" give "Low:4:N7:SP".
                                master.setResponse(parent.getSelectedItem().toString()+":" +incidentId+":"+incidentNumber+":SP");
                                selectedPositions.put(position, parent.getSelectedItemPosition());
                            }

                        }else{
                            // A disabled spinner snaps back to the placeholder. The setSelection
                            // call fires this listener again with index 0, and that pass stores
                            // "NA" as the response because the spinner is disabled.
                            selectedPositions.put(position, 0);
                            viewHolder.spinner.setSelection(0);
                        }

                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else if (type.equalsIgnoreCase("tbl_multidropdown1")) {
            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.dateTimeLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);
            viewHolder.multiSpinnerLayout.setVisibility(View.VISIBLE);
            List<String> arraylist1 = new ArrayList<>();
            for (int i1 = 0; i1 < master.getA().size(); i1++) {
                arraylist1.add(master.getA().get(i1).getCaption5());

            }
            // Items are set only when options exist. The selection listener is empty, so choices
            // are not written to the master here.
            if (master.getA().size() > 0) {
                viewHolder.multiSpinner.setItems(arraylist1, "Select", new MultiSpinner.SelectionListener() {
                    @Override
                    public void onSelectionChanged(boolean[] selected) {
                    }
                });
            }
        }else if (type.equals("tbl_datetime")) {
            viewHolder.textLayout.setVisibility(View.GONE);
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.spinnerLayout.setVisibility(View.GONE);

            futureDays = master.getA().get(0).getFutureday2();
            historyDays = master.getA().get(0).getHistoryday2();
            allowTime= master.getA().get(0).getAllowtime2();
            if(!master.getBtnDate().equalsIgnoreCase("")) {
                viewHolder.dateButton.setText(master.getBtnDate());
            }
            // An allowTime of 0 hides the time button. Any other value shows it along with a
            // stored time.
            if(allowTime == 0){
                viewHolder.timeButton.setVisibility(View.GONE);
            }else{
                viewHolder.timeButton.setVisibility(View.VISIBLE);
                if(!master.getBtnTime().equalsIgnoreCase("")) {
                    viewHolder.timeButton.setText(master.getBtnTime());
                }
            }

            bindItem(0,viewHolder,position,master,futureDays,historyDays,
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
                // An empty remark leaves the dialog open. Because it is not cancelable, only OK
                // with text or Cancel closes it.
                if (!TextUtils.isEmpty(remark)) {
                    // Strips ' ; % = ( ) - : | from the remark. For example, "a-b:(c)" becomes
                    // "abc", so the remark cannot add the colon used between response fields.
                    remark = remark.replace("'", "").replace(";", "").replace("%", "")
                            .replace("=", "").replace("(", "")
                            .replace(")", "").replace("-", "").replace(":", "").replace("|", "");

                    // Passes the checked field, not a parameter, as the current selection state.
                    showMultiChoiceDialog(options,remark,master,response,index,checked,holder,position,sub1,sub2,sub3,sub4,sub5,sub6,sub7,sub8,
                            incidentCodes,counts,extra);

                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel unticks the last entry of the checked field, which must already be set.
                // The multi-choice dialog still reopens with whatever remark was typed.
                checked[checked.length-1] = false;

                String remark = etRemark.getText().toString().trim();
                remark = remark.replace("'", "").replace(";", "").replace("%", "")
                        .replace("=", "").replace("(", "")
                        .replace(")", "").replace("-", "").replace(":", "").replace("|", "");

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
        // Replaces the process-wide VM policy with one that detects nothing. Any VM checks enabled
        // elsewhere are therefore off from the first row onwards, and the reset repeats for every
        // holder created.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        View view = LayoutInflater.from(context).inflate(R.layout.single_question, parent, false);
        return new QuestionViewHolder(view);
    }

    /**
     * Returns the total number of items in the data set.
     */
    @Override
    public int getItemCount() {
        // Caches the count in itemCount on each call.
        itemCount = items.size();
        return items.size();
    }

    /**
     * Returns the ID for the item at position.
     */
    @Override
    public long getItemId(int position) {
        // Returns RecyclerView.NO_ID for every row.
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

    /**
     * Writes each keystroke straight into the master at a fixed position. The position is captured
     * once, so each row needs its own watcher.
     */
    private class ResponseWatcher implements TextWatcher {
        private int position;

        private ResponseWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d(logTag,"Char"+position);
            ((Master) items.get(position)).setResponse(charSequence.toString()
            );

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
