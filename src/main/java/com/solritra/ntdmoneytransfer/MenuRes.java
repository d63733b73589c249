/*
 * A single menu id, copied from R.menu so other classes can refer to it by this name.
 */
package com.solritra.ntdmoneytransfer;

/** Holds the R.menu values of this module's menu resources under the names the code uses. */
public final class MenuRes {
    public static final int menu_ntdmt_report = R.menu.menu_ntdmt_report;
}
