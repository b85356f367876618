public class AppInfo {
    public String name;//the title of the item
    public String link;//the link to the deteils article of the app
    public String ver;//the app ver
    public int ID;//unique ID for the item
    public String des;
    public String imgPath;//the image path on the NET
  	//Status
	public int Status=LATEST;
	/**
	 * Status codes are stored as plain ints and persisted with each item; every new item starts as
	 * LATEST (0).
	 */
	public static final int UPDATED=1;
	public static final int NEW=2;
	public static final int LATEST=0;
	public static final int DOWNLOADED=3;
	

    public AppInfo(String title,String link,String description,String img,String version,int ID){
        name=title;
        this.link=link;
        ver=version;
        this.ID=ID;
       	des=description;
       	imgPath=img;
    }


}
