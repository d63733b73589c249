// Stand-in for the infinite cycle view pager library: hears each page transform before and after it is applied.
package com.gigamole.infinitecycleviewpager;

import android.view.View;

public interface h {
    void a(View page, float position);

    void b(View page, float position);
}
