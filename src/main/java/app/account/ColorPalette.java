/*
 * Holds the app's resolved ARGB colour ints as public fields that views read directly. loadColors
 * first fills every field from colour resources. When endpoint storage holds persisted data,
 * applyTheme then overwrites the brand and hue colours with the stored endpoint theme.
 * ThemeManager creates the palette lazily and later calls loadColors or applyTheme again on the
 * same instance, so fields change in place and readers see new values on their next read.
 */
package app.account;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import app.storage.StorageHolder;

import com.ixtadex.inspect4all.common.api.v3.model.theme.ThemeModel;
import com.ixtadex.inspect4all.deopnameapp.R;

public final class ColorPalette {
    /**
     * Copied from secondaryColor only during loadColors. applyTheme leaves it unchanged, so it
     * keeps the resource value even when a theme overrides secondaryColor.
     */
    public int accentColor;
    public int blueColor;
    public int bodyBgColor;
    public int bodyTextColor;
    public int borderColor;
    public int borderColorLight;
    public int formIndexErrorColor;
    public int greenColor;
    public int leftMenuActiveColor;
    /**
     * Fixed at construction and never touched by loadColors or applyTheme.
     */
    public final int lightGrayColor = Color.parseColor("#F0F0F0");
    public int orangeColor;
    public int primaryColor;
    public int primaryDarkColor;
    public int primaryDarkestColor;
    public int purpleColor;
    public int purpleDarkColor;
    public int redColor;
    public int secondaryColor;
    public int secondaryDarkColor;
    public int whiteColor;
    public int yellowColor;

    /**
     * launcherColor and launcherTransparency come only from resources, because applyTheme never
     * sets them.
     */
    public int launcherColor;
    public int launcherTransparency;

    /**
     * The colours are ready as soon as the constructor returns, because it runs the full load,
     * including any stored theme.
     */
    public ColorPalette(Context context) {
        loadColors(context);
    }

    /**
     * Each call first resets every field except lightGrayColor to its resource value, so a theme
     * applied earlier is lost unless storage still yields one at the end.
     */
    public final void loadColors(Context context) {
        this.secondaryColor = ContextCompat.getColor(context, R.color.color1);
        this.secondaryDarkColor = ContextCompat.getColor(context, R.color.color1a);
        ContextCompat.getColor(context, R.color.color1b);
        ContextCompat.getColor(context, R.color.color1c);
        this.primaryColor = ContextCompat.getColor(context, R.color.color2);
        this.primaryDarkColor = ContextCompat.getColor(context, R.color.color2a);
        this.primaryDarkestColor = ContextCompat.getColor(context, R.color.color2b);
        this.launcherColor = ContextCompat.getColor(context, R.color.launcher_color);
        this.launcherTransparency = ContextCompat.getColor(context, R.color.launcherViewTransparency);
        this.whiteColor = ContextCompat.getColor(context, R.color.colorWhite);
        ContextCompat.getColor(context, R.color.colorGray);
        ContextCompat.getColor(context, R.color.colorBlack);
        this.blueColor = ContextCompat.getColor(context, R.color.colorBlue);
        this.purpleColor = ContextCompat.getColor(context, R.color.colorPurple);
        this.purpleDarkColor = ContextCompat.getColor(context, R.color.colorPurpleDark);
        this.borderColor = ContextCompat.getColor(context, R.color.borderColor);
        this.borderColorLight = ContextCompat.getColor(context, R.color.borderColorLight);
        this.bodyBgColor = ContextCompat.getColor(context, R.color.bodyBGColor);
        this.bodyTextColor = ContextCompat.getColor(context, R.color.bodyTextColor);
        this.leftMenuActiveColor = ContextCompat.getColor(context, R.color.leftMenuActiveColor);
        this.formIndexErrorColor = ContextCompat.getColor(context, R.color.formIndexErrorColor);
        ContextCompat.getColor(context, R.color.appIconColor);
        ContextCompat.getColor(context, R.color.userLogoutColor);
        ContextCompat.getColor(context, R.color.overlayUserTopBackgroundColor);
        // Taken here, before the stored theme is applied below, which is why the accent follows
        // the resource secondary colour rather than the theme.
        this.accentColor = this.secondaryColor;
        this.redColor = ContextCompat.getColor(context, R.color.colorRed);
        this.orangeColor = ContextCompat.getColor(context, R.color.colorOrange);
        this.greenColor = ContextCompat.getColor(context, R.color.colorGreen);
        this.yellowColor = ContextCompat.getColor(context, R.color.colorYellow);
        StorageHolder.EndpointStorage storage = StorageHolder.INSTANCE;
        // The endpoint is required only after the persisted-data check, so with nothing stored the
        // palette keeps the pure resource colours.
        if (storage.hasPersistedData(context)) {
            applyTheme(storage.requireEndpoint(context).getTheme());
        }
    }

    /**
     * Overwrites only the primary, secondary and hue fields; the border, body, menu, white,
     * launcher and accent fields keep their resource values. Each getter result is dereferenced
     * directly, so every theme colour entry read here must be present.
     */
    public final void applyTheme(ThemeModel themeModel) {
        this.secondaryColor = themeModel.getSecondaryColor().getColor();
        this.secondaryDarkColor = themeModel.getSecondaryDarkerColor().getColor();
        themeModel.getSecondaryDarkestColor().getColor();
        this.primaryColor = themeModel.getPrimaryColor().getColor();
        this.primaryDarkColor = themeModel.getPrimaryDarkerColor().getColor();
        this.primaryDarkestColor = themeModel.getPrimaryDarkestColor().getColor();
        this.blueColor = themeModel.getHueBlueColor().getColor();
        this.purpleColor = themeModel.getHuePurpleColor().getColor();
        this.purpleDarkColor = themeModel.getHuePurpleDarkerColor().getColor();
        this.redColor = themeModel.getHueRedColor().getColor();
        this.orangeColor = themeModel.getHueOrangeColor().getColor();
        this.greenColor = themeModel.getHueGreenColor().getColor();
        this.yellowColor = themeModel.getHueYellowColor().getColor();
    }
}
