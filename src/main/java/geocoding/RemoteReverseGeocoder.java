/*
 * Reverse geocodes through GeocodingApi. reverse formats the location as a latlng string, enqueues
 * the call asynchronously and maps the reply to listener callbacks, while toAddress copies the
 * first result's address line and chosen components onto an Address. Transport errors,
 * unsuccessful HTTP codes and a missing body or result list report failure, while an empty result
 * list resolves to a null address.
 */
package geocoding;

import android.location.Address;
import android.location.Location;

import java.util.List;
import java.util.Locale;

import geoapi.GeocodingApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reverse geocoding through the remote geocoding service, for devices without a geocoder. The
 * first result's address components are copied onto an Address.
 */
public final class RemoteReverseGeocoder implements ReverseGeocoder {
    public final GeocodingApi api;

    public RemoteReverseGeocoder(GeocodingApi api) {
        this.api = api;
    }

    @Override
    public void reverse(Location location, final ReverseGeocodeListener listener) {
        // Locale.US keeps the decimal point a period, so comma-decimal locales cannot garble the
        // pair, and %f writes six decimals, e.g. "52.100000,4.300000".
        String latlng = String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
        api.reverseGeocode(latlng).enqueue(new Callback<GeocodingApi.GeocodeResponse>() {
            @Override
            public void onResponse(Call<GeocodingApi.GeocodeResponse> call, Response<GeocodingApi.GeocodeResponse> response) {
                GeocodingApi.GeocodeResponse body = response.body();
                if (!response.isSuccessful() || body == null || body.results == null) {
                    listener.onGeocodeFailed();
                    return;
                }
                // A query that is answered but has no matches is not a failure: like
                // PlatformReverseGeocoder, it resolves to null.
                if (body.results.isEmpty()) {
                    listener.onAddressResolved(null);
                    return;
                }
                listener.onAddressResolved(toAddress(body.results.get(0)));
            }

            @Override
            public void onFailure(Call<GeocodingApi.GeocodeResponse> call, Throwable t) {
                listener.onGeocodeFailed();
            }
        });
    }

    private static Address toAddress(GeocodingApi.GeocodeResult result) {
        Address address = new Address(Locale.getDefault());
        if (result.formattedAddress != null) {
            address.setAddressLine(0, result.formattedAddress);
        }
        List<GeocodingApi.AddressComponent> components = result.addressComponents;
        if (components == null) {
            return address;
        }
        for (GeocodingApi.AddressComponent component : components) {
            if (component.types == null) {
                continue;
            }
            // This else-if chain gives each component at most one field, checked in this order, so
            // a component tagged both route and locality only sets the thoroughfare. Unlisted
            // types are ignored, and a later component of the same type overwrites an earlier one.
            if (component.types.contains("route")) {
                address.setThoroughfare(component.longName);
            } else if (component.types.contains("street_number")) {
                address.setSubThoroughfare(component.longName);
            } else if (component.types.contains("postal_code")) {
                address.setPostalCode(component.longName);
            } else if (component.types.contains("locality")) {
                address.setLocality(component.longName);
            } else if (component.types.contains("country")) {
                address.setCountryName(component.longName);
                address.setCountryCode(component.shortName);
            }
        }
        return address;
    }
}
