/*
 * Pads the picked hour and minute to two digits and joins them with a hyphen, so 7 and 5 give
 * "07-05". It stores the result as the QuestionAdapter's currentResponse and shows it in the
 * clicked TextView.
 */
package app.questions;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    TimeClickListener qac;
    TimeSetListener(TimeClickListener qac) {
        this.qac = qac;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int i, int j) {
        String sh = i+"";
        String em = j+"";
        // Only single-digit values are one character long, so just those gain a leading zero.
        if(sh.length() == 1)
            sh = "0" + i;

        if(em.length() == 1)
            em = "0" + j;

        qac.questionAdapter.currentResponse = sh + "-" + em;
        qac.time.setText(qac.questionAdapter.currentResponse);
    }
}
