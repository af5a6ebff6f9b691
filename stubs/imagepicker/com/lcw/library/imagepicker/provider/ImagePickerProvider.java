// Stand-in for the ImagePicker library (com.lcw.library.imagepicker, not served): the FileProvider photos taken
// for the picker are shared through (declared in the app's manifest with this authority).
package com.lcw.library.imagepicker.provider;

import android.content.Context;
import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".imagepicker.provider";
    }
}
