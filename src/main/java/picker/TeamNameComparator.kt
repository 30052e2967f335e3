/*
 * Orders picker groups by name after casting each element to PickerGroupEntity.
 */
package picker

import app.model2.PickerGroupEntity

class TeamNameComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as PickerGroupEntity).name, (second as PickerGroupEntity).name)
    }
}
