// Stand-in for metalurgus' LocaleText LocaleTextTextView (not served by any registry): a plain
// AppCompatTextView; the app sets its text itself.
package metalurgus.github.com.lib.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LocaleTextTextView extends AppCompatTextView {
    public LocaleTextTextView(Context context) {
        super(context);
    }

    public LocaleTextTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
