/*
 * A preference row that shows a title and an optional icon taken from its public fields, and opens
 * its url with an ACTION_VIEW intent when clicked. The constructor registers the instance as its
 * own click listener, so every click reaches onPreferenceClick. The fields should therefore be set
 * before the view is built or a click arrives.
 */
package name.zuy.android.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdLayoutIds;
import app.ads.AdViewIds;

public class PreferenceAd extends Preference implements Preference.OnPreferenceClickListener {
    public String url;
    public String title;
    public Bitmap icon;
    @Override
    public View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view returned by super.onCreateView is dropped. The row comes from the ad layout,
        // inflated without a parent.
        View view=inflater.inflate(AdLayoutIds.preference_ad,null);
        TextView title=(TextView)view.findViewById(AdViewIds.title);
        title.setText(this.title);
        if(icon!=null) {
            ImageView icon=(ImageView)view.findViewById(AdViewIds.icon);
            icon.setImageBitmap(this.icon);
        }
        return view;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // An empty url makes the click a no-op reported as unhandled. url must be non-null by this
        // point.
        if(url.equals(""))
            return false;
        try {
            Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            getContext().startActivity(intent);
            return true;
        } catch(ActivityNotFoundException e) {
            return false;
        }
    }
    protected PreferenceAd(Context context) {
        super(context);
        setOnPreferenceClickListener(this);
    }
}
