/*
 * On click, opens a 24-hour TimePickerDialog preset to the current time, first copying the hour
 * and minute into the QuestionAdapter's pendingCount and doneCount fields. It passes itself to
 * TimeSetListener so the chosen time is written to this listener's TextView.
 */
package app.questions;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class TimeClickListener implements View.OnClickListener {

    QuestionAdapter questionAdapter;
    TextView time;
    TimeClickListener(QuestionAdapter questionAdapter, TextView time){
        this.questionAdapter = questionAdapter;
        this.time = time;
    }
    @Override
    public void onClick(View v) {
        Calendar cal = Calendar.getInstance();
        questionAdapter.pendingCount = cal.get(Calendar.HOUR_OF_DAY);//here your time will be your current time
        questionAdapter.doneCount = cal.get(Calendar.MINUTE);
        TimePickerDialog tp = new TimePickerDialog(questionAdapter.context,new TimeSetListener(this),questionAdapter.pendingCount,questionAdapter.doneCount,true);

        tp.show();
    }
}
