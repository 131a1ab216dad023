/*
 * Kotlin helpers that find a view by id with a typed cast and attach one click handler to several
 * views at once.
 */
package com.dortefen.car.ext

import android.view.View
import androidx.annotation.IdRes

/**
 * 查找 View，可以简化 findViewById，并且可以自动识别类型
 *
 **/
inline fun <reified T> View?.findView(@IdRes id: Int): T? {
  if (this == null) return null
  return findViewById<View>(id) as? T
}

/**
 * 设置防抖点击，防止多次点击
 **/
private var lastClickTime: Long = 0

fun setThrottledOnClickListeners(views: Array<out View>, interval: Long = 500, listener: View.OnClickListener) {
  for (view in views) {
    view.setOnClickListener {
      val currentTime = System.currentTimeMillis()
      // lastClickTime is shared by every view and every call. With the default 500 ms, a click at
      // 1000 blocks every throttled view until 1500.
      if (currentTime - lastClickTime >= interval) {
        lastClickTime = currentTime
        listener.onClick(view)
      }
    }
  }
}

fun setOnLongClickListeners(views: Array<out View>, listener: View.OnLongClickListener) {
  for (view in views) {
    view.setOnLongClickListener {
      listener.onLongClick(view)
    }
  }
}
