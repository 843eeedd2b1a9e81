package app.checklist;

import android.view.View;

/** Told of a tap on a list row: the tapped view and the row's adapter position. */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
