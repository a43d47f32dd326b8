/*
 * Checks the proximity notification flow. Logging in schedules NotificationAPIService through
 * AlarmManager, and a run of that service compares the last known GPS fix with the places in the
 * categories the dashboard cached. The helpers set up each piece: standAt sets the fix,
 * logInWithCategoriesCached fills the cache and logs in, then returns the alarm's intent, and
 * runService runs the service once. The fix and the cache must be in place before the service
 * runs.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenrarex.trivandrumheritage.activity.DashboardActivity;
import org.zenrarex.trivandrumheritage.activity.HomeHistoryActivity;
import org.zenrarex.trivandrumheritage.activity.LoginActivity;
import org.zenrarex.trivandrumheritage.activity.NotificationAPIActivity;
import org.zenrarex.trivandrumheritage.common.NotificationAPIService;

public class NotificationsTest extends ServerTest {

    /**
     * Both fields come from the Robolectric application, and JUnit creates a new test instance per
     * test, so each test uses its own environment's services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Enables the GPS provider and sets only its last known fix; no location updates are ever
     * delivered.
     */
    private void standAt(double lat, double lng) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Logs in, which schedules the service, after the Dashboard has cached the categories; returns the service's intent. */
    private Intent logInWithCategoriesCached() throws Exception {
        // The dashboard is built and its grid awaited first, so the categories are cached before
        // login schedules the service.
        final android.widget.GridView grid = Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(R.id.grid_categories);
        waitUntil(() -> grid.getAdapter() != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.signin_email_editview)).setText("anjali@example.com");
        ((EditText) login.findViewById(R.id.signin_password_editview)).setText("kovalam2024");
        login.findViewById(R.id.signin_email_button).performClick();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        final Intent[] service = new Intent[1];
        final long[] interval = new long[1];
        // Polls until a scheduled alarm's PendingIntent holds an intent. The intent and the repeat
        // interval are copied out through one-element arrays, because the lambda can capture only
        // effectively final locals.
        waitUntil(() -> {
            org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
            service[0] = alarm == null ? null : shadowOf(alarm.operation).getSavedIntent();
            interval[0] = alarm == null ? 0 : alarm.interval;
            return service[0] != null;
        });
        // The service must repeat every fifteen minutes.
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, interval[0]);
        return service[0];
    }

    private void runService(Intent service) throws Exception {
        // Runs one start with flags 0 and startId 1. The 300 ms sleep gives the service's
        // background work time, and idling then runs whatever it posted to the main thread.
        Robolectric.buildService(NotificationAPIService.class, service).create().startCommand(0, 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void fiftyMetresFromAPlaceAfterLoginPostsOneNotificationADayAndItsTapOpensThePlace() throws Exception {
        // This fix and the one in twoKilometresAwayGivesNone differ only in latitude, by 0.01755
        // degrees, about 1.95 km at 111 km per degree.
        standAt(8.48355, 76.9447);
        Intent service = logInWithCategoriesCached();
        runService(service);
        waitUntil(() -> shadowOf(notifications).size() == 1);
        Notification near = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Kuthiramalika Palace", shadowOf(near).getContentText().toString());
        // Tapping the notification must open HomeHistoryActivity for the place's "ID", "74".
        Intent tap = shadowOf(near.contentIntent).getSavedIntent();
        assertEquals(HomeHistoryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("74", tap.getStringExtra("ID"));

        // Cancelling the posted notification does not reset the once-a-day rule, so a second run
        // for the same place must post nothing.
        notifications.cancelAll();
        runService(service);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void twoKilometresAwayGivesNone() throws Exception {
        // The only other difference from the fifty-metre test is this latitude, so the distance
        // alone decides that nothing is posted.
        standAt(8.5011, 76.9447);
        runService(logInWithCategoriesCached());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void proceedOpensTheNotifiedPlace() {
        // The proceed button must start a screen carrying the "poi_id" extra, "74", under "ID".
        standAt(8.48355, 76.9447);
        Intent intent = new Intent(app, NotificationAPIActivity.class).putExtra("poi_id", "74").putExtra("poi_name", "Kuthiramalika Palace");
        NotificationAPIActivity activity = Robolectric.buildActivity(NotificationAPIActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_notify_proceed).performClick();
        assertEquals("74", shadowOf(activity).getNextStartedActivity().getStringExtra("ID"));
    }
}
