package com.dortefen.cityselect.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.database.client.model.CityBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's city data: the cities and their counties of assets/city_data.json.
 */
public class CityDataManager {
    private static final String DATA_FILE = "city_data.json";
    private static Context appContext;
    private static JSONArray cityData;

    private static synchronized JSONArray data(Context context) {
        if (cityData == null) {
            appContext = context.getApplicationContext();
            load();
        }
        return cityData;
    }

    private static void load() {
        try (InputStream in = appContext.getAssets().open(DATA_FILE)) {
            cityData = JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            cityData = new JSONArray();
        }
    }

    public static List<CityBean> getCities(Context context) {
        List<CityBean> cities = new ArrayList<>();
        JSONArray data = data(context);
        for (int i = 0; i < data.size(); i++) {
            JSONObject city = data.getJSONObject(i);
            CityBean bean = new CityBean();
            bean.setId(city.getString("id"));
            bean.setName(city.getString("name"));
            bean.setDirname(city.getString("dirname"));
            cities.add(bean);
        }
        return cities;
    }

    /**
     * The city of that id, or null when the data does not have it.
     */
    public static JSONObject findCity(Context context, String id) {
        JSONArray data = data(context);
        for (int i = 0; i < data.size(); i++) {
            if (data.getJSONObject(i).getString("id").equals(id)) {
                return data.getJSONObject(i);
            }
        }
        return null;
    }

    public static boolean hasCounty(Context context, String cityId, String countyId) {
        JSONObject city = findCity(context, cityId);
        JSONArray counties = city == null ? null : city.getJSONArray("counties");
        for (int i = 0; counties != null && i < counties.size(); i++) {
            if (counties.getJSONObject(i).getString("id").equals(countyId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the saved city when the data no longer has it.
     */
    public static void removeDeletedCity(Context context) {
        String id = PublicPreferencesUtils.getCityId();
        if (id != null && findCity(context, id) == null) {
            PublicPreferencesUtils.saveCity(null, null, null);
        }
    }

    public static synchronized void refreshCityData() {
        if (appContext != null) {
            load();
        }
    }
}
