/*
 * Four states for a service handoff: idle, waiting, ready or failed.
 */
package com.brimeria.kmp.capp.pages.travelorder

enum class ServiceHandoffReadiness {
    Idle,
    Waiting,
    Ready,
    Failed,
}
