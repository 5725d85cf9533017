// Stand-in of the app's messaging server (which cannot be had here), for runs and tests.
package com.be.djezzy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import android.util.Pair;

import unnamed.ByteUtils2;
import unnamed.CharTable;

/**
 * A plain stand-in of the app's messaging server (the real one can't be had), for runs and tests.
 * <p>
 * It reads a request as the app sends it (unnamed/RequestDispatcher): by SMS, prefix + version
 * digit + Base64 of the raw-deflated payload; over HTTP, the MESSAGE parameter of
 * /mob/msg_input.php, version digit + hex of the payload (with a file: a multipart POST whose
 * fields hold the parameters and the file, kept in Incoming.file). The payload holds the command id, the
 * unanswered command ids, the last reply time, the request content and the pending DataToSend
 * items. The request is answered by the Module registered for the longest prefix of its content
 * (none: an error status), in the app's reply format: command id, balance (Lx number), one
 * module block (Lx length, module code, status character of CharTable, content); sent back as one
 * SMS ".&lt;base64&gt;", as SMS parts "&lt;id&gt;&lt;order&gt;&lt;total&gt;&lt;base64&gt;" when it does not fit
 * 160 characters, or as the HTTP body "." + base64. Its HTTP side (startHttp) listens on
 * 127.0.0.1; the app reaches it when the system property bebound.server.url holds its URL. It
 * also keeps the address /mob/email.php gets (emailsLeft).
 */
public class MessagingServer {

	public static final int SMS_LENGTH = 160;
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String PART_IDS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/** A request as the server reads it. */
	public static final class Incoming {
		public char version;
		public int commandId;
		/** Command ids of replies the app got (negative: the request is done). */
		public byte[] unansweredCommandIds;
		/** Seconds between sending and reply of the last answered request. */
		public long lastReplyTime;
		public String content;
		/** The request content as sent (binary requests lose bytes in content's UTF-8 decoding). */
		public byte[] contentBytes;
		/** The file sent along (a multipart upload over HTTP, e.g. a post's photo), else null. */
		public byte[] file;
		/** True when the request came by SMS, false over HTTP. */
		public boolean bySms;
		/** The pending DataToSend items sent along (e.g. "pnet 60302 60302"). */
		public List<String> data = new ArrayList<String>();
	}

	private final Map<String, Module> modules = new HashMap<String, Module>();
	private final List<Incoming> received = Collections.synchronizedList(new ArrayList<Incoming>());
	/** The SMS prefix of the provider the app sends to (Provider.providerPrefix). */
	public String prefix = "";
	/** The number the server's SMS come from: the provider's address, which the app accepts. */
	public String address = "+447700900000";
	/** The user's credit, sent in every reply; purchases here never change it. */
	public long balance = 20;
	/** The addresses left on /mob/email.php (L/SendEmailService, when the mapping failed), oldest first. */
	public final List<String> emailsLeft = Collections.synchronizedList(new ArrayList<String>());
	public final AccountModule account = new AccountModule();
	public final AccountExtrasModule accountExtras = new AccountExtrasModule(account);
	public final WeatherModule weather = new WeatherModule();
	public final RatesModule rates = new RatesModule();
	public final PlacesModule places = new PlacesModule();
	public final FacebookServerModule facebook = new FacebookServerModule();
	public final TwitterModule twitter = new TwitterModule();
	public final ChatModule chat = new ChatModule();
	public final FootballModule football = new FootballModule();
	public final MailModule mail = new MailModule(account);
	public final AlertModule alerts = new AlertModule();
	private int nextPartId;
	private HttpServer http;

	public MessagingServer() {
		for (String command : new String[] { "pw", "ps", "pm", "pd", "pv", "pr", "pp" }) {
			register(command, account);
		}
		register("t ", new TranslateModule());
		register("pc", accountExtras);
		register("pw", accountExtras);
		register("w ", weather);
		register("v ", rates);
		register("x s ", places);
		register("f", facebook);
		register("r ", twitter);
		register("c", chat);
		register("b", football);
		register("m ", mail);
		register("m al ", alerts);
		register("m ar ", alerts);
	}

	/** Answers the requests whose content starts with prefix (the longest registered prefix wins). */
	public MessagingServer register(String prefix, Module module) {
		modules.put(prefix, module);
		return this;
	}

	/** The requests read so far, oldest first. */
	public List<Incoming> received() {
		return received;
	}

	/* ------------------------------------------------------------ reading requests */

	/** Reads a request SMS: prefix, version digit, Base64 of the deflated payload. */
	public Incoming readSms(String text) {
		String body = text.startsWith(prefix) ? text.substring(prefix.length()) : text;
		byte[] payload = inflate(Base64.getMimeDecoder().decode(body.substring(1)));
		Incoming in = readPayload(body.charAt(0), payload);
		in.bySms = true;
		return in;
	}

	/** Reads the MESSAGE parameter of an HTTP request: version digit, hex of the payload. */
	public Incoming readHttp(String message) {
		return readPayload(message.charAt(0), ByteUtils2.toBytes(message.substring(1)));
	}

	/** Reads what RequestDispatcher.buildRequestPayload writes. */
	public static Incoming readPayload(char version, byte[] payload) {
		Incoming in = new Incoming();
		in.version = version;
		int pos = 0;
		in.commandId = payload[pos++] & 0xff;
		int count = payload[pos++] & 0xff;
		in.unansweredCommandIds = new byte[count];
		System.arraycopy(payload, pos, in.unansweredCommandIds, 0, count);
		pos += count;
		Pair<Integer, BigInteger> time = ByteUtils2.decodeLx(payload, pos);
		in.lastReplyTime = time.second.longValue();
		pos += time.first;
		Pair<Integer, BigInteger> length = ByteUtils2.decodeLx(payload, pos);
		pos += length.first;
		in.content = new String(payload, pos, length.second.intValue(), UTF8);
		in.contentBytes = Arrays.copyOfRange(payload, pos, pos + length.second.intValue());
		pos += length.second.intValue();
		while (pos < payload.length) {
			length = ByteUtils2.decodeLx(payload, pos);
			pos += length.first;
			in.data.add(new String(payload, pos, length.second.intValue(), UTF8));
			pos += length.second.intValue();
		}
		return in;
	}

	/* ------------------------------------------------------------ answering */

	/** The module's answer to the request's content, or UNKNOWN_REQUEST when no module takes it. */
	public Answer answerContent(String content) {
		Module module = moduleFor(content);
		return module == null ? Answer.error(Answer.UNKNOWN_REQUEST) : module.answer(content);
	}

	/** The module registered for the longest prefix of content, or null. */
	private Module moduleFor(String content) {
		Module module = null;
		int best = -1;
		for (Map.Entry<String, Module> entry : modules.entrySet()) {
			if (content.startsWith(entry.getKey()) && entry.getKey().length() > best) {
				module = entry.getValue();
				best = entry.getKey().length();
			}
		}
		return module;
	}

	/** The reply bytes to a request read by readSms or readHttp; the request is kept in received(). */
	public byte[] answer(Incoming request) {
		received.add(request);
		Module module = moduleFor(request.content);
		Answer answer = module == null ? Answer.error(Answer.UNKNOWN_REQUEST) : module.answer(request);
		char code = request.content.length() > 0 ? request.content.charAt(0) : '?';
		return reply(request.commandId, balance, block(code, answer.status, answer.content));
	}

	/** The reply SMS texts to a request SMS. */
	public synchronized List<String> answerSms(String text) {
		return toSms(answer(readSms(text)));
	}

	/** The HTTP body answering the MESSAGE parameter of a request. */
	public synchronized String answerHttp(String message) {
		return "." + deflateToBase64(answer(readHttp(message)));
	}

	/** A reply: command id, balance (Lx), then the module blocks. */
	public static byte[] reply(int commandId, long balance, byte[]... blocks) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(commandId);
		write(out, ByteUtils2.encodeNumber(balance));
		for (byte[] block : blocks) {
			write(out, block);
		}
		return out.toByteArray();
	}

	/** A module block: its length (Lx), module code, status character (CharTable), content. */
	public static byte[] block(char moduleCode, int status, byte[] content) {
		char statusChar = CharTable.table[status];
		if (statusChar > 0xff) {
			throw new IllegalArgumentException("status " + status + " takes more than one byte");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, ByteUtils2.encodeNumber(content.length + 2));
		out.write(moduleCode);
		out.write(statusChar);
		write(out, content);
		return out.toByteArray();
	}

	/** A push block (reply command id 0xFF): length, module code, status as an Lx number (none for 'b'), content. */
	public static byte[] pushBlock(char moduleCode, int status, byte[] content) {
		byte[] statusBytes = moduleCode == 'b' ? new byte[0] : ByteUtils2.encodeNumber(status);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, ByteUtils2.encodeNumber(content.length + 1 + statusBytes.length));
		out.write(moduleCode);
		write(out, statusBytes);
		write(out, content);
		return out.toByteArray();
	}

	/** A reply as SMS texts: one ".&lt;base64&gt;", or parts "&lt;id&gt;&lt;order&gt;&lt;total&gt;&lt;base64&gt;". */
	public synchronized List<String> toSms(byte[] reply) {
		String base64 = deflateToBase64(reply);
		List<String> texts = new ArrayList<String>();
		if (base64.length() + 1 <= SMS_LENGTH) {
			texts.add("." + base64);
			return texts;
		}
		int size = SMS_LENGTH - 3;
		int total = (base64.length() + size - 1) / size;
		if (total > 9) {
			throw new IllegalArgumentException("reply too long for 9 SMS: " + base64.length());
		}
		char id = PART_IDS.charAt(nextPartId++ % PART_IDS.length());
		for (int i = 0; i < total; i++) {
			texts.add("" + id + (i + 1) + total + base64.substring(i * size, Math.min(base64.length(), (i + 1) * size)));
		}
		return texts;
	}

	/* ------------------------------------------------------------ SMS PDUs */

	/** A GSM SMS-DELIVER PDU (no SMSC, 7-bit default alphabet) of a text of at most 160 characters. */
	public static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no SMSC address
		out.write(0x04); // SMS-DELIVER, no more messages to send
		String digits = from.startsWith("+") ? from.substring(1) : from;
		out.write(digits.length());
		out.write(from.startsWith("+") ? 0x91 : 0x81);
		write(out, semiOctets(digits));
		out.write(0x00); // protocol identifier
		out.write(0x00); // 7-bit default alphabet
		Calendar now = Calendar.getInstance();
		write(out, semiOctets(String.format("%02d%02d%02d%02d%02d%02d00", now.get(Calendar.YEAR) % 100, now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND))));
		out.write(text.length());
		int bits = 0;
		int acc = 0;
		for (int i = 0; i < text.length(); i++) {
			int septet = gsmCode(text.charAt(i));
			acc |= septet << bits;
			bits += 7;
			while (bits >= 8) {
				out.write(acc & 0xff);
				acc >>>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			out.write(acc & 0xff);
		}
		return out.toByteArray();
	}

	private static int gsmCode(char c) {
		for (int i = 0; i < CharTable.table.length; i++) {
			if (CharTable.table[i] == c) {
				return i;
			}
		}
		throw new IllegalArgumentException("not in the GSM alphabet: " + c);
	}

	private static byte[] semiOctets(String digits) {
		byte[] out = new byte[(digits.length() + 1) / 2];
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			out[i / 2] |= (i % 2 == 0) ? d : d << 4;
		}
		if (digits.length() % 2 == 1) {
			out[out.length - 1] |= 0xf0;
		}
		return out;
	}

	/* ------------------------------------------------------------ HTTP side */

	/** Starts the HTTP side on 127.0.0.1 and an ephemeral port; returns its URL (for bebound.server.url). */
	public synchronized String startHttp() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				String path = exchange.getRequestURI().getPath();
				String body = null;
				if (path.endsWith("/msg_input.php") && query.containsKey("MESSAGE")) {
					body = answerHttp(query.get("MESSAGE"));
				} else if (path.endsWith("/msg_input.php") && "POST".equals(exchange.getRequestMethod())) {
					// a request with a file (MultipartUploadTask): its parameters and the file are form fields
					Map<String, byte[]> form = formData(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
					Incoming request = readHttp(new String(form.get("MESSAGE"), UTF8));
					request.file = form.get("media");
					synchronized (MessagingServer.this) {
						body = "." + deflateToBase64(answer(request));
					}
				} else if (path.endsWith("/email.php") && query.containsKey("m") && MailModule.ADDRESS.matcher(query.get("m")).matches()) {
					// the address left for a failed mapping ("m"): kept, answered with an empty body
					emailsLeft.add(query.get("m"));
					body = "";
				} else if (path.endsWith("/track.php")) {
					// tracking: state 1 opens a session, whose id is the body
					body = "1".equals(query.get("state")) ? "1" : "";
				}
				byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF8);
				exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
				OutputStream os = exchange.getResponseBody();
				os.write(bytes);
				os.close();
			}
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public synchronized void stopHttp() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The fields of a multipart/form-data body by name, as bytes. */
	private static Map<String, byte[]> formData(String contentType, byte[] body) {
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(UTF8);
		// the body opens with the delimiter less its CRLF; each delimiter is followed by CRLF, the last by "--"
		int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) + delimiter.length - 2;
		while (pos >= 0 && pos + 1 < body.length && body[pos] != '-') {
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), pos + 2);
			int next = indexOf(body, delimiter, headersEnd + 4);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(body, pos + 2, headersEnd - pos - 2, UTF8));
			if (name.find()) {
				fields.put(name.group(1), Arrays.copyOfRange(body, headersEnd + 4, next));
			}
			pos = next + delimiter.length;
		}
		return fields;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String param : rawQuery.split("&")) {
				int eq = param.indexOf('=');
				if (eq > 0) {
					params.put(param.substring(0, eq), URLDecoder.decode(param.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	/* ------------------------------------------------------------ compression */

	public static String deflateToBase64(byte[] data) {
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
		deflater.setInput(data);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			out.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	private static byte[] inflate(byte[] data) {
		Inflater inflater = new Inflater(true);
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				if (n == 0 && inflater.needsInput()) {
					break;
				}
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			throw new IllegalArgumentException("not a deflated request", e);
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, byte[] bytes) {
		out.write(bytes, 0, bytes.length);
	}
}
