package JaltaVia;

public interface RSSListener
{
	/**
	 * Values for the type argument of itemParsed.
	 */
	public static final int TYPE_CHANNEL = 0;
	public static final int TYPE_ITEM = 1;

	/**
	 *  When the XML parser has finished reading an item, it calls
	 *  this function
	 *
	 *  @param type either the constant TYPE_CHANNEL
	 *         or the constant TYPE_ITEM
	 *  @param title  title of the current channel/item
	 *  @param link   link of the current channel/item
	 *  @param description    the description of the current channel/item
	 */
	public void itemParsed(int type, String title, String link,
	                                 String description, String version, String ID);
}
