package app.questions;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import app.database.DatabaseHelper;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.A;
import com.lorvotix.crisil.modules.Master;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// RecyclerView adapter for question rows; the methods here show the date, time, text and
// remark dialogs and colour the answer buttons of a question row.
public class QuestionAdapter extends RecyclerView.Adapter {

    Context context;
    private String logTag = "QUESTIONADAPTERTAG";
    private String answerText;
    private String answerCode;
    private String fieldLabel;

    private int pageIndex;
    private int monthOfYear;
    private int dayOfMonth;

    private String isoDate = "";
    String currentResponse = "";
    private DatabaseHelper adapter;

    private int buttonCount;
    private int[] counts;
    boolean[] checked;
    private int itemCount;
    private List items;
    private String incidentNumber;
    Map selectedPositions = new HashMap<>();

    private void applyButtonColors(String yesColor1, String yesColor2, String noColor1, String noColor2, String naColor1, String naColor2, String neverClick, String neverClick1, QuestionViewHolder holder, int position)
    {
        Log.d(logTag,"Position"+position+" DEFAULT "+yesColor1+" clickcoloryes "+yesColor2+" position"+position);

        // All four buttons are first reset to their default tint, and the branches below then tint
        // only the selected one. Flags are checked in the order yes, no, na, never, so only the
        // first flag that is set shows. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, so every colour passed in must be a #RRGGBB or #AARRGGBB value
        // or a name such as "gray" or "black".
        holder.yesButton.getBackground().setColorFilter(Color.parseColor(yesColor1), PorterDuff.Mode.MULTIPLY);
        holder.noButton.getBackground().setColorFilter(Color.parseColor(noColor1), PorterDuff.Mode.MULTIPLY);
        holder.naButton.getBackground().setColorFilter(Color.parseColor(naColor1), PorterDuff.Mode.MULTIPLY);
        holder.neverButton.getBackground().setColorFilter(Color.parseColor(neverClick), PorterDuff.Mode.MULTIPLY);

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
            holder.neverButton.getBackground().setColorFilter(Color.parseColor(neverClick1), PorterDuff.Mode.MULTIPLY);
            holder.noButton.getBackground().setColorFilter(Color.parseColor(noColor1), PorterDuff.Mode.MULTIPLY);
            holder.yesButton.getBackground().setColorFilter(Color.parseColor(yesColor1), PorterDuff.Mode.MULTIPLY);
            holder.naButton.getBackground().setColorFilter(Color.parseColor(naColor1), PorterDuff.Mode.MULTIPLY);
        }


    }

    private void showDateTimeDialog(int futureDate, int pastDate, Master master, final String questionNumber, int time, int btnclickid, int position, String color_yesbutton_default, String color_yesbutton_clicked, String color_nobutton_default, String color_nobutton_clicked, String color_nabutton_default, String color_nabutton_clicked, String color_neverbutton_default, String color_neverbutton_clicked, QuestionViewHolder holder, String masterflag)
    {
        // One-element array so the Done listener can change the flag. It starts true, and only a
        // chosen date clears it; when time is 1, a chosen time is needed as well.
        final boolean[] error = {true};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
                        // pageIndex, monthOfYear and dayOfMonth seed the picker with today's date.
                        pageIndex = cal.get(Calendar.YEAR);
                        monthOfYear = cal.get(Calendar.MONTH);
                        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {

                                if (day <= 9) {
                                    answerText = "0" + day;
                                } else {
                                    answerText = "" + day;
                                }
                                // DatePicker months are zero-based, so the month is incremented
                                // and then padded to two digits. For example, month index 2 and
                                // day 5 become "03" and "05", so isoDate reads year-03-05 and is
                                // shown as 05-Mar-year.
                                month = month + 1;
                                if (month <= 9) {
                                    answerCode = "0" + month;
                                } else {
                                    answerCode = "" + month;
                                }


                                isoDate = year + "-" + answerCode + "-" + answerText;
                                try {
                                    String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                                            .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(isoDate));

                                    tvdate.setText(formattedDate);


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, pageIndex, monthOfYear, dayOfMonth);
                        final Date currDate = new Date();
                        Calendar cl = Calendar.getInstance();

                        cl.setTime(currDate);
                        // pastDate and futureDate are day counts from now. Both bounds are
                        // computed before deciding which ones apply.
                        cl.add(Calendar.DAY_OF_YEAR, -pastDate);
                        long minDate = cl.getTime().getTime();
                        cl.setTime(currDate);
                        cl.add(Calendar.DAY_OF_YEAR, futureDate);
                        long maxDate = cl.getTime().getTime();
                        // A negative count leaves that side of the range open. For example,
                        // pastDate 7 and futureDate 0 allow only the last week up to today, and
                        // two negative counts set no limit at all.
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


        // A time value of 1 shows the time field and makes it required on Done.
        if (time == 1) {
            tvtime.setVisibility(View.VISIBLE);
            tvtime.setOnClickListener(new TimeClickListener(this,tvtime));
        }


        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel discards any answer and clears only the flag matching btnclickid before
                // recolouring.
                master.setResponse("");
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

                // Rebinds every row so the cleared flag and default colours are shown by whichever
                // holder draws this position next.
                notifyDataSetChanged();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The Done handler is replaced after show() because getButton returns the button only once
        // the dialog is shown. A listener attached this way keeps the dialog open when validation
        // fails, whereas the builder's own positive listener above would close the dialog on every
        // press.
        Button theButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        theButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // tvdate is filled only by a successful date pick, so a non-empty label means
                // isoDate can be parsed below.
                if (!tvdate.getText().toString().isEmpty()) {

                    error[0] = false;

                }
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
                        // Stored as questionNumber, the dd-MMM-yyyy date and currentResponse
                        // separated by spaces, with masterflag appended directly.
                        master.setResponse(questionNumber+" "+formattedDate+" "+currentResponse+ masterflag);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The dialog closes only after a valid selection. If parsing throws, nothing
                    // is stored, but the dialog still closes.
                    alertDialog.dismiss();
                }
                else {

                    Toast.makeText(context, "Select before submitting", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    // Opens a 24-hour time picker and writes the chosen time into the given text view.
    public class TimeClickListener implements View.OnClickListener{
TextView tvtime;
QuestionAdapter adapter;
        public TimeClickListener(QuestionAdapter item, TextView tvTime) {
            adapter =item;
            tvtime = tvTime;
        }

        @Override
        public void onClick(View v) {
            boolean is24hour = true;
            TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int i, int i1) {
                    String hours = i + "";
                    String minutes = i1 + "";
                    // Here 0 + hours concatenates the int 0 with the string, so hour 9 and minute
                    // 5 give "09:05".
                    if (hours.length() == 1) {
                        hours = 0 + hours;
                    }
                    if (minutes.length() == 1) {
                        minutes = 0 + minutes;
                    }
                    String time = hours + ":" + minutes;
                    tvtime.setText(time);
                }
            }, 0, 0, is24hour);
            timePickerDialog.show();
        }
    }

    private String showDatePicker(int futureDate, int pastDate, Master master,  final String questionNumber, QuestionViewHolder holder, int buttonid){

        final Calendar cal = Calendar.getInstance();
        pageIndex = cal.get(Calendar.YEAR);
        monthOfYear = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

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
                    holder.dateButton.setText(formattedDate);
                    // Overwritten just below when buttonid is 1.
                    master.setBtnDate(formattedDate);
                    // buttonid 1 keeps the date with its question prefix and writes a ":DT"
                    // response only once a time has already been set. Any other id writes a
                    // date-only ":D" response immediately.
                    if(buttonid==1) {
                        master.setBtnDate(questionNumber + " " + formattedDate);
                        if(master.getBtnTime().equalsIgnoreCase("")){
                        }else
                        master.setResponse(formattedDate + " " + master.getBtnTime()+ ":" + "DT");
                    }else{
                        master.setResponse(questionNumber + " " + formattedDate  + ":" + "D");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, pageIndex, monthOfYear, dayOfMonth);

        final Date currDate= new Date();
        Calendar cl = Calendar.getInstance();

        cl.setTime(currDate);
        cl.add(Calendar.DAY_OF_YEAR, -pastDate);
        long minDate = cl.getTime().getTime();
        cl.setTime(currDate);
        cl.add(Calendar.DAY_OF_YEAR, futureDate);
        long maxDate = cl.getTime().getTime();
        // Same rule as the date-time dialog: a negative day count leaves that side of the range
        // unbounded.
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
        // The picker answers asynchronously, so this returns whatever isoDate held before the
        // dialog was answered. That is "" if no date has been picked yet through this adapter.
        return isoDate;
    }

    private void showTextInputDialog(String tittle, String hint, String questionNumber, Master master, boolean isMultiTextType, QuestionViewHolder holder, int position, String questionText, String color_yesbutton_default, String color_yesbutton_clicked, String color_nobutton_default, String color_nobutton_clicked, String color_nabutton_default, String color_nabutton_clicked, String color_neverbutton_default, String color_neverbutton_clicked, int buttonClicked, String[] choices, int counter, String textType, String isMultiLine, String questionType, int position_sequence, String comment, String masterflag) {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_et_dialog, null);
        builder.setView(view);

        final EditText custom_et = (EditText) view.findViewById(R.id.custom_dialog_et);
        final TextView custom_title = (TextView) view.findViewById(R.id.custom_dialog_title);
        final Button btnsubmit = (Button) view.findViewById(R.id.btnsubmitholder);
        final Button btncancel = (Button) view.findViewById(R.id.btncancelholder);

        custom_et.setHint(hint);
        // Only "Yes", in any case, turns on multi-line input; blank or other values keep a single
        // line. IME_FLAG_NO_ENTER_ACTION keeps Enter inserting a newline instead of triggering an
        // action.
        if(!isMultiLine.trim().isEmpty()){
        if(isMultiLine.equalsIgnoreCase("Yes")){
            custom_et.setSingleLine(false);
            custom_et.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }else {
            custom_et.setSingleLine(true);
        }}else {
            custom_et.setSingleLine(true);
        }
        // Any textType other than Text or Number keeps the layout's own input type.
        if(textType.trim().equalsIgnoreCase("Text")){
            custom_et.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if(textType.trim().equalsIgnoreCase("Number")){
            custom_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // counter is the maximum character count; 0 or less sets no limit.
        if(counter > 0){
            custom_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(counter)});
        }

        custom_title.setText(tittle);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // Not cancellable, so the dialog closes only through Submit or Cancel, which are where the
        // row state is set or reverted.
        dialog.setCancelable(false);

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text is ignored, and the dialog stays open.
                if(!custom_et.getText().toString().trim().isEmpty()) {
                    String response = custom_et.getText().toString().trim();
                    // Removing these characters keeps the "-" and ":" separators of the stored
                    // response unambiguous. For example, "a:b-c" is stored as "abc".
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
                    // Layout is questionNumber-questionType text:position_sequence:comment, and
                    // masterflag is appended when it is stored.
                    fieldLabel = questionNumber+"-"+questionType+" "+response+":"+position_sequence+":"+comment;
                    // The photo dispatch happens only when the answer A at buttonClicked asks for
                    // at least one photo. The response is stored either way.
                    if (((A) master.getA().get(buttonClicked)).getNoOfPhotos1() > 0) {
                        dispatchResponse(fieldLabel,master,position,holder,master.getPhotoCounter(),itemCount,0,"","",false,masterflag);}
                    master.setResponse(fieldLabel+masterflag);
                }
                // This runs even when the text was blank and nothing was stored. fieldLabel then
                // still holds the value from the previous submit, or null if there was none.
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
                    // Assumes checked is non-null and non-empty. Its last entry is cleared before
                    // the choice list reopens.
                    checked[checked.length-1] = false;
                    showMultiChoiceDialog(choices,"",master,"",0,checked,holder,position,color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,color_neverbutton_default,color_neverbutton_clicked,null,null,masterflag);
                    Log.d(logTag,"Position"+position+" DEFAULT "+color_yesbutton_default+" clickcoloryes "+color_yesbutton_clicked+" "+"ButtonNo0");
                }else{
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
                        // A buttonClicked outside 0..3 leaves the flags, the colours and the
                        // stored response untouched.
                        return;
                    }
                    applyButtonColors(color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,color_neverbutton_default,color_neverbutton_clicked,holder,position);
                    master.setResponse("");
                    // Rebinds every row so the recycled holder for this position shows the
                    // reverted state.
                    notifyDataSetChanged();
                }

            }
        });

        dialog.show();
    }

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
                    // Stored as "Other" followed directly by the remark and masterflag, with no
                    // separator between them.
                    master.setResponse(""+"Other"+response+masterflag);
                    dialog.dismiss();
                }
            }

        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                // Cancel reapplies the choice at position1 with an empty remark before closing.
                applyChoiceSelection(choices,master,"",position1,null,holder,position,color_yesbutton_default,color_yesbutton_clicked,color_nobutton_default,color_nobutton_clicked,color_nabutton_default,color_nabutton_clicked,color_neverbutton_default,color_neverbutton_clicked,modifyChoices,modifyCounting,masterflag);

                dialog.dismiss();
            }
        });

        // Back and outside taps cannot close the dialog, so one of the two buttons always decides
        // the outcome.
        dialog.setCancelable(false);
        dialog.show();
    }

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
                    // Stored as remarkShortcode-remark:position_sequence:comments.
                    master.setResponse(remarkShortcode+"-"+response+":"+position_sequence+":"+comments);
                    // The option is recorded only on submit. Cancel leaves selectedPositions
                    // unchanged and resets the spinner to its first entry.
                    selectedPositions.put(pos,optionSelectedPosition);
                    dialog.dismiss();
                }
            }

        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                holder.spinner.setSelection(0);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }
}
