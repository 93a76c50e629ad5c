package com.alridex.veda.helper;

import android.graphics.Color;

public class ColorGenerator {

    private final int color;

    public ColorGenerator(int color) {
        this.color = color;
    }

    /** The HSV values of this colour at 80% of its brightness. */
    public float[] generateDarkColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return hsv;
    }
}
