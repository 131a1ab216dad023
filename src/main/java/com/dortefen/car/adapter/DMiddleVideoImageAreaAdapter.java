/*
 * Supplies the pages of a looping ViewPager on the car detail screen. Each page shows a picture,
 * and special slots can hold a live-stream window, a head video, or a video entry typed new_video
 * that CarDetailTopVideoManager drives. The page count is the picture count plus two, and every
 * pager position is folded onto a picture index by modulo, so the first and last pages are copies
 * that the scroll-state callback jumps away from. The constructor edits the bean's picture list in
 * place and fixes the slot indexes; setViewPager must come next, because most callbacks read the
 * pager's current item. Page selection, visibility changes and resume calls feed
 * updateVideoPlayback. Pause, stop and unselect calls go straight to the head player, the top
 * video manager or the floating live window manager.
 */
package com.dortefen.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.R;
import com.dortefen.car.activity.CarDetailActivity;
import com.dortefen.car.controller.manager.CarDetailTopVideoManager;
import com.dortefen.car.detailjsonparser.LiveJsonParser;
import com.dortefen.car.im.ChatSender;
import com.dortefen.car.live.commonBussiness.view.SimpleFlowinHeartView;
import com.dortefen.car.live.floatwind.CarFloatingWindowManager;
import com.dortefen.car.live.network.CarLiveHttpManager;
import com.dortefen.car.model.CarBigPicBean;
import com.dortefen.car.model.DCarImageAreaBean;
import com.dortefen.car.model.DCarLiveBean;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.car.utils.ActionLogHelper;
import com.dortefen.car.utils.BitmapUtils;
import com.dortefen.car.utils.DeviceUtils;
import com.dortefen.car.utils.LogUtils;
import com.dortefen.car.utils.PrefsUtils;
import com.dortefen.car.view.CarWubaDraweeView;
import com.dortefen.car.view.dialog.CarVideoDialog;
import com.dortefen.car.view.dialog.detail.CarDetailLiveGuideDialog;
import com.dortefen.car.view.viewpager.WPlayerVideoView;
import com.dortefen.commons.network.NetUtils;
import com.dortefen.commons.picture.fresco.core.FrescoWubaCore;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.rx.utils.RxUtils;
import com.dortefen.tradeline.detail.bean.DImageAreaBean;
import com.dortefen.tradeline.detail.controller.DetailController;
import com.dortefen.wbrouter.core.WBRouter;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.widget.IRenderView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Acts both as the pager's adapter and as its page-change listener; setViewPager wires both roles
 * to one ViewPager.
 */
public class DMiddleVideoImageAreaAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final String TAG = "DMiddleVideoImageAreaAdapter";
    /**
     * Receives ordinary page clicks with the folded data index, and scale-up events from the
     * new_video page with videoImageIndex.
     */
    private final DetailController.DetailItemListener itemClickListener;
    /**
     * 自动播放
     */
    private boolean autoPlay;
    /**
     * True from construction and onResume until onPause; while false, the delayed moves from the
     * live page to item 1 are skipped.
     */
    private boolean resumed;
    /**
     * Set by notifyVideoClicked so the next onResume resumes the top video through tryPlayLive and
     * then clears it; onPause and onPageUnselected pass it to topVideoManager.pause.
     */
    private boolean pendingResume;
    private Context context;
    private LayoutInflater inflater;

    //播放控件
    private WPlayerVideoView playerView;

    /**
     * Source bean; its imageUrls list is the same list this adapter pages over, and the
     * constructor edits it in place.
     */
    private DCarImageAreaBean areaBean;

    /**
     * Must be non-null and non-empty once built, because getCount, onPageSelected and every
     * position check use its size as a modulo divisor.
     */
    private ArrayList<DImageAreaBean.PicUrl> imageUrls;

    /**
     * Null until setViewPager runs, and the listeners, onVisibilityChanged and onPageUnselected
     * read its current item, so setViewPager must come before them.
     */
    private ViewPager viewPager;

    /**
     * Data index of the head video page: 0, or the last index when built from a refresh; it is
     * compared with folded page indexes everywhere.
     */
    private int videoPosition;
    /**
     * 1 when a live slot exists, which is the first real picture after the duplicated entry, else
     * 0; it only places the VR bottom mask.
     */
    private int liveIndex;
    private boolean hasHeadVideo;
    private boolean hasVr;
    private boolean hasLive;
    /**
     * Set only to 0: the live window occupies data index 0, whose picture the constructor
     * duplicated.
     */
    private int liveWindowIndex;
    /**
     * Views of the head video page, captured in instantiateItem; every new instance of that page
     * overwrites them, so they point at the most recently built copy.
     */
    private ProgressBar headProgressBar;
    private ViewGroup videoContainer;
    private View topVideoView;
    private View headCoverView;
    private WubaDraweeView headImageView;
    /*是否已播放*/
    public boolean playing;
    /**
     * Desired sound state of the floating live window. It is loaded from the
     * sp_new_cate_enable_voice preference while false, toggled by the voice button, and forced
     * true by floating-window event 99.
     */
    private boolean voiceEnabled;
    /**
     * Inflated once and moved between page instances of the live slot, since pager positions 0 and
     * imageUrls.size() both fold onto data index 0.
     */
    private View liveWindowView;
    private SimpleFlowinHeartView heartView;
    /**
     * Set by releaseViews; pending picture fetches in loadPicture check it and drop their result.
     */
    private boolean destroyed;
    /**
     * When true, the head and new_video slots sit at the last index instead of 0, and the
     * constructor skips moving the last picture to the front.
     */
    private boolean fromRefresh;
    private CarVideoDialog fullscreenDialog;
    private PageCreateListener pageCreateListener;
    private String cateId;
    private String infoId;
    private boolean fixedPosition;
    private int startPosition;
    /**
     * Passed on to CarDetailTopVideoManager; the constructor replaces this initial map with its
     * argument.
     */
    private HashMap<String, Object> extraParams = new HashMap<>();
    private String userInfo;
    private boolean paused;
    /**
     * Built lazily by trackLiveEvent on the first live event and reused unchanged for every later
     * one.
     */
    private HashMap<String, Object> trackParams;

    /**
     * True when the device is not on Wi-Fi or the live action lists no downstream addresses. It
     * suppresses the live guide, cuts the first-show delay to 0 ms and makes the jump to page 1
     * unanimated.
     */
    public boolean cellularMode;

    /**
     * Created by showVideoView the first time the new_video page is built, then reused; until then
     * it is null, which every pause and resume helper checks.
     */
    public CarDetailTopVideoManager topVideoManager;

    /**
     * Replaced by the spType of the new_video bean when findVideoImageIndex finds one.
     */
    public String spType = "old";

    /**
     * Data index of the new_video page. The constructor sets it to 0, or to the last index on
     * refresh, overriding the list position findVideoImageIndex stored.
     */
    private int videoImageIndex = 0;

    /**
     * Per-page view references stored as the layout's tag; position is the folded data index that
     * the click handler tests.
     */
    private static class PageHolder {
        public CarWubaDraweeView photoView;
        public View liveLayer;
        public View bottomMask;
        public int position;
        public ImageView coverImage;
        public View clickArea;
    }

    /**
     * Notified at the end of instantiateItem with each new page view and its data index.
     */
    public interface PageCreateListener {
        void onPageCreated(View view, int position);
    }

    /**
     * Edits data.imageUrls in place before any index is fixed. In new_video mode, when not
     * refreshing and a head video exists, the last picture moves to the front, e.g. [a,b,c]
     * becomes [c,a,b]. With a live slot the first picture is then duplicated, e.g. [a,b] becomes
     * [a,a,b], so index 0 can host the live window while index 1 still shows the first picture.
     * The context must be a CarDetailActivity.
     */
    public DMiddleVideoImageAreaAdapter(Context context, WPlayerVideoView playerView, HashMap<String, Object> extraParams, DCarImageAreaBean data,
                                        DetailController.DetailItemListener itemListener, boolean fromRefresh) {
        this.fromRefresh = fromRefresh;
        this.context = context;
        areaBean = data;
        hasHeadVideo = data.headVideo != null;
        hasVr = data.vrInfo != null;
        hasLive = data.live != null;
        // Runs before the list edits; sets isNewVideo and spType from the first new_video entry of
        // the new image list.
        findVideoImageIndex();
        if (isNewVideo) {
            // new_video mode turns off the head video path, so videoPosition stays 0 and the
            // head-only branches never run.
            hasHeadVideo = false;
            if (!fromRefresh && data != null && data.imageUrls != null && !data.imageUrls.isEmpty() && data.headVideo != null) {
                // This local index is the last picture's position and leaves the videoImageIndex
                // field untouched.
                int videoImageIndex = data.imageUrls.size() - 1;
                DImageAreaBean.PicUrl picUrl = data.imageUrls.get(videoImageIndex);
                data.imageUrls.remove(videoImageIndex);
                data.imageUrls.add(0, picUrl);
            }
        }
        if (data != null) {
            // The duplicate is added at index 0, so the live page's own picture never hides a real
            // one.
            if (hasLive && data.imageUrls != null && data.imageUrls.size() > 0) {
                DImageAreaBean.PicUrl url = data.imageUrls.get(0);
                data.imageUrls.add(0, url);
                imageUrls = data.imageUrls;
            } else {
                imageUrls = data.imageUrls;
            }
            cateId = data.cateId;
            this.extraParams = extraParams;
            this.infoId = data.infoId;
            userInfo = data.userInfo;
        }

        // Example: a head video, fromRefresh true and 4 pictures give 3; any other combination
        // gives 0.
        videoPosition = hasHeadVideo ? (fromRefresh && imageUrls != null ? imageUrls.size() - 1 : 0) : 0;
        videoImageIndex = isNewVideo ? (fromRefresh && imageUrls != null ? imageUrls.size() - 1 : 0) : 0;
        liveIndex = hasLive ? 1 : 0;
        liveWindowIndex = 0;
        this.playerView = playerView;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = itemListener;
        // Starts true so the delayed jumps to page 1 can run before the first onResume.
        this.resumed = true;
        if (hasLive) {
            try {
                // Turns true only when the action parses to a content object whose
                // downstreamAddressesList is missing or empty. A JSON error jumps to the catch
                // before cellularMode is assigned, leaving it false.
                boolean missingDownstream = false;
                if (areaBean != null && areaBean.live != null && areaBean.live.action != null) {
                    JSONObject json = new JSONObject(areaBean.live.action);
                    JSONObject content = json.optJSONObject("content");
                    if (content != null) {
                        JSONArray array = content.optJSONArray("downstreamAddressesList");
                        if (array == null || array.length() == 0) {
                            missingDownstream = true;
                        }
                    }
                }
                cellularMode = !NetUtils.isWifi(context) || missingDownstream;
                // The guide version is read from extendMap.guide_number of the hosting
                // CarDetailActivity; without it no guide is shown.
                com.alibaba.fastjson.JSONObject localJson = ((CarDetailActivity)context).otherJsonObj;
                String guideNumber = null;
                if (localJson != null) {
                    com.alibaba.fastjson.JSONObject extendMap = localJson.getJSONObject("extendMap");
                    if (extendMap != null) {
                        guideNumber = extendMap.getString("guide_number");
                    }
                }
                // The guide shows once per guide_number: the value stored in
                // sp_detail_live_guide_show_version must differ, and cellular mode suppresses it.
                if (guideNumber != null && !guideNumber.equals(PrefsUtils.getString(context, "sp_detail_live_guide_show_version")) && !cellularMode) {
                    final String guideVersion = guideNumber;
                    CarDetailLiveGuideDialog dialog = new CarDetailLiveGuideDialog(context);
                    dialog.showGuide(new CarDetailLiveGuideDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            PrefsUtils.putString(context, "sp_detail_live_guide_show_version", guideVersion);
                            // After dismissal, move from the live page to item 1 only if the pager
                            // is still on item 0, a second page exists and the host is resumed.
                            if (!((Activity)context).isFinishing() && viewPager.getCurrentItem() == 0) {
                                if (getCount() > 1) {
                                    if (resumed) {
                                        viewPager.setCurrentItem(1, true);
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.printException(e);
            }
        }
    }

    /**
     * Ignored while stopHeadVideo has paused the head video. Hiding clears playing and logs
     * playshow; showing runs updateVideoPlayback on the folded current index, which only acts on
     * the floating live window.
     */
    public void onVisibilityChanged(boolean visibility, int pos) {
        if (paused) {
            return;
        }
        if (!visibility) {
            playing = false;
            ActionLogUtils.writeActionLog(context, "detail", "playshow", cateId);
        } else {
            updateVideoPlayback(viewPager.getCurrentItem() % imageUrls.size(), false);
        }
    }

    /**
     * Called from instantiateItem for the live page. A live bean without an action gets the static
     * card; otherwise it gets the live layout, and CarLiveHttpManager is bound to the activity.
     */
    private void showLiveView(View layout) {
        DCarLiveBean liveBean = areaBean.live;
        if (liveWindowView == null) {
            liveWindowView = inflater.inflate(R.layout.dm_middle_video_live_window_layout, (ViewGroup) layout, false);
        }
        if (liveBean.action == null) {
            showStaticTopWindow();
        } else {
            showLiveTopWindow();
            CarLiveHttpManager.Companion.getInstance().bindActivity((CarDetailActivity) context);
        }
        // Only on the first live page build, the move from the live page to item 1 is posted to
        // the pager and then delayed by 0 ms in cellular mode or 250 ms otherwise. firstShow is
        // cleared in the callback even when the move is skipped.
        if (firstShow) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    Observable.timer(cellularMode ? 0 : 250, TimeUnit.MILLISECONDS)
                            .compose(RxUtils.ioToMain()).subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (!((Activity) context).isFinishing() && viewPager.getCurrentItem() == 0) {
                                    if (getCount() > 1) {
                                        if (resumed) {
                                            viewPager.setCurrentItem(1, !cellularMode);
                                        }
                                    }
                                }
                                firstShow = false;
                            }
                        });
                }
            });
        }
        // The shared liveWindowView may still sit in another page instance; clearing that parent,
        // including all of its children, frees the view for this layout, and any failure is only
        // logged.
        try {
            if (liveWindowView.getParent() != null) {
                ((ViewGroup) liveWindowView.getParent()).removeAllViews();
            }
            ((ViewGroup) layout).addView(liveWindowView);
        } catch (Exception e) {
            LogUtils.printException(e);
        }
    }

    /**
     * Kept as a field because addStateListener receives it wrapped in a WeakReference. Events 99
     * and 98 act on any page: 99 turns sound on and shows the normal voice icon, and 98 re-applies
     * unmute if sound is wanted. Event 1 swaps between the live and static windows, but only while
     * data index 0 is current.
     */
    private CarFloatingWindowManager.FloatingWindowListener floatingListener = new CarFloatingWindowManager.FloatingWindowListener() {

        @Override
        public void onStateChanged(int type, boolean isPlaying) {
            if (type == 99) {
                voiceEnabled = true;
                enableVoice();
                if (liveWindowView != null && !((Activity) context).isFinishing()) {
                    ImageView voiceButton = liveWindowView.findViewById(R.id.middle_video_live_window_voice_icon);
                    if (voiceButton != null) {
                        voiceButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_car_detail_live_icon_voice_normal));
                    }
                }
            }

            if (type == 98 && voiceEnabled && !((CarDetailActivity) context).isFinishing()) {
                enableVoice();
            }
            if (viewPager.getCurrentItem() % imageUrls.size() != 0) {
                return;
            }
            if (type == 1) {
                if (!isPlaying) {
                    showStaticTopWindow();
                } else {
                    showLiveTopWindow();
                }
            }
        }
    };

    /**
     * Makes middle_video_static_layout visible, which holds the floating player container, heart
     * view and voice button, and hides middle_video_live_layout. The live info is parsed and the
     * floating window initialised only while liveInfo is null; later calls only refresh the heart
     * animation and the voice state.
     */
    private void showLiveTopWindow() {
        if (areaBean != null && areaBean.live != null && liveWindowView != null && context != null && !((Activity) context).isFinishing()) {
            DCarLiveBean liveBean = areaBean.live;
            FrameLayout liveLayout = liveWindowView.findViewById(R.id.middle_video_live_layout);
            FrameLayout staticLayout = liveWindowView.findViewById(R.id.middle_video_static_layout);
            liveLayout.setVisibility(View.GONE);
            staticLayout.setVisibility(View.VISIBLE);
            try {
                // A parse failure leaves liveInfo null, so the next call retries; once liveInfo is
                // assigned, a later failure in this block is not retried.
                if (liveInfo == null) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(liveBean.action);
                    DLiveInfoBean.LiveHouseInformation info = new DLiveInfoBean.LiveHouseInformation();
                    info.setAction(liveBean.action);
                    info.setLiveListBean(LiveJsonParser.parseLiveList(json));
                    liveInfo = new DLiveInfoBean();
                    liveInfo.setLiveHouseInformation(info);
                    ViewGroup windowLayout = staticLayout.findViewById(R.id.middle_video_live_window_container);
                    ((CarDetailActivity) context).initFloatingWindow(liveInfo, windowLayout);
                    WeakReference<CarFloatingWindowManager.FloatingWindowListener> listener = new WeakReference<>(floatingListener);
                    CarFloatingWindowManager.Companion.getInstance().addStateListener(listener);
                    trackLiveEvent("livetopwindowshow");
                }
                heartView = staticLayout.findViewById(R.id.detail_video_live_flow_cell_background_layout);
                // The heart view is observed by the activity's lifecycle, and its animation starts
                // on the next frame of its own queue.
                getSafeDetailActivity().getLifecycle().addObserver(heartView);
                heartView.setVisibility(View.VISIBLE);
                heartView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (heartView != null) {
                            heartView.startAnimation();
                        }
                    }
                });
                final ImageView voiceButton = staticLayout.findViewById(R.id.middle_video_live_window_voice_icon);
                // The preference can only turn sound on; an in-memory true is never overridden by
                // a stored false.
                if (!voiceEnabled) {
                    voiceEnabled = PrefsUtils.getBoolean(context, "sp_new_cate_enable_voice", false);
                }
                if (voiceEnabled) {
                    enableVoice();
                    voiceButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_car_detail_live_icon_voice_normal));
                } else {
                    disableVoice();
                }
                voiceButton.setVisibility(View.VISIBLE);
                // Each tap flips the sound state, updates the icon, applies mute or unmute and
                // stores the choice for later screens.
                voiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        voiceEnabled = !voiceEnabled;
                        if (voiceEnabled) {
                            voiceButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_car_detail_live_icon_voice_normal));
                            enableVoice();
                        } else {
                            voiceButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_car_detail_live_icon_voice_off));
                            disableVoice();
                        }
                        PrefsUtils.putBoolean(context, "sp_new_cate_enable_voice", voiceEnabled);
                    }
                });
            } catch (Exception e) {
                // Any failure in the live setup falls back to the static card.
                showStaticTopWindow();
                LogUtils.debug(TAG, e.getMessage());
            }
        }
    }

    private DLiveInfoBean liveInfo;
    private boolean firstShow = true;

    /**
     * Counterpart of showLiveTopWindow: it shows middle_video_live_layout, hides
     * middle_video_static_layout and fills the chat card from weChat_info_head. It does nothing
     * unless the live bean and liveWindowView exist and the activity is not finishing.
     */
    private void showStaticTopWindow() {
        if (areaBean != null && areaBean.live != null && liveWindowView != null && context != null && !((Activity) context).isFinishing()) {
            final DCarLiveBean liveInfo = areaBean.live;
            FrameLayout liveLayout = liveWindowView.findViewById(R.id.middle_video_live_layout);
            FrameLayout staticLayout = liveWindowView.findViewById(R.id.middle_video_static_layout);
            liveLayout.setVisibility(View.VISIBLE);
            staticLayout.setVisibility(View.GONE);

            ConstraintLayout chatContainer = liveLayout.findViewById(R.id.small_liveroom_rl);
            int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
            float fullBarHeight = context.getResources().getDimension(R.dimen.car_detail_live_status_bar_height);
            // The top padding is the status bar height plus the car_detail_live_status_bar_height
            // dimension, and it is applied even when weChat_info_head is missing.
            chatContainer.setPadding(0, (int) (statusBarHeight + fullBarHeight), 0, 0);
            final DCarLiveBean.WeChatInfoHead info = liveInfo.weChat_info_head;
            if (info == null) {
                return;
            }
            // The background and anchor images load only once firstShow is false, so the card
            // built before the first automatic move has no images. The texts below are set only
            // when non-empty and are otherwise left unchanged.
            trackLiveEvent("statictopwindowshow");
            //static style show here.
            if (!TextUtils.isEmpty(info.bgPic) && !firstShow) {
                ((WubaDraweeView) liveLayout.findViewById(R.id.small_live_room_background)).setImageURL(info.bgPic);
            }
            // The close icon stays invisible while the first automatic move is pending.
            liveLayout.findViewById(R.id.detail_video_live_close_icon).setVisibility(firstShow ? View.INVISIBLE : View.VISIBLE);
            liveLayout.findViewById(R.id.small_live_room_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // On Wi-Fi the background opens personal_action, otherwise the live action; an
                    // empty target navigates nowhere, but the click is still logged.
                    if (NetUtils.isWifi(context)) {
                        if (!TextUtils.isEmpty(info.personal_action)) {
                            WBRouter.navigation(context, info.personal_action);
                        }
                    } else {
                        if (!TextUtils.isEmpty(liveInfo.action)) {
                            WBRouter.navigation(context, liveInfo.action);
                        }
                    }
                    trackLiveEvent("statictopwindowclick");
                }
            });
            if (!TextUtils.isEmpty(info.anchor_pic) && !firstShow) {
                ((WubaDraweeView) chatContainer.findViewById(R.id.small_liveroom_user_headicon)).setImageURL(info.anchor_pic);
            }
            if (!TextUtils.isEmpty(info.anchor_name)) {
                ((TextView) chatContainer.findViewById(R.id.small_liveroom_chat_user_name_tv)).setText(info.anchor_name);
            }
            if (!TextUtils.isEmpty(info.sub_title)) {
                ((TextView) chatContainer.findViewById(R.id.small_liveroom_chat_user_status_tv)).setText(info.sub_title);
            }
            if (!TextUtils.isEmpty(info.title)) {
                ((TextView) chatContainer.findViewById(R.id.small_liveroom_chat_title_tv)).setText(info.title);
            }
            trackLiveEvent("statictopwindowchatshow");
            // Clicking this icon logs statictopwindowchatclick and starts a chat from info.action
            // when it is set.
            chatContainer.findViewById(R.id.detail_video_live_close_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    trackLiveEvent("statictopwindowchatclick");
                    if (!TextUtils.isEmpty(info.action)) {
                        ChatSender.startChat(context, null, info.action, "detail");
                    }
                }
            });
        }
    }

    /**
     * Both sound helpers act on the singleton floating window manager, not on this adapter's head
     * player.
     */
    private void disableVoice() {
        CarFloatingWindowManager.Companion.getInstance().mute();
    }

    private void enableVoice() {
        CarFloatingWindowManager.Companion.getInstance().unmute();
    }

    /**
     * fromResume true comes from onResume and re-attaches and resumes an existing live stream.
     * False shows and starts the stream, but only while a page of the live slot is current.
     */
    private void handleFloatingWindow(boolean fromResume) {
        // Nothing to drive before the live page has been built.
        if (liveWindowView == null) {
            return;
        }
        //根据当前scroll offset 配置播放小窗
        final FrameLayout windowLayout = liveWindowView.findViewById(R.id.middle_video_live_window_container);
        // Acts only while the activity's detail list is at its top; any positive scroll distance
        // leaves the window unchanged.
        int scrollDistance = ((CarDetailActivity) context).mDetailRVScrollListener.getScrollDistance();
        if (scrollDistance > 0) {
            return;
        }
        CarFloatingWindowManager.Companion companion = CarFloatingWindowManager.Companion;
        // If the floating manager reports live playback, the live layout is shown; otherwise only
        // the static card is shown and nothing starts.
        if (companion.getInstance().isLivePlaying()) {
            showLiveTopWindow();
            if (fromResume) {
                companion.getInstance().attachToContainer(windowLayout);
                companion.getInstance().resumeLive();
                if (voiceEnabled) {
                    // Sound is re-applied after one second, unless the activity is finishing by
                    // then.
                    Observable.timer(1000, TimeUnit.MILLISECONDS).compose(RxUtils.ioToMain()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (!((CarDetailActivity) context).isFinishing()) {
                                enableVoice();
                            }
                        }
                    });
                }
            } else {
                if (viewPager != null && viewPager.getCurrentItem() % imageUrls.size() == 0) {
                    companion.getInstance().showInContainer(windowLayout);
                    companion.getInstance().startLive();
                }
            }
        } else {
            showStaticTopWindow();
        }
    }

    private boolean isNewVideo;

    /**
     * With a null or empty new image list, or no entry typed new_video, isNewVideo stays false and
     * spType keeps its default.
     */
    private void findVideoImageIndex() {
        isNewVideo = false;
        if (areaBean == null || areaBean.getNewImgList() == null || areaBean.getNewImgList().isEmpty()) {
            return;
        }
        for (int i = 0; i < areaBean.getNewImgList().size(); i++) {
            CarBigPicBean carBigPicBean = areaBean.getNewImgList().get(i);
            if ("new_video".equals(carBigPicBean.getType())) {
                videoImageIndex = i;
                isNewVideo = true;
                spType = carBigPicBean.getSpType();
                return;
            }
        }
    }

    /**
     * Marks a pending resume so that returning to this screen restarts the top video, then reports
     * the click with the new_video index.
     */
    private void notifyVideoClicked() {
        pendingResume = true;
        itemClickListener.onItemClick(videoImageIndex);
    }

    /**
     * Two more than the picture count, because positions 0 and size+1 are wrap-around copies.
     * Example with 3 pictures: 5 pages, and positions 0 to 4 show data 0, 1, 2, 0, 1.
     */
    @Override
    public int getCount() {
        return imageUrls.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // On idle or at drag start, a pager resting on a copy is moved without animation to the
        // real page with the same data. With 3 pictures, position 0 goes to 3 (both data 0) and
        // position 4 goes to 1 (both data 1).
        if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < 1) {
                // 遍历到第一张图的时候，没有动画效果直接跳转到倒数第二张图
                viewPager.setCurrentItem(imageUrls.size(), false);
            } else if (currentItem > imageUrls.size()) {
                // 遍历到最后一张图的时候，没有动画效果直接跳转到第二张
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    /**
     * Folds the pager position to a data index, logs the picture view, then pauses or keeps the
     * top video and the head player to match the new page.
     */
    @Override
    public void onPageSelected(int defaultPosition) {
        LogUtils.log("==== onPageSelected defaultPosition = " + defaultPosition);
        final int dataIndex = defaultPosition % imageUrls.size();
        LogUtils.log("==== onPageSelected position = " + dataIndex);

        //详细页播放头车视频时，查看主图的日志
        HashMap<String, Object> params = new HashMap<>();
        // The label is the data index plus one over getCount(); for example, data index 0 with 3
        // pictures gives 1/5.
        params.put("weizhi", (dataIndex + 1) + "/" + getCount());
        params.put("infoid", infoId);
        // head_picture_show is logged for every page except the head video page.
        if (!hasHeadVideo) {
            ActionLogHelper.writeParamsLog(context, "detail", "head_picture_show", cateId, "-", params, "");
        } else if (dataIndex != videoPosition) {
            ActionLogHelper.writeParamsLog(context, "detail", "head_picture_show", cateId, "-", params, "");

        }
        // Leaving the new_video page pauses the top video. Arriving there calls tryPlayLive with
        // false, and it resumes only when passed true, as onResume does after a scale-up.
        if (dataIndex != videoImageIndex) {
            pauseLiveManager();
        } else {
            tryPlayLive(false);
        }
        if (playerView != null) {
            // A running head video is paused on any other page; otherwise updateVideoPlayback
            // adjusts the floating live window.
            if (dataIndex != videoPosition && playerView.isPlaying()) {
                pauseVideoPlayback();
            } else {
                updateVideoPlayback(dataIndex, false);
            }
        }
    }

    /**
     * Undoes stopHeadVideo only; a call without a prior stop does nothing.
     */
    public void resumeHeadVideo() {
        if (!paused) {
            return;
        }
        paused = false;
        updateVideoPlayback(videoPosition, false);
    }

    /**
     * paused makes onVisibilityChanged ignore events and makes onResume start the player directly
     * instead of using updateVideoPlayback. Removing the render callback stops surface events from
     * toggling the head image.
     */
    public void stopHeadVideo() {
        paused = true;
        if (headImageView != null) {
            headImageView.setVisibility(View.VISIBLE);
        }
        if (playerView != null && playerView.getRenderView() != null) {
            playerView.getRenderView().removeRenderCallback(renderCallback);
        }
    }

    /**
     * Removed pages are not recycled; instantiateItem always inflates a fresh layout.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setPageCreateCallback(PageCreateListener callback) {
        pageCreateListener = callback;
    }

    /**
     * Builds a fresh page for the folded data index, then applies the slot rules in order: live
     * window, VR mask, head video views, new_video player, picture loading and click handling.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        final int dataIndex = position % imageUrls.size();
        final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dm_middle_video_player_item_holder_layout, container, false);
        final PageHolder holder = new PageHolder();
        holder.photoView = layout.findViewById(R.id.middle_video_player_cover_image);
        holder.coverImage = layout.findViewById(R.id.wb_middle_video_player_cover_image);
        holder.liveLayer = layout.findViewById(R.id.middle_video_player_preview_layer);
        holder.clickArea = layout.findViewById(R.id.middle_video_player_controller_area);
        holder.bottomMask = layout.findViewById(R.id.middle_video_player_bottom_mask);
        layout.setTag(holder);

        // The page joins the container before the slot rules run, so later lookups and removals
        // work on an attached layout.
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        holder.position = dataIndex;
        holder.photoView.setVisibility(View.VISIBLE);
        holder.liveLayer.setVisibility(View.INVISIBLE);
        holder.bottomMask.setVisibility(View.GONE);

        LogUtils.debug(TAG, "position:" + dataIndex);
        /*直播位*/

        if (dataIndex == liveWindowIndex && hasLive) {
            // The live page drops its picture views, but the holder still points at them, so the
            // picture loaded below goes to detached views.
            layout.removeAllViews();
            showLiveView(layout);
        }
        if (dataIndex == liveIndex && hasVr) {
            holder.bottomMask.setVisibility(View.VISIBLE);
        }
        // The head video page starts with its cover layer shown and the progress bar hidden until
        // a tap starts playback.
        if (dataIndex == videoPosition && hasHeadVideo) {
            headProgressBar = layout.findViewById(R.id.middle_video_player_progressbar);
            videoContainer = layout.findViewById(R.id.video_container);
            headCoverView = holder.liveLayer;
            headImageView = holder.photoView;
            headCoverView.setVisibility(View.VISIBLE);
            headProgressBar.setVisibility(View.GONE);
        }
        DImageAreaBean.PicUrl pictureInfo = imageUrls.get(dataIndex);
        if (dataIndex == videoImageIndex && isNewVideo) {
            // Keeps the last entry typed new_video; with one such entry this is the bean
            // findVideoImageIndex found.
            CarBigPicBean carBigPicBean = null;
            for (CarBigPicBean picBean : areaBean.getNewImgList()) {
                if ("new_video".equals(picBean.getType())) {
                    carBigPicBean = picBean;
                }
            }
            showVideoView(layout, carBigPicBean);
        }
        // In new_video mode pictures load directly; otherwise loadPicture adds the blurred
        // backdrop, or the resize path on the head video page.
        if (isNewVideo) {
            holder.photoView.setImageURL(pictureInfo.midPic);
        } else {
            loadPicture(holder.photoView, holder.coverImage, pictureInfo.midPic, dataIndex == videoPosition && hasHeadVideo);
        }
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // holder.position is the folded data index, so both copies of a page react the
                // same way.
                if (holder.position == videoPosition && hasHeadVideo) {
                    if (playerView == null) {
                        return;
                    }
                    // With playing false a tap only opens the item. With playing true and frames
                    // visible, it logs head_video_quanping_click and opens the item. Otherwise it
                    // shows progress, hides the cover and calls updateVideoPlayback.
                    if (!playing) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(dataIndex);
                        }
                        return;
                    }
                    if (playerView.isPlaying() && headImageView != null && !headImageView.isShown()) {
                        ActionLogHelper.writeInfoLog(context, "detail", "head_video_quanping_click", cateId, infoId, "", null);
                        itemClickListener.onItemClick(dataIndex);
                        return;
                    }
                    ActionLogUtils.writeActionLog(context, "detail", "head_video_play_click", cateId);
                    playing = true;
                    if (headProgressBar != null) {
                        headProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (headCoverView != null) {
                        headCoverView.setVisibility(View.INVISIBLE);
                    }
                    updateVideoPlayback(videoPosition, false);
                } else if (holder.position == liveWindowIndex && hasLive) {
                    // A live page without an action ignores taps.
                    if (areaBean == null || areaBean.live == null || TextUtils.isEmpty(areaBean.live.action)) {
                        return;
                    }
                    trackLiveEvent("livetopwindowclick");
                    WBRouter.navigation(context, areaBean.live.action);
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(dataIndex);
                    }
                }
            }
        });

        // Reported after the click handler is set, with the data index rather than the pager
        // position.
        if (pageCreateListener != null) {
            pageCreateListener.onPageCreated(layout, dataIndex);
        }
        return layout;
    }

    /**
     * The video view and its manager are created once and reused across new_video page instances.
     * Each call empties the page, moves the shared view here from its previous parent and sets the
     * scale-up listener that marks a pending resume.
     */
    private void showVideoView(RelativeLayout layout, CarBigPicBean carBigPicBean) {
        if (topVideoView == null) {
            topVideoView = inflater.inflate(R.layout.dm_middle_image_area_video_layout, layout, false);
        }
        if (topVideoManager == null) {
            topVideoManager = new CarDetailTopVideoManager(context, topVideoView, areaBean, videoImageIndex, carBigPicBean, extraParams, cateId, infoId, spType);
        }
        layout.removeAllViews();
        try {
            if (topVideoView.getParent() != null) {
                ((ViewGroup) topVideoView.getParent()).removeAllViews();
            }
            layout.addView(topVideoView);
        } catch (Exception e) {
            LogUtils.printException(e);
        }
        topVideoManager.setScaleUpListener(targetVideoUrl -> notifyVideoClicked());
    }

    /**
     * Restores the head page's picture and cover, hides progress, detaches the render callback and
     * pauses the player only if it is playing.
     */
    private void pauseVideoPlayback() {
        if (headCoverView != null) {
            headCoverView.setVisibility(View.VISIBLE);
        }
        if (headImageView != null) {
            headImageView.setVisibility(View.VISIBLE);
        }
        if (headProgressBar != null) {
            headProgressBar.setVisibility(View.INVISIBLE);
        }
        if (headImageView != null) {
            headImageView.setVisibility(View.VISIBLE);
        }
        if (playerView != null && playerView.getRenderView() != null) {
            playerView.getRenderView().removeRenderCallback(renderCallback);
        }
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
        }
    }

    /**
     * Same view reset as pauseVideoPlayback, but the player and render callback are left
     * untouched.
     */
    public void showHeadVideoCover() {
        if (headImageView != null) {
            headImageView.setVisibility(View.VISIBLE);
        }
        if (headCoverView != null) {
            headCoverView.setVisibility(View.VISIBLE);
        }
        if (headProgressBar != null) {
            headProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Required for the head-image toggling below; stopHeadVideo and pauseVideoPlayback remove it,
     * and nothing in this class adds it back.
     */
    public void registerRenderCallback() {
        if (playerView != null && playerView.getRenderView() != null) {
            playerView.getRenderView().addRenderCallback(renderCallback);
        }
    }

    /**
     * Hides the head picture while the player surface is live and shows it again when the surface
     * goes away.
     */
    IRenderView.IRenderCallback renderCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            if (headImageView != null) {
                headImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
            // A new surface hides the cover views only if playback was started from the head page,
            // the player is in a playback state and the head page is current.
            if (playing && playerView.isInPlaybackState() && viewPager.getCurrentItem() % imageUrls.size() == videoPosition) {
                if (headImageView != null) {
                    headImageView.setVisibility(View.INVISIBLE);
                }
                if (headCoverView != null) {
                    headCoverView.setVisibility(View.INVISIBLE);
                }
                if (headProgressBar != null) {
                    headProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
            if (headImageView != null) {
                headImageView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Pauses the new_video top video, not the live stream, with resume flag false; it does nothing
     * before the manager exists or outside new_video mode.
     */
    public void pauseLiveManager() {
        if (topVideoManager == null) {
            return;
        }
        if (isNewVideo) {
            topVideoManager.pause(false);
        }
    }

    /**
     * Setting destroyed first makes any picture fetch still in flight discard its result.
     */
    public void releaseViews() {
        destroyed = true;
        if (heartView != null) {
            heartView.stopAnimation();
        }
        if (topVideoManager != null) {
            topVideoManager.release();
        }
    }

    // The live page drives the floating live window; any other page hands it off when a live slot exists.
    public void updateVideoPlayback(final int position, boolean fromResume) {
        // position is compared as a data index, so callers pass the page's wrapped index.
        // fromResume is passed on to handleFloatingWindow.
        if (position == liveWindowIndex) {
            handleFloatingWindow(fromResume);
        } else if (hasLive) {
            // Leaving the live page notifies the floating manager; without a live slot nothing is
            // sent.
            CarFloatingWindowManager.Companion.getInstance().onLivePageHidden();
        }
    }

    /**
     * Clears playing. On the head video page it logs playshow and pauses the player; on the
     * new_video page it pauses the top video, passing pendingResume.
     */
    public void onPageUnselected() {
        playing = false;
        if (viewPager.getCurrentItem() % imageUrls.size() == videoPosition) {
            ActionLogUtils.writeActionLog(context, "detail", "playshow", cateId);
            pauseVideoPlayback();
        }
        if (isNewVideo && viewPager.getCurrentItem() % imageUrls.size() == videoImageIndex) {
            if (topVideoManager != null) {
                topVideoManager.pause(pendingResume);
            }
        }
    }

    /**
     * Clearing resumed blocks the delayed moves to page 1 while the host is paused.
     */
    public void onPause() {
        resumed = false;
        pauseVideoPlayback();
        if (topVideoManager != null) {
            topVideoManager.pause(pendingResume);
        }
        boolean isFinishing = ((CarDetailActivity) context).isFinishing();
        CarFloatingWindowManager.Companion.getInstance().onHostPause(isFinishing);
    }

    /**
     * Resumes the top video only when the new_video page is current, new_video mode is on and the
     * caller passes true.
     */
    public void tryPlayLive(boolean pendingResume) {
        if (topVideoManager == null) {
            return;
        }
        if (viewPager.getCurrentItem() % imageUrls.size() == videoImageIndex && isNewVideo && pendingResume) {
            topVideoManager.resume();
        }
    }

    /**
     * After stopHeadVideo, the head player restarts directly when its page is current; otherwise
     * the live window is re-attached and resumed through updateVideoPlayback.
     */
    public void onResume() {
        resumed = true;
        if (paused) {
            if (playerView != null && viewPager != null && viewPager.getCurrentItem() % imageUrls.size() == videoPosition) {
                playerView.start();
            }
        } else {
            updateVideoPlayback(viewPager.getCurrentItem() % imageUrls.size(), true);
        }
        // The pending resume from a scale-up is used once here and then cleared.
        tryPlayLive(pendingResume);
        pendingResume = false;
    }

    /**
     * Must run before any callback that reads viewPager; it registers this adapter as the pager's
     * listener and then as its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setAdapter(this);
    }

    /**
     * Forwarded only when a top video manager exists.
     */
    public void onStop() {
        if (topVideoManager != null) {
            topVideoManager.onStop();
        }
    }

    public DMiddleVideoImageAreaAdapter(Context context, WPlayerVideoView playerView, HashMap<String, Object> extraParams,
                                        int defaultPosition,
                                        boolean autoPlay,
                                        DCarImageAreaBean areaBean,
                                        boolean needOpenPublishPage,
                                        DetailController.DetailItemListener itemClickListener,
                                        boolean isSingleImg) {
        // Delegates first, passing needOpenPublishPage as fromRefresh, so the list edits and slot
        // indexes are fixed before the three fields below are stored.
        this(context, playerView, extraParams, areaBean, itemClickListener, needOpenPublishPage);
        this.fixedPosition = isSingleImg;
        this.startPosition = defaultPosition;
        this.autoPlay = autoPlay;

    }

    /**
     * Logs one live event with ids parsed from the live bean; any failure is only logged.
     */
    private void trackLiveEvent(String action) {
        try {
            if (trackParams == null) {
                // trackParams is assigned before parsing, so a parse failure leaves it without ids
                // for every later event. The live action supplies liverid, houseid and carid; the
                // personal action supplies only liverid.
                trackParams = new HashMap<>();
                if (areaBean != null && areaBean.live != null && !TextUtils.isEmpty(areaBean.live.action)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(areaBean.live.action);
                    com.alibaba.fastjson.JSONObject content = json.getJSONObject("content");
                    if (content != null) {
                        String anchorId = content.getString("anchorId");
                        if (anchorId != null) {
                            trackParams.put("liverid", anchorId);
                        }
                        String liveId = content.getString("liveId");
                        if (liveId != null) {
                            trackParams.put("houseid", liveId);
                        }
                        if (infoId != null) {
                            trackParams.put("carid", infoId);
                        }
                    }
                } else if (areaBean != null && areaBean.live != null && !TextUtils.isEmpty(areaBean.live.personal_action)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(areaBean.live.personal_action);
                    com.alibaba.fastjson.JSONObject content = json.getJSONObject("content");
                    if (content != null) {
                        String anchorId = content.getString("anchorId");
                        if (anchorId != null) {
                            trackParams.put("liverid", anchorId);
                        }
                    }
                }
            }
            // Every live event is written for page detail with the fixed "4,29" argument and the
            // cached parameters.
            ActionLogHelper.writeMapLog(context, "detail", action, "4,29", "-", trackParams);
        } catch (Exception e) {
            LogUtils.debug(TAG, e.getMessage());
        }
    }

    /**
     * Loads a page picture; an empty URL leaves the page without an image.
     */
    private void loadPicture(CarWubaDraweeView photoView, final ImageView coverImage, String picUrl, final boolean resizeMode) {
        if (TextUtils.isEmpty(picUrl)) {
            return;
        }
        // The head video page uses resize type 2 and hides the blurred backdrop.
        if (resizeMode) {
            photoView.setResizeOptionsTypeImageURI(UriUtil.parseUri(picUrl), 2);
            coverImage.setVisibility(View.INVISIBLE);
            return;
        }
        final WeakReference<ImageView> imageReference = new WeakReference<ImageView>(coverImage);
        final WeakReference<Context> contextReference = new WeakReference<Context>(context);
        photoView.setAutoScaleImageURI(UriUtil.parseUri(picUrl));
        // A second fetch decodes the same URL so its shape can decide on a blurred backdrop.
        DataSource<CloseableReference<CloseableImage>> dataSource = FrescoWubaCore.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(picUrl)), contextReference.get());
        // The subscriber runs on the thread that delivers the result (CallerThreadExecutor), so UI
        // changes are posted with runOnUiThread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(@Nullable final Bitmap sourceBitmap) {
                if (sourceBitmap == null || destroyed) {
                    return;
                }
                // Example: a 600x800 bitmap gives 0.75 and gets a blurred backdrop; an 800x600 one
                // gives about 1.33 and gets none.
                float widthHeightRatio = sourceBitmap.getWidth() * 1.0f / sourceBitmap.getHeight();
                if (widthHeightRatio < 1 && !resizeMode && !sourceBitmap.isRecycled()) {
                    // The blur runs inside the callback and produces a separate bitmap; only that
                    // copy is handed to the UI thread.
                    final Bitmap newBitmap = BitmapUtils.blur(sourceBitmap, 0.125f, 5);
                    if (newBitmap == null) return;
                    ((Activity) contextReference.get()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view is held weakly, so a page destroyed before the result
                            // arrives is skipped.
                            if (imageReference.get() != null) {
                                imageReference.get().setVisibility(View.VISIBLE);
                                imageReference.get().setImageBitmap(newBitmap);
                            }
                        }
                    });
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Returns the context as a CarDetailActivity, unwrapping one ContextWrapper level when the
     * context is not an Activity; both branches require that activity type.
     */
    private CarDetailActivity getSafeDetailActivity() {
        if (context instanceof Activity) {
            return (CarDetailActivity) context;
        }
        return (CarDetailActivity) ((ContextWrapper) (context)).getBaseContext();
    }
}
