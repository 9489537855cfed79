package b.b.p;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Stand-in for AppCompat's radio button: the framework's radio button.
 */
public class c0 extends RadioButton {

    public c0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
