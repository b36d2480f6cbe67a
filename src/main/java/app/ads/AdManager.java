/*
 * Loads a JSON feed of ads, caches it in shared preferences and presents it as a list, a
 * full-screen activity or a pageable popup dialog. The host calls init first, then sets listener,
 * then calls loadAd. loadAd checks the network and starts a LoadAdTask. The task downloads at most
 * once per eight hours, and its post-execute step reads the cache back, parses it and chooses how
 * to report or show it. All state lives in static fields, such as the current dialog index, the
 * loading guard and the single image-loader callback, so it is shared by every caller in the
 * process.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Holds only static members. Its state is one process-wide ad session tied to the activity passed
 * to init.
 */
@SuppressWarnings("ALL")
public class AdManager {
    /**
     * Receives the load outcome. init resets it to null, so it must be assigned after init, or
     * loadAd returns early.
     */
    public static AdListener listener = null;
    /**
     * Set by init. Used to inflate dialogs, resolve strings and reach system services.
     */
    public static Activity activity = null;
    /**
     * The "ads_settings" preferences opened by init. They hold the feed cache, the next request
     * time and the view counters.
     */
    public static SharedPreferences prefs = null;
    /**
     * True when the package com.android.vending is installed. It picks the feed URL and, in
     * openLink, whether the AdHandler route is tried.
     */
    public static boolean useGooglePlay = true;
    /**
     * Shared by the list adapter and the dialogs. Only one callback can be active at a time.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    /**
     * The position in the parsed list of the ad shown in the popup. onPostExecute sets it, and the
     * next and previous buttons move it with wrap-around.
     */
    public static int currentIndex = 0;
    /**
     * Set in loadAd before a task starts and cleared at the end of onPostExecute. While it is set,
     * further loadAd calls start nothing.
     */
    public static boolean loading = false;
    /**
     * When true, the parsed list goes to onLoaded instead of being shown as a popup or wall.
     */
    public static boolean listMode = false;
    public static int adType = 1; // 1=auto 2=popup 3=wall

    /**
     * Two upper-case letters taken from the SIM or network ISO code, or empty.
     */
    public static String countryCode = "";
    /**
     * The feed address chosen by init. loadAd passes it as the task's only parameter.
     */
    public static String adsUrl = "";

    /**
     * One ad as Gson fills it from a JSON object whose keys match these field names. image also
     * serves as the image cache key, and a directlink of "1" makes openLink open the URL directly.
     */
    public static class AdItem
    {
        public String url;
        public String name;
        public String description;
        public String image;
        public String lat;
        public String directlink;
        public String sdkmax;
        public String sdkmin;
        public String at;
        public String region;
        public String screentype;
        public String pname;
        public String pnid;
        public String pnametp;
        public String cid;
        public String aid;
        public String androidid;
        public String expire;
    }

    /**
     * Default callbacks a host overrides. onPostExecute wraps each call in try/catch, so an
     * exception thrown by an override is swallowed.
     */
    public static class AdListener
    {
        public void onLoadStart() {}

        public void onLoaded(ArrayList<AdItem> adItems) {}

        public void onEmpty() {}

        public void onWallReady() {}

        public void onError() {
            throw null;
        }

        public void onConnectionFailed() {}
    }

    /**
     * Binds AdItem rows to a caller-supplied layout. It fills the ad_image, ad_name and
     * ad_description views when the layout has them.
     */
    public static class AdListAdapter extends ArrayAdapter<AdItem>
    {
        public ArrayList<AdItem> ads;
        public Context context;
        public int layoutId = 0;

        public AdListAdapter(Context context, int layoutId, ArrayList<AdItem> ads) {
            super(context, layoutId, ads);
            this.ads = ads;
            this.context = context;
            this.layoutId = layoutId;
        }

        /**
         * Images come only from the loader's memory cache. This method never starts a download, so
         * an uncached image leaves the row empty.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Bitmap image = null;

            // A recycled row is reused as is. Only a missing row is inflated from layoutId.
            if (convertView == null)
            {
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(layoutId, null);
            }

            try {
                AdItem ad = ads.get(position);

                if (convertView != null)
                {
                    ImageView img = (ImageView)convertView.findViewById(AdIds.ad_image);
                    if (img != null)
                    {
                        // A cache entry whose bitmap was recycled is cleared to null and treated
                        // as a miss, so a recycled bitmap is never drawn.
                        if (imageLoader.memoryCache.containsKey(ad.image))
                        {
                            ImageLoader.CachedImage imgData = imageLoader.memoryCache.get(ad.image);
                            if (imgData.bitmap != null) {
                                if (imgData.bitmap.isRecycled()) {
                                    imgData.bitmap = null;
                                } else {
                                    image = imgData.bitmap;
                                }
                            }
                        }

                        if (image != null)
                        {
                            img.setImageBitmap(image);
                        } else {
                            // A recycled row must not keep the previous ad's image.
                            img.setImageDrawable(null);
                        }
                    }

                    TextView name = (TextView)convertView.findViewById(AdIds.ad_name);
                    if (name != null)
                    {
                        name.setText(ad.name);
                    }

                    TextView description = (TextView)convertView.findViewById(AdIds.ad_description);
                    if (description != null)
                    {
                        description.setText(ad.description);
                    }

                    // Stores name, url and directlink on the row view, so code that holds only the
                    // view can get back the ad's link fields.
                    convertView.setTag(new String[]{ad.name, ad.url, ad.directlink});
                }

                return convertView;
            } catch (Exception ex){
                return parent;
            }
        }
    }

    /**
     * doInBackground refreshes the cache on a worker thread. onPostExecute runs on the main thread
     * and drives the listener and the dialog, using only the cached string and not the Boolean
     * result.
     */
    public static class LoadAdTask extends AsyncTask<String, Integer, Boolean> {

        // onPreExecute used to setup the AsyncTask.
        @Override
        public void onPreExecute() {

        }

        // doInBackground Computes a result in a background thread.
        @Override
        public Boolean doInBackground(String... params) {
            // Reports whether a non-empty cache is available after this run.
            Boolean result = false;

            Log.d("AdManager", "Load ad task start" + prefs.getString("ads_cache", ""));

            try {
                // The time in epoch milliseconds before which no new download is made. A missing
                // value of 0 means a download is due.
                long adsReqTime = prefs.getLong("ads_request_time", 0); // in future
                long currentTime = System.currentTimeMillis();

                Log.d("AdManager", "Load task ads req time" + Long.toString(adsReqTime));
                Log.d("AdManager", "Load task current time" + Long.toString(currentTime));

                // Example: with a stored time of 0, any current time passes, so the feed is
                // fetched.
                if (adsReqTime <= currentTime) {
                    String downloaded = downloadAds(params[0]);

                    if (downloaded != null) {
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("ads_cache", downloaded);
                        // 8 * 3600 * 1000 is 28,800,000 ms, eight hours. The product fits in an
                        // int before it is added to the long.
                        edit.putLong("ads_request_time", currentTime + (8 * 3600 * 1000));
                        edit.commit();

                        result = true;
                    } else {
                        // A failed or empty download also clears the cache and waits the full
                        // eight hours, so the next load reports an error until then.
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("ads_cache", "");
                        edit.putLong("ads_request_time", currentTime + (8 * 3600 * 1000));
                        edit.commit();

                        result = false;
                    }
                } else {
                    // Before the next request is due, the existing cache decides the result.
                    if (prefs.getString("ads_cache", "").equals("")){
                        result = false;
                    } else {
                        result = true;
                    }
                }

            } catch (Exception ex) {
                // Any exception empties the cache but leaves the request time unchanged, so the
                // next run may try again at once if the time has already passed.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("ads_cache", "");
                edit.commit();

                result = false;
            }

            return result;
        }

        /**
         * Always calls onLoadStart first, then takes one path by the cache contents, listMode and
         * adType. Finally it clears loading so a new loadAd can start.
         */
        @Override
        public void onPostExecute(Boolean result) {
            if (listener != null) {
                try {
                    listener.onLoadStart();
                } catch (Exception ex) {}
            }

            // This reads back what doInBackground stored, which may be an older cache when no
            // download was due.
            String jsonString = prefs.getString("ads_cache", "");

            if (jsonString.equals("")) {
                if (listener != null) {
                    try {
                        listener.onError();
                    } catch (Exception ex) {}
                }
            } else {
                if (listMode) {
                    // A malformed or truncated cache makes parseAds throw; it is reported as an
                    // error like an empty one.
                    ArrayList<AdItem> adItems = null;
                    try {
                        adItems = parseAds(jsonString);
                    } catch (Exception ex) {}

                    if (adItems != null) {
                        Collections.shuffle(adItems);
                        if (listener != null) {
                            try {
                                listener.onLoaded(adItems);
                            } catch (Exception ex) {}
                        }
                    } else {
                        if (listener != null) {
                            try {
                                listener.onError();
                            } catch (Exception ex) {}
                        }
                    }
                } else {
                    ArrayList<AdItem> adItems = null;

                    // showWall decides between onWallReady and the popup dialog.
                    boolean showWall = false;
                    if (adType == 2) {
                        showWall = false;
                    } else if (adType == 3) {
                        showWall = true;
                    } else {
                        // In auto mode the ads_wall_view counter alternates the two. A count of 0
                        // gives the wall and stores 1, and the next load with 1 gives the popup.
                        int currentLoadForWall = prefs.getInt("ads_wall_view", 0);
                        if (currentLoadForWall % 2 == 0) {
                            showWall = true;
                        } else {
                            showWall = false;
                        }

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt("ads_wall_view", currentLoadForWall + 1);
                        edit.commit();
                    }

                    try {
                        adItems = parseAds(jsonString);
                    } catch (Exception ex) {}

                    if (adItems != null) {
                        // A wall needs at least two ads. With fewer, the popup is shown instead.
                        if (showWall && (adItems.size() < 2)) {
                            showWall = false;
                        }

                        if (showWall) {
                            Collections.shuffle(adItems);
                            if (listener != null) {
                                try {
                                    listener.onWallReady();
                                } catch (Exception ex) {}
                            }
                        } else {
                            try {
                                // For an empty list count is 0, so the modulo throws
                                // ArithmeticException. The catch below reports it through onError.
                                int currentLoad = prefs.getInt("ads_view", 0);

                                int count = adItems.size();
                                // The ad picked from ads_view is not used again. Only the counter
                                // advance matters for later loads.
                                AdItem adItem = adItems.get(currentLoad % count);

                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putInt("ads_view", currentLoad + 1);
                                edit.commit();

                                int currentView = prefs.getInt("ads_current_view", 0);
                                // Example: with ads_current_view at 5 and three ads, the dialog
                                // opens on index 2.
                                currentIndex = currentView % adItems.size();

                                if (currentIndex >= adItems.size()) {
                                    currentIndex = 0;
                                }

                                boolean singleAd = adItems.size() == 1;

                                // The first popup load of an install only stores firstrun as
                                // false; the dialog appears from the next load on.
                                boolean firstRun = prefs.getBoolean("firstrun", true);
                                edit.putBoolean("firstrun", false);
                                edit.commit();
                                if (!firstRun) {
                                    AlertDialog dialog = createDialog(adItems, singleAd);
                                    dialog.show();
                                }

                                // Advanced after the dialog, so the next popup load starts one ad
                                // further on.
                                edit.putInt("ads_current_view", currentView + 1);
                                edit.commit();

                                if (listener != null) {
                                    try {
                                        listener.onEmpty();
                                    } catch (Exception ex) {}
                                }
                            } catch (Exception ex) {
                                if (listener != null) {
                                    try {
                                        listener.onError();
                                    } catch (Exception ex1) {}
                                }
                            }
                        }
                    } else {
                        if (listener != null) {
                            try {
                                listener.onError();
                            } catch (Exception ex) {}
                        }
                    }
                }
            }

            // Cleared on every path, including parse failures and errors.
            loading = false;
        }
    }



    /**
     * Must run before loadAd, loadCachedAds or showAdActivity, because those read activity and
     * prefs, which this sets.
     */
    public static void init(Activity app)
    {
        Log.d("AdManager", "init begin");

        activity = app;
        prefs = app.getSharedPreferences("ads_settings", Context.MODE_PRIVATE);
        listener = null;

        countryCode = "";
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // A SIM ISO code is used only when it is exactly two letters. For example, "de" becomes
        // "DE".
        String simCode = telephonyManager.getSimCountryIso();
        if (simCode != null)
        {
            if (simCode.length() == 2)
            {
                countryCode = simCode.toUpperCase(Locale.US);
            }
        }

        // If the package exists, countryCode is reset to empty. The network code below can still
        // set it again.
        try {
            app.getPackageManager().getPackageInfo("com.android.vending", 0);
            useGooglePlay = true;

            countryCode = "";
        } catch (PackageManager.NameNotFoundException e) {
            useGooglePlay = false;
        }

        // The feed URL depends only on whether the package lookup succeeded.
        if (useGooglePlay) {
            adsUrl = "https://cdn.adfeed.example/ads.json";
        } else {
            adsUrl = "https://cdn.altfeed.example/ads_nogp.json";
        }

        // On non-CDMA phones a two-letter network ISO code replaces whatever was set above.
        if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            String networkCode = telephonyManager.getNetworkCountryIso();
            if (networkCode != null)
            {
                if (networkCode.length() == 2)
                    countryCode = networkCode.toUpperCase(Locale.US);
            }
        }

        // init image loader
        File cacheDir = app.getCacheDir();
        // Images fetched later are also cached in the app's cache directory.
        imageLoader.diskCacheEnabled = true;
        imageLoader.cacheDir = cacheDir;

        Log.d("AdManager", "init end");
    }

    /**
     * Tries up to three routes in order, and at most one opens. Store-style URLs go to a VIEW
     * intent. Otherwise, a directlink of "1" opens the URL with NO_HISTORY. Otherwise, when the
     * package check failed, the AdHandler activity gets the URL. url and, for non-store URLs,
     * directlink must be non-null.
     */
    public static void openLink(Context context, String url, String directlink)
    {
        boolean opened = false;

        if (url.startsWith("market://") || url.startsWith("https://play.google.com/")) {
            Intent intent = null;
            try {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            } catch (ActivityNotFoundException e) {
            }

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }

            opened = true;
        }

        if (!opened) {
            // NO_HISTORY keeps the opened activity out of the back stack once it is left.
            if (directlink.equals("1")) {
                Intent directIntent = null;
                try {
                    directIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                } catch (ActivityNotFoundException e) {
                }

                try {
                    directIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                } catch (ActivityNotFoundException e) {
                }
                try {
                    context.startActivity(directIntent);
                } catch (ActivityNotFoundException e) {
                }

                opened = true;
            }
        }

        if (!opened) {
            // When the package was found and neither earlier rule matched, no intent is started.
            if (!useGooglePlay) {
                try {
                    Intent i = new Intent(context, name.zuy.android.ads.AdHandler.class);
                    i.putExtra("url", url);
                    context.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // Falls back to a plain VIEW intent when the AdHandler activity cannot be
                    // started.
                    Intent directIntent = null;
                    try {
                        directIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    } catch (ActivityNotFoundException ee) {
                    }
                    try {
                        directIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    } catch (ActivityNotFoundException ee) {
                    }
                    try {
                        context.startActivity(directIntent);
                    } catch (ActivityNotFoundException ee) {
                    }
                }
            }
        }
    }

    /**
     * Builds, but does not show, the popup for adItems at currentIndex, which must be a valid
     * index. It also replaces the loader's shared callback, so images requested for any earlier
     * dialog are dropped.
     */
    public static AlertDialog createDialog(ArrayList<AdItem> adItems, final boolean singleAd) {
        AdItem adItem = adItems.get(currentIndex);

        final ArrayList<AdItem> list = adItems;
        final String adsName = adItem.name;
        String adsDescription = adItem.description;
        final String adsUrl = adItem.url;
        final String adsDirectLink = adItem.directlink;
        final String adsImage = adItem.image;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A single ad gets the popup layout without navigation. More ads get popup2, which must
        // contain next_btn and prev_btn.
        View layout = inflater.inflate(singleAd ? AdLayouts.popup : AdLayouts.popup2, null);

        // view, title and non-cancelable flag are set through the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        builder.setTitle("ADS: "+adsName);
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);

        {
            String okLabel = activity.getString(AdStrings.ok_title_label);
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    openLink(activity, adsUrl, adsDirectLink);

                }
            };
            builder.setPositiveButton(okLabel, okListener);
        }

        {
            String skipLabel = activity.getString(AdStrings.skip_title_label);
            DialogInterface.OnClickListener skipListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            };
            builder.setNegativeButton(skipLabel, skipListener);
        }

        ((TextView)layout.findViewById(AdIds.ad_description)).setText(adsDescription);

        final AlertDialog dialog = builder.create();

        // The image request starts when the dialog appears, using the image URL as both source and
        // tag.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                imageLoader.loadImage(adsImage, adsImage);
            }
        });

        imageLoader.callback = new ImageLoader.Callback()
        {
            @Override
            public void onImageLoaded(Bitmap image, Object data) {
                if (dialog == null)return;

                // Results whose tag is not this dialog's current image are ignored, so a late load
                // for another ad does not overwrite it.
                if (!adsImage.equals(data))
                {
                    return;
                }

                ImageView view = (ImageView)dialog.findViewById(AdIds.ad_image);

                if (data == null)
                {
                    return;
                }

                try {
                    view.setImageBitmap(image);
                } catch (Exception ex) {

                }

            }
        };

        // A single-ad layout has no navigation buttons, so no listeners are attached.
        if (singleAd)return dialog;

        ImageButton nextBtn = (ImageButton)layout.findViewById(AdIds.next_btn);
        ImageButton prevBtn = (ImageButton)layout.findViewById(AdIds.prev_btn);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog == null)return;

                // Wraps forward. With three ads, index 2 goes to 0.
                currentIndex++;

                if (currentIndex >= list.size())
                {
                    currentIndex = 0;
                }

                AdItem adItem = list.get(currentIndex);

                fillAd(adItem, dialog);
            }
        });

        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog == null)return;

                // Wraps backward. With three ads, index 0 goes to 2.
                currentIndex--;

                if (currentIndex < 0)
                {
                    currentIndex = list.size() - 1;
                }

                AdItem adItem = list.get(currentIndex);

                fillAd(adItem, dialog);
            }
        });

        return dialog;
    }

    /**
     * Returns true only when the cache parses to at least one ad and the AdActivity starts. Any
     * other outcome, including exceptions, returns false.
     */
    public static boolean showAdActivity(Activity act)
    {
        try {
            ArrayList<AdItem> adItems = loadCachedAds();

            if ((adItems == null) || (adItems.size() < 1)) {
                // ignore
                return false;
            }

            try {
                Intent intent = new Intent(act, name.zuy.android.ads.AdActivity.class);

                act.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                return false;
            }
            return true;
        } catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * Swaps the shown dialog's contents to adItem: title, description, positive button, image
     * callback and a new image load. The title here has no "ADS: " prefix.
     */
    public static void fillAd(AdItem adItem, AlertDialog dialog) {
        String adsName = adItem.name;
        String adsDescription = adItem.description;
        final String adsUrl = adItem.url;
        final String adsDirectLink = adItem.directlink;
        final String adsImage = adItem.image;

        dialog.setTitle(adsName);
        ((TextView)dialog.findViewById(AdIds.ad_description)).setText(adsDescription);

        {
            String okLabel = activity.getString(AdStrings.ok_title_label);
            // Replaces the positive button's listener, so OK opens the ad now shown and not the
            // one the dialog was built with.
            AdClickListener clickListener = new AdClickListener(adsName, adsUrl, adsDirectLink);

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, okLabel, clickListener);
        }

        // Set before loadImage, so the result for this image reaches this dialog.
        imageLoader.callback = new AdImageCallback(dialog, adsImage);

        imageLoader.loadImage(adsImage, adsImage);
    }

    /**
     * The listMode parameter shadows the field, so the field is set through AdManager.listMode
     * from returnAdList, and the int argument is not read.
     */
    public static void loadAd(int listMode, int type, boolean returnAdList){
        Log.d("AdManager", "load ad begin");

        if (returnAdList) {
            AdManager.listMode = true;
        } else {

            AdManager.listMode = false;
        }

        adType = type; // 1=auto 2=popup 3=wall

        // Both are set by init. Without them nothing loads and no callback fires.
        if ((activity == null) || (prefs == null)){
            Log.d("AdManager", "load ad app or prefs null");

            return;
        }

        if (listener == null){
            Log.d("AdManager", "load ad listener null");

            return;
        }

        Log.d("AdManager", "load ad basic check pass");

        try {
            ConnectivityManager connMg = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMg.getActiveNetworkInfo();
            // No active network or a state other than CONNECTED reports onConnectionFailed and
            // starts no task.
            if (networkInfo == null) {
                Log.d("AdManager", "load ad connection failed");

                listener.onConnectionFailed();
            } else {
                if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                    Log.d("AdManager", "load ad connection failed");

                    listener.onConnectionFailed();
                } else if (loading == false) {
                    // When a load is already running, this branch is skipped and the call ends
                    // without any callback.
                    Log.d("AdManager", "load ad start loading");

                    // Set before execute, so a second call made before the task finishes cannot
                    // start another task.
                    loading = true;
                    AdManager.LoadAdTask adTask = new AdManager.LoadAdTask();
                    adTask.execute(adsUrl);
                    return;
                }
            }
        } catch (Exception ex) {
            Log.d("AdManager", ex.getLocalizedMessage());
        }

        Log.d("AdManager", "load ad end");
    }

    /**
     * Returns null for null input, an empty or whitespace-only document, or a top-level JSON null.
     * Throws JsonSyntaxException for malformed input and JsonIOException when extra content
     * follows the array.
     */
    public static ArrayList<AdItem> parseAds(String jsonString)
    {
        Gson gson = new Gson();
        Type type = new AdListToken().getType();
        ArrayList<AdItem> fromJson = null;

        if (jsonString == null)
        {
            fromJson = null;
        }
        else
        {
            // newJsonReader applies the Gson instance's lenient setting.
            JsonReader read = gson.newJsonReader(new StringReader(jsonString));

            boolean isEmpty = true;

            // The reader's lenient flag is forced to true for the parse and put back in the finally
            // block, even when parsing throws.
            boolean lenient = read.isLenient();
            read.setLenient(true);
            try {
                try {
                    // peek throws EOFException on an empty document while isEmpty is still true.
                    // That case returns null, not an error.
                    read.peek();
                    isEmpty = false;
                    fromJson = (ArrayList<AdItem>) gson.getAdapter(TypeToken.get(type)).read(read);
                } catch (EOFException e) {
                    // An EOF after the first token means the document was cut short, so it is
                    // reported as a syntax error.
                    if (isEmpty == true) {
                        fromJson = null;
                    } else {
                        throw new JsonSyntaxException(e);
                    }

                } catch (IllegalStateException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonSyntaxException(e);
                } catch (AssertionError e) {
                    // Rethrown with the Gson version named in the message. The original error is
                    // kept as its cause.
                    throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);
                }
            } finally {
                read.setLenient(lenient);
            }
            // Only a parsed list is checked for trailing content. A top-level null skips the
            // check.
            if (fromJson != null)
            {
                try {
                    JsonToken token = read.peek();

                    // Example: "[{}] x" parses one item and then finds a token that is not
                    // END_DOCUMENT, so it throws.
                    if (token != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }

        return fromJson;
    }

    /**
     * Returns a shuffled list with at least one ad, or null. It can throw when the cache holds
     * malformed JSON.
     */
    public static ArrayList<AdItem> loadCachedAds(){
        String jsonString = prefs.getString("ads_cache", "");

        // Either way an empty cache ends in null, because parseAds("") returns null and the size
        // check below rejects it.
        if (jsonString.equals("")){
            long adsReqTime = prefs.getLong("ads_request_time", 0); // in future
            long currentTime = System.currentTimeMillis();

            if (adsReqTime > currentTime) {
                return null;
            }
        }

        ArrayList<AdItem> adItems = parseAds(jsonString);

        if ((adItems == null) || (adItems.size() < 1)) {
            return null;
        }

        // Shuffles in place, so each call returns the ads in a new order.
        Collections.shuffle(adItems);

        return adItems;
    }

    /**
     * Returns the response body as a string, or null when nothing was read. An exception after
     * some characters were read returns that partial text.
     */
    public static String downloadAds(String urlString)
    {
        String result = "";
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();

            InputStreamReader isw = new InputStreamReader(in);

            // Reads one char at a time with the platform's default charset until read returns -1.
            int data = isw.read();
            while (data != -1) {
                char current = (char) data;
                data = isw.read();
                result += current;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // An empty body becomes null, which doInBackground treats as a failed download.
        return !result.equals("") ? result : null;
    }
}
