package app.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** The flow's current value as Compose state: each new value recomposes the reader. */
@Composable
fun <T> StateFlow<T>.collectState(): State<T> = collectAsState()

@Composable
fun <T> collectFlowAsState(flow: StateFlow<T>): State<T> = flow.collectAsState()
