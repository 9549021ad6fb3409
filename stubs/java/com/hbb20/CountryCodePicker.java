// Stand-in for the CountryCodePicker library (served only with the androidx stack, not here): a
// view showing the selected country and its calling code, backed by libphonenumber. A tap lets the
// user choose another country. Full numbers are digits with the country code and no '+'.
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library, whose picker is a RelativeLayout with a flag and a searchable dialog, this
 * stub is a plain TextView whose tap opens an unsearchable list.
 */
public class CountryCodePicker extends TextView implements View.OnClickListener {

    private final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private EditText carrierNumber;
    private String region;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No picker attributes from the layout are read here; the first country comes from the
        // default locale, falling back to US, whereas the library takes its default from those
        // attributes.
        String country = Locale.getDefault().getCountry();
        setRegion(util.getSupportedRegions().contains(country) ? country : "US");
        setOnClickListener(this);
    }

    private void setRegion(String region) {
        this.region = region;
        setText(region + " +" + util.getCountryCodeForRegion(region));
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumber = editText;
    }

    /** Takes a number with its country code ('+' optional): selects its country and puts the rest in the edit text. */
    public void setFullNumber(String fullNumber) {
        try {
            Phonenumber.PhoneNumber number = util.parse(fullNumber.startsWith("+") ? fullNumber : "+" + fullNumber, region);
            String numberRegion = util.getRegionCodeForCountryCode(number.getCountryCode());
            if (util.getSupportedRegions().contains(numberRegion)) {
                setRegion(numberRegion);
            }
            if (carrierNumber != null) {
                carrierNumber.setText(util.getNationalSignificantNumber(number));
            }
        } catch (NumberParseException e) {
            if (carrierNumber != null) {
                carrierNumber.setText(fullNumber);
            }
        }
    }

    public boolean isValidFullNumber() {
        Phonenumber.PhoneNumber number = parse();
        return number != null && util.isValidNumber(number);
    }

    public String getFullNumber() {
        Phonenumber.PhoneNumber number = parse();
        if (number == null) {
            String digits = carrierNumber == null ? "" : carrierNumber.getText().toString().replaceAll("\\D", "");
            return util.getCountryCodeForRegion(region) + digits;
        }
        return number.getCountryCode() + util.getNationalSignificantNumber(number);
    }

    private Phonenumber.PhoneNumber parse() {
        if (carrierNumber == null) {
            return null;
        }
        try {
            return util.parse(carrierNumber.getText().toString(), region);
        } catch (NumberParseException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        final List<String> regions = new ArrayList<>(util.getSupportedRegions());
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return new Locale("", a).getDisplayCountry().compareTo(new Locale("", b).getDisplayCountry());
            }
        });
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            String r = regions.get(i);
            labels[i] = new Locale("", r).getDisplayCountry() + " +" + util.getCountryCodeForRegion(r);
        }
        new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setRegion(regions.get(which));
            }
        }).show();
    }
}
