/*
 * Fetches a list of needs from a web service as JSON for a given position and radius, and turns up
 * to ten entries of response.needlist into IconMarker objects. parse(String) downloads the text
 * with the inherited NetworkDataSource helpers and hands the decoded object to parse(JSONObject),
 * which builds one marker per entry through processJSONObject. The constructor decodes the pin
 * bitmap into a static field, and every marker built afterwards reuses it.
 */
package org.zenrarex.trivandrumheritage.streetview.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.streetview.ui.IconMarker;
import org.zenrarex.trivandrumheritage.streetview.ui.MarkerRadar;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIdDataSource extends NetworkDataSource {
	/**
	 * Base endpoint passed through Utils.server; createRequestURL appends the query string to it.
	 */
	private static final String URL = Utils.server("http://203.0.113.10:8000/augrayaid/service/getneedlist.php");

	/**
	 * Static, so each new instance redecodes and replaces the bitmap that later markers from this
	 * class share.
	 */
	private static Bitmap icon = null;

	public AIdDataSource(Resources res) {
		if (res == null)
			throw new NullPointerException();
		createIcon(res);
	}

	@Override
	public String createRequestURL(double lat, double lon, double alt,
			float radius, String locale) {
		try {
			// Altitude and locale are ignored, and the radius is passed unscaled: lat 8.5, lon
			// 76.9, radius 2.0 gives "?geolat=8.5&geolong=76.9&distance=2.0".
			return URL + "?geolat=" + lat + "&geolong=" + lon
					+ "&distance=" + radius;
		} catch (Exception ex) {
			return null;
		}
	}

	protected void createIcon(Resources res) {
		if (res == null)
			throw new NullPointerException();
		icon = BitmapFactory.decodeResource(res, R.drawable.map_pin);
	}

	@Override
	public List<MarkerRadar> parse(String url) {
		if (url == null)
			throw new NullPointerException();
		// A null stream, a null string or text that does not parse as JSON each end in a
		// NullPointerException, not an empty list.
		final InputStream json = getHttpGETInputStream(url);
		if (json == null)
			throw new NullPointerException();
		final String jsonString = getHttpInputString(json);
		if (jsonString == null)
			throw new NullPointerException();
		JSONObject root = null;
		try {
			// On a JSONException the trace is logged and root stays null, so the check below
			// throws.
			root = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (root == null)
			throw new NullPointerException();
		return parse(root);
	}

	@Override
	public List<MarkerRadar> parse(JSONObject root) {
		if (root == null)
			throw new NullPointerException();

		final List<MarkerRadar> markers = new ArrayList<MarkerRadar>();
		JSONObject jo = null;
		JSONArray dataArray = null;

		try {
			// Without a "response" object the result is an empty list.
			if (root.has("response")) {
				jo = root.getJSONObject("response");
			}
			if (jo == null)
				return markers;
			// With org.json, a missing "needlist" key throws a JSONException, which is caught
			// below and yields an empty list.
			dataArray = jo.getJSONArray("needlist");
			if (dataArray == null)
				return markers;
			// At most the first ten entries are used, so 25 entries give indices 0 to 9.
			int top = Math.min(10, dataArray.length());
			for (int i = 0; i < top; i++) {
				JSONObject json_data = dataArray.getJSONObject(i);
				// Entries that yield null are skipped, so fewer than ten markers can come back. A
				// JSONException partway through keeps the markers already added.
				MarkerRadar ma = processJSONObject(json_data, i);
				if (ma != null) {
					markers.add(ma);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return markers;
	}

	private MarkerRadar processJSONObject(JSONObject json_data, int i) {
		if (json_data == null)
			throw new NullPointerException();

		IconMarker ma = null;

		try {
			// The names are appended after this prefix, so ["Food","Water"] becomes "NH :Food,
			// Water".
			String needTypeString = "NH :";

			Double lat = null;
			Double lon = null;
			String mobile="";
			String location="";
			String firstname = null;
			// org.json isNull is true for a missing key as well as a null value, so such entries
			// keep lat null and produce no marker.
			if ((json_data.isNull("firstname")) != true) {
				
				// get lat and lng
				lat = Double.parseDouble(json_data.getString("geolat"));
				lon = Double.parseDouble(json_data.getString("geolong"));

				Log.d("POI", "");
				firstname=json_data.getString("firstname");
				mobile=json_data.getString("phone");
				location=json_data.getString("city");
				// Need list Coma separated string extraction
				JSONArray ChildArray = json_data.getJSONArray("needtypes_name");
				for (int j1 = 0; j1 < ChildArray.length(); j1++) {
					String needType_ = ChildArray.getString(j1);

					// Appending comas
					needTypeString += needType_;
					// The separator goes only between names, never after the last.
					if (j1 < (ChildArray.length() - 1)) {
						needTypeString += ", ";
					}

				}
				
			}

			if (lat != null) {
				ma = new IconMarker(needTypeString, lat, lon, 0.0, -1, icon,mobile,location,firstname);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ma;

	}

}
