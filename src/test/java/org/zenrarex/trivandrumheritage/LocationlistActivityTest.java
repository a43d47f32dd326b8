package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenrarex.trivandrumheritage.activity.LocationlistActivity;

@RunWith(HttpClientFriendlyTestRunner.class)
public class LocationlistActivityTest {
    @Test
    public void loadsTheGivenPageIntoItsWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationlistActivity.class)
                .putExtra("url", "http://127.0.0.1/heritage/walk.html");
        LocationlistActivity activity = Robolectric.buildActivity(LocationlistActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/heritage/walk.html", shadowOf(webView).getLastLoadedUrl());
    }
}
