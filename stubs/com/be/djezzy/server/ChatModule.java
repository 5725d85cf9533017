// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in answers to the BeChat requests of unnamed/ChatHandler, for one member and a few other
 * members and rooms made up by the stand-in. A member is three bytes (gender in the top two bits,
 * 01 male and 10 female, wilaya in the low six; age; avatar) and an alias; a member line is those
 * bytes, the alias and "\n"; a room line is "code\0name\0description\n".
 * <ul>
 * <li>"cs" + member bytes + alias registers: the alias, "\n", then the rooms (a room of the
 * member's wilaya among them);</li>
 * <li>"cp" + member bytes changes the profile; "cl" lists the other members;</li>
 * <li>"cm" + receiver + "\n" + text sends to a member, or to a joined room as "code@rooms";</li>
 * <li>"cb"/"cu" + alias block and unblock a member;</li>
 * <li>"crl" lists the rooms; "crc"/"crd" + code join and leave one, "cro" + code lists its
 * members (joining gets the same list).</li>
 * </ul>
 * Everything but "cs" is refused before registering; unknown members and rooms are refused.
 */
public class ChatModule extends BinaryModule {

	/** A member: alias and its three profile bytes. */
	public static final class Member {
		public final String alias;
		public final boolean male;
		public final int wilaya, age, avatar;

		Member(String alias, boolean male, int wilaya, int age, int avatar) {
			this.alias = alias;
			this.male = male;
			this.wilaya = wilaya;
			this.age = age;
			this.avatar = avatar;
		}

		static Member read(String alias, byte[] content, int offset) {
			int properties = content[offset] & 0xff;
			return new Member(alias, properties >> 6 == 1, properties & 0x3f, content[offset + 1] & 0xff, content[offset + 2] & 0xff);
		}

		void write(Bytes out) {
			out.b((male ? 1 : 2) * 0x40 | wilaya).b(age).b(avatar).text(alias).b('\n');
		}
	}

	/** A room: code, name, description. */
	public static final class Room {
		public final String code, name, description;

		Room(String code, String name, String description) {
			this.code = code;
			this.name = name;
			this.description = description;
		}
	}

	private final List<Member> others = new ArrayList<Member>();
	private Member me;
	private final Set<String> joined = new LinkedHashSet<String>();
	private final Set<String> blocked = new LinkedHashSet<String>();

	public ChatModule() {
		for (String first : Derived.FIRST_NAMES) {
			String alias = first + Derived.number(first, "alias", 10, 99);
			others.add(new Member(alias, Derived.number(alias, "male", 0, 1) == 1, Derived.number(alias, "wilaya", 1, 48),
					Derived.number(alias, "age", 16, 60), Derived.number(alias, "avatar", 1, 12)));
		}
	}

	/** The registered member, or null. */
	public Member me() {
		return me;
	}

	/** The other members. */
	public List<Member> members() {
		return others;
	}

	/** The rooms: three for everyone and one of the member's wilaya. */
	public List<Room> rooms() {
		List<Room> rooms = new ArrayList<Room>();
		rooms.add(new Room("general", "General", "Talk about anything"));
		rooms.add(new Room("foot", "Football", "Matches, teams and players"));
		rooms.add(new Room("music", "Music", "Songs and concerts"));
		if (me != null) {
			rooms.add(new Room("w" + me.wilaya, "Wilaya " + me.wilaya, "Members of wilaya " + me.wilaya));
		}
		return rooms;
	}

	/** The members in a room: some of the others, and the member once joined. */
	public List<Member> roomMembers(String code) {
		List<Member> members = new ArrayList<Member>();
		for (Member member : others) {
			if (Derived.number(code + member.alias, "in", 0, 1) == 1) {
				members.add(member);
			}
		}
		if (me != null && joined.contains(code)) {
			members.add(me);
		}
		return members;
	}

	@Override
	protected synchronized Answer answer(byte[] content, boolean bySms) {
		String command = text(content, 0);
		if (command.startsWith("cs")) {
			String alias = text(content, 5);
			if (alias.length() == 0 || alias.length() > 12 || find(alias) != null) {
				return Answer.error(Answer.REFUSED);
			}
			Member member = Member.read(alias, content, 2);
			if (member.wilaya < 1 || member.wilaya > 48) {
				return Answer.error(Answer.REFUSED);
			}
			me = member;
			Bytes reply = new Bytes().text(alias).b('\n');
			writeRooms(reply);
			return Answer.ok(reply.toBytes());
		}
		if (me == null) {
			return Answer.error(Answer.REFUSED);
		}
		if (command.startsWith("crl")) {
			Bytes reply = new Bytes();
			writeRooms(reply);
			return Answer.ok(reply.toBytes());
		}
		if (command.startsWith("crc") || command.startsWith("crd") || command.startsWith("cro")) {
			String code = text(content, 3);
			if (room(code) == null || (command.startsWith("crd") && !joined.contains(code))) {
				return Answer.error(Answer.REFUSED);
			}
			if (command.startsWith("crd")) {
				joined.remove(code);
				return Answer.ok(new byte[0]);
			}
			if (command.startsWith("crc")) {
				joined.add(code);
			}
			Bytes reply = new Bytes();
			for (Member member : roomMembers(code)) {
				member.write(reply);
			}
			return Answer.ok(reply.toBytes());
		}
		if (command.startsWith("cp")) {
			if (content.length < 5) {
				return Answer.error(Answer.REFUSED);
			}
			Member member = Member.read(me.alias, content, 2);
			if (member.wilaya < 1 || member.wilaya > 48) {
				return Answer.error(Answer.REFUSED);
			}
			me = member;
			return Answer.ok(new byte[0]);
		}
		if (command.startsWith("cl")) {
			Bytes reply = new Bytes();
			for (Member member : others) {
				member.write(reply);
			}
			return Answer.ok(reply.toBytes());
		}
		if (command.startsWith("cm")) {
			String[] receiverAndText = text(content, 2).split("\n", 2);
			String receiver = receiverAndText[0];
			boolean toRoom = receiver.endsWith("@rooms") && joined.contains(receiver.substring(0, receiver.length() - 6));
			boolean toMember = find(receiver) != null && !blocked.contains(receiver);
			if (receiverAndText.length < 2 || !(toRoom || toMember)) {
				return Answer.error(Answer.REFUSED);
			}
			return Answer.ok(new byte[0]);
		}
		if (command.startsWith("cb") || command.startsWith("cu")) {
			String alias = text(content, 2);
			if (find(alias) == null) {
				return Answer.error(Answer.REFUSED);
			}
			if (command.startsWith("cb")) {
				blocked.add(alias);
			} else {
				blocked.remove(alias);
			}
			return Answer.ok(new byte[0]);
		}
		return Answer.error(Answer.UNKNOWN_REQUEST);
	}

	private void writeRooms(Bytes out) {
		for (Room room : rooms()) {
			out.text(room.code).b(0).text(room.name).b(0).text(room.description).b('\n');
		}
	}

	private Member find(String alias) {
		for (Member member : others) {
			if (member.alias.equals(alias)) {
				return member;
			}
		}
		return null;
	}

	private Room room(String code) {
		for (Room room : rooms()) {
			if (room.code.equals(code)) {
				return room;
			}
		}
		return null;
	}
}
