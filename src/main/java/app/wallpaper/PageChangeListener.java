package app.wallpaper;

import androidx.viewpager.widget.ViewPager;

/**
 * Declares no members of its own; implementers take on only what
 * ViewPager.OnPageChangeListener declares.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
