/*
 * Declares a class with no fields, so only its type carries meaning.
 */
package com.evnevex.custom.composite.event

class ErrorLogoutEvent
