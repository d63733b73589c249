/*
 * Holds the page passed in; its a() has an empty body and does nothing.
 */
package com.solritra.ntdmoneytransfer;

class PageDismissListener implements b.c.a.a.a.a_2
{
    final NTDBasePage page;

    PageDismissListener(NTDBasePage dismissedPage)
    {
        page = dismissedPage;
    }

    @Override
    public void a()
    {
    }
}
