/*
 * Draws a centred row of dots, one per page in the attached pager's adapter, and recolours them as
 * the pager reports selections. notifyDataSetChanged reads the pager stored by setViewPager, so
 * setViewPager must come first. The dot count and current index are cached for onDraw, so a change
 * in the adapter's size shows only after notifyDataSetChanged runs again.
 */
package com.pelnerex.electionapp.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the pager it is given; the current page's dot is drawn in another colour.
 */
public class SimpleViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int count;
    private int current;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registering as listener keeps current in step with swipes, and the immediate refresh picks
     * up the pager's existing page count and position.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // A pager without an adapter gives zero dots, so onDraw then draws nothing.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        current = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a quarter of the height and centres sit three radii apart: for height 40,
        // width 200 and 4 pages, radius 10, step 30, left (200 - 120) / 2 + 15 = 55, centres 55,
        // 85, 115, 145.
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float left = (getWidth() - step * count) / 2 + step / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.BLUE : Color.LTGRAY);
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
