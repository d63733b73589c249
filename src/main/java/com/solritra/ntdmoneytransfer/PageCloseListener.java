/*
 * Its a() has an empty body, so calling it does nothing.
 */
package com.solritra.ntdmoneytransfer;

class PageCloseListener implements b.c.a.a.a.a_2
{
    final NTDBasePage basePage;

    PageCloseListener(NTDBasePage parent)
    {
        basePage = parent;
    }

    @Override
    public void a()
    {
    }
}
