/*
 * Shows a modal confirmation popup holding a message and two buttons. showMessage builds a
 * TextDialog with the message wrapped to the panel, adds the OK and Cancel buttons to it, attaches
 * it as a child and positions it. Each frame, update forwards to the dialog and closes the popup
 * on certain keys. When the dialog reports an event, onEvent stores 1 or 2 in result, runs the
 * onClose hook and clears GameEngine.popups[1]. result stays 0 until that happens.
 */
package unnamed;

import engine.base.EngineConstants;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Modal confirmation dialog with OK / Cancel buttons.
 */
public class ConfirmDialog extends TitleBarForm {

    /**
     * The user chose "确定".
     */
    private static final int CONFIRMED = 1;
    /**
     * The user chose "取消".
     */
    private static final int CANCELLED = 2;
    public String okLabel = "确定";
    public String cancelLabel = "取消";
    private TextDialog dialog;
    public int result = 0;

    /**
     * Copies the bounds set by state 1 into the panel fields, then blocks the constructing thread
     * for 600 ms. An interrupt only prints the trace, and construction goes on.
     */
    public ConfirmDialog() {
        setState((byte) 1);
        try {
            left = this.x;
            top = this.y;
            panelWidth = width;
            panelHeight = height;
            Thread.sleep(600);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before update or onEvent, because dialog stays null until here. A message
     * wider than ten elevenths of panelWidth picks state 4, otherwise state 1, and the panel
     * fields are read again from that state's bounds. For example, panelWidth 220 gives a limit of
     * 200 pixels.
     */
    public final void showMessage(String msg) {
        int w = panelWidth * 10 / 11;
        if (Theme.font.stringWidth(msg) > w) {
            setState((byte) 4);
        } else {
            setState((byte) 1);
        }
        left = this.x;
        top = this.y;
        panelWidth = this.width;
        panelHeight = this.height;
        dialog = TextDialog.create(msg, w,
                0);
        dialog.font = Theme.font;
        MenuItem mi = Button.create(okLabel, Theme.font);
        dialog.addItem(mi);
        // Expects addItem and addTrailing to append to entries, so each button is the last entry
        // right after it is added.
        dialog.options.addElement(dialog.entries.lastElement());

        mi = Button.create(cancelLabel, Theme.font);
        dialog.addTrailing(mi);
        mi.x += 10;
        dialog.options.addElement(dialog.entries.lastElement());
        dialog.wrap = true;
        // Index 0 is the value onEvent maps to CONFIRMED, so a dialog that fires without a change
        // of selection confirms.
        dialog.selectedIndex = 0;
        this.addItem(dialog);

        // Addition binds tighter than >>, so left 0 and panelWidth 240 give x = 60.
        dialog.setBounds(
                left + panelWidth >> 2,
                top + 20,
                panelWidth,
                panelHeight);
    }

    @Override
    public final void paintFrame(Graphics g) {
        g.setClip(this.x, this.y, this.width, this.height);
        g.setColor(0xffffff);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(0x3f760a);
        // The border uses width - 1 and height - 1 so its right and bottom edges stay inside the
        // clip. The colour is left black for the content painted after the frame.
        g.drawRect(this.x, this.y,
                this.width - 1,
                this.height - 1);
        g.setColor(0x000000);
    }

    @Override
    public final void update() {
        super.update();
        dialog.update();
        // These three key codes close the popup without touching result, so it keeps its earlier
        // value, which is 0 unless onEvent already ran.
        if (EngineConstants.keyCode == Canvas.FIRE || EngineConstants.keyCode == 99
                || EngineConstants.keyCode == 98) {
            GameEngine.popups[1] = null;
        }
    }

    public final void onEvent(Object source, int type) {
        if (source == dialog) {
            if (dialog.selectedIndex == 0) {
                result = CONFIRMED;
            } else {
                result = CANCELLED;
            }
            // onClose runs before the slot is cleared, so an override can still read result while
            // the popup is registered.
            onClose();
            GameEngine.popups[1] = null;
        }
    }

    /**
     * Empty hook for subclasses, called only from onEvent.
     */
    public void onClose() {
    }

    @Override
    public final void paintContent(Graphics g) {
        super.paintContent(g);
    }
}
