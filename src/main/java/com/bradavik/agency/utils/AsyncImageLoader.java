/*
 * Loads bitmaps from http URLs or local file paths on background threads and hands them back
 * through ImageCallback. Each load first checks the soft-reference map keyed by the URL string,
 * and a live hit is returned at once. Otherwise the call returns null and starts a thread, whose
 * result is posted to a LoadHandler that invokes the callback. Remote images go through getBitmap,
 * which tries ImageMemoryCache, then ImageFileCache, then the network, and fills those caches on
 * the way back.
 */
package com.bradavik.agency.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.bradavik.agency.cache.ImageFileCache;
import com.bradavik.agency.cache.ImageMemoryCache;
import com.bradavik.agency.constants.ConstantsSDPath;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 异步的图片加载
 *
 */
public class AsyncImageLoader {
	/**
	 * The map is synchronized because worker threads put into it while the calling thread reads
	 * it. Soft references let the garbage collector reclaim bitmaps, which are then simply loaded
	 * again.
	 */
	private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	Context context = null;

	private ImageMemoryCache memoryCache = null;
	private ImageFileCache fileCache = null;

	private boolean isCheckToFile = false;

	public AsyncImageLoader(Context context) {
		this.context = context;

		memoryCache = new ImageMemoryCache(context);
		fileCache = new ImageFileCache(ConstantsSDPath.APP_CACHE_SD_PATH);
	}

	/**
	 * 加载图片，并保存到文件缓存
	 */
	public Bitmap loadDrawableAndCache(final String imageUrl,	final AsyncImageLoader.ImageCallback callback) {
		return loadDrawableFromUrl(imageUrl, callback, true);
	}

	/**
	 * 加载图片
	 */
	public Bitmap loadDrawable(final String imageUrl,final AsyncImageLoader.ImageCallback callback) {
		return loadDrawableFromUrl(imageUrl, callback, false);
	}

	// 从URL读取，使用回调的方式
	private Bitmap loadDrawableFromUrl(final String imageUrl,final AsyncImageLoader.ImageCallback callback, final boolean isCheckToFile) {
		// The public getBitmap reads this field, so for it the value in effect is the one
		// set by the most recent call. The worker below uses this call's value.
		this.isCheckToFile = isCheckToFile;
		// Null, empty, "NULL" and "null" all mean there is no image: the method returns null and
		// never calls the callback.
		if (imageUrl == null || imageUrl.equals("")|| imageUrl.equals("NULL")|| imageUrl.equals("null")) {
			return null;
		}
		final String imageUrlPath = imageUrl;
		if (imageCache.containsKey(imageUrlPath)) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrlPath);
			// A cleared reference, or one stored with a null bitmap after a failed load, falls
			// through and starts a fresh load.
			if (softReference.get() != null) {
				return softReference.get();
			}
		}

		// The Handler is created on the calling thread, so the callback runs on that thread's
		// Looper. The caller therefore needs a Looper, such as the main thread.
		final LoadHandler handler = new LoadHandler(callback);
		new Thread() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = null;
					// Any URL that does not start with "http" is read as a local file path.
					if(imageUrlPath.startsWith("http")){
						bitmap = getBitmap(imageUrlPath, isCheckToFile);
					}else{
						bitmap = loadImageFromSDCard(imageUrlPath);
					}
					imageCache.put(imageUrlPath, new SoftReference<Bitmap>(bitmap));
					handler.sendMessage(handler.obtainMessage(0, bitmap));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

		return null;
	}

	protected Bitmap loadImageFromUrl(String imageUrl) throws Exception {
		URL url = new URL(imageUrl);
		if (url != null) {
			InputStream input = url.openStream();
			if (input != null) {
				// The stream is closed in finally, whether decoding returns or throws.
				try {
					return  BitmapFactory.decodeStream(input);
				} finally {
					input.close();
				}
			}
		}
		return null;
	}

	protected Bitmap loadImageFromSDCard(String imageUrl) throws Exception {
		Bitmap bitmap = null;
		File file = new File(imageUrl);
		if(file.exists()){
			bitmap = BitmapFactory.decodeFile(imageUrl);
		}
		return bitmap;
	}

	public Bitmap getBitmap(String url) throws Exception {
		return getBitmap(url, this.isCheckToFile);
	}

	private Bitmap getBitmap(String url, boolean isCheckToFile) throws Exception {
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		if (bitmap == null) {
			bitmap = fileCache.getImage(url);
			if (bitmap == null) {
				bitmap = loadImageFromUrl(url);
				if(bitmap != null){
					// Images from the network go to the file cache only when the caller used
					// loadDrawableAndCache. Every decoded image goes to the memory cache,
					// including one read from the file cache.
					if(isCheckToFile){
						fileCache.saveBitmap(bitmap, url);
					}
					memoryCache.addBitmapToCache(url, bitmap);
				}
			} else {
				memoryCache.addBitmapToCache(url, bitmap);
			}
		}
		return bitmap;
	}

	static class LoadHandler extends Handler {
		private AsyncImageLoader.ImageCallback callback = null;
		public LoadHandler(AsyncImageLoader.ImageCallback callback) {
			this.callback = callback;
		}
		@Override
		public void handleMessage(Message msg) {
			callback.imageLoaded((Bitmap) msg.obj);
		}
	}

	public interface ImageCallback{
		void imageLoaded(Bitmap bitmap);
	}
}
