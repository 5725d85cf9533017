/*
 * Stores email actions as ORM rows, each with an action type code, an optional result code, an
 * optional request id, an optional email id and a performed flag. findWithRequestId fetches one
 * row by request id through the entity manager from DatabaseManager. resultToString turns the
 * stored result code into a localized message, and when the code is 0 it picks a success message
 * by action type instead. Every setter passes its value to the ORM's dynamicSetter rather than
 * assigning the field itself.
 */
package com.syvetec.android.library.bebound.database;

import android.content.Context;

import com.brilazo.androidorm.EntityManager;
import com.brilazo.androidorm.Where;
import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import unnamed.AppStrings;
import unnamed.DatabaseManager;

@Table
public class EmailAction extends
		com.brilazo.androidorm.Entity {

	public EmailAction(Context context) {
		super(context);
	}

	/**
	 * Method for retrieving action with action request id
	 */
	public static EmailAction findWithRequestId(Context context,
			long actionRequestId) {

		// The query below passes no ordering, so if several rows share one request id this code
		// does not choose which of them is returned.
		EntityManager entityManager = DatabaseManager.getEntityManager(context);

		EmailAction action = (EmailAction) entityManager.getRepository(
				EmailAction.class).findOneBy(
				new Where("emailActionRequestId", actionRequestId), null);

		return action;
	}

	/**
	 * Action ids
	 */
	public static final short ACTION_REPLY = 0x01;
	public static final short ACTION_FORWARD = 0x02;
	public static final short ACTION_SEND = 0x03;
	public static final short ACTION_ADD_MAILBOX = 0x04;
	public static final short ACTION_REFRESH_MAILBOX = 0x05;

	/**
	 * Error types
	 */

	public static final short ERROR_UNKNOWN_REQUEST = 0x01;
	public static final short ERROR_NO_MAILBOX_CONFIGURED = 0x02;
	public static final short ERROR_NO_SUCH_MAILBOX = 0x03;
	public static final short ERROR_NO_SUCH_EMAIL = 0x04;
	public static final short ERROR_PROBLEM_SENDING_EMAIL = 0x05;
	public static final short ERROR_PROBLEM_DELETING_EMAIL = 0x06;
	public static final short ERROR_MAILBOX_OR_MESSAGE_NOT_SET = 0x07;
	public static final short ERROR_INVALID_EMAIL_ADDRESS = 0x08;
	public static final short ERROR_UNKNOWN_DOMAIN = 0x09;

	/**
	 * The named codes run from 0x01 to 0x0F. resultToString also maps the unnamed codes 0x11 and
	 * 0x12, and any other nonzero code keeps the unknown-request message.
	 */
	public static final short ERROR_UNABLE_CONNECT_SERVER = 0x0A;
	public static final short ERROR_MAXIMUM_MAILBOX_NUMBER = 0x0B;
	public static final short ERROR_MAILBOX_PROTECTED = 0x0C;
	public static final short ERROR_PROBLEM_MAILBOX = 0x0D;
	public static final short ERROR_PARAMETERS_MISSING = 0x0E;
	public static final short ERROR_MAILBOX_ALREADY_CONFIGURED = 0x0F;

	/**
	 * Id of this action
	 */

	@Id
	@Column(type = Column.Type.BigInt)
	@GeneratedValue
	private long emailActionId;

	/**
	 * Action type id of this action
	 */

	@Column(type = Column.Type.SmallInt, nullable = false)
	private short emailActionType;

	/**
	 * Action result id
	 */

	@Column(type = Column.Type.SmallInt)
	private Short emailActionResult;

	/**
	 * Action request id
	 */

	@Column(type = Column.Type.BigInt)
	private Long emailActionRequestId;

	/**
	 * Id of the email of this action, null if used for add mailbox
	 */
	@Column(type = Column.Type.BigInt)
	private Long emailActionEmailId;

	/**
	 * Indicates if this email action has already been performed
	 */
	@Column(type = Column.Type.Boolean, nullable = false)
	private boolean emailActionHasBeenPerformed;

	public long getEmailActionId() {
		return emailActionId;
	}

	public void setEmailActionId(long emailActionId) {
		dynamicSetter(emailActionId);
	}

	public short getEmailActionType() {
		return emailActionType;
	}

	public void setEmailActionType(short emailActionType) {
		dynamicSetter(emailActionType);
	}

	public Short getEmailActionResult() {
		return emailActionResult;
	}

	public void setEmailActionResult(Short emailActionResult) {
		dynamicSetter(emailActionResult);
	}

	/**
	 * This getter unboxes the nullable Long column, so call it only on rows whose request id has
	 * been set; a null value throws NullPointerException.
	 */
	public long getEmailActionRequestId() {
		return emailActionRequestId;
	}

	/**
	 * The setter takes a primitive long, so it cannot be used to clear the request id back to
	 * null.
	 */
	public void setEmailActionRequestId(long emailActionRequestId) {
		dynamicSetter(emailActionRequestId);
	}

	public Long getEmailActionEmailId() {
		return emailActionEmailId;
	}

	public void setEmailActionEmailId(Long emailActionEmailId) {
		dynamicSetter(emailActionEmailId);
	}

	public boolean isEmailActionHasBeenPerformed() {
		return emailActionHasBeenPerformed;
	}

	public void setEmailActionHasBeenPerformed(boolean emailActionHasBeenPerformed) {
		dynamicSetter(emailActionHasBeenPerformed);
	}

	/**
	 * Method that will return a string with the result of this action
	 */
	public String resultToString(Context context) {
		// This text is the fallback both when no result is stored and when the code matches no
		// case below.
		String result = context.getString(AppStrings.errorUnknownRequest);

		if (getEmailActionResult() == null) {
			return result;
		}

		// Unboxing the Short here cannot meet null, because the null case has already returned
		// above.
		switch (getEmailActionResult()) {
		case ERROR_UNKNOWN_REQUEST:
			result = context.getString(AppStrings.errorUnknownRequest);
			break;

		case ERROR_NO_MAILBOX_CONFIGURED:
			result = context.getString(AppStrings.errorNoMailboxConfigured);
			break;

		case ERROR_NO_SUCH_MAILBOX:
			result = context.getString(AppStrings.errorNoSuchMailbox);
			break;

		case ERROR_NO_SUCH_EMAIL:
			result = context.getString(AppStrings.errorNoSuchEmail);
			break;

		case ERROR_PROBLEM_SENDING_EMAIL:
			result = context.getString(AppStrings.errorProblemSendingEmail);
			break;

		case ERROR_PROBLEM_DELETING_EMAIL:
			result = context.getString(AppStrings.errorProblemDeletingEmail);
			break;

		// Code 0x07 shares the invalid-email text with 0x08, so both codes give the same message.
		case ERROR_MAILBOX_OR_MESSAGE_NOT_SET:
			result = context.getString(AppStrings.errorInvalidEmail);
			break;

		case ERROR_INVALID_EMAIL_ADDRESS:
			result = context.getString(AppStrings.errorInvalidEmail);
			break;

		case ERROR_UNKNOWN_DOMAIN:
			result = context.getString(AppStrings.errorUnknownDomain);
			break;

		case ERROR_UNABLE_CONNECT_SERVER:
			result = context.getString(AppStrings.errorUnableConnectServer);
			break;

		case ERROR_MAXIMUM_MAILBOX_NUMBER:
			result = context.getString(AppStrings.errorMaximumMailboxNumber);
			break;

		// Codes 0x0C and 0x0D both map to the mailbox-problem text.
		case ERROR_MAILBOX_PROTECTED:
			result = context.getString(AppStrings.errorMailboxProblem);
			break;

		case ERROR_PROBLEM_MAILBOX:
			result = context.getString(AppStrings.errorMailboxProblem);
			break;

		case ERROR_PARAMETERS_MISSING:
			result = context.getString(AppStrings.errorParametersMissing);
			break;

		case ERROR_MAILBOX_ALREADY_CONFIGURED:
			result = context.getString(AppStrings.errorMailboxAlreadyConfigured);
			break;

		case 0x11:
			result = context.getString(AppStrings.emailActionResult17);
			break;

		case 0x12:
			result = context.getString(AppStrings.emailActionResult18);
			break;
		}

		// A result of 0 means the action succeeded
		if (getEmailActionResult() == 0) {
			// A result of 0 matches no case in the first switch, so the unknown-request text is
			// still set here. Reply, send and forward replace it with their success text.
			// ADD_MAILBOX and REFRESH_MAILBOX have no case, so a successful one of those still
			// returns the unknown-request message.
			switch (getEmailActionType()) {
			case ACTION_REPLY:
				result = context.getString(AppStrings.replySuccess);
				break;

			case ACTION_SEND:
				result = context.getString(AppStrings.sendSuccess);
				break;

			case ACTION_FORWARD:
				result = context.getString(AppStrings.forwardSuccess);
				break;
			}
		}

		return result;
	}
}
