/*
 * Robolectric tests of the long-press photo menu. They cover its title and entries, sharing
 * through the asset provider, saving a wallpaper copy into Pictures and offering it to a set-as
 * chooser, and the storage permission flow with its rationale dialog. They also cover setting the
 * wallpaper directly when no app answers, with a toast only for that change. Helpers open the menu
 * on a cell, choose an entry, read an asset's bytes, and locate a saved file.
 */
package com.daldera.frasesderap;

import static com.daldera.frasesderap.GalleryTest.startGallery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoMenuTest {
    static final String PHOTO_2 = "Gallery185692/gallery_894908_778024_185692/photo_2.jpg";
    /**
     * Write-external-storage is the permission that the wallpaper entry asks for, under request
     * code 2.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Long-presses the cell and returns the context menu dialog it opens. */
    static AlertDialog longPress(Gallery185692 gallery, int position) {
        assertTrue(gallery.recyclerView.getChildAt(position).performLongClick());
        // Runs pending main-thread work so the menu dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(Gallery185692 gallery, int position, int item) {
        // item is the row in the dialog's list: 0 is the wallpaper entry and 1 is share, matching
        // the order the first test checks.
        shadowOf(longPress(gallery, position)).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    static File saved(String name) {
        // Saved copies go under a folder named after the app title inside the public Pictures
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Frases de Rap/" + name);
    }

    @Test
    public void longPressShowsMenuForThatCell() throws Exception {
        AlertDialog menu = longPress(startGallery(), 1);
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
        MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
        // The two entries are told apart by group id, 1 and 3, while both have item id 1.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());
        assertEquals(1, wallpaper.getItemId());
        assertEquals(1, share.getItemId());
    }

    @Test
    public void shareStartsChooserForAProviderUriThatServesTheAsset() throws Exception {
        Gallery185692 gallery = startGallery();
        choose(gallery, 1, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share URI is the provider's authority followed by the asset path, and reading it
        // must return the asset's exact bytes.
        assertEquals("content://com.daldera.frasesderap.provider.FileAssetProvider/" + PHOTO_2, stream.toString());
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(PHOTO_2), in.readAllBytes());
        }
    }

    @Test
    public void wallpaperSavesNumberedCopiesAndOffersSetAs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery185692 gallery = startGallery();
        choose(gallery, 1, 0);
        // The first save writes wallpaper.jpg; the repeat below must leave it and add
        // wallpaper1.jpg.
        assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The set-as data points at the media store's copy rather than at the asset provider.
        assertEquals("media", attach.getData().getAuthority());
        choose(gallery, 1, 0);
        assertArrayEquals(asset(PHOTO_2), Files.readAllBytes(saved("wallpaper1.jpg").toPath()));
    }

    @Test
    public void wallpaperAsksForStorageAndGoesOnOnlyWhenGranted() throws Exception {
        Gallery185692 gallery = startGallery();
        choose(gallery, 1, 0);
        // Without the permission, the choice only requests it under code 2 and saves nothing yet.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        shadowOf(gallery).clearNextStartedActivities();
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array, as for a cancelled request, must be ignored like a denial.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
        assertFalse(saved("wallpaper.jpg").exists());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Only a granted result resumes the save that the menu choice started.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved("wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogAsksOnlyFromItsPositiveButton() throws Exception {
        Gallery185692 gallery = startGallery();
        // With a rationale wanted, the choice must show an explanation dialog first and request
        // nothing until its positive button is pressed.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        choose(gallery, 1, 0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserWallpaperManagerSetsItAndOnlyThatSetIsToasted() throws Exception {
        Gallery185692 gallery = startGallery();
        // A wallpaper change broadcast before any set must not toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an intent that no app resolves fail, and the
        // wallpaper must then be set through WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(gallery, 1, 0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts after one set must give exactly one toast, with the success text.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
