package com.garmeren.mobrix.design.annotation

/**
 * Marks properties that provide text which should be displayed in uppercase.
 **/
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER)
annotation class Uppercase
