/*
 * Links the city selection screen with its listener. The two change calls return Rx Observables of
 * a Pair, and selectCity takes an untyped row object.
 */
package com.dortefen.cityselect.abtest

import com.dortefen.database.client.model.CountyBean
import com.dortefen.model.Pair
import com.dortefen.platformservice.townimpl.city.LocationBean
import rx.Observable

/**
 * What the city selection screen asks of its listener, and what the listener asks of the screen
 * (handleBack, onAreaDataChanged).
 */
interface CitySelectCallback {
    fun changeCityByCounty(obj: CountyBean): Observable<Pair>

    fun changeCityByLocation(obj: LocationBean): Observable<Pair>

    fun hideKeyboard(backPressed: Boolean)

    fun selectCity(`object`: Any?)

    /** Returns whether the screen may close. */
    fun handleBack(backPressed: Boolean): Boolean

    fun onAreaDataChanged()
}
