// Stand-in for CityPicker: CityPickerActivity, only the members this app calls.
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import places.Place;
import places.Places;

/**
 * Stand-in for CityPicker's city list screen: lists the cities of the stand-in place list (in the
 * list's order, each once); tapping one ends the screen with RESULT_OK and the city in the extra
 * "picked_city". Back ends it with RESULT_CANCELED. Built in code.
 */
public class CityPickerActivity extends Activity {

    private static final String KEY_PICKED_CITY = "picked_city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        final List<String> cities = new ArrayList<>();
        for (Place place : Places.load()) {
            String city = Places.text(place.city);
            if (!city.isEmpty() && !cities.contains(city)) {
                cities.add(city);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(KEY_PICKED_CITY, cities.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }
}
