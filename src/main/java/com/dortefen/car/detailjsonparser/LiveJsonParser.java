/*
 * Maps a live action JSON object onto a LiveListBean, and always returns a bean, even for a null
 * action or missing content.
 */
package com.dortefen.car.detailjsonparser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.car.model.DLiveInfoBean;

import java.util.ArrayList;

public class LiveJsonParser {
    /**
     * The live room of a live action: its "content"'s liveId, anchorId and downstreamAddressesList.
     */
    public static DLiveInfoBean.LiveListBean parseLiveList(JSONObject action) {
        DLiveInfoBean.LiveListBean bean = new DLiveInfoBean.LiveListBean();
        // Set in advance, so callers get an empty list rather than null when the content or the
        // address array is missing.
        bean.streamAddresses = new ArrayList<>();
        JSONObject content = action == null ? null : action.getJSONObject("content");
        if (content == null) {
            return bean;
        }
        bean.liveId = content.getString("liveId");
        bean.anchorId = content.getString("anchorId");
        JSONArray addresses = content.getJSONArray("downstreamAddressesList");
        if (addresses != null) {
            // For example, ["u1","u2"] becomes a two-item list, and CarFloatingWindowManager's
            // firstStream would pick u1.
            bean.streamAddresses = addresses.toJavaList(String.class);
        }
        return bean;
    }
}
