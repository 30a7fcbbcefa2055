/*
 * Names the four phases that the store's overall status moves between.
 */
package cn.dalneza.kmp.tripplan.store

enum class TripPlanStatus { Idle, Loading, Success, Error }
