// Stand-in for the ImagePicker library (com.lcw.library.imagepicker, not served): a plain screen listing the
// device's images (and videos when asked) from MediaStore, newest first; a tap chooses or unchooses, the button
// returns the chosen paths.
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.utils.MediaFileUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private final ImagePicker mConfig = ImagePicker.getInstance();
    private final List<String> mMedia = new ArrayList<>();
    private final ArrayList<String> mChosen = new ArrayList<>();
    private Button mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mConfig.showImage) query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (mConfig.showVideo) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        for (String path : mConfig.imagePaths) if (mMedia.contains(path)) mChosen.add(path);

        ListView list = new ListView(this);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mMedia.size();
            }

            @Override
            public Object getItem(int position) {
                return mMedia.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String path = mMedia.get(position);
                LinearLayout row = new LinearLayout(ImagePickerActivity.this);
                ImageView thumb = new ImageView(ImagePickerActivity.this);
                row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
                if (mConfig.imageLoader != null) mConfig.imageLoader.loadImage(thumb, path);
                TextView name = new TextView(ImagePickerActivity.this);
                name.setText(new File(path).getName());
                row.addView(name);
                row.setBackgroundColor(mChosen.contains(path) ? Color.rgb(0x32, 0xB8, 0xEC) : Color.WHITE);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            toggle(mMedia.get(position));
            adapter.notifyDataSetChanged();
        });

        mConfirm = new Button(this);
        mConfirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, mChosen));
            finish();
        });
        updateConfirm();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(mConfirm, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private void query(Uri uri) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String mime = cursor.getString(1);
                if (path == null || (mConfig.filterGif && "image/gif".equals(mime))) continue;
                if (new File(path).exists()) mMedia.add(path);
            }
        }
    }

    private void toggle(String path) {
        if (mChosen.remove(path)) {
            updateConfirm();
            return;
        }
        if (mChosen.size() >= mConfig.maxCount) return;
        if (mConfig.singleType && !mChosen.isEmpty()
                && MediaFileUtil.isVideoFileType(mChosen.get(0)) != MediaFileUtil.isVideoFileType(path)) return;
        mChosen.add(path);
        updateConfirm();
    }

    private void updateConfirm() {
        mConfirm.setText("确定(" + mChosen.size() + "/" + mConfig.maxCount + ")");
        mConfirm.setEnabled(!mChosen.isEmpty());
    }
}
