package com.garmeren.mobrix.analytics

/**
 * POJO to store information about the user.
 *
 * @property id The id of the user.
 * @property username The display name of the user.
 * @property email The email address of the user.
 * @property customUserData Map to store a key-value pair of information about the user.
 */
data class User(val id: String,
                val username: String?=null,
                val email: String?=null,
                val customUserData: Map<String, Any> =HashMap())
