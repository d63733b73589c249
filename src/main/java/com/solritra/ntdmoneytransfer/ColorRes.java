/*
 * A constants holder of colour resource ids, named one for one after the resources.
 */
package com.solritra.ntdmoneytransfer;

/** Holds the R.color values of this module's colour resources under the names the code uses. */
public final class ColorRes {
    public static final int dialogErrorBackgroundColor = R.color.dialogErrorBackgroundColor;
    public static final int dialogInfoBackgroundColor = R.color.dialogInfoBackgroundColor;
    public static final int dialogSuccessBackgroundColor = R.color.dialogSuccessBackgroundColor;
    public static final int white = R.color.white;
}
