/*
 * Plain mutable holder with public, unchecked fields; its users set each slot's paths, flags,
 * progress and template value directly.
 */
package com.dortefen.car.model;

/**
 * A video slot of the camera publish page: its recorded clip or guide, and its recording state.
 */
public class CarPublishVideoItem {
    public String videoPath;
    public boolean isSelected;
    public boolean isRecording;
    public String title;
    /** Milliseconds. */
    public long duration;
    public String guidePath;
    public int recordingProgress;
    public TemplateMode templateMode;

    public static class TemplateMode {
        public String value;
    }
}
