/*
 * A constants holder of layout ids, each equal to its R.layout value. ntd_mt_home is the one
 * NTDMTHome passes to setContentView.
 */
package com.solritra.ntdmoneytransfer;

/** Holds the R.layout values of this module's layout resources under the names the code uses. */
public final class LayoutRes {
    public static final int fragment_horizontal = R.layout.fragment_horizontal;
    public static final int item = R.layout.item;
    public static final int ntd_addrecepients = R.layout.ntd_addrecepients;
    public static final int ntd_beneficiary_row = R.layout.ntd_beneficiary_row;
    public static final int ntd_card_mtreport = R.layout.ntd_card_mtreport;
    public static final int ntd_mt_card_fragment_adapter = R.layout.ntd_mt_card_fragment_adapter;
    public static final int ntd_mt_custom_refund = R.layout.ntd_mt_custom_refund;
    public static final int ntd_mt_home = R.layout.ntd_mt_home;
    public static final int ntd_mtreportinput = R.layout.ntd_mtreportinput;
    public static final int ntd_otp_custom_layout = R.layout.ntd_otp_custom_layout;
    public static final int ntd_report_status_row = R.layout.ntd_report_status_row;
}
