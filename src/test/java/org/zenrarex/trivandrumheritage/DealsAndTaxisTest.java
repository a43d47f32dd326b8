/*
 * Checks the hotel-deal and water-taxi detail screens against the test server: each must show the
 * server's record and, from a separate request, the weather of its place. The screens fill in as
 * their requests return, so each value is awaited with waitUntil rather than read straight after
 * setup. Each test ends by waiting for progress dialogs to close.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenrarex.trivandrumheritage.activity.Hotel_History_activity;
import org.zenrarex.trivandrumheritage.activity.SearchWaterTaxiListActivity;
import org.zenrarex.trivandrumheritage.activity.WaterTaxi_history_activity;
import org.zenrarex.trivandrumheritage.common.SessionManager;

public class DealsAndTaxisTest extends ServerTest {

    /**
     * Reads a TextView's current text as a String; inside a waitUntil lambda it is read again on
     * every poll.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aHotelDealShowsTheServersDealAndTheWeatherOfItsPlace() throws Exception {
        // Only the "POI_id" extra is supplied, and the deal id "901" decides which record the
        // screen shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hotel_History_activity.class).putExtra("POI_id", "901");
        Hotel_History_activity activity = Robolectric.buildActivity(Hotel_History_activity.class, intent).setup().get();
        waitUntil(() -> "Monsoon Heritage Package".equals(text(activity, R.id.tv_hotel_title)));
        assertEquals("Wi-Fi, air conditioning, restaurant", text(activity, R.id.tv_hotel_facility_info));
        // The temperature and city come from the weather reply, which can arrive after the deal
        // itself, so they are awaited separately.
        waitUntil(() -> "29".equals(text(activity, R.id.tv_temp)));
        assertEquals("Thiruvananthapuram,IN", text(activity, R.id.tv_hotel_cityText));
        final ViewPager forecast = activity.findViewById(R.id.pager);
        waitUntil(() -> forecast.getAdapter() != null);
        assertEquals(3, forecast.getAdapter().getCount());
        activity.findViewById(R.id.btn_img_call).performClick();
        // The call button must start an activity whose data is the deal's phone number as a tel:
        // URI.
        assertEquals("tel:04712461000", shadowOf(activity).getNextStartedActivity().getDataString());
        waitForProgressDialogsToClose();
    }

    @Test
    public void theWaterTaxiListShowsTheCitysTaxisAndATapShowsThatTaxiWithItsWeather() throws Exception {
        // The taxi list is opened with a logged-in session whose phone number is an empty string.
        new SessionManager(RuntimeEnvironment.getApplication()).createUserLoginSession("Anjali Nair", "11", "anjali@example.com", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWaterTaxiListActivity.class).putExtra("City_id", "2");
        SearchWaterTaxiListActivity list = Robolectric.buildActivity(SearchWaterTaxiListActivity.class, intent).setup().get();
        final ListView taxis = list.findViewById(R.id.search_taxi_listView);
        // City "2" must yield exactly two taxis. The tap on position 1, the second taxi, must
        // carry POI_id "912" to the detail screen.
        waitUntil(() -> taxis.getAdapter() != null && taxis.getAdapter().getCount() == 2);
        taxis.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("912", detail.getStringExtra("POI_id"));

        // The detail screen is built from the intent the list itself started, so it gets only the
        // extras the list set.
        WaterTaxi_history_activity taxi = Robolectric.buildActivity(WaterTaxi_history_activity.class, detail).setup().get();
        waitUntil(() -> "Akkulam Lake Shuttle".equals(text(taxi, R.id.tv_taxi_title)));
        waitUntil(() -> "29".equals(text(taxi, R.id.tv_temp)));
        assertEquals("Thiruvananthapuram,IN", text(taxi, R.id.tv_taxi_cityText));
        waitForProgressDialogsToClose();
    }
}
