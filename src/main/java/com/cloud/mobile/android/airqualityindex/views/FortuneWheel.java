/*
 * Draws a circular AQI gauge: a translucent backdrop disk, eight colored pie segments with band
 * numbers at their edges, band names on an inner arc, a center hole overdrawn with translucent
 * gray, and a speaker image below the center. All sizes scale with the view width and are centered
 * on the view's middle; height only shifts the vertical center. onDraw reads the segment tables
 * held in fields in index order, and init sets a software layer so the CLEAR transfer mode can
 * erase the center.
 */
package com.cloud.mobile.android.airqualityindex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cloud.mobile.android.airqualityindex.R;

public class FortuneWheel extends View {

    RectF arcRect;
    Paint arcPaint;
    /**
     * colors, degrees, valueArray, valueRotationAngles and the coefficients in onDraw are parallel
     * arrays of 8 entries. They must stay the same length. colors[0] is transparent.
     */
    int[] colors = {Color.TRANSPARENT, Color.parseColor("#FF336E05"), Color.parseColor("#FF62B62B"), Color.parseColor("#FFFAF704"), Color.parseColor("#FFF78207"), Color.parseColor("#FFC20E04"), Color.parseColor("#FF760001"), Color.parseColor("#FF2C2A21")};
    /**
     * Segment sweeps in degrees; they add to about 360 (3 × 32.143 + 3 × 64.28 + 54.28 + 16.43 =
     * 359.979), so the segments close the circle.
     */
    float[] degrees = {32.143f, 32.143f, 32.143f, 64.28f, 64.28f, 64.28f, 54.28f, 16.43f};
    /**
     * Each label is drawn at its segment's start edge; entry 0, 500+, sits on the transparent
     * segment.
     */
    String[] valueArray = {"500+", "0", "50", "100", "200", "300", "400", "500"};
    /**
     * Sweeps for the band-name arcs, paired by index with valueArrayForStatus; these arrays have
     * seven entries, not eight.
     */
    float[] degreesForStatus = {32.143f,  64.28f, 64.28f, 64.28f, 64.28f, 54.28f, 16.43f};
    /**
     * Field initializers run after View's constructor, so getResources is available here. Empty
     * entries are skipped in onDraw and don't advance the start angle.
     */
    String[] valueArrayForStatus = {"", getResources().getString(R.string.good) + " + " + getResources().getString(R.string.satisfactory), getResources().getString(R.string.moderate), getResources().getString(R.string.poor), getResources().getString(R.string.very_poor), getResources().getString(R.string.severe), ""};
    /**
     * Rotation in degrees about each label's anchor point, applied before the 180° flip made by
     * scale(-1, -1) in onDraw.
     */
    float[] valueRotationAngles = {160.0F, 20.0F, 225.0F, 260.0F, 140.0F, 210.0F, -90.0F, 145.0F};

    public FortuneWheel(Context context) {
        super(context);
        init();
    }

    public FortuneWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FortuneWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public FortuneWheel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    private void init() {
        // The CLEAR transfer mode in onDraw erases pixels only as expected on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(Color.parseColor("#50000000"));

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - (getWidth() / 35), outerPaint);

        // A square of side width − 2·(width/10) centered on the view; e.g. width 1000, height 1200
        // gives left 100, top 200, right 900, bottom 1000.
        arcRect = new RectF(getWidth() / 10, (getHeight() / 2) - (getWidth() / 2) + (getWidth() / 10), getWidth() - (getWidth() / 10), (getHeight() / 2) + (getWidth() / 2) - (getWidth() / 10));
        RectF textArcRect = new RectF(getWidth() / 13, (getHeight() / 2) - (getWidth() / 2) + (getWidth() / 13), getWidth() - (getWidth() / 13), (getHeight() / 2) + (getWidth() / 2) - (getWidth() / 13));
        RectF statusArcRect = new RectF((float) (getWidth() / 7.2), (float) ((getHeight() / 2) - (getWidth() / 2) + (getWidth() / 7.2)), (float) (getWidth() - (getWidth() / 7.2)), (float) ((getHeight() / 2) + (getWidth() / 2) - (getWidth() / 7.2)));

        Paint p = new Paint();
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(getWidth() / 25);
        p.setColor(Color.WHITE);

        // Segments are drawn clockwise from this start angle. startAngle advances by each segment's
        // sweep.
        float startAngle = 73.9285f;
        // Radial inset per label, paired with valueArray: labels sit at radius width/2 minus
        // width/15.6 or width/10.4.
        double[] coefficients = {getWidth() / 15.6, getWidth() / 10.4, getWidth() / 15.6, getWidth() / 15.6, getWidth() / 10.4, getWidth() / 10.4, getWidth() / 10.4, getWidth() / 15.6};

        for (int index = 0; index < degrees.length; index++) {
            arcPaint.setColor(colors[index]);
            canvas.drawArc(arcRect, startAngle, degrees[index], true, arcPaint);

            Path path = new Path();
            path.addArc(textArcRect, startAngle, degrees[index]);

            double angle_in_radians = startAngle * (Math.PI / 180);
            // Negating the angle and subtracting in y match drawArc's clockwise screen angles;
            // e.g. width 1000, startAngle 73.9285, inset 64.1 give radius 435.9 and x ≈ 500 +
            // 435.9·0.2768 ≈ 620.7, with y about 419 below center.
            double perimiter_X_coord = getWidth() / 2 + ((getWidth() / 2) - coefficients[index]) * Math.cos(-1 * angle_in_radians);
            double perimiter_Y_coord = getHeight() / 2 - ((getWidth() / 2) - coefficients[index]) * Math.sin(-1 * angle_in_radians);

            // save and restore confine the rotate and flip to this one label.
            canvas.save();
            canvas.rotate(valueRotationAngles[index], (float) perimiter_X_coord, (float) perimiter_Y_coord);
            canvas.scale(-1.0f, -1.0f, (float) perimiter_X_coord, (float) perimiter_Y_coord);
            canvas.drawText(valueArray[index], (float) perimiter_X_coord, (float) perimiter_Y_coord, p);
            canvas.restore();

            startAngle += degrees[index];
        }

        // 106.0715 equals 73.9285 + 32.143, the second segment's start; the empty first status
        // entry does not advance startAngle, so the loop starts here instead.
        startAngle = 106.0715f;
        for (int index = 0; index < degreesForStatus.length; index++) {
            if (!valueArrayForStatus[index].equals("")) {
                Path pathText = new Path();
                pathText.addArc(statusArcRect, startAngle, degreesForStatus[index]);

                Paint paint = new Paint();
                paint.setTextSize(getWidth() / 30);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setFakeBoldText(true);
                paint.setColor(Color.BLACK);
                // With center alignment the name is centered along its arc, which runs clockwise.
                canvas.drawTextOnPath(valueArrayForStatus[index], pathText, 0, 0, paint);
                startAngle += degreesForStatus[index];
            }
        }

        Paint holePaint = new Paint();
        holePaint.setAntiAlias(true);
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Erases a disk of radius width/2 − width/6.5, e.g. 500 − 153.8 = 346.2 for width 1000,
        // removing the segments' inner parts before gray is painted over it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) ((getWidth() / 2) - (getWidth() / 6.5)), holePaint);

        Paint centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(Color.parseColor("#50000000"));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) ((getWidth() / 2) - (getWidth() / 6.5)), centerPaint);


        Bitmap speakerImage = BitmapFactory.decodeResource(getResources(), R.drawable.sound);
        speakerImage = Bitmap.createScaledBitmap(speakerImage, speakerImage.getWidth(), speakerImage.getHeight(), true);
        // The image is centered horizontally, with its top at the hole's lower edge: center y plus
        // the hole radius.
        canvas.drawBitmap(speakerImage, (getWidth() / 2) - (speakerImage.getWidth() / 2), (getHeight() / 2) + (float) ((getWidth() / 2) - (getWidth() / 6.5)), new Paint());
    }

    /**
     * E.g. width 1000 gives inner radius 346.2 and side 692.3 / 1.4142 ≈ 489.5.
     */
    public double getInscribedSquareSide() {
        // Side of the largest square inscribed in the inner circle: diameter / sqrt(2)
        return ((getWidth() / 2) - (getWidth() / 6.5)) * 2 / Math.sqrt(2);
    }

}
