/*
 * Draws a checkbox as an image-only IconToggleButton that shows one of two painters according to
 * the checked value passed in, and hands each toggle back to the caller, which owns the state.
 */
package cn.dalneza.kmp.base.widget

import androidx.compose.foundation.Image
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import capp.shared.generated.resources.h_checkbox_normal
import capp.shared.generated.resources.h_checkbox_selected
import capp.shared.generated.resources.Res
import org.jetbrains.compose.resources.painterResource

/**
 * 图片版 Checkbox，基于 IconToggleButton 实现。
 * 
 * - 背景透明，只显示图片
 * 
 * @param checked 选中状态
 * @param onCheckedChange 状态变化回调
 * @param modifier Modifier
 * @param checkedImage 选中状态图片
 * @param uncheckedImage 未选中状态图片
 * @param contentDescription 无障碍描述
 * @param enabled 是否启用
 */
@Composable
fun HCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkedImage: Painter = painterResource(Res.drawable.h_checkbox_selected),
    uncheckedImage: Painter = painterResource(Res.drawable.h_checkbox_normal),
    contentDescription: String? = null,
    enabled: Boolean = true,
) {
    // IconToggleButton calls onCheckedChange with the opposite of checked on each click, but the
    // picture only changes once the caller passes the new value back in; when enabled is false,
    // clicks are ignored.
    IconToggleButton(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        content = {
            if (checked) {
                // A given contentDescription is used for both states; when it is null, the fixed
                // word "Checked" is read out instead.
                Image(
                    painter = checkedImage,
                    contentDescription = contentDescription ?: "Checked"
                )
            } else {
                // Only one Image is composed at a time, so the unchecked painter is drawn whenever
                // checked is false, with "Unchecked" as the fallback description.
                Image(
                    painter = uncheckedImage,
                    contentDescription = contentDescription ?: "Unchecked"
                )
            }
        }
    )
}
