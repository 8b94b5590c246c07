// Stand-in for the bundled SDK's fallback click mapper, called by MapperClickListener.
package unnamed;

import android.os.RemoteException;

interface FallbackClickMapper {
    boolean overridesClickHandling();

    void handleClick(ViewHelper view) throws RemoteException;
}
