// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ByteUtils2;

/**
 * Stand-in answers to the Facebook requests of unnamed/FacebookRequestHandler, for one account.
 * "f o&lt;token&gt;" links it: the account, its friends, a page and a few posts are then made from
 * the token (not real ones); every other request is refused before. Numbers are Lx; a person is
 * Lx short id, name, then 2 (a page) or 3 (a person); texts end with 3 (ETX).
 * <ul>
 * <li>"f o&lt;token&gt;": the account as a person, 3, and no picture or cover address;</li>
 * <li>"f rd": the feed: posts not sent yet, then for sent ones whose counts changed an update
 * (flags 0: counts only); a post is its id byte, flags byte (1 message, 2 target, 4 message tags,
 * 8 with tags, 16 photo, 32 link, 64 share, 128 liked by me), date, author, likes, comments,
 * shares, then the parts its flags name: message ETX, target person, tag count byte and
 * {offset, person}, photo story byte and (not by SMS) photo id, link name ETX. A message longer
 * than FEED_TEXT is cut ("fn" gives the rest). A post liked by the account gets no update (an
 * update carries no liked flag);</li>
 * <li>"f u": friends added, 3, removed, 3 (the first time: all of them, each Lx id, name, 2,
 * picture address, "\n"); "f f": every friend as Lx id, name, 2, picture address, "\n";</li>
 * <li>"fk"+id+0|1 likes or unlikes a post: likes, comments; "fc"/"fd"+id: likes, comments, then
 * each comment's person, date, likes, text ETX; "fi"+id: likes, comments, then the likers;
 * "fm"+id+text comments a post: likes, comments, the comment's date; "fn"+id: the rest of a cut
 * message, then one byte 3; "fh"+ids: a photo id per post (0 none);</li>
 * <li>"f a &lt;text&gt;" posts on the account's wall: the new post's id byte;</li>
 * <li>"f l"+Lx friend id: the conversation, each message its date, '&gt;' (the account's) or
 * '&lt;', text ETX; "fs"+Lx friend id+"\n"+text sends a message;</li>
 * <li>"fe1"/"fe2": the feed is sent again from scratch.</li>
 * </ul>
 * A friend's chat message reaches the app unasked, as a push (chatPush).
 */
public class FacebookServerModule extends BinaryModule {

	/** Longest message the feed carries. */
	public static final int FEED_TEXT = 200;
	public static final int MESSAGE = 1, TO = 2, MESSAGE_TAGS = 4, PHOTO = 16, LINK = 32, LIKED = 128;

	/** A person or page. */
	public static final class Person {
		public final long shortId, facebookId;
		public final String name;
		public final boolean page;

		Person(long shortId, long facebookId, String name, boolean page) {
			this.shortId = shortId;
			this.facebookId = facebookId;
			this.name = name;
			this.page = page;
		}

		public String pictureUrl() {
			return "https://graph.facebook.com/" + facebookId + "/picture";
		}

		void write(Bytes out) {
			out.lx(shortId).text(name).b(page ? 2 : 3);
		}
	}

	/** A comment on a post. */
	public static final class Comment {
		public final Person author;
		public final long time;
		public final int likes;
		public final String text;

		Comment(Person author, long time, int likes, String text) {
			this.author = author;
			this.time = time;
			this.likes = likes;
			this.text = text;
		}
	}

	/** A post: message (a tag's name goes in at its offset), target, photo, link, likes, comments. */
	public static final class Post {
		public final int id;
		public final Person from;
		public final long time;
		public final String message;
		public Person to;
		public int tagOffset = -1;
		public Person tag;
		public long photoId;
		public String linkName;
		public int shares;
		public final Set<Person> likers = new LinkedHashSet<Person>();
		public final List<Comment> comments = new ArrayList<Comment>();

		Post(int id, Person from, long time, String message) {
			this.id = id;
			this.from = from;
			this.time = time;
			this.message = message;
		}

		public int flags(Person me) {
			return (message != null ? MESSAGE : 0) | (to != null ? TO : 0) | (tag != null ? MESSAGE_TAGS : 0) | (photoId != 0 ? PHOTO : 0)
					| (linkName != null ? LINK : 0) | (likers.contains(me) ? LIKED : 0);
		}

		/** The message as the app shows it, the tag's name put in. */
		public String shownMessage() {
			return tag == null ? message : message.substring(0, tagOffset) + tag.name + message.substring(tagOffset);
		}

		String counts(Person me) {
			return likers.size() + "," + comments.size() + "," + shares + "," + likers.contains(me);
		}
	}

	/** A chat message with a friend. */
	static final class ChatMessage {
		final long time;
		final boolean mine;
		final String text;

		ChatMessage(long time, boolean mine, String text) {
			this.time = time;
			this.mine = mine;
			this.text = text;
		}
	}

	private String token;
	private Person me;
	private final List<Person> friends = new ArrayList<Person>();
	private Person page;
	private final List<Post> posts = new ArrayList<Post>();
	/** Counts of the posts sent in the feed, as sent. */
	private final Map<Integer, String> sent = new HashMap<Integer, String>();
	private final Map<Long, List<ChatMessage>> conversations = new HashMap<Long, List<ChatMessage>>();
	private boolean friendsSent;

	/** The linked account, or null. */
	public Person me() {
		return me;
	}

	public List<Person> friends() {
		return friends;
	}

	/** The posts, oldest first. */
	public List<Post> posts() {
		return posts;
	}

	public Post post(int id) {
		for (Post post : posts) {
			if (post.id == id) {
				return post;
			}
		}
		return null;
	}

	public Person friend(long facebookId) {
		for (Person friend : friends) {
			if (friend.facebookId == facebookId) {
				return friend;
			}
		}
		return null;
	}

	/**
	 * A friend writes to the account: the message joins their conversation, and the server pushes
	 * it (a reply with command id 0xFF, balance, one 'f' block whose status is an Lx number: the
	 * sender's Facebook id as Lx, then the text).
	 */
	public synchronized byte[] chatPush(Person friend, String text, long balance) {
		conversation(friend).add(new ChatMessage(System.currentTimeMillis() / 1000, false, text));
		byte[] id = ByteUtils2.encodeNumber(friend.facebookId);
		byte[] message = text.getBytes(UTF8);
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		content.write(id, 0, id.length);
		content.write(message, 0, message.length);
		return MessagingServer.reply(0xFF, balance, MessagingServer.pushBlock('f', Answer.OK, content.toByteArray()));
	}

	/** The conversation with a friend, oldest first: each message as "&gt; text" (the account's) or "&lt; text". */
	public synchronized List<String> conversationWith(Person friend) {
		List<String> lines = new ArrayList<String>();
		for (ChatMessage message : conversation(friend)) {
			lines.add((message.mine ? "> " : "< ") + message.text);
		}
		return lines;
	}

	@Override
	protected synchronized Answer answer(byte[] content, boolean bySms) {
		String command = text(content, 0);
		if (command.startsWith("f o")) {
			String token = text(content, 3).trim();
			if (token.length() == 0) {
				return Answer.error(Answer.REFUSED);
			}
			if (!token.equals(this.token)) {
				link(token);
			}
			Bytes reply = new Bytes();
			me.write(reply);
			return Answer.ok(reply.b(3).toBytes());
		}
		if (me == null) {
			return Answer.error(Answer.REFUSED);
		}
		long now = System.currentTimeMillis() / 1000;
		if (command.startsWith("f rd")) {
			return Answer.ok(feed(bySms));
		}
		if (command.startsWith("f a ")) {
			String text = text(content, 4);
			if (text.trim().length() == 0 || posts.size() >= 127) {
				return Answer.error(Answer.REFUSED);
			}
			Post post = new Post(posts.size() + 1, me, now, text);
			posts.add(post);
			// the app has it already: the feed sends only its updates
			sent.put(post.id, post.counts(me));
			return Answer.ok(new byte[] { (byte) post.id });
		}
		if (command.startsWith("f u") || command.startsWith("f f")) {
			Bytes reply = new Bytes();
			boolean all = command.startsWith("f f") || !friendsSent;
			if (all) {
				for (Person friend : friends) {
					reply.lx(friend.facebookId).text(friend.name).b(2).text(friend.pictureUrl()).b('\n');
				}
			}
			if (command.startsWith("f u")) {
				friendsSent = true;
				reply.b(3).b(3);
			}
			return Answer.ok(reply.toBytes());
		}
		if (command.startsWith("f l") || command.startsWith("fs")) {
			int offset = command.startsWith("f l") ? 3 : 2;
			if (content.length <= offset) {
				return Answer.error(Answer.REFUSED);
			}
			Pair<Integer, BigInteger> id = ByteUtils2.decodeLx(content, offset);
			Person friend = friend(id.second.longValue());
			if (friend == null) {
				return Answer.error(Answer.REFUSED);
			}
			List<ChatMessage> conversation = conversation(friend);
			if (command.startsWith("fs")) {
				String text = text(content, offset + id.first);
				if (!text.startsWith("\n") || text.length() < 2) {
					return Answer.error(Answer.REFUSED);
				}
				conversation.add(new ChatMessage(now, true, text.substring(1)));
				return Answer.ok(new byte[0]);
			}
			Bytes reply = new Bytes();
			for (ChatMessage message : conversation) {
				reply.lx(message.time).b(message.mine ? '>' : '<').text(message.text).b(3);
			}
			return Answer.ok(reply.toBytes());
		}
		if (command.startsWith("fe")) {
			sent.clear();
			return Answer.ok(new byte[0]);
		}
		if (command.startsWith("fh")) {
			Bytes reply = new Bytes();
			for (int i = 2; i < content.length; i++) {
				Post post = post(content[i]);
				reply.lx(post == null ? 0 : post.photoId);
			}
			return Answer.ok(reply.toBytes());
		}
		Post post = content.length > 2 ? post(content[2]) : null;
		if (post == null) {
			return Answer.error(Answer.REFUSED);
		}
		Bytes reply = new Bytes();
		if (command.startsWith("fn")) {
			String rest = post.message == null || post.message.length() <= FEED_TEXT ? "" : post.message.substring(FEED_TEXT);
			return Answer.ok(reply.text(rest).b(3).toBytes());
		}
		if (command.startsWith("fk")) {
			if (content.length < 4) {
				return Answer.error(Answer.REFUSED);
			}
			if (content[3] == 1) {
				post.likers.add(me);
			} else {
				post.likers.remove(me);
			}
		}
		if (command.startsWith("fm")) {
			String text = text(content, 3);
			if (text.trim().length() == 0) {
				return Answer.error(Answer.REFUSED);
			}
			post.comments.add(new Comment(me, now, 0, text));
		}
		reply.lx(post.likers.size()).lx(post.comments.size());
		if (command.startsWith("fm")) {
			reply.lx(now);
		} else if (command.startsWith("fc") || command.startsWith("fd")) {
			for (Comment comment : post.comments) {
				comment.author.write(reply);
				reply.lx(comment.time).lx(comment.likes).text(comment.text).b(3);
			}
		} else if (command.startsWith("fi")) {
			for (Person liker : post.likers) {
				liker.write(reply);
			}
		} else if (!command.startsWith("fk")) {
			return Answer.error(Answer.UNKNOWN_REQUEST);
		}
		return Answer.ok(reply.toBytes());
	}

	/** The feed: new posts whole, changed ones as updates, newest first. */
	private byte[] feed(boolean bySms) {
		Bytes reply = new Bytes();
		for (int i = posts.size() - 1; i >= 0; i--) {
			Post post = posts.get(i);
			String counts = post.counts(me);
			boolean isNew = !sent.containsKey(post.id);
			if (!isNew && (counts.equals(sent.get(post.id)) || post.likers.contains(me))) {
				continue;
			}
			sent.put(post.id, counts);
			int flags = isNew ? post.flags(me) : 0;
			reply.b(post.id).b(flags).lx(post.time);
			post.from.write(reply);
			reply.lx(post.likers.size()).lx(post.comments.size()).lx(post.shares);
			if (!isNew) {
				continue;
			}
			if ((flags & MESSAGE) != 0) {
				reply.text(post.message.length() > FEED_TEXT ? post.message.substring(0, FEED_TEXT) : post.message).b(3);
			}
			if ((flags & TO) != 0) {
				post.to.write(reply);
			}
			if ((flags & MESSAGE_TAGS) != 0) {
				reply.b(1).lx(post.tagOffset);
				post.tag.write(reply);
			}
			if ((flags & PHOTO) != 0) {
				reply.b(0);
				if (!bySms) {
					reply.lx(post.photoId);
				}
			}
			if ((flags & LINK) != 0) {
				reply.text(post.linkName).b(3);
			}
		}
		return reply.toBytes();
	}

	/** Links the account of the token: the account, friends, a page and posts made from it. */
	private void link(String token) {
		this.token = token;
		me = new Person(1, 0, Derived.personName(token + "me"), false);
		friends.clear();
		posts.clear();
		sent.clear();
		conversations.clear();
		friendsSent = false;
		for (int i = 0; i < 6; i++) {
			friends.add(new Person(i + 2, 100000000000L + Derived.hash(token + "friend" + i), Derived.personName(token + "friend" + i), false));
		}
		page = new Person(8, 200000000000L + Derived.hash(token + "page"), Derived.pick(Derived.CITIES, token, "page") + " Tourism", true);
		long now = System.currentTimeMillis() / 1000;
		String city = Derived.pick(Derived.CITIES, token, "city");

		Post walk = add(friends.get(0), now - 5 * 3600, "Sunny afternoon in " + city + ", who is up for a walk by the sea?");
		walk.likers.add(friends.get(1));
		walk.likers.add(friends.get(2));
		walk.comments.add(new Comment(friends.get(1), now - 4 * 3600 - 1800, 1, "Count me in!"));
		walk.comments.add(new Comment(friends.get(2), now - 4 * 3600, 0, "Only after 5 pm for me."));

		Post wish = add(friends.get(1), now - 4 * 3600, "All the best for the new job, see you on Friday!");
		wish.to = me;
		wish.likers.add(friends.get(3));

		Post photo = add(friends.get(2), now - 3 * 3600, null);
		photo.photoId = 10150000000000L + Derived.hash(token + "photo");
		photo.likers.add(friends.get(0));
		photo.likers.add(me);
		photo.shares = 1;

		Post link = add(page, now - 2 * 3600, "Our summer program is out: concerts, visits and the old town by night.");
		link.linkName = "Summer program in " + page.name.replace(" Tourism", "");
		link.shares = Derived.number(token, "shares", 2, 9);

		Post dinner = add(friends.get(3), now - 3600, "Dinner with  at the old port tonight.");
		dinner.tagOffset = 12;
		dinner.tag = friends.get(4);
		dinner.comments.add(new Comment(friends.get(4), now - 1800, 2, "It was great, thanks!"));

		for (Person friend : friends) {
			List<ChatMessage> conversation = conversation(friend);
			conversation.add(new ChatMessage(now - 2 * 86400, false, "Hi " + me.name.split(" ")[0] + ", how are you?"));
			conversation.add(new ChatMessage(now - 2 * 86400 + 600, true, "Fine thanks, and you?"));
		}
	}

	private Post add(Person from, long time, String message) {
		Post post = new Post(posts.size() + 1, from, time, message);
		posts.add(post);
		return post;
	}

	private List<ChatMessage> conversation(Person friend) {
		List<ChatMessage> conversation = conversations.get(friend.facebookId);
		if (conversation == null) {
			conversation = new ArrayList<ChatMessage>();
			conversations.put(friend.facebookId, conversation);
		}
		return conversation;
	}
}
