package send

import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * The smallest version the shared callbacks need: a send screen whose receiver field can be filled
 * from an account picker result.
 */
class SendFragment : Fragment() {
    lateinit var receiver: EditText
}
