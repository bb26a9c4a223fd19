/*
 * Orders pairs by name ignoring case, so names differing only in case compare as equal;
 * RequestUtils uses it to sort request parameters before signing.
 */
package me.fenrinor.architecture.data.net.utils;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValuePairComparator implements Comparator<NameValuePair>
{

    @Override
    public int compare(NameValuePair o1, NameValuePair o2) {
        if (o1.getName().equals(o2.getName())) {
            return 0;
        }
        return o1.getName().compareToIgnoreCase(o2.getName());
    }

}
