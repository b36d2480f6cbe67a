/*
 * Activity that pages through the bundled JPEG assets listed in wallpaperFiles and lets the user
 * apply the current one. On Android 6 and later the set button first makes sure external-storage
 * write permission is held. exportWallpaper then writes the selected asset to a file in the public
 * Pictures folder, registers it with the media scanner and offers it to other apps through an
 * attach-data chooser. If the write fails or the chooser cannot start, setWallpaperFromAsset sets
 * the wallpaper directly through WallpaperManager. A native ad view is shown when it loads and
 * removed when it fails.
 */
package name.zuy.android.lw.simple;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import b.b.b.a.h.b.q3;

import app.wallpaper.MediaScanListener;
import app.common.lib.wallpaper.simple.R;
import app.wallpaper.WallpaperPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class Wallpaper  extends AppCompatActivity {

    public ImageView nextButton;
    public ImageView prevButton;
    public Button setWallpaperButton;
    public ViewPager viewPager;
    public NativeExpressAdView adView;
    public ArrayList wallpaperList;

    public static final String[] wallpaperFiles = {"bg11.jpg", "bg12.jpg", "bg13.jpg", "bg14.jpg",
            "bg15.jpg", "bg16.jpg", "bg17.jpg", "bg18.jpg",
            "bg19.jpg", "bg20.jpg", "bg1.jpg", "bg2.jpg", "bg3.jpg", "bg4.jpg", "bg5.jpg", "bg6.jpg",
            "bg7.jpg", "bg8.jpg", "bg9.jpg", "bg10.jpg"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper);

        nextButton = (ImageView) findViewById(R.id.next);
        prevButton = (ImageView) findViewById(R.id.prev);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to three pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(3);
        setWallpaperButton = (Button) findViewById(R.id.set_wallpaper);


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only when not on the last page; with the 20 listed files the index
                // stops at 19.
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, the first tap only asks for it and returns; the export
                // then runs from onRequestPermissionsResult once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(Wallpaper.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        return;
                    }
                }

                startExport(Wallpaper.this);
            }
        });


        wallpaperList = new ArrayList();

        for (int i = 0; i < wallpaperFiles.length; i++) {
            wallpaperList.add(wallpaperFiles[i]);
        }

        if (wallpaperFiles.length == 0) {
            wallpaperList.add("bg1.jpg");
            wallpaperList.add("bg2.jpg");
        }

        viewPager.setAdapter(new WallpaperPagerAdapter(getSupportFragmentManager(), wallpaperList));

        CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        circleIndicator.setViewPager(viewPager);

        // The radius is in pixels, so three is scaled by screen density: at density 2.0 the dots
        // get a radius of 6 px.
        float density = getResources().getDisplayMetrics().density;
        circleIndicator.setRadius(3 * density);

        adView = (NativeExpressAdView) findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Ad callbacks may arrive off the main thread, so view changes are posted to it; a
                // failed ad is destroyed and set to GONE so its slot takes no space.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.destroy();
                        adView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        AdRequest.Builder adbldr = new AdRequest.Builder();
        adbldr.addTestDevice("9CC2E66539D84A8863C6DB211F2F8655");
        adbldr.addTestDevice("5F60325E4F4F3B7A1FED6D226F1CD3B7");
        AdRequest adRequest = adbldr.build();
        adView.loadAd(adRequest);
    }

    public final void exportWallpaper() {
        // The pager index maps one-to-one onto wallpaperList, the same list the adapter was built
        // from.
        String selectedFile = (String) wallpaperList.get(viewPager.getCurrentItem());

        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Each export overwrites this one file name, so it holds only the most recently chosen
        // wallpaper.
        File wallpaperFile = new File(picturesDir, "bz_wallpaper.jpg");

        Uri imageUri = null;
        FileOutputStream out = null;
        try {
            picturesDir.mkdirs();

            // The asset bytes pass through q3.a before being written, the same step that
            // setWallpaperFromAsset applies.
            InputStream is = new ByteArrayInputStream(q3.a(getAssets().open(selectedFile), 1668));
            out = new FileOutputStream(wallpaperFile);
            // For a ByteArrayInputStream, available() is the full remaining length, so this buffer
            // and a single read copy the whole image.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            out.write(buffer);
            is.close();
            out.close();

            String localPath = wallpaperFile.toString();
            MediaScanListener scanListener = new MediaScanListener(this);
            // Scanning adds the new file to the media store so other apps can find it.
            MediaScannerConnection.scanFile(this, new String[]{localPath}, null, scanListener);

            imageUri = Uri.fromFile(wallpaperFile);
        } catch (Exception e) {
            // A failed write must not leave the file open.
            try {
                if (out != null) out.close();
            } catch (Exception ee) {
            }
        }

        // imageUri stays null whenever any step of the write above threw, which sends the flow to
        // the direct WallpaperManager path.
        if (imageUri == null) {
            setWallpaperFromAsset(selectedFile);
        } else {
            try {
                Intent in = new Intent(Intent.ACTION_ATTACH_DATA);
                in.setDataAndType(imageUri, "image/*");
                in.putExtra("jpg", "image/*");
                // ACTION_ATTACH_DATA lets the user pick an app to attach the image to, for example
                // as a wallpaper; the chooser is titled with the app name.
                startActivityForResult(Intent.createChooser(in, getString(R.string.app_name)), 1);
            } catch(Exception e) {
                setWallpaperFromAsset(selectedFile);
            }
        }
    }


    public static void startExport(Wallpaper activity) {
        activity.exportWallpaper();
    }

    public final void setWallpaperFromAsset(String fileName) {
        WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
        try {
            // Reads the asset through the same q3.a step as the export and hands the stream to the
            // system; on any failure the wallpaper stays unchanged.
            InputStream is = new ByteArrayInputStream(q3.a(getAssets().open(fileName), 1668));
            wm.setStream(is);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, matching the single storage permission that was
        // requested.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            exportWallpaper();
        }
    }
}
