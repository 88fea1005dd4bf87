package unnamed;

import com.game.Emulator;
import com.game.GameResources;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;

/** Test helper: runs stubs/CommunityServer.java on a free port, points the game at it, drives the community. */
public abstract class StandIn {
	@BeforeClass
	public static void up() throws Exception {
		start();
	}

	@AfterClass
	public static void down() {
		stop();
	}

	static Process process;
	static String url;

	/** A fresh stand-in (its seed data) and the emulator; the seed user is logged in. */
	static void start() throws Exception {
		Emulator.start();
		stop();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/CommunityServer.java", "" + port)
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
		url = "http://127.0.0.1:" + port + "/community";
		System.setProperty("serverUrl", url);
		GameResources.serverUrl = url;
		for (int i = 0; get("op=login") == null; i++) {
			if (i > 300) throw new IllegalStateException("stand-in did not answer");
			Thread.sleep(100);
		}
		GameEngine.login();
	}

	static void stop() {
		if (process != null) process.destroy();
		process = null;
	}

	/** The stand-in's answer to a query, null on an error or no answer. */
	static String get(String query) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			if (c.getResponseCode() != 200) return null;
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int b; (b = in.read()) >= 0;) out.write(b);
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Opens the community as the game does and goes to screen id. */
	static BaseScreen open(int id) {
		GameFacade.start(MIDletBridge.getCurrentMIDlet());
		GameEngine.navigator.targetScreen = id;
		int f = GameEngine.instance.frames;
		waitFor(() -> GameEngine.instance.frames > f + 1 && idle());
		return GameEngine.instance.screen;
	}

	static boolean idle() {
		GameEngine e = GameEngine.instance;
		return e.shownScreen == e.targetScreen && !GameEngine.waiting;
	}

	/** Presses a game action (Canvas.UP...) or a soft key (-6, -7) and waits until the engine has handled it. */
	static void press(int key) {
		GameEngine e = GameEngine.instance;
		int f = e.frames;
		e.keyPressed(key < 0 ? key : e.getKeyCode(key));
		waitFor(() -> e.frames > f + 1 && idle());
	}

	static void waitFor(BooleanSupplier done) {
		try {
			for (int i = 0; !done.getAsBoolean(); i++) {
				if (i > 1000) throw new AssertionError("timed out");
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The screen's last item of class c. */
	static <T> T find(BaseScreen s, Class<T> c) {
		T found = null;
		for (Object o : s.items) if (c.isInstance(o)) found = c.cast(o);
		return found;
	}

	/** The text of list row i (the MenuItems of its body). */
	static String row(ItemContainer list, int i) {
		String text = "";
		for (Object o : ((ListItem) list.options.elementAt(i)).body.entries) text += ((MenuItem) o).text;
		return text;
	}

	static final int FIRE = Canvas.FIRE, UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT;
}
