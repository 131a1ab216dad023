/*
 * Builds a flat list of areas and shows their names in a ListView filtered by the search text: the
 * protocol's located city comes first, then the app's stored areas. shownAreas and the adapter's
 * strings are rebuilt together, so a tapped position maps to the area object behind it, and that
 * object goes to the CitySelectItemListener. The listener also owns back handling. When the area
 * data changes it asks for a reload, which reruns loadAreas and then the filter.
 */
package com.dortefen.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.city.app.R;
import com.dortefen.application.Protocol;
import com.dortefen.car.activity.CarListActivity;
import com.dortefen.cityselect.abtest.CitySelectItemListener;
import com.dortefen.cityselect.data.CityDataManager;
import com.dortefen.cityselect.switcher.model.OKCityBean;
import com.dortefen.database.client.model.CityBean;
import com.dortefen.database.client.model.CountyBean;
import com.dortefen.platformservice.townimpl.city.LocationBean;
import com.dortefen.views.ClearEditText;
import com.dortefen.views.RequestLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * City selection: the areas of the app's data (cities, their counties, overseas cities), after the
 * device's located city when the protocol gives it as "location"; a tapped area's city becomes the
 * app's city. The search field keeps the rows whose name holds its text. The protocol also gives
 * "channel", "source" and "cityabtest" for the logs.
 */
public class CityHotActivity extends Activity {

    /**
     * Created in onCreate before the list and search are wired, since both the click handler and
     * onBackPressed go through it.
     */
    CitySelectItemListener listener;
    private JSONObject protocol;
    private List<Object> areas;
    /**
     * Always the same length and order as the adapter's names: entry i is the area whose name is
     * row i.
     */
    private final List<Object> shownAreas = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;
    private ClearEditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_hot_activity);
        protocol = Protocol.of(this);
        search = findViewById(R.id.city_search);
        final RequestLoadingView loading = findViewById(R.id.city_loading);
        listener = new CitySelectItemListener(this) {
            @Override
            public ClearEditText getClearEditText() {
                return search;
            }

            @Override
            public RequestLoadingView getRequestLoadingView() {
                return loading;
            }

            @Override
            public String getActionLogChannel() {
                return protocol.getString("channel");
            }

            @Override
            public String getSource() {
                return protocol.getString("source");
            }

            @Override
            public boolean handleBack(boolean backPressed) {
                return true;
            }

            @Override
            public void onAreaDataChanged() {
                // A change in area data rebuilds the whole list from scratch instead of patching
                // it.
                loadAreas();
            }
        };
        ListView cityList = findViewById(R.id.city_list);
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        cityList.setAdapter(cityAdapter);
        // The position indexes shownAreas, not areas, so taps still reach the right area while a
        // filter hides rows.
        cityList.setOnItemClickListener((parent, view, position, id) -> listener.selectCity(shownAreas.get(position)));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showAreas();
            }
        });
        // The first load runs after the adapter and text watcher exist, because showAreas reads
        // both.
        loadAreas();
    }

    private void loadAreas() {
        // A new list each time, so a reload drops the old location entry instead of adding a
        // second one.
        areas = new ArrayList<>();
        LocationBean location = protocol.getObject("location", LocationBean.class);
        if (location != null) {
            areas.add(location);
        }
        areas.addAll(CityDataManager.getAreas(this));
        showAreas();
    }

    private void showAreas() {
        // The text is trimmed, and an empty field matches every name because any string contains
        // the empty string; for example "an" keeps a row named "Lanzhou" and drops "Beijing".
        String typed = search.getText().toString().trim();
        shownAreas.clear();
        // Both are cleared before refilling so that their indexes stay aligned.
        cityAdapter.clear();
        for (Object area : areas) {
            String name = area instanceof CityBean ? ((CityBean) area).getName()
                    : area instanceof CountyBean ? ((CountyBean) area).name
                    : area instanceof OKCityBean ? ((OKCityBean) area).getName() : ((LocationBean) area).getName();
            // An area whose name is null is never shown.
            if (name != null && name.contains(typed)) {
                shownAreas.add(area);
                cityAdapter.add(name);
            }
        }
    }

    public String getCityAbTest() {
        return protocol.getString("cityabtest");
    }

    public void goToHome() {
        startActivity(new Intent(this, CarListActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the listener instead of super, so the screen closes only through what
        // goBack does.
        listener.goBack();
    }
}
