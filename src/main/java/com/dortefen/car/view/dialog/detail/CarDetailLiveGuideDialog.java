/*
 * Shows one padded line of guide text. Tapping the text or touching outside closes it, and
 * showGuide registers the callback that runs on close.
 */
package com.dortefen.car.view.dialog.detail;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The live room's guide on the detail header; a tap closes it.
 */
public class CarDetailLiveGuideDialog extends Dialog {

    public interface DismissListener {
        void onDismiss();
    }

    public CarDetailLiveGuideDialog(Context context) {
        super(context);
        TextView guide = new TextView(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        guide.setPadding(padding, padding, padding, padding);
        guide.setText("直播看车：左滑查看车辆图片");
        guide.setOnClickListener(v -> dismiss());
        setContentView(guide);
        // An outside touch cancels the dialog, and a cancelled dialog is also dismissed, so the
        // listener runs on either path.
        setCanceledOnTouchOutside(true);
    }

    public void showGuide(DismissListener listener) {
        // Each call replaces any earlier dismiss listener.
        setOnDismissListener(dialog -> listener.onDismiss());
        show();
    }
}
