/*
 * Process-wide holder, reached through INSTANCE, of the current colour palette, organization row,
 * endpoint config and feature gate. getColors builds the palette lazily. refreshTheme re-reads the
 * first stored organization, applies its theme or falls back to loadColors, and copies its feature
 * model into the feature gate.
 */
package app.account;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;

import app.dao.OrganizationTable;
import app.database.FeatureGate;
import app.model2.EndpointConfig;
import app.model2.OrganizationEntity;

import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationFeaturesModel;
import com.ixtadex.inspect4all.common.api.v3.model.theme.ThemeModel;

public final class ThemeManager {
    public Account account;
    public ColorPalette colors;
    public Handler handler = new Handler();
    public OrganizationEntity profile;
    /**
     * Written by StateObserver kind 0.
     */
    public EndpointConfig state;
    public OrganizationObserver organizationObserver;
    public FeatureGate features;
    public static final ThemeManager INSTANCE = new ThemeManager();

    /**
     * Dereferences colors without a guard, so getColors or createColors must have run first;
     * features is touched only when the organization has a feature model.
     */
    public final void refreshTheme(Context context) {
        OrganizationEntity organizationEntity = (OrganizationEntity) new OrganizationTable(context).getFirst();
        this.profile = organizationEntity;
        OrganizationFeaturesModel organizationFeaturesModel = null;
        ThemeModel themeModel = organizationEntity == null ? null : organizationEntity.theme;
        if (themeModel != null) {
            this.colors.applyTheme(themeModel);
        } else {
            // Without an organization theme, loadColors resets the palette to resources and may
            // still apply the theme stored with the endpoint.
            this.colors.loadColors(context);
        }
        OrganizationEntity organizationEntity2 = this.profile;
        if (organizationEntity2 != null) {
            organizationFeaturesModel = organizationEntity2.features;
        }
        if (organizationFeaturesModel != null) {
            this.features.organizationFeatures = organizationFeaturesModel;
        }
    }

    public final ColorPalette getColors(Context context) {
        if (this.colors == null) {
            createColors(context);
        }
        return this.colors;
    }

    /**
     * Replaces any existing palette unconditionally, unlike getColors.
     */
    public final void createColors(Context context) {
        this.colors = new ColorPalette(context);
    }
}
