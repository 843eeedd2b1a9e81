package com.lorvotix.crisil.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import utils.AppUtils;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.SignatureModule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Lists signature items. Tapping a card opens a full-screen pad, and the result is saved as a PNG
 * under the pix folder.
 */
public class SignatureAdapter extends RecyclerView.Adapter {
    List modules;
    Context context;
    AlertDialog dialog;
    FrameLayout container;
    MyView signatureView;
    Bitmap bitmap;
    Canvas canvas;
    Paint paint;
    int lastPosition;
    int screenHeight;
    int screenWidth;
    SharedPreferences loginPrefs;
    String vid;
    Activity activity;
    String[] requestedPermissions = new String[1];
    String[] writePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES};
    private File[] mediaDirs;
    private String picDir;

    public SignatureAdapter(final Context context, final List modules, final Activity a) {
        mediaDirs = context.getExternalMediaDirs();
        picDir = mediaDirs[0].getAbsolutePath() + "/.fieldor/pix/";
        this.context = context;
        this.modules = modules;
        activity = a;
    }


    /**
     * Only items past the furthest position seen so far animate. lastPosition starts at 0, so item
     * 0 never does.
     */
    private void animateItem(final View itemView, final int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition)
                    ? R.anim.up_from_bottom : R.anim.down_from_top);

            itemView.startAnimation(animation);
            lastPosition = position;
        }

    }
    private PermissionListener permissionCallback=new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Toast.makeText(context,"Permission Granted",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPermissionDenied(List deniedPermissions) {
            Toast.makeText(context,"Permission Denied\n"+deniedPermissions.toString(),Toast.LENGTH_SHORT).show();
        }
    };

    public void showPermissionRationale(String[] requestedPermissions){
        TedPermission.create()
                .setPermissionListener(permissionCallback)
                .setDeniedMessage("If you reject permission, you can not use this Feature \n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(requestedPermissions)
                .check();
    }

    public void showSignatureDialog(final int position) {
        //dialog with full screen enabled
        AlertDialog.Builder signatureDialog = new AlertDialog.Builder(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        View boardView = LayoutInflater.from(context).inflate(R.layout.signature_dialog_board, null);
        View signatureDialogTitle = LayoutInflater.from(context).inflate(R.layout.dialog_title, null);
        signatureDialog.setCustomTitle(signatureDialogTitle);
        signatureDialog.setView(boardView);

        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The drawing bitmap and view take the full display size, so saved PNGs are screen-sized.
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        container = (FrameLayout) boardView.findViewById(R.id.frm);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);

        signatureView = new MyView(context);

        // Finished strokes are drawn onto this bitmap. MyView reads the adapter's bitmap, canvas
        // and paint fields directly.
        bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        //add signature view to framelayout
        signatureView.draw(canvas);
        signatureView.setLayoutParams(new WindowManager.LayoutParams(screenWidth, screenHeight));
        container.addView(signatureView);

        Button saveButton = (Button) boardView.findViewById(R.id.btnSave);
        Button clearButton = (Button) boardView.findViewById(R.id.btnClear);

        dialog = signatureDialog.create();

        //set click listener to save signature
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save signature as PNG
                signatureView.setDrawingCacheEnabled(true);
                signatureView.saveSignature(v, position);
            }
        });

        //set click to clear the drawn signature
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clearSignature();
                //RESET PAINT
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(4);

                // A fresh blank bitmap and canvas replace the old ones, so later strokes and the
                // next save use the new bitmap.
                container.removeView(signatureView);
                signatureView = new MyView(context);
                bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                signatureView.draw(canvas);
                signatureView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));
                container.addView(signatureView);

            }
        });

        dialog.show();

    }


    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindModule((SignatureViewHolder) holder, position);
    }

    public void bindModule(final SignatureViewHolder holder, final int position) {
        // The tick background is set but never cleared, so reused holders could carry it onto
        // other rows.
        holder.setIsRecyclable(false);
        animateItem(holder.itemView, position);
        final SignatureModule module = (SignatureModule) modules.get(position);

        // Mandatory is compared as the string "true"; such captions get a "* " prefix.
        if (module.getMandatory().equals("true")) {
            holder.nameText.setText("* " + module.getCaption());
        } else {
            holder.nameText.setText(module.getCaption());
        }

        if (module.isClicked()) {
            holder.imageButton.setBackgroundResource(R.drawable.ic_tick);
        }

        Log.d("popopopo", ((SignatureModule) modules.get(position)).isClicked()+" "+position+" clicked");
        Log.d("popopopo", ((SignatureModule) modules.get(position)).isResponse()+" "+position+"  response");

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same API 32/33 permission split as the upload worker. The pad opens
                // only once the permission is held.
                if (Build.VERSION.SDK_INT <= 32) {
                    requestedPermissions = writePermissions;
                } else {
                    requestedPermissions = mediaPermissions;
                }
                if(!AppUtils.hasPermissions(context,requestedPermissions)){
                    showPermissionRationale(requestedPermissions);
                }else {
                    showSignatureDialog(position);
                }
            }
        });
    }

    @Override
    public SignatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        loginPrefs = context.getSharedPreferences("LOGINSTATUS",
                context.MODE_PRIVATE);
        // When no VID is stored, the literal "null" ends up in signature file names.
        vid = loginPrefs.getString("VID", "null");

        View view = LayoutInflater.from(context).inflate(R.layout.singlechecklistimage, parent, false);
        return new SignatureViewHolder(view);
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder {
        Button imageButton;
        TextView nameText;
        CardView cardView;

        public SignatureViewHolder(View v) {
            super(v);
            imageButton = (Button) v.findViewById(R.id.ib_chkImg);
            nameText = (TextView) v.findViewById(R.id.tv_chklistimageName);
            cardView = (CardView) v.findViewById(R.id.card_chkimages);

        }
    }

    public class MyView extends View {

        private static final float STROKE_WIDTH = 4f;
        private float lastX;
        private float lastY;
        private Paint paint;
        private Path path = new Path();

        public MyView(Context context) {
            super(context);

            this.paint = new Paint(Paint.DITHER_FLAG);
        }


        /**
         * Moves under 4 px on both axes are ignored. Otherwise a quadratic curve runs to the
         * midpoint, with the last point as control: from (0,0) to (10,2) it curves to (5,1).
         */
        private void extendStroke(float mx, float my) {

            final float dx = Math.abs(mx - lastX);
            final float dy = Math.abs(my - lastY);

            if (dx >= STROKE_WIDTH || dy >= STROKE_WIDTH) {

                float x2 = (mx + lastX) / 2f;
                float y2 = (my + lastY) / 2f;

                path.quadTo(lastX, lastY, x2, y2);

                lastX = mx;
                lastY = my;
            }
        }

        private void startStroke(float mx, float my) {
            path.reset();
            path.moveTo(mx, my);
            lastX = mx;
            lastY = my;
        }

        /**
         * The stroke must be drawn onto the bitmap before the reset. onDraw shows only the bitmap
         * plus the current path, so an uncommitted stroke would vanish.
         */
        private void endStroke() {
            path.lineTo(lastX, lastY);
            canvas.drawPath(path, SignatureAdapter.this.paint);
            path.reset();
        }

        public void clearSignature() {
            path.reset();
            invalidate();
        }

        /**
         * Writes SIGN_<vid>_<position+1>.png; position 0 becomes SIGN_<vid>_1.png. A file that
         * already exists is overwritten.
         */
        public void saveSignature(View v, int position) {
            try {
                int posY = position + 1;
                File file = new File(picDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File f = new File(picDir + "SIGN_" + vid + "_" + posY + ".png");
                FileOutputStream fos = new FileOutputStream(f);

                Matrix matrix = new Matrix();
                matrix.postRotate(0);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
                Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

                rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();
                // The minimum size depends on screen area. 1080×1920 = 2,073,600 px needs at least
                // 6 KB (6144 bytes); 320×400 = 128,000 px needs 4 KB.
                int sz = (screenWidth * screenHeight) > 150000 ? 6 : 4; // Kb

                Toast toast;
                // Smaller files are taken as blank or near-blank and deleted. The item stays
                // unmarked and the dialog stays open.
                if (f.length() < sz * 1024) {
                    //invalid signature
                    f.delete();
                    toast = Toast.makeText(context, "INVALID SIGNATURE PLEASE SIGN AGAIN....", Toast.LENGTH_LONG);
                } else {
                    ((SignatureModule) modules.get(position)).setClicked(true);
                    ((SignatureModule) modules.get(position)).setResponse(true);
                    dialog.dismiss();
                    notifyDataSetChanged();
                    toast = Toast.makeText(context, "SIGNATURE SAVED", Toast.LENGTH_LONG);
                }
                toast.show();
            } catch (Exception e) {
                Toast.makeText(context, "NOT SAVED" + e, Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, this.paint);
            canvas.drawPath(path, SignatureAdapter.this.paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float xVal = event.getX();
            float yVal = event.getY();

            switch (event.getAction()) {
                // Returning true on ACTION_DOWN is needed to receive the MOVE and UP events that
                // follow. Other actions return true without a redraw.
                case MotionEvent.ACTION_DOWN:
                    startStroke(xVal, yVal);
                    break;
                case MotionEvent.ACTION_MOVE:
                    extendStroke(xVal, yVal);
                    break;
                case MotionEvent.ACTION_UP:
                    endStroke();
                    break;
                default:
                    return true;
            }

            invalidate();
            return true;
        }
    }


}
