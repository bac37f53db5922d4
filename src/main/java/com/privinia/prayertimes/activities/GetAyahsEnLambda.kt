/*
 * Reads successive JSON objects from a streaming Klaxon reader, converts each to DailyAyahObj and
 * appends it to the caller's list.
 */
package com.privinia.prayertimes.activities

import com.beust.klaxon.JsonObject
import com.beust.klaxon.JsonReader
import com.beust.klaxon.Klaxon

class GetAyahsEnLambda(
    private val reader: JsonReader,
    private val klaxon: Klaxon,
    private val result: ArrayList<MainFragment.DailyAyahObj>
) : () -> Unit {

    override fun invoke() {
        // Stops when the reader has no further element at the current nesting level.
        while (reader.hasNext()) {
            // A fresh parser per element reads one value from the shared lexer; if that value is
            // not an object, the cast below throws.
            val parser = klaxon.parser(MainFragment.DailyAyahObj::class, reader.lexer, true)
            val json = parser.parse(reader) as JsonObject
            val dailyAyahObj = klaxon.fromJsonObject(json, MainFragment.DailyAyahObj::class.java, MainFragment.DailyAyahObj::class) as MainFragment.DailyAyahObj
            result.add(dailyAyahObj)
        }
    }
}
