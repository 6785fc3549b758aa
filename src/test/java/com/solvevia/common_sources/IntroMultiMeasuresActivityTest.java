/*
 * Robolectric tests that build IntroMultiMeasuresActivity and reach its private views by field
 * name through ReflectionHelpers. They check the pager's pages, the layout of the three labels at
 * xhdpi, the arrow buttons with the page dots, and the store link of the upgrade button. Pages are
 * built by calling the adapter's instantiateItem directly, then searched with a depth-first walk
 * of the view tree.
 */
package com.solvevia.common_sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevia.common_sources.custom_controls.PageIndicator;
import com.solvevia.common_sources.custom_controls.SPButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntroMultiMeasuresActivityTest {

    /**
     * Adds a view before its children, depth-first, so the list follows tree order; a group
     * holding two texts yields the group, then text one, then text two.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), views);
    }

    /**
     * isInstance also matches subclasses, so asking for TextView also returns any view that
     * extends it.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<View> views = new ArrayList<View>();
        collect(root, views);
        List<T> found = new ArrayList<T>();
        for (View view : views)
            if (type.isInstance(view))
                found.add(type.cast(view));
        return found;
    }

    /**
     * Texts come in tree order, which is why texts.get(0) is the first label in the page's
     * hierarchy.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : find(root, TextView.class))
            texts.add(view.getText().toString());
        return texts;
    }

    @Test
    public void introShowsTitleAndOneToolPerPage() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before the fields are read.
        IntroMultiMeasuresActivity activity = Robolectric.buildActivity(IntroMultiMeasuresActivity.class).setup().get();
        TextView title = ReflectionHelpers.getField(activity, "mTitleLabel");
        assertEquals("Compass is a part of", title.getText().toString());
        ViewPager pager = ReflectionHelpers.getField(activity, "mViewPager");
        // Thirteen pages; page 0 holds a single image whose bitmap is 140 px wide and no text at
        // all.
        assertEquals(13, pager.getAdapter().getCount());

        View first = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(1, find(first, ImageView.class).size());
        assertEquals(140, ((BitmapDrawable) find(first, ImageView.class).get(0).getDrawable()).getBitmap().getWidth());
        assertTrue(texts(first).isEmpty());

        // Page index 3 is expected to be the Spirit Level page, with its name first in tree order.
        View spiritLevel = (View) pager.getAdapter().instantiateItem(pager, 3);
        List<String> texts = texts(spiritLevel);
        assertEquals("Spirit Level", texts.get(0));
        assertEquals(3, texts.size());   // the name and one label per feature part
        assertEquals("Shows the tilt on one axis", texts.get(1));
        assertEquals(2, find(spiritLevel, ImageView.class).size());   // screenshot and icon
    }

    /**
     * Bounds in window coordinates, so views under different parents compare directly.
     */
    private static Rect bounds(IntroMultiMeasuresActivity activity, String field) {
        View view = ReflectionHelpers.getField(activity, field);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    // The fonts scale with the density once, as the icon beside them does, so at xhdpi the
    // title, the name and the description keep apart.
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleNameAndDescriptionKeepApartAtXhdpi() {
        IntroMultiMeasuresActivity activity = Robolectric.buildActivity(IntroMultiMeasuresActivity.class).setup().get();
        Rect title = bounds(activity, "mTitleLabel");
        Rect name = bounds(activity, "mMMLabel");
        Rect description = bounds(activity, "mMMDesLabel");
        // Rect.intersects counts only a real overlap, so labels that merely share an edge still
        // pass; the message prints both rects on failure.
        assertFalse(title + " " + name, Rect.intersects(title, name));
        assertFalse(name + " " + description, Rect.intersects(name, description));
        assertFalse(title + " " + description, Rect.intersects(title, description));
    }

    @Test
    public void arrowsStepOnePageWithoutWrappingAndDotsFollow() {
        IntroMultiMeasuresActivity activity = Robolectric.buildActivity(IntroMultiMeasuresActivity.class).setup().get();
        ViewPager pager = ReflectionHelpers.getField(activity, "mViewPager");
        SPButton[] arrows = ReflectionHelpers.getField(activity, "mArrowView");
        PageIndicator dots = ReflectionHelpers.getField(activity, "mPageIndicator");

        // The back arrow on page 0 leaves the pager on page 0; it does not wrap round to the last
        // page.
        arrows[0].performClick();
        assertEquals(0, pager.getCurrentItem());
        arrows[1].performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, dots.getActivePage());
        // Twenty forward clicks from page 1 stop at page 12, the last of the 13 pages.
        for (int i = 0; i < 20; i++)
            arrows[1].performClick();
        assertEquals(12, pager.getCurrentItem());
        arrows[0].performClick();
        assertEquals(11, pager.getCurrentItem());
        // Written as 13 × 10 + 12 × 6 = 202: one term per page and one per gap between
        // neighbouring pages.
        assertEquals(13 * 10 + 12 * 6, dots.getMeasuredWidth());
    }

    @Test
    public void googlePlayButtonOpensTheStorePage() {
        IntroMultiMeasuresActivity activity = Robolectric.buildActivity(IntroMultiMeasuresActivity.class).setup().get();
        SPButton upgrade = ReflectionHelpers.getField(activity, "mUpgradeButton");
        upgrade.performClick();
        // getNextStartedActivity returns the most recent intent recorded by startActivity, here
        // the one sent by the upgrade click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.solvevia.multi_measures", intent.getDataString());
    }
}
