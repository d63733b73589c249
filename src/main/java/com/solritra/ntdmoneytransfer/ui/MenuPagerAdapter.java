/*
 * Supplies ViewPager pages from a fixed array of three menu entries, each bound into an inflated
 * item layout by TransactionBinder. A page's view serves as its own key. Its OptionClickListener
 * carries the position that picks the screen to open.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solritra.ntdmoneytransfer.DrawableRes;
import com.solritra.ntdmoneytransfer.LayoutRes;
import com.solritra.ntdmoneytransfer.menu.TransactionBinder;
import com.solritra.ntdmoneytransfer.menu.TransactionBinder.MenuPage;

/**
 * Adapter of the money transfer menu pager.
 * <p/>
 * Each page shows an icon with a title; a click opens the matching screen.
 */
public class MenuPagerAdapter extends PagerAdapter {

    /**
     * Order matters here. OptionClickListener maps positions 0, 1 and 2 to NTDMTSend, NTDMTRefund
     * and NTDMTReport, so reordering these entries changes what each page opens.
     */
    private final MenuPage[] menuItems = new MenuPage[] {
            new MenuPage(DrawableRes.ic_send_money,"Send Money"),
            new MenuPage(DrawableRes.ic_transaction_refund,"Transaction Refund"),
            new MenuPage(DrawableRes.ic_transaction_report,"Transaction Report"),
    };

    private LayoutInflater inflater;

    Context context;
    public MenuPagerAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as changed on
        // notifyDataSetChanged, so all pages are rebuilt.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(LayoutRes.item, container, false);
        TransactionBinder.bind(view, menuItems[position]);
        view.setOnClickListener(new OptionClickListener(this, position));
        // ViewPager expects instantiateItem to attach the page itself; the returned view then acts
        // as the key checked in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        return menuItems.length;
    }
}
