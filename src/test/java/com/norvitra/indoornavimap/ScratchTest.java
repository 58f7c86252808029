package com.norvitra.indoornavimap;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchTest extends MapScreen {
    @Test
    public void scratch() {
        launch(false, true);
        click("imenu");
        click("iyehui");
        idle(20);
        System.out.println("SCR shown=" + shown(R.id.search_remind_list) + " count=" + a.searchRemindList.getAdapter().getCount() + " h=" + a.searchRemindList.getLayoutParams().height + " div=" + a.searchRemindList.getDividerHeight() + " realh=" + a.searchRemindList.getHeight() + " toast=" + toast());
    }
}
