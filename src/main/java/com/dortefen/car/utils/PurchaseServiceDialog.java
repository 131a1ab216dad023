/*
 * Shows a titled dialog whose body is a vertical stack of plain text rows, one for each string in
 * the item's list.
 */
package com.dortefen.car.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.model.ServiceItem;
import com.dortefen.tradeline.model.JumpDetailBean;

/**
 * A service layer as a dialog: its title and a line per service entry.
 */
public class PurchaseServiceDialog extends Dialog {
    private final LinearLayout entries;

    public PurchaseServiceDialog(Context context) {
        super(context);
        entries = new LinearLayout(context);
        entries.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, so on a density-3 screen this is 48.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        entries.setPadding(padding, padding, padding, padding);
        setContentView(entries);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void bindData(ServiceItem item, JumpDetailBean jumpBean) {
        // Clearing first means a second bind replaces the rows instead of appending to them.
        entries.removeAllViews();
        for (String entry : item.list) {
            TextView line = new TextView(getContext());
            line.setText(entry);
            entries.addView(line);
        }
    }
}
