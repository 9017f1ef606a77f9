/*
 * Drives MainActivity's options menu to put each list type into the frame. It then checks row
 * counts, search filtering, the intents that row taps start, and the delete dialogs on favourite
 * and cooked rows. The results are checked through a DbHelper opened on the same activity.
 * openRecipe and answer come from DetailsActivityTest, and the main looper is idled after each
 * action so fragment commits, dialog callbacks and list layout finish before anything is read.
 */
package com.ixlerel.bengalirecipes;

import static com.ixlerel.bengalirecipes.DetailsActivityTest.answer;
import static com.ixlerel.bengalirecipes.DetailsActivityTest.openRecipe;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.ixlerel.bengalirecipes.Database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentListViewTest {

    private MainActivity activity;
    private DbHelper dbHelper;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so the category grid from
        // the first launch is already committed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dbHelper = new DbHelper(activity);
    }

    @Test
    public void allRecipesFilterAndOpenDetails() {
        ListView list = openList(R.id.action_all_recipes);
        assertEquals("All recipes", activity.getSupportActionBar().getTitle());
        // The shipped data holds ten recipes, and all of them are listed when no query is set.
        assertEquals(10, list.getAdapter().getCount());

        SearchView search = activity.findViewById(R.id.searchView);
        search.setQuery("ILISH", false);
        // An upper-case query still matches two rows, so the all-recipes filter compares text
        // without regard to case.
        assertEquals(2, list.getAdapter().getCount());
        search.setQuery("rasgulla", false);
        View row = row(list, 0);
        // Rasgulla is cooked in the shipped data, so its row shows the cooked icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewCooked).getVisibility());
        search.setQuery("", false);
        assertEquals(10, list.getAdapter().getCount());

        // With the query cleared, row 1 is Fried Hilsa. Its intent carries recipe id 2 and names
        // cookTbl as the source table.
        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("Fried Hilsa", intent.getStringExtra("TITLE_TEXT"));
        assertEquals(2, intent.getIntExtra("ID", 0));
        assertEquals("cookTbl", intent.getStringExtra("TABLE_NAME"));

        // Going back to categories sets the title to the app name, and the grid again shows all
        // three categories.
        openList(R.id.action_categories);
        assertEquals("Bengali Recipes", activity.getSupportActionBar().getTitle());
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void favouritesShowNewestFirstOpenAndRemove() {
        // Recipe 1 is added to favourites first and recipe 6 second. The list shows the newest
        // favourite first, so Sandesh is row 0 and Mustard Hilsa is row 1.
        for (DetailsActivity details : new DetailsActivity[]{openRecipe(1, "1", "Mustard Hilsa"), openRecipe(6, "5", "Sandesh")}) {
            details.findViewById(R.id.imageViewSortList).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        ListView list = openList(R.id.action_favorites);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sandesh", name(row(list, 0)));
        assertEquals("Mustard Hilsa", name(row(list, 1)));

        // A favourite row opens details with sortListTbl, yet the details screen shows the same
        // procedure as recipe 6 in cookTbl.
        row(list, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("sortListTbl", intent.getStringExtra("TABLE_NAME"));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals(dbHelper.getCookSingle(DbHelper.TABLE_COOK, "6").getProcedure(),
                ((TextView) details.findViewById(R.id.dvTextProcedure)).getText().toString());
        // Marking a recipe cooked from a favourite changes recipe 6's row in cookTbl. This brings
        // the cooked count to two, together with Rasgulla.
        details.findViewById(R.id.imageViewCooked).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", dbHelper.getCookSingle(DbHelper.TABLE_COOK, "6").getStatus());
        assertEquals(2, dbHelper.getAllCookedItems("1").size());

        // Answering No leaves both favourites. The Yes that follows removes Sandesh and shows a
        // toast, and the open adapter drops that row at once.
        row(list, 0).findViewById(R.id.imageViewDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, dbHelper.getAllFavorite().size());

        row(list, 0).findViewById(R.id.imageViewDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dbHelper.getAllFavorite().size());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mustard Hilsa", name(row(list, 0)));
        // After a search is made and cleared, the count is still one. This shows the adapter's
        // unfiltered copy also lost the deleted row.
        searchThenClear("s");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void cookedListOpensAndUncooks() {
        ListView list = openList(R.id.action_cooked);
        // Only Rasgulla, recipe id 7, is cooked at the start.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Rasgulla", name(row(list, 0)));

        row(list, 0).performClick();
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("ID", 0));

        // Removing from the cooked list sets recipe 7's status back to "0" rather than deleting
        // it. A search made and cleared afterwards does not bring the row back.
        row(list, 0).findViewById(R.id.imageViewDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Removed from cooked", ShadowToast.getTextOfLatestToast());
        assertEquals("0", dbHelper.getCookSingle(DbHelper.TABLE_COOK, "7").getStatus());
        assertEquals(0, list.getAdapter().getCount());
        searchThenClear("r");
        assertEquals(0, list.getAdapter().getCount());
    }

    private void searchThenClear(String query) {
        SearchView search = activity.findViewById(R.id.searchView);
        search.setQuery(query, false);
        search.setQuery("", false);
    }

    /**
     * A RoboMenu takes the place of the action bar's menu. Idling the looper runs the pending
     * fragment replace so that list_view exists when it is looked up.
     */
    private ListView openList(int itemId) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list_view);
    }

    /**
     * The looper is idled first so the list lays out its rows. getChildAt counts visible rows,
     * which with these small lists are all rows.
     */
    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textViewRecipesName)).getText().toString();
    }
}
