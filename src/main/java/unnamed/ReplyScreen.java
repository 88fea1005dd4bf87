/*
 * Screen 17 builds a form of a reply field and a 发送 button under a caption naming the message's
 * title. FIRE on the field opens the text input for it; FIRE on the button sends the text against
 * DeleteConfirmScreen.message.id and goes to nextScreen. DeleteConfirmScreen.message must be set
 * before construction, as the caption reads its title.
 */
package unnamed;

import engine.base.EngineConstants;

/**
 * Screen 17: a reply to the message DeleteConfirmScreen shows; 发送 sends it to the server against
 * that message and goes back to nextScreen.
 */
public final class ReplyScreen extends TitleBarForm {
	public static int nextScreen;
	private ItemContainer form;
	public InputField replyField;

	public ReplyScreen() {
		createLabel("回复: " + DeleteConfirmScreen.message.title, 25, top, 10);
		font = Theme.font;
		form = new ItemContainer();
		form.setBounds(left, top + 25, width, panelHeight - 25);
		// Non-cyclic: UP on the field or DOWN on the button stays put.
		form.cyclic = false;
		form.align = 6;
		form.itemGap = 8;
		// The field takes four fifths of the form's width: 200 pixels gives 160.
		replyField = new InputField("内容：", font, (form.width << 2) / 5);
		form.add(replyField);
		form.add(new Button("发送", font));
		form.select(0);
		addItem(form);
	}

	public final void update() {
		super.update();
		if (EngineConstants.keyCode == 98) {
			GameEngine.navigator.targetScreen = nextScreen;
		} else if (EngineConstants.keyCode == 99) {
			GameEngine.returnHome();
		} else {
			form.update();
		}
	}

	public final void onEvent(Object source, int code) {
		super.onEvent(source, code);
		if (source == form) {
			// Code 0 is the field, as it was added to options first.
			if (code == 0) {
				GameEngine.inputController().openInput((byte) 0);
			} else {
				GameEngine.sendMessage("reply", DeleteConfirmScreen.message.id, replyField.text, "", "");
				GameEngine.navigator.targetScreen = nextScreen;
			}
		}
	}
}
