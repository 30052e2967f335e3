/*
 * Orders users by name after casting each element to CaseSummary.
 */
package picker

import app.model2.CaseSummary

class UserNameComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as CaseSummary).name, (second as CaseSummary).name)
    }
}
