/*
 * Dumps a started activity's screen when the screens system property is set, and otherwise returns
 * at once. It walks the decor view tree collecting visible, non-empty texts, prints them under a
 * numbered name, then draws the view into a bitmap and writes it as a PNG into that folder. The
 * static counter numbers screens in call order, so the third call, if made for Splash, is named
 * 03-Splash.
 */
package com.privinia.prayertimes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: with -Dscreens=<folder>, each screen that a start test reaches is
 * printed as the texts it shows and saved as a PNG in that folder.
 */
final class Screens {
    /**
     * Private and only ever incremented, so numbering continues across every test that runs in the
     * same JVM.
     */
    private static int count;

    static void show(Activity activity) {
        String folder = System.getProperty("screens");
        if (folder == null) return;
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        String name = String.format("%02d-%s", ++count, activity.getClass().getSimpleName());
        System.out.println("== " + name + "\n" + texts);
        // Each size is clamped to at least 1 because createBitmap rejects a zero width or height,
        // which a view that was not laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(folder);
        // The mkdirs result is ignored; a folder that cannot be made surfaces as the IOException
        // when the file is opened.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A file that cannot be written fails the calling test rather than being skipped.
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
