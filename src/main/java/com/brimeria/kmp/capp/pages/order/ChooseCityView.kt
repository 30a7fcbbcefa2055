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
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp
import coil3.compose.AsyncImage
import org.jetbrains.compose.resources.painterResource

@Composable
fun ChooseCityView(
    chooseCallback: (CityBean?) -> Unit

) {
    // The factory runs only when the owner has no CityViewModel yet, so the repository is created
    // once and survives recomposition.
    val viewModel = viewModel {
        CityViewModel(
            cityRepository = CityRepository()
        )
    }

    // Remembered state lives only while this view is in composition; leaving and re-entering
    // starts from empty text and the hot tab.
    var searchText =
        remember {
            mutableStateOf("")
        }
    var selectDiy = remember {
        mutableStateOf<CitiesBaseDiy?>(null)
    }
    var countriesVos = remember {
        mutableStateListOf<CountriesVosBean?>()
    }
    // Keyed on Unit, so this runs once each time the view enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadCitiesByCountry()
        viewModel.loadBaseDataDiy()
        // Read only after both load calls return, so the wrapper holds whatever hot list the view
        // model has at that moment.
        val hotCities = viewModel.hotCities
        // The hot list is wrapped in one CountriesVosBean so the grid can render it with the same
        // loop as a continent's countries.
        countriesVos.add(CountriesVosBean(hotCities))
    }
    Column(
        Modifier.height(getHdp(1376))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(getHdp(120)),
        ) {
            Image(
                painterResource(Res.drawable.h_default_back), contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .width(getHdp(84))
            )
            Row(
                modifier = Modifier
                    .padding(top = getHdp(24), end = getHdp(32), bottom = getHdp(24))
                    .fillMaxWidth()
                    .background(Color(0xffF5F5F5), RoundedCornerShape(100))

            ) {
                Image(
                    painterResource(Res.drawable.h_default_search),
                    contentDescription = null,
                    modifier = Modifier.padding(start = getHdp(20)).align(Alignment.CenterVertically)
                )
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    BasicTextField(
                        value = searchText.value,
                        onValueChange = {
                            searchText.value = it
                            viewModel.searchCities(it)
                        },
                        modifier =
                            Modifier.align(Alignment.CenterStart),
                        textStyle = TextStyle(fontSize = getHsp(26)),
                        singleLine = true,
                        maxLines = 1,
                    )
                    // Drawn in the same Box as the field, aligned to the same start, so it acts as
                    // a placeholder only while the text is empty.
                    if (searchText.value.length == 0) {
                        Text(
                            "想去哪里玩",
                            modifier = Modifier
                                .align(Alignment.CenterStart),
                            color = Color(0xff989898),
                            fontSize = getHsp(26),
                        )
                    }
                }
            }
        }
        Box() {
            Row(
                Modifier.fillMaxHeight()
            ) {
                // Left: hot cities entry followed by the continents
                LazyColumn(
                    modifier =
                        Modifier.width(getHdp(200))
                            .fillMaxHeight()
                            .background(Color(0xffF4F5F8))
                ) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(getHdp(110))
                                .align(Alignment.CenterVertically)
                                .background(if (selectDiy.value == null) Color.White else Color.Transparent)
                                .clickable {
                                    // A null selection is what marks "hot recommendations" as the
                                    // active tab; the continent rows compare against it.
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
                                fontSize = getHsp(28)
                            )
                            if (selectDiy.value == null) {
                                // An 8-wide bar rounded only on its right edge, drawn at the start
                                // of the active tab as a selection marker.
                                Box(
                                    modifier =
                                        Modifier.width(getHdp(8))
                                            .height(getHdp(80))
                                            .align(Alignment.CenterStart)
                                            .background(Color(0xffFF4F4F), RoundedCornerShape(topEnd = 100f, bottomEnd = 100f)),
                                )
                            }
                        }
                    }
                    for (bean in viewModel.citiesBaseDiy) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(getHdp(110))
                                    .align(Alignment.CenterVertically)
                                    .background(if (selectDiy.value?.continentId == bean?.continentId) Color.White else Color.Transparent)
                                    .clickable {
                                        selectDiy.value = bean
                                        val countries = bean?.countriesVos
                                        // When the continent has no countriesVos, the highlight
                                        // moves but the right pane keeps its previous contents.
                                        if (countries != null) {
                                            // Cleared and refilled in place so the grid, which
                                            // reads this state list, redraws with the new
                                            // countries.
                                            countriesVos.clear()
                                            countriesVos.addAll(countries)
                                        }
                                    }

                            ) {
                                Text(
                                    "${bean?.continentName}",
                                    modifier = Modifier
                                        .align(Alignment.Center),
                                    color = if (selectDiy.value?.continentId == bean?.continentId) Color.Black else Color(0xff979797),
                                    fontSize = getHsp(28)
                                )
                                if (selectDiy.value?.continentId == bean?.continentId) {
                                    Box(
                                        modifier =
                                            Modifier.width(getHdp(8))
                                                .height(getHdp(80))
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
                    // Only beans with a countryId get the full-width header, so the hot-cities
                    // wrapper and any bean lacking an id show just their city cards.
                    for (bean in countriesVos) {
                        if (bean?.countryId != null) {
                            // Spanning both columns forces the header onto a fresh row; with 3
                            // cities above it, the third sits alone and its neighbour cell stays
                            // empty.
                            item(span = { GridItemSpan(2) }) {
                                Box(
                                    modifier = Modifier.padding(getHdp(12)).background(
                                        Color(0xffFAFAFA),
                                        RoundedCornerShape(getHdp(24))
                                    ).height(getHdp(260))
                                ) {
                                    AsyncImage(
                                        model = bean.imgUrl?.proxyAliOss(),
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize().clip(
                                            RoundedCornerShape(
                                                getHdp(24)
                                            )
                                        ),
                                        contentScale = ContentScale.FillBounds
                                    )
                                    // 0x33 alpha is about 20% black, a scrim so the white names
                                    // stay readable over any image.
                                    Box(
                                        modifier = Modifier.fillMaxSize()
                                            .background(Color(0x33000000), RoundedCornerShape(getHdp(24))).padding(getHdp(24))
                                    ) {
                                        Text(
                                            "${bean.countryName}",
                                            color = Color.White,
                                            fontSize = getHsp(28)
                                        )
                                        Text(
                                            "${bean.countryNameEn}",
                                            modifier = Modifier.padding(
                                                top = getHdp(32)
                                            ),
                                            color = Color.White,
                                            fontSize = getHsp(22)
                                        )
                                    }
                                }
                            }
                        }
                        val citiesVos = bean?.citiesVos
                        if (citiesVos != null) {
                            for (city in citiesVos) {
                                item {
                                    Box(
                                        modifier = Modifier.padding(getHdp(12)).background(
                                                Color(0xffFAFAFA),
                                                RoundedCornerShape(getHdp(24))
                                            ).height(getHdp(260))
                                            .clickable {
                                                // The card passes its CityBean straight to the
                                                // caller; no selection state is kept here.
                                                chooseCallback(city)
                                            }
                                    ) {
                                        AsyncImage(
                                            model = city?.imgUrl?.proxyAliOss(),
                                            contentDescription = null,
                                            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(getHdp(24))),
                                            contentScale = ContentScale.FillBounds
                                        )
                                        Box(
                                            modifier = Modifier.fillMaxSize()
                                                .background(Color(0x33000000), RoundedCornerShape(getHdp(24))).padding(getHdp(24))
                                        ) {
                                            Text(
                                                "${city?.cityName}",
                                                color = Color.White,
                                                fontSize = getHsp(28)
                                            )
                                            Text(
                                                "${city?.cityNameEn}",
                                                modifier = Modifier.padding(
                                                    top = getHdp(32)
                                                ),
                                                color = Color.White,
                                                fontSize = getHsp(22)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Declared after the Row inside the same Box, so it draws on top of both lists and
            // hides them while it has results.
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
    // With no matches nothing is drawn here and the continent and city lists underneath stay
    // visible and clickable.
    if (viewModel.searchCities.isNotEmpty()) {
        Box(
            Modifier.fillMaxSize()
                .background(Color.White)
        ) {

            LazyColumn() {
                for (city in viewModel.searchCities) {
                    item {
                        Row(
                            modifier = Modifier.height(
                                getHdp(80)
                            ).fillMaxWidth().padding(start = getHdp(36)).clickable {
                                // Selecting a search result uses the same callback as the grid, so
                                // the caller cannot tell the two paths apart.
                                chooseCallback.invoke(city)
                            }
                        ) {
                            Text(
                                "${city?.cityName}",
                                modifier = Modifier.align(
                                    Alignment.CenterVertically
                                ),
                                color = Color(0xff111111),
                                fontSize = getHsp(32),
                                fontWeight = FontWeight.Bold,
                            )
                            Text(
                                "${city?.countryName}",
                                modifier = Modifier.align(
                                    Alignment.CenterVertically
                                ).padding(start = getHdp(16)),
                                color = Color(0xff979797),
                                fontSize = getHsp(26)
                            )
                        }
                        // Placed inside each item so every result row, including the last, gets
                        // its own divider.
                        HorizontalDivider(Modifier, DividerDefaults.Thickness, DividerDefaults.color)
                    }
                }
            }
        }
    }
}
