/*
 * Starts CarDetailActivity under Robolectric from a JSON page and checks what its blocks render
 * and do. It covers the owner text and its expand tap, the suggestion tags with their logs and
 * dialog, and the advantage row's jump. It also covers the bottom bar's chat, call and favourite
 * controls, following the favourite state across activities by infoID.
 */
package com.dortefen.car.activity

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.main.R
import com.dortefen.actionLogs
import com.dortefen.car.controller.CarDetailBottomController
import com.dortefen.start
import com.dortefen.tradeline.model.JumpDetailBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CarDetailActivityTest {

    /**
     * infoLog is a JSON string nested in the page; the first tag has font_text, tag_explain and a
     * layer, the second only tag_explain.
     */
    private val page = """{"infoID":"42","full_path":"4,29","infoLog":"{\"carid\":\"42\"}","source":"list",
        "image_area":{"im":{"title":"Chat now"},"call":{"phonenum":"13800000000","title":"Call"}},
        "car_owner_area":{"title":"Owner says","content":"<b>One</b> owner, garage kept"},
        "car_suggest_area":{"title":"Services","tagitems":[
          {"tag":{"text":"Warranty","text_color":"#4180FF","stroke_color":"#EEF3FF","font_text":"<b>1 year</b> cover",
            "tag_explain":"unused"},"showlog":"w_show","clicklog":"w_click","layer":{"title":"Warranty","list":["Engine","Gearbox"]}},
          {"tag":{"text":"Inspected","tag_explain":"200 points"},"showlog":"i_show"}]},
        "car_advantage_area":{"advantages":[{"text":"Low mileage","action":"adv_action","clicklog":"adv_click"}]}}"""

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun blocksShowTheirBeansAndOpenWhatTheirTapsName() {
        val activity = start(CarDetailActivity::class.java, page).get()
        assertEquals("Owner says", text(activity.window.decorView, R.id.owner_title))
        val content = activity.findViewById<TextView>(R.id.item_content)
        assertEquals("One owner, garage kept", content.text.toString())
        // One tap unfolds the content to unlimited lines and logs owner_gengduo once.
        content.performClick()
        assertEquals(Int.MAX_VALUE, content.maxLines)
        assertEquals(1, actionLogs("owner_gengduo").size)

        val tags = activity.findViewById<LinearLayout>(R.id.suggest_tag_list_container)
        val rows = (0 until tags.childCount).map { tags.getChildAt(it) }
        // A row's description takes font_text over tag_explain, so the first row ignores its
        // tag_explain.
        assertEquals(listOf("1 year cover", "200 points"), rows.map { text(it, R.id.des) })
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.tag_left_icon).visibility })
        assertEquals(listOf(1, 1), listOf("w_show", "i_show").map { actionLogs(it).size })
        // Two taps on the first row leave one shown dialog, titled from the layer, and one click
        // log.
        rows[0].performClick()
        rows[0].performClick()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Warranty", shadowOf(dialog).title)
        assertEquals(1, actionLogs("w_click").size)
        // The second row has no layer; its tap opens no dialog.
        rows[1].performClick()
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        val advantage = (activity.findViewById<View>(R.id.detail_list) as androidx.recyclerview.widget.RecyclerView)
            .getChildAt(2) as LinearLayout
        advantage.getChildAt(0).performClick()
        // The advantage's action becomes the started activity's protocol extra, and the click log
        // begins with the page key, the clicklog and full_path.
        assertEquals("adv_action", shadowOf(activity).nextStartedActivity.getStringExtra("protocol"))
        assertTrue(actionLogs("adv_click").single().startsWith("detail adv_click 4,29"))
    }

    @Test
    fun bottomBarCollectsChatsAndCalls() {
        val activity = start(CarDetailActivity::class.java, page).get()
        assertEquals(listOf("Chat now", "13800000000", "收藏"),
            listOf(R.id.detail_im, R.id.detail_call, R.id.collect_text).map { text(activity.window.decorView, it) })
        activity.findViewById<View>(R.id.collect_layout).performClick()
        assertEquals("已收藏", text(activity.window.decorView, R.id.collect_text))
        // A new activity for the same infoID already shows the favourited label, so the state
        // outlives the activity.
        val again = start(CarDetailActivity::class.java, page).get()
        assertEquals("已收藏", text(again.window.decorView, R.id.collect_text))

        // Only infoID changes: inside infoLog the 42 is followed by a backslash, so carid stays
        // 42, as the call log below shows.
        val other = start(CarDetailActivity::class.java, page.replace("\"42\"", "\"43\"")).get()
        assertEquals("收藏", text(other.window.decorView, R.id.collect_text))
        // A chat tap on an unfavourited item favourites it too.
        other.findViewById<View>(R.id.detail_im).performClick()
        assertEquals("已收藏", text(other.window.decorView, R.id.collect_text))
        // Spaces the call tap more than half a second after the chat tap before expecting it to
        // dial.
        Thread.sleep(510)
        other.findViewById<View>(R.id.detail_call).performClick()
        val dial = shadowOf(other).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:13800000000"), listOf(dial.action, dial.data.toString()))
        val log = actionLogs("tu_telclick").single()
        // The telephone click log wraps the raw infoLog string in brackets under carinfolog.
        assertTrue(log, log.contains("carinfolog=[{\"carid\":\"42\"}]"))
    }

    @Test
    fun noOwnerBeanKeepsTheLayoutsTextsAndAnUnknownStateIgnoresAFavouriteTap() {
        val activity = start(CarDetailActivity::class.java, """{"infoID":"7"}""").get()
        assertEquals(listOf("车主说", "暂无"),
            listOf(R.id.owner_title, R.id.item_content).map { text(activity.window.decorView, it) })

        val bar = activity.findViewById<View>(R.id.detail_bottom_bar)
        // A second controller for infoID 8 is built over the same bar; with no favourite state
        // known, isFavorite stays null and the collect tap writes no tu_shoucangclick log.
        val controller = CarDetailBottomController(activity, bar, JumpDetailBean().apply { infoID = "8" }, null, null)
        bar.findViewById<View>(R.id.collect_layout).performClick()
        assertEquals(null, controller.isFavorite())
        assertEquals(0, actionLogs("tu_shoucangclick").size)
    }
}
