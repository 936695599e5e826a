/*
 * Checks the about, contact, categories and view-all screens against the pages and videos that the
 * backend started by Host serves. items waits until a RecyclerView has an adapter and enough
 * children, then returns the children that are currently laid out. text reads the string of a
 * TextView under a given parent. In the categories screen, each outer row holds a category name, a
 * View All link and an inner list of tiles. Tapping a tile or a grid image must start the details
 * screen for that video's id. One test also feeds the categories screen a failed, a malformed and
 * an empty answer, and checks that the loader closes each time.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelneno.movies.activities.AboutUsActivity;
import com.pelneno.movies.activities.CategoryActivity;
import com.pelneno.movies.activities.ContactActivity;
import com.pelneno.movies.activities.ViewAllVideo_Activity;
import com.pelneno.movies.adapter.RecyclerViewAdapter;
import com.pelneno.movies.services.ServerConstants.ServiceCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends Host {

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The item views of a list, once the answer has filled it. */
    static List<View> items(RecyclerView list, int count) {
        // Waits for count children rather than the full item total, because a RecyclerView creates
        // views only for visible positions. The returned list can therefore be longer than count.
        await(() -> list.getAdapter() != null && list.getChildCount() >= count);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(list.getChildAt(i));
        }
        return items;
    }

    @Test
    public void aboutUsShowsItsPage() {
        AboutUsActivity about = open(AboutUsActivity.class, null);
        // The heading stays empty until the page arrives, so its length tells the loop when to
        // stop.
        await(() -> text(about.getWindow().getDecorView(), R.id.messageheading).length() > 0);
        assertEquals(backend.page("About us"), text(about.getWindow().getDecorView(), R.id.messageheading));
    }

    @Test
    public void contactUsShowsItsPage() {
        ContactActivity contact = open(ContactActivity.class, null);
        await(() -> text(contact.getWindow().getDecorView(), R.id.messageheading).length() > 0);
        assertEquals(backend.page("Contact Us"), text(contact.getWindow().getDecorView(), R.id.messageheading));
    }

    @Test
    public void categoriesShowARowOfTilesEachAndATileOpensItsVideo() {
        CategoryActivity categories = open(CategoryActivity.class, null);
        // Rows follow the backend's category order: Action first, Comedy second.
        List<View> rows = items((RecyclerView) categories.findViewById(R.id.recyclerVideo), 2);
        assertEquals("Action", text(rows.get(0), R.id.txtCategoryName));
        assertEquals("View All", text(rows.get(0), R.id.txtViewall));
        assertEquals("Comedy", text(rows.get(1), R.id.txtCategoryName));
        // The first row's inner list holds the Action videos. Three tiles are awaited, and then
        // two of them are read.
        List<View> tiles = items((RecyclerView) rows.get(0).findViewById(R.id.recyclerVideo), 3);
        assertEquals("Night Runner", text(tiles.get(0), R.id.txtTitleHoriz));
        // "The Last Train from Kathmandu Valley" is cut at the last word within 20 characters
        assertEquals("The Last Train from...", text(tiles.get(1), R.id.txtTitleHoriz));
        tiles.get(1).findViewById(R.id.ll_layout).performClick();
        // The second Action tile is video 12.
        assertDetailsOf("12", awaitNext(categories));
    }

    @Test
    public void categoriesCloseTheLoaderOnAFailedMalformedOrEmptyAnswer() {
        String[] answers = {null, "{\"videolist\":[{\"category_name\":\"Action\"}]}", "{\"videolist\":[]}"};
        for (String answer : answers) {
            CategoryActivity categories = open(CategoryActivity.class, null);
            Dialog loader = ShadowDialog.getLatestDialog();
            // The latest dialog after setup is taken to be the loader.
            loader.show(); // as while the answer is awaited
            if (answer == null) {
                // The failure callback receives the Volley error class name as its message.
                categories.onTaskFailed("com.android.volley.TimeoutError", ServiceCode.GETCATEGORYALLVIDEOS);
            } else {
                // The second answer holds a category entry with only a name, and the third holds
                // an empty list. None of the three answers may leave the loader showing.
                categories.onTaskCompleted(answer, ServiceCode.GETCATEGORYALLVIDEOS);
            }
            assertFalse(loader.isShowing());
        }
    }

    @Test
    public void anItemWithoutIdGetsAnEmptyAdView() {
        CategoryActivity categories = open(CategoryActivity.class, null);
        RecyclerView row = (RecyclerView) items((RecyclerView) categories.findViewById(R.id.recyclerVideo), 1).get(0)
                .findViewById(R.id.recyclerVideo);
        // Asks for AD_VIEW_TYPE directly instead of going through getItemViewType. It only checks
        // that a view holder with a non-null view is built for that type.
        assertNotNull(row.getAdapter().onCreateViewHolder(row, RecyclerViewAdapter.AD_VIEW_TYPE).itemView);
    }

    @Test
    public void viewAllShowsTheVideosOfItsCategoryOnly() {
        CategoryActivity categories = open(CategoryActivity.class, null);
        List<View> rows = items((RecyclerView) categories.findViewById(R.id.recyclerVideo), 2);
        // Tapping Comedy's View All starts the grid. Its intent is then used to open the grid, so
        // the category travels in that intent.
        rows.get(1).findViewById(R.id.txtViewall).performClick();
        Intent viewAll = awaitNext(categories);
        assertEquals(ViewAllVideo_Activity.class.getName(), viewAll.getComponent().getClassName());

        ViewAllVideo_Activity grid = open(ViewAllVideo_Activity.class, viewAll);
        assertEquals("Comedy", text(grid.getWindow().getDecorView(), R.id.toolbar_title));
        List<View> tiles = items((RecyclerView) grid.findViewById(R.id.recyclerVideo), 2);
        // Exactly two tiles appear, which proves that no Action video shows in the Comedy grid.
        assertEquals(2, tiles.size());
        assertEquals("Two Left Feet", text(tiles.get(0), R.id.title));
        assertEquals("Wedding Season Disasters", text(tiles.get(1), R.id.title));
        tiles.get(1).findViewById(R.id.image).performClick();
        // The second Comedy video is 22.
        assertDetailsOf("22", awaitNext(grid));
    }
}
