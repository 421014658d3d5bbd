// Stand-in for the LazyList image loader, which no package registry serves: loads the picture at a
// link off the UI thread and sets it on the view on the UI thread; a link that can't be loaded
// leaves the view as it was.
package com.fedorvlasov.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	/**
	 * Nothing is cached here, unlike LazyList, which keeps pictures in memory and files.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap == null) return;
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// not loadable: the view stays as it was
				}
			}
		}.start();
	}
}
