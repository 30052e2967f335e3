/*
 * Backs the account switcher. Its fields start with placeholders: an empty email, the placeholder
 * avatar and Int.MIN_VALUE. init then starts two coroutines on Dispatchers.Default, which stop
 * when viewModelScope is cleared: one reads the stored user, the other runs
 * FetchNotSyncedCoroutine with this view model.
 */
package com.ixtadex.inspect4all.ui.feature.switchaccount

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import com.ixtadex.inspect4all.deopnameapp.R
import androidx.appcompat.content.res.AppCompatResources as ResourcesCompat
import app.dao.UserTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.storage2.SessionStorage
import feature.switchaccount.FetchNotSyncedCoroutine
import feature.switchaccount.SwitchAccountEvent
import util.toBitmap

class SwitchAccountViewModel(
  val authRepository: AuthRepository,
  private val context: Context
) : ViewModel() {

  private val defaultAccountName = MutableStateFlow<SwitchAccountEvent>(SwitchAccountEvent.Dismiss)
  var accountName = defaultAccountName

  var email = MutableStateFlow("")

  /**
   * The placeholder drawable is converted during construction, so the flow holds a bitmap before
   * any stored avatar loads.
   */
  var userImage = MutableStateFlow<Bitmap>(
    ResourcesCompat.getDrawable(context, R.drawable.avatar_placeholder).toBitmap()
  )

  var unsyncedCount: MutableLiveData<Int> = MutableLiveData(Int.MIN_VALUE)

  init {
    // Replace the placeholders with the stored user's email and avatar
    viewModelScope.launch(Dispatchers.Default) {
      // With no stored user, or no email or link, the matching placeholder stays.
      UserTable(context).getUser()?.let { user ->
        user.email?.let { email.value = it }
        user.secondaryLink?.let {
          userImage.value = SessionStorage(context).loadBitmap(it.fileName)
        }
      }
    }
    // Runs apart from the user lookup above, so the two may finish in either order.
    viewModelScope.launch(Dispatchers.Default, block = FetchNotSyncedCoroutine(this, context))
  }
}
