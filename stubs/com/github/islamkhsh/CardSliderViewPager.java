// Stand-in for CardSlider's CardSliderViewPager (com.github.islamkhsh:CardSlider, not served by
// any registry): a pager that, when given an auto-slide time in seconds, moves to the next card
// (after the last, back to the first) each time it elapses; -1 stops it.
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.github.islamkhsh.viewpager2.ViewPager2;

public class CardSliderViewPager extends ViewPager2 {
    private int autoSlideTime = -1;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 0) setCurrentItem((getCurrentItem() + 1) % count);
            schedule();
        }
    };

    public CardSliderViewPager(Context context) {
        super(context);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoSlideTime(int seconds) {
        autoSlideTime = seconds;
        schedule();
    }

    private void schedule() {
        removeCallbacks(slide);
        if (autoSlideTime > 0) postDelayed(slide, autoSlideTime * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slide);
        super.onDetachedFromWindow();
    }
}
