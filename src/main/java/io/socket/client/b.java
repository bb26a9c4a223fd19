package io.socket.client;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class b {

    private static final Logger b =
            Logger.getLogger(b.class.getName());
    private static final ConcurrentHashMap<String, Manager> c_3
            = new ConcurrentHashMap<String, Manager>();
    public static int a = io.socket.parser.Parser.protocol;
    private b() {
    }

    public static Socket a(String uri, a options)
            throws URISyntaxException {
        return a(new URI(uri), options);
    }

    /**
     * Connects a client to a URI with options.
     * @param uri uri to connect
     * @param options options for connection
     * @return socket instance
     */
    public static Socket a(URI uri, a options) {
        // Null options fall back to defaults, with b set to true.
        if (options == null) {
            options = new a();
        }

        URL parsed = Url.parse(uri);
        try {
            uri = parsed.toURI();
        } catch (URISyntaxException e) {
            // The checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        }

        String id = Url.extractId(parsed);
        boolean sameNamespace = c_3.containsKey(id) &&
                c_3.get(id).nsps.containsKey(parsed.getPath());

        Manager io;
        // A fresh instance is made when a is set, when b is false, or when the cached instance
        // already has this path in nsps; otherwise one instance is shared per id.
        if (options.a || !options.b || sameNamespace) {
            b.fine(String.format("ignoring socket cache for %s", uri));
            io = new Manager(uri, options);
        } else {
            if (!c_3.containsKey(id)) {
                b.fine(String.format("new io instance for %s", uri));
                // Under a race, putIfAbsent keeps the first stored instance, and get returns that
                // one.
                c_3.putIfAbsent(id, new Manager(uri, options));
            }
            io = c_3.get(id);
        }

        return io.socket(parsed.getPath());
    }

    public static class a extends Manager.Options {
        public boolean a;
        public boolean b = true;
    }
}
