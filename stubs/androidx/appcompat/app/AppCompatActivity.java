// Stand-in for androidx.appcompat's AppCompatActivity: a FragmentActivity (the fragment stand-in).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
