// Stand-in for the bundled SDK's view event, read by MapperClickListener.
package unnamed;

import android.view.View;

interface ViewEvent {
    View getView();
}
