// Stand-in for the bundled SDK's click action type, implemented by MapperClickListener.
package unnamed;

import java.util.Map;

interface ActionListener {
    void handleClick(ViewEvent viewEvent, Map metadata);
}
