/*
 * Tests CarPublishActivity's RecyclerView of video slots, each showing exactly one of four panels
 * chosen from its item. The panels are a recorded video with title, duration and a
 * background-loaded thumbnail, a selected slot looping its guide, a recording slot with progress
 * out of maxTotalTime, and an empty slot. It also covers preview titles, selection by tap and a
 * selected slot rebound after stop, with playback on Robolectric's VideoView shadow.
 */
package com.dortefen.car.activity.publish

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.city.app.R
import com.dortefen.idle
import com.dortefen.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CarPublishActivityTest {

    private val panels = listOf(R.id.video_layout, R.id.guide_layout, R.id.recording_layout, R.id.empty_layout)

    private fun slots(activity: CarPublishActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.publish_video_list)
        // The !! fails for any position without a bound holder, so every item must be laid out.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun panel(slot: View) = panels.single { slot.findViewById<View>(it).visibility == View.VISIBLE }

    private fun text(slot: View, id: Int) = slot.findViewById<TextView>(id).text.toString()

    private fun video(slot: View): ShadowVideoView = Shadow.extract(slot.findViewById<VideoView>(R.id.videoview))

    /**
     * One item per panel; VIDEO is replaced per test, duration 65000 ms should read 01:05 and
     * progress is 30 of maxTotalTime 60.
     */
    private val four = """{"maxTotalTime":60,"items":[
        {"videoPath":"VIDEO","title":"Front","duration":65000},
        {"isSelected":true,"title":"Side","guidePath":"http://guide/side.mp4"},
        {"isRecording":true,"title":"Rear","recordingProgress":30},
        {"title":"Inside"}]}"""

    @Test
    fun eachSlotShowsItsOwnPanelAndTheRecordedOneItsThumbnail() {
        val clip = File.createTempFile("clip", ".mp4")
        val frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        // Registers an 8 by 6 frame at time 0 for the temp file's path, for the shadow retriever
        // to return.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.path), 0, frame)
        val activity = start(CarPublishActivity::class.java, four.replace("VIDEO", clip.path)).get()
        val slots = slots(activity)
        assertEquals(panels, slots.map { panel(it) })
        assertEquals(listOf("Front", "01:05"), listOf(text(slots[0], R.id.title), text(slots[0], R.id.duration)))
        assertEquals("Side", text(slots[1], R.id.guide_title))
        // The selected slot starts its guide from guidePath once bound.
        assertEquals(ShadowVideoView.START, video(slots[1]).currentVideoState)
        assertEquals("http://guide/side.mp4", video(slots[1]).videoPath)
        val progress = slots[2].findViewById<ProgressBar>(R.id.recording_progress)
        assertEquals(listOf("Rear", "30/60"), listOf(text(slots[2], R.id.recording_title), "${progress.progress}/${progress.max}"))
        assertEquals("Inside", text(slots[3], R.id.empty_title))

        val thumbnail = slots[0].findViewById<ImageView>(R.id.thumbnail)
        // The thumbnail is set off the main thread, so this polls up to 500 times 20 ms, about ten
        // seconds, draining the main looper each round.
        for (i in 0 until 500) {
            if (thumbnail.drawable is BitmapDrawable) break
            Thread.sleep(20)
            idle()
        }
        val shown = (thumbnail.drawable as BitmapDrawable).bitmap
        assertEquals(listOf(8, 6), listOf(shown.width, shown.height))
    }

    @Test
    fun previewGivesEveryItemTheTemplateWithTemplateModesValue() {
        // Preview slots lack video_layout even for the item with a videoPath; templateMode.value
        // replaces the first title while the second, without one, keeps its own.
        val activity = start(CarPublishActivity::class.java, """{"preview":true,"items":[
            {"title":"Front","duration":5000,"templateMode":{"value":"Walk around"}},{"videoPath":"/v.mp4","title":"Rear"}]}""").get()
        val slots = slots(activity)
        assertEquals(listOf("Walk around", "Rear"), slots.map { text(it, R.id.title) })
        assertEquals(listOf(null, null), slots.map { it.findViewById<View>(R.id.video_layout) })
        assertEquals("00:05", text(slots[0], R.id.duration))
    }

    @Test
    fun aTapSelectsThatSlotOnlyAndItsGuideLoops() {
        val activity = start(CarPublishActivity::class.java, four.replace("VIDEO", "")).get()
        // The tap moves the selection away from the item that began selected, and the change shows
        // only after the main looper runs.
        slots(activity)[3].performClick()
        idle()
        val slots = slots(activity)
        assertEquals(listOf(false, false, false, true), slots.map { it.isSelected })
        assertEquals(R.id.guide_layout, panel(slots[3]))
        val view = slots[3].findViewById<VideoView>(R.id.videoview)
        // After a seek and pause, completion restarts the guide from position 0, so it loops.
        view.seekTo(3000)
        view.pause()
        video(slots[3]).onCompletionListener.onCompletion(null)
        assertEquals(listOf(ShadowVideoView.START, 0), listOf(video(slots[3]).currentVideoState, view.currentPosition))
    }

    @Test
    fun aTapOnASlotsSelectMarkSelectsThatSlotOnly() {
        val activity = start(CarPublishActivity::class.java, four.replace("VIDEO", "")).get()
        // The select mark selects its slot just as a tap on the whole slot does.
        slots(activity)[3].findViewById<View>(R.id.select).performClick()
        idle()
        assertEquals(listOf(false, false, false, true), slots(activity).map { it.isSelected })
    }

    @Test
    fun afterStopAReboundSelectedEmptySlotShowsTheEmptyPanel() {
        val screen = start(CarPublishActivity::class.java, """{"items":[{"isSelected":true,"title":"Side"}]}""")
        screen.pause().stop()
        val list = screen.get().findViewById<RecyclerView>(R.id.publish_video_list)
        // Forces a rebind after stop; measure and layout are called directly so the rebound
        // holders exist when slots reads them.
        list.adapter!!.notifyDataSetChanged()
        list.measure(0, 0)
        list.layout(0, 0, 320, 200)
        val slot = slots(screen.get())[0]
        // Once stopped, the selected slot shows the empty panel with its video stopped instead of
        // its guide.
        assertEquals(R.id.empty_layout, panel(slot))
        assertEquals(ShadowVideoView.STOP, video(slot).currentVideoState)
    }
}
