/*
 * Posts a notification for each stored point of interest within 100 metres of the device.
 * onStartCommand reads the current GPS fix into the latitude and longitude fields, then starts
 * getEventListTask. On a worker thread, that task loads a cached JSON category list from shared
 * preferences, flattens every category's points into poilist_s, filters them by distance and hands
 * the close ones to getEventDetailNotificatonIntent. That method keeps a per-day record of
 * notified ids in the same preferences file, so each point is announced at most once per calendar
 * day. When GPS tracking is off, nothing runs.
 */
package org.zenrarex.trivandrumheritage.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.activity.HomeHistoryActivity;
import org.zenrarex.trivandrumheritage.model.Categorymodel;
import org.zenrarex.trivandrumheritage.model.EventNotifyAPIItem;
import org.zenrarex.trivandrumheritage.model.SearchHotelsItems;
import org.zenrarex.trivandrumheritage.model.POIItems;
import org.zenrarex.trivandrumheritage.utils.GPSTracker;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAPIService extends Service {

    ConnectionDetector cd;

    /**
     * Reused for every category: parsingEventList overwrites its id and name on each pass, so
     * after a parse only the last category's values remain.
     */
    Categorymodel categorymodel = new Categorymodel();
    /**
     * Flat list of points from all categories, cleared at the start of each parse and filled
     * before createEventNotification reads it.
     */
    ArrayList<Categorymodel.Poilist_> poilist_s = new ArrayList<>();
    AlertDialogManager alert = new AlertDialogManager();
    public ArrayList<SearchHotelsItems> worldlist = new ArrayList<>();
    public ArrayList<EventNotifyAPIItem> eventlist = new ArrayList<>();
    EventNotifyAPIItem item;
    SessionManager session;
    /**
     * Device position, set on the main thread in onStartCommand before the task starts and read
     * later on the worker thread; zero means no usable fix.
     */
    double latitude = 0, longitude = 0;
    Location location;
    GPSTracker gps;
    private ArrayList<POIItems> poiList = new ArrayList<>();
    ArrayList<String> json = new ArrayList<>();
    NotificationManager notifManager;
    String POI_name,page ;
    String POI_id;
    /**
     * Colon-delimited list of ids already notified today, reloaded from the "json_list" preference
     * before each check in getEventDetailNotificatonIntent.
     */
    String prefnot = ":";
    boolean flag = true;

    private static final String STATUS_SUCCESS = "1";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManager(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        cd = new ConnectionDetector(getApplicationContext());

        gps = new GPSTracker(NotificationAPIService.this);

        // With tracking off the service does nothing on this start.
        if (gps.getIsGPSTrackingEnabled()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            Log.d("locationinfo", latitude + " : " + longitude);

            // A fix of exactly 0,0 is treated as no fix and replaced by fixed default coordinates,
            // so the distance filter below still runs.
            if (latitude == 0.0 && longitude == 0.0) {
                latitude = 8.521323;
                longitude = 76.958011;

                Log.d("newlocationinfo", latitude + " : " + longitude);
            }

            // Parsing and notifying run off the main thread, in the task's doInBackground.
            new getEventListTask().execute();

        }

        // Returns the base Service's start mode; nothing here stops the service after the check.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Reads the cached category JSON stored under "jsonstring" and parses it; when no string is
     * stored nothing happens. Returns null in every case, and a malformed string throws
     * JSONException to the caller.
     */
    private String getEventList() throws JSONException {

        SharedPreferences sp_pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.mypref), MODE_PRIVATE);
        String json = sp_pref.getString("jsonstring", null);
        if (json != null) {
            JSONArray jsonArray = new JSONArray(json);
            parsingEventList(jsonArray);
        }
        return null;

    }

    /**
     * Reads each category's nested "poilist" object, whose own "poilist" array holds the points,
     * into poilist_s, then runs the distance filter over the whole list. Every listed key must be
     * present: a missing key throws JSONException, which is caught here, so the rest of the parse
     * and all notifications for this run are skipped.
     */
    public void parsingEventList(JSONArray catagorylist_s) {

        // Clearing keeps points from an earlier run from being counted twice.
        poilist_s.clear();

        try {

            for (int i = 0; i < catagorylist_s.length(); i++) {

                JSONObject jobjcat = (JSONObject) catagorylist_s.get(i);

                categorymodel.id = jobjcat.getString("id");
                categorymodel.name = jobjcat.getString("name");

                JSONObject poi_list = ((JSONObject) catagorylist_s.get(i)).getJSONObject("poilist");
                Log.d("json object poilist", String.valueOf(poi_list));

                JSONArray jsonPOIArr = poi_list.getJSONArray("poilist");
                Log.d("json object poilist", String.valueOf(poi_list));
                for (int j = 0; j < jsonPOIArr.length(); j++) {

                    JSONObject jobjpoi = (JSONObject) jsonPOIArr.get(j);
                    Categorymodel.Poilist_ poilist_ = new Categorymodel.Poilist_();

                    poilist_.id = jobjpoi.getString("id");
                    poilist_.address = jobjpoi.getString("address");
                    poilist_.besttime = jobjpoi.getString("besttime");
                    poilist_.description = jobjpoi.getString("description");
                    poilist_.etime = jobjpoi.getString("etime");
                    poilist_.geolat = jobjpoi.getString("geolat");
                    poilist_.geolong = jobjpoi.getString("geolong");
                    poilist_.hoursspent = jobjpoi.getString("hoursspent");
                    poilist_.images = jobjpoi.getString("images");
                    poilist_.name = jobjpoi.getString("name");
                    poilist_.phone = jobjpoi.getString("phone");
                    poilist_.rank = jobjpoi.getString("rank");
                    poilist_.seasonname = jobjpoi.getString("seasonname");
                    poilist_.stime = jobjpoi.getString("stime");
                    poilist_.thumb = jobjpoi.getString("thumb");
                    poilist_.updateDate = jobjpoi.getString("update_date");
                    poilist_.videos = jobjpoi.getString("videos");
                    poilist_.vrimages = jobjpoi.getString("vrimages");
                    poilist_.vrthumb = jobjpoi.getString("vrthumb");




                    poilist_s.add(poilist_);

                    Log.d("poilists", poilist_s.get(0).name);

                }
            }

              // Runs once, after all categories are read, so points from every category are
              // filtered together.
              createEventNotification(poilist_s);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps points whose stored coordinates lie within 100 metres of the device, posts a
     * notification for each and records each in the session. Nothing happens when either device
     * coordinate is zero.
     */
    private void createEventNotification(ArrayList<Categorymodel.Poilist_> poilist_s) {

        ArrayList<Categorymodel.Poilist_> notification_itens = new ArrayList<>();

        if (latitude != 0 && longitude != 0) {
            Log.d("lat and lng not zero", "createEventNotification: ");

            double distance = 0;
            for (int i = 0; i < poilist_s.size(); i++) {

                Categorymodel.Poilist_ notifyitem = poilist_s.get(i);
                // The coordinates are stored as strings and must parse as decimal numbers.
                double event_lat = Double.valueOf(notifyitem.geolat);
                double event_lng = Double.valueOf(notifyitem.geolong);
                Log.d(String.valueOf(0.1), "eventdistance: ");

                // A place with no coordinates is never near.
                if (event_lat == 0 || event_lng == 0) {
                    continue;
                }
                // Location.distanceTo gives metres, so the value is scaled to kilometres before
                // the 0.1 threshold.
                distance = distanceBtnLocations(latitude, longitude, event_lat, event_lng);
                Log.d(String.valueOf(distance), "distance: ");

                // metres to kilometres
                distance = distance / 1000;


                // 0.1 km is 100 m: a point 80 m away gives 0.08 and is kept; one 150 m away gives
                // 0.15 and is dropped.
                if (distance <= 0.1) {

                    Log.d("notified", "added to notificatins itens: ");

                    notification_itens.add(notifyitem);

                    String formattedDate = DateFormat.getDateTimeInstance().format(new Date());
                    Log.d("current_time_inf" , String.valueOf(formattedDate));

                    json.add(notifyitem.id);

                }
            }


            Log.d("json_displayed_inf" , String.valueOf(prefnot));
             for (int j = 0; j < notification_itens.size(); j++){

                 Categorymodel.Poilist_ eventdetails = notification_itens.get(j);

                 // The notification step decides on its own whether this id was already announced
                 // today; the session call below runs for each near point whether or not a
                 // notification was posted.
                 getEventDetailNotificatonIntent(eventdetails.id, eventdetails.name);

                session.createNotificationSession(eventdetails.id,eventdetails.name,eventdetails.geolat,eventdetails.geolong);

             }

        }

    }

    /**
     * Straight-line distance in metres between two coordinates, computed by
     * android.location.Location.
     */
    private double distanceBtnLocations(double source_lat, double source_lng, double dest_lat, double dest_lng) {

        Location locationA = new Location("locationA");
        locationA.setLatitude(source_lat);
        locationA.setLongitude(source_lng);
        Location locationB = new Location("locationB");
        locationB.setLatitude(dest_lat);
        locationB.setLongitude(dest_lng);

        double distance = locationA.distanceTo(locationB);

        return distance;
    }

    /**
     * Posts one notification for a point unless its id is already in today's notified list, then
     * saves the updated list. The id must be a decimal integer because it also serves as the
     * notification id.
     */
    protected void getEventDetailNotificatonIntent(String id, String title) {
        Log.d("starting notifications", "getEventDetailNotificatonIntent: ");

        SharedPreferences pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.mypref), MODE_PRIVATE);
        String  sp_currentDate = DateFormat.getDateInstance().format(new Date());
        String sp_date = pref.getString("jsno_date","");

         // the list of already notified ids is reset once a day
         if (!sp_currentDate.equals(sp_date)) {
             Log.d("curr_date_inf" , String.valueOf(sp_currentDate));


             String date = DateFormat.getDateInstance().format(new Date());
             SharedPreferences mypref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.mypref), MODE_PRIVATE);
             SharedPreferences.Editor editor1 = mypref.edit();
             editor1.putString("json_list", "");
             editor1.putString("jsno_date",date);
             editor1.commit();

        }


        SharedPreferences sp_pref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.mypref), MODE_PRIVATE);
        // Read after the reset above, so the first call on a new day starts from an empty list.
        prefnot = sp_pref.getString("json_list", "");

        Log.d("filtered_date_inf" , String.valueOf(prefnot));


        Log.d("event_id_inf" , id);

        // prefnot holds the notified ids as ":id1:id2:"
        if (!prefnot.contains(":" + id + ":")) {

            Log.d("check_inf" , id);

            // Example: "" becomes ":12:", and then ":12:" with id 34 becomes ":12:34:".
            if (prefnot.equals("")) {
                prefnot = ":" + id + ":";
            } else {
                prefnot = prefnot + id + ":";
            }


            // A distinct request code per POI keeps each PendingIntent separate, so one POI's "ID"
            // extra does not replace another's.
            int notificationID = id.hashCode();

            // Tapping the notification opens HomeHistoryActivity with the point id and a zero
            // interval.
            Intent intent = new Intent(this, HomeHistoryActivity.class);
            intent.putExtra("ID", id);
            intent.putExtra("timeinterval", 0L);

            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(NotificationAPIService.this, notificationID, intent, 0);
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            if (notifManager == null) {
                notifManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            }
            NotificationCompat.Builder notifBuilder;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel mChannel;
                    // The channel is created only once, so its user-visible name is the title of
                    // the point that first created it; later titles do not rename it.
                    if (notifManager.getNotificationChannel("channel1") == null) {
                        mChannel = new NotificationChannel("channel1", title, importance);
                        mChannel.enableVibration(true);
                        mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                        notifManager.createNotificationChannel(mChannel);
                    }

                    notifBuilder = new NotificationCompat.Builder(this, "channel1");
                    notifBuilder.setContentTitle(getString(R.string.app_name))
                            .setSmallIcon(android.R.drawable.ic_popup_reminder)
                            .setContentText(title)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true).setContentIntent(pendingNotificationIntent)
                            .setTicker(getString(R.string.app_name))
                            .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                } else {
                    // Below Android O the channel id is ignored, so priority is set on the builder
                    // instead of through a channel importance.
                    notifBuilder = new NotificationCompat.Builder(this, "channel1");

                    notifBuilder.setContentTitle(getString(R.string.app_name))
                            .setSmallIcon(android.R.drawable.ic_popup_reminder)
                            .setContentText(title)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true).setContentIntent(pendingNotificationIntent)
                            .setTicker(getString(R.string.app_name))
                            .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                            .setPriority(Notification.PRIORITY_HIGH);
                }

            // Because the notification id comes from the point id, a second notification for the
            // same point replaces the first instead of stacking.
            notifManager.notify(Integer.valueOf(id), notifBuilder.build());


                // Saving today's date together with the list keeps the reset check above from
                // clearing the list on later calls the same day.
                String  date = DateFormat.getDateInstance().format(new Date());
                SharedPreferences mypref = getApplicationContext().getSharedPreferences(getResources().getString(R.string.mypref), MODE_PRIVATE);
                 SharedPreferences.Editor editor1 = mypref.edit();
                 editor1.putString("jsno_date", date);
                 editor1.putString("json_list", prefnot);
                 editor1.commit();

        }


    }

    /**
     * Runs getEventList on a worker thread; JSON errors are printed and give a null result.
     */
    class getEventListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                return  getEventList();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.equals(STATUS_SUCCESS)) {

                Log.d("NotificationService", "Notification triggered.");
            }
        }

    }

}
