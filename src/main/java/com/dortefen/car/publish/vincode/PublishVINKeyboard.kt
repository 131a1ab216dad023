/*
 * A custom keyboard types a 17-character VIN into a row of 17 single-character EditText boxes.
 * setViewGroup must run first, because it builds and focuses the boxes and most methods read the
 * lateinit mContentGroup. Focusing a box binds it as the keyboard's target and restyles the row.
 * Each key press replaces that box's text and moves focus on, while the previous and next keys
 * only move focus. Every text change rejoins all the boxes and tells the listener whether the code
 * is complete.
 */
package com.dortefen.car.publish.vincode

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.inputmethodservice.Keyboard
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.app.main.R

class PublishVINKeyboard(context: Context) : BaseKeyboard(context, R.xml.car_edit_keyboard_vin),
    BaseKeyboard.KeyStyle,
    View.OnFocusChangeListener,
    TextWatcher {

    var currentIndex = 0
    lateinit var mContentGroup: ViewGroup
    var mListener: OnSureEnableListener? = null
    private fun bindEditText(editText: EditText) {
        setEditText(editText)
        getEditText().setBackgroundResource(R.drawable.bg_input_focused)
        VinEditTextHelper.setup(getEditText())
    }

    private fun moveToPrevious() {
        // Both moves stop at the ends, so next on box 16 or previous on box 0 keeps focus where it
        // is. The new box's focus change then rebinds the target.
        if (currentIndex - 1 >= 0) {
            currentIndex--
            mContentGroup.getChildAt(currentIndex).requestFocus()
        }
    }

    private fun moveToNext() {
        if (currentIndex + 1 < VIN_LEN) {
            currentIndex++
            mContentGroup.getChildAt(currentIndex).requestFocus()
        }
    }


    private fun initKeyboard(context: Context) {
        setKeyStyle(this)
    }

    fun setSureEnableListener(listener: OnSureEnableListener) {
        mListener = listener
    }

    override fun getKeyTextSize(key: Keyboard.Key): Float? {
        return null
    }

    override fun getKeyBackground(key: Keyboard.Key): Drawable {
        // A key counts as I, O or Q if any of its codes matches. Those keys get the alternate
        // background and, below, the blue text, while all other keys get the normal ones.
        for (code in key.codes) {
            if (code == getKeyCode(R.integer.vin_key_i) || code == getKeyCode(R.integer.vin_key_o)
                || code == getKeyCode(R.integer.vin_key_q)) {
                return mContext.getResources().getDrawable(R.drawable.car_edit_keyboardbg_sure)
            }
        }
        return mContext.getResources().getDrawable(R.drawable.car_edit_keyboardbg_normal)
    }

    override fun getKeyTextColor(key: Keyboard.Key): Int? {
        for (code in key.codes) {
            if (code == getKeyCode(R.integer.vin_key_i) || code == getKeyCode(R.integer.vin_key_o)
                || code == getKeyCode(R.integer.vin_key_q)) {
                return mContext.getResources().getColor(R.color.car_edit_vin_blue_change)
            }
        }
        return mContext.getResources().getColor(R.color.car_edit_vin_black_change)
    }

    override fun getKeyLabel(key: Keyboard.Key): CharSequence? {
        return null
    }

    override fun getPadding(): BaseKeyboard.Padding {
        return BaseKeyboard.Padding(10, 0, 10, 0)
    }

    override fun handleSpecialKey(keyCode: Int): Boolean {
        // I, O and Q are reported as handled without inserting anything, so they can't be typed.
        if (keyCode == getKeyCode(R.integer.vin_key_i) || keyCode == getKeyCode(R.integer.vin_key_o)
            || keyCode == getKeyCode(R.integer.vin_key_q)) {
            return true
        } else if (keyCode == getKeyCode(R.integer.vin_key_previous)) {
            moveToPrevious()
            return true
        } else if (keyCode == getKeyCode(R.integer.vin_key_next)) {
            moveToNext()
            return true
        }
        return false
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        if (mEditText != null && mEditText.hasFocus()) {
            if (!handleSpecialKey(primaryCode)) {
                // Clearing first keeps each box to one character, and the key code becomes the
                // character, so code 65 enters "A". Clear and insert each fire afterTextChanged,
                // so the listener runs twice, first with this box empty.
                mEditText.text.apply {
                    clear()
                    insert(0, primaryCode.toChar().toString())
                    moveToNext()
                }
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null || v !is EditText) {
            return
        }
        // Losing focus is ignored. On focus, every box first gets its normal background, with the
        // edge variants on boxes 0 and 16, before the new box is highlighted.
        if (hasFocus) {
            val childCount = mContentGroup.childCount
            var i = 0
            while (i < childCount) {
                val view = mContentGroup.getChildAt(i)
                if (view == null) {
                    i++
                    continue
                }
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.bg_input_left_normal)
                } else if (i == 16) {
                    view.setBackgroundResource(R.drawable.bg_input_right_normal)
                } else {
                    view.setBackgroundResource(R.drawable.bg_input_normal)
                }
                i++
            }
            // bindEditText gives the focused box the plain focused background. The checks below
            // override it at index 0 and 16 and mark the following box; for example, index 15 puts
            // the right-edge variant on box 16.
            bindEditText(v)
            currentIndex = mContentGroup.indexOfChild(v)
            if (currentIndex == 0) {
                v.setBackgroundResource(R.drawable.bg_input_left_focused)
            }
            if (currentIndex < VIN_LEN - 2) {
                mContentGroup.getChildAt(currentIndex + 1).setBackgroundResource(R.drawable.bg_input_next_focused)
            }
            if (currentIndex == VIN_LEN - 2) {
                mContentGroup.getChildAt(currentIndex + 1).setBackgroundResource(R.drawable.bg_input_focused_right)
            }
            if (currentIndex == VIN_LEN - 1) {
                v.setBackgroundResource(R.drawable.bg_input_right_focused)
            }
        }
    }

    fun getVinCode(): String {
        val count = mContentGroup.childCount
        var vinStr = ""
        // Empty boxes add nothing, so the result is shorter than 17 while any box is empty.
        for (i in 0 until count) {
            val view = mContentGroup.getChildAt(i)
            if (view is EditText) {
                vinStr += view.text
            }
        }
        return vinStr
    }

    fun setViewGroup(viewGroup: ViewGroup) {
        mContentGroup = viewGroup
        currentIndex = 0
        // Earlier boxes are removed and the index is reset, so calling this again restarts input.
        viewGroup.removeAllViews()
        for (i in 0 until VIN_LEN) {
            val edit = EditText(viewGroup.context)
            edit.maxWidth = 20
            edit.textSize = 15f
            edit.gravity = Gravity.CENTER
            edit.setTextColor(Color.parseColor("#333333"))
            edit.isCursorVisible = false
            edit.maxLines = 1
            edit.setPadding(0, 0, 0, 0)
            edit.background = viewGroup.context.resources.getDrawable(R.drawable.bg_input_normal)
            edit.onFocusChangeListener = this
            if (i == 0) {
                edit.background = viewGroup.context.resources.getDrawable(R.drawable.bg_input_left_normal)
                bindEditText(edit)
            }
            if (i == 16) {
                edit.background = viewGroup.context.resources.getDrawable(R.drawable.bg_input_right_normal)
            }
            edit.addTextChangedListener(this)
            // Width 0 with weight 1 splits the row equally among the boxes, and each box fills the
            // group's height.
            viewGroup.addView(edit, LinearLayout.LayoutParams(0, -1, 1f))
        }
        // Focusing box 0 runs onFocusChange, which binds it and applies the first-box highlight.
        mContentGroup.getChildAt(0).requestFocus()
    }

    override fun afterTextChanged(editable: Editable?) {
        if (mListener != null) {
            val s = getVinCode()
            // True only when the joined text is all 17 characters.
            mListener!!.onSureEnable(s.length == VIN_LEN)
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    fun setContent(content: String?) {
        // Null content does nothing. Characters go into the boxes from index 0, and each box takes
        // focus in turn, so focus ends on the last written box. Boxes past the content keep their
        // old text, and characters past the 17th are dropped because getChildAt returns null
        // there.
        val chars:CharArray ?= content?.toCharArray()
        var count = 0
        chars?.let {
            for (data in chars){
                 val view = mContentGroup.getChildAt(count++)
                if (view is EditText) {
                    view.setText(data.toString())
                    view.requestFocus()
                }
            }
        }

    }
    companion object {
        private const val VIN_LEN = 17
    }

    init {
        initKeyboard(context)
    }
}
