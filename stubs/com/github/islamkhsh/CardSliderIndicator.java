// Stand-in for CardSlider's CardSliderIndicator (com.github.islamkhsh:CardSlider, not served by
// any registry): draws as many dots as it is told to show, the first one darker.
package com.github.islamkhsh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CardSliderIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private int indicatorsToShow;

    public CardSliderIndicator(Context context) {
        this(context, null);
    }

    public CardSliderIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 8 * getResources().getDisplayMetrics().density;
    }

    public void setIndicatorsToShow(int count) {
        indicatorsToShow = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) Math.ceil(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = Math.max(0, indicatorsToShow);
        float total = count * dotSize + Math.max(0, count - 1) * dotSize;
        float cx = (getWidth() - total) / 2f + dotSize / 2f;
        for (int i = 0; i < count; i++) {
            // The first dot is always the dark one here, while CardSlider's indicator marks the
            // pager's current page.
            paint.setColor(i == 0 ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(cx + i * dotSize * 2, getHeight() / 2f, dotSize / 2f, paint);
        }
    }
}
