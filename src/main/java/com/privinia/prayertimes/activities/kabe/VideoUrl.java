/*
 * Gson model for the top level of the stream list JSON: the youtube_urls array becomes a list of
 * YoutubeUrl, which stays null when the key is absent.
 */
package com.privinia.prayertimes.activities.kabe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoUrl {

    @SerializedName("youtube_urls")
    @Expose
    private List<YoutubeUrl> youtubeUrls = null;

    public List<YoutubeUrl> getYoutubeUrls() {
        return youtubeUrls;
    }

    public void setYoutubeUrls(List<YoutubeUrl> youtubeUrls) {
        this.youtubeUrls = youtubeUrls;
    }

}
