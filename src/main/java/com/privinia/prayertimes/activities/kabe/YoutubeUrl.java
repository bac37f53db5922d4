/*
 * Gson model for one stream entry: a flag for whether the stream is active, and the value
 * LiveKaba2 passes to loadVideo. Both fields use object types, so a key missing from the JSON
 * leaves its field null.
 */
package com.privinia.prayertimes.activities.kabe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YoutubeUrl
{
    @SerializedName("stream_active")
    @Expose
    private Boolean stream_active;

    @SerializedName("video_url")
    @Expose
    private String video_url;

    public Boolean getStream_active() {
        return stream_active;
    }

    public void setStream_active(Boolean stream_active) {
        this.stream_active = stream_active;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
