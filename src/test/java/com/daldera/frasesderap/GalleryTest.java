/*
 * Robolectric tests of the gallery and photo screens. They cover launching from the manifest's
 * launcher intent, the grid's cell count and span, loading thumbnails through the image cache and
 * reusing cached bitmaps, the tag check in ImageLoadCallback, tapping a cell to open the full
 * photo, and Up navigation. Helpers start the gallery, pick a cell's thumbnail, and wait for
 * background image loads by polling the view tag while draining the main looper.
 */
package com.daldera.frasesderap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Starts the launcher activity that the manifest names, as Android does. */
    static Gallery185692 startGallery() throws Exception {
        // Resolving the launcher through the package manager checks that the manifest makes the
        // gallery the entry screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.daldera.frasesderap");
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs work posted to the main looper during setup before the test inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return (Gallery185692) activity;
    }

    static ImageView thumbnail(Gallery185692 gallery, int position) {
        // Child index equals adapter position only while every cell is laid out, which the first
        // test checks.
        return gallery.recyclerView.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** Runs the main looper until the view's pending image has arrived. */
    static Bitmap awaitImage(ImageView view) throws InterruptedException {
        // A null tag means the image has been set. The loop gives up after 500 rounds of 10 ms,
        // about five seconds, and the next line then fails if nothing arrived.
        for (int i = 0; i < 500 && view.getTag() != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static boolean showsUp(AppCompatActivity activity) {
        // Tests the DISPLAY_HOME_AS_UP bit that the base activity sets from isParentReachable.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void launcherOpensGalleryWithTitleAndOneCellPerPhoto() throws Exception {
        Gallery185692 gallery = startGallery();
        assertEquals("Frases de Rap", gallery.getSupportActionBar().getTitle().toString());
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        int photos = gallery.getResources().getStringArray(R.array.Gallery185692_photo_index_files).length;
        assertEquals(photos, recycler.getAdapter().getItemCount());
        assertEquals(photos, recycler.getChildCount());
        // Robolectric's 320x470 screen: itemSize min(106, 156) = 106 gives 3.02 columns, rounded up
        // to 4, so each cell is 320 / 4 = 80 pixels.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(80, thumbnail(gallery, 0).getWidth());
    }

    @Test
    public void thumbnailShowsItsAssetAndIsCachedAfterwards() throws Exception {
        Gallery185692 gallery = startGallery();
        Bitmap bitmap = awaitImage(thumbnail(gallery, 0));
        // Checks the decoded width and colour that the test expects of the first photo asset.
        assertEquals(90, bitmap.getWidth());
        assertTrue(Color.red(bitmap.getPixel(45, 30)) > 150);
        String path = "Gallery185692/gallery_894908_778024_185692/photo_1.jpg";
        ImageView other = new ImageView(gallery);
        // A fresh view and callback show that the lookup is served from memory: the same bitmap
        // object comes back with no decode.
        BitmapDrawable cached = ImageCache.getInstance(gallery).loadDrawable(path, new ImageLoadCallback(other, path));
        assertSame(bitmap, cached.getBitmap());
    }

    @Test
    public void imageLoadCallbackLeavesARecycledViewAlone() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("b.jpg");
        // Tag b.jpg against path a.jpg stands for a view rebound after its load started.
        new ImageLoadCallback(view, "a.jpg").imageLoaded(new BitmapDrawable(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
        assertEquals("b.jpg", view.getTag());
    }

    @Test
    public void tapOpensThatPhotoFullSize() throws Exception {
        Gallery185692 gallery = startGallery();
        gallery.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery185692_Content.class.getName(), intent.getComponent().getClassName());
        // Cell 1 must open the photo screen with position 1 as its extra.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        Gallery185692_Content content = Robolectric.buildActivity(Gallery185692_Content.class, intent).setup().get();
        int pixel = awaitImage(content.findViewById(R.id.photo)).getPixel(45, 30);
        // A green-dominant pixel tells the second photo apart from the red first one.
        assertTrue(Color.green(pixel) > 120 && Color.red(pixel) < 100);
    }

    @Test
    public void upLeadsFromThePhotoBackToTheGalleryOnly() throws Exception {
        // The gallery must show no Up arrow; the photo screen must, and Up must start the gallery
        // and finish the photo screen.
        assertFalse(showsUp(startGallery()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Gallery185692_Content.class).putExtra("index_position", 0);
        Gallery185692_Content content = Robolectric.buildActivity(Gallery185692_Content.class, open).setup().get();
        assertTrue(showsUp(content));
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertEquals(Gallery185692.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertTrue(content.isFinishing());
    }
}
