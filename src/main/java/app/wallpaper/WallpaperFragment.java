package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import b.b.b.a.h.b.q3;

import java.io.IOException;

public class WallpaperFragment extends Fragment {
    public String path;
    public Bitmap bitmap;

    /**
     * Stores the path in the arguments under "wallpaper", the same key the override of
     * setArguments reads.
     */
    public static WallpaperFragment newInstance(String path) {
        WallpaperFragment fragment=new WallpaperFragment();
        Bundle args=new Bundle();
        args.putString("wallpaper",path);
        // Goes through callSuper so this class's override of setArguments does not run during
        // construction.
        fragment.callSuper(args);
        // Sets path right away so it holds a value before setArguments runs on this instance.
        fragment.path=fragment.getArguments().getString("wallpaper");
        return fragment;
    }
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Re-reads path from the same "wallpaper" key, so the path survives when the fragment is
        // recreated from its arguments.
        path=getArguments().getString("wallpaper");
    }
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the inflater does not attach the view to container; the view is returned
        // instead.
        return inflater.inflate(LayoutIds.fragment,container,false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView image=view.findViewById(ViewIds.image);
        // Set before loading, so the image stays visible even when reading or decoding fails.
        image.setVisibility(View.VISIBLE);
        try {
            byte[] bytes=q3.a(getActivity().getAssets().open(path),1668);
            BitmapFactory.Options options=new BitmapFactory.Options();
            // Decodes at half the width and height, a quarter of the pixels: a 2000x1000 asset
            // becomes a 1000x500 bitmap.
            options.inSampleSize=2;
            options.inDither=false;
            // If decoding fails this returns null, and setImageBitmap(null) leaves the view
            // without an image.
            bitmap=BitmapFactory.decodeByteArray(bytes,0,bytes.length,options);
            image.setImageBitmap(bitmap);
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
    // Runs the base class's setArguments without this class's override.
    private void callSuper(Bundle bundle) {
        super.setArguments(bundle);
    }
}
