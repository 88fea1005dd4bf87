package unnamed;

/**
 * Reports achievement i (levelData[i], levelNames[i]) to the community server and shows it.
 */
final class LevelWorker implements Runnable {
	private GameManager manager;
	private int index;

	LevelWorker(GameManager m, int i) {
		this.manager = m;
		this.index = i;
	}

	public final void run() {
		String name = this.manager.levelNames[this.index];
		GameEngine.sendMessage("achievement", this.manager.levelData[this.index], name, "", "");
		GameEngine.showNotice("获得成就: " + name);
	}
}
