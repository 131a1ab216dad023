/*
 * Builds the detail page as one vertical RecyclerView whose rows are prebuilt views. An optional
 * picture pager header comes first, then one view per block controller, each fed its bean from the
 * protocol. BlockAdapter hands those views out by position and never rebinds them.
 * DetailScrollListener tracks scroll distance and tells the header adapter when the header scrolls
 * in or out. The lifecycle callbacks resume, pause, stop and release the header adapter and its
 * head video, and the bottom bar is built last.
 */
package com.dortefen.car.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.city.app.R;
import com.dortefen.application.Protocol;
import com.dortefen.car.adapter.DMiddleVideoImageAreaAdapter;
import com.dortefen.car.controller.AdvantageCtrl;
import com.dortefen.car.controller.CarDetailBottomController;
import com.dortefen.car.controller.CarSuggestCtrl;
import com.dortefen.car.controller.OwnerInfoCtrl;
import com.dortefen.car.live.floatwind.CarFloatingWindowManager;
import com.dortefen.car.model.CarDetailSuggestBean;
import com.dortefen.car.model.CarDetailSuggestRevisionBean;
import com.dortefen.car.model.DCarImageAreaBean;
import com.dortefen.car.model.DCarOwnerBean;
import com.dortefen.car.model.DLiveInfoBean;
import com.dortefen.car.view.viewpager.WPlayerVideoView;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wbrouter.core.WBRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The car detail page. Its protocol gives the jump bean's fields, "source", the "image_area" (the
 * header's pictures and the bottom bar's entries), a bean per block (OwnerInfoCtrl.OWNER_AREA,
 * "car_suggest_area", "car_advantage_area") and "other".
 */
public class CarDetailActivity extends ComponentActivity {

    public com.alibaba.fastjson.JSONObject otherJsonObj;
    public DCarImageAreaBean imageAreaBean;
    /**
     * Public and final, so outside callers read this one listener's distance.
     */
    public final DetailScrollListener mDetailRVScrollListener = new DetailScrollListener();
    private JumpDetailBean jumpBean;
    private DMiddleVideoImageAreaAdapter headerAdapter;
    private final List<View> blockViews = new ArrayList<>();

    /**
     * Tells how far the page's list has scrolled, and the header when it leaves or comes back.
     */
    public class DetailScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Sum of every vertical delta since the listener was attached: it grows going down the
         * list and shrinks coming back up.
         */
        private int scrollDistance;
        /**
         * Starts true because the page opens at the top with the header laid out.
         */
        private boolean headerShown = true;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            scrollDistance += dy;
            // Position 0 is the header whenever headerAdapter exists, since the header is added to
            // blockViews first; a non-null holder means it is still laid out.
            boolean shown = recyclerView.findViewHolderForAdapterPosition(0) != null;
            // Only a change of state is reported, so steady scrolling does not repeat the call.
            if (headerAdapter != null && shown != headerShown) {
                headerShown = shown;
                headerAdapter.onVisibilityChanged(shown, 0);
            }
        }

        public int getScrollDistance() {
            return scrollDistance;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_activity);
        JSONObject protocol = Protocol.of(this);
        jumpBean = protocol.toJavaObject(JumpDetailBean.class);
        imageAreaBean = protocol.getObject("image_area", DCarImageAreaBean.class);
        otherJsonObj = protocol.getJSONObject("other");
        RecyclerView list = findViewById(R.id.detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The header is built only when there is at least one picture, which also keeps the size
        // used in onPageSelected above zero.
        if (imageAreaBean != null && imageAreaBean.imageUrls != null && !imageAreaBean.imageUrls.isEmpty()) {
            ViewPager header = new ViewPager(this);
            // RecyclerView.LayoutParams with a fixed 240dp height, so BlockAdapter keeps them
            // instead of applying wrap content.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.dip2px(this, 240)));
            final WPlayerVideoView headPlayer = new WPlayerVideoView(this);
            // A tapped picture opens its midPic address through WBRouter.
            headerAdapter = new DMiddleVideoImageAreaAdapter(this, headPlayer, new HashMap<>(),
                    imageAreaBean, position -> WBRouter.navigation(this, imageAreaBean.imageUrls.get(position).midPic),
                    false);
            if (imageAreaBean.headVideo != null) {
                playHeadVideo(header, headPlayer);
            }
            headerAdapter.setViewPager(header);
            // Added before any block so that the header takes position 0.
            blockViews.add(header);
        }
        // Blocks appear in this order under the header; a controller that returns no view leaves
        // no row.
        addBlock(new OwnerInfoCtrl(), protocol.getObject(OwnerInfoCtrl.OWNER_AREA, DCarOwnerBean.class), list);
        addBlock(new CarSuggestCtrl(), protocol.getObject("car_suggest_area", CarDetailSuggestBean.class), list);
        addBlock(new AdvantageCtrl(), protocol.getObject("car_advantage_area", CarDetailSuggestRevisionBean.class), list);
        // The adapter reads blockViews directly and no change is notified later, so every view
        // must be added before this call.
        list.setAdapter(new BlockAdapter(blockViews));
        list.addOnScrollListener(mDetailRVScrollListener);
        new CarDetailBottomController(this, findViewById(R.id.detail_bottom_bar), jumpBean, imageAreaBean,
                protocol.getString("source"));
    }

    /**
     * The page owns the head video's player. It sits in the newest page of the head video's slot
     * (slot 0, the adapter's videoPosition off a refresh; a live room or a new-style video leaves
     * that page no video_container) and plays headVideo's "url" from its first placing. The
     * adapter hears when the pager leaves that slot.
     */
    private void playHeadVideo(ViewPager header, WPlayerVideoView headPlayer) {
        headerAdapter.setPageCreateCallback((page, position) -> {
            ViewGroup container = page.findViewById(R.id.video_container);
            if (position != 0 || container == null) {
                return;
            }
            // A view can have only one parent, so the player is taken off its older page before
            // addView; without this, addView throws IllegalStateException.
            if (headPlayer.getParent() != null) {
                ((ViewGroup) headPlayer.getParent()).removeView(headPlayer);
            } else {
                // Only the first placement sets the path and starts playback; later placements
                // just move the view.
                headPlayer.setVideoPath(imageAreaBean.headVideo.getString("url"));
                headerAdapter.registerRenderCallback();
                headerAdapter.playing = true;
                headPlayer.start();
            }
            container.addView(headPlayer);
        });
        header.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages wrap by picture count. With 4 pictures, pages 0, 4 and 8 are the video
                // slot and are ignored, while pages 1 or 5 tell the adapter the slot was left.
                if (position % imageAreaBean.imageUrls.size() != 0) {
                    headerAdapter.onPageUnselected();
                }
            }
        });
    }

    /**
     * The header's live room goes to the floating window, in the given container.
     */
    public void initFloatingWindow(DLiveInfoBean liveInfo, ViewGroup container) {
        CarFloatingWindowManager.Companion.getInstance().initFloatingWindow(liveInfo, container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // headerAdapter exists only when the header was built, hence the null checks in every
        // lifecycle callback.
        if (headerAdapter != null) {
            headerAdapter.onResume();
            headerAdapter.resumeHeadVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (headerAdapter != null) {
            headerAdapter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (headerAdapter != null) {
            // Stop also stops the head video, while pause leaves that to the adapter's own
            // onPause.
            headerAdapter.onStop();
            headerAdapter.stopHeadVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerAdapter != null) {
            headerAdapter.releaseViews();
        }
    }

    /**
     * The bean is attached before onCreateView, which builds the view with the jump bean and an
     * empty map.
     */
    private void addBlock(DCtrl ctrl, DBaseCtrlBean bean, ViewGroup list) {
        ctrl.attachBean(bean);
        View view = ctrl.onCreateView(this, list, jumpBean, new HashMap<String, Object>());
        if (view != null) {
            blockViews.add(view);
        }
    }

    /**
     * Shows the page's block views, one per position.
     */
    private static class BlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<View> views;

        BlockAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so onCreateViewHolder gets the index of the one
            // view it must wrap and no holder is reused for another block.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = views.get(viewType);
            // Views without layout params get full width and wrap-content height; the header keeps
            // its 240dp.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * Empty because every view is filled by its controller or adapter before the list is set.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }
}
