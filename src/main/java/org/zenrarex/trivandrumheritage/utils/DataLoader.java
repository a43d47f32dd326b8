/*
 * Builds an Apache HttpClient whose https connections on port 443 go through
 * CustomSSLSocketFactory, with the platform's default TLS trust and browser-compatible hostname
 * checks.
 */
package org.zenrarex.trivandrumheritage.utils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class DataLoader {

    public HttpClient getSSLClient() throws ClientProtocolException, IOException, NoSuchAlgorithmException, KeyManagementException, URISyntaxException, KeyStoreException, UnrecoverableKeyException {
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null key and trust managers make init use the platform defaults.
        ctx.init(null, null, new SecureRandom());
        HttpClient httpClient = new DefaultHttpClient();
        SSLSocketFactory sf = new CustomSSLSocketFactory(ctx);
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        ClientConnectionManager ccm = httpClient.getConnectionManager();
        SchemeRegistry sr = ccm.getSchemeRegistry();
        // Registering under "https" replaces the scheme that the default client set up.
        sr.register(new Scheme("https", sf, 443));
       // The first client only supplies its connection manager and parameters. The returned client
       // shares both, so shutting down either client closes the other's connections too.
       return new DefaultHttpClient(ccm, httpClient.getParams());
    }
}
