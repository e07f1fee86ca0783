/*
 * Eagerly created process-wide singleton; its two fields are only written here and stay false and
 * 0 until the setters run.
 */
package com.quicksdk.apiadapter.juefenggame;

/**
 * Keeps what the channel said of the logged-in user's age.
 */
public class ExtendAdapter {
    private static final ExtendAdapter instance = new ExtendAdapter();
    private boolean adult;
    private int age;

    public static ExtendAdapter getInstance() {
        return instance;
    }

    public void setAdultChannel(boolean adult) {
        this.adult = adult;
    }

    public void setAgeChannel(int age) {
        this.age = age;
    }
}
