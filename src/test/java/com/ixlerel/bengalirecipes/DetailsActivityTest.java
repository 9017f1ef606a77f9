/*
 * Opens DetailsActivity for Prawn Malai Curry, recipe id 3, with the extras a recipe row sends. It
 * then checks the texts shown, the cooked and favourite dialogs, the share intent, and the About
 * and rating menu items. openRecipe and answer are static so ContentFragmentListViewTest can reuse
 * them to open recipes and answer dialogs.
 */
package com.ixlerel.bengalirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerel.bengalirecipes.Database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * The materials and procedure stored for recipe 3. The share test also uses them to build the
     * expected message.
     */
    private static final String MATERIALS = "Prawns 500 g, coconut milk 1 cup, onion paste 2 tbsp, ginger paste 1 tsp, ghee 1 tbsp, sugar, salt.";
    private static final String PROCEDURE = "Fry the prawns lightly. Cook the onion and ginger pastes in ghee, add coconut milk, sugar, salt and the prawns and simmer until thick.";

    private DetailsActivity activity;
    private DbHelper dbHelper;

    @Before
    public void setUp() {
        // Each test gets its own activity, and the DbHelper is opened on it to read back what the
        // dialogs wrote.
        activity = openRecipe(3, "2", "Prawn Malai Curry");
        dbHelper = new DbHelper(activity);
    }

    /** Starts the details screen with the extras ExpListAdapter sends for a recipe. */
    static DetailsActivity openRecipe(int id, String refId, String title) {
        // ID is sent as an int and REF_ID as a string. The screen's title comes from TITLE_TEXT.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("ID", id)
                .putExtra("REF_ID", refId)
                .putExtra("TITLE_TEXT", title)
                .putExtra("TABLE_NAME", "cookTbl");
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRecipe() {
        assertEquals("Prawn Malai Curry", activity.getSupportActionBar().getTitle());
        assertEquals("Prawn Malai Curry", text(R.id.textViewName));
        assertEquals(MATERIALS, text(R.id.dvTextMaterials));
        assertEquals(PROCEDURE, text(R.id.dvTextProcedure));
    }

    @Test
    public void cookedDialogYesMarksItCookedAndNoLeavesIt() {
        activity.findViewById(R.id.imageViewCooked).performClick();
        // No leaves the status at "0". Only Yes sets it to "1" and shows the confirming toast.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("0", dbHelper.getCookSingle(DbHelper.TABLE_COOK, "3").getStatus());

        activity.findViewById(R.id.imageViewCooked).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", dbHelper.getCookSingle(DbHelper.TABLE_COOK, "3").getStatus());
        assertEquals("Marked as cooked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteYesAddsOnceThenReportsItPresent() {
        // The first Yes adds the favourite. The second Yes only reports that it is already there,
        // so the list still holds a single entry.
        activity.findViewById(R.id.imageViewSortList).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Prawn Malai Curry", dbHelper.getAllFavorite().get(0).getName());

        activity.findViewById(R.id.imageViewSortList).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Already in favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dbHelper.getAllFavorite().size());
    }

    @Test
    public void shareSendsTitleAndRecipeText() {
        // Share wraps an ACTION_SEND intent in a chooser. The subject is the title and the text is
        // the materials and procedure joined by " \n ".
        activity.findViewById(R.id.imageViewShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Prawn Malai Curry", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(MATERIALS + " \n " + PROCEDURE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuOpensAboutAndRating() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);

        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_about)));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // In the About layout, the first child is the app name and the second is the about text
        // from resources.
        ViewGroup aboutLayout = (ViewGroup) ((ViewGroup) aboutActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Bengali Recipes", ((TextView) aboutLayout.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.string_about_text), ((TextView) aboutLayout.getChildAt(1)).getText().toString());

        // Rating starts a market link built from the app's package name, and onOptionsItemSelected
        // reports the item as handled.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_rating)));
        assertEquals("market://details?id=com.ixlerel.bengalirecipes",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button on the most recent dialog, then idles the main looper so the click's
     * database change, toast and list refresh happen before the caller asserts.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
