/*
 * Shows a list of deals fetched from the server, with a video player above it. onCreateView
 * inflates the layout, reads the user id from SessionManager and, when ConnectionDetector reports
 * a connection, calls BigDeal. BigDeal queues a POST through AppController and then binds a
 * Searchhoteladapter to the shared BigList via Fun_POI_list. When the response arrives, BigList is
 * cleared, JsonParse refills it and notifies the adapter, so the adapter must be set before any
 * response is handled. Tapping a row passes that row's deal id to HomeHistoryActivity, and timers
 * close both progress dialogs after two seconds whether or not data has arrived.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.activity.HomeHistoryActivity;
import org.zenrarex.trivandrumheritage.adapter.Searchhoteladapter;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.model.SearchHotelsItems;
import org.zenrarex.trivandrumheritage.utils.GPSTracker;
import org.zenrarex.trivandrumheritage.utils.NetworkUtil;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCardListFragment extends Fragment {

	ProgressDialog pDialog;
	/**
	 * Static, so the most recently inflated layout is shared by every instance; Fun_POI_list looks
	 * up the list view through it.
	 */
	static View rootView;
	String User_id;
	private final static String TAG = "CardListActivity";
	ProgressDialog pdialog;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Backs the adapter directly: row positions in the list are indexes into this list, which
	 * changes only in the response handler and JsonParse.
	 */
	public ArrayList<SearchHotelsItems> BigList = new ArrayList<SearchHotelsItems>();
	private ListView listView;
	ScrollView childscroll;
	ScrollView parentscroll;
	boolean doubleBackToExitPressedOnce = false;
	String POI_id;
	private Searchhoteladapter cardArrayAdapter;
	SessionManager session;
	ConnectionDetector cd;
	VideoView videoView;
	Handler mHandler;
	Location location;
	NetworkUtil nw;
	String lat, lan;
	GPSTracker gps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		cd = new ConnectionDetector(getActivity());

		rootView = inflater.inflate(R.layout.hometab_listview, container, false);

		videoView = (VideoView) rootView.findViewById(R.id.vimeovideo);

		listView = (ListView) rootView.findViewById(R.id.card_listView);

		session = new SessionManager(getActivity());
		// get user data from session
		HashMap<String, String> user = session.getUserDetails();

		// Null when the session holds no "userid" entry; the value is sent as the userid POST
		// parameter in BigDeal.
		User_id = (String) user.get("userid");

		// permitAll lifts StrictMode's main-thread restrictions, such as on network or disk
		// access, for API levels above Gingerbread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Connection detecter

		if (cd.isConnectingToInternet()) {

			// Without a connection BigDeal is skipped, so no adapter is attached and the list
			// stays empty until the view is created again.
			BigDeal();

		} else {
			// Internet connection is not present
			// Ask user to connect to Internet
			alert.showAlertDialog(getActivity(), "Internet Connection Issue",
					"Please connect Internet connection and Try again..", false);

		}

		pDialog = new ProgressDialog(getActivity());
		pDialog.setTitle("Buffering");
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();

		// The task runs on the Timer's own thread after 2000 ms and sets pDialog to null, so a
		// later run finds nothing to dismiss.
		Timer t = new Timer();

		// dismiss the dialog after two seconds
		t.schedule(new TimerTask() {
			public void run() {

				if (pDialog != null) {
					if (pDialog.isShowing())
						pDialog.dismiss();
					pDialog = null;
				}

			}
		}, 2000);

		try {

			MediaController mediacontroller = new MediaController(getActivity());
			mediacontroller.setAnchorView(videoView);

			Uri video = Uri.parse("https://player.vimeo.com/external/133970492.mobile.mp4?s=e4740f8b148354c0a58b8da0acaaf3f0&profile_id=116");

			videoView.setMediaController(mediacontroller);
			// A failure while setting up the controller or URI is only printed; nothing plays
			// until the video view is clicked.
			videoView.setVideoURI(video);

		} catch (Exception e) {

			e.printStackTrace();

		}

		videoView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Playback starts only on a click, with the media controller anchored above
				// providing the playback controls.
				videoView.start();
			}
		});

		return rootView;
	}

	// sets listview height
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		// Measures every row at the list's width and sums their heights plus one divider between
		// each pair; for example, three 100 px rows with 2 px dividers give 300 + 2 × 2 = 304 px.
		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// The previous row view is passed back as the recycled view, so the adapter may reuse
			// one view for every measurement.
			view = listAdapter.getView(i, view, listView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);

		listView.requestLayout();
	}

	// -------------------checking network connectivity---------------
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// False when there is no active network; true for both connected and still-connecting
		// states.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	// ----------- Json parsing for POI list-----------------
	public void JsonParse(String encoded) {

		JSONArray array = null;

		try {

			// Expects an array of arrays of objects; for example [[{...},{...}],[{...}]] adds
			// three items in that order. Each object needs all eight keys, since get throws
			// JSONException for a missing one.
			array = new JSONArray(encoded);

			for (int i = 0; i < array.length(); i++) {

				Object result = array.getJSONArray(i);

				JSONArray ja = (JSONArray) result;

				for (int j = 0; j < ja.length(); j++) {

					JSONObject json_result = (JSONObject) ja
							.get(j);
					SearchHotelsItems item = new SearchHotelsItems();

					// The casts require JSON string values; a number or null makes the cast throw
					// ClassCastException, which the JSONException handler below does not catch.
					item.setDeal_id((String) json_result.get("deal_id"));
					item.setRetailer_id((String) json_result
							.get("retailer_id"));
					item.setOfferimage((String) json_result.get("offerimage"));
					item.setOfferthumbnails((String) json_result
							.get("offerthumbnails"));
					item.setPrice((String) json_result.get("price"));

					item.setCampaignname((String) json_result
							.get("campaignname"));

					item.setHotel_rating((String) json_result
							.get("hotel_rating"));

					item.setCity((String) json_result.get("city"));

					// adding item to list
					BigList.add(item);

				}

			}

		} catch (JSONException e) {
			// A malformed response stops parsing at the failing element, and the items added
			// before it stay in BigList.
			e.printStackTrace();
		}

		// Runs even after a parse error, so the list shows whatever was added. cardArrayAdapter is
		// set by Fun_POI_list, which BigDeal calls right after queueing the request.
		cardArrayAdapter.notifyDataSetChanged();
	}

	public void Fun_POI_list() {

		// Looks up the list view again through the static rootView, and replaces the adapter and
		// click listener each time this runs.
		listView = (ListView) rootView.findViewById(R.id.card_listView);
		// The adapter shows BigList itself, which JsonParse fills when the response arrives.
		cardArrayAdapter = new Searchhoteladapter(getActivity(), BigList);
		listView.setAdapter(cardArrayAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// check if GPS enabled
				LocationManager lm = (LocationManager) getActivity()
						.getSystemService(Context.LOCATION_SERVICE);
				try {
					lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
				} catch (Exception ex) {
				}
				try {
					lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				} catch (Exception ex) {
				}
				// The connection is checked again on every tap, and a row opens its detail screen
				// only when the check passes.
				if (!cd.isConnectingToInternet()) {
					// Internet connection is not present
					// Ask user to connect to Internet
					alert.showAlertDialog(getActivity(),
							"Internet Connection Issue",
							"Please connect Internet connection and Try again..",
							false);

				} else {

					// position maps straight into BigList because the adapter was built over that
					// same list.
					SearchHotelsItems item = BigList.get(position);
					POI_id = item.getDeal_id().toString();
					Intent intent = new Intent(getActivity(),
							HomeHistoryActivity.class);

					intent.putExtra("POI_id", POI_id);
					startActivity(intent);

				}

			}
		});

	}

	public void BigDeal() {
		// A second dialog, separate from the buffering one in onCreateView, closed by its own
		// timer after 2000 ms rather than when the response arrives.
		pdialog = new ProgressDialog(getActivity());
		pdialog.setMessage("Loading ...");
		pdialog.show();

		Timer t = new Timer();

		// dismiss the dialog after two seconds
		t.schedule(new TimerTask() {
			public void run() {
				if (pdialog != null) {
					if (pdialog.isShowing())
						pdialog.dismiss();
					pdialog = null;
				}

			}
		}, 2000);

		Volley.newRequestQueue(getActivity());
		// Volley delivers both the success and the error callback on the main thread after this
		// method has returned, so Fun_POI_list below always runs before JsonParse.
		StringRequest postrequest = new StringRequest(Request.Method.POST,
				Utils.server("http://203.0.113.10/tourism/shopping/displaydealfavourite"),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("JSON POI Response",
								"{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{");
						Log.d("JSON POI Response", response);

						// Clearing first keeps a repeated response from adding duplicate rows.
						BigList.clear();
						JsonParse(response);

					}

				}, new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are only printed; BigList keeps its current contents and the dialog still
				// closes on its timer.
				System.out.println("Error [" + error + "]");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// The session's user id and fixed city and category values form the POST body.
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid", User_id);
				params.put("cityid", "2");
				params.put("categoryid", "1");

				return params;
			}

		};

		// The request goes to the app-wide queue held by AppController.
		AppController.getInstance().addToRequestQueue(postrequest);
		Fun_POI_list();

	}

}
