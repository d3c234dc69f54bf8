// Stand-in for AndroidPicker's Province (cn.qqtheme.framework.entity): an area with its cities.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;

public class Province extends Area {
    private ArrayList<City> cities = new ArrayList<>();

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }
}
