/*
 * Bitmap transformation that always returns a copy of its input. If the media is not yet
 * available, it first saves that copy as a quality-100 JPEG to the media's file, and on success
 * records a new status on the media and persists it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvetec.android.library.bebound.database.FacebookMedia;

import java.io.FileOutputStream;

public final class MediaStoreTransformation implements Transformation2 {
  private final Context context;
  private final FacebookMedia media;

  public MediaStoreTransformation(Context context, FacebookMedia media) {
    this.context = context;
    this.media = media;
  }

  /**
   * The key is a constant, so every instance reports the same key whatever media it holds.
   */
  @Override
  public final String key() {
    return "store()";
  }

  @Override
  public final Bitmap transform(Bitmap bitmap) {
    Bitmap bm = Bitmap.createBitmap(bitmap);

    if(!this.media.isAvalaible()) {
      AppUtils.logDebug(this.getClass().getSimpleName(), "Starting transformation from bitmap loaded for media " + this.media.getFacebookMediaId() + "...");

      boolean successful = false;
      FileOutputStream fos = null;

      // A write error is printed and leaves successful false, so the status stays as it was;
      // errors on close are ignored.
      try {
        fos = new FileOutputStream(this.media.getFile(this.context));
        successful = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      finally {
        if(fos != null)
          try {
            fos.close();
          }
          catch(Throwable t) {}
      }

      AppUtils.logDebug(this.getClass().getSimpleName(), "Copying the file " + (successful ? "worked" : "failed"));

      if(successful) {
        this.media.setFacebookMediaStatus((short)2);
        DatabaseManager.getEntityManager(this.context).persist(this.media);

        AppUtils.logDebug(this.getClass().getSimpleName(), "Media set as stored");
      }
    }

    // Returned whether or not the save worked.
    return bm;
  }
}
