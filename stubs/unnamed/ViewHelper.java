// Stand-in for the bundled SDK's view wrapper that MapperClickListener hands to a mapper.
package unnamed;

import android.view.View;

final class ViewHelper {
    final View view;

    private ViewHelper(View view) {
        this.view = view;
    }

    static ViewHelper wrap(View view) {
        return new ViewHelper(view);
    }
}
