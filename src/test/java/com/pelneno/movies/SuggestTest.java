/*
 * Drives the suggested-apps screen under Robolectric: it reads the first two tiles of the
 * suggestions list and checks their titles, then taps each tile and inspects the intent that the
 * tap starts. The first app is expected to open inside the app's web view activity, whose loaded
 * URL is then checked, and the second to go out to its Play Store page through a view intent.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.pelneno.movies.activities.SuggestActivity;
import com.pelneno.movies.activities.SuggestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest extends Host {

    @Test
    public void anAppOpensInTheWebViewOrInTheStore() {
        SuggestActivity suggest = open(SuggestActivity.class, null);
        List<View> apps = ContentTest.items((RecyclerView) suggest.findViewById(R.id.recyclerSuggest), 2);
        // "Trailers and Teasers Every Day" is cut at the last word within 20 characters
        assertEquals("Trailers and...", ContentTest.text(apps.get(0), R.id.title));
        assertEquals("Music Box", ContentTest.text(apps.get(1), R.id.title));

        apps.get(0).performClick();
        Intent web = awaitNext(suggest);
        assertEquals(SuggestWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Robolectric only records started intents, so the web view activity is built from the
        // captured intent to see which URL it loads.
        SuggestWebViewActivity page = open(SuggestWebViewActivity.class, web);
        assertEquals("https://trailers.example/app", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        apps.get(1).performClick();
        Intent store = awaitNext(suggest);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.musicbox", store.getDataString());
    }
}
