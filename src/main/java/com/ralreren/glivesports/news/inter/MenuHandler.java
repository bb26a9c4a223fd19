package com.ralreren.glivesports.news.inter;

/**
 * Told by a channel menu which of its items was picked.
 */
public interface MenuHandler {

    void gotoItem(int item);
}
