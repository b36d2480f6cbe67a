package app.ads;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * An instance's getType() supplies the list Type that parseAds parses into.
 */
public final class AdListToken extends TypeToken<ArrayList<AdManager.AdItem>> {}
