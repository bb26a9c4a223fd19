/*
 * Holds the list of countries or areas as nested serializable CountryAreaBean entries, each with
 * an area code, a name and an image reference. The list starts empty rather than null and has no
 * setter. Entries are therefore added through the list that getCountryAreaList returns.
 */
package com.letv.loginsdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 国家与地区列表（区号、名称、旗帜图片）
 */
public class CountryAreaBeanList extends LetvBaseBean {
    private static final long serialVersionUID = 1L;
    private List<CountryAreaBean> countryAreaList = new ArrayList<CountryAreaBean>();

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<CountryAreaBean> getCountryAreaList() {
        return countryAreaList;
    }

    public static class CountryAreaBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 区号，如 0086 */
        private String countryAreaId;
        private String countryAreaName;
        private String countryAreaImage;

        public String getCountryAreaId() {
            return countryAreaId;
        }

        public void setCountryAreaId(String countryAreaId) {
            this.countryAreaId = countryAreaId;
        }

        public String getCountryAreaName() {
            return countryAreaName;
        }

        public void setCountryAreaName(String countryAreaName) {
            this.countryAreaName = countryAreaName;
        }

        public String getCountryAreaImage() {
            return countryAreaImage;
        }

        public void setCountryAreaImage(String countryAreaImage) {
            this.countryAreaImage = countryAreaImage;
        }
    }
}
