/*
 * Tests the search screen. suggestions collects whatever the search field's autocomplete adapter
 * holds, and search opens the screen, waits for a known suggestion from the backend, types the
 * query and taps the search icon. The suggestions mix names from the backend with the user's own
 * past searches, and those searches must still be there when the screen is opened again.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.pelneno.movies.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Host {

    static List<Object> suggestions(AutoCompleteTextView field) {
        List<Object> items = new ArrayList<>();
        ListAdapter adapter = field.getAdapter();
        // The null check in the loop condition gives an empty list until the adapter is set.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    static SearchActivity search(String text) {
        SearchActivity search = open(SearchActivity.class, null);
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.editSearch);
        // Waiting here lets the first suggestions request finish before the query is sent.
        await(() -> suggestions(field).contains("Asha Verma"));
        field.setText(text);
        search.findViewById(R.id.imageSearch).performClick();
        return search;
    }

    @Test
    public void searchShowsTheMatchesAndRemembersTheSearch() {
        SearchActivity search = search("harbour");
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.editSearch);
        List<View> results = ContentTest.items((RecyclerView) search.findViewById(R.id.recyclerSearch), 1);
        // The lowercase query finds exactly one video, whose title is capitalised.
        assertEquals(1, results.size());
        assertEquals("Iron Harbour", ContentTest.text(results.get(0), R.id.textPrizelable));
        assertTrue(suggestions(field).contains("Night Runner"));
        assertTrue(suggestions(field).contains("harbour"));
        // A new SearchActivity still lists the query, so past searches are kept outside the
        // activity.
        AutoCompleteTextView reopened = (AutoCompleteTextView) open(SearchActivity.class, null).findViewById(R.id.editSearch);
        assertTrue(suggestions(reopened).contains("harbour"));

        results.get(0).findViewById(R.id.imagePrize).performClick();
        assertDetailsOf("13", awaitNext(search));
    }

    @Test
    public void emptySearchAndNoMatchAreToasted() {
        // An empty query is refused with a toast at once, without waiting for the server.
        search("");
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        // A known suggestion plus an extra word matches no video, so the server's empty result is
        // shown as a toast.
        search("Asha Verma Musical");
        await(() -> "No Result Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
    }
}
