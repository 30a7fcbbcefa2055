/*
 * Shows a country picker: a scrolling list of countries grouped under sticky letter headers, with
 * a tappable letter index overlaid on its right edge. Both the groups and the index letters come
 * from CountryViewModel, and tapping a country row hands that CountryBean to the optional
 * callback. Tapping an index letter highlights it, asks the view model for a list position and
 * scrolls the list there. The list state, the coroutine scope and the highlighted letter are
 * remembered here and shared between the list and the index.
 */
package com.brimeria.kmp.capp.pages.country

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.dalneza.kmp.data.bean.CountryBean
import cn.dalneza.kmp.data.repository.UserRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.launch

@Composable
fun ChooseCountry(callback: ((CountryBean) -> Unit)? = null) {

    // The same list state drives the LazyColumn and is scrolled from the index clicks, so both
    // must use this one instance.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Holds the last tapped index letter and is null until the first tap; nothing resets it when
    // the user scrolls the list by hand.
    val letterState = remember { mutableStateOf<String?>(null) }


    // The initializer runs only when the current ViewModelStoreOwner has no CountryViewModel yet,
    // so recompositions reuse the same instance and repository.
    val countryViewModel = viewModel<CountryViewModel>(
        initializer = { CountryViewModel(UserRepository()) }
    )

    Box(
        modifier = Modifier
    ) {
        // Positions in this list count every sticky header and every country row as one item each.
        LazyColumn(
            state = listState
        ) {

            // Groups with an empty list emit neither a header nor rows, so they occupy no list
            // positions.
            countryViewModel.countryList.forEach { (letter, list) ->
                if (list.isNotEmpty()) {

                    // The header stays pinned at the top while its group's rows scroll beneath it.
                    stickyHeader {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color(0xFFEEEEEE))
                                .padding(start = 16.hdp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = letter,
                            )

                        }
                        HorizontalDivider()
                    }



                    // Every country becomes its own list item. For example, if A has three
                    // countries, A's header is item 0, its rows are items 1 to 3, and the next
                    // header is item 4.
                    list.forEachIndexed { index, item ->
                        item {
                            // The click target covers the whole padded row; when callback is null,
                            // a tap does nothing.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(color = Color.White)
                                    .padding(horizontal = 16.hdp)
                                    .clickable(
                                        onClick = {
                                            callback?.invoke(item)
                                        }
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {

                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Text(
                                        text = item.name,
                                        modifier = Modifier
                                            .padding(vertical = 24.hdp),
                                        fontSize = 30.hsp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    // The area code is shown with a leading plus sign, aligned to
                                    // the vertical centre of the taller name text.
                                    Text(
                                        text = "+${item.areaCode}",
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 16.hdp),
                                        fontSize = 26.hsp
                                    )
                                }

                                // No divider is drawn after the last row of a group, so a group
                                // with one country has no divider at all.
                                if (index != list.size - 1) {
                                    HorizontalDivider()
                                }
                            }
                        }
                    }
                }
            }
        }

        // 构建字母索引块，放在列表的右侧，并可以点击跳转
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .background(Color(0xFFDDDDDD), shape = RoundedCornerShape(8.hdp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The index Column sits in the same Box as the list and is drawn after it, so it
            // overlaps the right side of the rows.
            countryViewModel.letters.forEach { letter ->
                Box(
                    modifier = Modifier
                        .width(50.hdp)
                        .clickable(
                            onClick = {
                                letterState.value = letter
                                scope.launch {
                                    // scrollToItem treats this value as a position in the list,
                                    // counting headers and rows. The highlight was already set
                                    // before this coroutine runs, so it changes even before the
                                    // scroll happens.
                                    val index = countryViewModel.getLetterIndex(letter)
                                    listState.scrollToItem(index)
                                }
                            }
                        )
                        .background(color = if (letterState.value == letter) Color.Blue else Color.Transparent)
                        .padding(horizontal = 16.hdp)
                ) {
                    // fillMaxWidth makes the text span the fixed 50-unit box, so the highlight and
                    // the click area have the same width for every letter.
                    Text(
                        text = letter,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 24.hsp
                    )
                }
            }
        }

    }
}
