/*
 * Checks the screen that shows the page given as the "url" extra in a WebView, without the test
 * server. It calls the screen's WebViewClient directly to see how followed links are rewritten and
 * how a failed page is recovered with the reload button. It runs under
 * HttpClientFriendlyTestRunner instead of extending ServerTest.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenrarex.trivandrumheritage.activity.LocationlistActivity;

@RunWith(HttpClientFriendlyTestRunner.class)
public class LocationlistActivityTest {
    @Test
    public void loadsTheGivenPageAndItsLinks_andReloadRetriesAPageThatFailed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationlistActivity.class)
                .putExtra("url", "http://127.0.0.1/heritage/walk.html");
        LocationlistActivity activity = Robolectric.buildActivity(LocationlistActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The extra's URL must be loaded unchanged on setup.
        assertEquals("http://127.0.0.1/heritage/walk.html", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A followed link gets "app=1" added to its query, before the fragment, so "?lang=en#gate"
        // becomes "?lang=en&app=1#gate".
        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/heritage/fort.html?lang=en#gate");
        assertEquals("http://127.0.0.1/heritage/fort.html?lang=en&app=1#gate", shadowOf(webView).getLastLoadedUrl());

        // a page that fails is replaced by a blank one; the not-found view stays, and reload tries the page again
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://127.0.0.1/heritage/fort.html?lang=en&app=1#gate");
        // The blank page's start and finish come after the error. They must not hide the not-found
        // view, or the user would be left on an empty page.
        client.onPageStarted(webView, "about:blank", null);
        client.onPageFinished(webView, "about:blank");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notfoundview).getVisibility());
        activity.findViewById(R.id.reload).performClick();
        // Reload must load the URL that failed, not about:blank, the last page actually shown.
        assertEquals("http://127.0.0.1/heritage/fort.html?lang=en&app=1#gate", shadowOf(webView).getLastLoadedUrl());
    }
}
