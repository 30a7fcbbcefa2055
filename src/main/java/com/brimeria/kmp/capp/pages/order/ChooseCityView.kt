/*
 * Lets the user pick a city for an order. The screen has a search bar at the top, a left column
 * with a hot-cities entry and one entry per continent, and a right grid of country headers and
 * city cards, with a search-results list layered over both panes. ChooseCityView owns the view
 * model and three pieces of Compose state: the search text, the selected continent and the list of
 * country groups the grid draws. Tapping a left entry rewrites that list, typing feeds the view
 * model's search, and tapping any city card or search row hands the CityBean to chooseCallback.
 * SearchView reads the same view model and appears only while it holds matches.
 */
package com.brimeria.kmp.capp.pages.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.h_default_back
import capp.shared.generated.resources.h_default_search
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.CitiesBaseDiy
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.bean.CountriesVosBean
import cn.dalneza.kmp.data.repository.CityRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import org.jetbrains.compose.resources.painterResource

/**
 * Renders the whole picker. chooseCallback is the only way a choice leaves this composable, and
 * nothing here closes the picker or resets its state when the callback is invoked.
 */
@Composable
fun ChooseCityView(
    chooseCallback: (CityBean?) -> Unit

) {
    // The factory lambda runs only when no CityViewModel is stored yet for the current
    // ViewModelStoreOwner, so the repository and loaded data survive recomposition and
    // configuration changes.
    val viewModel = viewModel {
        CityViewModel(
            repository = CityRepository()
        )
    }

    // Kept as a MutableState object rather than delegated with by, so every access goes through
    // .value. Each read of value subscribes the reading scope, which is how the hint text appears
    // and disappears.
    var searchText =
        remember {
            mutableStateOf("")
        }
    // Null means the hot-cities entry is selected; a non-null value is the continent bean whose
    // entry is highlighted.
    var selectDiy = remember {
        mutableStateOf<CitiesBaseDiy?>(null)
    }
    // Snapshot-backed list of country groups drawn by the right-hand grid, so clearing or adding
    // to it recomposes the grid. The initial load appends to it; every later selection path clears
    // it before refilling.
    var countriesVos = remember {
        mutableStateListOf<CountriesVosBean?>()
    }
    // Keyed on Unit, so this runs once when the composable enters composition and is not restarted
    // by recomposition. The two loads run in order, and hotCities is read only after both calls
    // return. It is then wrapped as a single group, so the grid starts on the hot-cities view that
    // matches the initial null selection.
    LaunchedEffect(Unit) {
        viewModel.loadCitiesByCountry()
        viewModel.loadBaseDataDiy()
        val hotCities = viewModel.hotCities
        countriesVos.add(CountriesVosBean(hotCities))
    }
    // Fixed overall height; the header row takes 120 of these units and the pane Box below takes
    // what is left.
    Column(
        Modifier.height(1376.hdp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.hdp),
        ) {
            Image(
                painterResource(Res.drawable.h_default_back), contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .width(84.hdp)
            )
            // fillMaxWidth placed after the back icon takes the remaining width of the row.
            // RoundedCornerShape(100) means 100 percent corners, which gives the pill fully
            // rounded ends.
            Row(
                modifier = Modifier
                    .padding(top = 24.hdp, end = 32.hdp, bottom = 24.hdp)
                    .fillMaxWidth()
                    .background(Color(0xffF5F5F5), RoundedCornerShape(100))

            ) {
                Image(
                    painterResource(Res.drawable.h_default_search),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 20.hdp).align(Alignment.CenterVertically)
                )
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Each keystroke updates the local text and forwards the same string to
                    // viewModel.searchCities. The results come back through the view model and
                    // drive SearchView, not this field.
                    BasicTextField(
                        value = searchText.value,
                        onValueChange = {
                            searchText.value = it
                            viewModel.searchCities(it)
                        },
                        modifier =
                            Modifier.align(Alignment.CenterStart),
                        textStyle = TextStyle(fontSize = 26.hsp),
                        singleLine = true,
                        maxLines = 1,
                    )
                    // The hint is drawn in the same Box at the same start alignment as the field,
                    // so it sits where typed text would be. It disappears as soon as one character
                    // is entered.
                    if (searchText.value.length == 0) {
                        Text(
                            "想去哪里玩",
                            modifier = Modifier
                                .align(Alignment.CenterStart),
                            color = Color(0xff989898),
                            fontSize = 26.hsp,
                        )
                    }
                }
            }
        }
        // SearchView is the last child of this Box, so it draws on top of the two panes and, since
        // it fills the Box, hides them completely.
        Box() {
            Row(
                Modifier.fillMaxHeight()
            ) {
                // Left: hot cities entry followed by the continents
                LazyColumn(
                    modifier =
                        Modifier.width(200.hdp)
                            .fillMaxHeight()
                            .background(Color(0xffF4F5F8))
                ) {
                    // Fixed first entry. Clicking it clears the continent selection and rebuilds
                    // the grid from the current viewModel.hotCities as one group.
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(110.hdp)
                                .align(Alignment.CenterVertically)
                                .background(if (selectDiy.value == null) Color.White else Color.Transparent)
                                .clickable {
                                    selectDiy.value = null
                                    countriesVos.clear()
                                    countriesVos.add(CountriesVosBean(viewModel.hotCities))
                                }

                        ) {
                            Text(
                                "热门推荐",
                                modifier = Modifier
                                    .align(Alignment.Center),
                                color = if (selectDiy.value == null) Color.Black else Color(0xff979797) ,
                                fontSize = 28.hsp
                            )
                            // The red bar with rounded right-hand corners marks the selected
                            // entry; continent entries use the same bar.
                            if (selectDiy.value == null) {
                                Box(
                                    modifier =
                                        Modifier.width(8.hdp)
                                            .height(80.hdp)
                                            .align(Alignment.CenterStart)
                                            .background(Color(0xffFF4F4F), RoundedCornerShape(topEnd = 100f, bottomEnd = 100f)),
                                )
                            }
                        }
                    }
                    // One lazy item per continent. The items carry no key, so they are identified
                    // by position.
                    for (bean in viewModel.citiesBaseDiy) {
                        item {
                            // Highlighting compares continentId values through safe calls. Entries
                            // with equal ids highlight together, and a null id compares equal to
                            // the null produced while the hot-cities entry is selected.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(110.hdp)
                                    .align(Alignment.CenterVertically)
                                    .background(if (selectDiy.value?.continentId == bean?.continentId) Color.White else Color.Transparent)
                                    .clickable {
                                        // The highlight moves even when the bean has no country
                                        // list. In that case the grid is left unchanged and keeps
                                        // showing the previous groups.
                                        selectDiy.value = bean
                                        val countries = bean?.countriesVos
                                        if (countries != null) {
                                            countriesVos.clear()
                                            countriesVos.addAll(countries)
                                        }
                                    }

                            ) {
                                // A string template turns a null name into the literal text null
                                // rather than an empty string.
                                Text(
                                    "${bean?.continentName}",
                                    modifier = Modifier
                                        .align(Alignment.Center),
                                    color = if (selectDiy.value?.continentId == bean?.continentId) Color.Black else Color(0xff979797),
                                    fontSize = 28.hsp
                                )
                                if (selectDiy.value?.continentId == bean?.continentId) {
                                    Box(
                                        modifier =
                                            Modifier.width(8.hdp)
                                                .height(80.hdp)
                                                .align(Alignment.CenterStart)
                                                .background(Color(0xffFF4F4F), RoundedCornerShape(topEnd = 100f, bottomEnd = 100f)),
                                    )
                                }
                            }
                        }
                    }
                }
                // Right: a full-width country header, then its cities in two columns
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                ) {
                    // Each group adds an optional header and then one cell per city. A header
                    // spans both columns, so a group with three cities lays out as a header row, a
                    // row of two cards, and a row with one card and an empty slot before the next
                    // header.
                    for (bean in countriesVos) {
                        // A group without countryId gets no header, so its cities flow directly
                        // into the two columns after whatever came before.
                        if (bean?.countryId != null) {
                            item(span = { GridItemSpan(2) }) {
                                Box(
                                    modifier = Modifier.padding(12.hdp).background(
                                        Color(0xffFAFAFA),
                                        RoundedCornerShape(24.hdp)
                                    ).height(260.hdp)
                                ) {
                                    // The image URL goes through proxyAliOss before Coil loads it.
                                    // FillBounds stretches the image to the card's size without
                                    // keeping its aspect ratio.
                                    AsyncImage(
                                        model = bean.imgUrl?.proxyAliOss(),
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize().clip(
                                            RoundedCornerShape(
                                                24.hdp
                                            )
                                        ),
                                        contentScale = ContentScale.FillBounds
                                    )
                                    // A translucent black layer with the same rounded corners
                                    // covers the image behind the text. Padding is applied after
                                    // the background, so the layer fills the card while the text
                                    // is inset.
                                    Box(
                                        modifier = Modifier.fillMaxSize()
                                            .background(Color(0x33000000), RoundedCornerShape(24.hdp)).padding(24.hdp)
                                    ) {
                                        Text(
                                            "${bean.countryName}",
                                            color = Color.White,
                                            fontSize = 28.hsp
                                        )
                                        // Both Texts sit in one Box, so this top padding is what
                                        // places the English name below the local name instead of
                                        // on top of it.
                                        Text(
                                            "${bean.countryNameEn}",
                                            modifier = Modifier.padding(
                                                top = 32.hdp
                                            ),
                                            color = Color.White,
                                            fontSize = 22.hsp
                                        )
                                    }
                                }
                            }
                        }
                        // Null groups and groups without a city list add no city cells.
                        val citiesVos = bean?.citiesVos
                        if (citiesVos != null) {
                            for (city in citiesVos) {
                                // Country headers have no click handler. Only these city cards
                                // call chooseCallback, passing the tapped list element as it is.
                                item {
                                    Box(
                                        modifier = Modifier.padding(12.hdp).background(
                                                Color(0xffFAFAFA),
                                                RoundedCornerShape(24.hdp)
                                            ).height(260.hdp)
                                            .clickable {
                                                chooseCallback(city)
                                            }
                                    ) {
                                        AsyncImage(
                                            model = city?.imgUrl?.proxyAliOss(),
                                            contentDescription = null,
                                            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(24.hdp)),
                                            contentScale = ContentScale.FillBounds
                                        )
                                        Box(
                                            modifier = Modifier.fillMaxSize()
                                                .background(Color(0x33000000), RoundedCornerShape(24.hdp)).padding(24.hdp)
                                        ) {
                                            Text(
                                                "${city?.cityName}",
                                                color = Color.White,
                                                fontSize = 28.hsp
                                            )
                                            Text(
                                                "${city?.cityNameEn}",
                                                modifier = Modifier.padding(
                                                    top = 32.hdp
                                                ),
                                                color = Color.White,
                                                fontSize = 22.hsp
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Passing the same viewModel instance lets the overlay read the results that the
            // search field requested.
            SearchView(viewModel, chooseCallback)
        }

    }
}

// Search results overlay, shown only while there are matches
@Composable
fun SearchView(
    viewModel: CityViewModel,
    chooseCallback: (CityBean?) -> Unit,
) {
    // The overlay exists only while searchCities is non-empty. An empty result removes it and
    // shows the panes again, so a search with no matches looks the same as no search at all.
    if (viewModel.searchCities.isNotEmpty()) {
        Box(
            Modifier.fillMaxSize()
                .background(Color.White)
        ) {

            // One lazy item per match, each holding its row and a divider, so the divider scrolls
            // with its row.
            LazyColumn() {
                for (city in viewModel.searchCities) {
                    item {
                        Row(
                            modifier = Modifier.height(
                                80.hdp
                            ).fillMaxWidth().padding(start = 36.hdp).clickable {
                                // Uses the same callback as the grid cards, so a search hit and a
                                // card tap report a choice the same way.
                                chooseCallback.invoke(city)
                            }
                        ) {
                            Text(
                                "${city?.cityName}",
                                modifier = Modifier.align(
                                    Alignment.CenterVertically
                                ),
                                color = Color(0xff111111),
                                fontSize = 32.hsp,
                                fontWeight = FontWeight.Bold,
                            )
                            // The country name follows the city name on the same line, in grey and
                            // inset by 16 units. A null country shows as the text null.
                            Text(
                                "${city?.countryName}",
                                modifier = Modifier.align(
                                    Alignment.CenterVertically
                                ).padding(start = 16.hdp),
                                color = Color(0xff979797),
                                fontSize = 26.hsp
                            )
                        }
                        HorizontalDivider(Modifier, DividerDefaults.Thickness, DividerDefaults.color)
                    }
                }
            }
        }
    }
}
