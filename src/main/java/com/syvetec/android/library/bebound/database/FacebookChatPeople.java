/*
 * ORM table row with a generated id and two required 64-bit id columns, one for a chat and one for
 * a person. Each setter passes its value to the inherited dynamicSetter rather than assigning the
 * field in place.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

@Table
public class FacebookChatPeople extends Entity
{
    /**
     * Primary key that the ORM generates, so callers normally leave it unset on a new row.
     */
    @Id
    @GeneratedValue
    @Column(type = Column.Type.BigInt)
    private long facebookChatPeopleId;

    /**
     * Declared non-nullable, so a row needs both this and the people id column filled before it is
     * saved.
     */
    @Column(type = Column.Type.BigInt, nullable = false)
    private long facebookChatPeopleChatId;

    @Column(type = Column.Type.BigInt, nullable = false)
    private long facebookChatPeoplePeopleId;


    public FacebookChatPeople(Context context)
    {
        super(context);
    }

    public long getFacebookChatPeopleId()
    {
        return facebookChatPeopleId;
    }

    public void setFacebookChatPeopleId(long facebookChatPeopleId)
    {
        dynamicSetter(facebookChatPeopleId);
    }

    public long getFacebookChatPeopleChatId()
    {
        return facebookChatPeopleChatId;
    }

    public void setFacebookChatPeopleChatId(long facebookChatPeopleChatId)
    {
        dynamicSetter(facebookChatPeopleChatId);
    }

    public long getFacebookChatPeoplePeopleId()
    {
        return facebookChatPeoplePeopleId;
    }

    public void setFacebookChatPeoplePeopleId(long facebookChatPeoplePeopleId)
    {
        dynamicSetter(facebookChatPeoplePeopleId);
    }
}
