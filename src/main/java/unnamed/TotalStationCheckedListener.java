/*
 * Records the chosen total station type in shared preferences whenever the radio group selection
 * changes. Each of the five known button ids maps to one RemoteBluetooth station constant, stored
 * under "totalstation" and committed at once; any other id leaves preferences as they were.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.bluetooth.totalstation.R;
import com.bluetooth.totalstation.RemoteBluetooth;
import com.bluetooth.totalstation.SettingsActivity;

public class TotalStationCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final SettingsActivity activity;

    public TotalStationCheckedListener(SettingsActivity act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shared Prefs
        SharedPreferences.Editor settings = SettingsActivity.getPrefs(activity).edit();

        switch (checkedId) {
        case R.id.chkTopcon:
            settings.putInt("totalstation", RemoteBluetooth.TOPCON);
            settings.commit();
            break;
        case R.id.chkNikon:
            settings.putInt("totalstation", RemoteBluetooth.NIKON);
            settings.commit();
            break;
        case R.id.chkLeica:
            settings.putInt("totalstation", RemoteBluetooth.LEICA);
            settings.commit();
            break;
        case R.id.chkSokkia:
            settings.putInt("totalstation", RemoteBluetooth.SOKKIA);
            settings.commit();
            break;
        case R.id.chkPentax:
            settings.putInt("totalstation", RemoteBluetooth.PENTAX);
            settings.commit();
            break;
        default:
            break;
        }
    }
}
