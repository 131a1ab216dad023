package com.dortefen.activity.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.city.app.R;
import com.dortefen.application.Protocol;
import com.dortefen.car.activity.CarListActivity;
import com.dortefen.cityselect.abtest.CitySelectItemListener;
import com.dortefen.cityselect.data.CityDataManager;
import com.dortefen.database.client.model.CityBean;
import com.dortefen.views.ClearEditText;
import com.dortefen.views.RequestLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * City selection: the cities of the app's data; a tapped city becomes the app's city. Its protocol
 * gives "channel", "source" and "cityabtest" for the logs.
 */
public class CityHotActivity extends Activity {

    CitySelectItemListener listener;
    private JSONObject protocol;
    private List<CityBean> cities;
    private ArrayAdapter<String> cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_hot_activity);
        protocol = Protocol.of(this);
        final ClearEditText search = findViewById(R.id.city_search);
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
                showCities();
            }
        };
        ListView cityList = findViewById(R.id.city_list);
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener((parent, view, position, id) -> listener.selectCity(cities.get(position)));
        showCities();
    }

    private void showCities() {
        cities = CityDataManager.getCities(this);
        cityAdapter.clear();
        for (CityBean city : cities) {
            cityAdapter.add(city.getName());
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
        listener.goBack();
    }
}
