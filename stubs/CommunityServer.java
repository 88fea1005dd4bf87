// CommunityServer: a plain stand-in for the game's community server, not the real one.
// Start: java stubs/CommunityServer.java PORT, then point the game at it with the serverUrl
// system property, e.g. -DserverUrl=http://127.0.0.1:PORT/community
// It keeps everything in memory from the small seed below and does the real work: paging with the
// page total and current page clamped, accept/ignore/delete change the data, search filters by
// nickname (containing) or phone (exact), sent messages, replies and achievements are stored.
// Protocol (ours): plain HTTP GET on any path with the query parameter op and the others below;
// the answer is plain UTF-8 text, one record a line, fields separated by tabs. Paged answers start
// with the line "pageTotal<TAB>pageCurrent". Errors answer 404 "error".

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class CommunityServer {
	static class User { int id; String nickname, phone; List<String> status = new ArrayList<>();
		Set<Integer> flags = new HashSet<>(); Map<String, Set<Integer>> fieldFlags = new HashMap<>();
		Set<Integer> friends = new LinkedHashSet<>(); List<Integer> requests = new ArrayList<>(); }
	static class Message { int id, to; long time; String title, content; }
	static class Comment { int id, from, to; String text; }

	static final Map<Integer, User> users = new LinkedHashMap<>();
	static final List<Message> messages = new ArrayList<>();
	static final List<Comment> comments = new ArrayList<>();
	static final List<String> sent = new ArrayList<>();
	static int nextId = 100;

	static void seed() {
		String[] names = {"小明", "张三", "李四", "王五", "赵六", "孙七", "周八", "吴九", "郑十", "小红", "小刚", "小芳", "小强"};
		for (int i = 0; i < names.length; i++) {
			User u = new User();
			u.id = i + 1;
			u.nickname = names[i];
			u.phone = String.format("138000000%02d", u.id);
			int n = u.id == 2 ? 12 : 2;
			for (int k = 1; k <= n; k++) u.status.add(u.nickname + "的动态" + k);
			users.put(u.id, u);
		}
		User me = users.get(1);
		for (int i = 2; i <= 13; i++) me.requests.add(i);
		me.flags.add(1);
		me.flags.add(3);
		me.fieldFlags.put("vip", new HashSet<>(Arrays.asList(2)));
		String[][] msgs = {{"欢迎", "欢迎来到游戏圈!"}, {"活动通知", "本周末双倍经验。"}, {"好友留言", "一起来挑战吧。"}};
		for (int i = 0; i < msgs.length; i++) {
			Message m = new Message();
			m.id = i + 1;
			m.to = 1;
			m.time = 1700000000000L + i * 3600000L;
			m.title = msgs[i][0];
			m.content = msgs[i][1];
			messages.add(m);
		}
		int[][] cs = {{2, 1}, {3, 1}, {4, 1}, {1, 5}, {1, 6}};
		for (int[] c : cs) addComment(c[0], c[1], users.get(c[0]).nickname + "的评论");
	}

	static Comment addComment(int from, int to, String text) {
		Comment c = new Comment();
		c.id = nextId++;
		c.from = from;
		c.to = to;
		c.text = text;
		comments.add(c);
		return c;
	}

	static String clean(String s) { return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' '); }

	static int num(Map<String, String> q, String k, int d) {
		try { return Integer.parseInt(q.get(k).trim()); } catch (Exception e) { return d; }
	}

	/** One page of rows, headed by the page total and the current page, clamped into range. */
	static String page(List<String> rows, int page, int size) {
		if (size < 1) size = 10;
		int total = Math.max(1, (rows.size() + size - 1) / size);
		int cur = Math.min(Math.max(page, 1), total);
		StringBuilder sb = new StringBuilder(total + "\t" + cur + "\n");
		for (int i = (cur - 1) * size; i < Math.min(rows.size(), cur * size); i++) sb.append(rows.get(i)).append('\n');
		return sb.toString();
	}

	static String handle(Map<String, String> q) {
		String op = q.getOrDefault("op", "");
		User u = users.get(num(q, "user", 0));
		int page = num(q, "page", 1), size = num(q, "size", 10), id = num(q, "id", 0);
		StringBuilder sb = new StringBuilder();
		switch (op) {
		case "login":
			u = users.get(1);
			return u.id + "\t" + u.nickname + "\t" + u.phone + "\n";
		case "checkname": {
			String name = q.getOrDefault("name", "").trim();
			boolean ok = name.length() > 0;
			for (User o : users.values()) if (o.nickname.equals(name) && o != u) ok = false;
			return ok ? "1\n" : "0\n";
		}
		case "search": {
			String nick = q.getOrDefault("nickname", "").trim(), phone = q.getOrDefault("phone", "").trim();
			if (nick.isEmpty() && phone.isEmpty()) return "";
			for (User o : users.values())
				if ((nick.isEmpty() || o.nickname.contains(nick)) && (phone.isEmpty() || o.phone.equals(phone)))
					sb.append(o.id + "\t" + o.nickname + "\t" + o.phone + "\n");
			return sb.toString();
		}
		case "status": {
			User o = users.get(num(q, "key", 0));
			if (o == null) return null;
			List<String> rows = new ArrayList<>();
			for (String s : o.status) rows.add(o.id + "\t" + o.nickname + "\t" + s);
			return page(rows, page, size);
		}
		case "comment": {
			User from = users.get(num(q, "from", 0)), to = users.get(num(q, "to", 0));
			if (from == null || to == null) return null;
			return addComment(from.id, to.id, clean(q.get("text"))).id + "\n";
		}
		}
		if (u == null) return null;
		switch (op) {
		case "requests": {
			List<String> rows = new ArrayList<>();
			for (int r : u.requests) rows.add(r + "\t" + users.get(r).nickname);
			return page(rows, page, size);
		}
		case "accept":
		case "ignore":
			if (!u.requests.remove((Integer) id)) return null;
			if (op.equals("accept")) {
				u.friends.add(id);
				users.get(id).friends.add(u.id);
			}
			return "ok\n";
		case "friends":
			for (int f : u.friends) sb.append(f + "\t" + users.get(f).nickname + "\n");
			return sb.toString();
		case "messages": {
			List<String> rows = new ArrayList<>();
			for (Message m : messages)
				if (m.to == u.id) rows.add(m.id + "\t" + m.time + "\t" + m.title + "\t" + m.content);
			return page(rows, page, size);
		}
		case "delete":
			for (Iterator<Message> it = messages.iterator(); it.hasNext();) {
				Message m = it.next();
				if (m.id == id && m.to == u.id) {
					it.remove();
					return "ok\n";
				}
			}
			return null;
		case "comments": {
			boolean mine = num(q, "mine", 0) == 1;
			for (Comment c : comments)
				if (mine ? c.from == u.id : c.to == u.id)
					sb.append(c.id + "\t" + (mine ? "" : users.get(c.from).nickname) + "\t" + c.text + "\n");
			return sb.toString();
		}
		case "delcomment":
			for (Iterator<Comment> it = comments.iterator(); it.hasNext();) {
				Comment c = it.next();
				if (c.id == id && c.from == u.id) {
					it.remove();
					return "ok\n";
				}
			}
			return null;
		case "flag": {
			String field = q.get("field");
			Set<Integer> set = field == null ? u.flags : u.fieldFlags.getOrDefault(field, Collections.emptySet());
			return set.contains(num(q, "flag", -1)) ? "1\n" : "0\n";
		}
		case "send":
			sent.add(u.id + "\t" + clean(q.get("action")) + "\t" + id + "\t" + clean(q.get("data")) + "\t"
					+ clean(q.get("extra")) + "\t" + clean(q.get("platform")));
			return "ok\n";
		case "sent":
			for (String s : sent) sb.append(s).append('\n');
			return sb.toString();
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		seed();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", (HttpExchange ex) -> {
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null)
				for (String p : raw.split("&")) {
					int i = p.indexOf('=');
					if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
				}
			String answer;
			synchronized (CommunityServer.class) {
				answer = handle(q);
			}
			byte[] body = (answer == null ? "error\n" : answer).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("CommunityServer listening on 127.0.0.1:" + args[0]);
	}
}
