/*
 * Drives the first-run intro screen through both of its exits, paging with Next to the last of
 * three slides and then Done, or tapping Skip. Either exit must start the main screen and leave
 * the stored first-run flag false.
 */
package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eltedex.unsplashphoto.ui.activity.IntroActivity;
import com.eltedex.unsplashphoto.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroTest extends AppTest {

    @Test
    public void nextPagesThroughThreeSlidesAndDoneOpensMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        TextView next = intro.findViewById(R.id.tvNext);
        assertEquals(3, pager.getAdapter().getCount());
        // The Next label stays ">" on slides 0 and 1 and changes to the done string only on slide
        // 2, the last one.
        assertEquals(">", next.getText().toString());
        click(next);
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(">", next.getText().toString());
        click(next);
        waitFor(() -> pager.getCurrentItem() == 2);
        assertEquals(intro.getString(R.string.done), next.getText().toString());
        // On the last slide the same Next view acts as Done, so this third click leaves the intro
        // instead of paging.
        click(next);
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Leaving the intro writes the first-run flag, so a later launch goes straight to the main
        // screen.
        assertFalse(PreferenceUtil.getFirstTime());
    }

    @Test
    public void skipOpensMainAndEndsTheFirstRun() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(intro.findViewById(R.id.tvSkip));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceUtil.getFirstTime());
    }
}
