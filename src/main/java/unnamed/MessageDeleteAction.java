package unnamed;

/**
 * Confirmation dialog that deletes the message DeleteConfirmScreen shows.
 */
final class MessageDeleteAction extends ConfirmDialog {
	/** Creates a confirm dialog for the given screen. */
	MessageDeleteAction(DeleteConfirmScreen s) {
	}

	/** On OK deletes the message on the server and goes back to the list. */
	public final void onClose() {
		if (this.result == 1 && GameEngine.deleteItem(DeleteConfirmScreen.message.id)) {
			GameEngine.navigator.targetScreen = DeleteConfirmScreen.nextScreen;
		}
	}
}
