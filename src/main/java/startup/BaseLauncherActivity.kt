package startup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Base of the deep link entry: the link is handled as soon as the activity is created. */
abstract class BaseLauncherActivity : AppCompatActivity() {

    abstract fun handleDeepLink()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLink()
    }
}
