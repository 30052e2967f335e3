/*
 * Converts an organization record between a database cursor row, ContentValues for writing, and an
 * Android Parcel, on top of the uuid and version handling inherited from VersionedEntity. Each
 * path runs the superclass step first and then handles its own fields in a fixed order. The cursor
 * constructor, toContentValues, writeToParcel and the Parcel constructor must therefore change
 * together whenever a field is added or moved. Features and theme travel as JSON text through
 * JsonSerializer, and the expiry date travels as epoch milliseconds. The three DocumentFileEntity
 * links go through the Parcel and are read from cursor columns that follow the organization's own
 * columns, but toContentValues does not write them.
 */
package app.model2

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.data.tables.OrganizationTable
import com.ixtadex.inspect4all.common.api.v3.model.organization.OrganizationFeaturesModel
import com.ixtadex.inspect4all.common.api.v3.model.theme.ThemeModel
import json.JsonSerializer
import org.joda.time.DateTime

class OrganizationEntity : VersionedEntity {
    var name: String? = null
    var type: String? = null
    var aliasJsonFileId: String? = null
    var logoWhiteFileId: String? = null
    var logoFileId: String? = null
    var reference: String? = null
    var addressLine: String? = null
    var zipCode: String? = null
    var city: String? = null
    var country: String? = null
    var phone: String? = null
    var subscriptionExpiredAfter: DateTime? = null
    @JvmField var features: OrganizationFeaturesModel? = null
    @JvmField var theme: ThemeModel? = null
    var primaryLink: DocumentFileEntity? = null
    var secondaryLink: DocumentFileEntity? = null
    var tertiaryLink: DocumentFileEntity? = null
    override fun getContentUri(): Uri {
        return OrganizationTable.contentUri
    }

    override fun toContentValues(): ContentValues {
        val values = super.toContentValues()
        values.put("name", name)
        values.put("type", type)
        values.put("aliasJsonFileId", aliasJsonFileId)
        values.put("logoWhiteFileId", logoWhiteFileId)
        values.put("logoFileId", logoFileId)
        values.put("reference", reference)
        values.put("addressLine", addressLine)
        values.put("zipCode", zipCode)
        values.put("city", city)
        values.put("country", country)
        values.put("phone", phone)
        // The date is stored as epoch milliseconds, and a missing date stores a null value. The
        // three links are not part of these values.
        values.put("subscriptionExpiredAfter", subscriptionExpiredAfter?.millis)
        // Features and theme are stored as JSON strings, so the cursor constructor has to
        // deserialize them back into their model classes.
        values.put("features", JsonSerializer().serialize(features))
        values.put("theme", JsonSerializer().serialize(theme))
        return values
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(aliasJsonFileId)
        dest.writeString(logoWhiteFileId)
        dest.writeString(logoFileId)
        dest.writeString(reference)
        dest.writeString(addressLine)
        dest.writeString(zipCode)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(phone)
        // A missing date is written as -1, which the Parcel constructor turns back into null. A
        // real date exactly one millisecond before the epoch would therefore also read back as
        // null.
        subscriptionExpiredAfter?.let {
            dest.writeLong(it.millis)
        } ?: run {
            dest.writeLong(-1L)
        }
        dest.writeString(JsonSerializer().serialize(features))
        dest.writeString(JsonSerializer().serialize(theme))
        // The links come last and are read back in this same order, primary, secondary, tertiary.
        // A null link is written as a null marker, which reads back as null.
        dest.writeParcelable(primaryLink, 0)
        dest.writeParcelable(secondaryLink, 0)
        dest.writeParcelable(tertiaryLink, 0)
    }

    constructor(uuid: String) : super(uuid) {}

    /**
     * The expiry date arrives as a string and Joda's DateTime(Object) parses it as ISO-8601, so a
     * string it cannot parse throws. A null string leaves the date null. This constructor does not
     * set any of the links.
     */
    constructor(
        uuid: String, version: Long, name: String?, type: String, aliasJsonFileId: String?,
        logoWhiteFileId: String?, logoFileId: String?, reference: String?, addressLine: String?,
        zipCode: String?, city: String?, country: String?, phone: String?,
        subscriptionExpiredAfter: String?, features: OrganizationFeaturesModel?, theme: ThemeModel?
    ) : super(uuid, version) {
        this.name = name
        this.type = type
        this.aliasJsonFileId = aliasJsonFileId
        this.logoWhiteFileId = logoWhiteFileId
        this.logoFileId = logoFileId
        this.reference = reference
        this.addressLine = addressLine
        this.zipCode = zipCode
        this.city = city
        this.country = country
        this.phone = phone
        if (subscriptionExpiredAfter != null) this.subscriptionExpiredAfter = DateTime(
            subscriptionExpiredAfter
        )
        this.features = features
        this.theme = theme
    }

    /**
     * Every field takes the next column after those the superclass consumed, so the query
     * projection must list the columns in exactly this order.
     */
    constructor(cursor: Cursor) : super(cursor) {
        name = cursor.getString(nextColumnIndex())
        type = cursor.getString(nextColumnIndex())
        aliasJsonFileId = cursor.getString(nextColumnIndex())
        logoWhiteFileId = cursor.getString(nextColumnIndex())
        logoFileId = cursor.getString(nextColumnIndex())
        reference = cursor.getString(nextColumnIndex())
        addressLine = cursor.getString(nextColumnIndex())
        zipCode = cursor.getString(nextColumnIndex())
        city = cursor.getString(nextColumnIndex())
        country = cursor.getString(nextColumnIndex())
        phone = cursor.getString(nextColumnIndex())
        // There is no null check here, so this always produces a DateTime from whatever getLong
        // returns for the column, never a null date.
        subscriptionExpiredAfter = DateTime(cursor.getLong(nextColumnIndex()))
        // Both indices are claimed before deserializing, so the column position moves past the
        // features and theme columns even when the try block throws. That keeps the link columns
        // aligned.
        val featuresIndex = nextColumnIndex()
        val themeIndex = nextColumnIndex()
        // Both values share one try block, so if features fails to deserialize, theme is never
        // attempted and stays null. The failure is only logged.
        try {
            features = JsonSerializer().deserialize(
                cursor.getString(featuresIndex),
                OrganizationFeaturesModel::class.java
            )
            theme = JsonSerializer().deserialize(
                cursor.getString(themeIndex),
                ThemeModel::class.java
            )
        } catch (e: Exception) {
            Log.d(
                "OrganizationEntity",
                "Unable to deserialize theme/features"
            )
        }
        // Each DocumentFileEntity reads its own columns starting at columnIndex and then reports
        // where it stopped. Copying that position back makes the next link start at the right
        // column.
        primaryLink = DocumentFileEntity(cursor, columnIndex)
        columnIndex = primaryLink!!.columnIndex
        secondaryLink = DocumentFileEntity(cursor, columnIndex)
        columnIndex = secondaryLink!!.columnIndex
        tertiaryLink = DocumentFileEntity(cursor, columnIndex)
        columnIndex = tertiaryLink!!.columnIndex
    }

    /**
     * Returns true only when features were loaded and carry a non-null trial value.
     */
    fun hasTrial(): Boolean {
        return features?.trial != null
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass has read
     * its own part.
     */
    constructor(parcel: Parcel) : super(parcel) {
        name = parcel.readString()
        type = parcel.readString()
        aliasJsonFileId = parcel.readString()
        logoWhiteFileId = parcel.readString()
        logoFileId = parcel.readString()
        reference = parcel.readString()
        addressLine = parcel.readString()
        zipCode = parcel.readString()
        city = parcel.readString()
        country = parcel.readString()
        phone = parcel.readString()
        val date = parcel.readLong()
        // Turns the -1 written for a missing date back into null.
        subscriptionExpiredAfter = if (date != -1L) DateTime(date) else null
        features = JsonSerializer().deserialize(
            parcel.readString(),
            OrganizationFeaturesModel::class.java
        )
        theme = JsonSerializer().deserialize(
            parcel.readString(),
            ThemeModel::class.java
        )
        // From API 33 the typed readParcelable overload that takes the expected class is used, and
        // older versions fall back to the overload that takes only a class loader. Both branches
        // read the three links in the same order.
        if (Build.VERSION.SDK_INT >= 33) {
            primaryLink = parcel.readParcelable(
                DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader,
                DocumentFileEntity::class.java
            )
            secondaryLink = parcel.readParcelable(
                DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader,
                DocumentFileEntity::class.java
            )
            tertiaryLink = parcel.readParcelable(
                DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader,
                DocumentFileEntity::class.java
            )
        } else {
            primaryLink =
                parcel.readParcelable(DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader)
            secondaryLink =
                parcel.readParcelable(DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader)
            tertiaryLink =
                parcel.readParcelable(DocumentFileEntity.DocumentFileEntityCreator::class.java.classLoader)
        }
    }

    class Creator : Parcelable.Creator<OrganizationEntity> {
        override fun createFromParcel(parcel: Parcel): OrganizationEntity {
            return OrganizationEntity(parcel)
        }

        override fun newArray(size: Int): Array<OrganizationEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
