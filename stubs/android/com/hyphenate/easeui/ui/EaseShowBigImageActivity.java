// Stand-in for the chat UI kit's image viewer: shows the image of the "uri" extra (a Uri, as
// ActionDetailActivity passes it) full screen in a plain ImageView; without it the screen stays black.
// A tap closes it.
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

public class EaseShowBigImageActivity extends EaseBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri uri = getIntent().getParcelableExtra("uri");
        if (uri != null) image.setImageURI(uri);
        image.setOnClickListener(v -> finish());
        setContentView(image);
    }
}
