/*
 * Builds the Room database once at app start into a static field; reading DATABASE before onCreate
 * runs throws, because the field is lateinit.
 */
package Tools

import android.annotation.SuppressLint
import android.app.Application
import android.arch.persistence.room.Room

class MiNotesApplication : Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var DATABASE: MiNotesDatabase
    }

    override fun onCreate() {
        super.onCreate()
        // Built from the application context, so the static reference holds no activity.
        DATABASE = Room.databaseBuilder(
                this,
                MiNotesDatabase::class.java,
                "notes-v1").build()
    }
}
