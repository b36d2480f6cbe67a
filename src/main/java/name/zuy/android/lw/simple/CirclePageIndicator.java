/*
 * Draws a centred row of circles, one for each adapter page, filling the circle at currentPage and
 * outlining the rest. Nothing is drawn until setViewPager is called; that call registers this view
 * for page selections, and each selection stores the page and redraws.
 */
package name.zuy.android.lw.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.wallpaper.PageChangeListener;

/**
 * Draws one circle a page of its ViewPager, the current one filled.
 */
public class CirclePageIndicator extends View implements PageChangeListener {
    public ViewPager viewPager;
    public int currentPage;
    /**
     * Measured in pixels, as drawCircle takes it; it also sets the spacing between circles.
     */
    public float radius = 3;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float gap = radius * 3;
        // Centres the row: with width 100, radius 3 and 4 pages, gap is 9 and x is (100 - 27) / 2
        // = 36.5, so the centres fall at 36.5, 45.5, 54.5 and 63.5.
        float x = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }

    /**
     * Only the selected page matters, so scrolling is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
