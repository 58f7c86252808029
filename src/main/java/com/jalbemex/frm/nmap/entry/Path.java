/*
 * Turns a list of Locations into an RTMapPolyLine that the map can draw, plus an id used for
 * equality. Each constructor copies the points into its own list, sets the width and perhaps the
 * color, then calls initLine, which builds the line. Constructors that pass true as initLine's
 * first flag choose a numbered line style and ignore color; the others pass the color as channels.
 */
package com.jalbemex.frm.nmap.entry;

import android.graphics.Color;

import com.jalbemex.core.model.Location;
import com.solrotro.core.define.RTMapPointF;
import com.solrotro.core.define.RTMapPolyLine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Polyline with an id from a process-wide sequence; equality uses only that id.
 */
public class Path {
    private static final AtomicInteger ID_SEQUENCE = new AtomicInteger();
    private int id;
    private List<Location> points = new ArrayList<>();
    /**
     * Used only by the constructors that pass false as initLine's first flag; the others keep
     * black unused.
     */
    private int lineColor = Color.BLACK;
    private float lineWidth = 60;
    private RTMapPolyLine innerLine;

    public Path(List<Location> points,  int lineColor,float lineWidth) {
        this.points.clear();
        this.points.addAll(points);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        initLine(false, false);
    }

    public Path(List<Location> points, float lineWidth) {
        this.points.clear();
        this.points.addAll(points);
        this.lineWidth = lineWidth;
        initLine(true, false);
    }

    public Path(List<Location> points, boolean lineTypeName, float lineWidth) {
        this.points.clear();
        this.points.addAll(points);
        this.lineWidth = lineWidth;
        initLine(true, lineTypeName);
    }

    public Path(List<Location> points, int lineType, float lineWidth, boolean lineTypeName) {
        this.points.clear();
        this.points.addAll(points);
        // The lineType argument is stored as the color and turned into channels by initLine.
        this.lineColor = lineType;
        this.lineWidth = lineWidth;
        initLine(false, lineTypeName);
    }

    private void initLine(boolean lineType, boolean lineTypeName) {
        // The id is taken from a shared sequence, so each path built gets its own id.
        this.id = ID_SEQUENCE.incrementAndGet();
        // With fewer than two points no line is built and getInnerLine returns null, though the id
        // is still set.
        if (points.size() > 1) {
            RTMapPointF[] rtMapPoints = new RTMapPointF[points.size()];
            for (int i = 0; i < points.size(); i++) {
                Location p = points.get(i);
                rtMapPoints[i] = new RTMapPointF(p.getX(), p.getY());
            }
            if (lineType) {
                innerLine = new RTMapPolyLine(rtMapPoints, lineTypeName ? 6 : 1, lineWidth);
            } else {
                // Channels are scaled to the range 0 to 1; for example an opaque pure red gives 1,
                // 0, 0 and alpha 1.
                innerLine = new RTMapPolyLine(rtMapPoints, lineTypeName, lineWidth, Color.red(lineColor) / 255f, Color.green
                        (lineColor) / 255f, Color.blue(lineColor) / 255f, Color.alpha(lineColor) / 255f);
            }

        }
    }

    public int getId() {
        return id;
    }

    public RTMapPolyLine getInnerLine() {
        return innerLine;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Path)) {
            return false;
        }
        Path path = (Path) o;
        if (this.id != path.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
