/*
 * Shrinks and fades each page by how far it is from the centre.
 */
package cn.com.dalviro.bbs.ui.views.loop;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时相邻页略微缩小、变淡
 */
public class LoopPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0.5 gives scale 0.95 and alpha 0.75; from 1 on the scale stays 0.9, and alpha
        // reaches 0 at 2.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.max(0f, 1 - Math.abs(position) * 0.5f));
    }
}
