/*
 * Single no-argument callback that implementers receive when the compass is clicked.
 */
package com.jalbemex.frm.nmap.internal;

public interface OnCompassClickListener {
    void onCompassClick();
}
