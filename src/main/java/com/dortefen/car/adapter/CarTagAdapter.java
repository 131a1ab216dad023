/*
 * Binds tag beans into a flow layout, showing each tag in one of three modes: a left image with
 * text, text alone, or an image alone in the right image view. Text tags take their style from
 * colour strings on the bean. Two or more comma-separated colours give a left-to-right gradient,
 * one colour gives a filled box, and otherwise only a border is drawn. Image widths come either
 * from the bean's width fields, read as dp, or from the loaded image's aspect ratio at a fixed 14
 * dp height. Child views are cached in a TagViewHolder kept as a keyed tag, and clicks go to the
 * inherited item listener along with the bound bean.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.city.app.R;
import com.dortefen.car.model.CarCommonTagBean;
import com.dortefen.car.view.lineflow.FlowAdapter;
import com.dortefen.commons.picture.fresco.utils.UriUtil;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.dortefen.tradeline.utils.DimenUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

import javax.annotation.Nullable;

public class CarTagAdapter extends FlowAdapter<CarCommonTagBean> {

    /**
     * Set only by the three-argument constructor. The code below takes contexts from views or from
     * mContext instead.
     */
    private Context context;
    /**
     * 14 dp in pixels: the height every auto-sized image is scaled to.
     */
    private float imageHeight;
    /**
     * When true, the bean's width fields are ignored for sizing, so image-only tags are always
     * sized from the loaded image.
     */
    private boolean fixedSize;

    public CarTagAdapter(Context context, List<CarCommonTagBean> mData) {
        super(context, mData);
        imageHeight = DimenUtils.dp2px(context, 14);
    }

    public CarTagAdapter(Context context, List<CarCommonTagBean> mData, boolean fixedSize) {
        super(context, mData);
        this.context = context;
        imageHeight = DimenUtils.dp2px(context, 14);
        this.fixedSize = fixedSize;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.car_view_tag_item;
    }

    /**
     * Empty or unparseable strings give 0, which callers read as no size. For example, "18.5"
     * gives 18.5 and "abc" gives 0.
     */
    private float parseSize(String sizeString) {
        if (TextUtils.isEmpty(sizeString)) {
            return 0;
        }

        try {
            return Float.parseFloat(sizeString);
        } catch (Exception e) {
            return 0;
        }
    }

    private void loadImageWithAutoSize(final WubaDraweeView view, String imageUrl) {
        // Passing the old controller lets Fresco reuse it when the view is rebound.
        view.setController(
                Fresco.newDraweeControllerBuilder()
                        .setOldController(view.getController())
                        .setControllerListener(new ControllerListener<ImageInfo>() {
                            @Override
                            public void onSubmit(String id, Object callerContext) {

                            }

                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                // H * W / h = w;
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                // Keeps the aspect ratio at imageHeight. A 120 by 40 image with
                                // imageHeight 42 px gets width 120 * 42 / 40 = 126 px, truncated
                                // to int.
                                params.width = (int) (imageInfo.getWidth() * imageHeight / imageInfo.getHeight());
                                params.height = (int) imageHeight;
                                view.setLayoutParams(params);
                            }

                            @Override
                            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                            }

                            // These callbacks do nothing, so after a failure the view keeps
                            // whatever size it had.
                            @Override
                            public void onFailure(String id, Throwable throwable) {

                            }

                            @Override
                            public void onRelease(String id) {

                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {

                            }
                        })
                        .setUri(imageUrl)
                        .build()
        );
    }

    // return 是否设置了显示尺寸, 此种情况下直接使用width重置layoutParam, 不走Controller
    private boolean applyImageWidth(TagViewHolder item,WubaDraweeView rightImage, CarCommonTagBean bean, View view) {
        // image_width wins, and img_width is used only when image_width is empty, unparseable or
        // zero. For example, image_width "" and img_width "20" give 20 dp. The width is applied,
        // and true returned, only when fixedSize is false and the chosen width is non-zero.
        boolean widthSet = false;

        if (!TextUtils.isEmpty(bean.image_width) || !TextUtils.isEmpty(bean.img_width)) {
            try {
                float imgWidth = parseSize(bean.image_width);

                if (imgWidth == 0) {
                    imgWidth = parseSize(bean.img_width);
                }

                if (!fixedSize && imgWidth != 0) {
                    widthSet = true;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightImage.getLayoutParams();
                    params.width = DimenUtils.dip2px(mContext, imgWidth);
                    rightImage.setLayoutParams(params);
                }

                // Clears the container padding whenever either width field is present, even with
                // fixedSize. This also removes the 3 dp padding that applyTagStyle may have set on
                // a left-image tag.
                item.container.setPadding(0, 0, 0, 0);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Clears the background of an image-only tag. A left-image tag keeps the one that
        // applyTagStyle gave it.
        if (rightImage == item.rightImage) {
            view.setBackground(null);
        }
        return widthSet;
    }

    /**
     * Sets the text, a 15 dp text height, and 3 dp side padding when stroke_color is present, then
     * picks the background from stroke_color and border_color. Color.parseColor throws on a
     * malformed colour, and the catch then leaves the style only as far as it got.
     */
    private void applyTagStyle(View view, TagViewHolder item, final CarCommonTagBean bean) {
        int horizontalPadding = 0;
        if (TextUtils.isEmpty(bean.stroke_color)) {
            horizontalPadding = 0;
        } else {
            horizontalPadding = DimenUtils.dp2px(view.getContext(), 3);
        }
        item.container.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.text.getLayoutParams();
        layoutParams.height = DimenUtils.dp2px(item.text.getContext(), 15);
        item.text.setLayoutParams(layoutParams);

        item.text.setText(bean.text);
        try {
            if (!TextUtils.isEmpty(bean.text_color)) {
                item.text.setTextColor(Color.parseColor(bean.text_color));
            }

            String[] colors = null;
            if (!TextUtils.isEmpty(bean.stroke_color)) {
                // Example: "#FF0000,#0000FF" gives two colours and the gradient branch, while
                // "#FFFFFF" gives one colour and the filled branch.
                colors = bean.stroke_color.split(",");
            }
            if (colors != null && colors.length >= 2) {
                item.text.setTextSize(10);
                item.text.getPaint().setFakeBoldText(true);
                item.text.setText(bean.text);
                int[] c = new int[colors.length];
                // Every part must parse; a single bad part throws before any background is set.
                for (int i = 0; i < colors.length; i++) {
                    c[i] = Color.parseColor(colors[i]);
                }
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, c);
                gd.setCornerRadius(DimenUtils.dip2px(view.getContext(), 2.0F));
                view.setBackground(gd);
            } else if (colors != null && colors.length == 1) {
                item.text.setTextSize(10);
                item.text.getPaint().setFakeBoldText(false);
                item.text.setText(bean.text);

                int stroke;
                if (!TextUtils.isEmpty(bean.border_color)) {
                    stroke = Color.parseColor(bean.border_color);
                } else {
                    stroke = view.getContext().getResources().getColor(R.color.color_888888);
                }
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(1, stroke);
                gd.setCornerRadius(DimenUtils.dip2px(view.getContext(), 2.0F));
                gd.setColor(Color.parseColor(bean.stroke_color));
                view.setBackground(gd);
            } else if (!TextUtils.isEmpty(bean.border_color)) {
                item.text.getPaint().setFakeBoldText(false);
                item.text.setText(bean.text);

                int stroke;
                if (!TextUtils.isEmpty(bean.border_color)) {
                    stroke = Color.parseColor(bean.border_color);
                } else {
                    stroke = view.getContext().getResources().getColor(R.color.color_888888);
                }
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(1, stroke);
                gd.setCornerRadius(DimenUtils.dip2px(view.getContext(), 2.0F));
                view.setBackground(gd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the holder once per view and reuses it from the tag on later binds. Modes are tried
     * in order: left_image and text both set gives left image plus text; neither imageUrl nor
     * left_image gives text only. Anything else shows just the right image, for example left_image
     * set with empty text.
     */
    @Override
    protected void bindView(final CarCommonTagBean tag, final View itemView, int position) {
        TagViewHolder item = (TagViewHolder) itemView.getTag(R.id.car_tag_view_holder);
        if (item == null) {
            item = new TagViewHolder();
            item.image = itemView.findViewById(R.id.tag_image);
            item.container = itemView.findViewById(R.id.text_container);
            item.rightImage = itemView.findViewById(R.id.tag_right_image);
            item.text = itemView.findViewById(R.id.tag_text);
            itemView.setTag(R.id.car_tag_view_holder, item);
        }
        if (!TextUtils.isEmpty(tag.left_image) && !TextUtils.isEmpty(tag.text)) {
            item.image.setVisibility(View.VISIBLE);
            item.image.setImageURI(UriUtil.parseUri(tag.left_image));
            item.rightImage.setVisibility(View.GONE);
            item.text.setVisibility(View.VISIBLE);
            applyTagStyle(itemView, item, tag);
            // Width fields size the left image here. The return value isn't needed because the URI
            // is already set.
            applyImageWidth(item, item.image, tag, itemView);
        } else if (TextUtils.isEmpty(tag.imageUrl) && TextUtils.isEmpty(tag.left_image)) {
            item.image.setVisibility(View.GONE);
            item.rightImage.setVisibility(View.GONE);
            item.text.setVisibility(View.VISIBLE);
            applyTagStyle(itemView, item, tag);
        } else {
            item.rightImage.setVisibility(View.VISIBLE);
            item.image.setVisibility(View.GONE);
            item.text.setVisibility(View.GONE);

            // imageUrl is preferred whenever it is non-empty, even if left_image is also set.
            String imageUrl = !TextUtils.isEmpty(tag.imageUrl) ? tag.imageUrl : tag.left_image;
            // With an explicit width the URI is set directly; otherwise the auto-size controller
            // computes the width once the image arrives.
            if (applyImageWidth(item, item.rightImage, tag, itemView)) {
                item.rightImage.setImageURI(UriUtil.parseUri(imageUrl));
            } else {
                loadImageWithAutoSize(item.rightImage, imageUrl);
            }
        }
        // A new listener is made on each bind and captures the current bean, so a recycled view
        // reports the bean it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(itemView, tag);
                }
            }
        });
    }

    /**
     * Holds the four child views, found once per item view.
     */
    public static class TagViewHolder {

        WubaDraweeView image;
        LinearLayout container;
        WubaDraweeView rightImage;
        TextView text;

    }
}
