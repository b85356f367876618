package JaltaVia;

import java.util.Vector;

/**
 * Holds one channel's fields and its items. Items are collected in a vector while parsing and
 * copied into the items array once by setItems.
 */
public class Channel
{
	// Channel data
	public String title;
	public String link;
	public String des;
	public String version;
	public ChannelItem[] items = null;

	// Channel Items Vector
	private Vector appendedItems = new Vector();

	/**
	 *  Constructs a channel with the specific data and no items
	 */
	public Channel(String title, String link, String description, String ver)
	{
		this.title = title;
		this.link = link;
		des = description;
		version = ver;
	}
	
	
	/**
	 *  Appends an item into the vector of items
	 */
	void appendItem(String title, String link, String[] description, String version, String ID)
	{
		// ID must be a decimal integer; parseInt throws NumberFormatException otherwise, and
		// nothing here catches it.
		int itemID = Integer.parseInt(ID);
		appendedItems.addElement(new ChannelItem(title, link, description, version, itemID));
	}
	
	
	/**
	 *  Set the array of items using the appended vector
	 */
	void setItems()
	{
		// check if the vector is 'empty' and the
		// array has already been initialised
		if ( (appendedItems.size() < 1) || (items != null) )
			return;

	
		// Built only once. Later calls return early, so items appended afterwards never reach the
		// array. With no appended items it stays null.
		items = new ChannelItem[appendedItems.size()];

		for (int i=0 ; i < items.length ; i++)
			items[i] = (ChannelItem)appendedItems.elementAt(i);
	}
	

	/**
	 *  retrieve the number of items in the array
	 *  @return number of itesm in this channels array
	 */
	public int length()
	{
		// Zero both when setItems has not run and when no items were appended.
		if (items == null) return 0;
		else return items.length;
	}
	
	
	
	
	/**
	 *  A channel item with title, link, description,
	 *  image source, version and ID
	 */
	public class ChannelItem
	{
		public String title;
		public String link;
		public String des;
		public String imgSource;
		public String ver;
		public int ID;


		/**
		 *  Constructs a new item with the specified data
		 */
		public ChannelItem(String title, String link, String[] description, String version, int ID)
		{
			this.title = title;
			this.link = link;
			ver = version;
			this.ID = ID;
			// description needs at least two entries: the text at index 0 and the image source,
			// which may be null, at index 1.
			des = description[0];
			imgSource = description[1];		
		}
	}
}
