package com.cloud.mobile.android.airqualityindex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Plays an animated GIF resource. The image is also set on the ImageView, which draws it whenever
 * the GIF cannot be decoded as a Movie or has a single frame.
 */
public class PlayGifView extends ImageView {

    private Movie mMovie;
    private long mMovieStart;

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mMovie = Movie.decodeStream(getResources().openRawResource(resId));
        mMovieStart = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.duration() == 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // Draws the frame for the time since the first draw, scaled to the view, and asks for the
        // next one.
        mMovie.setTime((int) ((now - mMovieStart) % mMovie.duration()));
        canvas.save();
        canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
