package login

import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * The smallest version the shared callbacks need: a login screen whose username field can be
 * filled from an account picker result. [binding] is null while the fragment has no view.
 */
class LoginFragment : Fragment() {
    class LoginBinding(val username: EditText)

    var binding: LoginBinding? = null
}
