package com.cytavio.container.hql09fxcgjcixy3h.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files under the device's DCIM folder, and telling the media scanner about them.
 */
public class ImageUtil {

    /**
     * Tells the media scanner about a saved file, so gallery apps show it.
     */
    public static void galleryAddPic(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * A new, empty file DCIM/eventName/folder/prefix_yyyyMMdd_HHmmss.jpg, its folders made.
     */
    public static File createImageFileFromDCIM(String eventName, String folder, String prefix) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + eventName + "/" + folder);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, prefix + "_" + stamp + ".jpg");
        file.createNewFile();
        return file;
    }

    public static void saveImageFile(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
