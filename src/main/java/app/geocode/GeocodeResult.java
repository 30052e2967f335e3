package app.geocode;

import android.location.Address;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class GeocodeResult {
    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;
    @SerializedName("formatted_address")
    private String formattedAddress;

    public final Address toAddress() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, this.formattedAddress);
        // An else-if chain, so each component sets at most one field, taken from the first type
        // that matches.
        for (AddressComponent addressComponent : this.addressComponents) {
            if (addressComponent.getTypes() == null) continue;
            List<String> asList = Arrays.asList(addressComponent.getTypes());
            // A locality tag always wins: with components [administrative_area_level_1 "A",
            // locality "B"], the locality is first set to A and then overwritten with B.
            if (asList.contains("locality")) {
                address.setLocality(addressComponent.getLongName());
            } else if (address.getLocality() == null && asList.contains("administrative_area_level_2")) {
                address.setLocality(addressComponent.getLongName());
            } else if (address.getLocality() == null && asList.contains("administrative_area_level_1")) {
                address.setLocality(addressComponent.getLongName());
            } else if (asList.contains("country")) {
                address.setCountryName(addressComponent.getLongName());
            } else if (asList.contains("postal_code")) {
                address.setPostalCode(addressComponent.getLongName());
            } else if (asList.contains("route")) {
                address.setThoroughfare(addressComponent.getLongName());
            } else if (asList.contains("street_number")) {
                address.setSubThoroughfare(addressComponent.getLongName());
            }
        }
        return address;
    }
}
