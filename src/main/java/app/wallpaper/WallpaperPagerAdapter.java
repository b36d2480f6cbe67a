/*
 * Supplies pages from a list of asset paths, creating a new WallpaperFragment from the path at
 * each position. getCount reads the stored list itself, so later changes to that list change the
 * page count.
 */
package app.wallpaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class WallpaperPagerAdapter extends FragmentStatePagerAdapter {
    public List<String> wallpapers;
    public WallpaperPagerAdapter(FragmentManager fm,List<String> wallpapers) {
        super(fm);
        this.wallpapers=wallpapers;
    }
    @Override
    public int getCount() {
        return wallpapers.size();
    }
    @Override
    public Fragment getItem(int position) {
        return WallpaperFragment.newInstance(wallpapers.get(position));
    }
}
