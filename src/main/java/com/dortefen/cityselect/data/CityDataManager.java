/*
 * Parses the bundled city JSON once, on first use, into a shared array that every lookup scans.
 * getAreas flattens it into the selection list, and findCity and hasCounty check by id.
 * removeDeletedCity clears a saved city that has vanished, and refreshCityData rereads the file.
 */
package com.dortefen.cityselect.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.cityselect.switcher.model.OKCityBean;
import com.dortefen.database.client.model.CityBean;
import com.dortefen.database.client.model.CountyBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's city data: the cities of assets/city_data.json, their counties and the overseas cities
 * that map to them.
 */
public class CityDataManager {
    private static final String DATA_FILE = "city_data.json";
    /**
     * The application context, kept so refreshCityData can reload without a caller's context and
     * without holding an Activity.
     */
    private static Context appContext;
    private static JSONArray cityData;

    private static synchronized JSONArray data(Context context) {
        // The class-level lock makes concurrent first calls load only once, and refreshCityData
        // takes the same lock.
        if (cityData == null) {
            appContext = context.getApplicationContext();
            load();
        }
        return cityData;
    }

    private static void load() {
        try (InputStream in = appContext.getAssets().open(DATA_FILE)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            cityData = JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException e) {
            // A missing or unreadable file leaves an empty array, so getAreas returns nothing and
            // every lookup misses.
            cityData = new JSONArray();
        }
    }

    /**
     * The areas to choose from: each city followed by its counties, then the overseas cities, each
     * mapped to the city that lists it.
     */
    public static List<Object> getAreas(Context context) {
        // Counties follow their city and all overseas cities go last: cities A and B, with county
        // a1 under A and overseas o1 under B, give A, a1, B, o1.
        List<Object> areas = new ArrayList<>();
        List<Object> overseas = new ArrayList<>();
        JSONArray data = data(context);
        for (int i = 0; i < data.size(); i++) {
            JSONObject city = data.getJSONObject(i);
            CityBean bean = new CityBean();
            bean.setId(city.getString("id"));
            bean.setName(city.getString("name"));
            bean.setDirname(city.getString("dirname"));
            areas.add(bean);
            JSONArray counties = city.getJSONArray("counties");
            for (int j = 0; counties != null && j < counties.size(); j++) {
                JSONObject item = counties.getJSONObject(j);
                CountyBean county = new CountyBean();
                // Each county copies its city's id, name and dirname, and keeps its own id and
                // dirname in the vlocal fields.
                county.cid = bean.getId();
                county.city = bean.getName();
                county.dirname = bean.getDirname();
                county.name = item.getString("name");
                county.vlocalid = item.getString("id");
                county.vlocaldirname = item.getString("dirname");
                areas.add(county);
            }
            JSONArray abroad = city.getJSONArray("overseas");
            for (int j = 0; abroad != null && j < abroad.size(); j++) {
                OKCityBean okCity = new OKCityBean();
                okCity.name = abroad.getJSONObject(j).getString("name");
                okCity.cnCityBean = bean;
                overseas.add(okCity);
            }
        }
        areas.addAll(overseas);
        return areas;
    }

    /**
     * The city of that id, or null when the data does not have it.
     */
    public static JSONObject findCity(Context context, String id) {
        JSONArray data = data(context);
        for (int i = 0; i < data.size(); i++) {
            // A null id matches no entry, so findCity returns null for it.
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
        // A saved id missing from the current data counts as deleted. With no saved id,
        // preferences are left alone.
        if (id != null && findCity(context, id) == null) {
            PublicPreferencesUtils.saveCity(null, null, null);
        }
    }

    public static synchronized void refreshCityData() {
        // Before the first data() call there is no context, so this does nothing, and the first
        // lookup loads the file anyway.
        if (appContext != null) {
            load();
        }
    }
}
