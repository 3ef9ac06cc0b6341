// Stand-in for zhpan's IndicatorView (com.github.zhpanvip:viewpagerindicator, not served by any
// registry): draws one slider per page, the current one in the checked colour. Slides are not
// animated.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private static final int STYLE_CIRCLE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;
    private float sliderWidth;
    private float sliderHeight;
    private int indicatorStyle = STYLE_CIRCLE;
    private int pageSize;
    private int currentPosition;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes set in XML go only to View, so none of the library's own indicator attributes
        // take effect here, unlike the library's view, which reads them; colours, sizes and style
        // come only from the setters.
        sliderWidth = sliderHeight = 8 * getResources().getDisplayMetrics().density;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        requestLayout();
        invalidate();
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
        invalidate();
    }

    /** The slide mode only animates the move between pages, which this view does not do. */
    public void setSlideMode(int slideMode) {
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(pageSize * sliderWidth * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(itemHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float itemHeight() {
        return indicatorStyle == STYLE_CIRCLE ? sliderWidth : sliderHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float total = pageSize * sliderWidth + Math.max(0, pageSize - 1) * sliderWidth;
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - h) / 2f;
        float radius = Math.min(sliderWidth, h) / 2f;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == currentPosition ? checkedColor : normalColor);
            float x = left + i * sliderWidth * 2;
            canvas.drawRoundRect(x, top, x + sliderWidth, top + h, radius, radius, paint);
        }
    }
}
