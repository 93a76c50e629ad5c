/*
 * Holds int IDs for three viewfinder colors: border, laser and mask.
 */
package me.dm7.barcodescanner.core;

public final class R$color {
    public static final int viewfinder_border = 2131100494;
    public static final int viewfinder_laser = 2131100495;
    public static final int viewfinder_mask = 2131100496;
}
