/*
 * Full-screen pad that captures one signature, saves it as a PNG named after the VID and row, and
 * returns to SignatureActivity. onCreate sizes a bitmap to the display and places the inner MyView
 * in the frame. MyView turns touch input into smoothed paths and writes each finished stroke into
 * that bitmap through signCanvas. Clear replaces bitmap, canvas and view; Save writes the bitmap
 * to the app's external media folder. A file under a size limit is deleted as an empty signature;
 * otherwise SignatureActivity opens with this screen's extras and POSITION.
 */
package com.lorvotix.crisil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;

public class SignatureBoard extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds every finished stroke; MyView redraws it on each frame and saveSignature compresses it
     * to a file.
     */
    private Bitmap signBitmap;
    public Canvas signCanvas;
    String vid;
    MyView signatureView;
    int heightPx, widthPx;
    Paint paint;
    FrameLayout frame;
    /**
     * Row of the signature being taken; saved as POSITION and used in the file name.
     */
    int position;

    /**
     * Taken from the first external media directory; signatures go in its .fieldor/pix folder.
     */
    private String saveDir;
    private SharedPreferences loginPrefs;
    private SharedPreferences.Editor prefsEditor;
    private File[] mediaDirs;
    int pixelLimit = 225;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resetting the path alone would keep finished strokes in signBitmap, so a new bitmap,
        // canvas and view are built and take the old view's place in the frame.
        if (id == R.id.btnClear) {
            signatureView.clear();
            frame.removeView(signatureView);
            //Paint for signature. Change color and width according to your need
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(4);

            signatureView = new MyView(this);//Custom view to show signature

            //Bitmap to hold the signature. Every stroke of signature is written to this bitmap
            signBitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
            signCanvas = new Canvas(signBitmap);

            signatureView.draw(signCanvas);
            signatureView.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
            frame.addView(signatureView);
        } else if (id == R.id.btnSave) {
            signatureView.setDrawingCacheEnabled(true);
            signatureView.saveSignature(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_board);
        mediaDirs = getExternalMediaDirs();
        saveDir = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";

        Intent intentToSigBoard = getIntent();
        // Defaults to 0 here, so a missing extra signs the first row.
        position = intentToSigBoard.getIntExtra("POSITION", 0);

        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.primary_material_dark));

        frame = (FrameLayout) findViewById(R.id.frm);
        loginPrefs = getApplicationContext().getSharedPreferences("LOGINSTATUS", MODE_PRIVATE);
        prefsEditor = loginPrefs.edit();
        // VID is part of the file name; when the preference is missing it is null and the name
        // reads "null".
        vid = loginPrefs.getString("VID", null);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Sign");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Getting the size of the display to use the same size for bitmap
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The bitmap, view and frame all take the full display size, so the saved image is
        // display-sized too.
        heightPx = dm.heightPixels;
        widthPx = dm.widthPixels;
        frame.setLayoutParams(new LinearLayout.LayoutParams(widthPx, heightPx));

        //Paint for signature. Change color and width according to your need
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);

        signatureView = new MyView(this);//Custom view to show signature

        //Bitmap to hold the signature. Every stroke of signature is written to this bitmap
        signBitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        signCanvas = new Canvas(signBitmap);

        // The view draws its white background and current path onto the blank bitmap.
        signatureView.draw(signCanvas);
        signatureView.setLayoutParams(new WindowManager.LayoutParams(widthPx, heightPx));
        frame.addView(signatureView);

        findViewById(R.id.btnClear).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes a null "vidtype" when the pad is destroyed, whether or not a signature was saved.
        prefsEditor.putString("vidtype", null);
        prefsEditor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        // Returns true for every menu item, so none is passed on to the superclass.
        return true;
    }

    /**
     * Drawing surface for the board; strokes use the board's outer paint, while this class's own
     * paint only draws the bitmap.
     */
    public class MyView extends View {
        private Paint paint;
        private Path path;
        private float lastX, lastY;

        public MyView(Context context) {
            super(context);
            path = new Path();
            paint = new Paint(Paint.DITHER_FLAG);
        }

        private void touchMove(float x, float y) {
            float dx = Math.abs(x - lastX);
            float dy = Math.abs(y - lastY);
            // Moves under 4 px on both axes are dropped to avoid jitter; from (10,10) to (20,10),
            // dx is 10, so a curve runs to the midpoint (15,10).
            if (dx >= 4 || dy >= 4) {
                // Curving through the last point to the midpoint keeps the stroke smooth between
                // touch samples.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
            }
        }

        private void touchDown(float x, float y) {
            path.reset();
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
        }

        private void touchUp() {
            path.lineTo(lastX, lastY);
            // Commits the stroke into signBitmap, then resets the path so onDraw does not draw it
            // twice.
            signCanvas.drawPath(path, SignatureBoard.this.paint);
            path.reset();
        }

        public void clear() {
            // Resets only the stroke in progress; strokes already in signBitmap stay.
            path.reset();
            invalidate();
        }

        public void saveSignature(View v) {
            // File numbers start at 1: position 2 is saved as SIGN_<vid>_3.png, replacing any
            // earlier file with that name.
            int count = position + 1;
            FileOutputStream fos = null;
            try {

                File cacheDir = new File(saveDir);

                // Create the storage directory if it does not exist
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File savePath = new File(saveDir + "SIGN_" + vid + "_" + count + ".png");
                fos = new FileOutputStream(savePath);

                Matrix mat = new Matrix();
                mat.postRotate(0);

                // Scaling to the bitmap's own size and applying a 0-degree rotation give an image
                // the same size as signBitmap.
                Bitmap bINew = Bitmap.createScaledBitmap(signBitmap, widthPx, heightPx, true);
                Bitmap bInew = Bitmap.createBitmap(bINew, 0, 0, bINew.getWidth(), bINew.getHeight(), mat, true);

                bInew.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                // A file below this size is taken as an empty or too small signature
                int kbSize = 4;
                if (widthPx * heightPx > 150000) {
                    kbSize = 6;
                }
                // The size is checked after close, so the whole PNG is counted.
                if (savePath.length() < kbSize * 1024) {
                    savePath.delete();
                    Toast.makeText(SignatureBoard.this, "INVALID SIGNATURE PLEASE SIGN AGAIN....", Toast.LENGTH_LONG).show();


                } else {

                    Intent intentSigBoard = new Intent(SignatureBoard.this, SignatureActivity.class);
                    // The checklist's extras this board was opened with go back with the position.
                    intentSigBoard.putExtras(getIntent());
                    intentSigBoard.putExtra("POSITION", position);
                    // SignatureActivity's onCreate marks row POSITION as signed; this board then
                    // finishes.
                    startActivity(intentSigBoard);
                    Toast.makeText(SignatureBoard.this, "SIGNATURE SAVED", Toast.LENGTH_LONG).show();
                    finish();
                }

            } catch (Exception e) {
                // Closes the stream if it was opened; errors from that close are ignored so the
                // toast below still shows.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                Toast.makeText(getApplicationContext(), "NOT SAVED" + e, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Order matters: white background, then saved strokes, then the stroke in progress on
            // top.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(signBitmap, 0, 0, paint);
            canvas.drawPath(path, SignatureBoard.this.paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDown(eventX, eventY);
                    break;

                case MotionEvent.ACTION_MOVE:
                    touchMove(eventX, eventY);
                    break;

                case MotionEvent.ACTION_UP:
                    touchUp();
                    break;

                // Other actions, such as cancel, return without a redraw.
                default:
                    return true;
            }

            invalidate();
            return true;
        }
    }
}
