/*
 * Renders the view model's barrage strings as a full-size scrolling column of text rows, one row
 * per entry.
 */
package cn.dalneza.mpaas.hview.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BarrageView(viewModel: BarrageViewModel) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(
        ) {
            // Reading the snapshot-state list here makes recomposition rebuild the rows whenever
            // the list changes, and each string becomes its own lazy item.
            for (barrage in viewModel.barrages) {
                item {
                    Text(
                        text = barrage,
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                    )
                }
            }
        }
    }
}
