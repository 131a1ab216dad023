/*
 * Builds the detail page's suggestion block: a title plus one row per tag item, each row shown
 * either as a picture or as styled text. A row becomes tappable, opening a purchase-service
 * dialog, only when its item carries a non-empty layer list. attachBean stores the data bean that
 * onCreateView reads, so it has to run first. onCreateView also keeps the context and jump bean
 * that createTagView, bindTagStyle and the click handlers use. Building a row writes its show log
 * at once, and tapping it writes the click and layer logs.
 */
package com.dortefen.car.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.car.R;
import com.dortefen.car.activity.publish.PublishChecker;
import com.dortefen.car.model.CarCommonTagBean;
import com.dortefen.car.model.CarDetailSuggestBean;
import com.dortefen.car.model.DCarServiceBean;
import com.dortefen.car.model.ServiceItem;
import com.dortefen.car.utils.ActionLogHelper;
import com.dortefen.car.utils.PurchaseServiceDialog;
import com.dortefen.car.utils.TextFormatUtils;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;

import javax.annotation.Nullable;

public class CarSuggestCtrl extends DCtrl {


    private Context context;

    private CarDetailSuggestBean suggestBean;
    /**
     * Target height in pixels for images sized by their own aspect ratio; set in onCreateView from
     * 15 dp and read later in loadRatioImage's callback.
     */
    private float imageHeight;

    private TextView titleView;

    private JumpDetailBean jumpBean;
    private LinearLayout tagContainer;

    private HashMap<String, String> extraParams;


    @Override
    public View onCreateView(Context context, ViewGroup viewGroup, JumpDetailBean jumpDetailBean, HashMap hashMap) {
        this.context = context;
        this.jumpBean = jumpDetailBean;
        this.extraParams = hashMap;

        // Without a bean from attachBean no view is built and null goes back to the caller.
        if (suggestBean == null) {
            return null;
        }

        imageHeight = DimenUtils.dip2px(context, 15);

        View view = View.inflate(context, R.layout.car_detail_suggest_ctrl, null);

        titleView = view.findViewById(R.id.suggest_title);
        tagContainer = view.findViewById(R.id.suggest_tag_list_container);

        if (!TextUtils.isEmpty(suggestBean.title)) {
            titleView.setText(suggestBean.title);
        }

        // The loop body runs exactly once: the tag rows are rebuilt from scratch, while a missing
        // or empty tag list hides the container instead.
        do {

            if (suggestBean != null && suggestBean.tagitems != null && !suggestBean.tagitems.isEmpty()) {

                tagContainer.removeAllViews();

                for (DCarServiceBean.TagItem item : suggestBean.tagitems) {
                    View v = createTagView(item, viewGroup);
                    tagContainer.addView(v);
                }

            } else {
                tagContainer.setVisibility(View.GONE);
            }

        } while (false);


        return view;
    }

    /**
     * Inflates one tag row, styles it, fills its description and decides whether it is tappable.
     * Its show log is written here, so every call logs one showing.
     */
    private View createTagView(DCarServiceBean.TagItem item, ViewGroup viewGroup) {

        View view = inflate(context, R.layout.car_detail_service_tag_item, viewGroup);

        CarCommonTagBean tagBean = item.tag;

        bindTagStyle(view, tagBean);

        ActionLogHelper.writeActionLog(context, "detail", item.getShowlog(),
                jumpBean.full_path, "", null);

        TextView action = view.findViewById(R.id.des);
        ImageView arrow = view.findViewById(R.id.tag_left_icon);

        // The description prefers font_text, run through TextFormatUtils, and falls back to
        // tag_explain; with neither, or with no tag, the layout's own text stays.
        if (tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.font_text)) {
                action.setText(TextFormatUtils.formatText(tagBean.font_text));
            } else if (!TextUtils.isEmpty(tagBean.tag_explain)) {
                action.setText(tagBean.tag_explain);
            }
        }

        final ServiceItem layer = item.layer;

        // Only a layer with at least one list entry shows the arrow icon and gets a listener;
        // otherwise the row is not tappable.
        if (layer != null && layer.list != null && !layer.list.isEmpty()) {
            arrow.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WmdaAgent.onViewClick(view);
                    // Taps within PublishChecker's fast-click window are dropped before any log is
                    // written.
                    if (PublishChecker.isFastClick())
                        return;

                    if (item != null && !TextUtils.isEmpty(item.getClicklog())) {
                        ActionLogUtils.writeActionLog(context, "detail", item.getClicklog(), jumpBean.full_path);
                    }
                    PurchaseServiceDialog dialog = new PurchaseServiceDialog(context);
                    dialog.setDialogTitle(layer.title);
                    dialog.bindData(layer, jumpBean);

                    if (!TextUtils.isEmpty(layer.showlog)) {
                        ActionLogUtils.writeActionLog(context, "detail", layer.showlog, jumpBean.full_path);
                    }

                    // The context is cast to Activity here, so this controller needs an Activity
                    // context; the layer show log above is already written when a finishing
                    // activity skips the dialog.
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    dialog.show();
                }
            });
        } else {
            arrow.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 这个样式做了特殊处理，如果配置了图片，就只展示图片
     *
     * @param view
     * @param tagBean
     */
    private void bindTagStyle(View view, CarCommonTagBean tagBean) {
        // All three visuals start hidden, then one of two modes turns on what it needs: the image
        // when imageUrl is set, otherwise the icon and text on a drawn background.
        LinearLayout tagContainer = view.findViewById(R.id.suggest_item_container);
        WubaDraweeView tagIcon = view.findViewById(R.id.tag_icon);
        TextView tagText = view.findViewById(R.id.tag_text);
        WubaDraweeView imageView = view.findViewById(R.id.tag_image);

        tagIcon.setVisibility(View.GONE);
        tagText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        if (tagBean != null && !TextUtils.isEmpty(tagBean.imageUrl)) {

            //展示图片
            imageView.setVisibility(View.VISIBLE);
            // isFix becomes true only when image_width parses to a non-zero number; that width, in
            // dp, is fixed and the image loads as is. For "0", an empty width or a parse failure,
            // the image is sized from its own ratio instead. Padding is cleared only when parsing
            // succeeds, "0" included.
            boolean isFix = false;
            if (!TextUtils.isEmpty(tagBean.image_width)) {

                try {
                    int width = Integer.parseInt(tagBean.image_width);

                    if (width != 0) {
                        isFix = true;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = DimenUtils.dip2px(context, width);
                        imageView.setLayoutParams(params);
                    }

                    tagContainer.setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            if (isFix) {
                imageView.setImageURL(tagBean.imageUrl);
            } else {
                loadRatioImage(imageView, tagBean.imageUrl);
            }

            // Pictures show with no background drawn behind them.
            tagContainer.setBackground(null);

        } else {

            // Text mode always pads 3 dp left and right, even when tagBean is null and nothing
            // more is bound.
            int padding = DimenUtils.dip2px(context, 3);
            tagContainer.setPadding(padding, 0, padding, 0);

            if (tagBean == null) {
                return;
            }

            if (TextUtils.isEmpty(tagBean.icon)) {
                tagIcon.setVisibility(View.GONE);
            } else {
                tagIcon.setVisibility(View.VISIBLE);
                tagIcon.setImageURI(UriUtil.parseUri(tagBean.icon));
            }

            tagText.setVisibility(View.VISIBLE);
            // A missing or bad text_color keeps the layout's color. A bad stroke or border color
            // ends the styling here. tagBean.text is set only in the stroke_color branches.
            try {
                if (!TextUtils.isEmpty(tagBean.text_color)) {
                    tagText.setTextColor(Color.parseColor(tagBean.text_color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!TextUtils.isEmpty(tagBean.stroke_color)) {
                    // stroke_color is a comma-separated list: two or more entries, e.g.
                    // "#FF5500,#FF9900", give a bold label over a left-to-right gradient, while
                    // exactly one entry gives a normal-weight label on that solid fill.
                    String[] colors = tagBean.stroke_color.split(",");

                    if (colors.length >= 2) {

                        //多色情况
                        tagText.setTextSize(10);
                        TextPaint paint = tagText.getPaint();
                        paint.setFakeBoldText(true);

                        tagText.setText(tagBean.text);

                        int[] colorValues = new int[colors.length];

                        for (int i = 0; i < colors.length; i++) {
                            colorValues[i] = Color.parseColor(colors[i]);
                        }

                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorValues);

                        drawable.setCornerRadius(DimenUtils.dip2pxFloat(context, 1.0F));

                        tagContainer.setBackground(drawable);
                    } else if (colors.length == 1) {
                        tagText.setTextSize(10);
                        TextPaint paint = tagText.getPaint();
                        paint.setFakeBoldText(false);
                        tagText.setText(tagBean.text);

                        // The 1-pixel border uses border_color when given, else the c_4180ff
                        // resource color.
                        int borderColor;

                        if (!TextUtils.isEmpty(tagBean.border_color)) {
                            borderColor = Color.parseColor(tagBean.border_color);
                        } else {
                            borderColor = context.getResources().getColor(R.color.c_4180ff);
                        }

                        GradientDrawable back = new GradientDrawable();
                        back.setStroke(1, borderColor);
                        back.setCornerRadius(DimenUtils.dip2pxFloat(context, 1.0F));
                        back.setColor(Color.parseColor(tagBean.stroke_color));

                        tagContainer.setBackground(back);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets Fresco report the decoded size, then sets the view to imageHeight tall with the width
     * scaled to keep the image's ratio; only the final-image callback acts, and the others do
     * nothing.
     */
    private void loadRatioImage(final WubaDraweeView drawee, String imgUrl) {
        drawee.setController(Fresco.newDraweeControllerBuilder().
                setOldController(drawee.getController()).
                setControllerListener(new ControllerListener<ImageInfo>() {

            @Override
            public void onIntermediateImageSet(String s, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) drawee.getLayoutParams();

                int imgW = imageInfo.getWidth();
                int imgH = imageInfo.getHeight();

                // Width is imgW * imageHeight / imgH, truncated: a 200x50 image with imageHeight
                // 45 gives width 180 and height 45.
                layoutParams.width = (int) (imgW * imageHeight / imgH);
                layoutParams.height = (int) imageHeight;

                drawee.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {

            }

            @Override
            public void onFailure(String s, Throwable throwable) {

            }

            @Override
            public void onRelease(String s) {
            }

            @Override
            public void onSubmit(String s, Object o) {

            }

        }).setUri(imgUrl).build());

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void attachBean(DBaseCtrlBean dBaseCtrlBean) {
        // Casts without a check, so any bean other than a CarDetailSuggestBean throws a
        // ClassCastException here.
        suggestBean = (CarDetailSuggestBean) dBaseCtrlBean;
    }


}
