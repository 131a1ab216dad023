/*
 * Plain holder: personal_action appears both on the room and in weChat_info_head, and nothing here
 * chooses between them, so readers decide which to use.
 */
package com.dortefen.car.model;

/**
 * The detail header's live room: its action and the chat card shown when it is not playing.
 */
public class DCarLiveBean {
    public String action;
    public String personal_action;
    public WeChatInfoHead weChat_info_head;

    public static class WeChatInfoHead {
        public String bgPic;
        public String personal_action;
        public String anchor_pic;
        public String anchor_name;
        public String sub_title;
        public String title;
        public String action;
    }
}
