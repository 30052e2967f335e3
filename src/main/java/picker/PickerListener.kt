/*
 * Callback through which the picker list reports the record that was tapped.
 */
package picker

import app.model2.BaseRecord

interface PickerListener {
    fun onPickerResult(item: BaseRecord)
}
