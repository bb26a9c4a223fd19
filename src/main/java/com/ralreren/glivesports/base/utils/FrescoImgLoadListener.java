package com.ralreren.glivesports.base.utils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A Fresco controller listener for images; callers override the events they need.
 */
public class FrescoImgLoadListener extends BaseControllerListener<ImageInfo> {
}
