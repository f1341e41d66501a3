/*
 * Animated bar meter of fifteen rounded bars. start begins a loop that recalculates the heights
 * every 100 ms and redraws. activate and deactivate only switch the heights between random values
 * and a flat quarter of the view height. stop and detaching from the window remove the loop. start
 * clears animating, so the bars stay flat until activate is called.
 */
package com.fenvinex.ezhan.resident.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.fenvinex.ezhan.resident.R;

public class WaveVisualizer extends View {
    private float[] barHeights = null;
    private RectF barRect = new RectF();
    private Paint paint = new Paint();
    private static final int BAR_COUNT = 15;
    private boolean animating = false;

    private Handler handler = new Handler();
    private Runnable animateRunnable = new Runnable() {
        @Override
        public void run() {
            updateHeights();
            handler.postDelayed(this, 100);
        }
    };

    public WaveVisualizer(Context context) {
        super(context);
        initView(context);
    }

    public WaveVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaveVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        barHeights = null;
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.homepage_tab_wave_akey_visualizer));
        barHeights = new float[BAR_COUNT];
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending runnable stops the loop from reposting itself after the view has
        // left the window.
        handler.removeCallbacks(animateRunnable);
        super.onDetachedFromWindow();
    }

    public void start() {
        animating = false;
        handler.post(animateRunnable);
    }

    public void stop() {
        handler.removeCallbacks(animateRunnable);
        animating = false;
    }


    public void activate() {
        animating = true;
    }

    public void deactivate() {
        animating = false;
    }

    private void updateHeights() {
        for (int i = 0; i < BAR_COUNT; i++) {
            if (animating) {
                // The peak weight rises from the edges to the centre: bar 7 gets 7, while bars 0
                // and 14 would get 0 and are raised to 1. With a height of 100, perL is 150 / 15 =
                // 10. Each bar is then 25 plus a random part of up to weight × 10, so the centre
                // bar reaches at most 95.
                int coorH = 7 - Math.abs(7 - i);
                if (coorH == 0) coorH = 1;
                int perL = getHeight() * 3 / 2 / 15;
                barHeights[i] = (float) (coorH * perL * Math.random()) + getHeight() / 4;
            } else {
                barHeights[i] = getHeight() / 4;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != barHeights) {
            // Each slot is a fifth-teenth of the width with 6 px of gap. With a width of 300, bars
            // are 14 px wide and start at x = 20 × i. Bars are centred vertically, and the corner
            // radius of half the bar width rounds their ends.
            int perWidth = getWidth() / BAR_COUNT - 6;
            int coorX = getHeight() / 2;
            for (int i = 0; i < BAR_COUNT; i++) {
                // A negative height is replaced by one and a half times the view height before
                // drawing.
                if (barHeights[i] < 0) {
                    barHeights[i] = getHeight() * 3 / 2;
                }
                int curRight = perWidth * i + 6 * i;
                barRect.set(curRight, coorX - barHeights[i] / 2, curRight + perWidth, coorX + barHeights[i] / 2);
                canvas.drawRoundRect(barRect, perWidth / 2, perWidth / 2, paint);
            }
        }

    }
}
