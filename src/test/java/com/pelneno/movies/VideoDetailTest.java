/*
 * Opens the video details screen for seeded videos and checks its fields, its autoplay, its
 * buttons and their effects on the backend's stored views, points and favourites. The details
 * helper waits for the running time to appear before any check. Two tests then advance the main
 * looper by hand to drive the autoplay countdown, and playback is confirmed by the intent that
 * starts YouTubePlayerActivity.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.pelneno.movies.activities.VideoDetailActivity;
import com.thefinestartist.ytpa.YouTubePlayerActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends Host {

    /**
     * Opens the details for one video id, passed under the extra key "video_Id", and returns only
     * once the screen has been filled in.
     */
    static VideoDetailActivity details(String videoId) {
        // frames follow the clock, so the autoplay countdown's animation does not run the clock ahead
        ShadowChoreographer.setPaused(true);
        VideoDetailActivity details = open(VideoDetailActivity.class, new Intent().putExtra("video_Id", videoId));
        // An empty running-time field means the details are not yet bound, so this waits for any
        // text there before callers read the other fields.
        await(() -> ContentTest.text(details.getWindow().getDecorView(), R.id.txtTimeVideo).length() > 0);
        return details;
    }

    static String text(VideoDetailActivity details, int id) {
        return ContentTest.text(details.getWindow().getDecorView(), id);
    }

    static void assertPlays(Intent player, String youtubeId) {
        assertEquals(YouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(youtubeId, player.getStringExtra("video_id"));
    }

    @Test
    public void detailsAreShownAndTheVideoPlaysByItself() throws Exception {
        // The count is read before the screen opens, so the single increment expected after
        // playback can be checked against it.
        int views = backend.video("11").getInt("views");
        VideoDetailActivity details = details("11");
        assertEquals("Night Runner", text(details, R.id.txtVideoTitle));
        assertEquals("English", text(details, R.id.txtLanguage));
        assertEquals("2019", text(details, R.id.txtYear));
        assertEquals(String.valueOf(views), text(details, R.id.textView));
        assertEquals("104 Min", text(details, R.id.txtTimeVideo));
        assertEquals("Asha Verma", text(details, R.id.txtDirected));
        assertEquals("A courier races across the city before dawn.", text(details, R.id.txtVideoSubTitle));
        List<View> recommended = ContentTest.items((RecyclerView) details.findViewById(R.id.recyclerViewRecommendedVideo), 2);
        assertEquals("Iron Harbour", ContentTest.text(recommended.get(0), R.id.txtTitleRecomd));
        assertEquals("Two Left Feet", ContentTest.text(recommended.get(1), R.id.txtTitleRecomd));
        List<View> sameCategory = ContentTest.items((RecyclerView) details.findViewById(R.id.recyclerUnzipViewRecommendedVideo), 2);
        assertEquals("The Last Train from...", ContentTest.text(sameCategory.get(0), R.id.txtTitleRecomd));

        // Five seconds of main-looper time let the autoplay countdown run out, which starts the
        // player without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertPlays(awaitNext(details), "nR7kQ2xLm4A");
        // The backend's count is polled rather than read once, and optInt is used there so that a
        // missing key gives 0 instead of an exception.
        await(() -> views + 1 == backend.video("11").optInt("views"));
        assertEquals(views + 1, backend.video("11").getInt("views"));
    }

    @Test
    public void aTouchStopsTheAutoplayAndPlayStartsTheVideo() {
        VideoDetailActivity details = details("21");
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) on the main layout is the touch expected to cancel the
        // countdown.
        details.findViewById(R.id.llMain).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Six seconds is one more than the five after which the countdown started the player in
        // the first test, so a null next intent shows the countdown was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(details).getNextStartedActivity());
        details.findViewById(R.id.imgPlay).performClick();
        assertPlays(awaitNext(details), "tL2fF4dGh6J");
    }

    @Test
    public void aRecommendedTilePlaysItsVideo() throws Exception {
        VideoDetailActivity details = details("11");
        // The view count is that of the recommended video "13", the tile tapped below, not that of
        // the open video "11".
        int views = backend.video("13").getInt("views");
        List<View> recommended = ContentTest.items((RecyclerView) details.findViewById(R.id.recyclerViewRecommendedVideo), 1);
        recommended.get(0).findViewById(R.id.ll_layoutRecond).performClick();
        assertPlays(awaitNext(details), "hB9wE5rT2yU");
        await(() -> views + 1 == backend.video("13").optInt("views"));
        assertEquals(views + 1, backend.video("13").getInt("views"));
    }

    @Test
    public void sharingOffersTheVideoAndEarnsPoints() throws Exception {
        PrizesTest.loggedIn();
        int points = backend.user("demo@movies.example").getInt("points");
        VideoDetailActivity details = details("31");
        details.findViewById(R.id.imageShare).performClick();
        Intent chooser = awaitNext(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, so the send action and its
        // text are read from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, Checkout this video Rivers of Ice"));
        await(() -> points + 10 == backend.user("demo@movies.example").optInt("points"));
        assertEquals(points + 10, backend.user("demo@movies.example").getInt("points"));
    }

    @Test
    public void favouriteIsStoredForAUser() throws Exception {
        PrizesTest.loggedIn();
        VideoDetailActivity details = details("22");
        details.findViewById(R.id.imageFavourite).performClick();
        // The id is matched with its quotes, so that "122" or "220" in the list would not count.
        // While the array is absent, String.valueOf gives "null" and the wait goes on.
        await(() -> String.valueOf(backend.user("demo@movies.example").optJSONArray("favourites")).contains("\"22\""));
        JSONArray favourites = backend.user("demo@movies.example").getJSONArray("favourites");
        assertTrue(favourites.toString().contains("\"22\""));
    }

    @Test
    public void aGuestCannotFavourite() {
        VideoDetailActivity details = details("22");
        details.findViewById(R.id.imageFavourite).performClick();
        assertEquals("You are a guest user!", ShadowToast.getTextOfLatestToast());
    }
}
