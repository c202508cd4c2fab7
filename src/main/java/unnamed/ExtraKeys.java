/*
 * Collects string keys for intent extras, plus int constants for request codes and intent types.
 * Each numbered constant's value equals the number in its name. So requestCode35 and intentType35
 * are both 35, and a receiver has to know which group a number belongs to.
 */
package unnamed;

public class ExtraKeys {
	public static final String webConfigKey = "key.web.config";
	public static final String profileKey = "key.profile";

	public static final String pageKey = "key.page";
	public static final String storeCityKey = "key.store.city.entity";
	public static final String shareKey = "key.share.entity";

	public static final int requestCode35 = 35;
	public static final int requestCode36 = 36;
	public static final int requestCode37 = 37;
	public static final int requestCode38 = 38;
	public static final int requestCode39 = 39;
	public static final int requestCode40 = 40;


	/**
	 * The intent type values skip some numbers: 4 to 19, 22 to 24 and 33.
	 */
	public static final int intentType1 = 1;
	public static final int intentType2 = 2;
	public static final int intentType3 = 3;
	public static final int intentType20 = 20;
	public static final int intentType21 = 21;
	public static final int intentType25 = 25;
	public static final int intentType26 = 26;
	public static final int intentType27 = 27;
	public static final int intentType28 = 28;
	public static final int intentType29 = 29;
	public static final int intentType30 = 30;
	public static final int intentType31 = 31;
	public static final int intentType32 = 32;
	public static final int intentType34 = 34;
	public static final int intentType35 = 35;

	/**
	 * Unlike the other keys, this one is upper-case and has no "key." prefix, so the sending and
	 * receiving sides must use this same constant.
	 */
	public static final String adsExtra = "EXTRA_ADS";
	public static final String productIdKey = "key.product.id";
	public static final String channelIdKey = "key.channel.id";
	public static final String storeProductInfoKey = "key.store.product.info";
	public static final String storeProductBundleKey = "key.store.product.bundle";
	public static final String storeProductPriceKey = "key.store.product.price";
	public static final String productEntityKey = "key.product.entity";
	public static final String financeEntityKey = "key.finance.entity";
	public static final String orderIdKey = "key.order.id";
	public static final String orderStatusKey = "key.order.status";
	public static final String titleBarKey = "key.title.bar";
}
