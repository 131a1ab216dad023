/*
 * Drives CityHotActivity through its list, search box and listener, and checks where each
 * selection lands: the saved city id, the action logs, the started activity or result, and the
 * loading overlay. Every screen gets the same protocol with cityabtest B and channel home, plus an
 * optional location. Selections run through an asynchronous request, so each tap or selectCity
 * call is followed by settle before asserting.
 */
package com.dortefen.activity.city

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.ListView
import android.widget.TextView
import com.city.app.R
import com.dortefen.actionLogs
import com.dortefen.car.activity.CarListActivity
import com.dortefen.cityselect.switcher.model.OKCityBean
import com.dortefen.commons.utils.PublicPreferencesUtils
import com.dortefen.database.client.model.CityBean
import com.dortefen.database.client.model.CountyBean
import com.dortefen.idle
import com.dortefen.platformservice.townimpl.city.LocationBean
import com.dortefen.views.RequestLoadingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CityHotActivityTest {

    private fun screen(intent: Intent = Intent(), location: String = "null"): CityHotActivity {
        // location is pasted raw into the JSON, so its default "null" is a JSON null, not a
        // string.
        intent.putExtra("protocol", """{"channel":"home","source":"list","cityabtest":"B","location":$location}""")
        return Robolectric.buildActivity(CityHotActivity::class.java, intent).setup().get()
    }

    private fun rows(screen: CityHotActivity): List<String> {
        val list = screen.findViewById<ListView>(R.id.city_list)
        // Rows are read as each adapter item's toString, which the assertions compare with the
        // shown names.
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    /** Taps the row of that name, as a finger does, and lets the switch run. */
    private fun tap(screen: CityHotActivity, name: String) {
        val list = screen.findViewById<ListView>(R.id.city_list)
        // The adapter index doubles as the child index, so the row must be laid out on screen; a
        // missing name gives -1.
        val row = rows(screen).indexOf(name)
        list.performItemClick(list.getChildAt(row), row, row.toLong())
        settle(screen)
    }

    private fun loading(screen: CityHotActivity) = screen.findViewById<RequestLoadingView>(R.id.city_loading)

    /** Lets the area request run on its worker and its answer reach the main thread. */
    private fun settle(screen: CityHotActivity) {
        // Up to 1000 rounds of idling and then sleeping 10 ms, so at most about ten seconds. It
        // returns as soon as the overlay is not loading after an idle.
        for (i in 0 until 1000) {
            idle()
            if (loading(screen).state != RequestLoadingView.State.Loading) return
            Thread.sleep(10)
        }
    }

    private fun city(id: String?, name: String = "北京", dir: String = "bj") =
        CityBean().apply { this.id = id; this.name = name; dirname = dir }

    private fun successes() = actionLogs("success").size

    @Test
    fun tappingACitySavesItLogsTheSwitchAndOpensHome() {
        val screen = screen()
        // Counties sit under their city, and the overseas rows come last.
        assertEquals(listOf("北京", "朝阳", "海淀", "上海", "浦东", "广州", "天河", "东京", "新加坡"), rows(screen))
        tap(screen, "上海")
        assertEquals("2", PublicPreferencesUtils.getCityId())
        // Each of change, request and success appears exactly once. The change entry names the
        // chosen city, and the success entry ends with the protocol's source.
        assertEquals(listOf("changecity change - [上海]", "changecity request - []", "changecity success - [list]"),
            listOf("change", "request", "success").map { actionLogs(it).single() })
        val switch = actionLogs("cityswitch").single()
        // The cityswitch entry carries the new city id plus the protocol's cityabtest and channel.
        assertTrue(switch, listOf("\"cid\":\"2\"", "\"cityabtest\":\"B\"", "\"channel\":\"home\"").all { it in switch })
        assertEquals(CarListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theLocatedCityComesFirstAndItAndAnOverseasRowSwitchToTheCityTheyMapTo() {
        val located = screen(location = """{"cid":"3","name":"广州","cityDir":"gz","code":"3001","tzShowArea":"天河"}""")
        assertEquals("广州", rows(located)[0])
        tap(located, "广州")
        // The second screen shares this test's logs, so tapping the overseas row 东京 raises
        // successes to 2 and saves 上海's id "2".
        assertEquals(listOf("3", 1), listOf(PublicPreferencesUtils.getCityId(), successes()))
        tap(screen(), "东京")
        assertEquals(listOf("2", 2), listOf(PublicPreferencesUtils.getCityId(), successes()))
    }

    @Test
    fun typingANameLeavesOnlyItsRowsAndATapChoosesTheOneLeft() {
        val screen = screen()
        screen.findViewById<TextView>(R.id.city_search).text = "海"
        // Search keeps rows whose name contains the text, so 海 matches 海淀 and 上海.
        assertEquals(listOf("海淀", "上海"), rows(screen))
        screen.findViewById<TextView>(R.id.city_search).text = "天河"
        tap(screen, "天河")
        assertEquals(listOf("3", 1), listOf(PublicPreferencesUtils.getCityId(), successes()))
        // Tapping a county switches to its city: id 3, and a change entry naming 广州.
        assertEquals("changecity change - [广州]", actionLogs("change").single())
    }

    @Test
    fun countiesAndLocationsGoLocalWithTheirCodes() {
        val screen = screen()
        // Only the code that belongs to the city succeeds: 1142 with 北京's cid 1, and 3001 with
        // 广州's cid 3. The swapped pairs add no success.
        val county = CountyBean().apply { type = "2"; cid = "1"; city = "北京"; name = "朝阳"; vlocalid = "1142" }
        screen.listener.selectCity(county)
        settle(screen)
        assertEquals(listOf("changecity change - [北京]"), actionLogs("change"))
        assertEquals(1, successes())
        screen.listener.selectCity(CountyBean().apply { type = "2"; cid = "1"; city = "北京"; vlocalid = "3001" })
        settle(screen)
        assertEquals(1, successes())
        screen.listener.selectCity(LocationBean().apply { cid = "3"; name = "广州"; code = "3001" })
        settle(screen)
        assertEquals(2, successes())
        screen.listener.selectCity(LocationBean().apply { cid = "3"; name = "广州"; code = "1142" })
        settle(screen)
        assertEquals(2, successes())
    }

    @Test
    fun fromAFolderShortcutAnOverseasCityReturnsItsMappedCity() {
        val screen = screen(Intent().putExtra("third_folder_shortcut_intent", true))
        // From a folder shortcut, the overseas bean's mapped city is saved and returned as the
        // result instead of opening a screen.
        screen.listener.selectCity(OKCityBean().apply { name = "Tokyo"; cnCityBean = city("3", "广州", "gz") })
        settle(screen)
        assertEquals("3", PublicPreferencesUtils.getCityId())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals(listOf("3", "广州", "gz"), listOf("third_folder_id", "third_folder_name", "third_folder_dir")
            .map { result.getStringExtra(it) })
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aCityTheDataNoLongerHasIsDroppedWithoutSuccessAndTheSavedCityStays() {
        val screen = screen()
        PublicPreferencesUtils.saveCity("2", "上海", "sh")
        // Id 999 is not in the data, so the switch stops before success, and neither the saved
        // city nor the screen changes.
        screen.listener.selectCity(city("999"))
        settle(screen)
        assertEquals("2", PublicPreferencesUtils.getCityId())
        assertEquals(0, successes())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aFailedRequestShowsTheOfflineOrTheOtherErrorAndBackOnlyClosesTheOverlay() {
        val screen = screen()
        val loading = loading(screen)
        fun error() = (loading.getChildAt(0) as TextView).text.toString()
        // A null id fails the request, and with a network present the generic error text shows.
        screen.listener.selectCity(city(null))
        settle(screen)
        assertEquals(listOf(RequestLoadingView.State.Error, screen.getString(R.string.city_switch_error)), listOf(loading.state, error()))
        val manager = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the same kind of failure shows the offline text instead.
        shadowOf(manager).setActiveNetworkInfo(null)
        screen.listener.selectCity(city(""))
        settle(screen)
        assertEquals(screen.getString(R.string.city_switch_offline), error())

        loading.showLoading("…")
        // Back while the overlay is showing only resets it to Normal; the screen neither finishes
        // nor starts another.
        screen.onBackPressed()
        assertEquals(RequestLoadingView.State.Normal, loading.state)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
