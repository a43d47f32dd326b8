package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.zenrarex.trivandrumheritage.activity.HomePanoImageListActivity;

public class PanoramaViewerTest extends ServerTest {
    @Test
    public void opensThePlaceAtThePositionWithItsFirst360Page() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePanoImageListActivity.class)
                .putExtra("Position", "1");
        HomePanoImageListActivity activity = Robolectric.buildActivity(HomePanoImageListActivity.class, intent).setup().get();
        final WebView webView = activity.findViewById(R.id.webView_panoramaImage);
        waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(server.url() + "/files/palace360.html", shadowOf(webView).getLastLoadedUrl());
    }
}
