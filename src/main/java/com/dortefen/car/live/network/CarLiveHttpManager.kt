/*
 * A process-wide singleton holding the bound detail activity weakly, so binding never keeps a
 * finished activity alive; each new bind replaces the last.
 */
package com.dortefen.car.live.network

import com.dortefen.car.activity.CarDetailActivity
import java.lang.ref.WeakReference

/**
 * Keeps the detail page that the live requests belong to.
 */
class CarLiveHttpManager private constructor() {

    private var activity: WeakReference<CarDetailActivity>? = null

    fun bindActivity(activity: CarDetailActivity) {
        this.activity = WeakReference(activity)
    }

    companion object {
        private val instance = CarLiveHttpManager()

        fun getInstance(): CarLiveHttpManager = instance
    }
}
