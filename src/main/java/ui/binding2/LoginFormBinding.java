/*
 * Collects the views of a login form into final fields that the constructor assigns once; the
 * caller finds the views and passes them in.
 */
package ui.binding2;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class LoginFormBinding {
    public final LinearLayout formContainer;

    public final Button loginButton;

    public final Button registerButton;

    public final RelativeLayout footerContainer;

    public final ImageView logoView;

    public final ImageView iconView;

    public final EditText usernameField;

    public final RelativeLayout passwordContainer;

    public final EditText passwordField;



    /**
     * Parameter order differs from field order: usernameField is second and passwordField last.
     * Pairs share types (two EditTexts, Buttons, ImageViews and RelativeLayouts), so a swapped
     * pair compiles but binds the wrong views.
     */
    public LoginFormBinding(LinearLayout formContainer,
                            EditText usernameField,
                            RelativeLayout passwordContainer,
                            Button loginButton, Button registerButton,
                            RelativeLayout footerContainer,
                            ImageView logoView,
                            ImageView iconView,
                            EditText passwordField) {
        this.formContainer = formContainer;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.footerContainer = footerContainer;
        this.logoView = logoView;
        this.iconView=iconView;
        this.usernameField = usernameField;
        this.passwordContainer = passwordContainer;
        this.passwordField = passwordField;

    }
}
