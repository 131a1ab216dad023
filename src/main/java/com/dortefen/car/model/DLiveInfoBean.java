/*
 * Nested holder read by CarFloatingWindowManager, which plays only the first of
 * liveHouseInformation.liveListBean.streamAddresses and treats a null link anywhere as no stream.
 * LiveJsonParser builds the LiveListBean, and the setters just assign the public fields.
 */
package com.dortefen.car.model;

import java.util.List;

/**
 * A live room for the floating window.
 */
public class DLiveInfoBean {
    public LiveHouseInformation liveHouseInformation;

    public void setLiveHouseInformation(LiveHouseInformation liveHouseInformation) {
        this.liveHouseInformation = liveHouseInformation;
    }

    public static class LiveHouseInformation {
        public String action;
        public LiveListBean liveListBean;

        public void setAction(String action) {
            this.action = action;
        }

        public void setLiveListBean(LiveListBean liveListBean) {
            this.liveListBean = liveListBean;
        }
    }

    public static class LiveListBean {
        public String liveId;
        public String anchorId;
        public List<String> streamAddresses;
    }
}
