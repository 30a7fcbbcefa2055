package com.brimeria.kmp.capp.pages.lineround

/** 返回 [LineRoadLandScapeDetailFixtures.mockDetail]。 */
fun landScapeDetailMockUiData(): LineRoadLandScapeDetailUiData = LineRoadLandScapeDetailFixtures.mockDetail
