/*
 * Room entity for a note that can also be passed between components as a Parcelable.
 */
package Models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

@Entity
class MiNote(title: String, content: String?, date: Date?) : Parcelable {
    /**
     * Zero means unset, so Room assigns a new id when the note is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var uuid: Int = 0

    @ColumnInfo(name = "title")
    var title: String? = title

    @ColumnInfo(name = "content")
    var content: String? = content

    @ColumnInfo(name = "date")
    var date: Date? = date

    /**
     * Reads the fields in the same order writeToParcel writes them; uuid is not parceled, so a
     * rebuilt note has uuid 0.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readSerializable() as Date?
    )

    /**
     * The date goes in as a Serializable, so a null date comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(content)
        writeSerializable(date)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MiNote> = object : Parcelable.Creator<MiNote> {
            override fun createFromParcel(source: Parcel): MiNote = MiNote(source)
            override fun newArray(size: Int): Array<MiNote?> = arrayOfNulls(size)
        }
    }
}
