/*
 * Helpers that build and commit fragment transactions. Each one commits with
 * commitAllowingStateLoss, so a commit after the host's state is saved does not throw, but that
 * change may be lost if the state is restored.
 */
package ba.raiffeisenbank.mobile.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ba.raiffeisenbank.mobile.R

fun FragmentManager.inTransaction(enableTransaction: Boolean, func: FragmentTransaction.() -> Unit) {
    val fragmentTransaction = beginTransaction()
    if (enableTransaction) {
        // The four animations are enter, exit, pop-enter and pop-exit, in that order. When the
        // flag is false, this function sets none.
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_up, R.anim.exit_to_down, R.anim.fade_enter, R.anim.fade_exit)
    }
    fragmentTransaction.func()
    fragmentTransaction.commitAllowingStateLoss()
}

/**
 * Like the overload above but never sets animations. func runs before the commit, so it should
 * only queue operations on the transaction.
 */
fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        func()
        commitAllowingStateLoss()
    }
}

fun FragmentActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction().replace(frameId, fragment).commitAllowingStateLoss()
}

/**
 * Uses the child fragment manager, so frameId refers to a container inside this fragment's view.
 */
fun Fragment.replaceFragment(fragment: Fragment, frameId: Int) {
    childFragmentManager.beginTransaction().replace(frameId, fragment).commitAllowingStateLoss()
}

fun Fragment.replaceFragmentWithTag(fragment: Fragment, frameId: Int, tag: String) {
    childFragmentManager.beginTransaction().replace(frameId, fragment, tag).commitAllowingStateLoss()
}

/**
 * Unlike the replace helpers, this records the transaction on the back stack, so Back removes the
 * added fragment.
 */
fun FragmentActivity.addFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.beginTransaction()
        .add(frameId, fragment)
        .addToBackStack(null)
        .commitAllowingStateLoss()
}
