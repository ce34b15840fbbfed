/*
 * Checks that DropDownAnimationUtil expands a hidden layout to its content's measured height and
 * collapses it back to gone with zero height. The main looper's clock runs one second forward
 * after each call, so each animation has finished before its state is asserted.
 */
package com.obrilio.schoolapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrilio.schoolapp.util.DropDownAnimationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DropDownAnimationUtilTest {

    @Test
    public void expandShowsTheMeasuredHeightAndCollapseEndsGone() {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView child = new TextView(layout.getContext());
        child.setHeight(120);
        layout.addView(child);
        // A height of 0 starts the layout collapsed, so the 120 asserted after expand can only
        // come from measuring the 120-pixel child.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        layout.setVisibility(View.GONE);
        DropDownAnimationUtil dropDown = new DropDownAnimationUtil(layout);

        dropDown.expand();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(120, layout.getLayoutParams().height);

        // Collapse then starts from a laid-out height of 120, the height that expand left.
        layout.layout(0, 0, 200, 120);
        dropDown.collapse();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(0, layout.getLayoutParams().height);
    }
}
