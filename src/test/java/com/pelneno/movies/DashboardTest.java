/*
 * Checks the dashboard's menu list: seven entries in a fixed order, each with the expected label
 * and each opening its own screen when clicked. names and screens are parallel arrays, so index i
 * of one matches index i of the other.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.pelneno.movies.activities.AboutUsActivity;
import com.pelneno.movies.activities.CategoryActivity;
import com.pelneno.movies.activities.ContactActivity;
import com.pelneno.movies.activities.DashboardActivity;
import com.pelneno.movies.activities.LoginActivity;
import com.pelneno.movies.activities.PrizesActivity;
import com.pelneno.movies.activities.SearchActivity;
import com.pelneno.movies.activities.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends Host {

    @Test
    public void everyEntryOpensItsScreen() {
        DashboardActivity dashboard = open(DashboardActivity.class, null);
        ListView entries = (ListView) dashboard.findViewById(R.id.listDashboard);
        String[] names = {"Categories", "Search", "Prizes", "Suggestions", "About Us", "Contact Us", "Login"};
        Class<?>[] screens = {CategoryActivity.class, SearchActivity.class, PrizesActivity.class, SuggestActivity.class,
                AboutUsActivity.class, ContactActivity.class, LoginActivity.class};
        // The counts must match, so an extra or a missing entry fails the test.
        assertEquals(names.length, entries.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], entries.getAdapter().getItem(i));
            // The position is also passed as the row id. awaitNext consumes each started intent,
            // so the next pass of the loop sees only its own screen.
            entries.performItemClick(entries.getChildAt(i), i, i);
            assertEquals(screens[i].getName(), awaitNext(dashboard).getComponent().getClassName());
        }
    }
}
