/*
 * Builds two display lines from the address fields, each joined with ", " by StringUtils.join. The
 * first holds street and second street; the second holds city, state, postal code and country code
 * in that order.
 */
package com.galvotor.models;

import com.galvotor.api.utils.StringUtils;
import com.galvotor.models.gen.BaseAddress;

import java.util.ArrayList;

public class Address extends BaseAddress {
    public String getAddressLine1() {
        ArrayList<String> addressItems = new ArrayList<String>();
        addressItems.add(getStreet());
        addressItems.add(getStreet2());

        return StringUtils.join(addressItems, ", ");
    }

    public String getAddressLine2() {
        ArrayList<String> addressItems = new ArrayList<String>();
        addressItems.add(getCity());
        addressItems.add(getState());
        addressItems.add(getPostalCode());
        addressItems.add(getCountryCode());

        return StringUtils.join(addressItems, ", ");
    }
}
