/*
 * Stand-in setting, not part of the app: the one place that reads the JVM system property
 * "feeldreams.server" (for example http://127.0.0.1:40123). When it is set, a URL for one of the hosts
 * the app calls (its backend, the Facebook picture, YouTube thumbnails and search) is sent to that
 * server instead, path and query kept. When it is unset, every URL goes out as written.
 * install() puts rewrite() in the way of every http and https connection that the JVM opens, so the
 * real Volley and Picasso that the app calls reach the server without knowing of it.
 */
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.List;

public final class Hosts {
    public static final String PROPERTY = "feeldreams.server";
    static final List<String> HOSTS = Arrays.asList("api.example", "service.example", "graph.facebook.com",
            "img.youtube.com", "i.ytimg.com", "www.googleapis.com");

    private static boolean installed;

    private Hosts() {
    }

    /**
     * Sends every http and https connection opened from now on through rewrite(). The JVM takes one
     * factory: when a copy of this class in another class loader has set it, that one stays, and it
     * reads the same property.
     */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        try {
            // URLs made before the factory is set keep the JDK's own handlers, and so do URLs made
            // against them as context: the rewritten connections are opened with those.
            URL http = new URL("http://127.0.0.1/");
            URL https = new URL("https://127.0.0.1/");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https")
                    ? null
                    : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            String target = rewrite(url.toString());
                            return new URL(target.startsWith("https:") ? https : http, target).openConnection();
                        }
                    });
        } catch (MalformedURLException e) {
            throw new UncheckedIOException(e);
        } catch (Error alreadySet) {
            // the factory is set: nothing to do
        }
        installed = true;
    }

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String host = end < 0 ? url.substring(start + 3) : url.substring(start + 3, end);
        if (!HOSTS.contains(host)) {
            return url;
        }
        return server + (end < 0 ? "/" : url.substring(end));
    }
}
