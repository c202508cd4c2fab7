/*
 * Stand-in for html-textview (org.sufficientlysecure.htmltextview), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the images of an HtmlTextView over http(s) in the background; each shows once loaded and
 * stays empty if loading fails.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable drawable = new UrlDrawable();
        new LoadTask(drawable).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
        return drawable;
    }

    /** Empty until its image has loaded. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }

    private class LoadTask extends AsyncTask<String, Void, Bitmap> {
        private final UrlDrawable target;

        LoadTask(UrlDrawable target) {
            this.target = target;
        }

        @Override
        protected Bitmap doInBackground(String... sources) {
            try (InputStream in = new URL(sources[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            Drawable image = new BitmapDrawable(container.getResources(), bitmap);
            image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            target.image = image;
            target.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Setting the same text again makes the view lay out the new image size.
            container.setText(container.getText());
        }
    }
}
