// Stand-in for the CountryPicker library (not served here): hears the chosen country.
package com.mukesh.countrypicker;

public interface OnCountryPickerListener {

    void onSelectCountry(Country country);
}
