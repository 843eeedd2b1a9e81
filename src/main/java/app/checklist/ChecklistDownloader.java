/*
 * Downloads checklist definitions from the server with Retrofit, copies them into the local
 * database through DatabaseHelper, and opens TaskView once a response comes back empty.
 * downloadChecklist enqueues the request. Its callback walks each returned record: ACTIVE records
 * marked MOD or CRE get their master, images, signatures and questions stored, and records marked
 * DEL have their rows removed from every table. Each question's control table name picks a helper:
 * processButtonMasters stores buttons and passes each to processActionControl for the control it
 * opens, while processDropdownMasters and processMultiDropdownMasters store option lists. Every
 * row is first tried as an update and is inserted only when that update returns 0. After a
 * non-empty response the method calls itself with the ids gathered in chkMasterIds, and this
 * repeats until a response has no records or a call fails, which dismisses the spinner and shows
 * an alert.
 */
package app.checklist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.MalformedJsonException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.database.DatabaseHelper;
import network.ApiClient;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.RetrofitArrayAPI;
import com.lorvotix.crisil.TaskView;
import com.lorvotix.crisil.modules.ChecklistModule;
import com.lorvotix.crisil.modules.Grandmaster;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance carries a single download chain. The database helper, the spinner and the id string
 * all live in fields, so every recursive call made from the callback reads and changes the same
 * state.
 */
public class ChecklistDownloader {
    /**
     * Used to build the DatabaseHelper and the progress dialog. Alerts and the TaskView launch use
     * the Context passed to downloadChecklist instead, which may be a different object.
     */
    private Context context;
    private DatabaseHelper dbHelper;
    /**
     * Holds at most one spinner at a time, because showProgressDialog dismisses the old one before
     * assigning a new one. It stays null until the first call that has isDownloadService set.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced by the body of each successful response, so it only ever holds the records of the
     * latest round.
     */
    private List<Grandmaster> grandmasters;
    /**
     * Each response appends "id," for every record, whatever its status. The field is never reset,
     * so each later round sends the ids of all earlier rounds as well. For example, after
     * responses with ids 12 and then 15 it holds "12,15,".
     */
    private String chkMasterIds = "";
    /**
     * Shown with " - Checklist" appended when the HTTP response is not successful, and without the
     * suffix when the call fails with MalformedJsonException.
     */
    private String dataErrorMessage = "Something went wrong in data, Please contact system Administrator";
    /**
     * Shown only when the call fails with UnknownHostException. Any other failure that is not
     * MalformedJsonException shows weakConnectionMessage.
     */
    private String connectionErrorMessage = "Facing Some issue while connecting to server, Please try again";
    private String weakConnectionMessage = "Weak internet connection, Please try again";
    private String checklistNotFoundMessage = "Checklist Not Available, Please contact system Administrator";
    private String downloadTag = "DOWNLOADCHECKLISTTAG";

    /**
     * Only prepares state and makes no network call. The work starts with downloadChecklist.
     */
    public ChecklistDownloader(Context context) {
        this.context = context;
        // One helper serves every upsert and delete made by this instance, including those in
        // later recursive rounds.
        dbHelper = new DatabaseHelper(context);
        grandmasters = new ArrayList<>();
    }

    /**
     * The null check lets every callback path call this even when no spinner was ever created, as
     * happens when the first call passed isDownloadService as false. The isShowing check avoids
     * dismissing a dialog that is already closed.
     */
    private void dismissProgress() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Stores the buttons of a question (one to four of them) and the controls they open.
    private void processButtonMasters(List<Grandmaster> grandmasters, int i, int j) {
        // The number of buttons under question j picks the case, and each case handles exactly
        // that many buttons. A question with zero buttons, or more than four, matches no case, so
        // neither its buttons nor their controls are stored.
        switch (grandmasters.get(i).getChecklist().getMaster().get(j).getA().size()) {
            case 1:
                // The button row is keyed by its own id and the question id. If updating it
                // returns 0, the same twelve values are inserted, so a button seen for the first
                // time is created and a known one is overwritten.
                if (dbHelper.updateButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getFaultdescription()) == 0) {
                    dbHelper.insertButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getFaultdescription());
                }
                // The 0 tells processActionControl which button's B list holds the control data.
                // The button's own action control name decides what kind of rows that list holds.
                processActionControl(grandmasters, grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getActionControl1(), 0, i, j);
                break;
            case 2:
                // The fixed bound equals the matched size, so k covers every button of the
                // question exactly once. Each button is upserted before its control is stored.
                for (int k = 0; k < 2; k++) {
                    if (dbHelper.updateButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getFaultdescription()) == 0) {
                        dbHelper.insertButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getFaultdescription());
                    }
                    processActionControl(grandmasters, grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), k, i, j);
                }
                break;
            case 3:
                for (int k = 0; k < 3; k++) {
                    if (dbHelper.updateButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getFaultdescription()) == 0) {
                        dbHelper.insertButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getFaultdescription());
                    }
                    processActionControl(grandmasters, grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), k, i, j);
                }
                break;
            case 4:
                for (int k = 0; k < 4; k++) {
                    if (dbHelper.updateButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getFaultdescription()) == 0) {
                        dbHelper.insertButton(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getBtnaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDefaultcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getClickcolor1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getNoOfPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMandatoryPhotos1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDependency1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid1().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getFaultdescription());
                    }
                    processActionControl(grandmasters, grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1(), k, i, j);
                }
                break;
        }
    }

    /**
     * Stores the control that button k of question j in record i opens, reading that button's B
     * list. Only four control names are handled. Any other name stores nothing, and a null name
     * makes the String switch throw NullPointerException.
     */
    private void processActionControl(List<Grandmaster> grandmasters, String actionControl, int k, int i, int j) {
        switch (actionControl) {
            case "tbl_singlechoice":
                // Every B entry becomes one single-choice option, keyed by its own id and carrying
                // the button id and a position. An empty B list stores no options.
                for (int l = 0; l < grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().size(); l++) {
                    if (dbHelper.updateSingleChoice(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getSinglechoiceaid6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getBtnaid6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getCaption6(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getPosition6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getChkaid6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getActionControl6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncident6(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncidentid6().toString()) == 0) {
                        dbHelper.insertSingleChoice(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getSinglechoiceaid6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getBtnaid6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getCaption6(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getPosition6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getChkaid6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getActionControl6().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncident6(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncidentid6().toString());
                    }
                }
                break;
            case "tbl_multichoice":
                // Works the same way as the single-choice loop, but reads the fields ending in 4
                // and writes through the multi-choice update and insert methods.
                for (int l = 0; l < grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().size(); l++) {
                    if (dbHelper.updateMultiChoice(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getMultichoiceaid4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getBtnaid4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getCaption4(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getPosition4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getChkaid4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getActionControl4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncident4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncidentid4().toString()) == 0) {
                        dbHelper.insertMultiChoice(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getMultichoiceaid4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getBtnaid4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getCaption4(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getPosition4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getChkaid4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getActionControl4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncident4().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(l).getIncidentid4().toString());
                    }
                }
                break;
            case "tbl_datetime":
                // Only the first B entry is read, so any further entries are ignored and an empty
                // list throws IndexOutOfBoundsException. The literal "-1" goes in the sixth
                // position, where the question-level datetime path in downloadChecklist passes the
                // entry's action control.
                if (dbHelper.updateDateTime(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getDatetimeaid2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getChkaid2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getHistoryday2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getFutureday2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getBtnaid2().toString(), "-1", grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getAllowtime2().toString()) == 0) {
                    dbHelper.insertDateTime(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getDatetimeaid2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getChkaid2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getHistoryday2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getFutureday2().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getBtnaid2().toString(), "-1", grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getAllowtime2().toString());
                }
                break;
            case "tbl_textbox":
                // Also reads only the first B entry. Here hint, max length, input type and
                // multiline are all converted with toString, unlike the question-level textbox
                // path, which passes hint, input type and multiline as they are.
                if (dbHelper.updateTextbox(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getTxtboxaid7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getHint7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getMaxlength7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getInputtype7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getMultilne7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getChkaid7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getBtnaid7().toString()) == 0) {
                    dbHelper.insertTextBox(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getTxtboxaid7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getHint7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getMaxlength7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getInputtype7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getMultilne7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getChkaid7().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getB().get(0).getBtnaid7().toString());
                }
                break;
        }
    }

    /**
     * Every A entry of a dropdown question is one option row, keyed by its own id and carrying the
     * question id, a position and an incident flag. No nested controls are stored for dropdown
     * options.
     */
    private void processDropdownMasters(List<Grandmaster> grandmasters, int i, int j) {
        for (int k = 0; k < grandmasters.get(i).getChecklist().getMaster().get(j).getA().size(); k++) {
            if (dbHelper.updateDropdown(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDrpdwnaid3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption3(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getPosition3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl3().toString()) == 0) {
                dbHelper.insertDropdown(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getDrpdwnaid3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption3(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getPosition3().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl3().toString());
            }
        }
    }

    private void processMultiDropdownMasters(List<Grandmaster> grandmasters, int i, int j) {
        for (int k = 0; k < grandmasters.get(i).getChecklist().getMaster().get(j).getA().size(); k++) {
            // Each A entry is upserted as a multi-dropdown option. The last value written comes
            // from getActionControl1, not from a field ending in 5 like the other values.
            if (dbHelper.updateMultiDropdown(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMultidropdownaid5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getPosition5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1().toString()) == 0) {
                dbHelper.insertMultiDropdown(grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getMultidropdownaid5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getCaption5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getPosition5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getChkaid5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncident5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getIncidentid5().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(k).getActionControl1().toString());
            }
        }
    }

    /**
     * Builds a modal alert with a custom title view. It uses the Context it is given, so callers
     * must pass one that can show a dialog.
     */
    private void showAlertDialog(String text, Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The title is inflated with no parent, so layout parameters from a root are not applied.
        // Its text is then set to "Alert" no matter which message is shown.
        View title = layoutInflater.inflate(R.layout.dialog_title, null);
        final TextView tv = title.findViewById(R.id.custom_dialog_title);
        tv.setText("Alert");
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Because it is not cancelable, back presses and taps outside do nothing, and only the OK
        // button closes the alert.
        builder.setCancelable(false);
        builder.setMessage(text);
        builder.setCustomTitle(title);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each call closes any spinner still showing, then creates a new dialog and replaces the
     * field. The user cannot cancel the spinner; only dismissProgress closes it.
     */
    private void showProgressDialog(String text) {
        dismissProgress();
        // A new dialog is built on every call with the custom style from resources. It replaces
        // the one just dismissed, so there is never more than one spinner at a time.
        progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStyle);
        progressDialog.setTitle(text);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // progressDialog was assigned on the line above, so this check always passes and the
        // spinner is shown.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Sends the same endpoint call as downloadChecklist, but with "1" and an empty id string as
     * the last two arguments. Both callbacks are empty, so the result is not used, and the caller
     * moves on at once without waiting for the call.
     */
    private void requestChecklist(String siteid, String taskid, String type, String flag, Context context) {
        Call<ChecklistModule> request = ApiClient.getClient().create(RetrofitArrayAPI.class).
                getChecklist(siteid, taskid, type, flag, "1", "");
        request.enqueue(new Callback<ChecklistModule>() {
            @Override
            public void onResponse(Call<ChecklistModule> call, Response<ChecklistModule> response) {
            }

            @Override
            public void onFailure(Call<ChecklistModule> call, Throwable t) {
            }
        });
    }

    /**
     * Entry point, and also the next step of every round. The first call may skip the spinner, and
     * each later round passes type "0", an empty flag, isDownloadService true and the
     * comma-separated ids collected so far.
     */
    public void downloadChecklist(final String siteid, final String taskid, final String type, String flag, boolean isDownloadService, final Context context, String checklistmasteraids) {
        // The fifth argument is "0" here and "1" in requestChecklist. The ids string is sent as
        // given, and the first call can pass any value the caller chooses.
        Call<ChecklistModule> download = ApiClient.getClient().create(RetrofitArrayAPI.class).
                getChecklist(siteid, taskid, type, flag, "0", checklistmasteraids);
        // Spinner titles come only from here, and later rounds always ask for a spinner. Each
        // round therefore replaces the previous round's spinner before its own request completes.
        if (isDownloadService) {
            showProgressDialog("Downloading Checklist.....");
        }
        // Retrofit on Android runs these callbacks on the main thread. All the database writes
        // below therefore run there, and the spinner stays visible until a terminal branch
        // dismisses it.
        download.enqueue(new Callback<ChecklistModule>() {
            @Override
            public void onResponse(Call<ChecklistModule> call, Response<ChecklistModule> response) {
                // A successful HTTP status with a non-empty record list starts another round. An
                // empty list ends the chain, and a non-success status shows the data error.
                if (response.isSuccessful()) {
                    // The response list replaces the field, so the helper methods below receive
                    // the records of this round only.
                    grandmasters = response.body().getGrandmaster();
                    if (grandmasters.size() != 0) {
                        for (int i = 0; i < grandmasters.size(); i++) {
                            // Ids are added for every record, including inactive and DEL ones.
                            // With two records whose ids are 12 and 15, the string grows by
                            // "12,15,".
                            chkMasterIds = chkMasterIds +
                                    grandmasters.get(i).getChkmasterid() + ",";
                            // Only ACTIVE records that are marked as modified or created are
                            // written. Records with any other status or download status are
                            // skipped here, and only DEL is handled further down.
                            if (grandmasters.get(i).getStatus().equals("ACTIVE") &&
                                    (grandmasters.get(i).getDownloadstatus().equals("MOD") ||
                                            grandmasters.get(i).getDownloadstatus().equals("CRE"))) {
                                // The master row is stored before its images, signatures and
                                // questions. If the update returns 0, the same name, version,
                                // status and download status are inserted.
                                if (dbHelper.updateChecklistMaster(
                                        grandmasters.get(i).getChkmasterid(),
                                        grandmasters.get(i).getChkname(),
                                        grandmasters.get(i).getVersion(),
                                        grandmasters.get(i).getStatus(),
                                        grandmasters.get(i).getDownloadstatus()) == 0) {
                                    dbHelper.insertChecklistMaster(
                                            grandmasters.get(i).getChkmasterid(),
                                            grandmasters.get(i).getChkname(),
                                            grandmasters.get(i).getVersion(),
                                            grandmasters.get(i).getStatus(),
                                            grandmasters.get(i).getDownloadstatus()
                                    );
                                }
                                // Each checklist image entry is upserted by its image id together
                                // with its master id. An empty image list stores nothing.
                                for (int k = 0; k < grandmasters.get(i).getChecklistimage().size(); k++) {
                                    if (dbHelper.updateChecklistImages(
                                            grandmasters.get(i).getChecklistimage().get(k).getChkimgaid().toString(),
                                            grandmasters.get(i).getChecklistimage().get(k).getChkmasteraid().toString(),
                                            grandmasters.get(i).getChecklistimage().get(k).getCaption(),
                                            grandmasters.get(i).getChecklistimage().get(k).getMandatory(),
                                            grandmasters.get(i).getChecklistimage().get(k).getCamera(),
                                            grandmasters.get(i).getChecklistimage().get(k).getLatlong()) == 0) {
                                        dbHelper.insertChecklistImage(
                                                grandmasters.get(i).getChecklistimage().get(k).getChkimgaid().toString(),
                                                grandmasters.get(i).getChecklistimage().get(k).getChkmasteraid().toString(),
                                                grandmasters.get(i).getChecklistimage().get(k).getCaption(),
                                                grandmasters.get(i).getChecklistimage().get(k).getMandatory(),
                                                grandmasters.get(i).getChecklistimage().get(k).getCamera(),
                                                grandmasters.get(i).getChecklistimage().get(k).getLatlong()
                                        );
                                    }
                                }
                                // Signature entries follow the same update-then-insert pattern,
                                // keyed by their own id and their master id.
                                for (int k = 0; k < grandmasters.get(i).getSignatureModules().size(); k++) {
                                    if (dbHelper.updateChecklistSignature(
                                            grandmasters.get(i).getSignatureModules().get(k).getchksignaid().toString(),
                                            grandmasters.get(i).getSignatureModules().get(k).getChkmasteraid().toString(),
                                            grandmasters.get(i).getSignatureModules().get(k).getCaption(),
                                            grandmasters.get(i).getSignatureModules().get(k).getMandatory()) == 0) {
                                        dbHelper.insertChecklistSignature(
                                                grandmasters.get(i).getSignatureModules().get(k).getchksignaid().toString(),
                                                grandmasters.get(i).getSignatureModules().get(k).getChkmasteraid().toString(),
                                                grandmasters.get(i).getSignatureModules().get(k).getCaption(),
                                                grandmasters.get(i).getSignatureModules().get(k).getMandatory()
                                        );
                                    }
                                }
                                // The questions of the record, walked in list order. Each one's
                                // row is written before the rows of its controls.
                                for (int j = 0; j < grandmasters.get(i).getChecklist().getMaster().size(); j++) {
                                    // The control table name is stored with the question row, and
                                    // the switch below uses the same value to decide which control
                                    // rows to add.
                                    long update = dbHelper.updateChecklistQuestions(grandmasters.get(i).getChecklist().getMaster().get(j).getChkaid().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getQuestiondescription(), grandmasters.get(i).getChecklist().getMaster().get(j).getPostion().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getChkmasteraid().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getControlTablename());
                                    if (update == 0) {
                                        dbHelper.insertChecklistQuestion(grandmasters.get(i).getChecklist().getMaster().get(j).getChkaid().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getQuestiondescription(), grandmasters.get(i).getChecklist().getMaster().get(j).getPostion().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getChkmasteraid().toString(), grandmasters.get(i).getChecklist().getMaster().get(j).getControlTablename());
                                    }
                                    // Names outside these five store only the question row. A null
                                    // name makes this String switch throw NullPointerException,
                                    // which ends this round's callback partway through.
                                    switch (grandmasters.get(i).getChecklist().getMaster().get(j).getControlTablename()) {
                                        case "tbl_button":
                                            processButtonMasters(grandmasters, i, j);
                                            break;
                                        case "tbl_textbox":
                                            // At question level the textbox data sits in the first
                                            // A entry, not in a B list. Hint, input type and
                                            // multiline are passed without toString. Only A.get(0)
                                            // is used, so an empty A list throws
                                            // IndexOutOfBoundsException.
                                            if (dbHelper.updateTextbox(
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getTxtboxaid7().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getHint7(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getMaxlength7().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getInputtype7(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getMultilne7(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getChkaid7().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getBtnaid7().toString()) == 0) {
                                                dbHelper.insertTextBox(
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getTxtboxaid7().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getHint7(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getMaxlength7().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getInputtype7(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getMultilne7(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getChkaid7().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getBtnaid7().toString()
                                                );
                                            }
                                            break;
                                        case "tbl_datetime":
                                            // The sixth argument here is the entry's action
                                            // control, where processActionControl passes "-1".
                                            // Like the textbox, only the first A entry is read.
                                            long dateTimeUpdate = dbHelper.updateDateTime(
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getDatetimeaid2().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getChkaid2().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getHistoryday2().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getFutureday2().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getBtnaid2().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getActionControl1().toString(),
                                                    grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getAllowtime2().toString()
                                            );
                                            if (dateTimeUpdate == 0) {
                                                dbHelper.insertDateTime(
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getDatetimeaid2().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getChkaid2().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getHistoryday2().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getFutureday2().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getBtnaid2().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getActionControl1().toString(),
                                                        grandmasters.get(i).getChecklist().getMaster().get(j).getA().get(0).getAllowtime2().toString()
                                                );
                                            }
                                            break;
                                        case "tbl_dropdown":
                                            // Every A entry of this question is stored as a
                                            // dropdown option.
                                            processDropdownMasters(grandmasters, i, j);
                                            break;
                                        case "tbl_multidropdown":
                                            // Every A entry of this question is stored as a
                                            // multi-dropdown option.
                                            processMultiDropdownMasters(grandmasters, i, j);
                                            break;
                                    }
                                }
                            }
                            // DEL is checked on its own, after the ACTIVE branch. A record marked
                            // DEL has the rows tied to its master id removed from the details,
                            // master, questions, images and signatures tables, in that order.
                            if (grandmasters.get(i).getDownloadstatus().equals("DEL")) {
                                dbHelper.deleteChecklistDetails(grandmasters.get(i).getChkmasterid());
                                dbHelper.deleteChecklistMaster(grandmasters.get(i).getChkmasterid());
                                dbHelper.deleteChecklistQuestions(grandmasters.get(i).getChkmasterid());
                                dbHelper.deleteChecklistImages(grandmasters.get(i).getChkmasterid());
                                dbHelper.deleteChecklistSignatures(grandmasters.get(i).getChkmasterid());
                            }
                        }
                        // Ask again, sending the collected master ids without the trailing comma.
                        downloadChecklist(siteid, taskid, "0", "", true, context,
                                chkMasterIds.equals("") ? "" :
                                        chkMasterIds.substring(0, chkMasterIds.length() - 1));
                    } else {
                        // An empty response ends the chain. The follow-up call with flag "1" is
                        // fired without waiting for its result, then the spinner closes and
                        // TaskView opens.
                        requestChecklist(siteid, taskid, type, "1", context);
                        dismissProgress();
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing TaskView to the front and
                        // clears the activities above it, instead of stacking a new copy when one
                        // is already in the task.
                        context.startActivity(new Intent(context, TaskView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    // If showing the alert throws, for example because the Context can no longer
                    // host a dialog, the stack trace is printed and the spinner is dismissed
                    // again.
                    try {
                        dismissProgress();
                        showAlertDialog(dataErrorMessage + " - Checklist", context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChecklistModule> call, Throwable t) {
                // Every failure branch dismisses the spinner first and then shows its message, so
                // the chain stops and no further round is requested.
                if (t instanceof UnknownHostException) {
                    dismissProgress();
                    showAlertDialog(connectionErrorMessage, context);
                } else if (t instanceof MalformedJsonException) {
                    dismissProgress();
                    showAlertDialog(dataErrorMessage, context);
                } else {
                    dismissProgress();
                    showAlertDialog(weakConnectionMessage, context);
                }
            }
        });
    }
}
