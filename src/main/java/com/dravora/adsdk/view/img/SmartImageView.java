/*
 * Downloads a bitmap from a url in an AsyncTask and sets it on this view back on the UI thread; a
 * null result from DownloadHelper leaves the current image as it is.
 */
package com.dravora.adsdk.view.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dravora.adsdk.download.DownloadHelper;

/**
 * An ImageView that loads its picture from a url off the UI thread.
 */
public class SmartImageView extends ImageView {
	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call starts its own task, so when calls overlap, the one that finishes last sets the
	 * image.
	 */
	public void setImageUrl(String url) {
		new AsyncTask<String, Integer, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... urls) {
				return DownloadHelper.loadBitmap(urls[0]);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					setImageBitmap(bitmap);
				}
			}
		}.execute(url);
	}
}
