/*
 * Static helpers for player UI: a clamped progress percentage, an mm:ss label from milliseconds,
 * and fullscreen system UI flags chosen by SDK level.
 */
package selbetia.util;

import android.os.Build;
import android.view.View;

public abstract class PlayerUtils {
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    public static int percentage(long curr, long max) {
        // Truncates, then clamps to 0–100: curr 250 with max 1000 gives 25, curr 1500 gives 100,
        // and a max of 0 or less gives 0.
        if (max > 0)
            curr = (int) ((curr * 1.0 / max) * 100);
        else
            curr = 0;
        curr = Math.min(Math.max(0, curr), 100);
        return (int) curr;
    }

    public static String formatTime(long time) {
        StringBuilder label = new StringBuilder();

        long second;
        long minute;

        // time is in milliseconds and minutes are not wrapped into hours, so 65000 gives 01:05 and
        // 3725000 gives 62:05; any negative time gives 00:00.
        second = time / 1000 % 60;
        minute = time / 1000 / 60;

        if (minute >= 10)
            label.append(minute);
        else if (minute > 0) {
            label.append(0);
            label.append(minute);
        } else {
            label.append(0);
            label.append(0);
        }

        label.append(":");

        if (second >= 10)
            label.append(second);
        else if (second > 0) {
            label.append(0);
            label.append(second);
        } else {
            label.append(0);
            label.append(0);
        }

        return label.toString();
    }

    public static void setFullscreen(View view, boolean isFullscreen) {
        if (view == null)
            return;
        // Leaving fullscreen clears all flags; entering uses one flag value below SDK 16, another
        // below 19, and a third from 19 on.
        if (!isFullscreen) {
            view.setSystemUiVisibility(0);
        } else {
            if (sdkVersion < 16)
                view.setSystemUiVisibility(1);
            else if (sdkVersion < 19)
                view.setSystemUiVisibility(5);
            else
                view.setSystemUiVisibility(3846);
        }
    }
}
