/*
 * Posted with a delay by InquiryResponseListener after a successful inquiry, it calls d() on that
 * listener's button.
 */
package com.solritra.ntdmoneytransfer.ui;

class ButtonResetRunnable implements Runnable {

    final InquiryResponseListener parent;

    ButtonResetRunnable(InquiryResponseListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.button.d();
    }

}
