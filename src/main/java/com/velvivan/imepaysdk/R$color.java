/*
 * Holds two int constants identifying the primary and primary-dark color resources.
 */
package com.velvivan.imepaysdk;

public final class R$color {
    public static final int ime_paycolorPrimary = 2131099834;
    public static final int ime_paycolorPrimaryDark = 2131099835;
}
