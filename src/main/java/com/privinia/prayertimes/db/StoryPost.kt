/*
 * Holds one story item whose fields Gson maps by the JSON keys given in the annotations, and lets
 * it pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle fields in the same order: id, the four strings, type, then seen. Nullable Int and
 * Boolean values get an int flag before them, while strings rely on Parcel's own null handling.
 * CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.privinia.prayertimes.db

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoryPost(
    @field:SerializedName("id") var id: Int?,
    @field:SerializedName("title") var title: String?,
    @field:SerializedName("content") var content: String?,
    @field:SerializedName("imageUrl") var imageUrl: String?,
    @field:SerializedName("videoUrl") var videoUrl: String?,
    @field:SerializedName("type") var type: Int?,
    @field:SerializedName("seen") var seen: Boolean? = false,
) : Parcelable {


    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    /**
     * Any change to order or encoding here must be mirrored in the Parcel constructor, or values
     * land in the wrong fields; for example id 5, null type and seen true write 1, 5, the strings,
     * 0, then 1, 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = this.id
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        val type = this.type
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else {
            parcel.writeInt(0)
        }
        val seen = this.seen
        if (seen != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (seen) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryPost> {
        override fun createFromParcel(parcel: Parcel): StoryPost {
            return StoryPost(parcel)
        }

        override fun newArray(size: Int): Array<StoryPost?> {
            return arrayOfNulls(size)
        }
    }


}
