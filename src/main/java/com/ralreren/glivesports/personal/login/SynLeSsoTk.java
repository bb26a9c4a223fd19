/*
 * Signs the user into several web hosts from a login token, then copies the cookies it receives
 * into a private preferences file and into the WebView cookie store. login first clears the stored
 * cookies. It then runs two request tasks on one background thread and waits for both. Each task
 * follows at most one redirect and passes every Set-Cookie header it sees to saveCookie, which
 * appends the cookies to preferences and sets them on the three listed domains. logout clears
 * preferences again and expires the cookies of those hosts, while the static setCookie sets a list
 * of cookie strings on a URL only when its host matches a listed domain.
 */
package com.ralreren.glivesports.personal.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AndroidRuntimeException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.velnolio.requestdata.HttpUtil;
import com.velnolio.utils.LogUtil;
import com.ralreren.glivesports.ClientApplication;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SynLeSsoTk {

    private static final String TAG = "member_ssotk";
    /**
     * Created lazily by getInstances; every caller shares the one executor and the futures from
     * the last login.
     */
    private static SynLeSsoTk instance;
    private static final byte[] lock = new byte[0];
    private static final String le_url = "https://sso.videohub.example/user/setUserStatus?";
    private static final String ralreren_url = "https://sso.gamehub.example/user/setUserStatus?";
    private static final String sp_name = "cookie_sp";
    private static final String save_cookie_count = "save_cookie_count";
    private static final String save_cookie_key = "save_cookie_key";
    /**
     * Futures from the latest login, read by logout. If invokeAll is interrupted, this keeps its
     * previous value.
     */
    private List<Future<TkTask>> resultTasks;
    /**
     * Cookie domains with a leading dot. isTrustedHost checks hosts against them, and updateCookie
     * writes each received cookie to every one of them.
     */
    private static final String[] domains
            = new String[] {".videohub.example", ".streamhub.example", ".gamehub.example"};
    /**
     * One worker thread, so the two login tasks run one after another in the order they were
     * added.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();;

    public static SynLeSsoTk getInstances() {
        if (instance == null) {
            synchronized (lock){
                if (instance == null){
                    instance = new SynLeSsoTk();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread, because invokeAll returns only after both tasks have finished or
     * failed. Both tasks share the same header map, which holds only the token.
     */
    public void login(String ssotk, String uid) {
        // Empties the cookie preferences first, so getCookie afterwards returns only cookies from
        // this login.
        clear();
        HashMap<String, String> sHashMap = new HashMap<>();
        sHashMap.put("ssoTk", ssotk);

        LogUtil.d(TAG, "login uid=" + uid);
        List<TkRunnable> tasks = new ArrayList<>();
        // This task may follow one redirect; the second task stops at its first redirect response
        // after saving that response's cookies.
        TkTask task1 = new TkTask(uid, le_url, sHashMap, false);
        tasks.add(new TkRunnable(task1));
        TkTask task2 = new TkTask(uid, ralreren_url, sHashMap, true);
        tasks.add(new TkRunnable(task2));
        try {
            resultTasks = singleThreadPool.invokeAll(tasks);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * The futures are already complete because login waited for them, so get returns at once. A
     * task that threw shows up here as ExecutionException and is only logged.
     */
    public void logout(String ssotk, String uid) {
        LogUtil.d(TAG, "logout uid="+uid);
        clear();
        if (resultTasks != null) {
            for (Future<TkTask> future : resultTasks) {
                try {
                    TkTask task = future.get();
                    future.cancel(true);
                    LogUtil.d(TAG, "logout clear task uid="+task.uid+"  url="+task.url);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }

        // Plain http origins; getDomainSet expands each host into its cookie domain variants
        // before the cookies are expired.
        List<String> list = new ArrayList<>();
        list.add("http://videohub.example");
        list.add("http://streamhub.example");
        list.add("http://gamehub.example");
        deleteCookiesForDomain(ClientApplication.instance, list);
    }

    /**
     * Does nothing for a null or empty collection.
     */
    private static void deleteCookiesForDomain(Context context, Collection<String> domain) {
        if (domain != null && domain.size() != 0) {
            for (String s : domain) {
                deleteCookiesForDomain(context, s);
            }
            return;
        }
    }

    /**
     * Expires every cookie the WebView currently holds for this URL. If CookieManager.getInstance
     * throws AndroidRuntimeException, nothing is removed.
     */
    private static void deleteCookiesForDomain(Context context, String domain) {
        CookieManager cookieManager;
        CookieSyncManager.createInstance(context);
        try {
            cookieManager = CookieManager.getInstance();
        } catch (AndroidRuntimeException ex) {
            cookieManager = null;
        }
        if (cookieManager == null) {
            return;
        } else {
            String cookies = cookieManager.getCookie(domain);
            if (cookies == null) {
                return;
            }
            // getCookie joins "name=value" pairs with "; ", so every piece after the first keeps a
            // leading space, and that space stays part of ckvs[0].
            String[] cookie = cookies.split(";");
            String[] dm = cookie;
            int j = dm.length;
            for (int i = 0; i < j; i++) {
                String c = dm[i];
                String ckvs[] = c.split("=");
                // expire the cookie on every domain variant of the host
                Iterator iterator = getDomainSet(domain).iterator();
                while (iterator.hasNext()) {
                    String s = (String) iterator.next();
                    // Setting an empty value with an expiry date already in the past makes the
                    // WebView drop the cookie for that domain string.
                    cookieManager.setCookie(s, (new StringBuilder()).append(ckvs[0]).append("=; Expires=Wed, 31 Dec 2015 23:59:59 GMT").toString());
                }
            }
            // Flushes the changes to persistent storage through the legacy sync manager.
            CookieSyncManager.getInstance().sync();
            return;
        }
    }

    /**
     * Builds the domain strings under which a cookie for this URL's host may be stored. Example:
     * host "a.b.c" gives {"a.b.c", ".a.b.c", ".b.c"}, while host "b.c" has one dot and gives only
     * {"b.c", ".b.c"}. The URL must contain a host.
     */
    private static HashSet<String> getDomainSet(String url) {
        HashSet<String> domainSet = new HashSet<String>();
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        domainSet.add(host);
        domainSet.add((new StringBuilder()).append(".").append(host).toString());
        if (host.indexOf(".") != host.lastIndexOf("."))
            domainSet.add(host.substring(host.indexOf('.')));
        return domainSet;
    }

    /**
     * Stores the cookies under numbered keys, continuing from the saved counter, and then writes
     * them into the WebView. Example: with no counter yet and two cookies, it writes
     * save_cookie_key_1 and save_cookie_key_2 and sets the counter to 3. When a login task calls
     * it, it runs on the executor thread.
     */
    public void saveCookie(String uid, List<String> value) {
        Context context = ClientApplication.instance;
        // save traditional cookie in SP
        LogUtil.d(TAG, "saveCookie uid="+uid+"  value size="+value.size());
        SharedPreferences sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        int cookieCount = sp.getInt(save_cookie_count, 1);
        for (String aValue : value) {
            String temp_cookie_key = save_cookie_key + "_" + cookieCount;
            edit.putString(temp_cookie_key, aValue);
            cookieCount++;
            LogUtil.d(TAG, "saveCookie uid="+uid+"  key="+temp_cookie_key);
        }
        edit.putInt(save_cookie_count, cookieCount);
        // commit writes synchronously, so the keys are on disk before the WebView is updated.
        edit.commit();

        // set new cookie
        updateCookie(context, uid, value);

    }

    /**
     * Removes session cookies first, then sets every received cookie on each of the three listed
     * domains, so two cookies mean six setCookie calls.
     */
    private void updateCookie(Context context, String uid, List<String> value) {
        CookieManager cookieManager;
        CookieSyncManager.createInstance(context);
        try {
            cookieManager = CookieManager.getInstance();
        } catch (AndroidRuntimeException ex) {
            cookieManager = null;
        }
        if (cookieManager == null)
            return;
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        for (String domain : domains)
            for (String v:value) {
                cookieManager.setCookie(domain, v);
            }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Returns every stored cookie value in the map's iteration order, which need not match the key
     * numbering. The counter entry is left out because its key does not contain save_cookie_key.
     * After clear, the result is an empty list.
     */
    public List<String> getCookie(String uid) {
        SharedPreferences sp = ClientApplication.instance.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        List<String> results = null;
        if (all != null) {
            results = new ArrayList<>();
            Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                String key = entry.getKey();
                if (key.contains(save_cookie_key)) {
                    String value = (String) entry.getValue();
                    results.add(value);
                }
            }
            LogUtil.d(TAG, "getCookie uid="+uid+"  results size="+results.size());
        }
        return results;
    }

    /**
     * Leaves the WebView untouched when the list is null or empty, or when the URL's host matches
     * no listed domain. Otherwise it removes session cookies and sets each string on the exact
     * URL.
     */
    public static void setCookie(Context context, String url, List<String> strings) {
        String domainString = getDomainString(url);
        LogUtil.d("webview", "domain=" + domainString + "   url=" + url);
        if (strings == null || strings.size() == 0)
            return;
        if (!isTrustedHost(Uri.parse(url).getHost())) {
            return;
        }
        CookieManager cookieManager;
        CookieSyncManager.createInstance(context);
        try {
            cookieManager = CookieManager.getInstance();
        } catch (AndroidRuntimeException ex) {
            cookieManager = null;
        }
        if (cookieManager == null)
            return;
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        for (String str : strings) {
            cookieManager.setCookie(url, str);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Compares the lowercased host with the listed domains. For ".b.c", host "b.c" matches by
     * equality and "a.b.c" by suffix, while "ab.c" matches neither.
     */
    private static boolean isTrustedHost(String host) {
        if (host == null)
            return false;
        host = host.toLowerCase(Locale.ROOT);
        for (String d : domains) {
            if (host.equals(d.substring(1)) || host.endsWith(d))
                return true;
        }
        return false;
    }

    public static String getDomainString(String urlString) {
        String pattern = "^http://(.*)[/|:]";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(urlString);
        if (m.find()) {
            int start = m.start();
            int end = m.end();
            urlString = urlString.substring(start + "http://".length(), end - 1);
            if (urlString.contains(":")) {
                urlString = urlString.split(":")[0];
            }
        }

        return urlString;
    }

    /**
     * Removes every key in the cookie preferences, the counter included, so the next saveCookie
     * numbers from 1 again. The WebView cookie store is not touched.
     */
    public void clear() {
        Context context = ClientApplication.instance;
        SharedPreferences sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
        LogUtil.d(TAG, "clear cookie--------------");
    }

    /**
     * Inputs for one request: the uid that is logged and passed to saveCookie, the URL, the
     * request headers, and whether to stop at the first redirect.
     */
    private class TkTask {
        public String uid;
        public String url;
        public HashMap<String, String> headers;
        public boolean followRedirects;

        public TkTask(String uid, String url, HashMap<String, String> headers, boolean followRedirects) {
            this.uid = uid;
            this.url = url;
            this.headers = headers;
            this.followRedirects = followRedirects;
        }

        @Override
        public String toString() {
            return "uid="+uid+"    url="+url;
        }
    }

    /**
     * Runs one TkTask on the executor and returns that same object, so logout can log its uid and
     * URL.
     */
    private class TkRunnable implements Callable<TkTask> {

        private TkTask tkTask;
        private int locationCount = 0;
        /**
         * A redirect chain ends once locationCount exceeds this value.
         */
        private int maxlocationCount = 5;

        public TkRunnable(TkTask tkTask) {
            this.tkTask = tkTask;
        }

        @Override
        public TkTask call() throws Exception {
            if (tkTask != null) {
                handlerResponse(tkTask.url, tkTask.headers, tkTask.followRedirects);
            }
            return tkTask;
        }

        /**
         * Trace for a task started with followRedirects false: the GET returns 302, its Set-Cookie
         * headers are saved, and the Location URL is fetched with no headers and followRedirects
         * true. If that answer is 200, the block below saves its cookies; if it redirects again,
         * its cookies are saved and the chain stops. Other 2xx codes also reach the success block,
         * and any other code saves nothing.
         */
        private void handlerResponse(String url, HashMap<String, String> headers, boolean followRedirects) {
            Response response = HttpUtil.httpGet(url, headers);
            int code = response.code();
            LogUtil.d(TAG, "doInBackground code=" + code + "  url=" + url);
            if (code != 200) {
                if (code == 302 || code == 301 || code == 303) {
                    String location = response.header("location");
                    LogUtil.d(TAG, "doInBackground location=" + location);
                    if (locationCount > maxlocationCount) {
                        return;
                    }
                    List<String> cookies = response.headers("Set-Cookie");
                    if (cookies != null) {
                        saveCookie(tkTask.uid, cookies);
                        LogUtil.d(TAG, "doInBackground cookies size=" + cookies.size());
                    }
                    if (followRedirects) {
                        return;
                    }
                    handlerResponse(location, null, true);
                    locationCount++;
                }
            }
            // isSuccessful is true only for 2xx codes, so redirect responses, whose cookies were
            // already saved above, are not saved twice.
            if (response != null && response.isSuccessful()) {
                List<String> cookies = response.headers("Set-Cookie");
                if (cookies != null) {
                    saveCookie(tkTask.uid, cookies);
                    LogUtil.d(TAG, "doInBackground cookies size=" + cookies.size());
                }
            }
        }
    }

}
