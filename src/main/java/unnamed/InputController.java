package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/** Lets the player type into the InputField last chosen with FIRE, in a MIDP TextBox. */
public final class InputController implements CommandListener {
	static InputField field;
	private final Display display;
	private final Command ok = new Command("确定", Command.OK, 1);
	private final Command cancel = new Command("取消", Command.BACK, 1);
	private Displayable back;
	private TextBox box;

	public InputController(Display display) {
		this.display = display;
	}

	/** Mode 3 takes a phone number, any other mode any text. */
	public void openInput(byte mode) {
		back = display.getCurrent();
		box = new TextBox(field.label, field.text, 64, mode == 3 ? TextField.PHONENUMBER : TextField.ANY);
		box.addCommand(ok);
		box.addCommand(cancel);
		box.setCommandListener(this);
		display.setCurrent(box);
	}

	/** OK keeps the text in the field; either command shows the community again. */
	public void commandAction(Command c, Displayable d) {
		if (c == ok) {
			field.text = box.getString();
		}
		display.setCurrent(back);
	}
}
