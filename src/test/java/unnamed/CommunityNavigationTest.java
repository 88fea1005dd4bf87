/*
 * Starts the community through GameManager.start2 and waits until GameFacade reports ready. It
 * then checks the login status, moves home, to screen 5, to SearchPage and back with FIRE and key
 * -7, and leaves with key -6. The second test points serverUrl at a port with no server and
 * expects a failed login without an exception.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Issue 8: log in at start, enter the community, move between screens, leave. */
public class CommunityNavigationTest extends StandIn {
	@Test
	public void logsInEntersNavigatesAndLeaves() {
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		Display display = Display.getDisplay(midlet);
		GameEngine.reset();
		GameManager.getInstance().start2(midlet);
		StandIn.waitFor(GameFacade::isReady);
		assertTrue(GameFacade.isLoggedIn());
		assertTrue(GameFacade.hasConnection());
		assertEquals("已登录: 小明", GameFacade.getStatusText());

		// The game's Displayable is saved before the community opens, so the final wait can check
		// that the display has returned to it.
		Displayable game = display.getCurrent();
		BaseScreen home = StandIn.open(0);
		assertSame(GameEngine.instance, display.getCurrent());
		assertTrue(home instanceof MenuScreen);
		StandIn.press(StandIn.DOWN);
		StandIn.press(StandIn.FIRE);
		// From the home menu, DOWN then FIRE lands on screen 5. The same two keys there open
		// SearchPage, and each -7 goes back one screen.
		assertEquals(5, GameEngine.instance.shownScreen);
		StandIn.press(StandIn.DOWN);
		StandIn.press(StandIn.FIRE);
		assertTrue(GameEngine.instance.screen instanceof SearchPage);
		StandIn.press(-7);
		assertEquals(5, GameEngine.instance.shownScreen);
		StandIn.press(-7);
		assertSame(home.getClass(), GameEngine.instance.screen.getClass());
		assertEquals(0, GameEngine.instance.shownScreen);
		GameEngine.instance.keyPressed(-6);
		StandIn.waitFor(() -> display.getCurrent() == game);
	}

	@Test
	public void withoutServerTheLoginFailsQuietly() {
		String url = com.game.GameResources.serverUrl;
		// Port 1 on the loopback address is used so that the login request cannot reach a server.
		com.game.GameResources.serverUrl = "http://127.0.0.1:1/community";
		try {
			GameEngine.reset();
			GameManager.getInstance().start2(MIDletBridge.getCurrentMIDlet());
			StandIn.waitFor(GameFacade::isReady);
			assertFalse(GameFacade.isLoggedIn());
			assertEquals("未登录", GameFacade.getStatusText());
			assertFalse(GameFacade.hasFlag(1));
		} finally {
			// The finally block restores the URL and logs in again, so later tests in the same JVM
			// start logged in.
			com.game.GameResources.serverUrl = url;
			GameEngine.login();
		}
	}
}
