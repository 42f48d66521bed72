package com.obnevio;

// Debug some test code
public class HouseSearchDebug {
    /**
     * Empty entry point; running this class does nothing.
     */
    public static void main(String[] args) {

    }

}
