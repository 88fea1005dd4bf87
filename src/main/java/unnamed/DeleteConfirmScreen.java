/*
 * Builds a screen for the record held in the static message field: a header row with its title and
 * formatted time, then a text dialog with its content and two buttons. update turns key codes 98
 * and 99 into navigation and otherwise passes input to the dialog. onEvent acts on the dialog's
 * selection: the first button switches screens and the second raises a confirmation popup.
 * nextScreen must be set before key 98 is pressed, because that key sends the navigator to it.
 */
package unnamed;

import engine.base.EngineConstants;

/**
 * Shows one message record from the static message field with a two-button dialog. message
 * must be set before construction, or the constructor fails on message.title.
 */
public final class DeleteConfirmScreen
        extends TitleBarForm {
    public static MessageRecord message;
    private TextDialog deleteDialog;
    public static byte nextScreen;

    public DeleteConfirmScreen() {
        try {
            // The constructor blocks its calling thread for 600 ms before building anything. If
            // the thread is interrupted, the exception is only printed and construction continues.
            Thread.sleep(600L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ItemContainer headerPanel = new RowContainer();
        headerPanel.style = Theme.panelStyle;
        headerPanel.setBounds(0, this.top, this.width, 25);
        headerPanel.focusable = false;
        MenuItem titleItem = new TextLabelItem(message.title, Theme.labelStyle, 10);
        titleItem.height = 25;
        titleItem.y = this.top;
        headerPanel.addItem(titleItem);
        titleItem.x = 10;
        MenuItem timeItem = new ValueLabelItem("\u65f6\u95f4:" + ListHelper.formatTime(message.time), Theme.labelStyle, 10);
        timeItem.height = 25;
        timeItem.y = this.top;
        headerPanel.addTrailing(timeItem);
        headerPanel.active = false;
        this.addItem(headerPanel);
        this.deleteDialog = TextDialog.create(message.content, this.width * 10 / 11, 0);
        this.deleteDialog.style = Theme.panelStyle;
        this.deleteDialog.setBounds(this.left, this.top + 25, this.width, this.height);
        MenuItem menuItem = new MenuItem(4158986, "\u56de\u590d", this.deleteDialog.style);
        this.deleteDialog.addItem(menuItem);
        menuItem.x = this.width * 3 / 8;
        // Each button is appended to options right after it is added, by taking the last entry.
        // This keeps the order of options matched to selectedIndex: 0 is the first button and 1 is
        // the second.
        this.deleteDialog.options.addElement(this.deleteDialog.entries.lastElement());
        MenuItem menuItem2 = new MenuItem(4158986, "\u5220\u9664", this.deleteDialog.style);
        this.deleteDialog.addTrailing(menuItem2);
        menuItem2.x += 10;
        this.deleteDialog.options.addElement(this.deleteDialog.entries.lastElement());
        this.addItem(this.deleteDialog);
        this.deleteDialog.active = true;
        this.deleteDialog.selectedIndex = 0;
    }

    public final void update() {
        super.update();
        // Both key codes are checked after super.update and take precedence. The dialog gets the
        // frame only when neither key matched and it is active.
        if (EngineConstants.keyCode == 98) {
            GameEngine.navigator.targetScreen = DeleteConfirmScreen.nextScreen;
        } else if (EngineConstants.keyCode == 99) {
            GameEngine.returnHome();
        } else if (this.deleteDialog.active) {
            this.deleteDialog.active = true;
            this.deleteDialog.update();
        }
    }

    public final void onEvent(Object object, int n) {
        super.onEvent(object, n);
        if (object == this.deleteDialog) {
            if (this.deleteDialog.selectedIndex == 0) {
                ReplyScreen.nextScreen = 16;
                GameEngine.navigator.targetScreen = 17;
            } else {
                // The second button does nothing itself. It builds a MessageDeleteAction bound to
                // this screen, gives it a prompt and places it in popup slot 1.
                ConfirmDialog confirmDialog = new MessageDeleteAction(this);
                confirmDialog.showMessage("\u786e\u8ba4\u5220\u9664?");
                GameEngine.popups[1] = confirmDialog;
            }
        }
    }
}
