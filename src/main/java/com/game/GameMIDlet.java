package com.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import unnamed.GameFacade;
import unnamed.GameManager;

/**
 * The start: shows the game canvas, logs in to the community in the background and offers the
 * community as a command on the canvas.
 */
public final class GameMIDlet extends MIDlet implements CommandListener {
	private GameCanvas canvas;

	protected void startApp() {
		if (canvas != null) return;
		canvas = new GameCanvas();
		canvas.addCommand(new Command("\u793e\u533a", Command.SCREEN, 1));
		canvas.setCommandListener(this);
		Display.getDisplay(this).setCurrent(canvas);
		canvas.start();
		GameManager.getInstance().start2(this);
	}

	public void commandAction(Command c, Displayable d) {
		GameFacade.start(this);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
