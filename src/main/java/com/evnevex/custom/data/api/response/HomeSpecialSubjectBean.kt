/*
 * Holds one subject entry as a mutable, Serializable plain class whose ids and counts are all
 * Strings, plus a nested list of HomeSubjectDetailsBean.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Serializing this object also writes each homeSubjectDetails element, so those elements and the
 * list must be Serializable or writing throws NotSerializableException.
 */
class HomeSpecialSubjectBean(var cityId: String,
                             var cityName: String,
                             var descFirst: String,
                             var descSecond: String,
                             var popularCount: String,
                             var subjectId: String,
                             var subjectSubTitle: String,
                             var subjectTitle: String,
                             var subjectVideo: String,
                             var wantGoCount: String,
                             var homeSubjectDetails: List<HomeSubjectDetailsBean>) : Serializable
