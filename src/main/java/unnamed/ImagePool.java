package unnamed;

import com.game.GameCanvas;
import com.game.GameResources;

/**
 * The map's camera: viewX, viewY is the map pixel at the screen's top-left corner.
 */
public final class ImagePool {
    public int viewX;
    public int viewY;

    /**
     * Puts map pixel (x, y) at the centre of the screen, kept inside the map.
     */
    public final void centerOn(int x, int y) {
        viewX = Math.max(0, Math.min(x - GameResources.screenWidth / 2, GameCanvas.MAP_COLS * GameResources.tileWidth - GameResources.screenWidth));
        viewY = Math.max(0, Math.min(y - GameResources.screenHeight / 2, GameCanvas.MAP_ROWS * GameResources.tileHeight - GameResources.screenHeight));
    }
}
