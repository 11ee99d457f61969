package app.click.listener;

import android.app.Fragment;

/** The camera's settings page, tagged PREFERENCE_FRAGMENT while it is open. */
public class SettingsFragment extends Fragment {
}
