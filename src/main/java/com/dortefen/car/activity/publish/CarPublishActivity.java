/*
 * Shows the protocol's video slots in a horizontal list alongside a custom VIN keyboard. The
 * confirm view, enabled only when the keyboard allows, returns the typed VIN to the caller as
 * RESULT_OK with a "vin" extra. The video adapter follows the screen's resume and stop.
 */
package com.dortefen.car.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.city.app.R;
import com.dortefen.application.Protocol;
import com.dortefen.car.adapter.CarPublishCameraVideoAdapter;
import com.dortefen.car.model.CarPublishVideoItem;
import com.dortefen.car.publish.vincode.PublishVINKeyboard;
import com.dortefen.car.publish.vincode.VinKeyboardView;

import java.util.List;

/**
 * The camera publish page: its video slots from the protocol's "items" (a tapped slot is the
 * selected one), and the VIN input, filled from the protocol's "vin", that ends the page with its VIN.
 */
public class CarPublishActivity extends Activity {

    private CarPublishCameraVideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_publish_activity);
        JSONObject protocol = Protocol.of(this);
        // A missing "items" gives no slots.
        final List<CarPublishVideoItem> videoItems = Protocol.list(protocol, "items", CarPublishVideoItem.class);
        RecyclerView videoList = findViewById(R.id.publish_video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The slot's select mark selects its slot too.
        videoAdapter = new CarPublishCameraVideoAdapter(this, videoItems, v -> videoList.findContainingItemView(v).performClick());
        // A missing "maxTotalTime" reads as 0 and a missing "preview" as false.
        videoAdapter.setMaxTotalTime(protocol.getIntValue("maxTotalTime"));
        videoAdapter.setIsPreviewType(protocol.getBooleanValue("preview"));
        videoAdapter.setOnItemClickListener(position -> {
            // Exactly one slot ends up selected: with three slots and a tap on 1, the flags become
            // false, true, false.
            for (int i = 0; i < videoItems.size(); i++) {
                videoItems.get(i).isSelected = i == position;
            }
            // The whole list is redrawn because both the old and the new selection change.
            videoAdapter.notifyDataSetChanged();
        });
        videoList.setAdapter(videoAdapter);

        final PublishVINKeyboard vinKeyboard = new PublishVINKeyboard(this);
        final View sure = findViewById(R.id.vin_sure);
        // The keyboard enables or disables the confirm view directly.
        vinKeyboard.setSureEnableListener(sure::setEnabled);
        vinKeyboard.setViewGroup(findViewById(R.id.vin_boxes));
        VinKeyboardView keyboardView = findViewById(R.id.vin_keyboard);
        keyboardView.setKeyboard(vinKeyboard);
        keyboardView.setOnKeyboardActionListener(vinKeyboard);
        // The content is set after the sure listener and boxes are attached; a missing "vin"
        // passes null.
        vinKeyboard.setContent(protocol.getString("vin"));
        sure.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("vin", vinKeyboard.getVinCode()));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoAdapter.onResume();
    }

    @Override
    protected void onStop() {
        // onStop is forwarded before super, while onResume is forwarded after it.
        videoAdapter.onStop();
        super.onStop();
    }
}
