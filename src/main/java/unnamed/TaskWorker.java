package unnamed;

/**
 * Reports task i of the game to the community server on its own thread.
 */
final class TaskWorker implements Runnable {
	private GameManager manager;
	private int task;

	TaskWorker(GameManager m, int i) {
		this.manager = m;
		this.task = i;
	}

	public final void run() {
		GameEngine.sendMessage("task", this.task, "", "", "");
	}
}
