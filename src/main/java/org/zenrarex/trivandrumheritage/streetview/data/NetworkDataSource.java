/*
 * Base class for marker sources that fetch nearby places over HTTP. load asks the subclass for a
 * request URL and passes it to the subclass's parse. The result becomes the list that getMarkers
 * returns until the next load. Two helpers open an HTTP GET stream and read a whole stream as
 * UTF-8 text, which subclasses can use inside parse.
 */
package org.zenrarex.trivandrumheritage.streetview.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.zenrarex.trivandrumheritage.streetview.ui.MarkerRadar;
import org.zenrarex.trivandrumheritage.utils.Utils;

/**
 * A source of markers that asks a web service for the places around a point.
 */
public abstract class NetworkDataSource extends DataSource {

    /**
     * Replaced, not appended to, on each load; it starts empty, so getMarkers before any load
     * returns an empty list.
     */
    private List<MarkerRadar> markers = new ArrayList<MarkerRadar>();

    public abstract String createRequestURL(double lat, double lon, double alt, float radius, String locale);

    public abstract List<MarkerRadar> parse(String url);

    public abstract List<MarkerRadar> parse(JSONObject root);

    /** Fetches the markers within radius km of the point; getMarkers then gives them. */
    public List<MarkerRadar> load(double lat, double lon, float radius) {
        // Altitude is passed as 0 and locale as null; the radius is in kilometres, as load's
        // caller passes it.
        markers = parse(createRequestURL(lat, lon, 0, radius, null));
        return markers;
    }

    @Override
    public List<MarkerRadar> getMarkers() {
        return markers;
    }

    protected InputStream getHttpGETInputStream(String urlStr) {
        try {
            // Only spaces are escaped, to %20; any other character must already be encoded by
            // createRequestURL. A failure to connect or read returns null instead of throwing.
            HttpURLConnection connection = (HttpURLConnection) new URL(urlStr.replace(" ", "%20")).openConnection();
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    protected String getHttpInputString(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the whole stream into memory before decoding, so the stream is closed only after
        // it is fully read.
        Utils.CopyStream(is, out);
        try {
            is.close();
            // A close or decoding IOException turns the whole result into null.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
