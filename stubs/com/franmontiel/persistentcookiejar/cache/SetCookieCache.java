// Stand-in for PersistentCookieJar: a cookie set where a new cookie replaces one of the same name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final List<Cookie> cookies = new ArrayList<Cookie>();

    @Override
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie n : newCookies) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                if (c.name().equals(n.name()) && c.domain().equals(n.domain()) && c.path().equals(n.path())) {
                    it.remove();
                }
            }
            cookies.add(n);
        }
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        return cookies.iterator();
    }
}
