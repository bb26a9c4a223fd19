/*
 * Holds two public, mutable lists of ZYPlayItemBean that callers fill and read directly.
 */
package com.valvavio.bean;

import java.util.ArrayList;

public class ZYHanderData {

    /**
     * The 2 is only the initial capacity; both lists start empty and grow as needed.
     */
    public ArrayList<ZYPlayItemBean> playList = new ArrayList<ZYPlayItemBean>(2);
    public ArrayList<ZYPlayItemBean> beforePlayList = new ArrayList<ZYPlayItemBean>(2);

}
