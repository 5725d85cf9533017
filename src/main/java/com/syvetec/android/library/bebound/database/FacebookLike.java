/*
 * ORM entity recording a like, with a short type code, the liking person's row id and, for post
 * likes, a post id. getNewLikeForPost builds a new unsaved post like. findFromPostAndAuthor and
 * removeFromPostAndAuthor use the same AND filter on person id and post id through the repository
 * from DatabaseManager. author is kept only on the object and is never loaded or stored by these
 * methods.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.DatabaseManager;

@Table
public class FacebookLike extends Entity
{
	/**
	 * Only type code defined here, and the one getNewLikeForPost assigns.
	 */
	public static final short TYPE_POST = 1;
	
	@Id
	@GeneratedValue
    @Column(type=Column.Type.BigInt)
	private long facebookLikeId;
	
	@Column(type=Column.Type.SmallInt, nullable=false)
	private short facebookLikeType;
	
	@Column(type=Column.Type.BigInt, nullable=false)
	private long facebookLikePeopleId;
	
	private FacebookPeople author;
	
	/**
	 * A boxed Long so the column can be null for likes that are not about a post.
	 */
	@Column(type=Column.Type.BigInt)
	private Long facebookLikePostId;

    public FacebookLike(Context appContext)
    {
        super(appContext);
    }
	
	public long getFacebookLikeId()
	{
		return facebookLikeId;
	}
	
	public void setFacebookLikeId(long facebookLikeId)
	{
		dynamicSetter(facebookLikeId);
	}
	
	public short getFacebookLikeType()
	{
		return facebookLikeType;
	}
	
	public void setFacebookLikeType(short facebookLikeType)
	{
		dynamicSetter(facebookLikeType);
	}
	
	public long getFacebookLikePeopleId()
	{
		return facebookLikePeopleId;
	}
	
	public void setFacebookLikePeopleId(long facebookLikePeopleId)
	{
		dynamicSetter(facebookLikePeopleId);
	}
	
	public Long getFacebookLikePostId()
	{
		return facebookLikePostId;
	}
	
	public void setFacebookLikePostId(Long facebookLikePostId)
	{
		dynamicSetter(facebookLikePostId);
	}
	
	public FacebookPeople getAuthor()
	{
		return author;
	}
	
	public void setAuthor(FacebookPeople author)
	{
		this.author = author;
	}
	
	/**
	 * Fills type, person and post on a fresh entity but does not persist it; the caller must save
	 * it.
	 */
	public static FacebookLike getNewLikeForPost(Context context, long postId)
	{
		FacebookLike result = new FacebookLike(context);
		result.setFacebookLikeType(FacebookLike.TYPE_POST);
		// Literal person id 1, the same value as FacebookPeople.ID_ME.
		result.setFacebookLikePeopleId(1);
		result.setFacebookLikePostId(postId);
		
		return result;
	}
	
	public static FacebookLike findFromPostAndAuthor(Context context, long postId, long authorId)
	{
		Where authorWhere = new Where("facebookLikePeopleId", authorId);
		Where postWhere = new Where("facebookLikePostId", postId);
		// Both conditions must match, so a like by another person on the same post is not found or
		// removed.
		Where where = new Where("AND", authorWhere, postWhere);
		
		// Null is passed as the ordering, so if several rows match, which one comes back is left
		// to the repository.
		return (FacebookLike) DatabaseManager.getEntityManager(context).getRepository(FacebookLike.class).findOneBy(where, null);
	}
	
	public static void removeFromPostAndAuthor(Context context, long postId, long authorId)
	{
		Where authorWhere = new Where("facebookLikePeopleId", authorId);
		Where postWhere = new Where("facebookLikePostId", postId);
		Where where = new Where("AND", authorWhere, postWhere);
		
		// Deletes every matching row, so duplicate likes for the same post and person all go at
		// once.
		DatabaseManager.getEntityManager(context).getRepository(FacebookLike.class).deleteWhere(where);
	}
}
