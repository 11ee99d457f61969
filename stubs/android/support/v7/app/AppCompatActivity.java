package android.support.v7.app;

// Stand-in for the support library's AppCompatActivity: the androidx one under its older name.
public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
