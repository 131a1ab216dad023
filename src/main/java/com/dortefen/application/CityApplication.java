/*
 * Configures Fresco's image pipeline with buffer memory, the Java transcoder and native code
 * disabled, then initializes the public preferences.
 */
package com.dortefen.application;

import android.app.Application;

import com.dortefen.commons.utils.PublicPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The app's start: Fresco without native code, so that drawee views load images on any host, and
 * the public settings.
 */
public class CityApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true).build();
        // Application.onCreate runs before any activity, so Fresco is ready before the first
        // drawee view loads an image.
        Fresco.initialize(this, config, null, false);
        PublicPreferencesUtils.init(this);
    }
}
