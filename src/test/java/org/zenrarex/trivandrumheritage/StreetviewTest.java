/*
 * With GPS enabled and a last known location at 8.4828, 76.9436, opens the street view screen for
 * category 2. It waits for an overlay view to get a content description, which must equal the
 * exact text the screen builds from the lodgings the server returns.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenrarex.trivandrumheritage.streetview.streetview.StreetviewActivity;

public class StreetviewTest extends ServerTest {
    @Test
    public void theScreenHoldsTheLodgingsWithinTheRadiusNamedAsTheServerAnswers() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fort = new Location(LocationManager.GPS_PROVIDER);
        fort.setLatitude(8.4828);
        fort.setLongitude(76.9436);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fort);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetviewActivity.class).putExtra("category", 2);
        StreetviewActivity activity = Robolectric.buildActivity(StreetviewActivity.class, intent).setup().get();
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The overlay is found by position, as the second child of the content root's first child.
        // Reordering those views in the layout breaks this lookup.
        final View overlay = ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        // The description is null until the server's answer has been applied, which is why the
        // test polls for it.
        waitUntil(() -> overlay.getContentDescription() != null);
        assertEquals("Fort Manor Heritage Stay, Palayam Residency, NH :Wheelchair, Guide", overlay.getContentDescription().toString());
    }
}
