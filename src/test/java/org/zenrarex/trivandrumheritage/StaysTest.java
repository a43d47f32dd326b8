/*
 * Tests the stays flow: the list of stays near a coordinate, filtering it by name, the chosen
 * stay's details, and rating it twice from a logged-in session. A helper drives the list screen
 * and returns the intent it starts, which the test feeds into the details screen.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zenrarex.trivandrumheritage.activity.HomeAccommodationActivity;
import org.zenrarex.trivandrumheritage.activity.SearchhotelsListActivity;
import org.zenrarex.trivandrumheritage.common.SessionManager;

public class StaysTest extends ServerTest {

    /**
     * The list fills after setup, so the adapter is awaited before counting. There are three
     * stays, "palayam" leaves one, and clicking it must pass that stay's email in "Email".
     */
    private Intent stayFromTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchhotelsListActivity.class)
                .putExtra("lat", "8.4828").putExtra("lng", "76.9436");
        SearchhotelsListActivity list = Robolectric.buildActivity(SearchhotelsListActivity.class, intent).setup().get();
        final ListView stays = list.findViewById(R.id.search_hotel_listView);
        waitUntil(() -> stays.getAdapter() != null);
        assertEquals(3, stays.getAdapter().getCount());
        ((SearchView) list.findViewById(R.id.search)).setQuery("palayam", false);
        assertEquals(1, stays.getAdapter().getCount());
        stays.performItemClick(null, 0, 0);
        Intent stay = shadowOf(list).getNextStartedActivity();
        assertEquals("desk@palayamresidency.example", stay.getStringExtra("Email"));
        return stay;
    }

    @Test
    public void staysNearAPlaceAreFilteredByName_aStaysDetailsShowItsAddressPhoneAndRating_ratingItOnceADay() throws Exception {
        // A login session is stored before the details screen opens, so the rating flow runs with
        // a logged-in user.
        new SessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession("Anjali Nair", "11", "anjali@example.com", "");
        HomeAccommodationActivity activity = Robolectric.buildActivity(HomeAccommodationActivity.class, stayFromTheList()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Palayam Residency", ((TextView) activity.findViewById(R.id.tv_history_title)).getText().toString());
        assertEquals("04712330000", ((TextView) activity.findViewById(R.id.tv_accoma_phone)).getText().toString());
        assertEquals("desk@palayamresidency.example", ((TextView) activity.findViewById(R.id.tv_accoma_email)).getText().toString());
        RatingBar rating = activity.findViewById(R.id.ratingBar);
        // 3.5 is the rating the server gives for this stay.
        assertEquals(3.5f, rating.getRating(), 0.01);

        // Rates 5 twice. Each time the dialog is still showing right after the press, because the
        // request runs off the UI thread. The dialog closes later.
        for (int time = 0; time < 2; time++) {
            activity.findViewById(R.id.rate_acc).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.dialog_ratingbar)).setRating(5);
            dialog.findViewById(R.id.rank_dialog_button).performClick();
            // the rating is sent off the UI thread, which goes on at once
            assertTrue(dialog.isShowing());
            waitUntil(() -> !dialog.isShowing());
        }
        // After the ratings the bar shows 4.0 instead of 3.5, so the screen updates the rating it
        // displays.
        assertEquals(4.0f, rating.getRating(), 0.01);
        // Progress dialogs are awaited so none outlives the test. The latest toast must then be
        // the refusal of the second rating on the same day.
        waitForProgressDialogsToClose();
        assertEquals("You have already rated this smile. Please rate tommorrow", ShadowToast.getTextOfLatestToast());
    }
}
