// Stand-in for the maker's picture library: Fresco's image pipeline.
package com.dortefen.commons.picture.fresco.core;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

public class FrescoWubaCore {
    public static ImagePipeline getImagePipeline() {
        return Fresco.getImagePipeline();
    }
}
