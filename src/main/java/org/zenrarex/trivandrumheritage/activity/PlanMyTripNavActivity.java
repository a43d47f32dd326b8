/*
 * Collects a trip's start and end dates, checks them and opens PlanMyTripActivity2 with the dates
 * and day count as extras. On creation it shows an instructions dialog unless the "initialpref"
 * key is already saved. It wires the navigation and date controls and, when online, starts
 * getTotalPOIHoursTask to load totalPOIHours from the server. Both date listeners write into the
 * shared myCalendar and then call update_start_date or update_end_date, which fill the text fields
 * and the split day, month and year parts. The plan button runs its checks in order: connectivity,
 * dates chosen, get_count_of_days, validateConflicitDate, the 56-hour cap and GPS; only when all
 * pass does it start the next screen.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.CustomAdapter;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.model.CountryItem;
import org.zenrarex.trivandrumheritage.utils.GPSTracker;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanMyTripNavActivity extends AppCompatActivity {

    /**
     * Value of the "status" field that marks a successful POI-hours response.
     */
    private static final String STATUS_SUCCESS = "1";
    // Connection detector class
    ConnectionDetector cd;
    ImageButton img_btn_back, img_btn_home;
    private static String TAG = "PlanMyTripNavActivity";
    public ViewFlipper MyViewFlipper;
    public ArrayList<CountryItem> CustomListViewValuesArr = new ArrayList<CountryItem>();
    ArrayList<CountryItem> world;
    EditText et_city;
    public Spinner mSpinnerCountry, mSpinnerState, mSpinnerCity;
    CustomAdapter adapter;
    ArrayList<CountryItem> cityname;
    public ArrayList<CountryItem> worldlist = new ArrayList<CountryItem>();
    public ArrayList<CountryItem> citieslist = new ArrayList<CountryItem>();
    public ArrayList<CountryItem> citieslist1 = new ArrayList<CountryItem>();
    String City_Name;
    ImageButton ibtn_strt_date, ibtn_end_date;
    DatePickerDialog.OnDateSetListener start_date, end_date;
    Cursor cursor;
    Uri eventsUri;
    ContentResolver cr;
    Context context;
    AlertDialogManager alert = new AlertDialogManager();
    int[] calendarId;
    String[] calendarNames;
    Uri remainderUri;
    Button btn_plan_trip;
    /**
     * Both date pickers share this calendar and each onDateSet overwrites it, so a picker opens at
     * whichever date was picked last, start or end.
     */
    Calendar myCalendar;
    int myr, mmonth, mday;
    TextView start_date_spin, end_date_spin;
    /**
     * Chosen start and end dates as dd-MMM-yyyy text, or the placeholder "dd-mm-yyyy" after a past
     * date is rejected; the empty string means nothing has been picked yet.
     */
    String User_strt_date = "";
    String User_end_date = "";
    /**
     * Day, month and year pieces split from the chosen dates. The month is the three-letter
     * abbreviation because the format is dd-MMM-yyyy; after a rejected date they hold "dd", "mm"
     * and "yyyy".
     */
    String sd, sm, sy, ey, em, ed;
    Date todaydate;
    /**
     * Inclusive day count from get_count_of_days; sent to the next screen as text.
     */
    int noOfDays = 0;
    /**
     * Written by getTotalPOIHours on the background thread from the server's "hours" field; in
     * this class it is only logged.
     */
    private int totalPOIHours = 0;

    /**
     * Preferences file that records "Never show again" for the instructions dialog.
     */
    static final String STATUS_PREF = "MyPrefs";
    SharedPreferences.Editor editor;

    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourplanner_tab_fragment);
        // Replaces the thread policy with one that permits all operations, including network and
        // disk access on the main thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = getSharedPreferences(STATUS_PREF,
                0);
        // The dialog is shown on every creation until the key exists; only the key's presence is
        // checked, not its value.
        if (!sp.contains("initialpref")) {
            // Stored in a field so the negative button's listener can reach it.
            editor = sp.edit();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Instructions");
            String info = "1. You can plan tour for max. 7 days at a time" + "\n" + "2. VTG will add it to your Calendar & set for notifications" + "\n" + "3. Distance to attractions are aerial measures. Spending hours are only indicative" + "\n" + "4. Suggested to contact SMiLE to know specific activities around & firm up tour plan";
            builder.setMessage(info);
            builder.setCancelable(true);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            builder.setNegativeButton("Never show again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    editor.putString("initialpref", "1");
                    editor.commit();
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.setIcon(R.drawable.ic_dialognew);
            alert.show();
        }
        cd = new ConnectionDetector(getApplicationContext());
        img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
        img_btn_home = (ImageButton) findViewById(R.id.img_btn_home);
        et_city = (EditText) findViewById(R.id.et_city);
        mSpinnerCity = (Spinner) findViewById(R.id.spinnercity);
        start_date_spin = (TextView) findViewById(R.id.start_date_spin);
        end_date_spin = (TextView) findViewById(R.id.end_date_spin);
        ibtn_strt_date = (ImageButton) findViewById(R.id.ibtn_strt_date);
        ibtn_end_date = (ImageButton) findViewById(R.id.ibtn_end_date);
        btn_plan_trip = (Button) findViewById(R.id.btn_plan_trip);

        // The calendar starts at today. set(myr, mmonth, mday) rewrites the same date and keeps
        // the current time of day.
        myCalendar = Calendar.getInstance();
        mday = myCalendar.get(Calendar.DAY_OF_MONTH);
        mmonth = myCalendar.get(Calendar.MONTH);
        myr = myCalendar.get(Calendar.YEAR);

        myCalendar.set(myr, mmonth, mday);

        img_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        img_btn_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(PlanMyTripNavActivity.this,
                        DashboardActivity.class);
                // CLEAR_TOP brings an existing dashboard forward and removes the activities above
                // it from the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Each listener must store the picked date in myCalendar before calling the update method,
        // because that method reads the date back from myCalendar.
        start_date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                update_start_date();
            }
        };

        end_date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                update_end_date();
            }
        };

        ibtn_strt_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanMyTripNavActivity.this, start_date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ibtn_end_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanMyTripNavActivity.this, end_date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The date text views open the same pickers as the icon buttons.
        start_date_spin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanMyTripNavActivity.this, start_date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        end_date_spin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanMyTripNavActivity.this, end_date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_plan_trip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // get Internet status
                boolean isInternetPresent = cd.isConnectingToInternet();

                // check for Internet status
                if (!isInternetPresent) {
                    // Internet Connection is not present
                    alert.showAlertDialog(PlanMyTripNavActivity.this,
                            "Internet Connection Issue",
                            "Please connect Internet connection and Try again..",
                            false);
                } else {

                    // "dd-mm-yyyy" is the placeholder that update_start_date writes back after a
                    // past date, so it is treated as no selection.
                    if (User_strt_date.isEmpty() || User_strt_date.equalsIgnoreCase("") ||
                            User_strt_date.equalsIgnoreCase("dd-mm-yyyy")) {
                        alert.showAlertDialog(
                                PlanMyTripNavActivity.this,
                                "Start Date",
                                "Please Select Start Date..",
                                false);
                    } else if (User_end_date.isEmpty() || User_end_date.equalsIgnoreCase("") ||
                            User_end_date.equalsIgnoreCase("dd-mm-yyyy")) {
                        alert.showAlertDialog(
                                PlanMyTripNavActivity.this,
                                "End Date",
                                "Please Select End Date ..",
                                false);
                    } else {
                        // A result below 1 means the end date is before the counted-from day. For
                        // example, a start on the 10th and an end on the 9th gives -1 + 1 = 0.
                        noOfDays = get_count_of_days(User_strt_date, User_end_date);
                        if (noOfDays < 1) {
                            alert.showAlertDialog(
                                    PlanMyTripNavActivity.this,
                                    "Sorry date conflict",
                                    "Please choose valid start date and end date.",
                                    false);
                        } else {
                            // Shows its own dialog and returns true when either date is before
                            // today, so the click stops here.
                            if (validateConflicitDate()) {
                                return;
                            }
                            Log.d("Days", "-" + noOfDays);

                            // Each day is budgeted at 8 hours, so the 56-hour cap allows at most 7
                            // days; 8 days gives 64 hours and is refused.
                            int POIHours = noOfDays * 8;
                            Log.d("Days", "-" + POIHours);

                            if(POIHours > 56) { //7days*8hours
                                alert.showAlertDialog(
                                        PlanMyTripNavActivity.this,
                                        "Tour Planner Alert",
                                        "Thanking you for showing interest to visit North Malabar. Tour plan end date is exceeded for POI. So please plan a trip lesser day.",
                                        false);
                            }else {

                                //check gps enabled or not
                                gps = new GPSTracker(PlanMyTripNavActivity.this);
                                // check whether GPS tracking is enabled
                                if (!gps.getIsGPSTrackingEnabled()) {
                                    // This local builder hides the alert field inside this block.
                                    android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(PlanMyTripNavActivity.this);
                                    alert.setMessage(getResources().getString(
                                            R.string.not_gps_enabled));
                                    alert.setPositiveButton("Open Location Settings",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent i = new Intent(
                                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivity(i);
                                                }
                                            });
                                    alert.show();
                                } else {
                                    // Every extra is a String; the day count is turned into text
                                    // by appending "".
                                    Intent i = new Intent(
                                            PlanMyTripNavActivity.this,
                                            PlanMyTripActivity2.class);
                                    i.putExtra("No_of_days", noOfDays + "");
                                    i.putExtra("sd", sd);
                                    i.putExtra("sm", sm);
                                    i.putExtra("sy", sy);
                                    i.putExtra("ed", ed);
                                    i.putExtra("em", em);
                                    i.putExtra("ey", ey);
                                    i.putExtra("start_date", User_strt_date);
                                    i.putExtra("end_date", User_end_date);
                                    startActivity(i);
                                }
                            }
                        }
                    }

                }

            }
        });

        // get Internet status
        boolean isInternetPresent = cd.isConnectingToInternet();

        // check for Internet status
        if (!isInternetPresent) {
            // Internet Connection is not present
            showAlertDialog(PlanMyTripNavActivity.this,
                    "Internet Connection Issue",
                    "Please connect Internet connection and Try again..",
                    false);
        } else {
            // Runs only at startup and only when online. When offline, the private showAlertDialog
            // is used instead, and its OK button closes this screen.
            getTotalPOIHoursTask getTotalPOIHoursTask = new getTotalPOIHoursTask();
            getTotalPOIHoursTask.execute();
        }
    }


    //Start and end date must not be before the current date
    private boolean validateConflicitDate() {
        // Parses both chosen dates and today in dd-MMM-yyyy with Locale.US so month abbreviations
        // parse in any device locale. Formatting and re-parsing today removes the time of day, so
        // a date equal to today passes. Returns true when blocked.
        Date startDate = null;
        Date endDate = null;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM-yyyy",
                Locale.US);
        try {
            startDate = myFormat.parse(User_strt_date);
            endDate = myFormat.parse(User_end_date);
            todaydate = myFormat.parse(myFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The start date is checked first, so at most one dialog appears per click.
        if (todaydate.after(startDate)) {
            alert.showAlertDialog(PlanMyTripNavActivity.this,
                    "Date conflict",
                    "Please select start date next to current date ...",
                    false);
            return true;
        }
        else if (todaydate.after(endDate)) {
            alert.showAlertDialog(PlanMyTripNavActivity.this,
                    "Date conflict",
                    "Please select end date next to current date ...",
                    false);
            return true;
        }
        return false;
    }


    /**
     * Any non-null status, including false, adds an OK button that finishes this activity; only
     * null leaves the dialog without a button.
     */
    @SuppressWarnings("deprecation")
	private void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		if (status != null)
			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

		// Showing Alert Message
		alertDialog.show();
	}

    /**
     * Async task get # of hours for POI
     */
    class getTotalPOIHoursTask extends AsyncTask<String, Void, String> {
        /**
         * The dialog cannot be cancelled, so the screen stays blocked until the request returns.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(PlanMyTripNavActivity.this);
            pDialog.setMessage("Loading....");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... email) {
            // Stays null when parsing the response throws JSONException; getTotalPOIHours also
            // returns null on network errors.
            String Response_Str = null;
            try {
                Response_Str = getTotalPOIHours();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Response_Str;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // The status is only logged here; totalPOIHours was already set in doInBackground.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (status != null) {
                if (status.equals(STATUS_SUCCESS)) {
                    // Success
                    Log.d(TAG, "Total POI hours:" + totalPOIHours);
                }
            }
        }
    }

    /**
     * Posts {"tlid": ...} as a JSON body to GET_TOTAL_POI_HOURS and reads "status" from the reply.
     * When the status is "1" it parses "hours" into totalPOIHours. It returns the status string,
     * or null on protocol or I/O errors; JSON errors go to the caller.
     */
    private String getTotalPOIHours() throws JSONException {
        String responseString = null;
        String Status = "FAILURE";
        // A new client is built for each call; nothing is shared between requests.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(
                Constant.GET_TOTAL_POI_HOURS);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tlid", getResources().getString(R.string.MUZIRIS_ID));


            StringEntity se = new StringEntity(jsonObject.toString());
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
            httpPost.setEntity(se);

            HttpResponse httpResponse = httpClient.execute(httpPost);

            HttpEntity entity = httpResponse.getEntity();
            // Reads the whole response body as text before it is parsed as JSON.
            responseString = EntityUtils.toString(entity);

            jsonObject = new JSONObject(responseString);
            Status = jsonObject.getString("status");

            if (Status.equals(STATUS_SUCCESS)) {
                // getString throws JSONException when "hours" is absent, so this branch runs only
                // when the key exists.
                if (jsonObject.getString("hours") != null) {
                    totalPOIHours = Integer.valueOf(jsonObject.getString("hours"));
                    Log.d("Total POI Hours", "-" + totalPOIHours);
                }
            }
        } catch (ClientProtocolException e) {
            Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());
            return null;
        }
        return Status;
    }



    /**
     * Counts inclusive days from the later of the start date and today up to the end date. For
     * example, with both dates in the future, a start on the 10th and an end on the 12th of one
     * month gives 2 days of milliseconds plus 1, which is 3. If the start is today or earlier,
     * counting begins from today.
     */
    public Integer get_count_of_days(String Created_date_String,
                                     String Expire_date_String) {
        Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy",
                Locale.US);

        try {
            Created_convertedDate = dateFormat.parse(Created_date_String);
            Expire_CovertedDate = dateFormat.parse(Expire_date_String);

            // Formatting and re-parsing today drops the time, so the comparison below is by date
            // only.
            todayWithZeroTime = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // count from the start date, or from today if the start date is not in the future
        int fromYear = 0, fromMonth = 0, fromDay = 0;

        // after() is strict, so a start equal to today takes the else branch, which gives the same
        // values.
        if (Created_convertedDate.after(todayWithZeroTime)) {

            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(Created_convertedDate);
            fromYear = c_cal.get(Calendar.YEAR);
            fromMonth = c_cal.get(Calendar.MONTH);
            fromDay = c_cal.get(Calendar.DAY_OF_MONTH);

        } else {

            final Calendar from = Calendar.getInstance();
            from.setTime(todayWithZeroTime);
            fromYear = from.get(Calendar.YEAR);
            fromMonth = from.get(Calendar.MONTH);
            fromDay = from.get(Calendar.DAY_OF_MONTH);
        }

        Calendar e_cal = Calendar.getInstance();
        e_cal.setTime(Expire_CovertedDate);
        int toYear = e_cal.get(Calendar.YEAR);
        int toMonth = e_cal.get(Calendar.MONTH);
        int toDay = e_cal.get(Calendar.DAY_OF_MONTH);

        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();

        // clear() resets the time fields to zero, so both calendars sit at midnight and their
        // difference is whole days.
        fromDate.clear();
        fromDate.set(fromYear, fromMonth, fromDay);

        toDate.clear();
        toDate.set(toYear, toMonth, toDay);

        // Both values are epoch milliseconds from getTimeInMillis.
        long seconds = fromDate.getTimeInMillis();
        long minutes = toDate.getTimeInMillis();

        // The millisecond gap is divided by the length of a day and 1 is added so both end days
        // count; the cast truncates any fraction.
        float days = (minutes - seconds) / (24 * 3600 * 1000F) + 1;

        return (int) days;
    }

    /**
     * Fills ContentValues for a confirmed, busy event with a fixed description and location,
     * inserts them through context's content resolver at the calendars URI and returns the
     * resulting URI as text.
     */
    public String addEvent(String calId, String title, long init,
                           long finl) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, "Happy Event");
        values.put(CalendarContract.Events.EVENT_LOCATION, "My Location");
        values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        values.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        values.put(CalendarContract.Events.DTSTART, init);
        values.put(CalendarContract.Events.DTEND, finl);
        Uri uri = context.getContentResolver().insert(
                Uri.parse("content://com.android.calendar/calendars"), values);

        return uri.toString();
    }

    /**
     * Formats myCalendar into the start text view and copies it into User_strt_date. It then
     * parses that text back and compares it with today. A past date triggers a toast and resets
     * the field to the placeholder. Finally it splits the text on "-" into sd, sm and sy.
     */
    private void update_start_date() {

        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
                Locale.US);

        start_date_spin.setText(sdf.format(myCalendar.getTime()));

        User_strt_date = start_date_spin.getText().toString();

        Date Created_convertedDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy",
                Locale.US);

        try {
            Created_convertedDate = dateFormat.parse(User_strt_date);

            todaydate = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A date equal to today is accepted, because after() is strict.
        if (todaydate.after(Created_convertedDate)) {
            Toast.makeText(getApplicationContext(),
                    "Sorry can't select previous days !", Toast.LENGTH_LONG)
                    .show();
            String default_date = "dd-mm-yyyy";
            start_date_spin.setText(default_date);
            User_strt_date = default_date;
        }
        // split the displayed date into its day, month and year parts
        String date_string = User_strt_date;
        // Both a real date and the placeholder split into exactly three parts, so indexes 0 to 2
        // exist.
        String[] separated = date_string.split("-");
        sd = separated[0]; // this is day
        sm = separated[1]; // this month
        sy = separated[2]; // this year
    }

    /**
     * Same steps as update_start_date, for the end date; it fills User_end_date and ed, em and ey.
     */
    private void update_end_date() {

        String myFormat = "dd-MMM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
                Locale.US);

        end_date_spin.setText(sdf.format(myCalendar.getTime()));

        User_end_date = end_date_spin.getText().toString();

        Date Created_convertedDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy",
                Locale.US);

        try {
            Created_convertedDate = dateFormat.parse(User_end_date);

            todaydate = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A date equal to today passes; only earlier dates are reset to the placeholder.
        if (todaydate.after(Created_convertedDate)) {
            Toast.makeText(getApplicationContext(),
                    "Sorry can't select previous days !", Toast.LENGTH_LONG)
                    .show();
            String default_date = "dd-mm-yyyy";
            end_date_spin.setText(default_date);
            User_end_date = default_date;
        }
        // split the displayed date into its day, month and year parts
        String date_string = User_end_date;
        // The placeholder "dd-mm-yyyy" also gives three parts, so ed, em and ey become "dd", "mm"
        // and "yyyy".
        String[] separated = date_string.split("-");
        ed = separated[0]; // this is day
        em = separated[1]; // this month
        ey = separated[2]; // this year
    }

}
