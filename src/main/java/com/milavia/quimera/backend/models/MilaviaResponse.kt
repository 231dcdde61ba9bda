/*
 * Holds the parsed body of a backend response: a Data block with the list of events the SDK sends
 * and each event's params, plus the version, user id and error fields, all optional.
 */
package com.milavia.quimera.backend.models

// Body of every SDK backend response: {"data": {...}}.
data class MilaviaResponse(val data: Data? = null) {

    data class Data(
        val events_list: List<Event>? = null,
        val json_version: String? = null,
        val user_id: String? = null,
        val error_value: String? = null,
        val code: String? = null,
        val msg: String? = null
    )

    // An event the SDK sends and the params it carries.
    data class Event(
        val event: String? = null,
        val params: List<String> = emptyList()
    )
}
