package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.PlanMyTripExListAdapter;
import org.zenrarex.trivandrumheritage.model.PlanMyTripChildItems;
import org.zenrarex.trivandrumheritage.model.PlanMyTripParentItems;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.zenrarex.trivandrumheritage.utils.Utils;

/**
 * The day-by-day plan for "No_of_days" days from "start_date": getplan gives each day's places,
 * which can be checked to keep them selected.
 */
public class PlanMyTripActivity2 extends AppCompatActivity {

    private static final String STATUS_SUCCESS = "1";
    private final ArrayList<PlanMyTripParentItems> days = new ArrayList<PlanMyTripParentItems>();
    private PlanMyTripExListAdapter adapter;
    private ExpandableListView elv_plan;
    private TextView tv_plan_selected;
    private int noOfDays;
    private String startDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_my_trip);
        noOfDays = Integer.parseInt(getIntent().getStringExtra("No_of_days"));
        startDate = getIntent().getStringExtra("start_date");
        ((TextView) findViewById(R.id.tv_plan_dates)).setText(startDate + " - " + getIntent().getStringExtra("end_date"));
        elv_plan = (ExpandableListView) findViewById(R.id.elv_plan);
        tv_plan_selected = (TextView) findViewById(R.id.tv_plan_selected);
        ((Button) findViewById(R.id.btn_plan_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || !adapter.childIsSelected()) {
                    Toast.makeText(PlanMyTripActivity2.this, R.string.select_places, Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuilder selected = new StringBuilder();
                for (Map.Entry<String, String> day : adapter.checkVal().entrySet()) {
                    if (!day.getValue().isEmpty()) {
                        selected.append(day.getKey()).append(": ").append(day.getValue()).append("\n");
                    }
                }
                tv_plan_selected.setText(selected.toString());
            }
        });
        new getPlanTask().execute();
    }

    /** Posts the number of days and fills one PlanMyTripParentItems a day, dated from the start date. */
    private String getPlan() throws JSONException, ParseException {
        try {
            JSONObject body = new JSONObject();
            body.put("tlid", getString(R.string.MUZIRIS_ID));
            body.put("days", String.valueOf(noOfDays));
            JSONObject answer = Utils.postJSON(Constant.GET_TOUR_PLAN_POI, body);
            String status = answer.getString("status");
            if (status.equals(STATUS_SUCCESS)) {
                SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                Calendar date = Calendar.getInstance();
                date.setTime(format.parse(startDate));
                JSONArray plan = answer.getJSONObject("response").getJSONArray("plan");
                for (int d = 0; d < plan.length(); d++) {
                    JSONObject day = plan.getJSONObject(d);
                    JSONArray pois = day.getJSONArray("poilist");
                    ArrayList<PlanMyTripChildItems> children = new ArrayList<PlanMyTripChildItems>();
                    for (int i = 0; i < pois.length(); i++) {
                        JSONObject poi = pois.getJSONObject(i);
                        children.add(new PlanMyTripChildItems(poi.getString("id"), poi.getString("name"), poi.getString("hoursspent"), 0, false));
                    }
                    // "Day n, date": checkVal keys the selection by the date after the comma.
                    days.add(new PlanMyTripParentItems("Day " + day.getString("day") + ", " + format.format(date.getTime()), children));
                    date.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            return status;
        } catch (IOException e) {
            return null;
        }
    }

    class getPlanTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(PlanMyTripActivity2.this);
            pDialog.setMessage("Loading....");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return getPlan();
            } catch (JSONException | ParseException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (STATUS_SUCCESS.equals(status)) {
                adapter = new PlanMyTripExListAdapter(PlanMyTripActivity2.this, days);
                elv_plan.setAdapter(adapter);
                for (int d = 0; d < days.size(); d++) {
                    elv_plan.expandGroup(d);
                }
            } else {
                Toast.makeText(PlanMyTripActivity2.this, R.string.message_internet_fail, Toast.LENGTH_LONG).show();
            }
        }
    }
}
