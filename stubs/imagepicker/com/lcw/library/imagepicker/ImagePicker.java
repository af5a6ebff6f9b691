// Stand-in for the ImagePicker library (com.lcw.library.imagepicker, not served): the picker's settings and its
// start. Camera and watermark settings are kept but this plain picker only lists the device's media.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;
import java.util.ArrayList;

public class ImagePicker {
    /** The result extra: ArrayList<String> of the chosen files' paths. */
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static final ImagePicker sInstance = new ImagePicker();

    public boolean showCamera;
    public boolean needWatermark;
    public boolean showImage = true;
    public boolean showVideo = true;
    public boolean filterGif;
    public int maxCount = 1;
    public boolean singleType;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return sInstance;
    }

    public ImagePicker showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public ImagePicker needWatermark(boolean need) {
        needWatermark = need;
        return this;
    }

    public ImagePicker showImage(boolean show) {
        showImage = show;
        return this;
    }

    public ImagePicker showVideo(boolean show) {
        showVideo = show;
        return this;
    }

    public ImagePicker filterGif(boolean filter) {
        filterGif = filter;
        return this;
    }

    public ImagePicker setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    /** True: images and videos are not picked together. */
    public ImagePicker setSingleType(boolean single) {
        singleType = single;
        return this;
    }

    /** The paths chosen last time, chosen again; null for none. */
    public ImagePicker setImagePaths(ArrayList<String> paths) {
        imagePaths = paths == null ? new ArrayList<>() : paths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
