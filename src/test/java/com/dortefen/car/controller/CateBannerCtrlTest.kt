/*
 * Robolectric tests of the category banner. The first launches the car list screen with a
 * four-item banner payload and checks three things: the grid lays the cells out three to a row,
 * one show log is written, and tapping a cell writes a click log and starts an activity whose
 * "protocol" extra is that item's action. The second drives a CateBannerCtrl directly. It checks
 * that binding an empty list, a bean with no list, or null keeps the items and the tap handler of
 * the first binding.
 */
package com.dortefen.car.controller

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.actionLogs
import com.dortefen.car.R
import com.dortefen.car.activity.CarListActivity
import com.dortefen.car.model.CarCateOperateInfoBean
import com.dortefen.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CateBannerCtrlTest {

    /**
     * Four items in a three-column grid: items one to three fill the first row and the fourth
     * starts the second row, which the layout asserts below rely on.
     */
    private val banner = """{"banner":{"list":[{"title":"Loans","action":"a1"},{"title":"Trade-in","action":"a2"},
        {"title":"Inspect","action":"a3"},{"title":"Insure","action":"a4"}]}}"""

    @Test
    fun bannerShowsItemsInThreeColumnsAndATapOpensItsAction() {
        val activity = start(CarListActivity::class.java, banner).get()
        val grid = activity.findViewById<RecyclerView>(R.id.banner_recyclr)
        // The grid's laid-out children; all four cells fit on screen, so the count equals the item
        // count.
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }
        assertEquals(4, cells.size)
        // Cells 1, 2 and 3 are compared with cell 0's top: true, true, false means the first three
        // share a row and the fourth wraps.
        assertEquals(listOf(true, true, false), cells.drop(1).map { it.top == cells[0].top })
        assertTrue(cells[0].left < cells[1].left && cells[1].left < cells[2].left)
        // The wrapped fourth cell sits in the first column, under cell 0.
        assertEquals(cells[0].left, cells[3].left)
        // One show log for the whole banner, not one for each of the four items.
        assertEquals(1, actionLogs("qiandubannershow").size)

        // The third cell has index 2, but the test expects the click log to be named qiandubanner3
        // and the action to be a3, so the logged position counts from one.
        cells[2].performClick()
        val log = actionLogs("qiandubanner3").single()
        // The log line is passed as the failure message, so a mismatch prints what was actually
        // logged.
        assertTrue(log, log.startsWith("list qiandubanner3 4,29") && log.contains("abtest339=WBERSHOUCHE_339_482382424"))
        // Robolectric records started intents instead of launching them, so the intent for the
        // tapped item can be read back here.
        assertEquals("a3", shadowOf(activity).nextStartedActivity.getStringExtra("protocol"))
    }

    @Test
    fun anEmptyOrMissingListBindsNothingAndKeepsTheListener() {
        val context = RuntimeEnvironment.getApplication()
        val ctrl = CateBannerCtrl()
        // The controller is built without a jump bean or params and attached to a bare
        // FrameLayout, with no activity.
        val grid = ctrl.onCreateView(context, FrameLayout(context), null, null) as RecyclerView
        val taps = mutableListOf<String>()
        val one = CarCateOperateInfoBean().apply { list = listOf(CarCateOperateInfoBean.BannerItem()) }
        ctrl.bindBannerData(one) { taps.add("first") }
        // Each later binding brings its own listener, so a tap recorded as "second" would show
        // that an empty list, a missing list or null had replaced the first binding.
        ctrl.bindBannerData(CarCateOperateInfoBean().apply { list = emptyList() }) { taps.add("second") }
        ctrl.bindBannerData(CarCateOperateInfoBean()) { taps.add("second") }
        ctrl.bindBannerData(null) { taps.add("second") }
        // The single item from the first binding is still there.
        assertEquals(1, grid.adapter!!.itemCount)
        // A RecyclerView creates no child views until it is measured and laid out. Spec 0 is
        // UNSPECIFIED with size 0, and the 300 by 300 layout gives the one cell room to be
        // created.
        grid.measure(0, 0)
        grid.layout(0, 0, 300, 300)
        grid.getChildAt(0).performClick()
        // Only the first listener fired, so the three later bindings left it untouched.
        assertEquals(listOf("first"), taps)
    }
}
