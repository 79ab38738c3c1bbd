/*
 * Draws one arrow bitmap, tinted with a chosen color, at a fixed point on a circle inside the
 * view. Each onDraw decodes the drawable resource, rotates it, scales it to a square one twelfth
 * of the view width and places it at a fixed angle on a radius of width/2 − width/7 around the
 * view center. The two setters change the drawable or tint and call invalidate so the next draw
 * uses them.
 */
package com.cloud.mobile.android.airqualityindex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cloud.mobile.android.airqualityindex.R;

public class ArrowMarker extends View {

    int arrowDrawable = R.drawable.arrowshadow;
    int tintColor = Color.WHITE;

    public ArrowMarker(Context context) {
        super(context);
    }

    public ArrowMarker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowMarker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ArrowMarker(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setArrowDrawable(int newArrowDrawable) {
        arrowDrawable = newArrowDrawable;
        invalidate();
    }

    public void setArrowTint(int _tint) {

        tintColor = _tint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap b = BitmapFactory.decodeResource(getResources(), arrowDrawable);

        //points inwards
        Matrix m = new Matrix();
        m.postRotate(-160);
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);

        // Forces a square of width/12 on both sides with integer division, e.g. a 600px wide view
        // gives a 50x50 bitmap.
        b = Bitmap.createScaledBitmap(b, getWidth() / 12, getWidth() / 12, true);

        float angle = 116.0715f;
        double angle_in_radians = angle * (Math.PI / 180);
        // The radius uses width for both axes, in integer math, e.g. 350 − 100 = 250 for a 700px
        // view; the computed point is the bitmap's top-left corner, not its center.
        double perimiter_X_coord = getWidth() / 2 + ((getWidth() / 2) - (getWidth() / 7)) * Math.cos(-1 * angle_in_radians);
        double perimiter_Y_coord = getHeight() / 2 - ((getWidth() / 2) - (getWidth() / 7)) * Math.sin(-1 * angle_in_radians);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        // SRC_IN keeps the bitmap's alpha but replaces its color with tintColor, so the arrow's
        // shape takes the tint.
        p.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(b, (float) perimiter_X_coord, (float) perimiter_Y_coord, p);
        // A new bitmap is decoded on every draw, so the drawn one is released here.
        b.recycle();
    }
}
