package ro.dralato.weather.managers.interfaces;

import android.widget.ImageView;

/**
 * Lets the hosting app draw a blurred background behind the weather details screen.
 */
public interface OnWeatherDetailsBlurredBackground {
    void applyBlurEffectOnBackground(ImageView backgroundImageView);
}
