package com.garmeren.mobrix.network.model

/**
 * Base of the JSON error bodies the clients read (ClientError).
 */
open class BaseClient
