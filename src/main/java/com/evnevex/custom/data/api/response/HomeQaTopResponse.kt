/*
 * Pairs a HomeQaTopBean list with an Int count kept apart from the list's size.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

class HomeQaTopResponse(var qaDetails: List<HomeQaTopBean>,
                        var qaCount: Int) : Serializable
