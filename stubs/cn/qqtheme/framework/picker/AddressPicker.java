// Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework.picker): province, city and county wheels,
// each following the one before; preselection by names.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Fills three chained wheels with province, city and county names, preselected by name, and
 * reports the chosen entities on 确定. Unlike the library's AddressPicker, which draws its own wheel
 * views, this stub uses platform NumberPicker wheels in an AlertDialog.
 */
public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private String selectedProvince, selectedCity, selectedCounty;
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        provinceWheel = addWheel(row);
        cityWheel = addWheel(row);
        countyWheel = addWheel(row);
        fill(provinceWheel, provinces, selectedProvince);
        fill(cityWheel, province().getCities(), selectedCity);
        fill(countyWheel, city().getCounties(), selectedCounty);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityWheel, province().getCities(), null);
                fill(countyWheel, city().getCounties(), null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(countyWheel, city().getCounties(), null);
            }
        });
        return row;
    }

    private Province province() {
        return provinces.get(provinceWheel.getValue());
    }

    private City city() {
        return province().getCities().get(cityWheel.getValue());
    }

    /** Shows the areas' names and selects the one named, else the first. */
    private void fill(NumberPicker wheel, List<? extends Area> areas, String selected) {
        String[] names = new String[areas.size()];
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
            if (names[i].equals(selected)) {
                index = i;
            }
        }
        setRange(wheel, 0, names.length - 1, names);
        wheel.setValue(index);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            City city = city();
            listener.onAddressPicked(province(), city, city.getCounties().get(countyWheel.getValue()));
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
