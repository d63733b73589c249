/*
 * Binds a MenuPage's drawable id and title into one pager page's icon and title views; the class
 * has no instances and offers only the static bind call.
 */
package com.solritra.ntdmoneytransfer.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritra.ntdmoneytransfer.IdRes;

/**
 * Fills one page of the money transfer menu pager with its icon and title.
 */
public final class TransactionBinder {

    private TransactionBinder() {
    }

    /**
     * Looks both views up on every call, so the page must contain item_icon as an ImageView and
     * item_title as a TextView, or the cast or the set call throws.
     */
    public static void bind(View page, MenuPage item) {
        ((ImageView) page.findViewById(IdRes.item_icon)).setImageResource(item.icon);
        ((TextView) page.findViewById(IdRes.item_title)).setText(item.title);
    }

    /**
     * A menu page: drawable resource id and title.
     */
    public static class MenuPage {
        final int icon;
        final String title;

        public MenuPage(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }
}
