package com.nornezo.astorys.url;

public class Url {
    /**
     * A listing is this, its cid, "/p/" and its page number.
     */
    public static final String url = "http://api.storyapp.example/Exo/listed/cid/";
}
