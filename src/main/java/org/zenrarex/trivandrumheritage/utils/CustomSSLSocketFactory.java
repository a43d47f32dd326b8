/*
 * Apache HttpClient socket factory that makes TLS sockets from its own SSLContext instead of the
 * one the base class builds. One constructor derives that context from a trust store, and the
 * other takes a ready context. Both socket methods draw from it.
 */
package org.zenrarex.trivandrumheritage.utils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class CustomSSLSocketFactory extends SSLSocketFactory
{
    /**
     * Created for every instance before either constructor body runs; the SSLContext constructor
     * then replaces it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public CustomSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
    {
        super(truststore);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(truststore);
        // Null key managers and a null random source pick the defaults, so the context presents no
        // client certificate and trusts what the store holds.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    public CustomSSLSocketFactory(SSLContext context) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException
    {
        super((KeyStore) null);
        sslContext = context;
    }
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The base class's verifier checks the certificate against host and throws on a mismatch,
        // so no unverified layered socket is returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
    @Override
    public Socket createSocket() throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }
}
