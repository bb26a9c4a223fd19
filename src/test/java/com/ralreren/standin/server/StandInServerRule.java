package com.ralreren.standin.server;

import android.os.AsyncTask;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.velnolio.responsedata.ResponseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;

/**
 * Test helper: starts the stand-in server on a free port for each test and points the app's
 * requests at it (http.proxyHost/http.proxyPort and the https ones, and the stand-in's
 * plain-https setting, whose hook it adds to the request layer's OkHttp client); afterwards it
 * stops the server and puts everything back.
 *
 * <pre>
 * &#64;Rule public StandInServerRule server = new StandInServerRule();
 * server.put("http://api.sportsapp.example/sms/app/v1/news?page=2", "{...}");   // GET, query-specific
 * server.put("POST", "http://u.api.sportsapp.example/user/v1/login", "{...}");
 * ... run the app's code ...
 * server.requests()   // what the app sent: method, url, body, header(name)
 * </pre>
 */
public class StandInServerRule extends ExternalResource {

    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", StandInHttps.SETTING};

    private final Map<String, String> saved = new HashMap<>();
    private StandInServer server;

    /** The stand-in's https hook on com.velnolio's client: https to a placeholder host goes as http. */
    private final Interceptor plainHttps = chain -> {
        Request request = chain.request();
        String url = StandInHttps.plain(request.urlString());
        return chain.proceed(url.equals(request.urlString()) ? request : request.newBuilder().url(url).build());
    };

    @Override
    protected void before() throws Throwable {
        awaitStartUp();
        server = new StandInServer(null).start(0);
        String port = String.valueOf(server.getPort());
        String[] values = {"127.0.0.1", port, "127.0.0.1", port, "true"};
        for (int i = 0; i < PROPERTIES.length; i++) {
            saved.put(PROPERTIES[i], System.getProperty(PROPERTIES[i]));
            System.setProperty(PROPERTIES[i], values[i]);
        }
        ResponseUtil.getClient().interceptors().add(plainHttps);
    }

    @Override
    protected void after() {
        awaitAsyncTasks();
        ResponseUtil.getClient().interceptors().remove(plainHttps);
        server.stop();
        for (String name : PROPERTIES) {
            if (saved.get(name) == null) {
                System.clearProperty(name);
            } else {
                System.setProperty(name, saved.get(name));
            }
        }
    }

    /**
     * Gives the AsyncTasks the test left running up to ten seconds to end, so their requests
     * reach this test's stand-in and not the next test's (whose requests the tests count and
     * read by index), and what they post to the main looper is dropped with this test's queue.
     */
    private static void awaitAsyncTasks() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int round = 0; pool.getCompletedTaskCount() != pool.getTaskCount() && round < 1000; round++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The app's start (ClientApplication's data plan registration on a thread of FlowService, the
     * Facebook SDK's settings on an AsyncTask) asks its servers before the test begins; those
     * requests end, unanswered, before the proxies point at this test's stand-in, so that they are
     * neither counted as the test's nor still running when the test registers itself.
     */
    private static void awaitStartUp() throws InterruptedException {
        awaitAsyncTasks();
        // (a thread that has only just started shows no frames yet; FlowService's threads bear no name)
        for (int round = 0; round < 200 && startUpThreadsRunning(); round++) {
            Thread.sleep(10);
        }
    }

    private static boolean startUpThreadsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getValue().length == 0 && thread.getKey().getName().startsWith("Thread-")) {
                return true;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.ralreren.glivesports.services.FlowService")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Serves json to GET requests of the URL's host and path (and its query's parameters, if it has one). */
    public void put(String url, String json) {
        server.put("GET", url, json);
    }

    public void put(String method, String url, String json) {
        server.put(method, url, json);
    }

    /** The requests received so far, oldest first. */
    public List<StandInServer.Recorded> requests() {
        return server.getRequests();
    }

    public StandInServer server() {
        return server;
    }
}
