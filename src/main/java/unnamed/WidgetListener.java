package unnamed;

/** Receives the events of the widgets it owns. */
public interface WidgetListener {
	void onEvent(Object source, int type);
}
