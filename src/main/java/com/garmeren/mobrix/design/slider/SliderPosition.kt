package com.garmeren.mobrix.design.slider

/**
 * The slider's latest value, held in one remembered object so the plus and minus buttons read
 * the value at click time (see SliderUDS).
 */
class SliderPosition(var value: Float)
