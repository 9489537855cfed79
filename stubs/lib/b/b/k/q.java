package b.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shrunk name of AppCompatActivity: r sets the toolbar as action bar, n returns the action bar.
 */
public class q extends AppCompatActivity {

    public void r(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public b_2 n() {
        return (b_2) getSupportActionBar();
    }
}
