/*
 * Image view that lays a touchable d-pad over its drawable: a centre disc and four 90-degree ring
 * sectors. Paths and regions are built on the first touch from the view's size, scaled against a
 * 642-pixel design width. ACTION_DOWN records which shape holds the finger and redraws it with a
 * translucent dark fill. ACTION_UP reports the shape under the lift point to the listener, while
 * CANCEL and UP both clear the highlight. A press and its release are judged on their own, so a
 * finger that slides from one shape to another fires the shape where it lifts.
 */
package tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public final class RemoteDPadView extends AppCompatImageView {
    /**
     * Colour #40000000 is black at about 25% alpha, so the pressed shape darkens the image without
     * hiding it.
     */
    public final Paint paint = new Paint();
    public final Region centerRegion = new Region();

    public final Region upperLeftRegion = new Region();
    public final Region lowerRightRegion = new Region();
    public final Region lowerLeftRegion = new Region();
    public final Region upperRightRegion = new Region();

    public final Path centerPath = new Path();

    public final Path upperLeftPath = new Path();
    public final Path lowerRightPath = new Path();
    public final Path lowerLeftPath = new Path();
    public final Path upperRightPath = new Path();

    // Scale factor relative to the 642px design width; computed on first touch
    public float unit = -1.0F;

    /**
     * Only drives the highlight in onDraw; clicks are decided again from the ACTION_UP
     * coordinates.
     */
    public boolean centerDown;
    public boolean centerPressed;

    public boolean upperLeftPressed;
    public boolean lowerRightPressed;
    public boolean lowerLeftPressed;
    public boolean upperRightPressed;

    public OnDPadClickListener listener;

    public RemoteDPadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteDPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#40000000"));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The drawable is drawn first, so the highlight lands on top of it; the if-else chain
        // paints at most one shape.
        super.onDraw(canvas);
        if (centerDown)
            canvas.drawPath(centerPath, paint);
        else if (upperLeftPressed)
            canvas.drawPath(upperLeftPath, paint);
        else if (lowerRightPressed)
            canvas.drawPath(lowerRightPath, paint);
        else if (lowerLeftPressed)
            canvas.drawPath(lowerLeftPath, paint);
        else if (upperRightPressed)
            canvas.drawPath(upperRightPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (unit < 0)
            unit = getWidth() / 642F;
        // Build the hit regions once, on the first touch
        if (!centerPressed) {
            // Stays true after the first touch, so paths and regions are built once with the size
            // at that moment; later touches reuse them.
            centerPressed = true;
            centerPath.addCircle(getWidth() / 2F, getHeight() / 2F, unit * 180, Path.Direction.CW);
            // Each region is clipped to the view bounds, so any part of a path outside the view
            // cannot be hit.
            Region clip = new Region(0, 0, getWidth(), getHeight());
            centerRegion.setPath(centerPath, clip);

            // Android measures arc angles clockwise from the positive x axis with y pointing down,
            // so -135 sweeps to -45, the sector centred straight above the middle.
            addSector(upperLeftPath, -135);
            upperLeftRegion.setPath(upperLeftPath, clip);

            addSector(lowerRightPath, 45);
            lowerRightRegion.setPath(lowerRightPath, clip);

            addSector(lowerLeftPath, 135);
            lowerLeftRegion.setPath(lowerLeftPath, clip);

            addSector(upperRightPath, -45);
            upperRightRegion.setPath(upperRightPath, clip);
        }

        // getAction() is compared unmasked, so multi-touch pointer events reach neither case and
        // are ignored while still being consumed.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) e.getX();
                int y = (int) e.getY();
                centerDown = centerRegion.contains(x, y);
                upperLeftPressed = upperLeftRegion.contains(x, y);
                lowerRightPressed = lowerRightRegion.contains(x, y);
                lowerLeftPressed = lowerLeftRegion.contains(x, y);
                upperRightPressed = upperRightRegion.contains(x, y);

                if (!upperLeftRegion.contains(x, y)
                        && !lowerRightRegion.contains(x, y)
                        && !lowerLeftRegion.contains(x, y)) {
                    upperRightRegion.contains(x, y);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL shares the reset below but fires no click, so an interrupted gesture only
                // clears the highlight.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    x = (int) e.getX();
                    y = (int) e.getY();
                    // The centre is tested first, so a point inside both the disc and a sector
                    // counts as a centre click.
                    if (centerRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onCenterClick();
                        }
                    } else if (upperLeftRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onUpperLeftClick(2);
                        }
                    } else if (lowerRightRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onLowerRightClick(2);
                        }
                    } else if (lowerLeftRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onLowerLeftClick(2);
                        }
                    } else if (upperRightRegion.contains(x, y)) {
                        if (listener != null) {
                            listener.onUpperRightClick(2);
                        }
                    }
                }
                centerDown = false;

                upperLeftPressed = false;
                lowerRightPressed = false;
                lowerLeftPressed = false;
                upperRightPressed = false;
                invalidate();
                break;
        }
        // Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
        // the matching UP or CANCEL.
        return true;
    }

    public void setOnItemClickListener(OnDPadClickListener listener) {
        this.listener = listener;
    }

    // Adds a 90-degree ring sector starting at the given angle to the path
    public final void addSector(Path dPadPath, float startAngle) {
        float rOuter = unit * 180;
        float rInner = rOuter - unit * 300;
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        RectF rect = new RectF(centerX - rOuter, centerY - rOuter, centerX + rOuter, centerY + rOuter);
        dPadPath.addArc(rect, startAngle, 90F);
        rect.inset(rInner, rInner);
        // The negative sweep walks the second arc back to the start angle; arcTo also joins it to
        // the first arc's end with a straight line, and close() seals the shape.
        dPadPath.arcTo(rect, startAngle + 90, -90);
        dPadPath.close();
    }

    public interface OnDPadClickListener {
        void onCenterClick();

        void onUpperLeftClick(int upperLeft);

        void onLowerRightClick(int lowerRight);

        void onLowerLeftClick(int lowerLeft);

        void onUpperRightClick(int upperRight);
    }
}
