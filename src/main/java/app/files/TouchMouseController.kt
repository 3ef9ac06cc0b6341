/*
 * A singleton turns touches on one view into mouse moves and clicks on a connected TV. connect
 * fetches the device's MouseControl, opens the mouse connection if one is available, and installs
 * a touch listener that runs handleTouch. A press that moves more than 10 px on both axes becomes
 * a drag that sends per-event deltas, and a release without a drag sends a click. disconnect
 * closes the mouse connection and removes the listener.
 */
package app.files

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.remote.ui2.DebugLog
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.capability.MouseControl
import java.lang.ref.WeakReference
import kotlin.math.abs

class TouchMouseController private constructor(

) {
    // Trạng thái cảm ứng
    private var touchActive = false
    private var touchDown = false

    private var downX = 0f
    private var downY = 0f

    /**
     * NaN marks that there is no previous position, so the first event yields a zero delta.
     */
    private var lastX = Float.NaN
    private var lastY = Float.NaN

    private var dragging = false
    /**
     * Held weakly so the singleton does not keep the view alive; isConnected reports false once
     * the view is collected.
     */
    private var viewRef = WeakReference<View?>(null)
    private var mouseControl: MouseControl? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        val instance: TouchMouseController =
            TouchMouseController()
    }

    private fun attachView(view: View) {
        viewRef = WeakReference(view)
        viewRef.get()?.setOnTouchListener { _, event ->
            handleTouch(event)
            // Returning false leaves the event to the view's own touch handling.
            false
        }
    }
    /** Gửi click */
    private fun sendClick() {
        Log.d("MOauseController", "click: ")
            mouseControl?.click()
    }

    /** Hủy đăng ký view */
    private fun detachView() {
        viewRef.get()?.setOnTouchListener(null)
        viewRef.clear()
    }

    /** Gửi tọa độ di chuyển */
    private fun sendMove(dx: Float, dy: Float) {
        mouseControl?.move(dx, dy)
    }

    /** Xử lý touch event */
    @SuppressLint("Recycle")
    private fun handleTouch(event: MotionEvent) {
        // Captured before ACTION_UP resets dragging, so the release can tell a drag from a tap.
        val wasDragging = dragging
        var dx = 0f
        var dy = 0f

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchActive = true
                touchDown = true
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> { /* không reset touchDown */ }
            MotionEvent.ACTION_UP -> {
                touchActive = false
                touchDown = false
                dragging = false
                lastX = Float.NaN
                lastY = Float.NaN
            }
        }

        if (!lastX.isNaN() || !lastY.isNaN()) {
            dx = event.x - lastX
            dy = event.y - lastY
        }

        // Set even after ACTION_UP, so the next ACTION_DOWN gets a delta from the previous release
        // point; no move is sent then because dragging is false.
        lastX = event.x
        lastY = event.y

        // Both axes must exceed 10 px from the press point: (100,100) to (115,105) is not a drag.
        // Once set, dragging holds until release.
        val moved = abs(event.x - downX) > 10 && abs(event.y - downY) > 10
        if (touchDown && moved) {
            dragging = true
        }

        if (touchDown && dragging) {
            sendMove(dx, dy)
            // lastX/lastY đã được cập nhật ở trên
        } else if (!touchDown && !wasDragging) {
            sendClick()
        }
    }



    /** Kết nối với thiết bị LG và view */
    @SuppressLint("ClickableViewAccessibility")
    fun connect(device: ConnectableDevice?,view: View) {
        mouseControl = device?.getCapability(MouseControl::class.java)
        DebugLog.log("ConnectionManagerLG connectMouse 1")
        if (mouseControl != null) {
            DebugLog.log("ConnectionManagerLG connectMouse 2")
            mouseControl?.connectMouse()
        }
        attachView(view)
    }

    /** Ngắt kết nối */
    fun disconnect() {
        DebugLog.log("ConnectionManagerLG disconnectMouse ")
        touchActive = false
        lastX = Float.NaN
        lastY = Float.NaN
        mouseControl?.disconnectMouse()
        mouseControl = null
        detachView()
    }

    /** Kiểm tra đã kết nối chưa */
    fun isConnected(): Boolean {
        return mouseControl != null && viewRef.get() != null
    }
}
