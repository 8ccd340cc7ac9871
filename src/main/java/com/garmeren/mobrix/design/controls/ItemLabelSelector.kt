/*
 * Maps a demo data item to its label string unchanged.
 */
package com.garmeren.mobrix.design.controls

private object ItemLabelSelector : (ChipsDemoData) -> String {
    override fun invoke(it: ChipsDemoData): String = it.label
}
