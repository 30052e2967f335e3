/*
 * A nested interface whose implementers return an ApiV3Client instance.
 */
package injection

import app.api.ApiV3Client

class Callbacks {
    interface ContentProvider2 {
        fun getContent(): ApiV3Client
    }
}
