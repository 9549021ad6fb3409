// Stand-in for the CountryPicker library (not served here): one country of the list.
package com.mukesh.countrypicker;

public class Country {

    private final String name;

    Country(String name) {
        this.name = name;
    }

    /** The country's name in the device language, e.g. "Egypt". */
    public String getName() {
        return name;
    }
}
