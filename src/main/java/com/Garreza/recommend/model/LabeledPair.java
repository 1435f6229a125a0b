package com.Garreza.recommend.model;

/**
 * 문자열 하나가 더 붙는 묶음입니다.
 */
public final class LabeledPair extends StringPair {
    /**
     * Starts empty like the inherited fields; final, so no further subclasses.
     */
    public String label = "";
}
