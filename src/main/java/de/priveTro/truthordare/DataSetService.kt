/*
 * Fetches a random entry for a given type and rank from a REST endpoint. getUrl picks the endpoint
 * template. getRandomDataSet fills its {TYPE} and {RANK} placeholders with the enums' toString
 * values, waits on AsyncRESTConsumer's result and parses it as JSON. getRandomContentByTypeAndRank
 * then reads that object's content field. Failures end as null, a fallback message or a
 * WopException.
 */
package de.priveTro.truthordare

import de.priveTro.truthordare.Service.AsyncRESTConsumer
import de.priveTro.truthordare.enums.Enviroment
import de.priveTro.truthordare.enums.Rank
import de.priveTro.truthordare.enums.Type
import de.priveTro.truthordare.exceptions.WopException

import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.ExecutionException

import org.json.JSONException
import org.json.JSONObject

class DataSetService {

    private val LOGTAG = "DataSetService"

    /**
     * Fixed at PRODUCTION, so getUrl always returns the second template.
     */
    private val enviroment : Enviroment = Enviroment.PRODUCTION

    /**
     * Returns the url for the selected enviroment. Default enviroment is PRODUCTION
     */
    fun getUrl(): String {
        return if(enviroment === Enviroment.DEVELOPMENT)
            "http://192.168.178.57:1080/rest/entry/get/random?type={TYPE}&rank={RANK}" else
            "https://api.service.example/rest/entry/get/random?type={TYPE}&rank={RANK}"
    }

    fun getRandomDataSet(type: Type, rank: Rank): JSONObject? {

        val url = getUrl()
                .replace("{TYPE}", type.toString())
                .replace("{RANK}", rank.toString())

        var response: JSONObject? = null
        // Malformed URLs, interruptions, execution failures and unparsable JSON are only printed
        // and leave response null; an IllegalStateException becomes a WopException naming rank and
        // type.
        try {
            val oURL = URL(url)
            // A null result (no answer of 200) gives a null data set
            val json: String = AsyncRESTConsumer().execute(oURL).get() ?: return null

            response = JSONObject(json)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IllegalStateException){
            throw WopException("Fehler in der Anwendung. Rank = $rank, Type = $type")
        }
        return response
    }

    fun getRandomContentByTypeAndRank(type: Type, rank: Rank): String {
        try {
            val response = getRandomDataSet(type, rank)
            // A null data set yields a fixed fallback text; a missing content key or a
            // WopException from below is rethrown as a new WopException.
            return if (response != null) {
                response.getString("content")
            } else "An unexpected Error occoured. Please check your internet connection."
        } catch (e: Exception){
            throw WopException("Fehler in der Anwendung. Rank = $rank, Type = $type")
        }
    }

}
