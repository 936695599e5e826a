/*
 * Tests redeeming prizes for points on the prize screen, with the demo user written straight into
 * SharedUtil by loggedIn rather than signed in through login. redeem opens the screen, waits for
 * three prize tiles, taps the tile whose title matches and fills the dialog's mobile, operator and
 * remark fields. It then submits the dialog and returns it so a test can retry with other input.
 * The point tests read the balance from the backend before and after, so they hold whatever
 * balance earlier tests left behind.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelneno.movies.activities.PrizesActivity;
import com.pelneno.movies.models.UserDetails;
import com.pelneno.movies.services.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrizesTest extends Host {

    /** The demo user as LoginActivity stores it. */
    static void loggedIn() {
        // User id 1 is the demo account known to the backend. The server deducts points from that
        // account.
        new SharedUtil(RuntimeEnvironment.getApplication()).addUserDetails(
                new UserDetails("1", "demo@movies.example", "1", "Demo", "0000-00-00", " ", "1", "0000000000"));
    }

    static Dialog redeem(String prize, String mobile, String operator, String remark) {
        PrizesActivity prizes = open(PrizesActivity.class, null);
        List<View> tiles = ContentTest.items((RecyclerView) prizes.findViewById(R.id.recyclerPrizes), 3);
        for (View tile : tiles) {
            // If no title matches, nothing is clicked, and the latest dialog below is whichever
            // dialog was shown last.
            if (ContentTest.text(tile, R.id.title).equals(prize)) {
                tile.findViewById(R.id.title).performClick();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtMob)).setText(mobile);
        ((TextView) dialog.findViewById(R.id.edtOperator)).setText(operator);
        ((TextView) dialog.findViewById(R.id.edtRemark)).setText(remark);
        dialog.findViewById(R.id.btnSubmit).performClick();
        return dialog;
    }

    @Test
    public void redeemingAPrizeDeductsItsPoints() throws Exception {
        loggedIn();
        int before = backend.user("demo@movies.example").getInt("points");
        redeem("Movie Ticket", "9812345678", "Ncell", "Evening show");
        await(() -> ShadowToast.getLatestToast() != null);
        // A Movie Ticket costs 50 points. For example, a balance of 120 leaves 70, and both the
        // toast and the backend must show 70.
        assertEquals("Movie Ticket redeemed, " + (before - 50) + " points left", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 50, backend.user("demo@movies.example").getInt("points"));
    }

    @Test
    public void redeemingWithTooFewPointsIsRefused() throws Exception {
        loggedIn();
        int before = backend.user("demo@movies.example").getInt("points");
        redeem("Headphones", "9812345678", "Ncell", "Blue please");
        await(() -> ShadowToast.getLatestToast() != null);
        // Headphones need 500, more than the demo balance, so the toast quotes the unchanged
        // balance and the backend keeps it.
        assertEquals("Not enough points: Headphones needs 500, you have " + before, ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.user("demo@movies.example").getInt("points"));
    }

    @Test
    public void redeemDialogAsksForEachField() {
        loggedIn();
        // Fields are checked in this order: mobile, operator, remark. The toast is read right
        // after submit, with no waiting.
        redeem("Movie Ticket", "", "Ncell", "x");
        assertEquals("Please Enter Mobile number", ShadowToast.getTextOfLatestToast());
        Dialog dialog = redeem("Movie Ticket", "9812345678", "", "");
        assertEquals("Please Enter Operator", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edtOperator)).setText("Ncell");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Remark", ShadowToast.getTextOfLatestToast());
    }
}
