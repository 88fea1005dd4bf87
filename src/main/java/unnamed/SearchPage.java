package unnamed;

// Search page — searches players by phone number or nickname

public final class SearchPage extends TitleBarForm {
	private ItemContainer resultList;
	/** Input field for phone number lookup. */
	public InputField phoneField;

	/** Input field for nickname lookup. */
	public InputField nicknameField;
	private Button searchButton;

	/** Creates the search page with phone/nickname fields and a search button. */
	public SearchPage() {
		createLabel("搜索", 25, top, 10);
		resultList = new ItemContainer();
		resultList.setBounds(left, top + 25, width, height - 25);
		resultList.cyclic = false;
		resultList.align = 6;
		resultList.itemGap = 8;
		font = Theme.font;

		// Fields take 4/5 of the list width, e.g. 200 gives 160.
		int fieldWidth = (resultList.width << 2) / 5;
        phoneField = new InputField("手机号码：",
                                            font, fieldWidth);
        // The phone input is sized to the width of an 11-digit sample.
        phoneField.setTextWidth(font.stringWidth("12332123432"));


		nicknameField = new InputField("昵称：", font,
                                               fieldWidth);

		// The nickname label gets the phone label's width, so both inputs start at the same x.
		int alignX = phoneField.labelWidth;
        InputField field = nicknameField;
		if (field.label != null) {
			field.inputWidth = field.width - 5 - alignX;
			field.labelWidth = alignX;
		} else {
			field.inputWidth = field.width - alignX - 5;
			field.labelWidth = alignX;
		}

		// Sized to eight wide characters.
		nicknameField.setTextWidth(font.stringWidth("啊啊啊啊啊啊啊啊"));
		searchButton = new Button("搜索", font);
		resultList.add(phoneField);
		resultList.add(nicknameField);
		resultList.add(searchButton);
		resultList.setDefaultButton(searchButton);
		resultList.select(0);
		addItem(resultList);
	}

	/** Dispatches field/button events for the search form. */
	public final void onEvent(Object source, int code) {
		super.onEvent(source, code);
		if (source == resultList) {
			// The code is the selected index, which follows the add order: 0 phone, 1 nickname, 2
			// search button.
			switch (code) {
			case 0:
				GameEngine.inputController().openInput((byte) 3);
				break;
			case 1:
				GameEngine.inputController()
						.openInput((byte) 6);
				break;
			case 2:
				// SearchSubmitTask hides this indicator when it finishes.
				GameEngine.showWaiting();
				new SearchSubmitTask(this).start();
				break;
			}

		}

	}

	/** Per-frame update — handles back navigation. */
	public final void update() {
		super.update();
		if (engine.base.EngineConstants.keyCode == 98) {
			GameEngine.navigator.targetScreen = 5;

		} else if (engine.base.EngineConstants.keyCode == 99) {
			GameEngine.returnHome();
		}
		resultList.update();

	}

}
