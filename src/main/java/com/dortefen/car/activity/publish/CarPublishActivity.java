package com.dortefen.car.activity.publish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.city.app.R;
import com.dortefen.application.Protocol;
import com.dortefen.car.adapter.CarPublishCameraVideoAdapter;
import com.dortefen.car.model.CarPublishVideoItem;

import java.util.List;

/**
 * The camera publish page: its video slots from the protocol's "items"; a tapped slot is the
 * selected one.
 */
public class CarPublishActivity extends Activity {

    private CarPublishCameraVideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_publish_activity);
        JSONObject protocol = Protocol.of(this);
        final List<CarPublishVideoItem> videoItems = Protocol.list(protocol, "items", CarPublishVideoItem.class);
        RecyclerView videoList = findViewById(R.id.publish_video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The slot's select mark selects its slot too.
        videoAdapter = new CarPublishCameraVideoAdapter(this, videoItems, v -> ((View) v.getParent()).performClick());
        videoAdapter.setMaxTotalTime(protocol.getIntValue("maxTotalTime"));
        videoAdapter.setIsPreviewType(protocol.getBooleanValue("preview"));
        videoAdapter.setOnItemClickListener(position -> {
            for (int i = 0; i < videoItems.size(); i++) {
                videoItems.get(i).isSelected = i == position;
            }
            videoAdapter.notifyDataSetChanged();
        });
        videoList.setAdapter(videoAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoAdapter.onResume();
    }

    @Override
    protected void onStop() {
        videoAdapter.onStop();
        super.onStop();
    }
}
