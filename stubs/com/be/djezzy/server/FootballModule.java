// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import android.util.Pair;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import unnamed.ByteUtils2;

/**
 * Stand-in answers to the Be-Foot requests of unnamed/SportModule, for a group stage of 32 teams
 * in 8 groups (96 matches, the fixture the app ships) that is over: every result is published, so
 * the calendar and ranking index is 96. Scores are made from the match ids (not real ones).
 * <ul>
 * <li>"bf" + Lx index: Lx 96, then the matches after the index, five bytes each: id - 1 (7 bits),
 * home team - 1 (5), visitor - 1 (5), home score (4), visitor score (4), status (4, 3 finished),
 * winner (2, 1 home, 2 visitor, 0 draw), penalty scores (4 and 4), 1 unused bit;</li>
 * <li>"bs" + Lx index: Lx 96, then (index below 96) one five-byte line per team: place in its group
 * (2 bits), team - 1 (5), points (5), played (3), won (3), drawn (3), lost (3), goals for (6),
 * goals against (6), 4 unused bits;</li>
 * <li>"bl" + Lx match + Lx event index: Lx and Lx the match's event count, three bytes of score,
 * status, winner and penalties, then the events after the index: Lx event id, Lx minute, a byte of
 * type (4 bits: 1 goal, 4 yellow card) and team (2 bits: 1 home, 2 visitor), Lx length and the
 * player's name;</li>
 * <li>"bp" + Lx team ids: the subscribed team ids, one byte each.</li>
 * </ul>
 */
public class FootballModule extends BinaryModule {

	public static final int INDEX = 96;
	/** Home and visitor team of matches 1 to 96. */
	static final String FIXTURE = "24-18,26-29,25-31,20-11,3-2,8-14,19-9,16-28,4-5,27-6,7-12,1-21,10-17,23-13,32-15,30-22,5-27,4-6,12-1,7-21,"
			+ "17-23,10-13,15-30,32-22,18-26,24-29,31-20,25-11,2-8,3-14,9-16,19-28,4-27,5-6,7-1,12-21,10-23,17-13,32-30,15-22,24-26,18-29,"
			+ "25-20,31-11,3-8,2-14,19-16,9-28,26-24,29-18,20-25,11-31,8-3,14-2,16-19,28-9,27-4,6-5,1-7,21-12,23-10,13-17,30-32,22-15,5-4,"
			+ "27-6,12-7,1-21,17-10,23-13,15-32,30-22,18-24,26-29,31-25,20-11,2-3,8-14,9-19,16-28,26-18,29-24,20-31,11-25,8-2,14-3,16-9,"
			+ "28-19,27-5,6-4,1-12,21-7,23-17,13-10,30-15,22-32";

	/** A match: id, teams, result. */
	public static final class Match {
		public final int id, home, visitor, homeScore, visitorScore;

		Match(int id, int home, int visitor) {
			this.id = id;
			this.home = home;
			this.visitor = visitor;
			this.homeScore = Derived.number("match" + id, "home", 0, 4);
			this.visitorScore = Derived.number("match" + id, "visitor", 0, 3);
		}

		/** 1 home, 2 visitor, 0 draw. */
		public int winner() {
			return homeScore > visitorScore ? 1 : visitorScore > homeScore ? 2 : 0;
		}
	}

	/** A team's line of its group table. */
	public static final class Standing {
		public final int team;
		public int place, points, played, won, drawn, lost, goalsFor, goalsAgainst;

		Standing(int team) {
			this.team = team;
		}
	}

	/** An event of a match. */
	public static final class Event {
		public final long id;
		public final int minute, type, team;
		public final String player;

		Event(long id, int minute, int type, int team, String player) {
			this.id = id;
			this.minute = minute;
			this.type = type;
			this.team = team;
			this.player = player;
		}
	}

	private final List<Match> matches = new ArrayList<Match>();

	public FootballModule() {
		String[] pairs = FIXTURE.split(",");
		for (int i = 0; i < pairs.length; i++) {
			String[] teams = pairs[i].split("-");
			matches.add(new Match(i + 1, Integer.parseInt(teams[0]), Integer.parseInt(teams[1])));
		}
	}

	/** Match 1 to 96. */
	public Match match(int id) {
		return matches.get(id - 1);
	}

	/** The group tables: every team's line, its place counted in its group from 0. */
	public List<Standing> standings() {
		Standing[] byTeam = new Standing[33];
		int[] group = new int[33];
		for (int team = 1; team <= 32; team++) {
			byTeam[team] = new Standing(team);
			group[team] = team;
		}
		for (Match match : matches) {
			// teams that meet are in the same group: the group is its smallest team id
			int a = root(group, match.home), b = root(group, match.visitor);
			group[Math.max(a, b)] = Math.min(a, b);
			add(byTeam[match.home], match.homeScore, match.visitorScore);
			add(byTeam[match.visitor], match.visitorScore, match.homeScore);
		}
		List<Standing> all = new ArrayList<Standing>();
		for (int team = 1; team <= 32; team++) {
			List<Standing> table = new ArrayList<Standing>();
			for (int other = 1; other <= 32; other++) {
				if (root(group, other) == root(group, team)) {
					table.add(byTeam[other]);
				}
			}
			Collections.sort(table, new Comparator<Standing>() {
				@Override
				public int compare(Standing x, Standing y) {
					int[] keys = { y.points - x.points, (y.goalsFor - y.goalsAgainst) - (x.goalsFor - x.goalsAgainst), y.goalsFor - x.goalsFor, x.team - y.team };
					for (int key : keys) {
						if (key != 0) {
							return key;
						}
					}
					return 0;
				}
			});
			byTeam[team].place = table.indexOf(byTeam[team]);
			all.add(byTeam[team]);
		}
		return all;
	}

	/** The events of a match: its goals and a yellow card or two, in minute order. */
	public List<Event> events(int matchId) {
		Match match = match(matchId);
		List<Event> events = new ArrayList<Event>();
		int goals = match.homeScore + match.visitorScore;
		int cards = Derived.number("match" + matchId, "cards", 1, 2);
		List<Integer> minutes = new ArrayList<Integer>();
		for (int i = 0; i < goals + cards; i++) {
			minutes.add(Derived.number("match" + matchId, "minute" + i, 1, 90));
		}
		Collections.sort(minutes);
		// goal and card order, and which goals are the home side's, made from the match id
		List<Integer> kinds = new ArrayList<Integer>();
		for (int i = 0; i < goals + cards; i++) {
			kinds.add(i < match.homeScore ? 1 : i < goals ? 2 : 0);
		}
		Collections.shuffle(kinds, new Random(Derived.hash("match" + matchId)));
		for (int i = 0; i < kinds.size(); i++) {
			int kind = kinds.get(i);
			int team = kind != 0 ? kind : Derived.number("match" + matchId, "card" + i, 1, 2);
			events.add(new Event(matchId * 100L + i + 1, minutes.get(i), kind != 0 ? 1 : 4, team, Derived.personName("match" + matchId + "player" + i)));
		}
		return events;
	}

	/**
	 * The content of a pushed match event (the 'b' block of a reply with command id 0xFF), five
	 * bytes: match id - 1 (7 bits), home team - 1 (5), visitor - 1 (5), the score now (4 and 4),
	 * the event (4: 0 goal, 1 kick-off, 2 half time, 3 full time), penalty scores (4 and 4), 3 unused bits.
	 */
	public byte[] pushEvent(int matchId, int homeScore, int visitorScore, int event) {
		Match match = match(matchId);
		Bytes content = new Bytes();
		bits(content, new int[] { matchId - 1, 7, match.home - 1, 5, match.visitor - 1, 5, homeScore, 4, visitorScore, 4, event, 4, 0, 4, 0, 4,
				0, 3 });
		return content.toBytes();
	}

	@Override
	protected Answer answer(byte[] content, boolean bySms) {
		String command = text(content, 0);
		if (command.startsWith("bf") || command.startsWith("bs")) {
			long index = content.length > 2 ? ByteUtils2.decodeLx(content, 2).second.longValue() : 0;
			Bytes reply = new Bytes().lx(INDEX);
			if (command.startsWith("bf")) {
				for (Match match : matches) {
					if (match.id > index) {
						writeMatch(reply, match);
					}
				}
			} else if (index < INDEX) {
				for (Standing s : standings()) {
					bits(reply, new int[] { s.place, 2, s.team - 1, 5, s.points, 5, s.played, 3, s.won, 3, s.drawn, 3, s.lost, 3, s.goalsFor, 6,
							s.goalsAgainst, 6, 0, 4 });
				}
			}
			return Answer.ok(reply.toBytes());
		}
		if (command.startsWith("bl")) {
			Pair<Integer, BigInteger> id = ByteUtils2.decodeLx(content, 2);
			long eventIndex = ByteUtils2.decodeLx(content, 2 + id.first).second.longValue();
			int matchId = id.second.intValue();
			if (matchId < 1 || matchId > matches.size()) {
				return Answer.error(Answer.REFUSED);
			}
			Match match = match(matchId);
			List<Event> events = events(matchId);
			Bytes reply = new Bytes().lx(events.size()).lx(events.size());
			bits(reply, new int[] { match.homeScore, 4, match.visitorScore, 4, 3, 4, match.winner(), 2, 0, 4, 0, 4, 0, 2 });
			for (int i = (int) eventIndex; i < events.size(); i++) {
				Event event = events.get(i);
				byte[] player = event.player.getBytes(UTF8);
				reply.lx(event.id).lx(event.minute).b(event.type << 4 | event.team << 2).lx(player.length).text(event.player);
			}
			return Answer.ok(reply.toBytes());
		}
		if (command.startsWith("bp")) {
			Bytes reply = new Bytes();
			int offset = 2;
			while (offset < content.length) {
				Pair<Integer, BigInteger> team = ByteUtils2.decodeLx(content, offset);
				offset += team.first;
				if (team.second.intValue() < 1 || team.second.intValue() > 32) {
					return Answer.error(Answer.REFUSED);
				}
				reply.b(team.second.intValue());
			}
			return Answer.ok(reply.toBytes());
		}
		return Answer.error(Answer.UNKNOWN_REQUEST);
	}

	private static void writeMatch(Bytes out, Match match) {
		bits(out, new int[] { match.id - 1, 7, match.home - 1, 5, match.visitor - 1, 5, match.homeScore, 4, match.visitorScore, 4, 3, 4,
				match.winner(), 2, 0, 4, 0, 4, 0, 1 });
	}

	/** Writes values of the given bit widths (value, width, value, width...), most significant first. */
	private static void bits(Bytes out, int[] valuesAndWidths) {
		long acc = 0;
		int count = 0;
		for (int i = 0; i < valuesAndWidths.length; i += 2) {
			acc = acc << valuesAndWidths[i + 1] | (valuesAndWidths[i] & ((1 << valuesAndWidths[i + 1]) - 1));
			count += valuesAndWidths[i + 1];
		}
		for (int shift = count - 8; shift >= 0; shift -= 8) {
			out.b((int) (acc >>> shift) & 0xff);
		}
	}

	private static int root(int[] group, int team) {
		while (group[team] != team) {
			team = group[team];
		}
		return team;
	}

	private static void add(Standing s, int scored, int conceded) {
		s.played++;
		s.goalsFor += scored;
		s.goalsAgainst += conceded;
		if (scored > conceded) {
			s.won++;
			s.points += 3;
		} else if (scored == conceded) {
			s.drawn++;
			s.points++;
		} else {
			s.lost++;
		}
	}
}
