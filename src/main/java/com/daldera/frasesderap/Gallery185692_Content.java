/*
 * Full-size photo screen: it reads the position extra, picks that entry of the photo file array,
 * and shows the asset through the shared image cache. The toolbar's Up leads to the gallery screen
 * that it names as parent.
 */
package com.daldera.frasesderap;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class Gallery185692_Content extends AndromoActivity {

    private static final AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /*
    * Shows the photo at the "index_position" extra, full width
    * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery185692_activity_title);
        // A missing extra falls back to 0, the first photo, and the position must lie within the
        // array.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery185692_photo_files);
        String assetPath = "Gallery185692/gallery_894908_778024_185692/" + photoFiles[position];
        ImageView photo = findViewById(R.id.photo);
        // The tag marks the pending path, so the load callback applies only while it still
        // matches. A cache hit clears the tag at once.
        photo.setTag(assetPath);
        BitmapDrawable cachedImage = ImageCache.getInstance(this).loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (cachedImage != null) {
            photo.setImageDrawable(cachedImage);
            photo.setTag(null);
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{Gallery185692.class.getName()};
    }

    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }
}
