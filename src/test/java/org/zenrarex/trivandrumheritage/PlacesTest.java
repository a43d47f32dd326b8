/*
 * Robolectric tests of the place screens against the replacement server that ServerTest starts.
 * They cover a category's place list and its search filter, and a place's details screen with its
 * YouTube player, image paging, share, navigation, 360 and nearby-stays buttons. They also cover
 * leaving that screen while it loads, using it offline, and stepping through panorama pages.
 * Activities are built with Robolectric and their views are clicked. Each intent a click starts is
 * read from the activity's shadow and used by hand to build the next screen.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zenrarex.trivandrumheritage.activity.HomeHistoryActivity;
import org.zenrarex.trivandrumheritage.activity.HomePOIList;
import org.zenrarex.trivandrumheritage.activity.PanoramaImageActivity;
import org.zenrarex.trivandrumheritage.activity.SearchhotelsListActivity;
import org.zenrarex.trivandrumheritage.activity.VideofscreenActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class PlacesTest extends ServerTest {

    /**
     * Fetches the category list over HTTP straight from the replacement server. The "\\A"
     * delimiter makes Scanner return the whole response body as one token, which HomePOIList then
     * receives unchanged in the "str" extra.
     */
    private String categories() throws Exception {
        try (InputStream in = new URL(server.url() + "/x/webservicevtms/getcategory.php").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void aCategorysPlacesAreListedAndANameSearchNarrowsThem() throws Exception {
        // The count is asserted right after setup with no waitUntil, so this test relies on the
        // list for category "18" being filled while the activity is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePOIList.class)
                .putExtra("id", "18").putExtra("str", categories());
        HomePOIList activity = Robolectric.buildActivity(HomePOIList.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.card_listView);
        assertEquals(3, list.getAdapter().getCount());
        ((SearchView) activity.findViewById(R.id.search)).setQuery("napier", false);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking row 0 of the filtered list must open the details screen with that remaining
        // place's ID, "75". This checks that the click reads the row from the filtered adapter.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeHistoryActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("75", details.getStringExtra("ID"));
    }

    @Test
    public void aPlacesDetailsShowTheServersTextImagesAndVideo() throws Exception {
        // The details arrive asynchronously, so the title is polled with waitUntil rather than
        // asserted straight after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeHistoryActivity.class)
                .putExtra("ID", "74").putExtra("type", "1").putExtra("timeinterval", 0L);
        ActivityController<HomeHistoryActivity> controller = Robolectric.buildActivity(HomeHistoryActivity.class, intent).setup();
        HomeHistoryActivity activity = controller.get();
        final TextView title = activity.findViewById(R.id.tv_history_title);
        waitUntil(() -> "Kuthiramalika Palace".contentEquals(title.getText()));
        TextView desc = activity.findViewById(R.id.poi_desc_fragment);
        assertTrue(desc.getText().toString().contains("122 carved horses"));

        // The YouTube player fragment is a child of the video fragment, so it is looked up through
        // that fragment's child manager.
        Fragment video = activity.getSupportFragmentManager().findFragmentById(R.id.video_fragment);
        YouTubePlayerSupportFragment youTube = (YouTubePlayerSupportFragment) video.getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("kuthiramalika01", youTube.getPlayer().getVideoId());
        // Loading at 42000 ms lets the full-screen player be checked for resuming at that same
        // position.
        youTube.getPlayer().loadVideo("kuthiramalika01", 42000);
        activity.findViewById(R.id.fscreen).performClick();
        // The details screen is paused before the full-screen screen is built from the intent the
        // fscreen click started, as Android would pause it on starting another activity. The saved
        // position depends on that pause.
        controller.pause();
        ActivityController<VideofscreenActivity> fullScreen = Robolectric.buildActivity(VideofscreenActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        YouTubePlayerSupportFragment.Player fullScreenPlayer = fullScreenPlayer(fullScreen.get());
        assertEquals("kuthiramalika01", fullScreenPlayer.getVideoId());
        assertEquals(42000, fullScreenPlayer.getCurrentTimeMillis());
        // the position kept on leaving is for that video: another one starts from its beginning
        fullScreen.pause();
        // A second full-screen screen gets a different video through "vidurl". Its position must
        // be 0 even though the previous player was left at 42000.
        assertEquals(0, fullScreenPlayer(Robolectric.buildActivity(VideofscreenActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideofscreenActivity.class).putExtra("vidurl", "https://www.youtube.com/watch?v=padmanabha01")).setup().get()).getCurrentTimeMillis());
        // Resuming brings the details screen back to the foreground for the button clicks that
        // follow.
        controller.resume();

        // Image loading is checked through the server's request log. The first press must fetch
        // palace1.png and next must fetch palace2.png. Idling the main looper first runs the work
        // each click posted.
        activity.findViewById(R.id.img_btn_image_disable).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitUntil(() -> server.requests().contains("/files/palace1.png"));
        activity.findViewById(R.id.img_btn_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitUntil(() -> server.requests().contains("/files/palace2.png"));

        activity.findViewById(R.id.img_btn_share).performClick();
        // The share click starts a chooser, so the share intent itself is the one wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Kuthiramalika Palace"));
        activity.findViewById(R.id.img_btn_nav).performClick();
        // Navigation must carry the place's coordinates 8.4831,76.9447 as a google.navigation
        // query.
        assertEquals("google.navigation:q=8.4831,76.9447", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.img_btn_360).performClick();
        // The 360 button passes the panorama page URL on the server as the "VRImages" extra, which
        // PanoramaImageActivity reads.
        assertEquals(server.url() + "/files/palace360.html", shadowOf(activity).getNextStartedActivity().getStringExtra("VRImages"));
        activity.findViewById(R.id.img_btn_smile).performClick();
        // The img_btn_smile button opens the stays list near the place, passing its latitude
        // "8.4831" as "lat". StaysTest starts SearchhotelsListActivity with the same extra.
        Intent stays = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchhotelsListActivity.class.getName(), stays.getComponent().getClassName());
        assertEquals("8.4831", stays.getStringExtra("lat"));
    }

    /**
     * VideofscreenActivity puts its fragment in android.R.id.content, and the player fragment is a
     * child of it under R.id.youtube_fragment.
     */
    private static YouTubePlayerSupportFragment.Player fullScreenPlayer(VideofscreenActivity fullScreen) {
        Fragment player = fullScreen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return ((YouTubePlayerSupportFragment) player.getChildFragmentManager().findFragmentById(R.id.youtube_fragment)).getPlayer();
    }

    @Test
    public void aPlacesScreenMayBeLeftWhileItLoads_andItsButtonsWaitForItsDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeHistoryActivity.class)
                .putExtra("ID", "74").putExtra("type", "1").putExtra("timeinterval", 0L);
        // The activity is driven through create, start, resume, pause and stop before its details
        // load. The waitUntil shows the load still sets the title on the stopped activity without
        // failing, and then the activity is destroyed.
        ActivityController<HomeHistoryActivity> left = Robolectric.buildActivity(HomeHistoryActivity.class, intent).create().start().resume().pause().stop();
        final TextView title = left.get().findViewById(R.id.tv_history_title);
        waitUntil(() -> "Kuthiramalika Palace".contentEquals(title.getText()));
        left.destroy();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the second details screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeHistoryActivity offline = Robolectric.buildActivity(HomeHistoryActivity.class, intent).setup().get();
        offline.findViewById(R.id.img_btn_360).performClick();
        offline.findViewById(R.id.img_btn_video_disable).performClick();
        offline.findViewById(R.id.img_btn_image_disable).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Null here means none of the three clicks (360, video, image) started any screen while
        // offline.
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void the360PagesStepForwardAndBack() throws Exception {
        // PANO_IMAGE_COUNT is static and outlives a test, so it is reset to start on the first
        // page. Each next or prev click starts a new PanoramaImageActivity with the same
        // comma-separated "VRImages". The shared counter picks the URL: a.html, then b.html after
        // next, then a.html after prev.
        PanoramaImageActivity.PANO_IMAGE_COUNT = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanoramaImageActivity.class)
                .putExtra("VRImages", "http://127.0.0.1/a.html,http://127.0.0.1/b.html").putExtra("Title", "Temple");
        PanoramaImageActivity first = Robolectric.buildActivity(PanoramaImageActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/a.html", shadowOf((WebView) first.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl());
        first.findViewById(R.id.img_btn_next_panoImage).performClick();
        PanoramaImageActivity second = Robolectric.buildActivity(PanoramaImageActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1/b.html", shadowOf((WebView) second.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl());
        second.findViewById(R.id.img_btn_prev_panoImage).performClick();
        PanoramaImageActivity back = Robolectric.buildActivity(PanoramaImageActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1/a.html", shadowOf((WebView) back.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl());

        // a page that fails closes the viewer; the next panorama opens on its first page
        back.findViewById(R.id.img_btn_next_panoImage).performClick();
        WebView failing = Robolectric.buildActivity(PanoramaImageActivity.class, shadowOf(back).getNextStartedActivity()).setup().get()
                .findViewById(R.id.webView_panoramaImage);
        // Calling the WebView client's onReceivedError for b.html simulates that page failing to
        // load.
        shadowOf(failing).getWebViewClient().onReceivedError(failing, -2, "offline", "http://127.0.0.1/b.html");
        // A new viewer given a single URL must load c.html, its first page, so the failure must
        // not leave the shared counter pointing past it.
        PanoramaImageActivity single = Robolectric.buildActivity(PanoramaImageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PanoramaImageActivity.class).putExtra("VRImages", "http://127.0.0.1/c.html")).setup().get();
        assertEquals("http://127.0.0.1/c.html", shadowOf((WebView) single.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl());
    }
}
