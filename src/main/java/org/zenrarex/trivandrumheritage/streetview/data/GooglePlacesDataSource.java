/*
 * Queries the Google Places nearby-search endpoint for one place type and turns up to ten results
 * into IconMarkers carrying the name and vicinity. The constructor calls createIcon, which maps
 * StreetviewActivity.CATEGORY_ID to both the static TYPE and the static icon. createRequestURL
 * later reads TYPE, so the category must be set before construction. A later instance built with
 * another category changes the type and icon for all instances. If CATEGORY_ID matches no case,
 * TYPE and icon keep their earlier values, or null if they were never set.
 */
package org.zenrarex.trivandrumheritage.streetview.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.streetview.streetview.StreetviewActivity;
import org.zenrarex.trivandrumheritage.streetview.ui.IconMarker;
import org.zenrarex.trivandrumheritage.streetview.ui.MarkerRadar;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlacesDataSource extends NetworkDataSource {

	private static final String URL = Utils.server("https://maps.googleapis.com/maps/api/place/nearbysearch/json?");

	/**
	 * Category ids compared against StreetviewActivity.CATEGORY_ID in createIcon.
	 */
	private static final int ACCOMADATION = 2;
	private static final int HOSPITAL = 3;
	private static final int RESTAURANT = 4;
	private static final int POLICE = 5;

	private static String TYPE;
	private static Bitmap icon = null;
	/**
	 * Kept so createRequestURL can read the API key string resource at request time.
	 */
	private Resources res = null;

	public GooglePlacesDataSource(Resources res) {
		if (res == null)
			throw new NullPointerException();
		this.res = res;
		createIcon(res);
	}

	protected void createIcon(Resources res) {
		if (res == null)
			throw new NullPointerException();
		switch (StreetviewActivity.CATEGORY_ID) {
		case ACCOMADATION:
			TYPE = "lodging";
			icon = BitmapFactory.decodeResource(res,
					R.drawable.marker_accomadation);
			break;
		case HOSPITAL:
			TYPE = "hospital";
			icon = BitmapFactory.decodeResource(res,
					R.drawable.marker_hospital);
			break;
		case RESTAURANT:
			TYPE = "restaurant";
			icon = BitmapFactory.decodeResource(res,
					R.drawable.marker_restaurant);
			break;
		case POLICE:
			TYPE = "police";
			icon = BitmapFactory.decodeResource(res,
					R.drawable.marker_police);
			break;
		}
	}

	@Override
	public String createRequestURL(double lat, double lon, double alt,
			float radius, String locale) {
		try {
			// Altitude and locale are unused. Radius is multiplied by 1000, so 1.5 becomes
			// radius=1500.0. A null TYPE would be appended as the text "null".
			return URL + "location=" + lat + ","+ lon + "&radius="+(radius*1000)+ "&types="
                    + TYPE + "&sensor=true" + "&key="
                    + res.getString(R.string.google_places_api_key);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public List<MarkerRadar> parse(String url) {
		if (url == null)
			throw new NullPointerException();
		final InputStream json = getHttpGETInputStream(url);
		if (json == null)
			throw new NullPointerException();
		final String jsonString = getHttpInputString(json);
		if (jsonString == null)
			throw new NullPointerException();
		JSONObject root = null;
		try {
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
		JSONArray dataArray = null;

		try {
			// Without "results" the result is an empty list.
			if (root.has("results"))
				dataArray = root.getJSONArray("results");
			if (dataArray == null)
				return markers;
			// At most the first ten results are used.
			int top = Math.min(10, dataArray.length());
			for (int i = 0; i < top; i++) {
				JSONObject json_data = dataArray.getJSONObject(i);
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
		// This check sits outside the try, so a result without "geometry" throws a
		// NullPointerException out of parse, and parse(JSONObject) catches only JSONException.
		if (json_data.has("geometry") == false)
			throw new NullPointerException();
		IconMarker ma = null;
		try {
			Double lat = null, lon = null;
			if ((json_data.isNull("geometry")) != true) {
				JSONObject geometry = json_data.getJSONObject("geometry");
				// A missing "location" or coordinate throws inside the try and is caught below, so
				// the method returns null.
				JSONObject location = geometry.getJSONObject("location");
				// get lat and lng
				lat = Double.parseDouble(location.getString("lat"));
				lon = Double.parseDouble(location.getString("lng"));
			}
			if (lat != null) {
				String name = json_data.getString("name");
				String vicinity = json_data.getString("vicinity");
				// Phone and first name are null here, and vicinity fills the location slot.
				ma = new IconMarker(name, lat, lon, 0.0, -1, icon, null, vicinity, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ma;
	}

}
