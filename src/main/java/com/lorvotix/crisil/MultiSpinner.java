package com.lorvotix.crisil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner for several choices: a tap opens a dialog with a check box per item, and on OK the
 * spinner shows the checked items joined by ", " (the prompt text while none is checked) and tells
 * its SelectionListener which are checked. getSelectedItem() is that shown text.
 */
public class MultiSpinner extends Spinner {

    public interface SelectionListener {
        void onSelectionChanged(boolean[] selected);
    }

    private List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private String promptText = "";
    private SelectionListener listener;

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItems(List<String> items, String promptText, SelectionListener listener) {
        this.items = new ArrayList<>(items);
        this.selected = new boolean[items.size()];
        this.promptText = promptText;
        this.listener = listener;
        showSelection();
    }

    @Override
    public boolean performClick() {
        final boolean[] checked = selected.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = checked;
                        showSelection();
                        if (listener != null) {
                            listener.onSelectionChanged(selected.clone());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(items.get(i));
            }
        }
        String shown = text.length() > 0 ? text.toString() : promptText;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{shown});
        setAdapter(adapter);
    }
}
