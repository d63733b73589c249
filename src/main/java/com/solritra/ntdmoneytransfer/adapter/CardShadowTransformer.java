/*
 * Registers itself as the pager's page-change listener in its constructor and, on each scroll
 * callback, sets the elevation of the page being left and the page being approached from the
 * adapter's base elevation and the scroll offset. Elevation runs from base up to
 * MAX_ELEVATION_FACTOR times base, and scale changes too when scaleCards is true. Its other
 * listener and transformer callbacks have empty bodies.
 */
package com.solritra.ntdmoneytransfer.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

public class CardShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final double SCALE_FACTOR = 0.1;

    private boolean scaleCards;

    /**
     * CardPagerAdapter sets each card's max elevation to base times this, the peak reached in
     * onPageScrolled.
     */
    static final float MAX_ELEVATION_FACTOR = 8;

    private ViewPager pager;
    private CardItemProvider adapter;
    /**
     * Offset from the previous call; a drop means the user is scrolling left.
     */
    private float lastOffset;

    public CardShadowTransformer(ViewPager viewPager, CardItemProvider cardAdapter) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(this);
        adapter = cardAdapter;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int currentItem, float currentOffset, int totalOffsetPix) {

        float realCurrentOffset;
        float realNextOffset;
        float scale;

        int next;
        int current;

        float baseElevation = adapter.getBaseElevation();

        float realOffset;
        boolean goingLeft = lastOffset > currentOffset;
        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // E.g. with currentItem 2 and offset falling from 0.8 to 0.7, current is 3, next is 2
            // and realOffset is 0.3.
            current = currentItem + 1;
            next = currentItem;
            realOffset = 1 - currentOffset;
        } else {
            next = currentItem + 1;
            current = currentItem;
            realOffset = currentOffset;
        }

        // Avoid crash on overscroll
        if (next > adapter.getCount() - 1 || current > adapter.getCount() - 1) {
            // Returns before lastOffset is stored, so the next call compares against the last
            // in-range offset.
            return;
        }

        // Calculate current scale and elevation factor
        realCurrentOffset = realOffset;
        // E.g. base 2 and realOffset 0.25: the current card gets 2 + 2 * 7 * 0.75 = 12.5 and the
        // next 2 + 2 * 7 * 0.25 = 5.5; at offset 0 they are 16 and 2.
        realNextOffset = 1 - realCurrentOffset;

        // Current item
        CardView currentCard = adapter.getCardViewAt(current);
        if (currentCard != null) {
            if (scaleCards) {
                scale = (float) (1 + SCALE_FACTOR * realNextOffset);
                currentCard.setScaleX(scale);
                currentCard.setScaleY(scale);
            }
            currentCard.setCardElevation((baseElevation + baseElevation
                    * (MAX_ELEVATION_FACTOR - 1) * realNextOffset));
        }

        // Next item
        CardView nextCard = adapter.getCardViewAt(next);
        if (nextCard != null) {
            if (scaleCards) {
                scale = (float) (1 + SCALE_FACTOR * realCurrentOffset);
                nextCard.setScaleX(scale);
                nextCard.setScaleY(scale);
            }
            nextCard.setCardElevation((baseElevation + baseElevation
                    * (MAX_ELEVATION_FACTOR - 1) * realCurrentOffset));
        }

        lastOffset = currentOffset;
    }

    @Override
    public void transformPage(View view, float v) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
