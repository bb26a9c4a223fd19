// Stand-in for the app's HTTP servers: an HTTP proxy on 127.0.0.1 that answers only from the JSON documents a run gives it and records every request.
package com.ralreren.standin.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Requests reach it as a proxy (absolute-form request line, e.g. "GET http://api.sportsapp.example/a?b=1")
 * or directly (the Host header names the host). A document is chosen by method, host, path and
 * query: a document given with a query answers only requests whose query holds all of its
 * parameters, and the one with most parameters wins. What it doesn't hold gets a 404.
 *
 * Data folder: DATA/HOST/PATH.json answers GET of http://HOST/PATH with any query;
 * DATA/HOST/PATH@QUERY.json only requests whose query holds QUERY (e.g. "news@page=2&count=20.json");
 * a method other than GET goes before ".json" (e.g. "login.POST.json", "news@page=2.POST.json").
 * HOST carries ":PORT" when the URL names a port other than 80 and 443; a path ending in "/" is
 * PATH/index.json. The scheme doesn't count: https URLs find the same documents.
 */
public class StandInServer {

    /** One request as the stand-in received it. */
    public static final class Recorded {
        public final String method;
        /** The full URL with host, as the client asked for it (for CONNECT: host:port). */
        public final String url;
        public final String body;
        public final Map<String, String> headers;

        Recorded(String method, String url, String body, Map<String, String> headers) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.headers = headers;
        }

        /** A header's value, whatever case its name was sent in; null when absent. */
        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String toString() {
            return method + " " + url + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final class Doc {
        final String method;
        final String host;
        final String path;
        final List<String> query;
        final byte[] body;

        Doc(String method, String host, String path, List<String> query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** EMIT and PUSH name socket.io documents (StandInSocketIo). */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "EMIT", "PUSH"};

    private final File dataDir;
    private final List<Doc> docs = new ArrayList<>();
    private final List<Recorded> requests = new ArrayList<>();
    private final StandInSocketIo socketIo = new StandInSocketIo(this);
    private ServerSocket serverSocket;
    private boolean log;

    /** @param dataDir the data folder, or null when the run gives its documents by {@link #put}. */
    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Listens on 127.0.0.1:port (0: a free port). */
    public StandInServer start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Serves json to requests of this method for the URL's host and path; a query in the URL
     * restricts it to requests whose query holds those parameters.
     */
    public synchronized void put(String method, String url, String json) {
        URI uri = URI.create(url);
        docs.add(new Doc(method.toUpperCase(Locale.ROOT), hostKey(uri), pathOf(uri),
                params(uri.getRawQuery()), json.getBytes(StandardCharsets.UTF_8)));
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Recorded> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Also prints each request on standard output. */
    public StandInServer setLog(boolean log) {
        this.log = log;
        return this;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "standin-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request a connection; the answer closes it. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                return;
            }
            String method = parts[0].toUpperCase(Locale.ROOT);
            String target = parts[1];
            Map<String, String> headers = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                            line.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            String url;
            if (method.equals("CONNECT") || target.contains("://")) {
                url = target;
            } else {
                url = "http://" + headers.get("host") + target;
            }
            record(new Recorded(method, url, new String(body, StandardCharsets.UTF_8),
                    Collections.unmodifiableMap(headers)));
            OutputStream out = s.getOutputStream();
            if (!method.equals("CONNECT") && url.matches("[a-z]+://[^/]*/socket\\.io/.*")) {
                socketIo.serve(method, url, headers, body, in, out);
                return;
            }
            byte[] answer = method.equals("CONNECT") ? null : find(method, url);
            respond(out, answer == null ? "404 Not Found" : "200 OK", "application/json; charset=utf-8",
                    answer == null || method.equals("HEAD") ? new byte[0] : answer, answer == null ? 0 : answer.length);
        } catch (IOException | RuntimeException e) {
            if (log) {
                System.out.println("standin: " + e);
            }
        }
    }

    synchronized void record(Recorded recorded) {
        requests.add(recorded);
        if (log) {
            System.out.println(recorded);
        }
    }

    static void respond(OutputStream out, String status, String type, byte[] body, int length) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** The body of the best document for this request, or null. */
    byte[] find(String method, String url) throws IOException {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String host = hostKey(uri);
        String path = pathOf(uri);
        List<String> query = params(uri.getRawQuery());
        Doc best = null;
        synchronized (this) {
            for (Doc d : docs) {
                if (d.method.equals(method) && d.host.equals(host) && d.path.equals(path)
                        && query.containsAll(d.query) && (best == null || d.query.size() >= best.query.size())) {
                    best = d;
                }
            }
        }
        Doc fromFolder = findInFolder(method, host, path, query);
        if (fromFolder != null && (best == null || fromFolder.query.size() > best.query.size())) {
            best = fromFolder;
        }
        return best == null ? null : best.body;
    }

    private Doc findInFolder(String method, String host, String path, List<String> query) throws IOException {
        if (dataDir == null || host.isEmpty() || host.startsWith(".")) {
            return null;
        }
        String file = path.endsWith("/") ? path + "index" : path;
        int slash = file.lastIndexOf('/');
        String name = file.substring(slash + 1);
        File dir = new File(new File(dataDir, host), file.substring(0, slash));
        for (String segment : file.split("/")) {
            if (segment.equals("..")) {
                return null;
            }
        }
        String[] names = dir.list();
        if (names == null) {
            return null;
        }
        Doc best = null;
        for (String n : names) {
            if (!n.startsWith(name) || !n.endsWith(".json") || n.length() < name.length() + 5) {
                continue;
            }
            String rest = n.substring(name.length(), n.length() - ".json".length());
            String docMethod = "GET";
            for (String m : METHODS) {
                if (rest.endsWith("." + m)) {
                    docMethod = m;
                    rest = rest.substring(0, rest.length() - m.length() - 1);
                    break;
                }
            }
            if (!docMethod.equals(method) || !(rest.isEmpty() || rest.startsWith("@"))) {
                continue;
            }
            List<String> docQuery = params(rest.isEmpty() ? null : rest.substring(1));
            if (query.containsAll(docQuery) && (best == null || docQuery.size() > best.query.size())) {
                best = new Doc(docMethod, host, path, docQuery, Files.readAllBytes(new File(dir, n).toPath()));
            }
        }
        return best;
    }

    /** host[:port], lower case; the port only when it is not 80 or 443. */
    private static String hostKey(URI uri) {
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        int port = uri.getPort();
        return port == -1 || port == 80 || port == 443 ? host : host + ":" + port;
    }

    private static String pathOf(URI uri) {
        String path = uri.getPath();
        return path == null || path.isEmpty() ? "/" : path;
    }

    /** The query's parameters, each decoded as "name=value". */
    private static List<String> params(String rawQuery) {
        List<String> list = new ArrayList<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return list;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            list.add(eq < 0 ? decode(pair) + "=" : decode(pair.substring(0, eq)) + "=" + decode(pair.substring(eq + 1)));
        }
        return list;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = headers.get("content-length");
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            String size;
            while ((size = readLine(in)) != null) {
                int semicolon = size.indexOf(';');
                int n = Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                if (n == 0) {
                    while ((size = readLine(in)) != null && !size.isEmpty()) {
                        // trailers
                    }
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (length != null) {
            copy(in, body, Integer.parseInt(length.trim()));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int read = in.read(buf, 0, Math.min(buf.length, n));
            if (read == -1) {
                throw new IOException("body ends early");
            }
            out.write(buf, 0, read);
            n -= read;
        }
    }

    /** java com.ralreren.standin.server.StandInServer DATA [PORT]: serves DATA on 127.0.0.1:PORT (default 8099). */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer DATA_FOLDER [PORT]");
            System.exit(2);
        }
        File data = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8099;
        StandInServer server = new StandInServer(data).setLog(true).start(port);
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + " serving " + data.getAbsolutePath()
                + " (point the app at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
        Thread.currentThread().join();
    }
}
