/*
 * Stand-in setting, not part of the app: the one place that reads the JVM system property
 * "feeldreams.server" (for example http://127.0.0.1:40123). When it is set, a URL for one of the hosts
 * the app calls (its backend, the Facebook picture, YouTube thumbnails and search) is sent to that
 * server instead, path and query kept. When it is unset, every URL goes out as written.
 */
package standin;

import java.util.Arrays;
import java.util.List;

public final class Hosts {
    public static final String PROPERTY = "feeldreams.server";
    static final List<String> HOSTS = Arrays.asList("api.example", "service.example", "graph.facebook.com",
            "img.youtube.com", "i.ytimg.com", "www.googleapis.com");

    private Hosts() {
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
