package app.questions;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.database.DatabaseHelper;
import app.utils.AppUtils;
import com.lorvotix.crisil.modules.A;
import com.lorvotix.crisil.modules.B;
import com.lorvotix.crisil.modules.Master;
import java.util.List;

/**
 * Adapter over items, a list of Master rows. Each row holds up to four A in
 * button order: YES, NO, NA, NEVER at indices 0 to 3. An answer can reset or disable other
 * questions, which are named by '|'-separated keys in each control's dependency list.
 */
public class QuestionAdapter extends RecyclerView.Adapter {
    private String labelText;
    private String valueText;
    private int choiceCount;
    private String fieldLabel;
    private int itemCount;
    private int incidentId;
    private String dateText;
    private String incidentNumber;
    private String extraText;
    private int buttonCount;
    /**
     * These arrays are rebuilt on every multiple-choice click from YES; the other buttons build
     * local arrays instead.
     */
    private String[] captions;
    private String[] optionIncidents;
    private int[] counts;
    /**
     * Replaced by a new all-false array each time a multiple-choice dialog is opened, whichever
     * button opened it.
     */
    boolean[] checked;
    /**
     * The datetime branches declare a local of the same name, so this field is not set by them.
     */
    private int allowTime;
    private String logTag = "QUESTIONADAPTERTAG";
    /**
     * Holds the photo counter last read by the camera button.
     */
    private int firstPosition = 0;
    /**
     * The initial two-element array is replaced by one of the two lists below before any
     * permission check reads it.
     */
    String[] permissionBuffer = new String[2];
    String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA};
    /**
     * Used only to map dependency keys to positions in items.
     */
    private DatabaseHelper adapter;
    /**
     * Every element is read as a Master, and the list order is the adapter position order used by
     * the dependency lookups.
     */
    private List items;
    Context context;
    private ResponseCallback callback;

    /**
     * Copies the edited text into the row's Master on every change, so the model always holds the
     * current text without a save step.
     */
    private class ResponseWatcher implements TextWatcher {
        private int position;

        /**
         * The position is fixed at construction. Writes go to that index even if the rows are
         * later reordered.
         */
        private ResponseWatcher(int pos) {
            position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            Log.d(logTag, "Char" + position);

            // There is no bounds check. The captured position must still index into items when the
            // text changes.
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
        // This is read once, when the listeners are set, from the first control. The YES handler
        // therefore acts on the action type of that moment, while the NO, NA and NEVER handlers
        // read theirs at click time. Controls at index 1 to 3 are read only inside click handlers,
        // so the list must hold an entry for every button that can be clicked and for every
        // sibling that controlType names.
        String actionType = ((A) model.getA().get(0)).getActionControl1();

        holder.cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // READ_MEDIA_IMAGES exists only from API 33, so API 32 and below ask for
                // WRITE_EXTERNAL_STORAGE instead. Both lists also ask for CAMERA. permissionBuffer
                // is a shared field that each click points at one of the two arrays, so it holds
                // whichever list the last handler chose.
                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }

                // Unlike the answer buttons, the camera button checks permission regardless of
                // action type.
                if (!AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {
                    // The counter is read and written back unchanged, so it keeps whatever value
                    // the photo flow last stored.
                    firstPosition = model.getPhotoCounter();
                    model.setPhotoCounter(firstPosition);
                    // The caption comes from fieldLabel, which only the YES and NO photo branches
                    // set; NA and NEVER clicks leave it unchanged. Incident id 0 and number "NO"
                    // are fixed here, and this is the only call that passes true in the tenth
                    // argument; the answer buttons pass false.
                    dispatchResponse(fieldLabel, model, position,
                            holder, firstPosition, itemCount, 0, "NO", dateText, true, ":CM");
                }
            }
        });

        holder.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }

                // Permission is needed only when the YES control is a plain answer ("0") with at
                // least one photo. Text, choice and date actions open their dialogs without it.
                // When permission is missing, only the rationale is shown; the row's response,
                // flags, colours and dependents stay as they were.
                if ((actionType.equals("0") &&
                        ((A) model.getA().get(0)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {


                    // controlType decides how many sibling answers have their dependents reset.
                    // For YES, 2 resets the list of the control at index 1, 3 adds index 2, and 4
                    // adds index 3. Any other value resets none and goes straight to disabling
                    // this answer's own dependents.
                    switch (controlType) {
                        case 2: {
                            String depString = ((A) model.getA().get(1)).getDependency1();
                            // split takes a regular expression, so the bar must be escaped. A bare
                            // "|" is an empty alternation and would split between every character.
                            // Trailing empty strings are dropped and inner ones are kept, so
                            // "Q4||Q7|" gives ["Q4", "", "Q7"], and the empty entry is skipped
                            // below.
                            String[] dep = depString.split("\\|");
                            for (String aDep : dep) {
                                // Each key goes through adapter.getQuestionPosition, is turned
                                // into text and parsed back with Integer.parseInt. The lookup must
                                // therefore yield something whose string form is a decimal int, or
                                // a NumberFormatException is thrown. That int must also be a valid
                                // index into items, or get throws IndexOutOfBoundsException. A
                                // question named here is made answerable again: enabled, response
                                // cleared and all four answer flags off.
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

                            // The lists are walked in order. A key present in both is reset twice
                            // with the same result, so duplicates are harmless.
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
                    // The order matters. Sibling answers' dependents are reset first, and this
                    // answer's own dependents are disabled after. A key listed both by a sibling
                    // and by this answer ends disabled with response "NA", because the disabling
                    // loop runs last. Swapping the two steps would leave that question enabled
                    // with an empty response.
                    model.setLlenabled(true);
                    notifyDataSetChanged();

                    String enable = ((A) model.getA().get(0)).getDependency1();
                    String[] enablesp = enable.split("\\|");

                    // Disabling dependent questions
                    for (String anEnablesp : enablesp) {
                        Log.d(logTag, " length " + anEnablesp);
                        // A disabled dependent gets "NA" as its response rather than an empty one,
                        // and all its answer flags are cleared. The question then counts as
                        // answered while it can no longer be changed.
                        if (!anEnablesp.isEmpty()) {
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setLlenabled(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setResponse("NA");
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnyesclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnoclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnnaclick(false);
                            ((Master) items.get(Integer.parseInt(String.valueOf(adapter.getQuestionPosition(anEnablesp))))).setBtnneverclick(false);
                        }
                    }
                    // The clicked row's own flags are set after the cascades, so exactly one of
                    // the four flags is true for this row, here YES. Rows are redrawn from these
                    // Master flags, so a flag changed after the last notify shows only on the next
                    // rebind.
                    notifyDataSetChanged();

                    ((Master) items.get(position)).setBtnyesclick(true);
                    ((Master) items.get(position)).setBtnnoclick(false);
                    ((Master) items.get(position)).setBtnnaclick(false);
                    ((Master) items.get(position)).setBtnneverclick(false);
                    notifyDataSetChanged();

                    // Button colours for YES
                    switch (model.getA().size()) {

                        // applyButtonColors takes four default/click colour pairs in button order.
                        // Buttons that have no control are padded with "gray", which keeps the
                        // argument list fixed. A control count outside the listed cases leaves the
                        // colours unchanged.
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

                        // Plain answer. With photos, the photo flow is started and the camera
                        // button is shown. Without photos, the response is stored here as
                        // "<caption> <fault description>:<incident id>:<incident number>:YB". For
                        // example, caption "Yes", description "Leak", id 12 and number "N7" give
                        // "Yes Leak:12:N7:YB". The last part records the source button: YB, NB,
                        // NAB or NEB, and CM for the camera button.
                        case "0": { // Action type: plain answer, with photos when the action asks for them

                            // incidentNumber, incidentId, dateText and fieldLabel are adapter
                            // fields shared by every row, and each click overwrites them. The
                            // photo call below passes dateText as the last text or date click left
                            // it, since this branch does not set it.
                            incidentNumber = ((A) model.getA().get(0)).getIncident1();
                            incidentId = ((A) model.getA().get(0)).getIncidentid1();
                            if (((A) model.getA().get(0)).getNoOfPhotos1() > 0) {
                                fieldLabel = holder.yesButton.getText().toString();
                                holder.cameraButton.setVisibility(View.VISIBLE);
                                dispatchResponse(holder.yesButton.getText().toString(), model, position, holder,
                                        model.getPhotoCounter(), itemCount, incidentId, incidentNumber, dateText, false, ":YB");

                            } else {
                                model.setResponse(holder.yesButton.getText().toString() + " "
                                        + ((A) model.getA().get(0)).getFaultdescription() + ":" + incidentId + ":" + incidentNumber + ":YB");
                                // The remark colour follows whether the stored response is empty:
                                // red when empty, black otherwise.
                                model.setQtvremark(TextUtils.isEmpty(model.getResponse()) ? "red" : "black");
                                notifyDataSetChanged();
                            }
                            break;
                        }

                        case "tbl_textbox": { // Action type: text input

                            String hint = ((B) ((A) model.getA().get(0)).getB().get(0)).getHint7();
                            int maxLength = ((B) ((A) model.getA().get(0)).getB().get(0)).getMaxlength7();
                            String inputType = ((B) ((A) model.getA().get(0)).getB().get(0)).getInputtype7();
                            String multiLine = ((B) ((A) model.getA().get(0)).getB().get(0)).getMultilne7();

                            incidentNumber = ((A) model.getA().get(0)).getIncident1();
                            incidentId = ((A) model.getA().get(0)).getIncidentid1();
                            // Appending "" turns a null description into the text "null" instead
                            // of passing a null reference on.
                            dateText = ((A) model.getA().get(0)).getFaultdescription() + "";

                            // The 0 matches the control index this branch read from; the NO, NA
                            // and NEVER branches pass 1, 2 and 3. The hint is passed twice, once
                            // in each of the first two text slots.
                            showTextInputDialog(hint, hint, holder.yesButton.getText().toString(), model, false, holder, position, "",
                                    note1, note2, note3, note4, note5, note6, note7, note8, 0, null,
                                    maxLength, inputType, multiLine, dateText, incidentId, incidentNumber, ":YB");

                            break;
                        }

                        case "tbl_singlechoice": { // Action type: single choice

                            // Each sub item becomes one option. Caption, incident text and id sit
                            // in parallel arrays by index, so option i pairs with optionIds[i] and
                            // optioncounts[i]. An empty sub item list gives zero-length arrays.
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

                            // The YES branch keeps the option arrays in adapter fields, while the
                            // other buttons use locals. checked is a field in every branch and is
                            // replaced by a new all-false array, so the dialog opens with nothing
                            // ticked each time.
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

                            // Only sub item 0 carries the date settings. The local allowTime
                            // shadows the field of the same name, which this method leaves
                            // untouched.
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

        holder.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }
                // The same permission rule applies to the NO control at index 1, so this handler
                // needs at least two controls.
                if ((((A) model.getA().get(1)).getActionControl1().equals("0") &&
                        ((A) model.getA().get(1)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {

                    switch (controlType) {

                        // With two controls, a NO answer resets the questions listed by the YES
                        // control at index 0.
                        case 2: {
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
                        // With three controls, the lists of index 0 and index 2 are reset,
                        // skipping index 1, which is this button's own control.
                        case 3: {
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
                        // Index 0 is walked on its own, then 2 and 3 together. The result is the
                        // same as walking all three in one pass.
                        case 4: {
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

                    model.setLlenabled(true);
                    notifyDataSetChanged();

                    // NO's own dependents come from the control at index 1 and are disabled after
                    // the sibling reset, so they win any overlap.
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

                    Log.d(logTag, ((A) model.getA().get(1)).getDependency1() + "");
                    Log.d(logTag, ((A) model.getA().get(1)).getCaption1() + "");


                    ((Master) items.get(position)).setBtnyesclick(false);
                    ((Master) items.get(position)).setBtnnoclick(true);
                    ((Master) items.get(position)).setBtnnaclick(false);
                    ((Master) items.get(position)).setBtnneverclick(false);
                    notifyDataSetChanged();

                    // Button colours for NO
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

                    // This local shadows the YES action type captured by the enclosing method.
                    // Here the NO control at index 1 decides which input opens.
                    String actionType = ((A) model.getA().get(1)).getActionControl1();

                    switch (actionType) {

                        // Same rule as YES, with index 1 and suffix NB. Here the photo flow is
                        // started before the camera button is shown.
                        case "0": { // Action type: plain answer, with photos when the action asks for them

                            incidentNumber = ((A) model.getA().get(1)).getIncident1();
                            incidentId = ((A) model.getA().get(1)).getIncidentid1();
                            if (((A) model.getA().get(1)).getNoOfPhotos1() > 0) {
                                fieldLabel = holder.noButton.getText().toString();
                                dispatchResponse(holder.noButton.getText().toString(), model, position, holder,
                                        model.getPhotoCounter(), itemCount, incidentId, incidentNumber, dateText, false, ":NB");
                                holder.cameraButton.setVisibility(View.VISIBLE);
                            } else {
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

                            // The 1 matches the control index read for this branch.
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

                            showSingleChoiceDialog(options, model, holder.noButton.getText().toString(), 1, null, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NB");

                            break;
                        }

                        case "tbl_multichoice": { // Action type: multiple choice

                            int size = ((A) model.getA().get(1)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];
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

        holder.naButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }
                // The permission rule here uses the NA control at index 2, so this handler needs
                // at least three controls.
                if ((((A) model.getA().get(2)).getActionControl1().equals("0") &&
                        ((A) model.getA().get(2)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {

                    switch (controlType) {

                        // With controlType 2, this handler resets the list held by the control at
                        // index 1.
                        case 2: {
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

                        // With three controls, the lists of index 0 and index 1 are reset.
                        case 3: {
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

                        // With four controls, the lists of index 0, 1 and 3 are reset, skipping
                        // index 2, which is this button's own control.
                        case 4: {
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

                    // NA's own dependents come from the control at index 2. Reading the list
                    // before enabling the row changes nothing, because the list is plain text.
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

                    // This local shadows the captured YES action type; the NA control at index 2
                    // decides here.
                    String actionType = ((A) model.getA().get(2)).getActionControl1();

                    switch (actionType) {

                        // Same rule as YES, with index 2 and suffix NAB. This branch does not set
                        // fieldLabel.
                        case "0": { // Action type: plain answer, with photos when the action asks for them
                            incidentNumber = ((A) model.getA().get(2)).getIncident1();
                            incidentId = ((A) model.getA().get(2)).getIncidentid1();
                            if (((A) model.getA().get(2)).getNoOfPhotos1() > 0) {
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

                            showSingleChoiceDialog(options, model, holder.naButton.getText().toString(), 2, null, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NAB");

                            break;
                        }

                        case "tbl_multichoice": { // Action type: multiple choice
                            int size = ((A) model.getA().get(2)).getB().size();

                            String[] options = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];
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

        holder.neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT <= 32) {
                    permissionBuffer = storagePermissions;
                } else {
                    permissionBuffer = mediaPermissions;
                }
                // The permission rule uses the NEVER control at index 3, so this handler needs
                // four controls.
                if ((((A) model.getA().get(3)).getActionControl1().equals("0") &&
                        ((A) model.getA().get(3)).getNoOfPhotos1() > 0) &&
                        !AppUtils.hasPermissions(context, permissionBuffer)) {
                    showPermissionRationale(permissionBuffer);
                } else {

                    // There is no default case. Values other than 2, 3 and 4 reset no siblings, as
                    // in the other handlers.
                    switch (controlType) {

                        case 2: {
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

                        // With four controls, the lists of index 0, 1 and 2 are reset, first index
                        // 0 alone, then 1 and 2 together. The outcome matches a single pass.
                        case 4: {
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

                    // NEVER's own dependents come from the control at index 3 and are disabled
                    // last, so they win any overlap with the reset above.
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
                    Log.d(logTag, ((A) model.getA().get(1)).getDependency1() + "");
                    Log.d(logTag, ((A) model.getA().get(1)).getCaption1() + "");

                    // The fourth button exists, so all four colour pairs are present

                    applyButtonColors(((A) model.getA().get(0)).getDefaultcolor1(), ((A) model.getA().get(0)).getClickcolor1(),
                            ((A) model.getA().get(1)).getDefaultcolor1(), ((A) model.getA().get(1)).getClickcolor1(),
                            ((A) model.getA().get(2)).getDefaultcolor1(), ((A) model.getA().get(2)).getClickcolor1(),
                            ((A) model.getA().get(3)).getDefaultcolor1(), ((A) model.getA().get(3)).getClickcolor1(), holder, position);

                    // This local shadows the captured YES action type; the NEVER control at index
                    // 3 decides here.
                    String actionType = ((A) model.getA().get(3)).getActionControl1();

                    switch (actionType) {

                        // Same rule as YES, with index 3 and suffix NEB.
                        case "0": { // Action type: plain answer, with photos when the action asks for them
                            incidentNumber = ((A) model.getA().get(3)).getIncident1();
                            incidentId = ((A) model.getA().get(3)).getIncidentid1();
                            if (((A) model.getA().get(3)).getNoOfPhotos1() > 0) {
                                holder.cameraButton.setVisibility(View.VISIBLE);
                                dispatchResponse(holder.neverButton.getText().toString(), model, position, holder,
                                        model.getPhotoCounter(), itemCount, incidentId, incidentNumber, dateText, false, ":NEB");
                            } else {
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

                            showSingleChoiceDialog(options, model, holder.neverButton.getText().toString(), 3, null, holder, position,
                                    note1, note2, note3, note4, note5, note6, note7, note8, optionIds, optioncounts, ":NEB");
                            break;
                        }

                        case "tbl_multichoice": { // Action type: multiple choice
                            int size = ((A) model.getA().get(3)).getB().size();

                            String[] options1 = new String[size];
                            String[] optionIds = new String[size];
                            int[] optioncounts = new int[size];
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
                // The date button uses the method's dateFutureDays and dateHistoryDays, not the
                // datetime settings of any control. pickerKind is passed through unchanged.
                showDatePicker(dateFutureDays, dateHistoryDays, model, "", holder, pickerKind);
            }
        });


        holder.timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(holder, model);
            }
        });


        // The watcher is bound to the position given to this call. From then on, every keystroke
        // writes the full text into the Master at that index.
        holder.editText.addTextChangedListener(new ResponseWatcher(position));

        // Always returns true.
        return true;
    }
}
