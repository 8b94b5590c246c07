// Stand-in for the bundled SDK's click mapper, called by MapperClickListener.
package unnamed;

import android.os.RemoteException;

interface ClickMapper {
    boolean overridesClickHandling();

    void handleClick(ViewHelper view) throws RemoteException;
}
