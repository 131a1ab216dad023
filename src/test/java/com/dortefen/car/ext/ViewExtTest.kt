/*
 * Tests of view helper extensions. They check that findView returns a view only when the id
 * matches and the view has the asked type, and returns null on a null receiver. They check that
 * setThrottledOnClickListeners gives all its views one shared time window, and that
 * setOnLongClickListeners passes the long-clicked view to its handler.
 */
package com.dortefen.car.ext

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewExtTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun findViewGivesTheViewOfTheAskedTypeOrNull() {
        val root = FrameLayout(context)
        val text = TextView(context).apply { id = 7 }
        root.addView(text)
        assertSame(text, root.findView<TextView>(7))
        assertNull(root.findView<TextView>(8))
        // Id 7 exists but holds a TextView, so asking for a FrameLayout gives null rather than a
        // cast failure.
        assertNull(root.findView<FrameLayout>(7))
        // findView is called on a null View? receiver and gives null instead of throwing.
        assertNull((null as View?).findView<TextView>(7))
    }

    @Test
    fun throttledClickDropsASecondClickInsideTheInterval() {
        val first = View(context)
        val second = View(context)
        val clicked = mutableListOf<View>()
        // One handler and one 500 ms interval cover both views.
        setThrottledOnClickListeners(arrayOf(first, second), 500) { clicked.add(it) }
        first.performClick()
        // The click on the other view is dropped too, so the interval is shared across the views
        // and not kept per view.
        second.performClick()
        assertEquals(listOf(first), clicked)
        // Sleeping 510 ms, just past the 500 ms window, lets the next click through.
        Thread.sleep(510)
        second.performClick()
        assertEquals(listOf(first, second), clicked)
    }

    @Test
    fun longClickReachesTheListener() {
        val view = View(context)
        var got: View? = null
        setOnLongClickListeners(arrayOf(view)) { got = it; true }
        view.performLongClick()
        assertSame(view, got)
    }
}
