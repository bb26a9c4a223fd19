package io.socket.client;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class b {

    private static final Logger b =
            Logger.getLogger(b.class.getName());
    private static final ConcurrentHashMap<String, c> c_3
            = new ConcurrentHashMap<String, c>();
    public static int a = io.socket.f.c.a_4;
    private b() {
    }

    public static e a(String uri, a options)
            throws URISyntaxException {
        return a(new URI(uri), options);
    }

    /**
     * Connects a client to a URI with options.
     * @param uri uri to connect
     * @param options options for connection
     * @return socket instance
     */
    public static e a(URI uri, a options) {
        // Null options fall back to defaults, with b set to true.
        if (options == null) {
            options = new a();
        }

        URL parsed = f.a(uri);
        try {
            uri = parsed.toURI();
        } catch (URISyntaxException e) {
            // The checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        }

        String id = f.a(parsed);
        boolean sameNamespace = c_3.containsKey(id) &&
                c_3.get(id).e.containsKey(parsed.getPath());

        c io;
        // A fresh instance is made when a is set, when b is false, or when the cached instance
        // already has this path in e; otherwise one instance is shared per id.
        if (options.a || !options.b || sameNamespace) {
            b.fine(String.format("ignoring socket cache for %s", uri));
            io = new c(uri, options);
        } else {
            if (!c_3.containsKey(id)) {
                b.fine(String.format("new io instance for %s", uri));
                // Under a race, putIfAbsent keeps the first stored instance, and get returns that
                // one.
                c_3.putIfAbsent(id, new c(uri, options));
            }
            io = c_3.get(id);
        }

        return io.a(parsed.getPath());
    }

    public static class a extends c.c_2 {
        public boolean a;
        public boolean b = true;
    }
}
