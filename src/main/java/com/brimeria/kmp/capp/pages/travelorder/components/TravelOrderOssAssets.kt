/*
 * Holds the remote image addresses used by the travel-order screens as compile-time constants.
 * Pickup, day stepper, add and package icons come first. Service-selection assets follow: FAQ,
 * demand switch, modal close, voice input, radio buttons, panel back and upgrade tip. Then come
 * the service-standard modal icons and, last, the empty-order images. Because each one is a const
 * val, callers use the string directly, and changing an image means editing only the address here.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

internal object TravelOrderOssAssets {
    const val PICKUP =
        "https://static-one.example/capp/cappStatic/images/pickup.svg"
    const val TIME_TO_LEAVE =
        "https://static-one.example/capp/cappStatic/images/time_to_leave.svg"
    const val SERVICE_HELP =
        "https://static-one.example/capp/cappStatic/images/help_icon.svg"
    const val DAILY_SERVICE_RIGHT =
        "https://static-one.example/capp/cappStatic/images/right.svg"
    const val PICKUP_CARD =
        "https://static-one.example/capp/cappStatic/images/pick-card.svg"
    const val PICKUP_FLIGHT =
        "https://static-one.example/capp/cappStatic/images/pick-up-flight.svg"
    const val PICKUP_LOCATION =
        "https://static-one.example/capp/cappStatic/images/pick-up-location.svg"
    const val ADD =
        "https://static-one.example/capp/cappStatic/images/add.svg"
    const val REDUCE_DAY =
        "https://static-one.example/capp/cappStatic/images/reduce-day.svg"
    const val ADD_DAY =
        "https://static-one.example/capp/cappStatic/images/add-day.svg"
    const val PACKAGE_CHECKED =
        "https://static-one.example/capp/cappStatic/images/package-checked.svg"
    const val ADD_WAYPOINT =
        "https://static-one.example/capp/cappStatic/images/add1.svg"
    const val SERVICE_FAQ_ASSIST =
        "https://static-one.example/codexOutUpload/2026-06-01/select-service-assets/service-faq-assist.png"

    const val MORE_DEMAND_SWITCH =
        "https://static-one.example/codexOutUpload/2026-05-22/codex-select-service-icons/more-demand-switch-icon.png"

    const val SERVICE_MODAL_CLOSE =
        "https://static-one.example/codexOutUpload/2026-05-29/codex-select-service-assets/modal-close.svg"
    const val SERVICE_INFO_MODAL_CLOSE =
        "https://static-one.example/codexOutUpload/2026-07-31/codex-service-info-modal-assets/service-modal-close.svg"

    const val VOICE_INPUT =
        "https://static-one.example/codexOutUpload/2026-05-22/codex-select-service-icons/voice-input.png"
    const val VOICE_INPUT_ACTIVE =
        "https://static-one.example/codexOutUpload/2026-05-22/codex-select-service-icons/voice-input-active.png"

    /**
     * A checked and unchecked pair, to be swapped as a selection changes.
     */
    const val SELECT_CHECKED =
        "https://static-one.example/codexOutUpload/2026-06-05/codex-select-radio-icons/select-radio-checked.svg"
    const val SELECT_UNCHECKED =
        "https://static-one.example/codexOutUpload/2026-06-05/codex-select-radio-icons/select-radio-unchecked.svg"

    const val SERVICE_PANEL_BACK =
        "https://static-one.example/codexOutUpload/2026-06-05/codex-select-service-header/service-panel-arrow-left.png"

    const val SERVICE_FREE_UPGRADE_TIP =
        "https://static-one.example/codexOutUpload/2026-05-22/codex-select-service-icons/free-upgrade-tip.png"

    /**
     * Service-standard icons come from a second static host, unlike the rest.
     */
    const val SERVICE_STANDARD_CHECK =
        "https://static-two.example/codexOutUpload/2026-08-19/oss-ready/standard-service-check.svg"
    const val SERVICE_STANDARD_FLEXIBLE_CAR =
        "https://static-two.example/codexOutUpload/2026-08-21/service-standard-modal-icons/service-standard-flexible-car.png"
    const val SERVICE_STANDARD_FULL_COMPANION =
        "https://static-two.example/codexOutUpload/2026-08-21/service-standard-modal-icons/service-standard-full-companion.png"
    const val SERVICE_STANDARD_SAFE_TRIP =
        "https://static-two.example/codexOutUpload/2026-08-21/service-standard-modal-icons/service-standard-safe-trip.png"

    /**
     * Images for the state with no order, including a badge and its background.
     */
    const val NO_ORDER_GRID =
        "https://static-one.example/capp/resources-20250712160044/17523068947872185187.png"
    const val NO_ORDER_CLOSE =
        "https://static-one.example/capp/resources-20250712160044/17523068947852977850.png"
    const val NO_ORDER_QUESTION =
        "https://static-one.example/capp/resources-20250712160044/b0c8ea9125248070d08888348fff70b9.png"
    const val NO_ORDER_BADGE_BACKGROUND =
        "https://static-one.example/capp/resources-20250712160044/17523068947891795107.png"
    const val NO_ORDER_BADGE =
        "https://static-one.example/capp/resources-20250712160044/14.svg"
}
