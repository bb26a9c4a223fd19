package io.socket.client;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class b {

    private static final Logger logger =
            Logger.getLogger(b.class.getName());
    private static final ConcurrentHashMap<String, Manager> managers
            = new ConcurrentHashMap<String, Manager>();
    public static int protocol = io.socket.parser.Parser.protocol;
    private b() {
    }

    public static Socket socket(String uri, Options options)
            throws URISyntaxException {
        return socket(new URI(uri), options);
    }

    /**
     * Connects a client to a URI with options.
     * @param uri uri to connect
     * @param options options for connection
     * @return socket instance
     */
    public static Socket socket(URI uri, Options options) {
        // Null options fall back to defaults, with multiplex set to true.
        if (options == null) {
            options = new Options();
        }

        URL parsed = Url.parse(uri);
        try {
            uri = parsed.toURI();
        } catch (URISyntaxException e) {
            // The checked exception is rethrown unchecked.
            throw new RuntimeException(e);
        }

        String id = Url.extractId(parsed);
        boolean sameNamespace = managers.containsKey(id) &&
                managers.get(id).nsps.containsKey(parsed.getPath());

        Manager io;
        // A fresh instance is made when forceNew is set, when multiplex is false, or when the cached
        // instance already has this path in nsps; otherwise one instance is shared per id.
        if (options.forceNew || !options.multiplex || sameNamespace) {
            logger.fine(String.format("ignoring socket cache for %s", uri));
            io = new Manager(uri, options);
        } else {
            if (!managers.containsKey(id)) {
                logger.fine(String.format("new io instance for %s", uri));
                // Under a race, putIfAbsent keeps the first stored instance, and get returns that
                // one.
                managers.putIfAbsent(id, new Manager(uri, options));
            }
            io = managers.get(id);
        }

        return io.socket(parsed.getPath());
    }

    public static class Options extends Manager.Options {
        public boolean forceNew;
        public boolean multiplex = true;
    }
}
