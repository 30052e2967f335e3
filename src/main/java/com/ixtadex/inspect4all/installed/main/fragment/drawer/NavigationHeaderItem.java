/*
 * Builds the drawer header: the constructor inflates the header layout into this view, binds the
 * icon and logo image views through ButterKnife, swaps in the "incontrol" icon when the stored
 * branding setting equals that value, and themes the view outside edit mode. Theming colours the
 * backgrounds and divider from the shared ThemeManager palette. It then loads a logo bitmap from
 * session or persistent storage, depending on the first stored organization, and tints the icon
 * with the primary colour. setIcon and setLogo let callers replace either image afterwards.
 */
package com.ixtadex.inspect4all.installed.main.fragment.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dao.OrganizationTable;
import app.storage.StorageHolder;
import app.model2.OrganizationEntity;
import app.account.ColorPalette;
import app.account.ThemeManager;
import app.storage2.PersistentStorage;
import app.storage2.SessionStorage;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtadex.inspect4all.deopnameapp.R;

public class NavigationHeaderItem extends LinearLayout {

    /**
     * inflate is given this view as its root, so it returns that root; this field therefore refers
     * to the view itself, which is why the cast in the constructor succeeds.
     */
    public NavigationHeaderItem inflatedView;

    @BindView(R.id.navheader_icon)
    public ImageView icon;
    @BindView(R.id.navheader_logo)
    public ImageView logo;

    public NavigationHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflatedView = (NavigationHeaderItem) inflate(getContext(), R.layout.main_drawer_toolbar_drawer_headeritem, this);
        // Binding must come before the branding check and applyTheme, because both dereference
        // icon and logo, which stay null until bound.
        ButterKnife.bind(this, inflatedView);

        if(StorageHolder.INSTANCE.getSettings(getContext()).getBranding().equals("incontrol"))
            setIcon(R.drawable.incontrol_icon);

        // Theme colours are not applied in edit mode
        if(!isInEditMode()) {
            applyTheme();
        }
    }

    private void applyTheme() {
        ColorPalette colors = ThemeManager.INSTANCE.colors;

        inflatedView.findViewById(R.id.navheader_background).setBackgroundColor(colors.secondaryColor);
        inflatedView.findViewById(R.id.navheader_background_icon).setBackgroundColor(colors.secondaryDarkColor);
        // The colour is ARGB white with a low alpha byte, so the divider shows as a faint
        // translucent line over whatever lies behind it.
        inflatedView.findViewById(R.id.navheader_divider).setBackgroundColor(0x19FFFFFF);

        // Get logo bitmap

        OrganizationTable organizationTable = new OrganizationTable(getContext());
        // The result is dereferenced without a check, so theming needs at least one stored
        // organization row.
        OrganizationEntity organizationEntity = (OrganizationEntity) organizationTable.findFirstEntity();

        Bitmap logoBitmap = null;

        // The stored session logo is used only when both the white logo id and its link are set.
        // Otherwise the theme's stored white logo file is used. Both paths pass launcher_logo to
        // loadBitmap.
        if (organizationEntity.getLogoWhiteFileId() != null && organizationEntity.getSecondaryLink() != null) {
            SessionStorage sessionStorage = new SessionStorage(getContext());
            String logoFilename = organizationEntity.getSecondaryLink().getFileName();
            logoBitmap = sessionStorage.loadBitmap(logoFilename, R.drawable.launcher_logo);
            logo.setImageBitmap(logoBitmap);
        } else {
            PersistentStorage persistentStorage = new PersistentStorage(getContext());
            String  logoWhiteUrl = null;
            // With no theme state the file name stays null when it is passed to loadBitmap.
            if(ThemeManager.INSTANCE.state != null)
                logoWhiteUrl = ThemeManager.INSTANCE.state.getLogoWhite().getFileName();
            logoBitmap = persistentStorage.loadBitmap(logoWhiteUrl, R.drawable.launcher_logo);
            logo.setImageBitmap(logoBitmap);
        }

        // SRC_ATOP keeps the icon's own alpha shape and replaces its colours with the primary
        // colour, so a branded icon set earlier is tinted as well.
        icon.setColorFilter(colors.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setIcon(int resource) {
        icon.setImageResource(resource);
    }
    /**
     * Replaces whatever bitmap applyTheme loaded during construction.
     */
    public void setLogo(Bitmap bitmap) {
        logo.setImageBitmap(bitmap);
    }

}
