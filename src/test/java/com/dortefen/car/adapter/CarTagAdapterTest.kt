/*
 * Tests CarTagAdapter, which binds CarCommonTagBean items into tag views whose shape is the
 * visibility of a left image, a text and a right image. Backgrounds are GradientDrawables: two
 * stroke colours give a gradient, one gives a fill with a default or border_color stroke, and a
 * bad text colour must not hide the text. Rebinding reuses the holder stored on the view, and taps
 * reach the item listener with the bound item.
 */
package com.dortefen.car.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.city.app.R
import com.dortefen.car.activity.CarListActivity
import com.dortefen.car.model.CarCommonTagBean
import com.dortefen.start
import com.dortefen.tradeline.utils.DimenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CarTagAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val image = "res:///2131240016"

    /**
     * Left image, text, right image, in that order.
     */
    private fun shapes(tag: View) = listOf(R.id.tag_image, R.id.tag_text, R.id.tag_right_image)
        .map { tag.findViewById<View>(it).visibility == View.VISIBLE }

    private fun bound(json: String): View {
        // Parses one tag with fastjson and binds it at position 0 into a fresh LinearLayout
        // parent.
        val adapter = CarTagAdapter(context, listOf(JSON.parseObject(json, CarCommonTagBean::class.java)))
        return adapter.getView(0, LinearLayout(context))
    }

    @Test
    fun aListRowShowsEachTagInItsShape() {
        val screen = start(CarListActivity::class.java, """{"list":[{"itemtype":5,"title":"Sedan","tags":[
            {"left_image":"$image","text":"Certified"},
            {"text":"Hot","stroke_color":"#FF0000,#00FF00","text_color":"#FFFFFF"},
            {"imageUrl":"$image","image_width":"40"}]}]}""")
        val row = screen.get().findViewById<ListView>(R.id.car_list).getChildAt(0)
        val tags = row.findViewById<LinearLayout>(R.id.tags)
        assertEquals(3, tags.childCount)
        // left_image with text shows image and text but no right image.
        assertEquals(listOf(true, true, false), shapes(tags.getChildAt(0)))
        assertEquals("Certified", tags.getChildAt(0).findViewById<TextView>(R.id.tag_text).text.toString())

        val gradient = tags.getChildAt(1)
        assertEquals(listOf(false, true, false), shapes(gradient))
        val text = gradient.findViewById<TextView>(R.id.tag_text)
        // A comma-separated stroke_color gives a gradient of those colours in order, with bold
        // text coloured by text_color.
        assertTrue(text.paint.isFakeBoldText)
        assertEquals(Color.WHITE, text.currentTextColor)
        val colors = (gradient.background as GradientDrawable).colors!!.toList()
        assertEquals(listOf(Color.RED, Color.GREEN), colors)

        val imageOnly = tags.getChildAt(2)
        assertEquals(listOf(false, false, true), shapes(imageOnly))
        // image_width is taken as dp: 40 becomes dip2px of 40 pixels as the right image's width.
        assertEquals(DimenUtils.dip2px(context, 40f),
            imageOnly.findViewById<View>(R.id.tag_right_image).layoutParams.width)
    }

    @Test
    fun oneStrokeColourFillsWithGreyBorderUnlessBorderColourIsGiven() {
        // A single stroke_color is the solid fill; the stroke falls back to color_888888 unless
        // border_color is given.
        val grey = bound("""{"text":"New","stroke_color":"#FFEEEE"}""").background as GradientDrawable
        assertEquals(Color.parseColor("#FFEEEE"), grey.color!!.defaultColor)
        assertEquals(context.getColor(R.color.color_888888), shadowOf(grey).strokeColor)
        val blue = bound("""{"text":"New","stroke_color":"#FFEEEE","border_color":"#0000FF"}""")
        assertEquals(Color.BLUE, shadowOf(blue.background as GradientDrawable).strokeColor)
        // Without stroke_color there is no fill, yet border_color still sets the stroke.
        val borderOnly = bound("""{"text":"New","border_color":"#0000FF"}""").background as GradientDrawable
        assertEquals(null, borderOnly.color)
        assertEquals(Color.BLUE, shadowOf(borderOnly).strokeColor)
        // A left image does not change the fill.
        val withImage = bound("""{"left_image":"$image","text":"New","stroke_color":"#FFEEEE"}""").background as GradientDrawable
        assertEquals(Color.parseColor("#FFEEEE"), withImage.color!!.defaultColor)
    }

    @Test
    fun aBadColourLeavesTheTextShown() {
        // The unparseable text_color must not stop the text being bound and shown.
        val tag = bound("""{"text":"Deal","text_color":"notacolour","stroke_color":"#FF0000"}""")
        val text = tag.findViewById<TextView>(R.id.tag_text)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("Deal", text.text.toString())
    }

    @Test
    fun aSecondBindReusesTheHolderAndATapReachesTheListener() {
        val first = CarCommonTagBean().apply { text = "One" }
        val second = CarCommonTagBean().apply { text = "Two" }
        val adapter = CarTagAdapter(context, listOf(first, second))
        val clicked = mutableListOf<CarCommonTagBean>()
        adapter.setOnItemClickListener { _, item -> clicked.add(item) }
        val view = adapter.getView(0, LinearLayout(context))
        // The holder is cached under car_tag_view_holder, and binding another item keeps the same
        // holder object.
        val holder = view.getTag(R.id.car_tag_view_holder)
        adapter.bindView(second, view, 1)
        assertSame(holder, view.getTag(R.id.car_tag_view_holder))
        assertEquals("Two", view.findViewById<TextView>(R.id.tag_text).text.toString())
        // The listener gets the item last bound to the view, not the one it was created with.
        view.performClick()
        assertEquals(listOf(second), clicked)
    }
}
