/*
 * Hosts the conversation list fragment and provides static helpers that format one list row: the
 * avatar, the joined recipient names and a date label. On first creation it sends a "launch_besms"
 * broadcast. When a result for request code 3 comes back OK, it replaces the list fragment with a
 * fresh one and sends a second broadcast.
 */
package com.belveren.besms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateUtils;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.AppStrings;
import unnamed.AppUtils;
import unnamed.CircleTransformation;
import unnamed.ConversationListFragment;
import unnamed.DialClickListener;
import unnamed.FragmentIds;
import unnamed.ImageLoader;
import unnamed.Recipient;
import unnamed.Conversation;
import unnamed.ResourceIds;
import unnamed.StringIds;

/**
 * Shows the list of conversations.
 */
public class ConversationsListActivity extends ActionBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.layoutBesmsActivitySimpleFragmentContainer);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(AppStrings.actionBarTitle);
		
		// Both the broadcast and the fragment are skipped on recreation, so each launch announces
		// itself once and keeps the restored fragment.
		if (savedInstanceState == null) {
			sendBroadcast(AppUtils.createBroadcastIntent("launch_besms"));
			getSupportFragmentManager().beginTransaction()
				.add(FragmentIds.containerId, new ConversationListFragment())
				.commit();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 3) {
			// A new fragment instance replaces the old one, so the list is rebuilt from scratch
			// after the OK result.
			getSupportFragmentManager().beginTransaction().replace(FragmentIds.containerId, new ConversationListFragment()).commit();
			sendBroadcast(AppUtils.createBroadcastIntent("set_besms_as_default_sms_app"));			
		}
	}
	
	/**
	 * Loads the icon for the conversation in the conversation list.
	 */
	public static void loadConversationAvatar(Context context, ImageView avatar, Conversation c) {
		// Only type 0 gets a contact avatar and a dial listener; any other type gets the group
		// icon.
		boolean normalConv = (c.type == 0);
		boolean contactsExist = normalConv && !c.recipients.isEmpty();
		
		// A first recipient with a null id, or with no contact photo, falls back to the default
		// contact icon but still gets the dial listener. A type-0 conversation with no recipients
		// reaches the last branch and gets no listener.
		if (normalConv && contactsExist && c.getFirstRecipient() != null) {
			if (c.getFirstRecipient().id != null) {
				// The recipient id is parsed as a long contact id, so it must hold digits.
				Bitmap contactPhoto = AppUtils.loadContactPhoto(context.getContentResolver(), Long.parseLong(c.getFirstRecipient().id));
				if (contactPhoto != null) {
					ImageLoader.with(context)
						.load(AppUtils.circleBitmap(context, contactPhoto))
						.transform(new CircleTransformation())
						.into(avatar, null);
				} else {
					ImageLoader.with(context)
						.load(AppStrings.defaultContactIcon)
						.transform(new CircleTransformation())
						.into(avatar, null);
				}
			} else {
				ImageLoader.with(context)
					.load(AppStrings.defaultContactIcon)
					.transform(new CircleTransformation())
					.into(avatar, null);
			}
			
			avatar.setOnClickListener(new DialClickListener(c, context));
		} else if (!normalConv) {
			ImageLoader.with(context)
				.load(AppStrings.defaultGroupIcon)
				.transform(new CircleTransformation())
				.into(avatar, null);
		} else {
			ImageLoader.with(context)
				.load(AppStrings.defaultContactIcon)
				.transform(new CircleTransformation())
				.into(avatar, null);
		}
	}
	
	/**
	 * Joins the display names of the non-null recipients with ", ". For example, [null, Ann, Bob]
	 * gives "Ann, Bob". A null or empty list gives "".
	 */
	public static String joinRecipientNames(Conversation c) {
		String toReturn = "";
		int contactStringIndex = 0;
		
		if (c.recipients != null && c.recipients.size() != 0) {
			for (Recipient r : (List<Recipient>) c.recipients) {
				if (r != null) {
					// The separator depends on the count of names already appended, not on the
					// loop position, so a skipped null never leaves a leading comma.
					if (contactStringIndex > 0) {
						toReturn += ", ";
					}
					toReturn += r.getDisplayName();
					contactStringIndex++;
				}
			}
		}
		
		return toReturn;
	}
	
	/**
	 * Formats the date according to context in which it is to be displayed.
	 * 
	 * @return time if today, 'yesterday', date otherwise
	 */
	public static String formatConversationDate(Context context, Date d) {
		// The date is expressed as epoch milliseconds so whole days can be added before the
		// DateUtils checks.
		long time = d.getTime();
		
		if (DateUtils.isToday(time)) {	// time
			return new SimpleDateFormat(context.getString(StringIds.timeFormat)).format(d);
		} else if (DateUtils.isToday(time +DateUtils.DAY_IN_MILLIS)) {	// yesterday
			return context.getString(StringIds.yesterday);
		} else {	// simple date (e.g: Feb 10)
			return new SimpleDateFormat(context.getString(StringIds.dateFormat)).format(d);
		}
	}
}
