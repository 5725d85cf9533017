/*
 * ORM entity for a person or page, with a type code, a required numeric Facebook id and name, and
 * optional picture ids, URL and refresh values. The static helpers read through the repository
 * that DatabaseManager hands out: getMe loads the row with id ID_ME, and getFriends loads
 * friend-typed rows sorted by name. Both profile-picture methods find the Download row whose
 * downloadUrl equals this person's picture URL and use it only when it is downloaded and has no
 * error. Setters pass values to the inherited dynamicSetter.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.io.File;
import java.util.ArrayList;

import unnamed.DatabaseManager;

@Table
public class FacebookPeople extends Entity
{
	/**
	 * Values stored in facebookPeopleType; isMe and getFriends filter on these.
	 */
	public static final short FACEBOOK_PEOPLE_TYPE_FRIEND = 1;
	public static final short FACEBOOK_PEOPLE_TYPE_ME = 2;
	public static final short FACEBOOK_PEOPLE_TYPE_OTHER = 3;
	public static final short FACEBOOK_PEOPLE_TYPE_PAGE = 4;
	
	/**
	 * Primary-key value that getMe looks up; isMe, by contrast, checks the type code and not this
	 * id.
	 */
	public static final long ID_ME = 1;
	
	@Id
	@GeneratedValue
    @Column(type=Column.Type.BigInt)
	private long facebookPeopleId;
	
	@Column(type=Column.Type.BigInt, nullable=false)
	private long facebookPeopleFacebookId;
	
	@Column(type=Column.Type.Text, nullable=false)
	private String facebookPeopleName;
	
	@Column(type=Column.Type.SmallInt, nullable=false)
	private short facebookPeopleType;
	
	/**
	 * The nullable columns use boxed Long, so null marks a value that was never set.
	 */
	@Column(type=Column.Type.BigInt)
	private Long facebookPeopleShortId;
	
	@Column(type=Column.Type.Text)
	private String facebookPeoplePictureUrl;

    @Column(type = Column.Type.BigInt)
	private Long facebookPeopleProfilePicId;

    @Column(type = Column.Type.BigInt)
    private Long facebookPeopleCoverPicId;

    /**
     * Refresh values are kept as plain Long numbers in BigInt columns, not as Date.
     */
    @Column(type=Column.Type.BigInt)
    private Long facebookPeopleProfilePicRefreshDate;

    @Column(type=Column.Type.BigInt)
    private Long facebookPeopleCoverPicRefreshDate;

    public FacebookPeople(Context appContext)
    {
        super(appContext);
    }

    public boolean isMe()
	{
		return getFacebookPeopleType() == FacebookPeople.FACEBOOK_PEOPLE_TYPE_ME;
	}
	
	public long getFacebookPeopleId()
	{
		return facebookPeopleId;
	}
	
	public void setFacebookPeopleId(long facebookPeopleId)
	{
		dynamicSetter(facebookPeopleId);
	}
	
	public long getFacebookPeopleFacebookId()
	{
		return facebookPeopleFacebookId;
	}
	
	public void setFacebookPeopleFacebookId(long facebookPeopleFacebookId)
	{
		dynamicSetter(facebookPeopleFacebookId);
	}
	
	public String getFacebookPeopleName()
	{
		return facebookPeopleName;
	}
	
	public void setFacebookPeopleName(String facebookPeopleName)
	{
		dynamicSetter(facebookPeopleName);
	}
	
	public short getFacebookPeopleType()
	{
		return facebookPeopleType;
	}
	
	public void setFacebookPeopleType(short facebookPeopleType)
	{
		dynamicSetter(facebookPeopleType);
	}
	
	public Long getFacebookPeopleShortId()
	{
		return facebookPeopleShortId;
	}
	
	public void setFacebookPeopleShortId(Long facebookPeopleShortId)
	{
		dynamicSetter(facebookPeopleShortId);
	}
	
	public String getFacebookPeoplePictureUrl()
	{
		return facebookPeoplePictureUrl;
	}
	
	public void setFacebookPeoplePictureUrl(String facebookPeoplePictureUrl)
	{
		dynamicSetter(facebookPeoplePictureUrl);
	}


    public Long getFacebookPeopleProfilePicId() {
        return facebookPeopleProfilePicId;
    }

    public void setFacebookPeopleProfilePicRefreshDate(Long facebookPeopleProfilePicRefreshDate) {
        dynamicSetter(facebookPeopleProfilePicRefreshDate);
    }

    public Long getFacebookPeopleProfilePicRefreshDate() {
        return facebookPeopleProfilePicRefreshDate;
    }

    public void setFacebookPeopleCoverPicRefreshDate(Long facebookPeopleCoverPicRefreshDate) {
        dynamicSetter(facebookPeopleCoverPicRefreshDate);
    }

    public Long getFacebookPeopleCoverPicRefreshDate() {
        return facebookPeopleCoverPicRefreshDate;
    }

    public void setFacebookPeopleProfilePicId(Long facebookPeopleProfilePicId) {
        dynamicSetter(facebookPeopleProfilePicId);
    }

    public Long getFacebookPeopleCoverPicId() {
        return facebookPeopleCoverPicId;
    }

    public void setFacebookPeopleCoverPicId(Long facebookPeopleCoverPicId) {
        dynamicSetter(facebookPeopleCoverPicId);
    }

    /**
     * Returns whatever the repository gives for id 1, which is what callers get when no such row
     * has been saved.
     */
    public static FacebookPeople getMe(Context context)
	{
		return (FacebookPeople) DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class).findOneById(ID_ME);
	}

    /**
     * Null when the URL is null or empty, when no Download row matches, or when that download
     * failed or is not finished; BitmapFactory.decodeFile also returns null for a file it cannot
     * decode.
     */
    public Bitmap getFacebookPeopleProfileBitmap(Context context)
    {
        Bitmap result = null;

        if (getFacebookPeoplePictureUrl() != null && getFacebookPeoplePictureUrl().length() != 0)
        {
            // Matching is on the exact URL string, so a picture URL that changed since it was
            // downloaded finds no row.
            Where where = new Where("downloadUrl", getFacebookPeoplePictureUrl());

            Download download = (Download) DatabaseManager.getEntityManager(context).getRepository(Download.class).findOneBy(where, null);

            if (download != null && !download.getHasError() && download.getHasBeenDownloaded())
                result = BitmapFactory.decodeFile(download.getPath(context));
        }

        return result;
    }

    /**
     * Same lookup and conditions as getFacebookPeopleProfileBitmap, but returns the download's
     * File without decoding it.
     */
    public File getFacebookPeopleProfileFile(Context context)
    {
        File result = null;

        if (getFacebookPeoplePictureUrl() != null && getFacebookPeoplePictureUrl().length() != 0)
        {
            Where where = new Where("downloadUrl", getFacebookPeoplePictureUrl());

            Download download = (Download) DatabaseManager.getEntityManager(context).getRepository(Download.class).findOneBy(where, null);

            if (download != null && !download.getHasError() && download.getHasBeenDownloaded())
                result = download.getFile(context);
        }

        return result;
    }

    /**
     * Raw ArrayList of FACEBOOK_PEOPLE_TYPE_FRIEND rows only; rows of type me, other or page are
     * excluded.
     */
    public static ArrayList getFriends(Context context)
	{
		Where where = new Where(
				"facebookPeopleType", 
				FacebookPeople.FACEBOOK_PEOPLE_TYPE_FRIEND);

		// Sorted ascending by name, so the list comes back in alphabetical order.
		OrderBy orderByName = new OrderBy("facebookPeopleName", "ASC");
		
		ArrayList result = DatabaseManager.getEntityManager(context).getRepository(FacebookPeople.class)
				.findBy(where, new OrderBy[] {orderByName}).getArrayList();

		return result;
	}
}
