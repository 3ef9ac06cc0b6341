package timer

import android.os.CountDownTimer

/**
 * Count-down timer the countdown view runs: onTick every countDownInterval ms until
 * millisInFuture has passed, then onFinish. cancel stops it; start begins again from the full time.
 */
abstract class BaseCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval)
