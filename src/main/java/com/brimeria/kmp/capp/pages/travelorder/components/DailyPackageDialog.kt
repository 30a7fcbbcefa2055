/*
 * Lists the given packages in a bottom sheet, each row showing hours and kilometres, with the
 * distance cut by toInt, e.g. 120.9 shows as 120KM. Rows are matched to selected by key rather
 * than by equality, so a different instance with the same key is still marked. An invalid package
 * is drawn in grey and handed to DailyPackageDialogNoRippleClickable as null instead of itself.
 * The sheet neither closes nor stores the choice; that is left to onSelect and the caller.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.CarServiceType

/** The day's hour/km packages; a package the day's route exceeds can't be picked. */
@Composable
internal fun DailyPackageDialog(
    visible: Boolean,
    packages: List<CarServiceType>,
    selected: CarServiceType?,
    onDismiss: () -> Unit,
    onSelect: (CarServiceType) -> Unit,
) {
    TravelBottomSheet(visible = visible, title = "选择套餐", onDismiss = onDismiss) {
        Column(modifier = Modifier.padding(horizontal = 40.hdp)) {
            // An empty packages list leaves a sheet with only its title.
            packages.forEach { pkg ->
                Text(
                    text = "${pkg.serviceContainTime}小时 ${pkg.serviceMaxDistance.toInt()}KM",
                    modifier = DailyPackageDialogNoRippleClickable(pkg.takeUnless { it.isInvalid }, onSelect)(
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.hdp)
                            .background(
                                if (pkg.key == selected?.key) Color(0xFFFBF3EE) else Color(0xFFF5F7F8),
                                RoundedCornerShape(12.hdp),
                            )
                            .padding(24.hdp)
                    ),
                    color = Color(if (pkg.isInvalid) 0xFFBBBBBB else 0xFF1A1A1A),
                    fontSize = 30.hsp,
                )
            }
        }
    }
}
