/*
 * Base activity that, in onCreate, sets the layout and, when one is given, the action bar title,
 * both taken from subclass hooks.
 */
package Controllers

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

abstract class MiNotesActivity: AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        getTitleCharSequence()?.let {
            supportActionBar?.title = it
        }
    }


    /**
     * Returning null leaves the action bar title unchanged.
     */
    open fun getTitleCharSequence(): CharSequence? { return null }
    open fun getLayout(): Int {return 0}


}
