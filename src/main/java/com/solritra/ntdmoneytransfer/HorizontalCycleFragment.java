/*
 * Hosts a horizontal infinite-cycle pager in a support fragment. onCreateView inflates the layout;
 * onViewCreated then finds the pager and attaches a MenuPagerAdapter built from the fragment's
 * context. It also sets scroll and page-scale options and registers a NoOpPageTransformListener.
 */
package com.solritra.ntdmoneytransfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.solritra.ntdmoneytransfer.ui.MenuPagerAdapter;

public class HorizontalCycleFragment extends android.support.v4.app.Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.fragment_horizontal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final HorizontalInfiniteCycleViewPager horizontalInfiniteCycleViewPager =
                (HorizontalInfiniteCycleViewPager) view.findViewById(IdRes.hicvp);

        final MenuPagerAdapter menuPagerAdapter = new MenuPagerAdapter(getContext());
        horizontalInfiniteCycleViewPager.setAdapter(menuPagerAdapter);

        horizontalInfiniteCycleViewPager.setScrollDuration(300);
        // The platform overshoot interpolator makes a scroll pass its target slightly before
        // settling back.
        horizontalInfiniteCycleViewPager.setInterpolator(
                AnimationUtils.loadInterpolator(getContext(), android.R.anim.overshoot_interpolator)
        );
        horizontalInfiniteCycleViewPager.setMediumScaled(false);
        horizontalInfiniteCycleViewPager.setMaxPageScale(0.8F);
        horizontalInfiniteCycleViewPager.setMinPageScale(0.5F);
        horizontalInfiniteCycleViewPager.setCenterPageScaleOffset(30.0F);
        horizontalInfiniteCycleViewPager.setMinPageScaleOffset(5.0F);

        // The listener registered here has empty callbacks, so they add nothing to the pager's
        // behaviour.
        horizontalInfiniteCycleViewPager.setOnInfiniteCyclePageTransformListener(
                new NoOpPageTransformListener(HorizontalCycleFragment.this));
    }
}
