// Stand-in for metalurgus' LocaleText LocaleTextButton (not served by any registry): a plain
// AppCompatButton.
package metalurgus.github.com.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LocaleTextButton extends AppCompatButton {
    public LocaleTextButton(Context context) {
        super(context);
    }

    public LocaleTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
