/*
 * Media entity plus the file steps that bring an image into app storage. storeTmpFileFromUri
 * decodes a content Uri through getScaledBitmapFromUri, which downsamples to about
 * PHOTO_MAX_SIZE_PX pixels and applies a rotation, and writes a PNG to a cache file keyed by an
 * index. storeFileAndUpdateStatus then copies that cache file to a files-dir path named from the
 * media id, and only after a full copy sets STATUS_STORED and persists the entity. Both calls must
 * use the same index, and getExistingFile hands back the file only once both the status and the
 * file agree.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import unnamed.AppUtils;
import unnamed.DatabaseManager;

@Table
public class FacebookMedia extends Entity
{
    public final static short TYPE_PHOTO = 1;
    public final static short TYPE_VIDEO = 2;

    public final static short STATUS_UNAVAILABLE = 1;
    public final static short STATUS_STORED = 2;
    public final static short STATUS_TEMP_STORED = 3;

    /**
     * Cap on pixel count (width times height), not bytes: 786432 is 1024 × 768.
     */
    public final static int PHOTO_MAX_SIZE_PX = 786432;

    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long facebookMediaId;

    @Column(type = Column.Type.SmallInt,nullable = false)
    private short facebookMediaType;

    @Column(type = Column.Type.DateTime)
    private Date facebookMediaDate;

    @Column(type = Column.Type.Text)
    private String facebookMediaDescription;

    @Column(type = Column.Type.SmallInt, nullable = false)
    private short facebookMediaStatus;

    @Column(type = Column.Type.Text)
    private String facebookMediaUrl;

    @Column(type = Column.Type.BigInt)
    private Long facebookMediaFacebookId;

    public FacebookMedia(Context appContext)
    {
        super(appContext);
    }


    /**
     * One cache file per index, so a later call with the same index overwrites an earlier temp
     * image.
     */
    public static File getTmpFile(Context context, int index)
    {
        return new File(context.getCacheDir(), "facebook_media_tmp_"+index);
    }

    public static File storeTmpFileFromUri(Context context, Uri uri, int index, int rotation)
    {
        File result = FacebookMedia.getTmpFile(context, index);
        // Any leftover file for this index is deleted first, so stale content never survives a
        // failed write.
        if (result.exists())
        {
            result.delete();
            result = FacebookMedia.getTmpFile(context, index);
        }

        try {
            FileOutputStream fos = new FileOutputStream(result);
            try {
                // If this returns null, the compress call throws, the catch below prints it, and
                // the file, already created empty by the stream, is still returned.
                Bitmap b = getScaledBitmapFromUri(context, uri, rotation);
                // PNG is lossless, so Android ignores the quality value of 90 for this format.
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                b.recycle();
            } finally {
                fos.close();
            }

            System.gc();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Takes two passes over the Uri: one reads only the bounds, one decodes. Returns null when
     * either stream fails with an IOException.
     */
    public static Bitmap getScaledBitmapFromUri(Context context, Uri uri, int rotation)
    {
        try
        {
        	InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Bounds-only decode fills outWidth and outHeight without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

        	// X,Y = largeur, hauteur de l'image dimensionnée

        	int scale = 1;
        	// Finds the smallest integer scale whose area divided by scale squared fits the cap.
        	// For 4000×3000 (12,000,000 px), scale 3 gives about 1,333,333 and scale 4 gives
        	// 750,000, so scale ends at 4.
        	while (o.outWidth*o.outHeight * (1/Math.pow(scale,2)) > PHOTO_MAX_SIZE_PX)
        	{
        		scale++;
        	}
        	
        	AppUtils.logDebug(
        			FacebookMedia.class.getSimpleName(),
        			"scale = "+scale+", orig-width: "+o.outWidth+",orig - height: "+o.outHeight);
        	
        	Bitmap b;
        	in = context.getContentResolver().openInputStream(uri);
        	try {
            
        	if (scale > 1) 
        	{
        		// One step back (4 to 3 in the example) so the sampled image stays above the cap
        		// and is then shrunk exactly; the decoder rounds inSampleSize down to a power of
        		// two, so 3 samples by 2.
        		scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
        		o = new BitmapFactory.Options();
                o.inSampleSize = scale;
                b = BitmapFactory.decodeStream(in, null, o);
                
                // resize to desired dimensions
                int height = b.getHeight();
                int width = b.getWidth();

                AppUtils.logDebug(
            			FacebookMedia.class.getSimpleName(),
                		"1th scale operation dimensions - width: "+width+", height: "+height);
                
                // y is the height giving an area of PHOTO_MAX_SIZE_PX at the sampled aspect ratio,
                // and x keeps that ratio. At 2000×1500 the ratio is 1.333, y = sqrt(589824) = 768
                // and x = 1024.
                double y = Math.sqrt(PHOTO_MAX_SIZE_PX / (((double) width) / height));
                double x = (y / height) * width;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x, (int) y, true);
                b.recycle();
                b = scaledBitmap;
        	}
        	else
        	{
        		// An image already within the cap is decoded at full size, with no resize.
        		b = BitmapFactory.decodeStream(in);
        	}
        	} finally {
        		in.close();
        	}
        	
            // Rotation is in degrees; a non-zero value rebuilds the bitmap through a rotation
            // matrix, with filtering on.
            if (rotation != 0)
            {
            	Matrix mat = new Matrix();
            	mat.postRotate(rotation);
            	Bitmap bMapRotate = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mat, true);
            	b.recycle();
            	b = bMapRotate;
            }

            System.gc();

            AppUtils.logDebug(
        			FacebookMedia.class.getSimpleName(),
            		"bitmap size - width: "+b.getWidth()+", height: "+b.getHeight());
        	
            return b;
        }
        catch (IOException e) 
        {
            AppUtils.logDebug(FacebookMedia.class.getSimpleName(), e.getMessage(), e);

        }

        return null;
    }

    /**
     * Copies the temp file for index into this media's permanent file in 1 KB chunks. Status and
     * database change only if the copy ends without an exception; otherwise the error is printed
     * and the entity is left as it was.
     */
    public void storeFileAndUpdateStatus(Context context, int index)
    {
        boolean result = false;
        try
        {
            File tmpFile = getTmpFile(context, index);
            // The target name comes from the media id, so an id still at its default of 0 would
            // write media_0.
            File newFile = getFile(context);

            AppUtils.logInfo(getClass().getSimpleName(), "Copying " + tmpFile.getAbsolutePath() + " to " + newFile.getAbsolutePath());

            FileInputStream inStream = new FileInputStream(tmpFile);
            try {
            FileOutputStream outStream = new FileOutputStream(newFile);
            try {

            byte[] buffer = new byte[1024];
            int length;

            while ((length = inStream.read(buffer)) != -1)
            {
                outStream.write(buffer, 0, length);
            }

            } finally {
                outStream.close();
            }
            } finally {
                inStream.close();
            }
            result = true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if (result)
        {
            // Persisting right after the status change keeps the stored row in step with the file
            // now on disk.
            setFacebookMediaStatus(FacebookMedia.STATUS_STORED);
            DatabaseManager.getEntityManager(context).persist(this);
        }
    }

    /**
     * Null unless the status is STATUS_STORED and the file is actually present, so a stored row
     * whose file was removed also yields null.
     */
    public File getExistingFile(Context context)
    {
        File result = null;
        if (isAvalaible())
        {
            result = getFile(context);
            if (!result.exists())
                result = null;
        }

        return result;
    }

    /**
     * Builds the path only: the folder is created if missing, but the media file itself is not.
     */
    public File getFile(Context context)
    {
    	File facebookMediaFileDir = new File(context.getFilesDir(), "facebook_medias");

    	if (!facebookMediaFileDir.exists())
        	facebookMediaFileDir.mkdir();
    	
    	return new File(facebookMediaFileDir, "media_"+getFacebookMediaId());
    }

    public boolean hasFacebookId()
    {
        return getFacebookMediaFacebookId() != null;
    }

    /**
     * True only for STATUS_STORED; STATUS_TEMP_STORED and STATUS_UNAVAILABLE both count as not
     * available.
     */
    public boolean isAvalaible()
    {
        return getFacebookMediaStatus() == STATUS_STORED;
    }

    public long getFacebookMediaId() {
        return facebookMediaId;
    }

    public void setFacebookMediaId(long facebookMediaId) {
        dynamicSetter(facebookMediaId);
    }

    public short getFacebookMediaType() {
        return facebookMediaType;
    }

    public void setFacebookMediaType(short facebookMediaType) {
        dynamicSetter(facebookMediaType);
    }

    public Date getFacebookMediaDate() {
        return facebookMediaDate;
    }

    public void setFacebookMediaDate(Date facebookMediaDate) {
        dynamicSetter(facebookMediaDate);
    }

    public String getFacebookMediaDescription() {
        return facebookMediaDescription;
    }

    public void setFacebookMediaDescription(String facebookMediaDescription) {
        dynamicSetter(facebookMediaDescription);
    }

    public short getFacebookMediaStatus() {
        return facebookMediaStatus;
    }

    public void setFacebookMediaStatus(short facebookMediaStatus) {
        dynamicSetter(facebookMediaStatus);
    }

    public String getFacebookMediaUrl() {
        return facebookMediaUrl;
    }

    public void setFacebookMediaUrl(String facebookMediaUrl) {
        dynamicSetter(facebookMediaUrl);
    }

    public Long getFacebookMediaFacebookId() {
        return facebookMediaFacebookId;
    }

    public void setFacebookMediaFacebookId(Long facebookMediaFacebookId) {
        dynamicSetter(facebookMediaFacebookId);
    }
}
