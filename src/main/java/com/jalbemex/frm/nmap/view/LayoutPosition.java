/*
 * An immutable value that names the corner or centre an overlay is anchored to, plus horizontal
 * and vertical margins. The compass, logo and scale views pass these margins through Utils.dp2px
 * when drawing.
 */
package com.jalbemex.frm.nmap.view;

public class LayoutPosition {

    private Align align;
    private float marginX = 0;
    private float marginY = 0;

    /**
     * Margins stay 0, so the overlay sits flush against its anchor.
     */
    public LayoutPosition(Align align) {
        this.align = align;
    }

    /**
     * Alignment defaults to top-left.
     */
    public LayoutPosition(float marginX, float marginY) {
        this.align = Align.LEFT_TOP;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    public LayoutPosition(Align align, float marginX, float marginY) {
        this.align = align;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    public Align getAlign() {
        return align;
    }

    public float getMarginX() {
        return marginX;
    }

    public float getMarginY() {
        return marginY;
    }

    public enum Align {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, CENTER
    }
}
