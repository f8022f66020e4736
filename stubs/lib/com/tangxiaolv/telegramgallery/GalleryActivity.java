// Stand-in for telegramgallery's GalleryActivity (the photo picker): a plain screen listing the pictures
// that MediaStore knows, with a field for a picture's path; the picture tapped, or the path typed and
// confirmed, comes back as the extra "PHOTOS" (an ArrayList<String> of one path) with RESULT_OK.
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Ignores the starting intent's extras, so no picker settings such as a selection limit are read,
 * unlike the library's gallery, which is set up by a config passed in.
 */
public class GalleryActivity extends Activity {
    public static final String PHOTOS = "PHOTOS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText path = new EditText(this);
        path.setHint("图片路径");
        layout.addView(path);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path.getText().length() > 0) {
                    pick(path.getText().toString());
                }
            }
        });
        layout.addView(done);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });
        layout.addView(list);
        setContentView(layout);
    }

    /**
     * Always returns a list of exactly one path, where the library can return several selected
     * photos.
     */
    private void pick(String photo) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo);
        setResult(RESULT_OK, new Intent().putExtra(PHOTOS, photos));
        finish();
    }
}
