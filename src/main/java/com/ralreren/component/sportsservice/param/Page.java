/*
 * Carries paging parameters: a page number defaulting to 0 and a page size defaulting to -1,
 * readable through getters. Instances come from builder(), whose Builder creates the Page as soon
 * as it is constructed.
 */
package com.ralreren.component.sportsservice.param;

import java.io.Serializable;

/**
 * 
 * class Page.
 * 数据分页信息的封装，用于让上层获取某页的数据。
 */
public class Page implements Serializable {

    private int pageNumber = 0;

    private int pageSize = -1;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        Page page = null;

        private Builder() {
            page = new Page();

        }

    }

}
