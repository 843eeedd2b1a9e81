/*
 * Shows the picture that Cust_Camera left in its static capturedImage and lets the user save it to
 * the "path" extra or discard it. The activity finishes with RESULT_OK only after the file has
 * been written and RESULT_CANCELED in every other case; the camera screen closes on the first and
 * stays open for a retake on the second.
 */
package com.lorvotix.crisil.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvotix.crisil.R;

import java.io.File;

public class Cust_Camerapreview extends AppCompatActivity {

    String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custcamerapreview);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            if (extras.containsKey("path"))
                imagePath = extras.getString("path");
        }


        com.otaliastudios.cameraview.PictureResult result = Cust_Camera.capturedImage;
        // With no captured picture, the activity closes at once as cancelled, before any view is
        // set up.
        if (result == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Decodes the whole captured byte array into a bitmap for display only; the original bytes
        // are what get saved.
        Bitmap bitmap = BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length);

        ImageView preview = findViewById(R.id.preview);
        preview.setImageBitmap(bitmap);
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the file asynchronously; the callback receives null on failure, which is
                // reported as a cancel.
                result.toFile(new File(imagePath), new com.otaliastudios.cameraview.FileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        if (file == null) {
                            setResult(RESULT_CANCELED);
                            finish();
                            return;
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }
}
