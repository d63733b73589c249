// Stand-in for the infinite cycle view pager library: a ViewPager that scales pages by their distance from the centre.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Pages stop at the first and last page here, unlike the library, which wraps its adapter so that
 * swiping cycles endlessly.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {
    private int scrollDuration = 250;
    private Interpolator interpolator;
    private boolean mediumScaled;
    private float maxPageScale = 1f;
    private float minPageScale = 1f;
    private float centerPageScaleOffset;
    private float minPageScaleOffset;
    private h transformListener;

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
        init();
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, this::transform);
    }

    // Scale goes from max (centre) to min at one page away; with mediumScaled pages stop shrinking halfway.
    // The page is pulled toward the centre by an offset going from the centre offset to the min offset.
    private void transform(View page, float position) {
        if (transformListener != null) {
            transformListener.a(page, position);
        }
        float t = Math.min(1f, Math.abs(position));
        if (mediumScaled) {
            t = Math.min(t, 0.5f);
        }
        float scale = maxPageScale + (minPageScale - maxPageScale) * t;
        float offset = centerPageScaleOffset + (minPageScaleOffset - centerPageScaleOffset) * t;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(-Math.signum(position) * offset * t);
        if (transformListener != null) {
            transformListener.b(page, position);
        }
    }

    // Puts a Scroller with the chosen duration and interpolator in place of the pager's own.
    private void applyScroller() {
        final int duration = scrollDuration;
        Scroller scroller = new Scroller(getContext(), interpolator) {
            @Override
            public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                super.startScroll(startX, startY, dx, dy, duration);
            }
        };
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            Log.w("InfiniteCycleViewPager", "Scroll duration not applied", e);
        }
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        applyScroller();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        applyScroller();
    }

    public void setMediumScaled(boolean mediumScaled) {
        this.mediumScaled = mediumScaled;
        requestLayout();
    }

    public void setMaxPageScale(float maxPageScale) {
        this.maxPageScale = maxPageScale;
        requestLayout();
    }

    public void setMinPageScale(float minPageScale) {
        this.minPageScale = minPageScale;
        requestLayout();
    }

    public void setCenterPageScaleOffset(float centerPageScaleOffset) {
        this.centerPageScaleOffset = centerPageScaleOffset;
        requestLayout();
    }

    public void setMinPageScaleOffset(float minPageScaleOffset) {
        this.minPageScaleOffset = minPageScaleOffset;
        requestLayout();
    }

    public void setOnInfiniteCyclePageTransformListener(h listener) {
        this.transformListener = listener;
    }
}
