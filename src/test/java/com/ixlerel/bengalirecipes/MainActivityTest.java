/*
 * Launches MainActivity and checks the first screen: the database file exists, the category grid
 * shows three categories, and the search narrows the grid. It then opens categories into
 * ContentFragmentExpList and checks group expansion, the expand/collapse toggle, search inside a
 * category, and the recipe row that starts DetailsActivity, whose Up item finishes it. Helpers
 * click grid cells, find rows by name, count expanded groups and wait for the grid's filter
 * results.
 */
package com.ixlerel.bengalirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchCopiesTheDatabaseAndShowsEveryCategory() {
        // Launching leaves the copied database file in the app's database folder under the name it
        // is stored as.
        assertTrue(activity.getDatabasePath("Arial.ttf").exists());
        assertEquals("Bengali Recipes", activity.getSupportActionBar().getTitle());
        GridView grid = activity.findViewById(R.id.grid_view);
        // The grid lists Fish, Sweets and Rice in that order, and the Sweets cell uses the
        // cat_sweets picture.
        assertEquals(3, grid.getChildCount());
        assertEquals("Fish", cellName(grid, 0));
        assertEquals("Sweets", cellName(grid, 1));
        assertEquals("Rice", cellName(grid, 2));
        assertEquals(R.drawable.cat_sweets, shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchNarrowsTheGridByTagInAnyCase() {
        GridView grid = activity.findViewById(R.id.grid_view);
        SearchView search = activity.findViewById(R.id.searchView);

        // A mixed-case query matches Sweets through its tags, so grid search ignores case. The
        // count is awaited because the grid's filter publishes its results from another thread.
        search.setQuery("MiSh", false);
        waitForCount(grid, 1);
        assertEquals("Sweets", cellName(grid, 0));

        search.setQuery("pizza", false);
        waitForCount(grid, 0);
        // A query with no match leaves the grid empty and shows the empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());

        search.setQuery("", false);
        waitForCount(grid, 3);
    }

    @Test
    public void categoryWithFewGroupsOpensExpandedWithCookedMarked() {
        // Sweets has only two groups, and both open expanded. Rasgulla's row shows the cooked icon
        // while Pantua's icon is GONE.
        ExpandableListView list = openCategory(1);
        assertEquals("Sweets", activity.getSupportActionBar().getTitle());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals(View.VISIBLE, recipeRow(list, "Rasgulla").findViewById(R.id.imageViewCooked).getVisibility());
        assertEquals(View.GONE, recipeRow(list, "Pantua").findViewById(R.id.imageViewCooked).getVisibility());
    }

    @Test
    public void tappingTwoCellsBeforeTheSwapOpensTheLastOne() {
        ((GridView) activity.findViewById(R.id.grid_view)).getChildAt(0).performClick();
        ExpandableListView list = openCategory(1);
        assertEquals("Sweets", activity.getSupportActionBar().getTitle());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void toggleOpensAndClosesEveryGroupOfALargeCategory() {
        // Fish has four groups and opens with none expanded. Each tap on the toggle expands or
        // collapses all four and swaps the icon between expand_ioc and collapsed_ioc.
        ExpandableListView list = openCategory(0);
        ImageView toggle = activity.findViewById(R.id.imageViewExtCol);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals(0, expandedGroups(list));
        assertEquals(R.mipmap.expand_ioc, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(4, expandedGroups(list));
        assertEquals(R.mipmap.collapsed_ioc, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(0, expandedGroups(list));
        assertEquals(R.mipmap.expand_ioc, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchInsideACategoryKeepsMatchingRecipes() {
        ExpandableListView list = openCategory(1);
        SearchView search = activity.findViewById(R.id.searchView);

        // Typing SYRUP keeps one group holding two recipes and expands it. Submitting the query
        // collapses every group, and the close button brings back both groups.
        search.setQuery("SYRUP", false);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(list.isGroupExpanded(0));

        search.setQuery("syrup", true);
        assertEquals(0, expandedGroups(list));

        search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null)).performClick();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void tappingARecipeOpensItsDetailsWithUpGoingBack() {
        ExpandableListView list = openCategory(1);
        // Tapping Rasgulla sends id 7, ref id "6", its title and cookTbl. The intent is read from
        // the application because the row starts the activity through it.
        recipeRow(list, "Rasgulla").performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("ID", 0));
        assertEquals("6", intent.getStringExtra("REF_ID"));
        assertEquals("Rasgulla", intent.getStringExtra("TITLE_TEXT"));
        assertEquals("cookTbl", intent.getStringExtra("TABLE_NAME"));

        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals("Rasgulla", details.getSupportActionBar().getTitle());
        // The details screen shows Up in its action bar, and selecting the home item finishes the
        // activity.
        assertTrue((details.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }

    /**
     * Clicks a grid cell and idles so the fragment swap commits. It then asserts the frame holds
     * ContentFragmentExpList before returning that fragment's list.
     */
    private ExpandableListView openCategory(int position) {
        GridView grid = activity.findViewById(R.id.grid_view);
        grid.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ContentFragmentExpList);
        return activity.findViewById(R.id.expandableList);
    }

    /**
     * Scans the visible rows for a childName matching the given text. Group rows have no childName
     * view, hence the null check, and a missing row fails the test.
     */
    private View recipeRow(ExpandableListView list, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView childName = list.getChildAt(i).findViewById(R.id.childName);
            if (childName != null && childName.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Counts how many of the adapter's groups are currently expanded.
     */
    private static int expandedGroups(ExpandableListView list) {
        int expanded = 0;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (list.isGroupExpanded(i)) {
                expanded++;
            }
        }
        return expanded;
    }

    private static String cellName(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.textViewTitleText)).getText().toString();
    }

    /** The grid's Filter publishes from its own thread: wait for it, then run the posted result. */
    static void waitForCount(ViewGroup view, int count) {
        long end = SystemClock.uptimeMillis() + 5000;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (view.getChildCount() != count && SystemClock.uptimeMillis() < end);
        assertEquals(count, view.getChildCount());
    }
}
