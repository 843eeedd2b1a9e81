/*
 * Small screen that fills a MultiSpinner with five fixed items titled "Demo" and shows the current
 * selection in a toast, both when the selection changes and when the text field is tapped.
 */
package com.lorvotix.crisil;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends AppCompatActivity {

    EditText itemsEditText;
    List spinnerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_spinner);

        itemsEditText = (EditText) findViewById(R.id.editText);
        spinnerItems = new ArrayList();

        spinnerItems.add("1");
        spinnerItems.add("2");
        spinnerItems.add("3");
        spinnerItems.add("4");
        spinnerItems.add("5");
        final MultiSpinner multiSpinner = (MultiSpinner) findViewById(R.id.multi_spinner);

        // The listener receives the selection flags but ignores them and reads getSelectedItem
        // instead. The field tap does the same, calling toString on the result.
        multiSpinner.setItems(spinnerItems, "Demo", new MultiSpinner.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean[] selected) {
                Toast.makeText(CustomSpinner.this, "" + multiSpinner.getSelectedItem(), Toast.LENGTH_SHORT).show();
            }
        });
        itemsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(CustomSpinner.this, "" + multiSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
