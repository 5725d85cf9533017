package com.be.djezzy.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.syvetec.android.library.bebound.SendEmailService;
import com.syvetec.android.library.bebound.service.HTTPService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;
import java.util.concurrent.Callable;

import unnamed.HttpClient;
import unnamed.RequestDispatcher;

/**
 * Test side of the MessagingServer stand-in under Robolectric: takes the SMS the app sent from
 * the ShadowSmsManager, hands the replies back as incoming SMS (real SMS-DELIVER PDUs, through
 * the SMS_RECEIVED broadcast when L/receiver/SmsReceiver is built, else straight to
 * RequestDispatcher.handleReceivedSms), plays the radio's sent and delivery reports, runs the
 * HTTPService and SendEmailService calls the app started, and points bebound.server.url at the
 * server's HTTP side.
 */
public class ServerLink {

	private static final String SMS_RECEIVER = "com.syvetec.android.library.bebound.receiver.SmsReceiver";

	public final MessagingServer server = new MessagingServer();
	private final Context context;

	public ServerLink(Context context) {
		this.context = context;
		// the shadow keeps the last SMS of an earlier test
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
	}

	private ShadowSmsManager.TextMultipartParams lastSent() {
		return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
	}

	/** The text of the last SMS the app sent (its parts joined), or null. */
	public String lastSentSms() {
		ShadowSmsManager.TextMultipartParams sent = lastSent();
		if (sent == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (String part : sent.getParts()) {
			text.append(part);
		}
		return text.toString();
	}

	/** The server reads the last SMS the app sent, and its reply SMS reach the app. */
	public void answerLastSms() {
		for (String reply : server.answerSms(lastSentSms())) {
			receiveSms(reply);
		}
	}

	/** An SMS from the server's address reaches the app. */
	public void receiveSms(String text) {
		byte[] pdu = MessagingServer.deliverPdu(server.address, text);
		boolean receiverBuilt;
		try {
			Class.forName(SMS_RECEIVER);
			receiverBuilt = true;
		} catch (ClassNotFoundException e) {
			receiverBuilt = false;
		}
		if (receiverBuilt) {
			// Robolectric gives a receiver the pending result of an ordered broadcast when it is
			// sent, not when it runs: ordered broadcasts the app has queued (its NOTIFY ones) run
			// first, so that the reply's own do not take a queued one's result.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
					.putExtra("pdus", new Object[] { pdu }).putExtra("format", "3gpp");
			context.sendOrderedBroadcast(intent, null);
			shadowOf(Looper.getMainLooper()).idle();
		} else {
			RequestDispatcher.handleReceivedSms(context, new SmsMessage[] { SmsMessage.createFromPdu(pdu, "3gpp") });
		}
	}

	/** The radio reports the last SMS's parts sent, with the result code (Activity.RESULT_OK: sent). */
	public void reportSent(int resultCode) throws PendingIntent.CanceledException {
		fire(lastSent().getSentIntents(), resultCode);
	}

	/** The network reports the last SMS's parts delivered. */
	public void reportDelivered() throws PendingIntent.CanceledException {
		fire(lastSent().getDeliveryIntents(), 0);
	}

	private void fire(List<PendingIntent> intents, int resultCode) throws PendingIntent.CanceledException {
		for (PendingIntent intent : intents) {
			intent.send(context, resultCode, null);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the server's HTTP side and sends the app's server URLs to it. */
	public void startHttp() throws Exception {
		System.setProperty(HttpClient.SERVER_URL_PROPERTY, server.startHttp());
	}

	public void stopHttp() {
		System.clearProperty(HttpClient.SERVER_URL_PROPERTY);
		server.stopHttp();
	}

	/** Runs the HTTPService and SendEmailService starts the app asked for, as the system would. */
	public void runHttpServices() {
		Intent started;
		int startId = 1;
		while ((started = shadowOf((android.app.Application) context.getApplicationContext()).getNextStartedService()) != null) {
			if (HTTPService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(HTTPService.class, started).create().startCommand(0, startId++);
			} else if (SendEmailService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(SendEmailService.class, started).create().startCommand(0, 1);
			}
		}
	}

	/** Runs the main looper until the condition holds (the app answers on its own threads), at most 10 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
