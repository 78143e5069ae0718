package stub;

/*
 * Stand-in for the two outside hosts the map loads its marker icons from (api.weatherstation.example
 * tools/marker.php and app.weatherstation.example assets/img/markers), which aren't here: a setting
 * of this JVM opens each https URL on those hosts on the web service stand-in instead, which draws
 * the icon from the request. Every other URL opens as before.
 */

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

final class MarkerHosts {

    private static boolean set;

    private MarkerHosts() {
    }

    /** base: the stand-in, e.g. https://localhost:PORT */
    static synchronized void pointAtService(final String base) throws IOException {
        if (set) return;
        // a URL made before the setting keeps the JVM's own https handler
        final URL plain = new URL("https://localhost/");
        final URLStreamHandler hosts = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (u.getHost().endsWith("weatherstation.example")) return new URL(plain, base + u.getFile()).openConnection();
                return new URL(plain, u.toString()).openConnection();
            }

            @Override
            protected int getDefaultPort() {
                return 443;
            }
        };
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? hosts : null);
        set = true;
    }
}
