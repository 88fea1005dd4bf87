/*
 * Serves as a base screen with a title band at the top and a soft-key bar at the bottom. The
 * content panel lies between them, starting at y 25 and 50 pixels shorter than the screen.
 * paintBackground draws the bands, the shared icon and the title text. paintFrame paints the
 * background and then writes the two soft-key labels, chosen from buttonLabels by leftIndex and
 * rightIndex. update calls GameEngine.refresh on key code 99. addItem attaches child widgets and
 * makes this form their owner, and createLabel and createMenuRow build ready-placed children
 * through it.
 */
package unnamed;

import engine.base.EngineConstants;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleBarForm extends BaseScreen implements WidgetListener {

    public String[] buttonLabels = new String[]{"\u8fd4\u56de\u6e38\u620f", "\u8fd4\u56de\u4e0a\u4e00\u7ea7"};
    /**
     * Loaded once by the static initializer and shared by every instance. paintBackground reads
     * its width, so the load must succeed.
     */
    private static Image titleIcon;

    static {
        String[] dialog = new String[]{"\u6392\u540d", "\u6210\u5c31", "\u6311\u6218", "\u8bc4\u8bba", "\u597d\u53cb", "\u6d88\u606f"};

        titleIcon = ListHelper.loadImage("/res/title_icon.png");
    }

    public TitleBarForm() {
        left = 0;
        top = 25;
        panelWidth = width;
        // For example, a screen height of 320 leaves a panel height of 270.
        panelHeight = height - 25 - 25;
        leftIndex = 0;
        rightIndex = 1;
    }

    @Override
    public void paintFrame(Graphics g) {
        paintBackground(g);
        int barY = height - 25;
        g.setColor(0xffffff);

        // Subtraction binds tighter than the shift, so the label is centred in the 25-pixel bar.
        // Height 320 with a 16-pixel font gives barY 295, then (25 - 16) >> 1 = 4, so btnY is 299.
        int btnY = barY + (25 - g.getFont().getHeight() >> 1);
        g.drawString(buttonLabels[leftIndex], 9, btnY, Graphics.TOP | Graphics.LEFT);
        g.drawString(buttonLabels[rightIndex], width - 9, btnY, Graphics.TOP | Graphics.RIGHT);
    }

    @Override
    protected final void paintTitle(Graphics g) {
        // Same placement as in paintFrame, but only the left label is drawn.
        int barY = height - 25;
        g.setColor(0xffffff);
        int btnY = barY + (25 - g.getFont().getHeight() >> 1);
        g.drawString(buttonLabels[leftIndex], 9, btnY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The top bands are 12 + 11 + 2 = 25 pixels, matching top. The bottom bands stack upward 11
     * + 12 + 2 = 25 pixels from the lower edge.
     */
    @Override
    protected final void paintBackground(Graphics g) {
        g.setClip(x, y, width, height);
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        int curY = y;
        g.setColor(0x686666);
        g.fillRect(x, curY, width, 12);
        curY += 12;
        g.setColor(0x262425);
        g.fillRect(x, curY, width, 11);
        curY += 11;
        g.setColor(0x3f770a);
        g.fillRect(x, curY, width, 2);
        int startX = 0;
        int startY = 0;
        g.drawImage(titleIcon, startX, startY, Graphics.TOP | Graphics.LEFT);
        startX += titleIcon.getWidth();
        startX += 7;
        g.setColor(0xffffff);
        g.setFont(Theme.font);
        // The title text starts 7 pixels past the icon and is centred in the top 25 pixels. An
        // icon 20 pixels wide puts the text at x 27.
        int strY = startY + (25 - g.getFont().getHeight() >> 1);
        g.drawString("\u79fb\u52a8\u6e38\u620f\u5708\u5708", startX, strY, Graphics.TOP | Graphics.LEFT);

        // Bands are drawn from the lower edge upward, so barY ends at the top of the green line.
        int barY = y + height - 11;
        g.setColor(0x262425);
        g.fillRect(x, barY, width, 11);
        barY -= 12;
        g.setColor(0x686666);
        g.fillRect(x, barY, width, 12);
        barY -= 2;
        g.setColor(0x3f770a);
        g.fillRect(x, barY, width, 2);
    }

    public void onEvent(Object source, int type) {
    }

    @Override
    public void update() {
        super.update();
        if (EngineConstants.keyCode == 99) {
            GameEngine.refresh();
        }
    }

    public final void addItem(Widget widget) {
        widget.owner = this;
        items.addElement(widget);
    }

    /**
     * The ItemCell gets this form as its listener. Only the height and y are set here, so x keeps
     * whatever ItemCell gives it.
     */
    public final MenuItem createLabel(String text, int height, int y, int id) {
        MenuItem mi = new ItemCell(this, text, id);
        mi.height = height;
        mi.y = y;
        addItem(mi);
        return mi;
    }

    public final ItemContainer createMenuRow(String label, String value, int id, int yPos) {
        // The row spans the full width, is 25 pixels tall and is not focusable, so it is skipped
        // as a focus target.
        ItemContainer ci = new RowContainer();
        ci.font = Theme.font;
        ci.setBounds(0, yPos, width, 25);
        ci.focusable = false;

        MenuItem mi = new TextLabelItem(label, theme);
        mi.height = 25;
        mi.y = yPos;
        ci.addItem(mi);
        // x is set after addItem, which suggests the container may place the item when it is
        // added.
        mi.x = 10;

        MenuItem mi2 = new ValueLabelItem(value, theme);
        mi2.height = 25;
        mi2.y = yPos;
        ci.addTrailing(mi2);
        // The value is pushed 4 pixels further right than wherever addTrailing placed it.
        mi2.x += 4;
        ci.wrap = true;
        ci.select(0);
        addItem(ci);
        return ci;
    }
}
