package com.garmeren.mobrix.analytics.error

/**
 * POJO to represent an exception.
 *
 * @property id identifier for the error.
 * @property name name of the error.
 * @property message description of the error.
 * @property throwable cause of the error.
 */
data class Error(val id:String? = null,val name:String?=null,val message:String?=null,val throwable: Throwable?=null)
