/*
 * Preference that stores an integer chosen with a SeekBar, shown with a live value label and
 * optional unit labels on each side. The constructor reads the range, step and units and creates
 * one SeekBar whose progress runs from 0 to max minus min. onBindView moves that same SeekBar into
 * each newly bound row, and updateViews then refreshes the labels and the bar position. Each move
 * of the bar is offset by the minimum, clamped or snapped, offered to the change listener, and
 * then persisted.
 */
package name.zuy.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.lib.ui.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * The SeekBar works on an offset scale: a value v is shown as progress v minus minValue.
     */
    public int maxValue, minValue, stepSize, value;
    public SeekBar seekBar;
    public TextView valueText;
    public String unitsRight, unitsLeft;
    public String logTag;

    public void updateViews(View view) {
        try {
            valueText = (TextView)view.findViewById(R.id.seekBarPrefValue);
            // The label must be set before setProgress, because moving the bar calls
            // onProgressChanged, which writes to valueText.
            valueText.setText(String.valueOf(value));
            valueText.setMinimumWidth(30);
            seekBar.setProgress(value - minValue);

            TextView unitsRight = (TextView)view.findViewById(R.id.seekBarPrefUnitsRight);
            unitsRight.setText(this.unitsRight);

            TextView unitsLeft = (TextView)view.findViewById(R.id.seekBarPrefUnitsLeft);
            unitsLeft.setText(this.unitsLeft);
        }
        catch (Exception e) {
            Log.e(logTag, "Error updating seek bar preference", e);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        try {
            ViewParent oldContainer = seekBar.getParent();
            ViewGroup newContainer = (ViewGroup)view.findViewById(R.id.seekBarPrefBarContainer);

            // A view can have only one parent, so the shared SeekBar is detached from the row it
            // was last bound to before it joins the new container; adding it while still attached
            // would throw.
            if (oldContainer != newContainer) {
                if (oldContainer != null) {
                    ((ViewGroup)oldContainer).removeView(seekBar);
                }
                newContainer.removeAllViews();
                newContainer.addView(seekBar, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        catch (Exception e){
            Log.e(logTag, "Error binding view: " + e.toString());
        }

        if ((view != null) && (!view.isEnabled())) {
            seekBar.setEnabled(false);
        }

        updateViews(view);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Expects the default row view to be a LinearLayout and turns it vertical.
        View layout = super.onCreateView(parent);
        ((LinearLayout)layout).setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        super.onDependencyChanged(dependency, disableDependent);
        if (seekBar != null)
            seekBar.setEnabled(!disableDependent);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 50);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Clamp to the range and snap to the step size
        progress += minValue;
        // Example with min 10, max 60 and step 5: raw progress 23 becomes 33, which is not a
        // multiple of 5, so it rounds to 7 × 5 = 35. Snapping works on the absolute value, not on
        // the offset from minValue.
        if (progress > maxValue) {
            progress = maxValue;
        } else if (progress < minValue) {
            progress = minValue;
        } else if (stepSize != 1 && progress % stepSize != 0) {
            progress = Math.round(((float)progress)/stepSize) * stepSize;
        }

        // If the listener rejects the value, the bar moves back to the stored value and nothing is
        // persisted.
        if (!callChangeListener(progress)) {
            seekBar.setProgress(value - minValue);
            return;
        }

        value = progress;
        valueText.setText(String.valueOf(value));
        persistInt(value);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        int temp = 0;
        if (restoreValue) {
            // When restoring, the current value field is the fallback if nothing was persisted.
            temp = getPersistedInt(value);
        } else {
            try {
                temp = ((Integer)defaultValue);
            } catch(Exception ex) {
                Log.e(logTag, "Invalid default value: " + defaultValue.toString());
            }
            // If the default is not an Integer, temp stays 0 and that 0 is persisted.
            persistInt(temp);
        }
        value = temp;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rebinds the preference row once dragging ends.
        notifyChanged();
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    /**
     * Bounds, step and units come from the minValue, maxValue, stepSize, unitsLeft and unitsRight
     * attributes.
     */
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        logTag = getClass().getSimpleName();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference);
        minValue = a.getInt(R.styleable.SeekBarPreference_minValue, 0);
        maxValue = a.getInt(R.styleable.SeekBarPreference_maxValue, 100);
        stepSize = a.getInt(R.styleable.SeekBarPreference_stepSize, 1);
        unitsLeft = a.getString(R.styleable.SeekBarPreference_unitsLeft);
        unitsRight = a.getString(R.styleable.SeekBarPreference_unitsRight);
        a.recycle();

        seekBar = new SeekBar(context);
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(this);
        setLayoutResource(R.layout.seek_bar_preference);
    }

}
