// Stand-in for the bundled SDK's click helper: passes the event on as a click of its view.
package unnamed;

final class ClickUtils {
    static void performHandleClick(ViewEvent viewEvent) {
        viewEvent.getView().performClick();
    }
}
