/*
 * Covers the events list and detail screens, the About screen, and moving the intro video between
 * the inline player and full screen. List and detail data come from the test server and are
 * awaited with waitUntil. The video test replaces playback with ShadowMediaPlayer using known
 * media info and records every player created. This lets it check the position handed from screen
 * to screen, and that the full-screen player reaches END when its activity is destroyed.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.zenrarex.trivandrumheritage.activity.DashboardActivity;
import org.zenrarex.trivandrumheritage.activity.EventDetailActivity;
import org.zenrarex.trivandrumheritage.activity.HomeAboutActivity;
import org.zenrarex.trivandrumheritage.activity.HomeEventPOIList;
import org.zenrarex.trivandrumheritage.activity.HomeMuzirisHistory;
import org.zenrarex.trivandrumheritage.activity.HomePOICusVideo;

import java.util.ArrayList;
import java.util.List;

public class EventsAboutVideoTest extends ServerTest {

    @Test
    public void theEventsListComesFromTheServerAndASearchNarrowsIt() throws Exception {
        HomeEventPOIList activity = Robolectric.buildActivity(HomeEventPOIList.class).setup().get();
        final ListView list = activity.findViewById(R.id.card_listView);
        // The server's list must hold three events before the search is applied.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        ((SearchView) activity.findViewById(R.id.search)).setQuery("pongala", false);
        // Calling setQuery with submit set to false must already narrow "pongala" to one event, so
        // the list filters as the text changes rather than on submit.
        assertEquals(1, list.getAdapter().getCount());
        // Calling getView directly builds the row without laying out the list, so its distance
        // label can be read immediately.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("182.0 kilometers", ((TextView) row.findViewById(R.id.POI_location)).getText().toString());
        // Position 0 of the filtered list must open event "301", so a click is resolved against
        // the filtered rows, not the full list.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("ID"));
    }

    @Test
    public void anEventsDetailsShowItsTextAndShareAndNavigate() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("ID", "302");
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        final TextView title = activity.findViewById(R.id.tv_history_title);
        // contentEquals compares the CharSequence directly, so the poll works whatever
        // CharSequence type the TextView holds.
        waitUntil(() -> "Alpashi Aarattu".contentEquals(title.getText()));
        // The address view is looked up again on every poll, so the wait also covers a view that
        // appears only after the data arrives.
        waitUntil(() -> activity.findViewById(R.id.tv_event_address) != null);
        assertEquals("Shangumugham Beach, Thiruvananthapuram", ((TextView) activity.findViewById(R.id.tv_event_address)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_event_dates)).getText().toString().startsWith("Start : "));
        activity.findViewById(R.id.img_btn_share).performClick();
        // The share button starts a chooser; the actual share intent and its text are inside the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Alpashi Aarattu"));
        activity.findViewById(R.id.img_btn_nav).performClick();
        // Navigation must start a google.navigation URI built from the event's latitude and
        // longitude in that order.
        assertEquals("google.navigation:q=8.4828,76.9436", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsTheServersInfo() throws Exception {
        HomeAboutActivity activity = Robolectric.buildActivity(HomeAboutActivity.class).setup().get();
        final TextView about = activity.findViewById(R.id.about_text);
        // The About text is set once the server replies, so the wait ends when it begins with the
        // expected sentence.
        waitUntil(() -> about.getText().toString().startsWith("The capital of Kerala"));
    }

    @Test
    public void theIntroVideoGoesFullScreenAndReturnsWithItsPosition() throws Exception {
        String video = server.url() + "/files/intro.mp4";
        // MediaInfo(60000, 10) makes this URL a 60 000 ms clip that takes 10 ms to prepare, so a
        // player needs its looper to run a little before it is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 10));
        // a player call in a state that does not allow it fails the test
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created from here on asserts on calls made in the wrong state, and its
        // shadow is kept in order of creation.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        // without a video there is nothing to play
        Robolectric.buildActivity(HomeMuzirisHistory.class).setup();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.action_intro_video);
        final ShadowActivity shadowDashboard = shadowOf(dashboard);
        // The intro intent is started only after the video URL has been fetched, so the test waits
        // for a started activity rather than reading it right after the menu click.
        waitUntil(() -> shadowDashboard.peekNextStartedActivity() != null);
        Intent intro = shadowDashboard.getNextStartedActivity();
        assertEquals(video, intro.getStringExtra("videoURL"));

        HomeMuzirisHistory history = Robolectric.buildActivity(HomeMuzirisHistory.class, intro).setup().get();
        assertTrue(((TextView) history.findViewById(R.id.tv_muziris_desc)).getText().toString().contains("Travancore"));
        // Running the looper for 100 ms covers the 10 ms preparation delay, so the player is
        // prepared before seekTo. With ASSERT behaviour, seeking an unprepared player would fail
        // the test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        history.seekTo(12000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Going full screen must hand the current position, 12000 ms after the seek, to
        // HomePOICusVideo as "timeDuration".
        history.toggleFullScreen(true);
        Intent full = shadowOf(history).getNextStartedActivity();
        assertEquals(HomePOICusVideo.class.getName(), full.getComponent().getClassName());
        assertEquals(12000L, full.getLongExtra("timeDuration", 0));

        ActivityController<HomePOICusVideo> fullScreenController = Robolectric.buildActivity(HomePOICusVideo.class, full).setup();
        HomePOICusVideo fullScreen = fullScreenController.get();
        // The full-screen activity was built last, so the most recently created player is its
        // player.
        ShadowMediaPlayer fullScreenPlayer = players.get(players.size() - 1);
        // 100 ms of playback moves the full-screen position past 12 000 ms before the back press
        // reads it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Back must start HomeMuzirisHistory again rather than only finishing, carrying the URL,
        // the About text and the position under "timeinterval".
        fullScreen.onBackPressed();
        Intent back = shadowOf(fullScreen).getNextStartedActivity();
        assertEquals(HomeMuzirisHistory.class.getName(), back.getComponent().getClassName());
        assertEquals(video, back.getStringExtra("videoURL"));
        assertEquals(intro.getStringExtra("About"), back.getStringExtra("About"));
        // the full-screen player went on from 12 s for the time the looper ran
        assertTrue(back.getLongExtra("timeinterval", 0) >= 12000L);
        // Pausing, stopping and destroying through the controller must release the player, which
        // leaves the shadow in END.
        fullScreenController.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, fullScreenPlayer.getState());
    }
}
