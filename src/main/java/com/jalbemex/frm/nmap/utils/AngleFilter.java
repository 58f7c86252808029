package com.jalbemex.frm.nmap.utils;

import java.util.ArrayDeque;

/**
 * Moving average filter over the most recent angles
 */
public class AngleFilter {
    private final int maxSize = 10;
    private ArrayDeque<Float> angles = new ArrayDeque<Float>();
    private float sumSin, sumCos;

    /**
     * Add a new angle to the filter
     * @param angle (radians)
     */
    public void add(float angle) {
        // Angles are averaged as unit vectors, so 350 and 10 degrees average to 0 rather than 180;
        // sums are kept running so no trig is redone per call.
        sumSin += (float) Math.sin(angle);
        sumCos += (float) Math.cos(angle);
        angles.add(angle);
        // Keeps at most 10 samples; the oldest sample's sine and cosine are subtracted so the sums
        // always match the queue.
        if(angles.size() > this.maxSize) {
            float angle_old =  angles.poll();
            sumSin -= Math.sin(angle_old);
            sumCos -= Math.cos(angle_old);
        }
    }

    /**
     * get the average angle
     * @return float in radians
     */
    public float average() {
        // With no samples size is 0, both sums become 0/0 = NaN, and atan2 returns NaN.
        int size = angles.size();
        return (float) Math.atan2(sumSin /size, sumCos /size);
    }
}
