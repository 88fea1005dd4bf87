package unnamed;

import com.game.GameResources;
import engine.base.EngineConstants;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The community host: a Canvas that builds the screen navigator.targetScreen names, updates it (or
 * the popup over it) each frame and paints it, and the client of the community server at
 * GameResources.serverUrl (plain HTTP GET, plain-text answer: one record a line, fields split by
 * tabs; paged answers start with "pageTotal<TAB>pageCurrent").
 */
public final class GameEngine extends Canvas implements Runnable {
	public static GameEngine instance;
	/** The same object as instance; targetScreen is the screen to show. */
	public static GameEngine navigator;
	public int targetScreen;
	/** Popups drawn over the screen; slot 1 holds confirm dialogs. */
	public static BaseScreen[] popups = new BaseScreen[2];
	public static UserInfo currentUser;
	/** The player whose status feed is shown. */
	public static UserInfo profile;
	/** The background login has finished. */
	public static boolean ready;
	public static int pageTotal;
	public static int pageCurrent;
	public static int posX;
	public static int posY;
	static volatile boolean waiting;
	private static MIDlet midlet;
	private static Displayable gameScreen;
	private static InputController input;

	BaseScreen screen;
	int shownScreen = -1;
	/** Frames run so far. */
	int frames;
	private int pendingKey;
	private volatile boolean running;

	static {
		String url = System.getProperty("serverUrl");
		if (url != null) {
			GameResources.serverUrl = url;
		}
	}

	private GameEngine() {
		setFullScreenMode(true);
	}

	/** Shows the community's home menu in place of the game. */
	public static void start(MIDlet m) {
		midlet = m;
		Display display = Display.getDisplay(m);
		if (instance == null) {
			instance = navigator = new GameEngine();
			new Thread(instance).start();
		}
		if (display.getCurrent() != instance) {
			gameScreen = display.getCurrent();
		}
		input = new InputController(display);
		BaseScreen.screenWidth = instance.getWidth();
		BaseScreen.screenHeight = instance.getHeight();
		instance.targetScreen = 0;
		instance.shownScreen = -1;
		popups[1] = null;
		waiting = false;
		display.setCurrent(instance);
		instance.running = true;
	}

	/** Stops the community and hands the display back to the game. */
	public static void stop(MIDlet m) {
		midlet = m;
		Display display = Display.getDisplay(m);
		if (instance != null) {
			instance.running = false;
		}
		if (gameScreen == null) {
			gameScreen = display.getCurrent();
		}
		if (gameScreen != null && gameScreen != instance) {
			display.setCurrent(gameScreen);
		}
	}

	/** Returns the display to the game. */
	public static void returnHome() {
		stop(midlet);
	}

	public static void showWaiting() {
		waiting = true;
	}

	public static void hideWaiting() {
		waiting = false;
	}

	public static InputController inputController() {
		return input;
	}

	/** The frame loop; frames run while the community is started. */
	public final void run() {
		while (true) {
			if (running) {
				tick();
				repaint();
				serviceRepaints();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	/** One frame: the key of this frame, the screen change, then the update of the popup or screen. */
	final void tick() {
		EngineConstants.keyCode = pendingKey;
		pendingKey = 0;
		if (targetScreen != shownScreen) {
			int id = targetScreen;
			screen = createScreen(id);
			shownScreen = id;
		}
		if (!waiting && screen != null) {
			if (popups[1] != null) {
				popups[1].update();
			} else {
				screen.update();
			}
		}
		EngineConstants.keyCode = 0;
		frames++;
	}

	private static BaseScreen createScreen(int id) {
		switch (id) {
		case 4:
			return new CommentPanel();
		case 5:
			return new MenuScreen("好友", new String[] {"好友请求", "搜索玩家"}, null, new int[] {10, 11}, 0);
		case 6:
			return new ItemListPanel();
		case 8:
			return MenuScreen.playersFound(SearchClient.results);
		case 9:
			return new PlayerStatusPage();
		case 10:
			return new FriendRequestPage();
		case 11:
			return new SearchPage();
		case 12:
			return new SpeechPanel();
		case 16:
			return new DeleteConfirmScreen();
		case 17:
			return new ReplyScreen();
		default:
			return new MenuScreen("游戏圈", new String[] {"评论", "好友", "消息"}, null, new int[] {4, 5, 6}, -1);
		}
	}

	protected final void paint(Graphics g) {
		g.translate(posX - g.getTranslateX(), posY - g.getTranslateY());
		if (screen != null) {
			screen.paint(g);
		}
		for (int i = 0; i < popups.length; i++) {
			if (popups[i] != null) {
				popups[i].paint(g);
			}
		}
		if (waiting) {
			g.setClip(0, 0, getWidth(), getHeight());
			g.setColor(0x262425);
			g.fillRect(getWidth() / 2 - 50, getHeight() / 2 - 15, 100, 30);
			g.setColor(0xffffff);
			g.drawString("请稍候...", getWidth() / 2, getHeight() / 2 - 8, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/** Keys become EngineConstants.keyCode for one frame: game actions, 98 back, 99 to the game. */
	protected final void keyPressed(int keyCode) {
		if (keyCode == -7) {
			pendingKey = 98;
		} else if (keyCode == -6) {
			pendingKey = 99;
		} else {
			int action = getGameAction(keyCode);
			if (action == UP || action == LEFT || action == RIGHT || action == DOWN || action == FIRE) {
				pendingKey = action;
			}
		}
	}

	// ---- server calls ----

	/** Logs in as the server's user for this game; ready tells that the attempt is over. */
	static void login() {
		Vector rows = query("op=login");
		UserInfo user = null;
		if (rows != null && rows.size() > 0) {
			String[] f = (String[]) rows.elementAt(0);
			user = new UserInfo();
			user.id = Integer.parseInt(f[0]);
			user.nickname = f[1];
			user.phone = f[2];
		}
		currentUser = user;
		ready = true;
	}

	public static boolean isLoggedIn() {
		return currentUser != null;
	}

	public static String getStatusText() {
		if (currentUser != null) {
			return "已登录: " + currentUser.nickname;
		}
		return ready ? "未登录" : "登录中...";
	}

	/** Logs in again in the background, so the state the game reads is fresh. */
	public static void refresh() {
		new Thread(new StartWorker(GameManager.getInstance())).start();
	}

	/** Forgets the login. */
	public static void reset() {
		currentUser = null;
		profile = null;
		ready = false;
	}

	public static void setPosition(int x, int y) {
		posX = x;
		posY = y;
	}

	public static boolean hasFlag(int flag) {
		return answersOne("op=flag&user=" + userId() + "&flag=" + flag);
	}

	public static boolean hasFlagFor(String field, int flag) {
		return answersOne("op=flag&user=" + userId() + "&flag=" + flag + "&field=" + encode(field));
	}

	/** A nickname is valid when it is not empty and no other player has it. */
	public static boolean isValidName(String name) {
		return answersOne("op=checkname&user=" + userId() + "&name=" + encode(name));
	}

	public static void sendMessage(String action, int id, String data, String extra, String platform) {
		query("op=send&user=" + userId() + "&action=" + encode(action) + "&id=" + id + "&data=" + encode(data)
				+ "&extra=" + encode(extra) + "&platform=" + encode(platform));
	}

	/** Shows a short note over whatever is on the display. */
	static void showNotice(String text) {
		if (midlet != null) {
			Display display = Display.getDisplay(midlet);
			Alert alert = new Alert(null, text, null, null);
			alert.setTimeout(2000);
			display.setCurrent(alert, display.getCurrent());
		}
	}

	public static Vector loadFriendRequests(int page, int size) {
		Vector rows = pagedQuery("op=requests&user=" + userId() + "&page=" + page + "&size=" + size);
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			FriendInfo info = new FriendInfo();
			info.id = Integer.parseInt(f[0]);
			info.nickname = f[1];
			rows.setElementAt(info, i);
		}
		return rows;
	}

	public static boolean acceptFriend(int id) {
		return query("op=accept&user=" + userId() + "&id=" + id) != null;
	}

	public static boolean ignoreFriend(int id) {
		return query("op=ignore&user=" + userId() + "&id=" + id) != null;
	}

	/** One page of a player's status lines; key is the player's id. */
	public static Vector loadPlayerStatus(String key, int page, int size) {
		return users(pagedQuery("op=status&key=" + encode(key) + "&page=" + page + "&size=" + size), true);
	}

	/** Players whose nickname contains nickname and whose phone is phone; an empty one matches all. */
	static Vector searchPlayers(String nickname, String phone) {
		Vector rows = query("op=search&nickname=" + encode(nickname) + "&phone=" + encode(phone));
		return users(rows == null ? new Vector() : rows, false);
	}

	/** Rows "id, nickname, phone", or (status) "id, nickname, status line". */
	private static Vector users(Vector rows, boolean status) {
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			UserInfo user = new UserInfo();
			user.id = Integer.parseInt(f[0]);
			user.nickname = f[1];
			if (status) {
				user.content = f[2];
			} else {
				user.phone = f[2];
			}
			rows.setElementAt(user, i);
		}
		return rows;
	}

	public static Vector loadMessages(int page, int size) {
		Vector rows = pagedQuery("op=messages&user=" + userId() + "&page=" + page + "&size=" + size);
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			MessageRecord record = new MessageRecord();
			record.id = Integer.parseInt(f[0]);
			record.time = Long.parseLong(f[1]);
			record.title = f[2];
			record.content = f[3];
			rows.setElementAt(record, i);
		}
		return rows;
	}

	public static boolean deleteItem(int id) {
		return query("op=delete&user=" + userId() + "&id=" + id) != null;
	}

	/** The comments left for the user, or (mine) the ones the user left. */
	static Vector loadComments(boolean mine) {
		Vector rows = query("op=comments&user=" + userId() + "&mine=" + (mine ? 1 : 0));
		if (rows == null) {
			return new Vector();
		}
		for (int i = 0; i < rows.size(); i++) {
			String[] f = (String[]) rows.elementAt(i);
			TextResources comment = new TextResources();
			comment.id = Integer.parseInt(f[0]);
			comment.speakerName = f[1].length() == 0 ? null : f[1];
			comment.text = f[2];
			rows.setElementAt(comment, i);
		}
		return rows;
	}

	static boolean deleteComment(int id) {
		return query("op=delcomment&user=" + userId() + "&id=" + id) != null;
	}

	private static int userId() {
		return currentUser == null ? 0 : currentUser.id;
	}

	private static boolean answersOne(String q) {
		Vector rows = query(q);
		return rows != null && rows.size() > 0 && ((String[]) rows.elementAt(0))[0].equals("1");
	}

	/** A paged query: sets pageTotal and pageCurrent from the first line and answers the rest. */
	private static Vector pagedQuery(String q) {
		Vector rows = query(q);
		if (rows == null || rows.size() == 0) {
			pageTotal = pageCurrent = 1;
			return new Vector();
		}
		String[] head = (String[]) rows.elementAt(0);
		rows.removeElementAt(0);
		pageTotal = Integer.parseInt(head[0]);
		pageCurrent = Integer.parseInt(head[1]);
		return rows;
	}

	/** GETs serverUrl?q; the answer's lines split at tabs, or null when the server is unreachable or refuses. */
	static Vector query(String q) {
		HttpConnection c = null;
		InputStream in = null;
		try {
			c = (HttpConnection) Connector.open(GameResources.serverUrl + "?" + q);
			if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			in = c.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			String text = new String(out.toByteArray(), "UTF-8");
			Vector rows = new Vector();
			for (int start = 0, end; start < text.length(); start = end + 1) {
				end = text.indexOf('\n', start);
				if (end < 0) {
					end = text.length();
				}
				rows.addElement(split(text.substring(start, end)));
			}
			return rows;
		} catch (Exception e) {
			System.out.println("community server: " + e.getMessage());
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (c != null) {
					c.close();
				}
			} catch (Exception e) {
			}
		}
	}

	private static String[] split(String line) {
		Vector parts = new Vector();
		int start = 0;
		for (int end; (end = line.indexOf('\t', start)) >= 0; start = end + 1) {
			parts.addElement(line.substring(start, end));
		}
		parts.addElement(line.substring(start));
		String[] f = new String[parts.size()];
		parts.copyInto(f);
		return f;
	}

	private static String encode(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		try {
			byte[] b = s.getBytes("UTF-8");
			for (int i = 0; i < b.length; i++) {
				int c = b[i] & 0xff;
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.') {
					sb.append((char) c);
				} else {
					sb.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
				}
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}
}
