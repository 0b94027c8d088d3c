/*
 * Opens CityPickerDialog on a bare activity, records what its listeners report in the picked
 * array, and taps rows of its province and city ListViews by building each row from the adapter
 * and calling performItemClick. The provinces and the cities of a tapped province come from the
 * server, so each check on them first waits for a count with waitUntil. picked is one field per
 * test, so a second picker opened in the same test writes over the first one's answer.
 */
package com.ixnotia.app.core;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.citypicker.model.ProvinceCity;
import com.ixnotia.app.citypicker.view.CityPickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The city picker: provinces from the server (region/list), the cities of the province tapped, and
 * the city picked handed back as "province + city" with its code.
 */
public class CityPickerTest extends AppTestCase {

    /**
     * Slot 0 holds the picked name, slot 1 its code, and slot 2 is set to "loaded" by the loading
     * listener; the "(none)" starts tell a null callback apart from no callback.
     */
    private final String[] picked = {"(none)", "(none)", null};

    private CityPickerDialog openPicker() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CityPickerDialog picker = CityPickerDialog.show(host);
        picker.setLoadingListener(() -> picked[2] = "loaded");
        picker.setOnCitySelectedListener((name, code) -> {
            picked[0] = name;
            picked[1] = code;
        });
        // Nothing reads the lists until the dialog is showing.
        waitUntil("the picker", picker::isShowing);
        return picker;
    }

    private static ListView list(CityPickerDialog picker, int id) {
        return picker.findViewById(id);
    }

    private static String name(ListView list, int position) {
        return ((ProvinceCity) list.getAdapter().getItem(position)).getName();
    }

    private static void tap(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // getView with a null convertView inflates a fresh row, which performItemClick only takes
        // as the clicked view, so the list's own children need not be laid out.
        View row = adapter.getView(position, null, list);
        list.performItemClick(row, position, position);
        // Runs what the item click posted, such as the city request for a tapped province.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsProvincesLoadsTheTappedProvincesCitiesAndReturnsTheCityPicked() {
        CityPickerDialog picker = openPicker();
        ListView provinces = list(picker, R.id.province_list);
        ListView cities = list(picker, R.id.city_list);
        assertEquals("loaded", picked[2]);
        // Six provinces arrive, and the first is already selected, which is why the city list
        // holds its one city before any tap.
        assertEquals(6, provinces.getAdapter().getCount());
        assertEquals("北京市", name(provinces, 0));
        assertTrue(((ProvinceCity) provinces.getAdapter().getItem(0)).isSelected());
        assertEquals(1, cities.getAdapter().getCount());

        tap(provinces, 2);
        // The city count changing to 4 is what shows that the tapped province's cities have
        // loaded.
        waitUntil("Guangdong's cities", () -> cities.getAdapter().getCount() == 4);
        assertEquals("深圳市", name(cities, 1));
        tap(cities, 1);

        // Picking a city closes the dialog and reports the province name followed by the city
        // name, together with the city's code.
        assertFalse(picker.isShowing());
        assertEquals("广东省深圳市", picked[0]);
        assertEquals("440300", picked[1]);
    }

    @Test
    public void closingWithoutAPickReportsNoCity() {
        CityPickerDialog picker = openPicker();
        picker.dismiss();
        ShadowLooper.idleMainLooper();

        // Dismissing without a pick calls the listener with null for both values, overwriting the
        // "(none)" starts.
        assertEquals(null, picked[0]);
        assertEquals(null, picked[1]);
    }

    @Test
    public void aCityOfTheFirstProvinceNamesThatProvinceAfterAnEarlierPick() {
        CityPickerDialog first = openPicker();
        tap(list(first, R.id.province_list), 3);
        waitUntil("Zhejiang's cities", () -> list(first, R.id.city_list).getAdapter().getCount() == 3);
        tap(list(first, R.id.city_list), 0);
        assertEquals("浙江省杭州市", picked[0]);

        CityPickerDialog second = openPicker();
        // The second picker opens with the first province selected again, so a city tapped at once
        // is named with that province and not with the one picked earlier.
        tap(list(second, R.id.city_list), 0);

        assertEquals("北京市北京市", picked[0]);
        assertEquals("110100", picked[1]);
    }
}
