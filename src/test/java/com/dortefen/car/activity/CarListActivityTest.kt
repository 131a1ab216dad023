/*
 * Tests CarListActivity's ListView from a JSON protocol: known itemtypes render rows titled from
 * their data, and unknown ones render rows without a title. CarListViewCreator.postRefreshEvent
 * rebinds the shown rows from the adapter's items, whether posted from the main or a worker
 * thread, until the activity is destroyed.
 */
package com.dortefen.car.activity

import android.database.DataSetObserver
import android.widget.ListView
import android.widget.TextView
import com.city.app.R
import com.dortefen.car.adapter.CarListViewCreator
import com.dortefen.car.adapter.ListDataAdapter
import com.dortefen.idle
import com.dortefen.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CarListActivityTest {

    /**
     * One entry per attached row, null where the row has no title view.
     */
    private fun rows(activity: CarListActivity): List<String?> {
        val list = activity.findViewById<ListView>(R.id.car_list)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString()
        }
    }

    @Test
    fun eachItemShowsARowWithItsTitle() {
        val screen = start(CarListActivity::class.java,
            """{"list":[{"itemtype":5,"title":"Sedan"},{"itemtype":17,"title":"SUV"},{"itemtype":29,"title":"Van"}]}""")
        assertEquals(listOf("Sedan", "SUV", "Van"), rows(screen.get()))
    }

    @Test
    fun noProtocolGivesAnEmptyList() {
        assertEquals(emptyList<String>(), rows(start(CarListActivity::class.java, null).get()))
    }

    @Test
    fun aTypeWithoutHelperShowsAnEmptyRowAndRebindsWithoutFailing() {
        // Types 3 and 40 give rows with no title view while 11 shows its title, and a refresh must
        // keep that without throwing.
        val screen = start(CarListActivity::class.java,
            """{"list":[{"itemtype":3,"title":"x"},{"itemtype":40,"title":"y"},{"itemtype":11,"title":"Coupe"}]}""")
        assertEquals(listOf(null, null, "Coupe"), rows(screen.get()))
        CarListViewCreator(screen.get()).postRefreshEvent()
        idle()
        assertEquals(listOf(null, null, "Coupe"), rows(screen.get()))
    }

    @Test
    fun aRefreshEventRebindsRowsToChangedItemsUntilTheScreenIsDestroyed() {
        val screen = start(CarListActivity::class.java, """{"list":[{"itemtype":9,"title":"Old"}]}""")
        val adapter = screen.get().findViewById<ListView>(R.id.car_list).adapter as ListDataAdapter
        // Edits the adapter's item map in place, so only a rebind can change the shown title.
        adapter.getItem(0)["title"] = "New"
        // A freshly built creator still reaches this activity's list, so the refresh is not tied
        // to one creator instance.
        CarListViewCreator(screen.get()).postRefreshEvent()
        // The rebind is posted, so the main looper must run before checking.
        idle()
        assertEquals(listOf("New"), rows(screen.get()))
        var changes = 0
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() { changes++ }
        })
        // After destroy, a refresh no longer notifies the adapter's observers.
        screen.pause().stop().destroy()
        CarListViewCreator(screen.get()).postRefreshEvent()
        assertEquals(0, changes)
    }

    @Test
    fun aRefreshFromAWorkerThreadRebindsRowsAndLaterRefreshesStillDo() {
        val screen = start(CarListActivity::class.java, """{"list":[{"itemtype":9,"title":"Old"}]}""")
        val adapter = screen.get().findViewById<ListView>(R.id.car_list).adapter as ListDataAdapter
        adapter.getItem(0)["title"] = "New"
        // A refresh from another thread still lands on the main looper, which idle drains.
        thread { CarListViewCreator(screen.get()).postRefreshEvent() }.join()
        idle()
        assertEquals(listOf("New"), rows(screen.get()))
        adapter.getItem(0)["title"] = "Newer"
        CarListViewCreator(screen.get()).postRefreshEvent()
        idle()
        assertEquals(listOf("Newer"), rows(screen.get()))
    }
}
