/*
 * Holds a color value, a Press integer and an Integer-to-Integer map, exposed through plain
 * getters and setters with no checks.
 */
package com.prisano.garden.ui.entity;

import java.util.IdentityHashMap;

public class Tintage {
    public int color; // 该色值
    public int Press;
    /**
     * An IdentityHashMap compares keys by reference, so two equal Integer values boxed outside the
     * small-value cache can sit as separate entries.
     */
    public IdentityHashMap<Integer, Integer> map;

    /**
     * This constructor leaves Press at its default of 0 until setPress is called.
     */
    public Tintage(int color, IdentityHashMap<Integer, Integer> map) {
        super();
        this.color = color;
        this.map = map;
    }

    public Tintage() {
    }

    public int getColor() {
        return color;
    }

    public IdentityHashMap<Integer, Integer> getMap() {
        return map;
    }

    public int getPress() {
        return Press;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMap(IdentityHashMap<Integer, Integer> map) {
        this.map = map;
    }

    public void setPress(int press) {
        Press = press;
    }
}
