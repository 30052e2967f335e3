/*
 * Converts a user record between a cursor row, ContentValues and a Parcel, after the fields that
 * VersionedEntity handles. The admin flag is a Boolean in ContentValues and the integer 1 or 0 in
 * the Parcel. Two DocumentFileEntity links travel through the Parcel and are read from the cursor
 * columns after the user columns, but toContentValues does not write them. The cursor constructor
 * reads pictureFileId before aliasJsonFileId, while the Parcel path uses the reverse order. Each
 * reader must match its own writer or projection.
 */
package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.data.tables.UserTable

class UserEntity : VersionedEntity {
    var name: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var initials: String? = null
    var email: String? = null
    var aliasJsonFileId: String? = null
    var pictureFileId: String? = null
    var reference: String? = null
    var isRoleOrganizationFormAdmin = false
    var primaryLink: DocumentFileEntity? = null
    var secondaryLink: DocumentFileEntity? = null
    override fun getContentUri(): Uri {
        return UserTable.contentUri
    }

    /**
     * Returning 0 declares that the Parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toContentValues(): ContentValues {
        val values = super.toContentValues()
        values.put("name", name)
        values.put("firstname", firstname)
        values.put("lastname", lastname)
        values.put("initials", initials)
        values.put("email", email)
        values.put("aliasJsonFileId", aliasJsonFileId)
        values.put("pictureFileId", pictureFileId)
        values.put("reference", reference)
        values.put("roleOrganizationFormAdmin", isRoleOrganizationFormAdmin)
        return values
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(firstname)
        dest.writeString(lastname)
        dest.writeString(initials)
        dest.writeString(email)
        dest.writeString(aliasJsonFileId)
        dest.writeString(pictureFileId)
        dest.writeString(reference)
        // The flag is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(if (isRoleOrganizationFormAdmin) 1 else 0)
        dest.writeParcelable(primaryLink, 0)
        dest.writeParcelable(secondaryLink, 0)
    }

    constructor(uuid: String) : super(uuid) {}

    /**
     * The lastName parameter fills the lastname field. The links are not set here and stay null.
     */
    constructor(
        uuid: String, version: Long, name: String?, firstname: String?, lastName: String?,
        initials: String?, email: String?, reference: String?, roleOrganizationFormAdmin: Boolean,
        aliasJsonFileId: String?, pictureFileId: String?
    ) : super(uuid, version) {
        this.name = name
        this.firstname = firstname
        this.lastname = lastName
        this.initials = initials
        this.email = email
        this.aliasJsonFileId = aliasJsonFileId
        this.pictureFileId = pictureFileId
        this.reference = reference
        isRoleOrganizationFormAdmin = roleOrganizationFormAdmin
    }

    /**
     * Columns are consumed in order after the version column. Here pictureFileId comes before
     * aliasJsonFileId, so the projection must follow that order.
     */
    constructor(cursor: Cursor) : super(cursor) {
        name = cursor.getString(nextColumnIndex())
        firstname = cursor.getString(nextColumnIndex())
        lastname = cursor.getString(nextColumnIndex())
        initials = cursor.getString(nextColumnIndex())
        email = cursor.getString(nextColumnIndex())
        pictureFileId = cursor.getString(nextColumnIndex())
        aliasJsonFileId = cursor.getString(nextColumnIndex())
        reference = cursor.getString(nextColumnIndex())
        // Only the value 1 counts as an admin, so 0, a null column or any other number all give
        // false.
        isRoleOrganizationFormAdmin = cursor.getInt(nextColumnIndex()) == 1
        // The primary link reads its columns from columnIndex onward. Its end position is copied
        // back so the secondary link starts at the next column.
        primaryLink = DocumentFileEntity(cursor, columnIndex)
        columnIndex = primaryLink!!.columnIndex
        secondaryLink = DocumentFileEntity(cursor, columnIndex)
    }

    /**
     * Follows writeToParcel's order exactly: strings, the admin integer, then the primary and
     * secondary links.
     */
    constructor(parcel: Parcel) : super(parcel) {
        name = parcel.readString()
        firstname = parcel.readString()
        lastname = parcel.readString()
        initials = parcel.readString()
        email = parcel.readString()
        aliasJsonFileId = parcel.readString()
        pictureFileId = parcel.readString()
        reference = parcel.readString()
        isRoleOrganizationFormAdmin = parcel.readInt() == 1
        // On API 33 and up the typed readParcelable overload is used. Older versions use the
        // class-loader-only overload, which reads the same bytes.
        if (Build.VERSION.SDK_INT >= 33) {
            primaryLink = parcel.readParcelable(
                DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader,
                DocumentFileEntity::class.java
            )
            secondaryLink = parcel.readParcelable(
                DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader,
                DocumentFileEntity::class.java
            )
        } else {
            primaryLink =
                parcel.readParcelable(DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader)
            secondaryLink =
                parcel.readParcelable(DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader)
        }
    }

    class Creator : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity {
            return UserEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
