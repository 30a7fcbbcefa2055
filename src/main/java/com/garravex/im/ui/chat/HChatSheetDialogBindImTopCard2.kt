/*
 * Wraps applyImTopContentHeight of a given HChatSheetDialog as an (Int) -> Unit, so each invoke
 * forwards the integer height to that dialog.
 */
package com.garravex.im.ui.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class HChatSheetDialogBindImTopCard2(
    receiver: HChatSheetDialog
) : FunctionReferenceImpl(
    1,
    receiver,
    HChatSheetDialog::class.java,
    "applyImTopContentHeight",
    "applyImTopContentHeight(I)V",
    0
), (Int) -> Unit {
    override fun invoke(heightDp: Int) {
        (receiver as HChatSheetDialog).applyImTopContentHeight(heightDp)
    }
}
