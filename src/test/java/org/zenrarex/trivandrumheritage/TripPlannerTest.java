/*
 * Tests the trip planner: choosing start and end dates through date picker dialogs, planning, and
 * the plan screen's days and places. The @Before opens a fresh planner with GPS enabled for each
 * test. pick and planFor drive the dialogs, and planFor returns the message of a showing alert or
 * null when none shows.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.zenrarex.trivandrumheritage.activity.PlanMyTripActivity2;
import org.zenrarex.trivandrumheritage.activity.PlanMyTripNavActivity;

import java.util.Calendar;
import java.util.Locale;

public class TripPlannerTest extends ServerTest {
    private PlanMyTripNavActivity planner;

    @Before
    public void openThePlanner() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before setup, so the planner sees it on when it is created.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        planner = Robolectric.buildActivity(PlanMyTripNavActivity.class).setup().get();
    }

    /**
     * Clicks a date button, takes the latest dialog as a DatePickerDialog and sets a day offset
     * from today. Calendar.add rolls month and year, so an offset past the end of the month still
     * gives a valid date. onClick with BUTTON_POSITIVE confirms the dialog as a user would, firing
     * its date listener.
     */
    private void pick(int button, int daysFromToday) {
        planner.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private String planFor(int startDay, int endDay) {
        pick(R.id.ibtn_strt_date, startDay);
        pick(R.id.ibtn_end_date, endDay);
        planner.findViewById(R.id.btn_plan_trip).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null means no alert is showing, which is the case for a valid range that starts the plan
        // screen instead.
        return alert != null && alert.isShowing() ? shadowOf(alert).getMessage().toString() : null;
    }

    @Test
    public void twoDatesThreeDaysApartOpenAThreeDayPlanOfTheServersPlaces() throws Exception {
        // Days 2 through 4 counted inclusively give 3 days (4 - 2 + 1), which the planner must
        // pass as "No_of_days".
        planFor(2, 4);
        Intent plan = shadowOf(planner).getNextStartedActivity();
        assertEquals("3", plan.getStringExtra("No_of_days"));
        PlanMyTripActivity2 activity = Robolectric.buildActivity(PlanMyTripActivity2.class, plan).setup().get();
        final ExpandableListView days = activity.findViewById(R.id.elv_plan);
        waitUntil(() -> days.getExpandableListAdapter() != null);
        // The plan screen fills from the server after setup. It must show three day groups, with
        // three places under the first day.
        assertEquals(3, days.getExpandableListAdapter().getGroupCount());
        assertEquals(3, days.getExpandableListAdapter().getChildrenCount(0));
        // Checks the first place of day one. After done, the selection text must name Sree
        // Padmanabhaswamy Temple.
        CheckBox first = days.getExpandableListAdapter().getChildView(0, 0, false, null, days).findViewById(R.id.cb_poi_plan);
        first.performClick();
        activity.findViewById(R.id.btn_plan_done).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.tv_plan_selected)).getText().toString().contains("Sree Padmanabhaswamy Temple"));
    }

    @Test
    public void anEndBeforeTheStartIsRefused_andMoreThanSevenDaysAlerts() {
        Locale locale = Locale.getDefault();
        // The default locale is switched to Malayalam, and the refusal message must still be this
        // exact English text. The finally block restores the locale so other tests are unaffected.
        Locale.setDefault(new Locale("ml", "IN"));
        try {
            assertEquals("Please choose valid start date and end date.", planFor(4, 2));
        } finally {
            Locale.setDefault(locale);
        }
        // Days 1 through 9 span nine days inclusively, more than seven, so planning shows an alert
        // beginning with "Thanking you for showing interest".
        assertTrue(planFor(1, 9).startsWith("Thanking you for showing interest"));
    }
}
