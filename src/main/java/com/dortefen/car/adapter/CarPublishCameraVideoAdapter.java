/*
 * Adapts a list of video slot items to a RecyclerView. In preview mode each slot is a template
 * card; otherwise it uses a shared item layout in one of four states: a recorded clip with
 * thumbnail, a looping guide video, recording progress, or an empty slot. The host forwards
 * lifecycle through onResume and onStop, which toggle a paused flag that keeps the guide from
 * autoplaying at the next bind, and sets the progress bar maximum through setMaxTotalTime. Each
 * ViewHolder bind stamps the item view with its position, and the shared thumbnailLoader checks
 * that tag against each finished load so results for a recycled row are dropped. Item clicks and
 * the select button go to listeners supplied by the host.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.city.app.R;
import com.dortefen.car.model.CarPublishVideoItem;
import com.dortefen.car.utils.CarTimeUtils;
import com.dortefen.commons.picture.fresco.widget.WubaSimpleDraweeView;
import com.dortefen.utils.ImageCacheLoader;
import com.dortefen.wbvideo.videocache.VideoCacheProxy;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.util.List;

public class CarPublishCameraVideoAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType only ever returns EMPTY, ADD, VIDEO and TEMPLATE. onCreateViewHolder treats
     * every type except TEMPLATE alike, so ADD, VIDEO and EMPTY rows share one layout and
     * ViewHolder.
     */
    final int TYPE_NORMAL = 0;
    final int TYPE_HEADER = 1;
    final int TYPE_EMPTY = 2;
    final int TYPE_ADD = 3;
    final int TYPE_VIDEO = 4;
    final int TYPE_TEMPLATE = 5;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Kept as given; a null list gives zero items.
     */
    private List<CarPublishVideoItem> videoItems;
    /**
     * Shared by the select view of every regular row.
     */
    private final View.OnClickListener actionClickListener;

    private int maxTotalTime;
    /**
     * Set by onStop and cleared by onResume. While true, bind shows a selected slot with no video
     * in the empty state instead of playing its guide.
     */
    private boolean paused;
    /**
     * When true, every existing item uses the template layout, whatever its path or selection.
     */
    private boolean isPreview;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only when a ViewHolder is constructed, so it must be set before rows are created to
     * reach them. bind and bindGuide replace it with their own listeners whenever they play a
     * guide.
     */
    private IMediaPlayer.OnCompletionListener onGuideCompleteListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CarPublishCameraVideoAdapter(Context context, List<CarPublishVideoItem> videoItems, View.OnClickListener clickListener) {
        this.context = context;
        this.videoItems = videoItems;
        this.inflater = LayoutInflater.from(context);
        this.actionClickListener = clickListener;
    }

    /**
     * Returns null for positions at or past the end, which getItemViewType maps to TYPE_EMPTY.
     */
    public CarPublishVideoItem getItem(int position) {
        if (videoItems != null && position < videoItems.size()) {
            return videoItems.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return videoItems == null ? 0 : videoItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: outside preview, an unselected item with an empty videoPath gives TYPE_ADD,
        // while the same item once selected gives TYPE_VIDEO.
        CarPublishVideoItem item = getItem(position);
        if (item == null) {
            return TYPE_EMPTY;
        } else {
            if (isPreview){
                return TYPE_TEMPLATE;
            } else {
                if (TextUtils.isEmpty(item.videoPath) && !item.isSelected) {
                    return TYPE_ADD;
                } else {
                    return TYPE_VIDEO;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder class has its own bind, so this dispatch follows the class that
        // onCreateViewHolder built for the type.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }else if (holder instanceof TemplateViewHolder){
            ((TemplateViewHolder)holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TEMPLATE){
            // Inflated without a parent, so the root's layout params are not resolved against the
            // RecyclerView.
            View rootView = View.inflate(context, R.layout.car_publish_camera_video_item_template, null);
            holder = new TemplateViewHolder(rootView);
        }else {
            View rootView = View.inflate(context, R.layout.car_publish_camera_video_item, null);
            holder = new ViewHolder(rootView);
        }
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View videoLayout;
        WubaSimpleDraweeView thumbnail;
        WPlayerVideoView videoView;
        View selectView;
        View emptyLayout;
        TextView emptyTitle;
        TextView hintText;
        View guideLayout;
        private TextView guideTitle;
        private TextView durationText;
        TextView titleText;
        private View recordingLayout;
        private ProgressBar recordingProgressBar;
        private TextView recordingTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            guideTitle = itemView.findViewById(R.id.guide_title);
            selectView = itemView.findViewById(R.id.select);
            emptyTitle = itemView.findViewById(R.id.empty_title);
            videoView = itemView.findViewById(R.id.videoview);
            videoView.setAspectRatio(3);
            hintText = itemView.findViewById(R.id.hintText);
            // The listener is captured here at construction, so a later
            // setOnItemGuideCompleteListener call doesn't reach holders already built.
            videoView.setOnCompletionListener(onGuideCompleteListener);
            videoLayout = itemView.findViewById(R.id.video_layout);
            emptyLayout = itemView.findViewById(R.id.empty_layout);
            guideLayout = itemView.findViewById(R.id.guide_layout);
            durationText = itemView.findViewById(R.id.duration);
            titleText = itemView.findViewById(R.id.title);
            recordingLayout = itemView.findViewById(R.id.recording_layout);
            recordingProgressBar = itemView.findViewById(R.id.recording_progress);
            recordingTitle = itemView.findViewById(R.id.recording_title);
        }

        /**
         * Resets click handling and stops any playback left from the row's previous item, then
         * picks a layout in this order. A non-empty videoPath shows the recorded clip. Otherwise,
         * a selected slot that is not recording plays its guide while the adapter is not paused.
         * Otherwise, a recording slot shows progress, and any other slot shows the empty state.
         */
        public void bind(final int position) {
            if (selectView != null) {
                selectView.setOnClickListener(actionClickListener);
            }
            // thumbnailLoader reads this tag back to drop results meant for an earlier position.
            itemView.setTag(position);
            final CarPublishVideoItem item = getItem(position);

            // The listener captures the position from this bind and reports that value when
            // clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            itemView.setSelected(item.isSelected);
            // Playback is stopped before the layouts are switched so a recycled row doesn't keep
            // playing its old clip.
            videoView.stopBackgroundPlay();
            videoView.stopPlayback();
            if (!TextUtils.isEmpty(item.videoPath)) {
                videoLayout.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.GONE);
                titleText.setText(item.title);
                durationText.setText(CarTimeUtils.formatDuration(item.duration));
                // Loads asynchronously. The bitmap is applied later only if the view's tag still
                // equals this position.
                thumbnailLoader.loadImage(item.videoPath, position, itemView);
            } else {
                if (item.isSelected && !item.isRecording && !paused) {
                    videoLayout.setVisibility(View.GONE);
                    guideLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    recordingLayout.setVisibility(View.GONE);
                    guideTitle.setText(item.title);
                    // The guide plays from the URL the video cache proxy returns for guidePath,
                    // not from guidePath itself.
                    String localPath = VideoCacheProxy.getInstance(context)
                            .getProxyUrl(item.guidePath);
                    videoView.setVideoPath(localPath);
                    videoView.start();
                    // Restarting on completion loops the guide for as long as the row stays in
                    // this state, replacing the listener set in the constructor.
                    videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer mp) {
                            videoView.restart();
                        }
                    });
                } else {
                    if (item.isRecording) {
                        videoLayout.setVisibility(View.GONE);
                        guideLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        recordingLayout.setVisibility(View.VISIBLE);
                        recordingTitle.setText(item.title);
                        // Example: with maxTotalTime 60 and recordingProgress 15, the bar shows a
                        // quarter filled.
                        recordingProgressBar.setMax(maxTotalTime);
                        recordingProgressBar.setProgress(item.recordingProgress);
                    } else {
                        videoLayout.setVisibility(View.GONE);
                        guideLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        recordingLayout.setVisibility(View.GONE);
                        emptyTitle.setText(item.title);
                        // The bar is updated here too, although recordingLayout stays hidden in
                        // this branch.
                        recordingProgressBar.setMax(maxTotalTime);
                        recordingProgressBar.setProgress(item.recordingProgress);
                    }
                }
            }


        }

        /**
         * Plays the guide once, stopping the player on completion, whereas bind loops it. Does
         * nothing when guidePath is empty, and leaves recordingLayout as it was.
         */
        public void bindGuide(int position) {
            final CarPublishVideoItem item = getItem(position);
            if (!TextUtils.isEmpty(item.guidePath)) {
                String localPath = VideoCacheProxy.getInstance(context)
                        .getProxyUrl(item.guidePath);
                videoView.setVideoPath(localPath);
                guideLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        mp.stop();
                    }
                });
                videoView.start();
            }
        }

        /**
         * Stops playback and shows the recorded-clip layout, whatever the item holds.
         */
        public void stopVideo(int position) {
            videoView.stopPlayback();
            videoView.stopBackgroundPlay();
            videoLayout.setVisibility(View.VISIBLE);
            guideLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {

        TextView durationText;
        TextView titleText;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            durationText = itemView.findViewById(R.id.duration);
            titleText = itemView.findViewById(R.id.title);
        }
        /**
         * Shows duration and title, then replaces the title with templateMode's value when one is
         * set.
         */
        public void bind(final int position){
            final CarPublishVideoItem item = getItem(position);
            durationText.setText(CarTimeUtils.formatDuration(item.duration));
            titleText.setText(item.title);
            if(item.templateMode != null){
                titleText.setText(item.templateMode.value);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Only flips the flag. Rows already shown change only when they are bound again.
     */
    public void onResume(){
        paused = false;
    }

    public void onStop(){
        paused = true;
    }

    public void setIsPreviewType(boolean isPreview){
        this.isPreview = isPreview;
    }
    public void setMaxTotalTime(int time) {
        maxTotalTime = time;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemGuideCompleteListener(IMediaPlayer.OnCompletionListener listener) {
        this.onGuideCompleteListener = listener;
    }

    /**
     * One loader serves every row, so its callback tells rows apart only through ref and index.
     */
    private ImageCacheLoader thumbnailLoader = new ImageCacheLoader(30,
            2, true, false) {

        @Override
        protected void onImageLoaded(Bitmap bitmap, String key, int index, Object ref,
                         ImageCacheLoader.ImageState state) {
            if (ref != null) {
                View group = (View) ref;
                // Example: a row bound at position 3 and then reused for position 7 has tag 7, so
                // a late result for index 3 is ignored. The cast relies on bind having set an
                // Integer tag.
                if (((Integer) group.getTag()).intValue() == index) {
                    ImageView iv = group.findViewById(R.id.thumbnail);
                    // Any state other than Success clears the thumbnail, so a failed load doesn't
                    // leave an older row's bitmap in place.
                    if (state == ImageCacheLoader.ImageState.Success) {
                        iv.setImageBitmap(bitmap);
                    } else if (state == ImageCacheLoader.ImageState.Error) {
                        iv.setImageBitmap(null);
                    } else {
                        iv.setImageBitmap(null);
                    }
                }
            }
        }

    };


}
