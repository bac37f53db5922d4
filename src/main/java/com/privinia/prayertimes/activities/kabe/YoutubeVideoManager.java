/*
 * Lazily created singleton that downloads a JSON list of YouTube entries and keeps the parsed
 * result in videoUrl. Creating the instance starts one download on a new thread, and getJsonAsync
 * starts another; each download that succeeds replaces videoUrl. getUrls gives callers the first
 * entry or null, so it returns null until a download has finished.
 */
package com.privinia.prayertimes.activities.kabe;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YoutubeVideoManager
{
    private static YoutubeVideoManager single_instance;
    VideoUrl videoUrl;

    private YoutubeVideoManager()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getJson();
            }
        }).start();
    }

    public static YoutubeVideoManager getInstance()
    {
        if (single_instance == null)
            single_instance = new YoutubeVideoManager();

        return single_instance;
    }

    public void getJsonAsync(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                getJson();
            }
        }).start();
    }

    public void getJson() {
        try
        {
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(System.getProperty("prayertimes.streamListUrl", "http://stream-host.example/dvs/stream/dvs_youtube_urls.json"))
                    .build();

            Response response = null;
            try {
                // If execute throws, response stays null and the body read below throws inside the
                // outer try, so the call ends quietly with videoUrl unchanged.
                response = client.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String jsonData = response.body().string();

            Gson gson = new Gson();
            // A successful parse replaces the previous list; a parse that throws leaves the old
            // list in place.
            videoUrl = gson.fromJson(jsonData, VideoUrl.class);

            Log.i("VIDEO URL", "GOT URLS " + videoUrl.getYoutubeUrls().size());
        }
        catch (Exception e){
        }
    }

    public YoutubeUrl getUrls()
    {
        try
        {
            // Any exception, whether from a null videoUrl, a missing list or an empty one, turns
            // into a null result.
            return videoUrl.getYoutubeUrls().get(0);
        }
        catch (Exception e){
            return null;
        }
    }
}
