/*
 * Map label tied to one POI, built at the POI's x, y and zTop with one or two bitmaps. Each marker
 * gets an id at construction by hashing the decimal text of System.nanoTime, and equals and
 * hashCode use only that id, so two markers built for the same POI stay distinct.
 */
package com.jalbemex.frm.nmap.entry;

import android.graphics.Bitmap;

import com.jalbemex.common.model.POI;
import com.solrotro.core.define.RTMapLabel;
import com.solrotro.core.define.RTMapPointF;

public class Marker {
    private int id;
    private POI poi;
    private RTMapLabel rtMapLabel;

    public Marker(POI poi, Bitmap leftImage) {
        this.poi = poi;
        // The POI must be non-null, since its coordinates are read as soon as the label is built.
        this.id = (System.nanoTime() + "").hashCode();
        // Without a name argument the label text is the id as a string.
        this.rtMapLabel = new RTMapLabel(leftImage, this.id + "", new RTMapPointF(poi.getX(), poi.getY(), poi.getzTop
                ()), new RTMapPointF(0.5F, 0.0F));
    }

    public Marker(POI poi, Bitmap leftImage, String labelName) {
        this.poi = poi;
        this.id = (System.nanoTime() + "").hashCode();
        // labelName + "" turns a null name into the text "null".
        this.rtMapLabel = new RTMapLabel(leftImage, labelName + "", new RTMapPointF(poi.getX(), poi.getY(), poi
                .getzTop()), new RTMapPointF(0.5F, 0.0F));
    }

    public Marker(POI poi, Bitmap leftImage, Bitmap rightImage) {
        this.poi = poi;
        this.id = (System.nanoTime() + "").hashCode();
        this.rtMapLabel = new RTMapLabel(leftImage, rightImage, this.id + "", new RTMapPointF(poi.getX(), poi.getY(),
                poi.getzTop()), new RTMapPointF(0.5F, 0.0F), new RTMapPointF(0.5F, 0.0F));
    }

    public Marker(POI poi, Bitmap leftImage, Bitmap rightImage, String labelName) {
        this.poi = poi;
        this.id = (System.nanoTime() + "").hashCode();
        this.rtMapLabel = new RTMapLabel(leftImage, rightImage, labelName + "", new RTMapPointF(poi.getX(), poi
                .getY(), poi.getzTop()), new RTMapPointF(0.5F, 0.0F), new RTMapPointF(0.5F, 0.0F));
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Marker)) {
            return false;
        }
        Marker marker = (Marker) o;
        if (this.id != marker.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public POI getPoi() {
        return poi;
    }

    public RTMapLabel getRtMapLabel() {
        return rtMapLabel;
    }
}
