/*
 * Keeps one lazily created shared instance that stores level data and starts a new worker thread
 * for each request: startup, numbered tasks or level display. showLevel needs setLevelData to have
 * been called first; otherwise it only prints a notice.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class GameManager {
    private static GameManager instance;
    public int[] levelData;
    public String[] levelNames;

    public static GameManager getInstance() {
        if (instance != null) return instance;
        instance = new GameManager();
        return instance;
    }

    public final void setLevelData(int[] array, String[] nameArray) {
        // The ints are copied into a new array, but the names array is kept by reference.
        this.levelData = new int[array.length];
        int i = 0;
        while (i < array.length) {
            this.levelData[i] = array[i];
            ++i;
        }
        this.levelNames = nameArray;
    }

    public final void start2(MIDlet midletInstance) {
        // The start worker runs only when hasConnection reports no connection. stop is called in
        // both cases, after the thread has started.
        if (!GameFacade.hasConnection()) {
            StartWorker startWorker = new StartWorker(this);
            new Thread(startWorker).start();
        }
        GameFacade.stop(midletInstance);
    }

    public final void runTask(int i) {
        TaskWorker taskWorker = new TaskWorker(this, i);
        new Thread(taskWorker).start();
    }

    public final void showLevel(int i) {
        if (this.levelData != null && this.levelNames != null) {
            LevelWorker levelWorker = new LevelWorker(this, i);
            new Thread(levelWorker).start();
            return;
        }
        System.out.println("\u8bf7\u8bbe\u7f6e\u5177\u4f53\u6210\u5c31\u4fe1\u606f!~");
    }
}
