/*
 * Small static helpers: one opens a mail composer addressed to support, the other reads a bundled
 * asset as text.
 */
package com.zenderix.fakelocation.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.zenderix.fakelocation.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AppUtils {

    /**
     * Private so the class is never instantiated.
     */
    private AppUtils() {
    }

    /**
     * Opens a mail app with a new message to the support address.
     */
    public static void sendEmail(Context context) {
        // ACTION_SENDTO with a mailto address limits the chooser to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.about_email)));
    }

    /**
     * An asset's text: an .html file as formatted text with its links, any other as plain text.
     */
    public static CharSequence readAssetText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Bytes are gathered in 4 KB chunks and decoded as UTF-8 only at the end, so a
            // multi-byte character split across two chunks still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8");
            // The suffix test is case-sensitive, so "faq.HTML" comes back as raw text.
            return path.endsWith(".html") ? Html.fromHtml(text) : text;
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure gives an empty string instead of an exception.
            return "";
        }
    }
}
