/*
 * Answers a city-switch area request from local data. It checks the chosen city against
 * CityDataManager and saves it to the public preferences when it is still known. It then emits a
 * Pair holding the "city" entry and, for local requests, the "vlocal" county. The work runs lazily
 * when the Observable is subscribed, and any exception arrives through onError.
 */
package com.dortefen.activity.city;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.cityselect.data.AreaCityBean;
import com.dortefen.cityselect.data.AreaCountyBean;
import com.dortefen.cityselect.data.CityDataManager;
import com.dortefen.cityselect.switcher.model.OKCityBean;
import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.dortefen.database.client.model.CityBean;
import com.dortefen.model.Pair;

import rx.Observable;

/**
 * The area requests of a city switch. With no area server here, they answer from the app's city
 * data: "city" is the chosen city and, for a local request, "vlocal" its county, each marked
 * deleted when the data no longer has it. The chosen city is saved when the data has it.
 */
public class CityTaskHelper {

    public static Observable<Pair> requestArea(Context context, CityBean city, boolean isLocal, String code,
                                               String dirname, String areaCode, String area, String lat, String lng) {
        return Observable.fromCallable(() -> {
            // A null city or an empty id fails the stream with IllegalArgumentException instead of
            // emitting a pair.
            if (city == null || TextUtils.isEmpty(city.getId())) {
                throw new IllegalArgumentException("no city id");
            }
            Pair pair = new Pair();
            AreaCityBean areaCity = new AreaCityBean();
            areaCity.id = city.getId();
            areaCity.name = city.getName();
            areaCity.dirname = city.getDirname();
            // delete is "1" when the id is not in the data and "0" when it is; the save below
            // depends on this value.
            areaCity.delete = CityDataManager.findCity(context, city.getId()) == null ? "1" : "0";
            if ("0".equals(areaCity.delete)) {
                PublicPreferencesUtils.saveCity(city.getId(), city.getName(), city.getDirname());
            }
            pair.put("city", areaCity);
            if (isLocal) {
                AreaCountyBean county = new AreaCountyBean();
                county.id = code;
                county.name = area;
                county.dirname = dirname;
                // The county is looked up under the chosen city's id with the given code.
                county.delete = CityDataManager.hasCounty(context, city.getId(), code) ? "0" : "1";
                pair.put("vlocal", county);
            }
            return pair;
        });
    }

    /**
     * An overseas city switches to the city it maps to.
     */
    public static Observable<Pair> requestOkArea(Context context, OKCityBean city) {
        // Not local, so only "city" is put; a null cnCityBean ends in the "no city id" error.
        return requestArea(context, city.cnCityBean, false, null, null, null, null, null, null);
    }
}
