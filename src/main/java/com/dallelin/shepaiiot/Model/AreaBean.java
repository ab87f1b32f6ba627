/*
 * Three-level place list for a picker: each AreaBean has a name and a list of CityBean, and each
 * CityBean has a name and a list of area strings.
 */
package com.dallelin.shepaiiot.Model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AreaBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    /**
     * The picker shows only the top-level name; the city and area lists are reached through
     * getCityList.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }
}
