/*
 * Wraps fragment transactions on the activity's support fragment manager for swapping, stacking
 * and overlaying fragments in a container. Each helper begins a transaction, configures it and
 * commits with state loss allowed, so a commit after state is saved does not throw, though the
 * change can be lost on restore. The replace helpers swap the container's content without
 * recording history. The add helpers push the change onto the back stack. The ForResult helpers
 * add the fragment over existing content instead of replacing it.
 */
package ba.raiffeisenbank.mobile.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import ba.raiffeisenbank.mobile.R

fun AppCompatActivity.replaceFragmentRoot(fragment: Fragment, frameId: Int) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        // Pops every back stack entry, since the name is null and the flag is inclusive. This pop
        // is queued before the transaction commits, so the new fragment ends up as the root.
        popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        transaction.replace(frameId, fragment)
        transaction.commitAllowingStateLoss()
    }
}

fun AppCompatActivity.replaceFragment(enableTransaction: Boolean, fragment: Fragment, frameId: Int) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        if (enableTransaction) {
            // The animations are given in the order enter, exit, pop enter, pop exit. The pop pair
            // only plays when this transaction is later popped.
            transaction.setCustomAnimations(R.anim.enter_from_up, R.anim.exit_to_down, R.anim.fade_enter, R.anim.fade_exit)
        }
        transaction.replace(frameId, fragment)
        transaction.commitAllowingStateLoss()
    }
}
fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        transaction.replace(frameId, fragment)
        transaction.commitAllowingStateLoss()
    }
}

fun AppCompatActivity.addFragment(enableTransaction: Boolean, fragment: Fragment, frameId: Int) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        if (enableTransaction) {
            transaction.setCustomAnimations(R.anim.enter_from_up, R.anim.exit_to_down, R.anim.fade_enter, R.anim.fade_exit)
        }
        transaction.replace(frameId, fragment)
                .addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }
}

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        transaction.replace(frameId, fragment)
                .addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }
}

fun AppCompatActivity.addFragmentWithTag(fragment: Fragment, frameId: Int, tag: String) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        transaction.replace(frameId, fragment, tag)
                .addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }
}

fun AppCompatActivity.addFragmentForResult(fragment: Fragment, frameId: Int) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        // add keeps the fragment already in the container, so the new one is drawn on top of it
        // and going back removes it again.
        transaction.add(frameId, fragment)
                .addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }
}

fun AppCompatActivity.addFragmentWithTagForResult(fragment: Fragment, frameId: Int, tag: String) {
    supportFragmentManager.apply {
        val transaction = this.beginTransaction()
        transaction.add(frameId, fragment, tag)
                .addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }
}

fun AppCompatActivity.color(resId: Int) = ContextCompat.getColor(this, resId)
