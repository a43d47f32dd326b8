/*
 * Checks that the dashboard's category grid is filled from the test server and that tapping a
 * category opens HomePOIList with that category's id and its places JSON. The same JSON passed as
 * "str" must also be cached under "jsonstring" in the preferences named by R.string.mypref.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.zenrarex.trivandrumheritage.activity.DashboardActivity;
import org.zenrarex.trivandrumheritage.activity.HomePOIList;

public class DashboardTest extends ServerTest {
    @Test
    public void listsTheServersCategoriesAndATapOpensThatCategorysPlaces() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_categories);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second of the server's three categories; its id must be "18" and its
        // places JSON must include Kuthiramalika Palace.
        grid.performItemClick(null, 1, 1);
        Intent places = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePOIList.class.getName(), places.getComponent().getClassName());
        assertEquals("18", places.getStringExtra("id"));
        assertTrue(places.getStringExtra("str").contains("Kuthiramalika Palace"));
        // The notification tests depend on this cache, since they build the dashboard only so that
        // the categories are stored here before login.
        String cached = activity.getSharedPreferences(activity.getString(R.string.mypref), 0).getString("jsonstring", null);
        assertEquals(places.getStringExtra("str"), cached);
    }
}
