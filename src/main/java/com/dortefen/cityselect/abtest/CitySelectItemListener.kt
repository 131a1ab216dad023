/*
 * Switches the current city from the city picker. selectCity sorts the picked object by its type,
 * shows the loading view and builds an area request through CityTaskHelper. The request runs on
 * the io scheduler and its result is observed on the main thread. The success step hides the
 * loading view, reports changed area data, and stops early when the server marks that data as
 * deleted; otherwise it logs the switch and either returns the city to a shortcut caller or leaves
 * through goBack. Failures reach showLoadError, and subclasses supply the edit text, loading view,
 * log channel and source.
 */
package com.dortefen.cityselect.abtest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.city.app.R
import com.dortefen.actionlog.client.ActionLogUtils
import com.dortefen.actionlog.utils.EnumCityType
import com.dortefen.activity.city.CityHotActivity
import com.dortefen.activity.city.CityTaskHelper
import com.dortefen.activity.launch.redirect.BusinessRedirectManager
import com.dortefen.cityselect.data.AreaCityBean
import com.dortefen.cityselect.data.AreaCountyBean
import com.dortefen.cityselect.data.CityDataManager
import com.dortefen.cityselect.switcher.model.OKCityBean
import com.dortefen.commons.Collector
import com.dortefen.commons.network.NetUtils
import com.dortefen.commons.utils.PublicPreferencesUtils
import com.dortefen.database.client.model.CityBean
import com.dortefen.database.client.model.CountyBean
import com.dortefen.model.Pair
import com.dortefen.platformservice.townimpl.city.LocationBean
import com.dortefen.views.ClearEditText
import com.dortefen.views.RequestLoadingView
import java.util.HashMap
import org.json.JSONObject
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds the activity the switch acts on. The four abstract getters may return null, so every use
 * of the loading view and edit text goes through a safe call.
 */
abstract class CitySelectItemListener(open val activity: CityHotActivity) : CitySelectCallback {

    /**
     * Supplies the edit text whose window token is used to close the soft keyboard.
     */
    abstract fun getClearEditText(): ClearEditText?

    abstract fun getRequestLoadingView(): RequestLoadingView?

    abstract fun getActionLogChannel(): String?

    abstract fun getSource(): String?

    private fun changeCity(bean: CityBean?, isLocal: Boolean, code: String?, dirname: String?, areaCode: String?, area: String?, lat: String?, lng: String?): Observable<Pair> {
        // USER_SELECT is saved as both the city type and the cid source before the request starts,
        // so both values are written even if the request later fails.
        val cityType = EnumCityType.USER_SELECT.id
        PublicPreferencesUtils.saveCityType(cityType)
        PublicPreferencesUtils.saveCidSource(cityType)
        ActionLogUtils.writeActionLog(activity, "changecity", "change", "-", bean?.getName())
        Collector.write("[city]", CityHotActivity::class.java, "start area task")
        ActionLogUtils.writeActionLog(activity, "changecity", "request", "-")
        // The doOnNext and doOnError steps only run once a caller subscribes, as selectCity does.
        // Results are delivered on the main thread so the views can be touched safely.
        return CityTaskHelper.requestArea(activity, bean, isLocal, code, dirname, areaCode, area, lat, lng)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { pair ->
                getRequestLoadingView()?.hide()
                // A null pair skips the data-change notice and the deletion checks and goes
                // straight to success logging and navigation.
                if (pair != null) {
                    val hasCity = pair.containsKey("city")
                    val hasVlocal = pair.containsKey("vlocal")
                    
                    // The notice comes before the deletion checks, so changed area data is
                    // reported even when the switch is then abandoned.
                    if (hasCity || hasVlocal) {
                        onAreaDataChanged()
                    }
                    
                    // 处理删除的区域
                    if (hasCity) {
                        // The cast expects an AreaCityBean. An exception thrown inside doOnNext is
                        // passed downstream as an error, so it reaches doOnError and
                        // showLoadError.
                        val city = pair["city"] as AreaCityBean
                        // A delete flag of "1" removes the deleted city data and ends the step
                        // early, with no success log, no result and no navigation; the loading
                        // view is already hidden.
                        if ("1" == city.delete) {
                            CityDataManager.removeDeletedCity(activity)
                            return@doOnNext
                        }
                    }
                    
                    if (hasVlocal) {
                        val vlocal = pair["vlocal"] as AreaCountyBean
                        // A deleted county also ends the step early, but unlike the city case
                        // nothing is removed through CityDataManager.
                        if ("1" == vlocal.delete) {
                            return@doOnNext
                        }
                    }
                }
                
                // The elvis operator only satisfies the non-null parameter, because isEmpty has
                // already ruled out null.
                if (!TextUtils.isEmpty(getSource())) {
                    ActionLogUtils.writeActionLog(activity, "changecity", "success", "-", getSource() ?: "")
                } else {
                    ActionLogUtils.writeActionLog(activity, "changecity", "success", "-")
                }
                Collector.write("[city]", CityHotActivity::class.java, "change city succeed")
                
                // The map holds this same JSONObject, so the fields put into it afterwards still
                // reach the log.
                val json = JSONObject()
                val arColParams = HashMap<String, Any>()
                arColParams["json"] = json
                json.put("cidsource", cityType)
                // For example, picking a CityBean logs cid as that bean's id and cidsource as the
                // USER_SELECT id; cid is null when bean is null.
                json.put("cid", bean?.getId())
                json.put("cityabtest", activity.getCityAbTest())
                json.put("channel", getActionLogChannel())
                ActionLogUtils.writeActionLogWithMap(activity, "cidcity", "cityswitch", "-", arColParams)
                
                // 处理shortcut intent
                val extras = activity.intent.extras
                // Comparing with true treats missing extras and a false flag alike. Only an
                // explicit shortcut launch gets the id, name and dirname back through setResult
                // and then finishes.
                if (extras?.getBoolean("third_folder_shortcut_intent") == true) {
                    val intent = Intent()
                    intent.putExtra("third_folder_id", bean?.getId())
                    intent.putExtra("third_folder_name", bean?.getName())
                    intent.putExtra("third_folder_dir", bean?.getDirname())
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else {
                    // Every other launch leaves through goBack.
                    goBack()
                }
            }
            .doOnError { showLoadError() }
    }

    /**
     * Same flow as changeCity, but it uses requestOkArea and takes id, name and dirname from
     * bean.cnCityBean.
     */
    private fun changeOkCity(bean: OKCityBean): Observable<Pair> {
        val cityType = EnumCityType.USER_SELECT.id
        PublicPreferencesUtils.saveCityType(cityType)
        PublicPreferencesUtils.saveCidSource(cityType)
        ActionLogUtils.writeActionLog(activity, "changecity", "change", "-", bean.getName())
        Collector.write("[city]", CityHotActivity::class.java, "start area task")
        ActionLogUtils.writeActionLog(activity, "changecity", "request", "-")
        // cnCityBean is read once, before the request. The safe calls below leave cid and the
        // shortcut extras null when it is null, and the switch still completes.
        val cnCityBean = bean.cnCityBean
        
        // requestOkArea receives the whole OKCityBean instead of the separate code, dirname and
        // coordinate arguments that changeCity passes.
        return CityTaskHelper.requestOkArea(activity, bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { pair ->
                getRequestLoadingView()?.hide()
                if (pair != null) {
                    val hasCity = pair.containsKey("city")
                    val hasVlocal = pair.containsKey("vlocal")
                    
                    if (hasCity || hasVlocal) {
                        onAreaDataChanged()
                    }
                    
                    // 处理删除的区域
                    if (hasCity) {
                        val city = pair["city"] as AreaCityBean
                        if ("1" == city.delete) {
                            CityDataManager.removeDeletedCity(activity)
                            return@doOnNext
                        }
                    }
                    
                    if (hasVlocal) {
                        val vlocal = pair["vlocal"] as AreaCountyBean
                        if ("1" == vlocal.delete) {
                            return@doOnNext
                        }
                    }
                }
                
                if (!TextUtils.isEmpty(getSource())) {
                    ActionLogUtils.writeActionLog(activity, "changecity", "success", "-", getSource() ?: "")
                } else {
                    ActionLogUtils.writeActionLog(activity, "changecity", "success", "-")
                }
                Collector.write("[city]", CityHotActivity::class.java, "change city succeed")
                
                val json = JSONObject()
                val arColParams = HashMap<String, Any>()
                arColParams["json"] = json
                json.put("cidsource", cityType)
                json.put("cid", cnCityBean?.getId())
                json.put("cityabtest", activity.getCityAbTest())
                json.put("channel", getActionLogChannel())
                ActionLogUtils.writeActionLogWithMap(activity, "cidcity", "cityswitch", "-", arColParams)
                
                // 处理shortcut intent
                val extras = activity.intent.extras
                // Same shortcut handling as in changeCity, with ids taken from cnCityBean instead
                // of the selected bean.
                if (extras?.getBoolean("third_folder_shortcut_intent") == true) {
                    val intent = Intent()
                    intent.putExtra("third_folder_id", cnCityBean?.getId())
                    intent.putExtra("third_folder_name", cnCityBean?.getName())
                    intent.putExtra("third_folder_dir", cnCityBean?.getDirname())
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else {
                    goBack()
                }
            }
            .doOnError { showLoadError() }
    }

    private fun showLoadError() {
        ActionLogUtils.writeActionLog(activity, "changecity", "error", "-")
        // The message is chosen by connectivity at the moment of failure: no connection gives the
        // offline text, anything else gives the general switch error.
        val errorStr = if (!NetUtils.isConnect(activity)) {
            activity.getString(R.string.city_switch_offline)
        } else {
            activity.getString(R.string.city_switch_error)
        }
        // showError puts the view into the Error state, which goBack checks later.
        getRequestLoadingView()?.showError(errorStr)
    }

    override fun changeCityByCounty(obj: CountyBean): Observable<Pair> {
        // If type is "1", the entry is treated as a city: obj.name becomes the city name, isLocal
        // is false, and code, dirname and area are null. Any other type, including null, uses
        // obj.city as the city name, vlocalid as the code and obj.name as both areaCode and area.
        // The coordinates are passed in both cases.
        val isCounty = "1" != obj.type
        val bean = CityBean()
        bean.id = obj.cid
        bean.name = if (isCounty) obj.city else obj.name
        bean.dirname = obj.dirname
        val code = if (isCounty) obj.vlocalid else null
        val dirname = if (isCounty) obj.vlocaldirname else null
        val areaName = if (isCounty) obj.name else null
        getRequestLoadingView()?.showLoading(activity.getString(R.string.city_switch_loading))
        // The loading view is tagged with the source object, the same way selectCity tags it.
        getRequestLoadingView()?.setTag(obj)
        return changeCity(bean, isCounty, code, dirname, areaName, areaName, obj.lat, obj.lon)
    }

    override fun changeCityByLocation(obj: LocationBean): Observable<Pair> {
        Collector.write("[city]", CityTaskHelper::class.java, "locationBean cityDir=${obj.getCityDir()}")
        val bean = CityBean()
        bean.id = obj.getCid()
        bean.name = obj.getName()
        bean.dirname = obj.getCityDir()
        val code = obj.getCode()
        val name = obj.getName()
        val areaName = obj.getTzShowArea()
        getRequestLoadingView()?.showLoading(activity.getString(R.string.city_switch_loading))
        getRequestLoadingView()?.setTag(obj)
        // A location switch always passes isLocal true and an empty dirname. The location name
        // fills areaCode and getTzShowArea fills area.
        return changeCity(bean, true, code, "", name, areaName, obj.getLat(), obj.getLng())
    }

    override fun hideKeyboard(backPressed: Boolean) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && (imm.isActive(getClearEditText()) || imm.isActive())) {
            imm.hideSoftInputFromWindow(getClearEditText()?.getWindowToken(), 0)
        }
    }

    fun goBack(): Boolean {
        // In the Error or Loading state, this hides the view and calls handleBack(false) without
        // finishing. Otherwise it goes home, hides the view, and refreshes city data and finishes
        // only when handleBack(true) returns true. It returns true on every path.
        val state = getRequestLoadingView()?.getState()
        if (state == RequestLoadingView.State.Error) {
            getRequestLoadingView()?.hide()
            handleBack(false)
            return true
        }
        if (state == RequestLoadingView.State.Loading) {
            getRequestLoadingView()?.hide()
            handleBack(false)
            return true
        }
        activity.goToHome()
        getRequestLoadingView()?.hide()
        if (!handleBack(true)) {
            return true
        }
        CityDataManager.refreshCityData()
        activity.finish()
        return true
    }

    /**
     * 跳转到指定城市
     */
    override fun selectCity(`object`: Any?) {
        // The business redirect is reset and the keyboard hidden before any switch begins,
        // whatever the object type.
        BusinessRedirectManager.resetRedirect()
        hideKeyboard(true)
        
        // Every branch subscribes with empty callbacks, because the chain already handles results.
        // The empty onError also keeps RxJava from raising OnErrorNotImplementedException. Objects
        // of any other type are ignored.
        if (`object` is OKCityBean) {
            getRequestLoadingView()?.showLoading(activity.getString(R.string.city_switch_loading))
            getRequestLoadingView()?.setTag(`object`)
            // 结果已在 doOnNext / doOnError 中处理
            changeOkCity(`object`).subscribe(object : Subscriber<Pair>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
                override fun onNext(pair: Pair?) {}
            })
        } else if (`object` is CityBean) {
            getRequestLoadingView()?.showLoading(activity.getString(R.string.city_switch_loading))
            getRequestLoadingView()?.setTag(`object`)
            // A plain CityBean switches with isLocal false and with no code, area or coordinates.
            changeCity(`object`, false, null, null, null, null, null, null).subscribe(object : Subscriber<Pair>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
                override fun onNext(pair: Pair?) {}
            })
        } else if (`object` is CountyBean) {
            // County and location picks show the loading view and set its tag inside their own
            // change methods, not here.
            changeCityByCounty(`object`).subscribe(object : Subscriber<Pair>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
                override fun onNext(pair: Pair?) {}
            })
        } else if (`object` is LocationBean) {
            changeCityByLocation(`object`).subscribe(object : Subscriber<Pair>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {}
                override fun onNext(pair: Pair?) {}
            })
        }
    }
}
