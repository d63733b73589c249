/*
 * Implements interface h with empty b and a methods, so every call to it does nothing beyond
 * holding the fragment passed in.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

class NoOpPageTransformListener implements com.gigamole.infinitecycleviewpager.h
{
    final HorizontalCycleFragment fragment;

    NoOpPageTransformListener(HorizontalCycleFragment cycleFragment)
    {
        fragment = cycleFragment;
    }

    @Override
    public void b(View page, float position)
    {
    }

    @Override
    public void a(View page, float position)
    {
    }
}
