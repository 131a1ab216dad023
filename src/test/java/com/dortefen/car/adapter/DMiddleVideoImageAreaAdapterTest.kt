/*
 * Tests the header carousel of CarDetailActivity, a ViewPager that DMiddleVideoImageAreaAdapter
 * fills from image_area. Images loop with one wrap page at each end, and a head or new-style video
 * plays in the first slot and pauses when its page is left or the activity pauses. A live room
 * takes slot zero with its chat card, voice toggle and live window. The live guide dialog is
 * checked per guide_number and network type.
 */
package com.dortefen.car.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dortefen.actionLogs
import com.dortefen.car.R
import com.dortefen.car.activity.CarDetailActivity
import com.dortefen.car.view.dialog.detail.CarDetailLiveGuideDialog
import com.dortefen.idle
import com.dortefen.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class DMiddleVideoImageAreaAdapterTest {

    /**
     * Finds the pager as the first child of the detail list; slot reads a position field off each
     * attached page's tag by reflection, throws when no page holds the slot, and returns the
     * earlier child when two share one.
     */
    private class Header(val activity: CarDetailActivity) {
        val pager = activity.findViewById<RecyclerView>(R.id.detail_list).getChildAt(0) as ViewPager
        val adapter = pager.adapter as DMiddleVideoImageAreaAdapter

        /** The pages that the pager holds, by their data slot. */
        fun slot(slot: Int) = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.tag is Any && it.tag.javaClass.getDeclaredField("position").apply { isAccessible = true }.getInt(it.tag) == slot }
    }

    /**
     * Each call starts a new activity, with infoID 42 and cateId 29 fixed and other passed as a
     * raw JSON block.
     */
    private fun header(area: String, other: String = "{}") = Header(start(CarDetailActivity::class.java,
        """{"infoID":"42","other":$other,"image_area":{"cateId":"29","infoId":"42",$area}}""").get())

    private val images = """"imageUrls":[{"midPic":"A"},{"midPic":"B"},{"midPic":"C"}]"""

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun imagesLoopWithAWrapPageAtEachEndAndATapOpensTheImage() {
        val header = header("""$images,"vrInfo":{}""")
        // Three images give five pages. Settling on left wrap page 0 jumps to 3 and on right wrap
        // page 4 jumps to 1, so the real images sit on pages 1 to 3.
        assertEquals(5, header.adapter.count)
        header.adapter.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        assertEquals(3, header.pager.currentItem)
        header.pager.setCurrentItem(4, false)
        header.adapter.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        assertEquals(1, header.pager.currentItem)
        assertTrue(actionLogs("head_picture_show").last().contains("weizhi=2/5"))
        idle()
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map {
            header.slot(it).findViewById<View>(R.id.middle_video_player_bottom_mask).visibility })
        // An image slot's tap opens that image, its midPic passed as the protocol extra.
        header.slot(1).findViewById<View>(R.id.middle_video_player_controller_area).performClick()
        assertEquals("B", shadowOf(header.activity).nextStartedActivity.getStringExtra("protocol"))
    }

    @Test
    fun theHeadVideoPlaysInItsSlotAndATapWhilePlayingIsAPlayClick() {
        val header = header("""$images,"headVideo":{"url":"head.mp4"}""")
        // With a head video, slot 0 hosts a VideoView that starts playing at once.
        val slot = header.slot(0)
        val player = slot.findViewById<ViewGroup>(R.id.video_container).getChildAt(0) as VideoView
        assertEquals(listOf("head.mp4", ShadowVideoView.START), listOf(shadowOf(player).videoPath, shadowOf(player).currentVideoState))
        // A tap while playing only logs a play click and starts no activity.
        slot.findViewById<View>(R.id.middle_video_player_controller_area).performClick()
        assertEquals(1, actionLogs("head_video_play_click").size)
        assertEquals(null, shadowOf(header.activity).nextStartedActivity)
    }

    @Test
    fun theHeadVideoPausesWithThePageReplaysAfterARestartAndStopsWhenItsSlotIsLeft() {
        val screen = start(CarDetailActivity::class.java, """{"image_area":{$images,"headVideo":{"url":"head.mp4"}}}""")
        val header = Header(screen.get())
        val video = shadowOf(header.slot(0).findViewById<ViewGroup>(R.id.video_container).getChildAt(0) as VideoView)
        // The head video follows the activity, pausing on pause and starting again after restart
        // and resume; moving to page 1 pauses it and clears playing.
        screen.pause()
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        screen.stop().restart().start().resume()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        header.pager.setCurrentItem(1, false)
        assertEquals(listOf(ShadowVideoView.PAUSE, false), listOf(video.currentVideoState, header.adapter.playing))
    }

    @Test
    fun theHeadVideoOnItsWrapPagePausesWhenUnselected() {
        val header = header("""$images,"headVideo":{"url":"head.mp4"}""")
        header.adapter.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        assertEquals(3, header.pager.currentItem)
        val player = header.slot(0).findViewById<ViewGroup>(R.id.video_container).getChildAt(0) as VideoView
        // After the jump from wrap page 0 to 3, onPageUnselected pauses the slot 0 player, and
        // playshow has been logged once.
        header.adapter.onPageUnselected()
        assertEquals(listOf(1, ShadowVideoView.PAUSE), listOf(actionLogs("playshow").size, shadowOf(player).currentVideoState))
    }

    @Test
    fun aNewStyleVideoTakesTheFirstSlotAndPausesWhenThePageLeavesIt() {
        val header = header("""$images,"headVideo":{},"newImgList":[{"type":"new_video","videoUrl":"top.mp4"}]""")
        // The new video leaves imageUrls as C, A, B, the last image moved ahead of the others.
        assertEquals(listOf("C", "A", "B"), header.activity.imageAreaBean.imageUrls.map { it.midPic })
        val player = header.slot(0).findViewById<VideoView>(R.id.top_video_player)
        val video = shadowOf(player)
        assertEquals(listOf("top.mp4", ShadowVideoView.START), listOf(video.videoPath, video.currentVideoState))
        header.pager.setCurrentItem(2, false)
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
    }

    @Test
    fun aLiveRoomTakesSlotZeroWithItsChatCardAndItsVoiceSettingIsKept() {
        val card = """"weChat_info_head":{"anchor_name":"Wang","sub_title":"Live now","title":"Walk-around"}"""
        val header = header(""""imageUrls":[{"midPic":"A"},{"midPic":"B"}],"live":{$card}""")
        // A live room puts a copy of the first image in front: A and B become A, A, B.
        assertEquals(listOf("A", "A", "B"), header.activity.imageAreaBean.imageUrls.map { it.midPic })
        val window = header.pager
        assertEquals(listOf("Wang", "Live now", "Walk-around"), listOf(R.id.small_liveroom_chat_user_name_tv,
            R.id.small_liveroom_chat_user_status_tv, R.id.small_liveroom_chat_title_tv).map { text(window, it) })

        val live = """"imageUrls":[{"midPic":"A"}],"live":{"action":
            "{\"content\":{\"liveId\":\"9\",\"downstreamAddressesList\":[\"rtmp://live/9\"]}}",$card}"""
        // first is the icon of the first started activity and each later voiceIcon call starts
        // another, so the checks show the setting carried into new activities: normal after one
        // tap, off after two.
        fun voiceIcon() = header(live).pager.findViewById<ImageView>(R.id.middle_video_live_window_voice_icon)
        val first = voiceIcon()
        first.performClick()
        assertEquals(R.drawable.dm_car_detail_live_icon_voice_normal, shadowOf(voiceIcon().drawable).createdFromResId)
        first.performClick()
        assertEquals(R.drawable.dm_car_detail_live_icon_voice_off, shadowOf(voiceIcon().drawable).createdFromResId)
    }

    @Test
    fun aLiveRoomOnItsWrapPagePlaysSwitchesItsWindowWithThePlayerAndResumes() {
        val screen = start(CarDetailActivity::class.java, """{"image_area":{"imageUrls":[{"midPic":"A"}],"live":{"action":
            "{\"content\":{\"downstreamAddressesList\":[\"rtmp://live/9\"]}}","weChat_info_head":{"anchor_name":"Wang"}}}}""")
        val header = Header(screen.get())
        header.pager.setCurrentItem(2, false)
        val video = shadowOf(header.pager.findViewById<ViewGroup>(R.id.middle_video_live_window_container).getChildAt(0) as VideoView)
        fun shown() = listOf(video.currentVideoState) + listOf(R.id.middle_video_live_layout, R.id.middle_video_static_layout)
            .map { header.pager.findViewById<View>(it).visibility }
        // While the stream plays the live layout is gone and the static one shown; pausing the
        // activity pauses the stream and swaps them, and resuming swaps them back.
        assertEquals(listOf(ShadowVideoView.START, View.GONE, View.VISIBLE), shown())
        screen.pause()
        assertEquals(listOf(ShadowVideoView.PAUSE, View.VISIBLE, View.GONE), shown())
        screen.resume()
        assertEquals(listOf(ShadowVideoView.START, View.GONE, View.VISIBLE), shown())
    }

    @Test
    fun aLiveRoomWithoutAStreamKeepsItsChatCardShown() {
        // Without downstreamAddressesList the live layout stays visible and the static one gone,
        // unlike the playing case above.
        val header = header(""""imageUrls":[{"midPic":"A"},{"midPic":"B"}],"live":{"action":"{\"content\":{\"liveId\":\"9\"}}",
            "weChat_info_head":{"anchor_name":"Wang"}}""")
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.middle_video_live_layout, R.id.middle_video_static_layout)
            .map { header.pager.findViewById<View>(it).visibility })
    }

    @Test
    fun theLiveGuideShowsOncePerGuideNumberAndNotOnCellular() {
        val live = """"imageUrls":[{"midPic":"A"}],"live":{"action":"{\"content\":{\"downstreamAddressesList\":[\"rtmp://9\"]}}"}"""
        fun guides(number: String): Int {
            header(live, """{"extendMap":{"guide_number":"$number"}}""")
            // getShownDialogs keeps every dialog shown so far, so this counts guide dialogs from
            // all starts that are still showing.
            return ShadowDialog.getShownDialogs().count { it is CarDetailLiveGuideDialog && it.isShowing }
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Sets the shadow ConnectivityManager's active network to a connected one of the given
        // type.
        fun network(type: Int) = shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        // On mobile no guide shows and number 1 is not used up, since it still shows once on
        // Wi-Fi; once dismissed, number 1 does not show again while number 2 does.
        network(ConnectivityManager.TYPE_MOBILE)
        assertEquals(0, guides("1"))
        network(ConnectivityManager.TYPE_WIFI)
        assertEquals(1, guides("1"))
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertEquals(0, guides("1"))
        assertEquals(1, guides("2"))
    }
}
