/*
 * Wraps a Fence and turns it into an RTMapEnclosure at construction, using either the default
 * fill, border and width or the ones given. Equality and hash come only from the fence, and the
 * building, floor and point tests are read from it, returning null or false when it is absent.
 */
package com.jalbemex.frm.nmap.entry;

import android.graphics.Color;

import com.jalbemex.common.model.Fence;
import com.jalbemex.core.model.Location;
import com.solrotro.core.define.RTMapColor;
import com.solrotro.core.define.RTMapEnclosure;
import com.solrotro.core.define.RTMapPointF;

public class Region {
    private Fence fence;
    private RTMapEnclosure enclosure;
    /**
     * 默认认为背景色
     */
    private int solidColor = Color.parseColor("#806495ED");
    private int borderColor = Color.parseColor("#0000CD");
    private int borderWidth = 5;

    public Region(Fence fence) {
        this.fence = fence;
        createLRegion();
    }

    public Region(Fence fence, int solidColor, int borderColor, int borderWidth) {
        this.fence = fence;
        this.solidColor = solidColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        createLRegion();
    }

    /**
     * Any fence type other than 1 or 2 leaves enclosure null.
     */
    private void createLRegion() {
        // 1: 圆形围栏, 2: 多边形围栏
        if (fence.getType() == 1) {
            // A circle takes its center from the first fence point and needs at least one point;
            // any further points are ignored.
            float centerX = fence.getPoints().get(0).getX();
            float centerY = fence.getPoints().get(0).getY();
            // Channels go in as 0 to 255 values from android.graphics.Color, not scaled.
            enclosure = new RTMapEnclosure(new RTMapPointF(centerX, centerY), fence.getRadius(), new RTMapColor
                    (Color.red(solidColor), Color.green(solidColor), Color.blue(solidColor), Color.alpha
                            (solidColor)), new RTMapColor(Color.red(borderColor), Color.green(borderColor), Color.blue
                    (borderColor), Color.alpha(borderColor)), borderWidth);
        } else if (fence.getType() == 2) {
            // Each fence point becomes one polygon vertex, in list order.
            RTMapPointF[] vertices = new RTMapPointF[fence.getPoints().size()];
            for (int i = 0; i < vertices.length; i++) {
                Location p = fence.getPoints().get(i);
                vertices[i] = new RTMapPointF(p.getX(), p.getY());
            }
            enclosure = new RTMapEnclosure(vertices, new RTMapColor(Color.red(solidColor), Color.green(solidColor),
                            Color.blue(solidColor), Color.alpha(solidColor)),
                    new RTMapColor(Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor),
                            Color.alpha(borderColor)), borderWidth);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Region)) {
            return false;
        }
        Region region = (Region) o;
        // Two regions with equal fences are equal even if their colors differ.
        if (fence != null) {
            return fence.equals(region.fence);
        } else {
            if (region.fence != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return fence != null ? fence.hashCode() : 0;
    }

    public Fence getFence() {
        return fence;
    }

    public RTMapEnclosure getEnclosure() {
        return enclosure;
    }

    public String getBuildid() {
        return fence == null ? null : fence.getBuildid();
    }

    public String getFloor() {
        return fence == null ? null : fence.getFloor();
    }

    /**
     * Point tests use the fence's own geometry, not the drawn enclosure.
     */
    public boolean isInRegion(float x, float y) {
        return fence == null ? false : fence.isInFence(x, y);
    }
}
