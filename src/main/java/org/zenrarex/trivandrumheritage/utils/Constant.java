/*
 * Holds the app's shared constants: web-service base URLs for three languages, endpoint names, a
 * preference file name and default coordinates. Each base URL passes through Utils.server, so a
 * system property can swap its host. The full endpoint URLs further down are built from the
 * English base and carry that same host.
 */
package org.zenrarex.trivandrumheritage.utils;

public class Constant {

    /**
     * Static finals are set once, when the class first loads, so the server property must be set
     * before any code touches Constant; later changes to it are not seen.
     */
    public final static String domainurl=Utils.server("https://portal.heritage-tours.example/");

    public final static String base_url_eng=Utils.server("https://www.heritage-tours.example/TrivandrumHeritageWalk/mobileapp-eng/webservicevtms/");
    public final static String base_url_mal=Utils.server("https://www.heritage-tours.example/mobileapp-mal/webservicevtms/");
    public final static String base_url_hindi=Utils.server("https://www.heritage-tours.example/mobileapp-hin/webservicevtms/");

    public final static String GET_CATEGORY = "getcategory.php";
    public final static String GET_POI = "getpoi";
    public final static String USER_LOGIN = "userlogin";
    public final static String GET_LOCATION_INFO = "getinfo";
    public final static String STATUS_PREF = "MyPrefs";
    public final static String CHECK_USER = "checkuser";
    public final static String REGISTER_USER = "reguser";
    public final static String SEND_VERIFICATION_CODE = "sendsms";
    public final static String SOCIAL_MEDIA_LOGIN = "regsocialuser";
    public final static String FORGOT_PASSWORD = "forgotpass";
    public final static String UPDATE_PROFILE = "updateprofile";
    public final static String CHANGE_PASSWORD = "changepass";
    public final static String lat = "lat";
    public final static String lng = "lng";
    /**
     * Default latitude and longitude are kept as strings, the form the String overload of
     * Utils.distance parses.
     */
    public final static String deflat = "12.4207944";
    public final static String deflng = "75.0208015";
    public final static int distance = 30;
    public final static String SEND_EMAIL = "sendemail";

   public final static String GET_ACCOMMODATIONURL = base_url_eng+"getaccommodation";
    public final static String GET_POIURL = base_url_eng+"getpoi";
    public final static String GET_TOTAL_POI_HOURS = base_url_eng+"getplanhours";
    public final static String GET_EVENT_LIST = base_url_eng+"getevents";
    public final static String GET_TOUR_PLAN_POI = base_url_eng+"getplan";
    public final static String SET_RATING = base_url_eng+"accommodation_rating.php";
    public final static String GET_ENTRIES = base_url_eng+"getentrypoints";

    public final static String base_urlold="";
}
