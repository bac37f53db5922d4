/*
 * Retrofit interface with two GET calls, each emitting a RestResult that wraps a StoryPost list
 * through an RxJava Observable.
 */
package com.privinia.prayertimes.services

import com.privinia.prayertimes.db.RestResult
import com.privinia.prayertimes.db.StoryPost
import io.reactivex.Observable
import retrofit2.http.GET

interface MBService {

  @GET("List")
  fun stories(): Observable<RestResult<List<StoryPost>>>

  @GET("fridayMessage")
  fun fridayMessage(): Observable<RestResult<List<StoryPost>>>
}
