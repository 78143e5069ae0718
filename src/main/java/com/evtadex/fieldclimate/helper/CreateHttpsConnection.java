/*
 * Returns a new HTTP client that uses a TLS socket factory for "https" on port 443 and the
 * browser-compatible hostname verifier.
 */
package com.evtadex.fieldclimate.helper;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

public class CreateHttpsConnection {

    public HttpClient getHttpsClient(HttpClient client) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers: only certificates trusted by the platform are accepted
            sslContext.init(null, null, null);
            ExSSLSocketFactory sslSocketFactory = new ExSSLSocketFactory(sslContext);
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            // The https scheme is registered in the given client's own scheme registry. That
            // registry and the client's parameters are shared with the new client.
            ClientConnectionManager ccm = client.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            sr.register(new Scheme("https", sslSocketFactory, 443));
            return new DefaultHttpClient(ccm, client.getParams());
        } catch (Exception ex) {
            // Any failure while setting up TLS gives null, so callers must check the result before
            // using it.
            return null;
        }
    }
}
