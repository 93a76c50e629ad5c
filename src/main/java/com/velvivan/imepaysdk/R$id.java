/*
 * Holds int view IDs, grouped by name prefix into confirmation, number-prompt, OTP, splash,
 * try-again, progress-dialog and cashback views. Each field is a static final int, so its value is
 * copied into any class that reads it at compile time, and a changed value only takes effect once
 * those readers are recompiled.
 */
package com.velvivan.imepaysdk;

public final class R$id {
    public static final int activity_sajilo_pay_viewcontainer = 2131361935;
    /**
     * Confirmation IDs: cancel and submit buttons, wallet PIN input, and amount, merchant-name and
     * mobile text.
     */
    public static final int fragmentConfirmation_btnCancel = 2131363659;
    public static final int fragmentConfirmation_btnSubmit = 2131363660;
    public static final int fragmentConfirmation_edTxtWalletPin = 2131363661;
    public static final int fragmentConfirmation_txtAmount = 2131363663;
    public static final int fragmentConfirmation_txtMerchantName = 2131363664;
    public static final int fragmentConfirmation_txtMobile = 2131363665;
    /**
     * Number-prompt and OTP IDs: each screen has one input and one submit button.
     */
    public static final int fragmentMsisdnPrompt_btnSubmit = 2131363669;
    public static final int fragmentMsisdnPrompt_edTxtMsisdn = 2131363670;
    public static final int fragmentOTP_edTxtOtp = 2131363671;
    public static final int fragmentOTP_submitBtn = 2131363672;
    /**
     * Splash IDs: a logo image and two progress views.
     */
    public static final int fragmentSplash_imgViewLogo = 2131363673;
    public static final int fragmentSplash_prgBarLoading = 2131363674;
    public static final int fragmentSplash_prgView = 2131363675;
    public static final int fragmentTryAgain_btnTryAgain = 2131363677;
    public static final int fragmentTryAgain_txtMessage = 2131363678;
    public static final int imageView = 2131363923;
    public static final int imePayProgressDialog = 2131363934;
    public static final int imeProgressDialogTextView = 2131363935;
    public static final int resultFragmentCancelTxtView = 2131366083;
    public static final int rlCashbackLayout = 2131366120;
    public static final int tv_cashback = 2131367101;
}
