package com.Garreza.recommend.model;

/**
 * 2열 문자열 묶음입니다.
 */
public class StringPair {
    /**
     * Both fields start as empty strings, so new pairs hold no null values.
     */
    public String first = "";
    public String second = "";
}
