// Stand-in for the ImagePicker library (com.lcw.library.imagepicker, not served): how the picker shows a thumbnail.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
