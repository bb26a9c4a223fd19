/*
 * Holds the paging numbers Gson reads with an exchange order list: which page, how many per page,
 * and the total. These are primitive ints that default to 0 when a key is absent, so a missing
 * total cannot be told apart from a real zero.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * The paging of an exchange order list.
 */
public class ExchangePage {
    @SerializedName("pageIndex")
    private int pageIndex;

    @SerializedName("pageSize")
    private int pageSize;

    @SerializedName("total")
    private int total;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
