/*
 * Draws the gauge in onDraw from three pieces of state: the clamped progress, the wave phase and
 * the waving flag. setProgress only stores and redraws; animateWave posts a runnable that advances
 * the phase and re-posts itself every 30 ms while waving stays true, and detaching clears the flag
 * and any pending post.
 */
package com.oblenix.vehicle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress gauge: water fills the circle up to the progress (0–100) and the percentage is
 * written in the middle. animateWave() makes the water's surface move.
 */
public class WaterWaveProgress extends View {

    private static final long FRAME_MS = 30;

    private int progress = 0;
    private float wavePhase = 0;
    private boolean waving = false;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    private final Runnable waveStep = new Runnable() {
        @Override
        public void run() {
            wavePhase += 0.15f;
            invalidate();
            if (waving) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(Color.parseColor("#1E88E5"));
        waterPaint.setStyle(Paint.Style.FILL);
        waterPaint.setColor(Color.parseColor("#801E88E5"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the progress in percent, clamped to 0–100, and redraws.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Starts moving the water's surface; it moves while the view is attached.
     */
    public void animateWave() {
        if (!waving) {
            waving = true;
            // Drops any step already queued, so only one chain of posts runs.
            removeCallbacks(waveStep);
            post(waveStep);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        waving = false;
        removeCallbacks(waveStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The ring's stroke width is subtracted so the ring stays inside the view; a 100×80 view
        // gives radius 40 − 6 = 34.
        float radius = Math.min(width, height) / 2f - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        float bottom = cy + radius;
        // The water rises linearly from the bottom of the circle: with radius 34 and progress 25,
        // level is bottom − 17, a quarter of the diameter up.
        float level = bottom - 2 * radius * progress / 100f;
        // At 0 and 100 the surface is flat, so an empty or full circle shows no wave; otherwise
        // the wave's height is a twelfth of the radius.
        float amplitude = progress > 0 && progress < 100 ? radius / 12f : 0;

        // The water: a sine surface at the level, filled down to the bottom and cut to the circle.
        wavePath.reset();
        wavePath.moveTo(cx - radius, bottom);
        // Samples every 4 pixels across the diameter; one full sine period spans the width,
        // shifted along by wavePhase.
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            double angle = (x - cx + radius) / (2 * radius) * 2 * Math.PI + wavePhase;
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(cx + radius, bottom);
        wavePath.close();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, radius, ringPaint);

        textPaint.setTextSize(radius / 2.5f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting half of ascent plus
        // descent puts the baseline below cy by half the glyph height.
        canvas.drawText(progress + "%", cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
    }
}
