/*
 * Abstract dialog holding a signature pad whose bitmap matches the inner view's size. MyView
 * smooths touch moves into quadratic paths, writes each finished stroke to signCanvas and redraws
 * the saved strokes under the one in progress. Strokes use this dialog's paint field.
 */
package com.lorvotix.crisil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public abstract class SignatureDialogBoard extends Dialog implements View.OnClickListener {
    private Bitmap signBitmap;
    public Canvas signCanvas;
    Paint paint;

    protected SignatureDialogBoard(Context context) {
        super(context);
    }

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
            // Moves under 4 px on both axes are ignored; the curve ends at the midpoint of the
            // last and new points.
            if (dx >= 4 || dy >= 4) {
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
            // Draws with the dialog's paint field, not the view's own.
            signCanvas.drawPath(path, SignatureDialogBoard.this.paint);
            path.reset();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Each size change gives a new blank bitmap, so strokes drawn before it are lost.
            signBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            signCanvas = new Canvas(signBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            // The view's own paint only draws the bitmap; the path uses the dialog's paint.
            canvas.drawBitmap(signBitmap, 0, 0, paint);
            canvas.drawPath(path, SignatureDialogBoard.this.paint);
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

                default:
                    return true;
            }

            invalidate();
            return true;
        }
    }
}
