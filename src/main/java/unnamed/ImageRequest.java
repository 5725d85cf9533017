package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One image load made by ImageLoader.load: a source (File, path or http(s) URL String, drawable
 * id Integer, Uri or Bitmap), the transformations to run on it and how to fit it. get() loads it
 * on the calling thread; into() loads it in the background and shows it in an ImageView.
 */
public final class ImageRequest {

	/** Loaded bitmaps, keyed by source, fitting and transformation keys. */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	/** The last request given to each view, so a recycled row only shows its latest image. */
	private static final Map<ImageView, ImageRequest> pending = new WeakHashMap<ImageView, ImageRequest>();

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Context context;
	private final Object source;
	private final List<Transformation2> transformations = new ArrayList<Transformation2>();

	/** Scales the image down to the target view's size. */
	public boolean fitToTarget;

	private boolean centerCrop;

	public ImageRequest(Context context, Object source) {
		this.context = context.getApplicationContext();
		this.source = source;
	}

	public ImageRequest transform(Transformation2 transformation) {
		this.transformations.add(transformation);
		return this;
	}

	/**
	 * With a known target size, crops the image to the target's shape instead of fitting it inside.
	 */
	public ImageRequest centerCrop() {
		this.centerCrop = true;
		return this;
	}

	/**
	 * Loads the image on the calling thread and runs the transformations on it.
	 */
	public Bitmap get() throws IOException {
		return load(0, 0);
	}

	/**
	 * Loads the image in the background, then sets it into target on the UI thread and tells the
	 * callback, which may be null. On failure the view keeps what it shows.
	 */
	public void into(final ImageView target, final ImageLoadCallback callback) {
		int width = 0;
		int height = 0;
		if (fitToTarget || centerCrop) {
			width = target.getWidth();
			height = target.getHeight();
			ViewGroup.LayoutParams params = target.getLayoutParams();
			if (width <= 0 && params != null && params.width > 0) {
				width = params.width;
			}
			if (height <= 0 && params != null && params.height > 0) {
				height = params.height;
			}
		}
		final int targetWidth = width;
		final int targetHeight = height;

		Bitmap cached = cache.get(cacheKey(targetWidth, targetHeight));
		synchronized (pending) {
			pending.put(target, this);
		}
		if (cached != null) {
			show(target, cached, callback);
			return;
		}
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					bitmap = load(targetWidth, targetHeight);
				} catch (IOException e) {
					AppLog.info(ImageRequest.class.getSimpleName(), "Could not load " + source + ": " + e.getMessage());
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						show(target, bitmap, callback);
					}
				});
			}
		});
	}

	private void show(ImageView target, Bitmap bitmap, ImageLoadCallback callback) {
		synchronized (pending) {
			if (pending.get(target) != this) {
				return;
			}
			pending.remove(target);
		}
		target.setImageBitmap(bitmap);
		if (callback != null) {
			callback.onLoaded();
		}
	}

	private String cacheKey(int width, int height) {
		StringBuilder key = new StringBuilder(String.valueOf(source));
		key.append('|').append(width).append('x').append(height).append(centerCrop ? "c" : "");
		for (Transformation2 transformation : transformations) {
			key.append('|').append(transformation.key());
		}
		return key.toString();
	}

	private Bitmap load(int width, int height) throws IOException {
		String key = cacheKey(width, height);
		Bitmap bitmap = cache.get(key);
		if (bitmap != null) {
			return bitmap;
		}
		bitmap = decode(width, height);
		if (bitmap == null) {
			throw new IOException("Cannot decode " + source);
		}
		if (width > 0 && height > 0) {
			bitmap = fit(bitmap, width, height);
		}
		for (Transformation2 transformation : transformations) {
			bitmap = transformation.transform(bitmap);
		}
		cache.put(key, bitmap);
		return bitmap;
	}

	private Bitmap decode(int width, int height) throws IOException {
		if (source instanceof Bitmap) {
			return (Bitmap) source;
		}
		if (source instanceof Integer) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), (Integer) source, options);
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(context.getResources(), (Integer) source, options);
		}
		byte[] data = HttpClient.readAll(open());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private InputStream open() throws IOException {
		if (source instanceof File) {
			return new FileInputStream((File) source);
		}
		if (source instanceof Uri) {
			InputStream in = context.getContentResolver().openInputStream((Uri) source);
			if (in == null) {
				throw new IOException("No content at " + source);
			}
			return in;
		}
		if (source instanceof String) {
			String s = (String) source;
			if (s.startsWith("http://") || s.startsWith("https://")) {
				HttpURLConnection connection = (HttpURLConnection) new URL(s).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				if (connection.getResponseCode() >= 300) {
					connection.disconnect();
					throw new IOException("HTTP " + connection.getResponseCode() + " for " + s);
				}
				return connection.getInputStream();
			}
			return new FileInputStream(s);
		}
		throw new IOException("No image source: " + source);
	}

	/** Largest power of two that keeps the decoded image at least as big as the target. */
	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		return sample;
	}

	private Bitmap fit(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (centerCrop) {
			float scale = Math.max((float) width / w, (float) height / h);
			int cropWidth = Math.min(w, Math.round(width / scale));
			int cropHeight = Math.min(h, Math.round(height / scale));
			Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropWidth) / 2, (h - cropHeight) / 2, cropWidth, cropHeight);
			return Bitmap.createScaledBitmap(cropped, width, height, true);
		}
		float scale = Math.min((float) width / w, (float) height / h);
		if (scale >= 1f) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
	}
}
