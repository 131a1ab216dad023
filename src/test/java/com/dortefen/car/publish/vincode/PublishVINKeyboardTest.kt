/*
 * Robolectric tests of the VIN keyboard on the car publish screen. Screen finds the keyboard view,
 * its PublishVINKeyboard, the row of box fields and the confirm button. It types by sending a
 * touch down and up at a key's centre, so input goes through the view's own touch handling like a
 * finger. The tests cover typing with a guide slot present, filling all seventeen boxes and
 * returning the VIN as the result, previous and next focus stopping at both ends, keys that type
 * nothing and get their own style, and filling the boxes from a vin passed in at launch.
 */
package com.dortefen.car.publish.vincode

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.inputmethodservice.Keyboard
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.LinearLayout
import com.app.main.R
import com.dortefen.car.activity.publish.CarPublishActivity
import com.dortefen.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PublishVINKeyboardTest {
    /**
     * Seventeen characters, one for each box, so typing all of them fills the row.
     */
    private val vin = "LSVAB2AB1NH123456"

    private class Screen(val activity: CarPublishActivity) {
        val view = activity.findViewById<VinKeyboardView>(R.id.vin_keyboard)
        /**
         * The test expects the view's keyboard to be a PublishVINKeyboard; anything else fails the
         * cast here.
         */
        val keyboard = view.keyboard as PublishVINKeyboard
        val boxes = activity.findViewById<LinearLayout>(R.id.vin_boxes)
        val sure = activity.findViewById<android.view.View>(R.id.vin_sure)

        /**
         * Keys are matched by their first code, and single fails if no key or more than one key
         * has that code.
         */
        fun key(code: Int) = keyboard.keys.single { it.codes[0] == code }

        /** Taps a key of the keyboard view, as a finger does. */
        fun tap(code: Int) {
            val key = key(code)
            // Key x and y are relative to the keyboard, so the view's padding is added. Aiming at
            // the key's centre keeps the touch off the neighbouring keys.
            val x = view.paddingLeft + key.x + key.width / 2f
            val y = view.paddingTop + key.y + key.height / 2f
            val now = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            // Both events share the same down time, and the up comes 10 ms later, so the pair
            // reads as one short tap, not a long press.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0))
        }

        fun text() = (0 until boxes.childCount).map { (boxes.getChildAt(it) as EditText).text.toString() }
        /**
         * Fails unless exactly one box holds focus, and gives that box's index.
         */
        fun focused() = (0 until boxes.childCount).single { boxes.getChildAt(it).hasFocus() }
        /**
         * Takes an R.integer id, as the tests pass it, and gives the matching key code from the
         * keyboard.
         */
        fun code(name: Int) = keyboard.getKeyCode(name)
    }

    /**
     * With no vin the screen starts with a null payload; otherwise the vin is sent as {"vin":...}.
     */
    private fun screen(vin: String? = null) = Screen(start(CarPublishActivity::class.java,
        if (vin == null) null else """{"vin":"$vin"}""").get())

    @Test
    fun keysTypeWithASelectedSlotsGuidePlayerOnScreen() {
        // A payload with one selected slot and a guide video path, so the screen has a guide
        // player while keys are typed.
        val screen = Screen(start(CarPublishActivity::class.java,
            """{"items":[{"isSelected":true,"title":"Side","guidePath":"http://guide/side.mp4"}]}""").get())
        screen.tap('A'.code)
        screen.tap('B'.code)
        // Two typed letters, then fifteen empty boxes, seventeen in all.
        assertEquals(listOf("A", "B") + List(15) { "" }, screen.text())
    }

    @Test
    fun seventeenKeysFillTheBoxesAndEnableSure() {
        val screen = screen()
        assertEquals(17, screen.boxes.childCount)
        // Sixteen of the seventeen characters are not enough to enable the confirm button.
        vin.dropLast(1).forEach { screen.tap(it.code) }
        assertFalse(screen.sure.isEnabled)
        screen.tap(vin.last().code)
        assertEquals(vin.map { it.toString() }, screen.text())
        assertEquals(vin, screen.keyboard.getVinCode())
        assertTrue(screen.sure.isEnabled)
        screen.sure.performClick()
        // Confirming sets RESULT_OK and returns the full VIN in the "vin" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).resultCode)
        assertEquals(vin, shadowOf(screen.activity).resultIntent.getStringExtra("vin"))
    }

    @Test
    fun previousAndNextMoveFocusAndStopAtTheEnds() {
        val screen = screen()
        val previous = screen.code(R.integer.vin_key_previous)
        val next = screen.code(R.integer.vin_key_next)
        // Previous on the first box keeps focus at index 0.
        screen.tap(previous)
        assertEquals(0, screen.focused())
        screen.tap(next)
        screen.tap(next)
        // Two nexts from box 0 reach box 2, and one previous then goes back to box 1.
        assertEquals(2, screen.focused())
        screen.tap(previous)
        assertEquals(1, screen.focused())
        // Twenty nexts from box 1 would pass index 21, but focus stops at 16, the last box.
        repeat(20) { screen.tap(next) }
        assertEquals(16, screen.focused())
    }

    @Test
    fun consumedKeysChangeNoBoxAndGetTheSureStyle() {
        val screen = screen()
        val consumed = listOf(R.integer.vin_key_i, R.integer.vin_key_o,
            R.integer.vin_key_q).map { screen.code(it) }
        // Tapping these keys writes no box and moves no focus, as the two asserts below check.
        consumed.forEach { screen.tap(it) }
        assertEquals(List(17) { "" }, screen.text())
        assertEquals(0, screen.focused())

        val res = screen.activity.resources
        // Drawables are compared by one sample pixel rather than by identity, because each
        // getDrawable call gives a new object.
        fun background(key: Keyboard.Key) = (screen.keyboard.getKeyBackground(key) as BitmapDrawable).bitmap.getPixel(8, 8)
        fun drawable(id: Int) = (res.getDrawable(id, null) as BitmapDrawable).bitmap.getPixel(8, 8)
        for (key in screen.keyboard.keys) {
            val special = key.codes[0] in consumed
            // Every key whose code is among the consumed ones gets the sure background; all other
            // keys get the normal one.
            assertEquals(drawable(if (special) R.drawable.car_edit_keyboardbg_sure else R.drawable.car_edit_keyboardbg_normal), background(key))
            // Consumed keys also get the blue text colour; all other keys get the black one.
            assertEquals(res.getColor(if (special) R.color.car_edit_vin_blue_change else R.color.car_edit_vin_black_change, null),
                screen.keyboard.getKeyTextColor(key))
        }
    }

    @Test
    fun setContentFillsTheBoxesAndLeavesFocusOnTheLastFilled() {
        // "LSVAB" fills boxes 0 to 4 and leaves focus on box 4. Five of seventeen characters keep
        // the confirm button disabled.
        val screen = screen("LSVAB")
        assertEquals(listOf("L", "S", "V", "A", "B") + List(12) { "" }, screen.text())
        assertEquals(4, screen.focused())
        assertFalse(screen.sure.isEnabled)
    }
}
