package app.ads;

import java.util.ArrayList;

/**
 * An instance's b_4 supplies the list Type that parseAds parses into.
 */
public final class AdListToken extends b.b.d.d0.a_2<ArrayList<AdManager.AdItem>> {}
