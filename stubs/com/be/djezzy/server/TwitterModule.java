// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CharTable;

/**
 * Stand-in answers to the Twitter requests of unnamed/TwitterManager, for one account:
 * <ul>
 * <li>"r oa &lt;token&gt; &lt;secret&gt;" links the account: its timeline then holds tweets of the
 * accounts it follows, made from the token (not real ones);</li>
 * <li>"r rd": the timeline, newest first, each tweet as its id (one character of CharTable), its
 * time in seconds (five CharTable characters, base 128), the sender, "*", the text (cut to
 * FEED_TEXT characters) and "\n";</li>
 * <li>"r rd &lt;id&gt;": the whole text of that tweet;</li>
 * <li>"r t &lt;text&gt;" and "r rt &lt;id&gt;" add a tweet or a retweet of the account; "r del"
 * unlinks it.</li>
 * </ul>
 * Every request but "r oa" and "r del" is refused while no account is linked.
 */
public class TwitterModule implements Module {

	/** Longest text of a tweet in the timeline; "r rd &lt;id&gt;" gives the rest. */
	public static final int FEED_TEXT = 60;
	static final String[] TEXTS = { "Great match tonight in %s, what an atmosphere!", "Traffic is terrible around %s this morning, leave early.",
			"New exhibition opening at the museum of %s this weekend. Free entry for students and families on Saturday.",
			"Rain expected over %s tomorrow, take an umbrella.", "Who is coming to the book fair in %s? Tickets are already on sale at the entrance." };

	/** A tweet of the timeline. */
	public static final class Tweet {
		public final int id;
		/** Seconds since 1970. */
		public final long time;
		public final String sender, text;

		Tweet(int id, long time, String sender, String text) {
			this.id = id;
			this.time = time;
			this.sender = sender;
			this.text = text;
		}

		/** The text as the timeline gives it. */
		public String feedText() {
			String line = text.replace('\n', ' ');
			return line.length() <= FEED_TEXT ? line : line.substring(0, FEED_TEXT) + "...";
		}
	}

	private String token;
	private String screenName;
	private final List<Tweet> tweets = new ArrayList<Tweet>();
	private int nextId = 1;

	/** The linked account's screen name, or null. */
	public String screenName() {
		return screenName;
	}

	/** The timeline, newest first. */
	public List<Tweet> timeline() {
		List<Tweet> timeline = new ArrayList<Tweet>(tweets);
		Collections.reverse(timeline);
		return timeline;
	}

	@Override
	public synchronized Answer answer(String requestContent) {
		String[] parts = requestContent.split(" ", 3);
		String command = parts.length > 1 ? parts[1] : "";
		String argument = parts.length > 2 ? parts[2] : "";
		if (command.equals("oa")) {
			String[] keys = argument.split(" ");
			if (keys.length != 2 || keys[0].length() == 0 || keys[1].length() == 0) {
				return Answer.error(Answer.REFUSED);
			}
			if (!keys[0].equals(token)) {
				link(keys[0]);
			}
			return Answer.ok(new byte[0]);
		}
		if (command.equals("del")) {
			token = null;
			screenName = null;
			tweets.clear();
			return Answer.ok(new byte[0]);
		}
		if (token == null) {
			return Answer.error(Answer.REFUSED);
		}
		if (command.equals("rd") && argument.length() == 0) {
			StringBuilder feed = new StringBuilder();
			for (Tweet tweet : timeline()) {
				feed.append(CharTable.table[tweet.id]).append(base128(tweet.time)).append(tweet.sender).append('*').append(tweet.feedText()).append('\n');
			}
			return Answer.ok(feed.toString());
		}
		if (command.equals("rd") || command.equals("rt")) {
			Tweet tweet = find(argument);
			if (tweet == null) {
				return Answer.error(Answer.REFUSED);
			}
			if (command.equals("rd")) {
				return Answer.ok(tweet.text);
			}
			return add(screenName, "RT @" + tweet.sender + ": " + tweet.text);
		}
		if (command.equals("t")) {
			return add(screenName, argument);
		}
		return Answer.error(Answer.UNKNOWN_REQUEST);
	}

	/** Links the account of the token: a screen name and the followed accounts' tweets made from it. */
	private void link(String token) {
		this.token = token;
		this.screenName = Derived.personName(token).replace(" ", "");
		tweets.clear();
		long now = System.currentTimeMillis() / 1000;
		for (int i = 4; i >= 0; i--) {
			String sender = Derived.personName(token + i).replace(" ", "");
			String text = String.format(TEXTS[Derived.number(token, "text" + i, 0, TEXTS.length - 1)], Derived.pick(Derived.CITIES, token, "city" + i));
			tweets.add(new Tweet(nextId(), now - (i + 1) * 2220L, sender, text));
		}
	}

	private Answer add(String sender, String text) {
		if (text.trim().length() == 0 || text.length() > 140 || nextId >= CharTable.table.length) {
			return Answer.error(Answer.REFUSED);
		}
		tweets.add(new Tweet(nextId(), System.currentTimeMillis() / 1000, sender, text));
		return Answer.ok(new byte[0]);
	}

	private int nextId() {
		return nextId++;
	}

	private Tweet find(String id) {
		for (Tweet tweet : tweets) {
			if (String.valueOf(tweet.id).equals(id.trim())) {
				return tweet;
			}
		}
		return null;
	}

	/** The number in five CharTable characters, most significant first. */
	static String base128(long value) {
		char[] chars = new char[5];
		for (int i = 4; i >= 0; i--) {
			chars[i] = CharTable.table[(int) (value % 128)];
			value /= 128;
		}
		return new String(chars);
	}
}
