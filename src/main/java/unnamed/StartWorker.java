package unnamed;

/**
 * Logs in to the community in the background (GameManager.start2, GameEngine.refresh).
 */
final class StartWorker implements Runnable {
	private GameManager manager;

	StartWorker(GameManager m) {
		this.manager = m;
	}

	public final void run() {
		GameEngine.login();
	}
}
