package app.photo.frames.editor.core.common.shared.util;

import android.widget.SeekBar;

/**
 * A SeekBar listener whose users override only onProgressChanged.
 */
public abstract class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
