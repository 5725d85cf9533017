package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.Entity;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.util.Date;

import unnamed.DatabaseManager;

/**
 * The account of the phone's user: one row, written by the login ("pw" / "ps") and mapping
 * ("pm") replies and read by the credit checks.
 */
@Table
public class User extends Entity {

	@Id
	@GeneratedValue
	@Column(type = Column.Type.BigInt)
	private long userId;

	/** Token of the server session; "null" until the login reply. */
	@Column(type = Column.Type.String, length = 50)
	private String userToken;

	@Column(type = Column.Type.BigInt)
	private Long userServerId;

	/** MSISDN; "null" until the server knows it. */
	@Column(type = Column.Type.String, length = 20)
	private String userPhoneNumber;

	/** Sub-domain of the server that holds the account, e.g. "web". */
	@Column(type = Column.Type.String, length = 50)
	private String userServer;

	@Column(type = Column.Type.String, length = 30)
	private String userSimSerialNumber;

	/** BE-FLEXY balance. */
	@Column(type = Column.Type.BigInt, nullable = false, defaultValue = "0")
	private long userBeMiles;

	@Column(type = Column.Type.DateTime)
	private Date userBeMilesValidityDate;

	@Column(type = Column.Type.Boolean)
	private Boolean userTwitterStatus;

	@Column(type = Column.Type.Boolean)
	private Boolean userFacebookStatus;

	@Column(type = Column.Type.Text)
	private String userFacebookAccessToken;

	/** Step of the Facebook connection in progress, null when none. */
	@Column(type = Column.Type.SmallInt)
	private Short userFacebookConnectProgress;

	public User(Context context) {
		super(context);
	}

	/** The stored user, or null before the first login. */
	public static User getConnectedUser(Context context) {
		return (User) DatabaseManager.getEntityManager(context).getRepository(User.class).findOneBy(null, null);
	}

	public long getUserId() {
		return userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public Long getUserServerId() {
		return userServerId;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public String getUserServer() {
		return userServer;
	}

	public String getUserSimSerialNumber() {
		return userSimSerialNumber;
	}

	public long getUserBeMiles() {
		return userBeMiles;
	}

	public Date getUserBeMilesValidityDate() {
		return userBeMilesValidityDate;
	}

	public Boolean getUserTwitterStatus() {
		return userTwitterStatus;
	}

	public Boolean getUserFacebookStatus() {
		return userFacebookStatus;
	}

	public String getUserFacebookAccessToken() {
		return userFacebookAccessToken;
	}

	public Short getUserFacebookConnectProgress() {
		return userFacebookConnectProgress;
	}

	/** The SIM is mapped to an account once the server has sent its phone number. */
	public boolean getUserIsMapped() {
		return userPhoneNumber != null && userPhoneNumber.matches("\\+?[0-9]*[1-9][0-9]*");
	}

	public void setUserId(long userId) {
		dynamicSetter(userId);
	}

	public void setUserToken(String userToken) {
		dynamicSetter(userToken);
	}

	public void setUserServerId(Long userServerId) {
		dynamicSetter(userServerId);
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		dynamicSetter(userPhoneNumber);
	}

	public void setUserServer(String userServer) {
		dynamicSetter(userServer);
	}

	public void setUserSimSerialNumber(String userSimSerialNumber) {
		dynamicSetter(userSimSerialNumber);
	}

	public void setUserBeMiles(long userBeMiles) {
		dynamicSetter(userBeMiles);
	}

	public void setUserBeMilesValidityDate(Date userBeMilesValidityDate) {
		dynamicSetter(userBeMilesValidityDate);
	}

	public void setUserTwitterStatus(Boolean userTwitterStatus) {
		dynamicSetter(userTwitterStatus);
	}

	public void setUserFacebookStatus(Boolean userFacebookStatus) {
		dynamicSetter(userFacebookStatus);
	}

	public void setUserFacebookAccessToken(String userFacebookAccessToken) {
		dynamicSetter(userFacebookAccessToken);
	}

	public void setUserFacebookConnectProgress(Short userFacebookConnectProgress) {
		dynamicSetter(userFacebookConnectProgress);
	}
}
