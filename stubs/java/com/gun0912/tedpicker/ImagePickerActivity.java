// Stand-in for the image picker library's screen (not served here): lists the image files of the
// pictures folder; a tap picks one, and once the selection limit is reached the picked files go
// back as file:// Uris in the extra "image_uris" with RESULT_OK.
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    private static Config config = new Config();
    private final ArrayList<Uri> picked = new ArrayList<Uri>();

    public static void setConfig(Config config) {
        ImagePickerActivity.config = config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        final ArrayList<File> images = new ArrayList<File>();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
                images.add(file);
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, images));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked.add(Uri.fromFile(images.get(position)));
                if (picked.size() >= config.selectionLimit) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", picked));
                    finish();
                }
            }
        });
        setContentView(listView);
    }
}
