/*
 * Holds int IDs for seven layout resources: the activity, the progress dialog and five fragment
 * layouts for confirmation, number prompt, OTP, splash and try-again.
 */
package com.velvivan.imepaysdk;

public final class R$layout {
    public static final int activity_ime_pay = 2131558495;
    public static final int dialog_imeprogressbar = 2131558635;
    public static final int fragment_confirmation = 2131558691;
    public static final int fragment_msisdn_prompt = 2131558730;
    public static final int fragment_otp_validation = 2131558735;
    public static final int fragment_splash = 2131558749;
    public static final int fragment_tryagain = 2131558753;
}
