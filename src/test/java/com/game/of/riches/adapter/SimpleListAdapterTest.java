/*
 * Drives the searchable level spinner on the home screen for a user signed in at level 4, and
 * checks its SimpleListAdapter. The list starts with a null row, so real levels begin at position
 * 1. Search filtering ignores case, and picking Queen starts an email to the contact address. open
 * clicks the spinner and returns the latest alert dialog's view, whose child 0 is the search box
 * and child 1 is the list.
 */
package com.game.of.riches.adapter;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.game.of.riches.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleListAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ViewGroup open(View spinner) {
        spinner.performClick();
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    @Test
    public void levelSpinnerShiftsPastNoSelectionRowFiltersAndMailsReservedLevels() {
        TestSupport.startServer();
        TestSupport.signIn(app, "Me", "4");
        View spinner = TestSupport.launch(HomeActivity.class, new Intent(app, HomeActivity.class)).findViewById(R.id.SearchableSpinner);
        // Level 4 is expected to show "Prince" before anything is picked.
        assertEquals("Prince", shadowOf(spinner).innerText().trim());

        ListView levels = (ListView) open(spinner).getChildAt(1);
        SimpleListAdapter adapter = (SimpleListAdapter) levels.getAdapter();
        // Five items with a null first item and "Emperor" last, and each item id is the item's
        // hashCode.
        assertEquals(5, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertEquals("Emperor", adapter.getItem(4));
        assertEquals("Emperor".hashCode(), adapter.getItemId(4));
        // Picking position 1 from the unfiltered list starts no activity.
        levels.performItemClick(null, 1, 0);
        waitUntil(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());

        ViewGroup box = open(spinner);
        EditText search = (EditText) box.getChildAt(0);
        // "UEE" and "uee" both leave 2 items, with the null row still at 0, and clearing the text
        // restores all 5. In the filtered list, position 1 is "Queen", and picking it starts a
        // mailto to contact_us_email.
        search.setText("UEE");
        waitUntil(() -> adapter.getCount() == 2);
        search.setText("");
        waitUntil(() -> adapter.getCount() == 5);
        search.setText("uee");
        waitUntil(() -> adapter.getCount() == 2);
        assertEquals("Queen", adapter.getItem(1));
        ((ListView) box.getChildAt(1)).performItemClick(null, 1, 0);
        assertEquals("mailto:" + app.getString(R.string.contact_us_email), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
