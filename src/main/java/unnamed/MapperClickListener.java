/*
 * Sends a click on the event's view to the primary mapper, or to the fallback mapper when the
 * primary is null; if that mapper's overridesClickHandling() is true, the raw event goes to
 * ClickUtils instead, otherwise the mapper handles the wrapped view and the callback is notified.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import java.util.Map;

/*project*/final class MapperClickListener implements ActionListener {
  final ClickMapper mapper;
  final Callback callback;
  /**
   * Used only when mapper is null; if both are null, the click is ignored.
   */
  final FallbackClickMapper fallbackMapper;

  /*project*/MapperClickListener(ClickMapper mapper, Callback callback,
      FallbackClickMapper fallbackMapper) {
    this.mapper = mapper;
    this.callback = callback;
    this.fallbackMapper = fallbackMapper;
  }

  @Override public void handleClick(ViewEvent viewEvent, Map metadata) {
    View view = viewEvent.getView();
    // An event without a view is dropped with no callback.
    if (view != null) {
      try {
        if (mapper != null) {
          if (!mapper.overridesClickHandling()) {
            mapper.handleClick(ViewHelper.wrap(view));
            // Skipped if handleClick throws RemoteException.
            callback.onClickHandled();
          } else {
            // The mapper handles clicks itself, so the event is passed on.
            ClickUtils.performHandleClick(viewEvent);
          }
        } else if (fallbackMapper != null) {
          if (!fallbackMapper.overridesClickHandling()) {
            fallbackMapper.handleClick(ViewHelper.wrap(view));
            callback.onClickHandled();
          } else {
            ClickUtils.performHandleClick(viewEvent);
          }
        }
      } catch (RemoteException e) {
        // Logged, not rethrown, so the caller never sees the failure.
        Logger.logError("Unable to call handleClick on mapper", e);
      }
    }
  }
}
