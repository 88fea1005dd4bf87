package unnamed;

// Speech panel — shows a character dialogue with speaker name

public final class SpeechPanel extends TitleBarForm {
	/** Source of current dialogue text. */
	public static TextResources dialogData;
	/** How the speaker name is determined: 0=from dialogue data, 1=self, otherwise none. */
	public static int speakerMode;
	private TextDialog textItem;

	/** Builds the speech panel layout with speaker label and text box. */
	public SpeechPanel() {
		// Any speakerMode other than 0 or 1 leaves this empty, so the label shows only the suffix.
		String speaker = "";
		if (speakerMode == 0) {
			// A null speakerName falls back to the logged-in user's nickname, so currentUser must
			// be set in mode 0.
			speaker = dialogData.speakerName == null ? GameEngine.currentUser.nickname
					: dialogData.speakerName;
		} else if (speakerMode == 1) {
			speaker = "我";
		}
		createLabel(String.valueOf(speaker) + "说:", 25, top,
                    10);
		// The text box gets 10/11 of the panel width, e.g. 220 gives 200.
		textItem = TextDialog.create(dialogData.text, width * 10 / 11,
                                        0);
		textItem.font = Theme.font;
		textItem.setBounds(left, top + 25, width, height);

		addItem(textItem);
		textItem.active = true;
		textItem.selectedIndex = 0;
	}

	/** Handles back navigation. */
	public final void update() {
		super.update();
		// Key 98 goes back to screen 4; key 99 returns home.
		if (engine.base.EngineConstants.keyCode == 98)
			GameEngine.navigator.targetScreen = 4;
		else if (engine.base.EngineConstants.keyCode == 99) {
			GameEngine.returnHome();
		}
	}
}
