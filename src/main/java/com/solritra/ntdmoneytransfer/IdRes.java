/*
 * A constants holder of view ids, each equal to its R.id value, so code can look views up by these
 * names. The values are plain ints and carry no type, so findViewById with one of them returns
 * whatever view the current layout gave that id, or null when the layout has none.
 */
package com.solritra.ntdmoneytransfer;

/** Holds the R.id values of this module's view id resources under the names the code uses. */
public final class IdRes {
    public static final int acno = R.id.acno;
    public static final int action_submit = R.id.action_submit;
    public static final int autoCompleteBank = R.id.autoCompleteBank;
    public static final int beneficiary_account = R.id.beneficiary_account;
    public static final int beneficiary_name = R.id.beneficiary_name;
    public static final int benOTP = R.id.benOTP;
    public static final int bottomDialog_cancel = R.id.bottomDialog_cancel;
    public static final int bottomDialog_submit = R.id.bottomDialog_submit;
    public static final int btn_activate = R.id.btn_activate;
    public static final int btn_delete = R.id.btn_delete;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int btnVerify = R.id.btnVerify;
    public static final int cardView = R.id.cardView;
    public static final int edit_otp = R.id.edit_otp;
    public static final int fromDate = R.id.fromDate;
    public static final int hicvp = R.id.hicvp;
    public static final int ifsc = R.id.ifsc;
    public static final int item_icon = R.id.item_icon;
    public static final int item_title = R.id.item_title;
    public static final int loading_btn = R.id.loading_btn;
    public static final int mt_amount = R.id.mt_amount;
    public static final int mt_bank_ac_mode = R.id.mt_bank_ac_mode;
    public static final int mt_cust_name = R.id.mt_cust_name;
    public static final int mt_rec_name = R.id.mt_rec_name;
    public static final int mt_remark = R.id.mt_remark;
    /**
     * A separate id from mtStatus, despite the similar name.
     */
    public static final int mt_status = R.id.mt_status;
    public static final int mt_trndate = R.id.mt_trndate;
    public static final int mt_trnfee = R.id.mt_trnfee;
    /**
     * A separate id from mtTrnId, despite the similar name.
     */
    public static final int mt_trnid = R.id.mt_trnid;
    public static final int mtStatus = R.id.mtStatus;
    public static final int mtTrnId = R.id.mtTrnId;
    public static final int otp_resend = R.id.otp_resend;
    public static final int otpLayout = R.id.otpLayout;
    public static final int rec_mobno = R.id.rec_mobno;
    public static final int rec_name = R.id.rec_name;
    public static final int recepientMob = R.id.recepientMob;
    public static final int resendOTPTxt = R.id.resendOTPTxt;
    public static final int selectDate = R.id.selectDate;
    public static final int senderMob = R.id.senderMob;
    public static final int txt_verifycharge = R.id.txt_verifycharge;
    public static final int updateBank = R.id.updateBank;
    public static final int viewPager = R.id.viewPager;
}
