/*
 * Runs the bottom action bar of a car detail page, with a chat button, a call button and a
 * favorite toggle found by id under the given root view. The constructor first labels the views
 * and attaches their click handlers. It then creates the DetailCollectHelper and CallPhoneManager
 * those handlers use, asks the helper for the current favorite state, and listens for changes.
 * Chat and favorite clicks do their work only in an ActionGuard success callback, while a call
 * click dials and logs at once.
 */
package com.dortefen.car.controller

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.main.R
import com.dortefen.car.detail.DetailCollectHelper
import com.dortefen.car.event.CollectStateEvent
import com.dortefen.car.model.DCarImageAreaBean
import com.dortefen.car.utils.ActionGuard
import com.dortefen.car.utils.ActionLogHelper
import com.dortefen.car.utils.CallPhoneManager
import com.dortefen.car.utils.JsonHelper
import com.dortefen.rx.RxDataManager
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.walle.ext.login.LoginHelper
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException

class CarDetailBottomController(
    private var mContext: Context,
    rootView: View,
    detailBean: JumpDetailBean?,
    imageAreaBean: DCarImageAreaBean?,
    source: String?
) {
    private val mTag = CarDetailBottomController::class.java.simpleName
    private var mDetailHelper: DetailCollectHelper? = null
    private var mChatButton: TextView? = null
    private var mCallButton: TextView? = null
    private var mFavoriteLayout: View? = null
    private var mFavoriteIcon: ImageView? = null
    private var mFavoriteText: TextView? = null
    private var mDetailBean: JumpDetailBean? = detailBean
    private var mImageAreaBean: DCarImageAreaBean? = imageAreaBean
    private    var mSource: String? = ""
    private var mCallPhoneManager: CallPhoneManager? = null
    private val mActionGuard = ActionGuard()

    init {
        mSource = source
        initViews(rootView)

        mDetailHelper = DetailCollectHelper(mContext, mDetailBean, null, mTag)

        mCallPhoneManager = CallPhoneManager(mContext, mSource, mDetailBean)

        mDetailHelper?.requestCollectState()
        // The helper can enable or disable the favorite button through this listener. Each state
        // change it reports redraws the button and posts a CollectStateEvent on the shared Rx bus.
        mDetailHelper!!.setCollectListener(object : DetailCollectHelper.CollectListener {
            override fun setEnabled(enabled: Boolean) {
                mFavoriteLayout?.isEnabled = enabled
            }

            override fun onCollectStateChanged(useServerFavoriteState: Boolean) {
                updateFavoriteView(useServerFavoriteState)
                val event = CollectStateEvent()
                event.collected = useServerFavoriteState
                RxDataManager.getBus().post(event)
            }
        })
    }

    private fun initViews(rootView: View) {
        mChatButton = rootView.findViewById(R.id.detail_im)
        mCallButton = rootView.findViewById(R.id.detail_call)
        mFavoriteLayout = rootView.findViewById(R.id.collect_layout)
        mFavoriteIcon = rootView.findViewById(R.id.collect_icon)
        mFavoriteText = rootView.findViewById(R.id.collect_text)

        if (mChatButton != null) {
            // Labels fall back to fixed text when the image-area bean or its im or call part is
            // missing. The call button uses the phone number first, then the call title, then the
            // fixed text.
            val title = (mImageAreaBean?.im?.title) ?: "微聊"
            mChatButton!!.text = title
        }
        if (mCallButton != null) {
            val phoneNum = (mImageAreaBean?.call?.phonenum)
                ?: (mImageAreaBean?.call?.title)
                ?: "联系卖家"
            mCallButton!!.text = phoneNum
        }

        LoginHelper.isLogin()

        // Both guarded clicks act only in the callback's onSuccess, and onFail is empty, so a
        // failed check changes nothing.
        mFavoriteLayout?.setOnClickListener {
            mActionGuard.check(FavoriteCallback())
        }
        mChatButton?.setOnClickListener {
            mActionGuard.check(ChatCallback(this))
        }
        mCallButton?.setOnClickListener {
            // mCallPhoneManager is assigned after initViews returns, but this handler reads it
            // only at click time. Dialing comes before the log is built.
            mCallPhoneManager?.callPhone(mDetailBean?.infoID)

            val attrs = HashMap<String?, Any?>()
            if (mDetailBean != null) {
                val carInfoArray = JSONArray()
                // The log carries the detail's infoLog as the only element of a JSON array under
                // "carinfolog", with the user id added when logged in. A JSONException is only
                // printed, so the log is still written.
                val infoLogObject = JsonHelper.toJSONObject(mDetailBean!!.infoLog)
                try {
                    if (LoginHelper.isLogin()) {
                        infoLogObject.put("clientuserid", LoginHelper.getUserId())
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                carInfoArray.put(infoLogObject)
                attrs["carinfolog"] = carInfoArray
            }

            ActionLogHelper.writeActionLogWithParams(mContext, "detail", "tu_telclick", mDetailBean?.full_path, "", attrs)
        }
    }

    /**
     * Unlike a change reported by the helper, this sets the state and redraws the button without
     * posting a CollectStateEvent.
     */
    fun setFavoriteState(isFavorite: Boolean) {
        mDetailHelper?.setCollected(isFavorite)
        updateFavoriteView(isFavorite)
    }

    fun updateFavoriteView(isFavorite: Boolean) {
        if (isFavorite) {
            mFavoriteIcon?.setImageResource(R.drawable.car_collect_follow_img)
            mFavoriteText?.text = "已收藏"
        } else {
            mFavoriteIcon?.setImageResource(R.drawable.car_collect_icon_img)
            mFavoriteText?.text = "收藏"
        }
    }

    /**
     * Returns null when no helper is set.
     */
    fun isFavorite(): Boolean? {
        return mDetailHelper?.isCollected()
    }

    private inner class FavoriteCallback : ActionGuard.Callback {
        override fun onSuccess() {
            // Toggles the state: an item not yet favorited is collected and the click is logged,
            // while a favorited one is cancelled without a log. Nothing happens when the helper is
            // null.
            if (mDetailHelper?.isCollected() != null) {
                if (!mDetailHelper!!.isCollected()!!) {
                    if (mDetailHelper != null) {
                        mDetailHelper!!.collect()
                    }
                    ActionLogHelper.writeActionLog(mContext, "detail", "tu_shoucangclick", mDetailBean?.full_path, "", null)
                } else {
                    if (mDetailHelper != null) {
                        mDetailHelper!!.cancelCollect()
                    }
                }
            }
        }

        override fun onFail() {
        }
    }

    fun release() {
    }

    /**
     * This is a nested class rather than an inner one, so it reaches the controller's private
     * members through the passed reference.
     */
    private class ChatCallback(private val bottomController: CarDetailBottomController) : ActionGuard.Callback {
        override fun onSuccess() {
            val helper = bottomController.mDetailHelper ?: return

            // A chat click also collects the item if it isn't collected yet, then logs the click
            // with the "cardetail_card" tag.
            if (!helper.isCollected()) {
                helper.collect()
            }

            ActionLogHelper.writeActionLog(bottomController.mContext, "detail", "tu_wlclick", bottomController.mDetailBean?.full_path, "cardetail_card", null)
        }

        override fun onFail() {
        }
    }
}
