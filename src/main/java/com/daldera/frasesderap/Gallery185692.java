/*
 * Shows the gallery's bundled asset images as a grid and lets the user open, share or set one as
 * wallpaper. The nested adapter builds one square view holder per entry of a string-array
 * resource. A tap reaches onPhotoClicked, which opens a detail activity at that position. A long
 * press builds a context menu whose item id carries the position, and onContextItemSelected sends
 * it to sharing or to the wallpaper flow. The wallpaper flow stores the position in
 * pendingPosition, asks for storage permission if needed, then either streams the asset to
 * WallpaperManager or copies it into public Pictures storage, registers it with MediaStore and
 * offers a "set as" chooser. The wallpaperPending flag links a direct wallpaper write to the
 * broadcast receiver that confirms it, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.daldera.frasesderap;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is also the PhotoClickListener handed to the adapter, so taps in any view holder
 * come back to onPhotoClicked here.
 */
public class Gallery185692 extends AndromoActivity implements PhotoClickListener {
    PhotoAdapter mPhotoAdapter;
    /**
     * -1 marks the mode as not yet loaded; onCreate reads it from PreferenceHelper only while it
     * is still -1.
     */
    int mDisplayMode = -1;
    private int lastSelectedPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager write and cleared on failure or by the
     * receiver, so the success toast appears only while this is true.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * These flags are static so the static nested PhotoViewHolder can read them without a
     * reference to the activity.
     */
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled;
    /**
     * Both are kept across the runtime permission request so that onRequestPermissionsResult can
     * resume with the same image.
     */
    int pendingRequestCode;
    private int pendingPosition;
    protected RecyclerView recyclerView;
    /**
     * The size and span count are computed from the display in onCreate; layoutType 1 selects the
     * grid layout and 0 a list.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    private int layoutType = 1;
    protected RecyclerView.LayoutManager layoutManager;

    /*
    * Wallpaper set success feedback
    * */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any wallpaper change raises this broadcast, so the flag limits the toast to changes
            // this activity started itself.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    static {
        // Read once when the class loads, so every instance and view holder sees the same value
        // for the life of the process.
        wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    }

    /*
    * Save image (wallpaper)
    * */
    @SuppressWarnings("deprecation")
    private Uri saveImage(int pos, boolean isWallpaper) {
        // Stays null when there is no asset path, so the caller gets null instead of a file URI.
        Uri fileUri = null;
        String assetPath = getImagePath(pos);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            // Get the file name and extension
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "photo.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper, only the base name is replaced: "photo.png" is saved as
                // "wallpaper.png". The ".jpg" default applies only when no name was found.
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    // Ordinary saves keep the asset's own file name and fall back to "image.jpg"
                    // only when it is empty.
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                // Create the directory
                File dir;
                // Both branches resolve to a "Frases de Rap" folder under the shared Pictures
                // directory. Older releases build the path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Frases de Rap");
                } else {
                    dir = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures"
                                    + File.separator + "Frases de Rap");
                }
                // mkdirs also creates any missing parent folders.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Save the image file (unique name)
                String outputUri = dir.getAbsolutePath();
                if (outputUri != null) {
                    outputUri = uniqueFileUri(outputUri, fileName, extension);
                }
                File file = null;
                if (outputUri != null) {
                    // The string is parsed back so that getPath yields the plain filesystem path
                    // for the File.
                    fileUri = Uri.parse(outputUri);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // The media scanner broadcast asks the system to index the new file so
                        // that gallery apps and the MediaStore lookup in setAsWallpaper can find
                        // it.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return fileUri;
    }

    private static String uniqueFileUri(String outputDir, String filename, String extension) {
        String extendedFileName = filename + extension;
        File f = new File(outputDir, extendedFileName);
        int i = 0;
        while (f.exists()) {
            i++;
            extendedFileName = filename + i + extension;
            f = new File(outputDir, extendedFileName);
        }
        return "file://" + outputDir + File.separator + extendedFileName;
    }

    /**
     * Copies the asset in 8 KB chunks and prints then rethrows any IOException, so the caller's
     * catch still sees the failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            int read;
            // read returns -1 at end of stream. Writing only `read` bytes keeps the last, partly
            // filled chunk from adding stale buffer bytes.
            while (-1 != (read = in.read(buffer))) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Closing the buffered output stream flushes its last buffered bytes to the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under the gallery folder, or returns "" when that
     * array entry is empty. The position must lie inside the photo_files array, and it is assumed
     * to match the index array the adapter shows.
     */
    private String getImagePath(int position) {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery185692_photo_files);
        if (photoFiles[position] != "") {
            assetPath = "Gallery185692/gallery_894908_778024_185692/" + photoFiles[position];
        }
        return assetPath;
    }

    @SuppressWarnings({"deprecation", "all"})
    private void setAsWallpaper(int position) {

        // When the feature is off, nothing happens and no message is shown.
        if (wallpaperEnabled) {

            // Old devices: set the image directly as wallpaper
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.isChooserPreferred()) {
                String assetPath = getImagePath(position);
                if (assetPath != "") {
                    // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast it
                    // triggers finds it set.
                    wallpaperPending = true;
                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                        WallpaperManager.getInstance(this).setStream(is);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }

            // Otherwise offer a "set as" chooser for the saved image
            if (wallpaperEnabled) {
                String assetPath = getImagePath(position);
                if (assetPath != "") {
                    // wallpaperEnabled is true on this path, so the copy is saved under the
                    // "wallpaper" base name.
                    Uri outputUri = saveImage(position, wallpaperEnabled);
                    File file = new File(outputUri.getPath());
                    String filePath = file.getAbsolutePath();
                    String imageId = null;
                    // Looks for an existing MediaStore row whose DATA column equals the saved file
                    // path, so the chooser gets a content URI rather than a file URI.
                    Cursor cur = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null
                    );
                    if (cur != null && cur.moveToFirst()) {
                        // The row id is appended to the images table URI: id 42 gives
                        // EXTERNAL_CONTENT_URI/42.
                        imageId = String.valueOf(cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID)));
                        outputUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    } else {
                        // If the scanner has not indexed the file yet, a row is inserted directly.
                        // A missing file leaves the URI null, and no chooser is shown.
                        if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            outputUri = null;
                        }
                    }
                    if (cur != null) {
                        cur.close();
                    }

                    if (outputUri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the user choose an app that
                        // sets the picture as wallpaper or contact photo. The grant flags let that
                        // app open the content URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(outputUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK starts the chooser in its own task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // With no app to handle the chooser, the WallpaperUtils fallback runs
                            // first. Only when it reports none does the code stream the asset
                            // directly, as on old devices.
                            if (WallpaperUtils.hasFallbackHandler()) {
                                WallpaperUtils.handleMissingChooser(this);
                                return;
                            }
                            try {
                                if (assetPath != "") {
                                    wallpaperPending = true;
                                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(is);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    /*
    * Content open
    * */
    @Override
    public final void onPhotoClicked(int position) {
        try {
            // The detail activity is loaded by name; if the class is missing the exception is
            // swallowed and the tap does nothing.
            Class<?> cls = Class.forName("com.daldera.frasesderap.Gallery185692_Content");
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing detail activity in the back stack instead of stacking a
            // new one. "index_position" tells it which image to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ex) {
        }
    }

    /**
     * One helper is shared by every instance; isParentReachable passes it this activity and the
     * "material" style key.
     */
    private static final AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery185692_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

  /*
  * Lifecycle events
  * */

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onContextItemSelected(MenuItem item) {

        // The item id carries the adapter position and the group id carries the action (1
        // wallpaper, 3 share), as set in onCreateContextMenu. Group 2 is consumed with no action.
        // NO_POSITION falls through to the superclass.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // Request code 2 is the one onRequestPermissionsResult handles for the
                        // wallpaper flow, so the two must stay equal.
                        pendingRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String content = getString(R.string.file_save_permission_request);
                                // Only the positive button asks for the permission. Cancel closes
                                // the dialog and drops the pending action.
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(
                                                        Gallery185692.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingRequestCode);
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(content)
                                        .setPositiveButton(android.R.string.ok, clickListener)
                                        .setNegativeButton(android.R.string.cancel, clickListener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(
                                        this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // With permission already granted, the wallpaper is set at once from
                            // the stored position.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    // Shares through the app's FileAssetProvider content URI, built from the
                    // provider authority plus the asset path. No file is copied, and the type is
                    // declared as JPEG whatever the extension is.
                    if (shareEnabled) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String assetPath = getImagePath(position);
                        // An empty asset path sends nothing, and the menu event still counts as
                        // handled.
                        if (assetPath != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.daldera.frasesderap.provider.FileAssetProvider/" + assetPath));
                            startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
                        }
                    }
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver before anything else and keeps it until onDestroy. It then
     * sizes and attaches the grid and starts the ad load.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (mDisplayMode == -1) {
            mDisplayMode = PreferenceHelper.getDisplayMode(this);
        }
        setToolbarTitle(R.string.Gallery185692_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The tile size is a third of the shorter screen side, the span count is the width
            // divided by it and rounded up, and the size is then recomputed so the tiles fill the
            // width. For 1080x1920: min(360, 640) = 360, 1080/360 = 3 exactly, so the span is 3
            // and the size stays 360. For 1920x1080: size 360, 1920/360 = 5 < 5.33, so the span is
            // 6 and the size becomes 1920/6 = 320.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = (display.getWidth() / itemSize) + ((display.getWidth() / itemSize < (double) display.getWidth() / itemSize) ? 1 : 0);
            itemSize = display.getWidth() / spanCount;
            // Fixed size is allowed here because the item count comes from a resource array and
            // does not change while the activity lives.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            mPhotoAdapter = new PhotoAdapter(
                    this,
                    itemSize,
                    this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode, using 4.0 as the gap value.
                RecyclerView.ItemDecoration decoration = new GridSpacingItemDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(mPhotoAdapter);
        }
        // onDelayedAdLoad repeats the same call into the same container view.
        AdLoader.loadAd(
                this,
                findViewById(R.id.contentAdLayout)
        );
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(
                this,
                findViewById(R.id.contentAdLayout)
        );
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Code 2 is the wallpaper request raised from the context menu. A grant resumes with
        // pendingPosition, a denial or empty result does nothing, and other codes go to the
        // superclass.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

  /*
  * Adapter
  * */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] photoFiles;
        int photoIndexFilesRes = R.array.Gallery185692_photo_index_files;
        private int itemSize;
        private PhotoClickListener listener;

        public PhotoAdapter(Context context,
                            int itemSize,
                            PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesRes);
            this.itemSize = itemSize;
            this.listener = listener;
        }

        public final int getItemCount() {
            return photoFiles.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null) {
                if (photoHolder.thumbnail != null) {
                    String iconAssetPath = "Gallery185692/gallery_894908_778024_185692/" + photoFiles[position];
                    ImageLoadCallback callback = new ImageLoadCallback(photoHolder.thumbnail, iconAssetPath);
                    // The tag records which asset this reused view is waiting for. When the cache
                    // already holds the drawable, it is set at once and the tag is cleared because
                    // nothing is pending.
                    photoHolder.thumbnail.setTag(iconAssetPath);
                    BitmapDrawable cachedImage = imageCache.loadDrawable(iconAssetPath, callback);
                    if (cachedImage != null) {
                        photoHolder.thumbnail.setImageDrawable(cachedImage);
                        photoHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(layout, itemSize, listener);
        }

         /**
          * Holds one square thumbnail and forwards taps to the listener. It registers for
          * long-press menus only when wallpaper or sharing is enabled.
          */
         public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int size, PhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail gets the same width and height, so the grid cells are
                    // square.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

             public final void onClick(View v) {
                 if (listener != null) {
                     // getAdapterPosition can be NO_POSITION while the list is being laid out, and
                     // it is passed on unchanged.
                     int position = getAdapterPosition();
                     listener.onPhotoClicked(position);
                 }
             }

             public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                 // The position becomes the menu item id, which onContextItemSelected reads back.
                 // NO_POSITION is ignored there.
                 int position = getAdapterPosition();
                 menu.setHeaderTitle(R.string.photo_context_menu_title);
                 // Groups 1 and 3 are the ids onContextItemSelected switches on, so they must stay
                 // in step with its cases.
                 if (wallpaperEnabled) {
                     menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                 }
                 if (shareEnabled) {
                     menu.add(3, position, 0, R.string.photo_context_menu_share);
                 }

             }
        }
    }
}
