/*
 * Adds a sample text, a current-size label and a seek bar below the standard preference view, and
 * keeps all three in step with the stored size. The bar holds an offset from MIN_VALUE: progress 0
 * to 24 stands for sizes 8 to 32.
 */
package com.velnelia.app.nhkworldnewschinese.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnelia.app.nhkworldnewschinese.R;

/**
 * The font-size preference: a seek bar under the title, with a sample text shown at the chosen
 * size. The size is saved as an int.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    private static final int DEFAULT_VALUE = 16;
    private static final int MIN_VALUE = 8;
    private static final int MAX_VALUE = 32;

    private TextView sampleText;
    private TextView currentSizeText;
    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDefault() {
        return DEFAULT_VALUE;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));

        sampleText = new TextView(getContext());
        sampleText.setText(R.string.pref_font_size_sample_text);
        layout.addView(sampleText);
        currentSizeText = new TextView(getContext());
        layout.addView(currentSizeText);
        seekBar = new SeekBar(getContext());
        // A max of 24 gives 25 steps, one for each size from 8 to 32.
        seekBar.setMax(MAX_VALUE - MIN_VALUE);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs after onCreateView, which created the fields used here; a size that was never saved
        // shows as 16.
        int size = getPersistedInt(DEFAULT_VALUE);
        // The listener is detached while the stored value is set, so restoring the progress
        // neither calls the change listener nor persists the value again.
        seekBar.setOnSeekBarChangeListener(null);
        // Example: a stored 16 becomes progress 8.
        seekBar.setProgress(size - MIN_VALUE);
        seekBar.setOnSeekBarChangeListener(this);
        showSize(size);
    }

    private void showSize(int size) {
        sampleText.setTextSize(size);
        currentSizeText.setText(getContext().getString(R.string.pref_font_size_current_size, size));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 10 gives size 18.
        int size = progress + MIN_VALUE;
        // When the change listener refuses the value, it is neither saved nor shown, and the bar
        // keeps its new position.
        if (callChangeListener(size)) {
            persistInt(size);
            showSize(size);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
