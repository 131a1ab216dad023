/*
 * Only a namespace for TagItem, which pairs a CarCommonTagBean with a ServiceItem layer; the
 * getters expose its show and click log strings.
 */
package com.dortefen.car.model;

/**
 * The detail page's services.
 */
public class DCarServiceBean {

    /**
     * A service tag, its logs and the layer that a tap on it opens.
     */
    public static class TagItem {
        public CarCommonTagBean tag;
        public ServiceItem layer;
        public String showlog;
        public String clicklog;

        public String getShowlog() {
            return showlog;
        }

        public String getClicklog() {
            return clicklog;
        }
    }
}
