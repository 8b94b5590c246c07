/*
 * Saves each serial-setting spinner choice to shared preferences the moment it is picked. One
 * listener serves the four spinners of the settings activity: onItemSelected compares the parent's
 * view id with each spinner's id, then stores the selected position, not the item text, under that
 * spinner's key and commits before it returns. A parent matching none of the four stores nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.bluetooth.totalstation.SettingsActivity;

public class SerialSettingsItemListener implements AdapterView.OnItemSelectedListener {

    final SettingsActivity activity;

    public SerialSettingsItemListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view,
            int pos, long id) {
        // An spinner item was selected. You can retrieve the selected item
        // using
        // parent.getItemAtPosition(pos)
        if (parent.getId() == SettingsActivity.getBaudSpinner(activity).getId()) {
            // The stored value is a list index, e.g. picking the third entry stores 2, so
            // reordering a spinner's entries changes what earlier saved values select.
            SharedPreferences.Editor settings = SettingsActivity.getPrefs(activity).edit();
            settings.putInt("baudrate", pos);
            settings.commit();
        } else if ((parent.getId() == SettingsActivity.getDataSpinner(activity).getId())) {
            SharedPreferences.Editor settings = SettingsActivity.getPrefs(activity).edit();
            settings.putInt("databits", pos);
            settings.commit();
        } else if ((parent.getId() == SettingsActivity.getParitySpinner(activity).getId())) {
            SharedPreferences.Editor settings = SettingsActivity.getPrefs(activity).edit();
            settings.putInt("parityoptions", pos);
            settings.commit();
        } else if ((parent.getId() == SettingsActivity.getStopSpinner(activity).getId())) {
            SharedPreferences.Editor settings = SettingsActivity.getPrefs(activity).edit();
            settings.putInt("stopbits", pos);
            settings.commit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
