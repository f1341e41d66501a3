package com.fenvinex.ezhan.resident.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress drawn over a photo: the part not yet uploaded is shaded from the top, so the
 * clear part rises from the bottom as progress goes from 0 to 100, optionally with the percentage
 * in the middle. A progress below 0 draws nothing.
 */
public class VerticalProgressBar extends View {
    private final Paint shadePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;
    private boolean textIsDisplayable;

    public VerticalProgressBar(Context context) {
        this(context, null);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(Color.argb(0x88, 0, 0, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Percent from 0 to 100 (larger values count as 100); below 0 hides the bar.
     */
    public void setProgress(int progress) {
        this.progress = Math.min(progress, 100);
        invalidate();
    }

    /**
     * Whether the percentage text is drawn.
     */
    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress < 0) {
            return;
        }
        float shadeBottom = getHeight() * (100 - progress) / 100f;
        canvas.drawRect(0, 0, getWidth(), shadeBottom, shadePaint);
        if (textIsDisplayable) {
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
        }
    }
}
