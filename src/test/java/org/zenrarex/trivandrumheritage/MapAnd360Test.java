/*
 * Checks the map screen and the 360 photo screens. The map test fetches the category JSON straight
 * from the test server, edits it and passes it as the "str" extra, so the markers depend only on
 * that string. It then drives the GoogleMap through an info window and the my-location button. The
 * 360 test goes from the server's list, through search, into the panorama viewer and its previous
 * button.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.zenrarex.trivandrumheritage.activity.Home360ListActivity;
import org.zenrarex.trivandrumheritage.activity.HomeHistoryActivity;
import org.zenrarex.trivandrumheritage.activity.HomePanoImageListActivity;
import org.zenrarex.trivandrumheritage.activity.MapsActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class MapAnd360Test extends ServerTest {

    @Test
    public void theMapHoldsAMarkerPerPlaceAndAnInfoWindowTapOpensThatPlace() throws Exception {
        String categories;
        try (InputStream in = new URL(server.url() + "/x/getcategory.php").openStream()) {
            // The \A delimiter makes the whole stream a single token, so next() returns the entire
            // response body.
            categories = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // a category that has no places yet comes first
        categories = categories.replaceFirst("\\[", "[{\"id\":\"30\",\"name\":\"Museums\",\"poilist\":{\"poilist\":[]}},");
        // Fine location is granted before the activity is built, so any permission check during
        // setup finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("str", categories);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        // map[0] is set by the async callback. The fragment's view must also have a child, since
        // the test later reads the info window from it.
        waitUntil(() -> map[0] != null && ((android.view.ViewGroup) fragment.getView()).getChildCount() > 0);
        // Six markers must appear, so the added category with an empty poilist contributes none.
        assertEquals(6, map[0].getMarkers().size());

        // The marker at index 2 must be Kuthiramalika Palace. Clicking its info window must open
        // HomeHistoryActivity with that place's "ID" of "74".
        map[0].getMarkers().get(2).showInfoWindow();
        View window = ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
        assertEquals("Kuthiramalika Palace", ((TextView) window.findViewById(R.id.name)).getText().toString());
        window.performClick();
        Intent place = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeHistoryActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("74", place.getStringExtra("ID"));

        // With location mode off, the my-location button must show a dialog instead of locating
        // the user.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        map[0].clickMyLocationButton();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void the360ListShowsTheServersPlacesAndASearchedTapOpensThatPlaceInTheViewer() throws Exception {
        Home360ListActivity list = Robolectric.buildActivity(Home360ListActivity.class).setup().get();
        final ListView listView = list.findViewById(R.id.card_listView);
        // The server's 360 list must hold three places before the search.
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 3);
        ((SearchView) list.findViewById(R.id.search)).setQuery("napier", false);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        // The single "napier" result was tapped at filtered position 0 but must send "Position"
        // "2", its index in the full list.
        assertEquals("2", viewer.getStringExtra("Position"));

        HomePanoImageListActivity pano = Robolectric.buildActivity(HomePanoImageListActivity.class, viewer).setup().get();
        waitUntil(() -> shadowOf((android.webkit.WebView) pano.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl() != null);
        // The viewer loads the place's page from the server's files.
        assertEquals(server.url() + "/files/napier360.html",
                shadowOf((android.webkit.WebView) pano.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl());
        // The previous button starts a new viewer for the preceding place, so the second check
        // expects palace360 rather than napier360.
        pano.findViewById(R.id.img_btn_prev_panoImage).performClick();
        HomePanoImageListActivity previous = Robolectric.buildActivity(HomePanoImageListActivity.class, shadowOf(pano).getNextStartedActivity()).setup().get();
        waitUntil(() -> shadowOf((android.webkit.WebView) previous.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl() != null);
        assertEquals(server.url() + "/files/palace360.html",
                shadowOf((android.webkit.WebView) previous.findViewById(R.id.webView_panoramaImage)).getLastLoadedUrl());
    }
}
