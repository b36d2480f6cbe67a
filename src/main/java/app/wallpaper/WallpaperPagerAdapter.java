package app.wallpaper;

import a.i.a.q;

import java.util.List;

public class WallpaperPagerAdapter extends q {
    public List<String> wallpapers;
    /**
     * Stores the caller's list reference as given, so later changes to that list show up in the
     * count.
     */
    public WallpaperPagerAdapter(a.i.a.i fm,List<String> wallpapers) {
        super(fm);
        this.wallpapers=wallpapers;
    }
    /**
     * Returns the current list size; a null list throws NullPointerException here.
     */
    @Override
    public int a() {
        return wallpapers.size();
    }

}
